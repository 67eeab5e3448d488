package com.huawei.iptvmw.epg.bean;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.service.AuthorizationServiceHWCTC;
import com.huawei.iptvmw.epg.bean.service.EPGTraceLogService;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;
import com.huawei.iptvmw.epg.facade.bean.ParametersAuth;
import com.huawei.iptvmw.epg.playurl.PlayUrlService;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.lang.ServiceUtils;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * HWCTC 业务辅助类：播放串获取、授权认证与订购服务
 */
public class ServiceHelpHWCTC {
    private TraceLogger traceLogger = TraceLogger.getLogger();
    private EPGTraceLogService traceLog;
    /**
     * Keyed to this class, this builder formats the argument arrays written to the debug and trace
     * logs by the authorization methods.
     */
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(ServiceHelpHWCTC.class);
    /**
     * 用户信息
     */
    private UserProfile userProfile = null;
    /**
     * HttpServletRequest
     */
    private HttpServletRequest request = null;

    /**
     * The profile is created and its set-top-box flag set before refreshSTBIP runs. refreshSTBIP
     * works on its own UserProfile over the same request, not on this field.
     */
    public ServiceHelpHWCTC(HttpServletRequest req) {
        this.request = req;
        this.userProfile = new UserProfile(req);
        this.userProfile.setIsSetTopBoxFlag();
        this.traceLog = new EPGTraceLogService(req);
        // 更新第一次进入平台时的IP为机顶盒的真实IP
        refreshSTBIP(req);
    }

    /**
     * This constructor sets only userProfile; request and traceLog stay null. The 8-argument
     * getTriggerPlayUrlHWCTC, getSpecialPlayUrlHWCTC, refreshSTBIP and the authorizationHWCTC,
     * authorization4DTV and authorization4NGOD paths all read request, so they need the request
     * constructor. The 9-argument getTriggerPlayUrlHWCTC and getADContentPlayUrl do not touch
     * request.
     */
    public ServiceHelpHWCTC(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    /**
     * 判断HttpSession中的用户IP地址是否为机顶盒的IP地址(针对于第一次进入平台时), 如果不是，则更新调用HttpSession中的用户IP地址为机顶盒的IP地址
     *
     * @param req HttpServletRequest
     */
    public void refreshSTBIP(HttpServletRequest req) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [refreshSTBIP]");
        }
        // Reads the stored IP through a new UserProfile on the same request rather than through
        // the userProfile field.
        UserProfile userInfo = new UserProfile(req);
        String userIP = userInfo.getStbIp();
        String realIP = EPGUtil.getSTBIP(req);

        /*
         * 如果session中的用户IP地址与机顶盒真实的IP地址不同，则更新session中的IP为机顶盒真实的IP 这主要为了针对于第一次进入时进行认证,
		 */
        if (realIP != null && !realIP.equals(userIP)) {
            // Writes only when the detected address is non-null and differs. A null from
            // EPGUtil.getSTBIP leaves the stored IP unchanged, and an equal value causes no write.
            userInfo.setStbIp(realIP);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [refreshSTBIP]");
        }
        return;
    }

    private static final int DEFAULT_DELAYTIME = 0;
    private static final int MAX_DELAYTIME = 65535;
    private static final int INVALID_PARA = 1;

    private static int delayTime = DEFAULT_DELAYTIME;

    /**
     * 获取触发播放串
     *
     * @param i_playType
     * @param i_progId
     * @param i_playbillID
     * @param i_begintime
     * @param i_endtime
     * @param i_prodID
     * @param i_serviceID
     * @param contentType
     * @return
     */
    public String getTriggerPlayUrlHWCTC(int i_playType, int i_progId, int i_playbillID, String i_begintime,
                                         String i_endtime, String i_prodID, String i_serviceID, String contentType) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getTriggerPlayUrlHWCTC]");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [getTriggerPlayUrlHWCTC],").append("Parameters:");
            sb.append("playType=" + i_playType);
            sb.append(",programId=" + i_progId);
            sb.append(",programmingId=" + i_playbillID);
            sb.append(",programStartTime=" + i_begintime);
            sb.append(",programEndTime=" + i_endtime);
            sb.append(",prodId=" + i_prodID);
            sb.append(",serviceId=" + i_serviceID);
            sb.append(",contentType=" + contentType);
            traceLogger.trace(userProfile.toString(), sb.toString());
        }
        PlayUrlRequest playUrlRequest = new PlayUrlRequest();
        playUrlRequest.setContentId(i_progId);
        playUrlRequest.setStartTime(i_begintime);
        // contentType arrives as a String and is converted with StringUtil.parseInt; the other
        // values are passed as given.
        playUrlRequest.setContentType(StringUtil.parseInt(contentType));
        playUrlRequest.setEndTime(i_endtime);
        playUrlRequest.setProgramId(i_playbillID);
        playUrlRequest.setPlayType(i_playType);
        playUrlRequest.setProductId(i_prodID);
        playUrlRequest.setServiceId(i_serviceID);
        // The category comes from the session attribute "SERVICETYPE". getSession() creates a
        // session if none exists. A missing attribute gives null, and a non-String value makes
        // this cast throw ClassCastException.
        playUrlRequest.setCategoryId((String) request.getSession().getAttribute("SERVICETYPE"));
        playUrlRequest.setNeedProcessPrefix(true);
        PlayUrlService playUrlService = (PlayUrlService) ServiceUtils.getService(PlayUrlService.class);
        String triggerPlayUrl = playUrlService.getPlayUrl(playUrlRequest, userProfile);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("trigger play url:" + triggerPlayUrl);
            EPGSysLogger.debug("Exit Func [getTriggerPlayUrlHWCTC]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.toString(), "Exit Func [getTriggerPlayUrlHWCTC]," + "return :playUrl="
                    + triggerPlayUrl);
        }
        return triggerPlayUrl;
    }

    /**
     * 获取触发播放串
     *
     * @param i_playType,i_progId,i_playbillID,i_begintime,i_endtime,i_prodID,
     *                       i_serviceID, contentType, cagetoyid
     * @return
     */
    public String getTriggerPlayUrlHWCTC(int i_playType, int i_progId, int i_playbillID, String i_begintime,
                                         String i_endtime, String i_prodID, String i_serviceID, String contentType, String cagetoyid) {

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            // Debug output puts each parameter on its own line. The trace block below concatenates
            // them with no separator between fields.
            sb.append("Enter Func [getTriggerPlayUrlHWCTC]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("playType       = " + i_playType).append(EPGConstants.LINE_SEPARATOR);
            sb.append("progID     = " + i_progId).append(EPGConstants.LINE_SEPARATOR);
            sb.append("programBillId  = " + i_playbillID).append(EPGConstants.LINE_SEPARATOR);
            sb.append("startTime = " + i_begintime).append(EPGConstants.LINE_SEPARATOR);
            sb.append("endTime    = " + i_endtime).append(EPGConstants.LINE_SEPARATOR);
            sb.append("productID   = " + i_prodID).append(EPGConstants.LINE_SEPARATOR);
            sb.append("servId     = " + i_serviceID).append(EPGConstants.LINE_SEPARATOR);
            sb.append("programType   = " + contentType).append(EPGConstants.LINE_SEPARATOR);
            sb.append("categoryId     = " + cagetoyid).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [getTriggerPlayUrlHWCTC]");
            sb.append("playType:" + i_playType);
            sb.append("progID:" + i_progId);
            sb.append("programBillId:" + i_playbillID);
            sb.append("startTime:" + i_begintime);
            sb.append("endTime:" + i_endtime);
            sb.append("productID:" + i_prodID);
            sb.append("servId:" + i_serviceID);
            sb.append("programType:" + contentType);
            sb.append("categoryId:" + cagetoyid);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        // Unlike the 8-argument overload, this one takes the category from the caller instead of
        // the session and never calls setNeedProcessPrefix, so PlayUrlRequest keeps its default
        // there. It does not read request, so it works with the UserProfile constructor.
        PlayUrlRequest playUrlRequest = new PlayUrlRequest();
        playUrlRequest.setContentId(i_progId);
        playUrlRequest.setStartTime(i_begintime);
        playUrlRequest.setContentType(StringUtil.parseInt(contentType));
        playUrlRequest.setEndTime(i_endtime);
        playUrlRequest.setProgramId(i_playbillID);
        playUrlRequest.setPlayType(i_playType);
        playUrlRequest.setProductId(i_prodID);
        playUrlRequest.setServiceId(i_serviceID);
        playUrlRequest.setCategoryId(cagetoyid);
        PlayUrlService playUrlService = (PlayUrlService) ServiceUtils.getService(PlayUrlService.class);
        String playUrl = playUrlService.getPlayUrl(playUrlRequest, userProfile);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("trigger play url:" + playUrl);
            EPGSysLogger.debug("Exit Func [getTriggerPlayUrlHWCTC]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.toString(), "Exit Func [getTriggerPlayUrlHWCTC]," + "return :playUrl="
                    + playUrl);
        }
        return playUrl;
    }

    /**
     * 获取特殊播放串
     *
     * @param playType
     * @param progId
     * @param playBillID
     * @param beginTime
     * @param endTime
     * @param prodID
     * @param serviceID
     * @param contentType
     * @return
     */
    public String getSpecialPlayUrlHWCTC(int playType, int progId, int playBillID, String beginTime, String endTime,
                                         String prodID, String serviceID, String contentType) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getSpecialPlayUrlHWCTC]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Enter Func :" + "[ServiceHelpHWCTC.getSpecialPlayUrlHWCTC],"
                    + "Parameters:" + "playType=" + playType + ",progId=" + progId + ",playBillID=" + playBillID
                    + ",beginTime=" + beginTime + ",endTime=" + endTime + ",prodID=" + prodID + ",serviceID="
                    + serviceID + ",contentType=" + contentType);
        }
        PlayUrlRequest playUrlRequest = new PlayUrlRequest();
        playUrlRequest.setContentId(progId);
        playUrlRequest.setStartTime(beginTime);
        playUrlRequest.setContentType(StringUtil.parseInt(contentType));
        playUrlRequest.setEndTime(endTime);
        playUrlRequest.setPlayType(playType);
        playUrlRequest.setProgramId(playBillID);
        playUrlRequest.setProductId(prodID);
        playUrlRequest.setServiceId(serviceID);
        playUrlRequest.setCategoryId((String) request.getSession().getAttribute("SERVICETYPE"));
        // This check level of 2 is the only difference from the 8-argument getTriggerPlayUrlHWCTC;
        // the rest of the request is built the same way, including the session category.
        playUrlRequest.setCheckLevel(2);
        playUrlRequest.setNeedProcessPrefix(true);
        PlayUrlService playUrlService = (PlayUrlService) ServiceUtils.getService(PlayUrlService.class);
        String playUrl = playUrlService.getPlayUrl(playUrlRequest, userProfile);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("special play url:" + playUrl);
            EPGSysLogger.debug("Exit Func [getSpecialPlayUrlHWCTC]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [getSpecialPlayUrlHWCTC]" + " return playUrl:"
                    + playUrl);
        }
        return playUrl;
    }

    /**
     * 获取视频广告内容播放串
     *
     * @param cmsurl
     * @return
     */
    public String getADContentPlayUrl(String cmsurl) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getADContentPlayUrl]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Enter func " + "[ServiceHelpHWCTC.getADContentPlayUrl],"
                    + "Parameters:" + "cmsurl=" + cmsurl);
        }
        PlayUrlRequest playUrlRequest = new PlayUrlRequest();
        // The ad is identified only by the CMSURL attribute. No content, program or category ID is
        // set, and play type 1 with content type 0 is fixed for every ad request.
        playUrlRequest.setAttribute("CMSURL", cmsurl);
        playUrlRequest.setPlayType(1);
        playUrlRequest.setContentType(0);
        playUrlRequest.setNeedProcessPrefix(true);
        PlayUrlService playUrlService = (PlayUrlService) ServiceUtils.getService(PlayUrlService.class);
        String playUrl = playUrlService.getPlayUrl(playUrlRequest, userProfile);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("trigger play url:" + playUrl);
            EPGSysLogger.debug("Exit Func [getADContentPlayUrl]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Exit func" + " [ServiceHelpHWCTC.getADContentPlayUrl],"
                    + "return:" + playUrl);
        }
        return playUrl;
    }

    /**
     * 授权业务 方法名:authorization 功能描述:产品服务能力认证
     *
     * @param authorizationMap 参数
     * @return HashMap 授权结果，含RETCODE
     */
    public HashMap authorizationHWCTC(HashMap<String, String> authorizationMap) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Func [authorizationHWCTC] " + "authorizationMap = " + authorizationMap.toString());
        }
        String i_progId;
        String i_playType;
        String i_contentType;
        String i_businessType;
        String subjectID;
        String i_superVodId;
        int progId = 0;
        int playType = 0;
        int contentType = 0;
        int businessType = 0;
        int superVodId = 0;

        // This map is returned only on the two error paths, holding just RETCODE. On success the
        // map from the delegated call is returned instead, so callers must check RETCODE before
        // reading other keys.
        HashMap map = new HashMap();
        // 参数校验
        if (!checkauthorizationMap(authorizationMap)) {
            // Validation failure returns RETCODE 117440517 without parsing any field.
            map.put("RETCODE", 117440517);

            return map;
        }

        i_progId = authorizationMap.get("CONTENTID");
        i_playType = authorizationMap.get("PLAYTYPE");
        i_contentType = authorizationMap.get("CONTENTTYPE");
        i_businessType = authorizationMap.get("BUSINESSTYPE");
        subjectID = authorizationMap.get("SUBJECTID");
        i_superVodId = authorizationMap.get("SUPERVODID");
        // Everything below runs inside one try, including the delegated authorization call. Any
        // exception from parsing or from the authorization itself therefore becomes RETCODE
        // 117440513 instead of propagating. PLAYTYPE, CONTENTTYPE and BUSINESSTYPE are parsed
        // strictly, and a missing key makes Integer.parseInt(null) throw, which also lands in the
        // catch.
        try {
            // CONTENTID and SUPERVODID are lenient. When StringUtil.isNumber rejects the text they
            // stay 0 and authorization still goes ahead with 0. A value that passes isNumber but
            // exceeds the int range, e.g. "3000000000", still throws in parseInt and yields
            // 117440513.
            if (StringUtil.isNumber(i_progId)) {
                progId = Integer.parseInt(i_progId);
            }
            if (StringUtil.isNumber(i_superVodId)) {
                superVodId = Integer.parseInt(i_superVodId);
            }
            playType = Integer.parseInt(i_playType);
            contentType = Integer.parseInt(i_contentType);
            businessType = Integer.parseInt(i_businessType);
            // The downstream call gets an empty string instead of null for the subject ID, so
            // SUBJECTID may be absent from the map.
            if (StringUtil.isNullString(subjectID)) {
                subjectID = ""; // if subjectID is null, it must be set to empty
            }
            return authorizationHWCTC(progId, playType, contentType, businessType, subjectID, superVodId);
        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("Func [authorizationHWCTC] is Exception = " + e.toString());
            }
            map.put("RETCODE", 117440513);

            return map;
        }
    }

    /**
     * 授权认证(支持点播，直播的认证)
     *
     * @param progId
     * @param type
     * @param contentType
     * @param businessType
     * @param categoryID
     * @param superVodID
     * @return
     */
    public HashMap authorizationHWCTC(int progId, int type, int contentType, int businessType, String categoryID,
                                      int superVodID) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[authorizationHWCTC]");
        }
        // Fixes flowCode to "0001", so the user validity check in the 7-argument overload always
        // runs for callers of this method and of the map overload.
        return authorizationHWCTC(progId, type, contentType, businessType, categoryID, superVodID, "0001");
    }

    /**
     * 授权认证(支持点播，直播的认证)
     *
     * @param progID
     * @param playType
     * @param contentType
     * @param busType
     * @param subjectID
     * @param superID
     * @param flowCode      为"0004"时不校验用户是否合法
     */
    @ParamIdentity(value = {"progId", "playType", "contentType", "businessType", "subjectID", "superVodID", "flowCode"})
    public HashMap authorizationHWCTC(int progID, int playType, int contentType, int busType, String subjectID,
                                      int superID, String flowCode) {

        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("authorizationHWCTC", new Object[]{progID, playType,
                    contentType, busType, subjectID, superID, flowCode});
            EPGSysLogger.debug(logString);
        }
        if (traceLogger.isTraceEnable()) {
            String logString = logBuilder.buildMethodLog("authorizationHWCTC", new Object[]{progID, playType,
                    contentType, busType, subjectID, superID, flowCode});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        // 用户是否合法
        if (!"0004".equals(flowCode)) {
            // Any flowCode other than "0004", including null, runs this user check. On failure the
            // authorization backend is never called, and the returned map holds only RETCODE
            // 117440518.
            boolean isVaildateUser = EPGControlParam.isValidateUser(request);
            if (!isVaildateUser) {
                HashMap map = new HashMap();
                map.put("RETCODE", 117440518);
                if (traceLogger.isTraceEnable()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func[ServiceHelpHWCTC.authorizationHWCTC()],");
                    sb.append("reason:user is not valid!");
                    sb.append("return:").append("RETCODE=").append(117440518);
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
                }
                return map;
            }
        }

        // Content and super-VOD IDs are sent as strings via String.valueOf, so a defaulted 0
        // becomes "0". User ID and IP come from a fresh UserProfile over the request, not from the
        // userProfile field. The info log further down uses the field instead.
        ParametersAuth params = new ParametersAuth();
        params.setBusinessType(busType);
        params.setCategoryId(subjectID);
        params.setContentId(String.valueOf(progID));
        params.setContentType(contentType);
        params.setPlayType(playType);
        params.setSuperVodId(String.valueOf(superID));
        params.setFlowCode(flowCode);
        params.setUserId(new UserProfile(request).getUserId());
        params.setIp(new UserProfile(request).getStbIp());

        // The backend is always obtained for TeleVersion.TELE_GD, whatever flowCode or business
        // type is passed.
        HashMap resultMap = (HashMap) BusinessFactory.getAuthorizationInstance(TeleVersion.TELE_GD, request)
                .authorization(params);
        // buildResult4Product runs before buildResult4ExpUser. Both run before any logging, so the
        // debug, info and trace output show the map as these two calls leave it.
        buildResult4Product(resultMap, userProfile);
        buildResult4ExpUser(resultMap);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("authorization resultMap = ").append(resultMap).append(EPGConstants.LINE_SEPARATOR);
            sb.append("Exit Func[ServiceHelpHWCTC.authorizationHWCTC()]").append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }

        if (EPGSysLogger.isInfo()) {
            StringBuffer sb = new StringBuffer();
            sb.append("authorization resultMap = ").append(resultMap);
            LogUtil.serviceAuthInfoLog(userProfile.getUserId(), userProfile.getStbIp(), sb.toString());
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func[ServiceHelpHWCTC.authorizationHWCTC()],");
            sb.append("return resultMap:").append(EPGUtil.toString(resultMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultMap;
    }

    @ParamIdentity(value = {"progId", "mediumId", "playStyle", "contentType", "businessType", "subjectID", "superVodID",
            "bitRate", "serviceGroupId"})
    public HashMap authorization4DTV(int progId, String mediaID, int playType, int contentType, int businessType,
                                     String subId, int superVodID,

                                     int bitRate, int serviceGroupID) {
        // Defaults bandwidth to -2 and both extension strings to "" for callers that do not supply
        // them.
        return authorization4DTV(progId, mediaID, playType, contentType, businessType, subId, superVodID, bitRate,
                serviceGroupID, -2, "", "");
    }

    /**
     * 授权认证(支持点播，直播的认证)
     *
     * @param progId
     * @param mediaID
     * @param playType
     * @param contentType
     * @param businessType
     * @param subId
     * @param superVodID
     * @param bitRate
     * @param serviceGroupID
     * @param bandwidth
     * @param ext1
     * @param ext2
     * @return
     */
    @ParamIdentity(value = {"progId", "mediumId", "playStyle", "contentType", "businessType", "subjectID", "superVodID",
            "bitRate", "serviceGroupId", "bandwidth"})
    public HashMap authorization4DTV(int progId, String mediaID, int playType, int contentType, int businessType,
                                     String subId, int superVodID,
                                     int bitRate, int serviceGroupID, int bandwidth, String ext1, String ext2) {

        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("authorization4DTV", new Object[]{progId, mediaID, playType,
                    contentType, businessType, subId, superVodID, bitRate, serviceGroupID});
            EPGSysLogger.debug(logString);
        }
        if (traceLogger.isTraceEnable()) {
            String logString = logBuilder.buildMethodLog("authorization4DTV", new Object[]{progId, mediaID, playType,
                    contentType, businessType, subId, superVodID, bitRate, serviceGroupID});
            traceLogger.trace(userProfile.getUserId(), logString);
        }

        // A new AuthorizationServiceHWCTC is built from the request on every call. Unlike
        // authorizationHWCTC, this method itself does not call EPGControlParam.isValidateUser.
        HashMap resultMap = new AuthorizationServiceHWCTC(request).authorization4DTV(progId, mediaID, playType,
                contentType, businessType, subId, superVodID, bitRate, serviceGroupID, bandwidth, ext1, ext2);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func[ServiceHelpHWCTC.authorization4DTV()]");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit func [ServiceHelpHWCTC.authorization4DTV],");
            sb.append("Parameters:").append(EPGUtil.toString(resultMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        return resultMap;
    }

    /**
     * 授权认证(支持点播、直播)
     *
     * @param programId
     * @param mediaId
     * @param channelID
     * @param playType
     * @param contentType
     * @param businessType
     * @param subID
     * @param superVodID
     * @param bitRate
     * @param serviceGroupId
     * @return
     */
    public HashMap authorization4NGOD(int programId, String mediaId, int channelID, int playType, int contentType,
                                      int businessType, String subID, int superVodID, int bitRate, int serviceGroupId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func[ServiceHelpHWCTC.authorization4NGOD()]");
        }
        // Passes null for playRange and rtspURL, so the plain NGOD call carries no range or RTSP
        // URL into authorization4NGODADV.
        return authorization4NGODADV(programId, mediaId, channelID, playType, contentType, businessType, subID,
                superVodID, bitRate, serviceGroupId, null, null);
    }

    /**
     * 授权认证(支持点播、直播，支持快进、快退)
     *
     * @param authProgId
     * @param authMediaID
     * @param chanID
     * @param contentPlayType
     * @param contentType
     * @param businessType
     * @param contentSubjectID
     * @param supVodID
     * @param bitRate
     * @param sGroupId
     * @param playRange
     * @param rtspURL
     * @return
     */
    @ParamIdentity(value = {"progId", "mediaId", "chanID", "playType", "contentType", "businessType", "subjectID",
            "superVodID", "bitRate", "serviceGroupId", "range", "rtspUrl"})
    public HashMap authorization4NGODADV(int authProgId, String authMediaID, int chanID, int contentPlayType,
                                         int contentType, int businessType, String contentSubjectID, int supVodID, int bitRate, int sGroupId,
                                         String playRange, String rtspURL) {

        if (traceLogger.isTraceEnable()) {
            String logString = logBuilder.buildMethodLog("authorization4NGODADV", new Object[]{authProgId,
                    authMediaID, chanID, contentPlayType, contentType, businessType, contentSubjectID, supVodID,
                    bitRate, sGroupId, playRange, rtspURL});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func[authorization4NGODADV.authorization4NGOD()]");
        }
        // A new AuthorizationServiceHWCTC is built per call. playRange and rtspURL are passed
        // through unchanged and may be null.
        HashMap resultMap = new AuthorizationServiceHWCTC(request).authorization4NGODADV(authProgId, authMediaID,
                chanID, contentPlayType, contentType, businessType, contentSubjectID, supVodID, bitRate, sGroupId,
                playRange, rtspURL);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func[ServiceHelpHWCTC.authorization4NGODADV()]");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func[ServiceHelpHWCTC.authorization4NGODADV()],");
            sb.append("return:").append(EPGUtil.toString(resultMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultMap;
    }

    /**
     * 提供订购和取消订购服务
     *
     * @param subProdId
     * @param mediaId
     * @param subServiceId
     * @param subContinueType
     * @param subContentType
     * @param contentId
     * @param businessType
     * @param supVodId
     * @param orderMode
     * @param subStarttime
     * @param subEndtime
     * @param serviceGroupId
     * @return
     */
    public HashMap subscribe4DTV(String subProdId, String mediaId, String subServiceId, int subContinueType,
                                 int subContentType, int contentId, int businessType, int supVodId, int orderMode, String subStarttime,
                                 String subEndtime, int serviceGroupId) {
        // Fills playType with 200 and both trailing strings with "" before delegating to the
        // 15-argument subscribe4DTV.
        return subscribe4DTV(subProdId, mediaId, subServiceId, subContinueType, subContentType, contentId,
                businessType, supVodId, orderMode, subStarttime, subEndtime, serviceGroupId, 200, "", "");

    }

    /**
     * 提供订购和取消订购服务
     *
     * @param subProdId
     * @param mediaId
     * @param subServiceId
     * @param subContinueType
     * @param subContentType
     * @param contentId
     * @param businessType
     * @param supVodId
     * @param orderMode
     * @param subStarttime
     * @param subEndtime
     * @param serviceGroupId
     * @param playType
     * @return
     */
    public HashMap subscribe4DTV(String subProdId, String mediaId, String subServiceId, int subContinueType,
                                 int subContentType, int contentId, int businessType, int supVodId, int orderMode, String subStarttime,
                                 String subEndtime, int serviceGroupId, int playType) {
        // Same delegation as the 12-argument form, but with the caller's playType. Only the two
        // trailing strings default to "".
        return subscribe4DTV(subProdId, mediaId, subServiceId, subContinueType, subContentType, contentId,
                businessType, supVodId, orderMode, subStarttime, subEndtime, serviceGroupId, playType, "", "");
    }

}
