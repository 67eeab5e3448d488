/*
 * Carries description, result and version together with one friend's head picture, nickname,
 * status and UIUID, plus an array of TerminalList entries. FriendList uses TerminalAndProductList,
 * but this class uses the smaller TerminalList type, which has only equipment type and user ID.
 * Every field is set and read through a plain get/set pair with no checks.
 */
package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * FriendQryByMobileResp: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class FriendQryByMobileResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String description;

    private String friendHeadpic;

    private String friendNickname;

    private String friendStatus;

    private String friendUIUID;

    /**
     * This is a primitive int, so it reads 0 on a new instance until setResult runs.
     */
    private int result;

    /**
     * Stored and returned by reference with no copy; it stays null until setTerminals is called.
     */
    private TerminalList[] terminals;

    private String version;

    public FriendQryByMobileResp()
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

    public String getFriendStatus()
    {
        return friendStatus;
    }

    public void setFriendStatus(String friendStatus)
    {
        this.friendStatus = friendStatus;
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

    public TerminalList[] getTerminals()
    {
        return terminals;
    }

    public void setTerminals(TerminalList[] terminals)
    {
        this.terminals = terminals;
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
