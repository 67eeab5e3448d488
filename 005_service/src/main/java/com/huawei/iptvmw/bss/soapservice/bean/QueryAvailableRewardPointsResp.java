package com.huawei.iptvmw.bss.soapservice.bean;

/**
 * BSS answer to queryAvailableRewardPoints: the MEM return code and its message.
 */
public class QueryAvailableRewardPointsResp implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private int returnCode;
    private String message;

    public QueryAvailableRewardPointsResp() {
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
        return "QueryAvailableRewardPointsResp[" + "returnCode=" + returnCode + ", " + "message=" + message + "]";
    }
}
