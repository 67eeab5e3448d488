/*
 * Serializable bean for one multiscreen timed reminder: content and program, channel id and name,
 * program start time and who raised it. All are plain strings with only getters and setters.
 */
package com.huawei.iptvmw.epg.multiscreen.bean;

import java.io.Serializable;

/**
 * 多屏预约提醒：节目、频道、开始时间与发起方。
 */
public class TimedReminder implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * There is no equals or hashCode, so reminders compare by identity, and a collection does not
     * merge two reminders for the same content.
     */
    private String contentId;

    private String programName;

    private String channelId;

    private String channelName;

    /**
     * Kept as text; no format is checked or parsed here.
     */
    private String programStartTime;

    private String raiser;

    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public String getProgramName()
    {
        return programName;
    }

    public void setProgramName(String programName)
    {
        this.programName = programName;
    }

    public String getChannelId()
    {
        return channelId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public String getChannelName()
    {
        return channelName;
    }

    public void setChannelName(String channelName)
    {
        this.channelName = channelName;
    }

    public String getProgramStartTime()
    {
        return programStartTime;
    }

    public void setProgramStartTime(String programStartTime)
    {
        this.programStartTime = programStartTime;
    }

    public String getRaiser()
    {
        return raiser;
    }

    public void setRaiser(String raiser)
    {
        this.raiser = raiser;
    }

}
