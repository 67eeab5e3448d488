package com.huawei.xtvmw.dataaccess.repository;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.huawei.xtvmw.commons.util.NamedThreadFactory;

/**
 * Runs a distribution task again and again, with a pause, while it is switched on.
 */
public class CyclicDistributeHandler
{
    private final String address;

    private final Runnable task;

    private final long intervalMillis;

    private ScheduledExecutorService executor;

    private ScheduledFuture<?> future;

    /**
     * @param address the manage address "host:port" the handler distributes to
     * @param task one distribution
     * @param intervalMillis the pause between two distributions
     */
    public CyclicDistributeHandler(String address, Runnable task, long intervalMillis)
    {
        this.address = address;
        this.task = task;
        this.intervalMillis = intervalMillis;
    }

    public String getAddress()
    {
        return address;
    }

    public synchronized boolean isRunning()
    {
        return null != future;
    }

    /**
     * Starts or stops the distribution; a distribution under way is finished.
     */
    public synchronized void setRunning(boolean running)
    {
        if (running && null == future)
        {
            if (null == executor)
            {
                executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("CyclicDistribute-" + address));
            }
            future = executor.scheduleWithFixedDelay(task, 0, intervalMillis, TimeUnit.MILLISECONDS);
        }
        else if (!running && null != future)
        {
            future.cancel(false);
            future = null;
            executor.shutdown();
            executor = null;
        }
    }
}
