/*
 * Handles bookmark add, delete and clear requests by turning bookmark items into UserContent
 * records and sending them to the ACS address stored in the user's profile. It also keeps the
 * user's series bookmark list and map in step with that ACS. Every ACS call goes through
 * requestToAcs with an Action callback, so add, clear and delete share the same result handling: a
 * return of 0 means success, and -1 or a database error code marks that ACS address as abnormal.
 * clearAll and deleteItems first check EPGControlParam.isSepRefuseState. When it holds, they hand
 * the work to BookmarkImplUtil, which edits only the profile's cached list.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.func.SitcomBookMarkManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.SitcomBookmarkItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.ToStringUtil;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class BookmarkImplHelp extends AbstractBookMarkImpl {
    /**
     * Created eagerly when the class loads, and getInstance returns this one object to every
     * caller; the class declares no other fields, so all users share it.
     */
    private static BookmarkImplHelp instance = new BookmarkImplHelp();

    public static BookmarkImplHelp getInstance() {
        return instance;
    }

    /**
     * Returns true only when the ACS add call returns 0; any other code, including -1, gives
     * false. The items array must not be null, because debug logging iterates it and
     * createUserContent wraps it with Arrays.asList.
     */
    @Override
    public boolean addItems(BookmarkItem[] items, UserProfile userInfo) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func addItem").append(EPGConstants.LINE_SEPARATOR);
            for (BookmarkItem item : items) {
                buffer.append("item").append(item).append(EPGConstants.LINE_SEPARATOR);
            }
            buffer.append("userInfo").append(ToStringUtil.toString(userInfo)).append(
                    EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buffer.toString());
        }
        boolean operateResult = false;
        // Items are converted before the request, so the anonymous Action below only forwards the
        // ready array; each item can cost up to two catalogue lookups.
        UserContent[] userContents = createUserContent(Arrays.asList(items), userInfo);
        int resultFromAcs = requestToAcs(userInfo, userContents, new Action() {
            @Override
            public int execute(UserProfile userInfo, UserContent[] userContents) {
                return ACSClientFactory
                        .getAcsClient(userInfo.getACSIP(), userInfo.getACSPort())
                        .addUserContents(userInfo.getUserId(),
                                userContents);
            }
        });
        if (0 == resultFromAcs) {
            operateResult = true;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func addItem " + operateResult);
        }
        return operateResult;
    }

    /**
     * When isSepRefuseState holds for the user, the cached-list clear in BookmarkImplUtil decides
     * the result and no ACS call is made. Otherwise success means the ACS clear returned 0.
     */
    @Override
    public boolean clearAll(UserProfile userInfo) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func clearAll").append(EPGConstants.LINE_SEPARATOR);
            buffer.append("userInfo").append(ToStringUtil.toString(userInfo)).append(
                    EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buffer.toString());
        }
        boolean operateResult = false;
        if (EPGControlParam.isSepRefuseState(userInfo)) {
            return BookmarkImplUtil.getInstance().clearAll(userInfo);
        }
        int resultFromAcs = requestToAcs(userInfo, null, new Action() {
            @Override
            public int execute(UserProfile userInfo, UserContent[] userContents) {
                // Type 2 matches the type createUserContent sets on every record, so this clears
                // the same kind of entry that addItems stores. The contents argument is null
                // because the clear needs only the user id.
                return ACSClientFactory
                        .getAcsClient(userInfo.getACSIP(), userInfo.getACSPort())
                        .clearUserContents(userInfo.getUserId(),
                                2);
            }
        });
        if (0 == resultFromAcs) {
            operateResult = true;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func clearAll " + operateResult);
        }
        return operateResult;
    }

    /**
     * Follows the same fallback rule as clearAll. On the ACS path every listed item is converted
     * by createUserContent and removed in one delUserContent call, which succeeds only on code 0.
     */
    @Override
    public boolean deleteItems(List<BookmarkItem> delList, UserProfile userInfo) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func deleteItems").append(EPGConstants.LINE_SEPARATOR);
            buffer.append("delList").append(delList).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("userInfo").append(ToStringUtil.toString(userInfo)).append(
                    EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buffer.toString());
        }
        boolean operateResult = false;
        if (EPGControlParam.isSepRefuseState(userInfo)) {
            return BookmarkImplUtil.getInstance().deleteItems(delList, userInfo);
        }
        UserContent[] userContents = createUserContent(delList, userInfo);
        int resultFromAcs = requestToAcs(userInfo, userContents, new Action() {
            @Override
            public int execute(UserProfile userInfo, UserContent[] userContents) {
                return ACSClientFactory
                        .getAcsClient(userInfo.getACSIP(), userInfo.getACSPort())
                        .delUserContent(userInfo.getUserId(),
                                userContents);
            }
        });
        if (0 == resultFromAcs) {
            operateResult = true;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func clearAll " + operateResult);
        }
        return operateResult;
    }

    /**
     * Expects param to carry contentId, supVodId, code, supCode, the user's series bookmark list
     * (oldest first), the map keyed by super VOD id, and the UserProfile. A missing sitcomMap
     * throws NullPointerException at the first lookup. Each ACS change comes before the matching
     * in-memory change, so a failed ACS delete returns false and leaves both collections
     * untouched.
     */
    @SuppressWarnings("unchecked")
    public boolean addSitcomItem(Map<String, Object> param) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [addSitcomItem()] param : contentId = ").append(
                    param.get("contentId"));
            sb.append("supVodId = ").append(param.get("supVodId"));
            EPGSysLogger.debug(sb.toString());
        }
        String contentId = (String) param.get("contentId");
        String supVodId = (String) param.get("supVodId");
        List<SitcomBookmarkItem> sitcommarkList = (List<SitcomBookmarkItem>) param
                .get("sitcommarkList");
        Map<String, SitcomBookmarkItem> sitcomMap = (Map<String, SitcomBookmarkItem>) param
                .get("sitcomMap");
        UserProfile userInfo = (UserProfile) param.get("userInfo");
        String code = (String) param.get("code");
        String supCode = (String) param.get("supCode");
        // 从配置文件中获取可以在排播书签中保存的，电视剧节目的最大条数
        int limit = CommonUtil.getDataSource().getEpgParam().getSitcomBookMarkLimit();
        // The play time is stamped when the entry is built, not when the ACS accepts it.
        String currTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        SitcomBookmarkItem item = new SitcomBookmarkItem();
        item.setSuperVodId(supVodId);
        item.setProgramId(contentId);
        item.setCode(code);
        item.setSupCode(supCode);
        item.setPlayTime(currTime);
        /*
         * 如果曾经收看过该电视剧，先删除原有的书签数据；否则若排播书签已经达到上限，
         * 删除最前面的一条数据。最后将新数据添加到末尾
         */
        if (null != sitcomMap.get(supVodId)) {
            // For a series already in the map, its old entry is deleted from the ACS and dropped
            // from the list. Its map key is kept because the put below overwrites it. Example:
            // list [A, B, C] and a new episode of B gives [A, C] here and [A, C, B] after the
            // append.
            for (SitcomBookmarkItem bookmarkItem : sitcommarkList) {
                if (supVodId.equals(bookmarkItem.getSuperVodId())) {
                    if (!SitcomBookMarkManager.getInstance().processDeleteSitcomBookMark(
                            bookmarkItem, userInfo)) {
                        EPGSysLogger
                                .error("Delete sitcomBookMark failed,my be the acs is crash or the queue is full");
                        return false;
                    }
                    // Removing inside the for-each works only because break follows at once; going
                    // on iterating after the removal would throw ConcurrentModificationException.
                    sitcommarkList.remove(bookmarkItem);
                    break;
                }
            }
        } else if (sitcommarkList.size() >= limit) {
            // For a new series when the list already holds limit entries, the first (oldest) entry
            // is removed from the ACS, the list and the map. Example: limit 3, list [A, B, C] and
            // new series D gives [B, C] here and [B, C, D] at the end.
            SitcomBookmarkItem firstItem = sitcommarkList.get(0);
            String firstSuperVodID = firstItem.getSuperVodId();
            if (!SitcomBookMarkManager.getInstance().processDeleteSitcomBookMark(firstItem,
                    userInfo)) {
                EPGSysLogger
                        .error("Delete sitcomBookMark failed,my be the acs is crash or the queue is full");
                return false;
            }
            sitcommarkList.remove(0);
            sitcomMap.remove(firstSuperVodID);
        }
        //向ACS同步数据
        if (!SitcomBookMarkManager.getInstance()
                .processInsertSitcomBookMark(item, userInfo)) {
            // This step runs after any delete above has already changed the list; if the insert
            // fails, the method returns false without adding the new item.
            EPGSysLogger
                    .error("Insert sitcomBookMark failed,my be the acs is crash or the queue is full");
            return false;
        }
        //最后在从AUTH缓存中设置最新数据
        sitcommarkList.add(item);
        // Appending puts the newest entry last, which is why eviction takes index 0. Both
        // collections are then set back on the profile.
        sitcomMap.put(supVodId, item);
        userInfo.setSitcomBookmarkList(sitcommarkList);
        userInfo.setSitcomBookmark(sitcomMap);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [addSitcomItem()].");
        }
        return true;
    }

    /**
     * Returns the program id stored for the series, which addSitcomItem sets from the content id
     * it was given. Returns the string "-1" when the map is null or has no entry for supVodId.
     */
    public String querySitcomBookmark(String supVodId,
            Map<String, SitcomBookmarkItem> sitcomBookmarkMap) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [querySitcomBookmark()]");
            StringBuffer sb = new StringBuffer(128);
            sb.append("\nsupVodId = ").append(supVodId);
            EPGSysLogger.debug(sb.toString());
        }
        if (sitcomBookmarkMap == null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                        .debug("Exit Func [querySitcomBookmark()] sitcomBookmarkMap is null , return  -1.");
            }
            return "-1";
        }
        SitcomBookmarkItem info = sitcomBookmarkMap.get(supVodId);
        if (null == info) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                        .debug("Exit Func [querySitcomBookmark()] SitcomBookmarkItem is null , return  -1.");
            }
            return "-1";
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [querySitcomBookmark()] SitcomBookmarkItem .");
        }
        return info.getProgramId();
    }

    /**
     * Builds one UserContent per item, in list order, all sharing one action time taken before the
     * loop. An empty list gives an empty array.
     */
    private UserContent[] createUserContent(List<BookmarkItem> itemList, UserProfile userInfo) {
        String actionTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        UserContent[] userContents = new UserContent[itemList.size()];
        // 创建所有的UserContent
        for (int i = 0; i < itemList.size(); i++) {
            BookmarkItem item = itemList.get(i);
            String code = item.getCode();
            // An item without a code takes the code of the VOD found by its content id. If no VOD
            // is found, the empty string is sent as the code.
            if (StringUtil.isNullEmpty(code)) {
                String contentId = item.getContentId();
                Content content = (Content) CommonUtil.getDataSource()
                        .getItemActually(contentId, VOD.class);
                code = content == null ? "" : content.getCode();
            }
            UserContent userContent = new UserContent();
            userContent.setType(2);
            userContent.setContentID(code);
            userContent.setStartTime(item.getBeginTime());
            userContent.setEndTime(item.getEndTime());
            userContent.setActionTime(actionTime);
            String supVodId = item.getSuperVodId();
            // Non-numeric ids and "-2" are turned into "-1" before the lookup. Example: "abc"
            // becomes "-1", and if no VOD matches, "-1" itself is sent as the super VOD id; when a
            // VOD is found, its code replaces the id.
            if (!EPGUtil.strIsNumber(supVodId) || "-2".equals(supVodId)) {
                supVodId = String.valueOf(-1);
            }
            Content supVod = (Content) CommonUtil.getDataSource().getItemActually(supVodId,
                    VOD.class);
            String supCode = supVod == null ? supVodId : supVod.getCode();
            userContent.setSuperVodId(supCode);
            userContent.setUsersn(userInfo.getUserSN());
            userContents[i] = userContent;
        }
        return userContents;
    }

    /**
     * Runs the supplied call and returns its code unchanged. It only adds logging and abnormal-ACS
     * marking, so each caller still decides what counts as success.
     */
    private int requestToAcs(UserProfile userInfo, UserContent[] userContents, Action action) {
        int resultFromAcs = action.execute(userInfo, userContents);
        if (EPGSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            buf.append("Enter Func handleACSResult").append(EPGConstants.LINE_SEPARATOR);
            buf.append("resultFromAcs").append(resultFromAcs).append(EPGConstants.LINE_SEPARATOR);
            buf.append("userInfo").append(ToStringUtil.toString(userInfo)).append(
                    EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buf.toString());
        }
        // 通信异常或数据库异常时，记录该ACS为异常
        if (-1 == resultFromAcs || EPGUtil.isDBException(resultFromAcs)) {
            // A result of -1, or any code that EPGUtil.isDBException accepts, records this user's
            // ACS IP and port as abnormal through EPGControlParam. Other nonzero codes are
            // returned without marking.
            String acsIP = userInfo.getACSIP();
            String acsPort = userInfo.getACSPort();
            EPGControlParam.addAbnormalSepAcs(acsIP, acsPort);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func handleACSResult");
        }
        return resultFromAcs;
    }

    /**
     * Holds the one ACS call that differs between add, clear and delete, so requestToAcs can give
     * all three the same result handling.
     */
    interface Action {
        int execute(UserProfile userInfo, UserContent[] userContents);
    }
}
