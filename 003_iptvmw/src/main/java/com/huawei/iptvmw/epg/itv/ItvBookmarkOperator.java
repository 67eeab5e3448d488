package com.huawei.iptvmw.epg.itv;

import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.SitcomBookmarkItem;

import java.util.List;
import java.util.Map;

/**
 * Bookmark operations for the current user. addBookmark takes a loose parameter map whose keys the
 * implementation defines. deleteBookmarks takes both a content id and a super VOD id.
 */
public interface ItvBookmarkOperator
{
    /**
     * 添加Bookmark
     *
     * @param parms 参数列表
     * @return
     */
    public boolean addBookmark(Map<String, Object> parms);
    
    /**
     * 删除一条书签
     * 
     * @param contentId 影片ID
     * @param supVodId
     * @return boolean
     */
    public boolean deleteBookmarks(String contentId, String supVodId);
    
    /**
     * 清空书签
     * 
     * @return boolean true 成功 false 失败
     */
    public boolean clearAllBookmarks();
    
    /**
     * 广播查询所有书签
     * @return List<BookmarkItem>
     */
    public List<BookmarkItem> getBookmarkList();
    
    /**
     * 业务调用接口，查询所有书签及与之对应的剧集列表
     * 
     * @return List<SitcomBookmarkItem>
     */
    public List<SitcomBookmarkItem> getSitcomBookmarkList();
    
    /**
     * 在指定剧集的书签中添加一条剧集记录
     * 
     * @param superVodId
     * @param sitcomId
     * @return
     */
    public boolean addSitcomItem(String superVodId, String sitcomId);
}
