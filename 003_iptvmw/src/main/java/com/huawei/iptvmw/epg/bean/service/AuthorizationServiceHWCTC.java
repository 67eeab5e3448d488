/*
 * Authorizes set-top-box playback of DTV content against a backend and turns the answer into play
 * or purchase data. Each public entry point first checks that the VOD, channel or playbill exists.
 * It then maps its arguments into AuthParms and ParametersAuth and runs them through the private
 * authorization4DTV, which calls AuthorizationHWCTC and passes the result map to
 * ServiceHelpHWCTC.buildResult4Product. On a zero RETCODE each flow goes further:
 * authorization4Trace hands a PrePlayInfo to PrePlayHelp, authorization4NGODADV stores a
 * PurchaseInfo under a new purchase token, and authorization builds an RTSP URL for a channel.
 * Results travel as a HashMap keyed by strings such as RETCODE and RETMSG, and every item lookup
 * goes through CommonUtil's data source.
 */
package com.huawei.iptvmw.epg.bean.service;

import com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC;
import com.huawei.iptvmw.epg.bean.func.PurchaseManager;
import com.huawei.iptvmw.epg.bean.func.PurchaseToken;
import com.huawei.iptvmw.epg.bean.info.AuthParms;
import com.huawei.iptvmw.epg.bean.info.PrePlayInfo;
import com.huawei.iptvmw.epg.bean.info.PrePlayInfoParms;
import com.huawei.iptvmw.epg.bean.info.PurchaseInfo;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersAuth;
import com.huawei.iptvmw.epg.facade.service.PrePlayHelp;
import com.huawei.iptvmw.epg.facade.service.hwctc.AuthorizationHWCTC;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGErrorCode;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.uoa.util.UOAUtils;
import com.huawei.iptvmw.util.NullUtil;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * One instance serves one HTTP request, because the request and the profile built from it are
 * fixed at construction.
 */
public class AuthorizationServiceHWCTC
{
  private HttpServletRequest request;
  /**
   * Built once in the constructor and used here only for the user id in trace lines; methods that
   * send user data on build a fresh UserProfile from the request.
   */
  private UserProfile userProfile;
  private TraceLogger traceLogger;
  /**
   * Builds the parameter text for debug logs and for the UOA trace message sent by the public
   * authorization4DTV.
   */
  private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(AuthorizationServiceHWCTC.class);

  public AuthorizationServiceHWCTC(HttpServletRequest request)
  {
    this.traceLogger = TraceLogger.getLogger();

    this.request = request;
    this.userProfile = new UserProfile(request);
  }
  /**
   * Assembles the PurchaseInfo that authorization4NGODADV stores under a purchase token after a
   * successful authorization. User fields come from a fresh UserProfile, content fields from the
   * arguments, and product fields from the authorization result map.
   */
  public PurchaseInfo buildPurchaseInfo(int progId, String mediaId, int chanID, int playType, int contType, int businessType, String subjectID, int superVodID, int bitRates, int groupID, String scope, String rtspUrl, HashMap resultMap)
  {
    UserProfile userProfile = new UserProfile(this.request);
    PurchaseInfo pInfo = new PurchaseInfo();
    pInfo.setAreaID(userProfile.getAreaId());
    pInfo.setChanID(chanID);
    pInfo.setStbID(userProfile.getStbId());
    pInfo.setUserID(userProfile.getUserId());
    pInfo.setIcID(userProfile.getIcId());
    pInfo.setUserNetType(userProfile.getUserNetType());
    // The network type is fixed to Cable, while the user's own net type is stored separately in
    // the line above.
    pInfo.setNetType("Cable");
    pInfo.setPlayType(playType);
    pInfo.setBusinessType(businessType);
    pInfo.setContentType(contType);
    pInfo.setProgID(progId);
    pInfo.setSubjectID(subjectID);
    pInfo.setMediaId(mediaId);
    pInfo.setFatherID(superVodID);

    // String.valueOf turns a missing key into the text "null" rather than a null reference, so
    // these three setters never receive null.
    pInfo.setPFee(String.valueOf(resultMap.get("PROD_PRICE")));
    pInfo.setProdID(String.valueOf(resultMap.get("PROD_CODE")));
    pInfo.setServiceID(String.valueOf(resultMap.get("SERVICE_CODE")));
    pInfo.setTime(StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
    pInfo.setRange(scope);
    pInfo.setRtspUrl(rtspUrl);

    // The spID depends on the content type and falls back to DTVBOSS when media data is missing;
    // see getSpID.
    String spID = getSpID(progId, mediaId, contType);
    pInfo.setSpID(spID);
    // beginTime is copied only when the result carries a non-null value and the system's DTV
    // online order type is 2; otherwise the field keeps its default.
    String beginTime = (String)resultMap.get("beginTime");
    int dtvOnlineOrderType = CommonUtil.getDataSource().getSystemParam().getDtvOnlineOrderType();
    if ((NullUtil.isNotNull(beginTime)) && (2 == dtvOnlineOrderType)) {
      pInfo.setBeginTime(beginTime);
    }
    return pInfo;
  }

  /**
   * Finds the spID of the media file that will be played, falling back to DTVBOSS whenever the
   * needed media data is absent. The three type checks are independent ifs, so if one content type
   * satisfied more than one check, the later branch's value would win. Example: for a VOD with
   * files A and B, a mediaId of B returns B's spID, while a mediaId of C returns DTVBOSS.
   */
  public String getSpID(int progId, String mediaId, int contentType)
  {
    if (this.traceLogger.isTraceEnable()) {
      this.traceLogger.trace(this.userProfile.getUserId(), "Enter Func :[ServiceHelpHWCTC.getSpID],Parameters:progId=" + progId + ",mediaId=" + mediaId + ",contentType=" + contentType);
    }
    String spID = "DTVBOSS";
    if (EPGUtil.isVodContent(String.valueOf(contentType)))
    {
      VOD vod = (VOD)CommonUtil.getDataSource().getItem(String.valueOf(progId), VOD.class);
      if (this.traceLogger.isTraceEnable())
        this.traceLogger.trace(this.userProfile.getUserId(), "content:isVodContent,vod:" + EPGUtil.toString(vod));
      VODMediaFile[] vodMediaFiles = vod.getVodMediaFiles();
      if (null == vodMediaFiles) {
        return spID;
      }
      // Indexes the files by media id. If two files share an id, the one later in the array is
      // kept.
      Map vodMediaFileMap = new HashMap();
      for (VODMediaFile vodMediaFile : vodMediaFiles) {
        vodMediaFileMap.put(vodMediaFile.getMediaID(), vodMediaFile);
      }
      VODMediaFile vodMediaFile = (VODMediaFile)vodMediaFileMap.get(mediaId);
      if (null == vodMediaFile) {
        return spID;
      }
      spID = vodMediaFile.getSpID();
    }
    if (EPGUtil.isChannelContent(contentType))
    {
      Channel channel = (Channel)CommonUtil.getDataSource().getItem(String.valueOf(progId), Channel.class);
      ChannelMediaFile[] channelMediaFiles = channel.getChannelMediaFiles();
      if (this.traceLogger.isTraceEnable()) {
        this.traceLogger.trace(this.userProfile.getUserId(), "content:isChannelContent,channel:" + EPGUtil.toString(channel));
      }
      // Only the first channel media file is consulted, and its spID stands for the whole channel.
      if ((null == channelMediaFiles) || (null == channelMediaFiles[0])) {
        return spID;
      }
      spID = channelMediaFiles[0].getSpID();
    }
    // Type 300 first looks up the playbill, then the channel whose id the playbill carries, and
    // takes that channel's first media file.
    if (300 == contentType)
    {
      Playbill playBill = (Playbill)CommonUtil.getDataSource().getItem(String.valueOf(progId), Playbill.class);
      Channel channel = (Channel)CommonUtil.getDataSource().getItem(String.valueOf(playBill.getChannelID()), Channel.class);
      ChannelMediaFile[] channelMediaFiles = channel.getChannelMediaFiles();
      if (this.traceLogger.isTraceEnable()) {
        this.traceLogger.trace(this.userProfile.getUserId(), "content:PROGRAMTYPE_PROGRAM,channelid:" + playBill.getChannelID() + "channelMediaFiles:" + EPGUtil.toString(channelMediaFiles));
      }
      if ((null == channelMediaFiles) || (null == channelMediaFiles[0])) {
        return spID;
      }
      spID = channelMediaFiles[0].getSpID();
    }
    if (this.traceLogger.isTraceEnable()) {
      this.traceLogger.trace(this.userProfile.getUserId(), "Exit Func :[ServiceHelpHWCTC.getSpID],return spID:" + spID);
    }
    return spID;
  }

  /**
   * This is the core call shared by both entry points. It stamps the caller's user id, STB IP and
   * IC id onto params in place, writes uniform logs for the request and response, and sends params
   * to AuthorizationHWCTC. It then lets ServiceHelpHWCTC.buildResult4Product work on the returned
   * map before returning that same map.
   */
  @ParamIdentity("params")
  private HashMap authorization4DTV(ParametersAuth params)
  {
    if (this.traceLogger.isTraceEnable()) {
      StringBuffer sb = new StringBuffer();
      sb.append("Enter func [ServiceHelpHWCTC.authorization4DTV],Parameters:");
      sb.append(EPGUtil.toString(params));
      this.traceLogger.trace(this.userProfile.getUserId(), sb.toString());
    }
    if (EPGSysLogger.isDebug())
    {
      String logString = logBuilder.buildMethodLog("authorization4DTV", new Object[] { params });

      EPGSysLogger.debug(logString);
    }

    UserProfile userProfile = new UserProfile(this.request);
    params.setUserId(userProfile.getUserId());
    params.setIp(userProfile.getStbIp());
    params.setIcId(userProfile.getIcId());
    // This overwrites the flow code 0001 set by buildAuthParms, so every request this class sends
    // to AuthorizationHWCTC carries dtv_author.
    params.setFlowCode("dtv_author");

    // The request is written to the uniform log only when info-level uniform logging is on.
    if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
    {
      UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
      uniformLog.setStaticInfoID(601010004);
      uniformLog.setPhase("EPG received STB's authorization request");
      StringBuffer additionalInfo = new StringBuffer("STB is authorized by these params:");
      additionalInfo.append(params.toString());
      uniformLog.setDetailedmessage(additionalInfo.toString());
      EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
    }

    HashMap resultMap = (HashMap)new AuthorizationHWCTC(userProfile).authorization(params);
    if (this.traceLogger.isTraceEnable())
    {
      StringBuffer sb = new StringBuffer();
      sb.append("resultMap:").append(EPGUtil.toString(resultMap));
      this.traceLogger.trace(userProfile.getUserId(), sb.toString());
    }

    // The response is logged when info logging is on, or when error logging is on and the call
    // failed. RETCODE is compared as text, so Integer 0 and String "0" both count as success,
    // while a missing code becomes "null" and counts as failure.
    if ((EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()) || ((EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable()) && (!String.valueOf(0).equals(String.valueOf(resultMap.get("RETCODE"))))))
    {
      UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
      uniformLog.setStaticInfoID(601010004);
      uniformLog.setPhase("EPG responsed STB's authorization request");
      uniformLog.setSenderflag(0);

      StringBuffer additionalInfo = new StringBuffer("Authorization Response:");
      if (resultMap != null) {
        String responseMsg = (String)resultMap.get("RETMSG");
        additionalInfo.append(responseMsg);
        additionalInfo.append(" with code[");
        additionalInfo.append(resultMap.get("RETCODE"));
        additionalInfo.append("]");
        // Failed responses are raised to log level 3.
        if (!String.valueOf(0).equals(String.valueOf(resultMap.get("RETCODE")))) {
          uniformLog.setLogLevel((short)3);
        }
        additionalInfo.append(CommonUtil.toString(resultMap));
      }
      uniformLog.setDetailedmessage(additionalInfo.toString());
      EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
    }
    // This runs after the uniform log is written, so the log shows the map as AuthorizationHWCTC
    // returned it, before buildResult4Product receives it.
    new ServiceHelpHWCTC(this.request).buildResult4Product(resultMap, userProfile);

    if (EPGSysLogger.isDebug()) {
      StringBuffer sb = new StringBuffer();
      sb.append("authorization resultMap = ").append(resultMap).append(EPGConstants.LINE_SEPARATOR);
      sb.append("Exit Func[Authorization4DTV.authorization4DTV()]").append(EPGConstants.LINE_SEPARATOR);
      EPGSysLogger.debug(sb.toString());
    }
    if (this.traceLogger.isTraceEnable())
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Exit func [ServiceHelpHWCTC.authorization4DTV],return:");
      sb.append(EPGUtil.toString(resultMap));
      this.traceLogger.trace(userProfile.getUserId(), sb.toString());
    }
    return resultMap;
  }

  /**
   * Builds the pre-play data handed to PrePlayHelp after a successful authorization, from the
   * request parameters and the product fields of the result map.
   */
  private PrePlayInfo buildPrePlayInfo(PrePlayInfoParms params) {
    PrePlayInfo prePlayInfo = new PrePlayInfo();
    prePlayInfo.setProgID(params.getProgId());
    prePlayInfo.setMediaId(params.getMediaId());
    prePlayInfo.setPlayType(params.getPlayType());
    prePlayInfo.setContentType(params.getContentType());
    prePlayInfo.setSubjectID(params.getSubjectID());
    prePlayInfo.setFatherID(params.getSuperVodID());
    prePlayInfo.setBitRate(params.getBitRate());
    prePlayInfo.setServiceGroupId(params.getServiceGroupId());

    prePlayInfo.setPFee(String.valueOf(params.getResultMap().get("PROD_PRICE")));
    prePlayInfo.setProdID(String.valueOf(params.getResultMap().get("PROD_CODE")));
    // Unlike PROD_PRICE and PROD_CODE, SERVICE_CODE is cast instead of passed through
    // String.valueOf, so a missing code stays null here rather than becoming the text "null".
    prePlayInfo.setServiceID((String)params.getResultMap().get("SERVICE_CODE"));

    // Channel and type-300 content are marked MPEG-2, and other types leave the record format
    // unset.
    if ((EPGUtil.isChannelContent(params.getContentType())) || (300 == params.getContentType())) {
      prePlayInfo.setRecordFormat("MPEG-2");
    }

    // The disaster flag is set only when boss_disaster is present and holds the Integer 1.
    if ((null != params.getResultMap().get("boss_disaster")) && (1 == ((Integer)params.getResultMap().get("boss_disaster")).intValue())) {
      prePlayInfo.setDisasterFlag(1);
    }
    // This uses the same beginTime rule as buildPurchaseInfo: it is copied only when it is
    // non-null and the DTV online order type is 2.
    String beginTime = (String)params.getResultMap().get("beginTime");
    int dtvOnlineOrderType = CommonUtil.getDataSource().getSystemParam().getDtvOnlineOrderType();
    if ((NullUtil.isNotNull(beginTime)) && (2 == dtvOnlineOrderType)) {
      prePlayInfo.setBeginTime(beginTime);
    }
    return prePlayInfo;
  }

  /**
   * Converts AuthParms into the ParametersAuth sent to the backend. subjectID becomes the category
   * id, progId and superVodID are sent as strings, and the program name comes from the matching
   * VOD, channel or playbill.
   */
  private ParametersAuth buildAuthParms(AuthParms authParams)
  {
    ParametersAuth params = new ParametersAuth();
    params.setBusinessType(authParams.getBusinessType());
    params.setCategoryId(authParams.getSubjectID());
    params.setContentId(String.valueOf(authParams.getProgId()));
    params.setContentType(authParams.getContentType());
    params.setPlayType(authParams.getPlayType());
    params.setSuperVodId(String.valueOf(authParams.getSuperVodID()));
    params.setFlowCode("0001");
    params.setUserId(new UserProfile(this.request).getUserId());
    params.setIp(new UserProfile(this.request).getStbIp());
    params.setBandwidth(authParams.getBandwidth());

    // These are sequential ifs, so for a content type that matches none of the three checks,
    // progName stays unset.
    if (EPGUtil.isVodContent(String.valueOf(authParams.getContentType())))
    {
      VOD vod = (VOD)CommonUtil.getDataSource().getItem(String.valueOf(authParams.getProgId()), VOD.class);
      params.setProgName(vod.getNamelang1());
    }
    if (EPGUtil.isChannelContent(authParams.getContentType()))
    {
      Channel channel = (Channel)CommonUtil.getDataSource().getItem(String.valueOf(authParams.getProgId()), Channel.class);
      params.setProgName(channel.getNamelang1());
    }
    if (300 == authParams.getContentType())
    {
      Playbill playBill = (Playbill)CommonUtil.getDataSource().getItem(String.valueOf(authParams.getProgId()), Playbill.class);
      params.setProgName(playBill.getNamelang1());
    }
    return params;
  }

  /**
   * This is the authorization path used by the public authorization4DTV after its trace handling.
   * It returns early with the existence error when the content is missing. Otherwise it
   * authorizes, and on RETCODE 0 it builds pre-play info and calls PrePlayHelp.prePlay4DTV with
   * the same result map. mediaId, bitRates and groupID are used only in that pre-play step.
   */
  public HashMap authorization4Trace(int progId, String mediaId, int type, int contentType, int businessType, String subjectID, int superVodID, int bitRates, int groupID, UserProfile userProfile, int bandwidth, String ext1, String ext2)
  {
    HashMap resultMap = new HashMap();

    // isContentExist writes its error into resultMap, which is returned as it is. For a content
    // type none of its checks recognise, the map comes back empty.
    if (!isContentExist(contentType, progId, resultMap)) {
      return resultMap;
    }
    AuthParms authParams = new AuthParms();
    authParams.setBusinessType(businessType);
    authParams.setSubjectID(subjectID);
    authParams.setProgId(progId);
    authParams.setContentType(contentType);
    authParams.setPlayType(type);
    authParams.setSuperVodID(superVodID);
    authParams.setBandwidth(bandwidth);

    ParametersAuth params = buildAuthParms(authParams);
    // The map returned by authorization4DTV replaces the local one, so the early-exit map is
    // discarded here.
    resultMap = authorization4DTV(params);

    // RETCODE is unboxed directly, so the map from authorization4DTV is expected to hold an
    // Integer under this key.
    Integer rspCode = (Integer)resultMap.get("RETCODE");
    if (0 == rspCode.intValue())
    {
      PrePlayInfoParms preplayParams = new PrePlayInfoParms();
      preplayParams.setProgId(progId);
      preplayParams.setMediaId(mediaId);
      preplayParams.setPlayType(type);
      preplayParams.setContentType(contentType);
      preplayParams.setSubjectID(subjectID);
      preplayParams.setSuperVodID(superVodID);
      preplayParams.setBitRate(bitRates);
      preplayParams.setServiceGroupId(groupID);
      preplayParams.setResultMap(resultMap);

      PrePlayInfo prePlayInfo = buildPrePlayInfo(preplayParams);
      // ext1 and ext2 become the resource and type domain ids of the pre-play data.
      prePlayInfo.setResDomainId(ext1);
      prePlayInfo.setTypeDomainId(ext2);

      PrePlayHelp.getInstance().prePlay4DTV(resultMap, prePlayInfo, userProfile);
    }
    if (this.traceLogger.isTraceEnable()) {
      StringBuffer sb = new StringBuffer();
      sb.append("Exit func [ServiceHelpHWCTC.authorization4Trace],return:").append(EPGUtil.toString(resultMap));
      this.traceLogger.trace(userProfile.getUserId(), sb.toString());
    }
    return resultMap;
  }

  @ParamIdentity({"progId", "mediumId", "playStyle", "contType", "businessType", "subjectID", "superiorID", "bitRate", "servicesGroupId"})
  public HashMap authorization4DTV(int progId, String mediumId, int playStyle, int contType, int businessType, String subjectID, int superiorID, int bitRate, int servicesGroupId, int bandwidth, String ext1, String ext2)
  {
    UserProfile userProfile = new UserProfile(this.request);
    String icID = userProfile.getIcId();
    String ip = userProfile.getStbIp();

    // The flag is evaluated once, so the request and response trace messages are either both sent
    // or both skipped.
    boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(icID, ip, 4);
    if (traceFlag)
    {
      if (EPGSysLogger.isDebug()) {
        EPGSysLogger.debug("Need to trace the authorization4DTV ");
      }
      String traceMsg = logBuilder.buildMethodLog("authorization4DTV", new Object[] { Integer.valueOf(progId), mediumId, Integer.valueOf(playStyle), Integer.valueOf(contType), Integer.valueOf(businessType), subjectID, Integer.valueOf(superiorID), Integer.valueOf(bitRate), Integer.valueOf(servicesGroupId) });
      String addMsg = "noaddmsg";
      int level = 0;

      // Direction 1 is used for the request message and 0 for the response message below. Both
      // carry the STB IP as the opposite end.
      int msgDirection = 1;
      String oppositeEnd = UOAUtils.joinOppositeEnd(ip, "STB");
      TraceMessage msg = new TraceMessage(msgDirection, oppositeEnd, traceMsg, addMsg, level, 4, icID, ip);

      EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
      if (EPGSysLogger.isDebug()) {
        StringBuffer sbr = new StringBuffer();
        sbr.append(" icId = " + icID);
        sbr.append(" stbIp = " + ip);
        sbr.append(" msgDirection = " + msgDirection);
        sbr.append(" oppositeEnd = " + oppositeEnd);
        sbr.append(" traceMsg = " + traceMsg);
        sbr.append(" traceAddtionalMsg = " + addMsg);
        sbr.append(" Level = " + level);
        EPGSysLogger.debug("Send the tracing of the authorization4DTV over: " + sbr.toString());
      }

    }
    else if (EPGSysLogger.isDebug()) {
      EPGSysLogger.debug("No need to trace the authorization4DTV");
    }

    // The profile built at the start of this method is passed down for the pre-play call and for
    // trace user ids.
    HashMap resultMap = authorization4Trace(progId, mediumId, playStyle, contType, businessType, subjectID, superiorID, bitRate, servicesGroupId, userProfile, bandwidth, ext1, ext2);

    if (traceFlag)
    {
      if (EPGSysLogger.isDebug()) {
        EPGSysLogger.debug("Need to trace the authorization4DTV ");
      }
      String traceMsg = "Authorization success.";
      String addMsg = "noaddmsg";
      int level = 0;

      // A missing or non-zero code raises the level to 2 and
      // replaces the success text with RETMSG.
      if (!String.valueOf(0).equals(String.valueOf(resultMap.get("RETCODE"))))
      {
        addMsg = "error";
        traceMsg = (String)resultMap.get("RETMSG");
        level = 2;
      }
      traceMsg = traceMsg + " authorization4DTV is over,EPG responses stb.";
      int msgDirection = 0;
      String oppositeEnd = UOAUtils.joinOppositeEnd(ip, "STB");
      TraceMessage msg = new TraceMessage(msgDirection, oppositeEnd, traceMsg, addMsg, level, 4, icID, ip);

      EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
      if (EPGSysLogger.isDebug()) {
        StringBuffer sbr = new StringBuffer();
        sbr.append(" icId = " + icID);
        sbr.append(" stbIp = " + ip);
        sbr.append(" msgDirection = " + msgDirection);
        sbr.append(" oppositeEnd = " + oppositeEnd);
        sbr.append(" traceMsg = " + traceMsg);
        sbr.append(" traceAddtionalMsg = " + addMsg);
        sbr.append(" Level = " + level);
        EPGSysLogger.debug("Send the tracing of the authorization4DTV over: " + sbr.toString());
      }
    }
    else if (EPGSysLogger.isDebug()) {
      EPGSysLogger.debug("No need to trace the authorization4DTV");
    }
    if (EPGSysLogger.isDebug()) {
      EPGSysLogger.debug("Exit Func[AuthorizationServiceHWCTC.authorization4DTV()]");
    }
    if (this.traceLogger.isTraceEnable()) {
      StringBuffer sb = new StringBuffer();
      sb.append("Exit func [AuthorizationServiceHWCTC.authorization4DTV],Parameters:").append(EPGUtil.toString(resultMap));
      this.traceLogger.trace(userProfile.getUserId(), sb.toString());
    }
    return resultMap;
  }

  /**
   * Authorizes playback that ends in a purchase token. After the checks and the authorization, a
   * successful result gets a PurchaseInfo registered with PurchaseManager under a new stream
   * number, returned as PURCHASETOKEN. capitalId is used as the media id and bound as the purchase
   * range.
   */
  public HashMap authorization4NGODADV(int progId, String capitalId, int chanID, int contentPlayType, int contentType, int businessStyle, String themeID, int superiorVodID, int bitRating, int serviceGroupId, String bound, String rtspUrl)
  {
    HashMap resultMap = new HashMap();
    // Play type 7 adds two pre-checks before any lookup: -2 in progId or chanID is rejected, and a
    // playbill that has not started is refused.
    if (7 == contentPlayType)
    {
      if ((-2 == progId) || (-2 == chanID))
      {
        resultMap.put("RETCODE", Integer.valueOf(117440517));
        resultMap.put("RETMSG", "progId or chanID is null");
        if (EPGSysLogger.isDebug()) {
          EPGSysLogger.debug("Exit Func[authorization4NGODADV]:find progId or chanID NULL!");
        }
        if (this.traceLogger.isTraceEnable()) {
          StringBuffer sb = new StringBuffer();
          sb.append("Exit Func[ServiceHelpHWCTC.authorization4NGODADV()],return:").append(EPGUtil.toString(resultMap));
          this.traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        return resultMap;
      }

      Playbill playBill = (Playbill)CommonUtil.getDataSource().getItem(String.valueOf(progId), Playbill.class);

      // The current-time string is compared with the start time as text, and a start equal to or
      // after now is refused. A missing playbill skips this check; for content type 300 it is then
      // reported by isContentExist.
      if ((null != playBill) && (StringDateUtil.getTodaytimeString("yyyyMMddhhmmss").compareTo(playBill.getStartTime()) <= 0))
      {
        resultMap.put("RETCODE", Integer.valueOf(117571591));
        resultMap.put("RETMSG", "PlayBill startTime later then nowTime.");
        if (EPGSysLogger.isDebug()) {
          EPGSysLogger.debug("Exit Func[authorization4NGODADV]:PlayBill startTime later then nowTime.");
        }
        if (this.traceLogger.isTraceEnable()) {
          StringBuffer sb = new StringBuffer();
          sb.append("Exit Func[ServiceHelpHWCTC.authorization4NGODADV()],return:").append(EPGUtil.toString(resultMap));
          this.traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        return resultMap;
      }
    }

    // The error code written by isContentExist is what the caller receives. An unrecognised
    // content type returns an empty map.
    if (!isContentExist(contentType, progId, resultMap)) {
      return resultMap;
    }

    AuthParms authParams = new AuthParms();
    authParams.setBusinessType(businessStyle);
    authParams.setSubjectID(themeID);

    authParams.setProgId(progId);
    authParams.setContentType(contentType);
    authParams.setPlayType(contentPlayType);
    authParams.setSuperVodID(superiorVodID);

    ParametersAuth params = buildAuthParms(authParams);
    resultMap = authorization4DTV(params);

    Integer rspCode = (Integer)resultMap.get("RETCODE");
    if (0 == rspCode.intValue())
    {
      PurchaseInfo pInfo = buildPurchaseInfo(progId, capitalId, chanID, contentPlayType, contentType, businessStyle, themeID, superiorVodID, bitRating, serviceGroupId, bound, rtspUrl, resultMap);

      // A new stream number from PurchaseToken keys the stored PurchaseInfo and is handed back to
      // the caller in the result.
      String pT = PurchaseToken.getInstance().getStreamNo();
      PurchaseManager.getInstance().addPurchase(pT, pInfo);
      resultMap.put("PURCHASETOKEN", pT);
    }
    if (EPGSysLogger.isDebug()) {
      EPGSysLogger.debug("Exit Func[ServiceHelpHWCTC.authorization4NGODADV()]");
    }
    if (this.traceLogger.isTraceEnable()) {
      StringBuffer sb = new StringBuffer();
      sb.append("Exit Func[ServiceHelpHWCTC.authorization4NGODADV()],return:").append(EPGUtil.toString(resultMap));
      this.traceLogger.trace(this.userProfile.getUserId(), sb.toString());
    }
    return resultMap;
  }

  /**
   * Authorizes a channel by id. It confirms the channel passes EPGCommonCheck and has IsPLTV set,
   * authorizes through the public authorization4DTV with fixed arguments, and translates the
   * outcome into RETCODE, RETMSG and PAUSELENGTH, plus SESSID and RTSPURL on success.
   */
  public HashMap authorization(int chanID, int serviceGroupId, String recordFormat)
  {
    if (this.traceLogger.isTraceEnable()) {
      StringBuffer sb = new StringBuffer();
      sb.append("Enter func [ServiceHelpHWCTC.authorization],Parameters:");
      sb.append("chanID=").append(chanID);
      sb.append(",serviceGroupId=").append(serviceGroupId);
      sb.append(",recordFormat=").append(recordFormat);
      this.traceLogger.trace(this.userProfile.getUserId(), sb.toString());
    }
    if (EPGSysLogger.isDebug()) {
      EPGSysLogger.debug("API Call:ServiceHelp:authorization(int progID, String typeID, int chanID,int playType, int bitRate, int fatherFilmID, int serviceGroupId,String _recordFormat).");
    }
    // The configured value is replaced by the channel's pause length before it is put in the
    // result. Paths that return early carry no PAUSELENGTH.
    int pauseLength = EPGConfig.getInstance().getPauseLength();
    HashMap authorizationResult = new HashMap();
    Channel channel = null;

    channel = (Channel)CommonUtil.getDataSource().getItem(String.valueOf(chanID), Channel.class);

    // If this check fails, control falls through to the channel-not-found result at the end of the
    // method.
    if (EPGCommonCheck.checkBuildChanCriteria(channel, null, 1, new String[] { "0" }))
    {
      pauseLength = channel.getPauseLength();
      int isTSTV = channel.getIsPLTV();

      // A channel with IsPLTV 0 is refused with the not-supported code before any backend call.
      if (isTSTV == 0)
      {
        authorizationResult.put("RETCODE", new Integer(118886404));
        authorizationResult.put("RETMSG", "the channel is not support tstv now");
        EPGSysLogger.warn("authorizationResult:the channel is not support TSTV now ! ");
        if (this.traceLogger.isTraceEnable()) {
          StringBuffer sb = new StringBuffer();
          sb.append("Exit func [ServiceHelpHWCTC.authorization],return:").append(EPGUtil.toString(authorizationResult));
          this.traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        return authorizationResult;
      }

      HashMap azRes = null;
      try {
        // The fixed arguments are: the channel id as progId, no media id, play style 7, content
        // type 3, business type 4, subject "-1", -2 for both superior id and bandwidth, bit rate
        // 0, and the channel id as text for ext1.
        azRes = authorization4DTV(chanID, null, 7, 3, 4, "-1", -2, 0, serviceGroupId, -2, chanID + "", "");
      }
      catch (Exception e) {
        azRes = null;
        EPGSysLogger.error("Error occurred while soap with ACS in Authentication!");
      }
      if (this.traceLogger.isTraceEnable()) {
        StringBuffer sb = new StringBuffer();
        sb.append("azRes:").append(EPGUtil.toString(azRes));
        this.traceLogger.trace(this.userProfile.getUserId(), sb.toString());
      }
      int retCode = 117506049;

      String retMsg = "Authentication Failed";
      if (azRes == null) {
        retCode = 117506560;
        retMsg = "ACS Timeout or No Response while Authentication!";
        EPGSysLogger.error(retMsg);
      } else {
        if (EPGSysLogger.isDebug()) {
          EPGSysLogger.debug(azRes.toString());
        }
        // The backend code is mapped through EPGErrorCode before it is compared with 0.
        retCode = EPGErrorCode.getReturnCode((Integer)azRes.get("RETCODE"));
        retMsg = (String)azRes.get("RETMSG");
      }
      authorizationResult.put("RETCODE", Integer.valueOf(retCode));
      authorizationResult.put("RETMSG", retMsg);
      authorizationResult.put("PAUSELENGTH", Integer.valueOf(pauseLength));

      if (retCode == 0)
      {
        // azRes cannot be null here, because the null branch sets a non-zero code.
        authorizationResult.put("SESSID", azRes.get("sessID"));

        String ipqamresUrl = (String)azRes.get("IPQAMResURL");

        UserProfile profile = new UserProfile(this.request);

        String icID = profile.getIcId();
        String stbIP = profile.getStbIp();

        // The RTSP URL combines the DTV RTSP URL derived from the backend result, the IPQAM
        // resource URL, this EPG's address and the requested record format.
        String dtvRtspUrl = new ServiceHelpHWCTC(this.request).getDTVRtspUrl(icID, stbIP, azRes);

        String epgURL = EPGUtil.getEPGAddress(this.request);
        String rtspURL = EPGUtil.getRTSPURL(dtvRtspUrl, ipqamresUrl, epgURL, recordFormat);
        authorizationResult.put("RTSPURL", rtspURL);
        if (EPGSysLogger.isDebug()) {
          EPGSysLogger.debug("RTSPURL is " + rtspURL);
        }
      }

      if (EPGSysLogger.isDebug()) {
        EPGSysLogger.debug("Exit Func [authorization]ret_code = " + authorizationResult.get("RETCODE") + ",ret_msg = " + authorizationResult.get("RETMSG"));
      }
      if (this.traceLogger.isTraceEnable()) {
        StringBuffer sb = new StringBuffer();
        sb.append("Exit func [ServiceHelpHWCTC.authorization],return:").append(EPGUtil.toString(authorizationResult));
        this.traceLogger.trace(this.userProfile.getUserId(), sb.toString());
      }
      return authorizationResult;
    }
    authorizationResult.put("RETCODE", new Integer(118886403));
    authorizationResult.put("RETMSG", "the channel is not exit");
    EPGSysLogger.warn("authorizationResult:can't find the channel detail info ");
    if (this.traceLogger.isTraceEnable()) {
      StringBuffer sb = new StringBuffer();
      sb.append("Exit func [ServiceHelpHWCTC.authorization],return:").append(EPGUtil.toString(authorizationResult));
      this.traceLogger.trace(this.userProfile.getUserId(), sb.toString());
    }
    return authorizationResult;
  }

  /**
   * Returns true as soon as the item for a matching content type is found. A missing item writes
   * its error code and message into resultMap and lets the remaining type checks run. The method
   * returns false both for missing content and for a content type none of the three checks
   * recognise, and in the second case resultMap is left untouched.
   */
  private boolean isContentExist(int contentType, int progId, HashMap resultMap)
  {
    if (EPGUtil.isVodContent(String.valueOf(contentType)))
    {
      VOD vod = (VOD)CommonUtil.getDataSource().getItem(String.valueOf(progId), VOD.class);
      if (vod != null) {
        return true;
      }
      resultMap.put("RETCODE", new Integer(118886401));
      resultMap.put("RETMSG", "VOD is not exist!");

      tranLog4ExitContentExist(resultMap);
    }

    if (EPGUtil.isChannelContent(contentType))
    {
      Channel channel = (Channel)CommonUtil.getDataSource().getItem(String.valueOf(progId), Channel.class);
      if (channel != null) {
        return true;
      }
      resultMap.put("RETCODE", new Integer(118886403));
      resultMap.put("RETMSG", "Channel is not exist!");

      tranLog4ExitContentExist(resultMap);
    }

    if (300 == contentType)
    {
      Playbill playBill = (Playbill)CommonUtil.getDataSource().getItem(String.valueOf(progId), Playbill.class);
      if (playBill != null) {
        return true;
      }
      resultMap.put("RETCODE", new Integer(118886402));
      resultMap.put("RETMSG", "Playbill is not exist!");

      tranLog4ExitContentExist(resultMap);
    }

    return false;
  }
  /**
   * Writes a trace line for a failed existence check, showing the error just written into
   * resultMap.
   */
  private void tranLog4ExitContentExist(HashMap resultMap) {
    if (this.traceLogger.isTraceEnable()) {
      StringBuffer sb = new StringBuffer();
      sb.append("Exit func [isContentExist],return:").append(EPGUtil.toString(resultMap));
      this.traceLogger.trace(this.userProfile.getUserId(), sb.toString());
    }
  }
}
