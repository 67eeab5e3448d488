package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;

/**
 * The class of bulletin entity.
 */
public final class BulletinRecord
{
    /**
     * A plain holder with no validation. The int fields stay 0 and the String fields stay null
     * until set.
     */
    private int sn;

    private String coverId;

    /**
     * Title and content each come as a Lang1 and Lang2 pair. The two are set independently, and
     * either may be null.
     */
    private String titleLang1;

    private String titleLang2;

    private String contentLang1;

    private String contentLang2;

    private int areaId;

    /**
     * startTime and endTime are stored as strings and never parsed here. A malformed time, or an
     * end before the start, is kept as given.
     */
    private String startTime;

    private String endTime;

    /**
     * version is a String. This class never compares or orders records by it.
     */
    private String version;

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
     * @return coverId for the property getter method
     */
    public String getCoverId()
    {
        return coverId;
    }

    /**
     * @param coverId for the property setter method
     */
    public void setCoverId(String coverId)
    {
        this.coverId = coverId;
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
     * @return sn for the property getter method
     */
    public int getSn()
    {
        return sn;
    }

    /**
     * @param sn for the property setter method
     */
    public void setSn(int sn)
    {
        this.sn = sn;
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
     * @return titleLang1 for the property getter method
     */
    public String getTitleLang1()
    {
        return titleLang1;
    }

    /**
     * @param titleLang1 for the property setter method
     */
    public void setTitleLang1(String titleLang1)
    {
        this.titleLang1 = titleLang1;
    }

    /**
     * @return titleLang2 for the property getter method
     */
    public String getTitleLang2()
    {
        return titleLang2;
    }

    /**
     * @param titleLang2 for the property setter method
     */
    public void setTitleLang2(String titleLang2)
    {
        this.titleLang2 = titleLang2;
    }

    /**
     * @return version for the property getter method
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * @param version for the property setter method
     */
    public void setVersion(String version)
    {
        this.version = version;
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
