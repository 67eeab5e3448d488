package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * FriendshareResp: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class FriendshareResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String description;

    private int result;

    private String version;

    public FriendshareResp()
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

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
