/*
 * Sends a logout for a user profile to the ACS addressed by the profile's ACS IP and port, and
 * updates that ACS's health tracking in EPGControlParam according to the reply. The profile is
 * cleared on every return path, whether or not the ACS was contacted. A single shared instance is
 * created eagerly and returned by getUserLogoutUtil.
 */
package com.huawei.iptvmw.epg.adapter.acs.hwctc.util;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutResp;

public class UserLogoutUtil
{

    private static UserLogoutUtil instance = new UserLogoutUtil();

    public static UserLogoutUtil getUserLogoutUtil()
    {
        return instance;
    }

    public void userLogout(UserProfile userProfile)
    {
        String acsIP = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        String loginOccasion = userProfile.getLoginOccasion();

        UserLogoutReq req = new UserLogoutReq();
        String userId = userProfile.getUserId();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("userID:" + userId + " logout.");
        }
        // With no user ID, no request is sent: the profile is cleared and the method returns.
        if (null == userId)
        {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("userId is null.");
            userProfile.clear();
            return;
        }
        req.setUserID(userId);
        req.setUserToken(userProfile.getUserToken());
        req.setFlowCode("0001");
        req.setVersion(Version.getInstance().getVersionForAcs());
        // When this ACS is in the refused state, the call is skipped and the profile is cleared.
        if (EPGControlParam.isRefuseState(loginOccasion, acsIP, acsPort))
        {
            String retMsg = "Exit Func [userLogout]: ACSIP = [" + acsIP
                    + "] , port = [" + acsPort + "] loginOccasion = ["
                    + loginOccasion + "]";
            EPGSysLogger.error(retMsg);
            userProfile.clear();
            return;
        }
        UserLogoutResp rsp = ACSClientFactory.getAcsClient(acsIP, acsPort)
                .userLogout(req);
        // Success means there is a reply whose result is neither a database exception nor 10001;
        // only then is the ACS failure count reset.
        if (null != rsp
                && (!EPGUtil.isDBException(rsp.getResult()) && 10001 != rsp
                        .getResult()))
        {
            EPGControlParam.clearAcsCount(acsIP, acsPort);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("UserLogoutResp result :" + rsp.getResult());
            }
        }
        else
        {
            // A null reply or a database-exception result marks the ACS abnormal. Result 10001
            // neither resets nor marks it.
            if (rsp == null || 10001 != rsp.getResult())
            {
                EPGControlParam.addAbnormalAcs(acsIP, acsPort);
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("UserLogoutResp Object is null.");
            }
        }
        // Reached after both branches, so the profile is cleared even when the ACS call failed.
        userProfile.clear();
    }
}
