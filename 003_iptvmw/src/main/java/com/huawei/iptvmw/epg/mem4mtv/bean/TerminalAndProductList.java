/*
 * Describes one terminal with an Integer equipType and strings for fee, UIPID and userId.
 * FriendList holds these in its terminals array, and each accessor only stores or returns its
 * field.
 */
package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * TerminalAndProductList: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class TerminalAndProductList implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Integer rather than an int, so it is null when unset; unboxing a null value into an
     * int throws NullPointerException.
     */
    private Integer equipType;

    private String fee;

    private String UIPID;

    private String userId;

    public TerminalAndProductList()
    {
    }

    public Integer getEquipType()
    {
        return equipType;
    }

    public void setEquipType(Integer equipType)
    {
        this.equipType = equipType;
    }

    public String getFee()
    {
        return fee;
    }

    public void setFee(String fee)
    {
        this.fee = fee;
    }

    public String getUIPID()
    {
        return UIPID;
    }

    public void setUIPID(String UIPID)
    {
        this.UIPID = UIPID;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
