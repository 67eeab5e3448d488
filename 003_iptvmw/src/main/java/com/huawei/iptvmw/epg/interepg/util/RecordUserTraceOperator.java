/*
 * Buffers user trace lines in a static in-memory queue and writes them in batches to rolling log
 * files. putUserTraceQueue only enqueues; each excute drains up to 1000 entries, makes sure the
 * userTrace directory and a current file exist, then appends the batch. Files are named
 * <epgAddr>_<yyyyMMdd>_<index>.log, and today's highest-index file is reused until FileUtil
 * reports it has reached MAX_FILE_SIZE, when index plus one is created. initFile leaves its choice
 * in userTraceLog for batchRecord, so the two run in that order.
 */
package com.huawei.iptvmw.epg.interepg.util;

import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.FileUtil;
import com.huawei.iptvmw.util.IPTVConstants;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.util.CollectionUtils;

/**
 * 
 *Description:用户轨迹日志记录<br>
 *
 */
public class RecordUserTraceOperator
{
    private static final String LOG_DIR = IPTVConstants.APPHOME_PATH + IPTVConstants.FILE_SEPARATOR+"userTrace" ;
    /**
     * Size limit passed to FileUtil.isAchieveFileSize; its unit is whatever that method uses.
     */
    private static final int MAX_FILE_SIZE = 10;
    private static final String INIT_INDEX = "1";
    private static final String FILE_SUFFIX = ".log";
    
    /**
     * Created without a capacity bound (Integer.MAX_VALUE) and shared by every caller through the
     * static field; entries stay in memory until excute drains them.
     */
    private static final LinkedBlockingQueue<String> userTraceQueue = new LinkedBlockingQueue<String>();
    private static final int MAX_BATCH_RECORD = 1000;
    private static final FileFilter FILTER = FileUtil.getFileFilter(FILE_SUFFIX);

    private File userTraceLog;
    

    private static final RecordUserTraceOperator INSTANCE = new RecordUserTraceOperator();
    private String epgAddr  = null;

    /**
     * 构造函数
     */
    private RecordUserTraceOperator()
    {
        buildEpgAddr(); 
    }
    
    /**
     * 获取实例对象
     * @return RecordUserTraceOperator
     */
    public static RecordUserTraceOperator getInstance()
    {
        return INSTANCE;
    }

    /**
     * 获取本地EPG地址
     */
    private void buildEpgAddr()
    {
        // The address becomes the first part of every log file name; an empty value makes
        // generateLogFileIfNotExist refuse to create a file.
        epgAddr = EPGUtil.getLocalEpgIp();
    }
    

    /**
     * 任务执行
     */
    public void excute()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("RecordUserTraceOperator begin...");
        }

        // 获取已经传到EPG的UserTrace信息
        List<String> userTraceContents = getFromUserTraceQueue();
        
        //无内容
        if (CollectionUtils.isEmpty(userTraceContents))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("no userTrace report to epg, do not record.");
            }
            return;
        }
        
        // 生成目录
        if (!initFile())
        {
            EPGSysLogger.error("userTrace Log File in dir: " + LOG_DIR+ " error!");
            // The drained lines go back to the tail of the queue so the next excute retries them,
            // behind anything enqueued in the meantime.
            userTraceQueue.addAll(userTraceContents);
            return;
        }
        
        //批量写入文件
        batchRecord(userTraceContents);
        
    }



    /**
     * @param userTraceContents 待写入的用户轨迹
     */
    private void batchRecord(List<String> userTraceContents)
    {
        try
        {
            // An IOException here is only logged; the lines were already removed from the queue
            // and are not requeued.
            FileUtil.appendLines(userTraceLog, userTraceContents);
        }
        catch (IOException e)
        {
            EPGSysLogger.error("content write to userTraceLog Exception:" + StringUtil.getStackTrace(e));
        }
    }

    /**
     * 初始化日志文件
     * @return 是否成功
     */
    private boolean initFile()
    {
        // The log file is looked up only after the directory exists, and either failure makes
        // excute requeue the batch.
        return generateDirIfNotExist() && generateLogFileIfNotExist();

    }

    /**
     * @return
     * 生成文件日志路径，如果路径不存在
     */
    private boolean generateDirIfNotExist()
    {
        return FileUtil.checkPath(LOG_DIR, true);
    }
    
    /**
     * 生成日志文件，如果自己不存在
     * @return 生成是否成功
     */
    private boolean generateLogFileIfNotExist()
    {
        // Without an address no file name can be built; the lookup is retried here so a later
        // excute may succeed, but this run still fails.
        if (StringUtil.isNullEmpty(epgAddr))
        {
            buildEpgAddr();
            EPGSysLogger.error("generateLogFileIfNotExist when epg addr is null!");
            return false;
        }
        
        // 没有根据当日的规则命名文件，则直接新建当日文件
        List<File> timeSuitFiles = getTimeSuitLogFilesInDir();
        if (CollectionUtils.isEmpty(timeSuitFiles))
        {
            // 获取新的当日日志文件(默认起始index为1)
            return getNewTimeLogFile();
        }

        // 当日文件存在，获取最大index命名的文件
        File maxIndexFile = null;
        try
        {
            maxIndexFile = getMaxIndexFileFromTimeSuitFiles(timeSuitFiles);
        }
        catch (Exception e)
        {
            // A today file whose name lacks an integer between its last underscore and last dot
            // makes the scan throw, and the batch is requeued.
            EPGSysLogger.error("LOG_DIR" + LOG_DIR + "contains abnormal files!");
            return false;
        }

        // 判断当日文件是否达到最大值
        if (FileUtil.isAchieveFileSize(maxIndexFile, MAX_FILE_SIZE))
        {
            // The full file rolls over to the next index, for example from <addr>_<day>_3.log to
            // <addr>_<day>_4.log.
            return  getIndexPlusFile(maxIndexFile);
        }

        // 否则，获取未达到指定大小的最大index日志文件
        userTraceLog = maxIndexFile;
        return true;
    }



    /**
     * 新建index加1的日志文件
     * @param maxIndexFile 当前最大index的文件
     * @return 是否新建成功
     */
    private boolean getIndexPlusFile(File maxIndexFile)
    {
        String newName = getNewIndexFileName(maxIndexFile);
        if (StringUtil.isNullEmpty(newName))
        {
            EPGSysLogger.error("LOG_DIR" + LOG_DIR + "contains abnormal files!");
            return false;
        }
        
        userTraceLog = new File(LOG_DIR + IPTVConstants.FILE_SEPARATOR + newName);
        try
        {
            // createNewFile returns false when the file already exists; that counts as failure and
            // makes excute requeue the batch.
            if (userTraceLog.createNewFile())
            {
                return true;
            }
            else
            {
                EPGSysLogger.error("mkdir file error:" + userTraceLog.getAbsolutePath());
                return false;
            }
        }
        catch (IOException e)
        {
            EPGSysLogger.error("mkdir file error:" + userTraceLog.getAbsolutePath());
            return false;
        }
   
    }

    /**
     * 根据旧文件名获取新文件名称
     * @param maxIndexFile 最大的index
     * @return 正确时返回新的文件名称，错误时返回null
     */
    private static String getNewIndexFileName(File maxIndexFile)
    {
        // 达到最大文件数，获取新的INDEX值
        String oldName = maxIndexFile.getName();
        // 分割符前面部分
        int index1 = oldName.lastIndexOf("_") + 1;
        // 点前面部分
        int index2 = oldName.lastIndexOf(".");
        // Rejects names without a usable index: with no dot index2 is -1, and an underscore after
        // the last dot also puts index1 past index2.
        if (index1 >= index2)
        {
            return null;
        }

        String oldIndex = oldName.substring(index1, index2);

        // 新的 index
        int newIndex;
        try
        {
            // Example: for <addr>_<day>_3.log the text between index1 and index2 is "3", giving 4;
            // non-numeric text returns null instead of throwing.
            newIndex = Integer.parseInt(oldIndex) + 1;
        }
        catch (Exception e)
        {
            return null;
        }

        // 新的文件名称
        return oldName.substring(0, index1) + newIndex + oldName.substring(index2);
    }

    /** 
     * 当日未创建文件时，新建当日文件(默认index为1)
     * @return 是否新建成功
     */
    private boolean getNewTimeLogFile()
    {

        // Builds LOG_DIR/<epgAddr>_<yyyyMMdd>_1.log from the address and the current date; a new
        // day always starts at INIT_INDEX.
        StringBuffer sb = new StringBuffer(LOG_DIR).append(IPTVConstants.FILE_SEPARATOR).append(epgAddr).append("_").append(DateHelper.getCurrentDate("yyyyMMdd")).append("_").append(INIT_INDEX).append(FILE_SUFFIX);
        
        userTraceLog = new File( sb.toString());
        try
        {
            if (userTraceLog.createNewFile())
            {
                return true;
            }
            else
            {
                EPGSysLogger.error("mkdir file error:" + sb.toString());
                return false;
            }
        }
        catch (IOException e)
        {
            EPGSysLogger.error("mkdir file error:" + sb.toString());
            return false;
        }
        
        
    }

    /**
     * @param timeSuitFiles 当日的日志文件
     * @return File
     * @throws Exception 文件名不符合规则时
     */
    private File getMaxIndexFileFromTimeSuitFiles(List<File> timeSuitFiles) throws Exception
    {
        // INDEX 与文件的对应Map
        Map<String, File> map = new HashMap<String, File>();

        // INDEX 列表用于排序，获取最大的INDEX位置
        List<Integer> list = new ArrayList<Integer>();

        // Each file is stored under the text of its index and the parsed integer is kept for
        // sorting; a missing dot makes substring throw, and a non-numeric index throws
        // NumberFormatException, both caught by the caller.
        for (File file : timeSuitFiles)
        {
            String fileName = file.getName();
            // 分割符前面部分
            int index1 = fileName.lastIndexOf("_") + 1;

            // 点前面部分
            int index2 = fileName.lastIndexOf(".");

            String fileIndex = fileName.substring(index1, index2);
            map.put(fileIndex, file);

            list.add(Integer.parseInt(fileIndex));
        }

        // 获取最大的INDEX位置
        Collections.sort(list);
        // Example: indexes 1, 3 and 2 sort to [1, 2, 3], so the file stored under "3" is returned;
        // the caller only passes a non-empty list.
        String maxIndex = String.valueOf(list.get(list.size() - 1));

        return map.get(maxIndex);
    }

    /**
     * 获取文件名为当天日期的所有文件
     * @return List<File>
     */
    private List<File> getTimeSuitLogFilesInDir()
    {
        // 与当前日期匹配的文件
        List<File> timeSuitFiles = new ArrayList<File>();

        // 找出当前日期对应的文件
        File filePath = new File(LOG_DIR);

        // Keeps files that pass the .log suffix filter and whose name FileUtil.isFileNameToday
        // accepts, in the order listFiles returns them.
        for (File file : filePath.listFiles(FILTER))
        {
            if (FileUtil.isFileNameToday(file))
            {
                timeSuitFiles.add(file);
            }
        }

        return timeSuitFiles;
    }


    /**
     * userTrace 放入队列，异步处理
     * @param data 用户轨迹数据
     */
    public void putUserTraceQueue(String data)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("put data to putUserTraceQueue: " + data);
        }
        
        try
        {
            // An interrupt while waiting drops this entry after logging it.
            userTraceQueue.put(data);
        }
        catch (InterruptedException e)
        {
            EPGSysLogger.error("putUserTraceQueue InterruptedException" + StringUtil.getStackTrace(e));
        }
    }
    
    
    private List<String> getFromUserTraceQueue()
    {
        List<String> userTraceContents = new ArrayList<String>();

        // 从队列中批量获取符合条件的数据（指定数据或最大条数）
        String content = null;
        // Draining stops at 1000 entries, at an empty queue, or at a null or empty entry; poll has
        // already removed an empty entry, so it is dropped and later entries wait for the next
        // run.
        while(userTraceContents.size() < MAX_BATCH_RECORD && !StringUtil.isNullEmpty(content = userTraceQueue.poll()))
        {
            userTraceContents.add(content);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("get batch data from userTraceQueue is" + userTraceContents);
        }
        

        return userTraceContents;
    }
}
