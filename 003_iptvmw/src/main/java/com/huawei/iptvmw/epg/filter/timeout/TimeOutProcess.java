/*
 * Base for the timeout handlers that TimeOutProcessFactory creates. It holds the request,
 * response, chain and session, and is given the session key through withSessionKey before
 * process() is called. setSession saves the current URL under TokenUpdateBackUrl and a copy of the
 * turn list under TokenUpdateTurnList, and redirect sends the client elsewhere.
 */
package com.huawei.iptvmw.epg.filter.timeout;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class TimeOutProcess
{
    protected String timeoutUrl;
    
    protected String sessionKey;
    
    protected HttpServletRequest request;
    
    protected HttpServletResponse response;
    
    protected FilterChain chain;
    
    protected HttpSession session;

    public TimeOutProcess(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
    {
        this.request = request;
        this.response = response;
        this.chain = chain;
        // getSession() creates a session when the request has none, so session is never null.
        this.session = request.getSession();
    }
    
    /**
     * 更改session存放的key
     * @param sessionKey
     */
    public void withSessionKey(String sessionKey)
    {
        this.sessionKey = sessionKey;
    }

    /**
     * 超时业务处理
     * @throws IOException
     * @throws ServletException
     */
    public abstract void process() throws IOException, ServletException;

    /**
     * 保存当前URL和turnlist
     */
    protected void setSession()
    {
        // 保存当前请求的地址和参数
        String queryString = request.getQueryString();
        // Example: a request to a page with query id=5 is saved as its full URL plus ?id=5;
        // without a query only the URL is saved.
        session.setAttribute("TokenUpdateBackUrl", (null == queryString ? request.getRequestURL().toString()
            : request.getRequestURL() + "?" + queryString));
        // 保存当前turnlist的副本
        ArrayList turnlist = (ArrayList) session.getAttribute("TURNLIST");
        if (null != turnlist)
        {
            // clone() makes a shallow copy, so later changes to the TURNLIST list leave the saved
            // one unchanged, though the elements are shared.
            session.setAttribute("TokenUpdateTurnList", turnlist.clone());
        }
    }

    /**
     * 跳转
     * @param url
     * @throws IOException
     */
    protected void redirect(String url) throws IOException
    {
        response.sendRedirect(url);
    }
}
