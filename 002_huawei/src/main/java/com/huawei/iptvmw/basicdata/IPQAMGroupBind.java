/*
 * Serializable pairing of a group ID with an int priority.
 */
package com.huawei.iptvmw.basicdata;

import java.io.Serializable;

public class IPQAMGroupBind
	implements Serializable
{
	private static final long	serialVersionUID	= 6956442467965892797L;
	
	/**
	 * Until the setters run, groupID is null and priority is -1.
	 */
	private String		groupID	 = null;
	private int			priority = -1;

	public String getGroupID()
	{
		return groupID;
	}

	public void setGroupID(String groupID)
	{
		this.groupID = groupID;
	}

	public int getPriority()
	{
		return priority;
	}

	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	/**
	 * Overridden from Object class.
	 * 
	 * @return a string representation of the object.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[IPQAMGroupBind:groupID=");
		sb.append(this.groupID);
		sb.append(",priority=");
		sb.append(this.priority);
		sb.append(']');

		return sb.toString();
	}
}
