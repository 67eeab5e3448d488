/*
 * Lets requests through without the login check while still attaching a UserProfile to the
 * request's thread when one can be found. beforeSetThreadLocal picks the profile source by URI
 * prefix. For /EPG/itv/ it uses the Authorization header token, and for /EPG/smarttv/ it sets
 * nothing. For the open-API prefixes it tries the token first and then the session, and for the
 * rest it uses the existing session when Channel reports no current user. doFilter always passes
 * the request on and records category page visits after the chain returns.
 */
package com.huawei.iptvmw.epg.filter.help.impl;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.filter.help.FilterHelp;
import com.huawei.iptvmw.epg.filter.help.FilterUtil;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.facade.bean.info.Channel;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

/**
 * 1.处理不需要进行登陆校验的url.<br>
 * 
 * 2.在此过滤处设置threadLocal<br>
 * 设置request attribute 和 与当前线程绑定的 UserProfile
 * 
 */
public class ExcludeUrlFilter extends FilterHelp
{
    private static final String REDIRECT_PLAY_URL = "/EPG/MediaService/RedirectPlay.jsp";
    
    private static final String OPENAPI_OAUTH     = "/EPG/oauth/";
    
    private static final String OPENAPI_QUERY_URL = "/EPG/interEpg/";
    
    private static final String SMARTTV_URL = "/EPG/smarttv/";
    
    private static final String OTT_URL = "/EPG/itv/";

    public ExcludeUrlFilter(HttpServletRequest request,
            HttpServletResponse response, FilterChain chain)
    {
        super(request, response, chain);
    }

    @Override
    protected void beforeSetThreadLocal()
    {
        // OTT requests take their profile only from the token and return before the session
        // fallback below, even when the token yields no profile.
        if (uri.startsWith(OTT_URL))
        {
            ottSetThreadLocal();
            return;
        }
        
        // Smart TV requests get no profile from this filter at all.
        if (uri.startsWith(SMARTTV_URL))
        {
            return;
        }

        // There is no return after this branch, so when Channel.getCurrentUser() still returns -1
        // a profile built from the session is passed on as well.
        if (uri.startsWith(OPENAPI_QUERY_URL) || uri.startsWith(OPENAPI_OAUTH))
        {
            openapiSetThreadLocal();
        }

        if (Channel.getCurrentUser() == -1)
        {
            // getSession(false) does not create a session for an anonymous request; without one no
            // profile is set.
            HttpSession session = request.getSession(false);
            if (null != session)
            {
                UserProfile userProfile = new UserProfile(session);
                setUserMultiMixStrategyIdIfRedirectPlay(userProfile);

                threadLocal.beforeSetThreadLocal(request, userProfile);
            }
        }
    }
    
    /**
     * A missing header or a token that TokenGenerator cannot resolve leaves the thread with no
     * profile; unlike the open-API path there is no session fallback.
     */
    private void ottSetThreadLocal ()
    {
        String oauthId = request.getHeader("Authorization");
        if (StringUtils.isNotEmpty(oauthId)) {

            UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthId);

            if (null != userProfile) {

                threadLocal.beforeSetThreadLocal(request, userProfile);
            }
        }
    }

    private void openapiSetThreadLocal()
    {
        String oauthId = request.getHeader("Authorization");
        if (StringUtils.isNotEmpty(oauthId))
        {
            UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthId);

            if (null != userProfile)
            {
                threadLocal.beforeSetThreadLocal(request, userProfile);
            }
            else
            {
                // Falls back to the session when the header is empty or its token resolves to no
                // profile.
                doBeforeSetThreadLocal();
            }
        }
        else
        {
            doBeforeSetThreadLocal();
        }

    }

    private void doBeforeSetThreadLocal()
    {
        HttpSession session = request.getSession(false);
        if (null != session)
        {
            UserProfile userProfile = new UserProfile(session);

            threadLocal.beforeSetThreadLocal(request, userProfile);
        }
    }

    private void setUserMultiMixStrategyIdIfRedirectPlay(UserProfile userProfile)
    {
        // Exact match only, so any other URI, even one that merely starts with this path, keeps
        // its strategy id.
        if (uri.equals(REDIRECT_PLAY_URL))
        {
            userProfile.setUserMultiMixStrategyId(-1);
        }
    }

    @Override
    protected void doFilter() throws IOException, ServletException
    {
        // Access recording runs after the chain returns, so it is skipped when the chain throws.
        chain.doFilter(request, response);

        accessRecordIfCatagory(request, uri);
    }

    private void accessRecordIfCatagory(HttpServletRequest request, String uri)
    {
        // Substring test, so any URI containing Category.jsp, such as one ending in
        // SubCategory.jsp, is recorded.
        if (uri.indexOf("Category.jsp") >= 0)
        {
            FilterUtil.accessRecord(request);
        }
    }

}
