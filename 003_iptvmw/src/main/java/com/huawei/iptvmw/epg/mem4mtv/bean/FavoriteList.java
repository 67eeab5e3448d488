/*
 * Describes one favorite entry with content type, source terminal, UICID and version strings.
 * Instances are held in the favorites array of FavoriteRevResp, and each getter returns what its
 * setter last stored.
 */
package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * FavoriteList: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class FavoriteList implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String contentType;

    private String srcTerminal;

    private String UICID;

    private String version;

    /**
     * The constructor leaves all four fields null, so a caller reading an entry before filling it
     * gets null rather than an empty string.
     */
    public FavoriteList()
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

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
