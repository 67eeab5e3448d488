/*
 * Stand-in for the DTV BMS (billing) SOAP client: the port interface.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.isimanager.bms.soap;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface BMSInterface extends Remote {
    OperateResult orderProduct(String userID, String productID, int continueType, String otherInfos)
            throws RemoteException;

    DeductOperateResult preDeductFee(VodInfo info) throws RemoteException;
}
