/*
 * Declares a remote interface whose single operation takes a RequestBindInfo and returns an
 * SrmReturn.
 */
package com.huawei.iptvmw.sms.soap;

import com.huawei.iptvmw.sms.soap.bean.RequestBindInfo;
import com.huawei.iptvmw.sms.soap.bean.SrmReturn;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IPQAMBindSoapService extends Remote {
    public SrmReturn bindIPQAM(RequestBindInfo bindInfo) throws RemoteException;
}
