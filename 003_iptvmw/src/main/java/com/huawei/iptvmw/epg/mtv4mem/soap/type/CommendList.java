package com.huawei.iptvmw.epg.mtv4mem.soap.type;

/**
 * CommendList: Axis 1.4 bean of MTV4MEM, the interface of the MTV (mobile TV) platform that the EPG calls.
 */
public class CommendList implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String feetype;

    private String friendUIUID;

    private String operation;

    private String UICID;

    private String UIPID;

    public CommendList()
    {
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
}
