package com.huawei.xtvmw.commons.logger;

import org.apache.commons.logging.LogFactory;

/**
 * Makes the framework loggers, named after the class.
 */
public final class XtvLoggerFactory
{
    private XtvLoggerFactory()
    {
    }

    public static XtvLogger getLogger(Class<?> klass)
    {
        return new XtvLogger(LogFactory.getLog(klass));
    }
}
