/*
 * Carries a request made of five strings: action, content type, SOP, UICID and UIUID. The action
 * is a free String, so no set of allowed values is enforced here, and any value, null included,
 * passes through the setters unchanged.
 */
package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * FavoriteReq: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class FavoriteReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * This class attaches no meaning to the action string; it only stores it and hands it back.
     */
    private String action;

    private String contentType;

    private String SOP;

    private String UICID;

    private String UIUID;

    public FavoriteReq()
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

    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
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
