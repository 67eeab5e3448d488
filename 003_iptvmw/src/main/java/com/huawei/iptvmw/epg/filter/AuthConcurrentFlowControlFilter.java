/*
 * Caps concurrent authentication requests with a semaphore-based flow controller. newController
 * builds the controller, keeps it in a field and also hands it to the EpgParamListener singleton.
 * When a request is turned away, rejectRequest logs it and then either redirects to the inherited
 * returnPage, carrying the caller's UserID along, or answers with the inherited returnCode status.
 * Raising and cancelling alarms do nothing here.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.listener.EpgParamListener;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.flowcontrol.FlowController;
import com.huawei.xtvmw.flowcontrol.controller.SemaphoreFlowController;
import com.huawei.xtvmw.flowcontrol.filter.AbstractFlowControlFilter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 鉴权接口并发数拦截<br>
 * 
 * 
 */
public class AuthConcurrentFlowControlFilter extends
        AbstractFlowControlFilter
{
    /**
     * 控制器
     */
    private SemaphoreFlowController controller;
    
    /**
     * {@inheritDoc}
     */
    public FlowController<Integer> newController(int maxValue,
            int alarmPercent, int offsetPercent)
    {
        // The controller is kept in a field because rejectRequest reads its current size for the
        // log line. rejectRequest therefore relies on newController having run first.
        controller = new SemaphoreFlowController(maxValue, alarmPercent,
                offsetPercent);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("create AuthConcurrentFlowControlFilter maxValue:"
                + controller.getMaxValue());
        }
        // Each call replaces the controller held by the listener, so the listener always sees the
        // most recently created one.
        EpgParamListener.getInstance().setAuthConcurrentController(
                controller);
        return controller;
    }
    
    /**
     * {@inheritDoc}
     */
    public void rejectRequest(ServletRequest servletRequest,
            ServletResponse servletResponse, FilterChain filterChain)
            throws ServletException, IOException
    {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        // The log line records the URI and the query string; when the request has no query, the
        // query string shows as "null".
        EPGSysLogger.error(-1, "AuthConcurrentFlowControl reject a "
                + "request, url[" + request.getRequestURI() + "/"
                + request.getQueryString() + "], current["
                + controller.getCurrentSize() + "], returnPage["
                + returnPage + "]," + "returnCode[" + returnCode + "].");
        if (null != returnPage)
        {
            HttpServletResponse resp = (HttpServletResponse) servletResponse;
            String url = "";
            String contextPath = request.getContextPath();
            // The url is still empty at this point, so this branch runs for every context path and
            // prefixes the return page with that path. Example: context "/EPG" with either
            // "busy.jsp" or "/busy.jsp" yields "/EPG/busy.jsp".
            if (contextPath.isEmpty() || !url.startsWith(contextPath))
            {
                if (returnPage.startsWith("/"))
                {
                    url = contextPath + returnPage;
                }
                else
                {
                    url = contextPath + "/" + returnPage;
                }
            }
            
            // A separator is always appended so getUrl can add its parameter directly. A page that
            // already has a query gets "&", for example "/EPG/busy.jsp?x=1&".
            if (url.indexOf("?") > -1)
            {
                url += "&";
            }
            else
            {
                url += "?";
            }
            url = getUrl(request, url);
            resp.sendRedirect(url);
        }
        else
        {
            // Without a return page, the response only gets the status code; this method writes no
            // body.
            HttpServletResponse response = (HttpServletResponse) servletResponse;
            response.setStatus(returnCode);
        }
    }
    
    /**
     * 拼接url
     * @param request HttpServletRequest
     * @param url String
     * @return String
     */
    private String getUrl(HttpServletRequest request, String url)
    {
        // Appends the UserID request parameter when it is present and not the literal "null".
        // Otherwise the url comes back unchanged, ending in the bare "?" or "&". Example: UserID
        // "u1" turns "/EPG/busy.jsp?" into "/EPG/busy.jsp?UserID=u1".
        String newUrl = url;
        String userId = request.getParameter("UserID");
        if (null != userId && !"null".equals(userId))
        {
            newUrl = url + "UserID=" + userId;
        }
        return newUrl;
    }
    
    /**
     * {@inheritDoc}
     */
    public void cancelAlarm(ServletRequest servletRequest,
            ServletResponse servletResponse, FilterChain filterChain)
    {
    }
    
    /**
     * {@inheritDoc}
     */
    public void raiseAlarm(ServletRequest servletRequest,
            ServletResponse servletResponse, FilterChain filterChain)
    {
    }
}
