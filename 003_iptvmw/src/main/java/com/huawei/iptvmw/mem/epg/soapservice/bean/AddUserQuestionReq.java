/*
 * Bundles a user ID, a version and an array of UserQuestion entries into one serializable request
 * bean, filled and read only through its accessors.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * AddUserQuestionReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class AddUserQuestionReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String userID;

    private UserQuestion[] userQuestion;

    private String version;

    public AddUserQuestionReq()
    {
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public UserQuestion[] getUserQuestion()
    {
        return userQuestion;
    }

    /**
     * Keeps the passed array reference rather than a copy, so the caller and this bean share one
     * array; a null argument is stored unchanged.
     */
    public void setUserQuestion(UserQuestion[] userQuestion)
    {
        this.userQuestion = userQuestion;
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
