/*
 * Full-text search bound to one user profile. Next-page searches go to the
 * EpgFullTextNxtPageSearch singleton and previous-page searches go to EpgFullTextPrePageSearch,
 * each passing the profile given to the constructor. The keyword search with a query map and
 * getHotKeywords are not supported and return null.
 */
package com.huawei.iptvmw.epg.fulltext.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.fulltext.FullSearchResult;
import com.huawei.iptvmw.epg.fulltext.FullTextSearch;
import com.huawei.iptvmw.epg.fulltext.adpater.EpgFullTextNxtPageSearch;
import com.huawei.iptvmw.epg.fulltext.adpater.EpgFullTextPrePageSearch;

import java.util.Map;

/**
 * <p>
 * 全文检索业务逻辑处理类
 * </p>
 * 
 */
public class FullTextService implements FullTextSearch {
	/**
	 * 用户Profile
	 */
	private UserProfile userProfile;

	public FullTextService(UserProfile aUser) {
		this.userProfile = aUser;
	}
	
	/**
	 * 实现fullTextSearch接口
	 */
	public FullSearchResult nextPagesearch(String searchStr, int start, int length) {
		return EpgFullTextNxtPageSearch.getInstance().search(this.userProfile,
				searchStr, start, length);
	}

	/**
	 * 实现fullTextSearch接口
	 */
	public FullSearchResult prePagesearch(String searchStr, int endPoint,
			int length) {
		// endPoint marks where the wanted page ends, so the adapter collects up to length results
		// before that point.
		return EpgFullTextPrePageSearch.getInstance().search(userProfile,
				searchStr, endPoint, length);
	}

	/** 
	 * 未支持，始终返回null
	 */
	public FullSearchResult nextPagesearch(String searchStr, String keyword, Map queryParm) {
		return null;
	}

	/**
	 * Unlike the no-profile service, hot keywords are not available here, so callers must handle a
	 * null return.
	 */
	public String getHotKeywords(int counts) {
		return null;
	}

}
