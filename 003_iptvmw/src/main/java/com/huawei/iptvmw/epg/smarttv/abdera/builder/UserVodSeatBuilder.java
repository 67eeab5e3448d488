/*
 * Picks the VOD for a seat in the end-user variant and records which bookmark supplied it. The
 * parent calls prepareByAlternativeContent only when the seat's own related content is unusable.
 * Candidates come first from the context's "SITCOM_BOOKMARK" list, then from "BOOKMARK", then from
 * the inherited weekly list. The winner is the first VOD that exists in the data source, is not
 * another seat's related content, passes the user filter and is not already in "USED_VOD". The
 * chosen bookmark entry is kept in a per-seat map inside the shared context, so the later build
 * step can read it back to write the "sitcombreakpoint" and "breakpoint" attributes; preparation
 * for a seat therefore has to run before its build.
 */
package com.huawei.iptvmw.epg.smarttv.abdera.builder;

import com.huawei.iptvmw.epg.smarttv.abdera.builder.support.BuildUtils;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.Screen;
import com.huawei.iptvmw.facade.bean.info.Seat;
import com.huawei.iptvmw.facade.bean.info.SitcomBookmarkItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.filter.EntityFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.abdera.factory.StreamBuilder;
import org.apache.commons.collections.CollectionUtils;

/**
 * 针对VOD类型的坑位生成器(最终用户版)<br>
 * <p>
 * 依次取出SitcomBookmark和Bookmark中的VOD，选取满足条件的并且未被使用的推荐位对象
 * </P>
 */
public class UserVodSeatBuilder extends VodSeatBuilder {

    /**
     * 缓存起用户推荐位的键
     */
    private static final String KEY_USER_SITCOM_BOOKMARK_ITEM = "USER_SITCOM_BOOKMARK_ITEM";

    /**
     * 缓存起用户推荐位的键
     */
    private static final String KEY_USER_BOOKMARK_ITEM = "USER_BOOKMARK_ITEM";

    /**
     * {@inheritDoc}
     * <p>
     * 取出VOD的顺序<br>
     * 1、SitcomBookMark相关聚合 2、VOD类型BookMark相关内容 3、本地推荐剧集
     * </p>
     */
    @Override
    protected VOD prepareByAlternativeContent(Map<String, Object> context, Screen screen,
            Seat seat) {

        // Bookmarks outrank the weekly list, which is only consulted when neither bookmark list
        // yields a usable VOD.
        VOD result = prepareByBookMarks(context, screen, seat);

        if (null == result) {
            result = prepareByWeeklyVod(context, screen, seat);
        }

        return result;
    }

    /**
     * 从Bookmark和SitcomBookmark中获取VOD
     * 
     * @return VOD Bookmark或SitcomBookmark中的节目
     */
    private VOD prepareByBookMarks(Map<String, Object> context, Screen screen, Seat seat) {

        // 先从SitcomBookmark中取
        VOD vod = prepareBySitcomBookMark(context, screen, seat);

        // A sitcom bookmark wins over a plain bookmark; plain bookmarks are only scanned when no
        // sitcom entry qualified.
        if (null == vod) {
            // 再从Bookmark中取
            vod = prepareByBookMark(context, screen, seat);
        }

        return vod;
    }

    /**
     * 从SitcomBookmark中取得VOD
     * 
     * @return VOD SitcomBookmark中的节目
     */
    private VOD prepareBySitcomBookMark(Map<String, Object> context, Screen screen, Seat seat) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter prepareBySitcomBookMark,seatId=" + seat.getSeatId()
                    + ",seatNo=" + seat.getSeatNo());
        }

        // The shared "USED_VOD" list must already be in the context before any candidate reaches
        // the used check. Adding to it here keeps later seats from showing the same content.
        List<String> usedVod = (List<String>) context.get("USED_VOD");
        // Each entry is a map holding a SitcomBookmarkItem under "SITCOM_BOOKMARK_ITEM";
        // getLastViewSerialNo later reads "SITCOM_VODNUM" from the same map.
        List<Map<String, Object>> sitcomBookmarkItemList = (List<Map<String, Object>>) context
                .get("SITCOM_BOOKMARK");

        // 没有Sitcom类型的Bookmark，跳过
        if (CollectionUtils.isNotEmpty(sitcomBookmarkItemList)) {
            // One filter built from the user profile in the context serves every candidate in this
            // call.
            EntityFilter<VOD> filter = getEntityFilter(context);

            for (Map<String, Object> item : sitcomBookmarkItemList) {
                SitcomBookmarkItem sitcomBookmarkItem = (SitcomBookmarkItem) item
                        .get("SITCOM_BOOKMARK_ITEM");
                // The VOD is fetched by the item's getSuperVodId value, not by an episode id;
                // entries the data source cannot resolve are skipped.
                VOD vod = CommonUtil.getDataSource().getItem(sitcomBookmarkItem.getSuperVodId(),
                        VOD.class);
                if (null == vod) {
                    continue;
                }

                // is this content as other seat's related content?
                if (BuildUtils.isContentAsSeatRelatedContent(vod.getContentId(), screen, seat)) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("vod[" + vod.getContentId()
                                + "] is used as other seat's RelatedContent");
                    }
                    // Content that BuildUtils reports as another seat's related content is passed
                    // over, so it does not appear twice on the screen.
                    continue;
                }

                // VODs the filter rejects fall through to the next entry without logging.
                if (filter.accept(vod)) {
                    // 要是VOD已经被其他坑位使用了，就跳过
                    if (usedVod.contains(vod.getContentId())) {
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("vod[" + vod.getContentId()
                                    + "] is used by other seat,try next.");
                        }
                    } else {
                        // 缓存起来
                        usedVod.add(vod.getContentId());

                        // 缓存当前分组下Seat使用的SitcombookMark和VOD
                        Map<String, Map<String, Object>> sitcomBookmarkItemMap = (Map<String, Map<String, Object>>) context
                                .get(KEY_USER_SITCOM_BOOKMARK_ITEM);
                        // The per-seat map is created lazily on the first success and stored back
                        // into the context, so later seats and the build step share one instance.
                        if (null == sitcomBookmarkItemMap) {
                            sitcomBookmarkItemMap = new HashMap<String, Map<String, Object>>();
                            context.put(KEY_USER_SITCOM_BOOKMARK_ITEM, sitcomBookmarkItemMap);
                        }
                        // The whole entry map is kept, keyed by seat id, so the episode number
                        // stays reachable at build time; a second seat with the same id would
                        // overwrite it.
                        sitcomBookmarkItemMap.put(seat.getSeatId(), item);
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("prepareBySitcomBookMark success,vod["
                                    + vod.getContentId() + "],seatId=" + seat.getSeatId()
                                    + ",seatNo=" + seat.getSeatNo());
                        }
                        // The first qualifying entry wins, so list order sets the priority.
                        return vod;
                    }
                }
            }
        }

        // Reached when the list is null or empty or every entry was rejected; the null return lets
        // the caller try the next source.
        if (EPGSysLogger.isWarn()) {
            EPGSysLogger.warn("Cannot prepare Vod by SitcomBookMark,seatId=" + seat.getSeatId()
                    + ",seatNo=" + seat.getSeatNo());
        }
        return null;
    }

    /**
     * 从Bookmark中取得VOD
     * 
     * @return VOD Bookmark中的节目
     */
    @SuppressWarnings("unchecked")
    private VOD prepareByBookMark(Map<String, Object> context, Screen screen, Seat seat) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter prepareByBookMark,seatId=" + seat.getSeatId() + ",seatNo="
                    + seat.getSeatNo());
        }

        List<String> usedVod = (List<String>) context.get("USED_VOD");
        // Unlike the sitcom list, entries here are BookmarkItem objects directly.
        List<BookmarkItem> bookmarkItemList = (List<BookmarkItem>) context.get("BOOKMARK");

        if (CollectionUtils.isNotEmpty(bookmarkItemList)) {
            EntityFilter<VOD> filter = getEntityFilter(context);
            for (BookmarkItem bookmarkItem : bookmarkItemList) {
                // Looked up by the bookmark's content id; unresolved ids are skipped.
                VOD vod = CommonUtil.getDataSource().getItem(bookmarkItem.getContentId(), VOD.class);
                if (null == vod) {
                    continue;
                }

                // is this content as other seat's related content?
                if (BuildUtils.isContentAsSeatRelatedContent(vod.getContentId(), screen, seat)) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("bookmar vod[" + vod.getContentId()
                                + "] is used as other seat's RelatedContent");
                    }
                    continue;
                }

                if (filter.accept(vod)) {
                    // 要是VOD已经被其他坑位使用了，就跳过
                    if (usedVod.contains(vod.getContentId())) {
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("bookmar vod[" + vod.getContentId()
                                    + "] is used by other seat,try next.");
                        }
                    } else {
                        // 缓存起来
                        usedVod.add(vod.getContentId());

                        // 缓存当前分组下Seat使用的VOD
                        Map<String, BookmarkItem> bookmarkItemMap = (Map<String, BookmarkItem>) context
                                .get(KEY_USER_BOOKMARK_ITEM);
                        if (null == bookmarkItemMap) {
                            bookmarkItemMap = new HashMap<String, BookmarkItem>();
                            context.put(KEY_USER_BOOKMARK_ITEM, bookmarkItemMap);
                        }
                        // Stores the BookmarkItem itself so getBreakPoint can read its begin time
                        // for this seat.
                        bookmarkItemMap.put(seat.getSeatId(), bookmarkItem);
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("prepareByBookMark success,vod[" + vod.getContentId()
                                    + "],seatId=" + seat.getSeatId() + ",seatNo=" + seat.getSeatNo());
                        }
                        return vod;
                    }
                }
            }
        }

        if (EPGSysLogger.isWarn()) {
            EPGSysLogger.warn("Cannot prepare Vod by BookMark,seatId=" + seat.getSeatId()
                    + ",seatNo=" + seat.getSeatNo());
        }

        return null;
    }

    /**
     * 需要打断点标识
     * 
     * @return true 要输出断点标识
     */
    @Override
    protected boolean isNeedBuildBreakPoint() {
        // Returning true makes the parent call buildSitcomBreakPoint once in the media head and
        // buildBreakPoint once for each media file.
        return true;
    }

    /**
     * 生成当前播出剧集标识(仅在父类需要生成断点标识时起作用)
     */
    @Override
    protected void buildSitcomBreakPoint(StreamBuilder builder, Map<String, Object> context,
            VOD vod, Seat seat) {
        // Writes the episode number recorded during preparation, or "" when the seat's VOD did not
        // come from a sitcom bookmark.
        BuildUtils.writeItvAttribute(builder, "sitcombreakpoint",
                getLastViewSerialNo(context, vod, seat));
    }

    /**
     * Returns "" unless this seat id has an entry in the sitcom map. If the entry lacks
     * "SITCOM_VODNUM", String.valueOf turns the null into the text "null".
     */
    @SuppressWarnings("unchecked")
    private String getLastViewSerialNo(Map<String, Object> context, VOD vod, Seat seat) {
        String lastViewSerialNo = "";

        Map<String, Map<String, Object>> sitcomBookmarkItemMap = (Map<String, Map<String, Object>>) context
                .get(KEY_USER_SITCOM_BOOKMARK_ITEM);

        if (null != sitcomBookmarkItemMap) {
            Map<String, Object> sitcomBookmarkItem = sitcomBookmarkItemMap.get(seat.getSeatId());

            if (null != sitcomBookmarkItem) {
                lastViewSerialNo = String.valueOf(sitcomBookmarkItem.get("SITCOM_VODNUM"));
            }
        }

        return lastViewSerialNo;
    }

    /**
     * 生成断点标识
     */
    @Override
    protected void buildBreakPoint(StreamBuilder builder, Map<String, Object> context, VOD vod,
            Seat seat) {
        // The value depends only on the seat, so every media file of the VOD gets the same
        // breakpoint.
        BuildUtils.writeItvAttribute(builder, "breakpoint", getBreakPoint(context, vod, seat));
    }

    /**
     * Returns the begin time of the bookmark chosen for this seat, or "" when the seat was filled
     * from sitcom bookmarks, related content or the weekly list.
     */
    @SuppressWarnings("unchecked")
    private String getBreakPoint(Map<String, Object> context, VOD vod, Seat seat) {
        String breakPoint = "";

        Map<String, BookmarkItem> bookmarkItemMap = (Map<String, BookmarkItem>) context
                .get(KEY_USER_BOOKMARK_ITEM);

        if (null != bookmarkItemMap) {
            BookmarkItem bookmarkItem = bookmarkItemMap.get(seat.getSeatId());

            if (null != bookmarkItem) {
                breakPoint = bookmarkItem.getBeginTime();
            }
        }

        return breakPoint;
    }
}
