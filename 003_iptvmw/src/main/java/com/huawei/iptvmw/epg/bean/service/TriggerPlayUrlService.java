/*
 * Builds the string a set-top box uses to start playback, for the user whose HTTP request is
 * captured when the instance is created. The constructor stores that request and derives a
 * UserProfile from it; every method reads both, so one instance serves one request. All the
 * getTriggerPlayUrl overloads funnel into the eight-argument version, which reads the VOD server
 * type from system parameters. Types 2 and 3 go to the MDN path, which hands off to
 * ServiceHelpHWCTC; every other type goes to the BitBand path, which assembles a '^'-separated
 * string itself. The foreign-SN and SMG-ID entry points first resolve an external identifier to a
 * channel or playbill, then either reuse that dispatch or build the URL directly.
 */
package com.huawei.iptvmw.epg.bean.service;

import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC;
import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.filter.PlayBillFilter;
import com.huawei.iptvmw.epg.util.CodeTransformUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.CollectionUtils;

public class TriggerPlayUrlService
{
    /**
     * Shared by every method; each trace message is built only after isTraceEnable() returns true,
     * so string building costs nothing when tracing is off.
     */
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    
    /**
     * Source for the context path, and for the MetaData, ServiceHelp, ServiceHelpHWCTC and
     * ChanBrowseContent helpers that the methods create on each call.
     */
    private HttpServletRequest request;
    
    /**
     * Built once from the request; supplies the user id for trace lines and the STB IP for uniform
     * logs and for the TVOD RRS URL.
     */
    private UserProfile userProfile;
    
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(TriggerPlayUrlService.class);
    
    public TriggerPlayUrlService(HttpServletRequest request)
    {
        this.request = request;
        
        // Must be built here, before any other method runs, because every method reads userProfile
        // for logging.
        userProfile = new UserProfile(request);
    }
    
    /**
     * 根据节目ID，播放类型获得触发播放地址
     * 
     * @param playType
     *            播放类型
     * @param progId
     *            节目ID
     * @param beginTime
     *            开始时间
     * @return String
     */
    public String getTriggerPlayUrl(int playType, int progId, String beginTime)
    {
        // Delegates with endTime "0", so the call is routed by server type exactly like the
        // four-argument form.
        return getTriggerPlayUrl(playType, progId, beginTime, "0");
    }
    
    public String getTriggerPlayUrl(int type, int progId, int playBillId,
            String programBeginTime, String programEndTime)
    {
        // Keeps the playbill id but sends empty product, service and content type; on the MDN path
        // with type 4, the empty content type later becomes "300".
        return getTriggerPlayUrl(type,
                progId,
                playBillId,
                programBeginTime,
                programEndTime,
                "",
                "",
                "");
    }
    
    public String getTriggerPlayUrl(int playType, int progId, String beginTime,
            String endTime)
    {
        // Passes -1 as the playbill id. The BitBand path never reads it, while the MDN path
        // forwards it unchanged to ServiceHelpHWCTC.
        return getTriggerPlayUrl(playType, progId, -1, beginTime, endTime, "",
                "", "");
    }
    
    public String getTriggerPlayUrl(int playType, int programId,
            String progBeginTime, String progEndTime, String productId,
            String serviceId, String contentType)
    {
        // Same as the four-argument form but forwards product, service and content type, which
        // only matter when the MDN path is chosen.
        return getTriggerPlayUrl(playType, programId, -1, progBeginTime,
                progEndTime, productId, serviceId, contentType);
    }
    
    /**
     * 根据节目ID，播放类型获得触发播放地址
     * 
     * @param contentPlayStyle
     *            播放类型
     * @param progId
     *            节目ID
     * @param beginTime
     *            开始时间
     * @param endTime
     *            结束时间
     */
    @ParamIdentity(
    { "contentPlayStyle", "progId", "actBillId", "beginTime", "endTime",
            "prodId", "serviceId", "contType" })
    public String getTriggerPlayUrl(int contentPlayStyle, int progId,
            int actBillId, String beginTime, String endTime, String prodId,
            String serviceId, String contType)
    {
        // Built once and reused for both the trace and the debug output, so both show the same
        // parameter text.
        String log = logBuilder.buildMethodLog("getTriggerPlayUrl",
                new Object[] { contentPlayStyle, progId, actBillId, beginTime,
                        endTime, prodId, serviceId, contType });
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), log);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(log);
        }
        
        // Both switch branches assign this, so the initial "" is only a placeholder.
        String playUrl = "";
        // 点播服务器类型为2、3时走MDN方式，其余走BitBand方式
        switch(CommonUtil.getDataSource().getSystemParam().getVodServerType())
        {
            case 2:
            case 3:
                // Only this path receives actBillId, prodId, serviceId and contType. For example,
                // server type 3 with style 4 and an empty contType reaches getTriggerPlayUrlMDN,
                // which substitutes "300".
                playUrl = getTriggerPlayUrl_MDN(contentPlayStyle,
                        progId,
                        actBillId,
                        beginTime,
                        endTime,
                        prodId,
                        serviceId,
                        contType);
                break;
            default:
                // Any server type other than 2 or 3 (for example 1 or 0) lands here. The playbill
                // id and the product, service and content-type arguments are dropped.
                playUrl = getTriggerPlayUrl_BitBand(contentPlayStyle,
                        progId,
                        beginTime,
                        endTime);
                break;
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("trigger play url:" + playUrl);
            EPGSysLogger.debug("Exit Func [getTriggerPlayUrl]");
        }
        
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getTriggerPlayUrl()],Result:");
            sb.append("playUrl=").append(playUrl);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        // Can be "" when the BitBand path handles type 8 and cannot resolve a channel.
        return playUrl;
    }
    
    /**
     * 根据节目ID,播放类型获得触发播放地址
     * 
     * @param playType
     *            播放类型
     * @param progId
     *            节目ID
     * @param beginTime
     *            开始时间，为空时按0处理
     * @param endTime
     *            结束时间，为空时按0处理
     * @return String
     */
    public String getTriggerPlayUrl_BitBand(int playType, int progId,
            String beginTime, String endTime)
    {
        // Read only to be printed in the trace line below.
        String[] userBizDomains = userProfile.getUserBizDomains();
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getTriggerPlayUrl_BitBand()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",playType=").append(playType);
            sb.append(",progId=").append(progId);
            sb.append(",beginTime=").append(beginTime);
            sb.append(",endTime=").append(endTime);
            sb.append(",userBizDomains=").append(
                    StringUtil.arraysToString(userBizDomains));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getTriggerPlayUrl_BitBand]");
        }
        
        // Left empty if no branch appends to it, which yields an empty play URL.
        StringBuffer playUrlBuffer = new StringBuffer(256);
        
        // Prefix for the getplaylist.jsp link in the VOD branch; it is concatenated with no
        // separator added.
        String path = EPGUtil.getPathByHttpResquest(request);
        
        
        // The first uniform-log entry records the incoming parameters before any lookup happens; a
        // second entry after the build records the result.
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
        {
            // 记录统一日志
            UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(),
                    userProfile.getUserId());
            uniformLog.setStaticInfoID(601010002);
            uniformLog.setPhase("EPG received play request");
            StringBuffer buffer = new StringBuffer("params:");
            buffer.append("playType=").append(playType);
            buffer.append(EPGConstants.LINE_SEPARATOR);
            buffer.append("prodId=").append(progId);
            buffer.append(EPGConstants.LINE_SEPARATOR);
            buffer.append("beginTime=").append(beginTime);
            buffer.append(EPGConstants.LINE_SEPARATOR);
            buffer.append("endTime=").append(endTime);
            buffer.append(EPGConstants.LINE_SEPARATOR);
            
            uniformLog.setDetailedmessage(buffer.toString());
            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }
        
        // Live and NVOD types treat progId as a channel id and produce a broadcast address rather
        // than an HTTP link.
        if (playType == 2
                || playType == 3)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("PlayType is LIVE or NVOD...!");
            }
            
            // 查询出频道服务器的IP和端口号
            Channel record = (Channel) CommonUtil.getDataSource().getItem(String.valueOf(progId),Channel.class);
            String serverIp = "";
            int serverPort = 12345;
            if (record != null)
            {
                serverIp = record.getServerIP();
                serverPort = record.getServerPort();
            }
            
            playUrlBuffer.append(progId).append('^');
            playUrlBuffer.append(playType).append('^');
            playUrlBuffer.append("broadcast://");// 广播地址
            playUrlBuffer.append(serverIp).append(':').append(serverPort);
        }
        else if (playType == 8)
        {
            // Here progId is looked up as a playbill. Its CHANNELID, not progId, becomes the first
            // field and the key for the server lookup.
            MetaData data = new MetaData(request);
            HashMap billInfo = data.getPlayBillInfo(progId);
            // If the bill info or its CHANNELID is missing, nothing is appended and the method
            // returns "".
            if (null != billInfo && null != billInfo.get("CHANNELID"))
            {
                String channelId = billInfo.get("CHANNELID").toString();
                // 查询出频道服务器的IP和端口号
                Channel record = (Channel) CommonUtil.getDataSource().getItem(channelId,Channel.class);
                String serverIp = "";
                int serverPort = 12345;
                if (null != record)
                {
                    serverIp = record.getServerIP();
                    serverPort = record.getServerPort();
                }
                
                playUrlBuffer.append(channelId).append('^');
                playUrlBuffer.append(playType).append('^');
                playUrlBuffer.append("broadcast://");// 广播地址
                playUrlBuffer.append(serverIp).append(':').append(serverPort);
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("PlayType is VOD,BOOKMARK,ASSESS,TVOD...!");
            }
            
            // Every other play type (VOD, bookmark, TVOD and so on) yields "id^type^time^"
            // followed by an HTTP link to getplaylist.jsp on this server.
            playUrlBuffer.append(progId).append('^');
            playUrlBuffer.append(playType).append('^');
            
            // Null or empty times become "0" so the query string never carries "null" or an empty
            // value.
            if (beginTime == null || beginTime.equals(""))
            {
                beginTime = "0";
            }
            if (endTime == null || endTime.equals(""))
            {
                endTime = "0";
            }
            
            // Only type 4 puts its begin time in the third '^' field; all other types put "0"
            // there. For example, id 55, type 1, empty times and path P give
            // "55^1^0^Pgetplaylist.jsp?filmId=55&playType=1&beginTime=0&endTime=0".
            if (playType == 4)
            {// 回看
                playUrlBuffer.append(beginTime).append('^');
            }
            else
            {
                playUrlBuffer.append('0').append('^');
            }
            playUrlBuffer.append(path);
            playUrlBuffer.append("getplaylist.jsp?");
            playUrlBuffer.append("filmId=").append(progId).append('&');
            playUrlBuffer.append("playType=").append(playType).append('&');
            playUrlBuffer.append("beginTime=").append(beginTime).append('&');
            playUrlBuffer.append("endTime=").append(endTime);
            
        }
        
        // Built once so that the uniform log, the trace and the return value all carry the same
        // text.
        String playUrl = playUrlBuffer.toString();
        
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
        {
            // 记录统一日志
            UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(),
                    userProfile.getUserId());
            uniformLog.setStaticInfoID(601010002);
            // An empty result is logged at level 3; otherwise the log entry keeps whatever level
            // getUniformLog assigned.
            if ("".equals(playUrl))
            {
                uniformLog.setLogLevel((short) 3);
            }
            uniformLog.setSenderflag(0);
            StringBuffer buffer = new StringBuffer("Requiring PlayURL Response:");
            uniformLog.setPhase("EPG deal with playurl request");
            buffer.append("The PlayURL is:");
            buffer.append(playUrl);
            uniformLog.setDetailedmessage(buffer.toString());
            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("trigger play url:" + playUrlBuffer.toString());
            EPGSysLogger.debug("Exit Func [getTriggerPlayUrl_BitBand]");
        }
        
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getTriggerPlayUrl_BitBand()],Result:");
            sb.append("playUrl=").append(playUrl);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        return playUrl;
    }
    
    /**
     * Short MDN form that passes a null media id and empty product, service and content type.
     */
    public String getTriggerPlayUrl_MDN(int style, int programId,
            int playBillId, String programBeginTime, String programEndTime)
    {
        return getTriggerPlayUrlMDN(style,
                programId,
                null,
                playBillId,
                programBeginTime,
                programEndTime,
                "",
                "",
                "");
    }
    
    /**
     * MDN form used by the dispatcher; the media id is passed as null.
     */
    public String getTriggerPlayUrl_MDN(int type, int progId, int playBillId,
            String proBeginTime, String proEndTime, String productId,
            String servingId, String contentType)
    {
        return getTriggerPlayUrlMDN(type,
                progId,
                null,
                playBillId,
                proBeginTime,
                proEndTime,
                productId,
                servingId,
                contentType);
    }
    
    /**
     * 获取播放串
     * 
     * @param style
     *            播放类型
     * @param programId
     *            节目ID
     * @param mediaId
     *            媒资ID
     * @param playBillId
     *            节目单ID
     * @param playBeginTime
     *            播放开始时间
     * @param playEndTime
     *            播放结束时间
     * @param productId
     *            产品ID
     * @param servId
     *            服务信息
     * @param contentType
     *            内容类型
     * @return String
     */
    @ParamIdentity(
    { "style", "programId", "mediaId", "playBillId", "playBeginTime",
            "playEndTime", "productId", "servId", "contentType" })
    public String getTriggerPlayUrlMDN(int style, int programId,
            String mediaId, int playBillId, String playBeginTime,
            String playEndTime, String productId, String servId,
            String contentType)
    {
        // 回看未指定内容类型时默认为300
        if (style == 4)
        {
            // Only style 4 gets a default. Every other style passes contentType through unchanged,
            // even when it is null or empty.
            contentType = com.huawei.xtvmw.commons.util.StringUtil.isNullEmpty(contentType) ? "300"
                    : contentType;
        }
        
        // A new helper is created on each call with the same request. The mediaId parameter is not
        // forwarded, so it has no effect on the result.
        ServiceHelpHWCTC serviceHelpHWCTC = new ServiceHelpHWCTC(request);
        return serviceHelpHWCTC.getTriggerPlayUrlHWCTC(style,
                programId,
                playBillId,
                playBeginTime,
                playEndTime,
                productId,
                servId,
                contentType);
    }
    
    /**
     * 通过第三方节目编号，获得播放串
     */
    @ParamIdentity(
    { "contentType", "foreignSN" })
    public String getTriggerPlayUrlByForeignSN(int contentType, String foreignSN)
    {
        // Logs the call on entry, the same way the dispatcher does.
        String log = logBuilder.buildMethodLog("getTriggerPlayUrlByForeignSN",
                new Object[] { contentType, foreignSN});
        if (this.traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), log);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(log);
        }
        
        // Defaults that stay in effect for content types other than 300: no playbill id (-1) and
        // "0" for both times.
        int playType = -1;
        int progId = -1;
        String beginTime = "0";
        String endTime = "0";
        int playbillId = -1;
        
        try
        {
            // 1.得到这个节目的详细信息。
            ServiceHelp sh = new ServiceHelp(request);
            // Returns a map whose PLAYTYPE, CONTENTID and (for content type 300) CONTENTINFO
            // entries drive the rest of the method.
            HashMap result = sh.getContentDetailByForeignSN(contentType,
                    foreignSN);
            
            // Every failure in this method returns null, not the "" that the BitBand path can
            // return, so callers must check for null.
            if (null == result)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exist Func [getTriggerPlayUrlByForeignSN] "
                            + "Can not get the detail information of this content!");
                }
                
                if (traceLogger.isTraceEnable())
                {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [ServiceHelp.getTriggerPlayUrlByForeignSN()], ");
                    sb.append("Can not get the detail information of this content.");
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
                }
                
                return null;
            }
            // A missing key gives the text "null" from String.valueOf, which then goes through the
            // same null and number checks.
            String playTypeStr = String.valueOf(result.get("PLAYTYPE"));
            if (StringUtil.isNullString(playTypeStr)
                    || !StringUtil.isNumber(playTypeStr))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exist Func [getTriggerPlayUrlByForeignSN] "
                            + "PlayType is wrong!");
                }
                
                if (traceLogger.isTraceEnable())
                {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [ServiceHelp.getTriggerPlayUrlByForeignSN()], ");
                    sb.append("PlayType is wrong.");
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
                }
                
                return null;
            }
            // A digit string too long for an int throws NumberFormatException here; the outer
            // catch turns that into a null result.
            playType = Integer.parseInt(playTypeStr);
            
            // -1 is rejected even though it is numeric, so a content without a usable play type
            // yields null.
            if (-1 == playType)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exist Func [getTriggerPlayUrlByForeignSN] "
                            + "PlayType is wrong!");
                }
                
                if (traceLogger.isTraceEnable())
                {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [ServiceHelp.getTriggerPlayUrlByForeignSN()], ");
                    sb.append("PlayType is wrong.");
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
                }
                
                return null;
            }
            
            String contentId_s = String.valueOf(result.get("CONTENTID"));
            if (StringUtil.isNullString(contentId_s)
                    || !StringUtil.isNumber(contentId_s))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exist Func [getTriggerPlayUrlByForeignSN] "
                            + "contentId is wrong!");
                }
                
                if (traceLogger.isTraceEnable())
                {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [ServiceHelp.getTriggerPlayUrlByForeignSN()], ");
                    sb.append("contentId is wrong.");
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
                }
                
                return null;
            }
            // For content types other than 300, this CONTENTID is the id handed to the URL
            // builder.
            progId = Integer.parseInt(contentId_s);
            
            if (300 == contentType)
            {
                // For content type 300, CONTENTINFO is cast to Playbill. The channel id then
                // replaces the content id as progId, and the playbill's own id and its start and
                // end times are filled in. A bad cast or a non-numeric id is caught below and
                // yields null.
                Playbill playbillRecord = (Playbill) result.get("CONTENTINFO");
                beginTime = playbillRecord.getStartTime();
                endTime = playbillRecord.getEndTime();
                progId = Integer.parseInt(playbillRecord.getChannelID());
                playbillId = Integer.parseInt(playbillRecord.getContentId());
                
                if (4 == playType)
                {
                    // Catch-up playback is allowed only when the playbill's TVOD status is 1; any
                    // other status returns null before a URL is built.
                    if (1 != playbillRecord.getTvodStatus())
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("Exist Func [getTriggerPlayUrlByForeignSN] "
                                    + "This TVOD program's status is not OK!");
                        }
                        
                        if (traceLogger.isTraceEnable())
                        {
                            StringBuffer sb = new StringBuffer();
                            sb.append("Exit Func [ServiceHelp.getTriggerPlayUrlByForeignSN()], ");
                            sb.append("This TVOD program's status is not OK.");
                            traceLogger.trace(userProfile.getUserId(),
                                    sb.toString());
                        }
                        
                        return null;
                    }
                }
            }
            
            // Step 2 goes through the five-argument overload, so product, service and content type
            // are sent empty and routing follows the VOD server type.
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("get playType and contentId success!");
                EPGSysLogger.debug("Exist Func [getTriggerPlayUrlByForeignSN]");
            }
            // 2.得到播放串。
            return getTriggerPlayUrl(playType,
                    progId,
                    playbillId,
                    beginTime,
                    endTime);
        }
        catch (Exception e)
        {
            // Catches any exception from the lookup, the casts or the parsing. Each is logged and
            // turned into a null result rather than being rethrown.
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exist Func [getTriggerPlayUrlByForeignSN] "
                        + "catch Exception :" + e.toString());
            }

            if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
            {
                // Builds a fresh UserProfile from the same request to fill in the STB IP and user
                // id for the error log entry.
                UserProfile userProfile = new UserProfile(request);
                // 记录统一日志
                UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(),
                        userProfile.getUserId());
                uniformLog.setStaticInfoID(601010002);
                // Failures are always logged at level 3, matching the level used for an empty URL
                // on the BitBand path.
                uniformLog.setLogLevel((short) 3);
                uniformLog.setSenderflag(0);
                StringBuffer additionalInfo = new StringBuffer();
                uniformLog.setPhase("EPG deal with playurl request");
                additionalInfo.append(e.getMessage());
                uniformLog.setDetailedmessage(additionalInfo.toString());
                EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
            }
            
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [ServiceHelp.getTriggerPlayUrlByForeignSN()],");
                sb.append(" catch exception.");
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            
            return null;
        }
    }
    
    @ParamIdentity("smgContentID")
    public String getTriggerPlayUrlBySMGID(String smgContentID)
    {
        // Unlike the other entry points, this one writes no debug line and leaves the remaining
        // logging to ChanBrowseContent, which receives this userProfile.
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),logBuilder.buildMethodLog("getTriggerPlayUrlBySMGID",new Object[] { smgContentID }));
        }
        
        ChanBrowseContent chanBrowseContent = new ChanBrowseContent(request);
        // Returns whatever ChanBrowseContent produces, so its null or empty behaviour applies
        // unchanged.
        return chanBrowseContent.getTriggerPlayUrlBySMGIDWriteLog(smgContentID,
                userProfile);
    }
    
    @ParamIdentity(
    { "smgContentID", "scheduleTime" })
    public String getTvodTriggerPlayUrlBySMGID(String smgContentID,
            String scheduleTime)
    {
        // Takes an SMG channel code and a schedule time and returns the RRS URL of the matching
        // TVOD playbill, or null.
        String log = logBuilder.buildMethodLog("getTvodTriggerPlayUrlBySMGID",
                new Object[] { smgContentID, scheduleTime});
        if (this.traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), log);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(log);
        }
        
        // 通过单例得到数据接口实现类的实例
        DataChannelImplHelp dataImpl = DataChannelImplHelp.getInstance();
        
        // 从系统参数中查询BOSS对接方式
        int codeTranFlag = CommonUtil.getDataSource().getSystemParam().getBossEnable();
        
        // 对接方式为2且为SMG编码时，先进行编码转换
        if (2 == codeTranFlag
                && CodeTransformUtil.isSMGCode(smgContentID))
        {
            // The converted code replaces smgContentID, so the channel query below searches by the
            // converted code rather than the one passed in.
            smgContentID = CodeTransformUtil.transMediaCode4Vas(smgContentID,
                    1);
        }
        
        // 获取频道信息
        Condition condition = Conditions.eqCondition("code",smgContentID);
        // The result is expected to be a two-element list with the channel records at index 1;
        // getChannelByChanList relies on that shape.
        List chanList = dataImpl.getChanListByCode(condition);
        
        Channel tmpChannel = getChannelByChanList(chanList);
        
        // An unknown code ends with null, with no uniform log entry.
        if (null == tmpChannel)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This Channel  doesn't exist.");
            }
            
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [ServiceHelp.getTvodTriggerPlayUrlBySMGID()],");
                sb.append("This Channel  doesn't exist.");
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            
            return null;
        }
        
        // The channel's content id, not the SMG code, keys the playbill query.
        String channelId = tmpChannel.getContentId();
        
        // 查询回看节目信息
        condition = Conditions.eqCondition("channelID",channelId);
        // isTVOD is compared with the string "1", while tvodStatus below is compared with the
        // integer 1.
        Condition tvodCondition = Conditions.eqCondition("isTVOD","1");
        Condition tvodStatusCondition = Conditions.eqCondition("tvodStatus",1);
        Condition allCondition = Conditions.andCondition(condition,tvodCondition);
        // All three conditions must hold: same channel, marked as TVOD, and TVOD status 1.
        allCondition = Conditions.andCondition(allCondition,tvodStatusCondition);
        Criteria criteria = new Criteria(Playbill.class, true);
        criteria.setCondition(allCondition);
        // scheduleTime is passed as both the start and end arguments of the filter, so only
        // playbills matching that one time are selected.
        criteria.setFilter(new PlayBillFilter(null, scheduleTime, scheduleTime, 4, 1, 0));
        
        // Returns the same two-element shape as the channel query, with the playbills at index 1.
        List playBillList = dataImpl.getProgBillByCode(criteria);
        
        // Only the first matching playbill is used; any others are ignored.
        Playbill playbill = getPlaybillByPlayBillList(playBillList);
        if (null == playbill)
        {
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [ServiceHelp.getTvodTriggerPlayUrlBySMGID()],");
                sb.append("Result is null.");
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            
            return null;
        }
        
        // The playbill's program URL is combined with the STB IP by getRRSUrl; this result is
        // returned without the '^' format used by the other paths.
        String playUrl = EPGUtil.getRRSUrl(playbill.getProgramUrl(),
                userProfile.getStbIp());
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getTvodTriggerPlayUrlBySMGID] Result:"
                    + playUrl);
        }
        
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getTvodTriggerPlayUrlBySMGID()],Result:");
            sb.append("playUrl=").append(playUrl);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        return playUrl;
    }
    
    /**
     * Accepts only a list of exactly two elements and reads index 1 as the channel list. Any other
     * size, an empty inner list or a null input yields null; otherwise the first channel is
     * returned.
     */
    private Channel getChannelByChanList(List chanList)
    {
        Channel tmpChannel = null;
        if (!CollectionUtils.isEmpty(chanList) && chanList.size() == 2)
        {
            List<Channel> channelList = (List<Channel>) chanList.get(1);
            if (!CollectionUtils.isEmpty(channelList))
            {
                tmpChannel = channelList.get(0);
            }
        }
        return tmpChannel;
    }
    
    /**
     * Mirrors getChannelByChanList for playbills: it requires exactly two elements, reads index 1,
     * and returns the first playbill or null.
     */
    private Playbill getPlaybillByPlayBillList(List playBillList)
    {
        Playbill tempPlayBill = null;
        if (!CollectionUtils.isEmpty(playBillList) && playBillList.size() == 2)
        {
            List<Playbill> billList = (List<Playbill>) playBillList.get(1);
            if (!CollectionUtils.isEmpty(billList))
            {
                tempPlayBill = billList.get(0);
            }
        }
        return tempPlayBill;
    }
    
}
