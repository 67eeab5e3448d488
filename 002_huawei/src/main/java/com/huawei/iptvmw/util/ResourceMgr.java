/*
 * Loads the same message bundle base name for the Chinese and English locales when the class
 * initializes, and serves formatted text from either one. Each lookup method resolves errKey to a
 * pattern, replaces the first argument with its own localized text when that argument is itself a
 * key, and fills the pattern with MessageFormat. A missing errKey comes back unchanged.
 */
package com.huawei.iptvmw.util;

import com.huawei.iptvmw.logger.AppLogger;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 国际化资源文件管理
 */
public class ResourceMgr
{
	
	/**
	 * Keys for the message bundle; if a value has no entry there, the lookup methods return the
	 * value itself.
	 */
	public static final String CHAR_NUM_FILTER = "CharNumFilterStringParameter";
	public static final String DATA_BASE = "DataBaseParameter";
	// 日期时间
	public static final String DATETIME_COMPARE = "DatetimeCompare";
	public static final String DATETIME = "DatetimeParameter";
	public static final String FILTER_STRING = "FilterStringParameter";
	public static final String INT_PARAMETER = "IntParameter";
	public static final String INT_STRING = "IntStringParameter";
	public static final String SHORT_PARAMETER = "ShortParameter";
	public static final String SHORT_STRING = "ShortStringParameter";
	public static final String SPECIAL_CHAR_STRING = "SpecialCharStringParameter";
	public static final String CHAR_NUM_TOKEN_FILTER = "CharNumTokenFilterStringParameter";
	public static final String CHAR_NUM_SPE_INCLUDE_FILTER = "CharNumSpeIncludeFilterStringParaneter";
	public static final String STRING_PARAMETER = "StringParameter";
	public static final String ARRAY_PARAMETER = "ValueOptions";
	public static final String VOD_FTP_PARAMETER = "VodFtpPath";
	public static final String NULL_PARAMETER = "NullParameter";
	public static final String MONEY_PARAMETER = "MoneyParameter";
	public static final String VOD_PRODUCTION_DATE = "VodProductionDate";
	
	/**
	 * Assigned in the static block, which runs before either lookup method can be called.
	 */
	private static ResourceBundle zhResource = null;
	private static ResourceBundle enResource = null;
	
	static {
		zhResource = ResourceBundle.getBundle("com.huawei.iptvmw.util.resource.message",
				Locale.CHINESE);
		enResource = ResourceBundle.getBundle("com.huawei.iptvmw.util.resource.message",
				Locale.ENGLISH);
	}
	
	/**
	 * 取中文资源
	 */
	public static synchronized String getZhMessage(String errKey, Object[] obj)
	{
		if (null == zhResource) {
			return errKey;
		}
		String strTemp = null;
		try {
			// Example: if errKey maps to "{0} must be an integer" and obj is {"age"}, with age
			// mapped to "Age", then obj[0] becomes "Age" and the result is "Age must be an
			// integer". Without an age entry the raw "age" is used. The caller's array is written
			// in place.
			strTemp = zhResource.getString(errKey);
			try {
				// A null or empty obj, or a non-String obj[0], ends up in the inner catch and is
				// only logged.
				obj[0] = zhResource.getString((String) obj[0]);
			} catch (Exception ex) {
				AppLogger.debug(-1, " Get resource failure");
			}
			strTemp = MessageFormat.format(strTemp, obj);
		} catch (MissingResourceException ex) {
			strTemp = errKey;
		}
		return strTemp;
	}
	
	/**
	 * 取英文资源
	 */
	public static synchronized String getEnMessage(String errKey, Object[] obj)
	{
		if (null == enResource) {
			return errKey;
		}
		String strTemp = null;
		try {
			strTemp = enResource.getString(errKey);
			try {
				obj[0] = enResource.getString((String) obj[0]);
			} catch (Exception ex) {
				AppLogger.debug(-1, " Get resource failure");
			}
			strTemp = MessageFormat.format(strTemp, obj);
		} catch (MissingResourceException ex) {
			strTemp = errKey;
		}
		return strTemp;
	}
}
