/*
 * Holds one advertisement taken from a placement response: the content id, its ad type text and
 * the location of its content.
 */
package com.huawei.iptvmw.epg.bean.ad;

public class AdInfo
{
    private String contentId;
    
    private String adType;
    
    private String contentLocation;
    
    public AdInfo(String contentId, String adType, String contentLocation)
    {
        this.contentId = contentId;
        this.adType = adType;
        this.contentLocation = contentLocation;
    }
    
    public String getContentId()
    {
        return contentId;
    }
    
    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }
    
    public String getAdType()
    {
        return adType;
    }
    
    public void setAdType(String adType)
    {
        this.adType = adType;
    }
    
    public String getContentLocation()
    {
        return contentLocation;
    }
    
    public void setContentLocation(String contentLocation)
    {
        this.contentLocation = contentLocation;
    }
    
}
