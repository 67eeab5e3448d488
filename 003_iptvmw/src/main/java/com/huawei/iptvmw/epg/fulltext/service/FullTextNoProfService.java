/*
 * Full-text search with no user profile. Next-page and keyword searches both go to the
 * EpgFullTextNxtPageSearch singleton with a null profile, and hot keywords come from the same
 * singleton. Previous-page search always returns null.
 */
package com.huawei.iptvmw.epg.fulltext.service;

import com.huawei.iptvmw.epg.fulltext.FullSearchResult;
import com.huawei.iptvmw.epg.fulltext.FullTextSearch;
import com.huawei.iptvmw.epg.fulltext.adpater.EpgFullTextNxtPageSearch;

import java.util.Map;

public class FullTextNoProfService implements FullTextSearch{
	/**
	 * 
	 * 接口实现
	 */
	public FullSearchResult prePagesearch(String searchStr, int endPoint,
			int length) {
		return null;
	}

	/**
	 * 
	 * 接口实现
	 */
	public FullSearchResult nextPagesearch(String searchStr, int start,
			int length) {
		return EpgFullTextNxtPageSearch.getInstance().search(null, searchStr, start, length);		
	}

	/**
	 * 
	 * 实现fullTextSearch接口
	 */
	public String getHotKeywords(int counts) {
		return EpgFullTextNxtPageSearch.getInstance().getHotKeywords(counts);		
	}

	public FullSearchResult nextPagesearch(String searchStr, String keyword,Map queryParm) {
		// The query map must hold Integer values under "start-index" and "max-results". A missing
		// key makes the unboxing throw NullPointerException.
		int startIndex = (Integer) queryParm.get("start-index");
		int maxResults = (Integer)queryParm.get("max-results");
		String orderType = (String)queryParm.get("order_type");
		// start-index is 1-based and the adapter takes a 0-based start, so a start-index of 1
		// becomes 0.
		return EpgFullTextNxtPageSearch.getInstance().search(null, searchStr,startIndex-1,maxResults,keyword,orderType);
	}

	
}
