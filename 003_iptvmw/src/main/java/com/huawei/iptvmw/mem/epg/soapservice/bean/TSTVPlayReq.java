/*
 * Carries the inputs of a play request. These are credentials (userId, userPasswd, authenticator,
 * authStyle), set-top box details (stbIP, stbType, stbVersion, icID, netType, remoteAddr), the
 * channel and the requested contentIDs and serviceIDs. It also holds a business domain and tracing
 * data (flowCode, version, traceMsg). Every accessor reads or writes one field directly. The bean
 * performs no checks, and arrays pass by reference. Unset objects are null, and the three int
 * fields (authStyle, businessType, contentType) read 0 until set.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * TSTVPlayReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class TSTVPlayReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * authStyle, businessType and contentType are primitives. A request built without setting them
     * therefore carries 0 for each rather than leaving them absent.
     */
    private int authStyle;

    private String authenticator;

    private int businessType;

    private String channelId;

    private String channelName;

    /**
     * contentIDs and serviceIDs are held as the caller's own arrays. Null, empty and repeated
     * entries all pass through unchanged.
     */
    private String[] contentIDs;

    private int contentType;

    private String flowCode;

    /**
     * The property is "icID" here but "icId" in ServiceAuthReq and UserAuthenticationReq.
     * Name-based copying between these beans will not match them.
     */
    private String icID;

    private String netType;

    private String remoteAddr;

    private String[] serviceIDs;

    private String stbIP;

    private String stbType;

    private String stbVersion;

    /**
     * The property is "userBizDomain", with a capital D. It differs in case from "userBizdomain"
     * in UserAuthenticationReq.
     */
    private String userBizDomain;

    /**
     * The property is "userId" here, while RefreshTokenReq, ServiceAuthReq and
     * UserAuthenticationReq use "userID". They are different property names.
     */
    private String userId;

    /**
     * Stored exactly as passed in, with no transformation.
     */
    private String userPasswd;

    private String version;

    /**
     * TraceMsg entries are shared by reference with the caller.
     */
    private com.huawei.basetype.soap.bean.TraceMsg[] traceMsg;

    public TSTVPlayReq()
    {
    }

    public int getAuthStyle()
    {
        return authStyle;
    }

    public void setAuthStyle(int authStyle)
    {
        this.authStyle = authStyle;
    }

    public String getAuthenticator()
    {
        return authenticator;
    }

    public void setAuthenticator(String authenticator)
    {
        this.authenticator = authenticator;
    }

    public int getBusinessType()
    {
        return businessType;
    }

    public void setBusinessType(int businessType)
    {
        this.businessType = businessType;
    }

    public String getChannelId()
    {
        return channelId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public String getChannelName()
    {
        return channelName;
    }

    public void setChannelName(String channelName)
    {
        this.channelName = channelName;
    }

    public String[] getContentIDs()
    {
        return contentIDs;
    }

    /**
     * Keeps the caller's array rather than a copy.
     */
    public void setContentIDs(String[] contentIDs)
    {
        this.contentIDs = contentIDs;
    }

    public int getContentType()
    {
        return contentType;
    }

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    public String getFlowCode()
    {
        return flowCode;
    }

    public void setFlowCode(String flowCode)
    {
        this.flowCode = flowCode;
    }

    public String getIcID()
    {
        return icID;
    }

    public void setIcID(String icID)
    {
        this.icID = icID;
    }

    public String getNetType()
    {
        return netType;
    }

    public void setNetType(String netType)
    {
        this.netType = netType;
    }

    public String getRemoteAddr()
    {
        return remoteAddr;
    }

    public void setRemoteAddr(String remoteAddr)
    {
        this.remoteAddr = remoteAddr;
    }

    public String[] getServiceIDs()
    {
        return serviceIDs;
    }

    public void setServiceIDs(String[] serviceIDs)
    {
        this.serviceIDs = serviceIDs;
    }

    public String getStbIP()
    {
        return stbIP;
    }

    public void setStbIP(String stbIP)
    {
        this.stbIP = stbIP;
    }

    public String getStbType()
    {
        return stbType;
    }

    public void setStbType(String stbType)
    {
        this.stbType = stbType;
    }

    public String getStbVersion()
    {
        return stbVersion;
    }

    public void setStbVersion(String stbVersion)
    {
        this.stbVersion = stbVersion;
    }

    public String getUserBizDomain()
    {
        return userBizDomain;
    }

    public void setUserBizDomain(String userBizDomain)
    {
        this.userBizDomain = userBizDomain;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUserPasswd()
    {
        return userPasswd;
    }

    public void setUserPasswd(String userPasswd)
    {
        this.userPasswd = userPasswd;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public com.huawei.basetype.soap.bean.TraceMsg[] getTraceMsg()
    {
        return traceMsg;
    }

    public void setTraceMsg(com.huawei.basetype.soap.bean.TraceMsg[] traceMsg)
    {
        this.traceMsg = traceMsg;
    }
}
