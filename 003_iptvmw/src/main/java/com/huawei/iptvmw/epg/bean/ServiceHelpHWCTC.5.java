package com.huawei.iptvmw.epg.bean;
import com.huawei.iptvmw.epg.bean.func.UserService;
import com.huawei.iptvmw.epg.bean.info.IPQAMFreq;
import com.huawei.iptvmw.epg.bean.info.PrePlayInfo;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.service.SubscribeServiceHWCTC;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;
import com.huawei.iptvmw.epg.facade.service.PrePlayHelp;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGErrorCode;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.uoa.util.UOAUtils;
import com.huawei.iptvmw.util.EncryptUtil;
import com.huawei.iptvmw.util.NullUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ServiceHelpHWCTC
{
    private TraceLogger traceLogger = TraceLogger.getLogger();
    
    private UserProfile userProfile;
    
    private HttpServletRequest request;
    
    /**
     * 用户登录，成功时将频点列表和会话信息写入返回结果及会话
     * 
     * @param parmsLogin
     * @return
     */
    private HashMap login4Trace(ParametersLogin parmsLogin)
    {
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
        int fee = -1;//取boss返回的费用
        if(null != resultMap.get("FEE")){
        	  fee = (Integer) resultMap.get("FEE");//取boss返回的费用
        }
      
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
        
        TraceMessage msg = new TraceMessage(1, oppositeEnd, traceMsg, addMsg,
                0, 4, icCard, stbIP);
        EPGUtil.trace(msg, tracename);
        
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
        
        if (! StringUtil.isNullString(stbIP))
        {
            userProfile.setStbIp(stbIP);
        }
        
        if (! StringUtil.isNullString(icCard))
        {
            userProfile.setIcId(icCard);
        }
        
        String clientVersion = userProfile.getStbVersion();
        
        UserService ser = new com.huawei.iptvmw.epg.bean.func.UserService(this.request);
        HashMap map = ser.hsPrePlay(userid,
                vodID,
                serviceGroupId,
                tmpFormat,
                netType,
                tmpStr,
                clientVersion,
                null);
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
    
}
