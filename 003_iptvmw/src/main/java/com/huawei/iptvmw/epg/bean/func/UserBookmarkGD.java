/*
 * Exposes one user's bookmarks through UserBookmarkInterface, using only the request-bound
 * BookmarkImpl store. The constructor wraps the request in a UserProfile. Each store-backed method
 * builds a fresh BookmarkImpl from that profile's request, so no bookmark data is kept between
 * calls. Reads return a two-element list holding a count map and the per-item string maps. Deletes
 * by id first drop any ids that are not numeric.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.BookmarkImpl;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * @title 用户收藏功能类
 * 
 */
public class UserBookmarkGD implements UserBookmarkInterface
{
    private static final long serialVersionUID = 0;

    /**
     * Holds the request that every BookmarkImpl in this class is built from.
     */
    private UserProfile userInfo;

    public UserBookmarkGD(HttpServletRequest request)
    {
        userInfo = new UserProfile(request);
    }

    /**
     * Returns null when the store returns null. Otherwise element 0 is a map with COUNTTOTAL, and
     * element 1 is the list of per-bookmark maps keyed by upper-case field names. Null entries are
     * skipped and not counted, so three items with one null give COUNTTOTAL 2.
     */
    @Override
    public ArrayList getBookmarkList()
    {
        BookmarkImpl bookmarkImp = new BookmarkImpl(
                userInfo.getRequest());
        List<BookmarkItem> bookmarkItemList = bookmarkImp.getList();
        if (bookmarkItemList == null)
        {
            return null;
        }
        List<Map<String, String>> bookmarkMapList = new ArrayList<Map<String, String>>(
                bookmarkItemList.size());
        Map<String, String> bookmarkMap = null;
        for (BookmarkItem bookmarkItem : bookmarkItemList)
        {
            if (bookmarkItem == null)
            {
                continue;
            }
            bookmarkMap = new HashMap<String, String>();
            bookmarkMap.put("PROG_ID", bookmarkItem.getContentId());
            bookmarkMap.put("PROG_NAME", bookmarkItem.getName());
            bookmarkMap.put("INTRODUCE", bookmarkItem.getDescription());
            bookmarkMap.put("BEGINTIME", bookmarkItem.getBeginTime());
            bookmarkMap.put("ENDTIME", bookmarkItem.getEndTime());
            bookmarkMap.put("UPDATETIME", bookmarkItem.getUpdateTime());
            bookmarkMap.put("SUPVODID", bookmarkItem.getSuperVodId());
            bookmarkMap.put("VESTEDUSERID", bookmarkItem.getVestedUserId());
            bookmarkMap.put("VESTEDUSERNAME", bookmarkItem.getVestedUserName());
            bookmarkMapList.add(bookmarkMap);
        }
        ArrayList resultList = new ArrayList(2);
        Map<String, Integer> countMap = new HashMap<String, Integer>(1);
        countMap.put("COUNTTOTAL", bookmarkMapList.size());
        resultList.add(countMap);
        resultList.add(bookmarkMapList);
        return resultList;
    }

    @Override
    public boolean delBookmark(String progId, String... mode)
    {
        // Wraps the single id in a one-element list and reuses the list delete, so the same
        // numeric-id filter applies.
        return (this.delBookmark(Arrays.asList(progId)));
    }

    @Override
    public boolean delBookmark(List<String> delList, String... mode)
    {
        // Null or empty input returns false without touching the store.
        if (null == delList || delList.isEmpty())
        {
            return false;
        }
        
        List<BookmarkItem> bookmarkList = new ArrayList<BookmarkItem>();
        BookmarkItem bookmarkItem = null;
        for (String contentId : delList)
        {
            // Ids rejected by EPGUtil.strIsNumber are dropped without notice. If all are dropped,
            // an empty list still goes to deleteItems.
            if (!EPGUtil.strIsNumber(contentId))
            {
                continue;
            }
            bookmarkItem = new BookmarkItem();
            bookmarkItem.setContentId(contentId);
            // Only the content id identifies the item here; the super VOD id is left null.
            bookmarkItem.setSuperVodId(null);
            bookmarkList.add(bookmarkItem);
        }
        return new BookmarkImpl(userInfo.getRequest()).deleteItems(bookmarkList);
    }

    @Override
    public boolean clearAll(String... mode)
    {
        return new BookmarkImpl(userInfo.getRequest()).clearAll();
    }

    @Override
    public boolean addBookmark(String programId, String progBeginTime, String progEndTime, String supVodId, String... isSync)
    {
        // addBookmark and saveBookmark both pass straight to BookmarkImpl.addItem, with no check
        // on the times.
        return new BookmarkImpl(userInfo.getRequest()).addItem(programId, progBeginTime, progEndTime, supVodId);
    }

    @Override
    public boolean saveBookmark(String progId, String programBeginTime, String programEndTime, String superVodId, String... isSync)
    {
        return new BookmarkImpl(userInfo.getRequest()).addItem(progId, programBeginTime, programEndTime, superVodId);
    }

    @Override
    public boolean delBookmarkList(List<BookmarkItem> delList, String... mode)
    {
        // Unlike delBookmark, the given items go to the store as passed, with no filtering.
        return new BookmarkImpl(userInfo.getRequest()).deleteItems(delList);
    }

    @Override
    public int syncBookmark(String progId, String beginTime, String endTime, String supVodId)
    {
        return 0;
    }
}
