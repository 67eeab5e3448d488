/*
 * Carries the inputs of one content-detail request as a plain mutable holder. Callers fill it
 * through the setters and pass it on, and the class does no checking or defaulting of its own.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.facade.bean.info.Content;

/**
 * 取内容详情（移动/HTTP GET 方式）的参数：用户、用户与服务器地址、内容。
 */
public class GETContentParms
{
    private String userId;

    private String userIp;

    private String serverIp;

    /**
     * An int, so it reads 0 until setServerPort is called; nothing here tells an unset port from
     * an explicit zero.
     */
    private int serverPort;

    /**
     * The setter stores the caller's Content object itself, not a copy, so later changes to that
     * object show through getContent.
     */
    private Content content;

    private UserProfile userProfile;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUserIp()
    {
        return userIp;
    }

    public void setUserIp(String userIp)
    {
        this.userIp = userIp;
    }

    public String getServerIp()
    {
        return serverIp;
    }

    public void setServerIp(String serverIp)
    {
        this.serverIp = serverIp;
    }

    public int getServerPort()
    {
        return serverPort;
    }

    public void setServerPort(int serverPort)
    {
        this.serverPort = serverPort;
    }

    public Content getContent()
    {
        return content;
    }

    public void setContent(Content content)
    {
        this.content = content;
    }

    public UserProfile getUserProfile()
    {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile)
    {
        this.userProfile = userProfile;
    }


}
