/*
 * Describes one friend with head picture, nickname, status and UIUID strings plus an array of
 * TerminalAndProductList entries. FriendQryByAccountResp holds these in its friends array, and
 * every accessor just stores or returns its field.
 */
package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * FriendList: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class FriendList implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String friendHeadpic;

    private String friendNickname;

    /**
     * Status is a free String; nothing here limits it to a set of values.
     */
    private String friendStatus;

    private String friendUIUID;

    /**
     * The array is kept by reference, not copied, so the getter returns the very array passed to
     * the setter. It stays null until setTerminals is called.
     */
    private TerminalAndProductList[] terminals;

    public FriendList()
    {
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

    public TerminalAndProductList[] getTerminals()
    {
        return terminals;
    }

    public void setTerminals(TerminalAndProductList[] terminals)
    {
        this.terminals = terminals;
    }
}
