package com.huawei.xtvmw.commons.logger;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The per-user trace: while tracing is on, what the code traces for one of the trace targets
 * (user ids) is written to the "TRACE" log. A request thread names its user with setTraceTarget,
 * so isTraceEnable() tells whether the current request is traced.
 */
public final class TraceLogger
{
    private static final TraceLogger INSTANCE = new TraceLogger();

    private final Log log = LogFactory.getLog("TRACE");

    private final Set<String> targets = new CopyOnWriteArraySet<String>();

    private final ThreadLocal<String> current = new ThreadLocal<String>();

    private volatile boolean enabled;

    private TraceLogger()
    {
    }

    public static TraceLogger getLogger()
    {
        return INSTANCE;
    }

    public void setTraceEnable(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * @return true when tracing is on and the user of the current thread is a trace target
     */
    public boolean isTraceEnable()
    {
        return isTraceEnable(current.get());
    }

    /**
     * @return true when tracing is on and the user is a trace target
     */
    public boolean isTraceEnable(String userId)
    {
        return enabled && null != userId && targets.contains(userId);
    }

    public void addTraceTarget(String userId)
    {
        if (null != userId)
        {
            targets.add(userId.trim());
        }
    }

    public void clearTraceTarget()
    {
        targets.clear();
    }

    /**
     * Names the user of the current thread (request).
     */
    public void setTraceTarget(String userId)
    {
        current.set(userId);
    }

    /**
     * Forgets the user of the current thread, at the end of a request.
     */
    public void removeTraceTarget()
    {
        current.remove();
    }

    /**
     * Writes the message when the user is traced.
     */
    public void trace(String userId, String message)
    {
        if (isTraceEnable(userId))
        {
            log.info("[" + userId + "] " + message);
        }
    }
}
