package com.huawei.iptvmw.epg.bean.info;

/**
 * 各种计费鉴权参数信息.
 */
public class AuthParms
{
    /**
     * A plain holder for billing and authentication parameters, with no checks. Every int field is
     * 0 and subjectID is null until set, so a 0 cannot be told apart from a value that was never
     * set.
     */
    private int businessType;
    
    private String subjectID;
    
    private int progId;
    
    private int contentType;
    
    private int playType;
    
    private int superVodID;

    /**
     * bandwidth is stored as given; no unit or range is enforced here.
     */
    private int bandwidth;
    
    /**
     * @return bandwidth
     */
    public int getBandwidth()
    {
        return bandwidth;
    }

    /**
     * @param bandwidth the bandwidth to set
     */
    public void setBandwidth(int bandwidth)
    {
        this.bandwidth = bandwidth;
    }
    
    /**
     * @return businessType for the property getter method
     */
    public int getBusinessType()
    {
        return businessType;
    }
    
    /**
     * @param businessType for the property setter method
     */
    public void setBusinessType(int businessType)
    {
        this.businessType = businessType;
    }
    
    /**
     * @return subjectID for the property getter method
     */
    public String getSubjectID()
    {
        return subjectID;
    }
    
    /**
     * @param subjectID for the property setter method
     */
    public void setSubjectID(String subjectID)
    {
        this.subjectID = subjectID;
    }
    
    /**
     * @return progId for the property getter method
     */
    public int getProgId()
    {
        return progId;
    }
    
    /**
     * @param progId for the property setter method
     */
    public void setProgId(int progId)
    {
        this.progId = progId;
    }
    
    /**
     * @return contentType for the property getter method
     */
    public int getContentType()
    {
        return contentType;
    }
    
    /**
     * @param contentType for the property setter method
     */
    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }
    
    /**
     * @return playType for the property getter method
     */
    public int getPlayType()
    {
        return playType;
    }
    
    /**
     * @param playType for the property setter method
     */
    public void setPlayType(int playType)
    {
        this.playType = playType;
    }
    
    /**
     * @return superVodID for the property getter method
     */
    public int getSuperVodID()
    {
        return superVodID;
    }

    /**
     * 设置计费鉴权超级点播ID
     * @param superVodID for the property setter method
     */
    public void setSuperVodID(int superVodID)
    {
        this.superVodID = superVodID;
    }
}
