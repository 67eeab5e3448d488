/*
 * Passes a user's appraisal of a content item on to EPGMobileService. addAppraise puts the
 * caller's token, content id, action and value into one map. Under reqMap it nests the user id,
 * ACS address, port and login occasion, all read from a UserProfile built from the request. It
 * returns the service's map unchanged.
 */
package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * 用于点评信息操作的类
 * 
 */
public class AppraiseRecommendService {
    /**
     * Each addAppraise call builds its UserProfile from this request.
     */
    private HttpServletRequest request;

    public AppraiseRecommendService(HttpServletRequest request) {
        super();
        this.request = request;
    }

    public HashMap addAppraise(String userToken, String contentId, String action, int insValue) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func[addAppraise] \n" + "userToken = " + userToken + "contentId = " + contentId
                    + "action = " + action + "insValue = " + insValue);
        }
        HashMap map = new HashMap();
        map.put("userToken", userToken);
        map.put("contentId", contentId);
        map.put("action", action);
        // Stored as text to match the other entries, so 5 becomes "5".
        map.put("insValue", String.valueOf(insValue));

        UserProfile userPro = new UserProfile(request);
        String userId = userPro.getUserId();
        String acsIp = userPro.getACSIP();
        String acsPort = userPro.getACSPort();
        String loginOccasion = userPro.getLoginOccasion();
        HashMap reqMap = new HashMap();
        reqMap.put("acsIp", acsIp);
        reqMap.put("userId", userId);
        reqMap.put("acsPort", acsPort);
        reqMap.put("loginOccasion", loginOccasion);
        // The user and ACS details sit in a nested map rather than beside the appraisal fields.
        map.put("reqMap", reqMap);
        EPGMobileService epgMobileService = new EPGMobileService();
        HashMap retMap = epgMobileService.addAppraise(map);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func[addAppraise] \n" + "retMap = " + retMap);
        }

        return retMap;
    }

}
