/*
 * Stand-in for the OAM agent's table node (one row of a table OID: a data type and a value per
 * column; data type 1 number, 3 string). Only the members the code calls; written from its callers.
 */
package com.huawei.iptv.aap;

import java.util.Arrays;

public class TableNode {

    private String oid;

    private int[] tableNodeDataType;

    private String[] tableNodeValue;

    public String getOID() {
        return oid;
    }

    public void setOID(String oid) {
        this.oid = oid;
    }

    public int[] getTableNodeDataType() {
        return tableNodeDataType;
    }

    public void setTableNodeDataType(int[] tableNodeDataType) {
        this.tableNodeDataType = tableNodeDataType;
    }

    public String[] getTableNodeValue() {
        return tableNodeValue;
    }

    public void setTableNodeValue(String[] tableNodeValue) {
        this.tableNodeValue = tableNodeValue;
    }

    public String toString() {
        return "TableNode[OID=" + oid + ", dataType=" + Arrays.toString(tableNodeDataType) + ", value="
            + Arrays.toString(tableNodeValue) + "]";
    }
}
