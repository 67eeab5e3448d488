/*
 * Thin wrapper that forwards each call unchanged to the commons-logging Log it was built with. The
 * package-private constructor means instances are made only from within this package, as
 * XtvLoggerFactory does.
 */
package com.huawei.xtvmw.commons.logger;

import org.apache.commons.logging.Log;

/**
 * A logger of the framework, over commons-logging.
 */
public class XtvLogger
{
    private final Log log;

    XtvLogger(Log log)
    {
        this.log = log;
    }

    /**
     * Callers can test this before building a costly message, since debug itself only forwards and
     * builds nothing.
     */
    public boolean isDebugEnabled()
    {
        return log.isDebugEnabled();
    }

    public boolean isInfoEnabled()
    {
        return log.isInfoEnabled();
    }

    public void debug(Object message)
    {
        log.debug(message);
    }

    public void info(Object message)
    {
        log.info(message);
    }

    public void warn(Object message)
    {
        log.warn(message);
    }

    public void warn(Object message, Throwable cause)
    {
        log.warn(message, cause);
    }

    public void error(Object message)
    {
        log.error(message);
    }

    public void error(Object message, Throwable cause)
    {
        log.error(message, cause);
    }
}
