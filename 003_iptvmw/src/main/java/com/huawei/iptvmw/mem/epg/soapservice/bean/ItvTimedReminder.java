/*
 * Holds one timed reminder record as seven string properties, each behind a plain getter and
 * setter with no checks, so any field may be null or empty until it is set. Bean-style serializers
 * can build and read instances by property name through the public no-argument constructor and the
 * get/set pairs. QueryItvTimedReminderResp carries an array of these records.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * ItvTimedReminder of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class ItvTimedReminder implements java.io.Serializable
{
    /**
     * Kept fixed at 1 so Java serialization still accepts streams written before fields were added
     * or removed; change it only if older serialized forms must be rejected.
     */
    private static final long serialVersionUID = 1L;

    private String channelId;

    private String contentId;

    private String programName;

    /**
     * The start time is kept as text; nothing here parses it or checks its format.
     */
    private String programStartTime;

    /**
     * Both flags are strings, not booleans, so the values they may hold are set by whoever fills
     * them, not by this class.
     */
    private String shortMessageFlag;

    private String tvmsFlag;

    private String userId;

    /**
     * Leaves every field null; a serializer needs this constructor to create the instance before
     * it calls the setters.
     */
    public ItvTimedReminder()
    {
    }

    public String getChannelId()
    {
        return channelId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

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

    public String getProgramStartTime()
    {
        return programStartTime;
    }

    public void setProgramStartTime(String programStartTime)
    {
        this.programStartTime = programStartTime;
    }

    public String getShortMessageFlag()
    {
        return shortMessageFlag;
    }

    public void setShortMessageFlag(String shortMessageFlag)
    {
        this.shortMessageFlag = shortMessageFlag;
    }

    public String getTvmsFlag()
    {
        return tvmsFlag;
    }

    public void setTvmsFlag(String tvmsFlag)
    {
        this.tvmsFlag = tvmsFlag;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
