/*
 * Servlet filter that logs out users found logged in from another session, holds back requests
 * until the repository reports ready, and then hands each request to an include or exclude URL
 * handler. doFilter wraps the request in XtvHttpRequest and decides once whether the URI is
 * excluded, either by a fixed /EPG prefix or by FilterUtil matching notFilterUrl. It then runs
 * three steps in order: the repeat-login kick, the readiness check, and dispatch. Non-excluded
 * URIs go to IncludeUrlFilter with sessionKey and notFilterUrl, and all others go to
 * ExcludeUrlFilter. The readiness flag is static, so once one instance sees a ready repository,
 * every instance skips the query.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.filter.help.FilterUtil;
import com.huawei.iptvmw.epg.filter.help.impl.ExcludeUrlFilter;
import com.huawei.iptvmw.epg.filter.help.impl.IncludeUrlFilter;
import com.huawei.iptvmw.epg.snapshot.XtvHttpRequest;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.ProcessInValidUserHandler;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.util.HashSet;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

public class SessionTimeOutFilterHWCTC extends AbstractTimeOutFilter implements Filter
{
    /**
     * Shared by all instances and only ever set from false to true by queryRepositoryStatus;
     * nothing resets it.
     */
    private static boolean isRepositoryReady = false;

    public SessionTimeOutFilterHWCTC()
    {
        notFilterUrl = new HashSet<>();
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException
    {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        // The wrapper replaces the request for the rest of the method, so the URI lookup and both
        // handlers see the wrapped request.
        httpRequest = new XtvHttpRequest(httpRequest);
        
        String uri = httpRequest.getRequestURI();
        
        boolean isContanins = isContanins(uri);
        // The kick runs before the readiness check, so a repeat login is caught even while the
        // repository is not ready.
        boolean kickFlag = kickUser(httpRequest,httpResponse, isContanins);
        if(kickFlag )
        {
            return ;
        }
        queryRepositoryStatus();
        // Excluded URIs skip the readiness check and keep working while the repository is not
        // ready; other URIs get error page 15.
        if (!notFilterUrl.contains(uri) && !isRepositoryReady && !isContanins)
        {
            //表示服务器还没准备好
            httpResponse.sendRedirect("/EPG/jsp/ComInfoDisplay.jsp?ERROR_TYPE=2&ERROR_ID=15");
            return;
        }
        // Exact matches in notFilterUrl and prefix matches found by isContanins both route to the
        // exclude handler.
        if (!notFilterUrl.contains(uri) && !isContanins)
        {
            doIncludeUrlFilter(chain, httpRequest, httpResponse);
            return;
        }
        doExcludeUrlFilter(chain, httpRequest, httpResponse);
    }
    private boolean isContanins(String uri)
    {
        // The fixed prefixes are tested first; FilterUtil.isRequestInExcludeUrl is consulted only
        // when none of them match.
        boolean isContanins = uri.startsWith("/EPG/interEpg/") 
                || uri.startsWith("/EPG/oauth/")
                || uri.startsWith("/EPG/itv/")
                || uri.startsWith("/EPG/smarttv/screen/")
                || uri.startsWith("/EPG/smarttv/desktop/")
                || FilterUtil.isRequestInExcludeUrl(uri, notFilterUrl);
        return isContanins;
    }

    /**
     * 踢人下线处理。
     * <li>
     * <ul>1.判断URL是不是需要过滤的</ul>
     * <ul>2.判断是否开启了是否踢人功能</ul>
     * <ul>3.判断是否不是session第一次</ul>
     * <ul>4.请求的URL必须包含jsp</ul>
     * </li>
     * @param request
     *          请求
     * @param response
     *          响应
     * @return
     *          是否需要踢人下线处理
     * @throws IOException
     *          IO异常
     */
    private boolean kickUser(HttpServletRequest request,HttpServletResponse response,boolean isContanins) throws IOException
    {
        String uri = request.getRequestURI();
        // Only non-excluded URIs whose path contains "jsp" anywhere qualify, so excluded paths
        // never trigger a kick.
        boolean isEPGTemplateURL = !notFilterUrl.contains(uri) 
                && !isContanins
                && request.getRequestURI().indexOf("jsp") >= 0;
        
        // The kick is on only when ProcessInValidUserHandler reports 1; any other value disables
        // it.
        boolean isKickUserOn = (1 == ProcessInValidUserHandler.getIsnotify_user());
        
        if (isEPGTemplateURL && isKickUserOn)
        {
            // A session without a non-empty USERID has no user to compare, so the request
            // continues unchanged.
            String useridGetFromSession = (String) request.getSession().getAttribute("USERID");
            boolean isValidSession = StringUtils.isNotEmpty(useridGetFromSession);

            if (isValidSession)
            {
                boolean isRepeatedLoginedUser = ProcessInValidUserHandler.getInstance()
                        .isRepeatedLoginedUser(useridGetFromSession,request.getSession().getId());

                if (isRepeatedLoginedUser)
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error("find repeat user login,userid:" + useridGetFromSession);
                    }

                    // The user id is removed from the handler cache before the session is
                    // invalidated, and then the browser goes to error page 21; returning true
                    // tells doFilter to stop.
                    ProcessInValidUserHandler.getInstance().remoteUseridCache(useridGetFromSession);

                    request.getSession().invalidate();

                    response.sendRedirect("/EPG/jsp/ComInfoDisplay.jsp?ERROR_TYPE=2&ERROR_ID=21");
                    return true;

                }
            }

        }
        return false;
    }

    /**
     * 查询贮藏库是否就绪，就绪后缓存该状态<br>
     * 
     */
    private void queryRepositoryStatus()
    {
        // Once the flag is true the data source is never queried again; while it is false, each
        // request makes one query.
        if (!isRepositoryReady)
        {
            isRepositoryReady = CommonUtil.getDataSource().queryRepStatus();
        }
    }

    /**
     * 排除需要过滤的URL。
     * @param chain
     *          过虑器连
     * @param request
     *          请求
     * @param response
     *          响应
     * @throws IOException
     *          IO异常
     * @throws ServletException
     *          Servlet异常
     */
    private void doExcludeUrlFilter(FilterChain chain, HttpServletRequest request,
        HttpServletResponse response) throws IOException, ServletException
    {
        new ExcludeUrlFilter(request, response, chain).process();
    }

    /**
     * 需要过滤的URL。
     * @param chain
     *          过虑器连
     * @param request
     *          请求
     * @param response
     *          响应
     * @throws IOException
     *          IO异常
     * @throws ServletException
     *          Servlet异常
     */
    private void doIncludeUrlFilter(FilterChain chain, HttpServletRequest request,
        HttpServletResponse response) throws IOException, ServletException
    {
        new IncludeUrlFilter(request, response, chain, sessionKey, notFilterUrl).process();
    }

}
