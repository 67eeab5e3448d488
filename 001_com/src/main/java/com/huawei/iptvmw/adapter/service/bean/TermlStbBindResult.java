/*
 * Reports an outcome as three separately set values: a success flag, a description and an int
 * return code. Nothing keeps them consistent, so success can be true alongside any retCode.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean TermlStbBindResult.
 */
public class TermlStbBindResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts false when never set.
     */
    private boolean success;
    private String desc;
    /**
     * Starts at 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int retCode;

    public TermlStbBindResult() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String toString() {
        // Prints all three fields in declaration order.
        return "TermlStbBindResult[" + "success=" + success + ", " + "desc=" + desc + ", " + "retCode=" + retCode + "]";
    }
}
