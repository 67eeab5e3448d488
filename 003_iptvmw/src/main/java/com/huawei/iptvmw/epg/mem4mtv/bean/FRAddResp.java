/*
 * Holds description, result and version plus three friend strings (head picture, nickname and
 * UIUID), each in a private field with a plain get/set pair and no validation or derived values.
 */
package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * FRAddResp: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class FRAddResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String description;

    private String friendHeadpic;

    private String friendNickname;

    private String friendUIUID;

    /**
     * Because this is a primitive int, a freshly constructed instance reports 0 until setResult
     * runs, while every String field starts as null.
     */
    private int result;

    private String version;

    public FRAddResp()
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

    public String getFriendHeadpic()
    {
        return friendHeadpic;
    }

    public void setFriendHeadpic(String friendHeadpic)
    {
        this.friendHeadpic = friendHeadpic;
    }

    public String getFriendNickname()
    {
        return friendNickname;
    }

    public void setFriendNickname(String friendNickname)
    {
        this.friendNickname = friendNickname;
    }

    public String getFriendUIUID()
    {
        return friendUIUID;
    }

    public void setFriendUIUID(String friendUIUID)
    {
        this.friendUIUID = friendUIUID;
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
