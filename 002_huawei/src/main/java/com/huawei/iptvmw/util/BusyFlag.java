package com.huawei.iptvmw.util;

/**
 * A lock that its owner thread may take several times; the count of takes and the time of the
 * first take are kept.
 */
public class BusyFlag
{
    private Thread busyOwner = null;

    private int busyCount = 0;

    private long busyTime = 0;

    /**
     * takes the flag, waiting while another thread holds it
     */
    public synchronized void getBusyFlag()
    {
        boolean interrupted = false;
        while (!tryGetBusyFlag())
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                interrupted = true;
            }
        }
        if (interrupted)
        {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * takes the flag if it is free or already the caller's; false when another thread holds it
     */
    public synchronized boolean tryGetBusyFlag()
    {
        Thread current = Thread.currentThread();
        if (null == busyOwner)
        {
            busyOwner = current;
            busyCount = 1;
            busyTime = System.currentTimeMillis();
            return true;
        }
        if (busyOwner == current)
        {
            busyCount++;
            return true;
        }
        return false;
    }

    /**
     * gives back one take of the owner thread; the last one frees the flag
     */
    public synchronized void freeBusyFlag()
    {
        if (busyOwner == Thread.currentThread())
        {
            busyCount--;
            if (busyCount == 0)
            {
                busyOwner = null;
                notifyAll();
            }
        }
    }

    /**
     * frees the flag whichever thread holds it, waking the threads that wait for it
     */
    public synchronized void forceFreeBusyFlag()
    {
        busyOwner = null;
        busyCount = 0;
        notifyAll();
    }

    /**
     * the number of takes by the owner, 0 when free
     */
    public synchronized int getBusyCountOwner()
    {
        return busyCount;
    }

    /**
     * the time (ms since 1970) when the owner took the flag
     */
    public synchronized long getBusyTimeOwner()
    {
        return busyTime;
    }

    public synchronized String toString()
    {
        return "busyCount=" + busyCount + ",busyTime=" + busyTime;
    }
}
