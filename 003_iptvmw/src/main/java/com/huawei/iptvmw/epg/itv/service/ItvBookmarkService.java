/*
 * Implements bookmark and sitcom-bookmark operations for one user's ITV account. It works from a
 * UserProfile, a BookmarkImpl bound to that profile's session, and an ItvBookmarkSendMessage that
 * pushes incremental changes. Every public operation except getUserProfile first requires the
 * profile's ItvAccountInfo; without it, the operation returns false or an empty list. Bookmark
 * writes then branch on EPGControlParam.getMultiStatus(). When it is 1, the work goes to
 * BookmarkImplUtil and no change message is sent. Otherwise the one-screen store in BookmarkImpl
 * is written first, and a message is broadcast only if that write succeeds. A static per-thread
 * slot lets a status code travel beside the boolean results.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.datarelay.itv.ItvBookmarkObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.datarelay.itv.ItvSitcomBookmarkObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.BookmarkCommon;
import com.huawei.iptvmw.epg.facade.service.BookmarkImpl;
import com.huawei.iptvmw.epg.facade.service.BookmarkImplUtil;
import com.huawei.iptvmw.epg.itv.ItvBookmarkOperator;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.SitcomBookmarkItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.CollectionUtils;

public class ItvBookmarkService extends AbstractItvService implements ItvBookmarkOperator {

    /**
     * Source of user id, session, data biz domain, account info and sitcom bookmarks; the same
     * profile is handed to the message sender, so both sides describe the same user.
     */
    private UserProfile userProfile;
    
    private BookmarkImpl bookmarkImpl;

    private ItvBookmarkSendMessage bookmarkSendMes;
    
    /**
     * One slot per thread, so requests handled on different threads never see each other's code;
     * getReturnCode empties the slot when it reads it.
     */
    public static final ThreadLocal<Integer> returnCode = new ThreadLocal<Integer>();

    /**
     * Builds a fresh UserProfile from the request; BookmarkImpl and the sender are then built from
     * that one profile and share its session.
     */
    public ItvBookmarkService(HttpServletRequest request) {
        this.userProfile = new UserProfile(request);
        this.bookmarkImpl = new BookmarkImpl(userProfile.getSession());
        this.bookmarkSendMes = new ItvBookmarkSendMessage(userProfile);
    }

    /**
     * Reuses a caller-supplied profile, which must be non-null because getSession() is called on
     * it immediately.
     */
    public ItvBookmarkService(UserProfile userProfile) {
        this.userProfile = userProfile;
        this.bookmarkImpl = new BookmarkImpl(userProfile.getSession());
        this.bookmarkSendMes = new ItvBookmarkSendMessage(userProfile);
    }

    /**
     * 参数定义: map中 CONTENTID 内容ID(栏目或者节目) BEGINTIME 收藏开始时间(播放时长) ENDTIME 收藏结束时间
     * SUPERVODID 父节目ID
     */

    @Override
    public boolean addBookmark(Map<String, Object> map) {
        // Each value is cast to String, so a non-String value throws ClassCastException; a missing
        // key yields null, which is passed on unchanged.
        String contentId = (String) map.get("CONTENTID");
        String beginTime = (String) map.get("BEGINTIME");
        String endTime = (String) map.get("ENDTIME");
        String superVodId = (String) map.get("SUPERVODID");

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter addBookmark(%s, %s, %s, %s)", contentId, beginTime, endTime,
                    superVodId));
        }

        // 检查账号不正常
        ItvAccountInfo info = userProfile.getItvAccountInfo();
        if (null == info) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("user's two screen account info doesn't exist.");
            }

            return false;
        }

        // 业务开放时, 只调用multi的接口
        if (1 == EPGControlParam.getMultiStatus()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Itv is in businessPass, add BookMark will go through.");
            }

            // With multi status 1, BookmarkCommon builds the item and it is added as a one-element
            // array; a null item returns false before anything is written.
            BookmarkItem item = BookmarkCommon.getInstance().createBookmark(contentId, beginTime, endTime, superVodId,
                    userProfile);
            if (null == item) {
                return false;
            }
            return BookmarkImplUtil.getInstance().addItems(new BookmarkItem[] {item}, userProfile);
        }

        // The one-screen store is written before notifying, so a failed write returns false and is
        // never announced.
        boolean result = bookmarkImpl.addItemOneScreen(contentId, beginTime, endTime, superVodId);
        if (!result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit addBookmark,operate database failed.");
            }
            return false;
        }

        // The ADD notice carries the raw content id, super-VOD id and both times; turning them
        // into a message is left to notifyMutualEventByType.
        ItvBookmarkRequestParam addParam = new ItvBookmarkRequestParam();
        addParam.setContentId(contentId);
        addParam.setSuperVodId(superVodId);
        addParam.setBeginTime(beginTime);
        addParam.setEndTime(endTime);
        addParam.setType(ItvOperation.ADD);
        this.bookmarkSendMes.notifyMutualEventByType(addParam);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [addBookmark]");
        }

        return true;
    }

    /**
     * 清除用户的所有收藏.
     * 
     * @return 成功返回true, 失败返回false
     */
    @Override
    public boolean clearAllBookmarks() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter clearAllBookmarks()");
        }

        // 检查账号不正常
        ItvAccountInfo info = userProfile.getItvAccountInfo();
        if (null == info) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("user's two screen account info doesn't exist.");
            }

            return false;
        }

        // 业务开放时, 只调用multi的接口
        if (1 == EPGControlParam.getMultiStatus()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Itv is in businessPass, clear BookMark will go through.");
            }

            // Status 1 clears through BookmarkImplUtil and returns its result directly, with no
            // broadcast.
            return BookmarkImplUtil.getInstance().clearAll(userProfile);
        }

        // 从数据库中清除用户的所有收藏
        boolean result = bookmarkImpl.clearAllOneScreen();
        if (!result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit clearAllBookmarks, operate database failed.");
            }
            return false;
        }

        // 广播增量消息
        ItvBookmarkObject fo = ItvBookmarkObject.getInstance();
        String userId = userProfile.getUserId();
        String sessionId = userProfile.getSession().getId();
        ItvObject.ItvMsgInfo itvFamilyMsgInfo = new ItvObject.ItvMsgInfo(userId, sessionId);
        fo.setFamilyMsg(itvFamilyMsgInfo);
        List<ItvBookmarkObject.Bookmark> bookmarks = new ArrayList<ItvBookmarkObject.Bookmark>();
        ItvBookmarkObject.Bookmark bookmark = new ItvBookmarkObject.Bookmark();
        bookmark.setOperate(ItvOperation.CLEAR);
        bookmarks.add(bookmark);

        fo.setBookmarks(bookmarks.toArray(new ItvBookmarkObject.Bookmark[bookmarks.size()]));
        // notifyMutualEvent takes a bookmark object and a sitcom object; only the bookmark part is
        // filled here.
        this.bookmarkSendMes.notifyMutualEvent(fo, null);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit clearAllBookmarks()");
        }

        return true;
    }


    /**
     * 
     * delete bookmarks.
     * 
     * @param contentId
     *            Id of content
     * @param supVodId
     *            if vod is in tv, this param means super vod.
     * @return true on success, false otherwise.
     */

    @Override
    public boolean deleteBookmarks(String contentId, String supVodId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter deleteBookmarks(%s, %s).", contentId, supVodId));
        }
        // 检查账号不正常
        ItvAccountInfo info = userProfile.getItvAccountInfo();
        if (null == info) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("user's two screen account info doesn't exist.");
            }
            return false;
        }

        // 业务开放时, 只调用multi的接口
        List<BookmarkItem> delList = new ArrayList<BookmarkItem>();
        // The delete key is only contentId plus superVodId; the same one-item list serves both the
        // multi path and the one-screen path.
        BookmarkItem item = new BookmarkItem();
        item.setContentId(contentId);
        item.setSuperVodId(supVodId);
        delList.add(item);

        if (1 == EPGControlParam.getMultiStatus()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Itv is in businessPass, delete Bookmarks will go through.");
            }
            return BookmarkImplUtil.getInstance().deleteItems(delList, userProfile);
        }
        
        boolean result = bookmarkImpl.deleteItemsOneScreen(delList);
        if (!result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit deleteBookmarks,operate database failed.");
            }
            return false;
        }

        // 广播增量消息
        ItvBookmarkObject fo = ItvBookmarkObject.getInstance();
        String userId = userProfile.getUserId();
        String sessionId = userProfile.getSession().getId();
        ItvObject.ItvMsgInfo itvFamilyMsgInfo = new ItvObject.ItvMsgInfo(userId, sessionId);
        fo.setFamilyMsg(itvFamilyMsgInfo);
        List<ItvBookmarkObject.Bookmark> bookmarks = new ArrayList<ItvBookmarkObject.Bookmark>();
        // convertBookmark replaces the ids with VOD codes for the DELETE message, so the broadcast
        // names content by code, not by id.
        ItvBookmarkObject.Bookmark bookmark = convertBookmark(item, ItvOperation.DELETE);
        bookmarks.add(bookmark);

        fo.setBookmarks(bookmarks.toArray(new ItvBookmarkObject.Bookmark[bookmarks.size()]));
        this.bookmarkSendMes.notifyMutualEvent(fo, null);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit deleteBookmarks.");
        }

        return true;
    }

    /**
     * getBookmarkList.
     * 
     * @return List<BookmarkItem>
     */
    @Override
    public List<BookmarkItem> getBookmarkList() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getBookmarkList].");
        }

        // Created before the account check, so every exit returns a non-null list.
        List<BookmarkItem> resultList = new ArrayList<BookmarkItem>();
        
        // 检查账号不正常
        ItvAccountInfo info = userProfile.getItvAccountInfo();
        if (null == info) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("user's two screen account info doesn't exist.");
            }
            return resultList; // 这里不影响业务，可以返回空列表
        }

        // There is no multi-status branch here. Items from bookmarkImpl.getList() are kept only
        // when EPGUtil.isItvContentByBiz accepts their content id for the profile's data biz
        // domain, with third argument 0. A null or empty list gives an empty result.
        List<BookmarkItem> bookmarkList = bookmarkImpl.getList();
        if (!CollectionUtils.isEmpty(bookmarkList)) {
            for (BookmarkItem item : bookmarkList) {
                String localContentid = item.getContentId();

                if (EPGUtil.isItvContentByBiz(localContentid, userProfile.getDataBizDomain(), 0)) {
                    resultList.add(item);
                }
            }
        }
        return resultList;
    }

    /**
     * 
     * getSitcomBookmarkList.
     * 
     * @return List
     */
    @Override
    public List<SitcomBookmarkItem> getSitcomBookmarkList() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getSitcomBookmarkList].");
        }

        List<SitcomBookmarkItem> resultList = new ArrayList<SitcomBookmarkItem>();

        // 检查账号不正常
        ItvAccountInfo info = userProfile.getItvAccountInfo();
        if (null == info) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("user's two screen account info doesn't exist.");
            }

            return resultList; // 这里不影响业务，可以返回空列表
        }

        // Sitcom bookmarks come from the profile's map rather than from BookmarkImpl. Only the
        // values are used, filtered by program id in the same way as getBookmarkList, and the
        // order follows the map's value iteration.
        Map<String, SitcomBookmarkItem> sitcomBookmarkList = this.userProfile.getSitcomBookmark();
        if (null == sitcomBookmarkList || sitcomBookmarkList.size() == 0) {
            return resultList;
        }
        for (SitcomBookmarkItem item : sitcomBookmarkList.values()) {
            String localContentid = item.getProgramId();

            if (EPGUtil.isItvContentByBiz(localContentid, userProfile.getDataBizDomain(), 0)) {
                resultList.add(item);
            }
        }
        return resultList;
    }

    /**
     * addSitcomItem.
     * 
     * @param contentId contentId[input]
     * @param supVodId supVodId
     * @return boolean
     */
    @Override
    public boolean addSitcomItem(String contentId, String supVodId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func addSitcomItem(%s, %s).", contentId, supVodId));
        }

        // 检查账号不正常
        ItvAccountInfo info = userProfile.getItvAccountInfo();
        if (null == info) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("user's two screen account info doesn't exist.");
            }

            return false;
        }

        // 业务开放时, 不广播增量消息
        if (1 == EPGControlParam.getMultiStatus()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Itv is in businessPass, add SitcomItem will go through.");
            }

            // Status 1 performs the same one-screen write but returns its result directly, without
            // broadcasting.
            return this.bookmarkImpl.addSitcomItemOneScreen(contentId, supVodId);
        }

        boolean result = this.bookmarkImpl.addSitcomItemOneScreen(contentId, supVodId);
        if (!result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit addSitcomItem, addSitcomItem failed.");
            }
            return false;
        }

        // 广播增量消息
        ItvSitcomBookmarkObject fo = ItvSitcomBookmarkObject.getInstance();
        String userId = userProfile.getUserId();
        String sessionId = userProfile.getSession().getId();
        ItvObject.ItvMsgInfo itvFamilyMsgInfo = new ItvObject.ItvMsgInfo(userId, sessionId);
        fo.setFamilyMsg(itvFamilyMsgInfo);
        ItvSitcomBookmarkObject.SitcomBookmark sitcomBookmark = new ItvSitcomBookmarkObject.SitcomBookmark();
        // Ids are resolved to VOD codes. Unresolved content becomes an empty code, while an
        // unresolved super VOD keeps the id it was given. For example, supVodId "-1" with no
        // matching VOD is sent as "-1".
        Content content = (Content) CommonUtil.getDataSource().getItemActually(
                contentId, VOD.class);
        String code = null == content ? "" : content.getCode();

        Content supVod = (Content) CommonUtil.getDataSource().getItemActually(
                supVodId, VOD.class);
        String supCode = null == supVod ? supVodId : supVod.getCode();

        sitcomBookmark.setContentId(code);
        sitcomBookmark.setSuperVodId(supCode);
        sitcomBookmark.setOperate(ItvOperation.ADD);
        List<ItvSitcomBookmarkObject.SitcomBookmark> bookmarks = new ArrayList<ItvSitcomBookmarkObject.SitcomBookmark>();
        bookmarks.add(sitcomBookmark);

        fo.setSitcomBookmarks(bookmarks.toArray(new ItvSitcomBookmarkObject.SitcomBookmark[bookmarks.size()]));
        this.bookmarkSendMes.notifyMutualEvent(null, fo);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [addSitcomItem]");
        }

        return true;
    }

    @Override
    public UserProfile getUserProfile() {
        return userProfile;
    }

    /**
     * Copies begin, end and update times from the item and maps ids to VOD codes with the same
     * fallbacks as addSitcomItem: "" for unknown content, the original super-VOD id for an unknown
     * super VOD.
     */
    private ItvBookmarkObject.Bookmark convertBookmark(BookmarkItem item,
            ItvOperation operatorType) {
        ItvBookmarkObject.Bookmark bookmark = new ItvBookmarkObject.Bookmark();
        String contentId=item.getContentId();
        String supVodId=item.getSuperVodId();
        Content content=(Content)CommonUtil.getDataSource().getItemActually(contentId, VOD.class);
        String code=null == content ? "" : content.getCode();
        Content supVod=(Content)CommonUtil.getDataSource().getItemActually(supVodId, VOD.class);
        String supCode=null == supVod ? supVodId : supVod.getCode();
        bookmark.setContentId(code);
        bookmark.setBeginTime(item.getBeginTime());
        bookmark.setEndTime(item.getEndTime());
        bookmark.setSuperVodId(supCode);
        bookmark.setUpdateTime(item.getUpdateTime());
        bookmark.setOperate(operatorType);
        return bookmark;
    }
    
    /**
     * Consumes the calling thread's code. After setReturnCode(5), the first call returns 5 and a
     * second returns -1; -1 is also returned when nothing was set on this thread.
     */
    public static int getReturnCode() {
        Integer retcode = returnCode.get();
        returnCode.remove();
        if (null != retcode) {
            return retcode;
        }
       
        return -1;
    }

    /**
     * The value stays on the current thread until getReturnCode reads it; on a reused thread, an
     * unread value is still there for the next caller.
     */
    public static void setReturnCode(int retCode) {
        returnCode.set(retCode);
    }
    /**
     * Normalises a super-VOD id: any non-numeric value, or "-2", becomes "-1", and other numbers
     * pass through. For example, "abc" gives "-1", "-2" gives "-1", and "123" gives "123".
     */
    public String convertSupVodId(String supVodId) {
        if(!EPGUtil.strIsNumber(supVodId)||"-2".equals(supVodId)){
            supVodId=String.valueOf(-1);
        }
        return supVodId;
    }
}
