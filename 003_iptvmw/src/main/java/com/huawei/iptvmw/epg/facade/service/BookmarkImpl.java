/*
 * Bookmark operations (add, delete, clear, list, query, and series "sitcom" bookmarks) for one
 * user profile built from a servlet request or session. Each interface method first checks whether
 * the user is an ITV account. If so, it forwards the call to an ItvService built from the
 * profile's request. Otherwise it calls a matching "OneScreen" method, which works against the
 * profile's cached bookmark list and the shared help and util singletons. On the help path, the
 * cached list is changed only after the backend call reports success. The deprecated methods at
 * the end reshape getList results into older formats.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.bean.ItvService;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.Bookmark;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.SitcomBookmarkItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.iptvmw.util.ToStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;

public class BookmarkImpl implements Bookmark {

	/**
	 * Per-user state read and written by every method: the cached bookmark list, the sitcom
	 * bookmark map and list, data biz domains, and the request used to build ItvService.
	 */
	private UserProfile userInfo;

	/**
	 * Shared singleton that does the backend bookmark work: counting, matching, deleting,
	 * clearing, listing, and the limit.
	 */
	private BookmarkImplHelp help = null;

	/**
	 * Shared singleton used instead of help when EPGControlParam reports the sep refuse state or
	 * memory status 1.
	 */
	private BookmarkImplUtil util = null;

	/**
	 * Both constructors fetch the same singletons; only the source of the profile differs.
	 */
	public BookmarkImpl(HttpServletRequest request) {
		userInfo = new UserProfile(request);
		help = BookmarkImplHelp.getInstance();
		util = BookmarkImplUtil.getInstance();
	}

	public BookmarkImpl(HttpSession session) {
		userInfo = new UserProfile(session);
		help = BookmarkImplHelp.getInstance();
		util = BookmarkImplUtil.getInstance();
	}

	/*********************************** 添加书签 ******************************/

	/**
	 * 1.1 同一设备，添加一个书签
	 */
	public boolean addItemOneScreen(String contentId, String beginTime,
			String endTime, String supVodId) {

		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter func addItemOneScreen").append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("contentId = ").append(contentId).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("beginTime = ").append(beginTime).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("endTime = ").append(endTime).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("supVodId = ").append(supVodId).append(
					EPGConstants.LINE_SEPARATOR);
			// 打印入口参数
			EPGSysLogger.debug(sb.toString());
		}

		// Stays false, and is returned as is, when createBookmark yields no item.
		boolean b = false;
		BookmarkItem item = BookmarkCommon.getInstance().createBookmark(
				contentId, beginTime, endTime, supVodId, userInfo);
		if (null == item) {
			return b;
		}

		// In the sep refuse state, deduplication and the limit check are skipped entirely, and
		// util.addItems gets a one-element array.
		if (EPGControlParam.isSepRefuseState(userInfo)) {
			return util.addItems(new BookmarkItem[] { item }, userInfo);
		}

		// The profile's cached list is mutated in place below, so the cache and the backend stay
		// aligned.
		List<BookmarkItem> bookmarkList = userInfo.getBookmark();

		// Counted before deduplication, so an existing copy of this content is still included
		// here.
		int number = help.getCurrentNumber(userInfo);
		List<BookmarkItem> delList = null;
		// 若该内容已经加入用户的bookmark队列中，则执行覆盖原书签的操作。
		BookmarkItem removeItem = help.getRemoveItem(item, userInfo);
		if (null != removeItem) {
			delList = new ArrayList<BookmarkItem>();
			delList.add(removeItem);
		}

		// delList holds at most one item on this path.
		if (!CollectionUtils.isEmpty(delList)) {
			b = help.deleteItems(delList, userInfo);

			// If the backend delete fails, the method returns without adding, and the cache is
			// left unchanged.
			if (!b) {
				return b;
			}

			// Removing the old item from the cache and the count stops it from blocking the
			// re-add. Example: limit 10, count 10, content already bookmarked, so the count
			// becomes 9 and doAddOneItem runs instead of auto-overwrite.
			bookmarkList.removeAll(delList);
			number -= delList.size();
		}

		// Below the limit a plain add runs; at or above it, an existing bookmark is overwritten
		// via dealAutoOverWriteBookMark.
		if (number < getLimit()) {
			b = BookmarkCommon.getInstance().doAddOneItem(item, bookmarkList,
					userInfo);
		} else {
			// 支持自动覆盖
			b = BookmarkCommon.getInstance().dealAutoOverWriteBookMark(
					bookmarkList, item, userInfo, 0);
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func addItemOneScreen " + b);
		}

		return b;
	}

	// 如果是itv类型的用户，则直接调用itvservice执行书签增加操作
	@Override
	public boolean addItem(String contentId, String beginTime, String endTime,
			String supVodId) {

		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter func addItem").append(EPGConstants.LINE_SEPARATOR);
			sb.append("contentId = ").append(contentId).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("beginTime = ").append(beginTime).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("endTime = ").append(endTime).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("supVodId = ").append(supVodId).append(
					EPGConstants.LINE_SEPARATOR);
			// 打印入口参数
			EPGSysLogger.debug(sb.toString());
		}

		boolean b = false;

		// ITV accounts bypass the local cache completely; the parameters go to ItvService under
		// upper-case keys.
		if (userInfo.isItvAccount()) {

			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("This user is itvAccount,change to itvService's bookmark operation.");
			}

			ItvService itv = new ItvService(userInfo.getRequest());

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("CONTENTID", contentId);
			map.put("BEGINTIME", beginTime);
			map.put("ENDTIME", endTime);
			map.put("SUPERVODID", supVodId);

			// 增加书签
			b = itv.addBookmark(map);

			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit Func[addItem],result=" + b);
			}

			return b;
		}
		// Non-ITV users go through the cache-aware add, with the same parameters.
		b = addItemOneScreen(contentId, beginTime, endTime, supVodId);

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func addItem " + b);
		}

		return b;
	}

	// 1.2清用户在同一设备上的书签
	public boolean clearAllOneScreen() {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func clearAllOneScreen BookMark");
		}

		boolean b = false;

		// With an empty cache, the method returns false without any backend call.
		List<BookmarkItem> bookmarkList = userInfo.getBookmark();
		if (!CollectionUtils.isEmpty(bookmarkList)) {

			// In memory status 1, util handles the clear, and this method does not reset the
			// profile's cache itself.
			if (EPGControlParam.getMemStatus() == 1) {
				return util.clearAll(userInfo);
			}

			b = help.clearAll(userInfo);

			// The cache is cleared only after the backend clear succeeds; nulling bookmarkList
			// affects only the local variable.
			if (b) {
				bookmarkList = null;
				userInfo.clearBookmark();
			}
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func clearAllOneScreen BookMark" + b);
		}

		return b;
	}

	// 清除用户的所有书签
	@Override
	public boolean clearAll() {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func clearAll BookMark");
		}

		boolean b = false;

		// ITV accounts clear through ItvService, and the local cache is not touched.
		if (userInfo.isItvAccount()) {

			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("This user is itvAccount,change to itvService's bookmark operation.");
			}

			ItvService itv = new ItvService(userInfo.getRequest());
			b = itv.clearAllBookmarks();

			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit Func[clearAll],result=" + b);
			}

			return b;
		}

		// Other users use the cache-aware clear, which returns false when nothing is cached.
		b = clearAllOneScreen();

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func clearAll BookMark" + b);
		}

		return b;
	}

	/*********************************** 删除书签 ****************************/
	// 1.3 同一设备删除指定的书签
	public boolean deleteItemsOneScreen(List<BookmarkItem> delList) {
		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer();

			sb.append("Enter func deleteItemsOneScreen").append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("delList")
					.append(ToStringUtil.toString(delList)).append(
							EPGConstants.LINE_SEPARATOR);

			EPGSysLogger.debug(sb.toString());
		}

		// 业务实现的返回结果
		boolean ret = false;
		List<BookmarkItem> userBookmarkList = userInfo.getBookmark();
		// An empty cache short-circuits to false before delList is examined.
		if (CollectionUtils.isEmpty(userBookmarkList)) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit Func deleteItemsOneScreen BookMark.ret is "
						+ ret);
			}
			return ret;
		}

		// Memory status 1 hands the request list straight to util, without matching it against the
		// cache.
		if (EPGControlParam.getMemStatus() == 1) {
			return util.deleteItems(delList, userInfo);
		}

		// Each requested item is mapped to its cached counterpart; requested items with no match
		// are silently dropped.
		List<BookmarkItem> removeList = new ArrayList<BookmarkItem>();
		for (BookmarkItem item : delList) {
			BookmarkItem removeItem = help.getRemoveItem(item, userInfo);
			if (null != removeItem)
				removeList.add(removeItem);
		}

		// Only matched items go to the backend; if none match, the result is false and an error is
		// logged.
		if (!CollectionUtils.isEmpty(removeList)) {
			ret = help.deleteItems(removeList, userInfo);
		} else {
			EPGSysLogger.error("The bookmark to delete is not exist.");
		}

		// 若操作在iptv上成功，则更新EPG本地的缓存信息
		if (ret) {

			// The cached list is pruned only after the backend delete succeeds, keeping it
			// consistent with the server.
			userBookmarkList.removeAll(removeList);
			userInfo.setBookmark(userBookmarkList);
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func deleteItemsOneScreen BookMark.ret is "
					+ ret);
		}

		return ret;
	}

	// 1.4 删除用户的书签
	@Override
	public boolean deleteItems(List<BookmarkItem> delList) {
		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer();

			sb.append("Enter func deleteItems").append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("delList")
					.append(ToStringUtil.toString(delList)).append(
							EPGConstants.LINE_SEPARATOR);

			EPGSysLogger.debug(sb.toString());
		}

		// 业务实现的返回结果
		boolean ret = false;
		List<BookmarkItem> userBookmarkList = userInfo.getBookmark();
		// An empty cache or an empty request both return false before any ITV or local work
		// happens.
		if (CollectionUtils.isEmpty(userBookmarkList)
				|| CollectionUtils.isEmpty(delList)) {

			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("Exit Func deleteItems BookMark.ret is " + ret);
			}

			return ret;
		}

		if (userInfo.isItvAccount()) {

			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("This user is itvAccount,change to itvService's bookmark operation.");
			}

			ItvService itv = new ItvService(userInfo.getRequest());

			String contentId = null;
			String supervodid = null;

			// Deletes one item at a time and stops at the first failure; earlier deletions are not
			// undone. Example: three items where the second fails, so the first stays deleted, the
			// third is never tried, and false is returned.
			for (BookmarkItem item : delList) {

				contentId = item.getContentId();
				supervodid = item.getSuperVodId();

				ret = itv.deleteBookmarks(contentId, supervodid);

				if (!ret) {
					break;
				}
			}

			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit Func deleteItems BookMark.ret is "
						+ ret);
			}

			return ret;
		}

		// By this point both lists are non-empty, so deleteItemsOneScreen's own empty check only
		// re-checks the cache.
		ret = deleteItemsOneScreen(delList);

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func deleteItems BookMark.ret is " + ret);
		}

		return ret;
	}

	/**
	 * The single limit source for addItemOneScreen, isFull and achieveBookMarkLimit.
	 */
	@Override
	public int getLimit() {
		return help.getLimit();
	}

	/*********************************** 获取书签 **********************************/
	// 3.1 获取书签的列表
	@Override
	public List<BookmarkItem> getList() {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func getList");
		}

		// Takes a shallow copy of the cached list so help.getList cannot change the cache's
		// structure; the items themselves are shared.
		List<BookmarkItem> bookMarks = userInfo.getBookmark();

		List<BookmarkItem> bookMarkList = new ArrayList<BookmarkItem>();

		if (null != bookMarks) {
			bookMarkList.addAll(bookMarks);
		}

		// Returns null, not an empty list, when the user has no cached bookmarks.
		List<BookmarkItem> resultList = null;
		if (!CollectionUtils.isEmpty(bookMarkList)) {

			resultList = help.getList(bookMarkList, userInfo);

			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit Func getList BookMark");
			}
		}

		return resultList;
	}

	// 3.3 该内容是否已占用了用户的一个书签
	@Override
	public boolean isBookmark(String contentId, String supVodId) {

		// Matching is done entirely by help, against this user's profile.
		return help.isBookmark(contentId, supVodId, userInfo);
	}

	// 3.4 书签数量是否已经达到上限
	@Override
	public boolean isFull() {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func isFull");
		}

		boolean isFull = false;
		// Uses help's count rather than the cached list size; reaching the limit exactly counts as
		// full. Example: limit 20 with 20 bookmarks gives true.
		int bookMarkNumber = help.getCurrentNumber(userInfo);
		if (bookMarkNumber >= getLimit()) {
			isFull = true;
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func isFull result= " + isFull);
		}

		return isFull;
	}

	// 2.1 在同一设备上添加连续剧书签
	public boolean addSitcomItemOneScreen(String contentId, String supVodId) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func addSitcomItemOneScreen");
		}

		boolean result = false;

		// Both the episode and the series must resolve in the data source; otherwise nothing is
		// saved.
		VOD vodInfo = (VOD) CommonUtil.getDataSource().getItemActually(
				contentId, VOD.class);

		VOD supVodInfo = (VOD) CommonUtil.getDataSource().getItemActually(
				supVodId, VOD.class);

		if (null == vodInfo || null == supVodInfo) {
			// 只保存同步到CMS的节目的连续剧书签
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("The content is not exist.");
				EPGSysLogger.debug("Exit Func addSitcomItemOneScreen result = "
						+ result);
			}
			return result;
		}

		Map<String, SitcomBookmarkItem> sitcomBookmarkMap = userInfo
				.getSitcomBookmark();
		List<SitcomBookmarkItem> sitcommarkList = userInfo
				.getSitcomBookmarkList();

		// A fresh empty list is used when the profile has none; it reaches help only through
		// requestMap.
		if (null == sitcommarkList) {
			sitcommarkList = new ArrayList<SitcomBookmarkItem>();
		}

		// addSitcomItem reads these entries by key name, so the keys must match what it expects.
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("contentId", contentId);
		requestMap.put("supVodId", supVodId);
		requestMap.put("sitcommarkList", sitcommarkList);
		requestMap.put("sitcomMap", sitcomBookmarkMap);
		requestMap.put("userInfo", userInfo);
		// The codes from the resolved VOD objects are passed along with the IDs the caller gave.
		requestMap.put("code", vodInfo.getCode());
		requestMap.put("supCode", supVodInfo.getCode());

		result = BookmarkImplHelp.getInstance().addSitcomItem(requestMap);

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger
					.debug("Exit Func addSitcomItemOneScreen result = " + result);
		}

		return result;
	}

	@Override
	public boolean addSitcomItem(String contentId, String supVodId) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func addSitcomItem");
		}

		boolean result = false;

		// ITV accounts add series bookmarks through ItvService; the profile's sitcom map and list
		// are not touched.
		if (userInfo.isItvAccount()) {

			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("This user is itvAccount,change to itvService's bookmark operation.");
			}

			ItvService itv = new ItvService(userInfo.getRequest());

			// 增加书签
			result = itv.addSitcomItem(contentId, supVodId);

			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit Func addSitcomItem,result is "
						+ result);
			}

			return result;
		}

		// Other users go through the data-source check and help.addSitcomItem.
		result = addSitcomItemOneScreen(contentId, supVodId);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger
					.debug("Exit Func addSitcomItem,result is " + result);
		}

		return result;
	}

	// 2.3 查询指定ID的连续剧书签
	@Override
	public String querySitcomBookmark(String supVodId) {
		Map<String, SitcomBookmarkItem> sitcomBookmarkMap = userInfo
				.getSitcomBookmark();

		// help looks up the bookmarked episode ID for the series in the profile's sitcom map; the
		// result is then validated below.
		String vodid = BookmarkImplHelp.getInstance().querySitcomBookmark(
				supVodId, sitcomBookmarkMap);

		VOD vodInfo = (VOD) CommonUtil.getDataSource().getItemActually(vodid,
				VOD.class);

		// The string "-1" signals no usable bookmark: the episode did not resolve or has no media
		// files.
		if (null == vodInfo || vodInfo.getMediaFiles() == null) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("vod is null , return  -1.");
			}
			return "-1";
		}

		String[] dataBiz = userInfo.getDataBizDomain();

		String[] biz = vodInfo.getBizDomains();

		// The episode VOD and at least one of its media files must both share a biz domain with
		// the user's data domains; the first media file that matches returns the ID.
		if (StringUtil.isContain(biz, dataBiz)) {

			for (VODMediaFile file : vodInfo.getVodMediaFiles()) {
				if (StringUtil.isContain(file.getBizDomains(), dataBiz)) {
					return vodid;
				}
			}
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("vod's bizDomain check failed , return -1.");
		}
		return "-1";
	}

	// 兼容性的接口
	@Deprecated
	public List<BookmarkItem> getShareBookmarkList() {
		return getList();
	}

	@Deprecated
	public boolean achieveBookMarkLimit(int operateType) {
		// Counts the cached list size, not help's count, and returns false for an empty cache.
		boolean result = false;
		List<BookmarkItem> bookmarkList = userInfo.getBookmark();
		if (CollectionUtils.isEmpty(bookmarkList)) {
			return result;
		}
		int number = bookmarkList.size();
		// Operate type 1 treats reaching the limit as full; any other type needs the limit to be
		// exceeded. Example: limit 10 with 10 bookmarks gives true for type 1 and false for type
		// 2.
		if (operateType == 1) {
			if (number >= getLimit()) {
				result = true;
			}
		} else if (number > getLimit()) {
			result = true;
		}
		return result;
	}

	@Override
	@Deprecated
	public ArrayList getBookmarkList() {
		// Builds a two-element list: first a map holding COUNTTOTAL, then a list of per-bookmark
		// maps. Example: 3 bookmarks give [{COUNTTOTAL=3}, [map, map, map]]; no bookmarks give a
		// count of 0 and an empty list, because getList returned null.
		List<BookmarkItem> list = getList();
		List<Map<String, String>> bookmarkMapList = new ArrayList<Map<String, String>>();

		Map<String, String> bookmarkMap = null;
		if (!CollectionUtils.isEmpty(list)) {

			for (BookmarkItem bookmarkItem : list) {
				// A new map is created for each bookmark so entries do not share state; the keys
				// are the legacy upper-case field names.
				bookmarkMap = new HashMap<String, String>();

				bookmarkMap.put("PROG_ID", bookmarkItem.getContentId());
				bookmarkMap.put("PROG_NAME", bookmarkItem.getName());
				bookmarkMap.put("INTRODUCE", bookmarkItem.getDescription());
				bookmarkMap.put("BEGINTIME", bookmarkItem.getBeginTime());
				bookmarkMap.put("ENDTIME", bookmarkItem.getEndTime());
				bookmarkMap.put("UPDATETIME", bookmarkItem.getUpdateTime());
				bookmarkMap.put("VESTEDUSERID", bookmarkItem.getVestedUserId());
				bookmarkMap.put("VESTEDUSERNAME", bookmarkItem
						.getVestedUserName());
				bookmarkMap.put("USER_ID", bookmarkItem.getUserId());
				bookmarkMap.put("USER_NAME", bookmarkItem.getUserName());
				bookmarkMap.put("SUPER_VODID", bookmarkItem.getSuperVodId());

				bookmarkMapList.add(bookmarkMap);
			}
		}

		ArrayList resultList = new ArrayList();
		Map<String, Integer> countMap = new HashMap<String, Integer>();
		countMap.put("COUNTTOTAL", bookmarkMapList.size());
		resultList.add(countMap);
		resultList.add(bookmarkMapList);
		return resultList;
	}
}
