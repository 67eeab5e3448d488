/*
 * Runs forever as a singleton background task that refreshes the two advertising boot-picture URLs
 * from the EPG parameters, then sleeps for the configured database refresh interval.
 */
package com.huawei.iptvmw.epg.thread;

import com.huawei.iptvmw.epg.facade.service.BootPicInfoInstance;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;

public class BootPicInfoRefreshThread implements Runnable {

    /**
     * Sleep between refreshes in ms, 5 minutes (300000) by default; replaced by the configured
     * interval when that is positive, and the replacement is kept afterwards.
     */
    private long waitTime = 5 * 60 * 1000;

    private static BootPicInfoRefreshThread instance = new BootPicInfoRefreshThread();

    private BootPicInfoRefreshThread() {
    }

    /**
     * 获取实例
     * @return 单例实例
     */
    public static BootPicInfoRefreshThread getInstance() {
        return instance;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("BootPicInfoRefreshThread running...");

        }
        while (true) {
            try {
                EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("refresh booPic from ad");

                }
                // Slot type 0 takes the LOGO slot id and type 1 the AUTH slot id, both against the
                // same ad page request URL.
                BootPicInfoInstance.getInstance().setADBootPicInfoURL((byte) 0,
                        epgParam.getADpageRequestURL(), epgParam.getADLOGO_soltId());
                BootPicInfoInstance.getInstance().setADBootPicInfoURL((byte) 1,
                        epgParam.getADpageRequestURL(), epgParam.getADAUTH_soltId());

                // The interval is in seconds, so 60 gives 60000 ms; zero or a negative value
                // leaves the previous waitTime in place.
                long interval = epgParam.getDbRefreshInterval() * 1000l;
                if (interval > 0) {
                    waitTime = interval;
                }
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("BootPicInfoRefreshThread enter sleep:" + waitTime / 1000l
                            + "s");

                }
                Thread.sleep(waitTime);
            } catch (Throwable th) {
                EPGSysLogger.error("BootPicInfoRefreshThread error,msg:" + th.getMessage());

                try {
                    Thread.sleep(waitTime);
                } catch (InterruptedException e) {
                    EPGSysLogger.error("BootPicInfoRefreshThread2 error,msg:" + e.getMessage());

                }
            }
        }

    }

}
