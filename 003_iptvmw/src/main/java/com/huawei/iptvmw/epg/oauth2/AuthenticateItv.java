/*
 * Authenticates an ITV user at login through AuthenticateHelp and fills the caller's UserProfile
 * from the reply. login uses a system parameter to choose between a single attempt and a
 * two-attempt path. The two-attempt path retries after null replies and limit codes, and falls
 * back to a pass result when a backup state is already flagged or the reply is missing or carries
 * a specific code. Successful replies flow through userAuthenticate4Itv into buildItvUserInfo and
 * buildOther, which write identity, areas, packages, subscriptions and account data into the
 * profile. Results go back as string maps keyed by RETCODE and related names.
 */
package com.huawei.iptvmw.epg.oauth2;

import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.AuthenticateHelp;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserProduct;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*ITV用户鉴权*/
public class AuthenticateItv {
    /**
     * Profile supplied by the caller and changed in place by the build methods; the trace calls
     * also read its user id.
     */
    private UserProfile userProfile;
    /**
     * Helper from AuthenticateHelp.getInstance() that makes the remote authentication call and
     * builds the pass result map.
     */
    private AuthenticateHelp help;
    private TraceLogger traceLogger = TraceLogger.getLogger();

    public AuthenticateItv(UserProfile userProfile) {
        this.userProfile = userProfile;
        this.help = AuthenticateHelp.getInstance();
    }

    /**
     * 登录
     */
    public Map<String, String> login(ParametersItvLogin parameters) {
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), ("Call func [AuthenticateItv.login],Parameters：" + EPGUtil.toString(parameters)));
        }

        OnlineUsersManager.getInstance();
        Channel.setCurrentUser(userProfile.getUserseq());
        Channel.setOrderSet(false);

        // 查询是否支持备份业务实例
        String isBussinessPass = CommonUtil.getDataSource().getSystemParam().getIsBussinessPass().trim();
        // Only the exact value "1", after trimming, selects the two-attempt path; any other value
        // uses a single attempt.
        boolean isSupportBusiPass = "1".equals(isBussinessPass);
        if (EPGSysLogger.isInfo() || traceLogger.isTraceEnable()) {
            String msg = " isSupportBussinessPass = " + isSupportBusiPass;
            onlyLog4ItvAuthen(parameters, msg);
        }

        Map<String, String> retMap = null;
        if (isSupportBusiPass) {
            retMap = twoTimePassForItvAuth(parameters);
        } else {
            // Single attempt with index 0. A null map means no reply came back and is replaced by
            // a map holding only RETCODE 117506049, so this branch never hands a null map onward.
            Map<String, String> resultMap = userAuthenticate4Itv(parameters);
            if (null == resultMap) {
                resultMap = new HashMap<String, String>();
                resultMap.put("RETCODE", String.valueOf(117506049));
            }
            retMap = resultMap;
        }
        // Logging runs on both branches with the final map, after the choice between a pass result
        // and a real result is made.
        writeInfoLog(parameters, retMap);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), ("Exit func [AuthenticateItv.login],Parameters:" + EPGUtil.toString(retMap)));
        }
        return retMap;
    }

    /**
     * Writes the final result to the info log with the phone number and client IP. If retMap is
     * null or its toString throws, the Throwable catch leaves logBuf null and a fixed error text
     * is logged instead.
     */
    private void writeInfoLog(ParametersItvLogin parameters, Map<String, String> retMap) {
        if (EPGSysLogger.isInfo()) {
            StringBuffer logBuf = null;
            String phoneNum = parameters.getCellPhoneNum();
            String webIp = parameters.getIp();
            try {
                logBuf = new StringBuffer("Exit ItvAuthenticateHWCTC,result is " + retMap.toString());
            } catch (Throwable t) {
                // 结果无法转成字符串时，下面记录错误提示
                logBuf = null;
            }
            if (logBuf == null) {
                logBuf = new StringBuffer("error while using retMap.toString()");
            }
            EPGSysLogger.info(LogUtil.getItvUserAuthInfoLog(phoneNum, webIp, logBuf.toString()));
        }
    }

    /**
     * 判断此时使用多备份状态进行认证
     *
     * @return
     */
    private boolean isItvDisaster(ParametersItvLogin parameters) {
        // Either control flag equal to 1 means a backup state is already active, so the caller
        // skips the remote call and goes to the pass path. The flags are read again on every loop
        // iteration.
        if (1 == EPGControlParam.getMemStatus() || 1 == EPGControlParam.getMultiStatus()) {
            if (EPGSysLogger.isInfo() || traceLogger.isTraceEnable()) {
                String log = "ItvAuthenticateHWCTC twoTimePassForAuth:"
                        + "This EPG is already in BusinessPass Status now,pass authentication directly.";
                onlyLog4ItvAuthen(parameters, log);
            }
            return true;
        }
        return false;
    }

    /**
     * 用于判断是否因为达到最大限制条件而无法鉴权
     *
     * @param rspCode
     * @param parameters
     * @return
     */
    public boolean isItvLimit(String rspCode, ParametersItvLogin parameters) {
        // Codes 10001 and 10002 count as a limit reply. Any other code, including null, returns
        // false, which ends the retry loop in twoTimePassForItvAuth.
        if (String.valueOf(10002).equals(rspCode)
                || String.valueOf(10001).equals(rspCode)) {
            if (EPGSysLogger.isInfo() || traceLogger.isTraceEnable()) {
                String msg = "ItvAuthenticateHWCTC twoTimePassForAuth. ACS has achived max_onlineuser_limit or max_concurrent_userlogin_limit.";
                onlyLog4ItvAuthen(parameters, msg);
            }
            return true;
        }
        return false;
    }

    /**
     * Makes at most two attempts, with indexes 0 and 1. A null reply sleeps for the check cycle
     * and retries, a limit code retries at once, and any other reply ends the loop. For example,
     * null then null leaves tempMap null and leads to the pass path, while limit then limit
     * returns the second limit map and skips doIfNotLimit.
     */
    private Map<String, String> twoTimePassForItvAuth(ParametersItvLogin parameters) {
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter func [AuthenticateItv.twoTimePassForItvAuth],Parameters：" + EPGUtil.toString(parameters));
        }

        int i = 0;
        boolean passForRefuse = false;
        boolean limitFlag = false;
        Map<String, String> tempMap = null;

        while (i < 2) {
            passForRefuse = isItvDisaster(parameters);
            if (passForRefuse) {
                break;
            }

            // Reset before each attempt so that a limit seen earlier does not survive a later null
            // reply or success.
            limitFlag = false;
            if (EPGSysLogger.isInfo() || traceLogger.isTraceEnable()) {
                String msg = "ItvAuthenticateHWCTC twoTimePassForAuth. userAuthenticate now. time: " + i;
                onlyLog4ItvAuthen(parameters, msg);
            }
            tempMap = userAuthenticate4Itv(parameters, i);

            // tempMap is overwritten on each attempt, so a null second reply discards an earlier
            // limit map and sends the flow to the pass path.
            if (null == tempMap) {
                // Incremented before the sleep, so the logged count is 1 after the first null and
                // 2 after the second; the second null also sleeps before the loop ends.
                ++i;
                authenticate4ItvIsNull(parameters, i);
                continue;
            }

            String rspCode = tempMap.get("RETCODE");
            limitFlag = isItvLimit(rspCode, parameters);

            // A non-limit reply, whether success or failure, ends the loop; only limit codes retry
            // without a pause.
            if (!limitFlag) {
                break;
            }

            ++i;
        }

        // Checked before doIfNotLimit. A pass result returns here, so the authenticate count is
        // cleared only for a real reply that is not a limit code.
        if (isPass(parameters, passForRefuse, tempMap)) {
            return userAuthenticate4Pass(parameters);
        }
        if (!limitFlag) {
            doIfNotLimit(parameters);
        }

        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [AuthenticateItv.twoTimePassForItvAuth] twoTimePassForAuth. return:" + EPGUtil.toString(tempMap));
        }
        return tempMap;
    }

    /**
     * True when no reply arrived, the map is empty, RETCODE is 117637377, or a backup state was
     * found. Before returning true it calls the two EPGControlParam setters, so calling it is not
     * a pure check.
     */
    private boolean isPass(ParametersItvLogin parameters, boolean passForRefuse, Map<String, String> tempMap) {
        if (null == tempMap || 0 == tempMap.size() || String.valueOf(117637377).equals(tempMap.get("RETCODE"))
                || passForRefuse) {
            EPGControlParam.isSetMemStatusToError();
            EPGControlParam.setMultiStatus();
            if (EPGSysLogger.isInfo() || traceLogger.isTraceEnable()) {
                String disMsg = "ItvAuthenticateHWCTC twoTimePassForAuth:"
                        + "ACS or DB is not ok right now,next step will be userAuthenticate4Pass.";
                onlyLog4ItvAuthen(parameters, disMsg);
            }
            return true;
        }
        return false;
    }

    /**
     * Runs after a real reply that was not a limit code. It clears the authenticate count held in
     * EPGControlParam and calls setMultiEnable when isMultiEnable reports true.
     */
    private void doIfNotLimit(ParametersItvLogin parameters) {
        if (EPGSysLogger.isInfo() || traceLogger.isTraceEnable()) {
            String msg = "AuthenticateHWCTC twoTimePassForAuth. clearAuthenticateCount.";
            onlyLog4ItvAuthen(parameters, msg);
        }
        EPGControlParam.clearAuthenticateCount();
        if (EPGUtil.isMultiEnable()) {
            EPGUtil.setMultiEnable();
        }
    }
    /**
     * Sends one message to the info log, tagged with phone number and IP, and to the trace log,
     * each only when that level is on. Callers test the levels first so the message string is
     * built only when needed.
     */
    private void onlyLog4ItvAuthen(ParametersItvLogin parameters, String msg) {
        if (EPGSysLogger.isInfo()) {
            String phoneNum = parameters.getCellPhoneNum();
            String webIp = parameters.getIp();
            EPGSysLogger.info(LogUtil.getItvUserAuthInfoLog(phoneNum, webIp, msg));
        }
        if (traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), msg);
        }
    }
    /**
     * Handles a null reply: it sleeps first, then logs with the attempt number the caller has
     * already incremented.
     */
    private void authenticate4ItvIsNull(ParametersItvLogin parameters, int time) {
        twoTimeItvAuthSleep();
        if (EPGSysLogger.isInfo() || traceLogger.isTraceEnable()) {
            String msg = "ItvAuthenticateHWCTC twoTimePassForAuth. retmap is null. maybe connect acs timeout. time: " + time;
            onlyLog4ItvAuthen(parameters, msg);
        }
    }
    /**
     * userAuthenticate4Itv认证失败，sleep线程
     */
    private void twoTimeItvAuthSleep() {
        // The check cycle is in seconds and is converted to milliseconds; for example 3 becomes
        // 3000 ms. A negative value makes Thread.sleep throw IllegalArgumentException.
        long failCheckInterval = CommonUtil.getDataSource().getEpgParam().getUserCheckCycle();
        failCheckInterval = failCheckInterval * 1000;
        try {
            Thread.sleep(failCheckInterval);
        } catch (InterruptedException e) {
            EPGSysLogger.error("itvAuthenticate was interrupted");
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(userProfile.getUserId(), ("itvAuthenticate was interrupted"));
            }
            // Restores the interrupt flag after logging so callers up the stack can still see the
            // interruption; the retry then goes ahead without the full wait.
            Thread.currentThread().interrupt();
        }
    }

    // 进行用户认证
    private Map<String, String> userAuthenticate4Itv(ParametersItvLogin parameters) {
        // Single-attempt form used by login, always with attempt index 0.
        return userAuthenticate4Itv(parameters, 0);
    }

    private Map<String, String> userAuthenticate4Itv(ParametersItvLogin parameters, int i) {
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), ("Enter func [AuthenticateItv.userAuthenticate4Itv],Parameters：" + "parameters=" + EPGUtil.toString(parameters) + ".i="
                    + i));
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func userAuthenticate()");
            EPGSysLogger.debug("Input parameters:" + parameters.toString());
        }
        // Remote call through the helper with the request IP and attempt index. A null response
        // leaves resultMap null, which callers treat as a missing reply.
        ItvAuthenticateResp rsp = help.userAuthenticate4Itv(parameters, parameters.getIp(), i);
        Map<String, String> resultMap = null;
        if (null != rsp) {
            resultMap = new HashMap<String, String>();
            if (EPGSysLogger.isDebug()) {
                StringBuffer logBuf = new StringBuffer();
                logBuf.append(" UserAuthenticationResp = ").append(CommonUtil.toString(rsp));
                LogUtil.itvUserAuthDebugLog(parameters.getCellPhoneNum(), parameters.getIp(), logBuf.toString());
            }
            // Result 0 marks success: the login occasion becomes "0" and the profile is filled.
            // Any other result sets the occasion to an empty string and leaves the other profile
            // fields as they were.
            if (0 == rsp.getResult()) {
                userProfile.setLoginOccasion("0");
            } else {
                userProfile.setLoginOccasion("");
            }

            if (0 == rsp.getResult()) {
                userProfile.setDTVSessUserId(rsp.getUserId());
                buildItvUserInfo(parameters, rsp, userProfile);
            }
            // The map is filled for every non-null response, success or not, so RETCODE always
            // holds the numeric result as text. RETMSG, USERTOKEN and the group numbers may hold
            // null values.
            resultMap.put("RETCODE", String.valueOf(rsp.getResult()));
            resultMap.put("RETMSG", rsp.getDescription());
            resultMap.put("USERTOKEN", rsp.getUserToken());
            // userId is put only when present, while group id and package id fall back to "-1".
            if (null != rsp.getUserId()) {
                resultMap.put("userId", rsp.getUserId());
            }
            resultMap.put("EPGGROUPNMB", rsp.getEpgGroupNMB());
            resultMap.put("USERGROUPNMB", rsp.getUserGroupNMB());
            resultMap.put("USERSTATE", String.valueOf(rsp.getUserstate()));
            if (null != rsp.getUserGroupId()) {
                resultMap.put("USERGROUPID", rsp.getUserGroupId());
            } else {
                resultMap.put("USERGROUPID", "-1");
            }

            // Only the first package id goes into the map. For example, packages {"a","b"} give
            // PRODUCTPACKAGEID "a", and a null or empty array gives "-1".
            String[] packageIds = rsp.getPackageIDs();
            if (null != packageIds && packageIds.length > 0) {
                resultMap.put("PRODUCTPACKAGEID", packageIds[0]);
            } else {
                resultMap.put("PRODUCTPACKAGEID", "-1");
            }
        } else {
            if (EPGSysLogger.isInfo() || traceLogger.isTraceEnable()) {
                String msg = "ACS authenticate return null";
                onlyLog4ItvAuthen(parameters, msg);
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Authenticate Result:" + resultMap);
            EPGSysLogger.debug("Exit Func [userAuthenticate]");
        }

        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), ("Exit func [AuthenticateHWCTC userAuthenticate] return:" + EPGUtil.toString(resultMap)));
        }

        return resultMap;
    }

    /**
     * 构造用户信息,解析ACS返回的\"鉴权\"响应消息
     *
     * @param rsp
     * @param userProfile
     */

    private void buildItvUserInfo(ParametersItvLogin parameters, ItvAuthenticateResp rsp, UserProfile userProfile) {

        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), ("Enter func [buildItvUserInfo],parameters:" + "parameters=" + EPGUtil.toString(parameters) + ",rsp="
                    + EPGUtil.toString(rsp)));
        }

        // On a null response the profile is left unchanged.
        if (rsp == null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("enter func [buildUserInfo] ,rsp is null!!");
            }
            return;
        }

        userProfile.getUser().setUserState(rsp.getUserstate());

        // 保存订购关系
        UserProduct[] userProducts = rsp.getUserProducts();
        UserContent[] userContents = rsp.getUserContents();
        UserProduct[] userPresentProducts = rsp.getPresentUserProducts();
        UserContent[] userPresentContents = rsp.getPresentUserContents();
        if (EPGSysLogger.isDebug()) {
            logUserAuthenticationResp(rsp);
            EPGSysLogger.debug("userProducts=" + CommonUtil.toString(userProducts) + ", userContents=" + CommonUtil.toString(userContents)
                    + ", userPresentProducts=" + CommonUtil.toString(userPresentProducts) + ", userPresentContents="
                    + CommonUtil.toString(userPresentContents));
        }

        // buildOther runs first, so the card info rebuild and the later profile-based calls
        // receive a profile that already holds the fields it sets.
        buildOther(parameters, rsp, userProfile);

        EPGUtil.rebuildCardUserInfo(rsp.getDescription(), userProfile);
        // The subscription list is built only from the ordered products and contents; the present
        // products and contents read above are used only in logging.
        userProfile.setSubscribeList(AuthenticateHelp.getInstance().buildSubInfo(userProducts, userContents));
        List<String> productIdList = EPGUtil.getUserProductIDs(userProducts, userContents);
        // User id is set again after buildOther set it. The token comes from the reply, while the
        // set-top box model and MAC come from the request's getEquipType and getCertMark.
        userProfile.setUserId(rsp.getUserId());
        userProfile.setUserToken(rsp.getUserToken());
        userProfile.setStbModel(parameters.getEquipType());
        userProfile.setSTBMAC(parameters.getCertMark());
        // Account details combine reply fields with the phone number from the request and replace
        // the account object stored on the profile.
        ItvAccountInfo account = new ItvAccountInfo();
        account.setUserId(rsp.getUserId());
        account.setNickName(rsp.getNickName());
        account.setMobileNumber(parameters.getCellPhoneNum());
        account.setHeadPortrait(rsp.getHeadPic());
        account.setSn(rsp.getSn());
        account.setCreateTime(rsp.getApplyTime());
        // 申请帐号时的鉴权方式
        account.setAuthMode(rsp.getAuthType());
        // 是否需要增值业务进行二次确认认证
        account.setConfirm(rsp.getAddedConfirm());
        userProfile.setItvAccountInfo(account);

        if (EPGSysLogger.isInfo()) {
            String msg = "ItvAuthenticateHWCTC buildUserInfo. user ppv and month product ids: " + CommonUtil.toString(productIdList);
            EPGSysLogger.info(LogUtil.getUserAuthInfoLog(rsp.getUserId(), parameters.getIp(), msg));
        }
        // Uses the product ids gathered from both products and contents to fill the Sp info on the
        // profile.
        EPGUtil.buildSpInfoInProfile(productIdList, userProfile);

        // Computed last, from the profile passed in, after all the fields above are set.
        int userStrategyId = EPGUtil.getMultiMixStrategyId(userProfile);
        userProfile.setUserMultiMixStrategyId(userStrategyId);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("at fun[AuthenticateItv] set userid:" + userProfile.getUserId() + " UserMultiMixStrategyId:"
                    + userStrategyId);
        }

        if (traceLogger.isTraceEnable()) {
            StringBuffer itvTlog = new StringBuffer();
            itvTlog.append("build UserProfile:" + EPGConstants.LINE_SEPARATOR);
            itvTlog.append("userContents=" + EPGUtil.toString(userContents)).append(EPGConstants.LINE_SEPARATOR);
            itvTlog.append("userProducts=" + EPGUtil.toString(userProducts)).append(EPGConstants.LINE_SEPARATOR);
            itvTlog.append("userPresentContents=" + EPGUtil.toString(userPresentContents)).append(EPGConstants.LINE_SEPARATOR);
            itvTlog.append("userPresentProducts=" + EPGUtil.toString(userPresentProducts)).append(EPGConstants.LINE_SEPARATOR);
            itvTlog.append("subscribeList=" + EPGUtil.toString(userProfile.getSubscribeList())).append(EPGConstants.LINE_SEPARATOR);
            itvTlog.append("productIdList=" + EPGUtil.toString(productIdList)).append(EPGConstants.LINE_SEPARATOR);
            itvTlog.append("account=" + EPGUtil.toString(account)).append(EPGConstants.LINE_SEPARATOR);
            itvTlog.append("userToken=" + rsp.getUserToken()).append(EPGConstants.LINE_SEPARATOR);
            itvTlog.append("stbModel=" + parameters.getEquipType()).append(EPGConstants.LINE_SEPARATOR);
            itvTlog.append("STBMAC=" + parameters.getCertMark()).append(EPGConstants.LINE_SEPARATOR);
            itvTlog.append("userStrategyId=" + userStrategyId).append(EPGConstants.LINE_SEPARATOR);
            traceLogger.trace(userProfile.getUserId(), itvTlog.toString());
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), ("Exit func [buildItvUserInfo]"));
        }
    }

    // 设置用户其他参数
    private void buildOther(ParametersItvLogin parameters, ItvAuthenticateResp rsp, UserProfile userProfile) {
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), ("Enter func buildOther"));
        }

        // Both request and reply must be non-null; otherwise only a debug line is written and the
        // profile is left as it was.
        if (parameters != null && rsp != null) {
            // Business domains come from the reply's user and data domain lists; the trace below
            // reads them back from the profile.
            BizDomain.setBizDomainsAfterLogin(userProfile, rsp.getUserBizdomains(), rsp.getDataBizdomains());

            // The user group number from the reply serves as the area id, and related areas are
            // derived from it.
            String areaId = rsp.getUserGroupNMB();
            userProfile.setACSIP(rsp.getACSIP());
            userProfile.setACSPort(rsp.getACSPort());
            userProfile.setAreaId(areaId); // 设置用户areaId
            userProfile.setRelationAreaIds(EPGUtil.getRelationAreas(areaId)); // 设置用户关联
            // areaid
            userProfile.setRating(rsp.getRating());
            userProfile.setTemplate(rsp.getEpgGroupNMB());
            userProfile.setExpireTime(rsp.getTokenExpiredTime());
            userProfile.setVestedUserId(rsp.getVestedUserId());
            userProfile.setVestedUserName(rsp.getVestedUserName());
            userProfile.setUserSN(rsp.getUsersn());
            userProfile.setUserName(rsp.getUserName());

            /*服务过期时间为当前时间后30分钟*/
            String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
            // The time is handled as a formatted string, so adjustMinute works on the same pattern
            // that getTodaytimeString produces.
            String serviceExpireTime = StringDateUtil.adjustMinute(currTime, 30);
            userProfile.setServiceExpireTime(serviceExpireTime);

            String[] packageIds = rsp.getPackageIDs();
            // A null or empty package array is replaced by a one-element array holding "-1", which
            // matches the PRODUCTPACKAGEID default in the result map.
            if (null != packageIds && packageIds.length > 0) {
                userProfile.setProductPackageId(rsp.getPackageIDs());
            } else {
                String[] packageid = new String[1];
                packageid[0] = "-1";
                userProfile.setProductPackageId(packageid);
            }

            String userGroupId = rsp.getUserGroupId();
            if (null != userGroupId) {
                userProfile.setUserGroupId(userGroupId);
            } else {
                userProfile.setUserGroupId("-1");
            }

            // Account property is "0" when the user is its own vested user and "1" otherwise; for
            // example, user id u1 with vested id u2 gives "1".
            if (rsp.getUserId().equals(rsp.getVestedUserId())) {
                userProfile.setAccountProperty("0");
            } else {
                userProfile.setAccountProperty("1");
            }
            userProfile.setUserId(rsp.getUserId());
            // CPVR support is derived from the reply description text.
            int isSupportCPVR = EPGUtil.isSupportCPVR(rsp.getDescription());
            userProfile.setIsSupportcpvr(isSupportCPVR);

            // Clears personal contents held in the profile once the new user fields are in place.
            EPGUtil.clearPersonalContents(userProfile);

            if (traceLogger.isTraceEnable()) {
                StringBuffer itvTrLog = new StringBuffer();
                itvTrLog.append("build other UserProfile:" + EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("acsip=" + rsp.getACSIP()).append(EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("acsport=" + rsp.getACSPort()).append(EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("areaId=" + areaId).append(EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("relationAreaIds=" +EPGUtil.toString(EPGUtil.getRelationAreas(areaId))).append(EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("rating=" + rsp.getRating()).append(EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("template=" + rsp.getEpgGroupNMB()).append(EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("expiredTime=" + rsp.getTokenExpiredTime()).append(EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("vestedUserId=" + rsp.getVestedUserId()).append(EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("vestedUserName=" + rsp.getVestedUserName()).append(EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("usersn=" + rsp.getUsersn()).append(EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("userName=" + rsp.getUserName()).append(EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("serviceExpireTime=" + serviceExpireTime).append(EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("userGroupId=" + userProfile.getUserGroupId()).append(EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("packageIds=" + StringUtil.arraysToString(userProfile.getProductPackageId())).append(EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("accountProperty=" + userProfile.getAccountProperty()).append(EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("userid=" + rsp.getUserId()).append(EPGConstants.LINE_SEPARATOR);
                // 数据业务域
                itvTrLog.append("UserDataDomain=" + StringUtil.arraysToString(userProfile.getDataBizDomain())).append(EPGConstants.LINE_SEPARATOR);
                // 用户域（价值域）
                itvTrLog.append("UserBizDomain=" + StringUtil.arraysToString(userProfile.getUserBizDomains())).append(EPGConstants.LINE_SEPARATOR);
                itvTrLog.append("Exit func [AuthenticateItv.buildOther]");
                traceLogger.trace(userProfile.getUserId(), itvTrLog.toString());
            }
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("in func [buildOther],ParametersItvLogin || ItvAuthenticationResp is null.");
            }
        }
    }

    /**
     * Called from buildItvUserInfo only under debug; the inner level check repeats that test.
     */
    private void logUserAuthenticationResp(ItvAuthenticateResp rsp) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer rspInfoBuf = new StringBuffer();
            rspInfoBuf.append("ItvAuthenticationResp info:");
            rspInfoBuf.append(EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("result:").append(rsp.getResult());
            rspInfoBuf.append(EPGConstants.LINE_SEPARATOR);
            rspInfoBuf.append("Description:").append(rsp.getDescription());
            rspInfoBuf.append("ItvAuthenticationResp DetailInfo is ").append(CommonUtil.toString(rsp));
            EPGSysLogger.debug(rspInfoBuf.toString());
        }
    }

    /**
     * 在ACS/DB 不可用时直接按照PASS处理。
     *
     * @param parameters
     * @return
     */
    private Map<String, String> userAuthenticate4Pass(ParametersItvLogin parameters) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter: userAuthenticate4Pass");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), ("Enter func [AuthenticateItv.userAuthenticate4Pass],Parameters：" + EPGUtil.toString(parameters)));
        }
        // On this path the phone number is the only identity used, both for the token and for the
        // profile data built below.
        String phoneno = parameters.getCellPhoneNum();
        String userToken = EPGUtil.buildHWCTCUserTokenByUserId(phoneno);// 构造用户令牌
        Map<String, String> resultMap = help.itvBuildResultMap4Pass(parameters, userToken);

        // The profile is filled only when the helper's map carries RETCODE "0"; any other map is
        // returned unchanged and the profile is left as is.
        if (String.valueOf(0).equals(resultMap.get("RETCODE"))) {
            ServiceHelpOauth2.buildUserInfo4Pass(parameters, userProfile, phoneno, userToken, resultMap);
        }

        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), ("Exit func [AuthenticateItv.userAuthenticate4Pass],returl：" + EPGUtil.toString(resultMap)));
        }
        return resultMap;
    }
}
