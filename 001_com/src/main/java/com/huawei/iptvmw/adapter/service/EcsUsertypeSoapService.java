/*
 * Remote contract for managing user types (add, modify and delete), each returning a
 * VodOperateResult and able to throw RemoteException.
 */
package com.huawei.iptvmw.adapter.service;

import com.huawei.iptvmw.adapter.service.bean.VodOperateResult;

import java.rmi.RemoteException;

public interface EcsUsertypeSoapService extends java.rmi.Remote{
	
/**
 * The add and modify operations take an ID, a name and detailParams, while delete takes only the
 * ID and detailParams.
 */
public VodOperateResult addUserType(java.lang.String usertypeid, String usertypeName,
		java.lang.String detailParams) throws RemoteException;
    
	
	public VodOperateResult modUserType(java.lang.String usertypeid, String usertypeName,String detailParams) throws RemoteException;

	
	public VodOperateResult delUserType(java.lang.String usertypeid, java.lang.String detailParams) throws java.rmi.RemoteException;
	


}
