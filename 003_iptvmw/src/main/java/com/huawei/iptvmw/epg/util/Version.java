/*
 * Holds one eagerly built instance that reads the "Version" config entry once. The full entry is
 * kept as the EPG version. The first VxxxRxxxCxxBxxx match in it is kept as the ACS version, with
 * a fixed default when nothing matches. The constructor overwrites the field initializers.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.logger.PMSSysLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 产品版本号解析工具.
 */
public final class Version
{
	
	/**
	 * Applied to the field's example "IPTV MEM V100R003C03B300", find() yields "V100R003C03B300".
	 */
	static Pattern pattern = Pattern.compile("V\\d{3}R\\d{3}C\\d{2}B\\d{3}");
	
	/**
	 * This is declared after pattern, so pattern is already set when the constructor calls
	 * getVersionForBss during static initialization.
	 */
	private static Version versionField = new Version();
	
	private String versionForAcs = "V100R003C03B300";
	
	private String versionForEPG = "IPTV MEM V100R003C03B300";// 版本号
	
	private Version()
	{
		versionForAcs = getVersionForBss(EPGConfig.getInstance()
				.getConfig("Version"));
		versionForEPG = EPGConfig.getInstance().getConfig("Version");
	}
	
	public static Version getInstance()
	{
		return versionField;
	}
	
	public String getVersionForAcs()
	{
		return this.versionForAcs;
	}
	
	public String getVersionForEPG()
	{
		return this.versionForEPG;
	}
	
	/**
	 * Bss鉴权要的字符串
	 */
	private String getVersionForBss(String version)
	{
		Matcher matcher = pattern.matcher(version);
		// find() takes the first match anywhere in the text, not the whole string.
		if (matcher.find())
		{
			return matcher.group();
		}
		else
		{
			if (EPGSysLogger.isDebug())
			{
				PMSSysLogger.debug(-1, "use default version.");
			}
			return "V100R003C03B300";
		}
	}
}
