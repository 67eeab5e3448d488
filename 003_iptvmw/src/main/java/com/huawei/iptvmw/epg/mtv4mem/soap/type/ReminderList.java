/*
 * Holds one reminder change in ReminderRevReq.updateList as five strings: programeName,
 * programeTime, srcTerminal, UICID and updateAction. programeTime is kept as a plain string, so no
 * date or time format is parsed or enforced here. Every property is a getter and setter pair
 * without checks, and an unset value stays null.
 */
package com.huawei.iptvmw.epg.mtv4mem.soap.type;

/**
 * ReminderList: Axis 1.4 bean of MTV4MEM, the interface of the MTV (mobile TV) platform that the EPG calls.
 */
public class ReminderList implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String programeName;

    private String programeTime;

    private String srcTerminal;

    private String UICID;

    private String updateAction;

    public ReminderList()
    {
    }

    public String getProgrameName()
    {
        return programeName;
    }

    public void setProgrameName(String programeName)
    {
        this.programeName = programeName;
    }

    public String getProgrameTime()
    {
        return programeTime;
    }

    public void setProgrameTime(String programeTime)
    {
        this.programeTime = programeTime;
    }

    public String getSrcTerminal()
    {
        return srcTerminal;
    }

    public void setSrcTerminal(String srcTerminal)
    {
        this.srcTerminal = srcTerminal;
    }

    public String getUICID()
    {
        return UICID;
    }

    public void setUICID(String UICID)
    {
        this.UICID = UICID;
    }

    public String getUpdateAction()
    {
        return updateAction;
    }

    public void setUpdateAction(String updateAction)
    {
        this.updateAction = updateAction;
    }
}
