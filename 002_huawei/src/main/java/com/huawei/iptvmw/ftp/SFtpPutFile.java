/*
 * Uploads local data files to an SFTP server. Subclasses supply the connection settings, the alarm
 * hook and an exclusion filter. putFile first prunes the local directory through
 * isNeedConnectAndDel, deleting entries whose names carry neither today's nor yesterday's date,
 * and connects only when a dated file remains. upFileToSFTP then uploads each remaining file, with
 * optional retries. It deletes the file on success and raises faultAlarm on failure, so unsent
 * files stay on disk for the next run.
 */
package com.huawei.iptvmw.ftp;

import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.MEMSFTP;
import com.huawei.iptvmw.util.MemFileNameFilter;
import com.huawei.iptvmw.util.StringDateUtil;
import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.util.regex.Pattern;

public abstract class SFtpPutFile
{

    /**
     * 获取FTPInfo的抽象方法
     * 
     * @return ftpInfo Object
     */
    public abstract FtpInfo getFtpInfo();
    
    /**
     * 告警的抽象方法
     */
    public abstract void faultAlarm();
    
    /**
     * 过滤的抽象方法
     * @param file - 文件
     * @return boolean
     */
    public abstract boolean filterFile(File file);
    
    /**
     * 上传数据文件到FTPServer
     * @param isReTry - 上传失败时是否需要重试
     * @param timeFormat - 时间格式类型
     * @param isFilter - 是否需要过滤
     */
    public void putFile(boolean isReTry, String timeFormat, boolean isFilter)
    {
        MEMSFTP memSftp = new MEMSFTP();
        
        FtpInfo info = getFtpInfo();
        String host = info.getAddr();
        String port = info.getPort();
        String userName = info.getUserName();
        String pwd = info.getPassword();
        String sftpPath = info.getFtpPath();
        
        // Stale files are pruned here even when nothing is uploaded afterward. A missing or
        // unreadable local directory ends the run without connecting.
        if (isNeedConnectAndDel(info,timeFormat))
        {
            ChannelSftp sftp = memSftp.connect(host, port, userName,
                    pwd,sftpPath);
            if (sftp != null)
            {
                upFileToSFTP(sftp,info,isReTry,isFilter);
            }
            else
            {
                // A failed connection raises one alarm, and the local files are kept for a later
                // call.
                AppLogger.error(- 1, "Sftp connect failed, sftpinfo = "
                        + info.toString());
                faultAlarm();
            }
 
           memSftp.disconnect(sftp);
        }
    }
    /**
     * 上传到sftpserver
     * @param sftp - sftp对象
     * @param info - ftp参数信息对象
     * @param isReTry - 上传失败时是否需要重试
     * @param isFilter - 是否需要过滤
     */
    private void upFileToSFTP(ChannelSftp sftp,FtpInfo info,boolean isReTry,boolean isFilter)
    {
        if (AppLogger.isDebug())
        {
            AppLogger.debug(-1, "Enter Func [upFileToSFTP]");
        }
        File file = new File(info.getLocalPath());
        
        // The directory is listed again, so only entries left after isNeedConnectAndDel are
        // considered. A null or empty listing uploads nothing.
        File[] localFiles = file.listFiles(new MemFileNameFilter(
               info.getFileType()));
        
        if (null != localFiles && 0 != localFiles.length)
        {
        	MEMSFTP tempSftp = new MEMSFTP();
        	boolean putRet = false;
        	
        	for (File tempFile : localFiles)
            {
        	    //当需要过滤时进行过滤，否则不进行过滤
        	    if(!(isFilter && filterFile(tempFile)))
        	    {
        	        // A file is skipped only when filtering is on and filterFile returns true, so
        	        // true from filterFile means exclude. putRet is reset so one file's result
        	        // never carries into the next.
        	        putRet = false;
        	        if (isReTry)
                    {
                        // Makes up to three attempts, with a 5 second sleep after every failed
                        // one, the last included. A file that fails all three times costs about 15
                        // seconds before its alarm.
                        for (int i = 0; i < 3; i++)
                        {
                            putRet = tempSftp.upload(tempFile.getAbsolutePath(), sftp);
                            
                            if (putRet)
                            {
                                break;
                            }
                            
                            try
                            {
                                Thread.sleep(5000);
                            }
                            catch (Exception e)
                            {
                                AppLogger.error("Thread sleep error :"
                                        + e.toString());
                            }
                        }
                    }
                    else
                    {
                        putRet = tempSftp.upload(tempFile.getAbsolutePath(), sftp);
                    }
                    
        	        // Each failed file raises its own alarm and the loop moves on, so two failures
        	        // in one batch raise two alarms.
        	        if (putRet)
                    {
                        lastProWhileSuccess(tempFile);
                    }
                    else
                    {
                        lastProWhileFailure(tempFile.getName());
                        faultAlarm();
                    }
        	    }
            }
        }
        if (AppLogger.isDebug())
        {
            AppLogger.debug(- 1, "Exit Func [upFileToSFTP]");
        }
    }

    /**
     * 是否需要连接FTPServer,并删除本地非今天和昨天的文件.
     * @param info - ftp参数信息
     * @param timeFormat - 时间格式类型
     * @return true 需要 false不需要
     */
    private boolean isNeedConnectAndDel(FtpInfo info, String timeFormat)
    {
        if (AppLogger.isDebug())
        {
            AppLogger.debug(- 1, "Enter Func[isNeedConnectAndDel]");
        }
        boolean ret = false;
        String localPath = info.getLocalPath();
        File localDirFile = new File(localPath);
        
        if (!localDirFile.exists())
        {
            AppLogger.error(-1, "need not connect to sftp because of the localPath is not exist");
            return ret;
        }

        String[] fileType = info.getFileType();
        
        File[] localFiles = localDirFile.listFiles(new MemFileNameFilter(
                fileType));
        if (null == localFiles)
        {
            return ret;
        }

        // Dates are rendered with timeFormat and matched as substrings of file names, so names
        // must embed the date in exactly that format. Yesterday's string is what adjustDay returns
        // for an offset of -1.
        String todayDate = StringDateUtil.getTodaytimeString(timeFormat);
        String yesDayDate = StringDateUtil.adjustDay(todayDate, 
                - 1);
        
        for (File tempFile : localFiles)
        {
            // Every other entry matching the type filter is deleted, directories included, and an
            // entry that cannot be deleted is renamed with a ".del" suffix. ret turns true once
            // any file is kept, but the loop goes on so every stale entry is handled.
            if (tempFile.isFile()
                    && (tempFile.getName().contains(todayDate) || tempFile.getName().contains(
                            yesDayDate)))
            {
                if (AppLogger.isDebug())
                {
                    AppLogger.debug(-1, "Have files need to upload.");
                }
                ret = true;
            }
            else
            {
                boolean delRet = tempFile.delete();
                if (!delRet)
                {
                    AppLogger.error(-1, "Del file " + tempFile.getName()
                            + " failed");
                    tempFile.renameTo(new File(tempFile.getPath() + ".del"));
                }
            }
        }
        if (AppLogger.isDebug())
        {
            AppLogger.debug(- 1, "Exit Func[isNeedConnectAndDel]");
        }
        return ret;
    }
    
    /**
     * 判断sftp文件路径的合法性.
     * @param path - 配置文件中配置的路径
     * @return true 合法 false 不合法
     */
    public boolean isValidSftpPath(String path)
    {
        String regStr = "([s|S][f|F][t|T][p|P]):\\/{2}\\w+(\\.\\w+)*(:(([1-9]\\d{0,3}|[1-5]\\d{0,4}|6[0-4]\\d{3}|65[0-4]\\d{2}|655[0-2]\\d|6553[0-5])))?(\\/\\w+)*@\\S+&\\S+";
        boolean result = Pattern.matches(regStr, path);
       
        return result;
    }

    /**
     * 上传到sftp成功的后续处理.
     * @param file - 需要处理的文件
     */
    public void lastProWhileSuccess(File file)
    {
        if (AppLogger.isDebug())
        {
            AppLogger.debug(-1, "Begin to lastProWhileSuccess,and the fileName is:" +
            		file.getName());
        }

        // Deleting stops the file from being uploaded again. A failed delete is only logged, so
        // the file is sent once more on a later run while its name still carries a matching date.
        if(!file.delete())
        {
       	 	AppLogger.error("Failed to delete the file.");
        }

        if (AppLogger.isDebug())
        {
            AppLogger.debug(- 1, "End to lastProWhileSuccess.");
        }
    }
    
    /**
     * 上传到sftp失败的后续处理.
     * @param fileName - 需要处理的文件名
     */
    public void lastProWhileFailure(String fileName)
    {
        // Only logs in debug mode. The file stays on disk, and upFileToSFTP raises the alarm after
        // this call.
        if (AppLogger.isDebug())
        {
            AppLogger.debug(-1, "Put file to FTPServer Failed,and the fileName is:" + 
            		fileName);
        }
        
    }
}
