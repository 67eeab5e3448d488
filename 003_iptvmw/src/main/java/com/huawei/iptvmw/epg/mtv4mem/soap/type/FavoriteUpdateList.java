/*
 * Holds one favourite change in FavoriteUpdateRevReq.updateList as five strings: contentType,
 * UICID, srcTerminal, updateAction and version. Each entry carries its own version, separate from
 * the version field on the enclosing request, and the two are set independently. Every property is
 * a plain getter and setter pair with no checks, so unset values stay null.
 */
package com.huawei.iptvmw.epg.mtv4mem.soap.type;

/**
 * FavoriteUpdateList: Axis 1.4 bean of MTV4MEM, the interface of the MTV (mobile TV) platform that the EPG calls.
 */
public class FavoriteUpdateList implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String contentType;

    private String UICID;

    private String srcTerminal;

    private String updateAction;

    private String version;

    public FavoriteUpdateList()
    {
    }

    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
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

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getSrcTerminal()
    {
        return srcTerminal;
    }

    public void setSrcTerminal(String srcTerminal)
    {
        this.srcTerminal = srcTerminal;
    }
}
