/*
 * Builds display rows from the recommendation and present lists already held in the account's
 * MultiScreenInfo, without changing those lists. Each entry is checked by a FriendRecommendFilter
 * built from the requested friend uiuid and content id. It is resolved to a content through
 * MultiScreenConstants for its name and given the friend's nickname from a join query run once per
 * call. The rows are appended to result or presentList as a map holding COUNTTOTAL followed by the
 * row list, which callers read through getResult and getPresentList. Neither list is cleared, so
 * repeated calls on one instance append further pairs.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.bean.FriendRecommend;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenConstants;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenSqlManager;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.MultiContent;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFriendRecommend extends AbstractFriendRecommend {
    /**
     * Two placeholders: the account id, then the fee type as text. The left join keeps friends
     * with no row in reaction_account_info, whose nickname comes back null. Newest shares come
     * first.
     */
    private static final String QUERYFRIENDSQL =
            "select b.frienduiuid, nickname from  friend_share_info%s b  left join reaction_account_info  a on a.uiuid = b.frienduiuid where b.uiuid=? and b.feetype=? order by b.commendtime desc";

    /**
     * Filled by execute as a count map followed by the row list. It stays empty if the call fails
     * before the adds.
     */
    private List result = new ArrayList(0);

    /**
     * Filled by executePresent in the same count-then-rows layout as result.
     */
    private List presentList = new ArrayList(0);

    public SearchFriendRecommend(UserProfile userProfile) {
        super(userProfile);
    }

    /**
     * 查询好友推荐节目
     * @param frienduiuid String
     * @param contentId String
     * @return 0 成功
     */
    @Override
    public int execute(String frienduiuid, String contentId) {
        try {
            String uicid = null;
            // A content id with no match is only logged; the filter below is built from the raw
            // contentId either way.
            if (contentId != null) {
                MultiContent multiContent = MultiScreenConstants.getMultiContentByBiz(contentId,
                        userProfile.getBizDomain());
                if (multiContent == null) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("search no need content code.");
                    }
                } else {
                    uicid = multiContent.getUicId();
                }
            }
            FriendRecommendFilter filter = FriendRecommendFilter.Factory.create(frienduiuid, contentId);

            List<Map<String, String>> recommendMapList = new ArrayList<Map<String, String>>(0);
            List<FriendRecommend> recommends = userProfile.getAccountInfo().getRecommendList();

            Map<String, String> frMap = null;

            Map<String, String> friendNames = new HashMap<String, String>(0);
            // The name query runs only when there are entries to name. With an empty list,
            // friendNames stays an empty map and the result is a zero count with no rows.
            if (recommends.size() > 0) {
                friendNames = getFriendNames(1);
                if (null == friendNames) {
                    return 2;
                }
            }

            // Each recommendation takes the name of its friend, looked up by the friend's uiuid.
            for (int i = 0; i < recommends.size(); i++) {
                FriendRecommend recommend = recommends.get(i);
                // Null entries are skipped without logging.
                if (recommend != null) {
                    if (!filter.accept(recommend)) {
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("friend recommend content doesn't match filter condition!");
                        }
                        continue;
                    }
                    String localCid = recommend.getContentId();
                    MultiContent mc = MultiScreenConstants.getMultiContentByBiz(localCid, userProfile.getBizDomain());
                    // Each row needs a content found in the profile's biz domain; without one the
                    // entry is dropped and not counted.
                    if (mc == null) {
                        EPGSysLogger.error("mutual content not exist or the content relation error!!");
                        continue;
                    }
                    frMap = new HashMap<String, String>();
                    frMap.put("PROG_ID", localCid);
                    frMap.put("PROG_NAME", mc.getUicName());
                    // Null when the friend has no nickname or the name query did not return that
                    // friend.
                    frMap.put("FRIEND_NAME", friendNames.get(recommend.getFrienduiuid()));
                    frMap.put("FRIEND_UIUID", recommend.getFrienduiuid());
                    recommendMapList.add(frMap);
                }
            }
            Map<String, Integer> countMap = new HashMap<String, Integer>();
            // Counts kept rows, not list entries: 5 recommendations with one filtered out and one
            // missing its content give COUNTTOTAL 3.
            countMap.put("COUNTTOTAL", recommendMapList.size());
            result.add(countMap);
            result.add(recommendMapList);
        } catch (Throwable e) {
            // Any failure is printed and returns 2. result may be partly filled or empty.
            e.printStackTrace();
            return 2;
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("result = " + result);
        }

        return 0;
    }

    /**
     * Returns the field itself, so the caller sees later appends to it.
     */
    public List getResult() {
        return result;
    }

    private Map<String, String> getFriendNames(int feeType) {
        // Only fee types 1 (recommendations) and 2 (presents) are queried; any other value returns
        // null, like a failed query.
        if (feeType != 1 && feeType != 2) {
            return null;
        }
        List<Map<String, String>> friends;
        try {
            MultiScreenInfo info = userProfile.getAccountInfo();
            String sn = helper.getTableId(userProfile, 30);
            String sql = String.format(QUERYFRIENDSQL, sn);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("sql = " + sql);
            }
            List<String> paramList = new ArrayList<String>();
            paramList.add(info.getAccountId());
            paramList.add(String.valueOf(feeType));
            MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
            friends = msSqlManager.getJdbcTemplateWithResult(sql, paramList);
        } catch (Exception e) {
            EPGSysLogger.error("query friend error", StringUtil.getStackTrace(e));
            return null;
        }
        // null tells callers the lookup failed, and they return 2. An empty map is a valid
        // result.
        if (friends == null) {
            EPGSysLogger.error("Not found friends!");
            return null;
        }
        Map<String, String> friendNames = new HashMap<String, String>(result.size());
        // Rows with the same frienduiuid write the same key, so the last row read wins.
        for (Map<String, String> tmp : friends) {
            friendNames.put(tmp.get("frienduiuid"), tmp.get("nickname"));
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("friendNames = " + friendNames);
        }
        return friendNames;
    }

    /**
     * 查询好友赠送的节目
     * @param frienduiuid String
     * @param destUserId String
     * @param contentId String
     * @param productId String
     * @return 0 成功
     */
    @Override
    public int executePresent(String frienduiuid, String destUserId, String contentId, String productId) {
        try {
            String uicid = null;
            if (contentId == null) {
                uicid = null;
            } else {
                MultiContent multiContent = MultiScreenConstants.getMultiContentByBiz(contentId,
                        userProfile.getBizDomain());
                if (multiContent == null) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("search no need content code.");
                    }
                } else {
                    uicid = multiContent.getUicId();
                }
            }
            FriendRecommendFilter filter = FriendRecommendFilter.Factory.create(frienduiuid, contentId);
            List<Map<String, String>> presentMapList = new ArrayList<Map<String, String>>(0);
            // Presents come from the list executePresent in QueryFriendRecommend fills, and none
            // are removed here even when expired.
            List<FriendRecommend> presents = userProfile.getAccountInfo().getPresentList();

            Map<String, String> frMap = null;
            Map<String, String> friendNames = new HashMap<String, String>(0);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("presents size = " + presents.size());
            }
            if (presents.size() > 0) {
                friendNames = getFriendNames(2);
                if (null == friendNames) {
                    return 2;
                }
            }

            // The current time is formatted to yyyyMMddHHmmss and parsed back with the same
            // one-argument string2Date used for expire times, dropping anything finer than seconds
            // before the comparison.
            Date currDate = DateHelper.string2Date(DateHelper.date2String(DateHelper.getNowDate(), "yyyyMMddHHmmss"));
            for (int i = 0; i < presents.size(); i++) {
                FriendRecommend present = presents.get(i);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("present  = " + present);
                }

                // A null entry and one the filter rejects both take this branch and are logged as
                // errors.
                if (present == null || !filter.accept(present)) {
                    EPGSysLogger.error("friend present content doesn't match filter condition!");
                    continue;
                }

                // A present with no expire time never expires. One whose expiry is strictly before
                // now is skipped, so an expiry equal to the current second is still listed.
                if (present.getExpireTime() != null) {
                    Date expireTiem = DateHelper.string2Date(present.getExpireTime());
                    if (expireTiem.before(currDate)) {
                        EPGSysLogger.error("frient present expired contentid is " + present.getContentId());
                        continue;
                    }
                }

                String localCid = present.getContentId();
                MultiContent mc = MultiScreenConstants.getMultiContentByBiz(localCid, userProfile.getBizDomain());
                if (mc == null) {
                    EPGSysLogger.error("mutual content not exist or the content relation error!!");
                    continue;
                }

                frMap = new HashMap<String, String>();
                frMap.put("PROG_ID", localCid);
                frMap.put("PROG_NAME", mc.getUicName());
                // As for recommendations, the name is the one of the present's friend.
                frMap.put("FRIEND_NAME", friendNames.get(present.getFrienduiuid()));
                frMap.put("FRIEND_UIUID", present.getFrienduiuid());
                // Beyond the recommendation keys, each present row carries the sender name and the
                // reason stored on the entry.
                frMap.put("PRESENT_USERNAME", present.getFriendUserName());
                frMap.put("PRESENT_REASON", present.getReason());
                presentMapList.add(frMap);
            }

            Map<String, Integer> countMap = new HashMap<String, Integer>();
            // Counts only the rows that passed the filter, expiry and content checks.
            countMap.put("COUNTTOTAL", presentMapList.size());
            presentList.add(countMap);
            presentList.add(presentMapList);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("result = " + presentList);
            }
        } catch (Throwable e) {
            // Failures are printed, and the method returns 2.
            e.printStackTrace();
            return 2;
        }
        return 0;
    }

    /**
     * Returns the field itself, which holds one count-and-rows pair per successful executePresent
     * call.
     */
    public List getPresentList() {
        return presentList;
    }
}
