/*
 * Wraps another Subscribe implementation: subscribe logs the request, hands it to the wrapped
 * subscriber, logs the response and returns the wrapped result unchanged. There are two separate
 * logging channels. The trace log is decided once per call from user ID and STB IP, and the same
 * decision is reused after the call, so request and response traces come in pairs. The uniform
 * log's enable switches are read from the UOA proxy at each check, so the request and response
 * entries are decided independently. getUserProfile passes through to the wrapped subscriber and
 * supplies the STB IP, user ID and language used in uniform log entries.
 */
package com.huawei.iptvmw.epg.biz.order;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.service.EPGTraceLogService;
import com.huawei.iptvmw.epg.facade.Subscribe;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TraceSubscribe implements Subscribe{
    /**
     * Owned by this wrapper and used for both the request trace before delegation and the response
     * trace after it.
     */
    private EPGTraceLogService traceSubscribeEPGTraceLogService = new EPGTraceLogService();

	/**
	 * The implementation that does the actual subscription; it is set once in the constructor and
	 * all results come from it.
	 */
	private Subscribe subscriber;

    /**
     * @param subscriber
     *            Subscribe
     */
    public TraceSubscribe(Subscribe subscriber) {
        this.subscriber = subscriber;
    }

    /**
     * <br>
     * 功能简述：执行订购
     * 
     * @param params
     *            参数结构体
     * @return Map<String,String>
     */
    public Map<String, String> subscribe(ParametersSubscribe params) {
        String userId = params.getUserId();
        String stbIp = params.getIp();
        // Kept in a local flag, so the response trace at the end follows the same decision even if
        // the trace setting changes while the wrapped call runs.
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy()
                .isNeedTrace(userId, stbIp, 4);

        // dtv_order流程不记录跟踪日志
        if ("dtv_order".equals(params.getFlowCode())) {
            // Overrides the proxy's decision, so neither the request nor the response trace is
            // written for this flow; the uniform log entries below are not affected.
            traceFlag = false;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Check if it need to trace the Subscribe_subscribe by userId: "
                    + userId + " stbIp: " + stbIp);
        }

        if (traceFlag) {
            traceSubscribeEPGTraceLogService.trace4Subscriber(userId, stbIp, params.toString());
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("No need to trace the Subscribe_subscribe ");
            }
        }
        
        //添加uniform log
        UserProfile userProfile = getUserProfile();
        if(EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()){
        	UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
        	uniformLog.setStaticInfoID(601010004);
    		uniformLog.setPhase("EPG received subscribe request");
    		StringBuffer sb = new StringBuffer("STB is subscribing using these params:");
    		sb.append(params.toString());
    		
    		//查询内容名称打印出来
    		if(!StringUtils.isEmpty(params.getContentId())){
    			// The content name is looked up only when a content ID is present and is rendered
    			// in the profile's language; otherwise the message holds only the params text.
    			Content content = EPGUtil.getContentById(params.getContentId(), params.getContentType());
                //查询不到内容时不打印内容名称
                if (content != null){
                	sb.append("contentName:");
                	sb.append(content.getName(userProfile.getLang()));
                }
    		}
    		
    		uniformLog.setDetailedmessage(sb.toString());
    		EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }

        // The returned map is passed back to the caller as is; this wrapper only reads it for
        // logging.
        Map<String, String> returnMap = subscriber.subscribe(params);

        // The response entry is written when info logging is on, or when only error logging is on
        // and RETCODE is not "0". Example: info off, error on, RETCODE "0" gives no entry, while
        // RETCODE "1" gives an entry at level 3.
        if(EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable() || 
        		(EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable() && 
        				!String.valueOf(0).equals(returnMap.get("RETCODE")))){
        	UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
        	uniformLog.setStaticInfoID(601010004);
        	uniformLog.setSenderflag(0);//发送方
    		uniformLog.setPhase("EPG responsed STB's subscribe request");
    		StringBuffer sb = new StringBuffer("Subscribe Response:");
    		if(returnMap != null){
    			String retMsg = returnMap.get("RETMSG");
    			sb.append(retMsg);
    			sb.append(" with code[").append(((Map) returnMap).get("RETCODE")).append("]");
        		// String.valueOf turns a missing RETCODE into "null", which does not equal "0", so
        		// the entry is raised to level 3.
        		if(!String.valueOf(0).equals(String.valueOf(returnMap.get("RETCODE")))){
        			//设置日志等级
        			uniformLog.setLogLevel((short) 3);
        		}
    			sb.append(CommonUtil.toString(returnMap));
    		}
    		
    		uniformLog.setDetailedmessage(sb.toString());
    		EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }

        // The response trace is written only when the request trace was written earlier in this
        // call.
        if (traceFlag) {
            traceSubscribeEPGTraceLogService.traceSubscribe(userId, stbIp, returnMap);
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("No need to trace the Subscribe_subscribe ");
            }
        }
        return returnMap;
    }

	public UserProfile getUserProfile() {
		return subscriber.getUserProfile();
	}
}
