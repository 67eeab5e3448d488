package com.huawei.iptvmw.epg.interepg.bean;

import java.util.HashMap;

/**
 * Shared contract of these services. excute returns a Feed, a JSON object or an integer status
 * such as 400.
 */
public interface MutualExcute
{
	/**
	 * method for execute
	 * 
	 * @param id
	 * @param method
	 * @param queryMap
	 * @param url
	 * @return
	 */
	public Object excute(String id, String method, HashMap queryMap, String url);

	/**
	 * Check if the interface needs to judge oauth_token
	 * 
	 * @return
	 */
	public boolean isNeedCheckToken();
}
