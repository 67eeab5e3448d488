/*
 * Remote interface with one call that sends an allocation request bean and returns its response
 * bean.
 */
package com.huawei.dtvmw.soap;

import com.huawei.dtvmw.soap.bean.AllocateRequest;
import com.huawei.dtvmw.soap.bean.AllocateResponse;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface AllocateIF
  extends Remote {
	public abstract AllocateResponse allocate(AllocateRequest allocateRequest) throws RemoteException;
}
