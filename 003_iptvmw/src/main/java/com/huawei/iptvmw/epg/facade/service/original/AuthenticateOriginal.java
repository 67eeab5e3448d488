/*
 * Authenticates a set-top box login against the ACS and records the outcome in a UserProfile held
 * by this instance. login reads the isBussinessPass system parameter. With "1" it makes up to two
 * ACS attempts through twoTimePassForAuth; when the ACS gives nothing usable, or the memory status
 * flag is 1, it falls back to userAuthenticate4Pass, which issues a local token and builds a
 * default profile from the request alone. Any other value makes a single ACS attempt. The result
 * maps built here use the keys RETCODE, RETMSG, USERTOKEN and ACCESS_ACCOUNT, and userAuthenticate
 * sends request and response trace messages when the UOA proxy asks to trace this user.
 */
package com.huawei.iptvmw.epg.facade.service.original;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.Authenticate;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;
import com.huawei.iptvmw.epg.facade.service.AuthenticateHelp;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGErrorCode;
import com.huawei.iptvmw.epg.util.EPGSysParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserProduct;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.uoa.util.UOAUtils;
import com.huawei.iptvmw.util.EncryptUtil;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Login strategy that fills the caller's UserProfile in place rather than returning a new one, so
 * an instance is tied to the profile it was built with.
 */
public class AuthenticateOriginal implements Authenticate {

    /**
     * Profile that every successful path writes into; buildUserInfo receives this same object as
     * its userProfile parameter.
     */
    private UserProfile userProfile;
    
    /**
     * Shared helper obtained once from AuthenticateHelp.getInstance(); it performs the ACS call,
     * the pass-mode call, subscription building and STB service address setup.
     */
    private AuthenticateHelp help;

    /**
     * Stores the profile and the helper; nothing is authenticated until login is called.
     */
    public AuthenticateOriginal(UserProfile profile)
    {
        this.userProfile = profile;
        this.help = AuthenticateHelp.getInstance();
    }
    
    /**
     * Returns the map from whichever path is chosen. On the single-attempt path an empty map means
     * the ACS gave no response, and it is filled with a failure code and empty token and account
     * values before returning.
     */
    @Override
    public Map login(ParametersLogin parameters) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter func [login].").append(EPGConstants.LINE_SEPARATOR);
            sb.append("Input parameters:").append(parameters.toString()).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append("Begin query System param.").append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        // Copied onto the request before any ACS call so the helper that builds the ACS request
        // sees the profile's TMS setting.
        parameters.setIsSupportTMS(userProfile.getTMSControl());
        String isBussinessPass;
        {
            isBussinessPass = CommonUtil.getDataSource().getSystemParam().getIsBussinessPass().trim();
            // if isBussinessPass is null,throw exception
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("System param : isBussinessPass = " + isBussinessPass);
        }

        // Only the exact string "1" (after trimming) enables the two-attempt path with local
        // fallback; any other value, including an empty string, uses one ACS attempt with no
        // fallback.
        if ("1".equals(isBussinessPass))
        {
            return twoTimePassForAuth(parameters);
        }
        Map resultMap = userAuthenticate(parameters);
        // userAuthenticate leaves its map empty only when the helper returned no response object,
        // so this branch stands for the no-response case.
        if (resultMap.size() == 0) {
            resultMap.put("RETCODE", String
                    .valueOf(117506049));
            resultMap.put("RETMSG",
                    "ACS Timeout or No Response while Authentication!");
            resultMap.put("USERTOKEN", "");
            resultMap.put("ACCESS_ACCOUNT", "");
        }
        return resultMap;
    }
    
    /**
     * get item from system constant(cache) username authentication is two time
     * pass for auth config in system constant(cache), the username will be two
     * time pass for auth the reason of that: one time for main EPG, another for
     * back EPG to avoid that the EPG dead when crash the BRAS
     *
     * @param parameters
     * @return Map<String, String>
     */
    private Map twoTimePassForAuth(ParametersLogin parameters) {
        // The configured check cycle is multiplied by 1000 before it goes to Thread.sleep, so it
        // is taken as seconds; for example a cycle of 5 gives a 5000 ms wait after each empty
        // attempt.
        long failCheckInterval = CommonUtil.getDataSource().getEpgParam().getUserCheckCycle();
        failCheckInterval *= 1000;
        // Attempt counter, passed to userAuthenticate as loopCount, so the helper sees 0 on the
        // first try and 1 on the second.
        int i = 0;
        // Set when the memory status flag is 1 at the start of an attempt; the ACS is then skipped
        // and the local pass path is forced.
        boolean passForRefuse = false;
        Map tempMap = null;
        // Reset at the start of each attempt, so it is true only when the last completed attempt
        // returned code 10001 or 10002.
        boolean limitFlag = false;
        while (i < 2) {
            // Checked before every attempt, so a status change between the first and second try
            // also stops the loop and forces the pass path.
            if (1 == EPGControlParam.getMemStatus()) {
                passForRefuse = true;
                break;
            }
            limitFlag = false;
            tempMap = userAuthenticate(parameters, i);
            // An empty map counts as no response: the counter advances and the thread waits. The
            // wait also runs after the second attempt, so two empty responses cost two full
            // intervals before the fallback.
            if (null == tempMap || tempMap.size() == 0) {
                i++;
                try {
                    Thread.sleep(failCheckInterval);
                } catch (InterruptedException e) {
                    EPGSysLogger.error("userAuthenticate was interrupted:"
                            + StringUtil.getStackTrace(e));
                    // Restores the interrupt flag after the catch clears it, then leaves the loop;
                    // tempMap is then null or empty, so the pass path below is taken.
                    Thread.currentThread().interrupt();
                    break;
                }
                continue;
            }
            // RETCODE is stored by userAuthenticate as a boxed int, which is why it is cast to
            // Integer and compared with Integer.valueOf values.
            Integer rspCode = (Integer) tempMap.get("RETCODE");
            //如果返回的错误码是IP超过限制次数或者宽带账号超过限制次数，那么还是要进行双通认证
            if(Integer.valueOf(10002).equals(rspCode)
                    || Integer.valueOf(10001).equals(rspCode))
            {
                // These two codes cause one more attempt without waiting. If both attempts return
                // one of them, the loop ends with limitFlag true and that map is returned.
                i++;
                limitFlag = true;
                continue;
            }
            // Any other response, success or failure, ends the loop at once and is evaluated
            // below.
            break;
        }
        // The local fallback is chosen for no usable response after both attempts, for RETCODE
        // 117637377, or when the memory status flag stopped the loop. In every other case the ACS
        // map is returned as is.
        if (null == tempMap || tempMap.size() == 0
                || Integer.valueOf(117637377).equals(tempMap.get("RETCODE"))
                || passForRefuse) {
            // Called before falling back so that the memory status is updated before the local
            // authentication runs.
            EPGControlParam.isSetMemStatusToError();
            return userAuthenticate4Pass(parameters);
        }

        if (!limitFlag)
        { //由于受限鉴权次数而使得鉴权失败的情况不视为失败，因而不用清除失败次数
            // Reached for any other ACS reply, success or failure. The count is cleared unless the
            // last reply carried one of the two limit codes.
            EPGControlParam.clearAuthenticateCount();
        }
        return tempMap;
    }
    
    /**
     * user authenticate for two time pass for auth
     * 
     * @param parameters
     * @return the result of authentication
     */
    private Map userAuthenticate4Pass(ParametersLogin parameters) {
        // Token is generated locally from the user ID and STB IP taken from the request, because
        // no ACS response exists on this path.
        String userId = parameters.getUserId();
        String stbIp = parameters.getIp();
        String userToken = EPGConfig.getInstance().createUserToken(userId, stbIp);
        Map resultMap = help.userAuthenticate4Pass(parameters, userToken);
        // The helper reports RETCODE as a String. A "0" is replaced by the Integer 0, matching
        // what userAuthenticate returns, before the profile is filled. "33619969" is rewritten to
        // the same failure code used for no ACS response, with empty token and account. Other
        // codes are passed back unchanged.
        if (String.valueOf(0).equals(resultMap.get("RETCODE"))) {
            resultMap.put("RETCODE", 0);
            buildUserInfo4Pass(parameters, userId, userToken, resultMap);
        } else if (String.valueOf(33619969).equals(
                resultMap.get("RETCODE"))) {
            resultMap.put("RETCODE", 117506049);
            resultMap.put("USERTOKEN", "");
            resultMap.put("ACCESS_ACCOUNT", "");
        }
        return resultMap;
    }
    
    /**
     * build the userProfile for two pass for auth
     * 
     * @param parameters
     * @param userId
     * @param userToken
     * @param resultMap
     */
    private void buildUserInfo4Pass(ParametersLogin parameters, String userId, String userToken, Map<String, String> resultMap) {
        // Fills the profile from request values plus the AREAID and EPGGROUPNMB entries of the
        // pass-mode result, using fixed defaults where the ACS would normally supply data.
        String stbVersion = parameters.getStbVersion();
        Integer areaId = EPGUtil.getAreaIdByForeign(resultMap.get("AREAID"));
        String templateName = resultMap.get("EPGGROUPNMB");
        String stbId = parameters.getStbId();
        String stbIp = parameters.getIp();
        String encrptedPassword = parameters.getEncrptedPassword();
        String pwd = parameters.getPassword();
        // Integer.valueOf throws NumberFormatException if the request's language is not a decimal
        // number, which stops the profile build partway through.
        int lang = Integer.valueOf(parameters.getLang());
        String userGroupId = parameters.getUserGroupId();
        String productPackageId = parameters.getProductPackageId();
        //STB上送的用户Groupid和产品包id为空时取-1
        if (com.huawei.iptvmw.util.StringUtil.isNullString(userGroupId)) {
            userGroupId = "-1";
        }
        if (com.huawei.iptvmw.util.StringUtil.isNullString(productPackageId)) {
            productPackageId = "-1";
        }
        //如果是同城容灾用户，设置业务域和数据域
        BizDomain.setBizDomainsIfDisaster(userProfile, null, null);
        userProfile.setStbId(stbId);
        userProfile.setStbIp(stbIp);
        // An empty or null encrypted password means the STB sent plain text. The profile password
        // is then hashed according to the system encryption type, read here from EPGSysParam
        // rather than the SystemParam used by buildOther; a type other than "0003" or "0002"
        // leaves the profile password as it was.
        if (null == encrptedPassword || encrptedPassword.equals("")) {//if sub dont support encrpt
            //if the user needs to encrypt, encrypt it
            if ("0003".equals(EPGSysParam.getEncryptionType()))
            {
                userProfile.setPassword(EncryptUtil.md5CodingBy163(pwd));
            }
            if ("0002".equals(EPGSysParam.getEncryptionType()))
            {
                userProfile.setPassword(EncryptUtil.md5Coding(pwd));
            }
            userProfile.setOriginalPassword(pwd);
        } else {//if sub support encrpt
            userProfile.setPassword(pwd);
            // When the STB already encrypted the password, the plain original is unknown, so a
            // fixed marker string is stored in its place.
            userProfile.setOriginalPassword("Stb Support MD5!");
        }
        userProfile.setLang(lang);
        userProfile.setStbVersion(stbVersion);
        // "1" marks a pass-mode login; userAuthenticate sets "0" on ACS success and an empty
        // string on failure.
        userProfile.setLoginOccasion("1");
        userProfile.setTemplate(templateName);
        userProfile.setAreaId(areaId);
        userProfile.setRelationAreaIds(EPGUtil.getRelationAreas(String.valueOf(areaId)));
        userProfile.setUserGroupId(userGroupId);
        // The request's single package ID, or "-1", becomes a one-element array because the
        // profile holds a list of package IDs.
        String[] productPackageIds = new String[1];
        productPackageIds[0] = productPackageId;
        userProfile.setProductPackageId(productPackageIds);
        String currentTime = StringDateUtil
                .getTodaytimeString("yyyyMMddhhmmss");
        // Channel version is set to one day before now and service expiry to one day after, using
        // the same timestamp string for both.
        userProfile.setChannelVersion(StringDateUtil.adjustDay(currentTime, -1));
        userProfile.setServiceExpireTime(StringDateUtil.adjustDay(currentTime, 1));
        // With no ACS data, rating is left at the largest int value and lock at 0, and the
        // subscription, PPV and PVR fields are cleared to null.
        userProfile.setRating(Integer.MAX_VALUE);
        userProfile.setSn(String.valueOf(-1));
        userProfile.setIsLock(0);
        userProfile.setMonthServiceIdSet(null);
        userProfile.setAuthServices(null);
        userProfile.setMonthProductIdSet(null);
        userProfile.setUserId(userId);
        userProfile.setPPVInfo(null);
        userProfile.setPVRInfo(null);
        // Recomputed on every pass-mode login so a flag left from an earlier login of this profile
        // is overwritten.
        if (EPGUtil.isDJUser(String.valueOf(areaId)))
        {
            userProfile.setIsDJUser(true);
        }
        else
        {
            userProfile.setIsDJUser(false);
        }
        userProfile.setUserToken(userToken);

        // Pass-mode profiles expire one hour after creation, while ACS logins in buildOther get
        // one day.
        int defaultExpireTime = 1;
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        String expireTime = StringDateUtil.adjustHour(currTime, defaultExpireTime);
        userProfile.setExpireTime(expireTime);
    }
    
    /**
     * user Authenticate for acs
     * 
     * @param parameters
     * @return Map<String, String>
     */
    private Map userAuthenticate(ParametersLogin parameters) {
        // Single-attempt entry used by login; loopCount 0 is the same value the first attempt of
        // twoTimePassForAuth passes.
        return userAuthenticate(parameters, 0);
    }
    
    /**
     * user Authenticate for acs
     * 
     * @param parameters
     * @param loopCount
     * @return Map<String, String>
     */
    private Map userAuthenticate(ParametersLogin parameters, int loopCount) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter func [userAuthenticate].").append(EPGConstants.LINE_SEPARATOR);
            sb.append("Input parameters:").append(parameters.toString()).append(
                    EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        // Trace identity is read from the profile as it stands before this call, not from the
        // request; on success buildOther later overwrites these fields from the request.
        String userId = userProfile.getUserId();
        String stbIp = userProfile.getStbIp();
        
        /* traffic trace 流量追踪 positon 0 */
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Check if it need to trace the AuthenticateOriginal ");
        }
        // The trace decision is made once and reused for both the outgoing and the incoming
        // message, so a user is either traced on both sides or on neither.
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(userId, stbIp, 1);
        if (traceFlag)
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the AuthenticateOriginal ");
            }
            // Direction 1 is used for the incoming request trace and 0 for the response trace
            // further down.
            int msgDirection = 1;
            String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp, "STB");
            String traceMsg = parameters.toString();
            String addMsg = "noaddmsg";
            int level = 0;
            TraceMessage msg = new TraceMessage(userId, stbIp, msgDirection, oppositeEnd,
                    traceMsg, addMsg, level, 1);
            EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
            if(EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer();
                sb.append(" userId = "+userId);
                sb.append(" stbIp = "+stbIp);
                sb.append(" msgDirection = "+msgDirection);
                sb.append(" oppositeEnd = "+oppositeEnd);
                sb.append(" traceMsg = "+traceMsg);
                sb.append(" traceAddtionalMsg = "+"");
                sb.append(" Level = "+level);
                EPGSysLogger.debug("Send the tracing of the AuthenticateOriginal over: " + sb.toString());
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No need to trace the AuthenticateOriginal ");
            }
        }
        
        // Default failure code. It stays in place when the helper returns null, which leaves the
        // map empty and takes the failure branch below.
        int retCode = 117506049;
        String retMsg = "Authenticate failed";
        String accessAccount = "";
        // loopCount is handed straight to the helper; this method itself does not use it.
        UserAuthenticationResp rsp = help.userAuthenticateOriginal(parameters, loopCount);
        Map resultMap = new HashMap();
        if (null != rsp) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(CommonUtil.toString(rsp));
            }
            accessAccount = rsp.getPppoE();
            // A missing PPPoE account becomes an empty string, so ACCESS_ACCOUNT is never null in
            // a non-empty result.
            accessAccount = accessAccount == null ? "" : accessAccount;
            // The ACS result is mapped through EPGErrorCode; only a mapped value of 0 counts as
            // success here.
            retCode = EPGErrorCode.getReturnCode(rsp.getResult());
            retMsg = rsp.getDescription();
            resultMap.put("RETCODE", retCode);
            resultMap.put("RETMSG", retMsg);
            // USERTOKEN is empty in the result even on success; the ACS token goes only into the
            // profile, through buildOther.
            resultMap.put("USERTOKEN", "");
            resultMap.put("ACCESS_ACCOUNT", accessAccount);
        }
        if (retCode == 0) {
            //ACS认证成功后取系统参数
            SystemParam sysParm = CommonUtil.getDataSource().getSystemParam();
            // The occasion is set before the profile is built; on failure it is cleared to an
            // empty string so a value from an earlier login does not remain.
            userProfile.setLoginOccasion("0");
            buildUserInfo(parameters, rsp, userProfile, sysParm);
        } else {
            userProfile.setLoginOccasion("");
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Authenticate Result:" + resultMap);
            EPGSysLogger.debug("Exit Func [userAuthenticate]");
        }
        
        /* traffic trace 流量追踪 */
        if(traceFlag)
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the AuthenticateOriginal ");
            }
            int msgDirection = 0;
            String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp, "STB");
            String traceMsg = null;
            String addMsg = "noaddmsg";
            int level = 0;
            // The response trace carries the ACS description. It is flagged "error" at level 2
            // only when RETCODE is present and not 0; an empty map keeps "noaddmsg" at level 0.
            if(resultMap != null && resultMap.size() > 0)
            {
                traceMsg = (String)resultMap.get("RETMSG");
                if (!Integer.valueOf(0).equals(resultMap.get("RETCODE")))
                {
                    addMsg = "error";
                    level = 2;
                }
            }
            //去掉traceMsg为空时导致异常的可能
            if(traceMsg == null)
            {
                traceMsg = "";
            }
            TraceMessage msg = new TraceMessage(userId,stbIp, msgDirection, oppositeEnd,
                    traceMsg, addMsg, level,1);
            EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
            if(EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer();
                sb.append(" userId = "+userId);
                sb.append(" stbIp = "+stbIp);
                sb.append(" msgDirection = "+msgDirection);
                sb.append(" oppositeEnd = "+oppositeEnd);
                sb.append(" traceMsg = "+traceMsg);
                sb.append(" traceAddtionalMsg = "+addMsg);
                sb.append(" Level = "+level);
                EPGSysLogger.debug("Send the tracing of the AuthenticateOriginal over: " + sb.toString());
            }
        }
        else
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No need to trace the AuthenticateOriginal ");
            }
        }
        return resultMap;
    }

    /**
     * build the userProfile
     * 
     * @param parameters
     * @param rsp
     * @param userProfile
     * @param sysParm
     */
    private void buildUserInfo(ParametersLogin parameters, UserAuthenticationResp rsp,
            UserProfile userProfile, SystemParam sysParm) {
        // userAuthenticate only calls this when retCode is 0, which needs a non-null response; the
        // guard still keeps a null response from reaching the builders below.
        if (rsp == null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Enter func [buildUserInfo] ,rsp is null!!");
            }
            return;
        }
        UserContent[] userContents = rsp.getUserContents();
        UserProduct[] userProducts = rsp.getUserProducts();
        if (EPGSysLogger.isDebug()) {
            logUserAuthenticationResp(rsp);
            logUserContents(userContents);
            logUserProducts(userProducts);
        }
     
        // Basic profile fields are filled first; the subscription and SP service steps that follow
        // work on the same profile.
        buildOther(parameters, rsp, userProfile, sysParm);
        userProfile.setSubscribeList(AuthenticateHelp.getInstance().buildSubInfo(userProducts, userContents));
        // Product IDs are taken from both the product and the content lists of the response, then
        // used to fill the SP service data in the profile.
        List<String> productIdList = EPGUtil.getUserProductIDs(userProducts, userContents);
        // 获取用户订购的CSP,SP服务ID
        EPGUtil.buildSpInfoInProfile(productIdList, userProfile);
        String stbIp = parameters.getIp();
        // An empty or null request IP is replaced by the loopback address, so the address builder
        // always receives a value.
        if (com.huawei.iptvmw.util.StringUtil.isNullString(stbIp)) {
            stbIp = "127.0.0.1";
        }

        help.buildStbServAddress(stbIp, rsp);


        // 获取MultiMixStrategyId,设置到userprofile里
        int userStrategyId = EPGUtil.getMultiMixStrategyId(userProfile);
        // Computed last and passed the profile after all the steps above have filled it, so any
        // field it reads already holds this login's values.
        userProfile.setUserMultiMixStrategyId(userStrategyId);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("at fun[AuthenticateOriginal] set userid:"
                    + userProfile.getUserId() + " UserMultiMixStrategyId:" + userStrategyId);
        }
    }

    /**
     * log debug print
     * 
     * @param rsp
     */
    private void logUserAuthenticationResp(UserAuthenticationResp rsp) {
        // Repeats the caller's debug check so the method can also be called on its own. The token
        // value is masked, and only whether it is null is logged.
        if (EPGSysLogger.isDebug()) {
            StringBuffer rspInfoBuf = new StringBuffer();
            rspInfoBuf.append("UserAuthenticationResp info:").append(EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("result:").append(rsp.getResult()).append(
                    EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("Description:").append(rsp.getDescription()).append(
                    EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("isLock:").append(rsp.getIsLocked()).append(
                    EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("pppoe:").append(rsp.getPppoE()).append(EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("rating:").append(rsp.getRating()).append(EPGConstants.LINE_SEPARATOR);
            // the token itself is not written to the log
            rspInfoBuf.append("userToken:").append(rsp.getUserToken() == null ? "null" : "******").append(
                    EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("TokenExpiredTime:").append(rsp.getTokenExpiredTime()).append(
                    EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("EpgDomain:").append(rsp.getEpgDomain()).append(
                    EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("EpgDomainBackup:").append(rsp.getEpgDomainBackup()).append(
                    EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("UpgradeDomain:").append(rsp.getUpgradeDomain()).append(
                    EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("UpgradeDomainBackup:").append(rsp.getUpgradeDomainBackup()).append(
                    EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("ManagementDomain:").append(rsp.getManagementDomain()).append(
                    EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("ManagementDomainBackup:").append(rsp.getManagementDomainBackup())
                    .append(EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("NtpDomain:").append(rsp.getNtpDomain()).append(
                    EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("NtpDomainBackup:").append(rsp.getNtpDomainBackup()).append(
                    EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("EpgGroupNMB:").append(rsp.getEpgGroupNMB()).append(
                    EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("UserGroupNMB:").append(rsp.getUserGroupNMB()).append(
                    EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("Version:").append(rsp.getVersion()).append(
                    EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("ACSIP:").append(rsp.getACSIP()).append(EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("ACSPORT:").append(rsp.getACSPort());
            EPGSysLogger.debug(rspInfoBuf.toString());
        }
    }

    /**
     * log debug print of the user products
     * 
     * @param products
     */
    private void logUserProducts(UserProduct[] products) {
        // A null array logs nothing. Each product is written as an indexed block with one field
        // per line, and the text is built before the debug check, so callers guard the call with
        // isDebug.
        if (null != products)
        {
            StringBuffer userProductsBuf = new StringBuffer();
            for (int i = 0; i < products.length; i++)
            {
                userProductsBuf.append(EPGConstants.LINE_SEPARATOR).append("userProduct[").append(i)
                        .append("]:").append(EPGConstants.LINE_SEPARATOR).append("   ProductType:")
                        .append(products[i].getProductType()).append(EPGConstants.LINE_SEPARATOR)
                        .append("   ProductID:").append(products[i].getProductID()).append(
                                EPGConstants.LINE_SEPARATOR).append("   SerStartTime:").append(
                                products[i].getSerStartTime()).append(EPGConstants.LINE_SEPARATOR)
                        .append("   SerEndTime:").append(products[i].getSerEndTime());
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(userProductsBuf.toString());
            }
        }
    }

    /**
     * log debug print of the user contents
     * 
     * @param contents
     */
    private void logUserContents(UserContent[] contents) {
        // Same layout as logUserProducts, one indexed block per content; the line labelled
        // BusinessID prints getBusinessType().
        if (null != contents)
        {
            StringBuffer userContentsBuf = new StringBuffer();
            for (int i = 0; i < contents.length; i++)
            {
                userContentsBuf.append(EPGConstants.LINE_SEPARATOR).append("userContent[").append(i)
                        .append("]:").append(EPGConstants.LINE_SEPARATOR).append("   type:")
                        .append(contents[i].getType()).append(EPGConstants.LINE_SEPARATOR).append(
                                "   ContentID:").append(contents[i].getContentID()).append(
                                EPGConstants.LINE_SEPARATOR).append("   ContentType:").append(
                                contents[i].getContentType()).append(EPGConstants.LINE_SEPARATOR)
                        .append("   ActionTime:").append(contents[i].getActionTime()).append(
                                EPGConstants.LINE_SEPARATOR).append("   StartTime:").append(
                                contents[i].getStartTime()).append(EPGConstants.LINE_SEPARATOR)
                        .append("   EndTime:").append(contents[i].getEndTime()).append(
                                EPGConstants.LINE_SEPARATOR).append("   ProductID:").append(
                                contents[i].getProductID()).append(EPGConstants.LINE_SEPARATOR)
                        .append("   ServiceID:").append(contents[i].getServiceID()).append(
                                EPGConstants.LINE_SEPARATOR).append("   BusinessID:").append(
                                contents[i].getBusinessType());
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(userContentsBuf.toString());
            }
        }
    }
    
    /**
     * fill the userProfile from the login parameters and the authentication response
     * 
     * @param parameters
     * @param rsp
     * @param userProfile
     * @param sysParm
     */
    private void buildOther(ParametersLogin parameters, UserAuthenticationResp rsp,
            UserProfile userProfile, SystemParam sysParm) {
        // Skips all profile updates when either input is null; only a debug line records the skip.
        if (null != parameters && null != rsp)
        {
            //取业务域与数据域相关联的域名
            BizDomain.setBizDomainsAfterLogin(userProfile,rsp.getUserBizdomains(),rsp.getDataBizdomains());
            
            // The response's user group number is used as the area ID; it also drives the related
            // areas and the DJ-user flag.
            String areaId = rsp.getUserGroupNMB();
            userProfile.setACSIP(rsp.getACSIP());
            userProfile.setACSPort(rsp.getACSPort());
            userProfile.setUserToken(rsp.getUserToken());
            userProfile.setAreaId(areaId);
            userProfile.setRelationAreaIds(EPGUtil.getRelationAreas(areaId));
            // Integer.parseInt throws NumberFormatException for a non-numeric language, which
            // stops the build after the fields already set.
            userProfile.setLang(Integer.parseInt(parameters.getLang()));
            userProfile.setRating(rsp.getRating());
            userProfile.setTemplate(rsp.getEpgGroupNMB());
            userProfile.setStbId(parameters.getStbId());
            userProfile.setStbIp(parameters.getIp());
            userProfile.setIsDJUser(EPGUtil.isDJUser(areaId));
            userProfile.setStbVersion(parameters.getStbVersion());
            userProfile.setStbModel(parameters.getStbType());
            userProfile.setIsLock(rsp.getIsLocked());
            String encrptedPassword = parameters.getEncrptedPassword();
            String pwd = parameters.getPassword();
            // Same password rule as the pass path, but the encryption type comes from the
            // SystemParam passed in. A type other than "0003" or "0002" leaves the profile
            // password unchanged.
            if (null == encrptedPassword || encrptedPassword.equals("")) {// if
                                                                            // sub
                                                                            // dont
                                                                            // support
                                                                            // encrpt
                //if the system parameter needs to encrypt the password, encrypt it
                if ("0003".equals(sysParm.getEncryptionType()))
                {
                    userProfile.setPassword(EncryptUtil.md5CodingBy163(pwd));
                }
                if ("0002".equals(sysParm.getEncryptionType()))
                {
                    userProfile.setPassword(EncryptUtil.md5Coding(pwd));
                }
            } else {// if sub support encrpt
                userProfile.setPassword(pwd);
            }
            // Plain-text logins keep the raw password as the original; pre-encrypted logins store
            // the fixed marker string instead.
            if (null == encrptedPassword || encrptedPassword.equals("")) {// if
                                                                            // sub
                                                                            // dont
                                                                            // support
                                                                            // encrpt
                userProfile.setOriginalPassword(pwd);
            } else {// if sub support encrpt
                userProfile.setOriginalPassword("Stb Support MD5!");
            }
            // set real time and expiration time
            String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
            String serviceExpireTime = StringDateUtil.adjustMinute(currTime, 30);
            userProfile.setServiceExpireTime(serviceExpireTime);
            String expireTime = StringDateUtil.adjustDay(currTime, 1);
            userProfile.setExpireTime(expireTime);
            userProfile.setChannelVersion(currTime);
            userProfile.setUserId(parameters.getUserId());
            // CPVR support is derived from the ACS description text, not from a separate response
            // field.
            userProfile.setIsSupportcpvr(EPGUtil.isSupportCPVR(rsp.getDescription()));

            //为用户信息设置高级用户组id
            String userGroupId = rsp.getUserGroupId();
            // A null group ID from the ACS falls back to "-1", the same default the pass path uses
            // for an empty request value.
            if(null != userGroupId)
            {
                userProfile.setUserGroupId(userGroupId);
            }
            else
            {
                userProfile.setUserGroupId("-1");
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("in func [buildOther],ParametersLogin || UserAuthenticationResp is null.");
            }
        }
    }

    /**
     * Not implemented by this strategy: it returns null for any input, so callers must handle a
     * null map.
     */
    @Override
    public Map epgAuth(ParametersLogin parameters)
    {
        return null;
    }
}
