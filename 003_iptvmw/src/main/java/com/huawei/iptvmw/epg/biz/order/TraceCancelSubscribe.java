/*
 * Wraps another CancelSubscribe and adds uniform logging around it: one entry for the incoming
 * request before delegating and one for the response after. The delegate's map is returned
 * unchanged. The user profile also comes from the delegate, so both entries carry its STB IP and
 * user ID.
 */
package com.huawei.iptvmw.epg.biz.order;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.CancelSubscribe;
import com.huawei.iptvmw.epg.facade.bean.ParametersCancelOrder;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;

import java.util.Map;

/**
 * Cancel subscribe trace.
 * 
 */
public class TraceCancelSubscribe implements CancelSubscribe
{
    private CancelSubscribe cancelSubscribe;
    
    public TraceCancelSubscribe(CancelSubscribe cancelSubscribe)
    {
        // The wrapped implementation does the actual cancellation; this class only logs around it.
        this.cancelSubscribe = cancelSubscribe;
    }
    
    @Override
    public Map<String, String> cancelOrder(ParametersCancelOrder params)
    {
        // Fetched once before delegating and reused for both log entries.
        UserProfile userProfile = getUserProfile();
        // Write stb request log
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
        {
            
            UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
            uniformLog.setStaticInfoID(601010004);
            uniformLog.setPhase("EPG received cancelSubscribe request");
            
            // 详细信息
            StringBuffer additionalInfo = new StringBuffer("STB is cancelSubscribing using these params:");
            additionalInfo.append(params.toString());
            uniformLog.setDetailedmessage(additionalInfo.toString());
            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }
        
        // The response entry below is written when info logging is on, or when error logging is on
        // and RETCODE is not "0", because && binds before ||. For example, info off, error on and
        // RETCODE "0" writes nothing.
        Map<String, String> map = cancelSubscribe.cancelOrder(params);
        
        // Write log
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()
                || EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable()
                && !String.valueOf(0).equals(map.get("RETCODE")))
        {
            // EPG response
            UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
            uniformLog.setStaticInfoID(601010004);
            uniformLog.setPhase("EPG responsed STB's cancelSubscribe request");
            uniformLog.setSenderflag(0);
            // 详细信息
            StringBuffer additionalInfo = new StringBuffer("CancelSubscribe Response:");
            if (map != null)
            {
                String responseMsg = map.get("RETMSG");
                additionalInfo.append(responseMsg);
                additionalInfo.append(" with code[");
                additionalInfo.append(map.get("RETCODE"));
                additionalInfo.append("]");
                // String.valueOf turns a missing code into "null", so a map without RETCODE is
                // logged at level 3 like any failure.
                if (!String.valueOf(0).equals(String.valueOf(map.get("RETCODE"))))
                {
                    uniformLog.setLogLevel((short) 3);
                }
            }
            uniformLog.setDetailedmessage(additionalInfo.toString());
            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }
        
        // The delegate's map goes back as it is; logging never changes the result.
        return map;
    }
    
    /*
     * (non-Javadoc)
     * @see com.huawei.iptvmw.epg.facade.CancelSubscribe#getUserProfile()
     */
    @Override
    public UserProfile getUserProfile()
    {
        return cancelSubscribe.getUserProfile();
    }
    
}
