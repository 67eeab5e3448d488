/*
 * Remote interface with five calls that each take a pre-play request bean and return a pre-play
 * response bean. Because every call shares the same request and response types, a change to either
 * bean affects all five operations at once, and any of them can throw RemoteException.
 */
package com.huawei.dtvmw.soap;

import com.huawei.dtvmw.soap.bean.PrePlayRequest;
import com.huawei.dtvmw.soap.bean.PrePlayResponse;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface PrePlayIF
  extends Remote {
  public PrePlayResponse prePlay(PrePlayRequest request)
          throws RemoteException;

  public PrePlayResponse getHSPrePlayResponse(PrePlayRequest request)
          throws RemoteException;

  public PrePlayResponse cpPrePlay(PrePlayRequest request)
          throws RemoteException;

  public PrePlayResponse getDisasterPrePlayResponse(PrePlayRequest request)
          throws RemoteException;

  public PrePlayResponse prePlay4IPTV(PrePlayRequest request)
          throws RemoteException;
}
