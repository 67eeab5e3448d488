package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;

/**
 * 跑马灯通告实体类
 */
public final class AdTextRecord
{
    /**
     * A plain holder with no validation. Every int field stays 0 and every String field stays null
     * until its setter is called.
     */
    private int publishId;

    private String contentLang1;

    private String contentLang2;

    /**
     * Start and end times are kept as the strings they were set with. This class never parses them
     * and never checks that the start comes before the end.
     */
    private String startTime;

    private String endTime;

    private int areaId;

    /**
     * recycleTime and recycleSpeed are stored as given, so zero or negative values reach the
     * reader unchanged.
     */
    private int recycleTime;

    private int recycleSpeed;

    /**
     * @return areaId for the property getter method
     */
    public int getAreaId()
    {
        return areaId;
    }

    /**
     * @param areaId for the property setter method
     */
    public void setAreaId(int areaId)
    {
        this.areaId = areaId;
    }

    /**
     * @return contentLang1 for the property getter method
     */
    public String getContentLang1()
    {
        return contentLang1;
    }

    /**
     * @param contentLang1 for the property setter method
     */
    public void setContentLang1(String contentLang1)
    {
        this.contentLang1 = contentLang1;
    }

    /**
     * @return contentLang2 for the property getter method
     */
    public String getContentLang2()
    {
        return contentLang2;
    }

    /**
     * @param contentLang2 for the property setter method
     */
    public void setContentLang2(String contentLang2)
    {
        this.contentLang2 = contentLang2;
    }

    /**
     * @return endTime for the property getter method
     */
    public String getEndTime()
    {
        return endTime;
    }

    /**
     * @param endTime for the property setter method
     */
    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    /**
     * @return publishId for the property getter method
     */
    public int getPublishId()
    {
        return publishId;
    }

    /**
     * @param publishId for the property setter method
     */
    public void setPublishId(int publishId)
    {
        this.publishId = publishId;
    }

    /**
     * @return recycleSpeed for the property getter method
     */
    public int getRecycleSpeed()
    {
        return recycleSpeed;
    }

    /**
     * @param recycleSpeed for the property setter method
     */
    public void setRecycleSpeed(int recycleSpeed)
    {
        this.recycleSpeed = recycleSpeed;
    }

    /**
     * @return recycleTime for the property getter method
     */
    public int getRecycleTime()
    {
        return recycleTime;
    }

    /**
     * @param recycleTime for the property setter method
     */
    public void setRecycleTime(int recycleTime)
    {
        this.recycleTime = recycleTime;
    }

    /**
     * @return startTime for the property getter method
     */
    public String getStartTime()
    {
        return startTime;
    }

    /**
     * @param startTime for the property setter method
     */
    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    /**
     * @see Object#toString()
     */
    public String toString()
    {
        // The text form comes from EPGUtil.toString applied to this object, with entries separated
        // by EPGConstants.LINE_SEPARATOR.
        return EPGUtil.toString(this, EPGConstants.LINE_SEPARATOR);
    }
}
