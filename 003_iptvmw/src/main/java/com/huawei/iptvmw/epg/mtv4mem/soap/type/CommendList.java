/*
 * Describes one recommendation entry, carried in FriendshareRevReq.updateList, as nine string
 * properties. It can be built empty and filled through the setters, or filled all at once through
 * the nine-argument constructor. No field is validated or converted; every value is passed on
 * exactly as given, null included.
 */
package com.huawei.iptvmw.epg.mtv4mem.soap.type;

/**
 * CommendList: Axis 1.4 bean of MTV4MEM, the interface of the MTV (mobile TV) platform that the EPG calls.
 */
public class CommendList implements java.io.Serializable
{
    /**
     * The explicit id keeps Java serialization of this class compatible across rebuilds as long as
     * its fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String commendTime;

    private String contentName;

    private String feetype;

    private String friendUIUID;

    private String operation;

    private String UICID;

    private String UIPID;

    private String reason;

    private String srcTerminal;

    public CommendList()
    {
    }

    /**
     * The arguments come in an order that differs from the field declarations: UICID, UIPID,
     * contentName, commendTime, feetype, friendUIUID, operation, srcTerminal, reason. Since all
     * nine are strings, swapping two of them still compiles, so callers must follow this exact
     * order.
     */
    public CommendList(String UICID, String UIPID, String contentName, String commendTime, String feetype,
            String friendUIUID, String operation, String srcTerminal, String reason)
    {
        this.UICID = UICID;
        this.UIPID = UIPID;
        this.contentName = contentName;
        this.commendTime = commendTime;
        this.feetype = feetype;
        this.friendUIUID = friendUIUID;
        this.operation = operation;
        this.srcTerminal = srcTerminal;
        this.reason = reason;
    }

    public String getFeetype()
    {
        return feetype;
    }

    public void setFeetype(String feetype)
    {
        this.feetype = feetype;
    }

    public String getFriendUIUID()
    {
        return friendUIUID;
    }

    public void setFriendUIUID(String friendUIUID)
    {
        this.friendUIUID = friendUIUID;
    }

    public String getOperation()
    {
        return operation;
    }

    public void setOperation(String operation)
    {
        this.operation = operation;
    }

    public String getUICID()
    {
        return UICID;
    }

    public void setUICID(String UICID)
    {
        this.UICID = UICID;
    }

    public String getUIPID()
    {
        return UIPID;
    }

    public void setUIPID(String UIPID)
    {
        this.UIPID = UIPID;
    }

    public String getCommendTime()
    {
        return commendTime;
    }

    public void setCommendTime(String commendTime)
    {
        this.commendTime = commendTime;
    }

    public String getContentName()
    {
        return contentName;
    }

    public void setContentName(String contentName)
    {
        this.contentName = contentName;
    }

    public String getReason()
    {
        return reason;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public String getSrcTerminal()
    {
        return srcTerminal;
    }

    public void setSrcTerminal(String srcTerminal)
    {
        this.srcTerminal = srcTerminal;
    }
}
