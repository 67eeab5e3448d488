/*
 * Describes one batch of points with a String time it was obtained, a String expiry time and an
 * int count. Accessors copy values in and out unchanged.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * RewardPointsPerMonth of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class RewardPointsPerMonth implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String expireTime;

    private String getTime;

    /**
     * A primitive int with no range check, so it defaults to 0 and also accepts negative values.
     */
    private int points;

    public RewardPointsPerMonth()
    {
    }

    public String getExpireTime()
    {
        return expireTime;
    }

    public void setExpireTime(String expireTime)
    {
        this.expireTime = expireTime;
    }

    public String getGetTime()
    {
        return getTime;
    }

    public void setGetTime(String getTime)
    {
        this.getTime = getTime;
    }

    public int getPoints()
    {
        return points;
    }

    public void setPoints(int points)
    {
        this.points = points;
    }
}
