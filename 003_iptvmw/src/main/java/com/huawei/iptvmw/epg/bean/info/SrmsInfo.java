/*
 * Describes one row with an id, address, port and status. The static factory builds it from a JDBC
 * result set, and equals and hashCode compare it by value over all four fields.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.xtvmw.commons.util.StringUtil;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SrmsInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int srmid;
    
    private String srmAddress;
    
    private int srmPort;
    
    private int srmStatus;
    

    /**
     * Folds the fields in the order address, port, status, id with multiplier 31; with a null
     * address and all ints 0 the result runs 1, 31, 961, 29791, 923521.
     */
    @Override
    public int hashCode() 
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((srmAddress == null) ? 0 : srmAddress.hashCode());
        result = prime * result + srmPort;
        result = prime * result + srmStatus;
        result = prime * result + srmid;
        return result;
    }

    @Override
    public boolean equals(Object obj) 
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a subclass instance never equals a SrmsInfo; a null
        // address equals only another null address.
        if (getClass() != obj.getClass())
            return false;
        SrmsInfo other = (SrmsInfo) obj;
        if (srmAddress == null)
        {
            if (other.srmAddress != null)
                return false;
        }
        else if (!srmAddress.equals(other.srmAddress))
            return false;
        if (srmPort != other.srmPort)
            return false;
        if (srmStatus != other.srmStatus)
            return false;
        if (srmid != other.srmid)
            return false;
        return true;
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }

    public int getSrmid()
    {
        return srmid;
    }

    public void setSrmid(int srmid)
    {
        this.srmid = srmid;
    }

    public String getSrmAddress()
    {
        return srmAddress;
    }

    public void setSrmAddress(String srmAddress)
    {
        this.srmAddress = srmAddress;
    }

    public int getSrmPort()
    {
        return srmPort;
    }

    public void setSrmPort(int srmPort)
    {
        this.srmPort = srmPort;
    }

    public int getSrmStatus()
    {
        return srmStatus;
    }

    public void setSrmStatus(int srmStatus)
    {
        this.srmStatus = srmStatus;
    }

    /**
     * 根据sql从结果集中生成SrmsInfo属性
     */
    public static SrmsInfo createSrmsInfoByResultSet(ResultSet rs) throws SQLException 
    {
        // Reads the row the cursor is on without moving it, so the caller must already have called
        // next. An SQL NULL becomes 0 for the int columns and null for the address, and an
        // SQLException, such as from a missing column, goes to the caller.
        SrmsInfo srms = new SrmsInfo();
        srms.setSrmid(rs.getInt("srmid"));
        srms.setSrmAddress(rs.getString("address"));
        
        srms.setSrmPort(rs.getInt("srmport"));
        srms.setSrmStatus(rs.getInt("srmstatus"));
        return srms;
    }
}
