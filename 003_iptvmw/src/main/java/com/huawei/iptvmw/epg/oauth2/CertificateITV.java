/*
 * Authenticates an IPTV user at login and fills the caller's UserProfile from the authentication
 * response. login reads a system parameter to choose between a single plain attempt
 * (userCertificate) and a guarded path (twoTimePassForCert). The guarded path retries once after a
 * null response or a concurrency-limit code, and otherwise falls back to a pass-through result
 * from userCertificate4Pass. On success, buildUserInfo and buildOther copy tokens, areas, domains,
 * subscriptions and account data from the response into the profile held since construction, so
 * one instance works on one user's profile. Results travel as string maps keyed by names such as
 * RETCODE and USERTOKEN.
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
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserProduct;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IPTV认证
 */
public class CertificateITV {
    /**
     * 用户信息
     */
    private UserProfile userProfile;

    /**
     * 辅助方法
     */
    private CertificateITVHelp help;

    /**
     * Trace日志记录
     */
    private TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * 构造函数
     *
     * @param profile 用户上下文
     */
    public CertificateITV(UserProfile profile) {
        // The profile is held by reference. The login paths both read it (user id, sequence, ACS
        // address) and write to it (token, areas, subscriptions), so the caller sees the
        // authentication outcome in the same object it passed in.
        this.userProfile = profile;
        // The helper is fetched once per instance through getInstance. userCertificate uses it to
        // send the certificate request and receive an ItvCertificateResp.
        this.help = CertificateITVHelp.getInstance();
    }

    /**
     * 用户认证
     *
     * @param parameters 认证参数
     * @return 返回信息
     */
    public Map<String, String> login(
            ParametersCertificate parameters) {
        // 记录请求参数
        if (traceLogger.isTraceEnable()) {
            // login is the only public entry. It prepares channel state, picks the authentication
            // path from the system parameter, replaces a null plain result with a failure map,
            // logs entry and exit, and returns the chosen map unchanged.
            traceLogger.trace(userProfile.getUserId(), "Call interface[" + "CertificateITV.login" + "],Parameters："
                    + EPGUtil.toString(parameters));
        }
        //初始化频道相关集合
        OnlineUsersManager.getInstance();
        // These are static calls on Channel. They record this user's sequence and reset the order
        // flag before either authentication path runs.
        Channel.setCurrentUser(userProfile.getUserseq());
        Channel.setOrderSet(false);
        //判断是否支持业务放通
        String isBussinessPass = CommonUtil.getDataSource().getSystemParam().getIsBussinessPass().trim();
        boolean isSupportBusiPass = "1".equals(isBussinessPass);
        if (EPGSysLogger.isInfo()) {
            String phoneno = parameters.getCellPhoneNum();
            String Ip = parameters.getIp();
            String msg = "Enter CertificateITV login.  isSupportBussinessPass = " + isSupportBusiPass;
            EPGSysLogger.info(LogUtil.getCertInfoLog(phoneno, Ip, msg));
        }

        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "isSupportBusiPass=" + isSupportBusiPass);
        }

        Map<String, String> retMap = null;
        if (isSupportBusiPass) {
            retMap = twoTimePassForCert(parameters);
        } else {
            //获取认证结果
            Map<String, String> resultMap = userCertificate(parameters);
            // A null result means userCertificate got no response from its helper. It is replaced
            // by a map holding only RETCODE 120586240, so this branch never hands null to the
            // caller.
            if (null == resultMap) {
                resultMap = new HashMap<String, String>();
                // 设置用户认证结果
                resultMap.put("RETCODE", String.valueOf(120586240));
            }
            retMap = resultMap;
        }
        if (EPGSysLogger.isInfo()) {
            String phoneno = parameters.getCellPhoneNum();
            String Ip = parameters.getIp();
            StringBuffer logBuff = null;
            // Building the exit message is wrapped so that a Throwable from retMap.toString() only
            // changes the logged text. The finally block then logs a fallback message, and the
            // result is returned either way.
            try {
                String resultMsg = retMap.toString();
                logBuff = new StringBuffer("Exit CertificateITV,result is ");
                logBuff.append(resultMsg);
            } catch (Throwable t) {
                // 日志拼装失败不影响认证流程
            } finally {
                if (logBuff == null) {
                    logBuff = new StringBuffer("error while using retMap.toString()");
                }
                EPGSysLogger.info(LogUtil.getCertInfoLog(phoneno, Ip, logBuff.toString()));
            }
        }

        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Exit interface[" + "CertificateITV.login" + "],return:"
                    + EPGUtil.toString(retMap));
        }
        // 认证结果返回
        return retMap;
    }

    /**
     * 业务放通认证结果处理
     *
     * @param parameters 认证参数
     * @return 业务放通认证结果
     */
    private Map<String, String> userCertificate4Pass(
            ParametersCertificate parameters) {
        // Builds the pass-through result used when the guarded path gives up on the ACS. A user
        // token is derived from the cell phone number, AuthenticateHelp builds the result map, and
        // the profile is filled only when that map's RETCODE is "0".
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter: userAuthenticate4Pass");
        }
        String phoneno = parameters.getCellPhoneNum();
        // The token is built by passing the cell phone number as the user id argument.
        String userToken = EPGUtil.buildHWCTCUserTokenByUserId(phoneno);
        // 获取业务放通认证结果
        Map<String, String> resultMap = AuthenticateHelp.getInstance().itvBuildResultMap4Pass(parameters, userToken);

        // For any other RETCODE, or none, the profile is left untouched and the map is returned as
        // it came from AuthenticateHelp.
        if (String.valueOf(0).equals(resultMap.get("RETCODE"))) {
            ServiceHelpOauth2.buildUserInfo4Pass(parameters, userProfile, phoneno, userToken, resultMap);
        }
        // 返回业务放通认证结果
        return resultMap;
    }

    /**
     * 用户认证
     *
     * @param parameters 认证参数
     * @return 返回信息
     */
    private Map<String, String> userCertificate(
            ParametersCertificate parameters) {
        // The one-argument form always passes attempt index 0. The plain login path therefore
        // makes exactly one request, with the same index the guarded path uses for its first try.
        return userCertificate(parameters, 0);
    }

    /**
     * IPTV用户认证
     *
     * @param parameters 参数
     * @param i 第几次认证
     * @return 返回
     */
    private Map<String, String> userCertificate(
            ParametersCertificate parameters, int i) {
        // 将ACS的IP和PORT赋值给传入参数
        parameters.setACSIP(userProfile.getACSIP());

        // Together with the line above, this copies the ACS address stored in the profile into the
        // request, so the helper targets the ACS recorded for this user. After a successful
        // response, buildOther overwrites these profile values.
        parameters.setACSPort(userProfile.getACSPort());
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func userCertificate()");
            EPGSysLogger.debug("Input parameters:" + parameters.toString());
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Enter interface[" + "CertificateITV.userCertificate"
                    + "],Parameters：" + EPGUtil.toString(parameters) + ",i=" + i);
        }

        // The request is sent with the client IP and attempt index i. A null rsp is the only case
        // in which this method returns null: login turns it into a failure map, and
        // twoTimePassForCert treats it as a connection problem worth retrying.
        ItvCertificateResp rsp = help.userCertificate(parameters, parameters.getIp(), i);

        Map<String, String> certiRetMap = null;
        if (null != rsp) {
            certiRetMap = new HashMap<String, String>();
            if (EPGSysLogger.isDebug()) {
                StringBuffer logBuf = new StringBuffer();
                logBuf.append(" ItvCertificateResp = ").append(CommonUtil.toString(rsp));
                LogUtil.userCertDebugLog(parameters.getCellPhoneNum(), parameters.getIp(), logBuf.toString());
            }
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(userProfile.getUserId(), "CertificateITVHelp .userCertificate,return ："
                        + EPGUtil.toString(rsp));
            }

            // 标记认证方式
            if (0 == rsp.getResult()) {
                // The login occasion is "0" only for result 0 and is reset to "" for every other
                // result. A failed attempt on the same profile therefore does not keep the value
                // from an earlier success.
                userProfile.setLoginOccasion("0");
            } else {
                userProfile.setLoginOccasion("");
            }

            // Only a zero result changes the profile beyond the login occasion. On failure the map
            // below is still built from the response, so callers can read RETCODE and RETMSG.
            if (0 == rsp.getResult()) {
                // 认证成功时根据认证结果及其他数据填充userProfile
                buildUserInfo(parameters, rsp, userProfile);
                // 保存用户状态信息
                userProfile.getUser().setUserState(rsp.getUserstate());
            }

            // 填充certiRetMap中用户关键属性
            certiRetMap.put("RETCODE", String.valueOf(rsp.getResult()));

            // userId is added only when present. The string fields below are put even when the
            // response holds null for them, and HashMap accepts that, so readers of this map must
            // expect null values under those keys.
            if (null != rsp.getUserId()) {
                certiRetMap.put("userId", rsp.getUserId());
            }
            certiRetMap.put("RETMSG", rsp.getDescription());
            certiRetMap.put("USERTOKEN", rsp.getUserToken());
            certiRetMap.put("EPGDOMAIN", rsp.getEpgDomain());
            certiRetMap.put("EPGDOMAINBACKUP", rsp.getEpgDomainBackup());
            certiRetMap.put("NTPDOMAIN", rsp.getNtpDomain());
            certiRetMap.put("EPGGROUPNMB", rsp.getEpgGroupNMB());
            certiRetMap.put("USERGROUPNMB", rsp.getUserGroupNMB());
            certiRetMap.put("PPPOE", rsp.getPppoE());
            certiRetMap.put("NTPDOMAINBACKUP", rsp.getNtpDomainBackup());
            certiRetMap.put("CERTIFICATION", rsp.getCertification());
            certiRetMap.put("USERSTATE", String.valueOf(rsp.getUserstate()));
            //存入用户组ID
            if (null != rsp.getUserGroupId()) {
                // A missing group id is stored as "-1" rather than null, the same default that
                // buildOther writes into the profile.
                certiRetMap.put("USERGROUPID", rsp.getUserGroupId());
            } else {
                certiRetMap.put("USERGROUPID", "-1");
            }
            //存入产品包ID
            String[] packageIds = rsp.getPackageIDs();
            // Only the first package id goes into the map, for example {"A","B"} gives
            // PRODUCTPACKAGEID "A". buildOther keeps the whole array in the profile, and a null or
            // empty array gives "-1" here.
            if (null != packageIds && packageIds.length > 0) {
                certiRetMap.put("PRODUCTPACKAGEID", packageIds[0]);
            } else {
                certiRetMap.put("PRODUCTPACKAGEID", "-1");
            }
        } else {
            // No map is created on this branch. certiRetMap stays null, which is the signal both
            // callers test for.
            if (EPGSysLogger.isInfo()) {
                String msg = "Enter CertificateITV userCertificate. ACS certificate return null";
                EPGSysLogger.info(msg);
            }
        }
        // 记录认证结果
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Certificate Result:" + certiRetMap);
            EPGSysLogger.debug("Exit Func [userCertificate]");
        }
        //记录返回结果
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Exit interface[" + "CertificateITV.userCertificate"
                    + "],return：" + EPGUtil.toString(certiRetMap));
        }

        return certiRetMap;
    }

    /**
     * 根据认证结果及其他数据填充userProfile
     *
     * @param parameters 认证参数
     * @param certiRsp 认证响应
     * @param userProfile 用户上下文
     */
    private void buildUserInfo(
            ParametersCertificate parameters, ItvCertificateResp certiRsp,
            UserProfile userProfile) {
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Enter func " + "[buildItvUserInfo]" + ",parameters:"
                    + "parameters=" + EPGUtil.toString(parameters) + "," + "rsp=" + EPGUtil.toString(certiRsp));
        }

        // userCertificate calls this only after a zero result from a non-null response, so in that
        // flow this early return is not reached. When it is reached, the profile is left
        // unchanged.
        if (certiRsp == null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("enter func [buildUserInfo] ,rsp is null!!");
            }
            return;
        }

        // The four arrays are read once and reused for the subscription lists, the product id list
        // and logging. Purchased items and present items are kept in separate lists.
        UserContent[] userContents = certiRsp.getUserContents();
        UserProduct[] userProducts = certiRsp.getUserProducts();
        UserContent[] userPresentContents = certiRsp.getPresentUserContents();
        UserProduct[] userPresentProducts = certiRsp.getPresentUserProducts();

        if (EPGSysLogger.isDebug()) {
            logUserCertificateResp(certiRsp);
            EPGSysLogger.debug("userContents=" + CommonUtil.toString(userContents));
            EPGSysLogger.debug("userProducts=" + CommonUtil.toString(userProducts));
            EPGSysLogger.debug("userPresentContents=" + CommonUtil.toString(userPresentContents));
            EPGSysLogger.debug("userPresentProducts=" + CommonUtil.toString(userPresentProducts));
        }

        // 设置userId
        userProfile.setUserId(certiRsp.getUserId());

        // 补充userProfile中其他属性
        buildOther(parameters, certiRsp, userProfile);

        // 重新组装数字证书重要信息
        EPGUtil.rebuildCardUserInfo(certiRsp.getDescription(), userProfile);

        // 组装订购列表及赠送列表
        userProfile.setSubscribeList(CertificateITVHelp.getInstance().buildSubInfo(userProducts, userContents));
        // Both lists come from the same helper. The subscribe list is built from the purchased
        // arrays and the present list from the present arrays, and each replaces the list the
        // profile held before.
        userProfile.setPresentList(CertificateITVHelp.getInstance().buildSubInfo(userPresentProducts,
                userPresentContents));
        // 重新组装userProfile其他ITV信息
        userProfile.setUserToken(certiRsp.getUserToken());
        // The token is written again here after buildOther already set it. The response's
        // certification field is stored as the STB MAC, while the model comes from the request's
        // equipment type.
        userProfile.setSTBMAC(certiRsp.getCertification());
        userProfile.setStbModel(parameters.getEquipType());

        // itv相关信息
        ItvAccountInfo account = new ItvAccountInfo();
        // A new account object replaces any earlier one on each successful login. It mixes
        // response fields with the mobile number taken from the request.
        account.setUserId(certiRsp.getUserId());
        account.setMobileNumber(parameters.getCellPhoneNum());
        account.setHeadPortrait(certiRsp.getHeadPic());
        account.setNickName(certiRsp.getNickName());
        account.setSn(certiRsp.getSn());
        account.setAuthMode(certiRsp.getAuthType());
        account.setCreateTime(certiRsp.getApplyTime());
        account.setConfirm(certiRsp.getAddedConfirm());
        userProfile.setItvAccountInfo(account);

        // 补充和产品相关的信息
        List<String> productIdList = EPGUtil.getUserProductIDs(userProducts, userContents);
        if (EPGSysLogger.isInfo()) {
            String msg = "Certificate buildUserInfo. user ppv and month product ids: "
                    + CommonUtil.toString(productIdList);
            EPGSysLogger.info(LogUtil.getCertInfoLog(parameters.getCellPhoneNum(), parameters.getIp(), msg));
        }
        // The product ids come only from the purchased products and contents, not from the present
        // arrays. SP info is written into the profile first; the multi-mix strategy id is then
        // read from the profile and stored back on it.
        EPGUtil.buildSpInfoInProfile(productIdList, userProfile);
        int userStrategyId = EPGUtil.getMultiMixStrategyId(userProfile);
        userProfile.setUserMultiMixStrategyId(userStrategyId);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("at fun[CertificateITV] set userid:" + userProfile.getUserId()
                               + " UserMultiMixStrategyId:" + userStrategyId);
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer certiTraceLogBuf = new StringBuffer();
            certiTraceLogBuf.append("build UserProfile:" + EPGConstants.LINE_SEPARATOR);
            certiTraceLogBuf
                    .append("userContents=" + EPGUtil.toString(userContents) + EPGConstants.LINE_SEPARATOR);
            certiTraceLogBuf
                    .append("userProducts=" + EPGUtil.toString(userProducts) + EPGConstants.LINE_SEPARATOR);
            certiTraceLogBuf.append("userPresentContents=" + EPGUtil.toString(userPresentContents)
                                    + EPGConstants.LINE_SEPARATOR);
            certiTraceLogBuf.append("userPresentProducts=" + EPGUtil.toString(userPresentProducts)
                                    + EPGConstants.LINE_SEPARATOR);
            certiTraceLogBuf.append("subscribeList=" + EPGUtil.toString(userProfile.getSubscribeList())
                                    + EPGConstants.LINE_SEPARATOR);
            certiTraceLogBuf.append("productIdList=" + EPGUtil.toString(productIdList) + EPGConstants.LINE_SEPARATOR);
            certiTraceLogBuf.append("account=" + EPGUtil.toString(account) + EPGConstants.LINE_SEPARATOR);
            certiTraceLogBuf.append("userToken=" + certiRsp.getUserToken() + EPGConstants.LINE_SEPARATOR);
            certiTraceLogBuf.append("stbModel=" + parameters.getEquipType() + EPGConstants.LINE_SEPARATOR);
            certiTraceLogBuf.append("STBMAC=" + certiRsp.getCertification() + EPGConstants.LINE_SEPARATOR);
            certiTraceLogBuf.append("userStrategyId=" + userStrategyId + EPGConstants.LINE_SEPARATOR);
            traceLogger.trace(userProfile.getUserId(), certiTraceLogBuf.toString());
        }
    }

    /**
     * Debug-only dump of the response's result, description, certification, token, expiry and ACS
     * address. The method checks the debug level itself before building the text.
     */
    private void logUserCertificateResp(ItvCertificateResp rsp) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer certiRspInfBuf = new StringBuffer();
            certiRspInfBuf.append("UserCertificationResp info:");
            certiRspInfBuf.append(EPGConstants.LINE_SEPARATOR);
            certiRspInfBuf.append("result:").append(rsp.getResult());
            certiRspInfBuf.append(EPGConstants.LINE_SEPARATOR);
            certiRspInfBuf.append("Description:").append(rsp.getDescription());
            certiRspInfBuf.append(EPGConstants.LINE_SEPARATOR);
            certiRspInfBuf.append("Certification:").append(rsp.getCertification());
            certiRspInfBuf.append(EPGConstants.LINE_SEPARATOR);
            certiRspInfBuf.append("userToken:").append(rsp.getUserToken());
            certiRspInfBuf.append(EPGConstants.LINE_SEPARATOR);
            certiRspInfBuf.append("TokenExpiredTime:").append(rsp.getTokenExpiredTime());
            certiRspInfBuf.append(EPGConstants.LINE_SEPARATOR);
            certiRspInfBuf.append("ACSIP :").append(rsp.getACSIP());
            certiRspInfBuf.append(EPGConstants.LINE_SEPARATOR);
            certiRspInfBuf.append("ACSPort :").append(rsp.getACSPort());

            EPGSysLogger.debug(certiRspInfBuf.toString());
        }
    }

    /**
     * 补充设置userProfile中其他属性
     *
     * @param parameters 认证参数
     * @param itvcerRsp 认证响应
     * @param userProfile 用户上下文
     */
    private void buildOther(
            ParametersCertificate parameters,
            ItvCertificateResp itvcerRsp, UserProfile userProfile) {
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Enter func " + "buildOther");
        }

        // A null request or null response leaves the profile unchanged, including its business
        // domains and ACS address.
        if (parameters == null || itvcerRsp == null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("in func [buildOther],ParametersCertificate || ItvCertificateResp is null.");
            }
            return;
        }

		// Business domains are set first, from the response's user and data domain arrays. The
		// trace at the end reads them back from the profile. The area id below is the response's
		// user group number and feeds the area id, the related-area list and the DJ check.
		BizDomain.setBizDomainsAfterLogin(userProfile, itvcerRsp.getUserBizdomains(),
				itvcerRsp.getDataBizdomains());
		// 设置用户所属区域ID
		String areaId = itvcerRsp.getUserGroupNMB();
		// 设置ACSIP和PORT
		userProfile.setACSIP(itvcerRsp.getACSIP());
		// These ACS values replace the ones userCertificate copied from the profile into the
		// request, so later requests for this profile use the address from this response.
		userProfile.setACSPort(itvcerRsp.getACSPort());
		// 设置用户认证后返回的USERTOKEN
		userProfile.setUserToken(itvcerRsp.getUserToken());
		// 设置Token过期时间
		userProfile.setExpireTime(itvcerRsp.getTokenExpiredTime());
		// 设置区域ID
		userProfile.setAreaId(areaId);
		// 获取关联区域列表
		userProfile.setRelationAreaIds(EPGUtil.getRelationAreas(areaId));
		// 设置节目限制级别
		userProfile.setRating(itvcerRsp.getRating());
		// 设置EPG模版ID
		userProfile.setTemplate(itvcerRsp.getEpgGroupNMB());
        // 设置Token过期时间
        userProfile.setExpireTime(itvcerRsp.getTokenExpiredTime());
		//保存持卡用户ID
		userProfile.setVestedUserId(itvcerRsp.getVestedUserId());
		//保存持卡用户名
		userProfile.setVestedUserName(itvcerRsp.getVestedUserName());
        //设置usersn
        userProfile.setUserSN(itvcerRsp.getUsersn());
        //设置用户名
        userProfile.setUserName(itvcerRsp.getUserName());
        // A fixed marker string is stored as the original password instead of any value from the
        // response.
        userProfile.setOriginalPassword("Stb Support MD5!");
        // 判断是否DJ用户
        userProfile.setIsDJUser(EPGUtil.isDJUser(areaId));
        // The service expiry is the current time plus 30 minutes, built with the pattern
        // "yyyyMMddhhmmss". It does not depend on the token expiry in the response.
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        // 服务过期时间为当前时间后30分钟
        String serviceExpireTime = StringDateUtil.adjustMinute(currTime, 30);
        userProfile.setServiceExpireTime(serviceExpireTime);
        //存入用户组ID
        String userGroupId = itvcerRsp.getUserGroupId();
        // A missing group id is stored as "-1", the same default that userCertificate puts into
        // its result map.
        if (null != userGroupId) {
            userProfile.setUserGroupId(userGroupId);
        } else {
            userProfile.setUserGroupId("-1");
        }
        //存入产品包ID
        String[] packageIds = itvcerRsp.getPackageIDs();
        // The whole package array is kept here, unlike the map in userCertificate, which exposes
        // only its first element. A null or empty array becomes the one-element array {"-1"}.
        if (null != packageIds && packageIds.length > 0) {
            userProfile.setProductPackageId(itvcerRsp.getPackageIDs());
        } else {
            userProfile.setProductPackageId(new String[]{"-1"});
        }
        // 清空个人内容缓存
        EPGUtil.clearPersonalContents(userProfile);
        // The personal content cache was cleared just above, after every other profile field was
        // set. The trace below only reports values and changes nothing.
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("build other UserProfile:" + EPGConstants.LINE_SEPARATOR);
            sb.append("acsip=" + itvcerRsp.getACSIP() + EPGConstants.LINE_SEPARATOR);
            sb.append("acsport=" + itvcerRsp.getACSPort() + EPGConstants.LINE_SEPARATOR);
            sb.append("areaId=" + areaId + EPGConstants.LINE_SEPARATOR);
            sb.append("relationAreaIds=" + EPGUtil.toString(EPGUtil.getRelationAreas(areaId))
                    + EPGConstants.LINE_SEPARATOR);
            sb.append("rating=" + itvcerRsp.getRating() + EPGConstants.LINE_SEPARATOR);
            sb.append("template=" + itvcerRsp.getEpgGroupNMB() + EPGConstants.LINE_SEPARATOR);
            sb.append("expiredTime=" + itvcerRsp.getTokenExpiredTime() + EPGConstants.LINE_SEPARATOR);
            sb.append("vestedUserId=" + itvcerRsp.getVestedUserId() + EPGConstants.LINE_SEPARATOR);
            sb.append("vestedUserName=" + itvcerRsp.getVestedUserName() + EPGConstants.LINE_SEPARATOR);
            sb.append("usersn=" + itvcerRsp.getUsersn() + EPGConstants.LINE_SEPARATOR);
            sb.append("userName=" + itvcerRsp.getUserName() + EPGConstants.LINE_SEPARATOR);
            sb.append("serviceExpireTime=" + serviceExpireTime + EPGConstants.LINE_SEPARATOR);
            sb.append("userGroupId=" + userProfile.getUserGroupId() + EPGConstants.LINE_SEPARATOR);
            sb.append("packageIds=" + StringUtil.arraysToString(userProfile.getProductPackageId())
                    + EPGConstants.LINE_SEPARATOR);
            sb.append("originalPassword=" + userProfile.getAccountProperty() + EPGConstants.LINE_SEPARATOR);
            sb.append("userid=Stb Support MD5!" + EPGConstants.LINE_SEPARATOR);
            sb.append("isDJUser=" + EPGUtil.isDJUser(areaId) + EPGConstants.LINE_SEPARATOR);
            sb.append("UserDataDomain=" + StringUtil.arraysToString(userProfile.getDataBizDomain())
                    + EPGConstants.LINE_SEPARATOR);
            sb.append("UserBizDomain=" + StringUtil.arraysToString(userProfile.getUserBizDomains())
                    + EPGConstants.LINE_SEPARATOR);
            sb.append("Exit func [" + "AuthenticateItv.buildOther" + "]");
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
    }

    /**
     * 两次认证实现
     *
     * @param parameters 参数
     * @return 返回
     */
    private Map<String, String> twoTimePassForCert(
            ParametersCertificate parameters) {
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Call interface[" + "CertificateITV.twoTimePassForCert"
                    + "],Parameters：" + EPGUtil.toString(parameters));
        }

        // The user check cycle is multiplied by 1000 and used as the sleep after a null response,
        // for example 5 gives a 5000 ms wait. The product is computed in a long.
        long failCheckInterval = CommonUtil.getDataSource().getEpgParam().getUserCheckCycle();
        // 乘以1000转换为毫秒
        failCheckInterval = failCheckInterval * 1000;
        // 标识ACS是否达到最大并发上限
        boolean limitFlag = false;
        // 标识是否需要启动不认证状态
        boolean passForRefuse = false;
        // 针对ACS并发上限和异常情况发起两次尝试认证
        int i = 0;
        // Holds the map from the latest attempt. After the loop it decides between returning that
        // map and falling back to pass-through.
        Map<String, String> tempCertiMap = null;
        // At most two attempts are made. i rises only on a null map or codes 10001/10002, and any
        // other code leaves the loop at once. Before each attempt, a global MEM or multi status of
        // 1 skips authentication and forces the pass-through path.
        while (i < 2) {
            // 先判断MEMSTATUS及多重混合策略状态，如果为1，直接走不认证状态
            if (1 == EPGControlParam.getMemStatus()
                    || 1 == EPGControlParam.getMultiStatus()) {
                // 标识不认证状态开启
                passForRefuse = true;
                // 记录日志
                if (EPGSysLogger.isInfo()) {
                    String msg = "CertificateITV twoTimePassForCert:"
                            + "This EPG is already in BusinessPass Status now,pass certification directly.";
                    EPGSysLogger.info(msg);
                }
                //记录
                if (traceLogger.isTraceEnable()) {
                    traceLogger
                            .trace(
                                    userProfile.getUserId(),
                                    "CertificateITV twoTimePassForCert:This EPG is already in BusinessPass Status now,pass certification directly.");
                }
                // 跳出循环
                break;
            }


            // 本轮循环ACS是否达到最大并发上限
            limitFlag = false;
            // 记录日志
            if (EPGSysLogger.isInfo()) {
                String phoneno = parameters.getCellPhoneNum();
                String Ip = parameters.getIp();
                String msg = "CertificateHWCTC twoTimePassForCert. userCertificate now. time: " + i;
                EPGSysLogger.info(LogUtil.getCertInfoLog(phoneno, Ip, msg));
                if (traceLogger.isTraceEnable()) {
                    traceLogger.trace(userProfile.getUserId(),
                            "CertificateHWCTC twoTimePassForCert. userCertificate now. time: " + i);
                }
            }
            // 发起认证
            tempCertiMap = userCertificate(parameters, i);

            // 判断认证结果
            if (null == tempCertiMap) {
                // tempCertiMap为空，表示连接ACS异常
                i = i + 1;
                // Example: the first attempt returns null, i becomes 1, the thread sleeps, the log
                // reports "time: 1", and the loop tries again. If the second attempt is also null,
                // i becomes 2 and the sleep still runs before the loop ends.
                try {
                    Thread.sleep(failCheckInterval);
                } catch (InterruptedException e) {
                    EPGSysLogger.error("userCertificate was interrupted");
                    if (traceLogger.isTraceEnable()) {
                        traceLogger.trace(userProfile.getUserId(), "userCertificate was interrupted");
                    }
                    // Restores the interrupt flag and stops retrying. tempCertiMap is still null
                    // at this point, so the method then takes the pass-through branch.
                    Thread.currentThread().interrupt();
                    break;
                }
                // 记录日志
                if (EPGSysLogger.isInfo()) {
                    String msg = "CertificateITV twoTimePassForCert. retmap is null. maybe connect acs timeout. time: "
                            + i;
                    EPGSysLogger.info(msg);
                }
                // 记录
                if (traceLogger.isTraceEnable()) {
                    traceLogger
                            .trace(userProfile.getUserId(),
                                    "CertificateITV twoTimePassForCert. retmap is null. maybe connect acs timeout. time: "
                                            + i);
                }
                continue;
            }

            // IPTV 认证
            String certiRspCode = tempCertiMap.get("RETCODE");
            // Codes 10001 and 10002 are handled as the ACS limit case named in the comment below.
            // The attempt is counted without sleeping, for example round 0 returning 10001 sets i
            // to 1 and starts the second attempt at once.
            if (String.valueOf(10002)
                    .equals(certiRspCode)
                    || String.valueOf(10001).equals(certiRspCode)) {
                // 表示ACS达到最大并发上限
                i = i + 1;
                // limitFlag is cleared at the top of every round, so it describes only the last
                // attempt. If round 1 then returns 0, the flag is false again and the failure
                // count gets cleared.
                limitFlag = true;
                // 记录日志
                if (EPGSysLogger.isInfo()) {
                    String phoneno = parameters.getCellPhoneNum();
                    String Ip = parameters.getIp();
                    String msg = "CertificateITV twoTimePassForCert. "
                            + "ACS has achived max_onlineuser_limit or max_concurrent_userlogin_limit.";
                    EPGSysLogger.info(LogUtil.getCertInfoLog(phoneno, Ip, msg));
                }
                if (traceLogger.isTraceEnable()) {
                    traceLogger.trace(userProfile.getUserId(),
                            "CertificateITV twoTimePassForCert. ACS has achived max_onlineuser_limit "
                                    + "or max_concurrent_userlogin_limit.");
                }
            } else {
                // 跳出循环
                break;
            }
        }

        // The last map is returned when it is non-null and non-empty, its RETCODE is not
        // 117637377, and the status check did not fire. Otherwise the method switches to
        // pass-through. Two limit responses in a row therefore return the limit map itself.
        if (null != tempCertiMap
                && tempCertiMap.size() != 0
                && !String.valueOf(117637377).equals(
                tempCertiMap.get("RETCODE")) && !passForRefuse) {
            // Only a final result that is not a limit code clears the failure count and, when
            // isMultiEnable is true, calls setMultiEnable. Limit responses leave both unchanged.
            if (!limitFlag) {
                // 清除认证失败次数计数
                if (EPGSysLogger.isInfo()) {
                    String phoneno = parameters.getCellPhoneNum();
                    String Ip = parameters.getIp();
                    String msg = "CerttificateITV twoTimePassForCert. clearCertificateCount.";
                    EPGSysLogger.info(LogUtil.getCertInfoLog(phoneno, Ip, msg));
                }
                // 记录
                if (traceLogger.isTraceEnable()) {
                    traceLogger.trace(userProfile.getUserId(), "CerttificateITV twoTimePassForCert. clearCertificateCount.");
                }
                // 清除失败次数计数
                EPGControlParam.clearAuthenticateCount();
                // 启动多重混合策略
                if (EPGUtil.isMultiEnable()) {
                    EPGUtil.setMultiEnable();
                }
            }

            // 记录返回结果
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(userProfile.getUserId(), "Exit interface[" + "CertificateITV.twoTimePassForCert"
                        + "],retyrb：" + EPGUtil.toString(tempCertiMap));
            }

            // The returned map may still hold a non-zero RETCODE from the ACS. Only a null or
            // empty map, code 117637377, or the status check leads to pass-through.
            return tempCertiMap;
        } else {
            // 如果DB或者ACS异常，则进入不认证状态。

            // 修改MEMSTATUS状态为不认证状态
            EPGControlParam.isSetMemStatusToError();
            // 将多重混合策略设置失败
            EPGControlParam.setMultiStatus();
            // 记录日志
            if (EPGSysLogger.isInfo()) {
                // The two global status calls above run on every fallback. That includes a loop
                // left because the status was already 1 and a loop stopped by an interrupt. The
                // pass-through result then becomes the return value.
                String phoneno = parameters.getCellPhoneNum();
                String Ip = parameters.getIp();
                String msg = "CertificateITV twoTimePassForCert:"
                        + "ACS or DB is not ok right now,next step will be userCertificate4Pass.";
                EPGSysLogger.info(LogUtil.getCertInfoLog(phoneno, Ip, msg));
            }
            // 记录
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(userProfile.getUserId(), "CertificateITV twoTimePassForCert:"
                        + "ACS or DB is not ok right now,next step will be userCertificate4Pass.");
            }

            // 返回业务放通处理结果
            return userCertificate4Pass(parameters);

        }
    }

}
