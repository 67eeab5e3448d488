/*
 * Holds a correlation ID, an int result and a result file URL in private fields. Plain get/set
 * pairs read and overwrite them with no checks, so null or any int is stored as given.
 */
package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * CRSyncNotifyReq: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class CRSyncNotifyReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String correlateID;

    /**
     * Because this is a primitive, it reads 0 until setResult is called, so an unset result looks
     * the same as an explicit 0.
     */
    private int result;

    private String resultFileURL;

    public CRSyncNotifyReq()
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
}
