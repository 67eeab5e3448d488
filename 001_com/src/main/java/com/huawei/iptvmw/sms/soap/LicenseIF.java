/*
 * Declares a remote interface with two operations: one maps an UpdateRequest to an UpdateResponse,
 * the other takes no arguments and returns a LicenseInfoResponse.
 */
package com.huawei.iptvmw.sms.soap;

import com.huawei.iptvmw.sms.soap.bean.LicenseInfoResponse;
import com.huawei.iptvmw.sms.soap.bean.UpdateRequest;
import com.huawei.iptvmw.sms.soap.bean.UpdateResponse;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface LicenseIF extends Remote {
    public UpdateResponse update(UpdateRequest updateRequest) throws RemoteException;

    public LicenseInfoResponse getLicenseInfo() throws RemoteException;
}
