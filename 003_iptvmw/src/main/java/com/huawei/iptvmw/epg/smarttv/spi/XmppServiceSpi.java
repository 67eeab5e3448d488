/*
 * Builds the XMPP connection map for a client. It returns an empty map when the system parameter
 * disables XMPP. Otherwise it picks a server address by mod, and when that address is non-blank it
 * adds a JID and a photo URL. The JID comes from the user profile or, if that is blank, from a
 * device token fetched through CloudScreenServiceSpi joined to the configured XMPP domain. The JID
 * is then written back into the profile, so later calls skip the remote lookup.
 */
package com.huawei.iptvmw.epg.smarttv.spi;

import com.huawei.iptvmw.adapter.service.bean.QueryTokenResult;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.smarttv.XmppService;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * xmppService实现
 * 
 * 
 */
public class XmppServiceSpi implements XmppService {

    /**
     * Separator placed between the device token and the XMPP domain to form a JID.
     */
    private static final String TOKEN_DOMAIN_SPLITER = "@";

    @Override
    public Map<String, String> getXmppInfo(UserProfile userProfile, 
          String deviceId, String userType, String deviceToken, String mod) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getXmppInfo,deviceId=" + deviceId 
                    + ",userType=" + userType + ",mod=" + mod);
        }
        // Possible keys are xmppUrl, JID and photoUrl.
        Map<String, String> resultMap = new HashMap<String, String>(3);
        
        // An unsupported setup yields a map with no xmppUrl key, unlike the blank-address case
        // below, which stores an empty string.
        if (!isSupportXmpp()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("not support xmpp.");
            }
            return resultMap;
        }
        
        String xmppUrl = getXmppUrl(mod);
        if (StringUtils.isNotBlank(xmppUrl)) {
            resultMap.put("xmppUrl", xmppUrl);
            String jid = userProfile.getJid();
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("jid in UserProfile=" + jid);
            }
            
            // The remote token lookup runs only when the profile has no JID; deviceId is passed on
            // as the terminal info.
            if (StringUtils.isBlank(jid)) {
                jid = getRemoteJid(deviceId, userType, userProfile);
            }
            
            // A failed lookup returns an empty string, so JID and photoUrl are left out and the
            // map holds only xmppUrl.
            if (StringUtils.isNotBlank(jid)) {
                userProfile.setJid(jid);
                resultMap.put("JID", jid);
                resultMap.put("photoUrl", getPhotoUrl());
            }
        } else {
            EPGSysLogger.error("xmppUrl is empty.");
            // The key is kept with an empty value so callers still see xmppUrl.
            resultMap.put("xmppUrl", "");
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit getXmppInfo,xmppInfo=" + resultMap);
        }
        return resultMap;
    }
    
    private boolean isSupportXmpp() {
        return CommonUtil.getDataSource().getSystemParam().isSupportXmpp();
    }
    
    private String getXmppUrl(String mod) {
        // 如果对接的是XMPPService
        if ("1".equals(mod)) {
            return CommonUtil.getDataSource().getEpgParam().getXmppServiceServer();
        } 
        // 默认对接XMPP BoSH
        return CommonUtil.getDataSource().getEpgParam().getXmppBoshServiceServer();
    }

    private String getRemoteJid(String terminalInfo, String userType, UserProfile userProfile) {
        // userType "1" maps to 1, and any other value, including null, maps to 0.
        int type = "1".equals(userType) ? 1 : 0;
        QueryTokenResult queryTokenResult = queryToken(terminalInfo, 
          userProfile, type);
        if (null != queryTokenResult) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("QueryTokenResult=" + queryTokenResult);
            }
            // A successful result with a blank token also falls through and returns an empty
            // string.
            if (queryTokenResult.isSuccess()) {
                if (StringUtils.isNotBlank(queryTokenResult.getToken())) {
                    // For example, token "tok" and domain "dom" give the JID "tok@dom".
                    return queryTokenResult.getToken() + TOKEN_DOMAIN_SPLITER 
                            + getXmppDomain();
                }
            } else {
                EPGSysLogger.error("getRemoteJid fail = " + queryTokenResult);
            }
        } else {
            EPGSysLogger.error("getRemoteJid return null.");
        }
        
        return "";
    }
    
    /**
     * 从acs查询设备token
     * @return QueryTokenResult
     * @param deviceId String
     * @param userProfile UserProfile
     * @param userType int
     * 
     */
    protected QueryTokenResult queryToken(String deviceId, 
      UserProfile userProfile, int userType) {
        // A new CloudScreenServiceSpi is built on each call, so a new remote client is created,
        // and the outcome updates the abnormal ACS record.
        QueryTokenResult queryTokenResult = new CloudScreenServiceSpi(userProfile).
                queryDeviceToken(userProfile.getUserId(), deviceId, userType);
        return queryTokenResult;
    }
    
    private String getXmppDomain() {
        return CommonUtil.getDataSource().getEpgParam().getXmppDomain();
    }
    
    private String getPhotoUrl() {
        return CommonUtil.getDataSource().getEpgParam().getShareServer();
    }
}
