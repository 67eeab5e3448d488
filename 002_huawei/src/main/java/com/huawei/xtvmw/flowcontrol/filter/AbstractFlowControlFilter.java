package com.huawei.xtvmw.flowcontrol.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.huawei.xtvmw.flowcontrol.FlowController;

/**
 * A servlet filter that lets a request through only when its flow controller admits it, and
 * raises and cancels the controller's alarm as the load changes.
 * <p>
 * Init-params: maxValue (default 500), alarmPercent (80), offsetPercent (70, where the alarm is
 * cancelled), returnPage (the page a refused request is sent to, within the context; none by
 * default) and returnCode (the status of a refused request without return page, 503).
 * </p>
 */
public abstract class AbstractFlowControlFilter implements Filter
{
    /** the page a refused request is sent to, or null */
    protected String returnPage;

    /** the status of a refused request when there is no return page */
    protected int returnCode = HttpServletResponse.SC_SERVICE_UNAVAILABLE;

    private FlowController<?> controller;

    /**
     * Makes the controller of this filter.
     */
    public abstract FlowController<Integer> newController(int maxValue, int alarmPercent, int offsetPercent);

    public void init(FilterConfig config) throws ServletException
    {
        int maxValue = intParam(config, "maxValue", 500);
        int alarmPercent = intParam(config, "alarmPercent", 80);
        int offsetPercent = intParam(config, "offsetPercent", 70);
        String page = config.getInitParameter("returnPage");
        returnPage = null == page || page.trim().length() == 0 ? null : page.trim();
        returnCode = intParam(config, "returnCode", HttpServletResponse.SC_SERVICE_UNAVAILABLE);
        controller = newController(maxValue, alarmPercent, offsetPercent);
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
        ServletException
    {
        if (null == controller || (request instanceof HttpServletRequest && isPassImmediate((HttpServletRequest) request)))
        {
            chain.doFilter(request, response);
            return;
        }
        if (!controller.acquire())
        {
            alarm(request, response, chain);
            rejectRequest(request, response, chain);
            return;
        }
        try
        {
            alarm(request, response, chain);
            chain.doFilter(request, response);
        }
        finally
        {
            controller.release();
            alarm(request, response, chain);
        }
    }

    public void destroy()
    {
        controller = null;
    }

    /**
     * @return true for a request that passes without the controller
     */
    public boolean isPassImmediate(HttpServletRequest request)
    {
        return false;
    }

    /**
     * Answers a refused request: redirect to the return page, or the return code.
     */
    public void rejectRequest(ServletRequest request, ServletResponse response, FilterChain chain)
        throws ServletException, IOException
    {
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        if (null != returnPage)
        {
            String contextPath = ((HttpServletRequest) request).getContextPath();
            httpResponse.sendRedirect(contextPath + (returnPage.startsWith("/") ? "" : "/") + returnPage);
        }
        else
        {
            httpResponse.sendError(returnCode);
        }
    }

    /**
     * Called once when the load reaches the alarm level.
     */
    public void raiseAlarm(ServletRequest request, ServletResponse response, FilterChain chain)
    {
    }

    /**
     * Called once when the load falls below the cancel level after an alarm.
     */
    public void cancelAlarm(ServletRequest request, ServletResponse response, FilterChain chain)
    {
    }

    private void alarm(ServletRequest request, ServletResponse response, FilterChain chain)
    {
        int change = controller.checkAlarm();
        if (FlowController.ALARM_RAISE == change)
        {
            raiseAlarm(request, response, chain);
        }
        else if (FlowController.ALARM_CANCEL == change)
        {
            cancelAlarm(request, response, chain);
        }
    }

    private static int intParam(FilterConfig config, String name, int defaultValue) throws ServletException
    {
        String value = config.getInitParameter(name);
        if (null == value || value.trim().length() == 0)
        {
            return defaultValue;
        }
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            throw new ServletException("init-param " + name + " is no number: " + value, e);
        }
    }
}
