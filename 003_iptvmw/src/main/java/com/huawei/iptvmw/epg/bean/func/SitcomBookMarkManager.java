/*
 * Reports series play-position records to the ACS server through one shared instance. The
 * session-based method gathers the bookmark items cached on the session's user and sends them as
 * one add call, unless EPGControlParam reports the ACS as refusing for the current login occasion.
 * The array-based method is reached through the single-item insert and delete helpers. It checks
 * that the profile has a user, returns success without contacting ACS in the disaster state, then
 * dispatches add or delete by operate code. Both paths fill in a missing content code by looking
 * up the VOD in the data source.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.SitcomBookmarkItem;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

/**
 * 功能：上报用户点播记忆至ACS<br/>
 */
public final class SitcomBookMarkManager {
    
    /**
     * 操作码：动作为新增
     */
    private static final int ADD = 0;

    /**
     * 操作码：动作为删除
     */
    private static final int DELETE = 1;

    /**
     * Created eagerly at class load, so getInstance needs no locking; the only other fields are
     * the two operate constants.
     */
    private static SitcomBookMarkManager instance = new SitcomBookMarkManager();

    /**
     * private constructor
     */
    private SitcomBookMarkManager() {
    }

    /**
     * 获取对象实例<br/>
     * @return 对象实例
     */
    public static SitcomBookMarkManager getInstance() {
        return instance;
    }

    /**
     * 从用户缓存获取连续剧点播记忆记录(SitcomBookmarkItem)并上报至ACS<br/>
     * @param session 当前用户会话对象
     */
    public void processSitcomBookMark(HttpSession session) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [processSitcomBookMark()]:");
        }
        // 校验session是否为空
        if (null == session) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                        .debug("Exit Func [processSitcomBookMark()]: null == session.");
            }

            // Without a session there is no user or ACS address, so nothing is reported and no
            // error is raised.
            return;
        }

        // 校验userId是否为空
        String userId = (String) session.getAttribute("USERID");
        // The USERID session attribute is the key passed to addUserContents; a missing one ends
        // the call silently.
        if (null == userId) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                        .debug("Exit Func [processSitcomBookMark()]: null == userId.");
            }

            return;
        }

        // 获取userprofile信息
        UserProfile userProfile = new UserProfile(session);
        // The same ACS ip and port feed both the refuse-state check and the client lookup below.
        String acsIp = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        User user = userProfile.getUser();

        // 校验user是否为空
        if (null == user) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                        .debug("Exit Func [processSitcomBookMark()]: null == user.");
            }

            return;
        }

        // 获取需要新增的动作数据
        List<SitcomBookmarkItem> needAddList = user.getSitcomBookmarkList();
        // All three conditions must hold: the list is non-null, it is non-empty, and isRefuseState
        // is false for this login occasion and address. Otherwise no SOAP call is made.
        if (null != needAddList && !needAddList.isEmpty()
                && !EPGControlParam.isRefuseState(userProfile.getLoginOccasion(), acsIp, acsPort)) {
            // 如果存在新增的动作数据并且可正常访问ACS服务器
            // 相关对象初始化
            UserContent userContent = null;
            // Items are collected first so that ACS receives one batched addUserContents call
            // instead of one call per item.
            List<UserContent> userContentList = new ArrayList<UserContent>();

            // 遍历相关数据
            for (SitcomBookmarkItem item : needAddList) {
                // 新建对象实例
                userContent = new UserContent();

                String code = item.getCode();
                String supCode = item.getSupCode();
                // When the item carries no content code, the code is taken from the VOD found by
                // programId. For example, a programId with no VOD in the data source yields "", so
                // the field is never set to null here.
                if (StringUtil.isNullEmpty(code)) {
                    Content content = ((Content) CommonUtil.getDataSource()
                            .getItemActually(item.getProgramId(), VOD.class));
                    code = (content == null) ? "" : content.getCode();
                }
                // The parent code is resolved the same way from superVodId, and falls back to ""
                // when no VOD is found.
                if (StringUtil.isNullEmpty(supCode)) {
                    Content supVod = ((Content) CommonUtil.getDataSource()
                            .getItemActually(item.getSuperVodId(), VOD.class));
                    supCode = (supVod == null) ? "" : supVod.getCode();
                }

                // 赋值
                userContent.setType(7);
                // Type 7 is set just above, the same value the array path uses, so both paths
                // report the same record kind.
                userContent.setContentID(code);
                userContent.setSuperVodId(supCode);
                // The action time sent to ACS is the item's play time, not the time of this call.
                userContent.setActionTime(item.getPlayTime());

                // 添加至对象列表
                userContentList.add(userContent);
            }

            // 获取acs对象并执行相关SOAP操作
            UserContent[] userContents = new UserContent[userContentList.size()];
            // addUserContents takes an array, so the batch is copied into one sized exactly to the
            // list.
            userContentList.toArray(userContents);
            // The result code is only logged here; unlike the array path, a failure does not mark
            // the ACS as abnormal.
            int ret = ACSClientFactory.getAcsClient(acsIp, acsPort)
                    .addUserContents(userId, userContents);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                        .debug("addUserContent ret = :" + ret + " userContentList.size : "
                                + userContentList.size());
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [processSitcomBookMark()]:");
        }
    }

    /**
     * 增加连续剧集点播记忆
     * @param item 点播节目项
     * @param userProfile UserProfile
     * @return 增加连续剧集点播记忆结果
     */
    public boolean processInsertSitcomBookMark(SitcomBookmarkItem item,
            UserProfile userProfile) {
        // Wraps the single item in a one-element array so that insert shares the batch path, with
        // operate code ADD.
        return processSitcomBookMark(new SitcomBookmarkItem[] { item },
                userProfile, ADD);
    }

    /**
     * 删除点播记忆<br/>
     * @param item 点播节目项
     * @param userProfile UserProfile
     * @return 删除点播记忆结果
     */
    public boolean processDeleteSitcomBookMark(SitcomBookmarkItem item,
            UserProfile userProfile) {
        // Same wrapping as insert, but with operate code DELETE, so excuteSoapAction calls
        // delUserContent.
        return processSitcomBookMark(new SitcomBookmarkItem[] { item },
                userProfile, DELETE);
    }

    /**
     * 上报点播记忆<br/>
     * @param itemArr 点播项数组
     * @param userProfile UserProfile
     * @param operate 操作码
     * @return 上报点播记忆结果
     */
    public boolean processSitcomBookMark(SitcomBookmarkItem[] itemArr,
            UserProfile userProfile, int operate) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func processSitcomBookMark opeate is "
                    + operate);
        }

        // 检查用户状态正常
        if (!checkUserState(userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                        .debug("Exit Func processSitcomBookMark,user's sate is abnormal.");
            }

            // A profile without a user returns false before any content lookup or ACS call.
            return false;
        }

        // In the disaster state reported by EPGUtil, the method returns true without contacting
        // ACS, so callers treat the bookmark as handled.
        if (EPGUtil.isSepOrItvDisaster(userProfile)) {
            return true;
        }
 
        // itemArr must be non-null; each element yields exactly one UserContent in the same
        // position.
        UserContent[] userContents = new UserContent[itemArr.length];

        for (int i = 0; i < itemArr.length; i++) {
            userContents[i] = new UserContent();
            String code = itemArr[i].getCode();
            String supCode = itemArr[i].getSupCode();
            // The code fallback matches the session path: look up the VOD by programId or
            // superVodId, and use "" when it is absent.
            if (StringUtil.isNullEmpty(code)) {
                Content content = ((Content) CommonUtil.getDataSource()
                        .getItemActually(itemArr[i].getProgramId(), VOD.class));
                code = (content == null) ? "" : content.getCode();
            }
            if (StringUtil.isNullEmpty(supCode)) {
                Content supVod = ((Content) CommonUtil.getDataSource()
                        .getItemActually(itemArr[i].getSuperVodId(), VOD.class));
                supCode = (supVod == null) ? "" : supVod.getCode();
            }
            userContents[i].setType(7);
            userContents[i].setContentID(code);
            userContents[i].setSuperVodId(supCode);
            userContents[i].setActionTime(itemArr[i].getPlayTime());
        }

        // A result of 0 is the only success value; every other code returns false.
        int ret = excuteSoapAction(userProfile, userContents, operate);
        if (0 == ret) {
            // 操作成功
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                        .debug("Exit Func processSitcomBookMark opearate success.");
            }

            return true;
        } else {
            // -1 is returned by the ACS client and also by excuteSoapAction when operate is
            // neither ADD nor DELETE. Either case, or a code accepted by isDBException, registers
            // this ip and port with addAbnormalSepAcs.
            if (-1 == ret
                    || EPGUtil.isDBException(ret)) {
                String acsIP = userProfile.getACSIP();
                String acsPort = userProfile.getACSPort();

                EPGControlParam.addAbnormalSepAcs(acsIP, acsPort);
            }

            // 未知错误
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                        .debug("Exit Func processSitcomBookMark,unknown error soap result is "
                                + ret);
            }

            return false;
        }
    }

    /**
     * 根据操作码执行相应的ACS相关操作并返回结果码<br/>
     *  
     * @param userProfile UserProfile
     * @param userContents 点播项列表
     * @param operate 操作码
     * @return 结果码
     */
    private int excuteSoapAction(UserProfile userProfile, UserContent[] userContents, int operate) {
        // -1 stays the result when operate matches neither case, so an unknown code reads as a
        // failure.
        int ret = -1;

        switch (operate) {
        case ADD:
            ret = ACSClientFactory.getAcsClient(userProfile.getACSIP(), userProfile.getACSPort())
                    .addUserContents(userProfile.getUserId(), userContents);
            break;
        case DELETE:
            ret = ACSClientFactory.getAcsClient(userProfile.getACSIP(), userProfile.getACSPort())
                    .delUserContent(userProfile.getUserId(), userContents);
            break;
        default:
            // An unknown operate code is logged as an error, and no SOAP call is made.
            EPGSysLogger.error("SOAP operate error " + operate);
        }

        return ret;
    }

    /**
     * 校验用户状态<br/>
     * 
     * @param userProfile UserProfile
     * @return true:用户状态正常,false:用户状态异常
     */
    private boolean checkUserState(UserProfile userProfile) {
        // The only check is that the profile holds a user; any user present counts as a normal
        // state.
        boolean stateOk = true;

        User user = userProfile.getUser();

        if (null == user) {
            // 用户信息为null
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("User is null");
            }
            stateOk = false;
        }

        return stateOk;
    }
}
