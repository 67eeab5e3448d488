/*
 * Holds four strings for an EPG auth request, stbType, stbVersion, userToken and version, in a
 * serializable bean with a public no-argument constructor and a getter and setter per field.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * EPGAuthReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class EPGAuthReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String stbType;

    private String stbVersion;

    private String userToken;

    /**
     * version is a separate field from stbVersion; the two are stored and returned independently
     * and neither is checked against the other.
     */
    private String version;

    public EPGAuthReq()
    {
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

    public String getUserToken()
    {
        return userToken;
    }

    public void setUserToken(String userToken)
    {
        this.userToken = userToken;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
