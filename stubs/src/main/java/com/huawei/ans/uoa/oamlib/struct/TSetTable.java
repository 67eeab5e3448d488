/*
 * Stand-in for the ANS oamlib table setting: the table OID, the operation (1 add, 2 modify,
 * 3 delete), the column OIDs and values, and the result code filled in by the module. Only the
 * members the code calls; written from its callers.
 */
package com.huawei.ans.uoa.oamlib.struct;

public class TSetTable {

    public String strTableOID;

    public int operType;

    public String[] arrOID;

    public TomValue[] arrValue;

    public int retCode;

    public String getStrTableOID() {
        return strTableOID;
    }

    public int getOperType() {
        return operType;
    }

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
