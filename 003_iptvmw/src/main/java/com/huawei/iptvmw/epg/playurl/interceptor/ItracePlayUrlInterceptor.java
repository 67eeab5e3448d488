/*
 * Reports play-URL requests and their results to the device UOA proxy, but only for requests whose
 * itrace flag is set. Before the URL is built, it sends a trace message and a uniform user log
 * describing the incoming request. After the URL is built, it logs the resulting URL and traces a
 * shortened form of it, raising the level when the URL is empty. Both phases read the user ID and
 * STB IP from the context's user profile. The trace and log switches are checked separately, so
 * either can be active without the other.
 */
package com.huawei.iptvmw.epg.playurl.interceptor;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.playurl.PlayUrlInterceptor;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.uoa.util.UOAUtils;

import org.apache.commons.lang.StringUtils;

/**
 * Description: itrace写入拦截器
 * 
 */
public class ItracePlayUrlInterceptor implements PlayUrlInterceptor
{
    @Override
    public void doBefore(StringBuilder playUrl, PlayUrlRequest playUrlRequest, PlayUrlContext context)
    {
        // 仅处理需要itrace的请求
        if (!accept(playUrlRequest))
        {
            return;
        }

        UserProfile userProfile = context.getUserProfile();
        String userId = userProfile.getUserId();

        // itrace 记录用户请求
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(userProfile.getUserId(),
                userProfile.getStbIp(), 4);
        // The trace check passes the user ID, STB IP and the same trailing value 4 that the
        // TraceMessage below carries.
        if (traceFlag)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the Subscribe_getPlayUrl ");
            }

            String traceMsg = "STB is getting PlayUrl," + "request is " + playUrlRequest;
            // doAfter sends direction 0, so the request message and the response message differ by
            // direction.
            int msgDirection = 1;
            String oppositeEnd = UOAUtils.joinOppositeEnd(userProfile.getStbIp(), "STB");

            String addMsg = "noaddmsg";
            int level = 0;

            // The request's toString is embedded in the message text, so whatever PlayUrlRequest
            // prints ends up in the trace.
            TraceMessage msg = new TraceMessage(userId, userProfile.getStbIp(), msgDirection, oppositeEnd, traceMsg,
                    addMsg, level, 4);

            EPGUOAProxy.getDevUoaProxy().sendMsg(msg);

            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer();
                sb.append(" userId = " + userId);
                sb.append(" stbIp = " + userProfile.getStbIp());
                sb.append(" msgDirection = " + msgDirection);
                sb.append(" oppositeEnd = " + oppositeEnd);
                sb.append(" traceMsg = " + traceMsg);
                sb.append(" traceAddtionalMsg = " + addMsg);
                sb.append(" Level = " + level);

                EPGSysLogger.debug("Send the tracing of the Subscribe_getPlayUrl over: " + sb.toString());
            }
        }

        // 记录用户请求
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
        {
            // Static info ID 601010002 is the same one doAfter uses for the response log.
            UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userId);
            uniformLog.setStaticInfoID(601010002);
            uniformLog.setPhase("EPG received play request");
            uniformLog.setDetailedmessage("STB is requiring playURL," + "request is " + playUrlRequest);
            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }
    }

    @Override
    public void doAfter(StringBuilder playUrl, PlayUrlRequest playUrlRequest, PlayUrlContext context)
    {
        // 仅处理需要itrace的请求
        if (!accept(playUrlRequest))
        {
            return;
        }

        UserProfile userProfile = context.getUserProfile();
        String userId = userProfile.getUserId();

        // 记录回应日志
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()
                || (EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable() && StringUtils.isEmpty(playUrl.toString())))
        {
            // Reached when info logging is on, or when only error logging is on and the URL came
            // back empty. An empty result is therefore logged even when info logging is off.
            UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userId);
            uniformLog.setStaticInfoID(601010002);
            if (StringUtils.isEmpty(playUrl.toString()))
            {
                // Level 3 is set only for an empty URL; a non-empty URL keeps whatever level
                // getUniformLog gave the log.
                uniformLog.setLogLevel((short) 3);
            }
            uniformLog.setSenderflag(0);
            uniformLog.setPhase("EPG deal with playurl request");
            StringBuffer additionalInfo = new StringBuffer("Requiring PlayURL Response:");
            additionalInfo.append("The PlayURL is:");
            additionalInfo.append(playUrl.toString());
            uniformLog.setDetailedmessage(additionalInfo.toString());
            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }

        // itraceTrace
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(userProfile.getUserId(),
                userProfile.getStbIp(), 4);
        if (traceFlag)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the Subscribe_getPlayUrl ");
            }
            int msgDirection = 0;
            String oppositeEnd = UOAUtils.joinOppositeEnd(userProfile.getStbIp(), "STB");
            String addMsg = "noaddmsg";
            int level = 0;

            String traceMsg = playUrl.toString();
            // A blank URL gets level 2. The substring below also throws for it, because indexOf
            // returns -1, so the catch replaces the message as well.
            if (StringUtils.isBlank(traceMsg))
            {
                level = 2;
            }
            try
            {
                if (traceMsg.contains("igmp://") && !traceMsg.contains("rtsp://") && !traceMsg.contains("http://"))
                {
                    traceMsg = "The PlayURL is: " + traceMsg;
                }
                else
                {
                    traceMsg = traceMsg.substring(traceMsg.indexOf("://") - 4, traceMsg.indexOf("?"));
                    traceMsg = "The PlayURL is: " + traceMsg;
                }
            }
            catch (Exception e)
            {
                // Any trimming failure sends a fixed error text at level 2 instead of the URL.
                level = 2;
                traceMsg = "Error occurred during getting playurl.";
            }

            TraceMessage msg = new TraceMessage(userId, userProfile.getStbIp(), msgDirection, oppositeEnd, traceMsg,
                    addMsg, level, 4);
            EPGUOAProxy.getDevUoaProxy().sendMsg(msg);

            if (EPGSysLogger.isDebug())
            {
                StringBuffer logSb = new StringBuffer();
                logSb.append(" userId = " + userId);
                logSb.append(" stbIp = " + userProfile.getStbIp());
                logSb.append(" msgDirection = " + msgDirection);
                logSb.append(" oppositeEnd = " + oppositeEnd);
                logSb.append(" traceMsg = " + traceMsg);
                logSb.append(" traceAddtionalMsg = " + addMsg);
                logSb.append(" Level = " + level);

                EPGSysLogger.debug("Send the tracing of the Subscribe_getPlayUrl over: " + logSb.toString());
            }
        }
    }

    /**
     * PlayUrlServiceSpi calls both phases for every request, so this flag is the only thing that
     * limits reporting.
     */
    private boolean accept(PlayUrlRequest playUrlRequest)
    {
        return playUrlRequest.isNeedItrace();
    }
}
