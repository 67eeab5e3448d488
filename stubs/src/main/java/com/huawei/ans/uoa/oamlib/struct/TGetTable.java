/*
 * Stand-in for the ANS oamlib table query: the table OID, index values and column OIDs asked for,
 * and the rows and result code filled in by the module. Only the members the code calls; written
 * from its callers.
 */
package com.huawei.ans.uoa.oamlib.struct;

public class TGetTable {

    public String strTableOID;

    public TomValue[] indexArray;

    public String[] colOIDArray;

    public TomValue[][] rowArray;

    public int retCode;

    public String getStrTableOID() {
        return strTableOID;
    }

    public TomValue[] getIndexArray() {
        return indexArray;
    }

    public String[] getColOIDArray() {
        return colOIDArray;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
