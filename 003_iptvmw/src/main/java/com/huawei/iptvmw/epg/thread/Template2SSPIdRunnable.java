/*
 * Refreshes the template-to-SSPId mapping through Template2SSPIdUtil in an endless loop, sleeping
 * between refreshes for the database refresh interval from EPGParam. The interval is read after
 * each refresh, so a change applies from the following sleep. Errors are logged and the loop
 * continues.
 */
package com.huawei.iptvmw.epg.thread;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.Template2SSPIdUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;

/**
 * 
 * 定时刷新模板对应的SSPId信息的线程
 * 
 */
public class Template2SSPIdRunnable implements Runnable
{
    
    /**
     * Only a starting value. It is replaced from getDbRefreshInterval whenever that gives a positive interval.
     */
    private long waitTime = 300000;//默认五分钟
    
    @Override
    public void run()
    {
        while (true)
        {
            try
            {
                Template2SSPIdUtil.getInstance().refreshTemplate2SSPId();
                EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
                // getDbRefreshInterval is in seconds, so 60 gives 60000 ms; zero or a negative
                // value keeps the previous waitTime, and so does a pass that throws before this
                // point.
                long interval = epgParam.getDbRefreshInterval() * 1000L;
                if (interval > 0)
                {
                    waitTime = interval;
                }
            }
            catch (Error e)
            {
                EPGSysLogger.error("while refresh Template2SSPId in Thread,exception is :" + e.getMessage());
            }
            catch (Exception e)
            {
                EPGSysLogger.error("while refresh Template2SSPId in Thread,exception is :" + e.getMessage());
            }
            try
            {
                Thread.sleep(waitTime);
            }
            catch (InterruptedException e)
            {
                // An interrupt is only logged; the loop carries on with the next refresh.
                EPGSysLogger.error("while refresh Template2SSPId in Thread,exception is :" + e.getMessage());
            }
        }
    }
}
