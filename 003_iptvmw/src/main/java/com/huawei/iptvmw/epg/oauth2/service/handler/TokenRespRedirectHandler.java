/*
 * Completes a token grant with a 302 redirect. Its fragment carries access_token, expires_in,
 * refresh_token, UserPwd on a first login, state and scope when present, and platform_type. Before
 * building the URL it calls ServiceHelpOauth2.build4PassIfAbnormal with the uid parameter. Before
 * redirecting it sets the STB MAC in the UserProfile and passes the new access token to
 * EPGUtil.noticePositionByToken. getType returns "gen_token".
 */
package com.huawei.iptvmw.epg.oauth2.service.handler;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.oauth2.ServiceHelpOauth2;
import com.huawei.iptvmw.epg.oauth2.service.SmsVerifyCodeService;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenResult;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.axis.utils.StringUtils;

/**
 * <p>
 * gen_token重定向， 带上token的
 * </p>
 */
public class TokenRespRedirectHandler implements ResponseHandler
{
    /**
     * DATE and HOUR give the default lifetime of 24 * 3600 = 86400 seconds used when
     * AccessTokenRefreshBreak is not configured.
     */
    private static final int DATE = 24;

    private static final int HOUR = 3600;

    private static final String EXPIRES_IN = "&expires_in=";

    private static final String REFRESH_TOKEN = "&refresh_token=";

    private static final String USERPWD = "&UserPwd=";

    private static final String STATE = "&state=";

    private static final String SCOPE = "&scope=";

    private static final String PLATFORM_TYPE = "&platform_type=";

    @Override
    public String getType()
    {
        return "gen_token";
    }

    @Override
    public void responseHandle(HttpServletRequest req, HttpServletResponse resp, AccessTokenResult checkRet)
            throws IOException
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func[responseHandle] to process SmsToken repsonse with AccessTokenResult : " + checkRet);
        }
        // The access token is read from index 0 and the refresh token from index 1, so the array
        // needs both entries.
        String[] tokens = checkRet.getTokens();
        String cellNum = req.getParameter("uid");
        ServiceHelpOauth2.build4PassIfAbnormal(req, cellNum);

        // 构造跳转url
        String url = req.getRequestURL().toString();
        String rootUrl = url.substring(0, url.indexOf("oauth")) + "jsp/oauth/";
        resp.setStatus(302);
        StringBuilder tokenRedirectUrl = new StringBuilder();
        if (StringUtils.isEmpty(req.getParameter("redirect_uri")))
        {
            tokenRedirectUrl.append(rootUrl).append("success.html");
        }
        else
        {
            tokenRedirectUrl.append(URLDecoder.decode(req.getParameter("redirect_uri"), "UTF-8"));
        }
        // The token parameters start with #, so they travel in the URL fragment rather than in a
        // query string.
        tokenRedirectUrl.append("#").append("access_token=").append(tokens[0]);
        // The lifetime comes from AccessTokenRefreshBreak, but it is cut to 3600 s when the login
        // occasions count as business pass; e.g. a configured 7200 becomes 3600 for such a user.
        int expiresTime = EPGConfig.getInstance().getInt("AccessTokenRefreshBreak", HOUR * DATE);
        UserProfile userInfo = new UserProfile(req);
        if (EPGControlParam.isBusinessPass(userInfo.getItvLoginOccasion(), userInfo.getLoginOccasion()))
        {
            expiresTime = HOUR;
        }
        tokenRedirectUrl.append("&expires_in=").append(expiresTime);
        tokenRedirectUrl.append("&refresh_token=").append(tokens[1]);
        // First login is read from AccessTokenResult here, whereas the code handler asks
        // AccessTokenUtil.isFirstLogin on the request.
        if (checkRet.isFirstLogin())
        {
            String pwd = SmsVerifyCodeService.getPwd();
            tokenRedirectUrl.append("&UserPwd=").append(pwd);
        }
        if (null != req.getParameter("state"))
        {
            tokenRedirectUrl.append("&state=").append(req.getParameter("state"));
        }
        if (null != req.getParameter("scope"))
        {
            tokenRedirectUrl.append("&scope=").append(req.getParameter("scope"));
        }

        tokenRedirectUrl.append("&platform_type=").append(checkRet.getPlatform_type());
        // An empty STB MAC, or one equal to the literal compared here, is replaced with the HTTP
        // session id.
        if (StringUtils.isEmpty(userInfo.getSTBMAC()) || "1234567890abcdefghijklmnopqrstuv".equals(userInfo.getSTBMAC()))
        {
            userInfo.setSTBMAC(req.getSession().getId());
        }

        EPGUtil.noticePositionByToken(req, tokens[0]);
        if (EPGSysLogger.isDebug())
        {
            // 日志中隐去密码
            EPGSysLogger.debug(-1, "Exit Func[responseHandle] SmsToken response will redirect to "
                    + tokenRedirectUrl.toString().replaceAll("&UserPwd=[^&]*", "&UserPwd=******"));
        }
        resp.sendRedirect(tokenRedirectUrl.toString());
    }
}
