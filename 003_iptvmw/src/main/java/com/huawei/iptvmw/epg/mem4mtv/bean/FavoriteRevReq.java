package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * FavoriteRevReq: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class FavoriteRevReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String SOP;

    private String UIUID;

    public FavoriteRevReq()
    {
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
