/*
 * Static helpers for the request filters: a cache-expiry test on time strings, access recording
 * when data gathering is enabled, and a test of whether a request URI falls under an excluded
 * path, page or file extension.
 */
package com.huawei.iptvmw.epg.filter.help;

import com.huawei.iptvmw.epg.bean.datagather.AccessRecord;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public final class FilterUtil {

	/**
	 * 判断是否有缓存过期
	 * @param time
	 * @return
	 */
	public static boolean isExpiredTime(String time) {
		boolean result = false;
		if(EPGUtil.isBlankOrNilStr(time)){
			result = true;
		}
		
		try {
			// There is no early return after the blank check, so a null time makes compareTo throw
			// NullPointerException, which the catch turns into true. A time sorting before
			// DateHelper.getCachedTime(60000L) counts as expired.
			if(time.compareTo(DateHelper.getCachedTime(60000L)) < 0){
				result = true;
			}
		} catch (Exception e) {
			result = true;
		}
		return result;
	}
	/**
	 * 
	 *  功能描述: 数据采集，开启时记录本次访问
	 *
	 * @param request
	 */
	public static void accessRecord(HttpServletRequest request) {
		EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
		// Recording happens only when the flag equals exactly 1.
		if(1 == epgParam.getDataGatherEnable())
		{
			new AccessRecord(request).listenClient();		
		}
	}
	
	/**
	 * 请求是否在不过滤URL列表中
	 *
	 * @param uri
	 * @param notFilterUrl
	 * @return
	 */
	public static boolean isRequestInExcludeUrl(String uri, Set<String> notFilterUrl) {
		int lastIndexOfBias = uri.lastIndexOf("/");
		int lastIndexOfDot = uri.lastIndexOf(".");
		
		String urlEndName = getUrlEndName(uri);
		
		/**
		 *格式：http://各地区域代码:端口/epg/appinf/getModelInfo.html，获取/epg/appinf字段;判断取出的字段是否存在不过滤的URL中；
		 *格式：http://各地区域代码:端口/epg/appinf，获取/epg/ 字段;判断取出的字段是否存在不过滤的URL中；
		 *格式：http://各地区域代码:端口/epg/image/images/e301_0208b.gif,判断后缀是否存在不过滤的URL中。
		 */
		return notFilterUrl.contains(uri.substring(0, lastIndexOfBias))
				|| notFilterUrl.contains(uri.substring(lastIndexOfBias))
				|| (lastIndexOfDot > 0 && notFilterUrl.contains(urlEndName));
	}

	private static String getUrlEndName(String uri) {
		String urlEndName = "";
		int lastIndexOfDot = uri.lastIndexOf(".");
		if (lastIndexOfDot > 0) {
			urlEndName = uri.substring(lastIndexOfDot);
			// Only the extension is lowercased, so extension entries in the exclude set must be
			// lowercase, while path entries must match case exactly.
			urlEndName = urlEndName.toLowerCase(Locale.getDefault());
		}
		return urlEndName;
	}

}
