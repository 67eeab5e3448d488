package com.huawei.iptvmw.epg.mem4mtv.bean;

/**
 * TerminalList: Axis 1.4 bean of MEM4MTV, the interface the MTV (mobile TV) platform calls on the EPG.
 */
public class TerminalList implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private Integer equipType;

    private String userId;

    public TerminalList()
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

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
