/*
 * Serializable result of a fee deduction that holds a return code and a message next to a fee, a
 * fee type and an account-left value, all kept as plain values.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean DeductFeeOperateResult.
 */
public class DeductFeeOperateResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The code and message are public as well as exposed through accessors, so both paths read and
     * write the same fields.
     */
    public int returnCode;
    public String message;
    /**
     * Fee values are kept as strings, so this class does no numeric parsing or rounding.
     */
    private String fee;
    private String feeType;
    private String accountLeft;

    public DeductFeeOperateResult() {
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

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getAccountLeft() {
        return accountLeft;
    }

    public void setAccountLeft(String accountLeft) {
        this.accountLeft = accountLeft;
    }

    public String toString() {
        return "DeductFeeOperateResult[" + "returnCode=" + returnCode + ", " + "message=" + message + ", " + "fee=" + fee + ", " + "feeType=" + feeType + ", " + "accountLeft=" + accountLeft + "]";
    }
}
