/*
 * Reports a failed authorization with a 302 redirect to the decoded redirect_uri, or to fail.html
 * under the jsp/oauth/ root when that parameter is empty. The redirect carries error set to the
 * result's error code, and state when it is non-empty. The same error and state also travel as a
 * JSON string in the jsonParams response header. getType returns "error".
 */
package com.huawei.iptvmw.epg.oauth2.service.handler;

import com.huawei.iptvmw.epg.oauth2.util.AccessTokenResult;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.axis.utils.StringUtils;

/**
 * <p>
 * 返回错误的类
 * </p>
 */
public class ErrorRespRedirectHandler implements ResponseHandler
{
    @Override
    public void responseHandle(HttpServletRequest req, HttpServletResponse resp, AccessTokenResult checkRet)
            throws IOException
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func[responseHandle] to process Error repsonse with AccessTokenResult : " + checkRet);
        }
        // 构造跳转url 请看OAuth2.0 规范 , 状态码302
        resp.setStatus(302);
        String errorCode = checkRet.getErrorCode();
        String respType = req.getParameter("response_type");
        String redirectURI = req.getParameter("redirect_uri");
        String url = req.getRequestURL().toString();
        // 获取state参数
        String state = req.getParameter("state");
        String rootUrl = url.substring(0, url.indexOf("oauth")) + "jsp/oauth/";
        // For response_type token the parameters go in the fragment, e.g. cb#error=x; every other
        // type, including a missing one, uses a query, e.g. cb?error=x.
        String parameterAppender = "token".equals(respType) ? "#" : "?";
        StringBuilder redirectUrl = new StringBuilder();
        // error=xxx 参数之间的拼接符一般是?,当response_type为token是,拼接符为#
        boolean isEmpty = StringUtils.isEmpty(redirectURI);
        if (isEmpty)
        {
            redirectUrl.append(rootUrl).append("fail.html");
        }
        else
        {
            redirectUrl.append(URLDecoder.decode(redirectURI, "UTF-8"));
        }
        redirectUrl.append(parameterAppender).append("error=").append(errorCode);
        // Unlike the code handler, this drops an empty state as well as a null one.
        if (!StringUtils.isEmpty(state))
        {
            redirectUrl.append("&state=").append(state);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func[responseHandle] Error response will redirect to " + redirectUrl.toString());
        }
        JSONObject json = new JSONObject();
        json.put("error", errorCode);
        json.put("state", state);
        // The header is set before sendRedirect, because headers added after the redirect has
        // committed the response are ignored.
        resp.setHeader("jsonParams", json.toString());
        resp.sendRedirect(redirectUrl.toString());

    }

    @Override
    public String getType()
    {
        return "error";
    }

}
