/*
 * Runs the periodic position sync: one shared Runnable waits one interval, then calls
 * ProcessPostionUtil.process repeatedly, sleeping the same interval between rounds. The interval
 * defaults to 10,000 ms and is replaced by the threadInterval entry of the syncPosition resource
 * bundle when that entry is numeric.
 */
package com.huawei.iptvmw.epg.adapter.iptv3a;

import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.lang.ThreadUtils;

import java.util.ResourceBundle;

import org.apache.commons.lang.exception.ExceptionUtils;

public class ProcessPositionThread implements Runnable
{
    /**
     * Interval in milliseconds despite the name; the default 1000 * 10 is 10,000 ms, or 10
     * seconds.
     */
    private int mimuteToMillisecond = 1000 * 10;

    /**
     * Created eagerly with the class; the private constructor keeps this the only instance.
     */
    private static ProcessPositionThread instance = new ProcessPositionThread();

    public static ProcessPositionThread getInstance()
    {
        return instance;
    }

    //防止被自动的new出来
    private ProcessPositionThread()
    {
    }

    @Override
    public void run()
    {

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func run  [ProcessPosition]");
        }

        ResourceBundle res;
        try
        {
            // A missing bundle or key throws here; the catch below logs it, keeps the default
            // interval, and the loop still starts.
            res = ResourceBundle.getBundle("com.huawei.iptvmw.epg.util.syncPosition");
            String intever = res.getString("threadInterval");

            if(StringUtil.isNumber(intever)){
                // The value is taken as milliseconds, so "30000" gives a 30-second interval.
                mimuteToMillisecond = Integer.parseInt(intever);
            }

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("mimuteToMillisecond : " + mimuteToMillisecond);
            }

            // This first wait means no sync happens until one full interval after the thread
            // starts.
            Thread.sleep(mimuteToMillisecond);
        }
        catch (Exception e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            // An interrupt during the first wait restores the interrupt flag and ends the task
            // before any sync round runs.
            if (e instanceof InterruptedException)
            {
                Thread.currentThread().interrupt();
                return;
            }
        }

        // The loop runs until the sleep between rounds is interrupted; the interrupt is logged and the task ends.
        while (true)
        {
            try
            {
                ProcessPostionUtil.getInstance().process();
                try
                {
                    Thread.sleep(mimuteToMillisecond);
                }
                catch (InterruptedException e)
                {
                    EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
                    Thread.currentThread().interrupt();
                    return;
                }

            }
            catch (Exception e)
            {
                // Any other failure in a round waits one interval without reacting to interrupts
                // and then retries; such failures never end the loop.
                ThreadUtils.silentSleep(this.mimuteToMillisecond);
                EPGSysLogger.error("Error occurred while run ProcessPositionThread"+ " Catch exception:"
                    + ExceptionUtils.getStackTrace(e));
            }
        }
    }

}
