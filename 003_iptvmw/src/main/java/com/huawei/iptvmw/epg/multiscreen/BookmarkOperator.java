package com.huawei.iptvmw.epg.multiscreen;

import com.huawei.iptvmw.epg.multiscreen.service.BookmarkService;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Bookmark operations. Unlike most operators here, Factory hands the raw request to
 * BookmarkService instead of wrapping it in a UserProfile.
 */
public interface BookmarkOperator {

	public static class Factory {
		public static BookmarkOperator create(HttpServletRequest request) {
			return new BookmarkService(request);
		}
	}
	
	/**
	 * Add bookmark
	 * 
	 * @param uicid
	 * @param bizDomain
	 * @param superContentId
	 * @param duration
	 * @return
	 */
	public boolean addBookmark(String uicid,String bizDomain,String superContentId,String duration);
	
	/**
	 * Delete bookmark
	 * 
	 * @param uicid
	 * @param superContentId
	 * @return
	 */
	public boolean deleteBookmark(String uicid,String superContentId);
	
	/**
	 * Batch delete multiple bookmarks
	 * 
	 * @param items
	 * @return
	 */
	public boolean deleteItems(BookmarkItem... items);
	

	/**
	 * Query bookmark entries.
	 * 
	 * @return List<BookmarkItem>
	 */
	public List<BookmarkItem> getItemList();
	
	public List<BookmarkItem> getItemListByUpdateTimeAsc();
	/**
	 * Query bookmark entries.
	 * 
	 * @return List
	 */
	public List getBookmarkList();
	
	/**
	 * Clear all bookmarks.
	 * 
	 * @return true successful, and false failed.
	 */
	public boolean clearAll();
	
	/**
	 * Keyed by the uicid and super VOD id pair, the same pair BookmarkMutualHandler matches on
	 * when it adds or removes bookmarks.
	 */
	public boolean isBookmarked(String uicid, String superVodId);
	
}
