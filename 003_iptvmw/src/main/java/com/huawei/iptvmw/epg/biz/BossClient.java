/*
 * Wraps calls to the BSS for authentication, service authorization and product ordering through
 * the agent from AdapterManager, plus a SOAP call that adds a user. authenticate surrounds its
 * call with trace logs and uniform user logs, chosen by the UOA proxy switches. authorization and
 * orderProducts instead queue text records of each request and response to
 * AuthorAndOrderRecordThread, which writes them to daily files. In all three BSS methods, the
 * remote call is made only when a dynamic authentication IP is given, and that IP is set on the
 * agent as the last used 3A IP first.
 */
package com.huawei.iptvmw.epg.biz;

import com.huawei.iptvmw.adapter.agent.BossSHAgent;
import com.huawei.iptvmw.adapter.common.AdapterManager;
import com.huawei.iptvmw.adapter.service.bean.AddUserRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.UserInfo;
import com.huawei.iptvmw.adapter.sms.AdapterSms4BossSoapService;
import com.huawei.iptvmw.adapter.sms.AdapterSms4BossSoapServiceServiceLocator;
import com.huawei.iptvmw.epg.bean.service.EPGTraceLogService;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGSysParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.shtel.iptv3a.webservice.EPGAuthInData;
import com.shtel.iptv3a.webservice.EPGAuthOutData;
import com.shtel.iptv3a.webservice.ServiceAuthInData;
import com.shtel.iptv3a.webservice.ServiceAuthOutData;
import com.shtel.iptv3a.webservice.subscribe.SubscribeRequestVO;
import com.shtel.iptv3a.webservice.subscribe.SubscribeResponseVO;

import java.net.URL;

import org.apache.commons.lang.StringUtils;

/**
 * boss业务接口
 * 
 */
public class BossClient
{
    
    /**
     * 鉴权接口
     * 
     * @param login
     * @return
     */
    public EPGAuthOutData authenticate(ParametersLogin login)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func[BossClient.authenticate()]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("Authentication's parms = login: ").append(EPGConstants.LINE_SEPARATOR);
            sb.append(login.toString()).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        String userId = login.getUserId();
        String stbIp = login.getIp();
        // The trace decision is made once here and passed to both the before and after trace
        // helpers, so a request traced on send is also traced on receive.
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(userId, stbIp, 1);
        traceBeforAuthenticate(login, userId, stbIp, traceFlag);
        // This request-phase log uses senderflag 0, while getUniformLog sets 1 for the
        // response-phase logs below.
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
        {
            UniformLog uniformLog = EPGUtil.getUniformLog(stbIp, userId);
            uniformLog.setPhase("EPG received login request");
            uniformLog.setSenderflag(0);
            uniformLog.setDeviceType("BSS");
            uniformLog.setDeviceIp(EPGUtil.getSHBossIP());
            StringBuffer additionalInfo = new StringBuffer("BSS is Authenticating by these params:");
            additionalInfo.append(login.toString());
            uniformLog.setDetailedmessage(additionalInfo.toString());
            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }
        BossSHAgent agent = AdapterManager.getInstance().getBossSHAgent();
        EPGAuthInData authInData = new EPGAuthInData();
        authInData.setUserToken(login.getUserToken());
        EPGAuthOutData epgAuthOutData = null;
        // With no dynamic IP the agent is not called and epgAuthOutData stays null. The logging
        // below then reports a connection failure, and the caller receives null.
        if (!StringUtils.isEmpty(login.getDynamicAuthIP()))
        {
            agent.setLastUsed3AIP(login.getDynamicAuthIP());
            epgAuthOutData = agent.getAuthenticationResponse(authInData);
        }
        // The success log is nested inside this check, so it is written only when both the error
        // and info switches are on. With the error switch off, no response log is written at all.
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable())
        {
            if (null == epgAuthOutData)
            {
                UniformLog uniformLog = getUniformLog(userId, stbIp);
                StringBuffer detailMesssage = new StringBuffer();
                detailMesssage.append("Cann't connect to BSS ,maybe Bss is down or Bss ip is error.");
                uniformLog.setLogLevel((short) 3);
                uniformLog.setDeviceType("BSS");
                uniformLog.setDeviceIp(EPGUtil.getSHBossIP());
                uniformLog.setDetailedmessage(detailMesssage.toString());
                EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
            }
            else if (!String.valueOf(0).equals(epgAuthOutData.getResult()))
            {
                UniformLog log = getUniformLog(userId, stbIp);
                StringBuffer detailMesssage = new StringBuffer();
                detailMesssage.append("Authenticate is fail. ");
                detailMesssage.append("the return code is :").append(epgAuthOutData.getResult());
                detailMesssage.append(EPGConstants.LINE_SEPARATOR);
                detailMesssage.append(epgAuthOutData.getDescription());
                log.setLogLevel((short) 3);
                log.setDeviceType("BSS");
                log.setDeviceIp(EPGUtil.getSHBossIP());
                log.setDetailedmessage(detailMesssage.toString());
                EPGUOAProxy.getDevUoaProxy().writeUserLog(log);
            }
            else if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
            {
                UniformLog uniformLog = getUniformLog(userId, stbIp);
                StringBuffer detailMesssage = new StringBuffer();
                detailMesssage.append("Authenticate is sucess. ");
                detailMesssage.append(epgAuthOutData.getDescription());
                uniformLog.setDeviceType("BSS");
                uniformLog.setDeviceIp(EPGUtil.getSHBossIP());
                uniformLog.setLogLevel((short) 6);
                uniformLog.setDetailedmessage(detailMesssage.toString());
                EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
            }
        }
        // Runs whether or not the BSS was called, so the trace also records a null outcome.
        traceAfterAuthenticate(userId, stbIp, traceFlag, epgAuthOutData);
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func[BossClient.authenticate()]").append(EPGConstants.LINE_SEPARATOR);
            if (epgAuthOutData != null)
            {
                sb.append("Authentication's result = epgAuthOutData: ").append(EPGConstants.LINE_SEPARATOR);
                sb.append("Result          = " + epgAuthOutData.getResult()).append(EPGConstants.LINE_SEPARATOR);
                sb.append("UserID          = " + epgAuthOutData.getUserID()).append(EPGConstants.LINE_SEPARATOR);
                sb.append("EPGGroupNMB     = " + epgAuthOutData.getEPGGroupNMB()).append(EPGConstants.LINE_SEPARATOR);
                sb.append("UserGroupNMB    = " + epgAuthOutData.getUserGroupNMB()).append(EPGConstants.LINE_SEPARATOR);
                sb.append("MAC             = " + epgAuthOutData.getMAC()).append(EPGConstants.LINE_SEPARATOR);
                sb.append("STBID           = " + epgAuthOutData.getSTBID()).append(EPGConstants.LINE_SEPARATOR);
                sb.append("TokenExpiredTime = " + epgAuthOutData.getTokenExpiredTime()).append(
                        EPGConstants.LINE_SEPARATOR);
                sb.append("Products        = " + epgAuthOutData.getProducts()).append(EPGConstants.LINE_SEPARATOR);
                sb.append("Description     = " + epgAuthOutData.getDescription()).append(EPGConstants.LINE_SEPARATOR);
            }
            EPGSysLogger.debug(sb.toString());
        }
        return epgAuthOutData;
    }
    
    /**
     * Used by the three response-phase logs. Callers still set the level, device IP and message.
     */
    private UniformLog getUniformLog(String userId, String stbIp)
    {
        UniformLog uniformLog = EPGUtil.getUniformLog(stbIp, userId);
        uniformLog.setDeviceType("BSS");
        uniformLog.setPhase("EPG get Response  From Bss");
        uniformLog.setSenderflag(1);
        return uniformLog;
    }
    
    /**
     * Level 0 with "noaddmsg" marks success; a non-"0" result or a null response switches to level
     * 2 and "error". For example, result "1" with description D gives "Authenticate fail. D
     * Authenticate is over,BSS responses EPG.".
     */
    private void traceAfterAuthenticate(String userId, String stbIp, boolean traceFlag, EPGAuthOutData epgAuthOutData)
    {
        
        if (traceFlag)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the AuthenticateHWCTC ");
            }
            String tMsg = null;
            String addMsg = "noaddmsg";
            int level = 0;
            if (epgAuthOutData != null)
            {
                tMsg = epgAuthOutData.getDescription();
                if (!String.valueOf(0).equals(epgAuthOutData.getResult()))
                {
                    addMsg = "error";
                    level = 2;
                    tMsg = "Authenticate fail. " + tMsg;
                }
                tMsg = tMsg + " Authenticate is over,BSS responses EPG.";
            }
            else
            {
                addMsg = "error";
                tMsg = "Cann't connect to BSS.maybe BSS is down,please check it .";
                level = 2;
            }
            EPGTraceLogService ser = new EPGTraceLogService(userId, stbIp, "BSS");
            ser.traceAuthen4BossReceive(tMsg, addMsg, level);
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No need to trace the AuthenticateHWCTC ");
            }
        }
        
    }
    
    /**
     * Puts the full login.toString() into the trace at level 0. Nothing is traced when traceFlag
     * is false.
     */
    private void traceBeforAuthenticate(ParametersLogin login, String userId, String stbIp, boolean traceFlag)
    {
        if (traceFlag)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the AuthenticateHWCTC ");
            }
            String traceMsg = "BSS is Authenticating by these params: " + login.toString();
            String addMsg = "noaddmsg";
            int level = 0;
            EPGTraceLogService ser = new EPGTraceLogService(userId, stbIp, "BSS");
            ser.traceAuthen4BossSend(traceMsg, addMsg, level);
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No need to trace the AuthenticateHWCTC ");
            }
        }
    }
    
    public OperateResultResponse createUser(UserInfo info)
    {
        // The SOAP endpoint address is read from system parameters on every call, and a new
        // locator and stub are built each time.
        String addUserAddrSH = EPGSysParam.getAddUserSoapPath();
        OperateResultResponse operateResult = null;
        AdapterSms4BossSoapService service;
        try
        {
            AdapterSms4BossSoapServiceServiceLocator serviceLocator = new AdapterSms4BossSoapServiceServiceLocator();
            service = serviceLocator.getAdapterSms4BossSoapService(new URL(addUserAddrSH));
            AddUserRequest request = new AddUserRequest();
            request.setUserInfo(info);
            // The request version is read from the EPG configuration key "Version".
            request.setVersion(EPGConfig.getInstance().getConfig("Version"));
            operateResult = service.addUser(request);
        }
        catch (Exception ex)
        {
            EPGSysLogger.error("Error Occurred while add User with SMS:");
            EPGSysLogger.error(ex.getMessage());
        }
        // Any exception, including a malformed endpoint address, is logged and leaves this null,
        // so callers must handle a null result.
        return operateResult;
    }
    
    /**
     * HWCTC授权接口
     * 
     * @param req
     * @param dynamicAuthIP
     * @return
     */
    public ServiceAuthOutData authorization(ServiceAuthInData req, String dynamicAuthIP)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [authorization(req, lastUsedDynamicAuthIP)]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("req = ").append(req).append(EPGConstants.LINE_SEPARATOR);
            sb.append("dynamicAuthIP = ").append(dynamicAuthIP).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }

        // One timestamp is taken up front and stamped on both the request and the response record,
        // so the two lines in the author file can be matched.
        long timeStamp = System.currentTimeMillis();
        BossSHAgent agent = AdapterManager.getInstance().getBossSHAgent();
        // Defaults to an empty response object rather than null, so with no dynamic IP the caller
        // gets this empty object and its response record is still queued.
        ServiceAuthOutData serviceAuthOutData = new ServiceAuthOutData();
        if (!StringUtils.isEmpty(dynamicAuthIP))
        {
            // The request record is queued only when the BSS is actually called, while the
            // response record below is queued in both cases.
            AuthorAndOrderRecordThread.getInstance().addAuthorData(EPGUtil.transServiceAuthReq(req, dynamicAuthIP, timeStamp));
            // The IP is set on the agent just before the call, in the same order in all three BSS
            // methods.
            agent.setLastUsed3AIP(dynamicAuthIP);
            serviceAuthOutData = agent.getAuthorizationResponse(req);
        }
        // Queued after the call returns, so the request record is always added to the author queue
        // before its response record.
        AuthorAndOrderRecordThread.getInstance().addAuthorData(EPGUtil.transServiceAuthResp(serviceAuthOutData, dynamicAuthIP, timeStamp));
        return serviceAuthOutData;
    }
    
    /**
     * HWCTC 订购产品接口
     * 
     * @param req
     * @param dynamicAuthIP
     * @return
     */
    public SubscribeResponseVO orderProducts(SubscribeRequestVO req, String dynamicAuthIP)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [orderProducts(req, lastUsedDynamicAuthIP)]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("req           = ").append(req).append(EPGConstants.LINE_SEPARATOR);
            sb.append("dynamicAuthIP = ").append(dynamicAuthIP).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        // Follows the same pattern as authorization, but its records go to the order queue and the
        // order file.
        long timeStamp = System.currentTimeMillis();
        BossSHAgent agent = AdapterManager.getInstance().getBossSHAgent();
        // This empty SubscribeResponseVO is what the caller gets back when no dynamic IP is given.
        SubscribeResponseVO subscribeResponseVO = new SubscribeResponseVO();
        if (!StringUtils.isEmpty(dynamicAuthIP))
        {
            AuthorAndOrderRecordThread.getInstance().addOrderData(EPGUtil.transSubscribeReq(req, dynamicAuthIP, timeStamp));
            agent.setLastUsed3AIP(dynamicAuthIP);
            subscribeResponseVO = agent.orderProducts(req);
        }

        // Queued even when the BSS was not called, with the same timestamp as the request record.
        AuthorAndOrderRecordThread.getInstance().addOrderData(EPGUtil.transSubscribeResp(subscribeResponseVO, dynamicAuthIP, timeStamp));

        return subscribeResponseVO;
    }
}
