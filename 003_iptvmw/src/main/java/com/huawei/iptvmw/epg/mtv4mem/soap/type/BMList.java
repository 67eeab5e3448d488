/*
 * Holds one entry of a bookmark update as four independent strings: contentBM, srcTerminal, UICID
 * and updateAction. Arrays of it travel in BookmarkRevReq.updateList. Each property is a bare
 * getter and setter pair with no checks or conversion, so a field left unset stays null.
 */
package com.huawei.iptvmw.epg.mtv4mem.soap.type;

/**
 * BMList: Axis 1.4 bean of MTV4MEM, the interface of the MTV (mobile TV) platform that the EPG calls.
 */
public class BMList implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String contentBM;

    private String srcTerminal;

    private String UICID;

    private String updateAction;

    public BMList()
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

    public String getUpdateAction()
    {
        return updateAction;
    }

    public void setUpdateAction(String updateAction)
    {
        this.updateAction = updateAction;
    }
}
