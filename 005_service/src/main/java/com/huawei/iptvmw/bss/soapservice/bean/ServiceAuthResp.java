/*
 * Returns the serviceAuth outcome: whatever code and message queryUserProduct reported, or -1 with
 * a fixed message when it gave no result. This class does not interpret the code itself.
 */
package com.huawei.iptvmw.bss.soapservice.bean;

/**
 * BSS answer to serviceAuth: the MEM return code and its message.
 */
public class ServiceAuthResp implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private int returnCode;
    private String message;

    public ServiceAuthResp() {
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
        return "ServiceAuthResp[" + "returnCode=" + returnCode + ", " + "message=" + message + "]";
    }
}
