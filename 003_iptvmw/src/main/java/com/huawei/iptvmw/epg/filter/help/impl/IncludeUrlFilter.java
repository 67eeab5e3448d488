/*
 * Guards requests that need a logged-in session. It binds a UserProfile built from the request,
 * records every access and decides whether the session has timed out. A request counts as timed
 * out when its URI is not in notFilterUrl and either the expire time stored under sessionKey has
 * passed or no User can be found for the session. Timed-out requests still pass through when
 * FilterUtil places them in the exclude set. Otherwise a TimeOutProcess chosen by version type
 * handles the response.
 */
package com.huawei.iptvmw.epg.filter.help.impl;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.filter.help.FilterHelp;
import com.huawei.iptvmw.epg.filter.help.FilterUtil;
import com.huawei.iptvmw.epg.filter.timeout.TimeOutProcess;
import com.huawei.iptvmw.epg.filter.timeout.TimeOutProcessFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.util.Set;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 
 * 在此过滤处设置threadLocal<br>
 * 设置request attribute 和 与当前线程绑定的 UserProfile
 * 
 */
public class IncludeUrlFilter extends FilterHelp
{
    private static final int OLD_VERSION = 1;
    
    private static final int SH_VERSION = 2;
    
    /**
     * Session attribute name from which the expire-time string is read; the same key is handed to
     * the TimeOutProcess.
     */
    private String sessionKey;
    
    /**
     * URIs that isTimeOut never treats as timed out; the same set is also passed to
     * FilterUtil.isRequestInExcludeUrl.
     */
    private Set<String> notFilterUrl;

    public IncludeUrlFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain,
            String sessionKey, Set<String> notFilterUrl)
    {
        super(request, response, chain);
        this.sessionKey = sessionKey;
        this.notFilterUrl = notFilterUrl;
    }

    @Override
    protected void beforeSetThreadLocal()
    {
        UserProfile userProfile = new UserProfile(request);
        threadLocal.beforeSetThreadLocal(request, userProfile);
    }

    @Override
    protected void doFilter() throws IOException, ServletException
    {
        // getSession() creates a session when none exists, so a new visitor's session holds no
        // expire time and no User attribute, and the outcome then rests on the data-source lookup.
        HttpSession session = request.getSession();

        String expireTime = (String) session.getAttribute(sessionKey);
        User user = getUserBySession(session);

        // Recorded before the timeout check, so timed-out requests are counted too.
        FilterUtil.accessRecord(request);

        if (isTimeOut(uri, expireTime, user))
        {
            // A second check using FilterUtil's own matching, since isTimeOut has already let
            // through exact members of notFilterUrl.
            if (FilterUtil.isRequestInExcludeUrl(uri, this.notFilterUrl))
            {
                chain.doFilter(request, response);
            }
            else
            {
                timeOutProcess();
            }
        }
        else
        {
            chain.doFilter(request, response);
        }
    }

    private User getUserBySession(HttpSession session)
    {
        User user = (User) session.getAttribute("User");
        if (null == user)
        {
            String tempuserID = (String) session.getAttribute("USERID");
            String icid = (String) session.getAttribute("AUTHICCARD");
            user = (User) CommonUtil.getDataSource().getItem(icid,
                    User.class);
            if (null != user)
            {
                user.setUserId(tempuserID);
            }
        }
        return user;
    }

    /**
     * 判断是否超时
     * @param uri
     * @param expireTime
     * @param user
     * @return boolean
     */
    private boolean isTimeOut(String uri, String expireTime, User user)
    {
        if (EPGSysLogger.isDebug())
        {
            if (null != user)
            {
                EPGSysLogger.debug("userid = " + user.getUserId() + ", expireTime = " + expireTime);
            }
            else
            {
                EPGSysLogger.debug("expireTime = " + expireTime);
            }
        }
        // Example: an unlisted uri with an unexpired time and a found user gives false, and the
        // same with a null user gives true; a listed uri always gives false.
        return !notFilterUrl.contains(uri) && (FilterUtil.isExpiredTime(expireTime) || null == user);
    }

    private void timeOutProcess() throws IOException, ServletException
    {
        int versionType = getVersionType();

        TimeOutProcess timeOutProcess = TimeOutProcessFactory.create(versionType, request, response, chain);

        // Set before process() so the handler works with the same key that doFilter read the
        // expire time from.
        timeOutProcess.withSessionKey(this.sessionKey);

        timeOutProcess.process();
    }

    private int getVersionType()
    {
        // A stored VERSIONTYPE wins. Without it, BossEnable 2 gives SH_VERSION (2) and any other
        // value gives OLD_VERSION (1), so the CTC handler is reached only through a stored
        // VERSIONTYPE other than 1 or 2.
        int versionType = OLD_VERSION;

        HttpSession session = request.getSession();
        Integer versionTypeStr = (Integer) session.getAttribute("VERSIONTYPE");

        if (versionTypeStr == null)
        {
            if (2 == CommonUtil.getDataSource().getSystemParam().getBossEnable()) {
                versionType = SH_VERSION;
            } else {
                versionType = OLD_VERSION;
            }
        }
        else
        {
            versionType = versionTypeStr.intValue();
        }

        return versionType;
    }

}
