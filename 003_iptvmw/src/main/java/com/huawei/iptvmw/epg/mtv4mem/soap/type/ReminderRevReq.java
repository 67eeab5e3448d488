/*
 * Carries a reminder request made of action, SOP, UIUID and version strings plus an array of
 * ReminderList entries. It is laid out like BookmarkRevReq and FavoriteUpdateRevReq. The
 * updateList array is stored and returned by the same reference, so later changes to its elements
 * are visible through the getter, and null is accepted without complaint.
 */
package com.huawei.iptvmw.epg.mtv4mem.soap.type;

/**
 * ReminderRevReq: Axis 1.4 bean of MTV4MEM, the interface of the MTV (mobile TV) platform that the EPG calls.
 */
public class ReminderRevReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String action;

    private String SOP;

    private String UIUID;

    private ReminderList[] updateList;

    private String version;

    public ReminderRevReq()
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

    public String getSOP()
    {
        return SOP;
    }

    public void setSOP(String SOP)
    {
        this.SOP = SOP;
    }

    public String getUIUID()
    {
        return UIUID;
    }

    public void setUIUID(String UIUID)
    {
        this.UIUID = UIUID;
    }

    public ReminderList[] getUpdateList()
    {
        return updateList;
    }

    public void setUpdateList(ReminderList[] updateList)
    {
        this.updateList = updateList;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
