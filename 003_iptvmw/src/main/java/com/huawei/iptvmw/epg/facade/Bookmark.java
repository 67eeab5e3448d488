package com.huawei.iptvmw.epg.facade;

import com.huawei.iptvmw.facade.bean.info.BookmarkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 书签接口
 * 提供对书签的增、删、改、查询操作接口。
 */
public interface Bookmark
{
	/**
	 * 增加书签
	 * 
	 * @param contentId
	 *            节目单Id
	 * @param playTime
	 *            节目播放时间
	 * @param programName
	 *            节目名称
	 * @param channelName
	 *            频道名称
	 * @return true-加入书签成功；false-加入书签失败
	 */
	public boolean addItem(String contentId, String playTime, String programName, String channelName);

	/**
	 * 删除书签表的书签信息
	 * 
	 * @param items
	 *            书签Id列表
	 * @return false -删除书签失败;true -删除书签成功
	 */
	public boolean deleteItems(List<BookmarkItem> items);

    /**
     * 清空用户的所有书签
     * @return true-清空书签成功；false-清空书签失败
     */
	public boolean clearAll();

	/**
	 * 获取用户的书签列表
	 * 
	 * @return List<BookmarkItem>
	 */
	public List<BookmarkItem> getList();

	/**
	 * 获取书签个数限制
	 * 
	 * @return int
	 */
	public int getLimit();

	/**
	 * 判断书签列表是否加满
	 * 
	 * @return false -书签列表未加满;true -书签列表已加满
	 */
	public boolean isFull();

	/**
	 * 当前节目是否加入书签
	 * 
	 * @param contentId
	 *            节目单ID
	 * @param playTime
	 *            节目播放Id
	 * @return true-已加入书签;false-未加入书签
	 */
	public boolean isBookmark(String contentId, String playTime);
	
    /**
     * 根据剧头Id和子集Id加入书签
     * @param contentId
     * @param categoryId
     * @return
     */
	public boolean addSitcomItem(String contentId, String categoryId);
	
	/**
     * 根据剧头id ，查询所有的剧集子集信息。只返回开播的子集列表。
     * @param contentId
     * @return  所有的剧集子集信息。只返回开播的子集列表
     */
	public String querySitcomBookmark(String contentId);
	
	/**
      * 取得用户所有的书签
      */
	public ArrayList getBookmarkList();
}
