/*
 * Applies incoming sitcom bookmark updates from an ITV object to a user profile. process walks the
 * bookmark array, and each entry has its content code and super code turned into ids through the
 * base handler before it is dispatched by operation, where only ADD is acted on. addBookmark keeps
 * two views in step: the profile's ordered list and its map keyed by super VOD id. It drops any
 * earlier entry for the same series, evicts the oldest entry once the configured limit is reached,
 * and appends the new item, so the list runs from oldest to newest.
 */
package com.huawei.iptvmw.epg.itv.adapter;

import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.datarelay.itv.ItvSitcomBookmarkObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.SitcomBookmarkItem;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.util.CollectionUtils;

/**
 * @ClassName: ItvSitcomBookMarkHandler
 * @Description: itv用户收藏处理器
 */
public class ItvSitcomBookMarkHandler extends AbstractItvHandler {

    /**
     * 处理ITV用户收藏数据
     */
    @Override
    public void process(ItvObject itvObject, UserProfile profile) {
        // The cast holds only for ItvSitcomBookmarkObject instances; any other ItvObject subtype
        // throws ClassCastException here.
        ItvSitcomBookmarkObject bo = (ItvSitcomBookmarkObject) itvObject;
        ItvSitcomBookmarkObject.SitcomBookmark[] bookmarks = bo.getSitcomBookmarks();
        for (ItvSitcomBookmarkObject.SitcomBookmark bookmark : bookmarks) {
            // 处理ITV用户收藏
            handleItvSitcomBookmark(profile, bookmark);
        }
    }

    /**
     * 处理ITV用户收藏。
     *
     * @param profile  用户属性
     * @param bookmark ITV用户收藏数据
     */
    private void handleItvSitcomBookmark(UserProfile profile, ItvSitcomBookmarkObject.SitcomBookmark bookmark) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(
                    String.format("Enter handleItvSitcomBookmark(%s, %s).", profile.getUserId(), String.valueOf(bookmark)));
        }
        String code = bookmark.getContentId();
        // The converted ids are written back into the incoming bookmark before dispatch, so the
        // list match, the map key and the stored item all use ids rather than the raw codes.
        String contentId = super.convertCode2Id(code, 0, false);
        bookmark.setContentId(contentId);
        String supCode = bookmark.getSuperVodId();
        String supVodId = super.convertSuperCode2Id(supCode, 0);
        bookmark.setSuperVodId(supVodId);
        ItvOperation operate = bookmark.getOperate();
        // Every operation other than ADD is logged as an error and leaves the list and map
        // untouched.
        switch (operate) {
            case ADD:
                this.addBookmark(profile, bookmark);
                break;
            default:
                // 收藏只有增加，不进行删除。
                EPGSysLogger.error("unknown operation :" + bookmark.getOperate());
                break;

        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func handleItvSitcomBookmark");
        }

    }

    /**
     * 收藏操作。
     *
     * @param profile  用户属性
     * @param bookmark ITV用户收藏数据
     */
    protected void addBookmark(UserProfile profile, ItvSitcomBookmarkObject.SitcomBookmark bookmark) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter addBookmark(%s, %s).", profile.getUserId(), String.valueOf(bookmark)));
        }
        List<SitcomBookmarkItem> sitcomBookmarkList = profile.getSitcomBookmarkList();
        // A new list is attached to the profile only by the setSitcomBookmarkList call made after
        // the new item is added.
        if (null == sitcomBookmarkList) {
            sitcomBookmarkList = new ArrayList<SitcomBookmarkItem>();
        } else {
            //移除同一剧集的旧收藏
            removeBookmark(sitcomBookmarkList, bookmark);
        }
        //判断是否超出收藏限制，若超出删除第一个收藏并重新进行收藏
        int limit = CommonUtil.getDataSource().getEpgParam().getSitcomBookMarkLimit();
        Map<String, SitcomBookmarkItem> sitcomBookmarkMap = profile.getSitcomBookmark();
        // With limit 3 and list [A, B, C], adding D evicts A and yields [B, C, D]. The size > 0
        // guard stops get(0) on an empty list when the limit is 0 or less, and only one entry is
        // evicted per call.
        if ((sitcomBookmarkList.size() >= limit) && (sitcomBookmarkList.size() > 0)) {
            SitcomBookmarkItem firstBookmarkItem = sitcomBookmarkList.get(0);
            // A bookmark carrying just the oldest item's super VOD id is built so removeBookmark
            // can match on it, and the same key is then dropped from the map.
            ItvSitcomBookmarkObject.SitcomBookmark firstBookmark = new ItvSitcomBookmarkObject.SitcomBookmark();
            firstBookmark.setSuperVodId(firstBookmarkItem.getSuperVodId());
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Achieve sitcomBookMark's Limit,delete first sitcomBookmark[" + firstBookmark.toString() + "]");
            }
            removeBookmark(sitcomBookmarkList, firstBookmark);
            sitcomBookmarkMap.remove(firstBookmark.getSuperVodId());
        }

        SitcomBookmarkItem item = convertBookMark(bookmark);
        sitcomBookmarkList.add(item);
        profile.setSitcomBookmarkList(sitcomBookmarkList);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Add one sitcomBookMark to sitcomBookmarkList,[" + item.toString() + "]");
        }

        // Because the map is keyed by super VOD id, a later bookmark for the same series replaces
        // the earlier value, mirroring the removal from the list.
        sitcomBookmarkMap.put(bookmark.getSuperVodId(), item);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Add one sitcomBookMark to sitcomBookmarkMap,[" + item.toString() + "]");
            EPGSysLogger.debug("Exit func addBookmark");
        }

    }

    /**
     * Removes every entry whose super VOD id equals the bookmark's, not just the first, through
     * the iterator so in-place deletion avoids ConcurrentModificationException; a null or empty
     * list returns at once.
     */
    private void removeBookmark(List<SitcomBookmarkItem> bookMarkList, ItvSitcomBookmarkObject.SitcomBookmark bookmark) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func removeBookmark");
        }
        if (CollectionUtils.isEmpty(bookMarkList)) {
            return;
        }
        SitcomBookmarkItem item;
        Iterator<SitcomBookmarkItem> iter = bookMarkList.iterator();
        while (iter.hasNext()) {
            item = iter.next();
            if (bookmark.getSuperVodId().equals(item.getSuperVodId())) {
                iter.remove();
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("delete old sitcomBookmark[contentID=" + item.getProgramId() + ",superVodID="
                            + item.getSuperVodId() + "]");
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func removeBookmark");
        }
    }

    /**
     * Only the content id, stored as program id, and the super VOD id carry over to the item.
     */
    private SitcomBookmarkItem convertBookMark(ItvSitcomBookmarkObject.SitcomBookmark bookmark) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Entet func convertBookMark.");
        }
        SitcomBookmarkItem item = new SitcomBookmarkItem();
        item.setProgramId(bookmark.getContentId());
        item.setSuperVodId(bookmark.getSuperVodId());
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func convertBookMark.");
        }
        return item;
    }

}
