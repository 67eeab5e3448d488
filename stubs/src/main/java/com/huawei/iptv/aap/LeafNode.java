/*
 * Stand-in for the OAM agent's leaf node (one OID with its value; data type 1 number, 3 string).
 * Only the members the code calls; written from its callers.
 */
package com.huawei.iptv.aap;

public class LeafNode {

    private String oid;

    private String value;

    private int dataType;

    public String getOID() {
        return oid;
    }

    public void setOID(String oid) {
        this.oid = oid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String toString() {
        return "LeafNode[OID=" + oid + ", dataType=" + dataType + ", value=" + value + "]";
    }
}
