package com.huawei.iptvmw.epg.facade.metadata;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.DataChannel;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.List;
import java.util.Map;

/**
 * Channel, program bill and last-channel lookups for one user. Every channel list query is
 * narrowed to the user's content group and multi-mix strategy before it reaches the shared helper.
 */
public class DataChannelImpl implements DataChannel {
    private UserProfile userProfile;

    private DataChannelImplHelp help;

    /**
     * constructed function
     * 
     * @param userProfile:
     *            user profile information
     */
    public DataChannelImpl(UserProfile userProfile) {
        this.userProfile = userProfile;
        // The helper is the one shared instance from getInstance(), so per-user state lives only
        // in userProfile and goes to the helper on each call.
        this.help = DataChannelImplHelp.getInstance();
    }

    /**
     * 
     * Get the VOD by the specified NVOD condition.
     * 
     * @param code
     *            search condition
     * 
     * 
     * @return VOD
     */
    @Override
    public VOD getVODByNvod(Condition code) {

        VOD vod = help.getVODByNvod(code);

        return vod;
    }

    /**
     * Retrieves the list of '<code>Channels</code>' that match the specified
     * condition, restricted to the user's content group and multi-mix
     * strategy.
     * 
     * @param condition
     *            Criteria Object for '<code>channel</code>' entities.
     * @param station
     *            Offset for '<code>channel</code>' entities.
     * @param length
     *            Number for '<code>channel</code>' entities.
     * @return List :List of '<code>channels</code>' entities which fulfill the
     *         search condition.
     */
    @Override
    public List getChanList(Condition condition, int station, int length) {

        String userGroupId = userProfile.getUserGroupId();

        // ANDing the content group condition onto the caller's condition means a channel outside
        // the user's group cannot come back, whatever the caller asks for. Reassigning the
        // parameter only changes the local reference.
        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));

        int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();

        // The strategy filter is added on top of the group filter, so a channel must match both.
        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMultiMixStrategyId);

        condition = Conditions.andCondition(condition, strategyIDsCon);

        // A null fourth argument means no logic parameters for this overload. The page query
        // carries offset and count exactly as given.
        return help.getChanList(condition, new ParamsChanBrower(userProfile), new ParamsPageQuery(station, length), null);

    }

    /**
     * Retrieves the list of <code>Channels</code> that match the specified
     * condition, restricted to the user's content group and multi-mix
     * strategy. The logic parameters are passed on to the search.
     * 
     * @param condition
     *            Criteria Object for '<code>channels</code>' entities.
     * @param station
     *            Offset for '<code>channels</code>' entities.
     * @param length
     *            Number for '<code>channels</code>' entities.
     * @param arg
     *            logic parameters of the search
     * @return List List of '<code>channels</code>' entities which fulfill the
     *         search condition.
     **/
    @Override
    public List getChanList(Condition condition, int station, int length, Map arg) {

        String userGroupId = userProfile.getUserGroupId();

        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();

        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMultiMixStrategyId);
        condition = Conditions.andCondition(condition, strategyIDsCon);

        // This is the same search as the three-argument overload, except that arg is passed
        // through.
        return help.getChanList(condition, new ParamsChanBrower(userProfile), new ParamsPageQuery(station, length), arg);

    }

    /**
     * 
     * Retrieves the list of <code>Channels</code> that match the specified
     * condition, restricted to the user's content group and multi-mix
     * strategy, sorted by the given order list.
     * 
     * @param condition
     *            Criteria Object for '<code>channels</code>' entities.
     * @param station
     *            Offset for '<code>channels</code>' entities.
     * @param length
     *            Number for '<code>channels</code>' entities.
     * @param arg
     *            logic parameters of the search
     * @param orderList
     *            order list
     * @return List List of '<code>channels</code>' entities which fulfill the
     *         search condition.
     */

    @Override
    public List getChanList(Condition condition, int station, int length, Map arg, List<CriteriaOrderImpl> orderList) {

        String userGroupId = userProfile.getUserGroupId();

        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));

        int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();

        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMultiMixStrategyId);

        condition = Conditions.andCondition(condition, strategyIDsCon);
        // A fresh params object is built per call, so the order list set here stays with this
        // search only.
        ParamsChanBrower params = new ParamsChanBrower(userProfile);
        params.setOrderList(orderList);
        return help.getChanList(condition, params, new ParamsPageQuery(station, length), arg);

    }

    /**
     * 
     * Retrieves the list of '<code>programs</code>' that match the specified
     * condition.
     * 
     * @param condition
     *            Criteria Object for '<code>programs</code>' entities.
     * @param station
     *            Offset for '<code>programs</code>' entities.
     * @param length
     *            Number for '<code>programs</code>' entities.
     * @return List :List of '<code>programs</code>' entities which fulfill the
     *         search condition.
     */
    @Override
    public List getProgBill(Condition condition, int station, int length) {

        // Unlike getChanList, this does not narrow by content group or strategy here. The profile
        // goes in only through the params object.
        return help.getProgBill(condition, new ParamsChanBrower(userProfile), new ParamsPageQuery(station, length),
                null);
    }

    /**
     * Get the context programs for the specified condition.
     * 
     * @param condition
     *            Criteria Object for '<code>programs</code>' entities.
     * @return List<Playbill>
     */
    @Override
    public List<Playbill> getProgBillContextInfo(Condition condition) {
        return help.getProgBillContextInfo(condition, userProfile);
    }

    /**
     * 
     * Get the programs around a program of a channel.
     * 
     * @param channelid -
     *            Channel of the program.
     * @param programid -
     *            Program to get contextInfo
     * @return List<Playbill>
     */
    @Override
    public List<Playbill> getProgBillContextInfo(String channelid, String programid) {
        // The user profile travels with the ids so the helper can apply the user's context.
        return help.getProgBillContextInfo(channelid, programid, userProfile);
    }

    /**
     * Get the channel informations for the last browser channel.
     * 
     * @param lastPlayChannelIndex
     *            the last play channel index
     * @param playMode
     *            play mode
     * @return Channel
     */
    @Override
    public Channel getLastPlayChannel(String lastPlayChannelIndex, int playMode) {

        Channel lastChannel = help.getLastPlayChannel(lastPlayChannelIndex, playMode, userProfile);

        return lastChannel;
    }

}
