/*
 * Returns an int result code alongside an array of area ID strings; nothing ties the two together.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean QueryAreaResponse.
 */
public class QueryAreaResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 when not set.
     */
    private int result;
    private String[] areaIds;

    public QueryAreaResponse() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Hands out the stored array itself rather than a copy.
     */
    public String[] getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(String[] areaIds) {
        this.areaIds = areaIds;
    }

    public String toString() {
        // A null areaIds prints as "null" and an empty one as "[]".
        return "QueryAreaResponse[" + "result=" + result + ", " + "areaIds=" + java.util.Arrays.toString(areaIds) + "]";
    }
}
