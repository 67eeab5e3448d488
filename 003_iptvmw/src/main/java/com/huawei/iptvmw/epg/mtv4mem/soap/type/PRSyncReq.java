/*
 * Groups the four strings of a PR sync request: correlateID, PRXMLURL, SOP and version. It has the
 * same layout as CRSyncReq apart from the URL property. Each field is read and written unchanged
 * through its getter and setter, and any field not set stays null when the bean is passed on.
 */
package com.huawei.iptvmw.epg.mtv4mem.soap.type;

/**
 * PRSyncReq: Axis 1.4 bean of MTV4MEM, the interface of the MTV (mobile TV) platform that the EPG calls.
 */
public class PRSyncReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String correlateID;

    private String PRXMLURL;

    private String SOP;

    private String version;

    public PRSyncReq()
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

    public String getPRXMLURL()
    {
        return PRXMLURL;
    }

    public void setPRXMLURL(String PRXMLURL)
    {
        this.PRXMLURL = PRXMLURL;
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
