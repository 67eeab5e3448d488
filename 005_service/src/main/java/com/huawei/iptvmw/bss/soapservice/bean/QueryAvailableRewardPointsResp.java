/*
 * Returns the result of queryAvailableRewardPoints, which fills it in one of three ways: -1 with a
 * fixed message when either query gave no answer, the first non-zero query result code with its
 * description, or code 0 with the computed balance.
 */
package com.huawei.iptvmw.bss.soapservice.bean;

/**
 * BSS answer to queryAvailableRewardPoints: the MEM return code and its message, and the points the
 * user has available.
 */
public class QueryAvailableRewardPointsResp implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private int returnCode;
    private String message;
    /**
     * Sum of points earned minus sum of points spent, for example 100 + 50 - 30 = 120; it stays 0
     * on any failure.
     */
    private int availableRewardPoints;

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

    public int getAvailableRewardPoints() {
        return availableRewardPoints;
    }

    public void setAvailableRewardPoints(int availableRewardPoints) {
        this.availableRewardPoints = availableRewardPoints;
    }

    public String toString() {
        return "QueryAvailableRewardPointsResp[" + "returnCode=" + returnCode + ", " + "message=" + message + ", " + "availableRewardPoints=" + availableRewardPoints + "]";
    }
}
