/*
 * Blocks HTTP DELETE requests unless the request URI fully matches one of the semicolon-separated
 * regular expressions in the url_pattern init parameter; every other method passes straight
 * through.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DeleteMethodFilter implements Filter {

	private String[] url_pattern;

	public void destroy() {

	}

	public void doFilter(ServletRequest servletrequest, ServletResponse servletresponse,
			FilterChain filterchain) throws IOException, ServletException {

		HttpServletRequest request = (HttpServletRequest) servletrequest;
		HttpServletResponse response = (HttpServletResponse) servletresponse;
		String url = request.getRequestURI();
		String method = request.getMethod();
		boolean isPass = true;
		// The method name is compared case-insensitively, so "DELETE" and "delete" are both
		// caught.
		if (method.equalsIgnoreCase("delete")) {
			// method为delete时，要判断访问的是否是白名单URL，不是则拦截
			isPass = false;
			String patternStr = null;
			Pattern pattern = null;
			Matcher m = null;
			for (int i = 0; i < url_pattern.length; i++) {
				patternStr = url_pattern[i];
				pattern = Pattern.compile(patternStr);
				m = pattern.matcher(url);
				// matches() requires the whole URI to fit: "/EPG/.*" accepts "/EPG/a", but the
				// pattern "/EPG" does not.
				if (m.matches()) {
					isPass = true;
					break;
				}
			}
		}
		if (isPass) {
			filterchain.doFilter(request, response);
		} else {
			if (EPGSysLogger.isError()) {
				StringBuffer sbuf = new StringBuffer();
				sbuf.append("the request's method is delete,server will reject it.");
				EPGSysLogger.error(sbuf.toString());
			}
			// A rejected request gets status 500 with no body and never reaches the rest of the
			// chain.
			response.setStatus(500);
		}

	}

	public void init(FilterConfig filterconfig) throws ServletException {
		url_pattern = filterconfig.getInitParameter("url_pattern").split(";");
	}

}
