/*
 * Serializable bean carrying a subscriber's account data: user and account identifiers, name,
 * password, the iCCARDNO, iCModel, sTBID, sTBMAC and sTBModel strings, area, rating, supported
 * services, address, detail parameters, a mobile number and an array of IPQAMGroupBind entries.
 * All accessors pass values straight through with no checks, and the bind array is stored and
 * returned by reference. toString lists every field and renders the array element by element.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean VodUserInfo.
 */
public class VodUserInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String userID;
    private String accountNO;
    private String userName;
    private String userPassword;
    /**
     * Property names derived from accessors follow the JavaBeans decapitalize rule, so two leading
     * capitals stay as they are. For example, getICModel yields the property ICModel, not the
     * field name iCModel. Renaming an accessor therefore changes the property name, but renaming a
     * field alone does not.
     */
    private String iCCARDNO;
    private String iCModel;
    private String sTBID;
    private String sTBMAC;
    private String userAreaID;
    private String sTBModel;
    /**
     * An int that defaults to 0; no range is enforced here.
     */
    private int rating;
    private String supportService;
    private String userAddr;
    /**
     * Array of IPQAMGroupBind entries kept by reference; it is null when unset, and toString
     * prints it as null.
     */
    private IPQAMGroupBind[] bind;
    private String detailParams;
    private String mobileNo;

    public VodUserInfo() {
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAccountNO() {
        return accountNO;
    }

    public void setAccountNO(String accountNO) {
        this.accountNO = accountNO;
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

    public String getUserAreaID() {
        return userAreaID;
    }

    public void setUserAreaID(String userAreaID) {
        this.userAreaID = userAreaID;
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

    public String getUserAddr() {
        return userAddr;
    }

    public void setUserAddr(String userAddr) {
        this.userAddr = userAddr;
    }

    public IPQAMGroupBind[] getBind() {
        return bind;
    }

    /**
     * Stores the caller's array without copying, so changes made to it later are visible through
     * getBind.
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

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String toString() {
        // Arrays.toString calls each element's toString, so how the bind entries print depends on
        // IPQAMGroupBind.
        return "VodUserInfo[" + "userID=" + userID + ", " + "accountNO=" + accountNO + ", " + "userName=" + userName + ", " + "userPassword=" + userPassword + ", " + "iCCARDNO=" + iCCARDNO + ", " + "iCModel=" + iCModel + ", " + "sTBID=" + sTBID + ", " + "sTBMAC=" + sTBMAC + ", " + "userAreaID=" + userAreaID + ", " + "sTBModel=" + sTBModel + ", " + "rating=" + rating + ", " + "supportService=" + supportService + ", " + "userAddr=" + userAddr + ", " + "bind=" + java.util.Arrays.toString(bind) + ", " + "detailParams=" + detailParams + ", " + "mobileNo=" + mobileNo + "]";
    }
}
