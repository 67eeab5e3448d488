/*
 * Servlet filter that stops requests while the repository is not ready and sends timed-out
 * sessions to the timeout page. doFilter first checks repository readiness, then records the
 * access through AccessRecord, then compares the expiry time stored in the session under
 * sessionKey with the current time. An expired or missing session passes only when the URI, its
 * directory, its last path segment or its extension is in notFilterUrl; otherwise the response
 * redirects to timeoutUrl. notFilterUrl, sessionKey and timeoutUrl come from
 * AbstractTimeOutFilter.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.bean.datagather.AccessRecord;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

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

public class SessionTimeOutFilter extends AbstractTimeOutFilter implements Filter
{
    /**
     * 构造函数
     */
    public SessionTimeOutFilter()
    {
        // The set starts empty, and every exclusion test in doFilter reads it, so with nothing
        // added only requests with a live session pass.
        notFilterUrl = new HashSet<>();
    }

    /* (non-Javadoc)
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException
    {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        
        // getSession() creates a session when none exists, so a first request has no expiry
        // attribute and is treated as timed out.
        HttpSession session = httpRequest.getSession();
        String uri = httpRequest.getRequestURI();
        
        // Readiness is checked before anything else, so while the repository is not ready every
        // request is redirected, excluded URLs included.
        if(!RepositoryInf.Entry.getRepository().isReady())
        {
        	if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("the epg is initializing!!!");
				EPGSysLogger.debug("maybe the state the EDS got is not right");
			}
        	
        	//表示服务器还没准备好
        	
            httpResponse.sendRedirect(timeoutUrl);
            return;
        }
        
        // The access is recorded before the timeout test, so requests that are then redirected are
        // recorded as well.
        AccessRecord accessRecoder = new AccessRecord(httpRequest);
        accessRecoder.listenClient();
        //如果不是过滤的URL且session为空并且session过期时间小于当前当前时间，去超时页面
        String expireTime = (String)session.getAttribute(sessionKey);
        if(!notFilterUrl.contains(uri)
            && (expireTime == null || Long.parseLong(expireTime) < Long.parseLong(StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"))))
        
        {
            //如果请求是特殊后缀
            int biasIndex = uri.lastIndexOf("/");
            int dotIndex = uri.lastIndexOf(".");
            //判断地址否在放过URL中
            if (notFilterUrl.contains(uri.substring(0, biasIndex)) 
                || notFilterUrl.contains(uri.substring(biasIndex)))
            {
                chain.doFilter(request, response);
            }
            else
            {
                boolean isSpecialURI = false;
                
                // A URI without a dot gives -1, so the extension lookup is skipped.
                if (dotIndex > 0) 
                {
                    isSpecialURI = notFilterUrl.contains(uri.substring(dotIndex));
                }
                
                if (isSpecialURI)
                {
                    chain.doFilter(request, response);
                }
                else 
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("the uri=" + uri);
                        EPGSysLogger.debug("timeOut,goto url=" + timeoutUrl);
                    }
                    httpResponse.sendRedirect(timeoutUrl);
                }
            }
        }
        else
        {
            chain.doFilter(request, response);
        }
    }

    /* (non-Javadoc)
     * @see javax.servlet.Filter#destroy()
     */
    @Override
    public void destroy()
    {
    }

}
