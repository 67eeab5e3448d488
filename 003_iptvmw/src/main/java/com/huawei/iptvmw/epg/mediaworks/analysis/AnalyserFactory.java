/*
 * Picks an Analyser implementation from a content-provider name, compared case-insensitively
 * against five fixed names; each call returns a new instance.
 */
package com.huawei.iptvmw.epg.mediaworks.analysis;

import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

public class AnalyserFactory 
{
	public static Analyser create(String cpName)
	{
		// A null or blank name and an unrecognised name both log an error and return null, so
		// callers must check the result before use.
		if (StringUtil.isNullEmpty(cpName))
		{
			EPGSysLogger.error(-1, "AnalyserFactory.create :cpName is null");
			return null;
		}
		
		if ("tencent".equalsIgnoreCase(cpName))
		{
			return new TencentAnalyser();
		}
		else if("letv".equalsIgnoreCase(cpName))
		{
			return new LetvAnalyser();
		}
		else if ("iqiyi".equalsIgnoreCase(cpName))
		{
			return new QiyiAnalyser();
		}
		else if ("sohu".equalsIgnoreCase(cpName))
		{
			return new SohuAnalyser();
		}
		else if ("youku".equalsIgnoreCase(cpName))
		{
			return new YoukuAnalyser();
		}
		
		EPGSysLogger.error(-1, "AnalyserFactory.create :no analyser accord cpName ");
		return null;
	}
}
