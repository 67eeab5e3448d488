package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.MultiMixStrategy;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;

public final class EPGUtil {
    private static final TraceLogger traceLogger = TraceLogger.getLogger();

    private static int arrangeChannelFlay = 0;

    private static Repository repository = RepositoryFactory.factory();

    /**
     * SP过滤方法
     * 
     * @param spIDs spIDs
     * @param defaultValue defaultValue
     * @param bizdomain bizdomain
     * @return SP过滤条件
     */
    public static Condition buildChannelSPCondition(String[] spIDs, String defaultValue, String bizdomain) {
        if (ArrayUtils.isEmpty(spIDs)) {
            if (EPGSysLogger.isWarn()) {
                EPGSysLogger.warn("User's spIDs is null or empty,return a DisabledSP Condition.");
            }
            // With no SPs the user gets an equality test on spID "DisabledSP" rather than an
            // unrestricted condition.
            Condition blockAll = Conditions.eqCondition("spID", "DisabledSP");
            return blockAll;
        }
        //如果用户所拥有的spIDs中存在默认值,则直接返回
        for (String sp : spIDs) {
            // If any owned SP equals defaultValue, no SP filtering is applied at all. A null
            // defaultValue throws here when spIDs is non-empty.
            if (defaultValue.equals(sp)) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("User's spIDs is OK");
                }
                return Conditions.trueCondition();
            }
        }
        //频道类型
        String[] channelType = {String.valueOf(3), String.valueOf(2), String.valueOf(1)};
        //产品类型
        String[] vasType = {String.valueOf(100), String.valueOf(5)};
        //频道类型
        Condition chanTypeCon = Conditions.inCondition("contentType", channelType);
        //产品类型
        Condition vasTypeCon = Conditions.inCondition("contentType", vasType);
        String[] spBizDomains = new String[spIDs.length];
        for (int k = 0; k < spIDs.length; k++) {
            spBizDomains[k] = spIDs[k] + "^" + bizdomain;
        }
        // defaultValue is reassigned only after the loop above, which compares the raw SP IDs. The
        // channel branch then uses the suffixed form. Example: spIDs {"a","b"}, bizdomain "0",
        // defaultValue "d" gives "a^0", "b^0" and "d^0".
        defaultValue = defaultValue + "^" + bizdomain;
        Condition chanInContentSPIDs = Conditions.inCondition("spbizdomain", spBizDomains);
        Condition chanEqDefaultValue = Conditions.eqCondition("spbizdomain", defaultValue);
        Condition chanSpCondition = Conditions.orCondition(chanInContentSPIDs, chanEqDefaultValue);
        chanSpCondition = Conditions.andCondition(chanTypeCon, chanSpCondition);
        //SP是-1的产品，是默认sp。
        Condition vasInContentSPIDs = Conditions.inCondition("spID", spIDs);
        Condition vasEqDefaultValue = Conditions.eqCondition("spID", "-1");
        Condition vasSpCondition = Conditions.orCondition(vasInContentSPIDs, vasEqDefaultValue);
        Condition vasBizCondition = Conditions.eqCondition("bizDomains", bizdomain);
        vasSpCondition = Conditions.andCondition(vasTypeCon, vasSpCondition);
        vasSpCondition = Conditions.andCondition(vasSpCondition, vasBizCondition);
        // Result: (channel types AND spbizdomain in user keys or default key) OR (product types
        // AND (spID in user SPs or "-1") AND bizDomains equals bizdomain).
        Condition spCondition = Conditions.orCondition(chanSpCondition, vasSpCondition);
        return spCondition;
    }

    /**
     * 书签或收藏的过滤规则
     * 
     * @param contentId contentId
     * @param spIds spIds
     * @param userGroupId userGroupId
     * @param contentType contentType
     * @return 是否可用
     */
    public static boolean checkBookMarkOrFav(String contentId, String[] spIds, String userGroupId, String[] userBizDomains, int contentType) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("enter checkBookMarkOrFav. contentId: " + contentId + " spIds: " + Arrays.asList(spIds)
                    + " userGroupId: " + userGroupId + " userBizDomains: " + StringUtil.arraysToString(userBizDomains) + " contentType: " + contentType);
        }
        if (contentId == null) {
            EPGSysLogger.error("contentId is null");
            return false;
        }
        //如果是栏目信息
        if (200 == contentType) {
            Category category = (Category) CommonUtil.getDataSource().getItemActually(contentId, Category.class);
            if (category == null) {
                EPGSysLogger.error("contentId=" + contentId + ",category is null");
                return false;
            }
            List<String> categoryUserGroupIdList = Arrays.asList(category.getUserGroupIds());
            // A category is checked by user group only; its biz domains are not examined in this
            // overload.
            if (!categoryUserGroupIdList.contains("-1") && !categoryUserGroupIdList.contains(userGroupId)) {
                EPGSysLogger.error("contentId=" + contentId + ",category's usergroupid is not ok");
                return false;
            } else {
                return true;
            }
        } else if (EPGConstants.commonType.contains(Integer.toString(contentType))) {
            // 如果是点播信息
            // 获取点播信息
            VOD vodInfo = (VOD) CommonUtil.getDataSource().getItemActually(contentId, VOD.class);
            if (vodInfo == null || vodInfo.getMediaFiles() == null) {
                if (EPGSysLogger.isWarn()) {
                    EPGSysLogger.warn("contentId=" + contentId + ",vodInfo is null or vodMediaFiles are null.");
                }
                return false;
            }
            // 判断vod的可用性
            boolean isUserIdOk = false;
            for (String groupId : vodInfo.getUserGroupIds()) {
                if ("-1".equals(groupId) || groupId.equals(userGroupId)) {
                    isUserIdOk = true;
                    break;
                }
            }

            if (!isUserIdOk) {
                if (EPGSysLogger.isWarn()) {
                    EPGSysLogger.warn("contentId=" + contentId + ",vodInfo's usergroupid is not ok");
                }
                return isUserIdOk;
            }

            boolean isSpOK = false;
            // A null userBizDomains leaves isSpOK false, so any VOD is rejected.
            if (null != userBizDomains) {
                //判断用户的SP和数据域跟vod的SP和数据域是否匹配
                for (String userBizDomain : userBizDomains) {
                    // 系统默认的SpBiz
                    SPCacheInfo allSPInfo = SPCacheInfo.factory("-1", userBizDomain);
                    //用户所拥有的SP
                    List<SPCacheInfo> userSpInfo = new ArrayList<SPCacheInfo>();
                    SPCacheInfo userSp = null;
                    // Owning "-1" in any listed domain returns true before the user group result
                    // is logged or any media file is looked at. An empty spIds array skips this.
                    for (String spId : spIds) {
                        userSp = SPCacheInfo.factory(spId, userBizDomain);
                        // 判断系统默认的SpBiz 跟用户拥有的SpBiz 是否一致
                        if (allSPInfo.equals(userSp)) {
                            return true;
                        }

                        userSpInfo.add(userSp);
                    }
                    // 媒体文件的SP
                    SPCacheInfo vodSpInfo = null;
                    for (VODMediaFile file : vodInfo.getVodMediaFiles()) {
                        for (String biz : file.getBizDomains()) {
                            vodSpInfo = SPCacheInfo.factory(file.getSpID(), biz);

                            // The break leaves only the biz loop. isSpOK stays true and is never
                            // cleared, so one match in any domain is enough.
                            if (userSpInfo.contains(vodSpInfo) || vodSpInfo.equals(allSPInfo)) {
                                isSpOK = true;
                                break;
                            }
                        }

                    }
                }

            }

            if (!isSpOK) {
                if (EPGSysLogger.isWarn()) {
                    EPGSysLogger.warn("contentId=" + contentId + ",vodInfo's sp is not ok");
                }
            }
            return isSpOK;
        } else if (EPGConstants.channelType.contains(String.valueOf(contentType))) {
            Channel channel = (Channel) CommonUtil.getDataSource().getItemActually(contentId, Channel.class);
            if (null == channel) {
                EPGSysLogger.error("Channel Info is null");
                return false;
            }

            List<String> channelSPInfos = new ArrayList<String>();
            for (ChannelMediaFile file : channel.getChannelMediaFiles()) {
                for (String biz : file.getBizDomains()) {
                    // Channel SP keys use "spID#biz", for example spID "7" with domain "0" gives
                    // "7#0". User keys below must be built the same way.
                    channelSPInfos.add(file.getSpID() + "#" + biz);
                }
            }

            boolean isSpOK = false;
            List<String> userSpList = new ArrayList<String>();

            if (null != userBizDomains) {
                //判断用户的SP和数据域跟channelSP和数据域是否匹配
                for (String userBizDomain : userBizDomains) {
                    for (String spId : spIds) {
                        // userSpList is never cleared, so keys built for earlier domains are still
                        // matched when later domains are scanned.
                        userSpList.add(spId + "#" + userBizDomain);
                    }

                    String allSp = "-1#" + userBizDomain;

                    for (String sp : channelSPInfos) {
                        if (userSpList.contains(sp) || allSp.equals(sp)) {
                            isSpOK = true;
                            break;
                        }
                    }

                }
            }
            // The SP check comes before the user group check; a failing SP result is logged as an
            // error, not a warning.
            if (!isSpOK) {
                EPGSysLogger.error("contentId=" + contentId + ",channel's sp is not ok");
                return false;
            }
            List<String> channelUserGroup = Arrays.asList(channel.getUserGroupIds());
            if (channelUserGroup.contains("-1") || channelUserGroup.contains(userGroupId)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 书签或收藏的过滤规则
     * 
     * @param contentId contentId
     * @param userInfo userInfo
     * @param contentType contentType
     * @return 是否可用
     */
    public static boolean checkBookMarkOrFav(String contentId, UserProfile userInfo, int contentType) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [EPGUtil.checkBookMarkOrFav()],Parameters:");
            sb.append("userIP=").append(userInfo.getStbIp());
            sb.append(",contentId=").append(contentId);
            sb.append(",contentType=").append(EPGUtil.toString(contentType));
            sb.append(",spIds=").append(EPGUtil.toString(userInfo.getSPIDs()));
            sb.append(",userGroupId=").append(userInfo.getUserGroupId());
            sb.append(",dataBizDomain=").append(EPGUtil.toString(userInfo.getDataBizDomain()));
            traceLogger.trace(userInfo.getUserId(), sb.toString());
        }
        String[] spIds = userInfo.getSPIDs();
        String userGroupId = userInfo.getUserGroupId();
        String[] dataBizDomain = userInfo.getDataBizDomain();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("enter checkBookMarkOrFav. contentId: " + contentId + " spIds: " + Arrays.asList(spIds)
                    + " userGroupId: " + userGroupId + " bizDomain: " + Arrays.toString(dataBizDomain) + " contentType: " + contentType);
        }
        if (contentId == null) {
            EPGSysLogger.error("contentId is null");
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],contentId is null,Result:");
                sb.append("result=").append(false);
                traceLogger.trace(userInfo.getUserId(), sb.toString());
            }
            return false;
        }
        //如果是栏目信息
        if (200 == contentType) {
            Category category = (Category) CommonUtil.getDataSource().getItemActually(contentId, Category.class);
            if (category == null) {
                EPGSysLogger.error("contentId=" + contentId + ",category is null");
                if (traceLogger.isTraceEnable()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],category is null,Result:");
                    sb.append("result=").append(false);
                    traceLogger.trace(userInfo.getUserId(), sb.toString());
                }
                return false;
            }

            String[] bizDomains = category.getBizDomains();
            List<String> categoryUserGroupIdList = Arrays.asList(category.getUserGroupIds());
            // A category passes only if its user group is "-1" or the user's group, and
            // StringUtil.isContain(category domains, user domains) holds.
            if ((!categoryUserGroupIdList.contains("-1") && !categoryUserGroupIdList.contains(userGroupId))
                    || !StringUtil.isContain(bizDomains, dataBizDomain)) {
                EPGSysLogger.error("contentId=" + contentId + ",category's usergroupid "
                        + " is not ok,or category's bizdomains not contains user's databizdomains");
                if (traceLogger.isTraceEnable()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],"
                            + "category's usergroupid is not ok,or category's bizdomains "
                            + "not contains user's databizdomains,Result:");
                    sb.append("result=").append(false);
                    traceLogger.trace(userInfo.getUserId(), sb.toString());
                }
                return false;
            } else {
                if (traceLogger.isTraceEnable()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],Result:");
                    sb.append("result=").append(true);
                    traceLogger.trace(userInfo.getUserId(), sb.toString());
                }
                return true;
            }
        } else if (EPGConstants.commonType.contains(Integer.toString(contentType))) {
            // 如果是点播信息
            // 获取点播信息
            VOD vodInfo = (VOD) CommonUtil.getDataSource().getItemActually(contentId, VOD.class);
            if (vodInfo == null || vodInfo.getMediaFiles() == null) {
                if (EPGSysLogger.isWarn()) {
                    EPGSysLogger.warn("contentId=" + contentId + ",vodInfo is null or vodMediaFiles are null.");
                }
                if (traceLogger.isTraceEnable()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],"
                            + "vodInfo is null or vodMediaFiles are null,Result:");
                    sb.append("result=").append(false);
                    traceLogger.trace(userInfo.getUserId(), sb.toString());
                }
                return false;
            }
            // 判断vod的可用性
            boolean isUserIdOk = false;
            for (String groupId : vodInfo.getUserGroupIds()) {
                if ("-1".equals(groupId) || groupId.equals(userGroupId)) {
                    isUserIdOk = true;
                    break;
                }
            }
            if (!isUserIdOk) {
                if (EPGSysLogger.isWarn()) {
                    EPGSysLogger.warn("contentId=" + contentId + ",vodInfo's usergroupid is not ok");
                }
                if (traceLogger.isTraceEnable()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],vodInfo's usergroupid is not ok,Result:");
                    sb.append("result=").append(isUserIdOk);
                    traceLogger.trace(userInfo.getUserId(), sb.toString());
                }
                return isUserIdOk;
            }
            boolean isSpOK = false;
            List<SPCacheInfo> userSpInfod = new ArrayList<SPCacheInfo>();
            // 系统默认的SpBiz
            SPCacheInfo allSPInfo = null;
            //用户所拥有的SP
            List<SPCacheInfo> userSpInfo = new ArrayList<SPCacheInfo>();
            SPCacheInfo userSp = null;
            boolean isContainDefaultSp = false;
            for (String spId : spIds) {
                // The "-1" test sits inside the domain loop, so an empty dataBizDomain never sets
                // isContainDefaultSp, even for a user who owns "-1".
                for (int i = 0; i < dataBizDomain.length; i++) {
                    // 用户拥有系统默认的SP
                    if (spId.equals("-1")) {
                        isContainDefaultSp = true;
                        break;
                    }
                    // The "-1" key for each domain is added once per spId, so userSpInfod holds
                    // duplicates. Only membership is tested, so the duplicates do not change the
                    // result.
                    allSPInfo = SPCacheInfo.factory("-1", dataBizDomain[i]);
                    userSp = SPCacheInfo.factory(spId, dataBizDomain[i]);
                    userSpInfod.add(allSPInfo);
                    userSpInfo.add(userSp);
                }
            }
            if (isContainDefaultSp) {
                isSpOK = true;
            } else {
                // 媒体文件的SP
                SPCacheInfo vodSpInfo = null;
                for (VODMediaFile file : vodInfo.getVodMediaFiles()) {
                    for (String biz : file.getBizDomains()) {
                        vodSpInfo = SPCacheInfo.factory(file.getSpID(), biz);
                        if (userSpInfo.contains(vodSpInfo) || userSpInfod.contains(vodSpInfo)) {
                            isSpOK = true;
                            break;
                        }
                    }
                }
            }
            // A user owning "-1" skips the media file scan but still has to pass this check: the
            // VOD's own biz domains must share at least one entry with the user's data domains.
            if (null != dataBizDomain && true == isSpOK) {
                List<String> listBz = new ArrayList<String>();
                listBz = Arrays.asList(dataBizDomain);
                isSpOK = false;
                for (String vodBiz : vodInfo.getBizDomains()) {
                    if (listBz.contains(vodBiz)) {
                        isSpOK = true;
                        break;
                    }
                }
            }
            if (!isSpOK) {
                if (EPGSysLogger.isWarn()) {
                    EPGSysLogger.warn("contentId=" + contentId + ",vodInfo's sp or dataBizDomain is not ok");
                }
            }

            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],vodInfo's sp "
                        + "or dataBizDomain is not ok,Result:");
                sb.append("result=").append(isSpOK);
                traceLogger.trace(userInfo.getUserId(), sb.toString());
            }
            return isSpOK;
        } else if (EPGConstants.channelType.contains(String.valueOf(contentType))) {
            // Channel favourites go through the same checks as playbill channels, including the
            // arrangement strategy test.
            return checkChannel(contentId, userInfo);
        } else if (300 == contentType) {
            // 如果是节目单信息
            // 获取节目单信息信息
            Playbill playBill = (Playbill) CommonUtil.getDataSource().getItemActually(contentId, Playbill.class);
            if (playBill == null) {
                if (EPGSysLogger.isWarn()) {
                    EPGSysLogger.warn("contentId=" + contentId + ",playBill is null");
                }
                if (traceLogger.isTraceEnable()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],playBill is null "
                            + " are null,Result:");
                    sb.append("result=").append(false);
                    traceLogger.trace(userInfo.getUserId(), sb.toString());
                }
                return false;
            }
            // playBill的频道信息
            return checkChannel(playBill.getChannelID(), userInfo);
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],Result:");
            sb.append("result=").append(false);
            traceLogger.trace(userInfo.getUserId(), sb.toString());
        }
        return false;
    }

    /**
     * 频道信息检测
     */
    public static boolean checkChannel(String contentId, UserProfile userInfo) {
        String[] spIds = userInfo.getSPIDs();
        String userGroupId = userInfo.getUserGroupId();
        String[] dataBizDomain = userInfo.getDataBizDomain();

        Channel channel = (Channel) CommonUtil.getDataSource().getItemActually(contentId, Channel.class);
        if (null == channel) {
            EPGSysLogger.error("Channel Info is null");
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],Channel Info is null,Result:");
                sb.append("result=").append(false);
                traceLogger.trace(userInfo.getUserId(), sb.toString());
            }
            return false;
        }

        // A channel with no media files yields no keys, so only a "-1" spId can pass the SP step.
        List<String> channelSPInfos = new ArrayList<String>();
        for (ChannelMediaFile file : channel.getChannelMediaFiles()) {
            for (String biz : file.getBizDomains()) {
                channelSPInfos.add(file.getSpID() + "#" + biz);
            }
        }
        boolean isSpOK = false;
        List<String> userSpList = new ArrayList<String>();
        List<String> allSpList = new ArrayList<String>();
        //判断用户的SP和数据域跟channelSP和数据域是否匹配
        for (String spId : spIds) {
            // A "-1" spId sets isSpOK and leaves only the inner loop. Later spIds still add their
            // keys, but the channel key scan is then skipped. If dataBizDomain is empty, the inner
            // loop never runs, so a "-1" spId has no effect.
            for (String userBizDomeains : dataBizDomain) {
                if ("-1".equals(spId)) {
                    isSpOK = true;
                    break;
                }
                userSpList.add(spId + "#" + userBizDomeains);
                allSpList.add("-1#" + userBizDomeains);
            }
        }
        try {
            if (!isSpOK) {
                for (String sp : channelSPInfos) {
                    // allSpList holds the "-1#domain" key for each user domain, so channels
                    // published under the default SP in one of the user's domains also pass.
                    if (userSpList.contains(sp) || allSpList.contains(sp)) {
                        isSpOK = true;
                        break;
                    }
                }
            }
            List<String> listBz = new ArrayList<String>();
            // A null dataBizDomain throws here. The NullPointerException handler below turns that
            // into a false result.
            listBz = Arrays.asList(dataBizDomain);
            // A passing SP check is reset and kept only if the channel's own biz domains intersect
            // the user's data domains. So both the media file keys and the channel level domains
            // must agree.
            if (null != dataBizDomain && true == isSpOK) {
                isSpOK = false;
                for (String chBiz : channel.getBizDomains()) {
                    if (listBz.contains(chBiz)) {
                        isSpOK = true;
                        break;
                    }
                }
            }
            // 非openapi时，判断是否是编排值还是混合编排值
            if (!getIsOpenapiFlag()) {
                //取出编排标识
                //如果系统参数是编排值则取出这个频道的多编排策略
                arrangeChannelFlay = repository.getSystemParam().getIsArrangeChannel();
                // When channel arrangement is switched on (flag value 1), an SP and domain match
                // is not enough. The result is reset to false and becomes true again only if one
                // of the channel's active strategies (status 1) equals the user's strategy ID. If
                // the channel has an empty strategy array, the result stays false.
                if (isSpOK && 1 == arrangeChannelFlay) {
                    isSpOK = false;
                    //取出用户的多编排策略
                    int userMultiMixStrategyId = userInfo.getUserMultiMixStrategyId();
                    //取到频道的策略ID(可能为多个)
                    int[] strategyIDs = channel.getStrategyIDs();
                    for (int i = 0; i < strategyIDs.length; i++) {
                        MultiMixStrategy mms = (MultiMixStrategy) CommonUtil.getDataSource().getItemActually(String.valueOf(strategyIDs[i]), MultiMixStrategy.class);
                        // Any strategy ID that does not resolve ends the check with false at once,
                        // even if an earlier ID already matched the user's strategy.
                        if (null == mms) {
                            if (EPGSysLogger.isDebug()) {
                                EPGSysLogger.debug("[checkBookMarkOrFav]  get channel Strategy is null by strategyId = " + strategyIDs[i]);
                            }
                            if (traceLogger.isTraceEnable()) {
                                StringBuffer sb = new StringBuffer();
                                sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],channel Strategy is null,Result:");
                                sb.append("result=").append(false);
                                traceLogger.trace(userInfo.getUserId(), sb.toString());
                            }
                            return false;
                        } else if (1 == mms.getStatus()) {
                            if (strategyIDs[i] == userMultiMixStrategyId) {
                                isSpOK = true;
                            }
                        }
                    }
                }
            }
        } catch (ArrayStoreException arrayStore) {
            EPGSysLogger.error("checkBookMarkOrFav List is ArrayStoreException." + getStackTrace(arrayStore));
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],ArrayStoreException,Result:");
                sb.append("result=").append(false);
                traceLogger.trace(userInfo.getUserId(), sb.toString());
            }
            return false;
        } catch (NullPointerException nullPointer) {
            EPGSysLogger.error("checkBookMarkOrFav List is NullPointerException." + getStackTrace(nullPointer));
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],NullPointerException,Result:");
                sb.append("result=").append(false);
                traceLogger.trace(userInfo.getUserId(), sb.toString());
            }
            return false;
        }

        if (!isSpOK) {
            EPGSysLogger.error("contentId=" + contentId + ",channel's sp or dataBizDomain is not ok");
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],"
                        + "channel's sp or dataBizDomain is not ok,Result:");
                sb.append("result=").append(false);
                traceLogger.trace(userInfo.getUserId(), sb.toString());
            }
            return false;
        }

        // The user group is checked last; "-1" opens the channel to every group.
        List<String> channelUserGroup = Arrays.asList(channel.getUserGroupIds());
        if (channelUserGroup.contains("-1") || channelUserGroup.contains(userGroupId)) {
            return true;
        } else {
            EPGSysLogger.error("contentId=" + contentId + ",channelUserGroup is not ok");
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],Result:");
                sb.append("result=").append(false);
                traceLogger.trace(userInfo.getUserId(), sb.toString());
            }
            return false;
        }
    }

}
