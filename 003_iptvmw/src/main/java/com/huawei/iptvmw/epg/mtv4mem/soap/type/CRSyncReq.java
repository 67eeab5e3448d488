/*
 * Groups the four strings of a CR sync request: correlateID, CRXMLURL, SOP and version. Each has
 * its own getter and setter with no checks or conversion. The default constructor leaves every
 * field null, so a caller must set whichever fields the receiver needs before the bean is sent.
 */
package com.huawei.iptvmw.epg.mtv4mem.soap.type;

/**
 * CRSyncReq: Axis 1.4 bean of MTV4MEM, the interface of the MTV (mobile TV) platform that the EPG calls.
 */
public class CRSyncReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String correlateID;

    private String CRXMLURL;

    private String SOP;

    private String version;

    public CRSyncReq()
    {
    }

    public String getCorrelateID()
    {
        return correlateID;
    }

    public void setCorrelateID(String correlateID)
    {
        this.correlateID = correlateID;
    }

    public String getCRXMLURL()
    {
        return CRXMLURL;
    }

    public void setCRXMLURL(String CRXMLURL)
    {
        this.CRXMLURL = CRXMLURL;
    }

    public String getSOP()
    {
        return SOP;
    }

    public void setSOP(String SOP)
    {
        this.SOP = SOP;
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
