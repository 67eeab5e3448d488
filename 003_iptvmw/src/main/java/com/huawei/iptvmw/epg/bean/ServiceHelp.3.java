package com.huawei.iptvmw.epg.bean;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.service.AuthorizationService;
import com.huawei.iptvmw.epg.bean.service.LogInService;
import com.huawei.iptvmw.epg.bean.service.SubscribeService;
import com.huawei.iptvmw.epg.bean.service.TriggerPlayUrlService;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Per-request facade over the login, authorization, subscribe and play-URL services. Each
 * delegating method builds a new service object from the current request, so no service state
 * carries over between calls. The CDR and content-detail methods also read request and userProfile
 * directly, so both must be set before those methods are used.
 */
public class ServiceHelp
{
    /**
     * 日志对象
     */
    private final TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * 用户信息
     */
    private UserProfile userProfile;

    /**
     * Http Request请求
     */
    private HttpServletRequest request;

    /**
     * 方法详细日志工具类
     */
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory
        .getLogBuilder(ServiceHelp.class);

    /**
     * 登录
     *
     * @param userToken Token
     * @return Map
     */
    public Map<String, String> loginSH(String userToken)
    {
        Map<String, String> map = new LogInService(request).loginSH(userToken);
        if (traceLogger.isTraceEnable())
        {
            // The user ID for the trace comes from a new UserProfile built on the request after
            // loginSH returns. It is built only when tracing is on.
            String userid = new UserProfile(request).getUserId();
            traceLogger.trace(userid, "userid:" + userid + "/resultMap:" + map );
        }
        return map;
    }

    /**
     * 登录
     *
     * @param stbid STBID
     * @param userid 用户ID
     * @param pwd 密码
     * @param ip IP地址
     * @param strLang 语言代码
     * @return HashMap
     */
    public HashMap login(String stbid, String userid, String pwd, String ip, String strLang)
    {
        HashMap map = new LogInService(request).login(stbid, userid, pwd, ip, strLang);
        if (traceLogger.isTraceEnable())
        {
            // The trace records user, IP, language and the result map, but not the password.
            traceLogger.trace(userid, "userid:" + userid + "/ip:" + ip + "/strLang:"
                + strLang + "/resultMap:" + map );
        }
        return map;
    }

    /**
     * 登录
     *
     * @param stbid STBID
     * @param userId 用户ID
     * @param pswd 密码
     * @param ip IP地址
     * @param stbLang 语言代码
     * @param encrptedPswd  加密后的密码
     * @param timeStamp  时间戳
     * @return HashMap
     */
    public HashMap login(String stbid, String userId, String pswd, String ip,
            String stbLang, String encrptedPswd, String timeStamp)
    {
        // This overload and the twelve-argument one write no trace of their own.
        return new LogInService(request).login(stbid, userId, pswd, ip, stbLang,
                encrptedPswd, timeStamp);
    }

    /**
     * 登录
     *
     * @param stbid STBID
     * @param userid 用户ID
     * @param password 密码
     * @param ip IP地址
     * @param strLang 语言代码
     * @param encrptedPassword 加密后的密码
     * @param timestamp 时间戳
     * @param stbVersion STB的版本号
     * @param stbAreaId STB所在区域ID
     * @param templateName 模板名称
     * @param userGroupId 用户组ID
     * @param productPackageId 产品包ID
     * @return HashMap
     */
    public HashMap login(String stbid, String userid, String password, String ip, String strLang,
        String encrptedPassword, String timestamp, String stbVersion, String stbAreaId,
        String templateName, String userGroupId, String productPackageId)
    {
        return new LogInService(request).login(stbid, userid, password, ip, strLang,
            encrptedPassword, timestamp, stbVersion, stbAreaId, templateName, userGroupId,
            productPackageId);
    }

    /**
     * 鉴权
     *
     * @param programId 内容ID
     * @param typeId 栏目ID
     * @param playType 播放类型
     * @param contType 内容类型
     * @param businessType 鉴权类型
     * @return HashMap
     */
    public HashMap authorization(int programId, String typeId, int playType, int contType,
        int businessType)
    {
        // Like every delegating method here, this creates a new service on the current request for
        // each call.
        return new AuthorizationService(request).authorization(programId, typeId, playType,
            contType, businessType);
    }

    /**
     * 鉴权
     *
     * @param progId 内容ID
     * @param typeId 栏目ID
     * @param playType 播放类型
     * @return HashMap
     */
    public HashMap authorization(int progId, String typeId, int playType)
    {
        return new AuthorizationService(request).authorization(progId, typeId, playType);
    }

    /**
     * 鉴权 增强接口
     *
     * @param progId 内容ID
     * @param cateId 栏目ID
     * @param playType 播放类型
     * @param contentType 内容类型
     * @param businessType 鉴权类型
     * @return HashMap
     */
    public HashMap authorizationAdd(int progId, String cateId, int playType, int contentType,
        int businessType)
    {
        return new AuthorizationService(request).authorizationAdd(progId, cateId, playType,
            contentType, businessType);
    }

    /**
     * 鉴权 增强接口
     *
     * @param progId 内容ID
     * @param typeId 栏目ID
     * @param playType 播放类型
     * @return HashMap
     */
    public HashMap authorizationAdd(int progId, String typeId, int playType)
    {
        return new AuthorizationService(request).authorizationAdd(progId, typeId, playType);
    }

    /**
     * 订购
     *
     * @param productCode 产品编码
     * @param serviceCode 服务编码
     * @param contiType 续订类型
     * @param contentType 内容类型
     * @param contentId 内容ID
     * @param busiType 业务类型
     * @return HashMap
     */
    public HashMap subscribe(String productCode, String serviceCode, int contiType,
        int contentType, int contentId, int busiType)
    {
        return new SubscribeService(request).subscribe(productCode, serviceCode, contiType,
            contentType, contentId, busiType);
    }

    /**
     * 订购
     *
     * @param prodCode 产品ID
     * @param serviceCode 服务ID
     * @param continueType 续订类型
     * @return HashMap
     */
    public HashMap subscribe(String prodCode, String serviceCode, int continueType)
    {
        return new SubscribeService(request).subscribe(prodCode, serviceCode, continueType);
    }

    /**
     * 订购
     *
     * @param prodCode 产品ID
     * @param servingCode 服务ID
     * @param continueType 续订类型
     * @param contType 内容类型
     * @param contId 内容ID
     * @param businessType 业务类型
     * @param supVodId 超级点播ID
     * @return HashMap
     */
    public HashMap subscribe(String prodCode, String servingCode, int continueType, int contType,
        int contId, int businessType, int supVodId)
    {
        return new SubscribeService(request).subscribe(prodCode, servingCode, continueType,
            contType, contId, businessType, supVodId);
    }

    /**
     * 订购
     *
     * @param proCode 产品ID
     * @param serverCode 服务ID
     * @param sequelType 续订类型
     * @param contentType 内容类型
     * @param contentId 内容ID
     * @param operationType 业务类型
     * @param superVodId 超级点播编号
     * @param orderMode 订购方式
     * @return HashMap
     */
    public HashMap subscribe(String proCode, String serverCode, int sequelType, int contentType,
        int contentId, int operationType, int superVodId, int orderMode)
    {
        return new SubscribeService(request).subscribe(proCode, serverCode, sequelType,
            contentType, contentId, operationType, superVodId, orderMode);
    }

    /**
     * 订购
     *
     * @param productID 产品ID
     * @param contentID 内容ID
     * @param contentType 内容类型
     * @param businessType 业务类型
     * @param isPPV 是否是PPV
     * @return Map
     */
    public Map subscribeSH(String productID, String contentID, int contentType,
        int businessType, boolean isPPV)
    {
        return new SubscribeService(request).subscribeSH(productID, contentID, contentType,
            businessType, isPPV);
    }

    /**
     * 获取CDR的URL，播放类型为2或3时返回null
     *
     * @param playType
     *            int
     * @param progId
     *            int
     * @param price
     *            String
     * @param productId
     *            String
     * @param serviceId
     *            String
     * @param cdrType
     *            String
     * @param contentType
     *            String
     * @return String
     */
    @ParamIdentity(
        {
            "playType",
            "progId",
            "price",
            "productId",
            "serviceId",
            "cdrType",
            "contentType"
        })
    public String getSubmitCdrUrl(int playType, int progId, String price, String productId,
        String serviceId, String cdrType, String contentType)
    {
        if (traceLogger.isTraceEnable())
        {
            // The array order matches the @ParamIdentity list. The trace reads
            // userProfile.getUserId(), so userProfile must be set whenever tracing is on.
            String log = logBuilder.buildMethodLog(
                "getSubmitCdrUrl",
                new Object[] { playType, progId, price, productId, serviceId, cdrType,
                    contentType });
            traceLogger.trace(userProfile.getUserId(), log);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getSubmitCdrUrl]");
        }

        // Live (2) and NVOD (3) get no CDR URL. The other arguments never reach the URL; they only
        // appear in the trace.
        if (playType == 2 || playType == 3)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("PlayType is LIVE or NVOD, no CDR url!");
            }
            return null;
        }

        String serverName = request.getServerName();
        int serverPort = request.getServerPort();
        StringBuffer cdrUrlBuffer = new StringBuffer(256);
        cdrUrlBuffer.append("http://").append(serverName).append(':').append(serverPort);
        cdrUrlBuffer.append("/EPG/jsp/").append("processCdr.jsp");

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("submit cdr url:" + cdrUrlBuffer.toString());
        }

        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getSubmitCdrUrl()],Result:");
            sb.append("cdrUrl=").append(cdrUrlBuffer.toString());
            // Like the entry trace, this dereferences userProfile only when tracing is enabled.
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return cdrUrlBuffer.toString();
    }

    /**
     *
     * 获取ACS的CDR的URL，播放类型为2或3、或未配置ACSCDRAddr时返回null
     *
     * @param userId
     *            用户ID
     * @param playType
     *            播放类型
     * @param programId
     *            节目ID
     * @param price
     *            价格
     * @param productId
     *            产品ID
     * @param serviceId
     *            服务ID
     * @param cdrType
     *            CDR类型
     * @param contType
     *            内容类型
     * @param supVodId
     *            超级点播序列ID
     * @param serialNo
     *            流水号
     * @return 返回生成的URL
     *
     */
    @ParamIdentity(
        {
            "userId",
            "playType",
            "progId",
            "price",
            "productId",
            "serviceId",
            "cdrType",
            "contentType",
            "supVodId",
            "serialNo"
        })
    public String getACSCdrUrl(String userId, int playType, int programId, String price,
        String productId, String serviceId, String cdrType, String contType, String supVodId,
        String serialNo)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getACSCdrUrl]");
        }

        if (traceLogger.isTraceEnable())
        {
            // The array follows the order of the @ParamIdentity names. There, progId and
            // contentType label programId and contType.
            String traceStr = logBuilder.buildMethodLog("getACSCdrUrl",
                new Object[]{userId, playType, programId, price, productId, serviceId, cdrType,
                             contType, supVodId, serialNo});
            traceLogger.trace(userId, "Enter func [ServiceHelp.getACSCdrUrl],parameters:" + traceStr);
        }

        // Live (2) and NVOD (3) get no CDR URL. This check runs after the entry logs, so those
        // calls are still traced.
        if (playType == 2 || playType == 3)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("PlayType is LIVE or NVOD, no CDR url!");
            }
            return null;
        }

        EPGConfig epgConfig = EPGConfig.getInstance();
        String acsCdrAddr = epgConfig.getConfig("ACSCDRAddr");

        // A missing or whitespace-only ACSCDRAddr turns off ACS CDR submission. A warning is
        // logged and null returned, the same result as for live or NVOD, so callers cannot tell
        // the two apart from the return value.
        if (acsCdrAddr == null || acsCdrAddr.trim().length() == 0)
        {
            EPGSysLogger.warn("ACSCDRAddr in iptvmw.cfg is lack or null!!! ");
            return null;
        }

        StringBuffer cdrUrlBuffer = new StringBuffer(256);
        // Values are appended as given, in this fixed order, with no URL encoding. A null String
        // among price, productId, serviceId, cdrType and contType appears as the text "null".
        // Example: ACSCDRAddr "X", userId "u1", programId 10, playType 1, price "0", productId
        // "p", serviceId "s", cdrType "1", contType "0" gives
        // "X?userid=u1&progid=10&playtype=1&price=0&productid=p&serviceid=s&cdrtype=1&contenttype=0".
        cdrUrlBuffer.append(acsCdrAddr).append('?');

        cdrUrlBuffer.append("userid=").append(userId);
        cdrUrlBuffer.append('&').append("progid=").append(programId);
        cdrUrlBuffer.append('&').append("playtype=").append(playType);
        cdrUrlBuffer.append('&').append("price=").append(price);
        cdrUrlBuffer.append('&').append("productid=").append(productId);
        cdrUrlBuffer.append('&').append("serviceid=").append(serviceId);
        cdrUrlBuffer.append('&').append("cdrtype=").append(cdrType);
        cdrUrlBuffer.append('&').append("contenttype=").append(contType);

        // supervodid and the serial number are optional. Only null leaves them out; an empty
        // string still adds the key with an empty value.
        if (null != supVodId)
        {
            cdrUrlBuffer.append('&').append("supervodid=").append(supVodId);
        }
        if (null != serialNo)
        {
            cdrUrlBuffer.append('&').append("serailno=").append(serialNo);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("submit cdr url:" + cdrUrlBuffer.toString());
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userId, "Exit func [ServiceHelp.getACSCdrUrl],returnCdrUrl:"
                + cdrUrlBuffer.toString());
        }
        return cdrUrlBuffer.toString();
    }

    /**
     * 获取挂转地址
     *
     * @param playType 播放类型
     * @param progId 节目ID
     * @param beginTime 开始时间
     * @return 播放地址
     */
    public String getTriggerPlayUrl(int playType, int progId, String beginTime)
    {
        // Each getTriggerPlayUrl overload passes its arguments through unchanged to a new
        // TriggerPlayUrlService.
        return new TriggerPlayUrlService(request).getTriggerPlayUrl(playType, progId, beginTime);
    }

    /**
     * 获取挂转地址
     *
     * @param playType 播放类型
     * @param progId 节目ID
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @return 播放地址
     */
    public String getTriggerPlayUrl(int playType, int progId, String beginTime, String endTime)
    {
        return new TriggerPlayUrlService(request).getTriggerPlayUrl(playType, progId, beginTime,
            endTime);
    }

    /**
     * 获取挂转地址
     *
     * @param playType 播放类型
     * @param progId 节目ID
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @param productId 产品ID
     * @param serviceId 服务ID
     * @param contentType 内容类型
     * @return 播放地址
     */
    public String getTriggerPlayUrl(int playType, int progId, String beginTime, String endTime,
        String productId, String serviceId, String contentType)
    {
        return new TriggerPlayUrlService(request).getTriggerPlayUrl(playType, progId, beginTime,
            endTime, productId, serviceId, contentType);
    }

    /**
     * 获取挂转地址
     *
     * @param playType 播放类型
     * @param programId 内容ID
     * @param cardId 媒体ID
     * @param beginDate
     *            String
     * @param endDate
     *            String
     * @param productId 产品ID
     * @param serviceId 服务ID
     * @param contentType 内容类型
     * @return 播放地址
     */
    public String getTriggerPlayUrl(int playType, int programId, int cardId, String beginDate,
        String endDate, String productId, String serviceId, String contentType)
    {
        return new TriggerPlayUrlService(request).getTriggerPlayUrl(playType, programId, cardId,
            beginDate, endDate, productId, serviceId, contentType);
    }

    /**
     * 获取挂转地址
     *
     * @param playType 播放类型
     * @param programId 节目ID
     * @param playBillId 节目单ID
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @return 播放地址
     */
    public String getTriggerPlayUrl(int playType, int programId, int playBillId, String beginTime,
        String endTime)
    {
        return new TriggerPlayUrlService(request).getTriggerPlayUrl(playType, programId,
            playBillId, beginTime, endTime);
    }

    /**
     * 得到BitBand类型的 TriggerPlayUrl
     *
     * @param playType 播放类型
     * @param progId 节目ID
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @return 播放地址
     */
    public String getTriggerPlayUrl_BitBand(int playType, int progId, String beginTime,
        String endTime)
    {
        return new TriggerPlayUrlService(request).getTriggerPlayUrl_BitBand(playType, progId,
            beginTime, endTime);
    }

    /**
     * 获取MDN媒体类型的播放地址
     *
     * @param playType 播放类型
     * @param progId 节目ID
     * @param playBillId 节目单ID
     * @param startTime 开始时间
     * @param stopTime 结束时间
     * @return 播放地址
     */
    public String getTriggerPlayUrl_MDN(int playType, int progId, int playBillId,
        String startTime, String stopTime)
    {
        return new TriggerPlayUrlService(request).getTriggerPlayUrl_MDN(playType, progId,
            playBillId, startTime, stopTime);
    }

    /**
     * 获取MDN类型的播放地址
     *
     * @param playType 播放类型
     * @param programId 节目ID
     * @param playBillId 节目单ID
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param productionId 产品ID
     * @param servingId 服务ID
     * @param contentType 内容类型
     * @return 播放地址
     */
    public String getTriggerPlayUrl_MDN(int playType, int programId, int playBillId,
        String startTime, String endTime, String productionId, String servingId,
        String contentType)
    {
        return new TriggerPlayUrlService(request).getTriggerPlayUrl_MDN(playType, programId,
            playBillId, startTime, endTime, productionId, servingId, contentType);
    }

    /**
     * 获取挂转URL地址带媒体信息
     *
     * @param playType 播放类型
     * @param progId 节目ID
     * @param mediaId 媒资ID
     * @param playBillId 节目单ID
     * @param beginTime 开始时间
     * @param stopTime 结束时间
     * @param productId 产品ID
     * @param serviceId 服务ID
     * @param contType 内容类型
     * @return 播放地址
     */
    public String getTriggerPlayUrlMDN(int playType, int progId, String mediaId, int playBillId,
        String beginTime, String stopTime, String productId, String serviceId, String contType)
    {
        return new TriggerPlayUrlService(request).getTriggerPlayUrlMDN(playType, progId, mediaId,
            playBillId, beginTime, stopTime, productId, serviceId, contType);
    }

    /**
     *
     * 根据关联ID获取挂转URL地址
     *
     * @param contentType 内容类型
     * @param foreignSN 内容（节目、频道等）关联ID
     * @return String 播放地址
     */
    public String getTriggerPlayUrlByForeignSN(int contentType, String foreignSN)
    {
        return new TriggerPlayUrlService(request).getTriggerPlayUrlByForeignSN(contentType, foreignSN);
    }

    /**
     *
     * 获取内容明细（包括内容播放类型和内容对象）
     *
     * @param contentType 内容类型（0、4：点播节目或系列；1、2、5：频道；100：增值业务；300：回看单集）
     * @param foreignSN 内容（节目、频道等）关联ID
     * @return HashMap {PLAYTYPE,       播放类型（1：点播；2：直播；3：NVOD；4：回看；5：直播单集；
     *                                      10：增值业务）
     *                  CONTENTINFO,    内容对象
     *                  CONTENTID    内容ID}，内容不存在或类型不符时返回null
     */
    public HashMap getContentDetailByForeignSN(int contentType, String foreignSN)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getContentDetailByForeignSN()],Parameters:");
            // This trace and every exit trace in this method dereference userProfile, but only
            // when tracing is enabled.
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",contentType=").append(contentType);
            sb.append(",foreignSN=").append(foreignSN);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getContentDetailByForeignSN] parm : contentType ="
                + contentType + " foreignSN = " + foreignSN);
        }

        // Result contract. CONTENTINFO holds the VOD, Channel, VAS or Playbill object. PLAYTYPE
        // holds the play type as a decimal string ("1", not 1). CONTENTID holds that object's
        // content ID. Any lookup miss, unmapped type flag or unsupported contentType returns null,
        // never an empty map.
        HashMap result = new HashMap();
        // 播放类型：1:点播,2:直播,3:NVOD,4:回看,5:直播单集,10:增值业务
        int playType = -1;

        int lang = userProfile.getLang();

        // The user's biz domains limit the VOD and channel lookups, the VAS domain match and the
        // catch-up channel check.
        String[] userBizDomains = userProfile.getUserBizDomains();

        switch (contentType)
        {
            case 0:
            case 4:
                // 内容类型是点播节目或系列
                VOD vodInfo = getVodInfo(foreignSN, userBizDomains);

                if (null == vodInfo)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN] vod is not exist!");
                    }
                    if (traceLogger.isTraceEnable())
                    {
                        StringBuffer sb = new StringBuffer();
                        sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()], vod is not exist.");
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
                    }

                    return null;
                }

                // vodType: 0:点播 2:连续剧 3:直播单集
                if (3 == vodInfo.getVodType())
                {
                    // vodType 3 maps to play type 5; 0 and 2 both map to 1. Any other vodType
                    // gives null.
                    playType = 5;
                }
                // 影片、点播
                else if (2 == vodInfo.getVodType() || 0 == vodInfo.getVodType())
                {
                    playType = 1;
                }
                // 其他类型返回空
                else
                {
                    // The helper only logs. The caller still has to return null itself.
                    log4ReturnNullValue();
                    return null;
                }
                result.put("CONTENTINFO", vodInfo);
                result.put("PLAYTYPE", String.valueOf(playType));
                result.put("CONTENTID", vodInfo.getContentId());
                break;
            case 1:
            case 2:
            case 5:
                // 内容类型是频道
                Channel channelInfo = getChannelInfo(foreignSN, userBizDomains);

                if (null == channelInfo)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], channelInfo is not exist!");
                    }
                    if (traceLogger.isTraceEnable())
                    {
                        StringBuffer sb = new StringBuffer();
                        sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()], channelInfo is not exist.");
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
                    }

                    return null;
                }
                // NVOD
                if (1 == channelInfo.getIsNVOD())
                {
                    // getNvod() and getLive() are strings parsed with Integer.parseInt. A null or
                    // non-numeric flag throws NumberFormatException out of this method instead of
                    // giving null. The NVOD flag is tested before the live flag, so a channel with
                    // both set to 1 maps to play type 3.
                    if (1 == Integer.parseInt(channelInfo.getNvod()))
                    {
                        playType = 3;
                    }
                    // 直播
                    else if (1 == Integer.parseInt(channelInfo.getLive()))
                    {
                        playType = 2;
                    }
                    // 其他类型返回空
                    else
                    {
                        log4ReturnNullValue();
                        return null;
                    }

                    result.put("CONTENTINFO", channelInfo);
                    result.put("PLAYTYPE", String.valueOf(playType));
                    result.put("CONTENTID", channelInfo.getContentId());
                }
                // 直播
                else
                {
                    // A channel not marked NVOD can only map to live (2). Content types 1, 2 and 5
                    // all take this same path, so the type asked for does not narrow the play type
                    // returned.
                    if (1 == Integer.parseInt(channelInfo.getLive()))
                    {
                        playType = 2;
                    }
                    // 其他类型返回空
                    else
                    {
                        log4ReturnNullValue();
                        return null;
                    }

                    result.put("CONTENTINFO", channelInfo);
                    result.put("PLAYTYPE", String.valueOf(playType));
                    result.put("CONTENTID", channelInfo.getContentId());
                }
                break;
            case 100:
                DataChannelImplHelp dataImplHelp = DataChannelImplHelp.getInstance();

                // The lookup is by code and class. A result that is not a VAS is treated like a
                // miss in the else branch below.
                Entity entity = dataImplHelp.getContentByCode(foreignSN, VAS.class);
                if (null == entity)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], vas is null.");
                    }
                    if (traceLogger.isTraceEnable())
                    {
                        StringBuffer sb = new StringBuffer();
                        sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()], vas is null.");
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
                    }

                    return null;
                }

                VAS vasInfo = null;
                if (entity instanceof VAS)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], vas is exist.");
                    }
                    vasInfo = (VAS) entity;

                    // 如果VAS的BizDomain编码和用户的BizDomain编码不相符，则返回空;
                    if (!StringUtil.isContain(vasInfo.getBizDomains(), userBizDomains))
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], vas's bizDomain not contain user's.");
                        }
                        if (traceLogger.isTraceEnable())
                        {
                            StringBuffer sb = new StringBuffer();
                            sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()], vas's bizDomain not contain user's.");
                            traceLogger.trace(userProfile.getUserId(), sb.toString());
                        }

                        return null;
                    }

                    // 增值业务
                    playType = 10;
                    result.put("CONTENTINFO", vasInfo);
                    result.put("PLAYTYPE", String.valueOf(playType));
                    result.put("CONTENTID", vasInfo.getContentId());
                }
                else
                {
                    if (traceLogger.isTraceEnable())
                    {
                        StringBuffer sb = new StringBuffer();
                        sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()],Result is null.");
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
                    }

                    return null;
                }
                break;
            case 300:
                // 300:回看单集
                dataImplHelp = DataChannelImplHelp.getInstance();

                entity = dataImplHelp.getContentByCode(foreignSN, Playbill.class);
                if (null == entity)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], playbill is null!");
                    }
                    if (traceLogger.isTraceEnable())
                    {
                        StringBuffer sb = new StringBuffer();
                        sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()], playbill is null.");
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
                    }

                    return null;
                }
                Playbill bill = null;
                // A non-Playbill entity for this code is treated as not found.
                if (entity instanceof Playbill)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], playbill is exist!");
                    }
                    bill = (Playbill) entity;

                    channelInfo = (Channel) CommonUtil.getDataSource().getItem(
                        bill.getChannelID(),
                        Channel.class);

                    // The channel is found by the playbill's channel ID and must pass the shared
                    // channel check with the user's language and biz domains; the second argument
                    // is passed as null. This is the only branch that uses lang.
                    if (!EPGCommonCheck.checkChannelForGetContentDetailByForeignSN(
                        channelInfo,
                        null,
                        lang,
                        userBizDomains))
                    {
                        if (traceLogger.isTraceEnable())
                        {
                            StringBuffer sb = new StringBuffer();
                            sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()],Result is null.");
                            traceLogger.trace(userProfile.getUserId(), sb.toString());
                        }

                        return null;
                    }

                    // All four conditions must hold for catch-up (4). The playbill's IsTVOD is
                    // compared as the string "1", so a null value there gives false rather than an
                    // exception. getTvod() is parsed only when getIsTVOD() is 1, because &&
                    // short-circuits.
                    if (1 == channelInfo.getIsTVOD() && 1 == Integer.parseInt(channelInfo.getTvod())
                        && "1".equals(bill.getIsTVOD()) && 1 == bill.getTvodStatus())
                    {
                        playType = 4;
                        result.put(
                            "CONTENTINFO",
                            bill);
                        result.put(
                            "PLAYTYPE",
                            String.valueOf(playType));
                        result.put("CONTENTID",
                            bill.getContentId());
                    }
                    else
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN] wrong playType!");
                        }
                        if (traceLogger.isTraceEnable())
                        {
                            StringBuffer sb = new StringBuffer();
                            sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()], wrong playType.");
                            traceLogger.trace(userProfile.getUserId(), sb.toString());
                        }

                        return null;
                    }
                }
                else
                {
                    if (traceLogger.isTraceEnable())
                    {
                        StringBuffer sb = new StringBuffer();
                        sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()],Result is null.");
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
                    }

                    return null;
                }
                break;
            // Only 0, 4, 1, 2, 5, 100 and 300 are accepted; any other contentType returns null
            // after logging.
            default:
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN] the parm contentType is wrong!");
                }
                if (traceLogger.isTraceEnable())
                {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()], contentType is wrong.");
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
                }

                return null;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exist Func [getContentDetailByForeignSN] parm : contentType ="
                + contentType + " foreignSN = " + foreignSN + " playType = " + playType
                + "contentId = " + result.get("CONTENTID"));
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * 打印日志
     */
    @SuppressWarnings("static-access")
    private void log4ReturnNullValue()
    {
        // Shared exit log for an item that was found but whose type flags map to no play type. It
        // returns nothing that stops the caller.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN] PlayType is wrong!");
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()], PlayType is wrong.");
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
    }

}
