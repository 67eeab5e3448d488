/*
 * Collects visit records from callers in a concurrent queue and flushes them in batches on a
 * background loop. visit only enqueues a timestamped record. run wakes every period milliseconds
 * and waits until the queue holds at least EXCUTE_NUMBER records. It then drains the queue, sorts
 * the records, groups them by the yyyyMMdd prefix of their visit time, and hands each group to
 * VisitFileProcessor, whose writer thread this class starts when its singleton is created. The FTP
 * type from MEMFTPUtil then picks the upload route; writing is asynchronous, so that upload sees
 * only what the writer has already appended.
 */
package com.huawei.iptvmw.epg.bean.visitanalyse;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mwtools.ftp.FtpInfo;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.MEMFTPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class VisitAnalyser implements Runnable
{
    /**
     * Sleep between passes in milliseconds; 60000 is one minute.
     */
    private static int period = 60000;
    
    /**
     * Created during class initialisation, so the writer thread starts as soon as this class is
     * first used.
     */
    private static VisitAnalyser instance = new VisitAnalyser();
    
    private static FtpVisitFile ftpVisitFile = new FtpVisitFile();
    
    /**
     * Shared by visit callers and the run loop; ConcurrentLinkedQueue lets both add and poll
     * without an explicit lock.
     */
    private static ConcurrentLinkedQueue<VisitInfo> dataList = new ConcurrentLinkedQueue<VisitInfo>();
    
    /**
     * Flush threshold: below this count, records stay queued until more arrive.
     */
    private static final int EXCUTE_NUMBER = 1000;

    /**
     * private constructor
     */
    private VisitAnalyser()
    {
        Thread thread = new Thread(VisitFileProcessor.getInstance(),
                "VisitFileProcessor");
        thread.start();
    }
    
    /**
     * 返回单例
     * @return VisitAnalyser
     */
    public static VisitAnalyser getInstance() 
    {
        return instance;
    }
    
    /**
     * Put visit request to circular queue.
     * 
     * @param String userId
     * @param int areaId
     * @param int visitType
     * @param String visitPage
     * @return boolean
     */
    public static boolean visit(final String userId,
            final int areaId,
            final int visitType,
            final String visitPage)
    {
        // A null user id is refused before any record is built; other values are stored as given.
        if (null == userId)
        {
            return false;
        }
        
        // The timestamp is taken at enqueue time, not write time, and its first eight characters
        // later choose the day file.
        String visitTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Add visitInfo[userId: " + userId + ", areaId: " + areaId
                    + ", visitType: " + visitType + ", visitPage: " + visitPage
                    + ", visitTime: " + visitTime + "] to queue of visitAnalyser");
        }
        
        VisitInfo visitInfo = new VisitInfo();
        visitInfo.setUserId(userId);
        visitInfo.setAreaId(areaId);
        visitInfo.setVisitType(visitType);
        visitInfo.setVisitPage(visitPage);
        visitInfo.setVisitTime(visitTime);
        dataList.add(visitInfo);
        
        return true;
    }
    
    /**
     * Write visit info to file for this class.
     * just invoke by every  minutes.
     */
    public void run()
    {
        List temp = new ArrayList();
        VisitInfo visitInfo = null;
        String visitDay = null;
        Map tempMap = new HashMap();
        List tempList = null;
        Map.Entry entry = null;
        while (true)
        {
            try
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Analyse visitInfos in queue start...");
                }
                
                // Example: with 999 records queued the pass only sleeps. At 1000 or more it drains
                // everything, including records added after this check.
                if (dataList.size() < EXCUTE_NUMBER)
                {
                    Thread.sleep(period);
                    continue;
                }
                
                // These collections are reused across passes and must be cleared first. Day lists
                // are created anew each pass, so lists already handed to VisitFileProcessor are
                // not touched again here.
                temp.clear();
                tempMap.clear();
                
                while ((visitInfo = dataList.poll()) != null)
                {
                    temp.add(visitInfo);
                }
                
                /*
                 * Sort all the visitInfos in the queue,then write 
                 * to the file as The visit time increases
                 */
                Collections.sort(temp);
                
                // Records are appended in sorted order, so each day list keeps the ordering that
                // VisitInfo's compareTo gives.
                for (int index = 0; index < temp.size(); index++)
                {
                    visitInfo = (VisitInfo) temp.get(index);
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Analyse visitInfo[" + visitInfo.toString()
                                + "]");
                    }
                    
                    // visitTime has the yyyyMMddHHmmss form set in visit, so these eight
                    // characters are the day key.
                    visitDay = visitInfo.getVisitTime().substring(0, 8);
                    
                    // differentiate visit time by day
                    tempList = tempMap.containsKey(visitDay) ? (List) tempMap.get(visitDay)
                            : new ArrayList();
                    tempList.add(visitInfo);
                    
                    tempMap.put(visitDay, tempList);
                }
                
                // HashMap iteration order is unspecified, so day groups can reach the writer in
                // any order.
                Iterator iter = tempMap.entrySet().iterator();
                while (iter.hasNext())
                {
                    entry = (Map.Entry) iter.next();
                    visitDay = (String) entry.getKey();
                    tempList = (List) entry.getValue();
                    
                    // invoke process thread to write to file
                    VisitFileProcessor.visitFile(visitDay, tempList);
                }
                
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Analyse visitInfos in queue finished");
                }
                
                // Type 0 uploads through processFile, which FtpVisitFile inherits, and type 1
                // through SFTP. Any other value skips the upload for this pass.
                String ftpType = MEMFTPUtil.getInstance().getFtpType();
                
                if ("0".equals(ftpType))
                {
                    // Put file to ftp from local out file by thread
                    ftpVisitFile.processFile();
                }
                else if ("1".equals(ftpType))
                {
                    // Put file to ftp from local out file by SFTP
                    processSFTPFile();
                }
                
                Thread.sleep(period);
            }
            catch (Throwable e)
            {
                // Any Throwable is logged and the loop keeps running; the catch path skips the
                // sleep, so the next pass starts at once.
                EPGSysLogger.error(e.getMessage());
                EPGSysLogger.error("Catch exception while analysing visitInfos, error msg: "
                        + e.toString());
            }
        }
        
    }
    
    /**
     * process put the visit file by SFTP.
     */
    public void processSFTPFile()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func [processSFTPFile]");
        }
        // The raw configured address goes to putFileSFTP unparsed. getFtpInfo moves older day
        // files into the temp directory before its local path is read as the upload source.
        String ftpPath = CommonUtil.getDataSource().getEpgParam().getVisitStatAddr();
        FtpInfo ftpInfo = ftpVisitFile.getFtpInfo();
        String localTempDir = ftpInfo.getLocalPath();
        EPGUtil.putFileSFTP(ftpPath, localTempDir);
    }
}
