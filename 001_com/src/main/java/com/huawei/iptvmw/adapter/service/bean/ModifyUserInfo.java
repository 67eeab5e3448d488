/*
 * Serializable user-profile update holding identity, area, password, card, set-top-box, rating,
 * service, group-binding and contact fields, and carried inside ModifyUserInfoRequest. Every field
 * is a plain value read and written through its own accessor pair, with no validation and no
 * cross-field checks. The only nested structure is an array of IPQAMGroupBind entries, and
 * toString renders everything, expanding that array element by element.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean ModifyUserInfo.
 */
public class ModifyUserInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String userID;
    private String userName;
    private String userAreaID;
    private String userPassword;
    private String iCCARDNO;
    private String iCModel;
    private String sTBID;
    private String sTBMAC;
    private String sTBModel;
    /**
     * The rating is an unchecked int that defaults to 0 when never set.
     */
    private int rating;
    private String supportService;
    /**
     * The array reference is stored as given and returned as is, so later changes a caller makes
     * to its slots or elements show through this bean.
     */
    private IPQAMGroupBind[] bind;
    private String detailParams;
    private String userAddr;
    /**
     * Held apart from userPassword; this class never compares the two or copies one into the
     * other.
     */
    private String newPassword;
    private String mobileNo;

    public ModifyUserInfo() {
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

    public String getUserAreaID() {
        return userAreaID;
    }

    public void setUserAreaID(String userAreaID) {
        this.userAreaID = userAreaID;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    /**
     * Property names seen through JavaBeans introspection come from these accessor names, not from
     * the field name iCCARDNO.
     */
    public String getICCARDNO() {
        return iCCARDNO;
    }

    public void setICCARDNO(String iCCARDNO) {
        this.iCCARDNO = iCCARDNO;
    }

    public String getICModel() {
        return iCModel;
    }

    public void setICModel(String iCModel) {
        this.iCModel = iCModel;
    }

    public String getSTBID() {
        return sTBID;
    }

    public void setSTBID(String sTBID) {
        this.sTBID = sTBID;
    }

    public String getSTBMAC() {
        return sTBMAC;
    }

    public void setSTBMAC(String sTBMAC) {
        this.sTBMAC = sTBMAC;
    }

    public String getSTBModel() {
        return sTBModel;
    }

    public void setSTBModel(String sTBModel) {
        this.sTBModel = sTBModel;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getSupportService() {
        return supportService;
    }

    public void setSupportService(String supportService) {
        this.supportService = supportService;
    }

    public IPQAMGroupBind[] getBind() {
        return bind;
    }

    /**
     * Passing null clears the bindings, and toString then shows bind=null.
     */
    public void setBind(IPQAMGroupBind[] bind) {
        this.bind = bind;
    }

    public String getDetailParams() {
        return detailParams;
    }

    public void setDetailParams(String detailParams) {
        this.detailParams = detailParams;
    }

    public String getUserAddr() {
        return userAddr;
    }

    public void setUserAddr(String userAddr) {
        this.userAddr = userAddr;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * Prints every field in declaration order; the bind array goes through Arrays.toString, so
     * null prints as null, an empty array as [], and two entries as [IPQAMGroupBind[...],
     * IPQAMGroupBind[...]].
     */
    public String toString() {
        return "ModifyUserInfo[" + "userID=" + userID + ", " + "userName=" + userName + ", " + "userAreaID=" + userAreaID + ", " + "userPassword=" + userPassword + ", " + "iCCARDNO=" + iCCARDNO + ", " + "iCModel=" + iCModel + ", " + "sTBID=" + sTBID + ", " + "sTBMAC=" + sTBMAC + ", " + "sTBModel=" + sTBModel + ", " + "rating=" + rating + ", " + "supportService=" + supportService + ", " + "bind=" + java.util.Arrays.toString(bind) + ", " + "detailParams=" + detailParams + ", " + "userAddr=" + userAddr + ", " + "newPassword=" + newPassword + ", " + "mobileNo=" + mobileNo + "]";
    }
}
