/*
 * Declares a remote interface with one operation that maps a ChangeUserStatusRequest bean to a
 * ChangeUserStatusResponse and may throw RemoteException.
 */
package com.huawei.iptvmw.sms.soap;

import com.huawei.iptvmw.sms.soap.bean.ChangeUserStatusRequest;
import com.huawei.iptvmw.sms.soap.bean.ChangeUserStatusResponse;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ChangeUserStatusIF extends Remote {
    public ChangeUserStatusResponse changeUserStatus(ChangeUserStatusRequest body) throws RemoteException;
}
