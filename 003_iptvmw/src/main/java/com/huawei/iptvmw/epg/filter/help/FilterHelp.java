/*
 * Template for servlet filter work: a subclass supplies beforeSetThreadLocal and doFilter. process
 * runs them in that order and always finishes with the ThreadLocal4Filter cleanup in a finally
 * block, so the thread values set for a request are cleared even when a step throws.
 */
package com.huawei.iptvmw.epg.filter.help;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*********************************************************************************
 * <pre>程序名称:FilterHelp
 * 功能描述: 过滤辅助类，过滤前设置线程变量，过滤后通过ThreadLocal4Filter清除线程变量。
 * </pre>
 ********************************************************************************/
public abstract class FilterHelp {
	/**
	 * 请求、响应、过滤链信息域及辅助变量
	 */
	protected HttpServletRequest request;
	protected HttpServletResponse response;
	protected FilterChain chain;
	protected String uri;
	/**
	 * 当前线程变量
	 */
	protected ThreadLocal4Filter threadLocal;
	
	public FilterHelp(HttpServletRequest request,HttpServletResponse response,
			FilterChain chain) {
		super();
		this.request = request;
		this.response = response;
		this.chain = chain;
		// The URI is read eagerly, so request must be non-null when the helper is built.
		this.uri = request.getRequestURI();
		this.threadLocal = new ThreadLocal4Filter();
	}
	
	/**
	 * 过滤主过程
	 * @throws IOException
	 * @throws ServletException
	 */
	public void process() throws IOException, ServletException {
		// beforeSetThreadLocal sits inside the try, so the cleanup also runs when setup itself
		// fails partway.
		try {
			beforeSetThreadLocal();
			doFilter();
		} finally {
			afterRemoveThreadLocal();
		}
	}

	/**
	 * 具体过滤器动作
	 * @throws IOException
	 * @throws ServletException
	 */
	protected abstract void doFilter() throws IOException, ServletException;

	/**
	 * 设置线程信息
	 */
	protected abstract void beforeSetThreadLocal();

	/**
	 * 重置所有ThreadLocal变量
	 */
	protected void afterRemoveThreadLocal() {
		// 重置所有ThreadLocal变量
		threadLocal.afterRemoveThreadLocal();
	}

}
