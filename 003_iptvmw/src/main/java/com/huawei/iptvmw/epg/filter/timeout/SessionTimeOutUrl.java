/*
 * Builds the redirect target used when a session or a login token has expired. Requests for the
 * OTT play page get the fixed OTT info page. All others get an absolute URL to
 * SessionTimeOutJump.jsp on the server's own local address and port, carrying the template name
 * and a YES or NO token-expiry flag. For token expiry the template comes from the caller, and for
 * session expiry it comes from the request URI.
 */
package com.huawei.iptvmw.epg.filter.timeout;

import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * 超时或者令牌超时跳转的路径和信息
 */
public class SessionTimeOutUrl
{
    public static final String TOKENEXPIRE_YES = "YES";

    public static final String TOKENEXPIRE_NO = "NO";

    /**
     * Group 1 is the path segment after EPG/jsp/, used as the template name.
     */
    private static final Pattern pattern = Pattern.compile("EPG/jsp/(\\w+)/(\\S+)");
    
    private static final String HTTP = "http://"; 
    
    private static final String EPGJSP = "/EPG/jsp/";
    
    private static final String OTT_TIMEOUT_DISPLAY_JSP = "/EPG/jsp/ottInfoDisplay.jsp";
    
    private static final String SESSIONTIMEOUT_JUMP_JSP = "SessionTimeOutJump.jsp";
    
    HttpServletRequest request = null;

    private String uri;

    public SessionTimeOutUrl(HttpServletRequest request)
    {
        this.request = request;
        this.uri = request.getRequestURI();
    }

    // 令牌过期时返回相应的跳转地址
    public String getTokenExpireTimeOutUrl(String templateName)
    {
        if (this.isOttPlay())
        {
            return OTT_TIMEOUT_DISPLAY_JSP;
        }
        else
        {
            // A null template is replaced by an empty string so the query never reads
            // TemplateName=null.
            if (StringUtils.isEmpty(templateName))
            {
                templateName = "";
            }

            String url = getReturnUrl(templateName, TOKENEXPIRE_YES);

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit FUNC[getSessionTimeOutUrl], timeout goto url=" + url);
            }

            return url;
        }

    }

    private boolean isOttPlay()
    {
        String url = "/EPG/jsp/playcontentbyott.jsp";
        // Prefix test, so any URI starting with this path counts as OTT play.
        if(uri.startsWith(url))
        {
            return true;
        }
        return false;
    }
    // session过期时返回相应的跳转地址
    public String getSessionTimeOutUrl()
    {
        if (this.isOttPlay())
        {
            return OTT_TIMEOUT_DISPLAY_JSP;
        }
        String templateName = getTemplateName();
        String returnURL = getReturnUrl(templateName, TOKENEXPIRE_NO);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit FUNC[getSessionTimeOutUrl], timeout goto url=" + returnURL);
        }

        return returnURL;
    }

    /**
     * 拼接超时跳转页面的地址
     * 
     * @param templateName
     * @param isTokenExpireTime
     * @return
     */
    private String getReturnUrl(String templateName, String isTokenExpireTime)
    {
        String returnURL = urlPreFix() + SESSIONTIMEOUT_JUMP_JSP;
        returnURL = returnURL + "?TemplateName=" + templateName + "&isTokenExpire="+isTokenExpireTime;           
        return returnURL;
    }
    
    private String urlPreFix()
    {
        // The bracket form is chosen from the client address returned by EPGUtil.getSTBIP, but the
        // address written into the URL is the server's local address.
        if(EPGUtil.isIPv6(EPGUtil.getSTBIP(request)))
        {
            return urlPreFix4IPv6();
        }
        else
        {
            return urlPreFix4IPv4();
        }
    }
    
    private String urlPreFix4IPv6()
    {
        // IPv6 literals need square brackets in a URL so the colon before the port is not read as
        // part of the address.
        return HTTP + "[" + request.getLocalAddr() + "]" + ":" + request.getLocalPort()+ EPGJSP ; 
    }
    
    private String urlPreFix4IPv4()
    {
        return HTTP + request.getLocalAddr() + ":" + request.getLocalPort() + EPGJSP;
    }
    
    /**
     * @return 获取templateName
     */
    private String getTemplateName()
    {
        // Example: /EPG/jsp/defaultHD/en/Category.jsp yields defaultHD, while
        // /EPG/jsp/Category.jsp has no later slash, so nothing matches and the name stays empty.
        Matcher matcher = pattern.matcher(request.getRequestURI());
        String templateName = "";

        if (matcher.find())
        {
            templateName = matcher.group(1);
        }
        if (StringUtils.isEmpty(templateName))
        {
            templateName = "";
        }
        return templateName;
    }
}
