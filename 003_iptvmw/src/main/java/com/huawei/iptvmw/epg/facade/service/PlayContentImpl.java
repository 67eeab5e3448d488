/*
 * Answers pay-per-view questions for the user of one HTTP request. The constructor builds a single
 * UserProfile that every later call reuses. Each method pulls the PPV list out of the profile's
 * subscription data and adds the user's area, business domains and group. The shared
 * PlayContentImplHelp then builds the result. When tracing is enabled, each call is wrapped in
 * entry and exit trace messages.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.PlayContent;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class PlayContentImpl implements PlayContent {

    private final HttpServletRequest request;

    private PlayContentImplHelp help;

    /** 用户信息 */
    private UserProfile userProfile;

    /** 日志打印 */
    private TraceLogger traceLogger = TraceLogger.getLogger();

    public PlayContentImpl(HttpServletRequest request) {
        this.request = request;
        this.userProfile = new UserProfile(request);
        help = PlayContentImplHelp.getInstance();
    }

    @Override
    public List getLatestPlay() {
        // Always returns null, so callers must handle a null list rather than an empty one.
        return null;
    }

    @Override
    public List<PPVInfoItem> getPPVList() {
        // 记录方法进入日志
        if (this.traceLogger.isTraceEnable()) {
            this.traceLogger.trace(this.userProfile.getUserId(),
                    "Enter Func :[PlayContentImpl.getPPVList]");
        }
        // Stays null when the profile has no subscription data, and that null list is passed on to
        // the helper unchanged.
        List<PPVInfoItem> ppvInfoList = null;
        UserSubscribe subscribe = this.userProfile.getSubscribeList();
        if (null != subscribe) {
            ppvInfoList = subscribe.getPPVInfoList();
        }

        int userAreaId = this.userProfile.getAreaId();
        String userId = this.userProfile.getUserId();
        String[] userBizDomains = this.userProfile.getUserBizDomains();
        int lang = this.userProfile.getLang();
        String userGroupId = this.userProfile.getUserGroupId();

        // The whole message is built only when tracing is on, so the list is turned into text only
        // when it will be logged.
        if (this.traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter func [PlayContentImplHelp.getPPVList] parameters:");
            sb.append("ppvInfoList=" + EPGUtil.toString(ppvInfoList));
            sb.append(",userId=" + userId);
            sb.append(",userAreaId=" + userAreaId);
            sb.append(",userBizDomains=" + StringUtil.arraysToString(userBizDomains));
            sb.append(",userGroupId=" + userGroupId);
            this.traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }

        // Unlike the call in getValidPPVNumber, this one also passes the user ID and language
        // along with the area, business domains and group.
        List<PPVInfoItem> list = help.getPPVList(ppvInfoList, userId, lang, userAreaId,
                userBizDomains, userGroupId);

        // 记录方法退出日志
        if (this.traceLogger.isTraceEnable()) {
            this.traceLogger.trace(this.userProfile.getUserId(),
                    "Exit Func :[PlayContentImpl.getPPVList] return:list=" + EPGUtil.toString(list));
        }
        return list;
    }

    @Override
    public int getValidPPVNumber() {
        // 记录方法进入日志
        if (this.traceLogger.isTraceEnable()) {
            this.traceLogger.trace(this.userProfile.getUserId(),
                    "Enter Func :[PlayContentImpl.getValidPPVNumber]");
        }
        // Reads the PPV list from the subscription data, with the same null check used in
        // getPPVList.
        List<PPVInfoItem> ppvInfoList = null;
        UserSubscribe subscribe = this.userProfile.getSubscribeList();
        if (null != subscribe) {
            ppvInfoList = subscribe.getPPVInfoList();
        }

        int userAreaId = this.userProfile.getAreaId();
        String[] userBizDomains = this.userProfile.getUserBizDomains();
        String userGroupId = this.userProfile.getUserGroupId();

        if (this.traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter func [PlayContentImplHelp.getValidPPVNumber] parameters:");
            sb.append("ppvInfoList=" + EPGUtil.toString(ppvInfoList));
            sb.append(",userAreaId=" + userAreaId);
            sb.append(",userBizDomains=" + StringUtil.arraysToString(userBizDomains));
            sb.append(",userGroupId=" + userGroupId);
            this.traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }

        // Receives only the PPV list, area, business domains and group, and returns a count
        // instead of a list of items.
        int validPPVNumber = help.getValidPPVNumber(ppvInfoList, userAreaId, userBizDomains,
                userGroupId);

        // 记录方法退出日志
        if (this.traceLogger.isTraceEnable()) {

            this.traceLogger.trace(this.userProfile.getUserId(),
                    "Exit Func :[PlayContentImpl.getValidPPVNumber] return:validPPVNumber="
                            + validPPVNumber);
        }
        return validPPVNumber;
    }
}
