/*
 * Holds the return code and message sent back for a subscriber activation, as a serializable bean
 * with no checks.
 */
package com.huawei.iptvmw.bss.soapservice.bean;

/**
 * BSS answer to activateSubscriber: the MEM return code and its message.
 */
public class ActivateSubscriberResp implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int defaulting to 0, so a response whose code was never set cannot be told apart from one
     * set to 0.
     */
    private int returnCode;
    private String message;

    public ActivateSubscriberResp() {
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
        return "ActivateSubscriberResp[" + "returnCode=" + returnCode + ", " + "message=" + message + "]";
    }
}
