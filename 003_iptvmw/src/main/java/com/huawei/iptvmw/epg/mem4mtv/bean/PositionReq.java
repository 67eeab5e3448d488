/*
 * Carries six strings: contentBM, destTerminal, destUserID, SOP, UICID and UIUID. Each get returns
 * what the matching set last stored, with no parsing, checks or derived values, so a new instance
 * reports null for every field.
 */
package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * PositionReq: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class PositionReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Stored as an opaque String; this class does not parse or check its contents.
     */
    private String contentBM;

    /**
     * Not checked against destUserID or any other field; the two are set independently.
     */
    private String destTerminal;

    private String destUserID;

    private String SOP;

    private String UICID;

    private String UIUID;

    public PositionReq()
    {
    }

    public String getContentBM()
    {
        return contentBM;
    }

    public void setContentBM(String contentBM)
    {
        this.contentBM = contentBM;
    }

    public String getDestTerminal()
    {
        return destTerminal;
    }

    public void setDestTerminal(String destTerminal)
    {
        this.destTerminal = destTerminal;
    }

    public String getDestUserID()
    {
        return destUserID;
    }

    public void setDestUserID(String destUserID)
    {
        this.destUserID = destUserID;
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
