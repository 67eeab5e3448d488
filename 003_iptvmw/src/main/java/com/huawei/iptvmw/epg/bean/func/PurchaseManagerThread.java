/*
 * Runs as an endless sweep over PurchaseManager's entries. Each round it reloads the refresh
 * period from the data source's EPG parameters and computes each entry's age from its stored time.
 * Any entry whose age reaches the period is removed; if it also carries an SRM session id, it is
 * first reported to the report source manager for its SRMS address. The thread then sleeps for
 * that same period. A failure anywhere in a round is logged, followed by a quiet sleep of the same
 * length before the next round.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.PurchaseInfo;
import com.huawei.iptvmw.epg.report.ReportManager;
import com.huawei.iptvmw.epg.report.ReportSourceMgr;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.lang.ThreadUtils;

import java.util.Iterator;
import java.util.Set;

/**
 * 定期清理过期的采购信息 <br/>
 */
public class PurchaseManagerThread implements Runnable
{
    /**
     * Created eagerly at class load; the thread that runs it is started elsewhere.
     */
    private static PurchaseManagerThread instance = new PurchaseManagerThread();
    
    private EPGParam epgParam = null;
    
    /**
     * Starts at one minute but is overwritten at the top of every round, so the configured value
     * is what actually counts.
     */
    private long refreshTime = 1000 * 60;
    
    private PurchaseManagerThread()
    {
        
    }
    
    public static PurchaseManagerThread getInstance()
    {
        return instance;
    }
    
    @Override
    public void run()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("PurchaseManagerThread start!");
        }
        while (true)
        {
            epgParam = CommonUtil.getDataSource().getEpgParam();
            // The configured value is multiplied by 1000 and used as milliseconds both for the age
            // threshold and for the sleep; a value of 60 gives 60000.
            refreshTime = epgParam.getPtRefreshTime() * 1000l;
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("PurchaseToken refreshTime:" + refreshTime);
            }
            
            try
            {
                Set<String> purchaseTokenSet = PurchaseManager.getInstance().getPurchaseTokenSet();
                // An empty map skips straight to the sleep.
                if (null != purchaseTokenSet && !purchaseTokenSet.isEmpty())
                {
                    Iterator<String> item = purchaseTokenSet.iterator();
                    String purchaseToken = null;
                    PurchaseInfo purchaseInfo = null;
                    String purchaseTime = null;
                    String nowTime = null;
                    long betweenTime = 0l;
                    String srmsIP = null;
                    String sessId = null;
                    ReportSourceMgr sourceMgr = null;
                    ReportManager reportManager = ReportManager.getInstance();
                    
                    while (item.hasNext())
                    {
                        // Each entry is fetched again by token, so an entry removed by another
                        // thread after its key was seen yields null and is skipped.
                        purchaseToken = String.valueOf(item.next());
                        purchaseInfo = PurchaseManager.getInstance().getPurchaseInfoByToken(purchaseToken);
                        if (null != purchaseInfo)
                        {
                            purchaseTime = purchaseInfo.getTime();
                            
                            nowTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
                            
                            betweenTime = StringDateUtil.distanceBetweenTimeStr(purchaseTime, nowTime);
                            
                            // This is the only place an entry is reported or removed; younger
                            // entries stay untouched until a later round.
                            if (betweenTime >= refreshTime)
                            {
                                srmsIP = purchaseInfo.getSrmsIP();
                                sessId = purchaseInfo.getSrmSessionID();
                                // Only entries with an SRM session id are reported, but every
                                // expired entry is removed at the next step either way.
                                if (null != sessId)
                                {
                                    // 获取上报资源管理器
                                    sourceMgr = reportManager.getReportSourceMgr(srmsIP);
                                    
                                    if (null == sourceMgr)
                                    {
                                        // Without a report source manager for that SRMS address,
                                        // the report is skipped but the entry is still removed.
                                        EPGSysLogger.error(-1, "SourceMgr is null,srmsIP = " + srmsIP);
                                    }
                                    else
                                    {
                                        // These two steps cut off the last two "!"-separated
                                        // parts, so "a!b!c" becomes "a!b" and then "a". A value
                                        // with fewer than two "!" makes substring throw, which
                                        // ends this round in the outer catch.
                                        sessId = sessId.substring(0, sessId.lastIndexOf("!"));
                                        sessId = sessId.substring(0, sessId.lastIndexOf("!"));
                                        sourceMgr.getReportThread().setData(sessId,
                                                3,
                                                null,
                                                "1008");
                                    }
                                }
                                
                                // Removing through the manager while iterating its live key set is
                                // allowed because the map is a ConcurrentHashMap.
                                PurchaseManager.getInstance().removePurchase(purchaseToken);
                                if (EPGSysLogger.isDebug())
                                {
                                    EPGSysLogger.debug("Remove purchaseInfo from purchaseMap.");
                                    EPGSysLogger.debug(purchaseInfo.toString());
                                }
                                
                            }
                        }
                    }
                    
                }
                
                // 暂停线程运行
                Thread.sleep(this.refreshTime);
            }
            catch (Exception e)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Error occurred while run PurchaseManagerThread, Catch exception:"
                            + e.toString());
                }
                // After a failure the thread waits one refresh period, ignoring interrupts, so an
                // error repeated every round does not spin the loop.
                ThreadUtils.silentSleep(this.refreshTime);
            }
        }
    }
}
