package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * URSyncNotifyReq: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class URSyncNotifyReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String correlateID;

    private String resultFileURL;

    public URSyncNotifyReq()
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

    public String getResultFileURL()
    {
        return resultFileURL;
    }

    public void setResultFileURL(String resultFileURL)
    {
        this.resultFileURL = resultFileURL;
    }
}
