/*
 * Carries the inputs of a user information update: userID, userToken, oldPassword, newPassword,
 * templateName, flowCode and version, plus int isLocked and rating values. Setters store values
 * unchanged, and getters return them.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * UpdateUserInfoReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class UpdateUserInfoReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String flowCode;

    /**
     * isLocked and rating are primitives, so a request that never sets them still sends 0 for
     * each.
     */
    private int isLocked;

    /**
     * Both passwords are kept as given. Nothing here compares them, requires them to differ, or
     * checks their format.
     */
    private String newPassword;

    private String oldPassword;

    private int rating;

    private String templateName;

    private String userID;

    private String userToken;

    private String version;

    public UpdateUserInfoReq()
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

    /**
     * getIsLocked yields the bean property "isLocked".
     */
    public int getIsLocked()
    {
        return isLocked;
    }

    public void setIsLocked(int isLocked)
    {
        this.isLocked = isLocked;
    }

    public String getNewPassword()
    {
        return newPassword;
    }

    public void setNewPassword(String newPassword)
    {
        this.newPassword = newPassword;
    }

    public String getOldPassword()
    {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword)
    {
        this.oldPassword = oldPassword;
    }

    public int getRating()
    {
        return rating;
    }

    public void setRating(int rating)
    {
        this.rating = rating;
    }

    public String getTemplateName()
    {
        return templateName;
    }

    public void setTemplateName(String templateName)
    {
        this.templateName = templateName;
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
