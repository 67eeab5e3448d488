package com.huawei.iptvmw.epg.mtv4mem.soap.type;

/**
 * ReminderRevResp: Axis 1.4 bean of MTV4MEM, the interface of the MTV (mobile TV) platform that the EPG calls.
 */
public class ReminderRevResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private int result;

    public ReminderRevResp()
    {
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }
}
