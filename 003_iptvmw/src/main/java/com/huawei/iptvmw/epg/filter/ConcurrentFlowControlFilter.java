/*
 * Caps concurrent requests with a semaphore-based flow controller fixed at 500 slots and handles
 * both rejection and alarms. newController builds the controller, gives the config and status
 * utilities a fetcher for its live count, and gives the controller itself to both listeners.
 * rejectRequest, raiseAlarm and cancelAlarm all read the controller field, so they rely on
 * newController having run first. A rejected request is redirected to a configured page with
 * placeholders filled in, or gets a bare status code.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.listener.EpgInfoListener;
import com.huawei.iptvmw.epg.listener.EpgParamListener;
import com.huawei.iptvmw.epg.uoa.config.EpgConfig;
import com.huawei.iptvmw.epg.util.EpgStatusUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.xtvmw.flowcontrol.DataFetcher;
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

import org.springframework.util.StringUtils;

/**
 * 并发请求流控过滤器
 */
public class ConcurrentFlowControlFilter extends AbstractFlowControlFilter {
    /**
     * Assigned only in newController and read by every other method here and by the fetcher built
     * there; null until newController runs.
     */
    private SemaphoreFlowController controller;

    /**
     * 创建并发流控控制器
     * 
     * @param maxValue 最大值（未使用，上限固定为500）
     * @param alarmPercent 告警百分比
     * @param offsetPercent 偏移百分比
     * @return 流控控制器
     */
    public FlowController<Integer> newController(int maxValue,
            int alarmPercent, int offsetPercent) {
        // 最大并发数固定为500，不使用maxValue
        controller = new SemaphoreFlowController(500, 
                alarmPercent, offsetPercent);
        // The fetcher reads the controller field on each call instead of holding a captured value,
        // so it reports the in-flight count of whichever controller newController built last.
        DataFetcher<Integer> concurrentRequestDataFetcher = new DataFetcher<Integer>() {
            public Integer getData() {
                return controller.getCurrentSize();
            }
        };
        // 设置流控增加对当前并发数的记录。
        EpgConfig.getInstance().setConcurrentRequest(
                concurrentRequestDataFetcher);
        EpgStatusUtil.getInstance().setConcurrentRequest(
                concurrentRequestDataFetcher);
        EpgParamListener.getInstance().setConcurrentController(controller);
        EpgInfoListener.getInstance().setConcurrentController(controller);
        return controller;
    }

    /**
     * 拒绝请求
     */
    @Override
    public void rejectRequest(
            ServletRequest servletRequest,
            ServletResponse servletResponse,
            FilterChain filterChain) throws ServletException, IOException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        EPGSysLogger.error(
                -1,
                "ConcurrentFlowControl Reject a request, url["
                        + request.getRequestURI() + "/"
                        + request.getQueryString() + "], current["
                        + controller.getCurrentSize() + "], returnPage["
                        + returnPage + "]," + "returnCode[" + returnCode + "].");

        // returnPage and returnCode come from the parent filter; a non-null returnPage wins, and
        // only without one is the status code sent.
        if (null != returnPage) {
            HttpServletResponse resp = (HttpServletResponse) servletResponse;
            UserProfile userProfile = new UserProfile(request);
            String url = returnPage;
            String contextPath = request.getContextPath();
            // Adds the context path unless the page already starts with it, inserting a slash when
            // needed: with context "/EPG", both "busy.jsp" and "/busy.jsp" become "/EPG/busy.jsp".
            // With a root context of "", every page already starts with it and is left as
            // configured.
            if (!url.startsWith(contextPath)) {
                if (returnPage.startsWith("/")) {
                    url = contextPath + returnPage;
                } else {
                    url = contextPath + "/" + returnPage;
                }
            }
            // Language 1 selects "en" and any other value falls back to "cn", so
            // "/EPG/{language}/busy.jsp" becomes "/EPG/en/busy.jsp" for language 1.
            String lang = "cn";
            if (1 == userProfile.getLang()) {
                lang = "en";
            }
            url = url.replace("{language}", lang);

            String templateName = userProfile.getTemplate();
            // Without a template name, the {template} placeholder stays in the URL as written.
            if (StringUtils.hasText(templateName)) {
                url = url.replace("{template}", templateName);
            }

            resp.sendRedirect(url);
        } else {
            HttpServletResponse response = (HttpServletResponse) servletResponse;
            response.setStatus(returnCode);
        }
    }

    /**
     * 取消并发访问告警
     * 
     * @param servletRequest
     *            过滤器请求
     * @param servletResponse
     *            过滤器响应
     * @param filterChain
     *            过滤器链
     * 
     */
    public void cancelAlarm(ServletRequest servletRequest,
            ServletResponse servletResponse, FilterChain filterChain) {
        // repairAlarm clears the alarm that raiseAlarm sets under the same ID; 0 means the proxy
        // accepted it, and any other result is only logged, never thrown.
        int uoaResult = EPGUOAProxy.getDevUoaProxy().repairAlarm(
                602010205L);
        EPGSysLogger.error(-1, "Concurrent controller cancel alarm, current["
                + controller.getCurrentSize() + "], ALARM ID["
                + 602010205L + "]");
        if (0 != uoaResult) {
            EPGSysLogger.error(-1,
                    "alarms():Concurrent controller cancel alarm failure");
        } else {
            EPGSysLogger.error(-1,
                    "alarms():Concurrent controller cancel alarm success");
        }
    }

    /**
     * 并发访问告警
     * 
     * @param servletRequest
     *            过滤器请求
     * @param servletResponse
     *            过滤器响应
     * @param filterChain
     *            过滤器链
     * 
     */
    public void raiseAlarm(ServletRequest servletRequest,
            ServletResponse servletResponse, FilterChain filterChain) {
        // Mirrors cancelAlarm using faultAlarm; the logged count shows the load at the moment the
        // alarm is raised.
        int uoaResult = EPGUOAProxy.getDevUoaProxy().faultAlarm(
                602010205L);
        EPGSysLogger.error(-1, "Concurrent controller raise alarm, current["
                + controller.getCurrentSize() + "], ALARM ID["
                + 602010205L + "]");
        if (0 != uoaResult) {
            EPGSysLogger.error(-1,
                    "alarms():Concurrent controller raise alarm failure");
        } else {
            EPGSysLogger.error(-1,
                    "alarms():Concurrent controller raise alarm success");
        }
    }
}
