package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * FRDeleteReq: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class FRDeleteReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String friendUIUID;

    private String SOP;

    private String UIUID;

    public FRDeleteReq()
    {
    }

    public String getFriendUIUID()
    {
        return friendUIUID;
    }

    public void setFriendUIUID(String friendUIUID)
    {
        this.friendUIUID = friendUIUID;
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
}
