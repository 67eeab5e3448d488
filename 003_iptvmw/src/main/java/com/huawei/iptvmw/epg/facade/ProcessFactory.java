/*
 * Picks the Process subclass for a request from an EPG type string. Before choosing, it records
 * the type on the request's UserProfile and refreshes the stored set-top box IP. The one-argument
 * overload reads the recorded type back and defaults to HWCTC, so once a type is set, later calls
 * on the same request keep using it.
 */
package com.huawei.iptvmw.epg.facade;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.hwctc.ProcessHwctc;
import com.huawei.iptvmw.epg.facade.service.original.ProcessOriginal;
import com.huawei.iptvmw.epg.facade.service.sh.ProcessSH;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * 业务流程实例的工厂类<br>
 */
public final class ProcessFactory
{
	private static final String TYPE_HWCTC = "HWCTC";

	private static final String TYPE_SHANGHAI = "SHANGHAI";

	private ProcessFactory()
	{
	}

	/**
	 * 创建业务流程实例
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param type
	 *            EPG类型，包括HWCTC,SHANGHAI,ORIGINAL
	 * @return Process业务流程实例
	 */
	public static Process getProcessInstance(HttpServletRequest request, String type)
	{

		// A null or empty type gives a null Process instead of a default, so callers of this
		// overload must check the result.
		if (StringUtil.isNullString(type))
		{
			return null;
		}

		UserProfile userInfo = new UserProfile(request);
		// Stored here so the one-argument overload can read it back through a fresh UserProfile.
		userInfo.setProcessType(type);
		refreshStbIp(request); // 获取真实的机顶盒IP

		// Matching trims and ignores case, so " shanghai " selects ProcessSH; any other non-empty
		// value falls through to ProcessOriginal.
		if (type.trim().equalsIgnoreCase(TYPE_HWCTC))
		{
			return new ProcessHwctc(request);
		}

		if (type.trim().equalsIgnoreCase(TYPE_SHANGHAI))
		{
			return new ProcessSH(request);
		}

		return new ProcessOriginal(request);
	}

	/**
	 * 创建业务流程实例
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @return Process业务流程实例
	 */
	public static Process getProcessInstance(HttpServletRequest request)
	{
		UserProfile userInfo = new UserProfile(request);
		String type = userInfo.getProcessType();

		if (StringUtil.isNullString(type))
		{
			// With no recorded type, the HWCTC flow is used, so this overload never returns null
			// from the type check.
			type = TYPE_HWCTC;
		}

		return getProcessInstance(request, type);
	}

	private static void refreshStbIp(HttpServletRequest request)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func [refreshStbIP]");
		}

		UserProfile userInfo = new UserProfile(request);
		String userIP = userInfo.getStbIp();
		String realIP = EPGUtil.getSTBIP(request);

		// The profile is updated only when an IP was resolved and it differs from the stored one;
		// a null result keeps the old value.
		if (realIP != null && !realIP.equals(userIP))
		{
			userInfo.setStbIp(realIP);
		}

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit Func [refreshStbIP]");
		}
	}
}
