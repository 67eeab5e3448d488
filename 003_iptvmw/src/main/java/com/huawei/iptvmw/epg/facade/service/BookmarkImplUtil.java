/*
 * Keeps a user's bookmarks only in the list cached on the UserProfile and contacts no server;
 * BookmarkImplHelp hands clearAll and deleteItems here when EPGControlParam.isSepRefuseState
 * holds. The list is kept newest first. addItems drops any earlier entry for the same content and
 * series. It then either prepends the item through doAddOneItem, which stamps it with
 * tidyBookmarkData, or, once the inherited limit is reached, passes it to
 * BookmarkCommon.dealAutoOverWriteBookMark.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.ToStringUtil;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public final class BookmarkImplUtil extends AbstractBookMarkImpl {
    private static BookmarkImplUtil instance = new BookmarkImplUtil();

    public static BookmarkImplUtil getInstance() {
        return instance;
    }

    /**
     * Only item[0] is used; any further elements in the array are ignored. A cached entry is
     * removed when both its content id and its super VOD id equal the new item's. This removal
     * happens before getCurrentNumber is called.
     */
    @Override
    public boolean addItems(BookmarkItem[] item, UserProfile userInfo) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func addItem").append(EPGConstants.LINE_SEPARATOR);
            buffer.append("item").append(ToStringUtil.toString(item[0])).append(
                    EPGConstants.LINE_SEPARATOR);
            buffer.append("userInfo").append(ToStringUtil.toString(userInfo)).append(
                    EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buffer.toString());
        }
        List<BookmarkItem> currentList = userInfo.getBookmark();
        if (!CollectionUtils.isEmpty(currentList)) {
            Iterator<BookmarkItem> iter = currentList.iterator();
            while (iter.hasNext()) {
                BookmarkItem item1 = iter.next();
                if (item1.getContentId().equals(item[0].getContentId())
                        && item1.getSuperVodId().equals(item[0].getSuperVodId())) {
                    // 如果last list上已经存在该item 则删除该item
                    iter.remove();
                }
            }
        }
        boolean operateResult = false;
        int currentNumber = getCurrentNumber(userInfo);
        int bookMarkLimit = getLimit();
        if (currentNumber < bookMarkLimit) {
            operateResult = doAddOneItem(item[0], currentList, userInfo);
        } else {// 书签已达上限,自动覆盖最先播放的一条记录保存当前记录
            operateResult = BookmarkCommon.getInstance().dealAutoOverWriteBookMark(currentList,
                    item[0], userInfo, -1);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func addAbnormalItem " + operateResult);
        }
        return operateResult;
    }

    /**
     * 插入一条书签
     */
    public boolean doAddOneItem(BookmarkItem item, List<BookmarkItem> currentList,
            UserProfile userInfo) {
        // Stamps the item, then inserts it at index 0 so the newest bookmark comes first, and
        // always reports true.
        tidyBookmarkData(item, userInfo);
        currentList.add(0, item);
        userInfo.setBookmark(currentList);
        return true;
    }

    /**
     * Returns true only when the cached list was non-empty and has been cleared; a null or empty
     * list gives false.
     */
    @Override
    public boolean clearAll(UserProfile userInfo) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func clearAbnormalAll");
        }
        boolean operateResult = false;
        List<BookmarkItem> currentList = userInfo.getBookmark();
        if (!CollectionUtils.isEmpty(currentList)) {
            currentList = null;
            userInfo.clearBookmark();
            operateResult = true;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func clearAbnormalAll " + operateResult);
        }
        return operateResult;
    }

    /**
     * Matches on content id alone, so every cached entry with a listed content id is removed,
     * whatever its super VOD id. Returns true whenever the cached list was non-empty, even if
     * nothing matched; a null or empty list gives false.
     */
    @Override
    public boolean deleteItems(List<BookmarkItem> delList, UserProfile userInfo) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func deleteItems").append(EPGConstants.LINE_SEPARATOR);
            buffer.append("delList").append(delList).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buffer.toString());
        }
        boolean operateResult = false;
        List<BookmarkItem> currentList = userInfo.getBookmark();
        if (!CollectionUtils.isEmpty(currentList)) {
            for (BookmarkItem delItem : delList) {
                Iterator<BookmarkItem> iter = currentList.iterator();
                while (iter.hasNext()) {
                    BookmarkItem item = iter.next();
                    if (delItem.getContentId().equals(item.getContentId())) {
                        iter.remove();
                    }
                }
            }
            userInfo.setBookmark(currentList);
            operateResult = true;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func delAbnormalItem " + operateResult);
        }
        return operateResult;
    }

    /**
     * Copies the current time, the user's serial number, the vested user id and name and, when a
     * User is attached, its id and name onto the item. With a null profile the item is left as it
     * was.
     */
    private void tidyBookmarkData(BookmarkItem item, UserProfile userInfo) {
        String actionTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        if (null != userInfo) {
            item.setUpdateTime(actionTime);
            item.setUsersn(userInfo.getUserSN());
            item.setVestedUserId(userInfo.getVestedUserId());
            item.setVestedUserName(userInfo.getVestedUserName());
            User user = userInfo.getUser();
            if (null != user) {
                item.setUserId(user.getUserId());
                item.setUserName(user.getUserName());
            }
        }
    }
}
