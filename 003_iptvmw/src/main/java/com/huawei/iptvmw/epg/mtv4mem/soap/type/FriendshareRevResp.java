package com.huawei.iptvmw.epg.mtv4mem.soap.type;

/**
 * FriendshareRevResp: Axis 1.4 bean of MTV4MEM, the interface of the MTV (mobile TV) platform that the EPG calls.
 */
public class FriendshareRevResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String description;

    private int result;

    public FriendshareRevResp()
    {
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
}
