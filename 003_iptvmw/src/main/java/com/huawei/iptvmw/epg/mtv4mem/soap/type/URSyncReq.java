/*
 * Groups the four strings of a UR sync request: correlateID, SOP, URXMLURL and version. It has the
 * same layout as CRSyncReq and PRSyncReq apart from the URL property. No value is checked or
 * transformed by the accessors, and every field starts null until its setter is called.
 */
package com.huawei.iptvmw.epg.mtv4mem.soap.type;

/**
 * URSyncReq: Axis 1.4 bean of MTV4MEM, the interface of the MTV (mobile TV) platform that the EPG calls.
 */
public class URSyncReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String correlateID;

    private String SOP;

    private String URXMLURL;

    private String version;

    public URSyncReq()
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

    public String getSOP()
    {
        return SOP;
    }

    public void setSOP(String SOP)
    {
        this.SOP = SOP;
    }

    public String getURXMLURL()
    {
        return URXMLURL;
    }

    public void setURXMLURL(String URXMLURL)
    {
        this.URXMLURL = URXMLURL;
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
