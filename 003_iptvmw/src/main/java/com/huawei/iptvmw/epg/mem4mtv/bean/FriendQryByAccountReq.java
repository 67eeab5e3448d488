package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * FriendQryByAccountReq: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class FriendQryByAccountReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String UICID;

    private String UIPID;

    private String UIUID;

    public FriendQryByAccountReq()
    {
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
