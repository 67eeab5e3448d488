/*
 * Handles a timed-out request unconditionally: process calls the inherited setSession, takes the
 * timeout page URL from the request through SessionTimeOutUrl, and redirects there. It never
 * checks expiry or refreshes a token, and never passes the request down the filter chain.
 */
package com.huawei.iptvmw.epg.filter.timeout.process;

import com.huawei.iptvmw.epg.filter.timeout.SessionTimeOutUrl;
import com.huawei.iptvmw.epg.filter.timeout.TimeOutProcess;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OldTimeOutProcess extends TimeOutProcess {
	/**
     * 初始化
     * @param request request
     * @param response response
     * @param chain chain
     */
    public OldTimeOutProcess(HttpServletRequest request, HttpServletResponse response, FilterChain chain) {
    	super(request, response, chain);
    }

    @Override
    public void process() throws IOException {
		setSession();
		// 超时页面处理
		setTimeOutUrl();
		redirect(timeoutUrl);
	}
    
    private void setTimeOutUrl() {
    	SessionTimeOutUrl sessionTimeOutUrl = new SessionTimeOutUrl(request);
		this.timeoutUrl = sessionTimeOutUrl.getSessionTimeOutUrl();
    }
}
