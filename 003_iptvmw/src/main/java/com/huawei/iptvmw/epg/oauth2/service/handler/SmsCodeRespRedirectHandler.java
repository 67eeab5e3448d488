/*
 * Sends the client, by 302, to restLogin.jsp under the jsp/oauth/ root, carrying the authorization
 * request parameters forward to that page. client_id and response_type are copied as they are.
 * state, scope, redirect_uri and uid (passed on as userid) become empty strings when absent.
 * getType returns "gen_sms".
 */
package com.huawei.iptvmw.epg.oauth2.service.handler;

import com.huawei.iptvmw.epg.oauth2.util.AccessTokenResult;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * 设置jsp的跳转
 * </p>
 */
public class SmsCodeRespRedirectHandler implements ResponseHandler
{
    @Override
    public String getType()
    {
        return "gen_sms";
    }

    @Override
    public void responseHandle(HttpServletRequest req, HttpServletResponse resp, AccessTokenResult checkRet)
            throws IOException
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(
                    -1,
                    "Enter Func[SmsCodeRespRedirectHandler.responseHandle] to process "
                            + "SmsCode repsonse with AccessTokenResult : " + checkRet);
        }

        // 构造跳转url 请看OAuth2.0 规范 , 状态码302
        String url = req.getRequestURL().toString();
        // This uses the same root rule as the other redirect handlers: the text before the first
        // "oauth", plus "jsp/oauth/".
        String rootUrl = url.substring(0, url.indexOf("oauth")) + "jsp/oauth/";
        resp.setStatus(302);
        StringBuilder rdUrl = new StringBuilder(rootUrl);
        rdUrl.append("restLogin.jsp");
        // client_id and response_type have no null guard, so a missing value is appended as the
        // text "null".
        rdUrl.append("?client_id=").append(req.getParameter("client_id"));
        rdUrl.append("&response_type=").append(req.getParameter("response_type"));
        // 若请求中无state参数，需要设置一个空值
        rdUrl.append("&state=").append(req.getParameter("state") == null ? "" : req.getParameter("state"));
        // 若请求中无scope参数，需要设置一个空值
        rdUrl.append("&scope=").append(req.getParameter("scope") == null ? "" : req.getParameter("scope"));
        // 若请求中无redirect_uri参数，需要设置一个空值
        rdUrl.append("&redirect_uri=").append(
                req.getParameter("redirect_uri") == null ? "" : req.getParameter("redirect_uri"));
        rdUrl.append("&userid=").append(req.getParameter("uid") == null ? "" : req.getParameter("uid"));

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1,
                    "Exit Func[SmsCodeRespRedirectHandler.responseHandle] SmsCode response will redirect to "
                            + rdUrl.toString());
        }
        // Only this handler passes the URL through encodeURL, which lets the container add a
        // session id when cookies are not in use.
        resp.sendRedirect(resp.encodeURL(rdUrl.toString()));
    }

}
