/*
 * Keeps a user's favorites in a shared database table and in the in-memory list held by the user
 * profile's account info, and sends a "favorite" mutual event whenever entries are added or
 * removed. Adding, deleting and clearing run their SQL through the single static
 * MultiScreenSqlManager first, and change the cached list only after the database call succeeds,
 * holding a lock on that list. Reads go through queryFavorite, which answers from memory while the
 * account's favorite mark is set and otherwise loads the table rows and rebuilds the cached
 * entries. Each entry carries both a local content id and a shared uicId, and SQL statements and
 * notifications always use the uicId.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.datarelay.multiscreen.FavoriteObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.FavoriteOperator;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenConstants;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenSqlManager;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.facade.bean.info.MultiContent;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * 处理收藏相关业务
 */
public class FavoriteService extends AbstractMutualService implements FavoriteOperator {

    /**
     * Everything this service reads or changes, including the account id used in SQL and the
     * cached favorite list, is reached through this profile.
     */
    private UserProfile userProfile;
    /**
     * Static, so every FavoriteService instance shares one SQL manager, built once from
     * EPGConstants.jdbcTemplate when the class loads.
     */
    private static final MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);

    public FavoriteService(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    /**
     * Writes the favorite to the database and the cache, then notifies other screens. Returns
     * false if the content is invalid, has no MultiContent mapping, fails checkMultiUser, or the
     * database batch does not return 1. Re-adding an existing favorite replaces it with a new
     * collect time instead of duplicating it.
     */
    @Override
    public boolean addItem(String contentId, String contentType) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter addItem(%s,%s)", contentId, contentType));
        }
        // When isFromMTV() is true, no content lookup happens and content stays null, so the
        // cached item gets null names and a null description.
        Content content = null;
        //检查数据库内容是否存在
        if (!isFromMTV()) {
            content = this.getValidContent(contentId, contentType, userProfile);
            if (null == content) {
                EPGSysLogger.error("The content is not exit : contentid:" + contentId + "contentType:"
                        + contentType);
                return false;
            }
        }

        // Keeps the caller's local id, because contentId is overwritten with the uicId below and
        // the cached item still needs the local id.
        String tempContentId = contentId;
        MultiContent mt = this.getMultiContentByContentId(this.userProfile, contentId, contentType);
        //获取到UicId
        if (null != mt) {
            contentId = mt.getUicId();
            if (!this.checkMultiUser(this.userProfile)) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("exit addItem, checkMultiUser failed.");
                }
                return false;
            }
            String contentNamelang1 = null;
            String contentNamelang2 = null;
            // Each of these is null when the content lookup was skipped.
            contentNamelang1 = null == content ? null : content.getNamelang1();
            contentNamelang2 = null == content ? null : content.getNamelang2();
            // A profile language of 1 selects descriptionlang1, and any other value selects
            // descriptionlang2.
            String contentIntro = userProfile.getLang() == 1 ? (null == content ? null : content
                    .getDescriptionlang1()) : (null == content ? null : content.getDescriptionlang2());

            //刷新当前收藏
            getList();
            // getList() must run first, so that the list read here has been loaded from the table
            // when the favorite mark is not yet set.
            List<FavoriteItem> favoriteItems = userProfile.getAccountInfo().getFavoriteList();
            // The configured maximum number of favorites, used by the eviction loop below.
            int limit = CommonUtil.getDataSource().getEpgParam().getMultiFavoriteLimit();
            // 获取暂定插入时间
            String currDate = DateHelper.date2String(DateHelper.getNowDate(), "yyyyMMddHHmmss");

            int size = favoriteItems.size();
            FavoriteItem item = null;
            // This suffix is appended to the table name in every statement in this class.
            String index = getTableId(this.userProfile, 10);
            //操作部分
            List<String> sqlLidt = new ArrayList<String>();
            List<List<String>> params = new ArrayList<List<String>>();

            StringBuffer buffer = new StringBuffer();
            // The first statement deletes any existing row for the same uicId, type and account,
            // so the insert that follows cannot duplicate the row and only refreshes its collect
            // time.
            buffer.append("delete from share_favourite_info").append(index).append(" a where a.uicid=?")
                    .append(" and a.contentType=? ").append(" and a.uiuid=?");
            sqlLidt.add(buffer.toString());
            params.add(this.bulidParamList(new String[] { contentId, contentType,
                    this.userProfile.getAccountInfo().getAccountId() }));

            StringBuffer buffer11 = new StringBuffer();
            // Columns and parameters line up one to one: userid, uiuid (account id), userdomain,
            // uicid, contentType, collecttime.
            buffer11.append("insert into share_favourite_info").append(index)
                    .append("(userid,uiuid,userdomain,uicid,contentType,collecttime) values (")
                    .append("?,?,?,?,?,?)");
            sqlLidt.add(buffer11.toString());
            params.add(this.bulidParamList(new String[] { userProfile.getUserId(),
                    userProfile.getAccountInfo().getAccountId(), userProfile.getBizDomain(), contentId,
                    contentType, currDate }));

            //通知部分
            FavoriteObject fo = new FavoriteObject();
            fo.setUserId(userProfile.getUserId());
            List<FavoriteObject.Favorite> fri = new ArrayList<FavoriteObject.Favorite>();
            FavoriteObject.Favorite favorite = new FavoriteObject.Favorite();
            favorite.setBizDomain(userProfile.getBizDomain());
            favorite.setCollectTime(currDate);
            favorite.setContentId(contentId);
            favorite.setContentType(contentType);
            // In this class, operator type 1 marks an added favorite and 2 a removed one.
            favorite.setOperatorType(1);
            fri.add(favorite);

            List<FavoriteItem> toDelList = new ArrayList<FavoriteItem>();
            // Evicts entries from the front of the cached list so the new one fits. Example: limit
            // 10 and size 12 gives i = 0, 1, 2, so three entries are removed, leaving 9 plus the
            // new one. With size 5 and limit 10, size - limit is -5 and the loop does not run.
            for (int i = 0; i <= size - limit; i++) {
                item = favoriteItems.get(i);
                // An entry for the content being added is skipped here, since the first delete
                // statement already covers its row.
                if (null != item && !(contentId.equals(item.getUicId()) && contentType.equals(item.getContentType()))) {
                    //数据库操作
                    String duicid = item.getUicId();
                    //通知
                    FavoriteObject.Favorite favorite1 = new FavoriteObject.Favorite();
                    favorite1.setBizDomain(item.getBizDomain());
                    favorite1.setContentId(duicid);
                    favorite1.setCollectTime(item.getCollectTime());
                    favorite1.setContentType(item.getContentType());
                    favorite1.setOperatorType(2);
                    fri.add(favorite1);

                    StringBuffer buffer3 = new StringBuffer();
                    buffer3.append("delete from share_favourite_info").append(index)
                            .append(" a where a.uicid=? and a.contentType= ? and a.uiuid=? ");
                    sqlLidt.add(buffer3.toString());
                    params.add(this.bulidParamList(new String[] { duicid, item.getContentType(),
                            this.userProfile.getAccountInfo().getAccountId() }));
                    toDelList.add(item);
                }
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("addItem: sqls " + sqlLidt);
            }
            // Every delete and insert goes in one call, with params in the same order as the
            // statements. Any result other than 1 counts as failure, and the cache and other
            // screens are then left unchanged.
            int result = msSqlManager.getJdbcTemplateWithOutResult(sqlLidt.toArray(new String[sqlLidt.size()]),
                    params);
            if (1 != result) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit addBookmark,operate database failed.");
                }
                return false;
            }

            // The cache changes only after the database succeeds, and under the list's lock so
            // concurrent readers and writers see one consistent update.
            synchronized (favoriteItems) {
                //内存删除逻辑
                if (CollectionUtils.isNotEmpty(toDelList)) {
                    favoriteItems.removeAll(toDelList);
                }
                //内存重复删除逻辑
                for (FavoriteItem item1 : favoriteItems) {
                    // Removes the old cached entry for the same content so it is not listed twice.
                    // The break right after remove is needed, because continuing the for-each over
                    // a modified list would throw ConcurrentModificationException.
                    if (item1.getUicId().equals(contentId)
                            && item1.getContentType().equals(contentType)) {
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("remove favoriteList = " + String.valueOf(item1));
                        }
                        favoriteItems.remove(item1);
                        break;
                    }
                }
                //内存添加逻辑
                FavoriteItem favoriteItem = new FavoriteItem();
                favoriteItem.setBizDomain(userProfile.getBizDomain());
                favoriteItem.setCollectTime(currDate);
                // contentId holds the local id and uicId the shared id, matching the way
                // queryFavorite builds its items.
                favoriteItem.setContentId(tempContentId);
                favoriteItem.setContentType(contentType);
                favoriteItem.setUsersn(userProfile.getUserSN());
                favoriteItem.setNamelang1(contentNamelang1);
                favoriteItem.setNamelang2(contentNamelang2);
                favoriteItem.setDescription(contentIntro);
                favoriteItem.setUicId(contentId);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("add favoriteList = " + String.valueOf(favoriteItem));
                }
                favoriteItems.add(favoriteItem);
            }
            fo.setFavorites(fri.toArray(new FavoriteObject.Favorite[fri.size()]));
            // Sent only after the database and cache are both updated. It carries the added
            // favorite plus one removal per evicted entry.
            notifyMutualEvent(fo);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [addItem]");
            }
            return true;
        }
        else {
            EPGSysLogger.error("cannot query The MultiContent by contentid:" + contentId + " and contentType:"
                    + contentType);
            return false;
        }
    }

    /**
     * Deletes every row for the account, then sends one removal per cached entry and empties the
     * cache. Returns false if checkMultiUser fails or the delete does not return 1.
     */
    @Override
    public boolean clearAll() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter clearAll()");
        }

        // Loads the cache first, so the removal notification lists every favorite and not only
        // those cached so far.
        this.getList();
        List<FavoriteItem> favoriteItems = userProfile.getAccountInfo().getFavoriteList();

        if (!this.checkMultiUser(this.userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit clearAll(), checkMultiUser failed.");
            }
            return false;
        }

        String index1 = getTableId(this.userProfile, 10);
        StringBuffer buffer = new StringBuffer();
        List<List<String>> params = new ArrayList<List<String>>();
        // The only parameter is the account id, so all of the account's rows in this table are
        // deleted.
        buffer.append("delete  from share_favourite_info").append(index1).append(" a where a.uiuid= ?");
        params.add(this.bulidParamList(new String[] { this.userProfile.getAccountInfo().getAccountId() }));
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("clearAll: sqls " + buffer.toString());
        }
        int result = msSqlManager.getJdbcTemplateWithOutResult(new String[] { buffer.toString() }, params);
        if (1 != result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit addBookmark,operate database failed.");
            }
            return false;
        }

        // 发送多屏互动通知
        FavoriteObject fo = new FavoriteObject();
        fo.setUserId(this.userProfile.getUserId());
        List<FavoriteObject.Favorite> fri = new ArrayList<FavoriteObject.Favorite>();
        // The notification is built and the list cleared under the same lock, so the entries
        // reported are exactly the ones that get removed.
        synchronized (favoriteItems) {
            for (FavoriteItem item : favoriteItems) {
                FavoriteObject.Favorite favorite1 = new FavoriteObject.Favorite();
                favorite1.setBizDomain(item.getBizDomain());
                favorite1.setCollectTime(item.getCollectTime());
                favorite1.setContentId(item.getUicId());
                favorite1.setContentType(item.getContentType());
                favorite1.setOperatorType(2);
                fri.add(favorite1);
            }
            fo.setFavorites(fri.toArray(new FavoriteObject.Favorite[fri.size()]));
            favoriteItems.clear();
        }
        notifyMutualEvent(fo);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit clearAll()");
        }
        return true;
    }

    /**
     * Sends the favorite object on the fixed "self_mutual_msg" channel with type "favorite".
     */
    private void notifyMutualEvent(FavoriteObject fo) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter notifyMutualEvent(%s).", String.valueOf(fo)));
        }
        notifyMutualEvent("self_mutual_msg", fo, "favorite");
    }

    /**
     * Removes several favorites at once. Returns false only when checkMultiUser fails. Unlike the
     * other writers, it changes the cache before touching the database and does not refresh the
     * cache first.
     */
    public boolean deleteItems(FavoriteItem... deleteLists) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter deleteItems(%s).", Arrays.toString(deleteLists)));
        }
        if (!this.checkMultiUser(this.userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit deleteItems(), checkMultiUser return failed.");
            }
            return false;
        }
        List<FavoriteItem> favoriteItems = userProfile.getAccountInfo().getFavoriteList();
        List<FavoriteItem> delList = new ArrayList<FavoriteItem>();
        FavoriteObject fo = new FavoriteObject();
        fo.setUserId(userProfile.getUserId());
        List<FavoriteObject.Favorite> fri = new ArrayList<FavoriteObject.Favorite>();
        // Matches each argument against the cache by local contentId and type. Arguments with no
        // cached match are skipped entirely: no SQL and no notification.
        for (FavoriteItem item : deleteLists) {
            synchronized (favoriteItems) {
                for (FavoriteItem fItem : favoriteItems) {
                    if (item.getContentId().equals(fItem.getContentId())
                            && fItem.getContentType().equals(item.getContentType())) {
                        // break must follow the remove, because continuing the for-each over the
                        // modified list would throw ConcurrentModificationException.
                        favoriteItems.remove(fItem);
                        delList.add(item);
                        FavoriteObject.Favorite favorite = new FavoriteObject.Favorite();
                        String duicid = fItem.getUicId();
                        // bizDomain and collect time come from the argument item, and the uicId
                        // comes from the cached item.
                        favorite.setBizDomain(item.getBizDomain());
                        favorite.setCollectTime(item.getCollectTime());
                        favorite.setContentId(duicid);
                        favorite.setContentType(item.getContentType());
                        favorite.setOperatorType(2);
                        fri.add(favorite);
                        break;
                    }
                }
            }
        }

        String index = getTableId(this.userProfile, 10);
        List<String> sqlList = new ArrayList<String>();
        List<List<String>> params = new ArrayList<List<String>>();
        MultiContent mc = null;
        StringBuffer buffer = null;
        for (FavoriteItem item : delList) {
            // The uicId for the SQL is looked up again. If no MultiContent is found, the row is
            // skipped, but the entry has already left the cache and is still part of the
            // notification.
            mc = this.getMultiContentByContentId(userProfile, item.getContentId(), item.getContentType());
            if (null == mc) {
                EPGSysLogger.error("cannot query The MultiContent : contentid:" + item.getContentId()
                        + "contentType:" + item.getContentType());
                continue;
            }
            buffer = new StringBuffer();
            buffer.append("delete from share_favourite_info").append(index)
                    .append(" a where a.uicid=? and a.contentType=? and a.uiuid=?");
            sqlList.add(buffer.toString());
            params.add(this.bulidParamList(new String[] { mc.getUicId(), item.getContentType(),
                    this.userProfile.getAccountInfo().getAccountId() }));
        }
        // The batch result is not checked, so the method returns true whatever the database
        // reports.
        msSqlManager.getJdbcTemplateWithOutResult(sqlList.toArray(new String[sqlList.size()]), params);
        fo.setFavorites(fri.toArray(new FavoriteObject.Favorite[fri.size()]));
        // Nothing is sent when no argument matched a cached entry.
        if (!fri.isEmpty()) {
            notifyMutualEvent(fo);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit deleteItems.");
        }
        return true;

    }

    /**
     * Removes one favorite by local id. Returns true when no matching favorite exists. Returns
     * false only for a failed checkMultiUser or a database result other than 1. When no
     * MultiContent mapping exists, only the cached entry is dropped.
     */
    @Override
    public boolean deleteItem(String contentid, String contentType) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter deleteItem(%s, %s).", contentid, contentType));
        }
        if (!this.checkMultiUser(this.userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("exit deleteItem(), account not exists.");
            }
            return false;
        }
        String uicontentid = null;
        MultiContent mt = this.getMultiContentByContentId(userProfile, contentid, contentType);

        // 获取指定收藏
        getList();
        // Read after getList(), so the search covers entries loaded from the table.
        List<FavoriteItem> favoriteItems = userProfile.getAccountInfo().getFavoriteList();
        FavoriteItem favoriteItem = null;
        for (FavoriteItem item : favoriteItems) {
            if (contentid.equals(item.getContentId()) && item.getContentType().equals(contentType)) {
                favoriteItem = item;
                break;
            }
        }

        if (null != mt) {
            uicontentid = mt.getUicId();
            // If no cached entry matches, nothing is deleted and the method still returns true.
            if (null != favoriteItem) {
                //通知
                FavoriteObject fo = new FavoriteObject();
                fo.setUserId(userProfile.getUserId());
                List<FavoriteObject.Favorite> fri = new ArrayList<FavoriteObject.Favorite>();
                FavoriteObject.Favorite favorite = new FavoriteObject.Favorite();
                favorite.setBizDomain(userProfile.getBizDomain());
                favorite.setCollectTime(favoriteItem.getCollectTime());
                favorite.setContentId(uicontentid);
                favorite.setContentType(contentType);
                favorite.setOperatorType(2);
                fri.add(favorite);
                fo.setFavorites(fri.toArray(new FavoriteObject.Favorite[fri.size()]));

                //操作部分
                String index = getTableId(this.userProfile, 10);
                StringBuffer buffer = new StringBuffer();
                List<List<String>> params = new ArrayList<List<String>>();
                buffer.append("delete from share_favourite_info").append(index)
                        .append(" a where a.uicid=? and a.contentType=? and a.uiuid=? ");
                params.add(this.bulidParamList(new String[] { uicontentid, contentType,
                        this.userProfile.getAccountInfo().getAccountId() }));
                // An exception here is logged, and the method then continues to return true
                // without changing the cache or notifying.
                try {
                    int result = msSqlManager.getJdbcTemplateWithOutResult(
                            new String[] { buffer.toString() }, params);
                    if (1 != result) {
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("Exit deleteItem,operate database failed.");
                        }
                        return false;
                    }
                    //删除
                    synchronized (favoriteItems) {
                        // The cached entry is dropped only after the database delete returns 1.
                        favoriteItems.remove(favoriteItem);
                    }
                    notifyMutualEvent(fo);
                }
                catch (Exception e) {
                    EPGSysLogger.error("deleteItem", StringUtil.getStackTrace(e));
                }
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit deleteItem.");
            }
            return true;
        }
        else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("cannot query The MultiContent : contentid:" + contentid + "contentType:"
                        + contentType);
            }
            // Without a MultiContent there is no uicId for the SQL, so only the cached entry is
            // removed and no notification is sent.
            synchronized (favoriteItems) {
                if (null != favoriteItem) {
                    favoriteItems.remove(favoriteItem);
                }
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("MultiContent is not exist,only clean userprofile.Exit deleteItem.");
            }
            return true;
        }

    }

    /**
     * Builds the unordered select for the account's rows and hands it to queryFavorite.
     */
    @Override
    public List<FavoriteItem> getList() {
        StringBuffer buffer = new StringBuffer();
        String index = getTableId(this.userProfile, 10);
        buffer.append("select * from share_favourite_info").append(index).append(" a where a.uiuid= ?");
        return queryFavorite(buffer.toString());
    }

    /**
     * Reads favorites either from the cache, when the account's favorite mark is set, or from the
     * database with the given SQL, whose single placeholder is the account id. Both paths return
     * an empty list when checkMultiUser fails.
     */
    private List<FavoriteItem> queryFavorite(String sql) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getList().");
        }
        if (!this.checkMultiUser(userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("exit getList, checkMultiUser failed.");
            }
            return new ArrayList<FavoriteItem>(0);
        }

        boolean favoriteMark = userProfile.getAccountInfo().isFavoriteMark();
        List<FavoriteItem> retFavoriteItems = new ArrayList<FavoriteItem>(0);

        // The cached branch returns a mutable list of the same objects held in the cache, so
        // renaming them below also renames the cached entries. The SQL is not run.
        if (favoriteMark) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("exit getList(), favoriteMark is true.");
            }
            List<FavoriteItem> favoriteItems = userProfile.getAccountInfo().getFavoriteList();
            String contentid = null;
            for (FavoriteItem item : favoriteItems) {
                if (null == item) {
                    continue;
                }
                contentid = item.getContentId();
                if (null == contentid) {
                    continue;
                }
                // Content is looked up again for each entry. A null result, or content with no
                // media files or none passing checkMediaFile for the biz domain, gets the
                // placeholder names in both languages. Otherwise the content's current names are
                // copied onto the entry.
                Content mfc = this.getValidContent(contentid, item.getContentType(), userProfile);
                // 无可用片源，显示为未知影片
                if (null != mfc
                        && (null == mfc.getMediaFiles() || mfc.getMediaFiles().length == 0 || !this
                                .checkMediaFile(mfc.getMediaFiles(), userProfile.getBizDomain()))) {
                    item.setNamelang1("未知影片");
                    item.setNamelang2("unknown film");
                }
                else if (null == mfc) { // 内容查询为空，显示为未知影片
                    item.setNamelang1("未知影片");
                    item.setNamelang2("unknown film");
                }
                else {
                    item.setNamelang1(mfc.getNamelang1());
                    item.setNamelang2(mfc.getNamelang2());
                }
                // 直接返回
                retFavoriteItems.add(item);
            }
            return retFavoriteItems;
        }

        List<Map<String, String>> excuteQuery = null;

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("getList: sqls " + sql);
        }
        try {
            // Exceptions and a null result both lead to an empty list. In those cases the cache is
            // untouched and registerAccount is not called.
            excuteQuery = msSqlManager.getJdbcTemplateWithResult(sql,
                    this.bulidParamList(new String[] { userProfile.getAccountInfo().getAccountId() }));
            if (null == excuteQuery) {
                EPGSysLogger.error("exit getList for excuteQuery return null.");
                return new ArrayList<FavoriteItem>();
            }

        }
        catch (Exception e) {
            EPGSysLogger.error("getList", StringUtil.getStackTrace(e));
            return new ArrayList<FavoriteItem>();
        }
        String contentType = null;
        String uicid = null;
        Content content = null;
        String contentid = null;

        // Each row is turned into a FavoriteItem and also replaces any cached entry with the same
        // uicId and type.
        for (Map<String, String> map : excuteQuery) {

            uicid = map.get("uicid");
            contentType = map.get("contenttype");
            content = null;
            //获取本地cid
            contentid = MultiScreenConstants.getLocalScreenCid(userProfile, uicid);

            // content stays null when the row has no uicid or no contenttype, and such rows are
            // skipped below.
            if (null != uicid && null != contentType) {
                content = this.getValidContent(contentid, contentType, userProfile);
                // 没有片源直接返回 未知影片
                if (content == null) {
                    // Content that cannot be found still gets listed, under a placeholder Channel
                    // instead of being dropped.
                    content = createUnknownChannel();
                }
                else {
                    MediaFile[] mfs = content.getMediaFiles();
                    if (mfs == null || mfs.length == 0
                            || !this.checkMediaFile(mfs, this.userProfile.getBizDomain())) {
                        // Found content with no usable media keeps its description but is renamed
                        // to the placeholder.
                        content.setNamelang1("未知影片");
                        content.setNamelang2("unknown film");
                    }
                }
            }

            List<FavoriteItem> favoriteItems = userProfile.getAccountInfo().getFavoriteList();

            if (null != content) {
                String contentIntro = userProfile.getLang() == 1 ? content.getDescriptionlang1() : content
                        .getDescriptionlang2();

                FavoriteItem item = new FavoriteItem();
                item.setBizDomain(map.get("userdomain"));
                item.setCollectTime(map.get("collecttime"));
                item.setContentId(contentid);
                item.setContentType(map.get("contenttype"));
                item.setUsersn(userProfile.getUserSN());
                item.setNamelang1(content.getNamelang1());
                item.setNamelang2(content.getNamelang2());
                item.setDescription(contentIntro);
                item.setUicId(uicid);

                // A row whose local id came back null is still written to the cache but is left
                // out of the returned list.
                if (null != contentid) {
                    retFavoriteItems.add(item);
                }
                //更新内存
                synchronized (favoriteItems) {
                    // Replaces any cached entry with the same uicId and type, so reloading does
                    // not add duplicates. The break must follow the remove to keep the for-each
                    // iterator valid.
                    for (FavoriteItem it : favoriteItems) {
                        if (it.getUicId().equals(uicid) && it.getContentType().equals(contentType)) {
                            if (EPGSysLogger.isDebug()) {
                                EPGSysLogger.debug("remove favoriteList," + String.valueOf(it));
                            }
                            favoriteItems.remove(it);
                            break;
                        }
                    }
                    this.userProfile.getAccountInfo().getFavoriteList().add(item);
                }
            }
        }
        // 改变状态位，避免重复刷库
        this.registerAccount(userProfile);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit getList(),return favoriteList = "
                    + Collections.unmodifiableList(userProfile.getAccountInfo().getFavoriteList()));
        }
        // Returned read-only, unlike the list from the cached branch.
        return Collections.unmodifiableList(retFavoriteItems);
    }

    /**
     * Sets the favorite mark on the given MultiScreenInfo. While the account's mark reads true,
     * queryFavorite and isFavorited answer from the cache without querying the database.
     */
    @Override
    protected void changeRegisterMark(MultiScreenInfo msInfo) {
        // 设置收藏夹的已加载标志
        msInfo.setFavoriteMark(true);
    }

    /**
     * Returns false without any query if the content has no MultiContent mapping or checkMultiUser
     * fails. Otherwise it answers from the cache when the mark is set, or from the table by uicId.
     */
    @Override
    public boolean isFavorited(String contentId, String contentType) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter isFavorited(%s, %s).", contentId, contentType));
        }

        String uiContentId = null;
        MultiContent mt = this.getMultiContentByContentId(userProfile, contentId, contentType);
        if (mt != null) {
            uiContentId = mt.getUicId();
        }
        else {
            EPGSysLogger.error("cannot query The MultiContent : contentid:" + contentId + "contentType:"
                    + contentType);
            return false;
        }

        if (!this.checkMultiUser(this.userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("exit isFavorited, checkMultiUser failed.");
            }
            return false;
        }

        boolean favoriteMark = userProfile.getAccountInfo().isFavoriteMark();

        // The cached branch matches by local contentId and type.
        if (favoriteMark) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("favoriteMark is true.");
            }
            List<FavoriteItem> FavoriteItems = userProfile.getAccountInfo().getFavoriteList();
            for (FavoriteItem item : FavoriteItems) {
                if (null != item) {
                    if (contentId.equals(item.getContentId())
                            && item.getContentType().equals(contentType)) {
                        //直接返回某一条
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("Exit isFavorited , and get favorite = " + String.valueOf(item));
                        }
                        return true;
                    }
                }
            }
            //直接返回无收藏
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit isFavorited , and get noe favorite ");
            }
            return false;
        }

        // Selects only rows for this uicId, type and account, so the query result decides the
        // answer.
        String index = getTableId(userProfile, 10);
        StringBuffer buffer = new StringBuffer();
        buffer.append("select * from share_favourite_info").append(index)
                .append(" a where a.uicid=? and contentType=? and uiuid=?");

        List<Map<String, String>> excuteQuery = null;

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("isFavorited: sqls " + buffer);
        }
        try {
            excuteQuery = msSqlManager.getJdbcTemplateWithResult(buffer.toString(),
                    this.bulidParamList(new String[] { uiContentId, contentType,
                            this.userProfile.getAccountInfo().getAccountId() }));
            String contentType1 = null;
            String uicid = null;
            Content content = null;
            String contentid = null;
            // Rows found here also refresh the cached entries, replacing any with the same uicId
            // and type.
            for (Map<String, String> map : excuteQuery) {

                uicid = map.get("uicid");
                contentType1 = map.get("contenttype");
                content = null;

                contentid = MultiScreenConstants.getLocalScreenCid(userProfile, uicid);
                if (null != uicid && null != contentType1) {
                    content = this.getValidContent(contentid, contentType1, userProfile);
                    // 查不到内容时显示为未知影片
                    if (content == null) {
                        // Missing content is cached under the placeholder Channel instead of being
                        // skipped.
                        content = createUnknownChannel();
                    }
                }

                List<FavoriteItem> FavoriteItems = userProfile.getAccountInfo().getFavoriteList();
                if (null != content) {
                    String contentIntro = userProfile.getLang() == 1 ? content.getDescriptionlang1() : content
                            .getDescriptionlang2();

                    FavoriteItem item = new FavoriteItem();
                    item.setBizDomain(map.get("userdomain"));
                    item.setCollectTime(map.get("collecttime"));
                    item.setContentId(contentid);
                    item.setContentType(map.get("contenttype"));
                    item.setUsersn(this.userProfile.getUserSN());
                    item.setNamelang1(content.getNamelang1());
                    item.setNamelang2(content.getNamelang2());
                    item.setDescription(contentIntro);
                    item.setUicId(uicid);
                    synchronized (FavoriteItems) {
                        for (FavoriteItem fitem : FavoriteItems) {
                            if (fitem.getUicId().equals(uicid)
                                    && fitem.getContentType().equals(contentType)) {
                                FavoriteItems.remove(fitem);
                                break;
                            }
                        }
                        FavoriteItems.add(item);
                    }
                }
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit isFavorited , and return " + !excuteQuery.isEmpty());
            }
            // True when at least one row matched.
            return !excuteQuery.isEmpty();
        }
        catch (Exception e) {
            EPGSysLogger.error("getList", StringUtil.getStackTrace(e));
            return false;
        }
    }

    @Override
    public UserProfile getUserProfile() {
        return userProfile;
    }

    /**
     * Same path as getList(), but the SQL sorts by collect time ascending. When the favorite mark
     * is set, the cached list is returned in its own order and the SQL is not used.
     */
    public List<FavoriteItem> getListOrderByCollectTimeAsc() {
        StringBuffer buffer = new StringBuffer();
        String index = getTableId(this.userProfile, 10);
        buffer.append("select * from share_favourite_info").append(index)
                .append(" a where a.uiuid= ? ORDER BY COLLECTTIME ASC");
        return queryFavorite(buffer.toString());
    }

    /**
     * Copies the array into a new mutable list whose order must match the statement's ?
     * placeholders.
     */
    private List<String> bulidParamList(String[] params) {
        List<String> paramList = new ArrayList<String>();
        for (int i = 0; i < params.length; i++) {
            paramList.add(params[i]);
        }
        return paramList;
    }

    /**
     * A Channel carrying placeholder names in both languages and empty descriptions, so callers
     * building a description get "" rather than null.
     */
    private Content createUnknownChannel() {
        Content content = new Channel();
        content.setNamelang1("未知影片");
        content.setNamelang2("unknown film");
        content.setDescriptionlang1("");
        content.setDescriptionlang2("");
        return content;
    }
}
