/*
 * Carries the inputs of a renew call: channel, renewTime, userID, version and an array of TraceMsg
 * entries. Accessors store and return values as given, so any field left unset is null.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * RenewReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class RenewReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String channel;

    /**
     * Held as a raw String with no parsing, so an invalid time value passes through this bean
     * unchanged.
     */
    private String renewTime;

    private String userID;

    private String version;

    /**
     * The array reference itself is stored and returned, so changes a caller makes to its elements
     * after setTraceMsg remain visible through getTraceMsg.
     */
    private com.huawei.basetype.soap.bean.TraceMsg[] traceMsg;

    public RenewReq()
    {
    }

    public String getChannel()
    {
        return channel;
    }

    public void setChannel(String channel)
    {
        this.channel = channel;
    }

    public String getRenewTime()
    {
        return renewTime;
    }

    public void setRenewTime(String renewTime)
    {
        this.renewTime = renewTime;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public com.huawei.basetype.soap.bean.TraceMsg[] getTraceMsg()
    {
        return traceMsg;
    }

    public void setTraceMsg(com.huawei.basetype.soap.bean.TraceMsg[] traceMsg)
    {
        this.traceMsg = traceMsg;
    }
}
