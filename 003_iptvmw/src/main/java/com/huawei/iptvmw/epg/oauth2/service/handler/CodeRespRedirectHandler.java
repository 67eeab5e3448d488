/*
 * Finishes an authorization-code grant with a 302 redirect that carries the result's voucher as
 * the code query parameter. The target is the decoded redirect_uri, or success.html under the
 * jsp/oauth/ root when that parameter is empty. state and scope are echoed back when present, and
 * a password from AuthorizeCodeService is added for a first login. getType returns "gen_code".
 */
package com.huawei.iptvmw.epg.oauth2.service.handler;

import com.huawei.iptvmw.epg.oauth2.service.AuthorizeCodeService;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenResult;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.axis.utils.StringUtils;

/**
 * <p>
 * response_Code返回的类  gen_code重定向, 带上Authorization Code 的
 * </p>
 */
public class CodeRespRedirectHandler implements ResponseHandler
{
    @Override
    public void responseHandle(HttpServletRequest req, HttpServletResponse resp, AccessTokenResult checkRet)
            throws IOException
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func[responseHandle] to process Code repsonse with AccessTokenResult : " + checkRet);
        }
        // 构造跳转url 请看OAuth2.0 规范 , 状态码302
        resp.setStatus(302);
        String code = checkRet.getVoucher();
        String redirectURI = req.getParameter("redirect_uri");
        String url = req.getRequestURL().toString();
        // 获取state参数
        String state = req.getParameter("state");
        String scope = req.getParameter("scope");
        String rootUrl = url.substring(0, url.indexOf("oauth")) + "jsp/oauth/";
        StringBuilder codeRedirectURL = new StringBuilder();
        if (StringUtils.isEmpty(redirectURI))
        {
            // 如果redirect_uri参数没有， 则使用默认页面
            codeRedirectURL.append(rootUrl).append("success.html");
        }
        else
        {
            codeRedirectURL.append(URLDecoder.decode(redirectURI, "UTF-8"));
        }
        codeRedirectURL.append("?").append("code=").append(code);
        // state and scope are checked only for null, so an empty value still adds "state=" or
        // "scope=".
        if (null != state)
        {
            codeRedirectURL.append("&state=").append(state);
        }
        if (null != scope)
        {
            codeRedirectURL.append("&scope=").append(scope);
        }
        if (AccessTokenUtil.isFirstLogin(req))
        {
            String pwd = AuthorizeCodeService.getPwd();
            codeRedirectURL.append("&UserPwd=").append(pwd);
        }
        if (EPGSysLogger.isDebug())
        {
            // 日志中隐去密码
            EPGSysLogger.debug(-1, "Exit Func[responseHandle] Code response will redirect to "
                    + codeRedirectURL.toString().replaceAll("&UserPwd=[^&]*", "&UserPwd=******"));
        }
        resp.sendRedirect(codeRedirectURL.toString());

    }

    @Override
    public String getType()
    {
        return "gen_code";
    }

}
