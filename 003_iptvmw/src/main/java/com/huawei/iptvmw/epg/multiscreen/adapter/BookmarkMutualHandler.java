/*
 * Applies bookmark add and delete events from the data relay to the bookmark list held in an
 * online user's session. For each bookmark in the event, handle rewrites the incoming ids into
 * this domain's content ids. It then loads the session list through the bookmark service and
 * either replaces or removes matching entries. Entries match on the pair of uicid and super VOD
 * id. Every change to the list happens while holding the list's own lock.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter;

import com.huawei.iptvmw.datarelay.multiscreen.BookmarkObject;
import com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.service.BookmarkService;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenConstants;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

public class BookmarkMutualHandler extends AbstractMutualHandler implements MutualHandler {
	
	@Override
	public void handle(MutliScreenObject msObject) {
		
		if(EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(String.format("Enter handle(%s).", 
					String.valueOf(msObject)));
		}
		
		// The cast assumes only bookmark events are routed here; any other type throws
		// ClassCastException.
		BookmarkObject bo = (BookmarkObject)msObject;
		UserProfile userProfile = getUserProfile(msObject);
		
		// Only the presence of a bound account is checked here, not which account the event names.
		if(null == userProfile 
				|| "-1".equals(userProfile.getAccountInfo().getAccountId())) {
			EPGSysLogger.error("mutual account does not exists.");
			return;
		}
		
		BookmarkObject.MutualBookmark bookmarks[] = bo.getBookmarks();
		if(!ArrayUtils.isEmpty(bookmarks)) {
			if(EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("the bookmarks = "+String.valueOf(bookmarks));
			}
			
			for(BookmarkObject.MutualBookmark bookmark : bookmarks) {
				// The incoming content id is a uicid: it is saved as the uicid before being
				// replaced by the content id derived for the session's business domain.
				bookmark.setUicId(bookmark.getContentId());
				
				String contentId = MultiScreenConstants.getCidFromUicid(userProfile.getBizDomain(), bookmark.getContentId());
				bookmark.setContentId(contentId);
				
				String supercontentId = bookmark.getSuperVodId();
				// An empty or null super VOD id becomes "-1", the marker for no parent, and only a
				// real id is converted. Example: null stays "-1", while a non-empty id goes
				// through getCidFromUicid.
				if (StringUtils.isEmpty(supercontentId)) {
					supercontentId = "-1";
				}
				if (!"-1".equals(supercontentId)) {
					supercontentId = MultiScreenConstants.getCidFromUicid(userProfile.getBizDomain(), supercontentId);
				}
				bookmark.setSuperVodId(supercontentId);
				
				handleMutualBookmark(userProfile, bookmark);
			}
		}
		
		if(EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit handle");
		}
	}

	
	/**
	 * Handle each bookmark.
	 * 
	 * @param userProfile
	 * @param bookmark
	 * 
	 */
	private void handleMutualBookmark(UserProfile userProfile,
			BookmarkObject.MutualBookmark bookmark) {
		
		if(EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(String.format("Enter handleMutualBookmark(%s, %s).", 
					userProfile.getUserId(),
					String.valueOf(bookmark)));
		}
		
		// A null entry in the event array is skipped.
		if(null == bookmark) {
			return;
		}
		
		// The bookmark list read next is edited in place, so it must already be loaded into the
		// session before the switch runs.
		BookmarkService bs = new BookmarkService(userProfile);
		//附加操作，强制读一次数据到session中
		bs.getItemList();
		
		List<BookmarkItem> bookmarkList = userProfile.getAccountInfo().getBookMarkList();
		// 1 = add, 2 = delete
		switch(bookmark.getOperate()) {
		case 1:
			// An add replaces any entry with the same uicid and super VOD id rather than
			// duplicating it.
			insertBookmark(bookmarkList, createBookmarkItem(userProfile, bookmark), userProfile);
			break;
		case 2:
			// A delete matches on the uicid kept in handle, not on the converted content id.
			removeBookmark(bookmarkList, bookmark.getUicId(), bookmark.getSuperVodId(), userProfile);
			break;
		default:
			EPGSysLogger.error("unknown operation :"+bookmark.getOperate());
			break;
		}
	}
	
	protected void removeBookmark(List<BookmarkItem> list, 
			String content,
			String superVodId,
			UserProfile userProfile){
		
		if(EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(String.format("Enter removeBookmark(%s, %s, %s).",
					String.valueOf(list),
					content,
					superVodId));
		}
		
		// The lock is taken on the list itself so that other code synchronizing on the same list
		// sees a whole update. Every matching entry is removed, not just the first, and content
		// and superVodId must be non-null because equals is called on them.
		synchronized(list) {
			if(!CollectionUtils.isEmpty(list)) {
				Iterator<BookmarkItem> iter = list.iterator();
				while (iter.hasNext()) {
					BookmarkItem item = iter.next();
					if(content.equals(item.getUicId())
							&& superVodId.equals(item.getSuperVodId())) {
						iter.remove();
						
						if(EPGSysLogger.isDebug()) {
							EPGSysLogger.debug("remove Bookmark = "+String.valueOf(item));
						}
					}
				}
			}
		}
		
		if(EPGSysLogger.isDebug())
			EPGSysLogger.debug("Exit [removeBookmark],and remove no Bookmark");
	}
	
	
	/**
	 * The uicid and super VOD id copied here are the values already converted in handle, which
	 * later matching relies on.
	 */
	private BookmarkItem createBookmarkItem(UserProfile userProfile, BookmarkObject.MutualBookmark bookmark) {
		if(EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(String.format("Enter createBookmarkItem(%s, %s).", 
					userProfile.getUserId(),
					String.valueOf(bookmark)));
		}
		
		BookmarkItem item = new BookmarkItem();
		item.setContentId(bookmark.getContentId());
		item.setBeginTime(bookmark.getBeginTime());
		item.setEndTime(bookmark.getEndTime());
		item.setSuperVodId(bookmark.getSuperVodId());
		item.setUpdateTime(bookmark.getUpdateTime());
		item.setBizDomain(bookmark.getBizDomain());
		item.setShiftable(bookmark.isShiftable());
		item.setUicId(bookmark.getUicId());
		
		return item;
	}
	/**
	 * Insert bookmark item to list and remove the old matching items.
	 * 
	 * @param list
	 * @param item
	 * @param userProfile
	 */
	protected void insertBookmark(List<BookmarkItem> list, BookmarkItem item, UserProfile userProfile){
		if(EPGSysLogger.isDebug())
			EPGSysLogger.debug(
				new StringBuffer("Enter [insertBookmark].")
				.append("BookmarkItemlist = ")
				.append(list)
				.append("\r\n")
				.append("BookmarkItem=")
				.append(String.valueOf(item))
				.toString());
		
		if(null == item) {
			return;
		}
		
		// Removal and append run under one lock so that a concurrent reader never sees both copies
		// or neither. Example: the list holds (u1,-1) and (u2,-1); inserting (u1,-1) leaves
		// (u2,-1) followed by the new (u1,-1).
		synchronized(list) {
			removeBookmarkItem(list, item.getUicId(), item.getSuperVodId());
			list.add(item);			
		}
	}

	/**
	 * This method runs only while insertBookmark holds the list lock. It returns false for a null
	 * or empty list and true otherwise, even when nothing matched.
	 */
	private boolean removeBookmarkItem(List<BookmarkItem> list, String content,
			String superVodId) {
		
		if(EPGSysLogger.isDebug())
			EPGSysLogger.debug(String.format("Enter removeBookmarkItem(%s, %s, %s).",
					String.valueOf(list),
					content,
					superVodId
					));
		
		if(CollectionUtils.isEmpty(list))
			return false;
		
		Iterator<BookmarkItem> iter = list.iterator();
		while (iter.hasNext()) {
			BookmarkItem item = iter.next();
			if(content.equals(item.getUicId())
					&& superVodId.equals(item.getSuperVodId()))
				{
					iter.remove();
					if(EPGSysLogger.isDebug())
						EPGSysLogger.debug("remove Bookmark = "+String.valueOf(item));
				}
		}
		
		if(EPGSysLogger.isDebug())
			EPGSysLogger.debug("Exit [removeBookmarkItem]");
		
		return true;
	}

}
