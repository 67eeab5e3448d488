/*
 * Declares one check of whether a content item of a given type counts as multi-screen content,
 * plus a factory that binds it to the caller's request.
 */
package com.huawei.iptvmw.epg.multiscreen;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.service.ContentService;

import javax.servlet.http.HttpServletRequest;

public interface ContentOperator {

	public static class Factory {
		public static ContentOperator create(HttpServletRequest request) {
			return new ContentService(new UserProfile(request));
		}
	}
	
	public boolean isMultiScreenContent(String type, String contentId);
	
}
