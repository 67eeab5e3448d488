/*
 * Returns three values from a fee-cancel call, a message string, an int result and an int fee,
 * with no logic beyond getters and setters.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * CancelPreductFeeResponse of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class CancelPreductFeeResponse implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String msg;

    private int result;

    /**
     * fee is an int, so it reads 0 when never set and cannot hold a value outside the int range.
     */
    private int fee;

    public CancelPreductFeeResponse()
    {
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public int getFee()
    {
        return fee;
    }

    public void setFee(int fee)
    {
        this.fee = fee;
    }
}
