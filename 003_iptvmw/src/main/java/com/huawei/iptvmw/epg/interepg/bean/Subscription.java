package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.facade.bean.info.Content;

/**
 * A content the user may watch through a subscription, with the time from which it counts as
 * subscribed (the later of the subscription start and the content start, yyyyMMddHHmmss).
 */
public class Subscription
{
    private Content content;

    private String startTime;

    public Content getContent()
    {
        return content;
    }

    public void setContent(Content content)
    {
        this.content = content;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }
}
