/*
 * While online-user statistics are enabled in EPGParam, a loop writes files of online user IDs at
 * minute marks that are multiples of onlineStatTime and hands the upload of those files to a
 * one-thread executor. The loop thread owns onlineStatTime, nextTime and the create flag.
 * isRightStatTime reads onlineStatTime, and doFTPFileAction runs on the executor thread and
 * chooses FTP or SFTP from MEMFTPUtil's type. Between passes the loop waits on lockObj for
 * EPGUtil.getWaitTime(1, 0), and an interrupt during that wait ends the loop.
 */
package com.huawei.iptvmw.epg.thread;

import com.huawei.iptvmw.epg.bean.func.FtpOnlineUsrsFile;
import com.huawei.iptvmw.epg.bean.func.OnlineUserFileGenerator;
import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.MEMFTPUtil;
import com.huawei.xtvmw.commons.util.NamedThreadFactory;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.io.File;
import java.security.SecureRandom;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 该线程主要用来生成在线用户数的文件，并且通过FTP方式传送
 * 
 */
public final class OnlineUserStatisticThread implements Runnable
{
    
    private static OnlineUserStatisticThread instance = new OnlineUserStatisticThread();
    
    /**
     * Capacity one: run submits only while this queue is empty, so a second upload can wait behind
     * a running one and further ones are skipped with an error log.
     */
    private BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(1);
    
    /**
     * One core thread and one maximum thread, so uploads never run concurrently.
     */
    private ExecutorService executorService = new ThreadPoolExecutor(1, 1, 20L, TimeUnit.SECONDS, workQueue,
        new NamedThreadFactory("FtpOnlineUserThread"));
    
    /**
     * Statistics period in minutes; it stays 10 until the first enabled pass copies it from
     * EPGParam.
     */
    private int onlineStatTime = 10;
    
    /**
     * A zero-length array used only as the monitor for the timed waits in run.
     */
    private byte[] lockObj = new byte[0];
    
    /**
     * Earliest epoch-millisecond time at which the next upload may be submitted; 0 lets the first
     * created file be uploaded at once.
     */
    private long nextTime = 0;
    
    /**
     * Creates the BOSS and statistics temp directories if they are absent; File.mkdir creates only
     * the last path level, and a failure is only logged.
     */
    private OnlineUserStatisticThread()
    {
        // 创建存放生成文件的目录
        String strTempDir = OnlineUserFileGenerator.getLocalBossTempDir();
        File localTempDdirFile = new File(strTempDir);
        if (!localTempDdirFile.isDirectory() && !localTempDdirFile.mkdir())
            EPGSysLogger.error("Fail to create localBossTempDir:" + strTempDir);
        
        strTempDir = OnlineUserFileGenerator.getLocalStatTempDir();
        localTempDdirFile = new File(strTempDir);
        if (!localTempDdirFile.isDirectory() && !localTempDdirFile.mkdir())
            EPGSysLogger.error("Fail to create localStatTempDir:" + strTempDir);
    }
    
    public static OnlineUserStatisticThread getInstance()
    {
        return instance;
    }
    
    @Override
    public void run()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("OnlineUserStatisticThread start ...");
        }
        long nowTime = 0;
        Random random = new SecureRandom();
        boolean isCreateFile = false;
        while (true)
        {
            try
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("OnlineUserStatisticThread run ...");
                }
                // 读取参数,检查OnlineUserStat是否启动
                EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
                if ("1".equals(String.valueOf(epgParam.getOnlineUserStatEnable())))
                {
                    this.onlineStatTime = epgParam.getOnlineStatTime();
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Parms of onlineStat[ onlineStatTime:" + this.onlineStatTime + "]");
                    }
                    
                    // 判断系统时间是否符合 onlineStatTime(5/10...)分钟的整数倍
                    String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmm");
                    // currentTime has the form yyyyMMddHHmm, so isRightStatTime checks its last
                    // two digits, the minute.
                    if (isRightStatTime(currentTime))
                    {
                        // 如果时间符合，则写在线用户 文件
                        currentTime = currentTime + "00";
                        // Seconds "00" were appended so the generators receive yyyyMMddHHmmss.
                        // Files are generated only for a non-empty user list, but the create flag
                        // is set either way.
                        List userIDList = OnlineUsersManager.getInstance().getUserIDList();
                        if (null != userIDList && !userIDList.isEmpty())
                        {
                            new OnlineUserFileGenerator().processOnlineUsersFile(userIDList, currentTime, 1);
                            new OnlineUserFileGenerator().processOnlineUsersFile(userIDList, currentTime, 2);
                        }
                        isCreateFile = true;
                    }
                    // 系统时间 大于 发送文件时间，开启发送文件事务
                    nowTime = System.currentTimeMillis();
                    // An upload happens only after a file-creation pass and once the previous gap
                    // has elapsed; the flag stays set across passes until then.
                    if (isCreateFile && nowTime > nextTime)
                    {
                        // 下次发送时间引入随机分钟数
                        int m = onlineStatTime * 60000 + (random.nextInt(5) * 60000);
                        // The gap is onlineStatTime minutes plus a random 0 to 4 extra minutes;
                        // for example, onlineStatTime 10 and nextInt returning 3 give 600000 +
                        // 180000 = 780000 ms.
                        nextTime = nowTime + m;
                        
                        if (workQueue.isEmpty())
                        {
                            if (EPGSysLogger.isInfo())
                            {
                                EPGSysLogger.info("Ftp file next time: " + new Date(nextTime));
                            }
                            Runnable runable = new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        doFTPFileAction();
                                    }
                                    catch (Exception e)
                                    {
                                        EPGSysLogger.error("doFTPFileAction Error", StringUtil.getStackTrace(e));
                                    }
                                }
                            };
                            
                            executorService.execute(runable);
                        }
                        else
                        {
                            EPGSysLogger.error("workQueue is Full, so the FtpOperator is not running..");
                        }
                        // The flag is cleared even when the queue was full, so no upload is tried
                        // until another file-creation pass.
                        isCreateFile = false;
                    }
                }
                else
                {
                    // 如果EPGPARAM配置不支持在线用户
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("system does not suport OnlineUserStatistic.");
                    }
                }
                
                synchronized (lockObj)
                {
                    try
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("OnlineUserStatisticThread run wait 1 minute...");
                        }
                        // The timed wait paces the loop; nothing in this class calls notify on
                        // lockObj, so the wait runs to its timeout.
                        lockObj.wait(EPGUtil.getWaitTime(1, 0));
                    }
                    catch (InterruptedException e)
                    {
                        // Restoring the interrupt flag and returning is the only way the loop
                        // ends.
                        Thread.currentThread().interrupt();
                        return;
                    }
                    catch (Exception e)
                    {
                        if (EPGSysLogger.isError())
                        {
                            EPGSysLogger.error("Exception occurred While processing OnlineUserStatisticThread wait, ErrorMessage:"
                                + e.toString());
                        }
                    }
                }
            }
            catch (Exception e)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Exception occurred While processing OnlineUserStatisticThread wait, ErrorMessage:"
                        + e.toString());
                }
                
                // A failed pass gets the same wait before it retries, so a lasting error does not
                // spin the loop.
                synchronized (lockObj)
                {
                    try
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("OnlineUserStatisticThread run wait 1 minute...");
                        }
                        lockObj.wait(EPGUtil.getWaitTime(1, 0));
                    }
                    catch (InterruptedException ex)
                    {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    catch (Exception ex)
                    {
                        if (EPGSysLogger.isError())
                        {
                            EPGSysLogger.error("Exception occurred While processing OnlineUserStatisticThread wait, ErrorMessage:"
                                + ex.toString());
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Type "0" uploads the BOSS file set and then the statistics set with FtpOnlineUsrsFile. Type
     * "1" sends both temp directories over SFTP, statistics first. Any other type does nothing.
     */
    private void doFTPFileAction()
    {
        
        String OnlineUserForReport = CommonUtil.getDataSource().getEpgParam().getOnlineUsersForReport();
        String OnlineUserForBss = CommonUtil.getDataSource().getEpgParam().getOnlineUsersForBss();
        String ftpType = MEMFTPUtil.getInstance().getFtpType();
        
        if ("0".equals(ftpType))
        {
            // 将生成的在线用户数文件通过FTP上传
            FtpOnlineUsrsFile ftpOnlineUsrsFileBoss = new FtpOnlineUsrsFile(OnlineUserForBss, "ONLINE_BOSS_tmp");
            ftpOnlineUsrsFileBoss.processFile();
            
            FtpOnlineUsrsFile ftpOnlineUsrsFile = new FtpOnlineUsrsFile(OnlineUserForReport, "ONLINE_STAT_tmp");
            ftpOnlineUsrsFile.processFile();
            
        }
        else if ("1".equals(ftpType))
        {
            putOnlineUserFileSFTP(OnlineUserForReport, OnlineUserFileGenerator.getLocalStatTempDir());
            putOnlineUserFileSFTP(OnlineUserForBss, OnlineUserFileGenerator.getLocalBossTempDir());
        }
        
    }
    
    private void putOnlineUserFileSFTP(String ftpPath, String localTempDir)
    {
        EPGUtil.putFileSFTP(ftpPath, localTempDir);
    }
    
    private boolean isRightStatTime(String statTime)
    {
        int statMinute;
        try
        {
            // The characters from index 10 of yyyyMMddHHmm are the minute; for example, minute 25
            // passes for onlineStatTime 5 (25 % 5 == 0) and fails for 10. A non-numeric tail
            // returns false.
            statMinute = Integer.parseInt(statTime.substring(10));
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        
        if (0 == statMinute % onlineStatTime)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
}
