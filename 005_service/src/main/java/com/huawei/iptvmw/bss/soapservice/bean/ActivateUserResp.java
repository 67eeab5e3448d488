/*
 * Serializable bean holding the return code and message sent back for a user activation; same
 * shape as ActivateSubscriberResp.
 */
package com.huawei.iptvmw.bss.soapservice.bean;

/**
 * BSS answer to activateUser: the MEM return code and its message.
 */
public class ActivateUserResp implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 when never set, which cannot be told apart from a code explicitly set to 0.
     */
    private int returnCode;
    private String message;

    public ActivateUserResp() {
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
        return "ActivateUserResp[" + "returnCode=" + returnCode + ", " + "message=" + message + "]";
    }
}
