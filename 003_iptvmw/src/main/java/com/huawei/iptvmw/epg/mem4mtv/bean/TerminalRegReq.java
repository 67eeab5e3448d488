package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * TerminalRegReq: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class TerminalRegReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String SOP;

    private String userID;

    public TerminalRegReq()
    {
    }

    public String getSOP()
    {
        return SOP;
    }

    public void setSOP(String SOP)
    {
        this.SOP = SOP;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }
}
