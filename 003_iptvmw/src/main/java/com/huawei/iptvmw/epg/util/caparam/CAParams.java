/*
 * Keeps one static CA parameter map that refresh replaces wholesale. getCAParams returns it cast
 * to HashMap. setCAParams is an empty hook, and static methods are hidden rather than overridden
 * by subclasses.
 */
package com.huawei.iptvmw.epg.util.caparam;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * @功能描述: 1、CA参数。
 * 2、如果扩展此父类时，需要覆写静态方法setCAParams()进行子类CA参数配置。
 * 3、刷新时直接调用现有静态方法refresh()。
 */
public abstract class CAParams
{
	private static Map caParamMap = null;
	
	public static void refresh(Map tempMap)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func [refresh]");
		}
		
		caParamMap = tempMap;
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit Func [refresh]");
		}
	}
	
	public static HashMap getCAParams()
	{
		// Returns null before the first refresh. If the stored map is not a HashMap, the cast
		// throws ClassCastException.
		return (HashMap) caParamMap;
	}
	
	protected static void setCAParams()
	{
		
	}
}
