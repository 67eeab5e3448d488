/*
 * Carries eight strings: action, descTerminal, descUserID, feetype, friendUIUID, UICID, UIPID and
 * UIUID. Each has a plain get/set pair that stores or returns the value unchanged, with no
 * validation, defaults or links between fields. Any combination is accepted, including all nulls
 * after the no-argument constructor.
 */
package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * FriendshareReq: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class FriendshareReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Held as a free String; this class attaches no meaning to it and does not restrict it to
     * known values.
     */
    private String action;

    private String descTerminal;

    private String descUserID;

    /**
     * Also a String rather than a number, so any fee type text is stored as given without parsing.
     */
    private String feetype;

    private String friendUIUID;

    private String UICID;

    private String UIPID;

    private String UIUID;

    public FriendshareReq()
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

    public String getDescTerminal()
    {
        return descTerminal;
    }

    public void setDescTerminal(String descTerminal)
    {
        this.descTerminal = descTerminal;
    }

    public String getDescUserID()
    {
        return descUserID;
    }

    public void setDescUserID(String descUserID)
    {
        this.descUserID = descUserID;
    }

    public String getFeetype()
    {
        return feetype;
    }

    public void setFeetype(String feetype)
    {
        this.feetype = feetype;
    }

    public String getFriendUIUID()
    {
        return friendUIUID;
    }

    public void setFriendUIUID(String friendUIUID)
    {
        this.friendUIUID = friendUIUID;
    }

    public String getUICID()
    {
        return UICID;
    }

    public void setUICID(String UICID)
    {
        this.UICID = UICID;
    }

    public String getUIPID()
    {
        return UIPID;
    }

    public void setUIPID(String UIPID)
    {
        this.UIPID = UIPID;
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
