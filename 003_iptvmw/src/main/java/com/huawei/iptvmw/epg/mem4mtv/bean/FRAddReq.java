package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * FRAddReq: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class FRAddReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String friendMobileNo;

    private String SOP;

    private String UIUID;

    public FRAddReq()
    {
    }

    public String getFriendMobileNo()
    {
        return friendMobileNo;
    }

    public void setFriendMobileNo(String friendMobileNo)
    {
        this.friendMobileNo = friendMobileNo;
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
