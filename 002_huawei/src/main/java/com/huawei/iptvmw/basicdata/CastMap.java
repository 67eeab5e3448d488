/*
 * Serializable pair of a cast ID and an int role type, with a reflective toString.
 */
package com.huawei.iptvmw.basicdata;

import com.huawei.iptvmw.logger.AdpSysLogger;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

public class CastMap
	implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	private String				castId;
	private int					roleType;

	public CastMap()
	{
	}

	public String getCastId()
	{
		return castId;
	}

	public void setCastId(String castId)
	{
		this.castId = castId;
	}

	public int getRoleType()
	{
		return roleType;
	}

	public void setRoleType(int roleType)
	{
		this.roleType = roleType;
	}

	/**
	 * Lists each public field of the runtime class as name=value followed by a comma. Array fields
	 * are expanded element by element, and a null array prints "null". If reading a field throws,
	 * for example on a null array element, a warning is logged and the rest of that field is
	 * skipped.
	 */
	public String toString()
	{
		StringBuffer sBuf = new StringBuffer();
		Field f[] = this.getClass().getFields();
		for (int i = 0; i < f.length; i++)
		{
			sBuf.append(f[i].getName()).append("=");
			try
			{
				if (f[i].getType().isArray())
				{
					Object obj = f[i].get(this);
					if (obj == null)
					{
						sBuf.append("null").append(',');
					}
					else
					{
						int length = Array.getLength(obj);
						for (int j = 0; j < length; j++)
						{
							sBuf.append(Array.get(obj, j).toString()).append(',');
						}
					}
				}
				else
				{
					sBuf.append(f[i].get(this)).append(',');
				}
			}
			catch (Exception e)
			{
				AdpSysLogger.warn("Failed to get value of " + f[i].getName());
			}
		}

		return sBuf.toString();
	}
}
