/*
 * Wraps a request so that session lookup can come from the profile manager instead of the
 * container. A non-empty x-up-calling-line-id header selects the session stored for that id. A
 * User-Agent known to MobileNameListener selects the session stored under one fixed key. Anything
 * else falls back to the container's session.
 */
package com.huawei.iptvmw.epg.snapshot;

import com.huawei.iptvmw.epg.bean.fmc.FmcUserProfileManager;
import com.huawei.iptvmw.epg.listener.MobileNameListener;
import com.huawei.xtvmw.commons.util.StringUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpSession;

public class XtvHttpRequest extends HttpServletRequestWrapper {

	
	public XtvHttpRequest(HttpServletRequest request) {
		super(request);
	}
	
	public HttpSession getSession() {
		return getSession(true);
	}
	
	public HttpSession getSession(boolean create) {
		String callId = getHeader("x-up-calling-line-id");
		
		HttpSession session;
		if (!StringUtil.isNullEmpty(callId)) {
			session = FmcUserProfileManager.getInstance().getSession(callId);
			// With create true, a missing stored session is an error rather than a new session;
			// with create false, null is returned.
			if (null == session && create) {
				throw new IllegalArgumentException("No session is stored for the callId of the wap request.");
			}
		} else {
			String userAgent = this.getHeader("User-Agent");
			if (MobileNameListener.getInstance().isContain(userAgent)) {
				session = FmcUserProfileManager.getInstance().getSession("19900000000");
			} else {
				session = super.getSession(create);
			}
		}
		return session;
	}

}
