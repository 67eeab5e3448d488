/*
 * Pairs a user's HTTP session with the user id, the session's VERSIONTYPE and the last activity
 * time. Only the time can change after construction, through setUserTime, so a record is refreshed
 * in place.
 */
package com.huawei.iptvmw.epg.bean.func;

import javax.servlet.http.HttpSession;

/**
 * 在线用户记录：用户的一个会话，及其最近一次活跃（心跳）时间
 */
public class OnlineUserRecord
{
    private HttpSession session;

    /** 最近活跃时间，yyyyMMddHHmmss */
    private String userTime;

    private String userId;

    /** 会话的VERSIONTYPE：2为没有心跳的终端 */
    private int versionType;

    /**
     * Stores the values as given; no argument is validated.
     */
    public OnlineUserRecord(HttpSession session, String userTime, String userId, int versionType)
    {
        this.session = session;
        this.userTime = userTime;
        this.userId = userId;
        this.versionType = versionType;
    }

    public HttpSession getSession()
    {
        return session;
    }

    public String getUserTime()
    {
        return userTime;
    }

    public void setUserTime(String userTime)
    {
        this.userTime = userTime;
    }

    public String getUserId()
    {
        return userId;
    }

    public int getVersionType()
    {
        return versionType;
    }

    /**
     * A null session prints as null instead of failing, so a record built without a session can
     * still be logged.
     */
    @Override
    public String toString()
    {
        return "OnlineUserRecord[userId=" + userId + ", session=" + (null == session ? null : session.getId())
                + ", userTime=" + userTime + ", versionType=" + versionType + "]";
    }
}
