/*
 * Binds each HTTP request to thread-locals when it starts and clears them when it ends, so cache
 * lookups made on that thread can reach the request. On start it also sets the trace target from
 * the session's USERID. For a few URI prefixes it stores the STB IP in the session if it is not
 * there yet.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * EPG应用的请求初始化和结束的监听类
 */
public class EPGServletRequestListener implements ServletRequestListener {

	/**
	 * Runs on the request's thread after processing, so the values set in requestInitialized are
	 * removed before the thread serves another request.
	 */
	public void requestDestroyed(ServletRequestEvent event) {
		ServletRequest request= event.getServletRequest();
		if(null!=request && request instanceof HttpServletRequest){
			VodCacheMap.removeCurrent();
			CategoryCacheMap.removeCurrent();
			//追溯日志
			TraceLogger.getLogger().removeTraceTarget();		
		}
		// These two are cleared for every request, not only HTTP ones.
		ChanBrowseContent.removeCurrent();
		Channel.removeCurrentUser();
	}

	public void requestInitialized(ServletRequestEvent event) {
		ServletRequest req = event.getServletRequest();
		if (null != req && req instanceof HttpServletRequest) {
			HttpServletRequest request = (HttpServletRequest) req;
			VodCacheMap.setCurrentRequest(request);
			CategoryCacheMap.setCurrentRequest(request);

			// false means no session is created here, so requests without a session skip trace and
			// STB IP handling.
			HttpSession session = request.getSession(false);
			if (null != session) {
			
				String userId = (String) session.getAttribute("USERID");
				// 打印请求追溯日志
				if (null != userId) {
					TraceLogger.getLogger().setTraceTarget(userId);
				}
				// 保存STBIP到session中
				String stbip = (String) session.getAttribute("STBIP");
				String uri = request.getRequestURI();
				// The IP is looked up only while absent from the session, so later requests in the
				// same session reuse the stored value.
				if (null == stbip
						&& (uri.startsWith("/EPG/itv/")
								|| uri
										.startsWith("/EPG/interEpg/") || uri
								.startsWith("/EPG/oauth/"))) {
					stbip = EPGUtil.getSTBIP(request);
					if (null != stbip) {
						session.setAttribute("STBIP", stbip);
					}
				}
			}
		}
			
	}
}
