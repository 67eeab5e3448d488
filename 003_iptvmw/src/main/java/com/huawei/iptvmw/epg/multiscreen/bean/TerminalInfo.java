/*
 * Serializable bean for one terminal of a multiscreen account. It holds a user id, a business
 * domain and an integer status, and two terminals are the same when user and domain match.
 */
package com.huawei.iptvmw.epg.multiscreen.bean;

import java.io.Serializable;

/**
 * 多屏账号下的一个终端：用户、业务域与绑定状态。
 */
public class TerminalInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String userid;

    private String bizDomain;

    private int status;

    public TerminalInfo()
    {
    }

    /**
     * Leaves status at 0, the int default.
     */
    public TerminalInfo(String userid, String bizDomain)
    {
        this.userid = userid;
        this.bizDomain = bizDomain;
    }

    public String getUserid()
    {
        return userid;
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }

    public String getBizDomain()
    {
        return bizDomain;
    }

    public void setBizDomain(String bizDomain)
    {
        this.bizDomain = bizDomain;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof TerminalInfo))
        {
            return false;
        }
        TerminalInfo other = (TerminalInfo) obj;
        // Status is not compared, so two terminals with the same user and domain are equal
        // whatever their status, and a HashSet keeps only one of them.
        return (null == userid ? null == other.userid : userid.equals(other.userid))
            && (null == bizDomain ? null == other.bizDomain : bizDomain.equals(other.bizDomain));
    }

    @Override
    public int hashCode()
    {
        // Computes 31 * user hash + domain hash, with null counting as 0, which keeps it
        // consistent with equals; both fields null gives 0.
        return 31 * (null == userid ? 0 : userid.hashCode()) + (null == bizDomain ? 0 : bizDomain.hashCode());
    }

    @Override
    public String toString()
    {
        return "TerminalInfo[" + userid + "," + bizDomain + "," + status + "]";
    }
}
