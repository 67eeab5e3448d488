/*
 * Mutable bean with a public no-argument constructor and one get/set pair per String field, the
 * shape bean mapping needs. It does no validation.
 */
package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * BookmarkReq: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class BookmarkReq implements java.io.Serializable
{
    /**
     * Fixed serialVersionUID, kept explicit because the bean is Serializable.
     */
    private static final long serialVersionUID = 1L;

    private String action;

    private String contentBM;

    /**
     * The accessor names getUICID and setUICID, and getUIUID and setUIUID below, decide the bean
     * property names, so fields and accessors must be renamed together.
     */
    private String UICID;

    private String UIUID;

    public BookmarkReq()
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

    public String getContentBM()
    {
        return contentBM;
    }

    public void setContentBM(String contentBM)
    {
        this.contentBM = contentBM;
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
