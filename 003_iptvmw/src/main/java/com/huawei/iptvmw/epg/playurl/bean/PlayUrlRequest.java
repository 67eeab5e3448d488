/*
 * Holds what a caller asks to play when a play URL is built: numeric ids and types, string ids, a
 * start and end time, two boolean switches and free-form named attributes. Each field has a plain
 * getter and setter, and toString gathers most of them for logging.
 */
package com.huawei.iptvmw.epg.playurl.bean;

import java.util.HashMap;
import java.util.Map;

import com.huawei.iptvmw.epg.playurl.PlayUrlConstants;

/**
 * 播放地址请求：页面或终端要播放的内容、节目、媒体文件、播放类型与时段，以及额外属性（如 CMSURL、BROAD_CAST_VALUE）。
 * 未设置的整数项为 PlayUrlConstants.NOT_SET_INT_VALUE。
 */
public class PlayUrlRequest
{
    /**
     * Every int field starts at PlayUrlConstants.NOT_SET_INT_VALUE, so readers compare against
     * that constant, not 0, to see whether a value was given.
     */
    private int playType = PlayUrlConstants.NOT_SET_INT_VALUE;

    private int contentId = PlayUrlConstants.NOT_SET_INT_VALUE;

    private int programId = PlayUrlConstants.NOT_SET_INT_VALUE;

    private int contentType = PlayUrlConstants.NOT_SET_INT_VALUE;

    private int checkLevel = PlayUrlConstants.NOT_SET_INT_VALUE;

    /**
     * The String fields have no such marker: null means not given.
     */
    private String mediaId;

    private String categoryId;

    private String serviceId;

    private String productId;

    /**
     * startTime and endTime are kept as text; neither their format nor their order is checked
     * here.
     */
    private String startTime;

    private String endTime;

    /**
     * Both flags start false, the Java default, so they stay off unless a caller sets them.
     */
    private boolean needItrace;

    private boolean needProcessPrefix;

    /**
     * Final and created with the request, so getAttribute never meets a null map; setting a name
     * again replaces its value.
     */
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    public int getPlayType()
    {
        return playType;
    }

    public void setPlayType(int playType)
    {
        this.playType = playType;
    }

    public int getContentId()
    {
        return contentId;
    }

    public void setContentId(int contentId)
    {
        this.contentId = contentId;
    }

    public int getProgramId()
    {
        return programId;
    }

    public void setProgramId(int programId)
    {
        this.programId = programId;
    }

    public int getContentType()
    {
        return contentType;
    }

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    public int getCheckLevel()
    {
        return checkLevel;
    }

    public void setCheckLevel(int checkLevel)
    {
        this.checkLevel = checkLevel;
    }

    public String getMediaId()
    {
        return mediaId;
    }

    public void setMediaId(String mediaId)
    {
        this.mediaId = mediaId;
    }

    public String getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public String getServiceId()
    {
        return serviceId;
    }

    public void setServiceId(String serviceId)
    {
        this.serviceId = serviceId;
    }

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public boolean isNeedItrace()
    {
        return needItrace;
    }

    public void setNeedItrace(boolean needItrace)
    {
        this.needItrace = needItrace;
    }

    public boolean isNeedProcessPrefix()
    {
        return needProcessPrefix;
    }

    public void setNeedProcessPrefix(boolean needProcessPrefix)
    {
        this.needProcessPrefix = needProcessPrefix;
    }

    public Object getAttribute(String name)
    {
        // Returns null for a name that was never set or was set to null.
        return attributes.get(name);
    }

    public void setAttribute(String name, Object value)
    {
        attributes.put(name, value);
    }

    @Override
    public String toString()
    {
        // Covers the fields and attributes but leaves out needItrace and needProcessPrefix; the
        // attributes print through the map's toString, which calls each value's toString.
        return "PlayUrlRequest[playType=" + playType + ", contentId=" + contentId + ", programId=" + programId
            + ", mediaId=" + mediaId + ", contentType=" + contentType + ", categoryId=" + categoryId
            + ", serviceId=" + serviceId + ", productId=" + productId + ", startTime=" + startTime
            + ", endTime=" + endTime + ", checkLevel=" + checkLevel + ", attributes=" + attributes + "]";
    }
}
