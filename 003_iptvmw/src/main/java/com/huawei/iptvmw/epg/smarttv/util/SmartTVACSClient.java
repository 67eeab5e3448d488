/*
 * Creates a remote CloudScreenService client for a user profile through ClientUtils. The client
 * points at the profile's ACS IP and port and uses a timeout taken from the ACSSoapTimeout setting
 * in EPGConfig. It returns null when the IP or the port is empty.
 */
package com.huawei.iptvmw.epg.smarttv.util;

import com.huawei.iptvmw.adapter.service.CloudScreenService;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.rmi.ClientUtils;

import org.apache.commons.lang.StringUtils;

/**
 * ACS消息调用客户端
 * 
 * 
 */
public class SmartTVACSClient {

    /**
     * Key of the EPGConfig setting that holds the client timeout.
     */
    private static final String SOAP_TIMEOUT = "ACSSoapTimeout";

    private static String getCloundServiceURL(UserProfile userProfile) {
        String acsIp = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        if (StringUtils.isEmpty(acsIp) || StringUtils.isEmpty(acsPort)) {
            EPGSysLogger
                    .error("acsIp or acsPort in userprofile is null,system maybe in business pass.");
            return null;
        }
        // The URL is built as http, then the IP and port joined by a colon, then the fixed path
        // /ACS/CloundScreenService.
        StringBuilder acsUrl = new StringBuilder("http://");
        acsUrl.append(acsIp).append(":").append(acsPort).append("/ACS/CloundScreenService");
        return acsUrl.toString();
    }
    
    /**
     * 获取ACS云屏接口客户端
     * @param userProfile UserProfile
     * @return CloudScreenService
     * 
     */
    public static CloudScreenService getCloudScreenClient(UserProfile userProfile) {
        String url = getCloundServiceURL(userProfile);
        // Parsed on every call, even when url is null; a missing or non-numeric setting makes
        // parseInt throw NumberFormatException to the caller, including the CloudScreenServiceSpi
        // constructor.
        int timeout =  Integer.parseInt(EPGConfig.getInstance().getConfig(SOAP_TIMEOUT));
        return null == url ? null : (CloudScreenService) ClientUtils.getClient(url,
            CloudScreenService.class, timeout);
    }
}
