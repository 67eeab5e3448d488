/*
 * Runs as an endless background loop that wakes about once a minute and, whenever the current
 * clock minute is a multiple of refreshUserMemInfoTime, asks OnlineUsersManager to refresh its
 * user memory info. The single instance comes from a holder class, and the thread that runs it is
 * expected to be started elsewhere.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;

/**
 * 
 * 功能:online user manager thread <br/>
 */
public class OnlineUserManagerThread implements Runnable
{
    /**
     * Sleep length between checks, one minute in milliseconds; waking once a minute lets each
     * minute be tested for a refresh.
     */
    private int mimuteToMillisecond = 60 * 1000;

    /**
     * Refresh period in minutes: a refresh runs only when the current minute divides evenly by
     * this value.
     */
    private int refreshUserMemInfoTime = 2;

    /**
     * The holder class is not loaded until getInstance first touches it, so the singleton is built
     * lazily without explicit locking.
     */
    static class SingletonHolder
    {
        static OnlineUserManagerThread instance = new OnlineUserManagerThread();
    }

    public static OnlineUserManagerThread getInstance()
    {
        return SingletonHolder.instance;
    }

    private OnlineUserManagerThread()
    {
        
    }

    @Override
    public void run()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func run[OnlineUserStatThread]");

        }

        // The loop never exits; every exception is logged and swallowed so that one failed refresh
        // does not end the thread.
        while (true)
        {
            try
            {
                sleep();
                if (isRightStatTime(refreshUserMemInfoTime))
                {
                    OnlineUsersManager.getInstance().refreshUserMemInfo();
                }

            }
            catch (Exception e)
            {
                EPGSysLogger.error("Error occurred while run thread Catch exception:" + e.toString());
            }

        }

    }

    private void sleep()
    {
        try
        {
            // An interrupt only cuts the wait short and is logged; the loop goes on.
            Thread.sleep(mimuteToMillisecond);
        }
        catch (InterruptedException e)
        {

            EPGSysLogger.error(e.getMessage());
        }
    }

    private boolean isRightStatTime(int intervalTime)
    {
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmm");
        currentTime += "00";

        // 取分钟
        int statMinute;

        try
        {
            // Characters 10 and 11 of the yyyyMMddHHmm string are the minute field; the appended
            // "00" leaves those positions unchanged.
            statMinute = Integer.parseInt(currentTime.substring(10, 12));
        }
        catch (NumberFormatException e)
        {
            return false;
        }

        // With the period of 2, minute 34 gives 34 % 2 == 0 and refreshes, while minute 35 does
        // not.
        if (0 == statMinute % intervalTime)
        {
            return true;
        }

        return false;
    }
}
