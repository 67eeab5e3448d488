package com.huawei.xtvmw.commons.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes daemon threads named "name-1", "name-2", ..., with an optional handler for uncaught
 * exceptions.
 */
public class NamedThreadFactory implements ThreadFactory
{
    private final String name;

    private final Thread.UncaughtExceptionHandler handler;

    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name)
    {
        this(name, null);
    }

    public NamedThreadFactory(String name, Thread.UncaughtExceptionHandler handler)
    {
        this.name = name;
        this.handler = handler;
    }

    public Thread newThread(Runnable runnable)
    {
        Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        if (null != handler)
        {
            thread.setUncaughtExceptionHandler(handler);
        }
        return thread;
    }
}
