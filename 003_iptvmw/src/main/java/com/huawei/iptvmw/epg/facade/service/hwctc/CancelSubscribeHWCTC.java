/*
 * Cancels a subscription order for the user held in a UserProfile. cancelOrder copies the access
 * connection address and port into the params, then passes the user's id, token, box IP,
 * subscription, login occasion and business domains to the shared CancelSubscribeHelp. When the
 * returned RETCODE is "0", it refreshes the profile: the channel version is set to the current
 * time, the service expiry to 30 minutes later, and the subscription is written back. Any other
 * code leaves the profile as it was.
 */
package com.huawei.iptvmw.epg.facade.service.hwctc;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.CancelSubscribe;
import com.huawei.iptvmw.epg.facade.bean.ParametersCancelOrder;
import com.huawei.iptvmw.epg.facade.service.CancelSubscribeHelp;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.util.Map;

/**
 * 退订操作类
 * 
 */
public class CancelSubscribeHWCTC implements CancelSubscribe
{
    
    /**
     * Supplied by the caller and returned by getUserProfile, so the caller sees the updates made
     * after a successful cancellation.
     */
    private UserProfile userProfile;
    
    private CancelSubscribeHelp help;
    
    private TraceLogger traceLogger = null;
    
    /**
     * user操作退订的构造函数
     * @param userProfile userProfile信息
     */
    public CancelSubscribeHWCTC(UserProfile userProfile)
    {
        this.traceLogger = TraceLogger.getLogger();
        this.userProfile = userProfile;
        this.help = CancelSubscribeHelp.getInstance();
    }

    /**
     * 取消订购
     * @param params 退订参数
     * @return Map 返回RETCODE等
     */
    @Override
    public Map<String, String> cancelOrder(ParametersCancelOrder params)
    {        

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                "Enter func [CancelSubscribeHWCTC.cancelOrder]Parameters:"+EPGUtil.toString(params));
            
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [cancelOrder]:");
        }
        String userId = userProfile.getUserId();
        String userToken = userProfile.getUserToken();
        String stbIp = userProfile.getStbIp();
        String loginOccasion = userProfile.getLoginOccasion();
        String[] userBizDomains = userProfile.getUserBizDomains();
        
        params.setACSIP(userProfile.getACSIP());
        params.setACSPort(userProfile.getACSPort());
        UserSubscribe subInfo = userProfile.getSubscribeList();
        
        // A missing subscription is replaced by an empty one so the helper always receives an
        // object; on success that object is what gets stored in the profile.
        if (subInfo == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("There is no UserSubscribe information");
            }
            subInfo = new UserSubscribe();
        }
        Map<String, String> map = help.cancelOrder(params, userId, userToken,
            stbIp, subInfo, loginOccasion, userBizDomains);
        
        // RETCODE is compared as the string "0"; any other value, including a missing key, takes
        // the failure branch and leaves the profile unchanged.
        if (String.valueOf(0).equals(
            map.get("RETCODE")))
        {
            // 退订成功后更新频道版本和服务过期时间
            String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
            userProfile.setChannelVersion(currentTime);
            userProfile.setServiceExpireTime(StringDateUtil.adjustMinute(
                currentTime, 30));

            // The stored subscription is the same object the helper received, so whatever the
            // helper changed in it is kept.
            userProfile.setSubscribeList(subInfo);
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Cancel order failed !!! Return code is "
                        + map.get("RETCODE"));
            }
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                    "Exit func [CancelSubscribeHWCTC.cancelOrder] Cancel order failed!return:"+EPGUtil.toString(map));
                
            }
            
        }
        // This trace runs after the branch for every outcome, following the failure trace when the
        // code was not "0".
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                "Exit func [CancelSubscribeHWCTC.cancelOrder] Cancel order success!return:"+EPGUtil.toString(map));
            
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [cancelOrder]:");
        }
        return map;

    }
    @Override
    public UserProfile getUserProfile()
    {
        return this.userProfile;
    }

}
