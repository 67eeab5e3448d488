/*
 * Holds the shared bookmark logic that concrete implementations inherit, while adding, deleting
 * and clearing are left to subclasses. Lookups read the bookmark list held on the UserProfile, and
 * the parent VOD id is normalised through convertSupVodId before matching. getList prunes a
 * caller's list against VOD data from the data source and fills in the display name and
 * description for the user's language and area. The storage limit is read from the EPG parameters
 * on every call, and isFull compares it with a list size. The static comparator orders bookmarks
 * newest first by update time.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * bookmark 基类
 *
 */
public abstract class AbstractBookMarkImpl {
    
    /**
     * 增加收藏
     * @param items 收藏数组
     * @param userInfo 用户信息
     * @return true 收藏成功, false 收藏失败
     */
    public abstract boolean addItems(BookmarkItem[] items, UserProfile userInfo);
    
    /**
     * 删除收藏
     * @param itemList 收藏列表
     * @param userInfo 用户信息
     * @return true 删除成功, false 删除失败
     */
    public abstract boolean deleteItems(List<BookmarkItem> itemList, UserProfile userInfo);
    
    /**
     * 清除收藏
     * @param userInfo 用户信息
     * @return true 清除成功, false 清除失败
     */
    public abstract boolean clearAll(UserProfile userInfo);
    
    /**
     * 内容是否已收藏
     * @param contentId 内容ID
     * @param superVodId 父VODID
     * @param userInfo 用户信息
     * @return true 是, false 否
     */
    public boolean isBookmark(String contentId, String superVodId
        , UserProfile userInfo) {
        // The log text is built only when debug logging is on, so the string work costs nothing
        // otherwise.
        if (EPGSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            buf.append("Enter Func isBookmark")
                .append(EPGConstants.LINE_SEPARATOR);
            buf.append("contentId").append(contentId)
                .append(EPGConstants.LINE_SEPARATOR);
            buf.append("supVodId").append(superVodId)
                .append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buf.toString());
        }
        boolean operateResult = false;
        String superVodID = superVodId;
        // The parent id is normalised before the lookup, so a non-numeric or "-2" argument is
        // looked up as "-1".
        superVodID = convertSupVodId(superVodID);
        List<BookmarkItem> tempList = userInfo.getBookmark();
        
        // A null or empty bookmark list yields false without looping; contentId must not be null
        // because equals is called on it.
        if (!CollectionUtils.isEmpty(tempList)) {
            for (BookmarkItem item : tempList) {
                // Both the content id and the normalised parent id must match, and the first hit
                // ends the scan.
                if (contentId.equals(item.getContentId())
                    && superVodID.equals(item.getSuperVodId())) {
                    operateResult = true;
                    break;
                }
            }
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func isBookmark "
                + ((Boolean) operateResult).toString());
        }
        return operateResult;
    }
    
    /**
     * 获取收藏列表
     * @param itemList 收藏列表
     * @param userInfo 用户信息
     * @return 获取收藏列表
     */
    public List<BookmarkItem> getList(List<BookmarkItem> itemList, UserProfile userInfo) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func getList")
                .append(EPGConstants.LINE_SEPARATOR);
            buffer.append("itemList").append(itemList)
                .append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buffer.toString());
        }
        
        int lang = userInfo.getLang();
        VOD vodInfo;
        String contentName, contentIntro;
        // The current time as a string, used to drop VODs whose end time has passed; the
        // comparison is lexical, so both values must share one fixed-width format.
        String currTime = DateHelper.getCachedTime(60000L);
        //遍历列表，移除无效内容并设置名称和简介
        Iterator<BookmarkItem> iter = itemList.iterator();
        // The caller's list is changed in place through the iterator, so the returned list is the
        // same object with invalid entries removed, and it must support Iterator.remove.
        while (iter.hasNext()) {
            BookmarkItem item = iter.next();
            //通过contentId查找内容，内容不应为空且应在有效期内
            vodInfo = (VOD) CommonUtil.getDataSource().getItemActually(
                item.getContentId(), VOD.class);
            // A VOD missing from the data source, or one whose end time is equal to or earlier
            // than now, drops the bookmark.
            if (null == vodInfo || vodInfo.getEndTime().compareTo(currTime) <= 0) {
                iter.remove();
                continue;
            }
            // Entries that fail the user-level validity check in EPGUtil are removed as well.
            if (!EPGUtil.checkBookMarkValid(userInfo, vodInfo)) {
                iter.remove();
                continue;
            }
            
            String[] areaIds = vodInfo.getAreaIds();
            //语言选择
            contentName = lang == 1 ? vodInfo.getNamelang1()
                : vodInfo.getNamelang2();
            // Language 1 selects the first-language name and intro; any other value, such as 0 or
            // 2, selects the second-language ones.
            contentIntro = lang == 1 ? vodInfo.getDescriptionlang1()
                : vodInfo.getDescriptionlang2();
            //不在用户地区内时名称置空
            if (null == areaIds
                || !EPGUtil.isContainsArea(areaIds, userInfo.getRelationAreaIds())
                || null == contentName) {
                // Outside the user's areas, or when there is no name, only the name is blanked;
                // the description is still set.
                contentName = "";
            }
            
            if (null == contentIntro) {
                contentIntro = "";
            }

            // Nulls were replaced by empty strings above, so the item never receives a null name
            // or description.
            item.setName(contentName);
            item.setDescription(contentIntro);
        }

        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Exit func getList")
                .append(EPGConstants.LINE_SEPARATOR);
            buffer.append("itemList").append(itemList)
                .append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buffer.toString());
        }
        return itemList;
    }
    
    /**
     * 获取收藏存储上限
     * @return int 收藏存储上限
     */
    public int getLimit() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getLimit()] BookMark.");
        }
        // Read through the data source on every call rather than kept in a field.
        int bookMarkLimit = CommonUtil.getDataSource().getEpgParam().getBookmarkLimit();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getLimit()] BookMark. The bookMarkLimit is " + bookMarkLimit);
        }
        return bookMarkLimit;
    } 
    
    /**
     * 在用户收藏列表中查找与参数内容ID相同的元素
     * @param removeItem 收藏内容
     * @param userInfo 用户信息
     * @return 找到的元素，没有则返回null
     */
    public  BookmarkItem getRemoveItem(BookmarkItem removeItem,  UserProfile userInfo) {
        //用户收藏列表
        List<BookmarkItem> tempList = userInfo.getBookmark();
        // Only the content id is compared, not the parent VOD id. The first matching element of
        // the user's own list is returned rather than the argument, and a null or empty list gives
        // null.
        if (!CollectionUtils.isEmpty(tempList)) {
            for (BookmarkItem item : tempList) {
                if (item.getContentId().equals(removeItem.getContentId())) {
                    return item;
                }
            }
        }
        
        return null;
    }

    /**
     * 修正superVodId
     * @param superVodId 父VODID(栏目ID或系列ID)
     * @return 父VODID(栏目ID或系列ID)
     */
    public String convertSupVodId(String superVodId) {
        String superVodID = superVodId;
        //非数字或为"-2"时置为"-1"
        if (!EPGUtil.strIsNumber(superVodID)
            || "-2".equals(superVodID)) {
            // For example "abc" and "-2" both become "-1", while any value that strIsNumber
            // accepts, other than "-2", comes back unchanged.
            superVodID = String.valueOf(-1);
        }
        return superVodID;
    }

    
    /**
     * 判断最大收藏数是否超限
     * @param bookmarkList 收藏列表
     * @return true 最大收藏数超限, false 最大收藏数未超限
     */
    public boolean isFull(List<BookmarkItem> bookmarkList) {
        // A null list counts as not full.
        if (null == bookmarkList) {
            return false;
        } 
        // Reaching the limit already counts as full: with a limit of 50, a list of 50 items
        // returns true and one of 49 returns false.
        return getLimit() <= bookmarkList.size();
    }

    /**
     * 获取现有收藏个数
     * @param userInfo 用户信息
     * @return int 用户现有收藏个数
     */
    public int getCurrentNumber(UserProfile userInfo) {
        List<BookmarkItem> tempList = userInfo.getBookmark();
        // Counts every stored bookmark with no validity filtering, unlike getList; the profile's
        // list must not be null here.
        return tempList.size();
    }

    
    /**
     * 降序
     */
    public static final Comparator<BookmarkItem> bookMarkComparator = new Comparator<BookmarkItem>() {
        /**
         * 排序比较
         *
         * @param bookmarkItem1 BookmarkItem
         * @param bookmarkItem2 BookmarkItem
         * @return int
         */
        @Override
        public int compare(final BookmarkItem bookmarkItem1,
                           final BookmarkItem bookmarkItem2) {
            // Update times are compared as strings with the arguments swapped, so the larger value
            // sorts first; both must be non-null and in one sortable format.
            String time1 = bookmarkItem1.getUpdateTime();
            String time2 = bookmarkItem2.getUpdateTime();
            //降序比较
            return time2.compareTo(time1);
        }
    };
}
