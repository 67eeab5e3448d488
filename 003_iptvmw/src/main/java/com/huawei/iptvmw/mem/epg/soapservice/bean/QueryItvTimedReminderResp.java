/*
 * Pairs an int result code with an array of ItvTimedReminder records. The array is stored and
 * returned by reference, and if no setter call supplied it, getItvTimedReminder returns null
 * rather than an empty array, so callers must check before iterating.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * QueryItvTimedReminderResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class QueryItvTimedReminderResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private ItvTimedReminder[] itvTimedReminder;

    private int result;

    public QueryItvTimedReminderResp()
    {
    }

    public ItvTimedReminder[] getItvTimedReminder()
    {
        return itvTimedReminder;
    }

    public void setItvTimedReminder(ItvTimedReminder[] itvTimedReminder)
    {
        this.itvTimedReminder = itvTimedReminder;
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
