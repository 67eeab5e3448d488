/*
 * Collects authorization and subscription request/response records in two in-memory queues and
 * appends them to per-day text files every ten minutes. Callers such as BossClient add records
 * through the single shared instance. run, once executed on a thread, sleeps, then takes a
 * snapshot of both queues and writes each record as one UTF-8 line to the author and order files
 * under the record directory. The two queues are the only state shared between the producers and
 * the writer loop.
 */
package com.huawei.iptvmw.epg.biz;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.CommonUtils;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Description   : 统计授权和订购信息
 */
public class AuthorAndOrderRecordThread implements Runnable
{
    /*每10分钟解析一次*/
    static final long period = 10 * 60 * 1000;

    /*授权或订购信息存储目录*/
    private static final String RECORD_DIR = "AUTHOR_ORDER_RECORD";

    /*授权信息文件名*/
    private static final String AUTHOR_RECORD_NAME = "authorrecord";

    /*订购信息文件名*/
    private static final String ORDER_RECORD_NAME = "orderrecord";


    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same two queues.
     */
    private static AuthorAndOrderRecordThread instance = new AuthorAndOrderRecordThread();

    /*事件队列*/
    private Queue<String> orderData = new LinkedBlockingDeque<String>();
    /**
     * Both queues are LinkedBlockingDeque, which allows concurrent add from request threads and
     * poll from the writer loop without extra locking. They are unbounded, so records accumulate
     * until the next write cycle.
     */
    private Queue<String> authorData = new LinkedBlockingDeque<String>();

    public static AuthorAndOrderRecordThread getInstance()
    {
        return instance;
    }

    @Override
    public void run()
    {
        // The loop never exits. Catching Throwable, which also covers InterruptedException from
        // the sleep, means a failed cycle or an interrupt is only logged before the next cycle
        // starts.
        while (true)
        {
            try
            {
                // Because it sleeps before processing, the first write happens one period (600000
                // ms, ten minutes) after the thread starts, and records added in between wait in
                // the queues.
                Thread.sleep(period);
                processStaticsData();
            }
            catch (Throwable e)
            {
                EPGSysLogger.error("OrderRecordThread process failed,msg:" + e.getMessage());
            }

        }
    }

    private void processStaticsData()
    {
        /*授权或订购请求响应存储局部列表*/
        List<String> authorLlist = new ArrayList<>();
        List<String> orderList = new ArrayList<>();

        /*授权或订购请求响应暂存到局部列表*/
        authorLlist.addAll(authorData);
        // Copy first, then remove the copied records, so the file writes work on a local batch while request threads
        // keep adding to the queues.
        orderList.addAll(orderData);

        /*已经存入局部列表的授权或订购请求响应，就从总的队列里面清除*/
        for (int i = 0; i < authorLlist.size(); i++)
        {
            // Polling by count removes exactly the head elements that were copied, because adds go
            // to the tail and no other shown code removes from these queues. Records added after
            // the copy stay queued for the next cycle.
            authorData.poll();
        }
        for (int i = 0; i < orderList.size(); i++)
        {
            orderData.poll();
        }

        String dirPath = null;
        String authorFile = null;
        String orderFile = null;

        // From here on the batch is already out of the queues, so any early return below discards
        // it instead of re-queueing it.
        dirPath = getRecordDir();
        if (null == dirPath || 0 == dirPath.length())
        {
            EPGSysLogger.error("Fail to get AUTHOR_ORDER_RECORD localDir");
            return;
        }

        // mkdir creates only the last path element, so the system root directory must already
        // exist for this to succeed.
        File localDirFile = new File(dirPath);
        /*如果文件夹路径不存在*/
        if (!localDirFile.isDirectory())
        {
            /*创建文件夹路径*/
            if (!localDirFile.mkdir())
            {
                EPGSysLogger.error("Fail to create AUTHOR_ORDER_RECORD localDir:" + localDirFile);
                return;
            }
        }

        /*获取授权请求响应记录文件名*/
        authorFile = getAuthorFileName(dirPath);
        if (null == authorFile || 0 == authorFile.length())
        {
            EPGSysLogger.error("Fail to get name of AUTHOR_RECORD localFile");
            return;
        }

        /*获取订购请求响应记录文件名*/
        orderFile = getOrderFileName(dirPath);
        if (null == orderFile || 0 == orderFile.length())
        {
            EPGSysLogger.error("Fail to get name of ORDER_RECORD localFile");
            return;
        }

        /*将授权和订购请求响应信息写入文件*/
        BufferedWriter authorWriter = null;
        BufferedWriter orderWriter = null;
        try
        {
            // Opening with append=true keeps earlier cycles' lines in the same day's file. Both
            // writers are opened before either list is written, so a failure opening the order
            // file means no author records are written either.
            authorWriter = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(authorFile, true),"UTF-8"));

            orderWriter = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(orderFile, true),"UTF-8"));

            String tempStr = null;
            Iterator<String> iter = authorLlist.iterator();
            while (iter.hasNext())
            {
                tempStr = iter.next();

                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Write [" + tempStr + "] to record file");
                }

                // Each record becomes one newline-terminated line, so a record that itself
                // contains a newline spans several lines.
                authorWriter.write(tempStr + "\n");
            }
            authorWriter.flush();

            iter = orderList.iterator();
            while (iter.hasNext())
            {
                tempStr = iter.next();

                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Write [" + tempStr + "] to record file");
                }

                orderWriter.write(tempStr + "\n");
            }
            orderWriter.flush();
        }
        catch(IOException ioe)
        {
            CommonUtils.closeQuietly(authorWriter);
            CommonUtils.closeQuietly(orderWriter);

            EPGSysLogger.error("Catch exception while writing file, error msg: " + ioe.getMessage());
            return;
        }
        finally
        {
            // The finally block runs after both the normal path and the catch block, so neither
            // file handle stays open.
            CommonUtils.closeQuietly(authorWriter);
            CommonUtils.closeQuietly(orderWriter);
        }
    }

    /**
     * Builds <dir><FILE_SEPARATOR>orderrecord_<yyyyMMdd>.txt from the date at call time, so a
     * write cycle after midnight starts a new file.
     */
    private String getOrderFileName(String strDir)
    {
        /*根据当前日期生成本地文件名*/
        StringBuffer localFileNameBuf = new StringBuffer();
        String dayTime = DateHelper.getCurrentDate("yyyyMMdd");

        localFileNameBuf.append(strDir).append(EPGConstants.FILE_SEPARATOR).append(ORDER_RECORD_NAME).append("_")
                .append(dayTime).append(".txt");

        return localFileNameBuf.toString();
    }

    private String getAuthorFileName(String strDir)
    {
        /*根据当前日期生成本地文件名*/
        StringBuffer localFileNameBuf = new StringBuffer();
        String dayTime = DateHelper.getCurrentDate("yyyyMMdd");

        localFileNameBuf.append(strDir).append(EPGConstants.FILE_SEPARATOR).append(AUTHOR_RECORD_NAME).append("_")
                .append(dayTime).append(".txt");

        return localFileNameBuf.toString();
    }

    /**
     * Joins SYSROOTPATH, the separator and AUTHOR_ORDER_RECORD. The caller's empty check is the
     * only validation applied to the result.
     */
    private String getRecordDir()
    {
        /*记录存储目录*/
        StringBuffer localDir = new StringBuffer();
        localDir.append(EPGConstants.SYSROOTPATH).append(EPGConstants.FILE_SEPARATOR).append(RECORD_DIR);

        return localDir.toString();
    }

    /**
     * Only enqueues. Nothing reaches disk until the next cycle of run writes it.
     */
    public void addOrderData(String record)
    {
        orderData.add(record);
    }

    public void addAuthorData(String record)
    {
        authorData.add(record);
    }
}
