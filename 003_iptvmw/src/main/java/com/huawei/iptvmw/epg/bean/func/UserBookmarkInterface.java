/*
 * Declares the bookmark contract that the request-scoped implementations fulfil: reading, adding,
 * removing and clearing one user's bookmarks, plus a sync call that reports an int code rather
 * than a boolean. Most methods end with an optional mode string that implementations can use to
 * choose where changes go.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.facade.bean.info.BookmarkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 用户收藏接口类
 * 
 */
public interface UserBookmarkInterface
{

    ArrayList getBookmarkList();
    
     boolean saveBookmark(String progId, String beginTime, String endTime, String supVodId, String... isSync);
     
     boolean addBookmark(String programId, String progBeginTime, String progEndTime, String supVodId, String... isSync);

     boolean delBookmark(String progId, String... mode);
     
     boolean delBookmark(List<String> delList, String... mode);
     
     boolean clearAll(String... mode);
     
     boolean delBookmarkList(List<BookmarkItem> delList, String... mode);

     int syncBookmark(String progId, String beginTime, String endTime,
            String supVodId);
}
