/*
 * Validates the requests of an OAuth2-style login flow for an EPG client and authenticates users
 * by a one-time validation code or by password. The request checks (doCheckAuthReq,
 * doCheckTokenReq, doCheckCode, doCheckClient) return an AccessTokenResult or boolean that callers
 * inspect before going on. restLoginCode compares the submitted password with a code cached per
 * HTTP session in AuthorizeCodeGenerator, performs a REST login, then reads the account row
 * through the "account_pwd_query" SQL and may rewrite the stored password. decryptAuthInfo
 * Base64-decodes and AES-decrypts an auth string and splits it on "$$" into a map of fields.
 * isDisaster, driven by the profile's login occasions, lets several lookups count as success when
 * the account query finds nothing.
 */
package com.huawei.iptvmw.epg.oauth2.util;

import com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.itv.service.ItvConfigService;
import com.huawei.iptvmw.epg.itv.util.ItvSqlManager;
import com.huawei.iptvmw.epg.oauth2.AuthorizeCodeGenerator;
import com.huawei.iptvmw.epg.oauth2.ServiceHelpOauth2;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.AESUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.facade.bean.info.RestClientInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.Base64Decoder;
import com.huawei.iptvmw.util.DESUtil;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.context.WebApplicationContext;

/**
 * Stateless helper; every method is static and reads its input from the HttpServletRequest or its
 * parameters, so instances are never needed.
 */
public class AccessTokenUtil
{
    /**
     * 校验授权请求的response_type及client_id
     * 
     * @param request HttpServletRequest
     * @return AccessTokenResult
     */
    public static AccessTokenResult doCheckAuthReq(HttpServletRequest request)
    {
        
        // Starts as success and is switched to failure by the first check that fails, so later
        // checks never run after a rejection.
        AccessTokenResult ret = new AccessTokenResult(true);
        String respType = request.getParameter("response_type");
        String clientId = request.getParameter("client_id");
        if (EPGSysLogger.isInfo())
        {
            StringBuffer paramBuffer = new StringBuffer("Enter Func[doCheckAuthReq] to check authorize request, ");
            paramBuffer.append("response_type : ").append(respType).append(",client_id : ").append(clientId);
            EPGSysLogger.info(-1, paramBuffer.toString());
        }
        
        // An empty or null response_type is rejected with the same code as an unknown one; the
        // allowed values come from InternetEPGUtil.AUTHORIZE_TYPE.
        if (StringUtils.isEmpty(respType) || !InternetEPGUtil.AUTHORIZE_TYPE.contains(respType))
        {

            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error(-1,
                    "Exit Func[doCheckAuthReq] cause response_type " + respType + " type is wrong.");
            }
            ret.setSuccessOrFail(false);
            ret.setErrorCode("unsupported_response_type");
            // The "error" handle type tells the caller to answer with an error response rather
            // than a redirect or a flushed body.
            ret.setRespHandleType("error");
            return ret;
        }

        if (!checkClientInfo(clientId))
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error(-1, "Exit Func[doCheckAuthReq] cause checkClientInfo failed.");
            }
            ret.setSuccessOrFail(false);
            ret.setErrorCode("invalid_client");
            ret.setRespHandleType("error");
            return ret;
        }

        if (EPGSysLogger.isInfo())
        {
            EPGSysLogger.info(-1, "Exit Func[doCheckAuthReq] with ret " + ret);
        }

        return ret;
    }

    /**
     * 校验clientID是否有效
     * 
     * @param clientId
     * @return
     */
    public static boolean checkClientInfo(String clientId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func[checkClientInfo] with clientId " + clientId);
        }
        
        // A null id is rejected before the repository lookup; an empty string is still looked up.
        if (null == clientId)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error(-1, "Exit Func[checkClientInfo] cause clientid is null");
            }
            return false;
        }
        
        // A client is valid only if the repository holds a RestClientInfo under this exact id; no
        // secret is checked here.
        RestClientInfo restInfo = (RestClientInfo) RepositoryFactory.factory()
            .getItem(clientId, RestClientInfo.class);
        if (null == restInfo)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error(-1,
                    "Exit Func[checkClientInfo] cause server don't have corresponding clientid " + clientId);
            }
            return false;
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func[checkClientInfo] succeed in check.");
        }
        
        return true;
    }
    
    /**
     * <第一次登录标志>
     * 
     * @param request
     * @return
     */
    public static boolean isFirstLogin(HttpServletRequest request)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func[isFirstLogin].");
        }
        
        boolean isFirstLogin = false;
        // A code stored for this session id means a validation code was issued earlier in this
        // session, which is what marks the login as a first one.
        String valiCode = AuthorizeCodeGenerator.getInstance().getValiCode(request.getSession().getId());
        if (StringUtil.hasText(valiCode))
        {
            isFirstLogin = true;
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func[isFirstLogin] with " + isFirstLogin);
        }
        
        return isFirstLogin;
    }
    
    /**
     * 校验动态密码是否正确
     * 
     * @param request
     * @param userId
     * @return int
     */
    public static int restLoginCode(HttpServletRequest request, String userId)
    {
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func[restLoginCode] with userId " + userId);
        }
        
        // Return codes are 0 for success, 1 for a login or lookup failure (also when userId is
        // null), 2 for a missing or mismatched password and 3 for a wrong validation code.
        String pwdTmp = request.getParameter("pwd");
        String transID = request.getParameter("transID");
        String[] terminalReportDatadomains = InternetEPGUtil.changeDataDomain(request
            .getParameter("datadomain"));
        String terminalReportUserdomain = InternetEPGUtil.changeUserDomain(request
            .getParameter("userdomain"));
        int authenticateResult = 1;

        String pwd = pwdTmp;
        
        // The submitted password is only passed through DESUtil.enDesPwd with transID when both
        // are present; otherwise the raw parameter is used as is.
        if (StringUtil.hasText(pwdTmp) && StringUtil.hasText(transID))
        {
            /*
             * 重新将密码进行加解密
             */
            pwd = DESUtil.enDesPwd(pwdTmp, transID);
        }
        
        if (!StringUtil.hasText(pwd))
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error(-1, "Exit Func[restLoginCode] cause pwd is null.");
            }
            return 2;
        }
        
        /*
         * 验证动态密码是否有效
         */
        UserProfile userProfile = new UserProfile(request);
        // With a null userId none of the branches run and the initial value 1 is returned.
        if (userId != null)
        {
            // The session's cached validation code decides the path: none cached means a plain
            // password login, a match means a first login, anything else is a wrong code.
            String valiCode = AuthorizeCodeGenerator.getInstance().getValiCode(request.getSession().getId());
            /*
             * 用户输入的验证码是否有效
             */
            if (null == valiCode || !pwd.equals(valiCode))
            {
                if (null == valiCode)
                { // 不存在验证码，调用restLogin登录
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug(-1, "valiCode is null and go restLogin.");
                    }
                    // The REST login runs before the database check, so a failed login returns 1
                    // without touching the account table.
                    Map result = internetLogin(request, userId, terminalReportDatadomains, terminalReportUserdomain, pwd);
                    String retCode = String.valueOf(result.get("RETCODE"));
                    if (!"0".equals(retCode))
                    {
                        EPGSysLogger.error(-1, "Exit Func[restLoginCode] cause restLogin failed.");
                        return 1;
                    }
                    
                    String itvLoginState = userProfile.getItvLoginOccasion();
                    String basicLoginState = userProfile.getLoginOccasion();
                    // When the business-pass flag is set by the login occasions, success is
                    // returned without comparing the stored password.
                    if (EPGControlParam.isBusinessPass(itvLoginState, basicLoginState))
                    {
                        if (EPGSysLogger.isError())
                        {
                            EPGSysLogger.error(-1,
                                "isBusinessPass: true, and do not updateAccountPassword.");
                        }
                        return 0;
                    }
                    
                    String sql = ItvConfigService.getItvSQL("account_pwd_query");
                    List<String> param = new ArrayList<String>();
                    param.add(userId); 
                    
                    try
                    {
                        List<Map<String, String>> resultMap = ItvSqlManager.getInstance().excuteQuery(sql, param);
                        if (null == resultMap || resultMap.isEmpty())
                        {
                            EPGSysLogger.error(-1,
                                "Exit Func[restLoginCode] cause query userinfo failed with " + userId);
                            
                            // An empty query result still counts as success when isDisaster holds;
                            // otherwise it is a lookup failure.
                            if (isDisaster(request))
                            {
                                return 0;
                            }
                            return 1;
                        }
                        
                        // The stored password is passed through DESUtil.enDesPwd with the
                        // configured DES key before being compared with the submitted one.
                        String pwdTemp = resultMap.get(0).get("password");
                        String password = pwdTemp;
                        if (StringUtil.hasText(pwdTemp))
                        {
                            String desKey = CommonUtil.getDataSource().getEpgParam().getDesKey();
                            password = DESUtil.enDesPwd(pwdTemp, desKey);
                        }
                        
                        // An empty stored password or a mismatch returns 2, so in this path the
                        // stored password is never rewritten.
                        if (!StringUtil.hasText(password) || !pwd.equals(password))
                        {
                            if (EPGSysLogger.isDebug())
                            {
                                EPGSysLogger.debug(-1,
                                    "Exit Func[restLoginCode] with reset code 2");
                            }
                            return 2;
                        }
                        
                        // retCode was already checked to be "0" above, so this path returns 0.
                        return "0".equals(retCode) ? 0 : 1;
                    }
                    catch (SQLException e)
                    {
                        EPGSysLogger.error(-1,
                            "Exit Func[restLoginCode] cause updateItvAccountpassword error: " + StringUtil.getStackTrace(e));
                        return 1;
                    }
                }
                else
                { // 用户输入的验证码错误
                    if (EPGSysLogger.isError())
                    {
                        StringBuffer sbuf = new StringBuffer("Exit Func[restLoginCode] cause ");
                        sbuf.append("the validcode submitted is:[");
                        sbuf.append("******");
                        sbuf.append("]");
                        sbuf.append("but validcode in memory is [");
                        sbuf.append("******");
                        sbuf.append("]");
                        sbuf.append("ValidCode is wrong!");
                        EPGSysLogger.error(-1, sbuf.toString());
                    }
                    // Returned when a code is cached for the session but differs from the
                    // submitted value; both values are masked in the log.
                    return 3;
                }
            }
            else
            { // 验证码正确，删除缓存的验证码后执行登录并校验密码
                // The code is removed before the login attempt, so it can be used once whatever
                // the login outcome.
                AuthorizeCodeGenerator.getInstance().removeValiCode(request.getSession().getId());
                Map result = internetLogin(request, userId, terminalReportDatadomains, terminalReportUserdomain, pwd);
                String retCode = String.valueOf(result.get("RETCODE"));
                if (!"0".equals(retCode))
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error(-1, "Exit Func[restLoginCode] cause restLogin failed.");
                    }
                    return 1;
                }
                
                String loginState = userProfile.getItvLoginOccasion();
                String basicLoginState = userProfile.getLoginOccasion();
                if (EPGControlParam.isBusinessPass(loginState, basicLoginState))
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error(-1,
                            "isBusinessPass is true, and do not updateAccountPassword.");
                    }
                    return 0;
                }

                String sql = ItvConfigService.getItvSQL("account_pwd_query");
                List<String> param = new ArrayList<String>();
                param.add(userId);
                
                try
                {
                    List<Map<String, String>> resultMap = ItvSqlManager.getInstance().excuteQuery(sql, param);
                    if (null == resultMap || resultMap.isEmpty())
                    {
                        EPGSysLogger.error(-1,
                            "Exit Func[restLoginCode] cause query userinfo failed with " + userId);

                        if (isDisaster(request))
                        {
                            return 0;
                        }
                        return 1;
                    }
                    
                    // A first login requires a mobile number on the account row; without one the
                    // method returns 1 even though the REST login succeeded.
                    String mobileno = resultMap.get(0).get("mobileno");
                    if (!StringUtil.hasText(mobileno))
                    {
                        if (EPGSysLogger.isError())
                        {
                            EPGSysLogger.error(-1, "Exit Func[restLoginCode] cause mobileno of user "
                                + userId + " is null.");
                        }
                        return 1;
                    }
                    
                    String pwdTemp = resultMap.get(0).get("password");
                    String password = pwdTemp;
                    if (StringUtil.hasText(pwdTemp))
                    {
                        String desKey = CommonUtil.getDataSource().getEpgParam().getDesKey();
                        password = DESUtil.enDesPwd(pwdTemp, desKey);
                    }
                    // On the first-login path a differing or empty stored password is replaced by
                    // the submitted one, and the result of that update becomes the return value.
                    if (!StringUtil.hasText(password) || !password.equals(pwd))
                    {
                        return updateAccountPassword(userId, pwd) ? 0
                            : 1;
                    }
                    
                    // Only reached when the stored password already equals the submitted one.
                    authenticateResult = "0".equals(retCode) ? 0
                        : 1;
                }
                catch (SQLException e)
                {
                    EPGSysLogger.error(-1,
                        "Exit Func[restLoginCode] cause updateItvAccountpassword error: " + StringUtil.getStackTrace(e));
                    return 1;
                }
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func[restLoginCode] with " + authenticateResult);
        }
        return authenticateResult;
    }
    
    /**
     * 内部登录方式
     * 
     * @param request
     * @param userId
     * @param terminalReportDatadomains
     * @param terminalReportUserdomain
     * @param pwd
     * @return Map
     */
    private static Map internetLogin(HttpServletRequest request, String userId, String[] terminalReportDatadomains,
        String terminalReportUserdomain, String pwd)
    {
        // Returns the raw result map of the REST login; callers read its "RETCODE" entry and treat
        // "0" as success.
        ServiceHelpHWCTC sh = new ServiceHelpHWCTC(request);
        UserProfile userInfo = new UserProfile(request);
        // The profile is built from the request before the login, with a fixed STB MAC value set
        // on it.
        userInfo.setSTBMAC("1234567890abcdefghijklmnopqrstuv");
        Map result = sh.restLogin(userId, pwd, terminalReportDatadomains, terminalReportUserdomain);
        return result;
    }
    
    /**
     * Returns true only when the update call returns 0; an exception or any other return value
     * gives false.
     */
    private static boolean updateAccountPassword(String userId, String pwd)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func[updateAccountPassword] with " + userId);
        }
        
        String sql = ItvConfigService.getItvSQL("account_pwd_update");
        List<String> parmaList = new ArrayList<String>();
        String desKey = CommonUtil.getDataSource().getEpgParam().getDesKey();
        // The new password is stored after DESUtil.desPwd with the configured DES key, the
        // counterpart of the enDesPwd call used when reading it back.
        String despwd = DESUtil.desPwd(pwd, desKey);
        
        // Parameter order must match the "account_pwd_update" SQL: password first, then userId.
        parmaList.add(despwd);
        parmaList.add(userId);
        
        int updretCode = 1;
        try
        {
            updretCode = ItvSqlManager.getInstance().excuteUpdate(sql, parmaList);
        }
        catch (Exception e)
        {
            EPGSysLogger.error(-1,
                "Exit Func[updateAccountPassword] cause updateAccountPassword error: " + StringUtil.getStackTrace(e));
            return false;
        }
        if (updretCode != 0)
        {
            EPGSysLogger.error(-1,
                "Exit Func[updateAccountPassword] cause updateAccountPassword error: " + userId + ". errorcode "
                    + updretCode);
            return false;
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func[updateAccountPassword] return true.");
        }
        return true;
    }
    
    /**
     * EPG首次登录查询密码
     * 
     * @param userId
     * @param req
     * @return
     */
    public static AccessTokenResult getFirstLoginPwd(String userId, HttpServletRequest req)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func[getFirstLoginPwd] with " + userId);
        }
        
        // Returns a result whose voucher carries the user's password in transformed, URL-encoded
        // form on success.
        AccessTokenResult ret = new AccessTokenResult();
        String sql = ItvConfigService.getItvSQL("account_pwd_query");
        List<String> param = new ArrayList<String>();
        param.add(userId);
        
        try
        {
            List<Map<String, String>> resultMap = ItvSqlManager.getInstance().excuteQuery(sql, param);
            if (null == resultMap || resultMap.isEmpty())
            {
                EPGSysLogger.error(-1,
                    "Exit Func[getFirstLoginPwd] cause query userinfo failed with " + userId);

                // A missing account row counts as success without a voucher when isDisaster holds.
                if (isDisaster(req))
                {
                    ret.setSuccessOrFail(true);
                    return ret;
                }
                ret.setSuccessOrFail(false);
                ret.setErrorCode("access_denied");
                ret.setRespHandleType("error");
                return ret;
            }
            
            String pwdTemp = resultMap.get(0).get("password");
            String phoneNumber = resultMap.get(0).get("mobileno");
            String password = pwdTemp;
            // The stored password is passed through enDesPwd with the DES key and then through
            // desPwd with the account's mobile number, so the voucher can only be reversed with
            // that number.
            if (StringUtil.hasText(pwdTemp))
            {
                String desKey = CommonUtil.getDataSource().getEpgParam().getDesKey();
                password = DESUtil.enDesPwd(pwdTemp, desKey);
                password = DESUtil.desPwd(password, phoneNumber);
            }
            // An empty stored password skips both transforms and URL encoding and is set as the
            // voucher unchanged.
            if (StringUtil.hasText(password))
            {
                // Encoded so the value can be placed in a URL or form body; this one-argument
                // overload uses the platform default charset.
                password = URLEncoder.encode(password);
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1, "Exit Func[getFirstLoginPwd] succeed.");
            }
            ret.setSuccessOrFail(true);
            ret.setVoucher(password);
            return ret;
        }
        catch (SQLException e)
        {
            EPGSysLogger.error(-1,
                "Exit Func[getFirstLoginPwd] cause getFirstLoginPwd error: " + StringUtil.getStackTrace(e));
            ret.setSuccessOrFail(false);
            ret.setErrorCode("access_denied");
            ret.setRespHandleType("error");
            return ret;
        }
    }
    
    /**
     * <创建映射>
     * 
     * @param <K>
     * @param <V>
     * @param context
     * @param clazz
     * @return
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <K, V> Map<K, V> mappingBuild(WebApplicationContext context, Class<V> clazz)
    {
        // Each bean of the given type is cast to TypeConfig and keyed by its getType(); a bean
        // that is not a TypeConfig throws ClassCastException.
        Map<K, V> mapping = new ConcurrentHashMap<K, V>();
        Collection<V> collection = context.getBeansOfType(clazz).values();
        Iterator<V> itr = collection.iterator();
        while (itr.hasNext())
        {
            TypeConfig<K> handler = (TypeConfig) itr.next();
            // Beans with equal types overwrite each other, so the last one iterated wins;
            // ConcurrentHashMap also throws on a null type.
            mapping.put(handler.getType(), (V) handler);
        }
        return mapping;
    }
    
    /**
     * 用户认证类型校验
     * 
     * @param userId
     * @param req
     * @return AccessTokenResult
     */
    public static AccessTokenResult doCheckAuthType(String userId, HttpServletRequest req)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func[doCheckAuthType] with " + userId);
        }
        
        AccessTokenResult ret = new AccessTokenResult(true);
        String sql = ItvConfigService.getItvSQL("account_pwd_query");
        List<String> param = new ArrayList<String>();
        param.add(userId);
        String authtype = "";
        try
        {
            List<Map<String, String>> resultMap = ItvSqlManager.getInstance().excuteQuery(sql, param);
            // A null result, unlike an empty one, counts as success and marks the session
            // profile's ITV login occasion as "1".
            if (null == resultMap)
            {
                UserProfile profile = new UserProfile(req);
                profile.setItvLoginOccasion("1");
                return ret;
            }
            if (!resultMap.isEmpty())
            {
                authtype = resultMap.get(0).get("authtype");
            }
        }
        catch (SQLException e)
        {
            EPGSysLogger.error(-1,
                "Exit Func[getFirstLoginPwd] cause get accout error: " + StringUtil.getStackTrace(e));

            // A query failure still passes when isDisaster holds; otherwise it is reported as
            // access_denied.
            if (isDisaster(req))
            {
                return ret;
            }
            ret.setSuccessOrFail(false);
            ret.setErrorCode("access_denied");
            ret.setRespHandleType("error");
            return ret;
        }
        // An empty authtype (including when no row is found) and authtype "1" are both rejected as
        // invalid_authtype.
        if (!StringUtil.hasText(authtype) || "1".equals(authtype))
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error(-1,
                    "Exit Func[doCheckAuthType] cause query userinfo failed with " + userId);
            }
            ret.setSuccessOrFail(false);
            ret.setErrorCode("invalid_authtype");
            ret.setRespHandleType("error");
            return ret;
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func[doCheckAuthType] succeed.");
        }
        return ret;
    }
    
    /**
     * 产生动态密码
     * 
     * @return int
     */
    public static int genValicode()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func[genValicode].");
        }
        
        // nextInt(9000) yields 0 to 8999, so adding 1000 gives a four-digit code from 1000 to
        // 9999.
        int maxValue = 9000;
        int minValue = 1000;
        Random random = new SecureRandom();
        int code = random.nextInt(maxValue) + minValue;
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func[genValicode] validcode generated.");
        }
        return code;
    }
    
    /**
     * 校验授权码
     * 
     * @param req
     * @return AccessTokenResult
     */
    public static AccessTokenResult doCheckCode(HttpServletRequest req)
    {
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func[doCheckCode].");
        }
        
        // "writer_flush" marks the result to be written straight to the response body, unlike the
        // "error" handling used by the authorize checks.
        AccessTokenResult ret = new AccessTokenResult(true, "writer_flush");
        
        String code = req.getParameter("code");
        String redirectURI = req.getParameter("redirect_uri");

        // Only a missing code fails here; an empty code is still passed to checkUri.
        if (code == null)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error(-1,
                    "Exit Func[doCheckCode] cause get Token through Code: Code is null,can't get Token");
            }
            ret.setSuccessOrFail(false);
            ret.setErrorCode("invalid_request");
            ret.setMsg("cannot get code for authorizing");
            return ret;
        }
        else
        {
            /*
             * 如果code存在，则校验redirect_uri是否匹配
             */
            if (!AuthorizeCodeGenerator.getInstance().checkUri(code, redirectURI))
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error(-1, "Exit Func[doCheckCode] cause checkUri failed.");
                }
                ret.setSuccessOrFail(false);
                ret.setErrorCode("invalid_grant");
                ret.setMsg("Token uri is not match code uri");
                return ret;
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func[doCheckCode] succeed.");
        }
        return ret;
    }
    
    /**
     * EPG客户端基本信息校验
     * 
     * @param req
     * @return boolean
     */
    public static boolean doCheckClient(HttpServletRequest req)
    {
        String clientId = req.getParameter("client_id");
        String authorization = req.getHeader("Authorization");
        String client_secret = req.getParameter("client_secret");
        
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer("Enter Func[doCheckClient] ");
            sb.append("client_id=").append(clientId).append(",clientInfo=")
                .append(null == authorization ? null : "******");
            sb.append(",client_secret=******");
            EPGSysLogger.debug(-1, sb.toString());
        }
        
        // A client_id parameter takes priority and is checked together with client_secret; the
        // Authorization header is only used when client_id is absent.
        if (clientId != null)
        {
            if (!TokenGenerator.getInstance().checkClientInfo(clientId, client_secret))
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error(-1,
                        "Exit func[doCheckClient] cause client_id or client_secret is invalid.");
                }
                return false;
            }
        }
        else
        {
            String clientInfo = req.getHeader("Authorization");

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("clientInfo=" + (null == clientInfo ? null : "******"));
            }
            if (clientInfo != null)
            {
                // Takes the token after the last space of the header. For "Basic abc123"
                // lastIndexOf gives 5, so the token is "abc123"; a header without a space fails.
                int cStart = clientInfo.trim().lastIndexOf(" ");
                if (cStart < 0)
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error(-1,
                            "Exit func[doCheckClient] cause Authorization is invalid.");
                    }
                    return false;
                }
                clientInfo = clientInfo.substring(cStart + 1);
                if (!TokenGenerator.getInstance().checkClientInfo(clientInfo))
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error(-1,
                            "Exit func[doCheckClient] cause Authorization is invalid.");
                    }
                    return false;
                }
            }
            else
            {
                // Neither a client_id parameter nor an Authorization header means the client
                // cannot be identified.
                return false;
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func[doCheckClient] return true.");
        }
        return true;
    }
    
    /**
     * 认证串解析
     * 
     * @param req
     * @param authinfo String
     * @param clientSecret
     * @return Map
     */
    public static Map decryptAuthInfo(HttpServletRequest req, String authinfo, String clientSecret)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sbs = new StringBuffer("Enter Func[decryptAuthInfo] with ");
            sbs.append("authinfo : ").append(authinfo);
            sbs.append(", clientSecret : ").append("******");
            EPGSysLogger.debug(-1, sbs.toString());
        }
        
        // The returned map carries this result under "result"; it only turns into a failure when
        // the decrypted text is empty or decryption failed.
        AccessTokenResult ret = new AccessTokenResult(true, "writer_flush");
        String decryptStr = decryptBASE64AES(authinfo, clientSecret);
        // 解密失败时按空串匹配，走下方的无效认证串处理
        String matchStr = null == decryptStr ? "" : decryptStr;
        // Six fields separated by five "$$": phone, password, equipment type, cert mark, user
        // domain and data domain.
        Matcher itvAuthMatch = Pattern.compile(
            "(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*)").matcher(
            matchStr);
        // Seven fields: the same first four, then validation code, user domain and data domain.
        Matcher itvCertiMatch = Pattern.compile(
            "(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*)").matcher(
            matchStr);
        // Five fields: the common four plus a validation code that may be empty.
        Matcher oldMatch = Pattern.compile("(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*)").matcher(
            matchStr);
        Map auth = new HashMap();
        String cellPhoneNum = null;
        String validCode = null;
        String userId = null;
        String reportUserDomain = null;
        String reportDataDomain = null;
        String userDomain = null;
        String[] dataDomain = null; 
        int process = 0;
        
        // The seven-field pattern is tried first because the shorter patterns end in a greedy (.*)
        // and would also match longer strings. For "a$$b$$c$$d$$e$$f$$g" the six-field pattern
        // would give group 6 "f$$g", so the order must stay most-fields-first.
        if (itvCertiMatch.matches())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1,
                    "after decrypt the authinfo, itvCertificate pattern matches.");
            }
            getAuthOrCertiDetailInfo(auth, itvCertiMatch);
            validCode = itvCertiMatch.group(5);
            reportUserDomain = itvCertiMatch.group(6); 
            reportDataDomain = itvCertiMatch.group(7);
            userDomain = InternetEPGUtil.changeUserDomain(reportUserDomain);
            dataDomain = InternetEPGUtil.changeDataDomain(reportDataDomain);
            // process 2 marks the flow that carries a validation code, 1 the flow without one and
            // 0 the phone-number-only case.
            process = 2;
        }
        else if (itvAuthMatch.matches())
        {
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1,
                    "after decrypt the authinfo, itvAuthenticate pattern matches.");
            }
            
            getAuthOrCertiDetailInfo(auth, itvAuthMatch);
            reportUserDomain = itvAuthMatch.group(5);
            reportDataDomain = itvAuthMatch.group(6);
            userDomain = InternetEPGUtil.changeUserDomain(reportUserDomain);
            dataDomain = InternetEPGUtil.changeDataDomain(reportDataDomain);
            process = 1;
        }
        else if (oldMatch.matches())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1, "after decrypt the authinfo, old flow pattern matches.");
            }
            getAuthOrCertiDetailInfo(auth, oldMatch);
            validCode = oldMatch.group(5);
            // In the five-field form the presence of a validation code alone picks process 2,
            // otherwise 1.
            process = StringUtils.isEmpty(validCode) ? 1
                : 2;
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1,
                    "after decrypt the authinfo, decryptStr is cellPhoneNum.");
            }
            // Text that matches none of the patterns is treated as a bare phone number and the
            // user id is looked up from it.
            cellPhoneNum = decryptStr;
            if (!StringUtils.isEmpty(cellPhoneNum))
            {
                userId = ServiceHelpOauth2.getUserId(req, cellPhoneNum);
            }
            else
            {
                // Reached when decryption failed or produced an empty string; the caller sees this
                // through the "result" entry.
                ret.setErrorCode("access_denied");
                ret.setSuccessOrFail(false);
                ret.setMsg("Invalid authinfo:" + authinfo);
            }
            auth.put("cellPhoneNum", cellPhoneNum);
        }

        // These keys are always put, with null for fields the matched form does not carry, so
        // callers can read them without checking for presence.
        auth.put("validCode", validCode);
        auth.put("userId", userId);
        auth.put("process", process);
        auth.put("userDomain", userDomain);
        auth.put("dataDomain", dataDomain);
        auth.put("result", ret);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func[decryptAuthInfo] ");
        }
        return auth;
    }

    /**
     * Decrypt string
     * 
     * @param text
     * @param key
     * @return String
     */
    private static String decryptBASE64AES(String text, String key)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sbs = new StringBuffer("Enter Func[decryptBASE64AES] with ");
            sbs.append("text : ").append(text);
            sbs.append(", key : ").append("******");
            EPGSysLogger.debug(-1, sbs.toString());
        }
        // Base64 decoding happens first; any exception from the AES step is logged and turns into
        // a null return rather than propagating.
        String strAES = Base64Decoder.decode(text);
        String result = null;
        try
        {
            result = AESUtil.getInstance().decrypt(strAES, key);
        }
        catch (Exception e)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error(-1, "decryptBASE64AES error: " + StringUtil.getStackTrace(e));
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func[decryptBASE64AES]");
        }
        return result;
    }
    
    /**
     * 错误码转换
     * 
     * @param retCode
     * @param retMap
     * @return
     */
    public static AccessTokenResult switchError(int retCode, Map retMap)
    {
        // Every mapped result is a failure; only the error code and message vary with retCode.
        AccessTokenResult ret = new AccessTokenResult(false, "writer_flush");

        String errorCode = null;
        String msg = null;
        switch (retCode)
        {
            // Specific return codes map to named error strings; every unlisted code falls to the
            // default invalid_grant.
            case 67174404:
                errorCode = "user_notexist";
                msg = "user not Exist";
                break;
            case 33620488:
                errorCode = "invalid_certificate";
                msg = "user can not login,please register certificate";
                break;
            case 33620481:
                errorCode = "invalid_password";
                msg = "password is wrong";
                break;
            case 33619970:
                errorCode = "userstate_suspend";
                msg = "user Pause";
                break;
            case 33619984:
                errorCode = "userstate_stopbyself";
                msg = "user Pause initiative";
                break;
            case 33619985:
                errorCode = "userstate_stopbyfee";
                msg = "user Pause arrear";
                break;
            case 33620227:
            case 33620483:
            case 33620489:
                errorCode = "useractive_failed";
                msg = "useractive failed";
                break;
            case 33619986:
                errorCode = "account_locked";
                msg = "user is locked";
                break;
            case 117440517:
                errorCode = "invalid_request";
                msg = "invalid request";
                break;
            case 120586241:
                errorCode = "invalid_checkcode";
                // For the two check-code errors the message is taken from the result map's
                // "RETMSG"; a missing entry becomes the text "null".
                msg = String.valueOf(retMap.get("RETMSG"));
                break;
            case 120586242:
                errorCode = "checkcode_expire";
                msg = String.valueOf(retMap.get("RETMSG"));
                break;
            default:
                errorCode = "invalid_grant";
                msg = "user can not login";
                break;
        }
        ret.setErrorCode(errorCode);
        ret.setMsg(msg);
        return ret;
    }

    /**
     * 校验获取Token请求的grant_type
     * 
     * @param req
     * @return AccessTokenResult
     */
    public static AccessTokenResult doCheckTokenReq(HttpServletRequest req)
    {
        AccessTokenResult ret = new AccessTokenResult(true, "writer_flush");
        String grantType = req.getParameter("grant_type");
        if (EPGSysLogger.isInfo())
        {
            StringBuffer paramBuffer = new StringBuffer("Enter Func[doCheckTokenReq] to check token request, ");
            paramBuffer.append("grant_type : ").append(grantType);
            EPGSysLogger.info(-1, paramBuffer.toString());
        }
        // An empty or null grant_type is rejected the same way as one outside
        // InternetEPGUtil.GRANTTOKEN_TYPE.
        if (StringUtils.isEmpty(grantType) || !InternetEPGUtil.GRANTTOKEN_TYPE.contains(grantType))
        {

            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error(-1,
                    "Exit Func[doCheckTokenReq] cause grant_type " + grantType + " type is wrong.");
            }
            ret.setSuccessOrFail(false);
            ret.setErrorCode("unsupported_grant_type");
            ret.setMsg("unsupported_grant_type:" + grantType);
            return ret;
        }

        if (EPGSysLogger.isInfo())
        {
            EPGSysLogger.info(-1, "Exit Func[doCheckTokenReq] with ret " + ret);
        }

        return ret;
    }
    
    /**
     * Copies the four leading groups every pattern shares into the map; the matcher must already
     * have matched or group() throws.
     */
    private static void getAuthOrCertiDetailInfo(Map auth, Matcher match)
    {
        String cellPhoneNum = null;
        String password = null;
        String equipType = null;
        String certMark = null;
        cellPhoneNum = match.group(1);
        password = match.group(2);
        equipType = match.group(3);
        certMark = match.group(4);
        auth.put("cellPhoneNum", cellPhoneNum);
        auth.put("password", password);
        auth.put("equipType", equipType);
        auth.put("certMark", certMark);
    }
    
    /**
     * True when the business-pass flag derived from the profile's two login occasions is set,
     * which lets several callers treat a failed account lookup as success.
     */
    private static boolean isDisaster(HttpServletRequest req)
    {
        UserProfile userProfile = new UserProfile(req);
        // Here the basic login occasion is passed first and the ITV one second, the reverse of the
        // order used in restLoginCode.
        if (EPGControlParam.isBusinessPass(userProfile.getLoginOccasion(), userProfile.getItvLoginOccasion()))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("System is disaster now,  return sucess.");
            }
            return true;
        }
        return false;
    }
    
}
