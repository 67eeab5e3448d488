/*
 * Serializable response that wraps one OperateResult together with a version string; toString
 * nests the result's own text.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean OperateResultResponse.
 */
public class OperateResultResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private OperateResult operateResult;
    private String version;

    /**
     * Leaves both fields null.
     */
    public OperateResultResponse() {
    }

    /**
     * Sets only the result; version stays null until setVersion is called, so toString shows
     * version=null.
     */
    public OperateResultResponse(OperateResult operateResult) {
        this.operateResult = operateResult;
    }

    public OperateResult getOperateResult() {
        return operateResult;
    }

    public void setOperateResult(OperateResult operateResult) {
        this.operateResult = operateResult;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * An unset result prints as operateResult=null and does not fail.
     */
    public String toString() {
        return "OperateResultResponse[" + "operateResult=" + operateResult + ", " + "version=" + version + "]";
    }
}
