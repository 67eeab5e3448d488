/*
 * Runs a background thread that, once a day shortly after midnight, moves gathered data files
 * through a fixed pipeline: tmp files are merged into final files, final files from earlier days
 * are grouped by the date prefix of their names and zipped into the compress directory, the zip
 * files are sent over FTP, and page records are rebuilt. Directory paths and FTP settings come
 * from the shared FileInfoCfg singleton. The pipeline only runs when the data source's EPG
 * parameter enables data gathering. The constructor stores each new thread in a static field, so
 * getInstatnce returns the most recently built one.
 */
package com.huawei.iptvmw.epg.bean.datagather;

import com.huawei.iptvmw.epg.bean.datagather.FileProcess.DataGatherFtpUtil;
import com.huawei.iptvmw.epg.bean.datagather.FileProcess.FileInfoCfg;
import com.huawei.iptvmw.epg.bean.datagather.FileProcess.FileUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mwtools.ftp.FtpInfo;
import com.huawei.iptvmw.util.ZipUtil;
import com.huawei.xtvmw.commons.lang.ThreadUtils;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 
 * 数据采集自动处理后台线程
 *
 */
public class AutoProcessDataGatherThread extends Thread
{
    /**
     * 文件配置信息
     */
    private static FileInfoCfg fileInfoCfg = FileInfoCfg.getInstance();

    /**
     * 单例
     */
    private static AutoProcessDataGatherThread instatnce;

    /**
     * 随机数
     */
    private Random random = new SecureRandom();

    /**
     * 构造函数
     */
    public AutoProcessDataGatherThread()
    {
        setName("AutoProcessDataGatherThread");
        // initInstance writes the static field from the constructor, so every new thread replaces
        // the one registered before it.
        initInstance();
    }

    /**
     * 记录当前实例
     */
    private void initInstance()
    {
        this.instatnce = this;
    }

    /**
     * @return 最近创建的实例
     */
    public static AutoProcessDataGatherThread getInstatnce()
    {
        return instatnce;
    }

    @Override
    public void run()
    {
        // This loop never ends. An exception is logged and the loop continues after waiting for
        // the next daily pass.
        while (true)
        {
            try
            {
                EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
                // The flag is read again on every pass and must equal exactly 1; any other value
                // skips the pipeline but still sleeps until the next daily pass.
                if (1 == epgParam.getDataGatherEnable())
                {
                    //执行数据统计收集
                    exec();
                }

                ThreadUtils.silentSleep(getNextRunTime());
            }
            catch (Exception e)
            {
                EPGSysLogger.error(e.getMessage());
                ThreadUtils.silentSleep(getNextRunTime());
            }
        }
    }

    /**
     * 数据采集自动处理方法:<br>
     * <li>1.文件预处理<br>
     * <li>2.文件压缩<br>
     * <li>3.文件传输<br>
     * <li>4.入度记录处理<br>
     */
    private void exec()
    {
        // The step results are ignored, so a failed zip still lets transfer and page record
        // processing run. The order matters: zipping only sees files that preProcess has already
        // merged into the final directory, and transfer only sees zip files that were already
        // written.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter function exec.");
        }

        //1.文件预处理
        preProcess();

        //2.文件压缩
        zipFinalFile();

        //3.文件传输
        putupZipFile();

        //4.入度记录处理
        processPageReord();

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit function exec.");
        }
    }

    /**
     * 压缩最终文件<br>
     */
    private boolean zipFinalFile()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter function zipFinalFile.");
        }

        //1.列出待压缩文件
        Map<String, List<String>> fileMap = listFileByDate();

        // listFileByDate returns null when the final directory has no matching files or cannot be
        // listed, and an empty map when every file is dated today or later; both cases end this
        // step.
        if (null == fileMap || fileMap.isEmpty())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No file need to be zip in final directory.");
            }
            return false;
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Filelist to be zip in final directory:" + fileMap.toString());
            }
        }
        Iterator<Map.Entry<String, List<String>>> iter = fileMap.entrySet().iterator();
        String strDate = null;
        File[] files = null;
        String targetFile = null;
        String zipPath = fileInfoCfg.getCompressFilePath();//压缩后文件保存路径
        try
        {
            // 2.创建压缩目录
            if (!FileUtil.isExist(zipPath))
            {
                // mkdirs also creates missing parent directories; if creation fails, the step
                // stops before any file is read or deleted.
                boolean mkdirResult = new File(zipPath).mkdirs();
                if (!mkdirResult)
                {
                    EPGSysLogger.error("Create compress directory failed!!");
                    return false;
                }
            }

            while (iter.hasNext())
            {
                Map.Entry<String, List<String>> entry = iter.next();
                //转换类型
                strDate = entry.getKey();
                // The list is never empty, because listFileByDate only creates a list when it adds
                // a name to it.
                files = transListToFileArray(entry.getValue());

                // The zip name is the date key plus the third underscore-separated part of the
                // first file's name with ".txt" removed. For example, key K and first file
                // "K_x_acc.txt" give zipPath + "K_acc.zip". A name with fewer than two underscores
                // throws here, and the catch below turns that into a false return.
                targetFile = zipPath + strDate + "_"
                        + files[0].getName().split("_")[2].replaceFirst("\\.txt", "")
                        + ".zip";
                // The source files are deleted only after a successful zip. A failed zip returns
                // at once, so this group and any groups not yet reached stay in place for the next
                // pass.
                if (!ZipUtil.zip(new File(targetFile), new File(fileInfoCfg.getFinalFilePath()), files,
                        EPGConstants.FILE_SEPARATOR.charAt(0)))
                {
                    EPGSysLogger.error("Filed to zip file:" + targetFile);
                    return false;
                }else{
                	//删除final目录下相应文件
                	if(!FileUtil.deleteFiles(files)){
                		// A failed delete is only logged, and the same files will be listed again
                		// on the next pass.
                		EPGSysLogger.error("Failed  to delete files in final directory.");
                	}
                	if (EPGSysLogger.isDebug())
	                {
                		EPGSysLogger.debug("Success to zip file:" + targetFile);
	                }
                }
            }
        }
        catch (Exception e)
        {
            EPGSysLogger.error("Failed to zip file:" + targetFile);
            return false;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit function zipFinalFile.");
        }
        return true;
    }

    /**
     * 文件传输<br>
     */
    private boolean putupZipFile()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter function putupZipFile.");
        }
        // The FTP settings are rebuilt from configuration on every pass. The local path is the
        // compress directory and the type filter is "zip", so the upload covers the archives that
        // zipFinalFile wrote. The method returns true whatever the transfer does.
        FtpInfo ftpInfo = new FtpInfo();

        ftpInfo.setAddr(fileInfoCfg.getFtpIp());
        ftpInfo.setUserName(fileInfoCfg.getFtpUser());
        ftpInfo.setPassword(fileInfoCfg.getFtpPwd());
        ftpInfo.setTransType(2);
        ftpInfo.setFtpPath(fileInfoCfg.getFtpPath());
        ftpInfo.setLocalPath(fileInfoCfg.getCompressFilePath());
        ftpInfo.setFileType(new String[]
            { "zip" });
        DataGatherFtpUtil ftpUtil = new DataGatherFtpUtil(ftpInfo);
        ftpUtil.processFile();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit function putupZipFile.");
        }
        return true;
    }

    /**
     * 入度记录处理<br>
     */
    public void processPageReord()
    {
        // A fresh PageRecord is built on each call, and its result is only reported at debug
        // level.
        PageRecord pageRecord = new PageRecord();
        if (pageRecord.exec()){
        	 if (EPGSysLogger.isDebug())
             {
        		 EPGSysLogger.debug("Success to process pageRecord");
             }
        }else{
        	 if (EPGSysLogger.isDebug())
             {
        		 EPGSysLogger.debug("Failed to process pageRecord");
             }
        }
    }

    /**
     * 根据文件名中的日期进行分组<br>
     */
    private Map<String, List<String>> listFileByDate()
    {
        String path = fileInfoCfg.getFinalFilePath();
        File directory = new File(path);

        // Only files accepted by the "txt" filter in the final directory are grouped.
        File[] files = directory.listFiles(FileUtil.getTmpFileFilter("txt"));

        if (null == files || 0 == files.length)
        {
            return null;
        }
        else
        {
            Map<String, List<String>> retMap = new HashMap<String, List<String>>();
            String fileName = null;
            String fileDate = null;
            for (int i = 0; i < files.length; i++)
            {
                fileName = files[i].getName();
                //截取文件名中的日期
                fileDate = fileName.substring(0, 8);
                if (compareDate(fileDate, new Date()) < 0)
                {
                    if (retMap.keySet().contains(fileDate))
                    {
                        retMap.get(fileDate).add(fileName);
                    }
                    else
                    {
                        List<String> tmpList = new ArrayList<String>();
                        tmpList.add(files[i].getName());
                        retMap.put(fileDate, tmpList);
                    }
                }
                else
                {//待压缩文件日期不早于当前日期，不需要进行处理
                    continue;
                }
            }
            return retMap;
        }
    }

    /**
     * 取得本次转移文件列表
     */
    private static File[] listTmpFile()
    {
        FileInfoCfg fileInfocfg = FileInfoCfg.getInstance();
        File tmpDir = new File(fileInfocfg.getTmpFilePath());
        // listFiles returns null when the tmp directory is missing or cannot be read, and
        // preProcess checks for that.
        File[] files = tmpDir.listFiles(FileUtil.getTmpFileFilter("tmp"));

        if (EPGSysLogger.isDebug())
        {
            if (null == files || 0 == files.length)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("No filelist in tmp directory:");
                }
            }
            else
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Filelist in tmp directory:");
                }
                for (int i = 0; i < files.length; i++)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug(files[i].getName());
                    }
                }
            }
        }
        return files;
    }

    /**
     * 文件预处理<br>
     * <li>1.将tmp目录下的文件加入final文件
     */
    public static void preProcess()
    {
        //1.取得本次转移文件列表
        File[] files = listTmpFile();
        //2.迭代文件列表移动处理
        if (null != files && 0 != files.length)
        {
            for (int i = 0; i < files.length; i++)
            {
                // Only the bare file name is passed on; FileUtil.addToFinalFile works out where
                // the file lives.
                FileUtil.addToFinalFile(files[i].getName());
            }
        }
    }

    /**
     * 取得距下次执行的毫秒数
     */
    private long getNextRunTime()
    {
        // The target is 00:05:00 tomorrow in the default time zone, plus 0 to 9 whole minutes. For
        // example, a call at 23:00:00 gives a base of 1 h 5 min = 3,900,000 ms, and a random 3
        // adds 180,000 ms, for 4,080,000 ms. The milliseconds field is left unchanged, so it
        // cancels out in the difference. A call just after midnight still waits for the next day.
        Calendar currDate = new GregorianCalendar();
        long time1 = currDate.getTimeInMillis();

        currDate.add(Calendar.DATE, 1);
        currDate.set(Calendar.HOUR_OF_DAY, 0);
        currDate.set(Calendar.MINUTE, 5);
        currDate.set(Calendar.SECOND, 0);
        if (EPGSysLogger.isDebug())
        {
            // The logged time does not include the random offset added below.
            EPGSysLogger.debug("AutoProcessDataGatherThread next run time:" + currDate.getTime().toString());
        }
        long time2 = currDate.getTimeInMillis();
        //加0~9分钟随机
        time2 += random.nextInt(10) * 60 * 1000;

        return time2 - time1;
    }

    /**
     * 比较日期字符串(yyyyMMdd)<br>
     * 
     * @param strDate 文件日期
     * @param date 当前日期
     * @return <br> 1）相等：0<br> 2）date>strDate：<0<br>
     */

    private int compareDate(String strDate, Date date)
    {
        // Only the sign of the result matters. It comes from a plain String compareTo against
        // today's date formatted the same way.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String strDate2 = format.format(date);

        return strDate.compareTo(strDate2);
    }

    /**
     * 转换文件列表到文件数组<br>
     */
    private File[] transListToFileArray(List<String> list)
    {
        File[] files = new File[list.size()];

        for (int i = 0; i < list.size(); i++)
        {
            // The name is appended straight to the configured final path, so that path must end
            // with a separator.
            files[i] = new File(fileInfoCfg.getFinalFilePath() + list.get(i));
        }
        return files;
    }
}
