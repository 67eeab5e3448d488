/*
 * Carries the request values passed from the business layer to the engine as plain mutable fields
 * with no validation. Every field is a string except playType, an int that is 0 until set; strings
 * stay null until set. QueryChannelPlayUrl and QueryVodPlayUrl read the set-top box IP, and
 * QueryVodPlayUrl also reads the play type. toString prints every field for diagnostics.
 */
package com.huawei.iptvmw.epg.ott.redirectplay.info;

/**
 * 业务层向引擎层请求时传入的参数封装
 * 
 * 
 */
public class RedirectPlayInfo {

    /**
     * 鉴权时间
     */
    private String authTime;
    /**
     * 用户ID
     */
    private String userID;

    /**
     * STBIP
     */
    private String stbIP;

    /**
     * 内容编码
     */
    private String contetCode;

    /**
     * 媒体编码
     */
    private String mediaCode;

    /**
     * 播放的SessionId
     */
    private String sessionId;

    /**
     * 内容价格
     */
    private String contentPrice;

    /**
     * 时间戳校验
     */
    private String timeStampCheck;

    /**
     * 内容类型
     */
    private String contentType;

    /**
     * 专题编码
     */
    private String subjectCode;

    /**
     * 子集编号
     */
    private String subVodNum;

    /**
     * 播放类型，例如直播、回看、时移等
     */
    private int playType;

    /**
     * 产品ID
     */
    private String productid;

    /**
     * 业务ID
     */
    private String serviceid;

    /**
     * 父VOD ID
     */
    private String superVodID;

    /**
     * 内容所属业务类型
     */
    private String contentBusinessType;

    /**
     * The getter and setter pairs store and return values as given; nothing is trimmed, copied or
     * checked.
     */
    public String getAuthTime() {
        return this.authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getUserID() {
        return this.userID;
    }

    /**
     * The user ID is stored as given and appears verbatim in toString output.
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Both URL queries pass this value to EPGUtil.getRRSUrl to resolve the play URL for the
     * requesting box.
     */
    public String getStbIP() {
        return this.stbIP;
    }

    public void setStbIP(String stbIP) {
        this.stbIP = stbIP;
    }

    public String getContetCode() {
        return this.contetCode;
    }

    public void setContetCode(String contetCode) {
        this.contetCode = contetCode;
    }

    public String getMediaCode() {
        return this.mediaCode;
    }

    public void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * The session ID is stored as given and, like the user ID, appears verbatim in toString
     * output.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The price is kept as a string, so no numeric parsing or rounding happens here.
     */
    public String getContentPrice() {
        return this.contentPrice;
    }

    public void setContentPrice(String contentPrice) {
        this.contentPrice = contentPrice;
    }

    public String getTimeStampCheck() {
        return this.timeStampCheck;
    }

    /**
     * Kept as a plain string; this class neither compares nor interprets it.
     */
    public void setTimeStampCheck(String timeStampCheck) {
        this.timeStampCheck = timeStampCheck;
    }

    public String getContentType() {
        return this.contentType;
    }

    /**
     * contentType here is a String, unlike the numeric content type that the URL queries set on
     * ParametersPlay.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSubjectCode() {
        return this.subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubVodNum() {
        return this.subVodNum;
    }

    public void setSubVodNum(String subVodNum) {
        this.subVodNum = subVodNum;
    }

    /**
     * Returns 0 when setPlayType was never called, because int fields default to 0.
     * QueryVodPlayUrl passes this value to VOD.getPlayURL.
     */
    public int getPlayType() {
        return this.playType;
    }

    /**
     * No range check is made, so any int is stored.
     */
    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getProductid() {
        return this.productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getServiceid() {
        return this.serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public String getSuperVodID() {
        return this.superVodID;
    }

    public void setSuperVodID(String superVodID) {
        this.superVodID = superVodID;
    }

    public String getContentBusinessType() {
        return this.contentBusinessType;
    }

    public void setContentBusinessType(String contentBusinessType) {
        this.contentBusinessType = contentBusinessType;
    }

    /**
     * Lists all sixteen fields in declaration order and prints "null" for unset strings.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        // A single chain of appends builds the text in one pass. Adding a field means extending
        // this chain, or the new field will be missing from the output.
        sb.append("RedirectPlayInfo [authTime=").append(this.authTime).append(", userID=").append(this.userID).append(", stbIP=").append(this.stbIP).append(", contetCode=").append(this.contetCode).append(", mediaCode=").append(this.mediaCode).append(", sessionId=").append(this.sessionId).append(", contentPrice=").append(this.contentPrice).append(", timeStampCheck=").append(this.timeStampCheck).append(", contentType=").append(this.contentType).append(", subjectCode=").append(this.subjectCode).append(", subVodNum=").append(this.subVodNum).append(", playType=").append(this.playType).append(", productid=").append(this.productid).append(", serviceid=").append(this.serviceid).append(", superVodID=").append(this.superVodID).append(", contentBusinessType=").append(this.contentBusinessType).append("]");

        return sb.toString();
    }

}
