/*
 * Holds the inputs of a token refresh call as five String properties: action, flowCode,
 * oldUserToken, userID and version. Each setter stores its argument unchanged and each getter
 * returns it. Every field therefore stays null until it is set, and nothing here checks format or
 * presence.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * RefreshTokenReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class RefreshTokenReq implements java.io.Serializable
{
    /**
     * Fixed at 1L, so Java serialization does not reject an older stream on UID grounds after
     * fields change; a field missing from the stream reads as null.
     */
    private static final long serialVersionUID = 1L;

    private String action;

    private String flowCode;

    private String oldUserToken;

    private String userID;

    private String version;

    public RefreshTokenReq()
    {
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getFlowCode()
    {
        return flowCode;
    }

    public void setFlowCode(String flowCode)
    {
        this.flowCode = flowCode;
    }

    public String getOldUserToken()
    {
        return oldUserToken;
    }

    public void setOldUserToken(String oldUserToken)
    {
        this.oldUserToken = oldUserToken;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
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
