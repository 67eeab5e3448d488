/*
 * Guards pages with a session check. Each request records its full URI in the session and goes on
 * only when the session's checkResult attribute is "ok"; otherwise it is forwarded to the form
 * login page. init requires the session-key and timeout-url parameters to be configured, although
 * doFilter works with fixed attribute names and a fixed login path.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * EPG Page login filter.
 */
public class EpgPageLoginFilter implements Filter {

    /**
     * Session中存放登录结果的键名
     */
    private String sessionKey;
    /**
     * 认证失败地址
     */
    private String timeoutUrl;

    /**
     * <p>
     * Description: Filter初始化
     * </p>
     * 
     * @param filterConfig javax.servlet.FilterConfig
     * @throws javax.servlet.ServletException javax.servlet.ServletException
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    public void init(FilterConfig filterConfig) throws ServletException {
        sessionKey = filterConfig.getInitParameter("session-key");
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "The sessionKey is " + sessionKey);
        }
        timeoutUrl = filterConfig.getInitParameter("timeout-url");
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "The timeoutUrl is " + timeoutUrl);
        }
        // If either parameter is missing, init throws, which keeps the container from putting the
        // filter into service.
        if (null == sessionKey || null == timeoutUrl) {
            throw new ServletException(
                    "Filter initialized parameter(session-key or timeout-url) not configured properly.");
        }
    }

    /**
     * <p>
     * Description: 校验资源访问是否合法
     * </p>
     * 
     * @param servletRequest javax.servlet.ServletRequest
     * @param servletResponse javax.servlet.ServletResponse
     * @param filterChain javax.servlet.FilterChain
     * @throws java.io.IOException java.io.IOException
     * @throws javax.servlet.ServletException javax.servlet.ServletException
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse,
     * javax.servlet.FilterChain)
     */
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
            throws IOException,
            ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;
        String uri = request.getRequestURI();
        String QueryString = request.getQueryString();
        // The query string is appended only when it is non-empty: "/EPG/a.jsp" with "x=1" is
        // stored as "/EPG/a.jsp?x=1".
        if ((QueryString != null) && !("".equals(QueryString))) {
            uri = uri + "?" + QueryString;
        }
        // getSession() creates a session when none exists, so a first-time visitor gets a fresh
        // one with no checkResult and is sent to the login page.
        HttpSession session = request.getSession();
        String check = (String) session.getAttribute("checkResult");
        // Stored before the check, so the requested address is kept in the session on both the
        // pass path and the forward path.
        session.setAttribute("url", uri);
        if ("ok".equals(check)) {
            filterChain.doFilter(request, response);
        } else {
            // 未通过校验时跳转到表单登录页面
            uri = "/jsp/repositoryLogin.jsp";
            // A server-side forward leaves the browser's address unchanged, and the rest of this
            // filter chain is not invoked.
            request.getRequestDispatcher(uri).forward(request, response);
        }
    }

    /**
     * <p>
     * Description: 销毁filter
     * </p>
     * 
     * @see javax.servlet.Filter#destroy()
     */
    public void destroy() {
        /* do nothing */
    }

}
