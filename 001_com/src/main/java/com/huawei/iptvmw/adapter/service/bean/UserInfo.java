package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean UserInfo.
 */
public class UserInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String userID;
    private String mobileNo;

    public UserInfo() {
    }

    /**
     * Serializable bean holding a user ID and a mobile number as strings, read and written through
     * plain getters and setters; toString prints both values, showing null for unset ones.
     */
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String toString() {
        return "UserInfo[" + "userID=" + userID + ", " + "mobileNo=" + mobileNo + "]";
    }
}
