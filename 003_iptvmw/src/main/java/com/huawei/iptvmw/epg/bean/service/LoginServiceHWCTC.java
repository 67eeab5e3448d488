/*
 * Authenticates a user id and password through the TELE_GD Authenticate implementation for three
 * kinds of caller. portalLogin, restLogin and userLogin differ only in the flow code and terminal
 * type they pass to buildLoginParms. buildLoginParms fills a ParametersLogin from the system and
 * EPG parameters of the data source and from the UserProfile built in the constructor. Only
 * portalLogin writes entry and exit trace lines, when tracing is enabled for the user, and it
 * masks the password in them.
 */
package com.huawei.iptvmw.epg.bean.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ArrayUtils;

/**
 * 功能: 认证助手，相关的认证接口的封装<br>
 * 
*/
public class LoginServiceHWCTC {
    
    /**
     * 跟踪器
     */
    private TraceLogger traceLogger = TraceLogger.getLogger();
    /**
     * 日志工具类
     */
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(LoginServiceHWCTC.class);
    
    /**
     * 用户配置文件
     */
    private UserProfile userProfile;
            
    /**
     * request
     */
    private HttpServletRequest request;
    
    /**
     * 构造函数
     *
     * @param request HttpServletRequest
     */
    public LoginServiceHWCTC(HttpServletRequest request) {
        super();
        this.request = request;
        // Reads user and data business domains from the request's profile once; buildLoginParms
        // reuses them on each call.
        this.userProfile = new UserProfile(request);
    }

    /**
     * 用户认证
     * @param userID
     * @param password
     * @return
     */
    public Map portalLogin(String userID,String password) {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[portalLogin]");
        }
        
        if(traceLogger.isTraceEnable(userID))
        {
            traceLogger.trace(userID, "Enter func [ServiceHelpHWCTC.portalLogin],"
                    + "Parameters:userID:" + userID +",password:******");
        }
        
        ParametersLogin parameters = buildLoginParms(userID, password, "0006","");
        // The returned Map is cast to HashMap, so an implementation returning another Map type
        // would fail here before the exit trace.
        HashMap map  = (HashMap) BusinessFactory.getAuthenticateInstance(TeleVersion.TELE_GD, request).login(parameters);


        if(traceLogger.isTraceEnable(userID))
        {
            traceLogger.trace(userID, "Exit func [ServiceHelpHWCTC.portalLogin],return:" + EPGUtil.toString(map));
        }
        
        return map;
        
    }
    
    /**
     * 用户认证（RESTFul服务用）
     * @param userID
     * @param password
     * @return
     */
    public Map restLogin(String userID,String password) {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Call interface[restLogin]");
        }
        // Flow code "openApi" makes buildLoginParms leave the encrypted password unset, so this
        // path sends no authenticator.
        ParametersLogin parameters = buildLoginParms(userID, password, "openApi", "INTERNETEPG");
        HashMap map = (HashMap) BusinessFactory.getAuthenticateInstance(TeleVersion.TELE_GD, request).login(parameters);
        return map;
    }
    
    
    /**
     * 移动端接口--用户登陆
     * @param userID
     * @param password
     * @return
     */
    public Map userLogin(String userID,String password) {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Call interface[userLogin]");
        }
        ParametersLogin parameters = buildLoginParms(userID, password, "0005", "iPad");
        HashMap map = (HashMap) BusinessFactory.getAuthenticateInstance(TeleVersion.TELE_GD, request).login(parameters);
        return map;
    }
    
    
    /**
     * 功能: 构造登录需要参数
     * @param userID
     * @param password
     * @param flowCode
     * @param stbType
     * @return
     */
    private ParametersLogin buildLoginParms(String userID,String password,String flowCode,String stbType)
    {
        ParametersLogin parameters = new ParametersLogin();
        parameters.setFlowCode(flowCode);
        // Every login built here uses area id "9999", whatever the caller's area.
        parameters.setAreaId(String.valueOf(9999));
        
        SystemParam sysParam = CommonUtil.getDataSource().getSystemParam();
        // 根据系统参数中的加密类型选择加密方式
        int encryptionMode = 1;
        if(null != sysParam)
        {
            if("0001".equals(sysParam.getEncryptionType()))
            {
                encryptionMode = 2;
            }
            else if("0003".equals(sysParam.getEncryptionType()))
            {
                encryptionMode = 0;
            }
            else if("0002".equals(sysParam.getEncryptionType()))
            {
                encryptionMode = 1;
            }
        }
        
        // The authenticator takes the password, the user id and the chosen mode together with the
        // fixed strings "mac", "ip" and "stbid"; it is computed for every flow but kept only when
        // the flow is not openApi.
        String authenticator = EPGUtil.getAuthenticator(password, "mac", "ip", userID, "stbid", encryptionMode);
        if(!"openApi".equals(flowCode)){
            parameters.setEncrptedPassword(authenticator);
        }
        
        String defaultTemplate = "default";
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        if(null != epgParam)
        {
            // The template name comes from EPGParam when present, and otherwise falls back to
            // "default".
            defaultTemplate = epgParam.getDefaultTemplateName();
        }
        
        parameters.setTemplateName(defaultTemplate);
        parameters.setUserId(userID);
        // User group and product package are both "-1" on all three login paths.
        parameters.setUserGroupId("-1");
        parameters.setProductPackageId("-1");
        parameters.setIp(EPGUtil.getSTBIP(request));
        parameters.setStbType(stbType);
        
        // ArrayUtils.isEmpty is true for a null or empty array, so the user business domain is
        // null in that case and otherwise the first entry; the full arrays are also passed below.
        parameters.setEpgUserBizdomain(ArrayUtils.isEmpty(userProfile.getUserBizDomains()) ? null : userProfile.getUserBizDomains()[0]);
        parameters.setTermianlDataBizdomains(userProfile.getDataBizDomain());
        parameters.setTermianlUserBizdomains(userProfile.getUserBizDomains());
        
        return parameters;
     
    }
}
