/*
 * Buffers visit records per day and appends them to day files on its own thread. visitFile merges
 * a day's records into the shared map under the map's lock and wakes the writer. run waits on that
 * lock while the map is empty, removes one day's entry, then releases the lock before writing, so
 * producers are never blocked by disk I/O. Each record's toString text is appended to
 * SYSROOTPATH/VISIT/<day>_<epgId>.txt, which is kept open for one batch only.
 */
package com.huawei.iptvmw.epg.bean.visitanalyse;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class VisitFileProcessor implements Runnable
{
    /**
     * 聚合相同日期的visitInfo
     */
    private static Map map = new HashMap();
    
    /**
     * singleton instance
     */
    private static VisitFileProcessor instance = new VisitFileProcessor();
    
    /**
     * the constructor
     */
    private VisitFileProcessor()
    {
    }
    
    /**
     * Get singleton
     * 
     * @return VisitFileProcessor
     */
    public static VisitFileProcessor getInstance()
    {
        return instance;
    }
    
    /**
     * 添加要需要写入文件的记录到缓存中，被VisitAnalyser调用
     * 
     * @param String visitDay
     * @param List visitFileList
     * @return boolean true操作成功
     */
    public static boolean visitFile(final String visitDay,
            final List visitFileList)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Add visitInfos to queue of visitFile processor, visitDay: "
                    + visitDay);
        }
        
        // Null or empty input returns false without touching the map, so the writer is not woken
        // for nothing.
        if (null == visitDay || null == visitFileList || 0 >= visitFileList.size())
        {
            return false;
        }
        
        synchronized (map)
        {
            // A day already waiting is extended, not replaced, so two batches for one day that
            // arrive before the writer runs end up in one write.
            List list = map.containsKey(visitDay) ? (List) map.get(visitDay)
                    : new ArrayList();
            list.addAll(visitFileList);
            map.put(visitDay, list);
            
            // 通知等待此对象的线程执行
            map.notifyAll();
        }
        
        return true;
    }
    
    /**
     * just for thread to write to file.
     */
    public void run()
    {
        // These locals live across passes, so visitDay keeps its last value when a pass finds no
        // key.
        String visitDay = null;
        List list = null;
        String fileName = null;
        FileOutputStream fileOutputStream = null;
        VisitInfo visitInfo = null;
        
        while (true)
        {
            synchronized (map)
            {
                // if map is empty ,then wait,wait until the map has values
                if (map.isEmpty())
                {
                    try
                    {
                        // There is one wait per pass with no recheck. If it returns while the map
                        // is still empty, no key is found and the null list below restarts the
                        // loop.
                        map.wait();
                    }
                    catch (InterruptedException e)
                    {
                        EPGSysLogger.error(e.getMessage());
                        EPGSysLogger.error("Catch exception while wait, error msg: "
                                + e.toString());
                    }
                }
                
                Iterator iter = map.keySet().iterator();
                // Only the first key is taken per pass. Remaining days are handled on later passes
                // without waiting, because the map is then not empty.
                if (iter.hasNext())
                {
                    visitDay = (String) iter.next();
                }
                
                if (null != visitDay)
                {
                    list = (List) map.remove(visitDay);
                }
            }
            
            // The list is null here when the wait ended with nothing queued, or when the previous
            // day key no longer has an entry.
            if (null == list || 0 >= list.size())
            {
                continue;
            }
            
            // Get the corresponding file name of the visit day,may create the
            // VISIT directory
            fileName = getFileName(visitDay);
            
            // Without a usable VISIT directory, the removed records are dropped after logging and
            // are not put back into the map.
            if (null == fileName)
            {
                EPGSysLogger.error("Failure in getting visitFileName of visitDay["
                        + visitDay + "] to write visitInfos");
                continue;
            }
            
            try
            {
                // initialize the object of writing file，true:appended content
                fileOutputStream = new FileOutputStream(new File(fileName),
                        true);
                
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Begin to write visitInfo to file["
                            + fileName + "]");
                }
                
                // Each record is written as its toString text in the platform default charset. No
                // separator is added here, so any line break must come from VisitInfo.toString.
                for (int index = 0; index < list.size(); index++)
                {
                    visitInfo = (VisitInfo) list.get(index);
                    
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Write visitInfo["
                                + visitInfo.toString() + "] to file");
                    }
                   
                    fileOutputStream.write(visitInfo.toString().getBytes());
                }
                
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("End to write visitInfo to file["
                            + fileName + "]");
                }
            }
            catch (IOException ioe)
            {
                // A write failure drops the rest of this batch; records already written stay in
                // the file.
                EPGSysLogger.error("Catch exception while writing file, error msg: "
                        + ioe.toString());
            }
            finally
            {
                // Closing in finally releases the file handle even after a failed write.
                if (null != fileOutputStream)
                {
                    try
                    {
                        fileOutputStream.close();
                    }
                    catch (IOException e)
                    {
                        EPGSysLogger.error("Catch exception while closing fileStream, error msg: "
                                + e.toString());
                    }
                }
            }
        }
    }
    
    /**
     * 获取visit文件名：VISIT目录下的文件（年月日_epgid.txt）
     * @param String visitDay
     * @return String
     */
    private static String getFileName(final String visitDay)
    {
        // visit文件夹: SYSROOTPATH/VISIT
        StringBuffer visitFile = new StringBuffer();
        // The VISIT directory rule matches FtpVisitFile: it is created with a single mkdir, and
        // the result is null when that fails or when a plain file has the name.
        visitFile.append(EPGConstants.SYSROOTPATH).append(EPGConstants.FILE_SEPARATOR)
            .append("VISIT");
        File dirFile = new File(visitFile.toString());
        if (!dirFile.exists())
        {
            if (!dirFile.mkdir())
            {
                return null;
            }
        }
        else if (dirFile.isFile())
        {
            return null;
        }
        
        // Example: day D and EPG id E give SYSROOTPATH/VISIT/D_E.txt. VisitFileFilter later reads
        // back this leading day.
        visitFile.append(EPGConstants.FILE_SEPARATOR).append(visitDay)
        .append('_').append(ServiceHelp.getEpgId()).append(".txt");       
        return visitFile.toString();
    }
}
