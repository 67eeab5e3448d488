/*
 * Stand-in for the ANS oamlib configuration query: the OIDs asked for, the values and the result
 * code filled in by the module. Only the members the code calls; written from its callers.
 */
package com.huawei.ans.uoa.oamlib.struct;

public class TomGetArg {

    public String[] arrOID;

    public TomValue[] arrValue;

    public int retCode;

    public String[] getArrOID() {
        return arrOID;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
