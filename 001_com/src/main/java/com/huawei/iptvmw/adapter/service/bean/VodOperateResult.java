/*
 * Serializable result bean that pairs an int return code with a message. It is filled either
 * through the setters or in one step by the two-argument constructor, and toString prints both
 * values.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean VodOperateResult.
 */
public class VodOperateResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private int returnCode;
    private String message;

    /**
     * Leaves returnCode at 0 and message at null until the setters run.
     */
    public VodOperateResult() {
    }

    public VodOperateResult(int returnCode, String message) {
        this.returnCode = returnCode;
        this.message = message;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String toString() {
        return "VodOperateResult[" + "returnCode=" + returnCode + ", " + "message=" + message + "]";
    }
}
