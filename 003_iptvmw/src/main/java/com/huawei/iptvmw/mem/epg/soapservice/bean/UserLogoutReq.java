/*
 * Request bean that the stub sends as the single req argument of userLogout; it holds four String
 * properties, flowCode, userID, userToken and version, each null until its setter runs and passed
 * on without any check or change.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * UserLogoutReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class UserLogoutReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String flowCode;

    private String userID;

    private String userToken;

    private String version;

    public UserLogoutReq()
    {
    }

    public String getFlowCode()
    {
        return flowCode;
    }

    public void setFlowCode(String flowCode)
    {
        this.flowCode = flowCode;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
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
