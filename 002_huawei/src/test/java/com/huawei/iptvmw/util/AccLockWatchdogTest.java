package com.huawei.iptvmw.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * An account lock left by a thread that never unlocks is held against others until the watchdog
 * finds it older than its delay and drops it, waking a thread already waiting on it.
 */
public class AccLockWatchdogTest
{
    @Test
    public void staleLockIsReleasedByWatchdog() throws Exception
    {
        Thread owner = new Thread()
        {
            public void run()
            {
                AccLockManager.lock("acc-1001");
            }
        };
        owner.start();
        owner.join();
        assertFalse("lock of another thread must hold", AccLockManager.noBlockLock("acc-1001"));

        AccLockManager.lockTimeoutClean(300);
        boolean free = false;
        for (int i = 0; i < 40 && !free; i++)
        {
            Thread.sleep(100);
            free = AccLockManager.noBlockLock("acc-1001");
        }
        assertTrue("watchdog did not release the stale lock", free);
        AccLockManager.unlock("acc-1001");
    }

    @Test
    public void threadWaitingOnStaleLockGetsItWhenWatchdogDropsIt() throws Exception
    {
        Thread owner = new Thread()
        {
            public void run()
            {
                AccLockManager.lock("acc-1002");
            }
        };
        owner.start();
        owner.join();
        Thread waiter = new Thread()
        {
            public void run()
            {
                AccLockManager.lock("acc-1002");
                AccLockManager.unlock("acc-1002");
            }
        };
        waiter.setDaemon(true);
        waiter.start();

        AccLockManager.lockTimeoutClean(300);
        waiter.join(4000);
        assertFalse("thread waiting on the dropped lock still blocked", waiter.isAlive());
    }
}
