/*
 * Builds authentication requests for the ACS client and shapes results for the EPG login flow.
 * userAuthenticate, userAuthenticateOriginal, userAuthenticate4Itv and epgAuthenticate copy login
 * parameters into SOAP request beans, attach trace messages and the local business domains, and
 * send them through an ACSClientFactory client chosen by index or by ACS address.
 * userAuthenticate4Pass and itvBuildResultMap4Pass instead build string result maps locally, from
 * area and template lookups or fixed defaults. buildStbServAddress writes configured server
 * domains into an authentication response according to the client's IP family, and the build* list
 * methods turn returned user content arrays into bookmark, lock and favorite items by content type
 * code.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.basetype.soap.bean.TraceMsg;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientIF;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;
import com.huawei.iptvmw.epg.oauth2.AbstractItvParameter;
import com.huawei.iptvmw.epg.oauth2.ParametersItvLogin;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.facade.bean.info.Area;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.EpgTemplate;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.LockItem;
import com.huawei.iptvmw.facade.bean.info.StbServAddress;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.Extendable_121;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

import sun.net.util.IPAddressUtil;

/**
 * 鉴权Helper类
 */
public class AuthenticateHelp extends AuthenBase {
    
    /**
     * Created eagerly at class load; this class declares no other fields of its own, so the one
     * shared instance carries no per-call state between callers.
     */
    private static AuthenticateHelp instance = new AuthenticateHelp();
    
    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private AuthenticateHelp() {
    
    }
    
    public static AuthenticateHelp getInstance() {
        return instance;
    }
    
    /**
     * 处理暂停属性用户流程-用户鉴权
     * 
     * @param parameters 登录平台时传递的参数对象
     * @param userToken 用户凭证
     * @return Map<String, String>
     */
    public Map<String, String> userAuthenticate4Pass(final ParametersLogin parameters, final String userToken) {
        // Both values may be rewritten below: areaId falls back to 9999 and templateName falls
        // back to a configured or literal default.
        String areaId = parameters.getAreaId();
        String templateName = parameters.getTemplateName();
        
        if (EPGSysLogger.isDebug()) {
            final StringBuffer logBuf = new StringBuffer();
            logBuf.append("userAuthenticate4Pass:Parameters got from entrance(");
            logBuf.append("areaId = ").append(areaId);
            logBuf.append(",templateName = ").append(templateName);
            logBuf.append("),begin to transfer user's areaid and templatename.");
            LogUtil.userAuthDebugLog(parameters.getUserId(), parameters.getIp(), logBuf.toString());
        }
        final Map<String, String> resultMap = new HashMap<String, String>();
        // A blank area id goes straight to 9999, the area the comments below describe as having no
        // HD permission.
        if (StringUtils.isBlank(areaId)) {
            areaId = String.valueOf(9999);
        }
        else {
            // The lookups only validate: when both the foreign-id conversion and the area detail
            // succeed, areaId keeps the caller's original foreign value, not the converted number.
            // For example, a foreign id with no mapping ends as "9999".
            final Integer converFN2ID = EPGUtil.getAreaIdByForeign(areaId);
            if (null == converFN2ID) { // 如果没有该区域，也将无权限高清化区域赋予用户
                areaId = String.valueOf(9999);
            }
            else {
                // 得到AREA信息
                final Area area = EPGUtil.getAreaDetail(converFN2ID.toString());
                if (null == area) { // 如果没有该区域，也将无权限高清化区域赋予用户
                    areaId = String.valueOf(9999);
                }
            }
        }
        
        /*
         * 如果传递过来的epgTemplate不为空，则检验在WEB数据库是否存在对应的 epgTemplate，如果存在，就沿用传入的模板名；
         * 如果不存在，则将epgTemplate置为默认模版名。如果传入的epgTemplate为空，则将其设置为WEB配置的默认模版名
         */
        final EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        // Stays null when no EPG parameters are configured or they carry no default template name;
        // the branches below then use the literal "default".
        String epgTemplateName = null;
        if (null != epgParam && null != epgParam.getDefaultTemplateName()) {
            epgTemplateName = epgParam.getDefaultTemplateName();
        }
        
        // Resolution order is the caller's template if it exists in the template table, else the
        // configured default, else "default". For example, "sd" with no table rows and a
        // configured default "hd" resolves to "hd".
        if (StringUtils.isBlank(templateName)) {
            // 若未传templId，则将其置为配置中的默认template名；若配置中为空，则置为默认的default
            if (null != epgTemplateName) {
                templateName = epgTemplateName;
            }
            else {
                templateName = "default";
            }
        }
        else {
            // 入口传递了templateid，则需要对该值进行校验，若不合法，则需要置为默认的模板名
            final List<EpgTemplate> resultList = EPGUtil.getEpgTemplateInfoByName(templateName);
            if (CollectionUtils.isEmpty(resultList)) {
                // 若模板不存在，则将其置为配置中的默认template名；若配置中为空，则置为默认的default
                if (null != epgTemplateName) {
                    templateName = epgTemplateName;
                }
                else {
                    templateName = "default";
                }
            }
        }
        
        // areaId always has a value by this point, so in practice this check turns on
        // templateName.
        if (null == areaId || StringUtil.isNullString(templateName)) {
            // On failure the map holds only RETCODE and RETMSG, with no token, area or template
            // keys.
            resultMap.put("RETCODE", String.valueOf(33619969));
            resultMap.put("RETMSG", "Refuse State Authenticate failed");
            
            if (EPGSysLogger.isDebug()) {
                final StringBuffer logBuf = new StringBuffer();
                logBuf.append("userAuthenticate4Pass:stb's areaid or template is empty, failed in authentication.");
                logBuf.append("[areaid=").append(areaId).append(",templateName=").append(templateName).append("]");
                LogUtil.userAuthDebugLog(parameters.getUserId(), parameters.getIp(), logBuf.toString());
            }
            
            return resultMap;
        }
        // Success map: RETCODE 0 plus the resolved template under EPGGROUPNMB, the area under
        // AREAID and the caller's token passed through unchanged.
        resultMap.put("RETCODE", String.valueOf(0));
        resultMap.put("EPGGROUPNMB", templateName);
        resultMap.put("AREAID", areaId);
        resultMap.put("USERTOKEN", userToken);
        resultMap.put("RETMSG", "Refuse State Authenticate sucess");
        
        if (EPGSysLogger.isDebug()) {
            final StringBuffer logBuf = new StringBuffer();
            logBuf.append("userAuthenticate4Pass success.").append("user's areaid is ").append(areaId);
            logBuf.append(",user's templatename is ").append(templateName);
            LogUtil.userAuthDebugLog(parameters.getUserId(), parameters.getIp(), logBuf.toString());
        }
        return resultMap;
    }
    
    /**
     * 验证用户信息 根据进入时业务域,传递业务域
     * 
     * @param parameters
     * @param stbIp
     * @param clientIndex
     * @return UserAuthenticationResp
     */
    public UserAuthenticationResp userAuthenticate(final ParametersLogin parameters, String stbIp,
        final int clientIndex) {
        // Called with a clientIndex that picks which ACS client receives the request; the response
        // is returned without inspection.
        final String userId = parameters.getUserId();
        final String authenticator = parameters.getEncrptedPassword();
        final String pppoe = parameters.getPppoe();
        final String stbType = parameters.getStbType();
        final String stbVersion = parameters.getStbVersion();
        String flowCode = parameters.getFlowCode();
        String stbId = parameters.getStbId();
        final String softwareVersion = parameters.getSoftwareVersion();
        final String userBizDomain = parameters.getEpgUserBizdomain();
        final String[] stbReportedDataDomains = parameters.getTermianlDataBizdomains();
        final String[] stbReportedUserDomains = parameters.getTermianlUserBizdomains();
        
        // The defaulted flowCode is only what goes into the request; the checks for "0004", "0007"
        // and "ott" below read parameters.getFlowCode() directly, so a blank flow code matches
        // none of them.
        if (StringUtil.isNullString(flowCode)) {
            /**
             * 若flowCode为空，默认鉴权函数的flowCode为0001
             **/
            flowCode = "0001";
        }
        
        final TraceMsg msg = new TraceMsg();
        msg.setTraceParameterName("STBIP");
        // The loopback substitution happens before both the trace message and req.setStbIP, so the
        // ACS request never carries an empty or null STB IP from this method.
        if ((null == stbIp) || "".equals(stbIp)) {
            stbIp = "127.0.0.1";
        }
        msg.setTraceParameterValue(stbIp);
        final TraceMsg msgStbMac = new TraceMsg();
        msgStbMac.setTraceParameterName("STBMAC");
        // With raw flow code "0004" the STBMAC trace is blank; otherwise a null stbId is turned
        // into "" and the local variable keeps that value for later use.
        if ("0004".equals(parameters.getFlowCode())) {
            msgStbMac.setTraceParameterValue("");
        }
        else {
            stbId = null == stbId ? "" : stbId;
            msgStbMac.setTraceParameterValue(stbId);
        }
        // Trace messages are always sent in this order: STBIP first, then STBMAC.
        final TraceMsg[] msgs = {msg, msgStbMac};
        final UserAuthenticationReq req = new UserAuthenticationReq();
        req.setUserID(userId);
        req.setPppoE(pppoe);
        req.setAuthenticator(authenticator);
        req.setStbType(stbType);
        req.setStbVersion(stbVersion);
        req.setVersion(Version.getInstance().getVersionForAcs());
        req.setUserBizdomain(userBizDomain);
        // Software version travels as an extension property rather than a dedicated request field.
        req.setExtendable_121(getExtendFields(softwareVersion));
        req.setTermiDatabizdomains(stbReportedDataDomains);
        req.setTermiUserbizdomains(stbReportedUserDomains);
        // 传递EPG所在的业务域
        req.setEpgDataBizdomains(BizDomain.getLocalDataBizDomains());
        req.setEpgUserBizdomain(BizDomain.getLocalUserBizDomain());
        // Only flow code "0007" adds the IC id, plain password, auth style and net type; other
        // flows leave these request fields unset.
        if ("0007".equals(parameters.getFlowCode())) {// flowCode为0007时需要设置icId等参数
            req.setIcId(parameters.getIcId());
            req.setUserPassword(parameters.getPassword());
            req.setAuthStyle(parameters.getAuthStyle());
            req.setNetType(parameters.getNetType());
        }
        req.setFlowCode(flowCode);
        req.setStbIP(stbIp);
        req.setTraceMsg(msgs);
        // The STB id is put on the request only for the "ott" flow; since that flow is not "0004",
        // stbId has already been turned from null into "" at this point.
        if ("ott".equals(parameters.getFlowCode())) {
            req.setStbID(stbId);
        }
        // 获取ACSClient的引用
        final ACSClientIF acsClient = ACSClientFactory.getAcsClient(clientIndex);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("ACS Client info is " + acsClient.getClientInfo());
        }
        final UserAuthenticationResp resp = acsClient.userAuthenticate(req);
        return resp;
    }
    
    /**
     * Returns a one-element array whose single property has key "SoftwareVersion"; the value is
     * passed through as given, including null.
     */
    private Extendable_121[] getExtendFields(final String softwareVersion) {
        // 设置软件版本号
        final Extendable_121 softwareVersion_extend = new Extendable_121();
        softwareVersion_extend.setPropertyKey("SoftwareVersion");
        softwareVersion_extend.setPropertyValue(softwareVersion);
        return new Extendable_121[]{softwareVersion_extend};
    }
    
    /**
     * 根据配置的机顶盒服务地址及用户的ClientIp，为鉴权响应设置与其IP类型对应的EPG域、升级域、TMS域和NTP域
     * 
     * @param stbIp
     * @param resp
     */
    public void buildStbServAddress(final String stbIp, final UserAuthenticationResp resp) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func [buildStbServAddress]. stbIp:" + stbIp);
        }
        
        // Management (TMS) domains are applied only when the response's tmsControl equals "1"; any
        // other value, including null, leaves them unset.
        final boolean isSupportTMS = "1"
            .equals(resp.getTmsControl());
            
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("this user isSupportTMS is " + isSupportTMS);
        }
        
        final List<StbServAddress> list = EPGUtil.queryAllStbServerAddress();
        // Only IPv6 literals select the IPv6 rows; an IPv4 address or any other string is treated
        // as IPv4, so rows 1 to 4 apply.
        final boolean isIPv6 = IPAddressUtil.isIPv6LiteralAddress(stbIp);
        
        String domain = null;
        String backupDomain = null;
        int servType = 0;
        // Rows are applied in list order, and a later row of the same type overwrites an earlier
        // one's domain and backup domain. For an IPv6 client with rows of type 1 and 5, only the
        // type 5 row is written.
        for (final StbServAddress stbServAddress : list) {
            domain = stbServAddress.getDomain();
            backupDomain = stbServAddress.getBackupDomain();
            try {
                servType = Integer.parseInt(stbServAddress.getType());
            }
            catch (final NumberFormatException nfe) {
                EPGSysLogger.error("STB ServAddress type [" + stbServAddress.getType()
                    + "] format number failed. " + nfe.toString());
                // An unparsable type is treated as type 1. For example, a row with type "x" sets
                // the EPG domain for IPv4 clients.
                servType = 1;
            }
            
            // 1-4为IPv4的EPG、升级、TMS、NTP域，5-8为对应的IPv6域
            switch (servType) {
                case 1:
                    if (!isIPv6) {
                        resp.setEpgDomain(domain);
                        resp.setEpgDomainBackup(backupDomain);
                    }
                    break;
                case 2:
                    if (!isIPv6) {
                        resp.setUpgradeDomain(domain);
                        resp.setUpgradeDomainBackup(backupDomain);
                    }
                    break;
                case 3:
                    if ((!isIPv6) && isSupportTMS) {
                        resp.setManagementDomain(domain);
                        resp.setManagementDomainBackup(backupDomain);
                    }
                    break;
                case 4:
                    if (!isIPv6) {
                        resp.setNtpDomain(domain);
                        resp.setNtpDomainBackup(backupDomain);
                    }
                    break;
                case 5:
                    if (isIPv6) {
                        resp.setEpgDomain(domain);
                        resp.setEpgDomainBackup(backupDomain);
                    }
                    break;
                case 6:
                    if (isIPv6) {
                        resp.setUpgradeDomain(domain);
                        resp.setUpgradeDomainBackup(backupDomain);
                    }
                    break;
                case 7:
                    if (isIPv6 && isSupportTMS) {
                        resp.setManagementDomain(domain);
                        resp.setManagementDomainBackup(backupDomain);
                    }
                    break;
                case 8:
                    if (isIPv6) {
                        resp.setNtpDomain(domain);
                        resp.setNtpDomainBackup(backupDomain);
                    }
                    break;
                // Reached for types outside 1 to 8, for example 0 or 9; the row is logged and
                // otherwise ignored.
                default:
                    EPGSysLogger.error("Should not be here !!! Please check configuration in Database !!!");
            }
        }
    }
    
    /**
     * 不支持业务域情况下用户鉴权，默认使用0号acs.
     * 
     * @param parameters
     * @return
     */
    public UserAuthenticationResp userAuthenticateOriginal(final ParametersLogin parameters) {
        // Uses ACS client index 0 when the caller does not supply one.
        return this.userAuthenticateOriginal(parameters, 0);
    }
    
    /**
     * 不支持业务域情况下用户鉴权
     * 
     * @param parameters
     * @param clientIndex
     * @return
     */
    public UserAuthenticationResp userAuthenticateOriginal(final ParametersLogin parameters, final int clientIndex) {
        // Builds a fixed-flow request from the login parameters, with timestamp, encrypted and
        // plain passwords, and sends it to the ACS client at clientIndex.
        final String userId = parameters.getUserId();
        String stbIp = parameters.getIp();
        final String stbVersion = parameters.getStbVersion();
        final String timeStamp = parameters.getTimeStampe();
        final String stbId = parameters.getStbId();
        final String pwd = parameters.getPassword();
        final String encrptedPassword = parameters.getEncrptedPassword();
        final String userBizDomain = parameters.getEpgUserBizdomain();
        if (EPGSysLogger.isDebug()) {
            final StringBuffer logBuf = new StringBuffer();
            logBuf.append("Enter Func [Authenticatehelp.userAuthenticateOriginal]").append(
                EPGConstants.LINE_SEPARATOR);
            logBuf.append(" userid = ").append(userId).append(EPGConstants.LINE_SEPARATOR);
            // The encrypted password is masked in the debug log; the other fields are logged as
            // received.
            logBuf.append(" encrptedPassword = ").append("******")
                .append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" stbIp = ").append(stbIp).append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" stbVersion = ").append(stbVersion).append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" timeStamp = ").append(timeStamp).append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" stbId = ").append(stbId).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(logBuf.toString());
        }
        final UserAuthenticationReq req = new UserAuthenticationReq();
        req.setTimeStamp(timeStamp);
        req.setEncryptPassword(encrptedPassword);
        // The request receives the IP as passed in; the loopback substitution below changes only
        // the STBIP trace message.
        req.setStbIP(stbIp);
        req.setStbID(stbId);
        req.setUserID(userId);
        req.setUserPassword(pwd);
        req.setStbVersion(stbVersion);
        req.setVersion(Version.getInstance().getVersionForAcs());
        // Flow code is always "0002" here, whatever the parameters carry.
        req.setFlowCode("0002");
        req.setUserBizdomain(userBizDomain);
        req.setEpgDataBizdomains(BizDomain.getLocalDataBizDomains());
        req.setEpgUserBizdomain(BizDomain.getLocalUserBizDomain());
        final TraceMsg msg = new TraceMsg();
        msg.setTraceParameterName("STBIP");
        if ((null == stbIp) || "".equals(stbIp)) {
            stbIp = "127.0.0.1";
        }
        msg.setTraceParameterValue(stbIp);
        final TraceMsg msgStbMac = new TraceMsg();
        msgStbMac.setTraceParameterName("STBMAC");
        // Unlike userAuthenticate, the STB id goes into the STBMAC trace unchanged, null included.
        msgStbMac.setTraceParameterValue(stbId);
        final TraceMsg[] msgs = {msg, msgStbMac};
        req.setTraceMsg(msgs);
        final ACSClientIF acsClient = ACSClientFactory.getAcsClient(clientIndex);
        final UserAuthenticationResp resp = acsClient.userAuthenticate(req);
        return resp;
    }
    
    /**
     * 根据鉴权返回的BookMark列表，解析出书签列表
     * 
     * @param userContents
     * @return List<BookmarkItem>
     */
    public List<BookmarkItem> buildBookmark(final UserContent userContents[]) {
        // Returns an empty list, never null, when the response has no user contents.
        final List<BookmarkItem> bookmarkList = new ArrayList<BookmarkItem>();
        if (null == userContents) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("in func [buildBookMark],rsp usercontents is null.");
            }
            return bookmarkList;
        }
        
        BookmarkItem bookmarkItem = null;
        // Type code 2 selects the bookmark entries from the mixed user content array.
        final List<UserContent> contentList = EPGUtil.getUserContentByType(2,
            userContents);
        for (final UserContent userContent : contentList) {
            // Null entries in the filtered list are skipped rather than producing empty bookmarks.
            if (userContent == null) {
                continue;
            }
            bookmarkItem = new BookmarkItem();
            bookmarkItem.setUpdateTime(userContent.getActionTime());
            bookmarkItem.setBeginTime(userContent.getStartTime());
            bookmarkItem.setEndTime(userContent.getEndTime());
            bookmarkItem.setContentId(userContent.getContentID());
            bookmarkItem.setSuperVodId(userContent.getSuperVodId());
            
            bookmarkList.add(bookmarkItem);
        }
        return bookmarkList;
    }
    
    /**
     * 根据鉴权返回的Lock列表，解析出锁定列表
     * 
     * @param userContents
     * @return List<LockItem>
     */
    public List<LockItem> buildLock(final UserContent userContents[]) {
        // Same null handling as buildBookmark: an absent array yields an empty list.
        final List<LockItem> lockList = new ArrayList<LockItem>();
        if (null == userContents) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("in func [buildLock],rsp usercontents is null.");
            }
            return lockList;
        }
        
        LockItem lockItem = null;
        // Type code 4 selects the lock entries; each lock keeps only its content type, converted
        // to a string, and its content id.
        final List<UserContent> contentList = EPGUtil.getUserContentByType(4,
            userContents);
        for (final UserContent userContent : contentList) {
            if (userContent == null) {
                continue;
            }
            lockItem = new LockItem();
            lockItem.setContentType(String.valueOf(userContent.getContentType()));
            lockItem.setContentId(userContent.getContentID());
            lockList.add(lockItem);
        }
        return lockList;
    }
    
    /**
     * 根据鉴权返回的favorate列表，解析出收藏列表
     * 
     * @param userContents
     * @return List<FavoriteItem>
     */
    public List<FavoriteItem> buildFav(final UserContent userContents[]) {
        // Returns an empty list, never null, for an absent array.
        final List<FavoriteItem> favoriteList = new ArrayList<FavoriteItem>();
        
        if (null == userContents) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("in func [buildFav],rsp usercontents is null.");
            }
            return favoriteList;
        }
        
        // Type code 1 selects the favorite entries.
        final List<UserContent> contentList = EPGUtil.getUserContentByType(
            1, userContents);
        // A null or empty filtered list returns the empty list early.
        if ((null == contentList) || contentList.isEmpty()) {
            return favoriteList;
        }
        FavoriteItem favoriteItem = null;
        for (final UserContent userContent : contentList) {
            favoriteItem = new FavoriteItem();
            favoriteItem.setCollectTime(userContent.getActionTime());
            favoriteItem.setCode(userContent.getContentID());
            favoriteItem.setContentType(String.valueOf(userContent.getContentType()));
            
            favoriteList.add(favoriteItem);
        }
        return favoriteList;
    }
    
    /**
     * Delegates unchanged, so the map has the same keys and the same area and template fallbacks
     * as userAuthenticate4Pass.
     */
    public Map<String, String> epgAuthenticate4Pass(final ParametersLogin parameters, final String userToken) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [epgAuthenticate4Pass]:use the method epgAuthenticate4Pass!");
        }
        return userAuthenticate4Pass(parameters, userToken);
    }
    
    /**
     * Unlike the index-based methods, the ACS client here is chosen by the ACS IP and port carried
     * in the parameters, and the response is returned as-is.
     */
    public EPGAuthResp epgAuthenticate(final ParametersLogin parameters, final String userToken) {
        
        final String stbType = parameters.getStbType();
        final String stbVersion = parameters.getStbVersion();
        final String acsIP = parameters.getACSIP();
        final String acsPort = parameters.getACSPort();
        if (EPGSysLogger.isDebug()) {
            final StringBuffer logBuf = new StringBuffer();
            logBuf.append("Enter Func [AuthenticateHWCTC.userAuthenticate]").append(
                EPGConstants.LINE_SEPARATOR);
            // The user token is written to the debug log in clear text.
            logBuf.append(" userToken = ").append(userToken).append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" stbType = ").append(stbType).append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" stbVersion = ").append(stbVersion);
            logBuf.append(" ACSIP = ").append(acsIP);
            logBuf.append(" ACSPort = ").append(acsPort);
            EPGSysLogger.debug(logBuf.toString());
        }
        
        final EPGAuthReq req = new EPGAuthReq();
        req.setUserToken(userToken);
        req.setStbVersion(stbVersion);
        req.setVersion(Version.getInstance().getVersionForAcs());
        //stbType字段按业务域格式拼装
        StringBuffer uglyParam = new StringBuffer();
        final String[] userBizDomains = parameters.getUserBizDomains();
        /* stbType有可能为空*/
        final String correctTypeName = stbType == null ? "" : stbType;
        uglyParam.append(correctTypeName).append("#").append(BizDomain.bizDomains2String(userBizDomains));
        req.setStbType(uglyParam.toString());
        final EPGAuthResp resp = ACSClientFactory.getAcsClient(acsIP, acsPort).epgAuth(req);
        return resp;
    }
    
    /**
     * 调用acs鉴权接口
     * 
     * @param parameters
     * @param ItvIp
     * @param clientIndex
     * @return ItvAuthenticateResp
     */
    public ItvAuthenticateResp userAuthenticate4Itv(final ParametersItvLogin parameters, String ItvIp,
        final int clientIndex) {
        
        // Sends an ITV authentication built from the phone number, password, cert mark and
        // equipment type to the ACS client at clientIndex.
        String flowCode = parameters.getFlowCode();
        final String cellPhoneNum = parameters.getCellPhoneNum();
        final String password = parameters.getPassword();
        final String equipType = parameters.getEquipType();
        final String certMark = parameters.getCertMark();
        final String terminalUserBizdomain = parameters.getUserBizDomain();
        final String itvIp = parameters.getIp();
        final String[] terminalDatabizDomains = parameters.getDataBizDomain();
        // As in userAuthenticate, a blank flow code becomes "0001" before it is put on the
        // request.
        if (StringUtil.isNullString(flowCode)) {
            /**
             * 若flowCode为空，默认鉴权函数的flowCode为0001
             **/
            flowCode = "0001";
        }
        
        if (EPGSysLogger.isDebug()) {
            final StringBuffer logBuf = new StringBuffer();
            logBuf.append("Enter Func [AuthenticateHelp.userAuthenticate]").append(
                EPGConstants.LINE_SEPARATOR);
            logBuf.append(" PhoneNum = ").append(cellPhoneNum).append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" equipType = ").append(equipType).append(EPGConstants.LINE_SEPARATOR);
            logBuf.append(" flowCode = ").append(flowCode).append(EPGConstants.LINE_SEPARATOR);
            // The cert mark is masked in the debug log, and the password is not logged.
            logBuf.append(" certMark = ").append("******");
            EPGSysLogger.debug(logBuf.toString());
        }
        
        final TraceMsg msg = new TraceMsg();
        msg.setTraceParameterName("ItvIP");
        // The defaulted IP feeds both the ItvIP trace message and req.setItvIp, so neither is
        // empty.
        if ((null == ItvIp) || "".equals(ItvIp)) {
            ItvIp = "127.0.0.1";
        }
        msg.setTraceParameterValue(ItvIp);
        
        final ItvAuthenticateReq req = new ItvAuthenticateReq();
        req.setCellPhoneNum(cellPhoneNum);
        req.setPassword(password);
        req.setCertMark(certMark);
        req.setEquipType(equipType);
        req.setBizdomain(terminalUserBizdomain);
        req.setFlowCode(flowCode);
        req.setItvIp(ItvIp);
        
        req.setVersion(Version.getInstance().getVersionForAcs());
        
        // The single terminal user domain is sent twice: as bizdomain and as a one-element
        // terminal user domain array.
        req.setTermiUserbizdomains(new String[]{terminalUserBizdomain});
        req.setTermiDatabizdomains(terminalDatabizDomains);
        req.setEpgDataBizdomains(BizDomain.getLocalDataBizDomains());
        req.setEpgUserBizdomain(BizDomain.getLocalUserBizDomain());
        // 获取ACSClient的引用
        final ACSClientIF acsClient = ACSClientFactory.getAcsClient(clientIndex);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("ACS Client info is " + acsClient.getClientInfo());
        }
        final ItvAuthenticateResp resp = acsClient.itvAuthenticate(req);
        return resp;
    }
    
    /**
     * 根据条件将鉴权返回的结果数据封装Map
     * 
     * @param parameters
     * @param userToken
     * @return Map<String, String>
     */
    public Map<String, String> itvBuildResultMap4Pass(final AbstractItvParameter parameters, final String userToken) {
        
        if (EPGSysLogger.isDebug()) {
            final StringBuffer logBuf = new StringBuffer();
            logBuf.append("Parameters got from entrance");
            LogUtil.userCertDebugLog(parameters.getCellPhoneNum(), parameters.getIp(), logBuf
                .toString());
            EPGSysLogger.debug("Enter func[itvBuildResultMap4Pass] with parameters " + parameters);
        }
        
        // Always reports success: no lookup or validation is done, so RETCODE is 0 for any input.
        final Map<String, String> resultMap = new HashMap<String, String>();
        // 构造resultMap
        resultMap.put("USERID", parameters.getCellPhoneNum());
        resultMap.put("RETCODE", String.valueOf(0));
        resultMap.put("USERTOKEN", userToken);
        resultMap.put("RETMSG", "Refuse State Authenticate sucess");
        resultMap.put("userId", parameters.getCellPhoneNum());
        
        // 设置一体机默认的模板名和区域ID
        final String templateName = "pcdefault";
        final String areaId = String.valueOf(9999);
        resultMap.put("EPGGROUPNMB", templateName);
        resultMap.put("AREAID", areaId);
        
        if (EPGSysLogger.isDebug()) {
            final StringBuffer logBuf = new StringBuffer();
            logBuf.append("itvBuildResultMap4Pass success.");
            LogUtil.userCertDebugLog(parameters.getCellPhoneNum(), parameters.getIp(), logBuf
                .toString());
        }
        return resultMap;
    }
    
}
