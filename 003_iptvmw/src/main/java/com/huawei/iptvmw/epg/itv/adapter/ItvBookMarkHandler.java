/*
 * Applies ITV bookmark messages to each online target user's cached bookmark list. process walks
 * every bookmark in the message. Each one has its content code and super-VOD code turned into ids
 * with type 0, written back onto the bookmark, and is then dispatched to delete, add or clear. Add
 * removes entries with the same content id and builds a BookmarkItem whose name and description
 * come from a VOD lookup in the user's language. It then appends the item, sorts the list with
 * AbstractBookMarkImpl's comparator and stores it back on the profile.
 */
package com.huawei.iptvmw.epg.itv.adapter;

import com.huawei.iptvmw.datarelay.itv.ItvBookmarkObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.AbstractBookMarkImpl;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.springframework.util.CollectionUtils;

public class ItvBookMarkHandler extends AbstractItvHandler
{

	@Override
	public void process(ItvObject itvObject, UserProfile userProfile)
	{
		// The topic mapping must route only ItvBookmarkObject here; any other type throws
		// ClassCastException.
		ItvBookmarkObject bo = (ItvBookmarkObject)itvObject;
		ItvBookmarkObject.Bookmark[] bookmarks = bo.getBookmarks();
		
		// Bookmarks run in array order, so a CLEAR followed by an ADD in one message leaves only
		// the added item.
		for (ItvBookmarkObject.Bookmark book : bookmarks) {
			handleItvBookmark(userProfile, book);
		}
	}

	/**
	 * 处理ITV的消息体中，书签的各类操作
	 * 
	 * @param userProfile
	 * @param bookmark
	 */
	private void handleItvBookmark(UserProfile userProfile, ItvBookmarkObject.Bookmark bookmark)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(String.format("Enter handleItvBookmark(%s, %s).",
					userProfile.getUserId(), String.valueOf(bookmark)));
		}

		// 入参统一转换：影片id、超级栏目id
		String code = bookmark.getContentId();
		// Type 0 with tryCenter false, the same settings convertSuperCode2Id uses for the super
		// code.
		String contentId = super.convertCode2Id(code, 0, false);
		bookmark.setContentId(contentId);

		String supCode = bookmark.getSuperVodId();
		// A super code that can't be converted becomes "-1".
		String supVodId = super.convertSuperCode2Id(supCode, 0);
		bookmark.setSuperVodId(supVodId);

		ItvOperation operate = bookmark.getOperate();
		switch (operate)
		{
			case DELETE:
				deleteBookmark(userProfile, bookmark);
				break;
			case ADD:
				addBookmark(userProfile, bookmark);
				break;
			case CLEAR:
				clearBookmark(userProfile, bookmark);
				break;
			default:
				EPGSysLogger.error("unknown operation :" + bookmark.getOperate());
				break;
		}

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit func handleItvBookmark");
		}
	}

	/**
	 * 删除指定的一条书签
	 * 
	 * @param userProfile
	 * @param bookmark
	 */
	protected void deleteBookmark(UserProfile userProfile, ItvBookmarkObject.Bookmark bookmark)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(String.format("Enter handleItvBookmark(%s, %s).",
					userProfile.getUserId(), String.valueOf(bookmark)));
		}

		List<BookmarkItem> bookMarkList = userProfile.getBookmark();
		// A null or empty list has nothing to remove, so the profile is left as it is.
		if (!CollectionUtils.isEmpty(bookMarkList))
		{
			// Locks the list itself, the same monitor addBookmark takes, so removal and store-back
			// for one list don't interleave with an add.
			synchronized (bookMarkList)
			{
				removeBookmark(bookMarkList, bookmark);
				userProfile.setBookmark(bookMarkList);
			}
		}

		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug("Exit [removeBookmark],and remove no Bookmark");
	}

	/**
	 * 增加指定的一条书签
	 * 
	 * @param userProfile
	 * @param bookmark
	 */
	protected void addBookmark(UserProfile userProfile, ItvBookmarkObject.Bookmark bookmark)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(String.format("Enter handleItvBookmark(%s, %s).",
					userProfile.getUserId(), String.valueOf(bookmark)));
		}

		List<BookmarkItem> bookMarkList = userProfile.getBookmark();
		// The profile's list must be non-null here, because it is both the lock and the list that
		// receives the new item.
		synchronized (bookMarkList)
		{
			if (!CollectionUtils.isEmpty(bookMarkList))
			{
				// 防止重复添加同一影片
				removeBookmark(bookMarkList, bookmark);
			}
			//添加
			BookmarkItem item = convertBookMark(userProfile, bookmark);
			// Every earlier entry with this id was removed above, so the list now holds exactly
			// one entry for the content.
			bookMarkList.add(item);
			//排序
			Collections.sort(bookMarkList, AbstractBookMarkImpl.bookMarkComparator);
			//存储
			userProfile.setBookmark(bookMarkList);
		}
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit func addBookmark");
		}
	}

	/**
	 * 清空所有的书签
	 * 
	 * @param userProfile
	 * @param bookmark
	 */
	protected void clearBookmark(UserProfile userProfile, ItvBookmarkObject.Bookmark bookmark)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(String.format("Enter clearBookmark(%s, %s).",
					userProfile.getUserId(), String.valueOf(bookmark)));
		}
		
		// Replaces the list with a new empty one instead of emptying the old list, so no lock is
		// needed.
		userProfile.setBookmark(new ArrayList());
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit func addBookmark");
		}
	}

	/**
	 * 删除其中一条书签
	 * 
	 * @param bookMarkList
	 * @param bookmark
	 */
	private void removeBookmark(List<BookmarkItem> bookMarkList,
			ItvBookmarkObject.Bookmark bookmark)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter func removeBookmark");
		}

		if (CollectionUtils.isEmpty(bookMarkList))
		{
			return;
		}

		Iterator<BookmarkItem> iter = bookMarkList.iterator();
		while (iter.hasNext())
		{
			BookmarkItem item = iter.next();
			// The converted content id must be non-null. Every match is removed, not only the
			// first, so duplicates already in the list disappear too.
			if (bookmark.getContentId().equals(item.getContentId()))
			{
				iter.remove();
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger.debug("Delete one bookmark in userprofile,contentid="
							+ bookmark.getContentId());
				}
			}
		}
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit func removeBookmark");
		}
	}

	/**
	 * 生成书签条目 当不能查询到影片信息时，影片名称和介绍为空。
	 * 
	 * @param userInfo
	 * @param bookmark
	 * @return
	 */
	private BookmarkItem convertBookMark(UserProfile userInfo, ItvBookmarkObject.Bookmark bookmark)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Entet func createBookmarkItem");
		}
		BookmarkItem item = new BookmarkItem();

		String contentId = bookmark.getContentId();
		item.setContentId(contentId);
		item.setBeginTime(bookmark.getBeginTime());
		item.setEndTime(bookmark.getEndTime());
		// Normalises the id again. For example "123" stays "123", while "-2" or "abc" become "-1".
		String supVodId = convertSupVodId(bookmark.getSuperVodId());
		item.setSuperVodId(supVodId);
		item.setUpdateTime(bookmark.getUpdateTime());

		// 影片信息，校验不通过影片信息都为空，其他信息都有
		Content vodInfo = super.validateContent(contentId, String.valueOf(0));
		if (null != vodInfo)
		{
			// Language 1 takes the lang1 name and description; any other value takes lang2.
			String contentName = userInfo.getLang() == 1 ? vodInfo.getNamelang1()
					: vodInfo.getNamelang2();
			String contentIntro = userInfo.getLang() == 1 ? vodInfo.getDescriptionlang1()
					: vodInfo.getDescriptionlang2();
			item.setName(contentName);
			item.setDescription(contentIntro);
		}

		// 用户信息
		item.setUsersn(userInfo.getUserSN());
		item.setVestedUserId(userInfo.getVestedUserId());
		item.setVestedUserName(userInfo.getVestedUserName());

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit func createBookmarkItem");
		}

		return item;
	}

	/**
	 * 超级栏目id不是数字或为-2时，统一为-1
	 * 
	 * @param supVodId
	 * @return
	 */
	public String convertSupVodId(String supVodId)
	{
		// Example: "-2" is numeric but still maps to "-1", as does any value EPGUtil.strIsNumber
		// rejects.
		if (!EPGUtil.strIsNumber(supVodId) || ("-2").equals(supVodId))
		{
			supVodId = String.valueOf(-1);
		}
		return supVodId;
	}
}
