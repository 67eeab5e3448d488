/*
 * Limits requests by online users. A request that carries a user id passes straight through only
 * when the online-user registry holds that user for this session, and the flow controller built in
 * newController counts users from the same registry. newController must run before rejectRequest,
 * raiseAlarm or cancelAlarm, because each of them reads controller. Rejecting a request also drops
 * its user from the registry, and the alarm methods raise or clear one alarm through the UOA proxy
 * and log the outcome.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.listener.EpgInfoListener;
import com.huawei.iptvmw.epg.listener.EpgParamListener;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.xtvmw.flowcontrol.DataFetcher;
import com.huawei.xtvmw.flowcontrol.FlowController;
import com.huawei.xtvmw.flowcontrol.controller.StatisticFlowController;
import com.huawei.xtvmw.flowcontrol.filter.AbstractFlowControlFilter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StringUtils;

/**
 * 在线用户数控制过滤器
 */
public class OnlineUserFlowControlFilter extends AbstractFlowControlFilter {

    private StatisticFlowController controller;

    /**
     * Parameter names are tried in this order, and the first with a usable value becomes the user
     * id.
     */
    private String[] propNames = {"USERID", "UserId", "userId", "userID","UserID","userid"};

    public boolean isPassImmediate(HttpServletRequest request) {

        String userId = this.getUserId(request);

        // 对于没有userid或当系统故障时，不进行拦截
        if (null == userId || isFault()) {
            // With no id, or while getMemStatus reports 1, every request passes.
            return true;
        }
        
        // getSession() creates a session when there is none, so a request without one is checked
        // against a fresh session id.
        if (!OnlineUsersManager.getInstance().contains(userId, request.getSession().getId()))
        {
            return false;
        }
        
        
        return true;
    }

    private String getUserId(HttpServletRequest request) {

        String userId = null;

        // If no parameter holds an id (each missing, blank or "null"), the id of the header is used,
        // null without one.
        for (String propName : propNames) {

            userId = request.getParameter(propName);

            // 这里宁可多放过几个超过在线人数的，也不要拒绝正常访问的
            if (!isEmpty(userId)) {
                break;
            }
        }

        if (isEmpty(userId)) {
            // Fallback header; the id stays null when this header is absent too.
            userId = request.getHeader("x-up-calling-line-id");
        }

        return userId;
    }

    private boolean isEmpty(String userId) {
        // Empty means null, blank or whitespace only, or the text null in any case, e.g. NULL.
        return !StringUtils.hasText(userId) || "null".equalsIgnoreCase(userId);
    }

    @Override
    public void rejectRequest(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws ServletException,
            IOException {

        HttpServletRequest request = (HttpServletRequest) servletRequest;

        EPGSysLogger.error(-1, "Reject a request, url[" + request.getRequestURI() + "/" + request.getQueryString() + "], current["
                + controller.getCurrentSize() + "], returnPage[" + returnPage + "],returnCode[" + returnCode + "].");
        
        // Removes this user and session from the registry before the superclass writes the
        // rejection.
        OnlineUsersManager.getInstance().removeOnlineUser(getUserId(request), request.getSession());

        super.rejectRequest(servletRequest, servletResponse, filterChain);
    }

    public FlowController<Integer> newController(int maxSize, int alarmPercent, int offsetPercent) {

        controller = new StatisticFlowController(maxSize, alarmPercent, offsetPercent, new DataFetcher<Integer>() {

            @Override
            public Integer getData() {

                String onLineUserNum = OnlineUsersManager.getInstance().getOnLineUserNum();
                // The registry reports the count as a string, and parseInt throws on a non-numeric
                // value.
                return Integer.parseInt(onLineUserNum);
            }
        });
        
        // Both listeners get the same controller instance that is returned.
        EpgInfoListener.getInstance().setOnlineController((FlowController) controller);
        EpgParamListener.getInstance().setOnlineController((FlowController) controller);

        return controller;
    }
    
			/**
			 * MEM是否处于故障状态
			 * 
			 * @return
			 */

		private boolean isFault() {
            return 1 == EPGControlParam.getMemStatus();
		}
		

    public void cancelAlarm(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) {

        // repairAlarm clears the same alarm id that raiseAlarm raises; a proxy result of 0 is
        // logged as success and anything else as failure.
        int uoaResult = EPGUOAProxy.getDevUoaProxy().repairAlarm(602010204L);

        EPGSysLogger.error(-1, "Online user controller cancel alarm, current[" + controller.getCurrentSize()
                + "], ALARM ID[" + 602010204L + "].");

        if (0 != uoaResult) {
            EPGSysLogger.error(-1, "alarms():Online user controller cancel alarm failure");
        } else {
            EPGSysLogger.error(-1, "alarms():Online user controller cancel alarm success");
        }
    }

    public void raiseAlarm(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) {

        int uoaResult = EPGUOAProxy.getDevUoaProxy().faultAlarm(602010204L);

        EPGSysLogger.error(-1, "Online user controller raise alarm, current[" + controller.getCurrentSize() + "], ALARM ID["
                + 602010204L + "].");

        if (0 != uoaResult) {
            EPGSysLogger.error(-1, "alarms():Online user controller raise alarm failure");
        } else {
            EPGSysLogger.error(-1, "alarms():Online user controller raise alarm success");
        }
    }
}
