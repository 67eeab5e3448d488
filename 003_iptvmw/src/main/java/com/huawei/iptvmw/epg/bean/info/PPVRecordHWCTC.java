/*
 * Holds one pay-per-view programme record as a mutable holder with no validation. The times are
 * kept as Strings, so nothing here parses them or checks that startTime comes before endTime.
 */
package com.huawei.iptvmw.epg.bean.info;

/**
 * 按次付费（PPV）节目的记录：频道、节目、时段、操作类型与加锁标志。
 */
public class PPVRecordHWCTC
{
    private String channelID;

    private String programID;

    private String startTime;

    private String endTime;

    /**
     * actionType and locked are plain ints that default to 0 until set; this class gives their
     * values no meaning of its own.
     */
    private int actionType;

    private int locked;

    public String getChannelID()
    {
        return channelID;
    }

    public void setChannelID(String channelID)
    {
        this.channelID = channelID;
    }

    public String getProgramID()
    {
        return programID;
    }

    public void setProgramID(String programID)
    {
        this.programID = programID;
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

    public int getActionType()
    {
        return actionType;
    }

    public void setActionType(int actionType)
    {
        this.actionType = actionType;
    }

    public int getLocked()
    {
        return locked;
    }

    public void setLocked(int locked)
    {
        this.locked = locked;
    }


}
