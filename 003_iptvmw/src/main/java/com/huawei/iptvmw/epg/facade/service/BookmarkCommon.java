/*
 * Builds bookmark items from VOD data and adds them to a user's bookmark list, replacing the
 * oldest entry when the list is full. createBookmark produces an item, doAddOneItem stores it, and
 * dealAutoOverWriteBookMark first deletes the last list element and then calls an add routine. The
 * type argument picks the storage path: 0 means BookmarkImplHelp for deletes and this class's
 * doAddOneItem for adds, and any other value means BookmarkImplUtil. The caller's list is changed
 * in place, so callers see the removal and the insertion.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.service.ItvBookmarkRequestParam;
import com.huawei.iptvmw.epg.itv.service.ItvBookmarkSendMessage;
import com.huawei.iptvmw.epg.itv.service.ItvBookmarkService;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class BookmarkCommon {
	/**
	 * Eagerly created shared instance; the class keeps no other state.
	 */
	private static BookmarkCommon instance = new BookmarkCommon();

	public static BookmarkCommon getInstance() {
		return instance;
	}

	/**
	 * 
	 * Function: dealAutoOverWriteBookMark
	 * 
	 * <p>
	 * Description: 当书签已经满时的处理
	 * <p>
	 * 
	 */
	public boolean dealAutoOverWriteBookMark(List<BookmarkItem> bookmarkList, BookmarkItem addItem,
			UserProfile userInfo, int type) {
		// Stays false when auto-overwrite is off or the backend delete fails, so the caller learns
		// that nothing was added.
		boolean addResult = false;
		EPGParam epgParam = (CommonUtil.getDataSource()).getEpgParam();
		boolean isAutoOverWrite = epgParam.isAutoOverWriteBookMark();
		if (isAutoOverWrite) {
			// The list must be non-empty, because get(size() - 1) on an empty list throws
			// IndexOutOfBoundsException.
			BookmarkItem bookMarkItem = getEarliestBookmark(bookmarkList);
			if (delEarliestBookmark(bookMarkItem, userInfo, type)) {
				// The item leaves the in-memory list only after the backend delete succeeds, which
				// keeps the list in step with storage.
				bookmarkList.remove(bookMarkItem);

				ItvBookmarkSendMessage bookmarkSendMes = new ItvBookmarkSendMessage(userInfo);
				// The delete event is sent only when account info is present, and it carries the
				// removed item's content id, super VOD id and time range.
				if (bookmarkSendMes.isItvAccountInfo()) {
					ItvBookmarkRequestParam delParam = new ItvBookmarkRequestParam();
					delParam.setContentId(bookMarkItem.getContentId());
					delParam.setSuperVodId(bookMarkItem.getSuperVodId());
					delParam.setBeginTime(bookMarkItem.getBeginTime());
					delParam.setEndTime(bookMarkItem.getEndTime());
					delParam.setType(ItvOperation.DELETE);

					bookmarkSendMes.notifyMutualEventByType(delParam);
				}
				if (0 == type) {
					addResult = doAddOneItem(addItem, bookmarkList, userInfo);
				} else {
					addResult = BookmarkImplUtil.getInstance().doAddOneItem(addItem, bookmarkList, userInfo);
				}
			} else {
				EPGSysLogger.error("delete Earliest Bookmark fail");
			}
		} else {
			// When overwrite is disabled, return code 4 is recorded and nothing is deleted or
			// added.
			ItvBookmarkService.setReturnCode(4);
			EPGSysLogger.error("Achieve the limit of bookmark, the limit is "
					+ BookmarkImplHelp.getInstance().getLimit());
		}
		return addResult;
	}

	/**
	 * 
	 * Function: getEarliestBookmark Description: 获取最早的一个书签 Parameters:
	 * bookmarkList Return by: com.huawei.iptvmw.facade.bean.info.
	 * BookmarkItem
	 */
	public BookmarkItem getEarliestBookmark(List<BookmarkItem> bookmarkList) {
		// doAddOneItem inserts new items at index 0, so the last element is taken as the oldest;
		// for [C, B, A] this returns A.
		return bookmarkList.get(bookmarkList.size() - 1);
	}

	/**
	 * 
	 * Function: delEarliestBookmark Description: 删除最早的一个书签 Return
	 * by: boolean
	 */
	private boolean delEarliestBookmark(BookmarkItem earliestBookmark, UserProfile userInfo, int type) {
		boolean addResult = false;
		List<BookmarkItem> delList = new ArrayList<BookmarkItem>();
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("delete earliest bookmar: " + earliestBookmark);
		}
		// deleteItems takes a list, so the single item is wrapped in one.
		delList.add(earliestBookmark);
		if (0 == type) {
			addResult = BookmarkImplHelp.getInstance().deleteItems(delList, userInfo);
		} else {
			addResult = BookmarkImplUtil.getInstance().deleteItems(delList, userInfo);
		}
		return addResult;
	}
	/**
	 * 
	 * Function: doAddOneItem
	 * Description: 添加一条书签
	 * Return by: boolean
	 */
	public boolean doAddOneItem(BookmarkItem item, List<BookmarkItem> bookmarkList, UserProfile userInfo) {
		boolean addResult;
		// In the refuse state the item is stored through BookmarkImplUtil and neither the list nor
		// the profile changes; otherwise, on success, the item goes to the front and the list is
		// written back to the profile.
		if (EPGControlParam.isSepRefuseState(userInfo)) {
			addResult = BookmarkImplUtil.getInstance().addItems(new BookmarkItem[] { item }, userInfo);
		} else {
			addResult = BookmarkImplHelp.getInstance().addItems(new BookmarkItem[] { item }, userInfo);
			if (addResult) {
				bookmarkList.add(0, item);
				userInfo.setBookmark(bookmarkList);
			}
		}
		return addResult;
	}
	/**
	 * 
	 * Function: createBookmark Description: 新建书签 Return by:
	 * com.huawei.iptvmw.facade.bean.info.BookmarkItem
	 */
	@SuppressWarnings("deprecation")
	public BookmarkItem createBookmark(String contentId, String beginTime, String endTime, String supVodId,
			UserProfile userInfo) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter createBookmarkOneScreen, contentId=" + contentId + ",beginTime=" + beginTime
					+ ",endTime=" + endTime + ",supVodId=" + supVodId);
		}
		BookmarkItem item = null;
		// Cached current time, compared as a string with the VOD end time, so both must use the
		// same sortable format.
		String currTime = DateHelper.getCachedTime(60000L);

		VOD vodInfo = (VOD)CommonUtil.getDataSource().getItemActually(contentId, VOD.class);
		// The method returns null when the VOD is missing, its end time is at or before now, or
		// checkBookMarkValid rejects it.
		if (vodInfo == null || vodInfo.getEndTime().compareTo(currTime) <= 0) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit createBookmark, the content is not exist.");
			}
		}else
		{
			if (EPGUtil.checkBookMarkValid(userInfo, vodInfo)) {
				item = new BookmarkItem();
				item.setContentId(contentId);
				item.setCode(vodInfo.getCode());

				// Non-numeric ids and "-2" become "-1"; for example "abc" becomes "-1", while "12"
				// is kept.
				if (!EPGUtil.strIsNumber(supVodId) || "-2".equals(supVodId)) {
					supVodId = String.valueOf(-1);
				}
				String[] areaIds = vodInfo.getAreaIds();
				// Language 1 selects the lang1 name and description; any other value selects
				// lang2.
				String contentName = (userInfo.getLang() == 1 ? vodInfo.getNamelang1() : vodInfo.getNamelang2());
				String contentIntro = (userInfo.getLang() == 1 ? vodInfo.getDescriptionlang1() : vodInfo
						.getDescriptionlang2());

				// The name is blanked when the VOD has no area ids, none of them match the user's
				// relation areas, or the name is null.
				if (areaIds == null || !EPGUtil.isContainsArea(areaIds, userInfo.getRelationAreaIds())
						|| contentName == null) {
					contentName = "";
				}
				if (contentIntro == null) {
					contentIntro = "";
				}
				
				item.setName(contentName);
				item.setDescription(contentIntro);

				item.setSuperVodId(supVodId);

				item.setUsersn(userInfo.getUserSN());
				item.setVestedUserId(userInfo.getVestedUserId());
				item.setVestedUserName(userInfo.getVestedUserName());

				item.setBeginTime(beginTime);
				item.setEndTime(endTime);
				item.setUpdateTime(StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));

				User user = userInfo.getUser();
				// The user id and name are copied only when the profile has a User attached;
				// otherwise they stay unset.
				if (null != user) {
					item.setUserId(user.getUserId());
					item.setUserName(user.getUserName());
				}
			}
		}
		return item;
	}
}
