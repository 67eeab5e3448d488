/*
 * Gathers the inputs of a user authentication call. These are credentials (userID, userPassword,
 * encryptPassword, authenticator, authStyle) and set-top box details (stbID, stbIP, stbType,
 * stbVersion, icId, netType, pppoE, remoteAddr). It also carries business domain values for the
 * user, the EPG and the terminal, a proxy flag, an extension array and tracing data. Every
 * accessor reads or writes one field directly; arrays are shared by reference, and nothing is
 * validated. Unset objects read as null, authStyle reads 0, and isProxy reads false.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * UserAuthenticationReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class UserAuthenticationReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so it is 0 when the caller never sets it.
     */
    private int authStyle;

    private String authenticator;

    /**
     * encryptPassword and userPassword are independent fields. Nothing here requires one, both, or
     * consistency between them.
     */
    private String encryptPassword;

    /**
     * epgDataBizdomains, termiDatabizdomains and termiUserbizdomains are String arrays.
     * epgUserBizdomain and userBizdomain, by contrast, are single Strings.
     */
    private String[] epgDataBizdomains;

    private String epgUserBizdomain;

    /**
     * Its accessors give the bean property "extendable_121".
     */
    private Extendable_121[] extendable_121;

    private String flowCode;

    private String icId;

    /**
     * A primitive boolean that defaults to false. The getIsProxy and setIsProxy accessors make its
     * bean property name "isProxy".
     */
    private boolean isProxy;

    private String netType;

    private String pppoE;

    private String remoteAddr;

    private String stbID;

    private String stbIP;

    private String stbType;

    private String stbVersion;

    private String[] termiDatabizdomains;

    private String[] termiUserbizdomains;

    private String timeStamp;

    private String userBizdomain;

    private String userID;

    private String userPassword;

    private String version;

    /**
     * TraceMsg entries are kept as the caller's array.
     */
    private com.huawei.basetype.soap.bean.TraceMsg[] traceMsg;

    public UserAuthenticationReq()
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

    public String getEncryptPassword()
    {
        return encryptPassword;
    }

    public void setEncryptPassword(String encryptPassword)
    {
        this.encryptPassword = encryptPassword;
    }

    public String[] getEpgDataBizdomains()
    {
        return epgDataBizdomains;
    }

    /**
     * Stores the caller's array itself, so later changes to its elements show through the getter.
     */
    public void setEpgDataBizdomains(String[] epgDataBizdomains)
    {
        this.epgDataBizdomains = epgDataBizdomains;
    }

    public String getEpgUserBizdomain()
    {
        return epgUserBizdomain;
    }

    public void setEpgUserBizdomain(String epgUserBizdomain)
    {
        this.epgUserBizdomain = epgUserBizdomain;
    }

    public Extendable_121[] getExtendable_121()
    {
        return extendable_121;
    }

    public void setExtendable_121(Extendable_121[] extendable_121)
    {
        this.extendable_121 = extendable_121;
    }

    public String getFlowCode()
    {
        return flowCode;
    }

    public void setFlowCode(String flowCode)
    {
        this.flowCode = flowCode;
    }

    public String getIcId()
    {
        return icId;
    }

    public void setIcId(String icId)
    {
        this.icId = icId;
    }

    /**
     * The get prefix is valid for a boolean, so introspection reads this as property "isProxy"
     * rather than "proxy".
     */
    public boolean getIsProxy()
    {
        return isProxy;
    }

    public void setIsProxy(boolean isProxy)
    {
        this.isProxy = isProxy;
    }

    public String getNetType()
    {
        return netType;
    }

    public void setNetType(String netType)
    {
        this.netType = netType;
    }

    /**
     * getPppoE and setPppoE define the property "pppoE", which the bean keeps in exactly this
     * case.
     */
    public String getPppoE()
    {
        return pppoE;
    }

    public void setPppoE(String pppoE)
    {
        this.pppoE = pppoE;
    }

    public String getRemoteAddr()
    {
        return remoteAddr;
    }

    public void setRemoteAddr(String remoteAddr)
    {
        this.remoteAddr = remoteAddr;
    }

    public String getStbID()
    {
        return stbID;
    }

    public void setStbID(String stbID)
    {
        this.stbID = stbID;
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

    public String[] getTermiDatabizdomains()
    {
        return termiDatabizdomains;
    }

    public void setTermiDatabizdomains(String[] termiDatabizdomains)
    {
        this.termiDatabizdomains = termiDatabizdomains;
    }

    public String[] getTermiUserbizdomains()
    {
        return termiUserbizdomains;
    }

    public void setTermiUserbizdomains(String[] termiUserbizdomains)
    {
        this.termiUserbizdomains = termiUserbizdomains;
    }

    public String getTimeStamp()
    {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public String getUserBizdomain()
    {
        return userBizdomain;
    }

    public void setUserBizdomain(String userBizdomain)
    {
        this.userBizdomain = userBizdomain;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getUserPassword()
    {
        return userPassword;
    }

    public void setUserPassword(String userPassword)
    {
        this.userPassword = userPassword;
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
