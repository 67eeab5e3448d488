/*
 * Stand-in for the DTV BMS billing server. Billing answers "not paid": orders are refused and no
 * fee is ever deducted, so the account balance stays as it is.
 */
package com.huawei.isimanager.bms.soap;

import java.rmi.RemoteException;

class BMSStandIn implements BMSInterface {
    static final int NOT_PAID = 3;

    public OperateResult orderProduct(String userID, String productID, int continueType, String otherInfos)
            throws RemoteException {
        OperateResult r = new OperateResult();
        r.setReturnCode(NOT_PAID);
        r.setMessage("product " + productID + " not paid by " + userID);
        return r;
    }

    public DeductOperateResult preDeductFee(VodInfo info) throws RemoteException {
        DeductOperateResult r = new DeductOperateResult();
        r.setReturnCode(NOT_PAID);
        r.setMessage("fee " + info.getFee() + " for " + info.getProductCode() + " not deducted: not paid");
        r.setFee(String.valueOf(info.getFee()));
        r.setFeeType("0");
        r.setAccountLeft("0");
        return r;
    }
}
