/*
 * Mutable serializable bean with twenty-four properties, each a private field behind a plain
 * getter and setter that checks nothing. The four array properties (codeStreamList, playTimeList,
 * sgidList and rtspUrlList) are stored and returned as the caller's own array objects. toString
 * renders every field on one line, in declaration order.
 */
package com.huawei.dtvmw.soap.bean;

/**
 * Axis wire bean PrePlayRequest.
 */
public class PrePlayRequest implements java.io.Serializable {
    /**
     * Fixed at 1; changing it makes streams written with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Held by reference, so a caller that edits the array after setCodeStreamList changes this
     * request too.
     */
    private int[] codeStreamList;
    private String hsFilmId;
    private String programName;
    private String userID;
    private int[] playTimeList;
    /**
     * Primitive, so an unset value reads as 0 rather than null; the same holds for assetName and
     * areaId.
     */
    private int serviceGroupId;
    /**
     * Nothing ties the length of sgidList to codeStreamList, playTimeList or rtspUrlList; each
     * array is set on its own.
     */
    private String[] sgidList;
    private String recordFormat;
    private String netType;
    private String[] rtspUrlList;
    private int assetName;
    private String message;
    private String clientVersion;
    private String spId;
    private String icID;
    private String userToken;
    private String sessionID;
    private String stbIp;
    private String stbMac;
    private String disasterPlay;
    private String cpID;
    private int areaId;
    private String stbId;
    private String userNetType;

    /**
     * Leaves every String and array null and every int 0 until the setters run.
     */
    public PrePlayRequest() {
    }

    public int[] getCodeStreamList() {
        return codeStreamList;
    }

    /**
     * Stores the given array without copying; null is accepted and later prints as null in
     * toString.
     */
    public void setCodeStreamList(int[] codeStreamList) {
        this.codeStreamList = codeStreamList;
    }

    public String getHsFilmId() {
        return hsFilmId;
    }

    public void setHsFilmId(String hsFilmId) {
        this.hsFilmId = hsFilmId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Returns the stored array itself, so writes through the result alter this request.
     */
    public int[] getPlayTimeList() {
        return playTimeList;
    }

    public void setPlayTimeList(int[] playTimeList) {
        this.playTimeList = playTimeList;
    }

    public int getServiceGroupId() {
        return serviceGroupId;
    }

    /**
     * Any int is stored as given, including 0 and negative values.
     */
    public void setServiceGroupId(int serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    public String[] getSgidList() {
        return sgidList;
    }

    public void setSgidList(String[] sgidList) {
        this.sgidList = sgidList;
    }

    public String getRecordFormat() {
        return recordFormat;
    }

    public void setRecordFormat(String recordFormat) {
        this.recordFormat = recordFormat;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String[] getRtspUrlList() {
        return rtspUrlList;
    }

    public void setRtspUrlList(String[] rtspUrlList) {
        this.rtspUrlList = rtspUrlList;
    }

    public int getAssetName() {
        return assetName;
    }

    public void setAssetName(int assetName) {
        this.assetName = assetName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public String getIcID() {
        return icID;
    }

    public void setIcID(String icID) {
        this.icID = icID;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getStbIp() {
        return stbIp;
    }

    public void setStbIp(String stbIp) {
        this.stbIp = stbIp;
    }

    public String getStbMac() {
        return stbMac;
    }

    public void setStbMac(String stbMac) {
        this.stbMac = stbMac;
    }

    public String getDisasterPlay() {
        return disasterPlay;
    }

    public void setDisasterPlay(String disasterPlay) {
        this.disasterPlay = disasterPlay;
    }

    public String getCpID() {
        return cpID;
    }

    public void setCpID(String cpID) {
        this.cpID = cpID;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getStbId() {
        return stbId;
    }

    public void setStbId(String stbId) {
        this.stbId = stbId;
    }

    public String getUserNetType() {
        return userNetType;
    }

    public void setUserNetType(String userNetType) {
        this.userNetType = userNetType;
    }

    /**
     * Arrays.toString prints the elements, so codeStreamList {1, 2} shows as codeStreamList=[1,
     * 2], where plain concatenation of an array would give only its type and hash. Null Strings
     * and null arrays both appear as null, and userToken and sessionID are included as they are.
     */
    public String toString() {
        return "PrePlayRequest[" + "codeStreamList=" + java.util.Arrays.toString(codeStreamList) + ", " + "hsFilmId=" + hsFilmId + ", " + "programName=" + programName + ", " + "userID=" + userID + ", " + "playTimeList=" + java.util.Arrays.toString(playTimeList) + ", " + "serviceGroupId=" + serviceGroupId + ", " + "sgidList=" + java.util.Arrays.toString(sgidList) + ", " + "recordFormat=" + recordFormat + ", " + "netType=" + netType + ", " + "rtspUrlList=" + java.util.Arrays.toString(rtspUrlList) + ", " + "assetName=" + assetName + ", " + "message=" + message + ", " + "clientVersion=" + clientVersion + ", " + "spId=" + spId + ", " + "icID=" + icID + ", " + "userToken=" + userToken + ", " + "sessionID=" + sessionID + ", " + "stbIp=" + stbIp + ", " + "stbMac=" + stbMac + ", " + "disasterPlay=" + disasterPlay + ", " + "cpID=" + cpID + ", " + "areaId=" + areaId + ", " + "stbId=" + stbId + ", " + "userNetType=" + userNetType + "]";
    }
}
