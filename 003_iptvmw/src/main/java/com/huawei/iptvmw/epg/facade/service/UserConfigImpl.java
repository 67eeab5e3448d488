/*
 * Holds one user's profile, built from either the servlet request or the session, and passes the
 * user's configuration operations (password check and change, template, language, watch rating,
 * token refresh) to the shared UserConfigImplHelp instance, along with the profile's user id,
 * token and ACS address. Most update methods write the new value back into the profile only after
 * the helper reports success; the language setter writes it directly. getFirstPageUrl and
 * updateUserTemplate read the request URL and session, so they need an instance built from a
 * request. Token refresh asks the ACS up to three times. If that fails, or the ACS is in refuse
 * state, it builds a local token that stays valid for one more hour.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.bean.TurnPage;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.UserConfig;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.token.AcsTokenTool;
import com.huawei.iptvmw.util.StringDateUtil;

import java.util.Calendar;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class UserConfigImpl implements UserConfig {
    /**
     * Per-user state that every method reads. The update methods write back into it so that later
     * calls on the same profile see the changed values.
     */
    UserProfile userProfile;

    private final HttpServletRequest request;

    private UserConfigImplHelp help;

    /**
     * Keeps the request, so every method can be used on this instance.
     */
    public UserConfigImpl(HttpServletRequest pRequest) {
        request = pRequest;
        help = UserConfigImplHelp.getInstance();
        userProfile = new UserProfile(request);
    }

    /**
     * Leaves request null, so methods that read the request URL or session cannot be called on an
     * instance built this way.
     */
    public UserConfigImpl(HttpSession pSession) {
        request = null;
        help = UserConfigImplHelp.getInstance();
        userProfile = new UserProfile(pSession);
    }

    public boolean checkPassword(String userPassword, String timeStamp) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [checkPassword]");
            EPGSysLogger.debug("The timeStamp is:" + timeStamp);
        }
        String userName = userProfile.getUserId();
        String acsIP = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        String loginOccasion = userProfile.getLoginOccasion();

        // The helper checks the password against the ACS named in the profile, and the caller's
        // timeStamp is passed through unchanged.
        return help.checkPassword(userName, userPassword, timeStamp, acsIP,
                acsPort, loginOccasion);
    }

    public Map getFirstPageUrl(String langName1, String langName2) {
      
        String template = userProfile.getTemplate();
        int lang = userProfile.getLang();
        // The full request URL is the base from which the helper builds the first-page address.
        String localPath = request.getRequestURL().toString();
        String sessionId = request.getSession().getId();

        Map map = help.getFirstPageUrl(template, lang, localPath, sessionId,
                langName1, langName2);

        TurnPage turnPage = new TurnPage(request);
        turnPage.getNewTurnList();

        // If the helper's map carries LANG, the profile adopts that language; if it is absent, the
        // current language is kept. A non-Integer value would fail this cast.
        Integer userLang = (Integer) map.get("LANG");

        if (userLang != null)
        {
            userProfile.setLang(userLang.intValue());
        }

        return map;
    }

    public Map getUserAvailableTemplate() {

        int areaId = userProfile.getAreaId();
        int lang = userProfile.getLang();
        String stbVersion = userProfile.getStbVersion();
        String stbModel = userProfile.getStbModel();
        String userGroupId = userProfile.getUserGroupId();
        // Only the first product package id is sent, so the array must hold at least one entry.
        String productPackageId = userProfile.getProductPackageId()[0];
        boolean isDJUser = userProfile.isDJUser();

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [queryAvailableTemplate]");
        }

        return help.getUserAvailableTemplate(areaId, lang, stbVersion,
                stbModel, isDJUser, userGroupId, productPackageId);
    }

    public int getUserLanguage() {
        return userProfile.getLang();
    }

    public String getUserTemplateName() {
        return userProfile.getTemplate();
    }

    public int getUserWatchRating() {
        return userProfile.getRating();
    }

    public Map getWatchRatingList() {
        int lang = userProfile.getLang();
        return help.getWatchRatingList(lang);
    }

    public Map updatePassword(String oldPassword, String newPassword,
            String newPassword2) {
        String userName = userProfile.getUserId();
        String userToken = userProfile.getUserToken();
        String acsIP = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        String loginOccasion = userProfile.getLoginOccasion();
        return help.updatePassword(userName, userToken, oldPassword,
                newPassword, newPassword2, acsIP, acsPort, loginOccasion);
    }

    public int updateUserLanguage(int anotherLang) {
    	// Changes the language only in the profile, with no helper or ACS call, and returns 0
    	// whatever value is passed.
    	userProfile.setLang(anotherLang);
     
        return 0;
    }

    public boolean updateUserTemplate(String templateName, String langName) {
        String userName = userProfile.getUserId();
        String userToken = userProfile.getUserToken();
        int lang = userProfile.getLang();
        String path = request.getRequestURL().toString();
        String sessionId = request.getSession().getId();
        String acsIP = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        String loginOccasion = userProfile.getLoginOccasion();

        boolean ret = help.updateUserTemplate(lang, path, sessionId, userName,
                userToken, templateName, langName, acsIP, acsPort, loginOccasion);

        // The profile keeps the old template unless the helper reports success, so a failed update
        // leaves the user on their current template.
        if (ret) {
        	userProfile.setTemplate(templateName);
       
        }
        return ret;
    }

    public String getAccessPageUrl(String localPath, String templateName,
            String langName, String lastPage) {
        return help.getAccessPageUrl(localPath, templateName, langName, lastPage);
    }

    public Map updateUserWatchRating(int anotherRating) {
        String username = userProfile.getUserId();
        String userToken = userProfile.getUserToken();
        String acsIP = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        String loginOccasion = userProfile.getLoginOccasion();
        Map retMap = help.updateUserWatchRating(username, userToken,
                anotherRating, acsIP, acsPort, loginOccasion);
        // Only an Integer RETCODE of 0 counts as success; a missing or nonzero code leaves the
        // stored rating unchanged.
        Integer retCode = (Integer) retMap.get("RETCODE");
        if (retCode != null && retCode.intValue() == 0) {
        	userProfile.setRating(anotherRating);
        }
        return retMap;
    }
        
    public int getIsSupportcpvr(){ 
    	return userProfile.getIsSupportcpvr();
    }   
    
    /**
     * Refreshes the user token at the ACS.
     * 
     * @return the current user token, or "-1" if the user must log in again
     */
    public String refreshToken() {

        // The profile object itself is handed on, so a successful or fallback refresh updates its
        // token and expiry in place.
        String oldUserToken = userProfile.getUserToken();
        String userID = userProfile.getUserId();
        String acsIP = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        return threeTimeRefreshToken(userProfile, oldUserToken, userID, acsIP,
                acsPort);
    }

    private String threeTimeRefreshToken(UserProfile userInfo,
            String oldUserToken, String userID, String acsIP, String acsPort) {
        String userToken = oldUserToken;
        // wait time between retries, configured in seconds
        long failCheckInterval = CommonUtil.getDataSource().getEpgParam()
                .getUserCheckCycle();
        // Converts seconds to the milliseconds Thread.sleep expects, so a configured 30 becomes
        // 30000.
        failCheckInterval = failCheckInterval * 1000;
        // Declared outside the loop so that afterwards i == 3 shows that all three attempts ran
        // without a break, either through timeouts or through answers that were neither success
        // nor the logout code.
        int i = 0;
        boolean passForRefuse = false;
        // skip the ACS entirely while it is in the refuse state
        if (EPGControlParam.isRefuseState(userInfo.getLoginOccasion(), acsIP,
                acsPort)) {
            // While the ACS is refused, no request is sent. i stays 0, and the fallback below is
            // reached through its own second isRefuseState check.
            passForRefuse = false;
        } else {
            for (i = 0; i < 3; i++) {
                Map<String, String> map = help.refreshToken(oldUserToken,
                        userID, acsIP, acsPort);
                String retCode = map
                        .get("RETCODE");

                // The helper returns codes as strings, so each numeric code is turned into a
                // String before comparing.
                if (String.valueOf(10001)
                        .equals(retCode)) { // timeout: wait and retry
                    try {
                        Thread.sleep(failCheckInterval);
                    } catch (InterruptedException e) {
                        EPGSysLogger.error("userAuthenticate was interrupted");
                        Thread.currentThread().interrupt();
                        break;
                    }
                } else if (String.valueOf(-1).equals(
                        retCode) || EPGUtil.isDBException(Integer.valueOf(retCode))) {
                    // ACS unreachable or failing: mark it abnormal
                    passForRefuse = true;
                    // Setting passForRefuse makes the one-hour fallback run even though fewer than
                    // three attempts were made.
                    EPGControlParam.addAbnormalAcs(acsIP, acsPort);
                    break;
                } else {
                    // Any other answer means the ACS responded, so its abnormal count is cleared.
                    // Codes other than the two handled here fall through and retry at once, with
                    // no sleep.
                    EPGControlParam.clearAcsCount(acsIP, acsPort);
                    if (String.valueOf(
                            33619970)
                            .equals(retCode)) {
                        // Returns straight away, skipping the fallback and leaving the profile's
                        // token and expiry as they were, so the caller sees "-1".
                        return "-1";

                    }
                    if (String.valueOf(0)
                            .equals(retCode)) { // OPERATION_SUCCESS

                        // The token and expiry both come from the same successful answer, which
                        // keeps them consistent in the profile.
                        userToken = map
                                .get("USERTOKEN");
                        userInfo.setUserToken(userToken);
                        userInfo.setExpireTime(map.get("TOKEN_EXPIRED_TIME"));
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger
                                    .debug("Token Refrsh Sucess. new expireTime :"
                                            + map.get("TOKEN_EXPIRED_TIME"));
                        }
                        break;
                    } 
                } 
            }
        }

        // refresh failed or ACS refused: extend the local token by one hour
        if (i == 3 || passForRefuse
                || EPGControlParam.isRefuseState(userInfo.getLoginOccasion(),
                        acsIP, acsPort)) {
            // Sets expiry one hour past now. For example, a current time of 20240101100000 becomes
            // 20240101110000 when adjustHour adds 1.
            int defaultExpireTime = 1;
            String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
            String expireTime = StringDateUtil.adjustHour(currTime, defaultExpireTime);
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Func [UserConfigImpl]Token delay one Hour. new expireTime :"+expireTime);
            }            
            userInfo.setExpireTime(expireTime);

            // The local token reuses the ACS id taken from the old token, with a calendar one hour
            // ahead, so it stays tied to the same ACS until the next real refresh.
            String acsId = AcsTokenTool.getAcsId(oldUserToken);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR, 1);
            String newToken = AcsTokenTool.createUserToken(acsId, calendar);
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Func [UserConfigImpl]Token data delay one Hour. new Token data :"+calendar.toString());
            }  
            userInfo.setUserToken(newToken);
            userToken = newToken;
        }
        // This is the ACS token after success, the local token after the fallback, or the
        // unchanged old token if the wait was interrupted before three attempts.
        return userToken;
    }
    
}
