/*
 * Uses a pool of one thread to check that a worker whose task throws goes back to the pool. The
 * test polls for an idle worker after the failing task, hands that worker a counting task, then
 * polls until the idle count is 1 again and checks that the counter ran once.
 */
package com.huawei.iptvmw.uoa.bufferalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class WorkThreadTest
{
    @Test
    public void aWorkerWhoseAlarmTaskThrowsReturnsToThePoolAndTakesTheNextTask() throws Exception
    {
        AlarmThreadPoolManager pool = new AlarmThreadPoolManager(1);
        // A one-element array lets the anonymous task change the count. Reads and writes lock on
        // it because they run on different threads.
        final int[] done = {0};
        pool.getIdleThread().setTask(new Task()
        {
            public void execute()
            {
                throw new IllegalStateException("alarm agent failed");
            }

            public String getTaskId()
            {
                return "failing";
            }
        });

        WorkThread worker = null;
        long end = System.currentTimeMillis() + 5000;
        while (null == (worker = pool.getIdleThread()) && System.currentTimeMillis() < end)
        {
            Thread.sleep(20);
        }
        assertNotNull(worker);
        worker.setTask(new Task()
        {
            public void execute()
            {
                synchronized (done)
                {
                    done[0]++;
                }
            }

            public String getTaskId()
            {
                return "next";
            }
        });
        // Uses the same deadline as the first wait, so both waits together are limited to 5 s.
        while (1 != pool.getIdleThreadNum() && System.currentTimeMillis() < end)
        {
            Thread.sleep(20);
        }
        assertEquals(1, pool.getIdleThreadNum());
        synchronized (done)
        {
            assertEquals(1, done[0]);
        }
    }
}
