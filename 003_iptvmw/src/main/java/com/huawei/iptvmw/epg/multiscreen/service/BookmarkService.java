/*
 * Keeps a user's multi-screen bookmarks in a sharded share_bookmark_info table, mirrors them in
 * the bookmark list cached on the account's MultiScreenInfo, and announces each change to the
 * user's other screens. Each add, delete, clear and read first checks the multi-screen account,
 * then fills the cache through queryBookmark, which reads the database only while the account's
 * bookmark mark is unset. Writes run as one batch of parameterised statements. Only when that
 * batch returns the success flag is the cached list updated, under a lock on that list, and then a
 * BookmarkObject of MutualBookmark entries is sent, with operate 1 for add and 2 for delete. A
 * blank super VOD id is stored and compared as "-1".
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.datarelay.multiscreen.BookmarkObject;
import com.huawei.iptvmw.datarelay.multiscreen.BookmarkObject.MutualBookmark;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.BookmarkOperator;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenConstants;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenSqlManager;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGSysParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.facade.bean.info.MultiContent;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * Each instance holds one UserProfile, and all account data, the table suffix, language and domain
 * come from it; the SQL manager is shared by every instance.
 */
public class BookmarkService extends AbstractMutualService implements BookmarkOperator {

    /**
     * Predicate used by removeBookmark to match a cached item against a key; the two
     * implementations compare the key with the item's uicid or with its content id.
     */
    private interface RemoveCallBack {
        boolean canBeDelete(String condition, BookmarkItem item);
    }

    /** 标签表库分库数 */
    private static final int DB_DIVISION = 10;

    /**
     * Value the batch execution must return for a write to count as successful; any other result
     * makes the caller return false before it touches the cache or sends events.
     */
    private static final int DATABASE_SUCCESS_FLAG = 1;

    /**
     * Built once from EPGConstants.jdbcTemplate and shared by all instances; it runs both the
     * batched writes and the per-account select.
     */
    private static final MultiScreenSqlManager msSqlManager =
        new MultiScreenSqlManager(EPGConstants.jdbcTemplate);

    /**
     * Source of the account info, user id, user SN, business domain, language and area ids used by
     * the operations below.
     */
    private UserProfile userProfile;

    /**
     * Builds the profile from the current HTTP request.
     */
    public BookmarkService(HttpServletRequest request) {
        this.userProfile = new UserProfile(request);
    }

    /**
     * Uses a profile the caller already holds.
     */
    public BookmarkService(UserProfile user) {
        this.userProfile = user;
    }

    /**
     * Stores or replaces the bookmark for progId under supVodId, trimming the cached list so it
     * ends with at most the configured limit of entries. Returns false when the account check
     * fails, the content cannot be resolved, the super VOD cannot be resolved or the database
     * batch fails; in all those cases neither the cache nor other screens are changed.
     */
    @Override
    public boolean addBookmark(String progId, String beginTime, String endTime, String supVodId) {
        // A blank super VOD id becomes the "-1" sentinel, so the row, the cache entry and later
        // lookups all use the same key.
        if (StringUtils.isBlank(supVodId)) {
            supVodId = "-1";
        }
        // The %s placeholder takes the table suffix from getTableId; deleting by account, uicid
        // and super VOD before inserting makes the insert replace any existing row for that pair.
        final String deleteSqlFmt =
            "delete from share_bookmark_info%s where uiuid=? and uicid=? and superVodId=?";
        final String insertSqlFmt =
            "insert into share_bookmark_info%s(uiuid, uicid, userid, userdomain,"
                + " begintime, endtime, updatetime, superVodId) values(?, ?, ?, ?, ?, ?, ?, ?)";
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter addBookmark(%s, %s, %s, %s).",
                progId, beginTime, endTime, supVodId));
        }
        MultiScreenInfo info = this.userProfile.getAccountInfo();
        // info is read before the check; if the check fails nothing else is touched.
        if (!this.checkMultiUser(this.userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit addBookmark, account does not exists.");
            }
            return false;
        }

        // Loads the cache from the database if this account has not been loaded yet, so the limit
        // check below sees the stored bookmarks.
        this.queryBookmarkList();

        // Outside the MTV path the content must also pass getValidContent for this user; the
        // result serves only as an existence check.
        if (!isFromMTV()) {
            Content content = this.getValidContent(progId,
                0,
                this.userProfile);
            if (null == content) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit addBookmark, content does not exists.");
                }
                return false;
            }
        }

        // The repository entry supplies the uicid under which the row is stored and the event is
        // sent.
        MultiContent ct = this.getMultiContentByContentId(
            this.userProfile,
            progId,
            String.valueOf(0));
        if (null == ct) {
            EPGSysLogger.error("Cannot find the content in the repository");
            return false;
        }

        // Resolves the super VOD for the event; the "-1" sentinel yields an entry whose uicid is
        // also "-1", and an unknown id returns false before any write.
        MultiContent sct = this.queryMultiContend(supVodId);
        if (null == sct) {
            return false;
        }

        // The cached item keeps the caller's content id while the database row keys on uicid;
        // updateTime is the current time as yyyyMMddHHmmss.
        BookmarkItem item = new BookmarkItem();
        item.setContentId(progId);
        item.setBeginTime(beginTime);
        item.setEndTime(endTime);
        item.setUpdateTime(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
        item.setSuperVodId(supVodId);
        item.setUsersn(this.userProfile.getUserSN());
        item.setBizDomain(this.userProfile.getBizDomain());
        item.setUicId(ct.getUicId());
        // This is the shared cached list; each change to it in this method happens inside a
        // synchronized block on it.
        List<BookmarkItem> bookmarkList = info.getBookMarkList();
        // Configured maximum number of bookmarks per account.
        int limit = EPGSysParam.getMultiBookmarkLimit();
        List<MutualBookmark> mutualBookmarks = new ArrayList<MutualBookmark>();
        // Suffix of the sharded table for this user, derived with DB_DIVISION.
        String sn = this.getTableId(this.userProfile, DB_DIVISION);
        List<String> sqls = new ArrayList<String>();
        List<List<String>> params = new ArrayList<List<String>>();
        List<BookmarkItem> toDelList = new ArrayList<BookmarkItem>();
        // 首先删除个数超过最大值的收藏
        synchronized (bookmarkList) {
            int size = bookmarkList.size();
            // Queues deletion of the first size - limit + 1 cached entries so one slot is free for
            // the new bookmark. With limit 20: size 20 runs i = 0 only, one deletion; size 22 runs
            // i = 0..2, three deletions; size 5 runs no iteration. Each deletion adds a statement,
            // a parameter list at the same index, an operate-2 event and the item for later cache
            // removal.
            for (int i = 0; i <= size - limit; i++) {
                BookmarkItem rItem = bookmarkList.get(i);
                sqls.add(String.format(deleteSqlFmt, sn));
                mutualBookmarks.add(createMutualBookmark(rItem, 2, rItem.getUicId()));
                params.add(this.bulidParamList(info.getAccountId(), rItem.getUicId(), rItem.getSuperVodId()));
                toDelList.add(rItem);
            }
        }

        // 添加新的收藏到DB
        sqls.add(String.format(deleteSqlFmt, sn));
        // After the trimming deletions, the batch deletes any row for this uicid and super VOD,
        // then inserts the new one; parameter lists must stay in the same order as the statements
        // and their placeholders.
        params.add(this.bulidParamList(info.getAccountId(), ct.getUicId(), item.getSuperVodId()));
        sqls.add(String.format(insertSqlFmt, sn));
        params.add(this.bulidParamList(info.getAccountId(),
            ct.getUicId(),
            this.userProfile.getUserId(),
            item.getBizDomain(),
            item.getBeginTime(),
            item.getEndTime(),
            item.getUpdateTime(),
            item.getSuperVodId()));
        // All statements run as one call; the cache is touched only after it reports success.
        int result = msSqlManager.getJdbcTemplateWithOutResult(sqls.toArray(new String[sqls.size()]), params);
        if (!this.isDataSuccess(result)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit addBookmark,operate database failed.");
            }
            return false;
        }

        // 从缓存中移除达到限制的标签
        synchronized (bookmarkList) {
            // Drops the trimmed entries, then any cached entry with the same content id and super
            // VOD, so bookmarking the same item again moves it to the end of the list instead of
            // duplicating it.
            if (!CollectionUtils.isEmpty(toDelList)) {
                bookmarkList.removeAll(toDelList);
            }

            removeBookmarkByContentId(bookmarkList, progId, supVodId);
            // The add event carries the uicids of the content and the super VOD, not the caller's
            // ids.
            mutualBookmarks.add(createMutualBookmark(item, 1, ct.getUicId(), sct.getUicId()));

            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("bookmarkList add:" + String.valueOf(item));
            }
            bookmarkList.add(item);
        }

        // Events are sent after the lock is released; any trimming deletions come before the add
        // in the same message.
        notifyMutualEvent(this.userProfile.getUserId(), mutualBookmarks);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [addBookmark]");
        }
        return true;
    }

    /**
     * Builds one event entry; operate 2 carries only the uicid and operate, while any other
     * operate also copies domain, begin, end and update times and sets the given super VOD uicid.
     */
    private MutualBookmark createMutualBookmark(BookmarkItem item, int operate, String uicid, String supUicid) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer  message = new StringBuffer();
            message.append("Enter [createMutualBookmark]:");
            message.append("BookmarkItem = ");
            message.append(String.valueOf(item));
            message.append(",uicid = ");
            message.append(uicid);
            message.append(",operate = ");
            message.append(operate);
            EPGSysLogger.debug(message.toString());
        }

        MutualBookmark bookmark = new MutualBookmark();
        bookmark.setContentId(uicid);
        bookmark.setOperate(operate);

        if (2 != operate) {
            bookmark.setBizDomain(item.getBizDomain());
            bookmark.setBeginTime(item.getBeginTime());
            bookmark.setEndTime(item.getEndTime());
            bookmark.setUpdateTime(item.getUpdateTime());
            bookmark.setSuperVodId(supUicid);
        }
        return bookmark;
    }

    /**
     * Variant that resolves the item's super VOD id to a uicid for the user's domain, falling back
     * to "-1" when it is the sentinel or not found. In this class it is only called with operate
     * 2, so that step is skipped and the super VOD stays unset.
     */
    private MutualBookmark createMutualBookmark(BookmarkItem item, int operate, String uicid) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter createDeletionMutualBookmark(%s).", uicid));
        }

        MutualBookmark bookmark = createMutualBookmark(item, operate, uicid, null);
        if (2 != operate) {
            if ("-1".equals(item.getSuperVodId())) {
                bookmark.setSuperVodId("-1");
            } else {
                MultiContent mt = MultiScreenConstants.getMultiContentByBiz(item.getSuperVodId(),
                    this.userProfile.getBizDomain());
                if (mt != null) {
                    bookmark.setSuperVodId(mt.getUicId());
                } else {
                    bookmark.setSuperVodId("-1");
                }
            }
        }
        return bookmark;
    }

    /**
     * Deletion entry that, unlike the operate-2 path above, also carries the super VOD uicid, so
     * receivers can tell apart bookmarks of the same content under different super VOD ids.
     */
    private MutualBookmark createDeletionMutualBookmark(String contentId, String superVodId) {
        MutualBookmark bookmark = new MutualBookmark();
        bookmark.setContentId(contentId);
        bookmark.setSuperVodId(superVodId);
        bookmark.setOperate(2);

        return bookmark;
    }

    /**
     * Deletes every row of the account, then empties the cache and sends one operate-2 entry per
     * cached item whose content still resolves; items that no longer resolve leave the cache
     * without an event. A failed database call leaves the cache untouched and returns false.
     */
    @Override
    public boolean clearAll() {
        final String clearSqlFmt = "delete from share_bookmark_info%s where uiuid= ?";
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter clearAll().");
        }
        MultiScreenInfo info = this.userProfile.getAccountInfo();
        if (!this.checkMultiUser(this.userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit clearAll, account does not exists.");
            }
            return false;
        }
        // Loading first makes the cache hold the stored bookmarks, so the events below cover them.
        this.queryBookmarkList();
        List<MutualBookmark> mutualBookmarks = new ArrayList<MutualBookmark>();

        // 删除数据库收藏记录
        String sn = this.getTableId(this.userProfile, DB_DIVISION);
        String sql = String.format(clearSqlFmt, sn);
        List<List<String>> params = new ArrayList<List<String>>();
        params.add(this.bulidParamList(info.getAccountId()));
        int result = msSqlManager.getJdbcTemplateWithOutResult(new String[] {sql}, params);
        if (!this.isDataSuccess(result)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit clearAll bookMark,operate database failed.");
            }
            return false;
        }
        // The repository lookups run while the lock on the list is held.
        synchronized (info.getBookMarkList()) {
            for (BookmarkItem item : info.getBookMarkList()) {
                MultiContent ct2 = this.getMultiContentByContentId(
                    this.userProfile,
                    item.getContentId(),
                    String.valueOf(0));
                if (null == ct2) {
                    EPGSysLogger.error("Cannot find the content in the repository:" + item.getContentId());
                    continue;
                }
                mutualBookmarks.add(createMutualBookmark(item, 2, ct2.getUicId()));
            }
            // 清空缓存的收藏
            info.getBookMarkList().clear();
        }
        notifyMutualEvent(this.userProfile.getUserId(), mutualBookmarks);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit clearAll().");
        }
        return true;
    }

    /**
     * The userId argument appears only in the debug line; the BookmarkObject takes the user id
     * from the profile, which is the value every caller passes. An empty list is still sent as a
     * message with no entries.
     */
    private void notifyMutualEvent(String userId, List<MutualBookmark> bookmarkList) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter notifyMutualEvent(%s, %s).", userId,
                String.valueOf(bookmarkList)));
        }

        // 发送互通通知
        super.notifyMutualEvent("self_mutual_msg",
            new BookmarkObject(userProfile.getUserId(), bookmarkList.toArray(new MutualBookmark[bookmarkList.size()])),
            "bookmark");
    }

    /**
     * Removes the bookmark of progId under superVodId. When the content is no longer in the
     * repository only the cached entry is removed and true is returned, with no database write and
     * no event; when the super VOD cannot be resolved, false is returned before anything changes.
     */
    @Override
    public boolean deleteBookmark(String progId, String superVodId) {
        final String deleteSqlFmt = "delete from share_bookmark_info%s where uiuid=? and uicid=? and supervodid=?";
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter deleteBookmark(%s, %s).", progId, superVodId));
        }
        // Only a null id is rejected here; an empty id goes on to the repository lookup.
        if (null == progId) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit deleteBookmark, illegal arguments.");
            }
            return false;
        }

        if (StringUtils.isBlank(superVodId)) {
            superVodId = "-1";
        }

        MultiScreenInfo info = this.userProfile.getAccountInfo();
        if (!this.checkMultiUser(this.userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit deleteBookmark, account does not exists.");
            }
            return false;
        }

        MultiContent ct = this.getMultiContentByContentId(this.userProfile,
            progId,
            String.valueOf(0));
        List<BookmarkItem> bookmarkList = info.getBookMarkList();

        if (null == ct) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Cannot find the content in the repository");
            }
            // This branch runs before queryBookmarkList, so on an account not yet loaded it works
            // on whatever the cache already holds.
            synchronized (bookmarkList) {
                removeBookmarkByContentId(bookmarkList, progId, superVodId);
            }
            return true;
        }

        MultiContent sct = this.queryMultiContend(superVodId);
        if (null == sct) {
            return false;
        }

        // The cache is loaded only after both lookups succeed.
        this.queryBookmarkList();
        // 从DB删除该收藏记录
        String sn = this.getTableId(this.userProfile, DB_DIVISION);
        List<String> sqls = new ArrayList<String>();

        List<MutualBookmark> mutualBookmarks = new ArrayList<MutualBookmark>();
        List<List<String>> params = new ArrayList<List<String>>();

        sqls.add(String.format(deleteSqlFmt, sn));
        params.add(this.bulidParamList(info.getAccountId(), ct.getUicId(), superVodId));
        int result = msSqlManager.getJdbcTemplateWithOutResult(sqls.toArray(new String[sqls.size()]), params);
        if (!this.isDataSuccess(result)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit delete bookMark,operate database failed.");
            }
            return false;
        }
        // The row is removed from the database before the cached entry; the deletion event is sent
        // even if no cached entry matched.
        synchronized (bookmarkList) {
            removeBookmarkByContentId(bookmarkList, progId, superVodId);
            mutualBookmarks.add(createDeletionMutualBookmark(ct.getUicId(), sct.getUicId()));
        }
        notifyMutualEvent(this.userProfile.getUserId(), mutualBookmarks);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [deleteBookmark].");
        }
        return true;
    }

    /**
     * Returns a two-element list for the page layer: a map holding COUNTTOTAL, then a list of
     * string maps, one per cached bookmark with a content id. An invalid account gets an empty
     * list instead.
     */
    @Override
    public List getBookmarkList() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getBookmarkList().");
        }
        MultiScreenInfo info = this.userProfile.getAccountInfo();
        if (!this.checkMultiUser(this.userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit getBookmarkList, account does not exists.");
            }
            return new ArrayList(0);
        }

        this.queryBookmarkList();

        List<Map<String, String>> bookmarkMapList = new ArrayList<Map<String, String>>();
        Map<String, String> bookmarkMap = null;

        int lang = this.userProfile.getLang();

        String currTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        String[] areaIds = this.userProfile.getRelationAreaIds();

        List<BookmarkItem> cachedList;
        // Copies the list under its lock so the slower content lookups below run without holding
        // it; the copy shares the item objects, so getBookmarkInfo sets name and description on
        // the cached items themselves.
        synchronized (info.getBookMarkList()) {
            cachedList = new ArrayList<BookmarkItem>(info.getBookMarkList());
        }
        for (BookmarkItem bookmarkItem : cachedList) {
            if (bookmarkItem == null) {
                continue;
            }
            String tempContentId = bookmarkItem.getContentId();
            if (tempContentId == null) {
                continue;
            }
            // content may be null; getBookmarkInfo turns that into the unknown-title placeholder.
            Content content = this.getValidContent(tempContentId,
                0,
                this.userProfile);

            BookmarkItem bookmark = this.getBookmarkInfo(bookmarkItem, content, lang, currTime, areaIds);

            bookmarkMap = new HashMap<String, String>();
            // PROG_ID and CONTENTID both carry the caller-side content id and SHAREABLE is always
            // "true"; the three times come from the stored item.
            bookmarkMap.put("PROG_ID",    tempContentId); //ContentID
            bookmarkMap.put("PROG_NAME",  bookmark.getName());
            bookmarkMap.put("INTRODUCE",  bookmark.getDescription());
            bookmarkMap.put("BEGINTIME",  bookmarkItem.getBeginTime());
            bookmarkMap.put("ENDTIME",    bookmarkItem.getEndTime());
            bookmarkMap.put("UPDATETIME", bookmarkItem.getUpdateTime());
            bookmarkMap.put("SUPER_VOD",  bookmarkItem.getSuperVodId());
            bookmarkMap.put("SHAREABLE",  "true");
            bookmarkMap.put("CONTENTID",  tempContentId);

            bookmarkMapList.add(bookmarkMap);
        }

        List resultList = new ArrayList();
        Map<String, Integer> countMap = new HashMap<String, Integer>();
        // Number of maps returned, which is lower than the cache size when entries are null or
        // lack a content id.
        countMap.put("COUNTTOTAL", bookmarkMapList.size());
        resultList.add(countMap);
        resultList.add(bookmarkMapList);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit getBookmarkList(),and the BookmarkList =  " + resultList);
        }

        return resultList;
    }

    /**
     * Fills the item's display name and description and returns the same item. No content gives
     * the placeholder title; an end time before currTime, or no overlap with the user's areas,
     * gives empty strings; otherwise the texts in the user's language are used. Missing media
     * files or a failed checkMediaFile then force the placeholder title even for offline or
     * out-of-area content, and any remaining null becomes an empty string.
     */
    private BookmarkItem getBookmarkInfo(BookmarkItem item, Content content, int lang, String currTime,
        String[] userAreaIds) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer  message = new StringBuffer();
            message.append("Enter [getBookmarkInfo]:");
            message.append("BookmarkItem = ");
            message.append(item);
            message.append(",content = ");
            message.append(content);
            message.append(",lang = ");
            message.append(lang);
            message.append(",currTime = ");
            message.append(currTime);
            message.append(",userAreaIds = ");
            message.append(Arrays.toString(userAreaIds));
            EPGSysLogger.debug(message.toString());
        }
        if (null == content) {
            item.setName("未知影片");
            item.setDescription("");
        } else if (content.getEndTime().compareTo(currTime) < 0) { // 内容已下线
            item.setName("");
            item.setDescription("");
        } else {
            String[] areaIds = content.getAreaIds();
            // A content with no area list counts as out of area.
            if (areaIds != null && EPGUtil.isContainsArea(areaIds, userAreaIds)) {
                // Language 1 selects the lang1 fields; any other value selects lang2.
                item.setName(lang == 1 ? content.getNamelang1() : content.getNamelang2());
                item.setDescription(lang == 1 ? content.getDescriptionlang1()
                    : content.getDescriptionlang2());
            } else { // 内容不在用户区域
                item.setName("");
                item.setDescription("");
            }
        }

        if (content != null) {
            MediaFile[] mfs = content.getMediaFiles();
            if (mfs == null || mfs.length == 0 || !checkMediaFile(mfs, this.userProfile.getBizDomain())) {
                item.setName("未知影片");
                item.setDescription("");
            }
        }

        if (null == item.getName()) {
            item.setName("");
        }

        if (null == item.getDescription()) {
            item.setDescription("");
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [getBookmarkInfo],and the BookmarkItem =  " + String.valueOf(item));
        }
        return item;
    }

    /**
     * Same load as queryBookmarkList with rows ordered by update time; the order only applies when
     * this call actually performs the load, since queryBookmark skips the database once the
     * bookmark mark is set. The lock is this service instance, so it serialises loads made through
     * one instance only.
     */
    private synchronized void queryBookmarkListByUpdateTimeAsc() {
        final String sqlFmt =
            "select * from share_bookmark_info%s where uiuid=? ORDER BY UPDATETIME ASC";
        queryBookmark(sqlFmt);
    }

    /**
     * Loads the account's rows in whatever order the database returns them.
     */
    private synchronized void queryBookmarkList() {
        final String sqlFmt = "select * from share_bookmark_info%s where uiuid=?";
        queryBookmark(sqlFmt);
    }

    /**
     * Removes at most one item: the first the callback accepts for condition whose super VOD
     * equals superVodId, returning true if one was removed. A null or empty list returns false,
     * and superVodId must not be null because equals is called on it. Every caller holds the
     * list's lock while calling it.
     */
    private boolean removeBookmark(List<BookmarkItem> list, String condition, RemoveCallBack removeCallBack,
        String superVodId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter removeBookmark(%s, %s, %s).",
                String.valueOf(list), condition, superVodId));
        }
        if (CollectionUtils.isEmpty(list)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("fail to removeBookmark,because the BookmarkList is Empty");
            }
            return false;
        }
        Iterator<BookmarkItem> iter = list.iterator();
        while (iter.hasNext()) {
            BookmarkItem item = iter.next();
            if (removeCallBack.canBeDelete(condition, item) && superVodId.equals(item.getSuperVodId())) {
                iter.remove();

                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit [removeBookmark],And remove the bookmark :"
                        + item);
                }
                return true;
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [removeBookmark],And remove none bookmark.");
        }
        return false;
    }

    /**
     * Matches by the caller-side content id, the id under which addBookmark and the delete methods
     * key cached entries.
     */
    private boolean removeBookmarkByContentId(List<BookmarkItem> list, String content, String superVodId) {
        return this.removeBookmark(list, content, getContentidCallBack(), superVodId);
    }

    /**
     * Sets the flag that queryBookmark checks; while it is true the database load is skipped and
     * the cached list is used as is.
     */
    @Override
    protected void changeRegisterMark(MultiScreenInfo msInfo) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter [changeRegisterMark].And the MultiScreenInfo = " + msInfo);
        }
        msInfo.setBookmarkMark(true);
    }

    /**
     * Answers from the cache after loading it; returns false for an invalid account or an empty
     * list, and true on the first entry whose content id and super VOD both match.
     */
    @Override
    public boolean isBookmarked(String progId, String superVodId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter isBookmarked(%s, %s).", progId, superVodId));
        }
        MultiScreenInfo info = this.userProfile.getAccountInfo();
        if (!this.checkMultiUser(this.userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit isBookmarked, account does not exists.");
            }
            return false;
        }
        this.queryBookmarkList();
        List<BookmarkItem> bookmarkList = info.getBookMarkList();
        // Checked before the sentinel conversion, so an empty cache returns false for any
        // arguments.
        if (CollectionUtils.isEmpty(bookmarkList)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit isBookmarked, none bookmark.");
            }
            return false;
        }

        if (StringUtils.isBlank(superVodId)) {
            superVodId = "-1";
        }
        Iterator<BookmarkItem> iter = bookmarkList.iterator();
        while (iter.hasNext()) {
            BookmarkItem item = iter.next();
            // progId must be non-null. A blank superVodId is compared as "-1", matching entries
            // stored with that sentinel.
            if (progId.equals(item.getContentId()) && superVodId.equals(item.getSuperVodId())) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit isBookmarked, find bookmark:" + String.valueOf(item));
                }
                return true;
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit isBookmarked, none bookmark.");
        }
        return false;
    }

    /**
     * Deletes several bookmarks in one database batch. Items whose content is not in the
     * repository get no statement and no event but are still removed from the cache; any
     * unresolved super VOD returns false before the batch runs, leaving database and cache
     * untouched.
     */
    @Override
    public boolean deleteItems(BookmarkItem... items) {
        final String deleteSqlFmt = "delete from share_bookmark_info%s where uiuid=? and uicid=? and supervodid=?";
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter deleteItems(%s).", String.valueOf(items)));
        }
        if ((null == items) || (0 == items.length)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit deleteItems, illegal arguments.");
            }
            return false;
        }
        MultiScreenInfo info = this.userProfile.getAccountInfo();
        if (!this.checkMultiUser(this.userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit deleteItems, account does not exists.");
            }
            return false;
        }
        this.queryBookmarkList();

        String sn = this.getTableId(this.userProfile, DB_DIVISION);
        List<String> sqls = new ArrayList<String>();
        List<List<String>> params = new ArrayList<List<String>>();
        List<MutualBookmark> mutualBookmarks = new ArrayList<MutualBookmark>();
        List<BookmarkItem> bookmarkList = info.getBookMarkList();
        // Each resolved item adds one statement and one parameter list, so the two lists stay
        // aligned by index for the batch.
        for (BookmarkItem item : items) {
            String progId = item.getContentId();
            MultiContent ct = this.getMultiContentByContentId(this.userProfile,
                progId,
                String.valueOf(0));
            if (null == ct) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Cannot find the content in the repository");
                }
            } else {
                String superVodId = item.getSuperVodId();
                if (StringUtils.isBlank(superVodId)) {
                    superVodId = "-1";
                }
                MultiContent sct = this.queryMultiContend(superVodId);
                if (null == sct) {
                    return false;
                }

                // The deletion event carries the resolved super VOD uicid, or "-1".
                mutualBookmarks.add(createDeletionMutualBookmark(ct.getUicId(), sct.getUicId()));
                // 从DB删除该收藏记录
                params.add(this.bulidParamList(info.getAccountId(), ct.getUicId(), superVodId));
                sqls.add(String.format(deleteSqlFmt, sn));
            }
        }

        int result = msSqlManager.getJdbcTemplateWithOutResult(sqls.toArray(new String[sqls.size()]), params);
        if (!this.isDataSuccess(result)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit clearAll bookMark,operate database failed.");
            }
            return false;
        }

        // 删除缓存的收藏
        synchronized (bookmarkList) {
            // Repeats the sentinel conversion so the cache key matches the one deleted from the
            // database.
            for (BookmarkItem item : items) {
                String progId = item.getContentId();
                String superVodId = item.getSuperVodId();
                if (StringUtils.isBlank(superVodId)) {
                    superVodId = "-1";
                }
                removeBookmarkByContentId(bookmarkList, progId, superVodId);
            }
        }
        notifyMutualEvent(this.userProfile.getUserId(), mutualBookmarks);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [deleteItems].");
        }
        return true;
    }

    @Override
    public List<BookmarkItem> getItemListByUpdateTimeAsc() {
        // Same as getItemList, but a load made by this call reads rows by ascending update time.
        return getItemList(true);
    }

    @Override
    public List<BookmarkItem> getItemList() {
        return getItemList(false);
    }

    @Override
    public UserProfile getUserProfile() {
        // Returns the profile this service was built with.
        return userProfile;
    }

    /**
     * Loads the cache, ordered by update time when isAcs is true, then returns the cached items
     * that have a content id, each filled by getBookmarkInfo; the returned items are the cached
     * objects, not copies.
     */
    private List<BookmarkItem> getItemList(boolean isAcs) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getItemList().");
        }
        MultiScreenInfo multiInfo = this.userProfile.getAccountInfo();
        if (!this.checkMultiUser(this.userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit getItemList, account does not exists.");
            }
            return new ArrayList(0);
        }

        if (isAcs) {
            this.queryBookmarkListByUpdateTimeAsc();
        } else {
            this.queryBookmarkList();
        }

        List<BookmarkItem> resultList = new ArrayList<BookmarkItem>();

        int lang = this.userProfile.getLang();

        String currTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        String[] areaIds = this.userProfile.getRelationAreaIds();

        List<BookmarkItem> cachedList;
        synchronized (multiInfo.getBookMarkList()) {
            cachedList = new ArrayList<BookmarkItem>(multiInfo.getBookMarkList());
        }
        for (BookmarkItem item : cachedList) {
            if (item == null || item.getContentId() == null) {
                continue;
            }

            Content content = this.getValidContent(item.getContentId(),
                0,
                this.userProfile);
            resultList.add(getBookmarkInfo(item, content, lang, currTime, areaIds));
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [getItemList]," + "and the BookmarkList =  " + resultList);
        }

        return resultList;
    }

    /**
     * Reads the account's rows with sqlFmt and merges them into the cached list, only while the
     * account's bookmark mark is false. On a query exception or a null result it logs and returns
     * before registerAccount.
     */
    private void queryBookmark(final String sqlFmt) {
        MultiScreenInfo info = this.userProfile.getAccountInfo();
        if (!info.isBookmarkMark()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Enter queryBookmarkList().");
            }
            List<Map<String, String>> list;
            try {
                String sn = this.getTableId(this.userProfile, DB_DIVISION);
                list = msSqlManager.getJdbcTemplateWithResult(String.format(sqlFmt, sn),
                    this.bulidParamList(info.getAccountId()));
            } catch (Exception e) {
                EPGSysLogger.error("queryBookmarkList", StringUtil.getStackTrace(e));
                return;
            }
            if (null == list) {
                EPGSysLogger.error("query bookmark failed.");
                return;
            }
            List<BookmarkItem> bookmarkList = info.getBookMarkList();
            for (Map<String, String> map : list) {
                BookmarkItem item = new BookmarkItem();
                // Column names are read in lower case; the uicid is resolved through the shared
                // data source, and rows whose uicid is unknown are skipped.
                String uicid = map.get("uicid");

                MultiContent multi = (MultiContent) CommonUtil.getDataSource().getItem(
                    uicid,
                    MultiContent.class);
                if (null == multi) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("Cannot find the content in the repository");
                    }
                    continue;
                }

                String selfContentId = null;

                // Picks the content id for the user's domain: "0" uses getStbcId, "2" uses
                // getPccId, and any other domain uses getMpcId.
                if ("0".equals(this.userProfile.getBizDomain())) {
                    selfContentId = multi.getStbcId();
                } else if ("2".equals(this.userProfile.getBizDomain())) {
                    selfContentId = multi.getPccId();
                } else {
                    selfContentId = multi.getMpcId();
                }

                item.setUicId(uicid);
                item.setContentId(selfContentId);
                item.setBeginTime(map.get("begintime"));
                item.setEndTime(map.get("endtime"));
                item.setUpdateTime(map.get("updatetime"));
                item.setSuperVodId(map.get("supervodid"));
                item.setBizDomain(map.get("userdomain"));

                // Removing a cached entry with the same uicid and super VOD first keeps a repeated
                // load from duplicating it; the fresh row goes to the end.
                synchronized (bookmarkList) {
                    // 先删除相同的
                    removeBookmark(bookmarkList,
                        item.getUicId(),
                        this.getUicidCallback(), item.getSuperVodId());
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("ADD bookmarkList = " + String.valueOf(item));
                    }

                    bookmarkList.add(item);
                }
            }
            // Reached only after a successful read.
            this.registerAccount(this.userProfile);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [queryBookmarkList].");
        }
    }

    /**
     * Copies the arguments in order; that order must match the ? placeholders of the statement
     * they go with.
     */
    private List<String> bulidParamList(String... params) {
        List<String> paramList = new ArrayList<String>();
        for (int i = 0; i < params.length; i++) {
            paramList.add(params[i]);
        }

        return paramList;
    }

    /**
     * For the sentinel it returns an entry with uicid "-1" so callers can read getUicId without a
     * special case; any other id is looked up in the repository, and null means it was not found.
     */
    private MultiContent queryMultiContend(String supVodId) {
        MultiContent sct = null;
        if (!"-1".equals(supVodId)) {
            sct = this.getMultiContentByContentId(this.userProfile,
                supVodId,
                String.valueOf(0));
            if (null == sct) {
                EPGSysLogger.error("Cannot find the supervod in the repository");
            }
        } else {
            sct = new MultiContent();
            sct.setUicId("-1");
        }
        return sct;
    }

    /**
     * True only when the result equals the success flag, 1; any other value counts as failure.
     */
    private boolean isDataSuccess(int result) {
        return DATABASE_SUCCESS_FLAG == result;
    }

    /**
     * Matches cached items by uicid; condition must be non-null because equals is called on it.
     */
    private RemoveCallBack getUicidCallback() {
        return new RemoveCallBack() {
            @Override
            public boolean canBeDelete(String condition, BookmarkItem item) {
                return condition.equals(item.getUicId());
            }
        };
    }

    /**
     * Matches cached items by content id; condition must be non-null because equals is called on
     * it.
     */
    private RemoveCallBack getContentidCallBack() {
        return new RemoveCallBack() {
            @Override
            public boolean canBeDelete(String condition, BookmarkItem item) {
                return condition.equals(item.getContentId());
            }
        };
    }
}
