/*
 * Asks for a user's content by user ID, nickname, int type and version. Type is a primitive int,
 * so it reads 0 when it is never set, while the strings stay null.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * QueryUserContentReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class QueryUserContentReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String nickname;

    /**
     * This class does not define which type values select what, and it makes no range check.
     */
    private int type;

    private String userID;

    private String version;

    public QueryUserContentReq()
    {
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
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
