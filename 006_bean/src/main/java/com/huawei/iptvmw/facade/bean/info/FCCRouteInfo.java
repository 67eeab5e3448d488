/*
 * Holds one FCC route record: a numeric route ID, a configuration type and three address strings
 * for the start and end of a terminal range and for a server. It is an Entity keyed by the route
 * ID written as decimal text. equals and hashCode both use all five fields through the
 * commons-lang builders, so equal records always hash alike.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FCCRouteInfo implements Entity
{
    private static final long serialVersionUID = 1L;
	
    private int fccRouteID;
    
    private int fccConfigurationType;
    
    private String fccRouteTerminalBeginIP;
    
    private String fccRouteTerminalEndIP;
    
    private String fccRouteServerIP;
    
	@Override
	public String getEntityId()
	{
		// Converts the int key to text, so route 7 yields "7", and a record whose ID was never set
		// yields "0".
		return String.valueOf(fccRouteID);
	}

	@Override
	public boolean equals(Object objFCCRouteInfo)
	{
		if(objFCCRouteInfo == null)
		{
			return false;
		}
		if(objFCCRouteInfo == this)
		{
			return true;
		}
		// An exact class match is required, so an instance of a subclass never equals an instance
		// of this class.
		if(objFCCRouteInfo.getClass() != this.getClass())
		{
			return false;
		}
		FCCRouteInfo rhs = (FCCRouteInfo)objFCCRouteInfo;
		return new EqualsBuilder().
			append(fccRouteID, rhs.fccRouteID).
			append(fccConfigurationType, rhs.fccConfigurationType).
			append(fccRouteTerminalBeginIP, rhs.fccRouteTerminalBeginIP).
			append(fccRouteTerminalEndIP, rhs.fccRouteTerminalEndIP).
			append(fccRouteServerIP, rhs.fccRouteServerIP).	
			isEquals();
	}

	@Override
	public int hashCode()
	{
		// Fields are appended in a different order than in equals, which changes only the hash
		// value; the set of fields is the same, so equal records still hash alike.
		return new HashCodeBuilder().
			append(fccRouteTerminalBeginIP).
			append(fccRouteTerminalEndIP).
			append(fccRouteServerIP).
			append(fccConfigurationType).
			append(fccRouteID).
			toHashCode();	
	}

	@Override
	public String toString()
	{
		return StringUtil.toString(this);
	}

	public int getFccConfigurationType()
	{
		return fccConfigurationType;
	}

	public void setFccConfigurationType(int fccConfigurationType)
	{
		this.fccConfigurationType = fccConfigurationType;
	}

	public String getFccRouteTerminalBeginIP()
	{
		return fccRouteTerminalBeginIP;
	}

	public void setFccRouteTerminalBeginIP(String fccRouteTerminalBeginIP)
	{
		this.fccRouteTerminalBeginIP = fccRouteTerminalBeginIP;
	}

	public String getFccRouteTerminalEndIP()
	{
		return fccRouteTerminalEndIP;
	}

	public void setFccRouteTerminalEndIP(String fccRouteTerminalEndIP)
	{
		this.fccRouteTerminalEndIP = fccRouteTerminalEndIP;
	}

	public String getFccRouteServerIP()
	{
		return fccRouteServerIP;
	}

	public void setFccRouteServerIP(String fccRouteServerIP)
	{
		this.fccRouteServerIP = fccRouteServerIP;
	}

	public int getFccRouteID()
	{
		return fccRouteID;
	}

	public void setFccRouteID(int fccRouteID)
	{
		this.fccRouteID = fccRouteID;
	}
}
