/*
 * Serves EPG pages and API callers with play URLs, authorization, subscription and cancellation,
 * several login flows, account queries and experience-user and DTV play helpers, and returns most
 * results as string-keyed maps whose RETCODE of 0 marks success. Each call fills a parameter bean
 * or builds a service object around the held request or userProfile, then delegates to a business
 * service, a BusinessFactory instance for TeleVersion.TELE_GD or a singleton helper. The local
 * code mostly validates input, fills fixed defaults and converts string return codes to Integer.
 * The request constructor derives userProfile and traceLog from the request, while the UserProfile
 * constructor leaves request and traceLog null. Only the ten-argument subscribeHWCTC and
 * cancelOrderHWCTC switch to profile-based services when request is null, and most methods read
 * userProfile's user ID whenever tracing is on.
 */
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
import com.huawei.iptvmw.epg.bean.func.PurchaseManager;
import com.huawei.iptvmw.epg.bean.func.PurchaseToken;
import com.huawei.iptvmw.epg.bean.info.PurchaseInfo;
import com.huawei.iptvmw.epg.bean.service.SubscribeServiceHWCTC;
import com.huawei.iptvmw.epg.biz.authen.AuthenticateResultRecord;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;
import com.huawei.iptvmw.epg.statics.LoginAndLogoutStaticManager;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.util.NullUtil;
import com.huawei.iptvmw.util.StringDateUtil;
import java.util.Arrays;
import java.util.List;
import javax.servlet.http.HttpSession;
import org.apache.commons.collections.CollectionUtils;
import com.huawei.iptvmw.epg.bean.fmc.FmcServiceHelp;
import com.huawei.iptvmw.epg.bean.service.LoginServiceHWCTC;
import com.huawei.iptvmw.epg.bean.visitanalyse.VisitAnalyser;
import com.huawei.iptvmw.epg.biz.order.TraceCancelSubscribe;
import com.huawei.iptvmw.epg.facade.CancelSubscribe;
import com.huawei.iptvmw.epg.facade.bean.ParametersCancelOrder;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.facade.service.LockImpl;
import com.huawei.iptvmw.epg.facade.service.PlayContentImpl;
import com.huawei.iptvmw.epg.facade.service.UserConfigImpl;
import com.huawei.iptvmw.epg.facade.service.UserRecordImpl;
import com.huawei.iptvmw.epg.facade.service.hwctc.CancelSubscribeHWCTC;
import com.huawei.iptvmw.facade.bean.info.ServicesEntry;
import java.util.Map;
import com.huawei.iptvmw.epg.bean.func.TraceUserActionManager;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import java.util.ArrayList;
import java.util.Iterator;
import org.apache.commons.lang.StringUtils;
import com.huawei.iptvmw.epg.bean.func.UserService;
import com.huawei.iptvmw.epg.bean.info.IPQAMFreq;
import com.huawei.iptvmw.epg.bean.info.PrePlayInfo;
import com.huawei.iptvmw.epg.facade.service.PrePlayHelp;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGErrorCode;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.uoa.util.UOAUtils;
import com.huawei.iptvmw.util.EncryptUtil;
import com.huawei.basetype.soap.bean.TraceMsg;
import com.huawei.iptvmw.epg.facade.service.TSTVPlayHelp;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayReq;
import com.huawei.iptvmw.epg.esb.ESBAnalyser;
import com.huawei.iptvmw.epg.esb.ESBObject;
import com.huawei.iptvmw.epg.esb.ESBRecordInfo;
import com.huawei.iptvmw.epg.esb.ESBRequestWapper;
import com.huawei.iptvmw.epg.esb.ESBResponseWapper;
import com.huawei.iptvmw.epg.esb.EsbService;
import com.huawei.iptvmw.epg.esb.VerifyPwd4ESBRequest;
import com.huawei.iptvmw.epg.facade.UserExperience;
import com.huawei.iptvmw.epg.facade.bean.ParametersRenew;
import com.huawei.iptvmw.epg.facade.service.hwctc.UserExperienceHWCTC;
import com.huawei.iptvmw.epg.oauth2.AuthenticateItv;
import com.huawei.iptvmw.epg.oauth2.AuthorizeCodeGenerator;
import com.huawei.iptvmw.epg.oauth2.CertificateITV;
import com.huawei.iptvmw.epg.oauth2.ParametersCertificate;
import com.huawei.iptvmw.epg.oauth2.ParametersItvLogin;
import com.huawei.iptvmw.epg.oauth2.ServiceHelpOauth2;
import com.huawei.iptvmw.util.MEMFTPUtil;
import com.huawei.iptvmw.adapter.service.bean.TermlStbBindInfo;
import com.huawei.iptvmw.adapter.service.bean.TermlStbBindResult;
import com.huawei.iptvmw.epg.bean.info.DtvMeidiaInfo;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.service.hwctc.PlayURLHWCTC;
import com.huawei.iptvmw.epg.smarttv.XmppService;
import com.huawei.iptvmw.epg.smarttv.image.MatrixImage;
import com.huawei.iptvmw.epg.smarttv.spi.CloudScreenServiceSpi;
import com.huawei.iptvmw.epg.smarttv.spi.XmppServiceSpi;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import java.util.Collections;
import java.util.Comparator;

/**
 * HWCTC 业务辅助类：播放串获取、授权认证与订购服务
 * <p>
 * Service subscription entry points, subscription parameter checks and the
 * user login and authentication flows.
 * <p>
 * Per-caller facade that builds a new service object around the request on each call and returns
 * results as string-keyed maps. Any method that writes a trace line reads userProfile's user ID,
 * so userProfile must be set whenever tracing is enabled.
 * <p>
 * Helper for trial-product and expiry-reminder handling, boot channel lookup and user action
 * tracing. getShowProdReminderInfo and getChannel4Play use the userProfile and request fields.
 * buildResult4Product uses its own userProfile parameter instead.
 * <p>
 * j2ee跟E8C交互的协助业务类<br>
 */
public class ServiceHelpHWCTC {
	/**
	 * 追踪日志对象
     * Every public method builds its UserProfile from request, so request must be non-null before
     * any of them runs.
	 */
    private TraceLogger traceLogger = TraceLogger.getLogger();
    /**
     * Trace-log service built from the request; only the request constructor sets it, and only
     * subscribe4DTV and login4DTV use it, calling its start and end methods when the UOA proxy's
     * isNeedTrace answers true for the IC card and IP.
     */
    private EPGTraceLogService traceLog;
    /**
     * Keyed to this class, this builder formats the argument arrays written to the debug and trace
     * logs by the authorization methods.
	 * 参数日志单元
     */
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(ServiceHelpHWCTC.class);
    /**
     * 用户信息
     * Profile used only where a request-free path exists: the ten-argument subscribeHWCTC falls
     * back to it when request is null, and userAuthenticate reads session attributes through it.
     */
    private UserProfile userProfile = null;
    /**
     * HttpServletRequest
     * Request all subscription and login work reads its user context from; subscribe4DTV,
     * subscribe4NGOD and login4DTV use it without a null check.
	 * May be null; cancelOrderHWCTC checks for this and switches implementations, while the other
	 * methods pass it through as is.
     */
    private HttpServletRequest request = null;

    /**
     * Binds the request first, then derives userProfile and traceLog from it and finally refreshes
     * the session STB IP, so every later method that reads this.request, traceLog or the profile's
     * session has what it needs from this point on.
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
     * Request-free form: request and traceLog keep their null defaults, so methods that call
     * request.getSession(), request.getRemoteAddr() or traceLog directly would dereference null;
     * the ten-argument subscribeHWCTC and the eight-argument cancelOrderHWCTC check for a null
     * request and use userProfile instead.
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
        // A separate UserProfile over the same request carries the update, not the userProfile
        // field; nothing is written when EPGUtil returns no real IP (null) or the stored IP
        // already equals it, so repeated calls within one session are no-ops after the first
        // correction.
        UserProfile userInfo = new UserProfile(req);
        String userIP = userInfo.getStbIp();
        String realIP = EPGUtil.getSTBIP(req);

        /*
         * 如果session中的用户IP地址与机顶盒真实的IP地址不同，则更新session中的IP为机顶盒真实的IP 这主要为了针对于第一次进入时进行认证,
		 */
        if (realIP != null && !realIP.equals(userIP)) {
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

    /**
     * Delay time read from the DELAYTIME config; values outside 0..65535 fall back to 0.
     */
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
        // Fills a PlayUrlRequest from the arguments and asks the PlayUrlService registered with
        // ServiceUtils for the URL; unlike the nine-argument overload, the category comes from the
        // session's SERVICETYPE attribute and prefix processing is switched on, so this overload
        // needs the request constructor.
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
        playUrlRequest.setContentType(StringUtil.parseInt(contentType));
        playUrlRequest.setEndTime(i_endtime);
        playUrlRequest.setProgramId(i_playbillID);
        playUrlRequest.setPlayType(i_playType);
        playUrlRequest.setProductId(i_prodID);
        playUrlRequest.setServiceId(i_serviceID);
        // The cast expects SERVICETYPE, when present, to be stored as a String; getSession() with
        // no argument creates a session if the request has none, so a missing attribute simply
        // yields a null category.
        playUrlRequest.setCategoryId((String) request.getSession().getAttribute("SERVICETYPE"));
        // This overload, getSpecialPlayUrlHWCTC and getADContentPlayUrl request prefix processing;
        // the nine-argument overload leaves the flag at the PlayUrlRequest default.
        playUrlRequest.setNeedProcessPrefix(true);
        // The play-URL service is looked up through ServiceUtils on every call rather than kept in
        // a field, so each call sees whatever implementation is registered at that moment.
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

        // Same request as the eight-argument overload, but the category comes from the cagetoyid
        // argument instead of the session and prefix processing is not requested; since it never
        // reads request, it also works on a helper built with the UserProfile constructor.
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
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
        PlayUrlRequest playUrlRequest = new PlayUrlRequest();
        playUrlRequest.setContentId(i_progId);
        playUrlRequest.setStartTime(i_begintime);
        playUrlRequest.setContentType(StringUtil.parseInt(contentType));
        playUrlRequest.setEndTime(i_endtime);
        playUrlRequest.setProgramId(i_playbillID);
        playUrlRequest.setPlayType(i_playType);
        playUrlRequest.setProductId(i_prodID);
        playUrlRequest.setServiceId(i_serviceID);
        // The caller's category ID is used verbatim here; a null argument reaches the service as a
        // null category rather than falling back to the session's SERVICETYPE.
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
        // Identical to the eight-argument getTriggerPlayUrlHWCTC, including the session
        // SERVICETYPE category and prefix processing, except that setCheckLevel(2) is added to the
        // request before it goes to PlayUrlService.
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
        // This check level is the only field that separates a special play URL from a trigger play
        // URL built with the same arguments.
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
        // Asks for the URL of an advertisement given only by its CMS URL: the request carries the
        // CMSURL attribute with play type 1 and content type 0, and no content ID, product,
        // service or time fields.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getADContentPlayUrl]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Enter func " + "[ServiceHelpHWCTC.getADContentPlayUrl],"
                    + "Parameters:" + "cmsurl=" + cmsurl);
        }
        PlayUrlRequest playUrlRequest = new PlayUrlRequest();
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
        // Map-based entry: validates with checkauthorizationMap, parses the string fields to ints
        // and hands off to the six-argument overload, which adds flow code 0001; the returned map
        // is either that overload's result or a map holding only RETCODE.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Func [authorizationHWCTC] " + "authorizationMap = " + authorizationMap.toString());
        }
        String i_progId;
        String i_playType;
        String i_contentType;
        String i_businessType;
        String subjectID;
        String i_superVodId;
        // CONTENTID and SUPERVODID keep these zero defaults when they are not numeric, because
        // checkauthorizationMap only demands that one of the two be numeric; the other three ints
        // are always parsed.
        int progId = 0;
        int playType = 0;
        int contentType = 0;
        int businessType = 0;
        int superVodId = 0;

        HashMap map = new HashMap();
        // 参数校验
        if (!checkauthorizationMap(authorizationMap)) {
            map.put("RETCODE", 117440517);

            return map;
        }

        i_progId = authorizationMap.get("CONTENTID");
        i_playType = authorizationMap.get("PLAYTYPE");
        i_contentType = authorizationMap.get("CONTENTTYPE");
        i_businessType = authorizationMap.get("BUSINESSTYPE");
        subjectID = authorizationMap.get("SUBJECTID");
        i_superVodId = authorizationMap.get("SUPERVODID");
        // A NumberFormatException from any parse, or any exception thrown by the delegated
        // authorization, lands in the catch below and becomes a map holding only RETCODE
        // 117440513.
        try {
            if (StringUtil.isNumber(i_progId)) {
                progId = Integer.parseInt(i_progId);
            }
            if (StringUtil.isNumber(i_superVodId)) {
                superVodId = Integer.parseInt(i_superVodId);
            }
            playType = Integer.parseInt(i_playType);
            contentType = Integer.parseInt(i_contentType);
            businessType = Integer.parseInt(i_businessType);
            if (StringUtil.isNullString(subjectID)) {
                subjectID = ""; // if subjectID is null, it must be set to empty
            }
            // On success the delegated overload's map is returned as is, so keys such as
            // MONTH_LIST or TIMES_LIST set by the authorization backend reach the caller unchanged
            // except for the post-processing done there.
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
        // Fixes the flow code to 0001; the seven-argument overload skips its user-validity check
        // only for 0004, so this path always checks the user.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[authorizationHWCTC]");
        }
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

        // Checks user validity unless flowCode is 0004, fills ParametersAuth, runs the TELE_GD
        // authorization instance from BusinessFactory, then lets buildResult4Product and
        // buildResult4ExpUser adjust the result before debug, info and trace logging.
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
            // EPGControlParam.isValidateUser decides from the request; a false answer returns a
            // map holding only RETCODE 117440518 and the authorization backend is never called.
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

        ParametersAuth params = new ParametersAuth();
        params.setBusinessType(busType);
        params.setCategoryId(subjectID);
        // Content and super-VOD IDs travel as strings; an ID of 0 from the map-based entry,
        // meaning the field was not numeric, becomes "0" here.
        params.setContentId(String.valueOf(progID));
        params.setContentType(contentType);
        params.setPlayType(playType);
        params.setSuperVodId(String.valueOf(superID));
        params.setFlowCode(flowCode);
        // User ID and STB IP come from fresh UserProfile objects over the request, not from the
        // userProfile field, so this method needs the request constructor even though traces use
        // the field.
        params.setUserId(new UserProfile(request).getUserId());
        params.setIp(new UserProfile(request).getStbIp());

        // The result is cast to HashMap so the two build methods can put replacement lists into
        // it; both later unbox RETCODE as an Integer under some conditions, so the backend map
        // must carry an Integer RETCODE.
        HashMap resultMap = (HashMap) BusinessFactory.getAuthorizationInstance(TeleVersion.TELE_GD, request)
                .authorization(params);
        // buildResult4Product receives the userProfile field while buildResult4ExpUser builds its
        // own profile from the request; either may replace MONTH_LIST and TIMES_LIST with empty
        // lists when RETCODE is not 0.
        buildResult4Product(resultMap, userProfile);
        buildResult4ExpUser(resultMap);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("authorization resultMap = ").append(resultMap).append(EPGConstants.LINE_SEPARATOR);
            sb.append("Exit Func[ServiceHelpHWCTC.authorizationHWCTC()]").append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }

        // The info line goes through LogUtil.serviceAuthInfoLog together with the user ID and STB
        // IP, separate from the debug and trace output above and below.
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

    /**
     * Nine-argument form: fills bandwidth with -2 and ext1 and ext2 with empty strings and
     * delegates to the twelve-argument overload.
     */
    @ParamIdentity(value = {"progId", "mediumId", "playStyle", "contentType", "businessType", "subjectID", "superVodID",
            "bitRate", "serviceGroupId"})
    public HashMap authorization4DTV(int progId, String mediaID, int playType, int contentType, int businessType,
                                     String subId, int superVodID,

                                     int bitRate, int serviceGroupID) {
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

        // Pure pass-through to a new AuthorizationServiceHWCTC over the request; the logged
        // argument array covers the first nine parameters only, so bandwidth, ext1 and ext2 do not
        // appear in debug or trace output.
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
        // Delegates to authorization4NGODADV with null play range and null RTSP URL, so the basic
        // NGOD form carries no trick-play range.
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

        // Pass-through to AuthorizationServiceHWCTC.authorization4NGODADV over the request; this
        // method adds only argument and result logging around the call.
        if (traceLogger.isTraceEnable()) {
            String logString = logBuilder.buildMethodLog("authorization4NGODADV", new Object[]{authProgId,
                    authMediaID, chanID, contentPlayType, contentType, businessType, contentSubjectID, supVodID,
                    bitRate, sGroupId, playRange, rtspURL});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func[authorization4NGODADV.authorization4NGOD()]");
        }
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
        // Twelve-argument form: fills play type 200 and empty ext1 and ext2, then uses the
        // fifteen-argument subscribe4DTV.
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
        // Thirteen-argument form: keeps the caller's play type and fills empty ext1 and ext2
        // before delegating.
        return subscribe4DTV(subProdId, mediaId, subServiceId, subContinueType, subContentType, contentId,
                businessType, supVodId, orderMode, subStarttime, subEndtime, serviceGroupId, playType, "", "");
    }

    
    /**
     * Full DTV subscribe: packs the arguments into ParametersSubscribe, traces start and end
     * through traceLog when isNeedTrace(icID, ip, 4) is true, and does the work in subsribe4Trace,
     * which subscribes and on RETCODE 0 prepares pre-play data for the same profile.
     */
    @SuppressWarnings("rawtypes")
    @ParamIdentity({"prodId","mediaId","serviceId","continueType",
        "contentType","contentId","businessType","supVodId","orderMode","serStarttime",
        "serEndtime","serviceGroupId","playType"})

    public HashMap subscribe4DTV(String productId, String mediaId,String servId, int continueType,
            int programType, int programId, int businessType,int supVodId, int orderType,
            String serorderStarttime, String serorderEndtime, int groupId,int playType,String ext1,String ext2) 
    { 
        if(EPGSysLogger.isDebug())
        {
            String logString = logBuilder.buildMethodLog("subscribe4DTV", new Object[]{productId, mediaId,servId, continueType,
                    programType, programId, businessType,supVodId, orderType,
                    serorderStarttime, serorderEndtime, groupId,playType});
            EPGSysLogger.debug(logString);
        }
       
        // This local profile shadows the field and is the one passed to subsribe4Trace, so the
        // pre-play step always uses request data even if the userProfile field was changed
        // earlier.
        UserProfile userProfile = new UserProfile(request);
        /*
         * 此处不应该直接使用request中的属性
         */
        String icID = userProfile.getIcId();
        String ip = userProfile.getStbIp();

        ParametersSubscribe parmsSubscribe = new ParametersSubscribe();
        //包ID
        parmsSubscribe.setProductId(productId);
        //电影ID
        parmsSubscribe.setMediaId( mediaId);
        //计费组ID
        parmsSubscribe.setServiceGroupId( String.valueOf(groupId));
        //订购校验机制
         parmsSubscribe.setIcId(icID);
         parmsSubscribe.setIp(ip);
         parmsSubscribe.setServiceId(servId);
        //订购方式
        parmsSubscribe.setContinueType(continueType);
        //内容类型
        parmsSubscribe.setContentType(programType);
        //节目ID
        parmsSubscribe.setContentId( String.valueOf(programId));
        //业务类型
        parmsSubscribe.setBusinessType(businessType);
        // Numeric fields are stored as strings here and parsed back with Integer.parseInt in
        // subsribe4Trace; String.valueOf of an int always parses back, so that round trip cannot
        // fail, e.g. -2 becomes "-2" and returns -2.
        parmsSubscribe.setSuperVodId( String.valueOf(supVodId));
        parmsSubscribe.setOrderMode(orderType);
        parmsSubscribe.setSerStartTime(serorderStarttime);
        parmsSubscribe.setSerEndTime(serorderEndtime);
        parmsSubscribe.setPlayType( String.valueOf(playType));
        // ext1 and ext2 become the resource and type domain IDs, which subsribe4Trace copies into
        // PrePlayInfo on success only.
        parmsSubscribe.setResDomain(ext1);
        parmsSubscribe.setTypeDomain(ext2);
        
        
        // The flag is computed once and reused after the subscription, so a start trace is always
        // paired with an end trace even if the proxy's answer would change in between.
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(icID, ip, 4);
        if (traceFlag)
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the subscribe4DTV ");
            }
            traceLog.traceSubscribe4DTV(parmsSubscribe);
        }
        else
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No need to trace the subscribe4DTV");
            }
        }
        
    	// The subscription runs whether or not tracing is on; only the two traceLog calls depend
    	// on traceFlag.
    	HashMap resultMap = subsribe4Trace(parmsSubscribe, userProfile);
    	
        if (traceFlag)
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the subscribe4DTV ");
            }
            traceLog.traceSubscribe4DTVEnd(resultMap);
        }
        else
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No need to trace the subscribe4DTV");
            }
        }

        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func[ServiceHelpHWCTC.subscribe4DTV()]");
        }
    	
        return resultMap;
    }


    @SuppressWarnings("rawtypes")
    public HashMap subscribe4NGOD(String subPId,String mediaId,int chanID,String subservId, int continueType,
            int contentType, int contentID, int businessType, int subSuperVodId,
            int subMode, String serStarttime, String serEndtime, int sgId) 
    { 
        // NGOD subscribe: rejects business type 4 with a "-2" product or -2 channel, subscribes
        // through SubscribeServiceHWCTC.subsribe4DTV, and on RETCODE 0 stores a PurchaseInfo under
        // a new purchase token that is returned as PURCHASETOKEN.
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func[ServiceHelpHWCTC.subscribe4NGOD()]");
        }
        
        HashMap resultMap = new HashMap();
        // -2 is treated as an absent product or channel only for business type 4. Example:
        // business type 4, product "P1", chanID -2 returns RETCODE 117440517 with the RETMSG
        // below; business type 1 with the same values goes on to subscribe.
        if((4 == businessType)&&(("-2".equals(subPId))||(-2==chanID)))
        {
            resultMap.put("RETCODE", 117440517);
            resultMap.put("RETMSG", "prodId or chanID is null");
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func[subscribe4NGOD]:find prodId or chanID NULL!");
            }
            return resultMap;
        }
        
        // mediaId and chanID are not sent to the subscription service; they are only recorded in
        // the PurchaseInfo when the subscription succeeds.
        resultMap = new SubscribeServiceHWCTC(request)
                .subsribe4DTV(subPId, subservId, continueType, contentType, contentID, businessType, subSuperVodId,
                        subMode, serStarttime, serEndtime);

        // Unboxing below expects the service to put an Integer RETCODE in every result it returns.
        Integer rsponseCode = (Integer)resultMap.get("RETCODE");
        // -1 means no FEE came back, and the product's configured fee is recorded instead.
        // Example: FEE absent with product fee "500" records "500"; FEE 300 records "300".
        int fee=-1;
        if(null !=resultMap.get("FEE"))
        {
            fee = (Integer)resultMap.get("FEE");
        }
        
        if (0 == rsponseCode.intValue())
        {   
            PurchaseInfo pInfo = new PurchaseInfo();
            UserProfile up = new UserProfile(request);
            pInfo.setAreaID(up.getAreaId());
            pInfo.setChanID(chanID);
            pInfo.setStbID(up.getStbId());
            pInfo.setUserID(up.getUserId());
            pInfo.setIcID(up.getIcId());
            pInfo.setNetType(up.getNetType());           
            pInfo.setUserNetType(up.getUserNetType());
            pInfo.setContentType(contentType);
            pInfo.setBusinessType(businessType);
            pInfo.setProgID(contentID);
            pInfo.setTime(StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
            pInfo.setMediaId(mediaId);
            pInfo.setProdID(subPId);
            pInfo.setServiceID(subservId);
                
            // The product is read again by ID to supply the fee fallback and the product type, so
            // the purchase record reflects current product data rather than anything in the
            // subscription result.
            Product product = EPGUtil.getProductById(subPId);
            pInfo.setPFee(-1 ==fee?product.getFee():String.valueOf(fee));
            pInfo.setProdType(product.getProductType());
            pInfo.setFatherID(subSuperVodId);
            
            //dtvOnlineOrderType为2时记录返回的开始时间
            String beginTime = (String)resultMap.get("beginTime");
            int dtvOnlineOrderType = CommonUtil.getDataSource().getSystemParam().getDtvOnlineOrderType();
            if(NullUtil.isNotNull(beginTime)&&(2==dtvOnlineOrderType))
            {
                pInfo.setBeginTime(beginTime);
            }
            
            // The stream number is the key under which PurchaseManager keeps the record, and the
            // same value goes back as PURCHASETOKEN; getDTVRtspUrl later copies a map's
            // PURCHASETOKEN into the RTSP URL.
            String pT = PurchaseToken.getInstance().getStreamNo();
            PurchaseManager.getInstance().addPurchase(pT, pInfo);
            resultMap.put("PURCHASETOKEN", pT);
        }
        
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func[ServiceHelpHWCTC.subscribe4NGOD()]");
        }
        return resultMap;

    }

    @SuppressWarnings("rawtypes")
    public HashMap subscribeHWCTC4ESB(String id, String ordServiceId,
            int ordContinueType, int contentType, int contentId, int businessType,
            int superVodId, int orderMode, String orderMoney, String orderStarttime,
            String orderEndtime) 
    {
        
       // ESB form with an order price: the caller's orderMoney is passed as the price and the last
       // service argument is 1, while the non-ESB subscribeHWCTC overloads pass 0 there.
       return new SubscribeServiceHWCTC(request).subscribeHWCTC("0001", id,
               ordServiceId, ordContinueType, contentType, contentId, businessType, 
               superVodId, orderMode, orderStarttime, orderEndtime, orderMoney, 
               1);
        
    }

    @SuppressWarnings("rawtypes")
    public HashMap subscribeHWCTC4ESB(String prodId, String serviceId, int continueType,
            int contentType, int programId, int busType, int supVodId,
            int serorderMode, String serorderStarttime, String serorderEndtime) 
    {

        
      // Same as the eleven-argument ESB form except that the price position carries the
      // "NotUseOrderPrice" marker.
      return new SubscribeServiceHWCTC(request).subscribeHWCTC("0001", 
              prodId, serviceId, continueType, contentType, 
              programId, busType, supVodId, serorderMode, serorderStarttime, serorderEndtime,
              "NotUseOrderPrice",1); 
    }

    /**
     * 纯业务接口。业务逻辑强依赖当前上下文（request）
     *  @param prodID
     *  @param serviceID
     *  @param continueType
     *  @param type
     *  @param contentId
     *  @param businessType
     *  @param superVodId
     *  @param mode
     *  @return HashMap
     */
    @SuppressWarnings("rawtypes")
    public HashMap subscribeHWCTC4ESB(String prodID, String serviceID, int continueType,
            int type, int contentId, int businessType, int superVodId, int mode) 
            {
        
      // Eight-argument ESB form: both time arguments carry "NotUseTime" and the price carries
      // "NotUseOrderPrice", with the last service argument 1.
      return new SubscribeServiceHWCTC(request).subscribeHWCTC("0001",
              prodID, serviceID, continueType, type, contentId, businessType, 
              superVodId, mode, "NotUseTime", "NotUseTime","NotUseOrderPrice",
              1);
        
    }        
    
    @SuppressWarnings("rawtypes")
    public HashMap subscribeHWCTC(String serProdID, String serServiceId,
            int continueType, int contentType, int serContentID,
            int businessType, int supervodID) 
    {
        
        // Seven-argument form: order mode -99, both times "NotUseTime", price "NotUseOrderPrice"
        // and last service argument 0.
        return new SubscribeServiceHWCTC(request).subscribeHWCTC("0001",
                serProdID, serServiceId, continueType, contentType, serContentID, 
                businessType, supervodID, -99, "NotUseTime", 
                "NotUseTime","NotUseOrderPrice",0); 
    }        
    

   /**
     * 检查订购参数是否合法
     * @param parms
     * @return 合法：true 非法：false
     */
    private boolean checkSubscribeParams(HashMap<String, String> parms)
    {
        // Checks in this order: PRODUCTID non-empty; CONTINUETYPE numeric and 0 or 1; ENDTIME
        // present when CONTINUETYPE is 0; CONTENTTYPE, CONTENTID and ORDERMODE numeric; product
        // found. Product type 0 stops there, other types also need BUSINESSTYPE in 1..7 and a
        // SERVICEID. STARTTIME and SUPERVODID are never checked.
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("start to check parameters.....");
        }
        
        //check productId
        String prodId = parms.get("PRODUCTID");
        if(StringUtil.isNullString(prodId))
        {
            EPGSysLogger.error("Invalid Input ： prodId is empty or null.");
            return false;
        }
        
        //check continuetype
        String continueTypeStr = parms.get("CONTINUETYPE");
        if(!StringUtil.isNumber(continueTypeStr))
        {
            EPGSysLogger.error("Invalid continueType : CONTINUETYPE cannot be transffer to Number.");
            return false;
        }
        
        // Integer.valueOf runs only after isNumber accepted the string, and 0 and 1 are the only
        // values that pass the next test.
        int continueType = Integer.valueOf(continueTypeStr);
        if(1 != continueType 
                && 0!=continueType )
        {
            EPGSysLogger.error("Invalid continueType : CONTINUETYPE can only be 0/1.");
            return false;
        }
        
        //check endTime
        if(0== continueType &&
                StringUtil.isNullString(parms.get("ENDTIME")))
        {
            //continueType为0时必须输入截至时间
            EPGSysLogger.error("Invalid endTime : ENDTIME cannot be empty.");
            return false;
        }
        
        
        //check contentType 
        String contentTypeStr = parms.get("CONTENTTYPE");
        if(!StringUtil.isNumber(contentTypeStr))
        {
            EPGSysLogger.error("Invalid contentType : CONTENTTYPE cannot be transffer to Number.");
            return false;
        }
        
        //check contentId 
        String contentIdStr = parms.get("CONTENTID");
        if(!StringUtil.isNumber(contentIdStr))
        {
            EPGSysLogger.error("Invalid contentId : CONTENTID cannot be transffer to Number.");
            return false;
        }
        
        //check orderMode
        String orderModeStr = parms.get("ORDERMODE");
        if(!StringUtil.isNumber(orderModeStr))
        {
            EPGSysLogger.error("Invalid orderMode : ORDERMODE cannot be transffer to Number.");
            return false;
        }
        
        
        // This getProductById overload takes a list, hence Arrays.asList around the single ID;
        // CollectionUtils.isEmpty treats a null result like an empty one, so both mean an unknown
        // product.
        List<Product> productList = EPGUtil.getProductById(Arrays.asList(prodId));
        if(CollectionUtils.isEmpty(productList))
        {
            EPGSysLogger.error("Failed to get product by PRODUCTID = " + prodId);
            return false;
        }
        
        Product subProduct = productList.get(0);
        // For product type 0 the method returns true without looking at BUSINESSTYPE or SERVICEID,
        // so subscribeHWCTC may then send a null service ID and business type 0.
        if(0 == subProduct.getProductType())
        {
            //包类型为0时无需对其余两个业务参数做校验
            return true;
        }
        //check businessType 
        String businessTypeStr = parms.get("BUSINESSTYPE");
        if(!StringUtil.isNumber(businessTypeStr))
        {
            EPGSysLogger.error("Invalid businessType : BUSINESSTYPE cannot be transferred to Number.");
            return false;
        }     
        Integer businessType = Integer.valueOf(businessTypeStr);
        if(!isValidBussinessType(businessType))
        {

            EPGSysLogger.error("Invalid businessType : BUSINESSTYPE can be in(1:VOD 2:LIVETV 3:NVOD 4:PLTV 5:TVOD 6:PVR 7:VAS)");
            return false;            
        }
        
       //check serviceID 
        String serviceID = parms.get("SERVICEID");
        if(StringUtil.isNullString(serviceID))
        {
            EPGSysLogger.error("Invalid SERVICEID : SERVICEID cannot be empty or null.");
            return false;
        }        
        
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("check parameters success.....");
        }
        
        return true;
        
    }
    
    @SuppressWarnings("rawtypes")
    public HashMap subscribeHWCTC(HashMap<String, String> parms)
    {
        
        // Map-based subscribe: validates with checkSubscribeParams, converts the map to typed
        // values and subscribes through SubscribeServiceHWCTC with flow code 0001, price marker
        // "NotUseOrderPrice" and last argument 0.
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Subscribe Request(API Interface): " + parms.toString());
        }
        
        HashMap result = new HashMap();
        // Any failed check returns RETCODE 117440517 with a fixed RETMSG; the specific reason is
        // only written to the error log by checkSubscribeParams.
        if(!checkSubscribeParams(parms))
        {
            EPGSysLogger.error("Subscribe Failed for invalide input.");
            result.put("RETCODE", 117440517);
            result.put("RETMSG", "Invalid Input params, subscribe failed.");
            return result;
        }
                
        String prodId = parms.get("PRODUCTID");
        String serviceId = parms.get("SERVICEID");
        // These four conversions rely on checkSubscribeParams having accepted the fields as
        // numbers, so they do not need their own guards.
        int continueType  = Integer.valueOf(parms.get("CONTINUETYPE"));
        int contentType = Integer.valueOf(parms.get("CONTENTTYPE"));
        int contentId = Integer.valueOf(parms.get("CONTENTID"));
        int orderMode = Integer.valueOf(parms.get("ORDERMODE"));
        String startTime = parms.get("STARTTIME");
        String endTime = parms.get("ENDTIME");
        String businessTypeStr = parms.get("BUSINESSTYPE");
        // SUPERVODID falls back to -2 when absent or non-numeric, and BUSINESSTYPE to 0, which can
        // only happen for product type 0 because other types had BUSINESSTYPE validated.
        int supVodID = -2;
        String supVodIDStr = parms.get("SUPERVODID");
        if(StringUtil.isNumber(supVodIDStr))
        {
            supVodID = Integer.valueOf(supVodIDStr);
        }
        int businessType = 0;
        if(StringUtil.isNumber(businessTypeStr))
        {
            businessType = Integer.valueOf(businessTypeStr);
        }
        
        // Both times become "NotUseTime" only when both are empty; a single STARTTIME or ENDTIME
        // is passed as given, with the other left null or empty.
        if(StringUtil.isNullString(startTime)
                && StringUtil.isNullString(endTime))
        {
            startTime =  "NotUseTime";
            endTime = "NotUseTime";
        }

        return new SubscribeServiceHWCTC(request).subscribeHWCTC("0001",
                prodId, serviceId, continueType, contentType, contentId, businessType,
                supVodID, orderMode, startTime, endTime, "NotUseOrderPrice", 
                0);
        
    }
    

    
    /**
     * 订购接口
     * @param prodID
     * @param sID
     * @param continueType
     * @param contentType
     * @param programId
     * @param businessType
     * @param supVodId
     * @param orderMode
     * @return
     */
    @SuppressWarnings("rawtypes")
    public HashMap subscribeHWCTC(String prodID,String sID,int continueType, 
            int contentType,int programId,int businessType, int supVodId,int orderMode)
    {
              
        // Eight-argument form: the caller's order mode is kept, both times carry "NotUseTime" and
        // the price "NotUseOrderPrice".
        return new SubscribeServiceHWCTC(request).subscribeHWCTC("0001",
                prodID,sID,continueType,contentType,programId,businessType, 
                supVodId, orderMode, "NotUseTime", "NotUseTime","NotUseOrderPrice",
                0);
        
        
    }

    @SuppressWarnings({  "rawtypes" })
    public HashMap subscribeHWCTC(String serOrderProdId, String serOrderServiceId,
            int serOrderContinueType, int contentType, int contentId, int bussType,
            int supvodId, int orderMode, String serStarttime, String serEndtime) 
    {
        
		// The only subscribe overload that works without a request: with a null request the
		// service is built from userProfile, which the UserProfile constructor provides.
		SubscribeServiceHWCTC subscribe = null;
		if (null == request) 
		{
			subscribe = new SubscribeServiceHWCTC(userProfile);
		} else 
		{
			subscribe = new SubscribeServiceHWCTC(request);
		}
		return subscribe.subscribeHWCTC("0001",
				serOrderProdId, serOrderServiceId, serOrderContinueType,
				contentType, contentId, bussType, supvodId, orderMode,
				serStarttime, serEndtime, "NotUseOrderPrice",
				0);
       
    }

    @SuppressWarnings("rawtypes")
    public HashMap subscribeHWCTC(String prodId, String servID, int continueType,
            int contentType, int contentId, int businessType, int supVodId,
            int mode, String price, String startTime, String endtime)
    {
        
        // The caller's price is placed after the two times in the service call although it comes
        // before them in this method's own parameter list.
        return new SubscribeServiceHWCTC(request).subscribeHWCTC("0001",
                prodId, servID, continueType, contentType, contentId, businessType,
                supVodId, mode, startTime, endtime, price,
                0);
        
    }

    
    /**
     * 用户鉴权接口
     * @param userid
     * @param authenticator
     * @param pppoe
     * @param stbType
     * @param stbVersion
     * @param areaId
     * @param templateName
     * @param userGroupId
     * @param productPackageId
     * @param softwareVersion
     * @return
     */
    @SuppressWarnings({ "unchecked"})
    public HashMap userAuthenticate(String userid, String authenticator, String pppoe,
            String stbType, String stbVersion, String areaId,
            String templateName, String userGroupId, String productPackageId, 
            String softwareVersion)
    {
        // Builds ParametersLogin from the STB's reported fields, the request's STB IP and the
        // local user biz domain, logs in through the TELE_GD authenticate instance, converts
        // RETCODE from String to Integer and records the result with AuthenticateResultRecord.
        ParametersLogin parameters = new ParametersLogin();
        parameters.setAreaId(areaId);
        parameters.setEncrptedPassword(authenticator);
        parameters.setPppoe(pppoe);
        parameters.setStbType(stbType);
        parameters.setStbVersion(stbVersion);
        parameters.setTemplateName(templateName);
        parameters.setUserId(userid);
        parameters.setUserGroupId(userGroupId);
        parameters.setProductPackageId(productPackageId);
        parameters.setSoftwareVersion(softwareVersion);
        parameters.setIp(EPGUtil.getSTBIP(request));
        //获取用户BizDomain
        parameters.setEpgUserBizdomain(BizDomain.getLocalUserBizDomain());
        // STB_REPORT_DOMAIN is read from the session through the userProfile field; the same array
        // serves as both terminal data domains and terminal user domains.
        String[] stbBizdomains = (String[]) userProfile.getSession().
                        getAttribute("STB_REPORT_DOMAIN");
        parameters.setTermianlDataBizdomains(stbBizdomains);
        parameters.setTermianlUserBizdomains(stbBizdomains);
        
        if(EPGSysLogger.isInfo())
        {
        	StringBuffer logBuffer = new StringBuffer();
        	// The authenticator is logged as a fixed mask while all other login fields, including
        	// PPPoE and the STB IP, are written in clear text.
        	logBuffer.append("Parameters of authenticate:")
        			.append(" userid=").append(userid)
        			.append(",authenticator=").append("******")
        			.append(",pppoe=").append(pppoe)
        			.append(",stbType=").append(stbType)
        			.append(",stbVersion=").append(stbVersion)
        			.append(",areaId=" + areaId)
        			.append(",templateName=" + templateName)
        			.append(",userGroupId=" + userGroupId)
        			.append(",productPackageId=" + productPackageId)
        			.append(",softwareVersion=" + softwareVersion)
        			.append(",stbip=" + parameters.getIp());
        	
        	EPGSysLogger.info(LogUtil.getUserAuthInfoLog(userid, parameters.getIp(), logBuffer.toString()));
        }
        
        HashMap map =  (HashMap) BusinessFactory.getAuthenticateInstance(
        		TeleVersion.TELE_GD,request).login(parameters);
        //登陆返回记录
        String strRetCode = (String)map.get("RETCODE");
        // 转成Int
        Integer intRetCode = EPGUtil.strIsNumber(strRetCode) ? Integer.valueOf(strRetCode) : null;
        map.put("RETCODE", intRetCode);
        
        // The record is written after conversion, so it holds the Integer or null RETCODE, not the
        // backend's original string.
        AuthenticateResultRecord.getInstance().write(userid, map);
        return map;
    }

    @SuppressWarnings("unchecked")
    public HashMap login4DTV(String stbMac, String userId, String password,
            String stbIp, String strLang, String icID, String supportFormat,
            String netType, String encrypt,String serviceGroupID,String clientVersion) throws Exception 
    {
        // DTV login: copies the arguments into ParametersLogin, optionally traces start and end,
        // stamps session login statistics, logs in through login4Trace and reports the session to
        // LoginAndLogoutStaticManager; the password is left out of this debug line.
        if(EPGSysLogger.isDebug()){
            /*以下信息可记录
             * stbMac  userId stbIp  strLang icID  supportFormat 
             * netType  encrypt  serviceGroupID clientVersion
             * */
            StringBuffer stringBuffer4Longin4DTV = new StringBuffer();
            stringBuffer4Longin4DTV.append(" stbMac = ").append(stbMac);
            stringBuffer4Longin4DTV.append("|userId = ").append(userId);
            stringBuffer4Longin4DTV.append("|stbIp = ").append(stbIp);
            stringBuffer4Longin4DTV.append("|strLang = ").append(strLang);
            stringBuffer4Longin4DTV.append("|icID = ").append(icID);
            stringBuffer4Longin4DTV.append("|supportFormat = ").append(supportFormat);
            stringBuffer4Longin4DTV.append("|netType = ").append(netType);
            stringBuffer4Longin4DTV.append("|encrypt = ").append(encrypt);
            stringBuffer4Longin4DTV.append("|serviceGroupID = ").append(serviceGroupID);
            stringBuffer4Longin4DTV.append("|clientVersion").append(clientVersion);
            EPGSysLogger.debug(stringBuffer4Longin4DTV.toString());
        }

        // 将接口参数传递给登录信息对象
        ParametersLogin parmsLogin = new ParametersLogin();
        parmsLogin.setStbMac(stbMac);
        parmsLogin.setPassword(password);
        parmsLogin.setUserId(userId);
        parmsLogin.setIcId(icID);
        parmsLogin.setIp(stbIp);
        parmsLogin.setServiceGroupId(serviceGroupID);        
        parmsLogin.setSupportFormat(supportFormat);
        parmsLogin.setNetType(netType);
        parmsLogin.setStrLang(strLang);
        parmsLogin.setEncrypt(encrypt);
        parmsLogin.setClientVersion(clientVersion);
        
        // Trace category 1 is asked for here; subscribe4DTV asks the same proxy with 4, and the
        // flag is reused for the end trace below.
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(icID, stbIp, 1);
        
        if (traceFlag)
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the login4DTV ");
            }
            
            traceLog.tracelogin4DTV(parmsLogin);
        }
        else
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No need to trace the login4DTV ");
            }    
        } 
        
		// One timestamp serves as LOGINTIME and, on failure, also as LOGOUTTIME, so a failed login
		// records equal login and logout times.
		String statTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");

		
		//登录统计,将登录时间放入session中
		HttpSession session = request.getSession();
		session.setAttribute("LOGINTIME", statTime);
		session.setAttribute("AUTHICCARD", icID);
		session.setAttribute("STB_REMOTEIP", stbIp);
		session.setAttribute("LOGOUT_TYPE",0);

        // 以登录信息对象为参数的接口调用。
        HashMap retMap = login4Trace(parmsLogin);
        Integer retCode  = (Integer)retMap.get("RETCODE");
        
		// A failed login reports the session to the statistics manager twice, with byte 1 and then
		// byte 0; a successful one reports only byte 0.
		if(retCode!= 0)
		{
			session.setAttribute("LOGOUTTIME", statTime);
			session.setAttribute("LOGOUT_TYPE",retCode);
			LoginAndLogoutStaticManager.getInstance().addMsgBySession(session,(byte) 1);
		}
		LoginAndLogoutStaticManager.getInstance().addMsgBySession(session,(byte) 0);
		
        
        if (traceFlag)
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the login4DTV ");
            }      
            traceLog.tracelogin4DTVEnd(retMap);
        }
        else
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No need to trace the login4DTV ");
            }
            
        }
 
       
		// 仅在DEBUG模式下是打印内容
		if (EPGSysLogger.isDebug())
		{
			StringBuffer sb = new StringBuffer();
			sb.append("Exit Func[ServiceHelpHWCTC.login4DTV()]").append(EPGConstants.LINE_SEPARATOR);
			sb.append("RETCODE = ").append(retMap.get("RETCODE")).append(EPGConstants.LINE_SEPARATOR);
			sb.append("RETMSG = ").append(retMap.get("RETMSG")).append(EPGConstants.LINE_SEPARATOR);
			EPGSysLogger.debug(sb.toString());
		}
        
        return retMap;
    }

	/**
	 * 功能描述 : 用户登录完成鉴权
	 * 步骤: 1. userLogin
	 * @param [ String userID，String password ]
	 * @return Map实例， 其中所有登录相关的信息均封装到Map实例中
	 * String usergroup:用户组
	 * String userStatus:用户状态（目前带回默认值‘1’）
	 * String portalURL：Portal地址
	 * String IsFTTH：是否FTTH用户
	 * String PortalURL：Portal地址
	 * String PortalURL_B：主备分割Portal地址
	 * String PortalGroup：Portal组名
	 * String PortalURL_HD：HD Portal
	 * @Exceptions
	 */
	public Map userLogin(String userID, String password) 
	{
		// Each login variant builds its own LoginServiceHWCTC over this.request, so nothing is
		// shared between calls except what the request and its session hold.
		LoginServiceHWCTC loginService = new LoginServiceHWCTC(this.request);
		return loginService.userLogin(userID, password);
	}


	public Map portalLogin(String userID, String xmlInfo) 
	{
		// Same pattern as userLogin, but the second argument is XML data handed to portalLogin
		// instead of a password.
		LoginServiceHWCTC loginService = new LoginServiceHWCTC(this.request);
		return loginService.portalLogin(userID, xmlInfo);
	}
	
	
	/**
	 * 功能描述 : 用户登录完成鉴权(REST接口使用)
	 * 步骤: 1. restLogin
	 * @param userID 用户帐号
	 * 		  password 密码
	 * @return Map实例， 其中所有登录相关的信息均封装到Map实例中
	 * String usergroup:用户组
	 * String userStatus:用户状态（目前带回默认值‘1’）
	 * String portalURL：Portal地址
	 * String IsFTTH：是否FTTH用户
	 * String PortalURL：Portal地址
	 * String PortalURL_B：主备分割Portal地址
	 * String PortalGroup：Portal组名
	 * String PortalURL_HD：HD Portal
	 * @Exceptions
	 */
	public Map restLogin(String userID, String password) 
	{
		// REST login differs from userLogin only in the LoginServiceHWCTC method it calls.
		LoginServiceHWCTC loginService = new LoginServiceHWCTC(this.request);
		return loginService.restLogin(userID, password);
	}
	
	/**
	 * 功能描述 : 用户登录完成鉴权(终端动态业务域对接专用)
	 * @param userID 用户帐号
	 * 		  password 密码
	 * 		  terminalReportDatadomains 用户数据域
	 * 		  terminalReportUserdomain 用户所属域
	 * @return Map实例， 其中所有登录相关的信息均封装到Map实例中
	 * String usergroup:用户组
	 * String userStatus:用户状态（目前带回默认值‘1’）
	 * String portalURL：Portal地址
	 * String IsFTTH：是否FTTH用户
	 * String PortalURL：Portal地址
	 * String PortalURL_B：主备分割Portal地址
	 * String PortalGroup：Portal组名
	 * String PortalURL_HD：HD Portal
	 * @Exceptions
	 */
	public Map restLogin(String userID, String password, String[] terminalReportDatadomains, String terminalReportUserdomain)
	{
		// Only the userProfile field receives the terminal-reported domains, the user domain
		// wrapped as a one-element array; the login service is then created from this.request.
		this.userProfile.setUserBizDomains(new String[]{terminalReportUserdomain});
		this.userProfile.setDataBizDomain(terminalReportDatadomains);
		
		LoginServiceHWCTC loginService = new LoginServiceHWCTC(this.request);
		return loginService.restLogin(userID, password);
	}
	
	
	/**
	 * 功能描述 : 退订指定的产品包
	 * 步骤: 1. cancelOrder
	 *  	2. 返回消息封装到Map中
	 * @param [String productId, int continueType, String servId, int programType, 
	 *	int contentID, int bussType, String serorderStartTime]
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * 要退订的产品包的唯一标识 productId
	 * 要退订的产品包的续订类型 continueType
	 * 要退订的产品包的服务ID servId
	 * 订购单次内容的内容分类 programType
	 * 订购单次内容的内容ID contentID
	 * 订购单次内容的商品业务类型 bussType
	 * 要退订的产品包的服务内容开始时间 serorderStartTime
	 * @Exceptions
	 */
	public Map cancelOrderHWCTC(String productId, int continueType,
			String servId, int programType, int contentID, int bussType,
			String serorderStartTime)
	{
		// Traces the arguments, without continueType, and delegates with a null end time to the
		// eight-argument form, which validates the time pair itself.
		if(EPGSysLogger.isDebug())
			   EPGSysLogger.debug("Call interface[cancelOrderHWCTC]");
		if(traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			sb.append("Call interface[cancelOrderHWCTC],parameters:");
			sb.append(",productId="+productId);
			sb.append(",servId="+servId);
			sb.append(",programType="+programType);
			sb.append(",contentID="+contentID);
			sb.append(",bussType="+bussType);
			sb.append(",serorderStartTime="+serorderStartTime);
			traceLogger.trace(this.userProfile.getUserId(), sb.toString());
		}		
		return cancelOrderHWCTC(productId, continueType, servId, programType, contentID, bussType, serorderStartTime, null);
	}
	
	/**
	 * 功能描述 : 退订指定的产品包
	 * 步骤: 1. 校验参数
	 *  	2. cancelOrder
	 * @param 退定参数Map
	 * PRODUCTID 要退订的产品包的唯一标识
	 * CONTINUETYPE 要退订的产品包的续订类型
	 * SERVICEID 服务ID
	 * CONTENTTYPE 订购单次内容的内容分类
	 * CONTENTID 订购单次内容的内容ID
	 * BUSINESSTYPE 订购单次内容的商品业务类型
	 * STARTTIME 要退订的产品包的服务内容开始时间
	 * @return HashMap实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * RETCODE 退订返回值 0成功  其他失败
	 * RETMSG 提示消息
	 * @Exceptions
	 */
	public HashMap cancelSubscribeHWCTC( HashMap< String, String > parms )
	{		
		// Map-based cancellation: validates with checkCancelSubscribeParams, converts optional
		// numeric fields with -1 as the absent value and calls the eight-argument cancelOrderHWCTC
		// with a null end time.
		if( EPGSysLogger.isDebug())
			EPGSysLogger.debug("Cancel API Interface, prarms : " + parms.toString());
		
		HashMap   result = new HashMap();
		// 校验输入参数
		if (!checkCancelSubscribeParams(parms)) {
			EPGSysLogger.error("Cancel subscribe failed for invalide input.");
			// 返回错误码
			result.put("RETCODE", 117440517);
			result.put("RETMSG", "Invalid Input params, cancel subscribe failed.");
			return result;
		}
		
		String prodId = parms.get("PRODUCTID");
		int continueType = Integer.valueOf(parms.get("CONTINUETYPE"));
		
		String serviceId = parms.get("SERVICEID");
		String serStartTime = parms.get("STARTTIME");
		
		// These -1 defaults only survive for product type 0, since other product types had all
		// three fields validated as numbers. Example: product type 0 without CONTENTID sends
		// contentId -1, passed on as the string "-1".
		int contentType = -1;
		String contentTypeStr = parms.get("CONTENTTYPE");
		if (StringUtil.isNumber(contentTypeStr)) {
			contentType = Integer.valueOf(contentTypeStr);
		}
		
		int contentId = -1;
		String contentIdStr = parms.get("CONTENTID");
		if (StringUtil.isNumber(contentIdStr)) {
			contentId = Integer.valueOf(contentIdStr);
		}
		
		int businessType = -1;
		String businessTypeStr = parms.get("BUSINESSTYPE");
		if (StringUtil.isNumber(businessTypeStr)) {
			businessType = Integer.valueOf(businessTypeStr);
		}
		
		// The cast relies on the eight-argument form returning HashMap instances, which holds for
		// every map it builds.
		result = (HashMap)cancelOrderHWCTC(prodId, continueType, serviceId, contentType, contentId, businessType, serStartTime, null);
		
		return result;
	}
	
	/**
	 * 
	 * <p>Description: 检查取消订购接口参数<br>
	 * @param parms 参数集合
	 * @return 是否成功 
	 */
	private boolean checkCancelSubscribeParams(Map< String, String > parms) {
		// Unlike the subscribe check, STARTTIME is required for every product type here, while
		// SERVICEID, CONTENTTYPE, CONTENTID and BUSINESSTYPE are required only when the product
		// type is not 0; ENDTIME is never checked.
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Starting to check parameters....");
		}

		// 1. 校验产品ID
		String prodId = parms.get("PRODUCTID");
		if (StringUtil.isNullString(prodId)) {
			EPGSysLogger.error("Invalid prodId : PRODUCTID cannot be empty or null.");
			return false;
		}

		// 2.校验续订类型
		String continueTypeString = parms.get("CONTINUETYPE");
		// 必须为 "0" 或者 "1"
		if (!StringUtil.isNumber(continueTypeString)) {
			EPGSysLogger.error("Invalid continueType : CONTINUETYPE cannot be empty or null.");
			return false;
		} else {
			int continueType = Integer.valueOf(continueTypeString);
			if (1 != continueType && 0 != continueType) {
				EPGSysLogger.error("Invalid continueType : CONTINUETYPE can only be 0/1.");
				return false;
			}
		}

		// 3.校验服务开始时间
		if (StringUtil.isNullString(parms.get("STARTTIME"))) {
			EPGSysLogger.error("Invalid prodId : STARTTIME cannot be empty or null.");
			return false;
		}

		// 根据产品ID 获取产品的类型
		List<Product> cancelList = EPGUtil.getProductById(Arrays.asList(prodId));
		// 4.判断产品是否有效
		if (CollectionUtils.isEmpty(cancelList)) {
			EPGSysLogger.error("Failed to get product by PRODUCTID = " + prodId);
			return false;
		}
		
		Product cancelProd = cancelList.get(0);
		// 5. 产品类型为0时无需校验其余参数，否则服务ID不为空
		if (0 == cancelProd.getProductType()) {
			return true;
		} else {
			if (StringUtil.isNullString(parms.get("SERVICEID"))) {
				EPGSysLogger.error("Invalid continueType : SERVICEID cannot be empty or null.");
				return false;
			}

			// 6. 内容类型可以转型为数字
			String contentTypeStr = parms.get("CONTENTTYPE");
			if (!StringUtil.isNumber(contentTypeStr)) {
				EPGSysLogger.error("Invalid continueType : CONTENTTYPE cannot be transferred to Number.");
				return false;
			} 
			// 7. 内容ID可以转型为数字
			String contentIDStr = parms.get("CONTENTID");
			if (!StringUtil.isNumber(contentIDStr)) {
				EPGSysLogger.error("Invalid continueType : CONTENTID cannot be transferred to Number.");
				return false;
			} 
			// 8. 业务类型可以转型为数字
			String bussinessTypeStr = parms.get("BUSINESSTYPE");
			if (!StringUtil.isNumber(bussinessTypeStr)) {
				EPGSysLogger.error("Invalid continueType : BUSINESSTYPE cannot be transferred to Number.");
				return false;
			} 
				
			 // 9. 判断业务类型是否正确
			if (!isValidBussinessType(Integer.valueOf(bussinessTypeStr))) {
				EPGSysLogger.error("Invalid businessType : BUSINESSTYPE can be in(1:VOD 2:LIVETV 3:NVOD 4:PLTV 5:TVOD 6:PVR 7:VAS)");
				return false;			
			}
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Checking parameters success....");
		}

		return true;
	}
	
	/**
	 * 
	 * <p>Description: 判断业务类型是否合法<br>
	 * @param bussinessType 业务类型
	 * @return 是否合法
	 */
	private boolean isValidBussinessType(int bussinessType) {
		
		// Accepts exactly 1 through 7; the int is boxed for List.contains, so 7 gives true while 0
		// or 8 give false.
		List<Integer> list = Arrays.asList(1, 2, 3, 4, 5, 6, 7);

		if (!list.contains(bussinessType)) {
			return false;
		}
		return true;
	}
	
	/**
	 * 功能描述 : 退订指定的产品包
	 * 步骤: 1. cancelOrder
	 *  	2. 返回消息封装到Map中
	 * @param cancelProdId 要退订的产品包的唯一标识
	 * @param cancelContinueType 要退订的产品包的续订类型
	 * @param cancelServiceId 要退订的产品包的服务ID
	 * @param contentType 订购单次内容的内容分类
	 * @param contentId 订购单次内容的内容ID
	 * @param businessType 订购单次内容的商品业务类型
	 * @param serBeginTime 要退订的产品包的服务内容开始时间
	 * @param serEndTime 要退订的产品包的服务内容结束时间
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * RETCODE ：返回码
	 * RETMSG ：返回消息
	 * 
	 * @Exceptions
	 */
	@ParamIdentity({"prodId", 
		"continueType",
		"serviceId", 
		"contentType", 
		"contentId",
		"businessType",
		"serStartTime",
		"serEndTime"})
	public Map cancelOrderHWCTC(String cancelProdId, int cancelContinueType,
			String cancelServiceId, int contentType, int contentId,
			int businessType, String serBeginTime, String serEndTime)
	{		
		// Rejects invalid time pairs and experience users, packs ParametersCancelOrder with flow
		// code 0001, cancels through a request-based BusinessFactory instance or, without a
		// request, a TraceCancelSubscribe around CancelSubscribeHWCTC over userProfile, and
		// converts RETCODE to Integer.
		HashMap subscriptionResult = new HashMap();

		////////////////////////////////Trace/////////////////////////
		if (traceLogger.isTraceEnable())
		{
			String logString = logBuilder.buildMethodLog("cancelOrderHWCTC",
					new Object[]
					{ cancelProdId, cancelContinueType, 
					   cancelServiceId, contentType,  
					  contentId,  businessType, 
					  serBeginTime, serEndTime });
			traceLogger.trace(this.userProfile.getUserId(), logString);
		}
		
		////////////////////////////////Debug/////////////////////////
		if (EPGSysLogger.isDebug())
		{
			String logString = logBuilder.buildMethodLog("cancelOrderHWCTC",
					new Object[]
					{ cancelProdId, cancelContinueType, 
					   cancelServiceId, contentType,  
					  contentId,  businessType, 
					  serBeginTime, serEndTime });
			
			EPGSysLogger.debug(logString);
		}
		
		// Both callers in this class pass a null serEndTime, so this check decides on the begin
		// time together with a null end time.
		if(!EPGUtil.checkSubsribeOrderTime(serBeginTime, serEndTime)){
			
			StringBuffer retStrBuffer = new StringBuffer();
			retStrBuffer.append("Bad time parameters: ");
			retStrBuffer.append("serBeginTime = ");
			retStrBuffer.append(serBeginTime);
			retStrBuffer.append(", serEndTime = ");
			retStrBuffer.append(serEndTime);
			EPGSysLogger.error(retStrBuffer.toString());
			
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Exit Func [cancelOrderHWCTC]: " + retStrBuffer.toString());
			}
			
			// A rejected time pair returns RETCODE 117440517, the same value the map-based checks
			// use for invalid input, with its own RETMSG.
			subscriptionResult.put("RETCODE", 117440517);
			subscriptionResult.put("RETMSG", "Invalid serStartTime and serEndTime!");
			if(traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				sb.append("Exit func interface[cancelOrderHWCTC],reason:"+"Invalid serStartTime and serEndTime!"
						+",return:"+EPGUtil.toString(subscriptionResult));
				traceLogger.trace(this.userProfile.getUserId(), sb.toString());
			}
			return subscriptionResult;
		}
		
    	// Experience users get RETCODE 67174405 without any backend call and without the trace
    	// lines written on the other exits.
    	if(userProfile.isExpUser()){
     		if(EPGSysLogger.isDebug()) EPGSysLogger.debug("user is experience user, can't cancel order the product.");
     		
    		Map map= new HashMap();
            map.put("RETCODE",67174405);
            
            return map;
    	}
		
		//将退定的参数封装到实体ParametersCancelOrder中
		ParametersCancelOrder params = new ParametersCancelOrder();
		params.setBusinessType(businessType);
		params.setContentId(String.valueOf(contentId));
		params.setContentType(contentType);
		params.setContinueType(cancelContinueType);
		params.setProductId(cancelProdId);
		params.setSerStartTime(serBeginTime);
		params.setSerEndTime(serEndTime);
		params.setServiceId(cancelServiceId);
		params.setFlowCode("0001");
		
		Map map = null;
		// Without a request the cancellation service is built from userProfile and wrapped in
		// TraceCancelSubscribe; with a request BusinessFactory chooses the instance for TELE_GD.
		if(null == this.request)
		{
			CancelSubscribe cancelSubscribe = new TraceCancelSubscribe(new CancelSubscribeHWCTC(userProfile));
			map = cancelSubscribe.cancelOrder(params);
		}
		else
		{
			map = BusinessFactory.getCancelSubscribeInstance(TeleVersion.TELE_GD, this.request).cancelOrder(params);
		}
		
		// The backend RETCODE arrives as a String; a value isNumber rejects becomes null in the
		// returned map, while the debug line still shows the original string.
		String retCode = (String)map.get("RETCODE");
		Integer ret = StringUtil.isNumber(retCode)?Integer.valueOf(retCode):null;
		
		map.put("RETCODE", ret);
		
		if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit Interface[cancelOrderHWCTC] !" + EPGConstants.LINE_SEPARATOR + 
			"retCode = " + retCode);
		}
		if(traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			sb.append("Exit func interface[cancelOrderHWCTC],return:"+EPGUtil.toString(map));
			traceLogger.trace(this.userProfile.getUserId(), sb.toString());
		}

		return map;
	}

	/**
	 * 功能描述 : 获取已经定购的产品包列表
	 * 步骤: 1. getServicesEntry
	 *  	2. 转换为数组返回
	 * @return ServicesEntry数组，列表为空时返回null
	 * @Exceptions
	 */
	public ServicesEntry[] getServicesEntry()
	{
		// Starts as null so that an empty or null list, or an exception during conversion, all end
		// up returning null rather than an empty array.
		ServicesEntry[] servicesEntryRecord = null;
		if(EPGSysLogger.isDebug()) 
			EPGSysLogger.debug("Enter function getServicesEntry()");
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Enter Func :[ServiceHelpHWCTC.getServicesEntry]");
		}
		
		CommonImplHelp help = CommonImplHelp.getInstance();

		List<ServicesEntry> serviceEntry = help.getServicesEntry();
		try
		{
			if(serviceEntry!=null&&(!serviceEntry.isEmpty()))
			{
				// The sized array is passed to toArray as the target; because its length equals
				// the list size, toArray fills and returns that same array.
				servicesEntryRecord = new ServicesEntry[serviceEntry.size()];
				servicesEntryRecord = (ServicesEntry[])serviceEntry.toArray(new ServicesEntry[servicesEntryRecord.length]);				
			}
		}
		catch(Exception e)
		{
			EPGSysLogger.error(e.getMessage());
			if(traceLogger.isTraceEnable())
			{
				traceLogger.trace(this.userProfile.getUserId(), "Error,exception:"+e.getMessage());
			}
		}
		if(EPGSysLogger.isDebug())
			EPGSysLogger.debug("Exit function getServicesEntry()");
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Exit Func :[ServiceHelpHWCTC.getServicesEntry]+return:"+EPGUtil.toString(servicesEntryRecord));
		}
        return servicesEntryRecord;
		
	}
	
	/**
	 * 功能描述 : 有效点播数量查询
	 * 步骤: 1. PlayContentImpl.getValidPPVNumber
	 * @param [ HttpServletRequest req ]
	 * @return int 有效点播数量
	 * @Exceptions
	 */
	public int getValidPPVNumber(HttpServletRequest req)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Call interface[getValidPPVNumber]");
		}
		if (traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Enter Func :[ServiceHelpHWCTC.getValidPPVNumber]");
		}
		
		// Uses the req argument rather than this.request, so the count can be taken for any
		// request the caller supplies.
		PlayContentImpl play = new PlayContentImpl(req);
		return play.getValidPPVNumber();
	}
	
	/**
	 * 功能描述 :获取客户帐户帐单概要信息
	 * 步骤: 1. UserRecordImpl.queryBill
	 * @param [ String month ]
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * @Exceptions
	 */
	public Map queryBillHWCTC(String month)
	{
		if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter func [queryBillHWCTC]");
			EPGSysLogger.debug("Parameter is : month="+month);
		}
        if(EPGSysLogger.isDebug())
			EPGSysLogger.debug("Exit func [queryBillHWCTC]");
        if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Enter func [queryBillHWCTC],Parameters:month"+month);
		}
        
        // Bill query is delegated to a new UserRecordImpl over the held request; the month string
        // is passed without validation.
        Map map = new UserRecordImpl(request).queryBill(month);
        
        if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Exit func [queryBillHWCTC],return:"+EPGUtil.toString(map));
		}
        return map;
	}
	
	/**
	 * 功能描述 :查询客户点播历史记录详单信息
	 * 步骤: 1. UserRecordImpl.queryHistory
	 * @param [ String month ]
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * @Exceptions
	 */
	public Map queryCdrHWCTC(String month)
	{
		if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter func [queryCdrHWCTC]");
			EPGSysLogger.debug("Parameter is : month="+month);
		}
		if(EPGSysLogger.isDebug())
		    EPGSysLogger.debug("Exit func [queryCdrHWCTC]");
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Enter func [queryCdrHWCTC],Parameters:month"+month);
		}
		
		// -1 and 0 are the start position and length this one-argument form always passes; the
		// three-argument overload lets the caller choose them.
		Map map = new UserRecordImpl(request).queryHistory(month, -1, 0);
		
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Exit func [queryCdrHWCTC],return:"+EPGUtil.toString(map));
		}
        return map;
	}
	
	/**
	 * 功能描述 :查询客户点播历史记录详单信息
	 * 步骤: 1. UserRecordImpl.queryHistory
	 * @param month 查询月份
	 * @param station 起始位置
	 * @param length 查询长度
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * @Exceptions
	 */
	public Map queryCdrHWCTC(String month, int station, int length)
	{
		if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter func [queryCdrHWCTC]");
			EPGSysLogger.debug("Parameter is : month="+month);
		}
		if(EPGSysLogger.isDebug())
		    EPGSysLogger.debug("Exit func [queryCdrHWCTC]");
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Enter func [queryCdrHWCTC],Parameters:month"+month+",station="+station+",length="+length);
		}
		
		// Paged form: the caller's station and length go to UserRecordImpl.queryHistory unchanged.
		Map map = new UserRecordImpl(request).queryHistory(month, station, length);
		
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Exit func [queryCdrHWCTC],return:"+EPGUtil.toString(map));
		}
		
        return map;
	}
	
	/**
	 * 功能描述 :查询客户订购历史
	 * 步骤: 1. UserRecordImpl.queryOrder
	 * @param beginTime 查询按条件起始时刻
	 * @param endTime 查询按条件结束时刻
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * @Exceptions
	 */
	public Map queryOrderHWCTC(String beginTime, String endTime)
	{
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Enter func [queryOrderHWCTC],Parameters:beginTime"+beginTime+",endTime="+endTime);
		}
		
		if(EPGSysLogger.isDebug())
			   EPGSysLogger.debug("Call Interface[queryOrderHWCTC] !" +
			   EPGConstants.LINE_SEPARATOR+"beginTime = "+beginTime+
			   EPGConstants.LINE_SEPARATOR+"endTime = "+endTime);
     
		
		UserRecordImpl urc = new UserRecordImpl(this.request);
		
		// The order-history range is passed to UserRecordImpl.queryOrder unchanged; no format
		// check is made here.
		Map retmap = urc.queryOrder(beginTime, endTime);
		
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Exit func [queryOrderHWCTC],return:"+EPGUtil.toString(retmap));
		}
		
		return retmap;

	}
	
	/**
	 * 功能描述 : 查询家长控制等级
	 * 步骤: 1. queryUserRatingListHWCTC
	 * @param [  ]
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * OperRtStatus operRt
	 * WatchRating watchRating
	 * @Exceptions
	 */
	public Map queryUserRatingListHWCTC()
	{
		if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func [queryUserRatingListHWCTC]");
			EPGSysLogger.debug("Exit Func [queryUserRatingListHWCTC]");
		}
		if(EPGSysLogger.isDebug())
			   EPGSysLogger.debug("Call Interface[queryUserRatingListHWCTC] ");
		// The rating list comes from a new UserConfigImpl over the held request; this method adds
		// only debug logging.
		UserConfigImpl ucok = new UserConfigImpl(this.request);
		Map retMap = ucok.getWatchRatingList();		
		
		if(EPGSysLogger.isDebug())
			   EPGSysLogger.debug("Exit Interface[queryUserRatingListHWCTC],return:"+EPGUtil.toString(retMap));
		
	    return retMap;
	}
	
	
	/**
	 * 功能描述 : 用户观看级别调整
	 * 步骤: 1. updateUserRatingHWCTC
	 * @param [ int watchRating ]
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * int retCode  
	 * @Exceptions
	 */
	public Map updateUserRatingHWCTC(int watchRating)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Call interface[updateUserRatingHWCTC]");
		}
		// The new rating goes to UserConfigImpl.updateUserWatchRating unchanged and its map is
		// returned as is.
		UserConfigImpl ucok = new UserConfigImpl(this.request);
		return ucok.updateUserWatchRating(watchRating);
	}
	
	/**
	 * 功能描述 : 更改用户模板
	 * 步骤: 直接调用UserConfigImpl的updateUserTemplate完成用户模板名称的更改
	 * @param [ String templateName ]
	 * @return Map实例， RETCODE 0成功，1失败
	 * @Exceptions
	 */
	public Map updateUserTemplateHWCTC(String templateName) 
	{
		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug("Enter Func [updateUserTemplateHWCTC]");

		Map<String, Integer> retMap = new HashMap<String, Integer>();

		UserConfigImpl ucok = new UserConfigImpl(this.request);
		boolean ret = false;
		// null is passed as the second argument of updateUserTemplate; the boolean result is
		// turned into RETCODE 0 for true and 1 for false.
		ret = ucok.updateUserTemplate(templateName, null);

		int retCode;
		if (ret)
		{
			retCode = 0;
		}
		else
		{
			retCode = 1;
		}

		retMap.put("RETCODE", retCode);
		return retMap;
	}
	
	/**
	 * 功能描述 : 在线修改用户密码
	 * 步骤: 1. 调用UserConfigImpl.updatePassword修改密码
	 * @param [ String oldPass, String newPass ]
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * @Exceptions
	 */
	public Map changePasswordHWCTC(String oldPass,String newPass) 
	{
		if (EPGSysLogger.isDebug()) 
		{
			StringBuffer sb = new StringBuffer(100);
			sb.append("Enter changePassword; ");
			EPGSysLogger.debug(sb.toString());
		}
		UserConfigImpl uco = new UserConfigImpl(this.request);
		// newPass is passed twice, as both the new password and its second copy, so the caller
		// supplies the new password only once.
		Map retMap = uco.updatePassword(oldPass, newPass, newPass);
		return retMap;
	}

	/**
	 * 功能描述 : 锁定应用
	 * 步骤: 1. 调用LockImpl.addFavoLock() 
	 * @param [ ]
	 * @return boolean ：true，增加成功；false，增加失败
	 * @Exceptions
	 */
	public boolean addFavoLockHWCTC() 
	{
		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug("Call interface[addFavoLockHWCTC]");
		
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Call interface[addFavoLockHWCTC]");
		}
		
		// Adds the lock through a new LockImpl over the held request and traces the boolean it
		// returns.
		LockImpl lock = new LockImpl(this.request);
		boolean ret = lock.addFavoLock();
		
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Exit interface[addFavoLockHWCTC] return:"+ret);
		}
		
		return ret;
	}
	
	/**
	 * 功能描述 : 删除应用锁定
	 * 步骤: 1. 调用LockImpl.delFavoLock() 
	 * @param [ ]
	 * @return boolean ：true，删除成功；false，删除失败
	 * @Exceptions
	 */
	public boolean delFavoLockHWCTC()
	{
		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug("Call interface[delFavoLockHWCTC]");
		
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Call interface [ServiceHelpHWCTC.delFavoLockHWCTC]");	
		}
		
		// Removes the lock through a new LockImpl; unlike addFavoLockHWCTC, the result is returned
		// without an exit trace.
		LockImpl lock = new LockImpl(this.request);
		return lock.delFavoLock();
	}
	
	/**
	 * 功能描述 : visit
	 * @param [ int visitType, String visitPage ]
	 * @return boolean ：true，成功；false，失败
	 * @Exceptions
	 */
	public boolean visit(int visitType, String visitPage) 
	{
		// User ID and area ID come from a fresh profile over the request and go to the static
		// VisitAnalyser.visit with the visit type and page.
		UserProfile profile = new UserProfile(this.request);
		
		String userId = profile.getUserId();
		int areaId = profile.getAreaId();
		
		return VisitAnalyser.visit(userId, areaId, visitType, visitPage);
	}
	
	/**
	 * 功能描述 : 开户接口,号码为空或业务状态为1时返回错误码0004
	 * 步骤: 
	 * @param phoneType
	 * String
	 * 用户属性
	 * 
	 * @param phoneNumber
	 * String
	 * 用户电话
	 * @return Map ：returnCode 返回码，returnMsg 返回消息
	 * @Exceptions
	 */
	public Map<String, String> addUserAccount4FMC(String phoneType, String phoneNumber)
	{
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Begin AddUserAccounter4FMC with phoneType:"+phoneType+"phoneNumber:"+phoneNumber);
		}
		if(traceLogger.isTraceEnable()){
			traceLogger.trace(this.userProfile.getUserId(), "Enter func [ServiceHelpHWCTC.addUserAccount4FMC]phoneType="+phoneType+",phoneNumber="+phoneNumber);
		}
		
		Map<String, String> returnMap = new HashMap<String, String>();
		// FmcServiceHelp is called only for a non-blank number while the MEM status is not 1;
		// otherwise returnCode "0004" is returned. Example: phoneNumber "  " trims to empty and
		// gets "0004".
		if( null != phoneNumber && phoneNumber.trim().length() != 0  && EPGControlParam.getMemStatus() != 1){
			returnMap = new FmcServiceHelp(request).addUserAccout(phoneType, phoneNumber);
		}else{
			returnMap.put("returnCode", "0004");
			returnMap.put("returnMsg", "the phoneNumber is null or EPG is bussinessPass");
		}
		
		if(traceLogger.isTraceEnable()){
			traceLogger.trace(this.userProfile.getUserId(), "Exit func [ServiceHelpHWCTC.addUserAccount4FMC],return:"+EPGUtil.toString(returnMap));
		}
		
		return returnMap;
	}

    /**
     * Description:           根据『试看产品列表』处理用户订阅的产品权限标识
     *                        若鉴权未通过且当前用户订阅了有效期内的试看产品，
     *                        则将MONTH_LIST及TIMES_LIST同时置为空.
     */
    public void buildResult4Product(HashMap resultMap, UserProfile userProfile)
    {
        // Returns early without touching the map when EPG parameters are missing, product
        // reminders are off, no experience product IDs are configured, or the profile has no
        // subscription list; each exit writes its own trace reason.
        if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Call[buildResult4Product]");
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
        			"Enter func [ServiceHelpHWCTC.buildResult4Product()],Parameters are:" +EPGUtil.toString(resultMap));
        }
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        if (null == epgParam)
        {
            EPGSysLogger.error("Get epg parameters failed !!!");
            if (traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(), 
                "Exit func [ServiceHelpHWCTC.buildResult4Product(],reason:Get epg parameters failed !!!");
            }
            return;
        }
        
        boolean isSuppProdReminder = epgParam.isSuppProdReminder();
        if (!isSuppProdReminder)
        {
            if (EPGSysLogger.isDebug()) EPGSysLogger.debug("epgParam is not Support ProdReminder");
            if(traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(), 
            			"Exit func [ServiceHelpHWCTC.buildResult4Product(],reason:epgParam is not Support ProdReminder");
            }
            return;
        }
        
        String expierenceProdIDs = epgParam.getExperiencedProdIDs();
        // A configured value of "-1", after trimming, means no experience products;
        // StringUtils.isEmpty covers both null and the empty string.
        if (StringUtils.isEmpty(expierenceProdIDs) || "-1".equals(expierenceProdIDs.trim()))
        {
            if (EPGSysLogger.isDebug()) EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                    + "There is no Expierenced prouducts because of no content configured , or contains -1 !!!"
                    + EPGConstants.LINE_SEPARATOR);
            if (traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(), 
                "Exit func [ServiceHelpHWCTC.buildResult4Product(],reason:There is no Expierenced prouducts,expierenceProdIDs=" + expierenceProdIDs );
            }
            return;
        }
        
        // IDs are split on ';' without trimming, so "A; B" yields " B", which will not match
        // product "B"; a value of only separators such as ";;" splits into an empty array, caught
        // by the next check.
        List<String> expierenceProdList = Arrays.asList(expierenceProdIDs.split(";"));
        
        if (CollectionUtils.isEmpty(expierenceProdList))
        {
            if (EPGSysLogger.isDebug()) EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                    + "There is no Expierenced prouducts because of no content configured !!!"
                    + EPGConstants.LINE_SEPARATOR);
            if (traceLogger.isTraceEnable()) {
				traceLogger
						.trace(userProfile.getUserId(),
								"Exit func [ServiceHelpHWCTC.buildResult4Product(],reason:There is no Expierenced prouducts because of no content configured");
			}
            return;
        }
        if (EPGSysLogger.isDebug()) EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                + "There are some Expierenced Products, check the Expierenced Product List:"
                + EPGConstants.LINE_SEPARATOR
                + expierenceProdList.toString()
                + EPGConstants.LINE_SEPARATOR);
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
        			"expierenceProdList=" +EPGUtil.toString(expierenceProdList));
        }
        
        UserSubscribe subs = userProfile.getSubscribeList();
        if (null == subs)
        {
            EPGSysLogger.info("Can not get subscribe information from user profile !!!!!");
            if(traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(), "Can not get subscribe information from user profile !!!!!");
            }
            return;
        }
        
        // RETCODE is unboxed as an Integer here, so the map must carry an Integer RETCODE once the
        // configuration checks above have passed.
        int result = (Integer) resultMap.get("RETCODE");
        if (0 != result)
        {
            // All times are compared as yyyyMMddHHmmss strings, which sort in time order because
            // each field has a fixed width.
            String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
            List<PPVInfoItem> PPVList  = subs.getPPVInfoList();
            PPVInfoItem ppvItem = null;
            if(PPVList!=null){
            	for(int i=0;i<PPVList.size();i++){
            		ppvItem =PPVList.get(i);
            		if(ppvItem != null){
            			String ppvStartTime = ppvItem.getStartTime();
            			String endTime = ppvItem.getEndTime();
            			String productId = ppvItem.getProductId();
            			// Comparisons are strict, so a product starting or ending exactly at
            			// currTime does not count; the first matching PPV item empties both lists
            			// and returns, so month items are then not examined.
            			if (null != ppvStartTime
                                && null != endTime
                                && null != productId
                                && expierenceProdList.contains(productId)
                                && ppvStartTime.compareTo(currTime) < 0
                                && endTime.compareTo(currTime) > 0)
            			{
                                // 体验产品：MONTH_LIST及TIMES_LIST同时置为空，使该产品的订购状态判断为中性
                                resultMap.put("MONTH_LIST", new ArrayList());
                                resultMap.put("TIMES_LIST", new ArrayList());
                                
                                if (EPGSysLogger.isDebug())
                                    EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                                            + "------------------------------------------------------------------------"
                                            + EPGConstants.LINE_SEPARATOR
                                            + "Dectected experience product as below, MONTH_LIST and TIMES_LIST will be flushed:"
                                            + EPGConstants.LINE_SEPARATOR
                                            + "productId = " + productId + EPGConstants.LINE_SEPARATOR
                                            + "startTime = " + ppvStartTime + EPGConstants.LINE_SEPARATOR
                                            + "endTime   = " + endTime + EPGConstants.LINE_SEPARATOR
                                            + "currentTime  = " + currTime
                                            + EPGConstants.LINE_SEPARATOR
                                            + "------------------------------------------------------------------------"
                                            + EPGConstants.LINE_SEPARATOR);
                                if(traceLogger.isTraceEnable())
                                {
                                	traceLogger.trace(userProfile.getUserId(),
                                    		"Dectected experience product as below, MONTH_LIST and TIMES_LIST will be flushed:" +
                                    		"productId=" + productId +
                                    		" startTime=" + ppvStartTime +
                                    		" endTime="+endTime +
                                    		" currentTime=" + currTime
                                    		);
                                }
                                
                                return;
            			}
            		}
            	}
            }
            // Month subscriptions are checked the same way, using their service begin and end
            // times; when no item matches, the method ends without changing the map.
            List<MonthInfoItem> monthInfoList = subs.getMonthInfoList();
            if (null != monthInfoList)
            {
                MonthInfoItem item = null; 
                for (int i = 0; i < monthInfoList.size(); i++)
                {
                    item = monthInfoList.get(i);
                    if (null!=item)
                    {
                        String productId = item.getProductId();
                        String startTime = item.getSerBeginTime();
                        String endTime   = item.getSerEndTime();
                        if (null != productId && null!=startTime && null != endTime
                                && expierenceProdList.contains(productId)
                                && startTime.compareTo(currTime) < 0
                                 && endTime.compareTo(currTime) > 0)
                        {
                            resultMap.put("MONTH_LIST", new ArrayList());
                            resultMap.put("TIMES_LIST", new ArrayList());
                            if (EPGSysLogger.isDebug())
                                EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                                        + "------------------------------------------------------------------------"
                                        + EPGConstants.LINE_SEPARATOR
                                        + "Dectected experience product as below, MONTH_LIST and TIMES_LIST will be flushed !!!"
                                        + EPGConstants.LINE_SEPARATOR
                                        + "productId = " + productId + EPGConstants.LINE_SEPARATOR
                                        + "startTime = " + startTime + EPGConstants.LINE_SEPARATOR
                                        + "endTime   = " + endTime + EPGConstants.LINE_SEPARATOR
                                        + "currTime  = " + currTime
                                        + EPGConstants.LINE_SEPARATOR
                                        + "------------------------------------------------------------------------"
                                        + EPGConstants.LINE_SEPARATOR);
                            if(traceLogger.isTraceEnable())
                            {
                            	traceLogger.trace(userProfile.getUserId(),
                                		"Dectected experience product as below, MONTH_LIST and TIMES_LIST will be flushed:" +
                                		"productId=" + productId +
                                		" startTime=" + startTime +
                                		" endTime="+endTime +
                                		" currTime=" + currTime
                                		);
                            }
                            
                            return;
                        }
                    }
                }
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                    + "Authorization is OK, so there is nothing to do !!!"
                    + EPGConstants.LINE_SEPARATOR);
            if (traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(), "Exit func [ServiceHelpHWCTC.buildResult4Product()]");
            }
            return;
        }
        
    }
    
  
    
    public ArrayList<Map<String,String>> getShowProdReminderInfo()
    {
        if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Call interface[getShowProdReminderInfo]");
        if (traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), "Enter Func :[ServiceHelpHWCTC.getShowProdReminderInfo]");
        }
        
        ArrayList<Map<String,String>> resultList = new ArrayList<Map<String,String>>();
        
        // Returns null when reminders are off or no reminder IDs are configured (null or "-1"), an
        // empty list when the user has neither PPV nor month subscriptions, and otherwise the list
        // built by getProdReminderInfo.
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        
        boolean isSuppProdReminder = epgParam.isSuppProdReminder();
        // 判断是否支持产品提醒功能
        if (!isSuppProdReminder)
        {
            if(traceLogger.isTraceEnable()){
            	traceLogger.trace(userProfile.getUserId(), 
            			"Exit Func :[ServiceHelpHWCTC.getShowProdReminderInfo] " +
            			"isSuppProdReminder==false return null");
            }
            return null;
        }
        
        int daysOfWarn4Product = epgParam.getDaysOfWarn4Product();
        String reminderProdIDs = epgParam.getReminderProdIDs();
        // 判断提醒产品列表是否为空
        if ( null == reminderProdIDs || "-1".equals(reminderProdIDs.trim()))
        {
            if(traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(), 
            			"Exit Func :[ServiceHelpHWCTC.getShowProdReminderInfo] reminderProdIDs is null "
            			+" return null");
            }
        	return null;
        }
        
        // Reminder IDs are split on ';' without trimming; an empty configuration string yields one
        // empty ID, which matches no subscribed product.
        String[] reminderProdIDsArr = reminderProdIDs.split(";");
        UserSubscribe userSubscribe = userProfile.getSubscribeList();
        
        List<PPVInfoItem> ppvList = userSubscribe.getPPVInfoList();
        List<MonthInfoItem> monthList = userSubscribe.getMonthInfoList();
        
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
        			"ppvList=" + EPGUtil.toString(ppvList)
        			+"monthList=" + EPGUtil.toString(monthList));
        }
        if(CollectionUtils.isNotEmpty(ppvList) || CollectionUtils.isNotEmpty(monthList))
        {
        	resultList = getProdReminderInfo(daysOfWarn4Product, ppvList, monthList, reminderProdIDsArr);
        }
        
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
        			"Exit Func :[ServiceHelpHWCTC.getShowProdReminderInfo] return " + EPGUtil.toString(resultList));
        }
        return resultList;
    }
    
    /**
     * Collects, per configured reminder product, the latest end time across the user's PPV and
     * month subscriptions, then returns PRODUCTID and DAYLEFT for each product whose end time
     * falls inside the warning window.
     */
    private ArrayList<Map<String,String>> getProdReminderInfo(int daysOfWarn4Product,List<PPVInfoItem> ppvList,List<MonthInfoItem> monthList,String[] reminderProdIDsArr)
    {
        if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Call interface[getProdReminderInfo]");
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
        			"Enter Func :[ServiceHelpHWCTC.getProdReminderInfo]"+
                    ",Parameters:daysOfWarn4Product="+daysOfWarn4Product+
                    ",ppvList=" + EPGUtil.toString(ppvList)
                    + ",monthList=" + EPGUtil.toString(monthList)
                    + ",reminderProdIDsArr=" + StringUtil.arraysToString(reminderProdIDsArr)
        	);
        }
        
        ArrayList<Map<String,String>> resultList = new ArrayList<Map<String,String>>();
        Map<String,String> tempMap = null;
        String leftDays=null;
        Map<String,String> map = new HashMap<String,String>();
        
        // PPV items contribute getEndTime and month items getSerEndTime into the same map, so a
        // product present in both lists keeps whichever end time sorts later.
        if(CollectionUtils.isNotEmpty(ppvList))
        {
        	for(int i=0;i<ppvList.size();i++)
        	{
        		for(int j = 0;j< reminderProdIDsArr.length;j++)
        		{
        			if(ppvList.get(i).getProductId().equals(reminderProdIDsArr[j]))
        			{
        				if(!map.containsKey(ppvList.get(i).getProductId()))
        				{
        					map.put(ppvList.get(i).getProductId(), ( ppvList.get(i).getEndTime()));
        				}else{
        					// String compareTo picks the later end because both values are
        					// fixed-width timestamps; a configured ID listed twice only repeats
        					// the same comparison.
        					if(map.get(ppvList.get(i).getProductId()).compareTo(ppvList.get(i).getEndTime())<0)
        					{
        						map.put(ppvList.get(i).getProductId(), ( ppvList.get(i).getEndTime()));
        					}
        				}
        			}
        		}
        	}
        }
        if(CollectionUtils.isNotEmpty(monthList))
        {
        	for(int i=0;i<monthList.size();i++)
        	{
        		for(int j = 0;j< reminderProdIDsArr.length;j++)
        		{
        			if(monthList.get(i).getProductId().equals(reminderProdIDsArr[j]))
        			{
        				if(!map.containsKey(monthList.get(i).getProductId()))
        				{
        					map.put(monthList.get(i).getProductId(), ( monthList.get(i).getSerEndTime()));
        				}else{
        					if(map.get(monthList.get(i).getProductId()).compareTo(monthList.get(i).getSerEndTime())<0)
        					{
        						map.put(monthList.get(i).getProductId(), ( monthList.get(i).getSerEndTime()));
        					}
        				}
        			}
        		}
        	}
        }
        if(traceLogger.isTraceEnable()){
        	traceLogger.trace(userProfile.getUserId(), "map:" + EPGUtil.toString(map));
        }
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        Map.Entry entry =null;
        
        // Iterator迭代循环写法
		for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
			entry = (Map.Entry) iter.next();
			if(isWarn4Product( daysOfWarn4Product, (String)entry.getValue()))
			{
				tempMap = new HashMap<String,String>();
				
				 // Adding 0.0 makes the division floating point, and Math.ceil rounds up to whole
				 // days: a distance of 1.2 days gives "2", exactly 3 days gives "3"; integer
				 // division would have cut 1.2 days to 1 before rounding.
				 long _adjustMilliSec = StringDateUtil.distanceBetweenTowTimeStr(currTime,(String)entry.getValue());
                 Double days = java.lang.Math.ceil(_adjustMilliSec/(1000*60*60*24 + 0.0));
                 leftDays = String.valueOf(days.intValue());
				
                 tempMap.put("PRODUCTID", (String)entry.getKey());
                 tempMap.put("DAYLEFT", leftDays);
                 
                 resultList.add(tempMap);
			}
		}
        if (EPGSysLogger.isDebug())
        {
        	StringBuffer bf =new StringBuffer();
        	for(Map<String,String> mapPro : resultList)
        	{
        		bf.append("PRODUCTID=").append(mapPro.get("PRODUCTID")).
        		append(",DAYLEFT=").append(mapPro.get("DAYLEFT")).
        		append(EPGConstants.LINE_SEPARATOR);
        	}
        	EPGSysLogger.debug(bf.toString());
        }
        
            
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
            		"Exit Func :[ServiceHelpHWCTC.getProdReminderInfo]" +
                    ",Parameters resultList:"
                    + EPGUtil.toString(resultList)
            );
        }
        return resultList;
    }
    /**
     * 判断当前时间达到提醒时间，需要显示提醒信息
     * @param daysOfWarn4Product 开始提醒的令用户即将到期的天数
     * @param endTime 产品的结束时间
     */
    private boolean isWarn4Product(int daysOfWarn4Product ,String endTime)
    {
        if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Call interface[isWarn4Product]");
        if (traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
        			"Enter Func :[ServiceHelpHWCTC.isWarn4Product]" +
                    ",Parameters:daysOfWarn4Product:"+daysOfWarn4Product+
                    ",endTime:"+endTime);
        }
        boolean ret = false;
        
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        // The warning window is now plus daysOfWarn4Product days, exclusive at both ends. Example
        // with 7 days: an end time 3 days away warns, one 10 days away or already past does not.
        String tempEndTime = StringDateUtil.adjustDay(currTime, daysOfWarn4Product);
       
		if (tempEndTime.compareTo(endTime) > 0 &&
				endTime.compareTo(currTime) > 0)
		{
			ret = true;
		}
      
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
        			"Exit Func :[ServiceHelpHWCTC.isWarn4Product]" +
		            ",return:"+ret
          );
        }
        return ret;
    }
    
    /**
     * 通过开机频道获取频道号，鉴权不通过时返回空串
     */
    public String getChannel4Play(){
    	// Resolves the user's boot channel code to a channel, checks that it appears in MetaData's
    	// channel list for the user, authorizes it with fixed arguments and returns its
    	// CHANNELINDEX only when authorization returns 0; every other outcome returns an empty
    	// string.
    	if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Call interface[getChannel4Play]");
    	if(traceLogger.isTraceEnable())
    	{
    		traceLogger.trace(userProfile.getUserId(),"Enter func [ServiceHelpHWCTC.getChannel4Play]"); 
    	
    	}
		String chanNum = "";
		MetaData md = new MetaData(request);
		UserProfile up = new UserProfile(request);
		String code = up.getUser().getBootChannel();
		// A null boot channel code becomes "" so the channel lookup and the later equals test
		// never see null.
		code = null == code ? "" : code.trim();
		// 通过预置的boot频道号，查询该频道的所有信息
		Channel channel = EPGUtil.getChannelinfobyCode(code);
		String channelID = null == channel ? "" : channel.getContentId();
		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug("channelID = ["+channelID+"]");
		if(traceLogger.isTraceEnable())
		{
    		traceLogger.trace(userProfile.getUserId(),"channelID = ["+channelID+"]"); 
    	
    	}
		if (!"".equals(channelID)) {
			// MetaData中的channelListInfo保存了该用户所能收看的频道信息
			ArrayList channelList = md.getChannelListInfo();
			if (CollectionUtils.isEmpty(channelList)) {
				if (EPGSysLogger.isDebug())
					EPGSysLogger
							.debug("channelList of user is null,return empty String.");
				if(traceLogger.isTraceEnable())
				{
		    		traceLogger.trace(userProfile.getUserId(),"channelList of user is null,return empty String. return null"); 
		    	}
				return chanNum;
			}
			int size = channelList.size();
			//因为用的是boot频道号，不一定在订购列表中，先遍历订购列表，若存在，再用channelID鉴权
			for (int i = 0; i < size; i++) {
				// List entries are HashMaps keyed by ChannelID; String.valueOf turns whatever type
				// is stored into text for the comparison with the boot channel's content ID.
				String tempChannelID = String.valueOf(((HashMap)channelList.get(i)).get("ChannelID"));
				// 仅用ChannelID判断
				if(!StringUtil.isNullString(tempChannelID))
				{
					if(channelID.equals(tempChannelID))
					{
						// 通过MetaData获取频道详细信息
						Map channelInfo  = md.getChannelInfo(channelID);
						if(traceLogger.isTraceEnable())
						{
				    		traceLogger.trace(userProfile.getUserId(),"channelInfo = " + EPGUtil.toString(channelInfo)); 
				    	}
						if(null!=channelInfo && null!=channelInfo.get("CHANNELINDEX"))
						{
							// chanNum is filled before authorization, but a non-zero RETCODE
							// returns "" explicitly, so the index is only returned on success.
							chanNum = String.valueOf(channelInfo.get("CHANNELINDEX"));
							// 鉴权参数写死
							Map retMap =authorizationHWCTC(
									Integer.parseInt(channelID), 
									8, 
									3, 
									2, 
									"-1", 
									-2
									);
							
							int retCode = 117571840;
							//若鉴权为空，则不返回频道号
							if(null!=retMap&&null!=retMap.get("RETCODE")){
							    // 取鉴权返回码
								retCode = (Integer) retMap.get("RETCODE");
								//若鉴权通过
								if(retCode == 0){
									if (EPGSysLogger.isDebug()) EPGSysLogger.debug(
											new StringBuilder().append("authorization success ! channelID = [")
											.append(channelID).append("]").
											append("chanNum = [").append(chanNum).append("]")
											.toString());
									if(traceLogger.isTraceEnable())
									{
	    								traceLogger.trace(userProfile.getUserId(),
						    					new StringBuilder().append("Exit func [ServiceHelpHWCTC.getChannel4Play]" +
						    							",authorization success ! channelID = [")
						    							.append(channelID).append("]").
						    							append("chanNum = [").append(chanNum).append("]")
						    							.toString()
						    					);
	    							}
									return chanNum;
								}else{
									if(EPGSysLogger.isDebug()) EPGSysLogger.debug("authorization failed ! channelID = ["
											+channelID+"]"
													);
									if(traceLogger.isTraceEnable())
									{
	    								traceLogger.trace(userProfile.getUserId(),
						    					new StringBuilder().append("Exit func [ServiceHelpHWCTC.getChannel4Play]" +
						    							",authorization failed ! channelID = [")
						    							.append(channelID).append("]").
						    							append("chanNum = [").append(chanNum).append("]")
						    							.toString()
						    					);
	    							}
									return "";
								}
							}else{
								// A missing RETCODE does not return; the loop continues with the
								// remaining entries, and the method ends with an empty string
								// unless another entry with the same ID authorizes.
								if(EPGSysLogger.isDebug()) EPGSysLogger.debug("authorization failed ! authorization return null!");

							}
						}
					}
				}
				
			}
			if(EPGSysLogger.isDebug()) EPGSysLogger.debug("the channel [channelID = " + channelID + "] is sightless for the user");
		}
		if(traceLogger.isTraceEnable())
		{
    		traceLogger.trace(userProfile.getUserId(),"Exit func [ServiceHelpHWCTC.getChannel4Play],return null"); 
    	}
		return "";
	}
    
  
    /*
     * 添加对应的用户事件
     */
    public boolean addTraceUserAction(String userId, int opType, String opData)
    {
		// Logs and traces use the userId argument, so this method reads neither userProfile nor
		// request before handing the action to TraceUserActionManager.
		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func[ServiceHelpHWCTC.addTraceUserAction()]").append(EPGConstants.LINE_SEPARATOR);
			sb.append("userId = " + userId).append(EPGConstants.LINE_SEPARATOR);
			sb.append("opType = " + opType).append(EPGConstants.LINE_SEPARATOR);
			sb.append("opData = " + opData).append(EPGConstants.LINE_SEPARATOR);
			EPGSysLogger.debug(sb.toString());
		}
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func[ServiceHelpHWCTC.addTraceUserAction()] Parameters:");
			sb.append("userId = " + userId);
			sb.append(",opType = " + opType);
			sb.append(",opData = " + opData);
			traceLogger.trace(userId, sb.toString());
		}
		return TraceUserActionManager.getInstance().addTraceUserAction(userId, opType, opData);
	}
    
    /**
     * 用户登录，成功时将频点列表和会话信息写入返回结果及会话
     * 
     * @param parmsLogin
     * @return
     */
    private HashMap login4Trace(ParametersLogin parmsLogin)
    {
        // Rebuilds ParametersLogin for the authenticate backend: password via
        // EncryptUtil.md5Coding, area 9999, template from EPG parameters or "default", group and
        // package "-1", flow code 0007, STB type "0", auth style from EPGConfig and an
        // authenticator from password, MAC, IP and user ID.
        String stbMac = parmsLogin.getStbMac();
        String userid = parmsLogin.getUserId();
        String password = parmsLogin.getPassword();
        String ip = parmsLogin.getIp();
        String strLang = parmsLogin.getStrLang();
        String icID = parmsLogin.getIcId();
        String supportFormat = parmsLogin.getSupportFormat();
        String netType = parmsLogin.getNetType();
        String encrypt = parmsLogin.getEncrypt();
        String serviceGroupID = parmsLogin.getServiceGroupId();
        String clientVersion = parmsLogin.getClientVersion();
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter func [ServiceHelpHWCTC.login4Trace],Parameters:");
            sb.append("stbMac=" + stbMac);
            sb.append("userid=" + userid);
            sb.append("ip=" + ip);
            sb.append("strLang=" + strLang);
            sb.append("icID=" + icID);
            sb.append("supportFormat=" + supportFormat);
            sb.append("netType=" + netType);
            sb.append("encrypt=" + encrypt);
            sb.append("serviceGroupID=" + serviceGroupID);
            sb.append("clientVersion=" + clientVersion);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
            
        }
        
        // A fresh ParametersLogin is built instead of reusing parmsLogin, so stbMac only reaches
        // the backend through the authenticator, and serviceGroupId, strLang and encrypt are not
        // sent at all.
        ParametersLogin parameters = new ParametersLogin();
        
        // 用户帐号
        parameters.setUserId(userid);
        // 用户密码
        parameters.setPassword(EncryptUtil.md5Coding(password));
        // 客户端版本
        parameters.setStbVersion(clientVersion);
        // IP地址
        parameters.setIp(ip);
        // icID
        parameters.setIcId(icID);
        // 网络类型
        parameters.setNetType(netType);
        
        // 默认区域ID
        String areaID = "9999";
        // 默认模板名称
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        String defaultTemplate = "default";
        if (null != epgParam)
        {
            // The configured default template replaces "default" only when EPG parameters are
            // available; a null template from a present EPGParam is passed on as null.
            defaultTemplate = epgParam.getDefaultTemplateName();
        }
        // 区域ID
        parameters.setAreaId(areaID);
        // 模板名称
        parameters.setTemplateName(defaultTemplate);
        // 用户组ID
        parameters.setUserGroupId("-1");
        // 产品包ID
        parameters.setProductPackageId("-1");
        // 流程号
        parameters.setFlowCode("0007");
        
        EPGConfig epgconfig = EPGConfig.getInstance();
        parameters.setAuthStyle(epgconfig.getAuthStyle());
        
        // 终端类型
        parameters.setStbType("0");
        
        // 支持的多媒体格式
        parameters.setSupportFormat(supportFormat);
        
        // 为新的EPG身份验证需要
        String authenticator = EPGUtil.getAuthenticator(password,
                stbMac,
                ip,
                userid,
                "stbid",
                2);
        // The authenticator takes the clear password and MAC, while the password field above
        // carries the md5Coding result, so both forms of the password reach the backend.
        parameters.setEncrptedPassword(authenticator);
        
        parameters.setEpgUserBizdomain(BizDomain.getLocalUserBizDomain());
        
        HashMap retMap = (HashMap) BusinessFactory.getAuthenticateInstance(TeleVersion.TELE_GD,
                this.request).login(parameters);
        
        String strRetCode = (String) retMap.get("RETCODE");
        Integer intRetCode = null;
        if (EPGUtil.strIsNumber(strRetCode))
        {
            intRetCode = Integer.valueOf(strRetCode);
        }
        retMap.put("RETCODE", intRetCode);
        
        if (0 == Integer.parseInt(strRetCode))
        {
            /*
             * 将本地POP分界频点列表放入retMap
             */
            IPQAMFreq[] ipqamFreq = EPGUtil.getNGODLocalPoint();
            // Only a RETCODE of "0" adds the local NGOD frequency list under IPQAMFreqLIST and
            // sets the session attributes isVaildateUser, VERSIONTYPE and password from this
            // login's result.
            retMap.put("IPQAMFreqLIST", ipqamFreq);
            
            request.getSession().setAttribute("isVaildateUser", true);
            request.getSession().setAttribute("VERSIONTYPE", new Integer(0));
            request.getSession().setAttribute("password", retMap.get("DTV_PWD"));
            
            EPGUtil.noticePosition(userProfile);
        }
        
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit func [ServiceHelpHWCTC.login4Trace],return:"
                    + EPGUtil.toString(retMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        return retMap;
        
    }
    
    /**
     * Unpacks ParametersSubscribe, subscribes through SubscribeServiceHWCTC.subsribe4DTV and on
     * RETCODE 0 hands a PrePlayInfo to PrePlayHelp.prePlay4DTV with the given profile; mediaId,
     * serviceGroupId, playType and both domains skip the subscription and only feed the pre-play
     * step.
     */
    private HashMap subsribe4Trace(ParametersSubscribe parmsSubscribe,
            UserProfile userProfile)
    {
        // 产品ID
        String prodId = parmsSubscribe.getProductId();
        // 产品媒体资源ID
        String mediaId = parmsSubscribe.getMediaId();
        // 产品业务ID
        String serviceId = parmsSubscribe.getServiceId();
        // 是否连续订购
        int continueType = parmsSubscribe.getContinueType();
        // 产品类型
        int contentType = parmsSubscribe.getContentType();
        // 频道ID
        int contentId = Integer.parseInt(parmsSubscribe.getContentId());
        // 业务类型
        int businessType = parmsSubscribe.getBusinessType();
        // 超级VodID
        int supVodId = Integer.parseInt(parmsSubscribe.getSuperVodId());
        // 订购方式
        int orderMode = parmsSubscribe.getOrderMode();
        // 节目开始时间
        String serStarttime = parmsSubscribe.getSerStartTime();
        // 节目结束时间
        String serEndtime = parmsSubscribe.getSerEndTime();
        // 业务组ID
        int serviceGroupId = Integer.parseInt(parmsSubscribe.getServiceGroupId());
        // 播放方式
        int playType = Integer.parseInt(parmsSubscribe.getPlayType());
        
        HashMap resultMap = new HashMap();
        SubscribeServiceHWCTC ss = new SubscribeServiceHWCTC(this.request);
        resultMap = ss.subsribe4DTV(prodId,
                serviceId,
                continueType,
                contentType,
                contentId,
                businessType,
                supVodId,
                orderMode,
                serStarttime,
                serEndtime);
        
        Integer rspCode = (Integer) resultMap.get("RETCODE");
        // -1 marks a missing FEE; the pre-play fee then falls back to the product's configured
        // fee, as in subscribe4NGOD.
        int fee = -1;//取boss返回的费用
        if(null != resultMap.get("FEE")){
        	  fee = (Integer) resultMap.get("FEE");//取boss返回的费用
        }
      
        // Unboxing here expects the service to return an Integer RETCODE; any non-zero code
        // returns the subscription result without pre-play.
        if (0 == rspCode)
        {
            PrePlayInfo prePlayInfo = new PrePlayInfo();
            prePlayInfo.setProgID(contentId);
            prePlayInfo.setMediaId(mediaId);
            prePlayInfo.setContentType(contentType);
            prePlayInfo.setServiceGroupId(serviceGroupId);
            prePlayInfo.setProdID(prodId);
            prePlayInfo.setServiceID(serviceId);
            Product product4boss = EPGUtil.getProductById(prodId);
            
            prePlayInfo.setPFee(-1 == fee ? product4boss.getFee() : String.valueOf(fee));
            
            prePlayInfo.setPlayType(playType);
            prePlayInfo.setFatherID(supVodId);
            prePlayInfo.setResDomainId(parmsSubscribe.getResDomain());
            prePlayInfo.setTypeDomainId(parmsSubscribe.getTypeDomain());
            
            String beginTime = (String) resultMap.get("beginTime");
            int dtvOnlineOrderType = CommonUtil.getDataSource()
                    .getSystemParam()
                    .getDtvOnlineOrderType();
            if(NullUtil.isNotNull(beginTime) && 2 == dtvOnlineOrderType){ //数据库配置了批量订购 且存在BeginTime 则放入
                prePlayInfo.setBeginTime(beginTime);
            }
            
            PrePlayHelp.getInstance().prePlay4DTV(resultMap,
                    prePlayInfo,
                    userProfile);
        }
        
        return resultMap;
        
    }
    
    /**
     * 
     * @param vodID
     * @param userid
     * @param decodemode
     *            ;后的格式之间;间隔
     * @return
     */
    public HashMap hsPrePlay(String userid, String vodID, int serviceGroupId,
            String decodemode, String netType, String cdrinfo, String stbIP)
    {
        // Seven-argument form: delegates with a null IC card, so the later IC card update on
        // userProfile is skipped.
        return hsPrePlay(userid,
                vodID,
                serviceGroupId,
                decodemode,
                netType,
                cdrinfo,
                stbIP,
                null);
        
    }
    
    /**
     * 
     * @param vodID
     * @param userid
     * @param decodemode
     *            ;后的格式之间;间隔
     * @return
     */
    public HashMap hsPrePlay(String userid, String vodID, int serviceGroupId,
            String decodemode, String netType, String cdrinfo, String stbIP,
            String icCard)
    {
        // Validates user and VOD IDs, derives a media format and an "IP|cdrinfo" string, updates
        // the userProfile field's STB IP and IC card when given and calls UserService.hsPrePlay;
        // each stage reports through EPGUtil.trace under the name Subscribe_hsPrePlay.
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func :[ServiceHelpHWCTC.hsPrePlay],Parameters:");
            sb.append("userid=" + userid);
            sb.append("vodID=" + vodID);
            sb.append("serviceGroupId=" + serviceGroupId);
            sb.append("decodemode=" + decodemode);
            sb.append("netType=" + netType);
            sb.append("cdrinfo=" + cdrinfo);
            sb.append("stbIP=" + stbIP);
            sb.append("icCard=" + icCard);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        StringBuffer sb = new StringBuffer();
        sb.append("userid = ");
        sb.append(userid);
        sb.append("\nvodID = ");
        sb.append(vodID);
        sb.append("\nserviceGroupId = ");
        sb.append(serviceGroupId);
        sb.append("\nstbip = ");
        sb.append(stbIP);
        sb.append("\nicCard = ");
        sb.append(icCard);
        sb.append("\ndecodemode = ");
        sb.append(decodemode);
        sb.append("\nnetType = ");
        sb.append(netType);
        sb.append("\ncdrinfo = ");
        sb.append(cdrinfo);
        
        String traceMsg = "hspreplay by these params: " + sb.toString();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [ServiceHelp:hsPrePlay]:"
                    + sb.toString());
        }
        sb.delete(0, sb.length());
        
        String oppositeEnd = UOAUtils.joinOppositeEnd(stbIP, "STB");
        String addMsg = "noaddmsg";
        String tracename = "Subscribe_hsPrePlay";
        
        // The entry message has 1 as its first argument, later ones 0; failure messages pass 2 as
        // the fifth argument and the success message passes 0.
        TraceMessage msg = new TraceMessage(1, oppositeEnd, traceMsg, addMsg,
                0, 4, icCard, stbIP);
        EPGUtil.trace(msg, tracename);
        
        // Example: an empty userid or vodID returns RETCODE 118816776 from checkSpParame, and this
        // method returns that map after tracing its RETMSG.
        Map rsp = checkSpParame(userid, vodID, decodemode);
        int rspMapReturn = (Integer) rsp.get("RETCODE");
        if (0 != rspMapReturn)
        {
            traceMsg = rsp.get("RETMSG").toString();
            msg = new TraceMessage(0, oppositeEnd, traceMsg, addMsg,
                    2, 4, icCard, stbIP);
            EPGUtil.trace(msg, tracename);
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Exit Func :[ServiceHelpHWCTC.hsPrePlay],checkSpParame failed,return rsp="
                                + EPGUtil.toString(rsp));
            }
            return (HashMap) rsp;
        }
        
        // String.valueOf turns a null decodemode into the four-letter text "null", which the next
        // step then treats as the user's format.
        String userFormat = String.valueOf(rsp.get("userFormat"));
        rsp = checkSpParameSecond(userFormat, stbIP, cdrinfo);
        rspMapReturn = (Integer) rsp.get("RETCODE");
        if (0 != rspMapReturn)
        {
            traceMsg = rsp.get("RETMSG").toString();
            msg = new TraceMessage(0, oppositeEnd, traceMsg, addMsg,
                    2, 4, icCard, stbIP);
            EPGUtil.trace(msg, tracename);
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Exit Func :[ServiceHelpHWCTC.hsPrePlay],checkSpParameSecond failed,return rsp="
                                + EPGUtil.toString(rsp));
            }
            return (HashMap) rsp;
        }
        
        String tmpFormat = String.valueOf(rsp.get("format"));
        String tmpStr = String.valueOf(rsp.get("retStr"));
        
        // Writes go to the userProfile field, so the STB IP and IC card set here stay on this
        // helper for later calls, and clientVersion is read afterwards from the same profile.
        if (! StringUtil.isNullString(stbIP))
        {
            userProfile.setStbIp(stbIP);
        }
        
        if (! StringUtil.isNullString(icCard))
        {
            userProfile.setIcId(icCard);
        }
        
        String clientVersion = userProfile.getStbVersion();
        
        // Fully qualified to use the bean.func UserService; the reduced format and the
        // "IP|cdrinfo" string replace the caller's raw decodemode and cdrinfo.
        UserService ser = new com.huawei.iptvmw.epg.bean.func.UserService(this.request);
        HashMap map = ser.hsPrePlay(userid,
                vodID,
                serviceGroupId,
                tmpFormat,
                netType,
                tmpStr,
                clientVersion,
                null);
        // The UserService result must carry an Integer RETCODE and, on failure, a RETMSG, since
        // both are read without null checks.
        rspMapReturn = (Integer) map.get("RETCODE");
        if (0 != rspMapReturn)
        {
            traceMsg = map.get("RETMSG").toString();
            msg = new TraceMessage(0, oppositeEnd, traceMsg, addMsg,
                    2, 4, icCard, stbIP);
            EPGUtil.trace(msg, tracename);
        }
        else
        {
            traceMsg = "hsPrePlay is over.";
            msg = new TraceMessage(0, oppositeEnd, traceMsg, addMsg,
                    0, 4, icCard, stbIP);
            EPGUtil.trace(msg, tracename);
        }
        
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit Func :[ServiceHelpHWCTC.hsPrePlay], return map="
                            + EPGUtil.toString(map));
        }
        
        return map;
    }
    
    /**
     * Chooses the recording format: the user's format alone when the system has no HS media
     * format, otherwise EPGUtil.getDecision of the two; only the first ';'-separated entry is
     * returned. Example: "H264;MPEG2" gives format "H264".
     */
    private Map checkSpParameSecond(String userFormat, String stbIP,
            String cdrinfo)
    {
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter func [ServiceHelpHWCTC.checkSpParameSecond],Parameters:userFormat="
                            + userFormat + ",stbIP=" + stbIP + ",cdrinfo"
                            + cdrinfo);
        }
        
        HashMap rspMap = new HashMap();
        rspMap.put("RETCODE", 0);
        
        Repository repository = RepositoryFactory.factory();
        String hsFormat = repository.getSystemParam().getHsMediaFormat();
        String recordFormat = null;
        if (StringUtil.isNullString(hsFormat))
        {
            recordFormat = userFormat;
        }
        else
        {
            recordFormat = EPGUtil.getDecision(hsFormat, userFormat);
        }
        
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "recordFormat="
                    + recordFormat);
        }
        
        if (StringUtil.isNullString(recordFormat))
        {
            rspMap.put("RETCODE", new Integer(117571593));
            rspMap.put("RETMSG", "format not supported");
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("format not supported");
            }
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Exit func [ServiceHelpHWCTC.checkSpParameSecond],return:"
                                + EPGUtil.toString(rspMap));
            }
            return rspMap;
        }
        
        String[] tmpFormatArr = recordFormat.split(";");
        if (NullUtil.isNull(tmpFormatArr))
        {
            rspMap.put("RETCODE", new Integer(117571593));
            rspMap.put("RETMSG", "format not supported.");
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("format not supported.");
            }
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Exit func [ServiceHelpHWCTC.checkSpParameSecond],return:"
                                + EPGUtil.toString(rspMap));
            }
            return rspMap;
        }
        
        String tmpFormat = tmpFormatArr[0];
        
        // retStr is the STB IP, or "*.*.*.*" when none, then '|' and any CDR info. Example: no IP
        // with cdrinfo "x" gives "*.*.*.*|x"; both absent gives "*.*.*.*|".
        StringBuffer tmpinfo = new StringBuffer();
        if (StringUtil.isNullString(stbIP))
        {
            tmpinfo.append("*.*.*.*");
        }
        else
        {
            tmpinfo.append(stbIP);
        }
        tmpinfo.append("|");
        if (!StringUtil.isNullString(cdrinfo))
        {
            tmpinfo.append(cdrinfo);
        }
        
        String tmpStr = tmpinfo.toString();
        tmpinfo.delete(0, tmpinfo.length());
        
        rspMap.put("format", tmpFormat);
        rspMap.put("retStr", tmpStr);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [ServiceHelpHWCTC.checkSpParameSecond],return:"
                            + EPGUtil.toString(rspMap));
        }
        return rspMap;
    }
    
    /**
     * Only checks that userid and vodID are non-empty and passes decodemode back as userFormat;
     * traces use isTraceEnable(userid), so they follow the caller's ID rather than the profile's.
     */
    private Map checkSpParame(String userid, String vodID, String decodemode)
    {
        if (traceLogger.isTraceEnable(userid))
        {
            traceLogger.trace(userid,
                    "Enter func [ServiceHelpHWCTC.checkSpParame],Parameters:userid="
                            + userid + ",vodID" + vodID + ",decodemode"
                            + decodemode);
        }
        HashMap rspMap = new HashMap();
        rspMap.put("RETCODE", 0);
        
        if (StringUtil.isNullString(userid) || StringUtil.isNullString(vodID))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("userid or vodID or spId is null.");
            }
            rspMap.put("RETCODE", new Integer(118816776));
            rspMap.put("RETMSG",
                    "userid or vodID or spId is null.");
            if (traceLogger.isTraceEnable(userid))
            {
                traceLogger.trace(userid,
                        "Exit func [ServiceHelpHWCTC.checkSpParame],return:"
                                + EPGUtil.toString(rspMap));
            }
            return rspMap;
        }
        
        rspMap.put("userFormat", decodemode);
        if (traceLogger.isTraceEnable(userid))
        {
            traceLogger.trace(userid,
                    "Exit func [ServiceHelpHWCTC.checkSpParame],return:"
                            + EPGUtil.toString(rspMap));
        }
        return rspMap;
    }
    
    /**
     * 取得DTV的RTSP流URL，并记录跟踪消息。
     * 
     * @param icid
     * @param stbIP
     * @param map
     * @return
     */
    public String getRtspUrl4DTV(String icid, String stbIP, HashMap map)
    {
        // Wraps getDTVRtspUrl with an EPGUtil.trace record named Subscribe_getRtspUrl4DTV; the URL
        // itself is built entirely by getDTVRtspUrl.
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter Func :[ServiceHelpHWCTC.getRtspUrl4DTV],Parameters:icid="
                            + icid + ",stbIP=" + stbIP + "map="
                            + EPGUtil.toString(map));
        }
        
        String rtspurl = getDTVRtspUrl(icid, stbIP, map);
        
        String traceMsg = "getRtspUrl4DTV:" + rtspurl;
        String oppositeEnd = UOAUtils.joinOppositeEnd(stbIP, "STB");
        String addMsg = "noaddmsg";
        String tracename = "Subscribe_getRtspUrl4DTV";
        
        TraceMessage msg = new TraceMessage(0, oppositeEnd, traceMsg, addMsg,
                0, 4, icid, stbIP);
        EPGUtil.trace(msg, tracename);
        
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit Func :[ServiceHelpHWCTC.getRtspUrl4DTV],rtspurl:"
                            + rtspurl);
        }
        
        return rtspurl;
    }
    
    /**
     * Time-shift authentication: calls tstvPlay with isPause true and turns its result into
     * RETCODE, RETMSG and PAUSELENGTH; any exception, including a non-numeric chanID in parseInt,
     * is handled like no answer and reported with RETCODE 117506560.
     */
    public HashMap authentication(String stbMAC, String userID, String userPwd,
            String stbIP, String icID, int playType, int lang, String chanID,
            String supportFormat, String netType, String encrypt,
            int serviceGroupID, String clientVersion)
    {
        if (traceLogger.isTraceEnable(userID))
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [authentication],Parameters:");
            sb.append("stbMAC=").append(stbMAC);
            sb.append(",userID=").append(userID);
            sb.append(",stbIP=").append(stbIP);
            sb.append(",icID=").append(icID);
            sb.append(",playType=").append(playType);
            sb.append(",lang=").append(lang);
            sb.append(",chanID=").append(chanID);
            sb.append(",supportFormat=").append(supportFormat);
            sb.append(",netType=").append(netType);
            sb.append(",encrypt=").append(encrypt);
            sb.append(",serviceGroupID=").append(serviceGroupID);
            sb.append(",clientVersion=").append(clientVersion);
            traceLogger.trace(userID, sb.toString());
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [authentication]");
        }
        
        // PAUSELENGTH on this path is always the EPGConfig value, because tstvPlay with isPause
        // true returns only RETCODE and RETMSG and its per-channel pause length is not read back.
        int pauseLength = EPGConfig.getInstance().getPauseLength();
        
        HashMap authenticationResult = new HashMap();
        HashMap acRes = null;
        int retCode;
        String retMsg;
        
        // Soap with ACS
        try
        {
            acRes = tstvPlay(Integer.parseInt(chanID),
                    icID,
                    lang,
                    stbIP,
                    stbMAC,
                    userID,
                    userPwd,
                    serviceGroupID,
                    supportFormat,
                    netType,
                    encrypt,
                    clientVersion,
                    true);
        }
        catch (Exception e)
        {
            acRes = null;
            EPGSysLogger.error("Error occurred while soap with ACS in Authentication!");
        }
        
        // parse the result of soap with ACS
        retCode = 117506049;
        retMsg = "Authentication Failed";
        if (acRes == null)
        {
            retCode = 117506560;
            retMsg = "ACS Timeout or No Response while Authentication!";
            EPGSysLogger.error(retMsg);
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(acRes.toString());
            }
            // The ACS code passes through EPGErrorCode.getReturnCode before it is returned, while
            // RETMSG is copied unchanged.
            retCode = EPGErrorCode.getReturnCode((Integer) acRes.get("RETCODE"));
            retMsg = (String) acRes.get("RETMSG");
        }
        authenticationResult.put("RETCODE", retCode);
        authenticationResult.put("RETMSG", retMsg);
        authenticationResult.put("PAUSELENGTH", pauseLength);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [authentication]ret_code = "
                    + authenticationResult.get("RETCODE")
                    + ",ret_msg = "
                    + authenticationResult.get("RETMSG"));
        }
        
        if (traceLogger.isTraceEnable(userID))
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [authentication],return:").append(EPGUtil.toString(authenticationResult));
            traceLogger.trace(userID, sb.toString());
        }
        return authenticationResult;
    }
    
    public HashMap tstvPlay(int chanID, String icID, int lang, String stbIP,
            String stbMAC, String userID, String userPwd, int serviceGroupId,
            String recordFormat, String netType, String encrypt,
            String clientVersion, boolean isPause)
    {
        // Thirteen-argument form: delegates with empty ext1 and ext2.
        return tstvPlay(chanID,
                icID,
                lang,
                stbIP,
                stbMAC,
                userID,
                userPwd,
                serviceGroupId,
                recordFormat,
                netType,
                encrypt,
                clientVersion,
                isPause,
                "", "");
    }

    /**
     * Checks the channel exists and supports PLTV, builds a TSTVPlayReq and calls TSTVPlayHelp;
     * with isPause it returns only the helper's RETCODE and RETMSG, otherwise on a zero mapped
     * code it marks the session validated and adds PAUSELENGTH, SESSID and an RTSPURL.
     */
    public HashMap tstvPlay(int chanID, String icID, int lang, String stbIP,
            String stbMAC, String userID, String userPwd, int serviceGroupId,
            String recordFormat, String netType,
            String encrypt, String clientVersion, boolean isPause,
            String ext1, String ext2) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("API Call:ServiceHelp:"
                    + "authorization(int progID, String typeID, int chanID,"
                    + "int playType, int bitRate, int fatherFilmID, "
                    + "int serviceGroupId,String _recordFormat).");
        }

        int pauseLength = EPGConfig.getInstance().getPauseLength();

        String channelFormat = null;

        int retCode = 117506049;
        String retMsg = "Authentication Failed";

        HashMap tstvplayResult = new HashMap();

        Channel channel = null;
        channel = (Channel) CommonUtil.getDataSource().getItem(
                String.valueOf(chanID), Channel.class);
        if (!EPGCommonCheck.checkBuildDTVCQChanCriteria(channel, null,
                1, new String[] { "0" })) {
            tstvplayResult.put("RETCODE", new Integer(118886403));
            tstvplayResult.put("RETMSG",
                    "the channel is not exit");
            EPGSysLogger
                    .warn("authentication:can't find the channel detail info ");
            return tstvplayResult;
        }



        // Once the channel is found, its own pause length replaces the configured default that was
        // read above.
        pauseLength = channel.getPauseLength();

        // Only the first media file's video type is used; a null array or null first entry leaves
        // channelFormat null for EPGUtil.getRTSPURL.
        ChannelMediaFile[] mediaFiles = channel.getChannelMediaFiles();
        if (mediaFiles != null) {
            ChannelMediaFile cmf = mediaFiles[0];
            if (cmf != null) {
                channelFormat = cmf.getVideoType();
            }
        }

        int isTSTV = channel.getIsPLTV();
        if (isTSTV == 0) {
            tstvplayResult.put("RETCODE", new Integer(118886404));
            tstvplayResult.put("RETMSG",
                    "the channel is not support tstv now");
            EPGSysLogger
                    .warn("tstvplayResult:the channel is not support TSTV now ! ");
            return tstvplayResult;
        }

        TSTVPlayReq req = new TSTVPlayReq();
        req.setUserId(userID);
        req.setUserPasswd(EncryptUtil.md5Coding(userPwd));
        req.setStbVersion(clientVersion);
        req.setIcID(icID);
        req.setNetType(netType);
        req.setFlowCode("0007");
        req.setAuthStyle(EPGConfig.getInstance().getAuthStyle());

        req.setStbType("0");
        String authenticator = EPGUtil.getAuthenticator(userPwd, stbMAC, stbIP,
                userID, "stbid", 2);
        req.setAuthenticator(authenticator);
        req.setVersion(Version.getInstance().getVersionForAcs());

        TraceMsg msg = new TraceMsg();
        msg.setTraceParameterName("STBIP");
        // An empty STB IP is replaced by the loopback address for the trace data, the request and
        // the later RTSP URL, while the authenticator above was already computed from the original
        // value.
        if (StringUtil.isNullString(stbIP)) {
            stbIP = "127.0.0.1";
        }
        msg.setTraceParameterValue(stbIP);
        TraceMsg[] msgs = { msg };
        req.setStbIP(stbIP);
        req.setTraceMsg(msgs);
        req.setChannelId(String.valueOf(chanID));
        req.setChannelName(channel.getName(lang));
        req.setContentType(3);
        req.setBusinessType(4);

        // A fresh profile over the request carries the caller's language, network type and IC card
        // into TSTVPlayHelp.
        UserProfile profile = new UserProfile(request);
        profile.setLang(lang);
        profile.setNetType(netType);
        profile.setIcId(icID);

        HashMap azRes = new HashMap();
        // Any exception from the helper returns RETCODE 117506049 with "Authentication Failed",
        // the initial values of retCode and retMsg.
        try {
            azRes = TSTVPlayHelp.getInstance().tstvPlay(req, profile,
                    serviceGroupId, isPause, ext1, ext2);
        } catch (Exception e) {
            EPGSysLogger.error("Error occurred while soap with ACS in TSTVPlay!");
            tstvplayResult.put("RETCODE", retCode);
            tstvplayResult.put("RETMSG", retMsg);
            return tstvplayResult;
        }

        if (isPause) {
            tstvplayResult.put("RETCODE", (Integer) azRes
                    .get("RETCODE"));
            tstvplayResult.put("RETMSG", (String) azRes
                    .get("RETMSG"));
            return tstvplayResult;
        }

        // A non-zero mapped code returns the helper's raw, unmapped RETCODE; only the success path
        // returns the mapped value.
        if (0 != EPGErrorCode
                .getReturnCode(((Integer) azRes
                        .get("RETCODE")).intValue())) {
            tstvplayResult.put("RETCODE", (Integer) azRes
                    .get("RETCODE"));
            tstvplayResult.put("RETMSG", (String) azRes
                    .get("RETMSG"));
            EPGSysLogger.warn((String) azRes
                    .get("RETMSG"));
            return tstvplayResult;
        }

        request.getSession().setAttribute("isVaildateUser", true);

        retCode = EPGErrorCode.getReturnCode((Integer) azRes
                .get("RETCODE"));
        retMsg = (String) azRes.get("RETMSG");

        tstvplayResult.put("RETCODE", retCode);
        tstvplayResult.put("RETMSG", retMsg);
        tstvplayResult.put("PAUSELENGTH", pauseLength);

        tstvplayResult
                .put("SESSID", azRes.get("sessID"));

        String ipqamresUrl = (String) azRes.get("IPQAMResURL");
        String epgURL = EPGUtil.getEPGAddress(request);


        // getDTVRtspUrl reads RTSPURL, sessID, PURCHASETOKEN, GEIP, SRMSIP and SRMSPORT from the
        // helper's map, and the result is combined with the IPQAM resource URL, EPG address and
        // channel format.
        String dtvRtspUrl = this.getDTVRtspUrl(icID, stbIP, azRes);

        String rtspURL = EPGUtil.getRTSPURL(dtvRtspUrl, ipqamresUrl, epgURL,
                channelFormat);
        tstvplayResult.put("RTSPURL", rtspURL);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("RTSPURL is " + rtspURL);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [tstvPlay]ret_code = "
                    + tstvplayResult.get("RETCODE")
                    + ",ret_msg = "
                    + tstvplayResult.get("RETMSG"));
        }
        return tstvplayResult;
    }

    /**
     * Builds a relative report URL with the session ID appended without encoding. Example: sessId
     * "ab12" gives "STBStateReport.jsp?sessID=ab12".
     */
    public String getReportUrl(String sessId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func :[getReportUrl]");
        }

        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),"Enter Func :[ServiceHelpHWCTC.sessId]," +
                    "Parameters:sessId" +sessId);
        }
        String epgReportUrl = "STBStateReport.jsp";
        StringBuffer reportUrlBuffer = new StringBuffer(256);
        reportUrlBuffer.append(epgReportUrl).append('?');

        reportUrlBuffer.append("sessID=").append(sessId);
        String reportUrl = reportUrlBuffer.toString();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("ReportUrl = " + reportUrl);
            EPGSysLogger.debug("Exit Func :[getReportUrl]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),"Exit Func :[ServiceHelpHWCTC.sessId],return:" +
                    "reportUrl" +reportUrl);
        }
        return reportUrl;
    }

    /**
     * Joins film ID, play type, begin time and RTSP address with '^'; StringBuffer writes null as
     * text, so 12, 1, null, "addr" gives "12^1^null^addr".
     */
    public String getPlayUrl(int filmId, int playType, String beginTime,
            String rtspAddr) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func :[getPlayUrl]");
        }
        
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),"Enter Func :[ServiceHelpHWCTC.getPlayUrl]," +
                    "Parameters:filmId=" +filmId
                    +",playType=" +playType
                    +",beginTime=" +beginTime
                    +",rtspAddr=" +rtspAddr);
        }


        
        StringBuffer playUrlBuf = new StringBuffer(128);
		playUrlBuf.append(filmId).append('^');
		playUrlBuf.append(playType).append('^');
		playUrlBuf.append(beginTime).append('^');
		playUrlBuf.append(rtspAddr);
		
        String playUrl = playUrlBuf.toString();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("PlayUrl = " + playUrl);
            EPGSysLogger.debug("Exit Func :[getPlayUrl] ");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),"Exit Func :[ServiceHelpHWCTC.getPlayUrl]," +
                    "return playURL:"+playUrl);
        }
        return playUrl;
    }
    

    /**
     * Pass-through to AuthorizationServiceHWCTC.authorization over the request, with argument
     * logging before the call and no logging of the result.
     */
    @ParamIdentity({"chanID", "serviceGroupId", "recordFormat"})
    public HashMap authorization(int chanID, int serviceGroupId,
            String recordFormat) {
    	if(traceLogger.isTraceEnable()){
        	String logString = logBuilder.buildMethodLog("authorization", new Object[]{chanID, serviceGroupId, recordFormat});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        if (EPGSysLogger.isDebug()) {
        	String logString = logBuilder.buildMethodLog("authorization", new Object[]{chanID, serviceGroupId, recordFormat});
            EPGSysLogger.debug(logString);
        }
        return new AuthorizationServiceHWCTC(request).authorization(chanID, 
        		serviceGroupId, recordFormat);
    }

    /**
     * Validates direction, moves curTime back by delayTime seconds for "forward", checks the
     * channel exists and supports PLTV, then asks MetaData for the playbill at that time and
     * returns it under TIME with RETCODE 0.
     */
    public HashMap startOver(int chanId, String curTime, String direction) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func :[startOver]");
            StringBuffer sb = new StringBuffer(256);
            sb.append("The parameter : chanId = ");
            sb.append(chanId);
            sb.append("  curTime = ");
            sb.append(curTime);
            sb.append("  direction = ");
            sb.append(direction);
            EPGSysLogger.debug(sb.toString());
        }

        HashMap result = new HashMap();
        // Example with delayTime 30: "forward" moves curTime 30 seconds earlier, "backward" keeps
        // it, and any other direction, including null, returns RETCODE 1 at once.
        if ("forward".equals(direction)) {
            curTime = StringDateUtil.adjustSecond(curTime, -delayTime);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("After regulate, the time is " + curTime);
            }
        } else if (!"backward".equals(direction)) {
            result.put("RETCODE", 1);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Invalid direction.StartOver failed.");
            }
            return result;
        }


        Channel channel = null;
        channel = (Channel) CommonUtil.getDataSource().getItem(
                String.valueOf(chanId), Channel.class);
        if (!EPGCommonCheck.checkBuildDTVCQChanCriteria(channel, null,
                1, new String[] { "0" })) {
            result.put("RETCODE", new Integer(118886403));
            result.put("RETMSG", "the channel is not exit");
            EPGSysLogger
                    .warn("authentication:can't find the channel detail info ");
            return result;
        }

        int isTSTV = channel.getIsPLTV();
        if (isTSTV == 0) {

            EPGSysLogger
                    .warn("tstvplayResult:the channel is not support TSTV now ! ");
            result.put("RETCODE", new Integer(118886404));
            result.put("RETMSG",
                    "the channel is not support tstv now");
            return result;
        }
        MetaData metaData = new MetaData(request);
        HashMap billInfo = metaData.getBillTimeByChanId(chanId, curTime);
        // A null or empty playbill map returns RETCODE 118886402 without a RETMSG.
        if (null != billInfo && 0 != billInfo.size()) {
            result.put("RETCODE", 0);
            result.put("TIME", billInfo);
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("STARTTIME = ").append(
                        billInfo.get("STARTTIME"));
                sb.append(", ENDTIME = ").append(
                        billInfo.get("ENDTIME"));
                String str = sb.toString();
                sb.delete(0, str.length());
                EPGSysLogger.debug(str);
                EPGSysLogger.debug("Exit Func:[startOver]");
            }
            return result;
        } else {
            result.put("RETCODE", new Integer(118886402));
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("No playbills is satisfied.");
            }
            return result;
        }
    }
    
    /**
     * Refuses service in the EPG refuse state; for type 0 it also checks the channel, NPVR support
     * and the playbill before calling UserService.recordMaintenance, while other types go straight
     * to the service with codeStream 0 and the fixed format "MPEG-2".
     */
    public Map recordMaintenance(int type, int progID, int chanID) {
    	if (EPGSysLogger.isDebug()) {
    		EPGSysLogger.debug("Enter Func :[recordMaintenance]");
    		StringBuffer sb = new StringBuffer(128);
    		sb.append("Parameters: ").append("type=");
    		sb.append(type).append(",progID=");
    		sb.append(progID).append(",chanID=");
    		sb.append(chanID).append('.');
    		EPGSysLogger.debug(sb.toString());
    	}
    	
    	if (traceLogger.isTraceEnable()) {
    		traceLogger.trace(userProfile.getUserId(), "Enter Func :[recordMaintenance]," +
                    "Parameters:type=" + type + ",progID=" + progID + "chanID=" + chanID);
    	}
    	
    	UserService userService = new UserService(request);
    	
        // This local profile shadows the field, so the ACS address, login occasion and user ID
        // come from the request even when the field was built differently.
        UserProfile userProfile = new UserProfile(request);
        
        Map rspMap = new HashMap();
        String acsIP = userProfile.getACSIP();
		String acsPort = userProfile.getACSPort();
		String loginOccasion = userProfile.getLoginOccasion();
        
        // The refuse check combines login occasion with the ACS IP and port, and its RETMSG names
        // the IP and port it rejected.
        if(EPGControlParam.isRefuseState(loginOccasion, acsIP, acsPort)){
        	int retCode = 118947841;
			String retMsg = "Exit Func [recordMaintenance]:acsIP is [" + acsIP + "] or port is [" + acsPort +
				"] in Abnormal arrays.";
			rspMap.put("RETCODE", retCode);
			rspMap.put("RETMSG", retMsg);
			
        	EPGSysLogger.error(retMsg);
        	if (traceLogger.isTraceEnable()) {
        		traceLogger.trace(userProfile.getUserId(),"Exit Func :[recordMaintenance]," +
                        "return:"+ EPGUtil.toString(rspMap));
        	}
        	return rspMap;
        }

        String userID = userProfile.getUserId();
        int codeStream = 0;
        if (type == 0) {

        	
        	Channel channel = null;
        	channel = (Channel) CommonUtil.getDataSource().getItem(
        			String.valueOf(chanID), Channel.class);
        	if (!EPGCommonCheck.checkBuildChanCriteria(channel, null,
        			1, userProfile
        			.getUserBizDomains())) {
        		rspMap.put("RETCODE", new Integer(118886402));
        		rspMap.put("RETMSG", "the Channel does not exist");
        		EPGSysLogger
        		.warn("recordMaintenance:can't find the PlayBill info");
        		if (traceLogger.isTraceEnable()) {
        			traceLogger.trace(userProfile.getUserId(),"Exit Func :[recordMaintenance]," +
                            "return:"+ EPGUtil.toString(rspMap));
        		}
        		return rspMap;
        	}
        	// codeStream is the bit rate of the channel media file chosen for the user's biz
        	// domains; only type 0 sets it.
        	codeStream = channel.getMediaFile(userProfile.getUserBizDomains()).getBitRate();
        	
        	
        	int isNPVR = channel.getIsNPVR();
        	if (isNPVR == 0) {
        		rspMap.put("RETCODE", new Integer(118886406));
        		rspMap.put("RETMSG", "the channel is not support NPVR now");
        		if (EPGSysLogger.isDebug()) {
        			EPGSysLogger
        			.debug("the channel is not support NPVR now ! ");
        		}
        		if (traceLogger.isTraceEnable()) {
        			traceLogger.trace(userProfile.getUserId(),"Exit Func :[recordMaintenance]," +
                            "return:"+ EPGUtil.toString(rspMap));
        		}
        		return rspMap;
        	}
        	
        	MetaData metaData = new MetaData(request);
        	HashMap billInfo = metaData.getPlayBillInfo(progID);
        	
        	if (traceLogger.isTraceEnable()) {
        		traceLogger.trace(userProfile.getUserId(),"billInfo:" +EPGUtil.toString(billInfo));
            }
        	
        	if (billInfo.isEmpty())

            {

                rspMap.put("RETCODE", new Integer(118886402));

                rspMap.put("RETMSG", "the PlayBill does not exist");

                EPGSysLogger

                .warn("recordMaintenance:can't find the PlayBill info");

                if (traceLogger.isTraceEnable()) {
                	traceLogger.trace(userProfile.getUserId(),"Exit Func :[recordMaintenance]," +
                            "return:"+ EPGUtil.toString(rspMap));
        		}
                return rspMap;

            }

            String beginTime = (String) billInfo
                    .get("STARTTIME");

            // The playbill's ISTVOD must be exactly "1"; parseInt requires the stored value to be
            // numeric.
            int isSupportNPVR = Integer.parseInt((String) billInfo
                    .get("ISTVOD"));

            if (isSupportNPVR != 1) {

                rspMap.put("RETCODE", new Integer(118886409));

                rspMap.put("RETMSG", "the bill not support nPVR");

                EPGSysLogger.warn("recordMainTenance:the bill not support nPVR");

                if (traceLogger.isTraceEnable()) {
                	traceLogger.trace(userProfile.getUserId(),"Exit Func :[recordMaintenance]," +
                            "return:"+ EPGUtil.toString(rspMap));
        		}
                return rspMap;

            }

            // The playbill must belong to the requested channel, which stops a playbill ID from
            // being paired with another channel.
            int tmpChanID = Integer.parseInt((String) billInfo
                    .get("CHANNELID"));

            if (tmpChanID != chanID) {

                rspMap.put("RETCODE", new Integer(118882312));

                rspMap.put("RETMSG", "the Channel ID is wrong");

                EPGSysLogger.warn("recordMaintenance:the Channel ID is wrong");

                if (traceLogger.isTraceEnable()) {
                	traceLogger.trace(userProfile.getUserId(),"Exit Func :[recordMaintenance]," +
                            "return:"+ EPGUtil.toString(rspMap));
        		}
                return rspMap;

            }

            String currentTime = StringDateUtil
                    .getTodaytimeString("YYYYMMDDHHMMSS");

            if (currentTime.compareTo(beginTime) > 0) {

                rspMap.put("RETCODE", new Integer(118886402));

                rspMap.put("RETMSG", "the PlayBill is invalid");

                EPGSysLogger.warn("recordMaintenance:the PlayBill is invalid");

                if (traceLogger.isTraceEnable()) {
    				traceLogger.trace(userProfile.getUserId(),
    						"Exit Func :[recordMaintenance],return:"
    								+ EPGUtil.toString(rspMap));
    			}
    			return rspMap;

            }

        }

        return userService.recordMaintenance(userID, progID, chanID,
                codeStream, type, "MPEG-2", acsIP, acsPort);
    }
    
    /**
     * Returns EPGConfig's auth style as text; login4Trace and tstvPlay send the same configured
     * value to the backend.
     */
    public String getAuthStyle() {
    	if (EPGSysLogger.isDebug()) {
    		EPGSysLogger.debug("Enter Func :[getAuthStyle]");
    	}
    	
    	if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(),"Enter func [ServiceHelpHWCTC.getAuthStyle]");
		}
    	
    	String authStyle = String.valueOf(EPGConfig.getInstance().getAuthStyle());
    	
    	if (EPGSysLogger.isDebug()) {
    		EPGSysLogger.debug("Exit Func :[getAuthStyle]");
    	}
    	
    	if (traceLogger.isTraceEnable()) {
    		traceLogger.trace(userProfile.getUserId(),"Exit func [ServiceHelpHWCTC.getAuthStyle]," +
					"return:" + authStyle);
		}
    	
    	return authStyle;
    }

    /**
     * itv证书用户Itv触发认证的接口<br>
     * @param itvCertMap 参数：手机号码、密码、设备类型、认证标识、验证码、数据域、用户域
     * @return
     */
    
    public Map itvCertificate(Map itvCertMap)
    {
        // Checks the session's stored validation code against the submitted one, consumes it on a
        // match, then logs in through CertificateITV with area 9999, group and package "-1" and
        // the client's remote address; dataDomain must be a String[] or absent for the cast.
        String cellPhoneNum = String.valueOf(itvCertMap.get("cellPhoneNum"));
        String password =String.valueOf(itvCertMap.get("password"));
        String equipType =String.valueOf(itvCertMap.get("equipType"));
        String certMark=String.valueOf(itvCertMap.get("certMark"));
        String validCode=String.valueOf(itvCertMap.get("validCode"));
        String[] dataDomain =(String[])itvCertMap.get("dataDomain");
        String userDomain=String.valueOf(itvCertMap.get("userDomain"));

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(
                this.userProfile.getUserId(),
                "Call interface[itvCertificate],Parameters："
                + "cellPhoneNum=" + cellPhoneNum + ","
                + "equipType=" + equipType + ","
                + "certMark=" + certMark + ","
                 + "validCode=" + validCode + ","
                + "dataDomain=" + StringUtil.arraysToString(dataDomain) + ","
                + "userDomain=" + userDomain);
        }
        if(EPGSysLogger.isDebug()){
          EPGSysLogger.debug("Call interface[itvCertificate]");
        }

        // The validation code is keyed by HTTP session ID, so it only matches requests within the
        // same session.
        String sessionId = request.getSession().getId();
        String code = AuthorizeCodeGenerator.getInstance().getValiCode(sessionId);
        Map result = new HashMap();

        // An absent stored code fails first with RETCODE 120586242, before the submitted code is
        // compared.
        if(StringUtil.isNullString(code))
        {
            if(EPGSysLogger.isError()){
              StringBuffer sbuf = new StringBuffer();
              sbuf.append("the validcode [");
              sbuf.append(code);
              sbuf.append("]");
              sbuf.append("in memory is expired.Error code is:[");
              sbuf.append(120586242);
              sbuf.append("]");
              sbuf.append("ValidCode is expired!");
              EPGSysLogger.error(sbuf.toString());
            }      
            result.put("RETCODE", new Integer(120586242));
            result.put("RETMSG", "validcode is expired!");
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(this.userProfile.getUserId(), "Exit interface[itvCertificate],the code "  + code +" is expired,return:" + EPGUtil.toString(result));
            }
            return result;
        }
        
        // A wrong code returns RETCODE 120586241 and leaves the stored code in place, so the user
        // can retry within the same session.
        if(StringUtil.isNullString(validCode) || !validCode.equals(code))
        {
            if(EPGSysLogger.isError()){
              StringBuffer sbuf = new StringBuffer();
              sbuf.append("the validcode submitted is:[");
              sbuf.append(validCode);
              sbuf.append("]");
              sbuf.append("but validcode in memory is [");
              sbuf.append(code);
              sbuf.append("]");
              sbuf.append("Error code is:[");
              sbuf.append(120586241);
              sbuf.append("]");                  
              sbuf.append("ValidCode is wrong!");
              EPGSysLogger.error(sbuf.toString());
            }
            result.put("RETCODE", new Integer(120586241));
            result.put("RETMSG", "validcode is wrong!");
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(this.userProfile.getUserId(), "Exit interface[itvCertificate],return:" + EPGUtil.toString(result));
            }
            return result;
        }
      //清除掉VALIDCODE
        AuthorizeCodeGenerator.getInstance().removeValiCode(sessionId);

        // The code was removed just before the login, so a failed certificate login still consumes
        // it.
        ParametersCertificate parameters = new ParametersCertificate();
        parameters.setCellPhoneNum(cellPhoneNum);
        parameters.setPassword(password);
        parameters.setEquipType(equipType);
        parameters.setCertMark(certMark);

        //ip、区域id、用户组id、产品包id在认证的过程中是没有的
        parameters.setIp(request.getRemoteAddr());
        parameters.setAreaId("9999");
        parameters.setUserGroupId("-1");
        parameters.setProductPackageId("-1");
        parameters.setDataBizDomain( dataDomain);
        parameters.setUserBizDomain(userDomain);

        // A fresh profile over the request takes the equip type and is the one CertificateITV
        // works with, not the userProfile field.
        UserProfile userProfile = new UserProfile(request);
        userProfile.setEquipType(equipType);
        
        //itv证书用户触发认证 begin
        CertificateITV certificateITV = new CertificateITV(userProfile);
        HashMap map=(HashMap) certificateITV.login(parameters);
        //itv证书用户触发认证 end

        if(EPGSysLogger.isDebug()){
          EPGSysLogger.debug("Exit interface[itvCertificate]");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit interface[itvCertificate],return:" + EPGUtil.toString(map));
        }
        return map;
    }
 
    
  /**
   * itv用户使用手机号码+固定密码触发认证的接口，密码错误时向手机发送验证码<br>
   * @param itvAhthenMap
   * @return
   */
  public Map itvAuthenticate(Map itvAhthenMap)
  {
      // Logs in with phone number and fixed password through AuthenticateItv, with area 9999,
      // group and package "-1" and flow code 0001; when the login RETCODE equals 33620488,
      // ServiceHelpOauth2.sendCode sends a code to the phone.
      if(EPGSysLogger.isDebug()){
        EPGSysLogger.debug("Call interface[ItvAuthenticate]");
      }

      String cellPhoneNum = String.valueOf(itvAhthenMap.get("cellPhoneNum"));
      String password =String.valueOf(itvAhthenMap.get("password"));
      String equipType =String.valueOf(itvAhthenMap.get("equipType"));
      String certMark=String.valueOf(itvAhthenMap.get("certMark"));
      String[] dataDomain =(String[])itvAhthenMap.get("dataDomain");
      String userDomain=String.valueOf(itvAhthenMap.get("userDomain"));

      if (traceLogger.isTraceEnable())
      {
          traceLogger.trace(
              this.userProfile.getUserId(),
              "Call interface[ItvAuthenticate],Parameters："
              + "cellPhoneNum=" + cellPhoneNum + ","
              + "equipType=" + equipType + ","
              + "certMark=" + certMark + ","
              + "dataDomain=" +StringUtil.arraysToString( dataDomain) + ","
              + "userDomain=" + userDomain);
      }

      ParametersItvLogin parameters = new  ParametersItvLogin();
	  parameters.setAreaId("9999");
	  parameters.setUserGroupId("-1");
	  parameters.setProductPackageId("-1");
	 
      parameters.setIp(request.getRemoteAddr());
      parameters.setFlowCode("0001");

      parameters.setCellPhoneNum(cellPhoneNum);
      parameters.setPassword(password);
      parameters.setEquipType(equipType);
      parameters.setCertMark(certMark);
      parameters.setDataBizDomain( dataDomain);
      parameters.setUserBizDomain( userDomain);

      UserProfile userProfile = new UserProfile(request);
      userProfile.setEquipType(equipType);
       //触发认证的方式：使用手机号码+固定密码 begin
      
      AuthenticateItv authenticate = new AuthenticateItv(userProfile);
      HashMap map=(HashMap) authenticate.login(parameters);
         
      //触发认证的方式：使用手机号码+固定密码 end
      
      if(map!=null&&!map.isEmpty())
      {
          // String.valueOf lets the comparison work whether RETCODE is stored as Integer or
          // String.
          String retCode=String.valueOf(map.get("RETCODE"));
          String sessionId = request.getSession().getId();
          if(retCode.equals(String.valueOf(33620488))){
              if (traceLogger.isTraceEnable())
              {
                  traceLogger.trace(userProfile.getUserId(), "cert failed,send code to phone");
              }
              // sendCode receives the session ID, the same key itvCertificate uses to look up and
              // remove the stored validation code.
              ServiceHelpOauth2.sendCode(cellPhoneNum,sessionId);
          }
      }

      if (traceLogger.isTraceEnable())
      {
          traceLogger.trace(userProfile.getUserId(), "Exit interface[ItvAuthenticate],return："+EPGUtil.toString(map));
      }
      return map;
  }
    /**
     * 验证参数是否是null<br>
     * @param authorizationMap
     * @return
     */
    private boolean checkauthorizationMap(HashMap<String, String> authorizationMap)
    {
        // Returns false for a null map; otherwise PLAYTYPE, CONTENTTYPE and BUSINESSTYPE must be
        // numeric, and at least one of CONTENTID or SUPERVODID. Example: CONTENTID absent with
        // SUPERVODID "5" passes, and authorization then uses content ID 0.
        if (null == authorizationMap) 
        {
        	if (EPGSysLogger.isError())
        	{
                EPGSysLogger.error("Func [checkauthorizationMap] parameter is null.");
        	}
        	return false;
        }
        String i_progId       = authorizationMap.get("CONTENTID");
        String i_playType     = authorizationMap.get("PLAYTYPE");
        String i_contentType  = authorizationMap.get("CONTENTTYPE");
        String i_businessType = authorizationMap.get("BUSINESSTYPE");
        String i_superVodId = authorizationMap.get("SUPERVODID");

        //peg进行校验
        if ((!StringUtil.isNumber(i_progId) && !StringUtil.isNumber(i_superVodId))
        		|| !StringUtil.isNumber(i_playType) 
        		|| !StringUtil.isNumber(i_contentType) 
        		|| !StringUtil.isNumber(i_businessType)) 
        {
        	if (EPGSysLogger.isError())
        	{
                EPGSysLogger.error("Func [checkauthorizationMap] parameter is error.");
        	}
        	return false;
        }
        return true;
    }

    /**
     * 调用IMS接口成功后获取直播的RTSP地址<br>
     * @param icid
     * @param stbIP
     * @param map
     * @return
     */
    public String getDTVRtspUrl(String icid, String stbIP, HashMap map)
    {
    	// Extends the map's RTSPURL with SRMSessionID, PurchaseToken, NetType, accountinfo, SRMSIP
    	// and SRMSPORT; the query starts with '?' unless RTSPURL already has one. Example: "base",
    	// sessID "s", no token, GEIP "1", icid "c", stbIP "i" gives
    	// base?SRMSessionID=s&PurchaseToken=&NetType=IP&accountinfo=,c,i,&SRMSIP=…&SRMSPORT=….
    	if (EPGSysLogger.isDebug())
    	{
            EPGSysLogger.debug("Enter Func :[getRtspUrl4DTV]");
    	}
    	
    	if (traceLogger.isTraceEnable())
    	{
        	traceLogger.trace(userProfile.getUserId(), "Enter Func :[getRtspUrl4DTV],Parameters:" 
        			+"icid=" + icid
        			+"," + "stbIP=" + stbIP
        			+"," + "map=" + EPGUtil.toString(map));
    	}
    	
        // The map must carry RTSPURL, since indexOf is called on it without a null check.
        String rtspAddress = (String) map.get("RTSPURL");
        String pT = (String) map.get("PURCHASETOKEN");
        String geIP = (String) map.get("GEIP");
        String srmSessionID = (String) map.get("sessID");
        String srmsIP = (String) map.get("SRMSIP");
        String srmsPort = (String) map.get("SRMSPORT");
        
        StringBuffer rtspUrlBuf = new StringBuffer(1024);
        //RTSPURL
        rtspUrlBuf.append(rtspAddress);

        //SRMSessionID
        if (rtspAddress.indexOf('?') < 0) {
            rtspUrlBuf.append('?');
        } else {
            rtspUrlBuf.append('&');
        }
        rtspUrlBuf.append("SRMSessionID=")
                .append(srmSessionID);

        //PurchaseToken
        rtspUrlBuf.append("&PurchaseToken=");
        // A missing purchase token leaves PurchaseToken= with an empty value instead of the text
        // "null".
        rtspUrlBuf.append(null == pT ? "" : pT);

        //NetType
        if (!"1".equals(geIP)) {
            rtspUrlBuf.append("&NetType=")
                    .append("Cable");
        } else {
            rtspUrlBuf.append("&NetType=")
                    .append("IP");
        }

        //account info
        rtspUrlBuf.append("&accountinfo=").append("")
                .append("")
                .append(',');
        rtspUrlBuf.append(null == icid ? "" : icid.trim());
        rtspUrlBuf.append(',');
        rtspUrlBuf.append(null == stbIP ? "" : stbIP.trim());
        rtspUrlBuf.append(',');
        // A missing SRMSIP or SRMSPORT, like a missing sessID above, appears as the text "null".
        rtspUrlBuf.append("&SRMSIP=").append(srmsIP);
        rtspUrlBuf.append("&SRMSPORT=").append(srmsPort);
        
        String rtspUrl = rtspUrlBuf.toString();
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("rtspUrl = " + rtspUrl);
          }
        if(EPGSysLogger.isDebug()){
          EPGSysLogger.debug("Exit Func :[getRtspUrl4DTV] ");
        }
        
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func :[getRtspUrl4DTV],return:" + rtspUrl);
        }
        
        return rtspUrl;
    }

    /**
     * 试用用户续订用户当前状态<br>
     * @return HashMap<String,String>
     */
    public HashMap<String, String> renew()
    {
        // Renews for the request's user with the current time and channel "0".
        UserProfile userProfile = new UserProfile(request);
        String userID = userProfile.getUserId();
        String renewTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        String channel = "0";

        return renew(userID, renewTime, channel);
    }

    /**
     *  试用用户续订用户当前状态<br>
     * @param userID   用户ID
     * @param renewTime   时间戳
     * @param channel  渠道
     * @return HashMap<String,String>
     */
    public HashMap<String, String> renew(String userID, String renewTime, String channel)
    {
        // Non-experience users get RETCODE "0" at once; experience users are renewed through
        // UserExperienceHWCTC with the profile's user ID, so the userID argument only appears in
        // the debug log.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                + "---------------------------------------------------------------" + EPGConstants.LINE_SEPARATOR 
                + "Call [renew]" + EPGConstants.LINE_SEPARATOR            
                + "userID           = " + userID + EPGConstants.LINE_SEPARATOR
                + "renewTime    = " + renewTime + EPGConstants.LINE_SEPARATOR
                + "channel            = " + channel + EPGConstants.LINE_SEPARATOR
                + "---------------------------------------------------------------" + EPGConstants.LINE_SEPARATOR);
        }

        HashMap<String, String> result = new HashMap<String, String>();
        UserProfile userProfile = new UserProfile(request);
        if (EPGControlParam.isRefuseState(userProfile.getLoginOccasion(), userProfile.getACSIP(),userProfile.getACSPort()))
        {//请求被拒绝
            if(EPGSysLogger.isError()){
                EPGSysLogger.error(
                     "renew ERROR: Maybe EPG is in abnormal:" + userID + " renewtime：" + renewTime);
            }

            result.put("RETCODE", String.valueOf(-1));
        }

        //付费用户为正式用户直接返回订购信息
        if (!userProfile.isExpUser())
        {
            result.put("RETCODE", String.valueOf(0));
            return result;
        }

        //试用用户，请求users-service
        ParametersRenew parameters = new ParametersRenew();
        parameters.setUserID(userProfile.getUserId());
        // An empty renew time falls back to the current time and an empty channel to "0"; the STB
        // IP sent is the request's remote address.
        if ((null == renewTime) || "".equals(renewTime))
        {
            parameters.setRenewTime(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
        }
        else
        {
            parameters.setRenewTime(renewTime);
        }

        if ((null == channel) || "".equals(channel))
        {
            parameters.setChannel("0");
        }
        else
        {
            parameters.setChannel(channel);
        }
        parameters.setStbIp(request.getRemoteAddr());

        UserExperience userExperience = new UserExperienceHWCTC(userProfile);
        result = userExperience.renew(parameters);
        return result;
    }

    /**
     * 获取试用用户信息接口，主要供前台展现使用<br>
     */
    public HashMap getExpInfo()
    {
        // EXPSTATUS is 0 for formal users, while the EPG is in refuse state and for experience
        // users without a first login time; other experience users get 1 or 2 depending on whether
        // the computed end has passed, plus warning flag, remaining days, begin and end times.
        HashMap result = new HashMap();
        UserProfile userProfile = new UserProfile(request);
        result.put("RETCODE", new Integer(0));

        //判断EPG状态
        if (EPGControlParam.isRefuseState(userProfile.getLoginOccasion(), userProfile.getACSIP(),userProfile.getACSPort()))
        {//请求被拒绝
            if(EPGSysLogger.isError()){
                EPGSysLogger.error("Maybe EPG is in abnormal:" + userProfile.getUserId());
            }
            result.put("EXPSTATUS", 0);//试用用户状态 
        }

        if (userProfile.isExpUser()
                && !EPGControlParam.isRefuseState(
                    userProfile.getLoginOccasion(), userProfile.getACSIP(),userProfile.getACSPort()))
        {//试用用户
          String firstLoginTime = userProfile.getFirstLoginTime();//首次登入时间
            if ((null == firstLoginTime) || "".equals(firstLoginTime))
            {//如果试用用户首次登入时间为null(这个现象不应该存在，如果存在可能是BSS错误)，则认为其为非试用用户。
                if(EPGSysLogger.isError()){
                  EPGSysLogger.error("ExpUser's FirstLoginTime is null; Maybe BSS is in abnormal:" + userProfile.getUserId());
                }
                result.put("EXPSTATUS", 0);
                return result;
            }
          
            //根据登录时间和订购时间，来获取试用截至时间
            String expEndTime = getExpEndTime(userProfile);//试用用户结束时间
            //如果处于体试过期日期前的告警天数内则给前台相应提示信息
            String currTime = StringDateUtil.getTodaytimeString("yyyyMMdd");//当前日期
            //distance 小于0时，已过期;使用开发包的方法，时间转化毫秒后计算差值。
            long distance = StringDateUtil.distanceBetweenTowTimeStr(currTime, expEndTime)/1000/3600/24;
            int warnDays = CommonUtil.getDataSource().getEpgParam().getDaysOfWarn4Product();
            String warnDate = null;
            // warnDate is the end date moved back warnDays days, cut to yyyyMMdd. Example with
            // warnDays 5: six days before the last day no flag, five days before still no flag
            // (equal strings), four days before the flag is 1.
            warnDate = StringDateUtil.adjustDay(expEndTime, -warnDays).substring(0, 8);
            int warnflag = 0;
            if (currTime.compareTo(warnDate) > 0)
            {//体试时间警告
                warnflag = 1;
            }

            result.put("EXPWARNFLAG", warnflag);
            result.put("EXPRESTDAYS", distance);
            result.put("EXPBEGINTIME", firstLoginTime);
            result.put("EXPENDTIME", expEndTime);
            if (isExpOverTime(expEndTime))
            {//体试用户已过期
                result.put("EXPSTATUS", 2);
            }
            else
            {//体试用户未过期
                result.put("EXPSTATUS", 1);
            }
        }
        else
        {//正式用户
            result.put("EXPSTATUS", 0);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("getExpInfo of user " + userProfile.getUserId()+ "is :" + result);
        }
        return result;
    }
    /**
     * 获取试用到期时间<br>
     * @param userProfile
     * @return
     */
    private String getExpEndTime(UserProfile userProfile)
    {   
        // Experience length is the largest month count configured in expMonths
        // ("productId=months;...") among the user's subscribed experience products, ignoring
        // non-numeric values and values of 1000 or more; with no usable value
        // EPGConstants.DEFAULT_EXP_MONTHS applies.
        String expBeginTime = userProfile.getFirstLoginTime();
        //订购月信息列表
        List<MonthInfoItem> monthInfoList = userProfile.getSubscribeList().getMonthInfoList();
        //试用订购月信息
        List<String> productIdList = new ArrayList<String>();
        
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();//配置信息
        String productids = epgParam.getExperiencedProdIDs();	//获得配置的试用包     
        List<String> experiencePids = new ArrayList<String>();
        if(null != productids){
            String[] split = productids.split(";");
            if (null != split && split.length > 0)
            {
                for (String pid : split)
                {
                    experiencePids.add(pid);
                }
            }
        }
      //从用户的订购关系中获取其定订的试用产品
        for (MonthInfoItem item : monthInfoList)
        {
            if (experiencePids.contains(item.getProductId()))
            {//该产品包是体验包
                productIdList.add(item.getProductId());
            }
        }
       //计算试用时间	
        String expMonths = "0";

        // A segment counts only if it contains '=' and splits into exactly two parts; "A=" splits
        // into one part because split drops trailing empty strings, and "A=3=4" into three, and
        // both are logged as errors.
        String expLists = epgParam.getExpMonths();
        if (null != expLists)
        {
            String[] split = expLists.split(";");
            for (String segment : split)
            {
                if (null != segment && segment.indexOf("=") != -1)
                {
                    String[] split2 = segment.split("=");
                        if(2 == split2.length){//确保每段格式的正确性
                             String product = split2[0];//包id
                             String month = split2[1];//月数
                             for (String productid : productIdList)
                             {
                                 if (productid.equals(product))
                                 {//试用计算中的从试用包列表中符合要求的包
                                     if (StringUtils.isNotBlank(month) && StringUtil.isNumber(month)
                                        && Integer.parseInt(month) < 1000)
                                     {
                                         // Comparison is numeric, so "12" beats "3"; a configured
                                         // "0" keeps expMonths at "0", which later means the
                                         // default length.
                                         expMonths = (Integer.parseInt(month) > Integer.parseInt(expMonths) ? month : expMonths);
                                     }
                                     else
                                     {
                                         if(EPGSysLogger.isError()){
                                           EPGSysLogger.error("There is something worry with the expMonths "  + productid + ", use the default value.");
                                         }
                                     }
                                     EPGSysLogger.info("userid:" + userProfile.getUserId() + "productid:" + productid + "expMonths" + expMonths);
                                 }
                             }   
                        }else{
                            if(EPGSysLogger.isError()){
                                EPGSysLogger.error("There is something worry with the expMonths "  + split2[0] + ", use the default value.");
                            }
                        }
              
                }
            }
        }
        int actulExpMonth = expMonths.equals("0") ? EPGConstants.DEFAULT_EXP_MONTHS : Integer.valueOf(expMonths);
    
        // Example with 3 months: adding 3 months to the first login lands in month M+3, its year
        // and month plus "01" give that month's first day, one day back is the last day of month
        // M+2, and "235959" is appended.
        return StringDateUtil.adjustDay(StringDateUtil.adjustMonth(expBeginTime, actulExpMonth).substring(0, 6) + "01", -1) + "235959";
    }
    /**
     * 判断当前时间是否超过截止时间<br>
     * @param endTime
     * @return
     */
    private boolean isExpOverTime(String endTime)
    {
        // Plain string comparison of yyyyMMddHHmmss values; a current time equal to the end time
        // does not count as over.
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        return currTime.compareTo(endTime) > 0;
    }
    
    /**
     * 为特定的返回结果增加一些体验用户需要的信息<br>
     * @param resultMap
     */
    public void buildResult4ExpUser(HashMap resultMap)
    {
        // Uses a fresh profile over the request, so it needs the request constructor; RETCODE is
        // only unboxed for experience users because of the && short circuit, and then must be an
        // Integer.
        if(EPGSysLogger.isDebug()){
          EPGSysLogger.debug("Call[buildResult4ExpUser]");
        }

        //非试用用户或鉴权成功时无须操作
        UserProfile userInfo = new UserProfile(request);
        if (userInfo.isExpUser()
                && (((Integer) resultMap.get("RETCODE")).intValue() != 0))
        {
          if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("user is experience user and authrization failed,set orderable product list null");
          }
            resultMap.put("MONTH_LIST", new ArrayList());
            resultMap.put("TIMES_LIST", new ArrayList());
        }
    }
    
    /**
     * Rejects an empty password or disabled ESB support with retcode "99", then verifies through
     * the ESB service by user ID or PPPoE account, returns its result code and reason and counts
     * the outcome in ESBAnalyser.
     */
    public Map<String,String> verifyPassword4ESB(String telePwd) {
        UserProfile profile = new UserProfile(this.request);
        String userId = profile.getUserId();
        String pppoe = profile.getPPPoe();
        
        if(StringUtil.isNullString(telePwd)){
            EPGSysLogger.error(" user:" + userId +"telePwd is null");
            Map<String,String> resultMap = new HashMap<String,String>();
            resultMap.put("reason", "telePwd is null!!!");
            resultMap.put("retcode", "99");
            return resultMap;
        }
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        boolean supportESB = epgParam.isSupportESB() ;
        int areaId = profile.getAreaId();
        //加密后仅用于日志
        String encryptPwd = MEMFTPUtil.getInstance().encryptFtpUrl(telePwd, "", "");
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("verifyPassword:telePwd:" + encryptPwd+ " userid:" + userId);
        }
        
        if(!supportESB){
            EPGSysLogger.error("epgParam is not isSupportESB ,so return false !!");

            Map<String,String> resultMap = new HashMap<String,String>();
            resultMap.put("reason", "Do not support ESB!!!!!");
            resultMap.put("retcode", "99");
            return resultMap;
        }
        //处理逻辑
        String esb_authtype = epgParam.getEsbauthtype();
        // This local named request shadows the field; the ESB record below reaches the servlet
        // request through this.request.
        ESBObject request = null;
        if("1".equals(esb_authtype)){//认宽带号
            request = new VerifyPwd4ESBRequest(userId,telePwd,"2");
        }else if("2".equals(esb_authtype) && null != pppoe && pppoe.trim().length() >0){//pppoe
            request = new VerifyPwd4ESBRequest(pppoe,telePwd,"3");
        }else{//默认认小号
            EPGSysLogger.error("verifyPassword4ESB's esb_authtype is not equals 1 and 2,use the default");
            request = new VerifyPwd4ESBRequest(userId,telePwd,"2");
        }
        ESBRequestWapper wapper = new ESBRequestWapper();
        wapper.appendESBObject(request);
        
        String acsIP = profile.getACSIP();
        String acsPort = profile.getACSPort();
        // The area ID and the ACS IP and port from the profile go along with the wrapped request,
        // so the ESB call is routed by the user's own context.
        ESBResponseWapper result = EsbService.getEsbService().esbCommonOperator(wapper, areaId, acsIP, acsPort);
        String resultcode = result.getResultcode();
        String reason = result.getReason();
        Map<String,String> resultMap = new HashMap<String,String>();
        resultMap.put("retcode", resultcode);
        resultMap.put("reason", reason);
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("verifyPasswordRespMap:" + resultMap);
        }
        //esb告警计数
        ESBRecordInfo info = new ESBRecordInfo(this.request.getRemoteAddr(), userId, resultcode, reason);
        ESBAnalyser.getEsbAnalyser().addEsbRecordInfo(info);
        
        return resultMap;
    }
    /**
     * Logs in a third-party (OTT) user and returns the login result.
     */    
    public Map ottLogin(final String userID ,final String password,final String apiKey)
    {
        // OTT login with flow code "ott", area 9999, group and package "-1", the API key as STB
        // ID, STB type "OTT" and the client's remote address; the backend map is returned without
        // the RETCODE conversion that userAuthenticate applies.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[ottLogin]");
        }

        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        String defaultTemplate ="default";
        if(null != epgParam)
        {
            defaultTemplate = epgParam.getDefaultTemplateName();
        }
        ParametersLogin parameters = new ParametersLogin();

        parameters.setFlowCode("ott");
        parameters.setAreaId("9999");
        parameters.setEncrptedPassword(password);
        parameters.setTemplateName(defaultTemplate);
        parameters.setUserId(userID);
        parameters.setStbId(apiKey);
        parameters.setUserGroupId("-1");
        parameters.setProductPackageId("-1");
        parameters.setIp(request.getRemoteAddr());
        parameters.setStbType("OTT");
        parameters.setEpgUserBizdomain(BizDomain.getLocalUserBizDomain());

        Map retMap = (HashMap)BusinessFactory
                .getAuthenticateInstance(TeleVersion.TELE_GD, request)
                .login(parameters);

        return retMap;
    }
    
    /**
     * Logs in a user through the open API flow and returns the login result.
     */    
    public Map NSDLogin(final String userID ,final String authenticator,String userBizdomain,String[] dataBizdomain,int accountType)
    {
        // Open API login with template "default", a twelve-zero STB ID and the given biz domains;
        // STB type is "authenticator_mobile" for accountType 2 and "authenticator_user" otherwise,
        // and RETCODE is left as the backend returns it.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[NSDLogin]");
        }
        
        ParametersLogin parameters = new ParametersLogin();

        parameters.setFlowCode("openApi");
        parameters.setAreaId(String.valueOf(9999));
        parameters.setEncrptedPassword(authenticator);
        parameters.setTemplateName("default");
        parameters.setUserId(userID);
        parameters.setUserGroupId("-1");
        parameters.setProductPackageId("-1");
        parameters.setIp(request.getRemoteAddr());
        parameters.setStbId("000000000000");
        parameters.setEpgUserBizdomain(userBizdomain);
        parameters.setTermianlDataBizdomains(dataBizdomain);
        parameters.setTermianlUserBizdomains(new String[]{userBizdomain});
        
        if(2 == accountType)
        {
        	parameters.setStbType("authenticator_mobile");
        }
        else
        {
        	parameters.setStbType("authenticator_user");
        }

        Map retMap = (HashMap)BusinessFactory
                .getAuthenticateInstance(TeleVersion.TELE_GD, request)
                .login(parameters);

        return retMap;
    }

    /**
     * Created with every helper instance, including one built from a UserProfile; getXmppInfo is
     * its only user here.
     */
    private final XmppService xmppService = new XmppServiceSpi();
    /**
     * Runs once at class initialization after delayTime's initializer; a missing or non-numeric
     * DELAYTIME makes Integer.valueOf throw and the catch keeps 0. Example: "30" gives 30, "70000"
     * and "abc" both give 0.
     */
    static
    {
        try
        {
            delayTime = Integer.valueOf(EPGConfig.getInstance().getConfig(
                    "DELAYTIME"));
            if (0 <= delayTime && 65535 >= delayTime) {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("DelayTime is " + delayTime);
                }
            }
            else
            {
                delayTime = 0;
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Use default delaytime : " + delayTime);
                }
            }
        }
        catch (Exception e)
        {
            delayTime = 0;
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Use default delaytime : " + delayTime + " " + e.toString());
            }
        }
    }
    
    /**
     * 功能描述: 用于获取XMPP相关的信息<br/>
     * 
     * @return Map<String, String>
     */
    public Map<String, String> getXmppInfo() {
        // Asks the XMPP service for the user's info by STB MAC with the fixed arguments "1", ""
        // and "1", then drops photoUrl, so the returned map must allow removal.
        Map<String, String> map = xmppService.getXmppInfo(userProfile, userProfile
                .getSTBMAC(), "1", "", "1");
        map.remove("photoUrl");
        return map;
    }
    
    
    /**
     * description: 用于获取二维码图片<br/>
     * 
     * @return String
     */
    public String getMatrixImage(String str, int width, int height) {
        // A new MatrixImage is created per call and the URL of the generated image is returned as
        // is.
        MatrixImage mi = new MatrixImage();
        String imgURL = mi.createMatrixImage(str, width, height);
        return imgURL;
    }
    
   
    /**
     * 功能描述: 用于获取STB机顶盒与用户的绑定信息<br/>
     */
    public List<Map<String, String>> getStbBindings(final String stbJId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[ServiceHelpHWCTC] enter getStbBindings,stbmac = " + stbJId);
        }
        // Bindings are fetched through a CloudScreenServiceSpi built on the userProfile field and
        // turned into USERID and CREATETIME maps by buildResult.
        List<TermlStbBindInfo> result = new CloudScreenServiceSpi(userProfile)
                .getStbBindings(stbJId);
        List<Map<String, String>> resultList = buildResult(result);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[ServiceHelpHWCTC] exit getStbBindings");
        }
        return resultList;
    }

    /**
     * 构造返回大屏结果
     * 
     * @param list 为null时返回空列表
     * @return
     */
    private List<Map<String, String>> buildResult(List<TermlStbBindInfo> list) {
        // A null list from the service becomes an empty list, so callers never receive null from
        // getStbBindings.
        if (null == list) {
            EPGSysLogger.error("result from acs is null.");
            return new ArrayList<Map<String, String>>(0);
        }
        // Sorts the caller's list in place, oldest timestamp string first, so the passed list is
        // reordered as well as the returned maps.
        Collections.sort(list, new Comparator<TermlStbBindInfo>() {
            @Override
            public int compare(TermlStbBindInfo o1, TermlStbBindInfo o2) {
                return o1.getTimestmp().compareTo(o2.getTimestmp());
            }
        });

        List<Map<String, String>> result = new ArrayList<Map<String, String>>(list
                .size());
        for (TermlStbBindInfo ele : list) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("USERID", ele.getSoftJid());
            map.put("CREATETIME", ele.getTimestmp());
            result.add(map);
        }
        return result;
    }

    /**
     * 功能描述: 用于取消STB机顶盒与用户的绑定操作<br/>
     */
    public boolean cancalBinding(final String userId, final String stbJId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[ServiceHelpHWCTC] enter cancalBinding,stbmac = " + stbJId 
                    + " ,userId = " + userId + ".");
        }

        // A null service result returns false; an unsuccessful one logs its description and
        // returns false through isSuccess.
        TermlStbBindResult acsResult = new CloudScreenServiceSpi(userProfile).cancalBinding(
                userId, stbJId);
        if (null == acsResult) {
            EPGSysLogger.error("operate failed. acsResult is null.");
            return false;
        }
        
        if (!acsResult.isSuccess()) {
            EPGSysLogger.error(acsResult.getDesc());
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[ServiceHelpHWCTC] exit cancalBinding.");
        }
        return acsResult.isSuccess();
    }
    
    
    /**
     * Builds ParametersPlay for PlayURLHWCTC.getAllPlayUrl over userProfile; null product and
     * service IDs become "", progId doubles as the playbill ID, and Integer.valueOf requires a
     * numeric content type.
     */
    @ParamIdentity(value = {
            "playType", "progId", "programBillId", "startTime", "endTime",
            "superVodId", "productId", "productId", "serviceId", "contentType",
            "categoryId"})
    public List<Map<String, String>> getVodTriggerPlayUrls(
            final int playType, final int progId, final String startTime,
            final String superVodId,
            final String productId,
            final String serviceId,
            final String contentType,
            final String categoryId)
    {
        ParametersPlay params = new ParametersPlay();
        params.setContentId(progId);
        params.setContentType(Integer.valueOf(contentType));
        params.setPlayType(playType);
        params.setBeginTime(startTime);
        params.setProductId(productId == null?"":productId);
        params.setServiceId(serviceId == null?"":serviceId);
        params.setSuperVodId(superVodId);
        params.setStbIp(userProfile.getStbIp());
        params.setCategoryId(categoryId);
        params.setPlaybillId(String.valueOf(progId));
        List<Map<String, String>> playUrls = new PlayURLHWCTC(userProfile)
                .getAllPlayUrl(params);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getVodTriggerPlayUrls,playUrls=" + playUrls);
        }
        return playUrls;
    }
    
    /**
     * 功能描述: 一次获取多个节目播放地址并处理上一个、下一个的情况<br/>
     * 
     * @return List<String>
     */
    public List<String> getDtvStbPlayList(final String basicStbPlayURL, 
                                          final List<DtvMeidiaInfo> dtvMediaList,
                                          final boolean hasHeartBeatURL)
    {
        // Builds one '^'-separated play string per media item from values parsed out of
        // basicStbPlayURL, then marks first and last entries through EPGUtil.dealDtvVodRtspUrl;
        // returns null for an empty base URL and the base URL alone when no items are given or
        // none could be built.
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [getDtvStbPlayList]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("basicStbPlayURL  = " + basicStbPlayURL).append(EPGConstants.LINE_SEPARATOR);
            sb.append("dtvMediaList     = " + EPGUtil.toString(dtvMediaList)).append(EPGConstants.LINE_SEPARATOR);
            sb.append("hasHeartBeatURL     = " + hasHeartBeatURL).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        
        //1、判断输入参数是否合法
        if (StringUtil.isNullString(basicStbPlayURL))
        {
            EPGSysLogger.error("basicStbPlayURL is NULL!Exit Func [getDtvStbPlayList]");
            return null;
        }
        
        ArrayList<String> retList = new ArrayList<String>();
        ArrayList<String> tempList = new ArrayList<String>();
        
        if (null == dtvMediaList || 0 == dtvMediaList.size())
        {
            EPGSysLogger.error("dtvMediaList is NULL or its size 0!Exit Func [getDtvStbPlayList]");
            retList.add(basicStbPlayURL);
            return retList;
        }
        
        //2、从当前播放单提取出所有需要参考的信息
        int progNum = dtvMediaList.size();
        Map playPamameterMap;
        playPamameterMap = EPGUtil.parseDtvStbPlayUrl(basicStbPlayURL,hasHeartBeatURL);

        //3、开始逐个节目处理
        for (int i = 0; i < progNum; i++)
        {
        	DtvMeidiaInfo indexMedia = dtvMediaList.get(i);
        	String contentId = indexMedia.getContentID();
        	int contentType = indexMedia.getContentType();
            int trickMode = indexMedia.getTrickMode();
            StringBuffer sbURL = new StringBuffer();
            
            try
            {
            	//处理点播节目
                if (EPGUtil.isVodContent(contentType))
                {
                    // A basic content item reuses the base URL unchanged, so its position in the
                    // list is kept without rebuilding.
                    if(indexMedia.isBasicContent())
                    {
                    	tempList.add(basicStbPlayURL);
                    }
                    else
                    {
                    	VOD vod =(VOD)CommonUtil.getDataSource().getItem(contentId, VOD.class);

                    	if(vod==null)
                    	{
                    		EPGSysLogger.error("getDtvStbPlayList vodnull error:+"+contentId);
                    	}
                    	else
                    	{
                    		VODMediaFile[] vodMediaFiles = vod.getVodMediaFiles();
                    		if(null == vodMediaFiles)
                    		{
                    			EPGSysLogger.error("getDtvStbPlayList mediaFilenull error:+"+contentId);
                    		}
                    		else
                    		{
                    			// Only media files of type 1 are used and the first one is taken;
                    			// an item with none throws in get(0) and is skipped by the catch.
                    			List<VODMediaFile>  vodMediaFileList = new ArrayList<VODMediaFile>();
                    			for(VODMediaFile vodMediaFile: vodMediaFiles)
                    			{
                    			    if(1 == vodMediaFile.getType())
                    			    {
                    			        vodMediaFileList.add(vodMediaFile);
                    			    }
                    			}
                    			VODMediaFile playMediaFile = vodMediaFileList.get(0);

                    			String playUrlIndex = playMediaFile.getPlayUrl();
                    			sbURL.append(contentId).append("^");
                    			sbURL.append(contentType).append("^");
                                sbURL.append(0).append("^");
                                // The heartbeat URL and session ID fields appear only when
                                // hasHeartBeatURL is true, so the field count of each string
                                // depends on that flag.
                                if(hasHeartBeatURL)
                                {
                                    sbURL.append(playPamameterMap.get("serviceHeartBeatURL")).append("^");
                                }
                                
                                sbURL.append(playPamameterMap.get("serviceHeartBeatInterval")).append("^");
                                if(hasHeartBeatURL)
                                {
                                    sbURL.append(playPamameterMap.get("sessionId")).append("^");
                                }
                                String basicRtspUrl = (String)playPamameterMap.get("rtspURL");
                                sbURL.append(basicRtspUrl.substring(0, basicRtspUrl.indexOf("/", 7))).
                                append(playUrlIndex.substring(playUrlIndex.indexOf("/", 7))).
                                append(basicRtspUrl.substring(basicRtspUrl.indexOf("?"))).append("^");
                                sbURL.append(playPamameterMap.get("channelId")).append("^");
                                sbURL.append(playPamameterMap.get("subjectId")).append("^");
                                sbURL.append(vod.getNamelang1()).append("^");
                                sbURL.append(playMediaFile.getDtvElapseTime()).append("^");
                                sbURL.append(trickMode).append("^");
                                sbURL.append(playPamameterMap.get("osd"));
                                tempList.add(sbURL.toString());
                                sbURL.setLength(0);
                    		}
                    	}
                    }
                }
                //处理回看节目
                else if(300 == contentType)
                {
                	// Playback items take their host from the base URL and path from the playbill
                	// URL, then append the base query after '&' and swap the base's startTime
                	// segment for the playbill's own times.
                	Playbill playBill =(Playbill)CommonUtil.getDataSource().getItem(contentId, Playbill.class);
                	
                	if (playBill == null)
                    {
                    	EPGSysLogger.error("getDtvStbPlayList playbillnull error:+"+contentId);
                    }
                	else
                	{
                		//节目所属频道
                		Channel channel =(Channel)CommonUtil.getDataSource().getItem(String.valueOf(playBill.getChannelID()), Channel.class);
                		ChannelMediaFile[] channelMediaFiles = channel.getChannelMediaFiles();
                		if(null != channelMediaFiles && null != channelMediaFiles[0])
                		{
                			String playBillUrl = playBill.getProgramUrl();
                            sbURL.append(contentId).append("^");
                            sbURL.append(contentType).append("^");
                            sbURL.append(0).append("^");
                            if(hasHeartBeatURL)
                            {
                                sbURL.append(playPamameterMap.get("serviceHeartBeatURL")).append("^");
                            }
                            sbURL.append(playPamameterMap.get("serviceHeartBeatInterval")).append("^");
                            if(hasHeartBeatURL)
                            {
                                sbURL.append(playPamameterMap.get("sessionId")).append("^");
                            }
                            String basicRtspUrl = (String)playPamameterMap.get("rtspURL");
                            String tmpRtspUrl = new StringBuffer()
                            .append(basicRtspUrl.substring(0, basicRtspUrl.indexOf("/", 7)))
                            .append(playBillUrl.substring(playBillUrl.indexOf("/", 7)))
                            .append("&")
                            .append(basicRtspUrl.substring(basicRtspUrl.indexOf("?")+1)).toString();
                            
                            //播放单的起止时间为yyyyMMddHHmmss，这里转换成yyyyMMddTHHmmss后
                            //替换播放地址中的起止时间
                            String oldStartEndTime = basicRtspUrl
                                    .substring(basicRtspUrl.indexOf("startTime="),
                                            basicRtspUrl.indexOf("/", basicRtspUrl.indexOf("startTime=")));
                            // Playbill times of 8 date digits and 6 time digits get a 'T' between
                            // them, giving startTime=DDDDDDDDTHHMMSS&endTime=DDDDDDDDTHHMMSS.
                            String newStartEndTime = new StringBuffer()
                                    .append("startTime=")
                                    .append(playBill.getStartTime().substring(0, 8))
                                    .append("T")
                                    .append(playBill.getStartTime().substring(8))
                                    .append("&endTime=")
                                    .append(playBill.getEndTime().substring(0, 8))
                                    .append("T")
                                    .append(playBill.getEndTime().substring(8)).toString();
                            sbURL.append(tmpRtspUrl.replaceAll(oldStartEndTime, newStartEndTime)).append("^");
                            sbURL.append(playPamameterMap.get("channelId")).append("^");
                            sbURL.append(playPamameterMap.get("subjectId")).append("^");
                            sbURL.append(playBill.getNamelang1()).append("^");
                            // The duration field is the playbill length in seconds, taken from the
                            // millisecond distance between its start and end.
                            sbURL.append(StringDateUtil.distanceBetweenTimeStr(playBill
                                            .getStartTime(), playBill.getEndTime())/1000L).append("^");
                            sbURL.append(trickMode).append("^");
                            sbURL.append(playPamameterMap.get("osd"));
                            tempList.add(sbURL.toString());
                            sbURL.setLength(0);
                		}
                		else
                		{
                			EPGSysLogger.error("getDtvStbPlayList channelMediaFiles error:+"+playBill.getChannelID());
                		}
                	}
                }
            }
            catch (Exception e)
            {
                EPGSysLogger.error("getDtvStbPlayList:" + contentId + ",exception: " + e);
            }
        }
        
        //4、确定返回值
        int retProgNum = tempList.size();
        String tempURL = "";
        if (0 == retProgNum)
        {
            EPGSysLogger.error("resultList is 0!return basicStbPlayURL!");
            retList.add(basicStbPlayURL);
        }
        else if (1 == retProgNum)
        {
            tempURL = EPGUtil.dealDtvVodRtspUrl(tempList.get(0),true,true);
            retList.add(tempURL);
        }
        else if (2 == retProgNum)
        {
            tempURL = EPGUtil.dealDtvVodRtspUrl(tempList.get(0),true,false);            
            retList.add(tempURL);
            tempURL = EPGUtil.dealDtvVodRtspUrl(tempList.get(1),false,true);
            retList.add(tempURL);
        }
        else if (3 <= retProgNum)
        {
            // With three or more entries the middle ones get false for both flags, so only the
            // ends are marked.
            for (int i = 0; i < retProgNum; i++)
            {
                if (0 == i)
                {
                    tempURL = EPGUtil.dealDtvVodRtspUrl(tempList.get(i),true,false);
                    retList.add(tempURL);
                }
                else if ((retProgNum - 1) == i)
                {
                    tempURL = EPGUtil.dealDtvVodRtspUrl(tempList.get(i),false,true);
                    retList.add(tempURL);
                }
                else
                {
                    tempURL = EPGUtil.dealDtvVodRtspUrl(tempList.get(i),false,false);
                    retList.add(tempURL);
                }
            }
        }
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(); 
            sb.append("Exit Func [getDtvStbPlayList]:");
            sb.append("retList = " + EPGUtil.toString(retList));
            sb.append(".");
            EPGSysLogger.debug(sb.toString());
        }
        return retList;
    }

}
