/*
 * Resolves a set-top box's play URL through PlayURLHelp, wrapping each lookup with UOA trace
 * messages and uniform logs. For a single URL, getPlayUrl first copies the user's business domains
 * and STB IP from the profile into the request. It then runs five steps in order: request trace,
 * request log, the helper call, response log and response trace. The trace decision made before
 * the call is reused after it, so the request and response trace messages are sent as a pair or
 * not at all. getAllPlayUrl resolves every media URL and produces only trace-logger output.
 */
package com.huawei.iptvmw.epg.facade.service.hwctc;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.PlayURL;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.service.PlayURLHelp;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.uoa.util.UOAUtils;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * getPlayUrlService
 *
 */
public class PlayURLHWCTC implements PlayURL {

	/**
	 * Per-request user context; supplies the user id, STB IP and business domains used by every
	 * lookup, and is passed on to the helper.
	 */
	private UserProfile userProfile;

	/**
	 * Shared helper from getInstance that does the actual URL resolution; this class only prepares
	 * input and records tracing around it.
	 */
	private PlayURLHelp help;

	private TraceLogger traceLogger = TraceLogger.getLogger();

	public PlayURLHWCTC(UserProfile userProfile) {
		this.userProfile = userProfile;
		this.help = PlayURLHelp.getInstance();
	}

	@Override
	public String getPlayUrl(ParametersPlay parameters) {
	    if(traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),"Enter Func :[PlayURLHWCTC.getPlayUrl],Parameters:"+EPGUtil.toString(parameters));
        }
        String userId = userProfile.getUserId();
        String stbIp = userProfile.getStbIp();
        // Mutates the caller's parameters object, so after the call the caller also sees the
        // profile's business domains and STB IP set on it.
        parameters.setUserBizDomains(userProfile.getUserBizDomains());
        parameters.setStbIp(stbIp);

        // The returned flag is kept and handed to afterGetURLSendTraceMsg, so both trace messages
        // come from a single isNeedTrace decision.
        boolean traceFlag = beforeGetURLSendTraceMsg(userId, stbIp, "STB is getting PlayUrl by these params: " + parameters.toString());
        beforeGetURLUniformLog(new StringBuffer("STB is requiring playURL using these params:").append(parameters).toString(), userId);
        String playURL = help.getPlayUrl(parameters, userProfile);
        afterGetURLUniformLog(userId, playURL);
        afterGetURLSendTraceMsg(userId, stbIp, traceFlag, playURL);

		if(traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),"Enter Func :[PlayURLHWCTC.getPlayUrl],return playURL:"+playURL);
        }
		return playURL;
	}

	/**
	 * Ad variant: the cms URL goes to getADPlayUrl with the same trace and log wrapping, and no
	 * ParametersPlay object is involved.
	 */
	public String getPlayUrl(String cmsurl) {
		if(traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),"Enter func [PlayURLHWCTC.getPlayUrl],Parameters:cmsurl="+cmsurl);
        }
	    String userId = userProfile.getUserId();
        String stbIp = userProfile.getStbIp();
        boolean traceFlag = beforeGetURLSendTraceMsg(userId, stbIp, "STB is getting PlayUrl by these params: cmsurl" + cmsurl);
        beforeGetURLUniformLog(new StringBuffer("STB is requiring playURL using cmsurl:").append(cmsurl).toString(), userId);
        String playURL = help.getADPlayUrl(cmsurl, userProfile);
        afterGetURLUniformLog(userId, playURL);
        afterGetURLSendTraceMsg(userId, stbIp, traceFlag, playURL);
		if(traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),"Exit func [PlayURLHWCTC.getPlayUrl],return:"+playURL);
        }
		return playURL;
	}

	/**
	 * Asks the UOA proxy whether this user/STB pair is traced for message type 4. If it is, sends
	 * a level-0, direction-1 message carrying the request text, and returns the decision to the
	 * caller.
	 */
	private boolean beforeGetURLSendTraceMsg(String userId, String stbIp, String traceMsg) {
		boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(userId,
		        stbIp, 4);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Check if EPG need to trace the Subscribe_getPlayUrl by userId: " + userId
                    + " stbIp: " + stbIp);
        }
        if (traceFlag) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Need to trace the Subscribe_getPlayUrl ");
            }
            int msgDirection = 1;
            String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp, "STB");
            String addMsg = "noaddmsg";
            int level = 0;
            TraceMessage msg = new TraceMessage(userId, stbIp, msgDirection, oppositeEnd,
                    traceMsg, addMsg, level, 4);

            EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer();
                sb.append(" userId = " + userId);
                sb.append(" stbIp = " + stbIp);
                sb.append(" msgDirection = " + msgDirection);
                sb.append(" oppositeEnd = " + oppositeEnd);
                sb.append(" traceMsg = " + traceMsg);
                sb.append(" traceAddtionalMsg = " + addMsg);
                sb.append(" Level = " + level);
                EPGSysLogger.debug("Send the tracing of the Subscribe_getPlayUrl over: " + sb.toString());
            }
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("No need to trace the Subscribe_getPlayUrl ");
            }
        }
        return traceFlag;
    }

    /**
     * Sends the direction-0 response trace only when the earlier check said yes; the URL is
     * shortened before sending.
     */
    private void afterGetURLSendTraceMsg(String userId, String stbIp, boolean traceFlag, String playURL) {
        if (traceFlag) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Need to trace the Subscribe_getPlayUrl ");
            }
            int msgDirection = 0;
            String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp, "STB");
            String addMsg = "noaddmsg";
            int level = 0;
            String traceMsg = playURL;
            // An empty URL is marked level 2 here, and it then also lands in the catch below,
            // because indexOf("://") is -1.
            if ("".equals(traceMsg)) {
                level = 2;
            }
            try {
                // Multicast igmp URLs that contain no rtsp: or http: part are reported whole.
                if (traceMsg.contains("igmp://") && !traceMsg.contains("rtsp:") && !traceMsg.contains("http:")) {

                    traceMsg = "The PlayURL is: " + traceMsg;

                } else {
                    traceMsg = traceMsg.substring(traceMsg.indexOf("://") - 4, traceMsg.indexOf("?"));

                    traceMsg = "The PlayURL is: " + traceMsg;
                }
            } catch (Exception e) {
                level = 2;
                traceMsg = "Error occurred during getting playurl.";
            }
            TraceMessage msg = new TraceMessage(userId, stbIp, msgDirection, oppositeEnd,
                    traceMsg, addMsg, level, 4);

            EPGUOAProxy.getDevUoaProxy().sendMsg(msg);

            if (EPGSysLogger.isDebug()) {
                StringBuffer logSb = new StringBuffer();
                logSb.append(" userId = " + userId);
                logSb.append(" stbIp = " + stbIp);
                logSb.append(" msgDirection = " + msgDirection);
                logSb.append(" oppositeEnd = " + oppositeEnd);
                logSb.append(" traceMsg = " + traceMsg);
                logSb.append(" traceAddtionalMsg = " + addMsg);
                logSb.append(" Level = " + level);
                EPGSysLogger.debug("Send the tracing of the Subscribe_getPlayUrl over: " + logSb.toString());
            }
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("No need to trace the Subscribe_getPlayUrl ");
            }
        }
    }

	/**
	 * Writes the request-phase uniform log with info ID 601010002, only when info-level uniform
	 * logging is on.
	 */
	private void beforeGetURLUniformLog(String detailedmessage, String userId) {
		if(EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()) {
			UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userId);
			uniformLog.setStaticInfoID(601010002);
			uniformLog.setPhase("EPG received play request");
			uniformLog.setDetailedmessage(detailedmessage);
			EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
		}
	}

	private void afterGetURLUniformLog(String userId, String playURL) {
		// Because && binds tighter than ||, this writes when info logging is on, or when only
		// error logging is on and the URL is null or empty.
		if(EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable() || EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable()
				&& StringUtils.isEmpty(playURL)){
			UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userId);
			uniformLog.setStaticInfoID(601010002);
			// A null or empty URL raises the log level to 3; otherwise the level left by
			// getUniformLog stands.
			if(StringUtils.isEmpty(playURL))
				uniformLog.setLogLevel((short) 3);
			uniformLog.setSenderflag(0);
			StringBuffer additionalInfo = new StringBuffer("Requiring PlayURL Response:");
			uniformLog.setPhase("EPG deal with playurl request");
			additionalInfo.append("The PlayURL is:").append(playURL);
			uniformLog.setDetailedmessage(additionalInfo.toString());
			EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
		}
	}

	/**
	 * Sets the all-media flag on the caller's parameters before the helper call. Unlike
	 * getPlayUrl, this sends no UOA trace and writes no uniform log.
	 */
	public List<Map<String, String>> getAllPlayUrl(ParametersPlay parameters) {
	    String userId = userProfile.getUserId();
	    if(traceLogger.isTraceEnable()) {
            traceLogger.trace(userId,"Enter Func :[PlayURLHWCTC.getAllPlayUrl],Parameters:"+EPGUtil.toString(parameters));
        }
        String stbIp = userProfile.getStbIp();
        parameters.setGetAllMediaPlauUrl(true);
        parameters.setUserBizDomains(userProfile.getUserBizDomains());
        parameters.setStbIp(stbIp);

        List<Map<String, String>> urlList = help.getAllPlayUrl(parameters, userProfile);
        if(traceLogger.isTraceEnable()) {
            traceLogger.trace(userId,"Enter Func :[PlayURLHWCTC.getAllPlayUrl],urlList:"+urlList);
        }
        return urlList;
	}

}
