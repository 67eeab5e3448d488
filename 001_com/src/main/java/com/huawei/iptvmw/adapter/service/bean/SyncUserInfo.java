/*
 * Describes one subscriber record: card and device identity, DSLAM line settings, IPTV equipment,
 * rating, address and area, account name and password, action and status codes, extra parameters
 * and a broadband ID. Fields are private and are reached only through plain setters, getters and
 * toString, with no validation or rule linking one field to another. Every int defaults to 0, so
 * an unset DSLAM value looks the same as a real 0. SyncUserInfoListRequest carries arrays of these
 * records.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean SyncUserInfo.
 */
public class SyncUserInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as a string, so any leading zeros in the card number are preserved.
     */
    private String cardNo;
    private String deviceName;
    /**
     * The DSLAM fields from here through dslamVpi, apart from dslamUserAlias, are ints with no
     * range checks, so a negative or very large value is stored as given.
     */
    private int dslamEquipID;
    private int dslamFrameNo;
    /**
     * dslamNeedVerify and dslamQuickLeave are ints, not booleans, so any int is accepted here, not
     * only 0 and 1.
     */
    private int dslamNeedVerify;
    private int dslamPortMaxCon;
    private int dslamQuickLeave;
    private int dslamSlotNo;
    private int dslamPortNo;
    /**
     * The only DSLAM field held as a string.
     */
    private String dslamUserAlias;
    /**
     * dslamVci and dslamVpi are set and read independently; nothing here relates one to the other.
     */
    private int dslamVci;
    private int dslamVpi;
    private String iptvEquipID;
    /**
     * An int with no bounds checked here; unset means 0.
     */
    private int rating;
    private String userAddr;
    private String userAreaID;
    private String userID;
    private String userName;
    /**
     * Held as a plain string and returned unchanged by its getter.
     */
    private String userPassword;
    /**
     * An int code here, whereas OrderProductReq keeps its action as a string, so values cannot
     * move between the two without conversion.
     */
    private int action;
    /**
     * Set independently of action; nothing ties a status value to an action value.
     */
    private int userStatus;
    private String detailParams;
    /**
     * Declared last and printed last by toString.
     */
    private String broadBandID;

    public SyncUserInfo() {
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDslamEquipID() {
        return dslamEquipID;
    }

    public void setDslamEquipID(int dslamEquipID) {
        this.dslamEquipID = dslamEquipID;
    }

    public int getDslamFrameNo() {
        return dslamFrameNo;
    }

    public void setDslamFrameNo(int dslamFrameNo) {
        this.dslamFrameNo = dslamFrameNo;
    }

    public int getDslamNeedVerify() {
        return dslamNeedVerify;
    }

    public void setDslamNeedVerify(int dslamNeedVerify) {
        this.dslamNeedVerify = dslamNeedVerify;
    }

    public int getDslamPortMaxCon() {
        return dslamPortMaxCon;
    }

    public void setDslamPortMaxCon(int dslamPortMaxCon) {
        this.dslamPortMaxCon = dslamPortMaxCon;
    }

    public int getDslamQuickLeave() {
        return dslamQuickLeave;
    }

    public void setDslamQuickLeave(int dslamQuickLeave) {
        this.dslamQuickLeave = dslamQuickLeave;
    }

    public int getDslamSlotNo() {
        return dslamSlotNo;
    }

    public void setDslamSlotNo(int dslamSlotNo) {
        this.dslamSlotNo = dslamSlotNo;
    }

    public int getDslamPortNo() {
        return dslamPortNo;
    }

    public void setDslamPortNo(int dslamPortNo) {
        this.dslamPortNo = dslamPortNo;
    }

    public String getDslamUserAlias() {
        return dslamUserAlias;
    }

    public void setDslamUserAlias(String dslamUserAlias) {
        this.dslamUserAlias = dslamUserAlias;
    }

    public int getDslamVci() {
        return dslamVci;
    }

    public void setDslamVci(int dslamVci) {
        this.dslamVci = dslamVci;
    }

    public int getDslamVpi() {
        return dslamVpi;
    }

    public void setDslamVpi(int dslamVpi) {
        this.dslamVpi = dslamVpi;
    }

    public String getIptvEquipID() {
        return iptvEquipID;
    }

    public void setIptvEquipID(String iptvEquipID) {
        this.iptvEquipID = iptvEquipID;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getUserAddr() {
        return userAddr;
    }

    public void setUserAddr(String userAddr) {
        this.userAddr = userAddr;
    }

    public String getUserAreaID() {
        return userAreaID;
    }

    public void setUserAreaID(String userAreaID) {
        this.userAreaID = userAreaID;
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

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getDetailParams() {
        return detailParams;
    }

    public void setDetailParams(String detailParams) {
        this.detailParams = detailParams;
    }

    public String getBroadBandID() {
        return broadBandID;
    }

    public void setBroadBandID(String broadBandID) {
        this.broadBandID = broadBandID;
    }

    public String toString() {
        // Writes all twenty-three fields in declaration order; strings never set print as "null"
        // and ints never set print as 0.
        return "SyncUserInfo[" + "cardNo=" + cardNo + ", " + "deviceName=" + deviceName + ", " + "dslamEquipID=" + dslamEquipID + ", " + "dslamFrameNo=" + dslamFrameNo + ", " + "dslamNeedVerify=" + dslamNeedVerify + ", " + "dslamPortMaxCon=" + dslamPortMaxCon + ", " + "dslamQuickLeave=" + dslamQuickLeave + ", " + "dslamSlotNo=" + dslamSlotNo + ", " + "dslamPortNo=" + dslamPortNo + ", " + "dslamUserAlias=" + dslamUserAlias + ", " + "dslamVci=" + dslamVci + ", " + "dslamVpi=" + dslamVpi + ", " + "iptvEquipID=" + iptvEquipID + ", " + "rating=" + rating + ", " + "userAddr=" + userAddr + ", " + "userAreaID=" + userAreaID + ", " + "userID=" + userID + ", " + "userName=" + userName + ", " + "userPassword=" + userPassword + ", " + "action=" + action + ", " + "userStatus=" + userStatus + ", " + "detailParams=" + detailParams + ", " + "broadBandID=" + broadBandID + "]";
    }
}
