/*
 * Plain mutable holder of four String fields, each set and read back unchanged with no validation.
 */
package com.huawei.iptvmw.epg.bean.info;

/**
 * 用户位置信息：用户令牌及其所在机顶盒、MAC 与令牌过期时间，用于向 ACS 同步用户位置。
 */
public class PositionInfo
{
    private String userToken;

    private String stbId;

    private String mac;

    /**
     * Kept as a String; no time format is enforced here, and it is null until set.
     */
    private String expireTime;

    public String getUserToken()
    {
        return userToken;
    }

    public void setUserToken(String userToken)
    {
        this.userToken = userToken;
    }

    public String getStbId()
    {
        return stbId;
    }

    public void setStbId(String stbId)
    {
        this.stbId = stbId;
    }

    public String getMac()
    {
        return mac;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public String getExpireTime()
    {
        return expireTime;
    }

    public void setExpireTime(String expireTime)
    {
        this.expireTime = expireTime;
    }


}
