/*
 * Stand-in for the ANS oamlib configuration setting: the OIDs and values to set, and the result
 * code filled in by the module. Only the members the code calls; written from its callers.
 */
package com.huawei.ans.uoa.oamlib.struct;

public class TomSetArg {

    public String[] arrOID;

    public TomValue[] arrValue;

    public int retCode;

    public String[] getArrOID() {
        return arrOID;
    }

    public TomValue[] getArrValue() {
        return arrValue;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
