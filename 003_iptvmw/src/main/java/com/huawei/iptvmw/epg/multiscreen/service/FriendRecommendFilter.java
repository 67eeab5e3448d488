/*
 * Builds a predicate over FriendRecommend records from an optional friend ID and content ID. With
 * both given, both must match; with one given, only that one must match; with neither given, every
 * record is accepted. The case is chosen once at creation, so accept only compares the record's
 * fields with equals, and records must carry non-null values in the fields being matched.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.epg.multiscreen.bean.FriendRecommend;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

public interface FriendRecommendFilter {
	public boolean accept(FriendRecommend fr);

	public static class Factory {
		public static FriendRecommendFilter create(
				final String frienduiuid, final String contentId) {
			// Emptiness is judged by StringUtil.isNullString, and the captured values are final so
			// the anonymous filters can use them.
			if (!StringUtil.isNullString(frienduiuid)
					&& !StringUtil.isNullString(contentId)) {
				if (EPGSysLogger.isDebug())
					EPGSysLogger.debug("use filter1");
				return new FriendRecommendFilter() {
					@Override
					public boolean accept(FriendRecommend fr) {
						// Example: the filter for ("1001", "C1") accepts a record with friend
						// "1001" and content "C1", but rejects one with content "C2".
						if (fr.getContentId().equals(contentId)
								&& fr.getFrienduiuid().equals(frienduiuid)) {
							return true;
						}
						return false;
					}
				};
			} else if (!StringUtil.isNullString(frienduiuid)) {
				if (EPGSysLogger.isDebug())
					EPGSysLogger.debug("use filter2");
				return new FriendRecommendFilter() {
					@Override
					public boolean accept(FriendRecommend fr) {
						if (fr.getFrienduiuid().equals(frienduiuid)) {
							return true;
						}
						return false;
					}
				};
			} else if (!StringUtil.isNullString(contentId)) {
				if (EPGSysLogger.isDebug())
					EPGSysLogger.debug("use filter3");
				return new FriendRecommendFilter() {
					@Override
					public boolean accept(FriendRecommend fr) {
						if (fr.getContentId().equals(contentId)) {
							return true;
						}
						return false;
					}
				};
			} else {
				// With no criteria given, this filter accepts every record without reading it.
				return new FriendRecommendFilter() {
					@Override
					public boolean accept(FriendRecommend fr) {
						return true;
					}
				};
			}
		}
	}
}
