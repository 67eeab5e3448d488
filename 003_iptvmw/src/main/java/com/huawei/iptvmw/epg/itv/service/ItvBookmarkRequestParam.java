/*
 * Holds the parameters of one bookmark request in a mutable holder with no validation. Every field
 * is null until its setter runs.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.datarelay.itv.ItvOperation;

/**
 * ITV 书签请求参数：内容、所属连续剧、断点时间与操作类型。
 */
public class ItvBookmarkRequestParam
{
    private String contentId;

    private String superVodId;

    /**
     * beginTime and endTime are Strings, so nothing here parses them or checks their order.
     */
    private String beginTime;

    private String endTime;

    /**
     * An ItvOperation value rather than a String, so only that type's constants can be stored,
     * apart from null.
     */
    private ItvOperation type;

    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public String getSuperVodId()
    {
        return superVodId;
    }

    public void setSuperVodId(String superVodId)
    {
        this.superVodId = superVodId;
    }

    public String getBeginTime()
    {
        return beginTime;
    }

    public void setBeginTime(String beginTime)
    {
        this.beginTime = beginTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public ItvOperation getType()
    {
        return type;
    }

    public void setType(ItvOperation type)
    {
        this.type = type;
    }


}
