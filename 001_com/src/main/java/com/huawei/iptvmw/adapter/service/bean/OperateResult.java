/*
 * Serializable outcome pair of an int return code and a message, used as the nested result in
 * OperateResultResponse.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean OperateResult.
 */
public class OperateResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int returnCode;
    public String message;

    /**
     * Leaves returnCode at 0 and message null until the setters or the public fields are written.
     */
    public OperateResult() {
    }

    /**
     * Sets both fields in one step.
     */
    public OperateResult(int returnCode, String message) {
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
        return "OperateResult[" + "returnCode=" + returnCode + ", " + "message=" + message + "]";
    }
}
