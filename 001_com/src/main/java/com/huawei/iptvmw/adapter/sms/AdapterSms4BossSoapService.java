/*
 * Remote contract for adding a user, which takes an AddUserRequest and returns the
 * OperateResultResponse for that operation.
 */
package com.huawei.iptvmw.adapter.sms;

import com.huawei.iptvmw.adapter.service.bean.AddUserRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface AdapterSms4BossSoapService extends Remote {
	OperateResultResponse addUser(AddUserRequest userinfo) throws RemoteException;
}
