package com.huawei.iptvmw.adapter.tvms;

/**
 * Result of a BesTV2TVMSNotify call: the TVMS result code.
 */
public class TVMSResult implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private int result;

    public TVMSResult()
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
