/*
 * Returns the addMobileSubs outcome: the adapter's OperateResult code and message, or -1 with a
 * fixed message when the adapter gave no result.
 */
package com.huawei.iptvmw.bss.soapservice.bean;

/**
 * BSS answer to addMobileSubs: the MEM return code and its message.
 */
public class AddMobileSubsResp implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Either -1 for a missing adapter answer or the adapter's own code, copied without change.
     */
    private int returnCode;
    private String message;

    public AddMobileSubsResp() {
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
        return "AddMobileSubsResp[" + "returnCode=" + returnCode + ", " + "message=" + message + "]";
    }
}
