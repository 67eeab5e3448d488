/*
 * Serves a user's account queries (bill, playback history, subscriptions, reward points and
 * recently played content) for the servlet request it was built with. Each method builds a fresh
 * UserProfile from that request and takes the user id and language, or connection fields, from it.
 * It then passes them to the shared UserRecordImplHelp instance, which performs the lookup. The
 * bill, order and profile-based order maps get the vested user's id and name added when they are
 * not null; history, points and last-play results are returned as the helper gives them.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.UserRecord;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class UserRecordImpl implements UserRecord
{

    /**
     * The request is the only per-call state; every query reads the current user from it, so one
     * instance answers for that request's user.
     */
    private final HttpServletRequest request;

    private UserRecordImplHelp help;

    public UserRecordImpl(HttpServletRequest request)
    {
        this.request = request;
        // Obtained through getInstance, so this helper is shared rather than created for each
        // object.
        this.help = UserRecordImplHelp.getInstance();
    }

    /**
     * 查账单
     * @param month 月份
     * @return Map 账单对象
     */
    @Override
    public Map queryBill(String month)
    {
        UserProfile userProfile = new UserProfile(request);
        String userId = userProfile.getUserId();
        int lang = userProfile.getLang();
        Map billMap = help.queryBill(month, userId, lang);
        // A null result from the helper is passed back unchanged; only a non-null map gets
        // VESTEDUSERID and VESTEDUSERNAME added.
        if (null != billMap)
        {
            billMap.put("VESTEDUSERID", userProfile.getVestedUserId());
            billMap.put("VESTEDUSERNAME", userProfile.getVestedUserName());
        }
        return billMap;
    }

    /**
     * 查播历史
     * @param month 月份
     * @param station 起始位置
     * @param length 长度
     * @return Map 历史播放查询
     */
    @Override
    public Map queryHistory(String month, int station, int length)
    {
        UserProfile userProfile = new UserProfile(request);
        String userId = userProfile.getUserId();
        int lang = userProfile.getLang();
        // station and length pass straight through to the helper as the paging start and size,
        // with no range check here.
        Map billMap = help.queryHistory(month, userId, lang, station, length);
        return billMap;
    }

    /**
     * 订购关系查询
     * @param beginTime 开始时间
     * @param endTime 截止时间
     * @return Map 查询
     */
    @Override
    public Map queryOrder(String beginTime, String endTime)
    {
        UserProfile userInfo = new UserProfile(request);
        int lang = userInfo.getLang();
        Map map = help.queryOrder(userInfo.getUserId(),
                lang,
                beginTime,
                endTime);
        if (null != map)
        {
            map.put("VESTEDUSERID", userInfo.getVestedUserId());
            map.put("VESTEDUSERNAME", userInfo.getVestedUserName());
        }
        return map;
    }

    /**
     * 查询积分
     * @param type 类型
     * @return Map 积分查询结果
     */
    @Override
    public Map queryRewardPoints(int type)
    {
        UserProfile userInfo = new UserProfile(request);
        String userId = userInfo.getUserId();

        // The points query uses the access connection address, port and login occasion from the
        // profile instead of the language.
        String acsIP = userInfo.getACSIP();
        String acsPort = userInfo.getACSPort();
        String loginOccasion = userInfo.getLoginOccasion();
        Map map = help.queryRewardPoints(userId,
                acsIP,
                acsPort,
                loginOccasion,
                type);
        return map;
    }

    /**
     * 最近播放点播内容
     * @return ArrayList 对象
     */
    @Override
    public ArrayList queryLastPlay()
    {
        UserProfile userProfile = new UserProfile(request);
        String userId = userProfile.getUserId();
        int lang = userProfile.getLang();

        ArrayList retList = help.queryLatestPlay(userId, lang);
        return retList;
    }

    /**
     * Builds order information from the monthly products held in the profile's subscription list,
     * passed to the helper with the profile's SP ids and language instead of a user id.
     */
    public Map queryOrderInfoByProfile()
    {
        UserProfile profile = new UserProfile(request);
        int lang = profile.getLang();
        profile.getVestedUserName();
        String[] spIDs = profile.getSPIDs();
        UserSubscribe subInfo = profile.getSubscribeList();
        List<MonthInfoItem> monthInfoList = subInfo.getMonthInfoList();

        Map map = help.queryOrderInfoByProfile(monthInfoList, spIDs, lang);

        // As in queryBill, only a non-null map receives the vested user id and name.
        if (null != map)
        {
            map.put("VESTEDUSERID", profile.getVestedUserId());
            map.put("VESTEDUSERNAME", profile.getVestedUserName());
        }
        return map;
    }
}
