/*
 * Mutable holder that passes the parameters of one authorization check between layers. Every field
 * has a plain getter and setter and none is validated, so unset numeric fields read as 0 and unset
 * references as null.
 */
package com.huawei.iptvmw.epg.bean.info;

/**
 * 鉴权参数：被鉴权的内容、内容类型、业务类型、带宽、所属连续剧与用户业务域。
 */
public class AuthParamsInfo
{
    private String contentId;

    /**
     * Numeric codes are kept raw; their meanings are not defined in this class.
     */
    private int contentType;

    private int businessType;

    private int bandwidth;

    private String superVodId;

    /**
     * The array is stored and returned by reference, so a caller that changes it afterwards
     * changes what later readers see.
     */
    private String[] userBizDomains;

    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public int getContentType()
    {
        return contentType;
    }

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    public int getBusinessType()
    {
        return businessType;
    }

    public void setBusinessType(int businessType)
    {
        this.businessType = businessType;
    }

    public int getBandwidth()
    {
        return bandwidth;
    }

    public void setBandwidth(int bandwidth)
    {
        this.bandwidth = bandwidth;
    }

    public String getSuperVodId()
    {
        return superVodId;
    }

    public void setSuperVodId(String superVodId)
    {
        this.superVodId = superVodId;
    }

    public String[] getUserBizDomains()
    {
        return userBizDomains;
    }

    public void setUserBizDomains(String[] userBizDomains)
    {
        this.userBizDomains = userBizDomains;
    }


}
