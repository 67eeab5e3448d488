/*
 * Loads friend recommendations (feetype 1) and friend presents (feetype 2) for the current account
 * and merges them into the lists held by the account's MultiScreenInfo. The rows come from the
 * friend_share_info table whose suffix helper.getTableId returns. Each method queries only while
 * the matching flag on that info object is false. It maps each row's uicid to a local content id
 * and then registers the profile through helper or presentHelp. Both return 0 on success or when
 * skipped, 1 when the query yields null and 2 when it throws; in both failure cases the in-memory
 * lists are left untouched.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.bean.FriendRecommend;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenConstants;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenSqlManager;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryFriendRecommend extends AbstractFriendRecommend {

    public QueryFriendRecommend(UserProfile userProfile) {
        super(userProfile);
    }

    /**
     * 查询好友推荐的节目
     * @param frienduiuid String
     * @param contentId String
     * @return 0 成功
     */
    @Override
    public int execute(String frienduiuid, String contentId) {
        MultiScreenInfo info = userProfile.getAccountInfo();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter execute ,  FriendRecommend " + info.isFriendRecommend());
        }
        //答过了不在答
        if (!info.isFriendRecommend()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("query friend recommend list.");
            }

            List<Map<String, String>> list;
            try {
                String sn = helper.getTableId(userProfile, 30);
                List<String> paramList = new ArrayList<String>();
                paramList.add(info.getAccountId());
                MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
                // The suffix from getTableId is placed directly in the table name; only the
                // account id is bound as a parameter.
                list = msSqlManager.getJdbcTemplateWithResult(String.format(
                        "select * from friend_share_info%s where uiuid=? and feetype=1", sn), paramList);
            } catch (Exception e) {
                EPGSysLogger.error("queryRecommendList", StringUtil.getStackTrace(e));
                return 2;
            }

            // A null result is kept apart from an exception and returns 1. An empty list leaves
            // the recommendation list unchanged but still re-registers the account.
            if (null == list) {
                EPGSysLogger.error("query remcommend failed.");
                return 1;
            }

            List<FriendRecommend> recommendList = info.getRecommendList();
            // Holds the list's monitor, so the remove-and-add pairs do not interleave with other
            // code that synchronizes on the same list.
            synchronized (recommendList) {
                for (Map<String, String> map : list) {
                    String uicid = map.get("uicid");

                    // 获得本地CID
                    String lcid = MultiScreenConstants.getLocalScreenCid(userProfile, uicid);
                    // Rows whose content has no local id are skipped, so the list can gain fewer
                    // entries than rows read.
                    if (lcid == null) {
                        EPGSysLogger.error("mutual content not exist or the content relation error!!");
                        continue;
                    }

                    FriendRecommend recommend = new FriendRecommend(map.get("frienduiuid"), lcid,
                            map.get("commendtime"));
                    // Runs before the append, so anything it removes for this friend and local id
                    // is an older entry and not the one just built.
                    removeFriendRecommend(recommendList, map.get("frienduiuid"), lcid);
                    recommendList.add(recommend);
                }
            }

            // 更新信息到内存
            helper.registerAccount(userProfile);
        }
        return 0;
    }

    /**
     * @param frienduiuid String
     * @param destuserId String
     * @param contentId String
     * @param productId String
     * @return 0 成功
     */
    @Override
    public int executePresent(String frienduiuid, String destuserId, String contentId, String productId) {
        MultiScreenInfo info = userProfile.getAccountInfo();

        //已经查询过了(info.isFriendPresent()为true)，就不在前往数据库查询了
        if (!info.isFriendPresent()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("query friend present list.");
            }

            List<Map<String, String>> list;
            try {
                String sn = helper.getTableId(userProfile, 30);
                List<String> paramList = new ArrayList<String>();
                // Parameters follow the placeholder order: account id, then the profile's biz
                // domain for destterminal, then its user id for destuserid. Only presents
                // addressed to this terminal and user are read.
                paramList.add(info.getAccountId());
                paramList.add(userProfile.getBizDomain());
                paramList.add(userProfile.getUserId());
                MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
                list = msSqlManager
                        .getJdbcTemplateWithResult(
                                String.format(
                                        "select * from friend_share_info%s where uiuid=? and feetype=2 and destterminal=? and destuserid=?",
                                        sn), paramList);
            } catch (Exception e) {
                EPGSysLogger.error("queryPresentList", StringUtil.getStackTrace(e));
                return 2;
            }

            if (null == list) {
                EPGSysLogger.error("query Present failed.");
                return 1;
            }

            List<FriendRecommend> presentList = info.getPresentList();
            synchronized (presentList) {
                for (Map<String, String> map : list) {
                    String uicid = map.get("uicid");

                    // 获得本地CID
                    String lcid = MultiScreenConstants.getLocalScreenCid(userProfile, uicid);
                    if (lcid == null) {
                        EPGSysLogger.error("mutual content not exist or the content relation error!!");
                        continue;
                    }

                    FriendRecommend recommend = new FriendRecommend(map.get("frienduiuid"), lcid,
                            map.get("commendtime"));
                    // Presents carry fields that recommendations lack: expiry, the sender's user
                    // id and name, and the reason, read from the reasion column.
                    recommend.setExpireTime(map.get("expiretime"));
                    recommend.setFriendUserId(map.get("frienduserid"));
                    recommend.setFriendUserName(map.get("friendusername"));
                    recommend.setReason(map.get("reasion"));
                    //更新info
                    removeFriendRecommend(presentList, map.get("frienduiuid"), lcid);
                    presentList.add(recommend);
                }
            }
            // 更新信息到内存
            presentHelp.registerAccount(userProfile);
        }
        return 0;
    }
}
