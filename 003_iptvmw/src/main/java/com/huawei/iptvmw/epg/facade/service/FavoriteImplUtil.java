/*
 * Adds, removes and clears favorite items held in a user's profile, through one shared, eagerly
 * created instance. addItem checks the content and, for channel types, the channel against the
 * user. It then enforces the count limit before replacing any existing entries for the same
 * content ID with freshly generated items at the head of the list. deleteItems and clearAll work
 * directly on the profile's favorite list and write the result back with setFavorite or
 * clearFavorite. The list lookup and the limit come from the inherited getList and getLimit.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.service.ItvFavoriteService;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.FavoriteType;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.ToStringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.util.CollectionUtils;

/**
 * 工具类、负责对个人配置文件中收藏列表的操作
 */
public final class FavoriteImplUtil extends AbstractFavoriteImpl {
    /**
     * Created when the class loads, and getInstance hands out this one object. The class keeps no
     * per-user state, so every call works only on the UserProfile passed in.
     */
    private static FavoriteImplUtil instance = new FavoriteImplUtil();

    public static FavoriteImplUtil getInstance() {
        return instance;
    }

    @Override
    public boolean addItem(FavoriteType favoriteType, String contentId, String contentType,
            UserProfile userInfo) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func addItem").append(EPGConstants.LINE_SEPARATOR);
            buffer.append("favorite").append(favoriteType).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("contentId").append(contentId).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("contentType").append(contentType).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("userInfo").append(ToStringUtil.toString(userInfo))
                    .append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buffer.toString());
        }
        // Stays false on every early exit: a failed channel check, no available content, or the
        // limit reached.
        boolean addResult = false;
        // 对内容是否有权限进行检查
        Content content = EPGUtil.getAvailableContent(contentId, contentType);
        // 针对频道进入再次check一下是否交互查询频道列表
        if (EPGConstants.channelType.contains(String.valueOf(contentType))
                && !EPGUtil.checkChannel(contentId, userInfo)) {
            // For a channel type whose channel check against the user fails, false is returned
            // before the limit or duplicate handling runs.
            EPGSysLogger.error("content is invalid.");
            return addResult;
        }

        // When getAvailableContent returns null, nothing is added and false is returned; unlike
        // the limit case, no return code is set.
        if (null != content) {
            List<FavoriteItem> currrentList = getList(favoriteType, null, userInfo);
            int number = currrentList.size();
            // The limit is checked before duplicates are removed, so re-adding content already in
            // a full list is also refused. For example, with a limit of 20 and 20 items, 20 >= 20
            // takes this branch.
            if (number >= getLimit()) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Reach favorite limit.");
                }
                // Code 4 on ItvFavoriteService marks this limit case, letting the caller tell it
                // apart from the other false results.
                ItvFavoriteService.setReturnCode(4);
            } else {
                List<FavoriteItem> delList = new ArrayList<FavoriteItem>();
                Iterator<FavoriteItem> favIter = currrentList.iterator();
                while (favIter.hasNext()) {
                    FavoriteItem favouItem = favIter.next();
                    // Matching is by content ID only, so an entry with the same ID and any content
                    // type is dropped before the new items are inserted. This leaves one set of
                    // entries per content ID.
                    if (favouItem.getContentId().equals(contentId)) {
                        delList.add(favouItem);
                    }
                }
                List<FavoriteItem> list = userInfo.getFavorite();
                list.removeAll(delList);
                // Inserting at index 0 puts the newest favorite first. The items come from
                // generateItemList as a list, so one content can add more than one entry.
                list.addAll(0, generateItemList(contentId, contentType, userInfo, content));
                userInfo.setFavorite(list);
                addResult = true;
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func addItem " + addResult);
        }
        return addResult;
    }

    @Override
    public boolean deleteItems(FavoriteType favoriteType, List<FavoriteItem> itemList,
            UserProfile userInfo) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func deleteItems").append(EPGConstants.LINE_SEPARATOR);
            buffer.append("favoriteType").append(favoriteType).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("itemList").append(itemList).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("userInfo").append(ToStringUtil.toString(userInfo))
                    .append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buffer.toString());
        }
        boolean deleteResult = false;
        List<FavoriteItem> currentList = userInfo.getFavorite();
        // An empty or null favorite list returns false. Otherwise true is returned even when
        // nothing in itemList matches, because removeAll then simply removes nothing.
        if (!CollectionUtils.isEmpty(currentList)) {
            // The entries actually removed are those getList returns for this type and itemList.
            // removeAll matches them by equals against the profile's list.
            List<FavoriteItem> removeList = getList(favoriteType, itemList, userInfo);
            if (EPGSysLogger.isDebug()) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("remove Items in userprofile:").append(EPGConstants.LINE_SEPARATOR);
                buffer.append(removeList).append(EPGConstants.LINE_SEPARATOR);
                EPGSysLogger.debug(buffer.toString());
            }
            currentList.removeAll(removeList);
            userInfo.setFavorite(currentList);
            deleteResult = true;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func deleteItems " + deleteResult);
        }
        return deleteResult;
    }

    @Override
    public boolean clearAll(UserProfile userInfo) {
        // 删除个人配置文件中相应的收藏
        boolean operateResult = false;
        List<FavoriteItem> itemList = userInfo.getFavorite();
        // Returns true only when there was something to clear; an empty or null list leaves the
        // profile untouched and returns false.
        if (!CollectionUtils.isEmpty(itemList)) {
            itemList = null;
            userInfo.clearFavorite();
            operateResult = true;
        }
        return operateResult;
    }
}
