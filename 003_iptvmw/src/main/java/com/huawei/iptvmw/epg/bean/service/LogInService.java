/*
 * Turns login input into a ParametersLogin, gets from BusinessFactory the Authenticate
 * implementation for a TeleVersion and the request, runs its login and records the result in
 * AuthenticateResultRecord under the user id. The public login overloads narrow down: the
 * five-argument form passes an empty encrypted password and timestamp to the seven-argument form,
 * and both that form and the twelve-argument form end in the private login(ParametersLogin), which
 * uses TELE_OR. loginSH authenticates with a user token instead and uses TELE_SH. The UserProfile
 * built in the constructor supplies the record key for the private login and the dynamic
 * authentication IP for loginSH.
 */
package com.huawei.iptvmw.epg.bean.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;
import com.huawei.iptvmw.epg.biz.authen.AuthenticateResultRecord;
import com.huawei.iptvmw.epg.facade.Authenticate;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * 功能: 认证助手，调用Biz层的认证接口。<br>
 * 场景: 用户登录认证流程<br>
*/
public class LogInService {   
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
    public LogInService(HttpServletRequest request) {
        super();
        this.request = request;
        // The profile is built once from the request here and reused by every later call on this
        // instance.
        this.userProfile = new UserProfile(request);
    }
    
    /**
     * 登陆流程.<br>
     *
     * @param stbid String
     * @param userid String
     * @param psd String
     * @param ip String
     * @param Lang String
     * @return HashMap
     */
    public HashMap login(String stbid, String userid, String psd, String ip, String Lang) {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Call interface[login]");
        }
        // Empty strings, not null, are passed for the encrypted password and timestamp, so the
        // parameters never carry null for these two fields on this path.
        return login(stbid, userid, psd, ip, Lang, "", "");
    }
    

    /**
     * 登陆流程.<br>
     *
     * @param stbid String
     * @param userid String
     * @param psd String
     * @param stbip String
     * @param language String
     * @param encrptPassword String
     * @param timeStamp String
     * @return HashMap
     */
    public HashMap login(String stbid, String userid, String psd, String stbip,String language,String encrptPassword,
            String timeStamp) {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Call interface[login]");
        }
        ParametersLogin parameter = new ParametersLogin();
        parameter.setStbId(stbid);
        parameter.setUserId(userid);
        parameter.setPassword(psd);
        parameter.setIp(stbip);
        // getLang turns the language into a numeric string and falls back to "1", so anything that
        // is not an integer still gives a usable value.
        parameter.setLang(getLang(language));
        parameter.setEncrptedPassword(encrptPassword);
        parameter.setTimeStampe(timeStamp);
        // The business domain comes from BizDomain's local setting, not from the user profile as
        // in LoginServiceHWCTC.
        parameter.setEpgUserBizdomain(BizDomain.getLocalUserBizDomain());
        return login(parameter);
    }
 
    
    /**
     * 登陆流程，加入了模板参数.<br>
    *
    * @param stbId String
    * @param userid String
    * @param password String
    * @param ip String
    * @param language String
    * @param encrptedPassword String
    * @param timeStamp String
    * @param stbEdition String
    * @param stbAreaId String
    * @param templateName String
    * @param userGroupId String
    * @param productPackageId String
    * @return HashMap
    */
   public HashMap login(String stbId, String userid, String password, String ip,String language,String encrptedPassword,
           String timeStamp, String stbEdition, String stbAreaId, String templateName, String userGroupId, String productPackageId) {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Call interface[login]");
        }
        ParametersLogin parameter = new ParametersLogin();
        parameter.setStbId(stbId);
        parameter.setUserId(userid);
        parameter.setPassword(password);
        parameter.setIp(ip);
        parameter.setLang(getLang(language));
        parameter.setEncrptedPassword(encrptedPassword);
        parameter.setTimeStampe(timeStamp);
        parameter.setStbVersion(stbEdition);
        parameter.setTemplateName(templateName);
        parameter.setAreaId(stbAreaId);
        parameter.setUserGroupId(userGroupId);
        parameter.setProductPackageId(productPackageId);
        // The IP is set a second time from the request, so the address taken by EPGUtil.getSTBIP
        // is the one sent to authentication, not the ip argument set above.
        parameter.setIp(EPGUtil.getSTBIP(request));

        parameter.setEpgUserBizdomain(BizDomain.getLocalUserBizDomain());
        return login(parameter);
    }
    

    public Map<String, String> loginSH(String userToken){
    	if(EPGSysLogger.isDebug()){
    		StringBuffer sb = new StringBuffer();
    		sb.append("Enter Func[LogInService.loginSH()]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("userToken = " + userToken).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
    	}
    	Authenticate authenticateInstance = BusinessFactory.getAuthenticateInstance(TeleVersion.TELE_SH, request);

    	ParametersLogin parameters = new ParametersLogin();
    	parameters.setUserToken(userToken);
    	parameters.setIp(EPGUtil.getSTBIP(request));

    	parameters.setEpgUserBizdomain(BizDomain.getLocalUserBizDomain());
    	String dynamicAuthIP = userProfile.getDynamicAuthIP();
    	// StringUtils.isEmpty treats null and "" alike, so the dynamic IP is added only when the
    	// profile has a real value.
    	if(!StringUtils.isEmpty(dynamicAuthIP)){
            parameters.setDynamicAuthIP(dynamicAuthIP);
    	}

        Map<String, String> loginResult  = authenticateInstance.login(parameters);
        
        // The user id for the record comes from a new UserProfile read from the request after
        // login, not from the profile captured in the constructor.
        AuthenticateResultRecord.getInstance().write(new UserProfile(request).getUserId(),loginResult);

        if(EPGSysLogger.isDebug()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func[ServiceHelp.loginSH()]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("loginResult = " + loginResult).append(EPGConstants.LINE_SEPARATOR);
    		EPGSysLogger.debug(sb.toString());
    	}
    	return loginResult;
    }
    
    /**
     * 功能: 登录.<br>
     * 场景: 用户登录认证流程.<br>
     * 
     * @param parameters ParametersLogin
     * @return HashMap
     */
    @SuppressWarnings("unchecked")
    private HashMap login(ParametersLogin parameters) {
        Authenticate authenticateInstance = BusinessFactory.getAuthenticateInstance(TeleVersion.TELE_OR, request);
        // The implementation's result is cast to HashMap; any other Map type would raise a
        // ClassCastException.
        HashMap loginResult  = (HashMap) authenticateInstance.login(parameters);
        
        // Each login result is recorded under the constructor profile's user id before it is
        // returned.
        AuthenticateResultRecord.getInstance().write(userProfile.getUserId(),loginResult);
        
        return loginResult;
    }
    
    /**
     * 功能: 获取Lang的字符串.<br>
     * 场景: 用户登录认证流程.<br>
     * @param strLang String
     * @return String
     */
    private String getLang(String strLang) {
        // The value defaults to 1 and is replaced only by a successful parse. For example, "2"
        // gives "2", "007" gives "7", and "en", " 2" or null give "1" and an error log line.
        int lang = 1;
        try {
            lang = Integer.parseInt(strLang);
        } catch (NumberFormatException e) {
            EPGSysLogger.error("Error occurred while parse Language");
        }
        return String.valueOf(lang);
    }
    
    
}
