/*
 * Batches queued set-top-box state reports and sends them to the SRM peer from a single background
 * thread. Producers call smReport or either setData, which append to arrList under its monitor.
 * run waits on that list, drops expired reports, moves up to 1000 of them into one message and
 * sends it through CommuFacade.sendReport. A failed send puts the batch back at the head of the
 * queue, waits 2000 ms and raises a fault alarm, so reports are retried in their original order.
 */
package com.huawei.iptvmw.epg.report;

import com.huawei.dtvbms.msg.StbStateReport;
import com.huawei.dtvbms.msg.StbStateReportList;
import com.huawei.iptvmw.commu.client.CommuFacade;
import com.huawei.iptvmw.commu.client.Message;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.util.StringDateUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * ReportThread里获取SM上报信息,向MDP传递信息
 * 
 */
public class ReportThread extends Thread
{

    /**
     * Shared between producer threads and run; every access is made while holding its own monitor,
     * which is also the object run waits on.
     */
    private List arrList = new ArrayList(); // 存放SM上报信息

    private volatile boolean blRunning = true; // 线程运行标志

    /**
     * Set under the arrList lock on failure and cleared on success; it only decides whether the
     * per-batch info log is written.
     */
    private volatile boolean blCommuFailed = false; // 发送消息是否失败
    
    private CommuFacade commuFacade = null; // 向SRM发送消息的接口

    /**
     * Set by filterRequest when at least MAX_BATCH reports remain after expiry filtering, and read
     * by threadSleep after the send.
     */
    private volatile boolean blSleep = false; // ReportThread是否休眠

    private static final int MAX_BATCH = 1000; // 批量发送上限个数

    private static final int WAIT_TIME = 2000; // 发送失败等待时间

    /**
     * 构造上报线程
     * 
     *@param commuFacade 发送消息的接口
     *@param alarmDetail 告警详情（未使用）
     */
    public ReportThread(CommuFacade commuFacade,String alarmDetail)
    {
        this.commuFacade = commuFacade;
    }

    /**
     * 判断上报信息是否已过期
     * 
     *@param report 上报信息
     */
    private boolean isTimeOut(StbStateReport report)
    {
        // curTime holds the yyyyMMddHHmmss text written by setData, turned back into a String with
        // the platform default charset.
        String requestTime = new String(report.curTime);
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        long distTime = StringDateUtil.distanceBetweenTimeStr(requestTime,
                                                              currTime);
        EPGConfig config = EPGConfig.getInstance();
        // With an IPQAM timeout of 30 and a factor of 2 the limit is 60000; a distance exactly
        // equal to the limit is kept, and only larger ones expire.
        if (distTime > config.getIpqamTimeOut()
                       * config.getIpqamFactor() * 1000L)
        {
            return true;
        }
        return false;
    }

    /**
     * 把过期的上报信息过滤，并根据剩余数量决定是否休眠
     * 
     *@param arrayList 上报信息列表
     */
    private void filterRequest(List arrayList)
    {
        StbStateReport report = null;
        for (int i = 0; i < arrayList.size(); i++)
        {
            report = (StbStateReport) arrayList.get(i);
            if (isTimeOut(report))
            {
                // Decrementing i after removal revisits this index, because the next report has
                // shifted into it.
                arrayList.remove(i);
                i--;
            }
        }
        // Example: 1500 live reports set blSleep, so after the first 1000 are sent the thread
        // pauses before the remaining 500; 999 reports clear it.
        if (arrayList.size() >= MAX_BATCH)
        {
            blSleep = true;
        }
        else
        {
            blSleep = false;
        }
    }

    public void run()
    {
        while (blRunning)
        {
            StbStateReportList req = new StbStateReportList();
            synchronized (arrList)
            {

                // Waits only while the list is empty; the 2000 ms timeout means a backlog that
                // never reaches MAX_BATCH, the only size at which setData notifies, is still
                // picked up within about two seconds.
                while (arrList.isEmpty() && blRunning)
                {
                    try
                    {
                        arrList.wait(WAIT_TIME);
                    }
                    catch (InterruptedException e)
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("Unexpected wake up object.");
                        }
                    }
                }
                // An empty list here means shutdown was requested, so the thread ends; if reports
                // remain after shutdown, one more batch is sent before the loop condition stops
                // the thread.
                if (arrList.isEmpty())
                {
                    return;
                }

                filterRequest(arrList);
                // Either the whole queue or its oldest 1000 reports, taken from the head, go into
                // this message; the rest stay queued for the next pass.
                if (arrList.size() <= MAX_BATCH)
                {
                    req.addAll(arrList);
                    arrList.clear();
                }
                else
                {
                    StbStateReport report = null;
                    for (int i = 0; i < MAX_BATCH; i++)
                    {
                        report = (StbStateReport) arrList.remove(0);
                        req.add(report);
                    }
                }
            }

            Message msg = new Message(16781315, req);

            if (!commuFacade.sendReport(msg))
            {
                // 发送失败，停一会sleep
            	synchronized (arrList) {
            		blCommuFailed = true;
            		// Inserted at index 0 so the unsent batch goes out before reports queued in
            		// the meantime; ArrayList.addAll copies the references, so clearing req below
            		// leaves the queue intact.
            		arrList.addAll(0, req);
            	}
            	try {
                    EPGSysLogger.info("Can't send report to SRM and wait a moment.");
            		// Sleeps outside the lock so producers can keep queueing while the link is
            		// down.
            		Thread.sleep(WAIT_TIME);
            	} catch (InterruptedException e) {
            		if (EPGSysLogger.isDebug()) {
            			EPGSysLogger.debug("Unexpected wake up object.");
            		}
            	}
                
                // 上报系统异常告警
        		EPGUOAProxy.getDevUoaProxy().faultAlarm(602010208L);
            }
            else
            {
                blCommuFailed = false;
            }

            // Size is read before req is cleared, so the log reports how many were sent.
            int len = req.size();
            msg.clear();
            req.clear();
            // Runs after every send, successful or not, using the blSleep value from this pass's
            // filtering; the pause lasts reportSleepTime seconds from configuration.
            threadSleep(); // 待发送的数据达到1000条时，暂停一段时间再发送

            if (EPGSysLogger.isInfo() && !blCommuFailed)
            {
                EPGSysLogger.info("EPG send report: " + len
                                  + " Messages to SRM");
            }
        }

    }

    /**
     * 控制线程休眠的时间
     */
    private void threadSleep()
    {
        if (blSleep)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1, "ReportThread begin sleep.");
            }
            long sleepTime = EPGConfig.getInstance().getReportSleepTime() * 1000L;
            try
            {
                ReportThread.sleep(sleepTime);
            }
            catch (InterruptedException e)
            {
                EPGSysLogger.error(-1, "Error occured while thead sleep.");
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1, "ReportThread end sleep.");
            }
        }
    }

    /**
     * 关闭线程
     */
    public void shutdown()
    {
        // The loop checks this at the top, and the inner wait loop checks it after each timed
        // wait, so with an empty list the thread ends within one wait period.
        blRunning = false;
    }

    /**
     * 添加上报信息到待发送列表
     * 
     *@param report 上报信息
     */
    public void setData(StbStateReport report)
    {
        synchronized (arrList)
        {
            // Null reports, and reports for which contains finds an equal element, are dropped, so
            // StbStateReport equality decides deduplication.
            if (report == null)
            {
                return;
            }
            if (arrList.contains(report))
            {
                return;
            }
            arrList.add(report);

            if (arrList.size() >= MAX_BATCH)
            {
                arrList.notifyAll();
            }
        }
    }

    /**
     * Returns true when the asynchronous channel reports OK and the report was handed to setData,
     * even if setData then drops it as a duplicate; false means nothing was queued.
     */
    public boolean smReport(String sessId, int state, String endNum,
    		String errorNum) {
    	boolean blRet = false;
        if (commuFacade.isAsynCommuOK())
        {
        	blRet = true;
            setData(sessId, state, endNum,errorNum);
        }
        return blRet;
    }
    
    /**
     * 根据SM上报的信息创建StbStateReport并放到待发送列表里
     * 
     *@param sessId 会话ID
     *@param state 状态类型
     *@param endNum 结束编号
     *@param errorNum 错误编号
     */
    public void setData(String sessId, int state, String endNum,
    		                            String errorNum)
    {
        String endType = "";
        String currentTime = StringDateUtil
                .getTodaytimeString("yyyyMMddHHmmss");
       
        // State 3 takes errorNum as the end type, states 2 and 8 take endNum, and every other
        // state sends an empty end type; a null sessId or a null selected number throws
        // NullPointerException at getBytes below.
        if (3 == state)  {
            endType = errorNum;
            EPGSysLogger.info("The playReport state is PLAY_ABNORMAl and errornum is " + errorNum);
        }else if (2 == state) {
            endType = endNum;
        }
        else if (8 == state)
        {
            endType = endNum;
        }
        StbStateReport st = new StbStateReport();
        st.sessid = sessId.getBytes();
        st.type = BigInteger.valueOf(state);
        st.endType = endType.getBytes();
        // isTimeOut measures age from this timestamp, so a requeued report keeps aging from its
        // creation and is not restarted on retry.
        st.curTime = currentTime.getBytes();
        setData(st);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("get report,type = " + state + ",sessID ="
                               + sessId);
        }
    }

}
