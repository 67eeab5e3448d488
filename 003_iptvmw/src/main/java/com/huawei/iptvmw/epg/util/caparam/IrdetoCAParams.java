/*
 * Holds six Irdeto CA settings as static strings copied from a map under fixed keys. refresh
 * stores the given map in this class's own static field, which hides the parent's field and leaves
 * the parent map unchanged. It then calls setCAParams, which copies each value in turn. The
 * getters return the last copied values, which are "" until the first refresh.
 */
package com.huawei.iptvmw.epg.util.caparam;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Map;

/**
 * @功能描述: Irdeto CA参数
 */
public class IrdetoCAParams extends CAParams
{

	private static String ecmIP = "";

	private static String ecmPort = "";

	private static String emmIP = "";

	private static String emmPort = "";

	private static String pisysIP = "";

	private static String pisysPort = "";
	
	/**
	 * This takes whatever map the parent holds when this class is initialized. A later
	 * CAParams.refresh does not update this field.
	 */
	private static Map caParamMap = getCAParams();

	private static void setECMIP()
	{
		String sTemp = "";
		// An empty map or a missing key yields "". A null map makes isEmpty throw
		// NullPointerException. A non-String value makes the cast throw ClassCastException.
		if (!caParamMap.isEmpty())
		{
			Object obj = caParamMap.get("ecmIP");
			if (obj != null)
			{
				sTemp = (String) obj;
			}
		}
		ecmIP = sTemp;
	}

	public static String getECMIP()
	{
		return ecmIP;
	}

	private static void setECMPort()
	{
		String sTemp = "";
		if (!caParamMap.isEmpty())
		{
			Object obj = caParamMap.get("ecmPort");
			if (obj != null)
			{
				sTemp = (String) obj;
			}
		}
		ecmPort = sTemp;
	}

	public static String getECMPort()
	{
		return ecmPort;
	}

	private static void setEMMIP()
	{
		String sTemp = "";
		if (!caParamMap.isEmpty())
		{
			Object obj = caParamMap.get("emmIP");
			if (obj != null)
			{
				sTemp = (String) obj;
			}
		}
		emmIP = sTemp;
	}

	public static String getEMMIP()
	{
		return emmIP;
	}

	private static void setEMMPort()
	{
		String sTemp = "";
		if (!caParamMap.isEmpty())
		{
			Object obj = caParamMap.get("emmPort");
			if (obj != null)
			{
				sTemp = (String) obj;
			}
		}
		emmPort = sTemp;
	}

	public static String getEMMPort()
	{
		return emmPort;
	}

	private static void setPISYSIP()
	{
		String sTemp = "";
		if (!caParamMap.isEmpty())
		{
			Object obj = caParamMap.get("pisysIP");
			if (obj != null)
			{
				sTemp = (String) obj;
			}
		}
		pisysIP = sTemp;
	}

	public static String getPISYSIP()
	{
		return pisysIP;
	}

	private static void setPISYSPort()
	{
		String sTemp = "";
		if (!caParamMap.isEmpty())
		{
			Object obj = caParamMap.get("pisysPort");
			if (obj != null)
			{
				sTemp = (String) obj;
			}
		}
		pisysPort = sTemp;
	}

	public static String getPISYSPort()
	{
		return pisysPort;
	}
	
	protected static void setCAParams()
	{
		setECMIP();
		setECMPort();
		setEMMIP();
		setEMMPort();
		setPISYSIP();
		setPISYSPort();
	}
	
	public static void refresh(Map tempMap)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func [refresh]");
		}
		
		// The map must be replaced before setCAParams runs, or the setters would copy from the old
		// map.
		caParamMap = tempMap;
		
		// All six values are copied on each refresh. Keys absent from the new map reset their
		// values to "".
		setCAParams();
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit Func [refresh]");
		}
	}
	
	@Override
	public String toString()
	{
		// This is an instance method, but it prints the shared static values.
		StringBuffer sb = new StringBuffer();
		
		sb.append("\nIdretoCAParams = ");
		sb.append("\nECMIP = ");
		sb.append(ecmIP);
		sb.append("\nECMPort = ");
		sb.append(ecmPort);
		sb.append("\nEMMIP = ");
		sb.append(emmIP);
		sb.append("\nEMMPort = ");
		sb.append(emmPort);
		sb.append("\nPISYSIP = ");
		sb.append(pisysIP);
		sb.append("\nPISYSPort = ");
		sb.append(pisysPort);
		
		return sb.toString();
	}
}
