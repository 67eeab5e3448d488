/*
 * Serves as a base servlet filter that reads three init parameters: the session key, the timeout
 * redirect page and a semicolon-separated list of excluded URLs. It gathers the timeout page plus
 * the normalised excluded patterns into notFilterUrl for subclasses to match requests against.
 * init throws ServletException when any of the three parameters is missing, and destroy does
 * nothing.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Locale;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

/**
 * Session超时过滤器基类，参数参照<code>web.xml</code>配置
 */
public abstract class AbstractTimeOutFilter implements Filter
{
    
    /** session超时标识 */
    protected String sessionKey;
    
    /**
     * 用于记录验证超时后，跳转的页面
     */
    protected String timeoutUrl;
    
    /**
     * 过虑掉指定地址
     */
    protected Set notFilterUrl;
    
    /**
     * {@inheritDoc}
     */
    public void destroy()
    {
    }
    
    /**
     * 初始化操作方法，该方法初始化通过配置文件中指定的必要信息
     * @param filterConfig 该参数由Servlet应用服务器传入，用于读取配置文件，
     * 即<code>web.xml</code>
     * @throws ServletException Servlet异常
     */
    public void init(FilterConfig filterConfig) throws ServletException
    {
        sessionKey = filterConfig.getInitParameter("session-key");
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("session-key = " + sessionKey);
        }
        
        timeoutUrl = filterConfig.getInitParameter("timeout-url");
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("timeout-url = " + timeoutUrl);
        }
        
        String excludedUrl = filterConfig.getInitParameter("excluded-url");
        // All three parameters are required. An empty string still passes this check.
        if (null == sessionKey || null == timeoutUrl || null == excludedUrl)
        {
            throw new ServletException(
                    "Filter initialized parameter(session-key or "
                            + "timeout-url or excluded-url) not configured properly.");
        }
        // Adding the timeout page to the excluded set keeps requests for that page from being
        // redirected to it again.
        notFilterUrl.add(timeoutUrl);
        String[] urlList = excludedUrl.split(";");
        for (int i = 0; urlList != null && i < urlList.length; i++)
        {
            if (urlList[i].endsWith("*"))
            {
                urlList[i] = urlList[i].substring(0,
                        urlList[i].length() - 2);
            }
            if (urlList[i].startsWith("*"))
            {
                if (urlList[i].startsWith("*/*"))
                {
                    urlList[i] = urlList[i].substring(urlList[i]
                            .lastIndexOf("."));
                    urlList[i] = urlList[i].toLowerCase(Locale.getDefault());
                }
                else
                {
                    urlList[i] = urlList[i].substring(urlList[i]
                            .lastIndexOf("/"));
                }
            }
            notFilterUrl.add(urlList[i]);
        }
    }
}
