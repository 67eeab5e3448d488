/*
 * Wraps another Authorization and adds tracing and uniform logging around its authorization call.
 * It decides once per call whether to trace, using trace type 4, and forces tracing off when DTV
 * is enabled. It logs the received parameters before delegating, then the returned RETMSG/RETCODE
 * map afterwards, and returns the wrapped result unchanged. getUserProfile is passed straight
 * through, so the entry and exit logs use the wrapped authorizer's profile for STB IP and user ID.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.service.EPGTraceLogService;
import com.huawei.iptvmw.epg.facade.Authorization;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;

import java.util.Map;

/**
 * STB 端鉴权
 * 
 * 本类有鉴权跟踪
 */
public class TraceAuthorization implements Authorization {

    /**
     * The wrapped authorizer that does the actual work; this class never changes its result.
     */
    private Authorization<BasicAuthParam> authenticate;

    // 鉴权跟踪
    private EPGTraceLogService epgTraceLog4TraceAuthorization = new EPGTraceLogService();

    public TraceAuthorization(Authorization<BasicAuthParam> authenticate) {
        this.authenticate = authenticate;
    }

    /**
     * 在授权方法上增加跟踪的机制
     * 
     * @param params 鉴权参数
     * @return 鉴权结果
     */
    @Override
    public Map authorization(BasicAuthParam params) {

        // 判断是否需要把发送或者接收的信息保存成文件

        String userId = params.getUserId();

        String ip = params.getIp();

        // Trace type 4 here, whereas RemoteAuthorization checks type 1 for its BSS traces.
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(userId, ip, 4);

        // 过滤DTV的跟踪
        if (EPGConfig.getInstance().isDtvEnable()) {

            // With DTV enabled, neither the receive trace nor the send trace below is written,
            // whatever isNeedTrace said.
            traceFlag = false;

        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Check if EPG need to trace the Subscribe_authorization by userId: " + userId
                + " stbIp: " + ip);
        }

        if (traceFlag) {

            String traceMsg = "STB is authorization by these params: " + params.toString();

            epgTraceLog4TraceAuthorization.traceAuthorization4Receive(traceMsg, userId, ip);

        }
        else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("No need to trace the Subscribe_authorization ");
            }
        }

        // 输出模块进入点的日志
        UserProfile userProfile = getUserProfile();
        // Entry log uses the profile's STB IP and user ID, which may differ from params' values.
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
        {
            // 用户ID
            UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
            uniformLog.setStaticInfoID(601010004);
            uniformLog.setPhase("EPG received STB's authorization request");

            // 日志内容
            StringBuffer additionalInfo = new StringBuffer("STB is authorized by these params:");
            additionalInfo.append(params.toString());

            // 设置详细信息
            uniformLog.setDetailedmessage(additionalInfo.toString());

            // 输出用户日志
            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }
        // The exit log below is written when info logging is on, or when error logging is on and
        // RETCODE is not the string "0".
        Map result = authenticate.authorization(params);
        // 输出模块结束点日志
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()
            || (EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable() && !String.valueOf(
                0).equals(result.get("RETCODE"))))
        {
            // 用户ID
            UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
            uniformLog.setStaticInfoID(601010004);
            uniformLog.setPhase("EPG responsed STB's authorization request");
            uniformLog.setSenderflag(0);

            // 日志内容
            StringBuffer additionalInfo = new StringBuffer("Authorization Response:");
            if (result != null)
            {
                String responseMsg = (String) result.get("RETMSG");
                additionalInfo.append(responseMsg);

                additionalInfo.append(" with code[");
                additionalInfo.append(result.get("RETCODE"));
                additionalInfo.append("]");
                if (!String.valueOf(0).equals(
                    String.valueOf(result.get("RETCODE")))) {
                    // A non-zero code, compared after String.valueOf, raises the entry to level 3.
                    uniformLog.setLogLevel((short) 3);
                }
                additionalInfo.append(CommonUtil.toString(result));
            }
            // 设置详细信息
            uniformLog.setDetailedmessage(additionalInfo.toString());

            // 输出用户日志
            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }

        if (traceFlag) {

            // The same traceFlag as the receive trace, so a call is traced on both sides or on
            // neither.
            epgTraceLog4TraceAuthorization.traceAuthorization4Send(null, userId, ip, result);

        }
        else {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No need to trace the Subscribe_authorization ");
            }
        }

        return result;
    }

    /**
     * 提供访问用户模型的接口
     * 
     * @return 用户模型
     * 
     * @see com.huawei.iptvmw.epg.facade.Authorization#getUserProfile()
     */
    @Override
    public UserProfile getUserProfile() {
        return authenticate.getUserProfile();
    }

}
