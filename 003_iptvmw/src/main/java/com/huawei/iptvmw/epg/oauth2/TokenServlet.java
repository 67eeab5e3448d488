/*
 * Issues OAuth2-style access and refresh tokens over HTTP. service reads grant_type: for
 * authorization_code or refresh_token it first checks the client through checkClientInfo, and for
 * encryption it decrypts the authinfo parameter with the registered client secret through
 * decryptBASE64AES. It then logs a known user in by id, or runs a browser authentication or
 * certificate registration step. Each branch only sets result, errorCode, msg and tokens, and one
 * shared tail then writes either an error JSON with status 400 or the token JSON with expiry and
 * heartbeat settings. The encryption paths build token keys as a user id, then
 * TokenStore.UID_SESSIONID_APPENDER, then the request's session id.
 */
package com.huawei.iptvmw.epg.oauth2;

import com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.AESUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.RestClientInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.Base64Decoder;
import com.huawei.iptvmw.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

/**
 * OAuth2 授权.验证,鉴权,获取Token.
 * 
 */
public class TokenServlet extends HttpServlet {
    
    private static final long serialVersionUID = 3350196222275473815L;

    /**
     * 处理原NOP-API下的请求.用户名密码等的方式来获取Token.
     */
    public static final int PROCESS_ORIGINALOPENAPI = 0;

    /**
     * 处理浏览器上走认证流程的方式,即使用了 "class=Authenticate"
     * 这种方式来获得token.
     */
    public static final int PROCESS_WEBAUTHENTICATE = 1;

    /**
     * 处理浏览器上走证书验证的方式,即使用了 "class=RegisterCertificate"
     * 这种方式来获得token.
     */
    public static final int PROCESS_WEBCERTIFICATE = 2;

	/**
	 * Overriding service rather than doGet or doPost means every HTTP method reaches this code.
	 * The work is a single pass that only records the outcome, and the response is written once at
	 * the end of the grant_type branch.
	 */
	@Override
    protected void service(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {
        //编程客户端使用token服务一般有3种情形:
        // 1.通过code来换取token
        // 2.通过refreshToken来换取token
        // 3.通过认证认证和token,这种方式属于提供给本项目的HTML5标准组件使用
        String grant_type = request.getParameter("grant_type");
        String redirect_uri = request
                .getParameter("redirect_uri");
        // result starts true and is only ever set to false; whenever it is set to false, errorCode
        // and msg are set too, and they become error and error_description in the reply.
        boolean result = true;
        String errorCode = null;
        String msg = null;
        // On success tokens holds the access token at index 0 and the refresh token at index 1, as
        // the success tail reads them.
        String[] tokens = null;
        // json exists from the start because the certificate path adds a certificate field before
        // the outcome is final; if token generation then fails, that field is sent next to the
        // error fields.
        JSONObject json = new JSONObject();
        String content = null;
        
        // A request with no grant_type falls to the final else, which only logs, so this method
        // sets no status and writes no body for it.
        if (grant_type != null) { //通过code来换取token
            if ("authorization_code"
                    .equals(grant_type)) {
                if (EPGSysLogger.isDebug())
                    EPGSysLogger
                            .debug("[TokenServlet] get Token through Code");
                // The client is checked before the code is read, so a bad client gets
                // invalid_client even when code is also missing.
                if (checkClientInfo(request)) {
                    String code = request.getParameter("code");
                    if (code == null) {
                        if (EPGSysLogger.isError())
                            EPGSysLogger
                                    .error("[TokenServlet]get Token through Code: Code is null,can't get Token");
                        result = false;
                        errorCode = "invalid_request";
                        msg = "cannot get code for authorizing";
                    } else {
                        if (AuthorizeCodeGenerator.getInstance().checkUri(code,
                                redirect_uri)) {//检查请求获取Token中的重新得的URI与获取code时候的URI是否一致
                            String useridSessionID = AuthorizeCodeGenerator
                                    .getInstance().useCode(code);//用掉Code,并获取UserId
                            // The string returned by useCode is handed directly to genTokens, and
                            // a null result is reported as a likely code timeout.
                            tokens = TokenGenerator.getInstance().genTokens(
                                    useridSessionID);
                            if (tokens == null) { //当Token或者RefreshToken生成失败时候，需要返回服务失败
                                result = false;
                                errorCode = "invalid_grant";
                                msg = "code maybe timeout";
                            }
                        } else {
                            result = false;
                            errorCode = "invalid_grant";
                            msg = "Token uri is not match code uri";
                        }
                    }
                } else {
                    result = false;
                    errorCode = "invalid_client";
                    msg = "invalid_client";
                }
            } else if ("refresh_token"
                    .equals(grant_type)) { //通过refreshToken来换取token
                if (EPGSysLogger.isDebug())
                    EPGSysLogger.debug("[TokenServlet] refresh token.");
                // The same client check as the code grant runs before the refresh token is read.
                if (checkClientInfo(request)) {
                    String refreshToken = request
                            .getParameter("refresh_token");
                    if (refreshToken == null) {
                        if (EPGSysLogger.isError())
                            EPGSysLogger
                                    .error("[TokenServlet]RefreshToken: refreshToken is null,can't get new Token");
                        result = false;
                        errorCode = "invalid_request";
                        msg = "cannot get refreshToken";
                    } else {
                        tokens = TokenGenerator.getInstance().refreshToken(
                                refreshToken);
                        if (tokens == null) { //当Token或者RefreshToken生成失败时候，需要返回服务失败
                            result = false;
                            errorCode = "invalid_grant";
                            msg = "refreshToken maybe invalid";
                        }
                    }
                } else {
                    result = false;
                    errorCode = "invalid_client";
                    msg = "invalid_client";
                }
            } else if ("encryption"
                    .equals(grant_type)) {
                if (EPGSysLogger.isDebug())
                    EPGSysLogger.debug("[TokenServlet] get token directly.");
                String authinfo = request
                        .getParameter("authinfo");//获得用户认证加密串
                String client_id = request
                        .getParameter("client_id");//通过client_id获取已经注册好的客户端信息
                String userId = null;
                RestClientInfo restInfo = null;
                // On this path the client is not checked with checkClientInfo; only the repository
                // entry for client_id is needed, because its client secret is the key used to
                // decrypt authinfo.
                restInfo = (RestClientInfo) RepositoryFactory.factory().getItem(
                        client_id, RestClientInfo.class);
                String decryptStr = null;
                String cellPhoneNum = null;
                String password = null;
                String equipType = null;
                String certMark = null;
                String validCode = null;
                // process stays on the developer API path unless the decrypted text has the
                // five-field form below.
                int process = PROCESS_ORIGINALOPENAPI;
                // A missing authinfo is reported before an unknown client, so a request lacking
                // both gets invalid_request.
                if (authinfo == null || restInfo == null) {
                    if (authinfo == null) {
                        result = false;
                        errorCode = "invalid_request";
                        msg = "invalid_request";
                    } else if (restInfo == null) {
                        if (EPGSysLogger.isError())
                            EPGSysLogger
                                    .error("[TokenServlet]client_id error:Client_id not Exist");
                        result = false;
                        errorCode = "invalid_client";
                        msg = "invalid_client";
                    }
                } else {
                    String clientSecret = restInfo.getClientSecret();//获取到客户端的clientSecret
                    decryptStr = decryptBASE64AES(authinfo, clientSecret);
                    // Five fields separated by a literal $$. The first four groups are lazy and
                    // the last is greedy, so "a$$b$$c$$d$$e$$f" gives a, b, c, d and "e$$f".
                    // "u$$p$$t$$m$$" still matches with an empty fifth field.
                    String patternStr = "(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*)";
                    Pattern pattern = Pattern.compile(patternStr);
                    // 解密失败时按空串处理,走下面的无效authinfo分支
                    Matcher m = pattern.matcher(decryptStr == null ? "" : decryptStr);
                    if (m.matches()) {
                        //匹配好表示从认证入口过来,将会用HWCTC完成认证.
                        cellPhoneNum = m.group(1);
                        password = m.group(2);
                        equipType = m.group(3);
                        certMark = m.group(4);
                        validCode = m.group(5);
                        // An empty fifth field, as in "u$$p$$t$$m$$", selects plain
                        // authentication; a non-empty verification code selects certificate
                        // registration.
                        process = StringUtil.isNullString(validCode) ?
                                PROCESS_WEBAUTHENTICATE : PROCESS_WEBCERTIFICATE;
                    } else {
                        //不匹配时候我们可以确定来自于开发者的接口调用
                        cellPhoneNum = decryptStr;
                        // Text without the five-field form is taken whole as a phone number and
                        // mapped to a user id. A null or empty result, which includes a failed
                        // decryption, is rejected as access_denied, and the raw authinfo is echoed
                        // in the description.
                        if (!StringUtil.isNullString(cellPhoneNum))
                            userId = ServiceHelpOauth2.getUserId(request,
                                    cellPhoneNum);//通过接口获得线上用户的UserId
                        else {
                            result = false;
                            errorCode = "access_denied";
                            msg = "Invalid authinfo:" + authinfo;
                        }
                    }
                }
                
                String retCode = null;
                boolean authenticateResult = false; //用于验证认证入口来的认证结果.

                // The switch runs only when nothing above has set result to false.
                if (result) {
                    switch (process) {
                        case PROCESS_ORIGINALOPENAPI:
                            // A lookup that produced no user id is reported as invalid_grant, with
                            // the phone number in the description.
                            if (userId != null) {
                                ServiceHelpHWCTC sh_private = new ServiceHelpHWCTC(
                                        request);
                                // The developer path logs in by user id alone, with the literal
                                // NOPASSWORD. String.valueOf turns a missing RETCODE into the text
                                // "null", which is not "0" and so counts as failure.
                                Map logResult = sh_private.restLogin(userId,
                                        "NOPASSWORD");
                                retCode = String.valueOf(logResult
                                        .get("RETCODE"));
                                authenticateResult = "0"
                                        .equals(retCode);
                                if (authenticateResult) {
                                    // The string passed to genTokens joins the user id and this
                                    // request's session id, so the tokens refer to the servlet
                                    // session that asked for them.
                                    tokens = TokenGenerator.getInstance().genTokens(
                                            userId+TokenStore.UID_SESSIONID_APPENDER+request.getSession().getId());
                                    // This runs after every successful login, before the null
                                    // check on tokens, so it also runs when token generation has
                                    // failed.
                                    ServiceHelpOauth2.build4PassIfAbnormal(
                                            request, cellPhoneNum);
                                    if (tokens == null) {//当Token或者RefreshToken生成失败时候，需要返回服务失败
                                        result = false;
                                        errorCode = "invalid_grant";
                                        msg = "token generat failed";
                                    }
                                } else {
                                    result = false;
                                    errorCode = "user_notexist";
                                    msg = "user can not login";
                                }
                            } else {
                                result = false;
                                errorCode = "invalid_grant";
                                msg = "Invalid username:" + cellPhoneNum;
                            }
                            break;
                        case PROCESS_WEBAUTHENTICATE:
                            //处理浏览器上走认证流程的方式,即使用了 class=Authenticate 这种方式来获得token
                            ServiceHelpHWCTC auth_hwctc = new ServiceHelpHWCTC(
                                    request);
                            // The keys and values are passed unchanged to itvAuthenticate;
                            // dataDomain is a one-element array, while userDomain is a plain
                            // string.
                            Map itvAhthenMap = new HashMap();
                            itvAhthenMap.put("cellPhoneNum", cellPhoneNum);
                            itvAhthenMap.put("password", password);
                            itvAhthenMap.put("equipType", equipType);
                            itvAhthenMap.put("certMark", certMark);
                            itvAhthenMap.put("dataDomain", new String[] { "2" });
                            itvAhthenMap.put("userDomain", "2");
                            Map authResult = auth_hwctc
                                    .itvAuthenticate(itvAhthenMap);
                            retCode = String
                                    .valueOf(authResult.get("RETCODE"));
                            authenticateResult = "0"
                                    .equals(retCode);
                            if (authenticateResult) {
                                // The user id comes from the authentication result, not from the
                                // decrypted text, whose first field is a phone number.
                                String userid = String.valueOf(authResult.get("userId"));
                                tokens = TokenGenerator.getInstance()
                                                       .genTokens(userid+TokenStore.UID_SESSIONID_APPENDER+request.getSession().getId());
                                if (tokens == null) {//当Token或者RefreshToken生成失败时候，需要返回服务失败
                                    result = false;
                                    errorCode = "invalid_grant";
                                    msg = "token generat failed";
                                }
                            } else {
                                // A generic error is set first and replaced only for the return
                                // codes listed below; any other non-zero code keeps invalid_grant
                                // and "user can not login".
                                result = false;
                                errorCode = "invalid_grant";
                                msg = "user can not login";

                                // retCode cannot be null here, because String.valueOf produced at
                                // least the text "null".
                                if (retCode.equals(String
                                        .valueOf(33620488))) {
                                    // 处理需要提示注册证书的情形
                                    errorCode = "invalid_certificate";
                                    msg = "user can not login,please register certificate";
                                } else if (retCode
                                        .equals(String
                                                .valueOf(33619970))) {// 用户停机
                                    errorCode = "userstate_suspend";
                                    msg = "user Pause";
                                } else if (retCode
                                        .equals(String
                                                .valueOf(33619984))) {// 用户主动停机
                                    errorCode = "userstate_stopbyself";
                                    msg = "user Pause initiative";
                                } else if (retCode
                                        .equals(String
                                                .valueOf(33619985))) {// 用户欠费停机
                                    errorCode = "userstate_stopbyfee";
                                    msg = "user Pause arrear";
                                } else if (retCode
                                        .equals(String
                                                .valueOf(67174404))) {// 用户不存在
                                    errorCode = "user_notexist";
                                    msg = "user not Exist";
                                } else if (retCode
                                        .equals(String
                                                .valueOf(33620481))) {// 用户密码不匹配
                                    errorCode = "invalid_password";
                                    msg = "password is wrong";
                                } else if (retCode
                                        .equals(String
                                                .valueOf(117440517))) {// 错误的鉴权请求
                                    errorCode = "invalid_request";
                                    msg = "invalid request";
                                } else if (retCode.equals(String
                                        .valueOf(33619986))) {// 用户被锁定
                                    errorCode = "account_locked";
                                    msg = "user is locked";
                                } else if (retCode.equals(String
                                        .valueOf(33620489))
                                        || retCode.equals(String
                                                .valueOf(33620483))
                                        || retCode.equals(String
                                                .valueOf(33620227))) {// 用户没有激活
                                    // Three different return codes map to this one activation
                                    // error.
                                    errorCode = "useractive_failed";
                                    msg = "useractive failed";

                                }
                            }
                            break;
                        case PROCESS_WEBCERTIFICATE:
                            //处理浏览器上走证书验证的方式,即使用了 class=RegisterCertificate 这种方式来获得token
                            if (!StringUtil.isNullString(cellPhoneNum)) {
                                Map itvCertMap = new HashMap();
                                itvCertMap.put("cellPhoneNum", cellPhoneNum);
                                itvCertMap.put("password", password);
                                itvCertMap.put("equipType", equipType);
                                itvCertMap.put("certMark", certMark);
                                itvCertMap.put("validCode", validCode);
                                itvCertMap.put("dataDomain", new String[] { "2" });
                                itvCertMap.put("userDomain", "2");
                                ServiceHelpHWCTC cert_hwctc = new ServiceHelpHWCTC(
                                        request);
                                Map certResult = cert_hwctc
                                        .itvCertificate(itvCertMap);
                                retCode = String
                                        .valueOf(certResult.get("RETCODE"));
                                authenticateResult = "0"
                                        .equals(retCode);
                                if (authenticateResult) {
                                    // A certificate is returned only on this path, and only after
                                    // a successful call.
                                    String certificaion = (String) certResult
                                            .get("CERTIFICATION");
                                    json.put("certificate", certificaion);
                                    String userid = String.valueOf(certResult.get("userId"));
                                    tokens = TokenGenerator.getInstance()
                                                           .genTokens(userid +TokenStore.UID_SESSIONID_APPENDER+ request.getSession().getId());
                                    if (tokens == null) {
                                        //当Token或者RefreshToken生成失败时候，需要返回服务失败
                                        result = false;
                                        errorCode = "invalid_grant";
                                        msg = "token generat failed";
                                    }
                                } else {
                                    result = false;
                                    errorCode = "invalid_grant";
                                    msg = "user can not login";
                                    // Only two codes are mapped here, and for both the description
                                    // is the service's own RETMSG text instead of a fixed message.
                                    if (retCode
                                            .equals(String
                                                    .valueOf(120586241))) {// 验证码错误
                                        errorCode = "invalid_checkcode";
                                        msg = String.valueOf(certResult
                                                .get("RETMSG"));
                                    } else if (retCode
                                            .equals(String
                                                    .valueOf(120586242))) {// 验证码失效
                                        errorCode = "checkcode_expire";
                                        msg = String.valueOf(certResult
                                                .get("RETMSG"));
                                    }
                                }
                            } else {
                                result = false;
                                errorCode = "invalid_request";
                                msg = "invalid_request";
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Any grant_type other than the three handled values ends here.
                result = false;
                errorCode = "unsupported_grant_type";
                msg = "unsupported_grant_type";
            }
            // A failure reply carries error and error_description, plus certificate if that was
            // already set, and has status 400.
            if(!result){
                json.put("error", errorCode);
                json.put("error_description", msg);
                response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            }else{
                // tokens is non-null here, because every branch that left result true did so only
                // after checking that tokens was not null.
                json.put("access_token", tokens[0]);
                EPGUtil.noticePositionByToken(request, tokens[0]);
                // expires_in defaults to 86400 seconds (24 * 60 * 60) unless the
                // AccessTokenRefreshBreak setting gives another value. When isBusinessPass holds
                // for the user's two login occasions, it is forced to 3600 seconds and the setting
                // is ignored.
                int expiresTime = EPGConfig.getInstance().getInt(
                        "AccessTokenRefreshBreak", 24 * 60 * 60);
                UserProfile userInfo = new UserProfile(request);
                if (EPGControlParam.isBusinessPass(userInfo.getItvLoginOccasion(), userInfo
                        .getLoginOccasion()))
                    expiresTime = 60 * 60;
                json.put("expires_in", expiresTime);
                json.put("refresh_token", tokens[1]);

                // TVMS心跳地址及间隔
                EPGParam epgparam = CommonUtil.getDataSource().getEpgParam();
                String tvmsHeartbitUrl = null;
                int tvmsHeartbitInterval = 0;
                if (null != epgparam) {
                	tvmsHeartbitUrl = epgparam.getTvmsHeartbitUrl();
                	tvmsHeartbitInterval = epgparam.getTvmsHeartbitInterval();
                }
                json.put("TVMSHeartbitUrl", tvmsHeartbitUrl);
                json.put("TVMSHeartbitInterval", tvmsHeartbitInterval);
                response.setStatus(HttpServletResponse.SC_OK);
            }
            // Success and failure share this serialization and write.
            content = json.toString();
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("[TokenServlet]response=" + (result ? "tokens issued" : content));
            response.setContentType("application/json");
            response.setContentLength(content.length());
            response.getWriter().append(content);
            response.getWriter().flush();
        } else {
            if (EPGSysLogger.isDebug())
                EPGSysLogger
                        .debug("[TokenServlet]invalid request, grant_type is null");
        }
    }


    /**
     * Base64-decodes text and then AES-decrypts it with key through AESUtil. An exception from the
     * decrypt call is logged and leaves result null, which service treats like empty text. Only
     * the AES step is inside the try block.
     */
    private String decryptBASE64AES(String text, String key) {
        String strAES = Base64Decoder.decode(text);
        String result = null;
        try {
            result = AESUtil.getInstance().decrypt(strAES, key);
        } catch (Exception e) {// NOSONAR
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("[TokenServlet]decryptBASE64AES error:"
                        + e.getMessage());
            if (EPGSysLogger.isError())
                EPGSysLogger.error("[TokenServlet]decryptBASE64AES error:"
                        + e.getMessage());
        }
        return result;
    }

    /**
     * 针对第三方做客户端适应,这个方法几乎不用修改,只要遵循OAuth2都可以使用这个方法
     * 
     * @param request
     *            请求内容
     * @return 是否需要验证通过
     */
    private boolean checkClientInfo(HttpServletRequest request) {
        if (EPGSysLogger.isDebug()) {
            // For the Authorization header, only whether it is present is logged, as ***, never
            // its value.
            StringBuffer sb = new StringBuffer("[TokenServlet.checkClientInfo]");
            sb.append("client_id=")
                    .append(request.getParameter("client_id"))
                    .append(",clientInfo=")
                    .append(request.getHeader("Authorization") != null ? "***" : null);
            EPGSysLogger.debug(sb.toString());
        }
        // The form parameter takes priority: when client_id is present the Authorization header is
        // ignored, and the id is checked together with client_secret even if client_secret is
        // null.
        String client_id = request.getParameter("client_id");
        String client_secret = null;
        if (client_id != null) {
            client_secret = request.getParameter("client_secret");
            if (!TokenGenerator.getInstance().checkClientInfo(client_id,
                    client_secret)) {
                if (EPGSysLogger.isError())
                    EPGSysLogger
                            .error("[TokenServlet]CheckClientInfo: client_id or client_secret is invalid.");
                return false;
            }
        } else {
            String clientInfo = request
                    .getHeader("Authorization");
            if (clientInfo != null) {
                // The credential is the text after the last space of the trimmed header, so "Basic
                // abc" gives abc. A header with no space at all is rejected.
                int cStart = clientInfo.trim().lastIndexOf(" ");
                if (cStart < 0) {
                    if (EPGSysLogger.isError())
                        EPGSysLogger
                                .error("[TokenServlet]CheckClientInfo: Authorization is invalid.");
                    return false;
                }
                clientInfo = clientInfo.substring(cStart + 1);
                if (!TokenGenerator.getInstance().checkClientInfo(clientInfo)) {
                    if (EPGSysLogger.isError())
                        EPGSysLogger
                                .error("[TokenServlet]CheckClientInfo: Authorization is invalid.");
                    return false;
                }
            } else {
                // A request with neither client_id nor an Authorization header is refused.
                if (EPGSysLogger.isError())
                    EPGSysLogger
                            .error("[TokenServlet]CheckClientInfo: neither client_id nor Authorization is present.");
                return false;
            }
        }

        return true;
    }

}
