package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * FriendQryByMobileReq: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class FriendQryByMobileReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String mobileNo;

    private String SOP;

    public FriendQryByMobileReq()
    {
    }

    public String getMobileNo()
    {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo)
    {
        this.mobileNo = mobileNo;
    }

    public String getSOP()
    {
        return SOP;
    }

    public void setSOP(String SOP)
    {
        this.SOP = SOP;
    }
}
