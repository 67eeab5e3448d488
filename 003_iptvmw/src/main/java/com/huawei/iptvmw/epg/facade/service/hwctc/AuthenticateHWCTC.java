/*
 * Authenticates a set-top box user at login and on later EPG protocol requests, and writes the
 * outcome into the UserProfile given to the constructor. login reads the system business-pass
 * switch. When it is "1", twoTimePassForAuth tries ACS authentication up to twice and falls back
 * to locally generated pass authentication. Otherwise userAuthenticate is called once, and a null
 * reply becomes a fixed failure code. Successful ACS replies are copied into the profile by
 * buildUserInfo and buildOther, pass results by buildUserInfo4Pass, and epgAuth results by
 * buildUserInfo4EPGAuth. Every path hands back a String map keyed by names such as RETCODE, and
 * all methods read and write the same profile, so values set by one call feed the next.
 */
package com.huawei.iptvmw.epg.facade.service.hwctc;

import static com.huawei.iptvmw.epg.util.EPGConstants.LINE_SEPARATOR;

import com.huawei.iptvmw.epg.bean.fmc.FmcUserProfileManager;
import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.Authenticate;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;
import com.huawei.iptvmw.epg.facade.service.AuthenticateHelp;
import com.huawei.iptvmw.epg.smarttv.DesktopMathcher;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.Extendable_121;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserProduct;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ArrayUtils;

/**
 * Implements Authenticate and keeps no result state besides the profile and helper, so every
 * outcome is either in the returned map or written into userProfile.
 */
public class AuthenticateHWCTC implements Authenticate {

    /**
     * Profile of the user being authenticated. The build methods write into it. login, epgAuth and
     * userAuthenticate read the ACS address, token, login occasion and STB MAC back from it.
     */
    private UserProfile userProfile;

    /**
     * Shared helper from AuthenticateHelp.getInstance(). It sends the ACS and pass requests and
     * turns product and content arrays into subscription lists.
     */
    private AuthenticateHelp help;

    /**
     * Per-user trace logger. Each trace call is guarded by isTraceEnable, so the message text is
     * only built when tracing is on.
     */
    private TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * Stores the profile as given. getUser() is dereferenced on both the ACS and pass paths, and
     * getRequest() on flow code "0007" in buildOther, so the profile must provide them before
     * login or epgAuth runs.
     */
    public AuthenticateHWCTC(UserProfile userProfile) {
        this.userProfile = userProfile;
        help = AuthenticateHelp.getInstance();
    }

    /**
     * Login entry point. It marks the session's current user and order-set flag, copies TMS
     * control into the parameters, then picks the business-pass or single-call path. Both paths
     * end by letting DesktopMathcher add desktop entries to whatever map came back. Only the
     * single-call branch replaces a null map with RETCODE 117506049; the business-pass result is
     * returned as twoTimePassForAuth produced it.
     */
    @Override
    public Map<String, String> login(ParametersLogin parameters) {
        if (traceLogger.isTraceEnable(parameters.getUserId())) {
            traceLogger.trace(parameters.getUserId(), "Enter func [AuthenticateHWCTC.login],parameters:" + EPGUtil.toString(parameters));
        }
        // 获取在线用户管理器实例
        OnlineUsersManager.getInstance();
        // 设置EPGSession中的当前用户
        Channel.setCurrentUser(userProfile.getUserseq());

        // 设置EPGSession中的规格包
        Channel.setOrderSet(false);

        // 设置是否支持TMS
        String tmsControl = userProfile.getTMSControl();
        // Copied onto the parameters before any authentication call, because those calls receive
        // this same parameters object.
        parameters.setIsSupportTMS(tmsControl);

        // The value is trimmed without a null check, so the system parameter must be present. Only
        // the exact text "1" after trimming selects the business-pass path: " 1 " does, while "0",
        // "" or "true" select the single ACS call.
        String isBussinessPass = CommonUtil.getDataSource().getSystemParam().getIsBussinessPass();
        isBussinessPass = isBussinessPass.trim();
        boolean isSupportBusiPass = "1".equals(isBussinessPass) ? true : false;
        if (EPGSysLogger.isInfo()) {
            String userId = parameters.getUserId();
            String stbIp = parameters.getIp();
            String msg = "Enter AuthenticateHWCTC login.  isSupportBussinessPass = " + isSupportBusiPass;
            EPGSysLogger.info(LogUtil.getUserAuthInfoLog(userId, stbIp, msg));
        }
        if (traceLogger.isTraceEnable(parameters.getUserId())) {
            traceLogger.trace(parameters.getUserId(), "isSupportBussinessPass = " + isSupportBusiPass);
        }

        // Stays null until one of the two branches assigns it.
        Map<String, String> retMap = null;
        if (isSupportBusiPass) {
            retMap = twoTimePassForAuth(parameters);
        }
        else {
            // A null map here means the ACS reply itself was null (see userAuthenticate). It
            // becomes a one-entry map with RETCODE 117506049, so this branch always returns a map
            // carrying a RETCODE.
            Map<String, String> resultMap = userAuthenticate(parameters);
            if (null == resultMap) {
                resultMap = new HashMap<String, String>();
                resultMap.put("RETCODE", String.valueOf(117506049));
            }
            retMap = resultMap;
        }

        // 桌面处理
        new DesktopMathcher(userProfile).buildDeskTop2Map(retMap);

        if (EPGSysLogger.isInfo()) {
            String userId = parameters.getUserId();
            String stbIp = parameters.getIp();
            // logBuf stays null if toString fails. The Throwable is swallowed, and the finally
            // block then logs a fixed message, so a rendering failure never stops login from
            // returning its map.
            StringBuffer logBuf = null;

            try {
                String resultMsg = retMap.toString();
                logBuf = new StringBuffer("Exit AuthenticateHWCTC,result is ");
                logBuf.append(resultMsg);
            }
            catch (Throwable t) {}
            finally {
                if (logBuf == null) {
                    logBuf = new StringBuffer("error while using retMap.toString()");
                }

                EPGSysLogger.info(LogUtil.getUserAuthInfoLog(userId, stbIp, logBuf.toString()));
            }
        }
        if (traceLogger.isTraceEnable(parameters.getUserId())) {
            traceLogger.trace(parameters.getUserId(), "Exit func [AuthenticateHWCTC.login],return:" + EPGUtil.toString(retMap));
        }

        return retMap;
    }

    /**
     * Pass authentication without the ACS. A user token is built locally from the user id, the
     * boot channel is cleared, and the helper produces the pass result. On RETCODE "0" the profile
     * is filled by buildUserInfo4Pass. Any exception is logged and the map held at that moment is
     * returned. resultMap starts as an empty HashMap, so an exception thrown before the helper
     * call yields an empty map, not null.
     */
    private Map<String, String> userAuthenticate4Pass(ParametersLogin parameters) {
        Map<String, String> resultMap = new HashMap<String, String>();
        try {
            if (traceLogger.isTraceEnable(parameters.getUserId())) {
                traceLogger.trace(parameters.getUserId(), "Enter func [AuthenticateHWCTC.login],userAuthenticate4Pass:"
                        + EPGUtil.toString(parameters));
            }
            // Pass鉴权在本地产生UserToken.
            if (EPGSysLogger.isDebug()) {
                String msg = "userAuthenticate4Pass: Begin to create usertoken and set user's bootChannel to null.";
                LogUtil.userAuthDebugLog(parameters.getUserId(), parameters.getIp(), msg);
            }
            String userId = parameters.getUserId();
            // The token is made before the helper call because the helper takes it as input, and
            // buildUserInfo4Pass stores the same value in the profile.
            String userToken = EPGUtil.buildHWCTCUserTokenByUserId(userId);

            // There is no ACS reply to supply a boot channel here. Setting it to null keeps a
            // channel from an earlier ACS login from lingering on the user object.
            userProfile.getUser().setBootChannel(null);
            // 调用Pass鉴权入口
            resultMap = help.userAuthenticate4Pass(parameters, userToken);

            // 鉴权成功，产生本地的UserProfile.
            if (String.valueOf(0).equals(resultMap.get("RETCODE"))) {
                // Reached only when RETCODE is exactly "0". A missing RETCODE gives null and skips
                // the profile build, leaving the profile as it was.
                buildUserInfo4Pass(parameters, userId, userToken, resultMap);
            }
            if (traceLogger.isTraceEnable(userId)) {
                traceLogger.trace(parameters.getUserId(), "Exit func [AuthenticateHWCTC.login],return:" + EPGUtil.toString(resultMap));
            }
        }
        catch (Exception ex) {
            EPGSysLogger.error(EPGUtil.getStackTrace(ex));
        }
        return resultMap;
    }

    /**
     * Fills the profile after a successful pass result, using the login parameters plus defaults
     * for data the ACS would normally send. The template comes from EPGGROUPNMB and the area from
     * AREAID. The group and package ids default to "-1". Token expiry is one hour after now, the
     * channel version one day before, and the service expiry one day after. Rating is the largest
     * int, SN "-1" and the lock flag 0, and personal, PPV, PVR, month and SP data are reset.
     */
    private void buildUserInfo4Pass(ParametersLogin parameters, String userId, String userToken, Map<String, String> resultMap) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("enter func [AuthenticateHWCTC.buildUserInfo4Pass],Parameters:");
            sb.append("parameters=").append(EPGUtil.toString(parameters));
            sb.append("userId=").append(userId);
            sb.append("userToken=").append(userToken);
            sb.append("resultMap=").append(EPGUtil.toString(resultMap));
            traceLogger.trace(userId, sb.toString());
        }

        String authenticator = parameters.getEncrptedPassword();
        String pppoe = parameters.getPppoe();
        String stbType = parameters.getStbType();
        String stbVersion = parameters.getStbVersion();
        String templateName = resultMap.get("EPGGROUPNMB");
        // The pass result's AREAID is mapped to a local area id by EPGUtil.getAreaIdByForeign. The
        // Integer is turned back into a String below for the DJ-user and relation-area lookups.
        Integer areaId = EPGUtil.getAreaIdByForeign(resultMap.get("AREAID"));
        String userGroupId = parameters.getUserGroupId();
        String productPackageId = parameters.getProductPackageId();
        // Business domains for this branch come from the terminal values in the login parameters,
        // passed through BizDomain.setBizDomainsIfDisaster.
        BizDomain.setBizDomainsIfDisaster(userProfile, parameters.getTermianlUserBizdomains(), parameters.getTermianlDataBizdomains());

        // 按鉴权方式区分用户信息
        if ("0007".equals(parameters.getFlowCode())) {
            // Only for flow code "0007". Auth style 1 gives STB id "UPASS" plus the user id and
            // keeps the IC id. Auth style 2 gives "IPASS" plus the IC id and also replaces userId,
            // so setUserId below stores that string. Example: style 2 with IC id "A1" sets both
            // user id and STB id to "IPASSA1". Any other style leaves stbID null, and null is
            // still written to the profile.
            int authStyle = parameters.getAuthStyle();
            String stbID = null;
            // 单播方式
            if (1 == authStyle) {
                stbID = "UPASS" + userId;
                userProfile.setIcId(parameters.getIcId());
            }
            // 组播方式 用户id由卡号生成
            if (2 == authStyle) {
                stbID = "IPASS" + parameters.getIcId();
                userId = stbID;
            }
            userProfile.setDTVSessUserId(userId);
            userProfile.setStbId(stbID);
        }

        // 如果UserGroupId为空则设置默认值为-1
        if (StringUtil.isNullString(userGroupId)) {
            // An empty or null group id becomes "-1", the same default used by the ACS paths.
            userGroupId = "-1";
        }

        // 如果ProductPackageId为空则设置默认值为-1
        if (StringUtil.isNullString(productPackageId)) {
            // Same "-1" default for the package id, which is then wrapped in a one-element array
            // below.
            productPackageId = "-1";
        }

        userProfile.setUserId(userId);
        String netType = parameters.getNetType();
        // Net type is only overwritten when the parameters carry a non-empty value, so an earlier
        // value survives otherwise.
        if (!StringUtil.isNullString(netType)) {
            userProfile.setNetType(parameters.getNetType());
        }
        userProfile.setStbModel(stbType);
        userProfile.setStbVersion(stbVersion);
        userProfile.setAuthenticator(authenticator);
        userProfile.setPPPoe(pppoe);
        // Login occasion "1" marks a pass login, while userAuthenticate writes "0" or "". epgAuth
        // later passes this value to EPGControlParam.isRefuseState.
        userProfile.setLoginOccasion("1");
        userProfile.setTemplate(templateName);

        userProfile.setAreaId(areaId);
        String[] productPackageIds = { productPackageId };
        userProfile.setProductPackageId(productPackageIds);

        // The DJ flag and relation areas are looked up from the same local area id set just above.
        userProfile.setIsDJUser(EPGUtil.isDJUser(areaId.toString()));

        userProfile.setUserToken(userToken);
        userProfile.setRelationAreaIds(EPGUtil.getRelationAreas(String.valueOf(areaId)));
        userProfile.setUserGroupId(userGroupId);

        // Hours added to now for the EPG token expiry.
        int defaultExpireTime = 1;
        // Worked example: if now is T, the channel version becomes T minus one day, the service
        // expiry T plus one day, and the token expiry T plus defaultExpireTime, one hour.
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        // 设置频道列表版本，业务更新时间
        userProfile.setChannelVersion(StringDateUtil.adjustDay(currTime, -1));
        userProfile.setServiceExpireTime(StringDateUtil.adjustDay(currTime, 1));

        // 设置EPG鉴权token过期时间，默认延长1小时
        String expireTime = StringDateUtil.adjustHour(currTime, defaultExpireTime);
        userProfile.setExpireTime(expireTime);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Authenticate4Pass Token expireTime: " + expireTime);
        }

        userProfile.setLoginOccasion("1");
        // Rating is set to the largest int value because the pass path gets no rating from the
        // ACS.
        userProfile.setRating(Integer.MAX_VALUE);
        userProfile.setSn(String.valueOf(-1));
        userProfile.setIsLock(0);

        // 清空个人信息
        EPGUtil.clearPersonalContents(userProfile);
        userProfile.setPPVInfo(null);
        userProfile.setPVRInfo(null);
        userProfile.setMonthServiceIdSet(null);
        userProfile.setAuthServices(null);
        userProfile.setMonthProductIdSet(null);
        userProfile.setSPIDs(new String[] { "-1" });
        userProfile.setUserBKSPIDs(new String[] { "-1" });

        // The strategy id takes the finished profile as input, so it comes after every setter
        // above.
        int userStrategyId = EPGUtil.getMultiMixStrategyId(userProfile);
        userProfile.setUserMultiMixStrategyId(userStrategyId);

        if (EPGSysLogger.isInfo()) {
            String msg = "AuthenticateHWCTC buildUserMultiMixStrategyId:" + userStrategyId;
            EPGSysLogger.info(LogUtil.getUserAuthInfoLog(userProfile.getUserId(), parameters.getIp(), msg));
        }

        if (EPGSysLogger.isDebug()) {
            StringBuffer logBuf = null;

            // Same guard as in login: a failing userProfile.toString() is swallowed, and the
            // finally block logs a fixed message instead.
            try {
                logBuf = new StringBuffer();
                String profileMsg = userProfile.toString();
                logBuf.append("buildUserInfo4Pass:Detail info from userProfile are ").append(profileMsg);
            }
            catch (Throwable t) {}
            finally {
                if (logBuf == null) {
                    logBuf = new StringBuffer("error occurred while using userProfile.toString() method.");
                }
                LogUtil.userAuthDebugLog(userId, userProfile.getStbIp(), logBuf.toString());
            }
        }

        // Trace dump of the profile fields just written. It is built only when tracing is on.
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("set userProfile:");
            sb.append("stbid=").append(userProfile.getStbId()).append(LINE_SEPARATOR);
            sb.append("netType=").append(userProfile.getNetType()).append(LINE_SEPARATOR);
            sb.append("stbModel=").append(userProfile.getStbModel()).append(LINE_SEPARATOR);
            sb.append("stbVersion=").append(userProfile.getStbVersion()).append(LINE_SEPARATOR);
            sb.append("authenticator=").append(userProfile.getAuthenticator()).append(LINE_SEPARATOR);
            sb.append("pppoe=").append(userProfile.getPPPoe()).append(LINE_SEPARATOR);
            sb.append("loginOccasion=").append(userProfile.getLoginOccasion()).append(LINE_SEPARATOR);
            sb.append("template=").append(userProfile.getTemplate()).append(LINE_SEPARATOR);
            sb.append("areaid=").append(userProfile.getAreaId()).append(LINE_SEPARATOR);
            sb.append("relationAreaIds=").append(EPGUtil.toString(userProfile.getRelationAreaIds())).append(LINE_SEPARATOR);
            sb.append("userGroupId=").append(userGroupId).append(LINE_SEPARATOR);
            sb.append("productPackageIds=").append(EPGUtil.toString(productPackageIds)).append(LINE_SEPARATOR);
            sb.append("IsDJUser=").append(userProfile.isDJUser()).append(LINE_SEPARATOR);
            sb.append("userToken=").append(userToken).append(LINE_SEPARATOR);
            sb.append("expireTime=").append(expireTime).append(LINE_SEPARATOR);
            sb.append("rating=").append(userProfile.getRating()).append(LINE_SEPARATOR);
            sb.append("sn=").append(userProfile.getSn()).append(LINE_SEPARATOR);
            sb.append("isLock=").append(userProfile.getIsLock()).append(LINE_SEPARATOR);
            sb.append("channelversion=").append(userProfile.getChannelVersion()).append(LINE_SEPARATOR);
            sb.append("ServiceExpireTime=").append(userProfile.getServiceExpireTime()).append(LINE_SEPARATOR);
            sb.append("userId=").append(userId).append(LINE_SEPARATOR);
            sb.append("monthServiceIdSet=null").append(LINE_SEPARATOR);
            sb.append("authServices=null").append(LINE_SEPARATOR);
            sb.append("monthProductIdSet=null").append(LINE_SEPARATOR);
            sb.append("PPVInfo=null").append(LINE_SEPARATOR);
            sb.append("PVRInfo=null").append(LINE_SEPARATOR);
            sb.append("spids=").append(StringUtil.arraysToString(userProfile.getSPIDs())).append(LINE_SEPARATOR);
            sb.append("userBKSPIDs=null").append(StringUtil.arraysToString(userProfile.getUserBKSPIDs())).append(LINE_SEPARATOR);
            sb.append("userMultiMixStrategyId=").append(userProfile.getUserMultiMixStrategyId()).append(LINE_SEPARATOR);
            sb.append("Exit func [AuthenticateHWCTC.buildUserInfo4Pass],Parameters:");
            traceLogger.trace(userId, sb.toString());
        }
    }

    /**
     * Single-attempt form with attempt index 0, used by login when business pass is off.
     */
    private Map<String, String> userAuthenticate(ParametersLogin parameters) {
        return userAuthenticate(parameters, 0);
    }

    /**
     * Sends one ACS authentication and maps the reply. i is the attempt index handed to
     * help.userAuthenticate; twoTimePassForAuth passes 0, then 1. The result is null only when the
     * helper returns null. A failed static-IP check returns only RETCODE 117506049 and RETMSG.
     * Otherwise RETCODE is the ACS result code, with domains, token, group and package data added.
     */
    private Map<String, String> userAuthenticate(ParametersLogin parameters, int i) {
        if (traceLogger.isTraceEnable(parameters.getUserId())) {
            traceLogger.trace(parameters.getUserId(), "Enter func [AuthenticateHWCTC.userAuthenticate],Parameters:"
                    + EPGUtil.toString(parameters) + ",i=" + i);
        }

        // 向外发送的ACS地址从userProfile中取
        parameters.setACSIP(userProfile.getACSIP());
        parameters.setACSPort(userProfile.getACSPort());
        // Except for flow codes "ott" and "openApi", which keep the STB id the caller supplied,
        // the STB id is replaced by the MAC held in the profile.
        if (!"ott".equals(parameters.getFlowCode()) && !"openApi".equals(parameters.getFlowCode())) {
            parameters.setStbId(userProfile.getSTBMAC());
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func userAuthenticate()");
            EPGSysLogger.debug("Input parameters:" + parameters.toString());
        }

        // 对外交互
        UserAuthenticationResp authenRsp = help.userAuthenticate(parameters, parameters.getIp(), i);
        if (traceLogger.isTraceEnable(parameters.getUserId())) {
            traceLogger.trace(parameters.getUserId(), "UserAuthenticationResp=" + EPGUtil.toString(authenRsp));
        }

        Map<String, String> resultMap = null;

        if (null != authenRsp) {
            resultMap = new HashMap<String, String>();

            if (EPGSysLogger.isDebug()) {
                StringBuffer logBuf = new StringBuffer();
                logBuf.append(" UserAuthenticationResp = ").append(CommonUtil.toString(authenRsp));
                LogUtil.userAuthDebugLog(parameters.getUserId(), parameters.getIp(), logBuf.toString());
            }

            EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
            // The self-check is only possible when EPG parameters exist and enable the static-IP
            // check. A null EpgParam leaves it off.
            boolean isCheckSTBConn = false;
            if (epgParam != null && epgParam.isCheckSTB4StaticIP()) {
                isCheckSTBConn = true;
            }

            // 开关管理中配置了STB地址自检功能，并且是静态IP地址，进行IP校验，如果校验不通过，鉴权失败
            if ((0 == authenRsp.getResult()) && (isCheckSTBConn) && (isInvalidStaticIP(userProfile.getRequest(), authenRsp))) {
                if (EPGSysLogger.isDebug()) {
                    String msg = "Exit AuthenticateHWCTC userAuthenticate. ACS authenticate success but check STB static IP failed.";
                    LogUtil.userAuthDebugLog(parameters.getUserId(), parameters.getIp(), msg);
                }

                if (traceLogger.isTraceEnable(parameters.getUserId())) {
                    traceLogger.trace(parameters.getUserId(), "Exit AuthenticateHWCTC userAuthenticate. ACS authenticate success but check STB static IP failed.");
                }

                resultMap.put("RETCODE", String.valueOf(117506049));
                resultMap.put("RETMSG", "Faild in checking STB static IP!");
                return resultMap;
            }

            // Login occasion becomes "0" for result 0 and "" for every other result, including
            // 33620484.
            if (0 == authenRsp.getResult()) {
                userProfile.setLoginOccasion("0");
            }
            else {
                userProfile.setLoginOccasion("");
            }
            // 设置开机频道
            userProfile.getUser().setBootChannel(authenRsp.getBootChannel());

            // The profile is rebuilt for result 0 and also for 33620484. Any other result leaves
            // the session user id, user state and profile data untouched, although the map below
            // is still filled.
            if (0 == authenRsp.getResult() || 33620484 == authenRsp.getResult()) {
                userProfile.setDTVSessUserId(authenRsp.getUserId());
                userProfile.getUser().setUserState(authenRsp.getUserstate());
                buildUserInfo(parameters, authenRsp, userProfile);
            }

            // RETCODE carries the numeric ACS result as text, e.g. "0". twoTimePassForAuth
            // compares it with "10001", "10002" and "117637377".
            resultMap.put("RETCODE", String.valueOf(authenRsp.getResult()));
            resultMap.put("RETMSG", authenRsp.getDescription());
            resultMap.put("USERTOKEN", authenRsp.getUserToken());
            resultMap.put("EPGDOMAIN", authenRsp.getEpgDomain());
            resultMap.put("EPGDOMAINBACKUP", authenRsp.getEpgDomainBackup());
            resultMap.put("MANAGEMENTDOMAIN", authenRsp.getManagementDomain());
            resultMap.put("MANAGEMENTDOMAINBACKUP", authenRsp.getManagementDomainBackup());
            resultMap.put("UPGRADEDOMAIN", authenRsp.getUpgradeDomain());
            resultMap.put("NTPDOMAIN", authenRsp.getNtpDomain());
            resultMap.put("EPGGROUPNMB", authenRsp.getEpgGroupNMB());
            resultMap.put("USERGROUPNMB", authenRsp.getUserGroupNMB());
            resultMap.put("PPPOE", authenRsp.getPppoE());
            resultMap.put("UPGRADEDOMAINBACKUP", authenRsp.getUpgradeDomainBackup());
            resultMap.put("NTPDOMAINBACKUP", authenRsp.getNtpDomainBackup());
            resultMap.put("USERSTATE", String.valueOf(authenRsp.getUserstate()));
            // DTV_PWD comes from the Extendable_121 entry whose key is "password". If the array is
            // null or empty, or its last element is null, DTV_PWD is "0". If entries exist but
            // none has key "password", DTV_PWD is left out of the map.
            if (authenRsp.getExtendable_121() != null && authenRsp.getExtendable_121().length > 0
                    && null != authenRsp.getExtendable_121()[authenRsp.getExtendable_121().length - 1]) {
                for (i = 0; i < authenRsp.getExtendable_121().length; i++) {
                    Extendable_121 extend = authenRsp.getExtendable_121()[i];
                    String pName = extend.getPropertyKey();
                    if ("password".equals(pName)) {
                        resultMap.put("DTV_PWD", extend.getPropertyValue());
                    }
                }
            }
            else {
                resultMap.put("DTV_PWD", "0");
            }
            // USERGROUPID defaults to "-1" when the reply has no group id.
            if (null != authenRsp.getUserGroupId()) {
                resultMap.put("USERGROUPID", authenRsp.getUserGroupId());
            }
            else {
                resultMap.put("USERGROUPID", "-1");
            }
            // Only the first package id goes into the map: ["P1","P2"] yields "P1", while
            // buildOther stores the whole array in the profile. A null or empty array gives "-1".
            String[] packageIds = authenRsp.getPackageIDs();
            if ((null != packageIds) && (packageIds.length > 0)) {
                resultMap.put("PRODUCTPACKAGEID", packageIds[0]);
            }
            else {
                resultMap.put("PRODUCTPACKAGEID", "-1");
            }
        }
        else {
            if (EPGSysLogger.isInfo()) {
                String msg = "Enter AuthenticateHWCTC userAuthenticate. ACS authenticate return null";
                EPGSysLogger.info(LogUtil.getUserAuthInfoLog(parameters.getUserId(), parameters.getIp(), msg));
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Authenticate Result:" + resultMap);
            EPGSysLogger.debug("Exit Func [userAuthenticate]");
        }

        // E8-C设备测试账号，保存鉴权结果
        if (authenRsp != null && 0 == authenRsp.getResult() && "18988888888".equals(parameters.getUserId())
                && "0004".equals(parameters.getFlowCode())) {
            FmcUserProfileManager.getInstance().setAuthenticateMap(resultMap);
        }

        if (traceLogger.isTraceEnable(parameters.getUserId())) {
            traceLogger.trace(parameters.getUserId(), "Exit func [AuthenticateHWCTC.userAuthenticate],return:" + EPGUtil.toString(resultMap));
        }
        return resultMap;
    }

    /**
     * 判断STB的IP地址是否和鉴权响应中的静态IP不一致
     * 
     * @param request
     * @param rsp
     * @return boolean
     */
    private boolean isInvalidStaticIP(HttpServletRequest request, UserAuthenticationResp rsp) {
        // Returns true, meaning invalid, only when the reply description contains
        // isCheckSTBConn=true and the request's STB address differs from staticIP. A null
        // description, a missing or non-"true" flag, or matching addresses give false. Example:
        // "isCheckSTBConn=true;staticIP=A" with a request from A gives false; from B it gives
        // true. With the flag on but no staticIP entry, staticIP stays null, equals fails and the
        // result is true.
        boolean retValue = true;
        String stbRequestAdd = EPGUtil.getSTBIP(request);
        String description = rsp.getDescription();

        if (description == null) {
            return false;
        }

        boolean isCheckSTBConn = false;
        String staticIP = null;
        // Entries are split on ";". Each entry is cut at its first "=", entries without "=" are
        // skipped, and a later staticIP entry overrides an earlier one.
        String[] Params = description.split(";"); // 格式：isCheckSTBConn=true;staticIP=172.16.243.21

        final String S_IS_CHECK_STB_CONN = "isCheckSTBConn";
        final String S_STATIC_IP = "staticIP";
        final String S_TRUE = "true";

        String key = null;
        String value = null;
        for (int i = 0; i < Params.length; i++) {
            // Using the first "=" keeps any further "=" characters inside the value.
            int mark_index = Params[i].indexOf("="); // "="的索引，以便截取参数的key和value
            if (mark_index < 0) {
                continue;
            }
            key = Params[i].substring(0, mark_index);
            value = Params[i].substring(mark_index + 1);

            // Only the exact lowercase "true" turns the check on; "TRUE" or "1" leave it off.
            if (S_IS_CHECK_STB_CONN.equals(key) && S_TRUE.equals(value)) {
                isCheckSTBConn = true;
            }
            if (S_STATIC_IP.equals(key)) {
                staticIP = value;
            }
        }

        if (isCheckSTBConn) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("CheckSTBConn:staticIP in db is " + staticIP + ",STB address is " + stbRequestAdd);
            }
            if (stbRequestAdd.equals(staticIP)) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("CheckSTBConn successfully! staticIP equals stbRequestAddress.");
                }
                retValue = false;
            }
            else {
                EPGSysLogger.error("CheckSTBConn failed! staticIP[+" + staticIP + "], isn't equal to stbRequestAddress[" + stbRequestAdd + "]!");
            }
        }
        else {
            retValue = false;
        }

        return retValue;
    }

    /**
     * Builds the profile from a successful ACS reply, in a fixed order. buildOther sets ids, area,
     * token and account data; card-user data from the description is applied next; then the
     * subscription and present lists are built. Then the product ids feed SP info, ITV account
     * info is handled, and the strategy id is computed last from the finished profile. A null
     * reply returns before any change.
     */
    private void buildUserInfo(ParametersLogin parameters, UserAuthenticationResp userAuthenRsp, UserProfile userProfile) {
        if (traceLogger.isTraceEnable(parameters.getUserId())) {
            traceLogger.trace(parameters.getUserId(), "Enter func [buildUserInfo],parameters:" + "parameters=" + EPGUtil.toString(parameters) + ","
                    + "rsp=" + EPGUtil.toString(userAuthenRsp));
        }

        if (userAuthenRsp == null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("enter func [buildUserInfo] ,rsp is null!!");
            }
            return;
        }
        UserContent[] userContents = userAuthenRsp.getUserContents();
        UserProduct[] userProducts = userAuthenRsp.getUserProducts();
        UserContent[] userPresentContents = userAuthenRsp.getPresentUserContents();
        UserProduct[] userPresentProducts = userAuthenRsp.getPresentUserProducts();

        if (EPGSysLogger.isDebug()) {
            logUserAuthenticationResp(userAuthenRsp);
            EPGSysLogger.debug("userContents=" + CommonUtil.toString(userContents));
            EPGSysLogger.debug("userProducts=" + CommonUtil.toString(userProducts));
            EPGSysLogger.debug("userPresentProducts=" + CommonUtil.toString(userPresentProducts));
            EPGSysLogger.debug("userPresentContents=" + CommonUtil.toString(userPresentContents));
        }
        buildOther(parameters, userAuthenRsp, userProfile);

        // 根据卡用户信息重新设置UserProfile
        EPGUtil.rebuildCardUserInfo(userAuthenRsp.getDescription(), userProfile);

        // Paid products and contents go to the subscribe list; the present arrays build a separate
        // present list.
        userProfile.setSubscribeList(AuthenticateHelp.getInstance().buildSubInfo(userProducts, userContents));
        userProfile.setPresentList(AuthenticateHelp.getInstance().buildSubInfo(userPresentProducts, userPresentContents));

        // 包含PPV和月租的所有产品订购关系ID
        List<String> productIdList = EPGUtil.getUserProductIDs(userProducts, userContents);
        if (EPGSysLogger.isInfo()) {
            String msg = "AuthenticateHWCTC buildUserInfo. user ppv and month product ids: " + CommonUtil.toString(productIdList);
            EPGSysLogger.info(LogUtil.getUserAuthInfoLog(parameters.getUserId(), parameters.getIp(), msg));
        }

        String stbIp = parameters.getIp();
        if (StringUtil.isNullString(stbIp)) {
            // When the parameters carry no STB IP, the loopback address is passed to
            // buildStbServAddress instead.
            stbIp = "127.0.0.1";
        }
        // 设置STB业务地址
        help.buildStbServAddress(stbIp, userAuthenRsp);

        EPGUtil.buildSpInfoInProfile(productIdList, userProfile);
        buildItvAccountInfo(userProfile);

        int userStrategyId = EPGUtil.getMultiMixStrategyId(userProfile);
        userProfile.setUserMultiMixStrategyId(userStrategyId);

        if (EPGSysLogger.isInfo()) {
            String msg = "AuthenticateHWCTC buildUserMultiMixStrategyId:" + userStrategyId;
            EPGSysLogger.info(LogUtil.getUserAuthInfoLog(userProfile.getUserId(), parameters.getIp(), msg));
        }
        if (traceLogger.isTraceEnable(parameters.getUserId())) {
            StringBuffer authenTraceLogBuf = new StringBuffer();
            authenTraceLogBuf.append("build UserProfile:" + LINE_SEPARATOR);
            authenTraceLogBuf.append("userContents=" + EPGUtil.toString(userContents) + LINE_SEPARATOR);
            authenTraceLogBuf.append("userProducts=" + EPGUtil.toString(userProducts) + LINE_SEPARATOR);
            authenTraceLogBuf.append("userPresentContents=" + EPGUtil.toString(userPresentContents) + LINE_SEPARATOR);
            authenTraceLogBuf.append("userPresentProducts=" + EPGUtil.toString(userPresentProducts) + LINE_SEPARATOR);
            authenTraceLogBuf.append("subscribeList=" + EPGUtil.toString(userProfile.getSubscribeList()) + LINE_SEPARATOR);
            authenTraceLogBuf.append("productIdList=" + EPGUtil.toString(productIdList) + LINE_SEPARATOR);
            authenTraceLogBuf.append("presentList=" + EPGUtil.toString(userProfile.getPresentList()) + LINE_SEPARATOR);
            authenTraceLogBuf.append("userToken=" + userAuthenRsp.getUserToken() + LINE_SEPARATOR);
            authenTraceLogBuf.append("userStrategyId=" + userStrategyId + LINE_SEPARATOR);
            traceLogger.trace(parameters.getUserId(), authenTraceLogBuf.toString());
        }
    }

    /**
     * Sets the profile's ITV account info to null only when system parameters exist and
     * IsItvEnable is non-zero. Missing parameters log an error, and a zero flag leaves the current
     * value in place.
     */
    private void buildItvAccountInfo(UserProfile userprofile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "begin to build user itvaccount info ...");
        }

        SystemParam systemParam = CommonUtil.getDataSource().getSystemParam();

        if (null == systemParam) {
            EPGSysLogger.error(-1, "SystemParm is null.");
            return;
        }

        if (systemParam.getIsItvEnable() == 0) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(-1, "this system is not support itv, IsItvEnable in SystemParm");
            }
            return;
        }

        userprofile.setItvAccountInfo(null);
    }

    /**
     * Debug-only summary of result and description followed by the full reply text. It does
     * nothing unless debug logging is on.
     */
    private void logUserAuthenticationResp(UserAuthenticationResp authenRsp) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer rspInfoBuf = new StringBuffer();
            rspInfoBuf.append("UserAuthenticationResp info:");
            rspInfoBuf.append(LINE_SEPARATOR);
            rspInfoBuf.append("result:").append(authenRsp.getResult());
            rspInfoBuf.append(LINE_SEPARATOR);
            rspInfoBuf.append("Description:").append(authenRsp.getDescription());
            rspInfoBuf.append("UserAuthenticationResp detailInfo is ").append(CommonUtil.toString(authenRsp));
            EPGSysLogger.debug(rspInfoBuf.toString());
        }

    }

    /**
     * Copies identity, area, token, rating, template, expiry, lock and account fields from a
     * successful ACS reply into the profile. The STB version and model come from the login
     * parameters. Service expiry is set 30 minutes after now. Group and package ids default to
     * "-1", and account property depends on the flow code and vested user. A null reply returns
     * before any change.
     */
    private void buildOther(ParametersLogin parameters, UserAuthenticationResp authenRsp, UserProfile userProfile) {
        if (traceLogger.isTraceEnable(parameters.getUserId())) {
            traceLogger.trace(parameters.getUserId(), "Enter func buildOther");
        }
        if (authenRsp == null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("in func [buildOther],ParametersLogin || " + "UserAuthenticationResp is null.");
            }
            return;
        }

        // Business domains after login come from the reply, unlike the pass path, which uses the
        // terminal values in the parameters.
        BizDomain.setBizDomainsAfterLogin(userProfile, authenRsp.getUserBizdomains(), authenRsp.getDataBizdomains());

        userProfile.setUserId(authenRsp.getUserId());
        // The area id is the reply's UserGroupNMB. The same string drives the relation-area lookup
        // and the DJ-user flag below.
        String areaId = authenRsp.getUserGroupNMB();
        userProfile.setACSIP(authenRsp.getACSIP());
        userProfile.setACSPort(authenRsp.getACSPort());
        // The ACS address, port and token stored here are read again by the next userAuthenticate
        // and epgAuthenticate calls.
        userProfile.setUserToken(authenRsp.getUserToken());
        userProfile.setAreaId(areaId);
        userProfile.setRelationAreaIds(EPGUtil.getRelationAreas(areaId));
        userProfile.setRating(authenRsp.getRating());
        userProfile.setTemplate(authenRsp.getEpgGroupNMB());
        userProfile.setExpireTime(authenRsp.getTokenExpiredTime());
        userProfile.setIsLock(authenRsp.getIsLocked());

        userProfile.setStbVersion(parameters.getStbVersion());
        userProfile.setStbModel(parameters.getStbType());

        userProfile.setVestedUserId(authenRsp.getVestedUserId());
        userProfile.setVestedUserName(authenRsp.getVestedUserName());
        userProfile.setUserSN(authenRsp.getUsersn());
        userProfile.setUserName(authenRsp.getUserName());

        userProfile.setPPPoe(authenRsp.getPppoE());

        userProfile.getUser().setUserState(authenRsp.getUserstate());

        // 设置业务更新时间
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        // Service expiry is now plus 30 minutes; buildOther4EPGAuth recomputes it the same way on
        // every EPG auth.
        String serviceExpireTime = StringDateUtil.adjustMinute(currTime, 30);
        userProfile.setServiceExpireTime(serviceExpireTime);

        userProfile.setOriginalPassword("Stb Support MD5!");
        userProfile.setIsDJUser(EPGUtil.isDJUser(areaId));

        // 从扩展字段获取用户初次登陆时间
        String commonFirstLoginTime = getCommonFirstLoginTime(authenRsp);
        // 设置用户初次登陆时间
        userProfile.setCommonFirstLoginTime(commonFirstLoginTime);

        // 如果UserGroupId为空则设置默认值为-1
        String userGroupId = authenRsp.getUserGroupId();
        // The group id is resolved first, falling back to "-1", so the definition lookup below
        // also runs with "-1" when the reply has none.
        if (null != userGroupId) {
            userProfile.setUserGroupId(userGroupId);
        }
        else {
            userProfile.setUserGroupId("-1");
            userGroupId = "-1";
        }

        String definitions = EPGUtil.getDefinitonByGroupId(userGroupId);
        userProfile.setDefinition(definitions);

        // 如果ProductPackageId为空则设置默认值为-1
        String[] packageIds = authenRsp.getPackageIDs();
        // The full package-id array is kept. A null or empty array becomes {"-1"}.
        if ((null != packageIds) && (packageIds.length > 0)) {
            userProfile.setProductPackageId(authenRsp.getPackageIDs());
        }
        else {
            userProfile.setProductPackageId(new String[] { "-1" });
        }

        if ("0007".equals(parameters.getFlowCode())) {
            // For flow code "0007", any User object in the HTTP session gets the reply's user id,
            // so session and profile agree. HttpServletRequest.getSession() creates a session if
            // none exists. STB id and user net type come from the reply; IC id, net type and
            // support format come from the parameters; account property is always "0".
            User tmpUser = (User) userProfile.getRequest().getSession().getAttribute("User");
            if (null != tmpUser) {
                tmpUser.setUserId(authenRsp.getUserId());
            }

            userProfile.setStbId(authenRsp.getStbId());
            userProfile.setIcId(parameters.getIcId());
            userProfile.setNetType(parameters.getNetType());
            userProfile.setSupportFormat(parameters.getSupportFormat());
            userProfile.setUserNetType(authenRsp.getNetType());

            // itv专用用户判断
            userProfile.setAccountProperty("0");
            userProfile.setVestedUserId(authenRsp.getVestedUserId());
        }
        else {
            // For other flows, account property is "0" when the login user id equals the reply's
            // vested user id and "1" otherwise. Example: login "u1" with vested "u1" gives "0";
            // vested "u2" gives "1". parameters.getUserId() must be non-null here.
            if (parameters.getUserId().equals(authenRsp.getVestedUserId())) {
                userProfile.setAccountProperty("0");
            }
            else {
                userProfile.setAccountProperty("1");
            }
        }
        // 设置cpvr标志
        userProfile.setIsSupportcpvr(EPGUtil.isSupportCPVR(authenRsp.getDescription()));

        // 清空个人信息
        EPGUtil.clearPersonalContents(userProfile);
        // Experience-user, renew and first-login values are set after clearPersonalContents, so
        // that clear cannot affect them.
        userProfile.setIsExpUser(authenRsp.getIsExpUser());
        userProfile.setRenewTime(authenRsp.getRenewTime());
        userProfile.setFirstLoginTime(authenRsp.getFristLoginTime());

        if (traceLogger.isTraceEnable(parameters.getUserId())) {
            StringBuffer traceLogBuf = new StringBuffer();
            traceLogBuf.append("build other UserProfile:" + LINE_SEPARATOR);
            traceLogBuf.append("acsip=" + authenRsp.getACSIP() + LINE_SEPARATOR);
            traceLogBuf.append("acsport=" + authenRsp.getACSPort() + LINE_SEPARATOR);
            traceLogBuf.append("areaId=" + areaId + LINE_SEPARATOR);
            traceLogBuf.append("relationAreaIds=" + EPGUtil.toString(EPGUtil.getRelationAreas(areaId)) + LINE_SEPARATOR);
            traceLogBuf.append("rating=" + authenRsp.getRating() + LINE_SEPARATOR);
            traceLogBuf.append("template=" + authenRsp.getEpgGroupNMB() + LINE_SEPARATOR);
            traceLogBuf.append("expiredTime=" + authenRsp.getTokenExpiredTime() + LINE_SEPARATOR);
            traceLogBuf.append("vestedUserId=" + authenRsp.getVestedUserId() + LINE_SEPARATOR);
            traceLogBuf.append("vestedUserName=" + authenRsp.getVestedUserName() + LINE_SEPARATOR);
            traceLogBuf.append("usersn=" + authenRsp.getUsersn() + LINE_SEPARATOR);
            traceLogBuf.append("userName=" + authenRsp.getUserName() + LINE_SEPARATOR);
            traceLogBuf.append("serviceExpireTime=" + serviceExpireTime + LINE_SEPARATOR);
            traceLogBuf.append("userGroupId=" + userProfile.getUserGroupId() + LINE_SEPARATOR);
            traceLogBuf.append("packageIds=" + StringUtil.arraysToString(userProfile.getProductPackageId()) + LINE_SEPARATOR);
            traceLogBuf.append("accountProperty=" + userProfile.getAccountProperty() + LINE_SEPARATOR);
            traceLogBuf.append("userid=" + authenRsp.getUserId() + LINE_SEPARATOR);
            traceLogBuf.append("netType=" + userProfile.getNetType() + LINE_SEPARATOR);
            traceLogBuf.append("supportFormat=" + userProfile.getSupportFormat() + LINE_SEPARATOR);
            traceLogBuf.append("userNetType=" + userProfile.getUserNetType() + LINE_SEPARATOR);
            traceLogBuf.append("Exit func [AuthenticateHWCTC.buildOther]");
            traceLogger.trace(parameters.getUserId(), traceLogBuf.toString());
        }
    }

    /**
     * 获取用户初次登陆时间
     * 
     * @param authenRsp
     * @return String
     */
    private String getCommonFirstLoginTime(UserAuthenticationResp authenRsp) {
        Extendable_121[] extendArr = authenRsp.getExtendable_121();
        String commonFirstLoginTime = "";
        // 如果数组为空
        if (ArrayUtils.isEmpty(extendArr)) {
            return commonFirstLoginTime;
        }

        for (Extendable_121 extend : extendArr) {
            if (null != extend && extend.getPropertyKey().equals("fristLoginTime")) {
                commonFirstLoginTime = extend.getPropertyValue();
                break;
            }
        }
        return commonFirstLoginTime;
    }

    /**
     * EPG协议鉴权入口
     */
    @Override
    public Map<String, String> epgAuth(ParametersLogin parameters) {
        // 是否支持双验证模式
        String isBussinessPass = CommonUtil.getDataSource().getSystemParam().getIsBussinessPass();
        // Same switch as in login: only "1" after trimming enables business pass, and the
        // parameter must be present.
        isBussinessPass = isBussinessPass.trim();
        boolean isSupportBusiPass = "1".equals(isBussinessPass) ? true : false;
        if (isSupportBusiPass) {
            String acsIP = parameters.getACSIP();
            String acsPort = parameters.getACSPort();
            // 获取用户当前的状态
            String loginOccasion = userProfile.getLoginOccasion();
            if (EPGControlParam.isRefuseState(loginOccasion, acsIP, acsPort)) {
                return new HashMap<String, String>();
            }
            // 协议请求ACS鉴权
            return epgAuthenticate(parameters);
        }
        else {
            Map<String, String> resultMap = epgAuthenticate(parameters);
            if (resultMap.isEmpty()) {
                resultMap.put("RETCODE", String.valueOf(117506049));
            }
            return resultMap;
        }
    }

    /**
     * Sends an EPG protocol authentication using the token already in the profile from an earlier
     * login. A null reply, a DB-exception result or 10001 gives an empty map; the ACS is marked
     * abnormal except for 10001. Example: 10001 gives an empty map with the ACS not marked, while
     * null gives an empty map and the ACS marked. Any non-exception reply resets the ACS failure
     * count. Only result 0 updates the profile and fills the map; other codes give an empty map.
     */
    private Map<String, String> epgAuthenticate(ParametersLogin parameters) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func epgAuthenticate()");
            EPGSysLogger.debug("Input params :" + parameters.toString());
        }

        // Read before the call and echoed unchanged as USERTOKEN. The reply's own token is not
        // used.
        String userToken = userProfile.getUserToken();

        // 记录请求鉴权日志
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()) {
            UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
            uniformLog.setSenderflag(0);
            uniformLog.setDeviceType("ACS");
            uniformLog.setDeviceIp(userProfile.getACSIP() == null ? "null" : userProfile.getACSIP());
            uniformLog.setPhase("EPG send epgAuthenticateing request to acs");
            StringBuffer additionalInfo = new StringBuffer();
            additionalInfo.append("usertoken:");
            additionalInfo.append(userProfile.getUserToken());
            additionalInfo.append(parameters.toString());
            uniformLog.setDetailedmessage(additionalInfo.toString());
            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }
        EPGAuthResp resp = help.epgAuthenticate(parameters, userToken);
        // Called before the null check. epgAuthErrorUniformLog returns at once for a null reply.
        epgAuthErrorUniformLog(resp);// 执行错误日志相关操作

        Map<String, String> resultMap = new HashMap<String, String>();

        String acsIP = parameters.getACSIP();
        String acsPort = parameters.getACSPort();
        if ((resp == null) || EPGUtil.isDBException(resp.getResult()) || (10001 == resp.getResult())) {
            // ACS异常，更新故障ACS列表
            if ((null == resp) || (10001 != resp.getResult())) {
                EPGControlParam.addAbnormalAcs(acsIP, acsPort);
            }
            return resultMap;
        }

        // ACS正常
        // 清除异常ACS的故障周期累计值
        EPGControlParam.clearAcsCount(acsIP, acsPort);

        // 如果鉴权成功，保存EPG鉴权信息到UserProfile
        if (resp.getResult() == 0) {
            // The profile is updated before the map is built, so a caller that sees RETCODE "0"
            // finds the profile already refreshed.
            buildUserInfo4EPGAuth(parameters, resp, userProfile);
            resultMap = new HashMap<String, String>();
            resultMap.put("RETCODE", String.valueOf(resp.getResult()));
            resultMap.put("RETMSG", resp.getDescription());
            resultMap.put("USERTOKEN", userToken);
            resultMap.put("EPGGROUPNMB", resp.getEpgGroupNMB());
            resultMap.put("USERGROUPNMB", resp.getUserGroupNMB());
            resultMap.put("PPPOE", resp.getPppoE());
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("EPG authenticate result :" + resultMap);
            EPGSysLogger.debug("Exit Func [epgAuthenticate]");
        }
        return resultMap;
    }

    /**
     * 增加错误统一日志
     * 
     * @param resp void
     */
    private void epgAuthErrorUniformLog(EPGAuthResp resp) {
        if (null == resp) {
            return;
        }
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()
                || (EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable() && !("1".equals(String.valueOf(resp.getResult()))))) {
            UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
            if (!("1".equals(String.valueOf(resp.getResult())))) {
                uniformLog.setLogLevel((short) 3);// 日志级别为错误级别
            }
            if (resp.getResult() == 33620484) {
                uniformLog.setLogLevel((short) 4); // 日志级别为严重错误级别
            }
            uniformLog.setSenderflag(1);
            uniformLog.setDeviceType("ACS");
            uniformLog.setDeviceIp(userProfile.getACSIP() == null ? "null" : userProfile.getACSIP());
            uniformLog.setPhase("EPG get epgAuthenticated responsed from acs");
            StringBuffer additionalInfo = new StringBuffer();
            additionalInfo.append("resultCode = ").append(resp.getResult());
            additionalInfo.append("description = ").append(resp.getDescription());
            additionalInfo.append("TokenExpiredTime = ").append(resp.getTokenExpiredTime());
            additionalInfo.append("mac = ").append(resp.getMac());
            additionalInfo.append("EpgGroupNMB = ").append(resp.getEpgGroupNMB());
            additionalInfo.append("PppoE = ").append(resp.getPppoE());
            additionalInfo.append("Rating = ").append(resp.getRating());
            additionalInfo.append("StbID = ").append(resp.getStbID());
            additionalInfo.append("UserID = ").append(resp.getUserID());
            additionalInfo.append("UserGroupNMB = ").append(resp.getUserGroupNMB());
            additionalInfo.append("IsLocked = ").append(resp.getIsLocked());

            uniformLog.setDetailedmessage(additionalInfo.toString());
            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }

    }

    /**
     * Refreshes the profile after a successful EPG auth. Other fields come first, then the
     * subscribe list (no present list on this path), then the product ids feed SP info, and the
     * strategy id is computed last from the updated profile. A null reply changes nothing.
     */
    private void buildUserInfo4EPGAuth(ParametersLogin parameters, EPGAuthResp epgAuthRsp, UserProfile userProfile) {
        if (epgAuthRsp == null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("enter func [buildUserInfo] ,rsp is null!!");
            }
            return;
        }
        UserContent[] userContents = epgAuthRsp.getUserContents();
        UserProduct[] userProducts = epgAuthRsp.getUserProducts();

        if (EPGSysLogger.isDebug()) {
            logEPGAuthResp(epgAuthRsp);
            EPGSysLogger.debug("userContents=" + CommonUtil.toString(userContents));
            EPGSysLogger.debug("userProducts=" + CommonUtil.toString(userProducts));
        }

        // 设置用户profile中的其他信息，如过期时间,Rating等
        buildOther4EPGAuth(parameters, epgAuthRsp, userProfile);

        // 设置产品订购列表
        userProfile.setSubscribeList(help.buildSubInfo(userProducts, userContents));

        // 包含PPV和月租的所有产品订购关系ID
        List<String> productIdList = EPGUtil.getUserProductIDs(userProducts, userContents);

        // 设置SPIDs
        EPGUtil.buildSpInfoInProfile(productIdList, userProfile);

        int userStrategyId = EPGUtil.getMultiMixStrategyId(userProfile);
        userProfile.setUserMultiMixStrategyId(userStrategyId);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("at fun[buildUserInfo4EPGAuth] set userid:" + userProfile.getUserId() + " UserMultiMixStrategyId:" + userStrategyId);
        }
    }

    /**
     * 构建其他字段
     * 
     * @param parameters
     * @param rsp
     * @param userProfile void
     */
    private void buildOther4EPGAuth(ParametersLogin parameters, EPGAuthResp rsp, UserProfile userProfile) {
        if ((parameters == null) || (rsp == null)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("in func [buildOther],ParametersLogin || " + "UserAuthenticationResp is null.");
            }
            return;
        }
        String tokenExpiredTime = rsp.getTokenExpiredTime();
        if (!StringUtil.isNullString(tokenExpiredTime)) {
            userProfile.setExpireTime(rsp.getTokenExpiredTime());
        }
        // 设置业务更新时间
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        String serviceExpireTime = StringDateUtil.adjustMinute(currTime, 30);
        userProfile.setServiceExpireTime(serviceExpireTime);
        userProfile.setRating(rsp.getRating());
        String epgGroupNMB = rsp.getEpgGroupNMB();
        if (!StringUtil.isNullString(epgGroupNMB)) {
            userProfile.setTemplate(rsp.getEpgGroupNMB());
        }
        userProfile.setIsLock(rsp.getIsLocked());
        // 设置STB MAC地址或者IP地址
        String stbMac = rsp.getMac();
        if (!StringUtil.isNullString(stbMac)) {
            userProfile.setSTBMAC(rsp.getMac());
        }
        // 设置PPPoE账号地址
        String pppoe = rsp.getPppoE();
        if (!StringUtil.isNullString(pppoe)) {
            userProfile.setPPPoe(rsp.getPppoE());
        }
        // 设置STB标识String
        String stbId = rsp.getStbID();
        if (!StringUtil.isNullString(stbId)) {
            userProfile.setStbId(rsp.getStbID());
        }
        String areaId = rsp.getUserGroupNMB();
        // A non-empty area id is always stored. Relation areas are replaced only when the lookup
        // returns a non-empty array; otherwise the previous list stays next to the new area id.
        if (!StringUtil.isNullString(areaId)) {
            userProfile.setAreaId(areaId);
            String[] relationAreas = EPGUtil.getRelationAreas(areaId);
            if ((null != relationAreas) && (relationAreas.length > 0)) {
                userProfile.setRelationAreaIds(EPGUtil.getRelationAreas(areaId));
            }
        }

    }

    /**
     * The summary is built unconditionally but written only under debug. It is called from
     * buildUserInfo4EPGAuth only when debug is already on.
     */
    private void logEPGAuthResp(EPGAuthResp rsp) {
        if (null == rsp) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("rsp is null.");
            }
            return;
        }
        StringBuffer rspInfBuf = new StringBuffer();
        rspInfBuf.append("UserAuthenticationResp info:");
        rspInfBuf.append(LINE_SEPARATOR);
        rspInfBuf.append("result:").append(rsp.getResult());
        rspInfBuf.append(LINE_SEPARATOR);
        rspInfBuf.append("Description:").append(rsp.getDescription());
        rspInfBuf.append(LINE_SEPARATOR);
        rspInfBuf.append("isLock:").append(rsp.getIsLocked());
        rspInfBuf.append(LINE_SEPARATOR);
        rspInfBuf.append("pppoe:").append(rsp.getPppoE());
        rspInfBuf.append(LINE_SEPARATOR);
        rspInfBuf.append("rating:").append(rsp.getRating());
        rspInfBuf.append(LINE_SEPARATOR);
        rspInfBuf.append("TokenExpiredTime:").append(rsp.getTokenExpiredTime());
        rspInfBuf.append(LINE_SEPARATOR);
        rspInfBuf.append("EpgGroupNMB:").append(rsp.getEpgGroupNMB());
        rspInfBuf.append(LINE_SEPARATOR);
        rspInfBuf.append("UserGroupNMB:").append(rsp.getUserGroupNMB());
        rspInfBuf.append(LINE_SEPARATOR);
        rspInfBuf.append("Mac:").append(rsp.getMac());
        rspInfBuf.append(LINE_SEPARATOR);
        rspInfBuf.append("STBID:").append(rsp.getStbID());
        rspInfBuf.append(LINE_SEPARATOR);
        rspInfBuf.append("UserID:").append(rsp.getUserID());
        rspInfBuf.append(LINE_SEPARATOR);
        rspInfBuf.append("Version:").append(rsp.getVersion());
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(rspInfBuf.toString());
        }
    }

    /**
     * Business-pass login. If the ITV login occasion is "1", it goes straight to pass
     * authentication. Otherwise it makes up to two ACS attempts with index 0 and 1. A null reply
     * sleeps and retries. RETCODE 10001 or 10002, which the logs report as an online-user or
     * concurrent-login limit, retries without sleeping. Any other code stops the loop. An empty
     * map, RETCODE 117637377, or pass status switches to pass authentication.
     */
    private Map<String, String> twoTimePassForAuth(ParametersLogin parameters) {
        if (traceLogger.isTraceEnable(parameters.getUserId())) {
            traceLogger.trace(parameters.getUserId(), "Enter func [AuthenticateHWCTC.twoTimePassForAuth],parameters:" + EPGUtil.toString(parameters));
        }
        if (null != userProfile.getItvLoginOccasion()) {
            if ("1".equals(userProfile.getItvLoginOccasion())) {
                return userAuthenticate4Pass(parameters);
            }
        }
        // UserCheckCycle is multiplied by 1000 to give the Thread.sleep milliseconds: a cycle of 5
        // sleeps 5000 ms. The sleep also follows a second null reply, just before the loop ends.
        long failCheckInterval = CommonUtil.getDataSource().getEpgParam().getUserCheckCycle();
        failCheckInterval = failCheckInterval * 1000;
        Map<String, String> tempMap = null;
        boolean passForRefuse = false;
        boolean limitFlag = false;
        // 最多尝试两次ACS鉴权，只有超时或达到在线用户限制时才重试
        int i = 0;
        while (i < 2) {
            // The shared status is checked at the start of each attempt, so if it becomes 1
            // between attempts, the retry is abandoned in favour of pass authentication.
            if (1 == EPGControlParam.getMemStatus()) {
                if (EPGSysLogger.isInfo()) {
                    String userId = parameters.getUserId();
                    String stbIp = parameters.getIp();
                    String msg = "AuthenticateHWCTC twoTimePassForAuth:This EPG is already in BusinessPass Status now,pass authentication directly.";
                    EPGSysLogger.info(LogUtil.getUserAuthInfoLog(userId, stbIp, msg));
                }
                if (traceLogger.isTraceEnable(parameters.getUserId())) {
                    traceLogger.trace(parameters.getUserId(),
                            "AuthenticateHWCTC twoTimePassForAuth:This EPG is already in BusinessPass Status now,pass authentication directly.");
                }
                passForRefuse = true;
                break;
            }
            // Reset on each attempt so that, after the loop, limitFlag describes only the last
            // attempt.
            limitFlag = false;
            if (EPGSysLogger.isInfo()) {
                String userId = parameters.getUserId();
                String stbIp = parameters.getIp();
                String msg = "AuthenticateHWCTC twoTimePassForAuth. userAuthenticate now. time: " + i;
                EPGSysLogger.info(LogUtil.getUserAuthInfoLog(userId, stbIp, msg));
            }
            if (traceLogger.isTraceEnable(parameters.getUserId())) {
                traceLogger.trace(parameters.getUserId(), "AuthenticateHWCTC twoTimePassForAuth. userAuthenticate now. time: " + i);
            }
            // Example trace: attempt 0 returns null, so the thread sleeps. Attempt 1 returns
            // RETCODE "0", which breaks the loop with limitFlag false, so the authenticate count
            // is cleared and the map is returned.
            tempMap = userAuthenticate(parameters, i);
            if (null == tempMap) {
                i++;
                try {
                    Thread.sleep(failCheckInterval);
                }
                catch (InterruptedException e) {
                    EPGSysLogger.error("userAuthenticate was interrupted");
                    if (traceLogger.isTraceEnable(parameters.getUserId())) {
                        traceLogger.trace(parameters.getUserId(), "userAuthenticate was interrupted");
                    }
                    // The interrupt flag is restored before leaving the loop. tempMap is still
                    // null then, so the check below switches to pass authentication.
                    Thread.currentThread().interrupt();
                    break;
                }
                if (EPGSysLogger.isInfo()) {
                    String userId = parameters.getUserId();
                    String stbIp = parameters.getIp();
                    String msg = "AuthenticateHWCTC twoTimePassForAuth. retmap is null. maybe connect acs timeout. time: " + i;
                    EPGSysLogger.info(LogUtil.getUserAuthInfoLog(userId, stbIp, msg));
                }
                if (traceLogger.isTraceEnable(parameters.getUserId())) {
                    traceLogger.trace(parameters.getUserId(),
                            "AuthenticateHWCTC twoTimePassForAuth. retmap is null. maybe connect acs timeout. time: " + i);
                }
            }
            else {
                String authenRspCode = tempMap.get("RETCODE");
                // Any code other than 10001 or 10002, including success, ends the loop with that
                // map as the result.
                if (!(String.valueOf(10002).equals(authenRspCode)) && !(String.valueOf(10001).equals(authenRspCode))) {
                    break;
                }
                i++;
                // Example: both attempts return 10002, so the loop ends with i at 2 and limitFlag
                // true. The map is returned with RETCODE "10002" and the authenticate count is not
                // cleared.
                limitFlag = true;
                if (EPGSysLogger.isInfo()) {
                    String userId = parameters.getUserId();
                    String stbIp = parameters.getIp();
                    String msg = "AuthenticateHWCTC twoTimePassForAuth. ACS has achived max_onlineuser_limit or max_concurrent_userlogin_limit.";
                    EPGSysLogger.info(LogUtil.getUserAuthInfoLog(userId, stbIp, msg));
                }
                if (traceLogger.isTraceEnable(parameters.getUserId())) {
                    traceLogger.trace(parameters.getUserId(), "AuthenticateHWCTC twoTimePassForAuth. ACS has achived max_onlineuser_limit or max_concurrent_userlogin_limit.");
                }
            }
        }

        // MapUtils.isEmpty is true for both null and empty maps. That covers two null replies, an
        // interrupted sleep, and an empty map from the helper.
        if (MapUtils.isEmpty(tempMap) || String.valueOf(117637377).equals(tempMap.get("RETCODE")) || passForRefuse) {
            // ACS或DB异常，转为Pass鉴权
            EPGControlParam.isSetMemStatusToError();
            if (EPGSysLogger.isInfo()) {
                String userId = parameters.getUserId();
                String stbIp = parameters.getIp();
                String msg = "AuthenticateHWCTC twoTimePassForAuth:ACS or DB is not ok right now,next step will be userAuthenticate4Pass.";
                EPGSysLogger.info(LogUtil.getUserAuthInfoLog(userId, stbIp, msg));
            }
            if (traceLogger.isTraceEnable(parameters.getUserId())) {
                traceLogger.trace(parameters.getUserId(), "AuthenticateHWCTC twoTimePassForAuth:ACS or DB is not ok right now,next step will be userAuthenticate4Pass.");
            }

            return userAuthenticate4Pass(parameters);
        }
        // The authenticate count is cleared only when the final attempt was not a limit result, so
        // repeated limit replies stay counted.
        if (!limitFlag && !passForRefuse) {
            if (EPGSysLogger.isInfo()) {
                String userId = parameters.getUserId();
                String stbIp = parameters.getIp();
                String msg = "AuthenticateHWCTC twoTimePassForAuth. clearAuthenticateCount.";
                EPGSysLogger.info(LogUtil.getUserAuthInfoLog(userId, stbIp, msg));
            }
            if (traceLogger.isTraceEnable(parameters.getUserId())) {
                traceLogger.trace(parameters.getUserId(), "AuthenticateHWCTC twoTimePassForAuth. clearAuthenticateCount.");
            }
            EPGControlParam.clearAuthenticateCount();
        }

        if (traceLogger.isTraceEnable(parameters.getUserId())) {
            traceLogger.trace(parameters.getUserId(), "Exit func [AuthenticateHWCTC.twoTimePassForAuth],return:" + EPGUtil.toString(tempMap));
        }
        return tempMap;
    }
}
