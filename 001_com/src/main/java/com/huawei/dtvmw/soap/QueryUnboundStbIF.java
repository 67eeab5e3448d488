/*
 * Remote interface with a single call that sends a query request bean and returns the matching
 * response bean, with remote failures raised as RemoteException.
 */
package com.huawei.dtvmw.soap;

import com.huawei.dtvmw.soap.bean.QueryUnboundStbRequest;
import com.huawei.dtvmw.soap.bean.QueryUnboundStbResponse;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface QueryUnboundStbIF
  extends Remote {
  public abstract QueryUnboundStbResponse queryUnboundStb(QueryUnboundStbRequest queryUnboundStbRequest) throws RemoteException;
}
