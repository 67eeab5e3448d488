/*
 * Runs an endless background loop that saves content to the repository once its start time is
 * reached, reading start times from the static map on Content. On a new day, or whenever the queue
 * holds keys, it rebuilds onlineQueue from the map entries that start by the end of today. It then
 * polls those keys: due keys are loaded, saved and removed from the map, and the others go back to
 * the tail. A pass ends only when the queue is empty, so it keeps cycling until every queued start
 * time has come.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.commons.util.StringUtil;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p>描述: 检测内容上线的定时器</p>
 *
 */
public class OnlineTimer implements Runnable {

    private static OnlineTimer instance = new OnlineTimer();

    private String[] timeRange = null;

    private String lastDealTime = null;

    private LinkedBlockingQueue<String> onlineQueue = null;

    private OnlineTimer() {

        // Queue capacity comes from the onlineQueueSize system property, or 8000 when it is unset;
        // a non-numeric value throws while the class initialises, before the instance exists.
        int cap = System.getProperty("onlineQueueSize")==null?8000:Integer.valueOf(System.getProperty("onlineQueueSize"));
        
        onlineQueue = new LinkedBlockingQueue<String>(cap);

        String currentTime = DateHelper.getCurrentDate("yyyyMMdd");
        timeRange = new String[] {currentTime + "000000", currentTime + "235959"};
    }

    public static OnlineTimer getInstance() {
        return instance;
    }

    public void run() {

        RepositoryInf rep = RepositoryInf.Entry.getRepository();

        while (true) {

            String currentTime = DateHelper.getCurrentDate("yyyyMMdd");
            // Idles in 30 s steps until the date changes, lastDealTime is reset or a key is
            // queued.
            if (currentTime.equals(this.lastDealTime)&& this.onlineQueue.size() == 0) {
                try {
                    Thread.sleep(30 * 1000L);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                continue;
            }

            // 在日期的变化时，重设时间时间点
            this.lastDealTime = currentTime;
            timeRange = new String[] {currentTime + "000000",
                    currentTime + "235959"};

            String endTime = timeRange[1];

            if (rep.isReady()) {
                // The queue is emptied and refilled only from the map, so a key added through
                // addToBeOnlineContent survives only if the map holds it with a start time up to
                // today's 235959.
                this.onlineQueue.clear();
                Iterator<Map.Entry<String, String>> itr = Content
                        .getStartTimeMap().entrySet().iterator();
                while (itr.hasNext()) {
                    Map.Entry<String, String> entry = itr.next();
                    // Start times already past are included; a start later than today waits for
                    // the pass of its own day.
                    if (entry.getValue().compareTo(endTime) <= 0) {
                        if (EPGSysLogger.isDebug())EPGSysLogger.debug("<to be online>" + entry.getKey());
                        if ( !this.onlineQueue.offer(entry.getKey()))
                            EPGSysLogger.error("too much online message:"+entry.getKey());
                    }
                }

                try {
                    while (true) {
                        // The current time is read again for every key.
                        String nowTime = DateHelper
                                .getCurrentDate("yyyyMMddHHmmss");

                        String key = this.onlineQueue.poll();
                        if (key == null) {
                            break;
                        }

                        // A key whose map entry is gone, e.g. one removed after saving, gets null
                        // and is dropped.
                        String startTime = Content.getStartTimeMap().get(key);
                        if (startTime!=null && startTime.compareTo(nowTime) <= 0) {
                            if (EPGSysLogger.isDebug())EPGSysLogger.debug("<online>" + key);
                            // Loads the stored entity and saves it back, then removes its start
                            // time so no later pass queues it again.
                            rep.save(rep.load(key));
                            Content.getStartTimeMap().remove(key);
                        } else {//尚未到上线时间，重新加入到队列中
                            if (startTime!=null && !this.onlineQueue.offer(key)){
                                EPGSysLogger.error("too much online message"+key);
                            }
                        }

                        try {
                            // A 1 ms pause per key; while some keys are not yet due, the loop
                            // spins through them at this rate.
                            Thread.sleep(1L);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Throwable e) {
                    // On any error, the null lastDealTime repeats the pass after 30 s, and the
                    // trace goes both to stderr and to the system log.
                    lastDealTime = null;
                    try {
                        Thread.sleep(30 * 1000L);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    
                    e.printStackTrace();
                    EPGSysLogger.error("online error :"+StringUtil.getStackTrace(e));
                }
            } else {
                // The repository is not ready yet, so this day must be handled on a later pass.
                lastDealTime = null;
                try {
                    Thread.sleep(30 * 1000L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取上线定时器最后处理的时间
     * 
     * @return
     */
    public String getLastDealTime() {
        return lastDealTime;
    }

    /**
     * 设定上线定时器最后处理的时间
     * 
     * @param lastDealTime
     */
    public void setLastDealTime(String lastDealTime) {
        this.lastDealTime = lastDealTime;
    }

    /**
     * 获取上线定时器的上线时间范围
     * 
     * @return 上线时间
     */
    public String[] getStartTimeRange() {
        return timeRange;
    }
    
    
    public void addToBeOnlineContent(String contentId)
    {
        if (!this.onlineQueue.offer(contentId))
        {
            EPGSysLogger.error("too much online message:"+contentId);
        }
    }
    
    public LinkedBlockingQueue<String> getOnlineQueue() {
        return this.onlineQueue;
    }
}
