/*
 * Stand-in for the DTV BMS (billing) SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.isimanager.bms.soap;

/**
 * Holds a fee deduction reply: return code, message, and the fee, fee type and balance left as
 * strings.
 */
public class DeductOperateResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String accountLeft;
    private String fee;
    private String feeType;
    private String message;
    private int returnCode;

    public String getAccountLeft() { return accountLeft; }
    public void setAccountLeft(String accountLeft) { this.accountLeft = accountLeft; }

    public String getFee() { return fee; }
    public void setFee(String fee) { this.fee = fee; }

    public String getFeeType() { return feeType; }
    public void setFeeType(String feeType) { this.feeType = feeType; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public int getReturnCode() { return returnCode; }
    public void setReturnCode(int returnCode) { this.returnCode = returnCode; }
}
