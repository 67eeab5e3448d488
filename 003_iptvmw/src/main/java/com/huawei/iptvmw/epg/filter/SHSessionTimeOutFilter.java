/*
 * Servlet filter that passes a request on when the expiry time stored in its session under the
 * inherited sessionKey has not passed, or when notFilterUrl exempts the URI; otherwise it
 * redirects. A session holding USERTOKEN goes to the token-update path with its user id and old
 * token, and any other session goes to this server's session-timeout page.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.filter.help.FilterUtil;
import com.huawei.iptvmw.epg.util.BossPathCache;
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
import javax.servlet.http.HttpSession;

public class SHSessionTimeOutFilter extends AbstractTimeOutFilter implements Filter{
	
	/**
	 * notFilterUrl starts empty here; until entries are added, only the expiry check can let a
	 * request through.
	 */
	public SHSessionTimeOutFilter(){
		notFilterUrl = new HashSet<String>();
	}
	
	public void doFilter(ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain chain) throws IOException,
			ServletException {
		HttpServletRequest request = (HttpServletRequest) servletRequest;
		HttpServletResponse response = (HttpServletResponse) servletResponse;
		HttpSession session = request.getSession();
		String uri = request.getRequestURI();
		String expireTime = (String) session.getAttribute(sessionKey);
		if (notFilterUrl.contains(uri)||!FilterUtil.isExpiredTime(expireTime)) {
			// 该uri不进行过滤
			chain.doFilter(request, response);
		} else {
			// An expired request is still let through when notFilterUrl holds its directory, its
			// last segment with the leading slash, or its extension with the dot. Example:
			// /EPG/jsp/a/play.jsp checks /EPG/jsp/a, /play.jsp and .jsp.
			int lastIndexOfBias = uri.lastIndexOf("/");
			int lastIndexOfDot = uri.lastIndexOf(".");
			if (notFilterUrl.contains(uri.substring(0, lastIndexOfBias))
					|| notFilterUrl.contains(uri.substring(lastIndexOfBias))) {
				// 该uri不进行过滤
				chain.doFilter(request, response);
			} else if (lastIndexOfDot > 0
					&& notFilterUrl.contains(uri.substring(lastIndexOfDot))) {
				// 该uri不进行过滤
				chain.doFilter(request, response);
			} else {
				String userToken = (String) session.getAttribute("USERTOKEN");
                String userId = (String) session.getAttribute("USERID");
                String timeoutUrl;
				if(EPGSysLogger.isDebug()){
                    EPGSysLogger.debug("the uri=" + uri);
                }
				// The presence of USERTOKEN alone picks the branch; the return URL is built from
				// the local address and port the request arrived on.
				if(userToken != null){
                    //需要更新token的goto更新token页面
                    timeoutUrl = new StringBuilder().append(BossPathCache.getInstance().getBossPathSH("updateToken"))
                            .append("?UserID=").append(userId).append("&OldUserToken=")
                            .append(userToken).append("&ReturnURL=http://")
                            .append(request.getLocalAddr())
                            .append(":").append(request.getLocalPort())
                            .append("/EPG/jsp/CTCUpdateToken.jsp")
                            .append("&Action=UserTokenExpired").toString();
                    // The original URL is saved in the session under TokenUpdateBackUrl, with the
                    // query string appended only when there is one.
                    session.setAttribute("TokenUpdateBackUrl", (request.getQueryString() == null ? request.getRequestURL().toString()
                            : request.getRequestURL() + "?" + request.getQueryString()));
                    if(EPGSysLogger.isDebug()){
                        EPGSysLogger.debug("UpdateUserToken, goto url=" + timeoutUrl);
                    }
                }else{
                    // Without a token, the redirect goes to the timeout page on the same local
                    // address and port.
                    timeoutUrl = "http://" + request.getLocalAddr() + ":"
                            + request.getLocalPort() + "/EPG/jsp/SessionTimeOut.jsp";
                    if(EPGSysLogger.isDebug()){
                        EPGSysLogger.debug("timeOut,goto url=" + timeoutUrl);
                    }
                }
				response.sendRedirect((timeoutUrl));
			}
		}
	}
}
