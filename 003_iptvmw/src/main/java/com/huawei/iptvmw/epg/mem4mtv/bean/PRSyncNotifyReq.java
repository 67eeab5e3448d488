/*
 * Carries correlation ID, description, int result, result file URL and SOP. It has the same three
 * fields as CRSyncNotifyReq plus description and SOP, and each accessor simply stores or returns
 * its field.
 */
package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * PRSyncNotifyReq: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class PRSyncNotifyReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String correlateID;

    private String description;

    /**
     * A primitive int that reads 0 until set, so an unset result cannot be told from an explicit
     * 0.
     */
    private int result;

    /**
     * Kept as a plain String; no URL parsing or format check happens here.
     */
    private String resultFileURL;

    private String SOP;

    public PRSyncNotifyReq()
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

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public String getResultFileURL()
    {
        return resultFileURL;
    }

    public void setResultFileURL(String resultFileURL)
    {
        this.resultFileURL = resultFileURL;
    }

    public String getSOP()
    {
        return SOP;
    }

    public void setSOP(String SOP)
    {
        this.SOP = SOP;
    }
}
