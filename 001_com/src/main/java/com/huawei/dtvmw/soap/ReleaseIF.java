/*
 * Remote interface that works in batches: an array of release requests goes in and an array of
 * release responses comes back.
 */
package com.huawei.dtvmw.soap;

import com.huawei.dtvmw.soap.bean.ReleaseRequest;
import com.huawei.dtvmw.soap.bean.ReleaseResponse;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ReleaseIF
  extends Remote {
  public abstract ReleaseResponse[] release(ReleaseRequest[] releaseRequests) throws RemoteException;
}
