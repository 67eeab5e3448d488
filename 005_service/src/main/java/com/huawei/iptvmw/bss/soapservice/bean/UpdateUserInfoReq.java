/*
 * Holds the input of updateUserInfo, which copies all seven fields one to one into an adapter
 * ModifyUserInfo, wraps it in a ModifyUserInfoRequest and returns the adapter's code and message.
 * A null field is copied as null; nothing here merges it with stored user data.
 */
package com.huawei.iptvmw.bss.soapservice.bean;

/**
 * BSS request: change a user's details.
 */
public class UpdateUserInfoReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String userID;
    private String userName;
    /**
     * Held as a plain string in this bean and handed on unchanged.
     */
    private String userPassword;
    private String userAreaID;
    private String userAddr;
    /**
     * Sent in the same ModifyUserInfo as the other details; addMobileSubs passes a mobile number
     * by a different path.
     */
    private String mobileNo;
    private String detailParams;

    public UpdateUserInfoReq() {
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserAreaID() {
        return userAreaID;
    }

    public void setUserAreaID(String userAreaID) {
        this.userAreaID = userAreaID;
    }

    public String getUserAddr() {
        return userAddr;
    }

    public void setUserAddr(String userAddr) {
        this.userAddr = userAddr;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getDetailParams() {
        return detailParams;
    }

    public void setDetailParams(String detailParams) {
        this.detailParams = detailParams;
    }

    /**
     * Prints every field by name in declaration order, with an unset field shown as null.
     */
    public String toString() {
        return "UpdateUserInfoReq[" + "userID=" + userID + ", " + "userName=" + userName + ", " + "userPassword=" + userPassword + ", " + "userAreaID=" + userAreaID + ", " + "userAddr=" + userAddr + ", " + "mobileNo=" + mobileNo + ", " + "detailParams=" + detailParams + "]";
    }
}
