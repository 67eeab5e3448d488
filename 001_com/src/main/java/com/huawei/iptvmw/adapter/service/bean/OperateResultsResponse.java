/*
 * Carries an array of OperateResult entries and a version string as one serializable response; the
 * two fields are set separately and meet only in toString.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean OperateResultsResponse.
 */
public class OperateResultsResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private OperateResult[] operateResults;
    private String version;

    public OperateResultsResponse() {
    }

    /**
     * Stores the given array reference as is and leaves version null until setVersion is called.
     */
    public OperateResultsResponse(OperateResult[] operateResults) {
        this.operateResults = operateResults;
    }

    public OperateResult[] getOperateResults() {
        return operateResults;
    }

    public void setOperateResults(OperateResult[] operateResults) {
        this.operateResults = operateResults;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String toString() {
        // Arrays.toString prints "null" for a null array, so an unset response renders as
        // operateResults=null.
        return "OperateResultsResponse[" + "operateResults=" + java.util.Arrays.toString(operateResults) + ", " + "version=" + version + "]";
    }
}
