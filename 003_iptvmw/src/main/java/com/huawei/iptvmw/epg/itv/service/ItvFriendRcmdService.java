/*
 * Handles recommending content to a friend in the two-screen interactive service: adding, deleting
 * and listing recommendations against the UserProfile held from construction. addRecommendContent
 * checks friend and content with ItvFriendRPValidater, then runs an insert step and a message step
 * in order, and only after both succeed builds an ItvFriendRecommendObject with convert and
 * publishes it on the friend channel. deleteRecommendContent checks its arguments, runs a delete
 * step and publishes on the user's own channel. getRecommendContentList runs a query step, then
 * reads the recommendation list from the profile's ITV account info and filters it.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.adapter.service.bean.ItvFriend;
import com.huawei.iptvmw.datarelay.itv.ItvFriendRecommendObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.ItvFriendRcmdOperator;
import com.huawei.iptvmw.epg.itv.bean.ItvFriendRecommend;
import com.huawei.iptvmw.epg.itv.util.ItvUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 双屏互动内容推荐给好友相关业务
 */
public class ItvFriendRcmdService extends AbstractItvService implements ItvFriendRcmdOperator
{
    /**
     * Shared by every method; it supplies the user id, session, ITV account info and data biz
     * domain that the steps and convert read.
     */
    private UserProfile userProfile;

    /**
     * 构造函数
     * 
     * @param request
     *            HttpServletRequest
     */
    public ItvFriendRcmdService(HttpServletRequest request)
    {
        this.userProfile = new UserProfile(request);
    }
    
    /**
     * 构造函数
     * 
     * @param userProfile
     *            UserProfile
     */
    public ItvFriendRcmdService(UserProfile userProfile)
    {
        this.userProfile = userProfile;
    }

    /**
     * 添加推荐好友内容接口
     * 
     * @param map
     *            Map<String, Object>
     * @return 0表示成功
     */
    @Override
    public int addRecommendContent(Map<String, Object> map)
    {
        String friendUserId = (String)map.get("FRIENDUSERID");
        String contentId = (String)map.get("CONTENTID");
        // Unboxing throws NullPointerException when ISSENDMSG or ISSENDTVMS is missing from the
        // map.
        boolean isSendMsg = (Boolean)map.get("ISSENDMSG");
        boolean isSendTvms = (Boolean)map.get("ISSENDTVMS");
        String content = (String)map.get("CONTENT");
        String leaveMsg = (String)map.get("LEAVEMSG");

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter addRecommendContent(%s,%s,%s,%s,%s,%s)",
                    friendUserId,
                    contentId,
                    isSendMsg,
                    isSendTvms,
                    content,
                    leaveMsg));
        }

        int ret = 0;
        ItvFriendRPValidater validater = new ItvFriendRPValidater(this.userProfile);
        // Returns 6, 9 or 7 for missing account info, a non-friend or missing content, passed back
        // unchanged; code is only used after success.
        ret = validater.execute(friendUserId, contentId);
        String code = validater.code;
        if (0 != ret)
        {
            return ret;
        }

        ItvFriend friend = validater.getFriend();
        String userSn = friend.getSn();
        String mobileNo = friend.getMobileNo();
        // 推荐（FEETYPE:1）
        map.put("MOBILENO", mobileNo);
        map.put("feetype", 1);

        // Unlike the gift insert step, this one gets no product id. The insert runs first, so a
        // failed insert sends no message.
        ItvAbsFriendRP[] opers = new ItvAbsFriendRP[] {new ItvInsertFriendRecommend(this.userProfile,
                leaveMsg,
                userSn), new ItvSendFriendRPMsg(this.userProfile, map)};
        for (ItvAbsFriendRP oper : opers)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("begin to execute: " + oper.getClass().getSimpleName());
            }
            ret = oper.execute(friendUserId, contentId);
            // Checked after each step runs. When ITV is disabled, the first step's result is
            // ignored, 0 is returned, and no message or event follows.
            if (!EPGUtil.isMultiEnable())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("ITV status is BusinessPass, So operate result return true.");
                }
                return 0;
            }
            if (0 != ret)
            {
                return ret;
            }
        }

        // 通知通知事件通知业务平台
        // 构造itv_recommend节点变更通知
        ItvFriendRecommendObject fo = convert(code, friendUserId, leaveMsg, ItvOperation.ADD);
        // 发送Itv_Friend_Recommend事件数据
        notifyMutualEvent(fo, "itv_friend_mutual_msg");
        // 通知结束
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [addRecommendContent]");
        }

        return ret;
    }

    /**
     * 获取推荐好友内容接口
     * 
     * @param friendUserId
     *            String
     * @param contentId
     *            String
     * @return 由内容信息Map组成的JSON数据结构
     */
    @Override
    @SuppressWarnings({"cast", "unchecked"})
    public List<?> getRecommendContentList(String friendUserId, String contentId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter func [getRecommendContentList(%s, %s).]", friendUserId, contentId));
        }

        List<Object> result = new ArrayList<Object>(0);

        ItvAbsFriendRP queryOper = new ItvQueryFriendRecommend(this.userProfile);
        int ret = 0;
        // On failure an empty list is returned, with no count entry.
        ret = queryOper.execute(friendUserId, contentId);

        if (0 != ret)
        {
            EPGSysLogger.error("execute ItvQueryFriendRecommend failed!");
            return result;
        }

        // 获取推荐结果
        List<ItvFriendRecommend> recommends = this.userProfile.getItvAccountInfo().getFiendRecommendList();

        // A null or empty list returns the empty result with no count entry.
        if (null == recommends || recommends.isEmpty())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("User:" + this.userProfile.getUserId() + " no friend recommend.");
            }
            return result;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("User:" + this.userProfile.getUserId() + " have " + recommends.size()
                    + " friend recommends.");
        }

        List<Map<String, String>> itvrecommendMapList = new ArrayList<Map<String, String>>(0);
        Map<String, Integer> countMap = new HashMap<String, Integer>();

        // 如果筛选的结果不可空，则对结果进行组装
        Map<String, String> frMap = null;
        for (int i = 0; i < recommends.size(); i++)
        {
            ItvFriendRecommend recommend = recommends.get(i);

            // 如果recommend为空，跳过这一层循环，不做任何处理
            if (null == recommend)
            {
                continue;
            }
            String localContentid = recommend.getContentId();
            String localFriendid = recommend.getUserId();
            // A null or empty argument, as isNullString decides, matches every entry; for example
            // contentId "c1" with friendUserId null keeps every recommendation of c1.
            if ((StringUtil.isNullString(contentId) || localContentid.equals(contentId))
                    && (StringUtil.isNullString(friendUserId) || localFriendid.equals(friendUserId)))
            {
                VOD tmpVod = null;

                // 需要判断contentid是否存在,如果不存在,不再进行后续赋值操作
                if (!EPGUtil.isItvContentByBiz(localContentid, this.userProfile.getDataBizDomain(), 10))
                {
                    EPGSysLogger.error("mutual content not exist, contentid=" + localContentid);
                }
                else
                {
                    tmpVod = (VOD)CommonUtil.getDataSource().getItem(localContentid, VOD.class);

                    // A new map is made for each entry, so reusing the frMap variable does not
                    // share maps between entries.
                    frMap = new HashMap<String, String>();
                    frMap.put("PROG_ID", localContentid);
                    frMap.put("PROG_NAME", tmpVod.getNamelang1());
                    frMap.put("FRIEND_NAME",
                            ItvUtil.getFriendNickName(localFriendid, this.userProfile.getItvAccountInfo()));
                    frMap.put("FRIEND_USERID", localFriendid);
                    frMap.put("FRIEND_LEVMSG", recommend.getMessage());
                    frMap.put("OPER_TIME", recommend.getOperateTime());
                    itvrecommendMapList.add(frMap);
                }
            }
        }
        // 统计结果集
        countMap.put("COUNTTOTAL", itvrecommendMapList.size());
        // 将统计结果和结果列表添加至返回结果列表result中
        result.add(countMap);
        result.add(itvrecommendMapList);

        return result;

    }

    /**
     * 取消推荐好友内容接口
     * 
     * @param friendUserId
     *            String
     * @param contentId
     *            String
     * @return true表示成功
     */
    @Override
    public boolean deleteRecommendContent(String friendUserId, String contentId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter deleteRecommendContent(%s,%s)", friendUserId, contentId));
        }

        // 如果传进来的好友，参数为空或null，则直接返回，不进行后续操作
        if (StringUtil.isNullString(friendUserId))
        {
            EPGSysLogger.error("Input parameter friendUserId is NULL," + "deleteRecommendContent failed.");
            return false;
        }
        if (StringUtil.isNullString(contentId))
        {
            EPGSysLogger.error("Input parameter contentId is NULL," + "deleteRecommendContent failed.");
            return false;
        }

        ItvDeleteFriendRecommend deleteOper = new ItvDeleteFriendRecommend(this.userProfile);
        int ret = 0;

        // With ITV disabled, success is reported without deleting or publishing.
        if (!EPGUtil.isMultiEnable())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("ITV status is BusinessPass, Itv can not be used.");
            }
            return true;
        }

        ret = deleteOper.execute(friendUserId, contentId);
        // Filled by the delete step; it is only used after the step returns 0.
        String code = deleteOper.code;
        if (0 != ret)
        {
            EPGSysLogger.error("execute ItvDeleteFriendRecommend failed!");
            return false;
        }

        // When ITV is disabled by the time the delete has finished, success is reported without
        // publishing an event.
        if (!EPGUtil.isMultiEnable())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("ITV status is BusinessPass, Itv can not be used.");
            }
            return true;
        }

        // 通知通知事件通知业务平台
        // 构造itv_recommend节点变更通知
        ItvFriendRecommendObject fo = convert(code, friendUserId, null, ItvOperation.DELETE);
        // 发送Itv_Friend_Recommend事件数据
        notifyMutualEvent(fo, "itv_self_mutual_msg");
        // 通知结束
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [deleteRecommendContent]");
        }

        return true;

    }

    /**
     * 将互动信息通知平台
     * 
     * @param fo
     *            ItvFriendRecommendObject
     * @param type
     *            String
     */
    private void notifyMutualEvent(ItvFriendRecommendObject fo, String type)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter notifyMutualEvent(%s).", String.valueOf(fo)));
        }

        notifyMutualEvent(type, fo, "itv_recommend");

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [notifyMutualEvent]");
        }
    }

    /**
     * 获取UserProfile
     * 
     * @return UserProfile
     */
    @Override
    public UserProfile getUserProfile()
    {
        return this.userProfile;
    }

    /**
     * Builds a new record on each call. ADD addresses the friend (friend id, no session) with the
     * current user as sender. DELETE addresses the user's own session and swaps the ids, so the
     * friend becomes the user id. Any other operation sets neither, and the operate time is the
     * current 14-digit yyyyMMddHHmmss string.
     */
    @SuppressWarnings("unchecked")
    private ItvFriendRecommendObject convert(String code, String friendUserId, String leaveMsg, ItvOperation operType)
    {
        ItvFriendRecommendObject fo = new ItvFriendRecommendObject();
        String userId = this.userProfile.getUserId();
        String sessionId = this.userProfile.getSession().getId();

        ItvFriendRecommendObject.FriendRecommend frdRecomd = new ItvFriendRecommendObject.FriendRecommend();

        if (operType.equals(ItvOperation.ADD))
        {
            ItvObject.ItvMsgInfo itvFriendMsgInfo = new ItvObject.ItvMsgInfo(friendUserId, null);
            List<ItvObject.ItvMsgInfo> itvFriendMsgs = new ArrayList<ItvObject.ItvMsgInfo>();
            itvFriendMsgs.add(itvFriendMsgInfo);
            fo.setFriendMsgs(itvFriendMsgs);

            frdRecomd.setUserId(userId);
            frdRecomd.setFirendUserId(friendUserId);
        }
        if (operType.equals(ItvOperation.DELETE))
        {
            ItvObject.ItvMsgInfo itvFamilyMsgInfo = new ItvObject.ItvMsgInfo(userId, sessionId);
            fo.setFamilyMsg(itvFamilyMsgInfo);

            frdRecomd.setUserId(friendUserId);
            frdRecomd.setFirendUserId(userId);
        }

        frdRecomd.setContentId(code);
        frdRecomd.setOperate(operType);
        frdRecomd.setMessage(leaveMsg);

        String currDate = DateHelper.date2String(DateHelper.getNowDate(), "yyyyMMddHHmmss");
        frdRecomd.setOperateTime(currDate);
        ItvFriendRecommendObject.FriendRecommend[] friendRecommends =
                new ItvFriendRecommendObject.FriendRecommend[] {frdRecomd};
        fo.setFriendRecommends(friendRecommends);
        return fo;
    }  
}
