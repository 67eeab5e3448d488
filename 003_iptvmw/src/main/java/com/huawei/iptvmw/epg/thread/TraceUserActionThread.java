/*
 * Runs forever as a single background worker that, while user-visit recording is enabled, hands
 * the buffered user-action records to the file generator, sleeps for the configured interval and
 * then uploads the generated files. The upload for a cycle happens only after that cycle's wait,
 * so files written at one wake-up are sent at the end of the same cycle, one interval later.
 * Records the generator rejects stay in the internal list and are retried on the next cycle.
 * Upload goes through plain FTP or SFTP depending on the configured FTP type, and the SFTP path
 * deletes each local .log file only after it uploads successfully.
 */
package com.huawei.iptvmw.epg.thread;

import com.huawei.iptvmw.epg.bean.func.TraceUserActionFileGenerator;
import com.huawei.iptvmw.epg.bean.func.TraceUserActionManager;
import com.huawei.iptvmw.epg.bean.func.UserLog2FTP;
import com.huawei.iptvmw.epg.bean.info.UserActionRecord;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.MemFileNameFilter;
import com.huawei.iptvmw.util.MEMFTPUtil;
import com.huawei.iptvmw.util.MEMSFTP;
import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * TraceUserAction超时线程
 */
public class TraceUserActionThread implements Runnable
{
    /**
     * Eagerly built singleton; the private constructor means every caller shares the one list and
     * lock through getInstance().
     */
    private static TraceUserActionThread instance = new TraceUserActionThread();
    
    /**
     * 由配置文件配置
     */
    private int onlineStatTime = 300;
    
    /**
     * 锁对象
     */
    private byte[] lockObj = new byte[0];
    
    /**
     * Carries records across cycles: new records are appended each cycle and the list is cleared
     * only after the file generator reports success.
     */
    private List<UserActionRecord> traceUserActionList = Collections.synchronizedList(new ArrayList<UserActionRecord>());
    
    /**
     * 设置内部构造函数
     */
    private TraceUserActionThread()
    {
        
    }
    
    public static TraceUserActionThread getInstance()
    {
        return instance;
    }
    
    @Override
    public void run ()
    {
        // Set when a save was attempted this cycle, so the upload after the wait runs only on
        // cycles where recording was enabled.
        boolean isCreateFile = false;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("TraceUserActionThread start ...");
        }
        
        while (true)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("TraceUserActionThread run ...");
            }
            EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
            SystemParam sysParm = CommonUtil.getDataSource().getSystemParam();
            try
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("The isSupportUserVisRec of EPGPARM is: " + sysParm.getIsSupportUserVisRec());
                }
                
                // Only the value 1 enables saving; any other value just logs and falls through to
                // the wait.
                if (1 == sysParm.getIsSupportUserVisRec())
                {
                    // If this throws, isCreateFile stays false and the upload for this cycle is
                    // skipped.
                    saveTraceUserAction();
                    isCreateFile = true;
                }
                else
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("system does not suport traceUserAction, please check EPGParm_isSupportUserVisRec!");
                    }
                }
            }
            catch (Exception e)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Exception occurred While processing TraceUserActionThread, ErrorMessage:"
                            + e.toString());
                }
            }
            
            synchronized (lockObj)
            {
                try
                {
                    
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("TraceUserActionThread wait now...");
                    }
                    // A non-positive interval keeps the previous value, so onlineStatTime stays at
                    // the last positive setting, or 300 if none was ever given; the wait
                    // multiplies in long arithmetic, so 300 becomes 300000 ms.
                    int interval = epgParam.getLogProduceInterval();
                    if (interval > 0)
                    {
                        onlineStatTime = interval;
                    }
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("The logProduceInterval of EPGPARM is: " + onlineStatTime);
                    }
                    // 秒转换为毫秒
                    lockObj.wait(1L * onlineStatTime * 1000);
                }
                catch (Exception e)
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error("Exception occurred While processing TraceUserActionThread wait, ErrorMessage:"
                                + e.toString());
                    }
                }
            }
            // Resetting before the upload means a failed upload is not retried until the next
            // cycle in which saving runs again.
            if(isCreateFile){
                isCreateFile = false;
                try
                {
                    doFTPFileAction(sysParm);
                }
                catch (Exception e)
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error("Exception occurred While uploading TraceUserAction files, ErrorMessage:"
                                + e.toString());
                    }
                }
            }
        }
    }
    
    private void saveTraceUserAction ()
    {
        TraceUserActionFileGenerator fileOper = TraceUserActionFileGenerator.getInstance();
        // Appends rather than replaces, so records left over from a failed cycle are written
        // together with the new ones.
        traceUserActionList.addAll(TraceUserActionManager.getInstance().getTraceUserActionList());
        int iRet = fileOper.processUserActionFile(traceUserActionList);
        // A return value of 0 means success; any other value keeps the whole list for the next
        // attempt.
        if (0 == iRet)
        {
            traceUserActionList.clear();
        }
        else
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("FTP process File failed!");
            }
        }
    }
    
    private void doFTPFileAction (SystemParam sysParm)
    {
       EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
       // The address is read again here rather than passed in, so a change made during the wait
       // applies to this upload.
       String ftpPath = epgParam.getLogUploadFtpAddr();
       StringBuffer localTempDir = new StringBuffer();
       // Files are picked up from the TRACE_USER_ACTION_TEMP directory under the system root.
       localTempDir.append(EPGConstants.SYSROOTPATH).append(EPGConstants.FILE_SEPARATOR).append("TRACE_USER_ACTION_TEMP");
       if (EPGSysLogger.isDebug())
       {
           String tempFtpPath = MEMFTPUtil.getInstance().encryptFtpUrl(ftpPath, ":", "@");
           EPGSysLogger.debug("logUploadFtpAddr of EPGPARM is: " + tempFtpPath);
           EPGSysLogger.debug("localPath is: " + localTempDir.toString());
       }
       // Type "0" selects plain FTP and "1" selects SFTP; any other value uploads nothing and
       // leaves the files in place.
       String ftpType = MEMFTPUtil.getInstance().getFtpType();
       if("0".equals(ftpType))
       {
           new UserLog2FTP(ftpPath, localTempDir.toString()).putUserLog2FTP();
       }
       else if("1".equals(ftpType))
       {
           putUserLog2SFTP(ftpPath, localTempDir.toString());
       }
    }

    /**
     * 将本地临时目录下的.log文件上传到SFTP服务器
     */
    private void putUserLog2SFTP(String ftpPath, String localTempDir)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func [putUserLog2SFTP]");
        }
        String sftpPath;
        String realPath;
        
        int beginPath = ftpPath.indexOf("://");
        realPath = ftpPath.substring(beginPath + 3);
        
        // The first "/" splits the credentials and host from the remote path; with no "/" the root
        // "/" is used, otherwise the path is taken without its leading slash, for example "logs".
        int indexPath = realPath.indexOf("/");
        String sftpUrl;
        if (-1 == indexPath)
        {
            sftpUrl = realPath;
            sftpPath = "/";
        }
        else
        {
            sftpUrl = realPath.substring(0, indexPath);
            sftpPath = realPath.substring(indexPath + 1);
        }
        // Splitting "u:p@host:22" on ':', '@' and '&' gives ["u", "p", "host", "22"], so the
        // address must contain at least four such parts or the indexing below fails.
        String[] ftpData = sftpUrl.split("[:@&]");
        
        MEMSFTP memSftp = new MEMSFTP();
        // Elements are passed in the order third, fourth, first, second; a null channel ends the
        // method before any local file is touched.
        ChannelSftp sftp = memSftp.connect(ftpData[2], ftpData[3], ftpData[0], ftpData[1], sftpPath);
        if (null == sftp)
        {
            EPGSysLogger.error("fail to connect to SFTP");
            return;
        }
        File file = new File(localTempDir);
        String[] fileType = { ".log" };
        // Only files ending in ".log" are uploaded; a missing directory yields null, and the loop
        // is then skipped.
        File[] fileList =file.listFiles(new MemFileNameFilter(fileType));
        
        if(null != fileList && fileList.length> 0)
        {
            boolean isSucc;
            for(File tempFile : fileList)
            {
                MEMSFTP memsftp = new MEMSFTP();
                // All files share the one open channel; a failed upload leaves the local file in
                // place so it is picked up again next time.
                isSucc = memsftp.upload(tempFile.getAbsolutePath(), sftp);
                if(isSucc)
                {
                    EPGSysLogger.debug(-1, "upload the local file [" + tempFile + "] success.");
                
                    //上传成功后将临时文件删除
                    if(!tempFile.delete())
                    {
                        EPGSysLogger.error(-1, "Delete the local file [" + tempFile + "] failed.");
                    }
                }
                else
                {
                    EPGSysLogger.error(-1, "upload the local file [" + tempFile + "] failed.");
                }
            }
            
        }
        
        // Runs whether or not any files were found, closing the channel opened above.
        memSftp.disconnect(sftp);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func [putUserLog2SFTP]");
        }
    }
}
