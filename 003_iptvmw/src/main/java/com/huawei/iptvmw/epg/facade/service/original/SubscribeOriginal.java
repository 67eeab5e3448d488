/*
 * Places a subscription for the user held in a UserProfile. It copies the ACS address onto the
 * request and passes the user's identity, token, address, login occasion and current subscriptions
 * to the shared SubscribeHelp. On success it moves the returned subscription object onto the
 * profile and refreshes the channel version and service expiry. When the UOA proxy asks for
 * tracing, the request is traced on receipt and the outcome on send, through a trace service bound
 * to this user and address.
 */
package com.huawei.iptvmw.epg.facade.service.original;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.service.EPGTraceLogService;
import com.huawei.iptvmw.epg.facade.Subscribe;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;
import com.huawei.iptvmw.epg.facade.service.SubscribeHelp;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.util.StringDateUtil;

import java.util.Map;

public class SubscribeOriginal
implements Subscribe{

    private UserProfile userProfile;
    
    private SubscribeHelp help;
    
    /**
     * Created once per instance with the profile's user id, set-top box IP and the source tag
     * "STB", so trace calls pass only a message, extra text and a level.
     */
    private EPGTraceLogService tser;

    public SubscribeOriginal(UserProfile paramUserInfo)
    {
        this.userProfile = paramUserInfo;
        help = SubscribeHelp.getInstance();
        tser= new EPGTraceLogService(userProfile.getUserId(), userProfile.getStbIp() , "STB");
    }

    public UserProfile getUserProfile()
    {
        return userProfile;
    }

    
    public Map subscribe(ParametersSubscribe paramParametersSubscribe)
    {
        if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Enter Func [subscribe] : ");

        // Passed to the helper as read. The profile's list is replaced only when the helper
        // returns a new one under userSubscribe.
        UserSubscribe subscribeContent = userProfile.getSubscribeList();

        String loginOccasion = userProfile.getLoginOccasion();
        
        String[] userBizDomains = userProfile.getUserBizDomains();

        
        paramParametersSubscribe.setACSIP(userProfile.getACSIP());
        paramParametersSubscribe.setACSPort(userProfile.getACSPort());
        
        if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Check if it need to trace the Subscribe_subscribe ");
        String userId = userProfile.getUserId();
        String stbIp = userProfile.getStbIp();
        // One traceFlag governs both the receive trace here and the send trace at the end, so both
        // are written or neither is.
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(userId,stbIp,4);
        if (traceFlag){
            String traceMsg = paramParametersSubscribe.toString();
            String addMsg = "noaddmsg";
            tser.traceSubscribe4Receive(traceMsg,addMsg,0);
        } else {
            if (EPGSysLogger.isDebug()) EPGSysLogger.debug("No need to trace the Subscribe_subscribe ");
        }
        String userToken = userProfile.getUserToken();
        Map map = help.subscribe(paramParametersSubscribe, userId, userToken,
                stbIp,subscribeContent, loginOccasion,userBizDomains);

        if (null != map)
        {
            Integer retCode = (Integer)map.get("RETCODE");
            // Success needs RETCODE to be the Integer 0; a null map or any other code leaves the
            // profile untouched.
            if (null != retCode && retCode.intValue() == 0)
            {
                // Removing userSubscribe takes it out of the map returned to the caller. A null
                // value keeps the profile's existing list, but the timestamps below are still
                // refreshed.
                subscribeContent = (UserSubscribe)map.remove("userSubscribe");
                if (subscribeContent != null)
                    userProfile.setSubscribeList(subscribeContent);

                String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

                userProfile.setChannelVersion(currentTime);

                // Same refresh as after a cancellation: the channel version is the current time,
                // and the expiry is derived from it with a 30-minute adjustment.
                userProfile.setServiceExpireTime(StringDateUtil.adjustMinute(currentTime,30));
                
            }

        }

        if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Exit Func [subscribe] : ");
        if (traceFlag){
            String addMsg = "noaddmsg";
            int level = 0;
            // With a null map both values are null, so the send trace carries an empty message at
            // error level 2.
            String tracMsg  = (null == map) ? null : (String) map.get("RETMSG");
            Integer sendCode = (null == map) ? null : (Integer) map.get("RETCODE");
            // A missing or nonzero RETCODE raises the send trace to level 2 and tags it "error".
            if(null == sendCode || 0 != sendCode.intValue())
            {
                addMsg = "error";
                level = 2;
            }
            if(null == tracMsg)
            {
                tracMsg = "";
            }
            tser.traceSubscribe4Send(tracMsg,addMsg,level);
        } else {
            if (EPGSysLogger.isDebug()) EPGSysLogger.debug("No need to trace the Subscribe_subscribe ");
        }
        return map;
    }

}
