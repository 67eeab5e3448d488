/*
 * Carries a user ID and a new card number for that user; it holds no field for any previous card
 * number.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean SwapUserCardRequest.
 */
public class SwapUserCardRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String userID;
    private String newCardNo;

    public SwapUserCardRequest() {
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNewCardNo() {
        return newCardNo;
    }

    public void setNewCardNo(String newCardNo) {
        // Kept as a string, so leading zeros in the number survive unchanged.
        this.newCardNo = newCardNo;
    }

    public String toString() {
        // Prints both fields; unset ones show as "null".
        return "SwapUserCardRequest[" + "userID=" + userID + ", " + "newCardNo=" + newCardNo + "]";
    }
}
