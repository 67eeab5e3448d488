/*
 * Carries six strings: action, programeName, remainderTime, SOP, UICID and UIUID. Each sits behind
 * a get/set pair that stores or returns the value unchanged.
 */
package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * ReminderReq: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class ReminderReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A free String; this class does not restrict it to known action values.
     */
    private String action;

    private String programeName;

    /**
     * A time kept as a String, so no date parsing or range check happens here. Any text, null
     * included, is stored as given.
     */
    private String remainderTime;

    private String SOP;

    private String UICID;

    private String UIUID;

    public ReminderReq()
    {
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getProgrameName()
    {
        return programeName;
    }

    public void setProgrameName(String programeName)
    {
        this.programeName = programeName;
    }

    public String getRemainderTime()
    {
        return remainderTime;
    }

    public void setRemainderTime(String remainderTime)
    {
        this.remainderTime = remainderTime;
    }

    public String getSOP()
    {
        return SOP;
    }

    public void setSOP(String SOP)
    {
        this.SOP = SOP;
    }

    public String getUICID()
    {
        return UICID;
    }

    public void setUICID(String UICID)
    {
        this.UICID = UICID;
    }

    public String getUIUID()
    {
        return UIUID;
    }

    public void setUIUID(String UIUID)
    {
        this.UIUID = UIUID;
    }
}
