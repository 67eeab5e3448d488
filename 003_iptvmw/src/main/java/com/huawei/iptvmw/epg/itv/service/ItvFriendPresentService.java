/*
 * Handles gifting content to a friend in the two-screen interactive service: adding, deleting and
 * listing gifts, and listing the priced products of a content, all against the UserProfile held
 * from construction. addPresentContent checks friend and content with ItvFriendRPValidater, then
 * runs an insert step and a message step in that order, and only after both succeed builds an
 * ItvFriendPresentObject with convert and publishes it on the friend channel. deletePresentContent
 * runs a delete step and publishes on the user's own channel. getPresentContentList runs a query
 * step first, then reads the gift list from the profile's ITV account info.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.adapter.service.bean.ItvFriend;
import com.huawei.iptvmw.datarelay.itv.ItvFriendPresentObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.ItvFriendPresentOperator;
import com.huawei.iptvmw.epg.itv.bean.ItvFriendPresent;
import com.huawei.iptvmw.epg.itv.util.ItvServiceUtil;
import com.huawei.iptvmw.epg.itv.util.ItvUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 双屏互动赠送给好友相关业务
 */
public class ItvFriendPresentService extends AbstractItvService implements ItvFriendPresentOperator
{
    /**
     * Shared by every method; it supplies the user id, session, ITV account info, data biz domain
     * and present list that the steps and convert read.
     */
    private UserProfile userProfile;
    /**
     * 构造函数
     * 
     * @param request
     *            HttpServletRequest
     */
    public ItvFriendPresentService(HttpServletRequest request)
    {
        this.userProfile = new UserProfile(request);
    }
    
    /**
     * 构造函数
     * 
     * @param userProfile
     *            UserProfile
     */
    public ItvFriendPresentService(UserProfile userProfile)
    {
        this.userProfile = userProfile;
    }
    
    /**
     * 赠送给好友接口
     * 
     * @param paramMap
     *            Map<String, Object>
     * @return 0表示成功
     */
    @Override
    public int addPresentContent(Map<String, Object> paramMap)
    {
        
        String friendUserId = (String)paramMap.get("FRIENDUSERID");
        String contentId = (String)paramMap.get("CONTENTID");
        String productId = (String)paramMap.get("PRODUCTID");
        // Unboxing throws NullPointerException when ISSENDMSG or ISSENDTVMS is absent, so callers
        // must put both keys in the map.
        boolean isSendMsg = (Boolean)paramMap.get("ISSENDMSG");
        boolean isSendTvms = (Boolean)paramMap.get("ISSENDTVMS");
        String msgContent = (String)paramMap.get("CONTENT");
        String leaveMsg = (String)paramMap.get("LEAVEMSG");
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter addPresentContent(%s, %s, %s, %s, %s, %s, %s).",
                    friendUserId,
                    contentId,
                    productId,
                    isSendMsg,
                    isSendTvms,
                    msgContent,
                    leaveMsg));
        }
        
        int ret = 0;
        ItvFriendRPValidater validater = new ItvFriendRPValidater(this.userProfile);
        // The first failed check decides the result: 6 when the user has no ITV account info, 9
        // when the target is not a friend, 7 when the content is missing; that code is returned
        // unchanged.
        ret = validater.execute(friendUserId, contentId);
        // Read before the result check; it is only used after validation passed, when it holds the
        // content's code.
        String code = validater.code;
        if (0 != ret)
        {
            return ret;
        }
        
        ItvFriend friend = validater.getFriend();
        String userSn = friend.getSn();
        String mobileNo = friend.getMobileNo();
        // 赠送（FEETYPE:2）
        paramMap.put("MOBILENO", mobileNo);
        paramMap.put("feetype", 2);
        
        // The insert step runs before the message step, and the loop stops on the first non-zero
        // result, so no message is sent when the insert fails.
        ItvAbsFriendRP[] opers = new ItvAbsFriendRP[] {new ItvInsertFriendPresent(this.userProfile,
                leaveMsg,
                userSn,
                productId), new ItvSendFriendRPMsg(this.userProfile, paramMap)};
        for (ItvAbsFriendRP oper : opers)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("begin to execute: " + oper.getClass().getSimpleName());
            }
            ret = oper.execute(friendUserId, contentId);
            // This check comes after the step has run. When ITV is disabled, the first step's
            // result is ignored, 0 is returned, the message step never runs and no event is
            // published.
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
        
        // The content id is passed only for matching PPV entries; the validator's code becomes the
        // content id in the published record.
        ItvFriendPresentObject fo = convert(contentId, code, friendUserId, productId, leaveMsg, ItvOperation.ADD);
        // 发送赠送给好友动作
        notifyMutualEvent(fo);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [addPresentContent].");
        }
        
        // Every step returned 0 to reach here, so this is always 0.
        return ret;
        
    }
    
    /**
     * 删除赠送给好友内容接口
     * 
     * @param friendUserId
     *            String
     * @param contentId
     *            String
     * @return true表示成功
     */
    @Override
    public boolean deletePresentContent(String friendUserId, String contentId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter func [deletePresentContent(%s, %s).]", friendUserId, contentId));
        }
        
        // With ITV disabled, success is reported and nothing is deleted or published.
        if (!EPGUtil.isMultiEnable())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("ITV status is BusinessPass, Itv can not be used.");
            }
            return true;
        }
        
        ItvDeleteFriendPresent present = new ItvDeleteFriendPresent(this.userProfile);
        int result = present.execute(friendUserId, contentId);
        // The delete step fills this code; it is only used after the step returns 0.
        String code = present.code;
        if (0 != result)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("exit deletePresentContent, deleteFriendPresent failed.");
            }
            return false;
        }
        
        // A null productId makes the PPV match in convert fail for every entry, so a delete record
        // never carries start or end times.
        ItvFriendPresentObject fo = convert(contentId, code, friendUserId, null, null, ItvOperation.DELETE);
        // 反馈到双屏互动给好友界面
        notifyMutualSelfEvent(fo);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit deletePresentContent.");
        }
        
        return true;
    }
    
    /**
     * 获取赠送给好友内容接口
     * 
     * @param friendUserId
     *            String
     * @param contentId
     *            String
     * @return 由内容信息Map组成的JSON数据结构
     */
    @Override
    @SuppressWarnings({"cast", "unchecked"})
    public List<?> getPresentContentList(String friendUserId, String contentId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter func [getPresentContentList(%s, %s).]", friendUserId, contentId));
        }
        
        // Stays empty when the query fails or there are no gifts; otherwise it becomes [countMap,
        // list of gift maps].
        List<Object> result = new ArrayList<Object>(0);
        List<Map<String, String>> presentMapList = new ArrayList<Map<String, String>>(0);
        Map<String, Integer> countMap = new HashMap<String, Integer>();
        
        int ret = 0;
        // 查询赠送给好友列表
        ItvQueryFriendPresent query = new ItvQueryFriendPresent(this.userProfile);
        ret = query.execute(friendUserId, contentId);
        if (0 != ret)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("exit getPresentContentList, getPresentContentList failed.");
            }
            return result;
        }
        List<ItvFriendPresent> presents = this.userProfile.getItvAccountInfo().getFriendPresentList();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("User:" + this.userProfile.getUserId() + " have " + presents.size() + " FriendPresents.");
        }
        if (0 == presents.size())
        {
            return result;
        }
        for (int i = 0; i < presents.size(); i++)
        {
            ItvFriendPresent present = presents.get(i);
            String localContentid = present.getContentId();
            String localFriendid = present.getUserId();
            // Null or empty arguments act as wildcards; for example contentId "" and friendUserId
            // "u1" keeps every gift whose user id is "u1", whatever its content.
            if ((null == contentId || "".equals(contentId) || localContentid.equals(contentId))
                    && (null == friendUserId || "".equals(friendUserId) || localFriendid.equals(friendUserId)))
            {
                // Gifts whose content fails this check are logged, left out of the list and left
                // out of COUNTTOTAL.
                if (EPGUtil.isItvContentByBiz(localContentid, this.userProfile.getDataBizDomain(), 10))
                {
                    // 根据contentid，获取content对象
                    VOD tmpVod = (VOD)CommonUtil.getDataSource().getItem(localContentid, VOD.class);
                    Map<String, String> frMap = new HashMap<String, String>();
                    frMap.put("PROG_ID", localContentid);
                    frMap.put("PROG_NAME", tmpVod.getNamelang1());
                    frMap.put("FRIEND_NAME",
                            ItvUtil.getFriendNickName(localFriendid, this.userProfile.getItvAccountInfo()));
                    frMap.put("FRIEND_USERID", localFriendid);
                    frMap.put("FRIEND_LEVMSG", present.getMessage());
                    frMap.put("OPER_TIME", present.getOperateTime());
                    presentMapList.add(frMap);
                }
                else
                {
                    EPGSysLogger.error("content does not exist or the content relation bizdomain error!" + "contentid="
                            + localContentid);
                }
            }
        }
        
        // The count is that of the maps built after filtering and the content check, not the size
        // of the gift list; for example 5 gifts of which 2 match and 1 passes the check give 1.
        countMap.put("COUNTTOTAL", presentMapList.size());
        result.add(countMap);
        result.add(presentMapList);
        
        return result;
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
     * Publishes on the friend channel "itv_friend_mutual_msg" under the "itv_present" node through
     * the three-argument method of the parent class.
     */
    private void notifyMutualEvent(ItvFriendPresentObject fo)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter notifyMutualEvent(%s).", String.valueOf(fo)));
        }
        
        notifyMutualEvent("itv_friend_mutual_msg", fo, "itv_present");
    }
    
    /**
     * Same as notifyMutualEvent but on the user's own channel "itv_self_mutual_msg", which delete
     * uses.
     */
    private void notifyMutualSelfEvent(ItvFriendPresentObject fo)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter notifyMutualSelfEvent(%s).", String.valueOf(fo)));
        }
        
        notifyMutualEvent("itv_self_mutual_msg", fo, "itv_present");
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [notifyMutualSelfEvent]");
        }
        
    }
    
    /**
     * Builds the published record. ADD addresses the friend (friend id, no session) with the
     * current user as sender. DELETE addresses the user's own session and swaps the ids, so the
     * friend becomes the user id and the current user the friend id. Neither branch runs for any
     * other operation, so the record then has no addressee or ids.
     */
    @SuppressWarnings("unchecked")
    private ItvFriendPresentObject convert(String contentId, String code, String friendUserId, String productId,
            String leaveMsg, ItvOperation operType)
    {
        
        ItvFriendPresentObject fo = ItvFriendPresentObject.getInstance();
        String userId = this.userProfile.getUserId();
        String sessionId = this.userProfile.getSession().getId();
        ItvFriendPresentObject.FriendPresent friendPresent = new ItvFriendPresentObject.FriendPresent();
        
        if (operType.equals(ItvOperation.ADD))
        {
            ItvObject.ItvMsgInfo itvFriendMsgInfo = new ItvObject.ItvMsgInfo(friendUserId, null);
            List<ItvObject.ItvMsgInfo> itvFriendMsgs = new ArrayList<ItvObject.ItvMsgInfo>();
            itvFriendMsgs.add(itvFriendMsgInfo);
            fo.setFriendMsgs(itvFriendMsgs);
            
            friendPresent.setUserId(userId);
            friendPresent.setFriendUserId(friendUserId);
        }
        if (operType.equals(ItvOperation.DELETE))
        {
            ItvObject.ItvMsgInfo itvFamilyMsgInfo = new ItvObject.ItvMsgInfo(userId, sessionId);
            fo.setFamilyMsg(itvFamilyMsgInfo);
            
            friendPresent.setUserId(friendUserId);
            friendPresent.setFriendUserId(userId);
        }
        
        // The record's content id field takes the content code, not the contentId argument.
        friendPresent.setContentId(code);
        friendPresent.setProductId(productId);
        // The operate time is the current time as a 14-digit yyyyMMddHHmmss string.
        String currDate = DateHelper.date2String(DateHelper.getNowDate(), "yyyyMMddHHmmss");
        friendPresent.setOperateTime(currDate);
        friendPresent.setMessage(leaveMsg);
        friendPresent.setOperate(operType);
        
        // 为使输出的开始和结束时间与点播日期一致，需要获取点播的开始和结束时间
        List<PPVInfoItem> orderPPVList = this.userProfile.getPresentList().getPPVInfoList();
        // Start and end times are copied from the first entry in the present list whose auth user,
        // content id and product id all match. With no match, or an empty list, they stay unset.
        for (PPVInfoItem item : orderPPVList)
        {
            if (friendUserId.equals(item.getAuthUserId()) && contentId.equals(item.getContentId())
                    && null != productId && productId.equals(item.getProductId()))
            {
                friendPresent.setStartTime(item.getStartTime());
                friendPresent.setEndTime(item.getEndTime());
                break;
            }
        }
        
        ItvFriendPresentObject.FriendPresent[] friendPresents = {friendPresent};
        fo.setFriendPresents(friendPresents);
        return fo;
    }

    /**
     * Turns the products found for a content into string maps. A null query result gives an empty
     * list. Null products and products without a fee are skipped, and the numeric type and rent
     * hours become text with String.valueOf.
     */
    @Override
    public List<Map<String, String>> getProductsByContent(String contentId)
    {
        List<Product> pList = ItvServiceUtil.queryProductByContentId(contentId, this.userProfile);
        if (null == pList)
        {
            return new ArrayList<Map<String, String>>(0);
        }

        List<Map<String, String>> retList = new ArrayList<Map<String, String>>();
        for (Product product : pList)
        {
            if (product == null || product.getFee() == null)
            {
                continue;
            }

            Map<String, String> map = new HashMap<String, String>();
            map.put("PRODUCT_ID", product.getProductId());
            map.put("PRODUCT_NAME", product.getProductNamelang1());
            map.put("PRODUCT_PRICE", product.getFee());
            map.put("PRODUCT_TYPE", String.valueOf(product.getProductType()));
            map.put("PRODUCT_RENTHOURS", String.valueOf(product.getRentHours()));
            retList.add(map);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("exit getProductsByContent. retList: " + retList);
        }
        return retList;
    }
}
