/*
 * Background loop that keeps MemTableManager's in-memory tables current: each pass checks the
 * database with isDbNormal, runs update when a connection succeeds, then sleeps for the configured
 * refresh interval. The pass counter ends run once it equals DaemonThreadConfig's not-alive
 * number, and setCountValue lets other code reset it.
 */
package com.huawei.iptvmw.epg.memtable;

import com.huawei.iptvmw.daemonthread.DaemonThreadConfig;
import com.huawei.iptvmw.daemonthread.ThreadRunnable;
import com.huawei.iptvmw.epg.util.EPGSysParam;
import com.huawei.iptvmw.util.ResourceUtil;

/**
 * MemTableThread for update table data.
 */
public class MemTableThread implements ThreadRunnable
{
    private MemTableManager manager = null;

    private int count = 0;

    /**
     * This is the default constructor
     */
    public MemTableThread()
    {
        manager = MemTableManager.getInstance();
    }

    /**
     * <p>
     * update the memory tables.
     * </p>
     */
    public void run()
    {
        long refreshTime = 300000;//默认五分钟
        while (true)
        {
            count++;
            // Exact equality: with a limit of 3, run returns at the start of the third pass,
            // before any update in that pass.
            if (count == DaemonThreadConfig.getInstance().getThreadNotAliveNum())
            {
                return;
            }

            try
            {
                if (MemTableManager.isDbNormal()) {
                	try
                	{
                	    manager.update();
                	}
                	catch (Exception updateException)
                	{
                	    ResourceUtil.printStack(updateException);
                	}
                }

                // The parameter is in seconds, so 60 gives 60000 ms. Zero or less keeps the
                // previous interval, which starts at 300000 ms.
                long interval = (1000L)
                        * (EPGSysParam.getDbRefreshInterval());
                if (interval > 0)
                {
                    refreshTime = interval;
                }
                Thread.sleep(refreshTime);
            }
            catch (Exception exception)
            {
                // An exception here, such as an interrupted sleep, is printed and the next pass
                // starts at once without sleeping.
                ResourceUtil.printStack(exception);
            }
        }
    }

    public int getCountValue()
    {
        return count;
    }

    public void setCountValue(int countValue)
    {
        this.count = countValue;
    }
}
