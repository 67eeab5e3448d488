/*
 * Wraps another Authenticate and adds message tracing and uniform logging around its login. login
 * decides once whether this user and STB IP are traced, and flow code "0007" always turns tracing
 * off. It then copies the profile's STB MAC into the parameters and sends the request trace and
 * log. Next it delegates to the wrapped login, and afterwards logs and traces the response,
 * deriving levels from RETCODE and RETMSG. The wrapped instance's result map is returned
 * unchanged.
 */
package com.huawei.iptvmw.epg.biz.authen;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.Authenticate;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.uoa.util.UOAUtils;

import java.util.Map;

public class TraceAuthenticate implements Authenticate
{
    /**
     * Wrapped implementation that performs the actual login.
     */
    private Authenticate authenticate;
    /**
     * Source of the STB MAC that is added to the parameters and to the response trace text.
     */
    private UserProfile userProfile;
    
    public TraceAuthenticate (Authenticate authenticate,UserProfile profile){
        this.userProfile = profile;
        this.authenticate = authenticate;
    }
    
    @Override
    public Map<String, String> epgAuth(ParametersLogin parameters)
    {
        return null;
    }
    
    /**
     * Request tracing and logging happen before delegation and response tracing and logging after
     * it, so both sides see the same userId, stbIp and trace decision.
     */
    @Override
    public Map<String, String> login(ParametersLogin parameters)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Check if it need to trace the AuthenticateHWCTC by userId: "+ parameters.getUserId() + " and stbIp: " + parameters.getIp());
        }
        String userId = parameters.getUserId();
        String stbIp = parameters.getIp();
        // 请求跟踪开始鉴权
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(
                        userId,
                        stbIp,
                        1);
        // 流程码为0007时不跟踪
        if("0007".equals(parameters.getFlowCode())){
            // Overrides the proxy's decision for both the request and the response trace, since
            // traceFlag is read again after delegation.
            traceFlag = false;
        }
        //添加机顶盒mac
        parameters.setStbMac(userProfile.getSTBMAC());

        if (traceFlag){
            if (EPGSysLogger.isDebug()){
                EPGSysLogger.debug("Need to trace the AuthenticateHWCTC ");
            }
            // Direction 1 marks the incoming request; the response trace below uses 0.
            int msgDirection = 1;
            String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp,"STB");
            String traceMsg = "STB is Authenticating by these params: " + parameters.toString();
            String message = "noaddmsg";
            int level = 0;
            
            TraceMessage msg = new TraceMessage(
                    userId,
                    stbIp, 
                    msgDirection,
                    oppositeEnd, 
                    traceMsg, 
                    message,
                    level,
                    1);
            EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
            if (EPGSysLogger.isDebug()){
                StringBuffer sbf = new StringBuffer();
                sbf.append(" userId = " + userId);
                sbf.append(" stbIp = " + stbIp);
                sbf.append(" msgDirection = " + msgDirection);
                sbf.append(" oppositeEnd = "+ oppositeEnd);
                sbf.append(" traceMsg = "+ traceMsg);
                sbf.append(" traceAddtionalMsg = "+ message);
                sbf.append(" Level = "+ level);
                EPGSysLogger.debug("Send the tracing of the AuthenticateHWCTC over: " + sbf.toString());
            }
        }else{
            if (EPGSysLogger.isDebug()){
                EPGSysLogger.debug("No need to trace the AuthenticateHWCTC ");
            }
        }

        // BEGIN 打印统一日志
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()){
            // Written only when info-level uniform logging is on; the error-only mode writes
            // nothing for the request.
            UniformLog uniformLog = EPGUtil.getUniformLog(stbIp, userId);
            uniformLog.setPhase("EPG received login request");
            StringBuffer additionalInfo = new StringBuffer("STB is Authenticating by these params:");

            additionalInfo.append(parameters.toString());
            uniformLog.setDetailedmessage(additionalInfo.toString());
            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }

        // parameters already carry the STB MAC copied from the profile above.
        Map<String ,String > retMap = authenticate.login(parameters);

        //打印返回，仅开启错误日志时只在RETCODE非正常才打印
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable() || 
                  (EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable() && (null == retMap || !String.valueOf(0).equals(retMap.get("RETCODE"))))) {
            // Written when info logging is on, or when only error logging is on and the map is
            // null or RETCODE is not "0". For example, with info off, error on and RETCODE "0",
            // nothing is written.
            UniformLog uniformLog = EPGUtil.getUniformLog(stbIp, userId);
            uniformLog.setSenderflag(0);
            uniformLog.setPhase("EPG response stb login request");
            StringBuffer additionalInfo = new StringBuffer("Authenticate Response:");

            if (null != retMap)
            {
                    additionalInfo.append(retMap.toString());
                    
                    // A non-zero RETCODE raises the level to 3; code 33620484 is checked
                    // afterwards, so it ends at 4.
                    if(!String.valueOf(0).equals(retMap.get("RETCODE"))){
                        uniformLog.setLogLevel((short) 3);
                    }
                    if(String.valueOf(33620484).equals(retMap.get("RETCODE"))){
                        uniformLog.setLogLevel((short) 4);
                    }

                uniformLog.setDetailedmessage(additionalInfo.toString());
            }
            // With a null map the log is written without a detailed message.
            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }
        // END

        if (traceFlag)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the AuthenticateHWCTC ");
            }
            int msgDirection = 0;
            String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp,"STB");
            String traceMsg = null;
            String addMsg = "noaddmsg";
            int level = 0;
            // Defaults are level 0 and "noaddmsg". A non-zero RETCODE gives "error" and level 2,
            // and the refuse-state check runs later, so RETCODE "1" with RETMSG "Refuse State
            // Authenticate failed" ends at level 1 with "error" and the extra suffix.
            if (null!=retMap)
            {
                traceMsg = retMap.get("RETMSG");
                
                if(!String.valueOf(0).equals(retMap.get("RETCODE"))){

                    addMsg = "error";
                    level = 2;
                }
                if("Refuse State Authenticate failed".equals(traceMsg) || "Refuse State Authenticate sucess".equals(traceMsg)){
                    traceMsg = traceMsg + " ACS maybe is broken. ";
                    level = 1;
                }
            }
            // A null map or missing RETMSG leaves an empty prefix, so the text starts with "
            // Authenticate is over".
            if(null == traceMsg){
                traceMsg = "";
            }
            traceMsg = traceMsg + " Authenticate is over,EPG responses stb. stbMac =" + userProfile.getSTBMAC();
            TraceMessage msg = new TraceMessage(
                    userId,
                    stbIp, 
                    msgDirection,
                    oppositeEnd, 
                    traceMsg, 
                    addMsg,
                    level,
                    1);
            EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer();
                sb.append(" userId = " + userId);
                sb.append(" stbIp = " + stbIp);
                sb.append(" msgDirection = " + msgDirection);
                sb.append(" oppositeEnd = "+ oppositeEnd);
                sb.append(" traceMsg = "+ traceMsg);
                sb.append(" traceAddtionalMsg = "+ addMsg);
                sb.append(" Level = "+ level);
                EPGSysLogger.debug("Send the tracing of the AuthenticateHWCTC over: "+ sb.toString()
                        );
            }
        }else
        {
            if (EPGSysLogger.isDebug()){
                EPGSysLogger.debug("No need to trace the AuthenticateHWCTC ");
            }
        }
        // The delegate's map is returned as is and may be null.
        return retMap;
    }
}
