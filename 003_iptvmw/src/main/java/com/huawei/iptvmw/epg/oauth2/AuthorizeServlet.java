/*
 * Serves an authorization endpoint in the OAuth 2.0 style for the code and token response types.
 * The user is identified by a phone number (uid) and proves identity with either a validation code
 * or the account password. service checks response_type and client_id, maps uid to a user id and
 * reads the account's authtype. It then either issues a validation code (GenCode=YES), sends the
 * caller to the login page (operate is not authenticate), or runs restLoginCode; on success it
 * redirects with a token pair in the fragment or an authorization code in the query. Validation
 * codes are cached in AuthorizeCodeGenerator under the HTTP session id, so issuing a code and
 * logging in with it must share one session. Failures found in service end in redirect4Error.
 */
package com.huawei.iptvmw.epg.oauth2;

import com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.itv.service.ItvConfigService;
import com.huawei.iptvmw.epg.itv.util.ItvSqlManager;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.RestClientInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.DESUtil;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.axis.utils.StringUtils;

/**
 * reference openapi
 * 
 */
public class AuthorizeServlet extends HttpServlet
{
    /**
     * the serialVersionUID
     */
    private static final long serialVersionUID = 3350196222275473815L;
    
    /**
     * openapi mark
     */
    private static final String OPENAPI_MARK = "oauth";
    
    /**
     * openapi mark
     */
    private static final String OPENAPI_URL4JSP = "jsp/oauth/";
    
    /**
     * OPENAPI phonenum
     */
    private static final String OPENAPI_PHONENUM = "uid";
    
    /**
     * OPENAPI response_type
     */
    private static final String OPENAPI_RESPONSE_TYPE = "response_type";
    
    /**
     * OPENAPI appId
     */
    private static final String OPENAPI_CLIENT_ID = "client_id";
    
    /**
     * OPENAPI state
     */
    private static final String OPENAPI_STATE = "state";
    
    /**
     * OPENAPI redirect_uri
     */
    private static final String OPENAPI_REDIRECT_URI = "redirect_uri";
    
    /**
     * OPENAPI scope
     */
    private static final String OPENAPI_SCOPE = "scope";
    
    /**
     * OPENAPI validate code
     */
    private static final String OPENAPI_VALIDCODE = "pwd";
    
    /**
     * OPENAPI gen validate code
     */
    private static final String OPENAPI_GENCODE = "GenCode";

    /**
     * OPENAPI transID
     */
    private static final String OPENAPI_TRANSID = "transID";
    
    /**
     * equal
     */
    private static final String EQUALS_SIGN = "=";
    
    /**
     * authenticate token
     */
    private static final String TOKEN = "token";
    
    /**
     * authenticate code
     */
    private static final String CODE = "code";
    
    /**
     * operate
     */
    private static final String OPERATE = "operate";
    
    /**
     * mac
     */
    private static final String MAC_ADDRESS = "1234567890abcdefghijklmnopqrstuv";
    
    /**
     * authenticate success RETURN CODE
     */
    private static final String AUTHNTICATE_SUCCESS = "0";

    /**
     * USER AUTHENTICATION TYPE
     */
    private static final String AUTH_TYPE_PWD = "1";
    
    /**
     * authenticate success CODE
     */
    private static final int AUTHNTICATE_SUCCESS_CODE = 0;
    
    /**
     * non authenticate success CODE
     */
    private static final int AUTHNTICATE_FALSE_CODE = 1;
    
    /**
     * repeat authenticate
     */
    private static final int AUTHNTICATE_RESET_CODE = 2;
    
    /**
     * authenticate denied, validcode mismatch
     */
    private static final int AUTHNTICATE_DENY_CODE = 3;
    
    /**
     * authenticate failed , type error
     */
    private static final int AUTHNTICATE_TYPEERR_CODE = 4;
    
    /**
     * the redirect uri default result page about success
     */
    private static final String OPENAPI_SUCCESS_PAGE = "success.html";
    
    /**
     * the redirect uri default result page about fail
     */
    private static final String OPENAPI_FAIL_PAGE = "fail.html";
    
    /**
     * utf-8
     */
    private static final String CODE_UTF8 = "UTF-8";
    
    /**
     * PARAMETER_APPENDER_4TOKEN
     */
    private static final String PARAMETER_APPENDER_4TOKEN = "#";
    
    /**
     * PARAMETER_APPENDER_4CODE
     */
    private static final String PARAMETER_APPENDER_4CODE = "?";

    /**
     * uid appender sessionid
     */
    private static final String UID_SESSIONID_APPENDER = "|$";
    
    /**
     * restLogin jsp page
     */
    private static final String TEST_PAGE = "restLogin.jsp";
    
    /**
     * 
     * 判断是否为第一次登陆
     */
    private boolean isFirstLogin(HttpServletRequest request)
    {
        // A non-empty code cached for this session means genValiCode ran in this session and no
        // matching login has consumed the code yet. The success redirects then treat the request
        // as a first login and append UserPwd.
        String valiCode = AuthorizeCodeGenerator.getInstance()
                .getValiCode(request.getSession().getId());
        if (StringUtil.hasText(valiCode))
        {
            return true;
        }
        return false;
    }
    
    /**
     * Checks run in a fixed order: parameters, user binding, authtype lookup, the GenCode branch,
     * the operate branch, then authentication. Each early branch redirects and returns, so one
     * request sends at most one redirect.
     */
    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        String phoneNumber = request.getParameter(OPENAPI_PHONENUM);
        String response_type = request.getParameter(OPENAPI_RESPONSE_TYPE);
        String client_id = request.getParameter(OPENAPI_CLIENT_ID);
        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug("authenticate for openApi. {phoneNumber:"
                    + phoneNumber + ", response type:" + response_type + ", client_id:"
                    + client_id + "}");
        
        // checkParm returns null only for response_type code or token together with a client_id
        // known to the repository. Anything else is redirected at once as
        // unsupported_response_type or invalid_client.
        String errorcode = checkParm(response_type, client_id);
        if (null != errorcode)
        {
            redirect4Error(request, response, errorcode);
            return;
        }
        // uid query userid
        String userId = ServiceHelpOauth2.getUserId(request, phoneNumber);
        
        // A uid that maps to no user id is reported as account_nobind, which keeps it apart from
        // the access_denied used by later failures.
        if (null == userId)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Invalid username:" + phoneNumber);
            }
            errorcode = "account_nobind";
            redirect4Error(request, response, errorcode);
            return;
        }
        
        // The account row supplies authtype, which decides whether a validation code may be
        // issued. A null result list is a failure. An empty list leaves authtype empty and only
        // blocks the GenCode branch below; authentication can still go ahead.
        String sql = ItvConfigService.getItvSQL("account_pwd_query");
        List<String> param = new ArrayList<String>();
        param.add(userId);
        String authtype = "";
        try
        {
            List<Map<String, String>> resultMap = ItvSqlManager.getInstance()
                    .excuteQuery(sql, param);
            if (null == resultMap)
            {
                errorcode = "access_denied";
                redirect4Error(request, response, errorcode);
                return;
            }
            authtype = resultMap.isEmpty() ? "" : resultMap.get(0).get("authtype");
        }
        catch (SQLException e)
        {
            EPGSysLogger.error("updateItvAccountpassword error: " + userId,
                    StringUtil.getStackTrace(e));
            errorcode = "access_denied";
            redirect4Error(request, response, errorcode);
            return;
        }
        
        // GenCode defaults to NO, so only the exact text YES asks for a new validation code; yes
        // or Yes fall through to the normal flow.
        String genCode = "NO";
        if (null != request.getParameter(OPENAPI_GENCODE))
        {
            genCode = request.getParameter(OPENAPI_GENCODE);
        }
        if (genCode.equals("YES"))
        {
            // A code is issued only when authtype has text and differs from AUTH_TYPE_PWD. For
            // example, authtype 1 or an empty authtype gives invalid_authtype. After a code is
            // issued the caller goes back to the login page to enter it.
            if (StringUtil.hasText(authtype) && !AUTH_TYPE_PWD.equals(authtype))
            {
                errorcode = genValiCode(request, phoneNumber);
                if (null == errorcode)
                {
                    redirect4GenValiCode(request, response);
                }
                else
                {
                    redirect4Error(request, response, errorcode);
                }
                
                return;
            }
            else
            {
                errorcode = "invalid_authtype";
                redirect4Error(request, response, errorcode);
                return;
            }
            
        }
        
        // Without operate=authenticate the request counts as a page load, and the caller is
        // forwarded to the login page with its OAuth parameters carried along.
        if (!"authenticate".equals(request
                .getParameter(OPERATE)))
        {
            redirect4GenValiCode(request, response);
            return;
        }
        
        // isFirstLogin must be read before restLoginCode, because a matching code is removed from
        // the cache there and the check would then report false. Result 2 maps to checkcode_reset;
        // 1, 3 and any other value map to access_denied.
        if (TOKEN.equals(response_type))
        {
            boolean isFirstLogin = this.isFirstLogin(request);
            int authenticateResult = restLoginCode(request,userId);
            if (authenticateResult == AUTHNTICATE_SUCCESS_CODE)
            {
                errorcode = geneTokenAndRedirect(request, response,phoneNumber,userId,isFirstLogin);
            }
            else if(authenticateResult == AUTHNTICATE_RESET_CODE)
            {
                errorcode = "checkcode_reset";
            }
            else
            {
                errorcode = "access_denied";
            }
        }
        
        // checkParm already limited response_type to code or token, so at most one of these two
        // branches runs.
        if (CODE.equals(response_type))
        {
            boolean isFirstLogin = this.isFirstLogin(request);
            int authenticateResult = restLoginCode(request,userId);
            if (authenticateResult == AUTHNTICATE_SUCCESS_CODE)
            {
                errorcode = genCodeAndRedirect(request, response, userId, isFirstLogin);
            }
            else if(authenticateResult == AUTHNTICATE_RESET_CODE)
            {
                errorcode = "checkcode_reset";
            }
            else
            {
                errorcode = "access_denied";
            }
        }
        // errorcode is null when a success redirect has already been sent. A non-null value means
        // the redirect methods returned before sending anything, so this error redirect is the
        // only one.
        if (null != errorcode)
        {
            redirect4Error(request, response, errorcode);
        }
    }
 
    
    /** 
     * check client info
     * @param client_id
     */
    public boolean checkClientInfo(String client_id)
    {
        // A client is accepted only when client_id is non-null and RepositoryFactory holds a
        // RestClientInfo under that id. The contents of that record are not checked.
        if (client_id != null)
        {
            RestClientInfo restInfo = (RestClientInfo) RepositoryFactory.factory()
                    .getItem(client_id, RestClientInfo.class);
            if (restInfo == null)
            {
                if (EPGSysLogger.isError())
                    EPGSysLogger.error("server don't have corresponding clientid");
                return false;
            }
        }
        else
        {
            if (EPGSysLogger.isError())
                EPGSysLogger.error("clientid is null");
            return false;
        }
        return true;
    }
    
    /**
     * 
     * <gen valicode, for check in relogin>
     */
    public int genValicode()
    {
        // nextInt(9000) returns 0 to 8999, so adding 1000 gives a four-digit code from 1000 to
        // 9999, drawn from SecureRandom.
        int maxValue = 9000;
        int minValue = 1000;
        Random random= new SecureRandom();
        int code= random.nextInt(maxValue) + minValue;
        return code;
    }

    /**
     * 
     * <gen valicode>
     */
    public String genValiCode(HttpServletRequest request, String phoneNumber)
    {
        // Returns null on success and an error code otherwise; service sends the caller back to
        // the login page on null.
        String errorCode = null;
        // generate validcode
        int validCode = genValicode();
        // The user id is resolved again from the phone number. Only a bound number gets a code;
        // otherwise nothing is cached or sent and access_denied is returned.
        String userId = ServiceHelpOauth2.getUserId(request, phoneNumber);
        // send vilcode acquire userid
        if(userId != null)
        {
            EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
            // The first %validCode% in the configured message template is replaced by the digits,
            // so code 4821 fills that one placeholder. Any later occurrences stay as they are.
            String validMsg = epgParam.getInterEPGValidMsg().replaceFirst(
                    "%validCode%", String.valueOf(validCode));
            // 缓存验证码
            AuthorizeCodeGenerator.getInstance().setValiCode(request.getSession().getId(),validCode);
            if(EPGSysLogger.isDebug())
                EPGSysLogger.debug("Send message.");
            // The message goes to the raw uid value, not to the resolved user id.
            InternetEPGUtil.sendMessage(phoneNumber, validMsg);
        }
        else
        {
            if (EPGSysLogger.isError())
                EPGSysLogger.error("Invalid username:" + phoneNumber);
            errorCode = "access_denied";
        }
        return errorCode;
    }

    /**
     * 
     * <check para between "code" and "token">
     */
    public String checkParm(String response_type, String client_id)
    {
        // Null means the parameters are valid. response_type must be exactly code or token; null
        // or any other value gives unsupported_response_type, and in that case the client is never
        // looked up.
        String errorCode = null;
        if (null != response_type
                && (CODE.equals(response_type) || TOKEN.equals(response_type)))
        {
            // check appId.
            boolean isSuccess = checkClientInfo(client_id);
            if (!isSuccess)
                errorCode = "invalid_client";
        }
        else
        {
            if (EPGSysLogger.isError())
                EPGSysLogger.error("response type is wrong");
            errorCode = "unsupported_response_type";
        }
        return errorCode;
    }

    /**
     * 
     * restLogin without transID
     * @param request
     * @param userId
     */
    public boolean restLogin(HttpServletRequest request,String userId)
    {
        // Boolean variant of restLoginCode without the transID step and without any password-store
        // checks. pwd is compared as sent with the session's cached code, and only a match leads
        // to the remote login.
        String pwd = request.getParameter(OPENAPI_VALIDCODE);
        String[] terminalReportDatadomains = InternetEPGUtil.changeDataDomain(request
                .getParameter("datadomain"));
        String terminalReportUserdomain = InternetEPGUtil.changeUserDomain(request
                .getParameter("userdomain"));
        boolean authenticateResult = false;
        if(userId != null)
        {
            // validcode in memory checkup
            String valiCode = AuthorizeCodeGenerator.getInstance()
                    .getValiCode(request.getSession().getId());
            
            // The cached code is removed before the remote login, so a code works for one matching
            // attempt even when that login then fails.
            if (null != valiCode && pwd.equals(valiCode))
            {
                //delete validcode from memory
                AuthorizeCodeGenerator.getInstance().removeValiCode(
                        request.getSession().getId());
                
                ServiceHelpHWCTC sh = new ServiceHelpHWCTC(request);
                UserProfile userInfo = new UserProfile(request);
                userInfo.setSTBMAC(MAC_ADDRESS);
                Map result = sh.restLogin(userId, pwd, terminalReportDatadomains,
                        terminalReportUserdomain);
                // String.valueOf turns a missing RETCODE into the text null, which is not 0 and so
                // counts as failure.
                String retCode = String.valueOf(result.get("RETCODE"));
                authenticateResult = AUTHNTICATE_SUCCESS.equals(retCode) ? true
                        : false;
            }
            else if(EPGSysLogger.isError())
            {
                    StringBuffer sbuf = new StringBuffer();
                    sbuf.append("ValidCode is wrong!");
                    EPGSysLogger.error(sbuf.toString());
                }
            }
        return authenticateResult;
    }
    
    /**
     * 
     * <authenticate sucess ,gen token , redirect to appointed uri success>
     * @param phoneNumber
     * @param userId
     * @param isFirstLogin
     */
    public String geneTokenAndRedirect(HttpServletRequest request, HttpServletResponse response,
            String phoneNumber, String userId, boolean isFirstLogin) throws ServletException, IOException
    {

        // Returns null after sending the success redirect. It returns access_denied without
        // sending any redirect, so that service can send the error redirect instead.
        String errorcode = null;

        String[] tokens = null;
        // goto success
        ServiceHelpOauth2.build4PassIfAbnormal(request, phoneNumber);
        
        // The root is everything before the first oauth in the request URL, plus jsp/oauth/. A
        // path ending /epg/oauth/authorize gives a root ending /epg/jsp/oauth/. A URL with no
        // oauth makes indexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        String url = request.getRequestURL().toString();
        String rootUrl = url.substring(0, url.indexOf(OPENAPI_MARK)) + OPENAPI_URL4JSP;
        response.setStatus(HttpServletResponse.SC_MOVED_TEMPORARILY);
        StringBuilder sb = new StringBuilder();
        // 根据redirect_uri的值判断是重定向给外部应用的“返回电视用户中心”接口(鉴权成功)还是重定向给内部开发的接口(鉴权成功)
        if (StringUtils.isEmpty(request.getParameter(OPENAPI_REDIRECT_URI)))
        {
            sb.append(rootUrl).append(OPENAPI_SUCCESS_PAGE);
        }
        else
        {
            // redirect_uri is URL-decoded as UTF-8 before use, so a caller may send it
            // percent-encoded; the decoded value becomes the whole redirect base.
            sb.append(URLDecoder.decode(request.getParameter(OPENAPI_REDIRECT_URI), CODE_UTF8));
        }
        // create tokens
        tokens = TokenGenerator.getInstance().genTokens(userId+UID_SESSIONID_APPENDER+request.getSession().getId());
        // has any error
        if (tokens == null)
        {
            if (EPGSysLogger.isError())
            {
                StringBuffer sbuf = new StringBuffer();
                sbuf.append("generate Token wrong.");
                EPGSysLogger.error(sbuf.toString());
            }
            // The 302 status is already set but no Location has been sent; service follows this
            // return value with redirect4Error, which sends the redirect.
            errorcode = "access_denied";
            return errorcode; 
        }
        // Token results go in the fragment (#), not the query. The tokens are generated from
        // userId|$sessionId, which ties them to this HTTP session. With tokens T0 and T1 and the
        // default lifetime, the tail reads #access_token=T0&expires_in=86400&refresh_token=T1.
        sb.append(PARAMETER_APPENDER_4TOKEN).append("access_token").append(EQUALS_SIGN)
                .append(tokens[0]);

        // The lifetime in seconds comes from AccessTokenRefreshBreak and defaults to 24*60*60 =
        // 86400 when that key is not configured.
        int expiresTime = EPGConfig.getInstance().getInt("AccessTokenRefreshBreak", 24 * 60 * 60);

        // 业务放通时使用较短的有效期
        UserProfile userInfo = new UserProfile(request);
        
        // When EPGControlParam reports business pass for the user's two login occasions, the
        // lifetime is fixed at 3600 seconds whatever the configuration says.
        if (EPGControlParam.isBusinessPass(userInfo.getItvLoginOccasion(), userInfo
                .getLoginOccasion()))
        {
            expiresTime = 3600;
        }
        sb.append("&expires_in").append(EQUALS_SIGN).append(expiresTime);
        sb.append("&refresh_token").append(EQUALS_SIGN).append(tokens[1]);

        // For a first login the stored password, as prepared by getFirstLoginPwd, is appended as
        // UserPwd. Its access_denied value aborts before any redirect is sent.
        if (isFirstLogin)
        {
            String password = getFirstLoginPwd(userId);
            if("access_denied".equals(password))return "access_denied"; 
            sb.append("&UserPwd=").append(password);
        }

        // state and scope are echoed exactly as received, without re-encoding, and only when
        // present.
        if (null != request.getParameter(OPENAPI_STATE))
        {
            sb.append("&state=").append(request.getParameter(OPENAPI_STATE));
        }
        if (null != request.getParameter(OPENAPI_SCOPE))
        {
            sb.append("&scope=").append(request.getParameter(OPENAPI_SCOPE));
        }
        
        // 通知北向使用的定位信息
        EPGUtil.noticePosition(userInfo);
        
        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug(sb.toString());
        response.sendRedirect(sb.toString());
        return errorcode;
    }
    
    /**
     * 
     * <authenticate success , get authorize code>
     */
    public String genCodeAndRedirect(HttpServletRequest request,HttpServletResponse response,
            String userId, boolean isFirstLogin) throws ServletException, IOException
    {

        // Same return contract as geneTokenAndRedirect, but the result is an authorization code in
        // the query string. The parts are appended in the order code, state, scope, then UserPwd.
        String errorcode = null;

        String url = request.getRequestURL().toString();
        String rootUrl = url.substring(0, url.indexOf(OPENAPI_MARK)) + OPENAPI_URL4JSP;
        
        response.setStatus(HttpServletResponse.SC_MOVED_TEMPORARILY);
        StringBuilder sb = new StringBuilder();
        // 根据redirect_uri的值判断是重定向给外部应用的“返回电视用户中心”接口(鉴权成功)还是重定向给内部开发的接口(鉴权成功)
        if (StringUtils.isEmpty(request.getParameter(OPENAPI_REDIRECT_URI)))
        {
            sb.append(rootUrl).append(OPENAPI_SUCCESS_PAGE);
        }
        else
        {
            sb.append(URLDecoder.decode(request.getParameter(OPENAPI_REDIRECT_URI), CODE_UTF8));
        }
        // create code
        String code = AuthorizeCodeGenerator.getInstance().genCode(userId+UID_SESSIONID_APPENDER+request.getSession().getId(),
                request.getParameter(OPENAPI_REDIRECT_URI)); 
        // has any error
        if (code == null)
        {
            if (EPGSysLogger.isError())
            {
                StringBuffer sbuf = new StringBuffer();
                sbuf.append("generate Code wrong.");
                EPGSysLogger.error(sbuf.toString());
            }
            errorcode = "access_denied";
            return errorcode; 
        }
        // The code was generated from userId|$sessionId together with the raw, undecoded
        // redirect_uri parameter, while the redirect base above uses the decoded form. With code C
        // and state s the tail reads ?code=C&state=s.
        sb.append(PARAMETER_APPENDER_4CODE).append("code").append(EQUALS_SIGN).append(code);
        if (request.getParameter(OPENAPI_STATE) != null)
        {
            sb.append("&state").append(EQUALS_SIGN).append(request.getParameter(OPENAPI_STATE));
        }
        if (request.getParameter(OPENAPI_SCOPE) != null)
        {
            sb.append("&scope").append(EQUALS_SIGN).append(request.getParameter(OPENAPI_SCOPE));
        }
        if (isFirstLogin)
        {
            String password = getFirstLoginPwd(userId);
            if("access_denied".equals(password))return "access_denied"; 
            sb.append("&UserPwd=").append(password);
        }
        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug(sb.toString());
        response.sendRedirect(sb.toString());
        return errorcode;
    }
    
    /**
     * 
     * <authenticate failed goto fail page with error information>
     * @param errorcode fail information
     */
    public void redirect4Error(HttpServletRequest request, HttpServletResponse response, String errorcode )
            throws ServletException, IOException
    {
        // Same root derivation as the success paths, but with no redirect_uri the target is the
        // fail page.
        String url = request.getRequestURL().toString();
        String rootUrl = url.substring(0, url.indexOf(OPENAPI_MARK)) + OPENAPI_URL4JSP;
        
        // The error goes after # only when response_type is token. For code, and for a missing or
        // unsupported response_type, it goes after ?, e.g. fail.html?error=invalid_client.
        String parameterAppender = TOKEN.equals(request
                .getParameter(OPENAPI_RESPONSE_TYPE)) ? PARAMETER_APPENDER_4TOKEN
                : PARAMETER_APPENDER_4CODE;

        response.setStatus(HttpServletResponse.SC_MOVED_TEMPORARILY);
        StringBuilder sb = new StringBuilder();
        // 根据redirect_uri的值判断是重定向给外部应用的“返回电视用户中心”接口(鉴权失败)还是重定向给内部开发的接口(鉴权失败)
        if (StringUtils.isEmpty(request.getParameter(OPENAPI_REDIRECT_URI)))
        {
            sb.append(rootUrl).append(OPENAPI_FAIL_PAGE);
        }
        else
        {
            sb.append(URLDecoder.decode(request.getParameter(OPENAPI_REDIRECT_URI), CODE_UTF8));
        }
        sb.append(parameterAppender).append("error").append(EQUALS_SIGN).append(errorcode);
        
        // Here state is appended only when non-empty, while the success paths echo any non-null
        // state, including an empty one.
        if(!StringUtils.isEmpty(request.getParameter(OPENAPI_STATE)))
        {
            sb.append("&state").append(EQUALS_SIGN).append(request.getParameter(OPENAPI_STATE));
        }

        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug(sb.toString());
        // The error and state are also sent as JSON in the jsonParams response header, alongside
        // the Location of the redirect.
        JSONObject json = new JSONObject();
        json.put("error", errorcode);
        json.put("state", request.getParameter(OPENAPI_STATE));
        response.setHeader("jsonParams",json.toString());
        response.sendRedirect(sb.toString());
    }
    
    /**
     * 
     * <redirect to the login page, passing on the request parameters>
     */
    public void redirect4GenValiCode(HttpServletRequest request, HttpServletResponse response)
            throws IOException
    {
        // Sends the caller to restLogin.jsp under the derived root with client_id, response_type,
        // state, scope, redirect_uri and uid, the last under the name userid, so the login page
        // can submit them again. Absent state, scope, redirect_uri and uid become empty strings.
        String url = request.getRequestURL().toString();
        String rootUrl = url.substring(0, url.indexOf(OPENAPI_MARK)) + OPENAPI_URL4JSP;
        
        response.setStatus(HttpServletResponse.SC_MOVED_TEMPORARILY);
        StringBuilder rdUrl = new StringBuilder(rootUrl);
        rdUrl.append(TEST_PAGE);
        rdUrl.append("?client_id").append(EQUALS_SIGN).append(request.getParameter(OPENAPI_CLIENT_ID));
        rdUrl.append("&response_type").append(EQUALS_SIGN).append(request.getParameter(OPENAPI_RESPONSE_TYPE));
        rdUrl.append("&state").append(EQUALS_SIGN).append(request.getParameter(OPENAPI_STATE) == null ? "" : request.getParameter(OPENAPI_STATE));
        rdUrl.append("&scope").append(EQUALS_SIGN).append(request.getParameter(OPENAPI_SCOPE) == null ? "" : request.getParameter(OPENAPI_SCOPE));
        rdUrl.append("&redirect_uri").append(EQUALS_SIGN).append(request.getParameter(OPENAPI_REDIRECT_URI) == null ? "" : request.getParameter(OPENAPI_REDIRECT_URI));
        rdUrl.append("&userid").append(EQUALS_SIGN).append(request.getParameter(OPENAPI_PHONENUM) == null ? "" : request.getParameter(OPENAPI_PHONENUM));

        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug(rdUrl.toString());
        // encodeURL may add the session id to the URL when the session is not tracked by cookie.
        // That keeps the session holding the cached validation code for the follow-up request.
        response.sendRedirect(response.encodeURL((rdUrl.toString())));
    }

    /**
     * 更新itvaccount的password方法
     * @param userId 用户ID
     * @param pwd 明文密码，加密后存入数据库
     */
    private boolean updateAccountPassword(String userId, String pwd)
    {
        // The stored value is pwd passed through DESUtil.desPwd with the data-source key. The list
        // binds that value first and the user id second, in that order, for the account_pwd_update
        // statement.
        String sql = ItvConfigService.getItvSQL("account_pwd_update");

        List<String> parmaList = new ArrayList<String>();

        String desKey = CommonUtil.getDataSource().getEpgParam().getDesKey();
        String despwd = DESUtil.desPwd(pwd, desKey);
        parmaList.add(despwd);
        parmaList.add(userId);

        // updretCode starts at 1, so nothing counts as success unless excuteUpdate returns
        // normally. Only a return of 0 counts as success, and any exception gives false.
        int updretCode = 1;
        try
        {
            updretCode = ItvSqlManager.getInstance().excuteUpdate(sql, parmaList);
        }
        catch (Exception e)
        {
            EPGSysLogger.error("updateAccountPassword error: "+userId, StringUtil.getStackTrace(e));
            
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("Exit updateAccountPassword, oper failed.");
            
            return false;
        }

        if (updretCode != 0)
        {
            EPGSysLogger.error("updateAccountPassword error: "+userId+ ".errorcode"+ updretCode);
            return false;
        }
        return true;
    }
    
    
    
    /**
     * 
     * restLogin
     * @param request
     * @param userId
     */
    public int restLoginCode(HttpServletRequest request,String userId)
    {
        // Returns one of the AUTHNTICATE_* codes. 0 is success; 1 is failure; 2 is reset (no
        // password, or a stored-password mismatch with no cached code); 3 means a code is cached
        // but pwd does not match it. When both pwd and transID have text, pwd first goes through
        // DESUtil.enDesPwd keyed by transID, and that result is what is compared and sent to the
        // login service.
        String pwdTmp = request.getParameter(OPENAPI_VALIDCODE);
        String transID = request.getParameter(OPENAPI_TRANSID);
        String[] terminalReportDatadomains = InternetEPGUtil.changeDataDomain(request
                .getParameter("datadomain"));
        String terminalReportUserdomain = InternetEPGUtil.changeUserDomain(request
                .getParameter("userdomain"));
        int authenticateResult = AUTHNTICATE_FALSE_CODE;
        String pwd = pwdTmp;
        if (StringUtil.hasText(pwdTmp) && StringUtil.hasText(transID)) {
            pwd = DESUtil.enDesPwd(pwdTmp, transID);
        }
        // An empty pwd returns 2 without contacting the login service; this applies before or
        // after the transID step.
        if (!StringUtil.hasText(pwd)) {
            return AUTHNTICATE_RESET_CODE;
        }
        // A null userId skips every check and returns the initial 1.
        if(userId != null)
        {
            // validcode in memory checkup
            String valiCode = AuthorizeCodeGenerator.getInstance()
                    .getValiCode(request.getSession().getId());
            
            // Branch one: a cached validation code equal to pwd. The code is removed first, so it
            // works once even if a later step fails.
            if (null != valiCode && pwd.equals(valiCode))
            {
                //delete validcode from memory
                AuthorizeCodeGenerator.getInstance().removeValiCode(
                        request.getSession().getId());
                
                ServiceHelpHWCTC sh = new ServiceHelpHWCTC(request);
                UserProfile userInfo = new UserProfile(request);
                userInfo.setSTBMAC(MAC_ADDRESS);
                Map result = sh.restLogin(userId, pwd, terminalReportDatadomains,
                        terminalReportUserdomain);
                String retCode = String.valueOf(result.get("RETCODE"));
                // A RETCODE other than 0 ends in 1, and so does a missing one, which
                // String.valueOf renders as null.
                if(!AUTHNTICATE_SUCCESS.equals(retCode))
                {
                    return AUTHNTICATE_FALSE_CODE;
                }
                String sql = ItvConfigService.getItvSQL("account_pwd_query");
                List<String> param = new ArrayList<String>();
                param.add(userId);
                try
                {
                    List<Map<String, String>> resultMap = ItvSqlManager.getInstance()
                            .excuteQuery(sql, param);
                    // The account must exist and have a mobile number; otherwise the result is 1
                    // even though the remote login succeeded.
                    if (null == resultMap || resultMap.isEmpty()) 
                    {
                        return AUTHNTICATE_FALSE_CODE;
                    }
                    String mobileno = resultMap.get(0).get("mobileno");
                    if (!StringUtil.hasText(mobileno)) 
                    {
                        return AUTHNTICATE_FALSE_CODE;
                    }
                    String pwdTemp = resultMap.get(0).get("password");
                    String password = pwdTemp;
                    // The stored password goes through DESUtil.enDesPwd with the data-source key
                    // before the comparison. An empty stored value is compared as it is.
                    if (StringUtil.hasText(pwdTemp)) {
                        //需要判断数据库密码是否为加密密码
                        String desKey = CommonUtil.getDataSource().getEpgParam().getDesKey();
                        password = DESUtil.enDesPwd(pwdTemp, desKey);
                    }
                    // When the stored password is empty or differs from pwd, the account is set to
                    // pwd and the result depends only on that update: 0 if it succeeds, else 1. A
                    // matching password falls through to 0.
                    if(!StringUtil.hasText(password) || !password.equals(pwd))
                    {
                        return updateAccountPassword(userId,pwd) ? AUTHNTICATE_SUCCESS_CODE : AUTHNTICATE_FALSE_CODE ; 
                    }
                }
                catch (SQLException e)
                {
                    EPGSysLogger.error(
                            "updateItvAccountpassword error: " + userId,
                            StringUtil.getStackTrace(e));
                    return AUTHNTICATE_FALSE_CODE;
                }
                // retCode is already known to be 0 at this point, so this assigns
                // AUTHNTICATE_SUCCESS_CODE.
                authenticateResult = AUTHNTICATE_SUCCESS.equals(retCode) ? AUTHNTICATE_SUCCESS_CODE : AUTHNTICATE_FALSE_CODE;
            }
            else if(null == valiCode)
            {
                // Branch two: no cached code, so pwd is taken as the account password. The remote
                // login must succeed, and the stored password after enDesPwd must equal pwd. A
                // mismatch or an empty stored password returns 2, which service reports as
                // checkcode_reset; the stored password is not changed on this path.
                ServiceHelpHWCTC sh = new ServiceHelpHWCTC(request);
                UserProfile userInfo = new UserProfile(request);
                userInfo.setSTBMAC(MAC_ADDRESS);
                Map result = sh.restLogin(userId, pwd, terminalReportDatadomains,
                        terminalReportUserdomain);
                String retCode = String.valueOf(result.get("RETCODE"));
                if(!AUTHNTICATE_SUCCESS.equals(retCode))
                {
                    return AUTHNTICATE_FALSE_CODE;
                }
                String sql = ItvConfigService.getItvSQL("account_pwd_query");
                List<String> param = new ArrayList<String>();
                param.add(userId);
                try
                {
                    List<Map<String, String>> resultMap = ItvSqlManager.getInstance()
                            .excuteQuery(sql, param);
                    if (null == resultMap || resultMap.isEmpty()) 
                    {
                        return AUTHNTICATE_FALSE_CODE;
                    }
                    String tempPwd = resultMap.get(0).get("password");
                    String password = tempPwd;
                    if (StringUtil.hasText(tempPwd)) {
                        //需要判断数据库密码是否为加密密码
                        String desKey = CommonUtil.getDataSource().getEpgParam().getDesKey();
                        password = DESUtil.enDesPwd(tempPwd, desKey);
                    }
                    if(!StringUtil.hasText(password) || !pwd.equals(password))
                    {
                        return AUTHNTICATE_RESET_CODE;
                    }
                    
                    return AUTHNTICATE_SUCCESS.equals(retCode) ? AUTHNTICATE_SUCCESS_CODE : AUTHNTICATE_FALSE_CODE;
                }
                catch (SQLException e)
                {
                    EPGSysLogger.error(
                            "updateItvAccountpassword error: " + userId,
                            StringUtil.getStackTrace(e));
                    return AUTHNTICATE_FALSE_CODE;
                }
            }
            else
            {
                // Branch three: a code is cached but pwd differs. The code stays in the cache, so
                // the user can retry with the same code, and 3 is returned, which service reports
                // as access_denied.
                if (EPGSysLogger.isError())
                {
                    StringBuffer sbuf = new StringBuffer();
                    sbuf.append("ValidCode is wrong!");
                    EPGSysLogger.error(sbuf.toString());
                }
                return AUTHNTICATE_DENY_CODE;
            }
        }
        return authenticateResult;
    }
    
    /**
     * Returns the stored password prepared for the UserPwd redirect parameter, or the text
     * access_denied when the account is missing or the query fails. A stored value goes through
     * DESUtil.enDesPwd with the data-source key, then DESUtil.desPwd keyed by the account's mobile
     * number, then URL encoding. An empty stored value is returned unchanged.
     */
    private String getFirstLoginPwd(String userId)
    {
        String errorcode = "";
        // query the user's stored password
        String sql = ItvConfigService.getItvSQL("account_pwd_query");
        List<String> param = new ArrayList<String>();
        param.add(userId);
        try
        {
            List<Map<String, String>> resultMap = ItvSqlManager.getInstance()
                    .excuteQuery(sql, param);
            // A null or empty result sets access_denied and falls through to the final return.
            if (null == resultMap || resultMap.isEmpty())
            {
                errorcode = "access_denied";
            }
            else
            {
                String pwdTemp = resultMap.get(0).get("password");
                String phoneNumber = resultMap.get(0).get("mobileno");
                String password = pwdTemp;
                if (StringUtil.hasText(pwdTemp))
                {
                    // 解密网关密码（如果数据库中为加密密码）
                    String desKey = CommonUtil.getDataSource().getEpgParam().getDesKey();
                    password = DESUtil.enDesPwd(pwdTemp, desKey);
                    // 以手机号码为密钥重新加密网关密码
                    password = DESUtil.desPwd(password, phoneNumber);
                }
                if (StringUtil.hasText(password)) {
                    // URL encoding stops characters such as & or = in the value from splitting the
                    // redirect parameters. This encode overload uses the platform default charset.
                    password = URLEncoder.encode(password);
                }
                return password;
            }
        }
        catch (SQLException e)
        {
            EPGSysLogger.error("geneTokenAndRedirect error: "+userId, StringUtil.getStackTrace(e));
            errorcode = "access_denied";
            return errorcode;
        }
        errorcode = "access_denied";
        return errorcode;
    }
   
}
