/*
 * Carries a single update as eight flat string properties instead of an array. contentBM,
 * srcTerminal and UICID are as in BMList; destTerminal and destUserID are added; SOP, UIUID and
 * version are as on the other requests. Each property is a bare getter and setter pair, and
 * nothing is validated, defaulted or converted, so an unset field stays null.
 */
package com.huawei.iptvmw.epg.mtv4mem.soap.type;

/**
 * PositionRevReq: Axis 1.4 bean of MTV4MEM, the interface of the MTV (mobile TV) platform that the EPG calls.
 */
public class PositionRevReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String contentBM;

    /**
     * Among the beans here, destTerminal and destUserID appear only on this request; BMList has no
     * counterpart for either.
     */
    private String destTerminal;

    private String destUserID;

    private String SOP;

    private String srcTerminal;

    private String UICID;

    private String UIUID;

    private String version;

    public PositionRevReq()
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

    public String getUIUID()
    {
        return UIUID;
    }

    public void setUIUID(String UIUID)
    {
        this.UIUID = UIUID;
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
