/*
 * Returns reward point data: an int result code, two available-balance strings, an exchange-rate
 * string and a RewardPointsPerMonth array. The same balance fields and the same monthly array type
 * also appear in OrderProductResp, and no value here is derived from another.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * QueryAvailableRewardPointsResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class QueryAvailableRewardPointsResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private int result;

    private String availableRewardPoints;

    private String availableTeleRewardPoints;

    /**
     * The exchange rate is text, so converting points with it means the caller must parse it and
     * choose the rounding.
     */
    private String exchangeRate;

    private RewardPointsPerMonth[] rewardPointsPerMonth;

    public QueryAvailableRewardPointsResp()
    {
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public String getAvailableRewardPoints()
    {
        return availableRewardPoints;
    }

    public void setAvailableRewardPoints(String availableRewardPoints)
    {
        this.availableRewardPoints = availableRewardPoints;
    }

    public String getAvailableTeleRewardPoints()
    {
        return availableTeleRewardPoints;
    }

    public void setAvailableTeleRewardPoints(String availableTeleRewardPoints)
    {
        this.availableTeleRewardPoints = availableTeleRewardPoints;
    }

    public String getExchangeRate()
    {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate)
    {
        this.exchangeRate = exchangeRate;
    }

    /**
     * Returns the stored array itself, not a copy, and null if the setter was never called.
     */
    public RewardPointsPerMonth[] getRewardPointsPerMonth()
    {
        return rewardPointsPerMonth;
    }

    public void setRewardPointsPerMonth(RewardPointsPerMonth[] rewardPointsPerMonth)
    {
        this.rewardPointsPerMonth = rewardPointsPerMonth;
    }
}
