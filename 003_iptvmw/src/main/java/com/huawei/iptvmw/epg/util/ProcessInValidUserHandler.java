package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 重复登录用户处理：记录每个用户当前的会话，同一用户在新的会话中登录后，旧会话的请求判为重复登录（踢下线）。
 * 会话超过session超时时间未再出现即从缓存中清除。
 */
public final class ProcessInValidUserHandler
{
    private static final ProcessInValidUserHandler INSTANCE = new ProcessInValidUserHandler();

    /** default session timeout, seconds */
    private final long default_session_timeout = 1800;

    /** session timeout, seconds (web.xml context-param session-timeout, set by EPGServlet) */
    private long session_timeout = default_session_timeout;

    /** user id -> the session of the user's latest login */
    private final Map<String, String> useridCache = new HashMap<String, String>();

    /** session id -> last time (ms) a request of the session was seen */
    private final Map<String, Long> sessionSeen = new HashMap<String, Long>();

    private long lastPurge = System.currentTimeMillis();

    private ProcessInValidUserHandler()
    {
    }

    public static ProcessInValidUserHandler getInstance()
    {
        return INSTANCE;
    }

    /**
     * @return the EPG parameter isnotify_user: 1 = kick the older session of a user who logged in again
     */
    public static int getIsnotify_user()
    {
        return CommonUtil.getDataSource().getEpgParam().getIsnotify_user();
    }

    /**
     * Tells whether the session is an older login of the user. A session not seen before is the user's latest
     * login and takes the user over; a known session that no longer holds the user is a repeated login.
     *
     * @param userId the user of the session
     * @param sessionId the session of the request
     * @return true when another, later session holds the user
     */
    public synchronized boolean isRepeatedLoginedUser(String userId, String sessionId)
    {
        long now = System.currentTimeMillis();
        purge(now);
        String current = useridCache.get(userId);
        boolean known = sessionSeen.containsKey(sessionId);
        sessionSeen.put(sessionId, now);
        if (null == current || current.equals(sessionId) || !known)
        {
            useridCache.put(userId, sessionId);
            return false;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("user " + userId + " logged in again, session " + current + " replaces " + sessionId);
        }
        return true;
    }

    /**
     * Drops the user's entry (the kicked session is invalidated by the caller).
     */
    public synchronized void remoteUseridCache(String userId)
    {
        useridCache.remove(userId);
    }

    private void purge(long now)
    {
        long timeoutMillis = session_timeout * 1000L;
        if (now - lastPurge < Math.min(timeoutMillis, 60000L))
        {
            return;
        }
        lastPurge = now;
        for (Iterator<Map.Entry<String, Long>> it = sessionSeen.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry<String, Long> entry = it.next();
            if (now - entry.getValue() > timeoutMillis)
            {
                it.remove();
                useridCache.values().remove(entry.getKey());
            }
        }
    }

    public long getSession_timeout()
    {
        return session_timeout;
    }

    public void setSession_timeout(long session_timeout)
    {
        this.session_timeout = session_timeout;
    }

    public long getDefault_session_timeout()
    {
        return default_session_timeout;
    }

    public void setDefaultSessionTime()
    {
        session_timeout = default_session_timeout;
    }
}
