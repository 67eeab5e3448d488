/*
 * Stand-in for the BOSS billing server's SOAP client (boss.soapservice): the port interface.
 * Only the members the code calls; written from its callers.
 */
package boss.soapservice;

import java.rmi.Remote;
import java.rmi.RemoteException;

import boss.soapservice.bean.OperateResult;

public interface BossSoapService extends Remote {
    OperateResult changePassword(String userID, String oldPassword, String newPassword1, String newPassword2)
            throws RemoteException;

    OperateResult orderProduct(String userID, String productID, int continueType, String otherInfos,
            String serStartTime, String serEndTime) throws RemoteException;

    OperateResult cancleOrderProduct(String userID, String productID, int cancelFlag, String otherInfos)
            throws RemoteException;

    OperateResult activateUser(String userID, String stbID, String stbIP, String otherInfos) throws RemoteException;
}
