/*
 * Calls userAuthenticate on a new ServiceHelpHWCTC built from the same request a set number of
 * times, passing userId for all ten arguments and pausing after each call. The first exception
 * ends the loop and is logged only at debug level.
 */
package com.huawei.iptvmw.epg.thread;

import com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.lang.ThreadUtils;

import javax.servlet.http.HttpServletRequest;

public class TestThread extends Thread
{
    
    private HttpServletRequest request;
    
    private String userId = "10";
    
    private int times = 10;
    
    private int sleep = 1000;
    
    /**
     * The only constructor assigns all four fields, so their initial values are always replaced.
     */
    public TestThread(HttpServletRequest request, String userId, int times, int sleep)
    {
        this.request = request;
        this.userId = userId;
        this.times = times;
        this.sleep = sleep;
    }
    
    @Override
    public void run()
    {
        try
        {
            // 循环用户认证测试
            for (int i = 0; i < times; i++)
            {
                new ServiceHelpHWCTC(request).userAuthenticate(userId,
                    userId,
                    userId,
                    userId,
                    userId,
                    userId,
                    userId,
                    userId,
                    userId,
                    userId);
                // The pause is in milliseconds and also follows the last call.
                ThreadUtils.silentSleep(sleep);
            }
        }
        catch (Exception e)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(e.getMessage());
            }
        }
    }
}
