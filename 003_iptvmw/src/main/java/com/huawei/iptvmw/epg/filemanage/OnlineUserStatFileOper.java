/*
 * Builds directory paths and file names for online-user and playback statistics files, and writes
 * those files. Records are appended to a temp file, and writeFile later renames or appends that
 * temp file into the final directory. A period number from getFileNum, worked out from the
 * configured split times and the current clock, goes into each file name, so records written in
 * the same period go to the same file. Instances come only from getInstance, and the single
 * instance holds no fields, so its methods touch only the file system and the logger.
 */
package com.huawei.iptvmw.epg.filemanage;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.util.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public final class OnlineUserStatFileOper
{

    /**
     * Created lazily in getInstance; the private constructor below keeps other classes from making
     * more.
     */
    private static OnlineUserStatFileOper instance = null;

    private OnlineUserStatFileOper()
    {
    }

    /**
     * synchronized so that two threads calling it first cannot create two instances.
     */
    public synchronized static OnlineUserStatFileOper getInstance()
    {
        if (null == instance)
        {
            instance = new OnlineUserStatFileOper();
        }
        return instance;
    }

    /**
     * 在jboss指定路径下获取文件路径
     * 
     * @param jobssPath
     */
    public StringBuffer getFileDirectory(String jobssPath)
    {
        // Returns the base path plus a trailing slash in a mutable buffer so callers can append a
        // subdirectory, e.g. "/opt/jb" gives "/opt/jb/". A null base appends the text "null".
        StringBuffer strBuffer = new StringBuffer(FileConstants.INIT_FILEPATH_LEN);
        strBuffer.append(jobssPath);
        strBuffer.append(FileConstants.FILEPATH_SEPARATOR);
        return strBuffer;
    }

    /**
     * Appends the BSS statistics directory to the base, e.g. "/opt/jb" becomes
     * "/opt/jb/LIVETV_BSS_STAT".
     */
    public String getDirectoryForBSS(String jbossPath)
    {
        StringBuffer stringBuffer = getFileDirectory(jbossPath);
        String filePath = "";
        stringBuffer.append(FileConstants.FILE_DIRECTORY_BSS);
        filePath = stringBuffer.toString();
        return filePath;
    }

    /**
     * Appends the online-user statistics directory to the base, e.g. "/opt/jb" becomes
     * "/opt/jb/ONLINE_USER_STAT".
     */
    public String getDirectoryForST(String jbossPath)
    {
        StringBuffer stringBuffer = getFileDirectory(jbossPath);
        String filePath = "";
        stringBuffer.append(FileConstants.FILEDIRECTORY);
        filePath = stringBuffer.toString();
        return filePath;
    }

    /**
     * Builds the same shape of path as getFileDirectory plus TEMPFILEDIRECTORY, e.g.
     * "/opt/jb/ONLINE_USER_STAT_TEMP", doing the buffer work inline.
     */
    public String getTempFileDirectory(String jobssPath)
    {
        String tempFilePath = "";
        StringBuffer strBuffer = new StringBuffer(FileConstants.INIT_TEMPFILEPATH_LEN);
        strBuffer.append(jobssPath);
        strBuffer.append(FileConstants.FILEPATH_SEPARATOR);
        strBuffer.append(FileConstants.TEMPFILEDIRECTORY);
        tempFilePath = strBuffer.toString();

        return tempFilePath;
    }

    /**
     * 判断本地目录是否存在，如果不存在则创建此目录，再在目录下创建文件
     * 
     * @param directoryPath
     *            目录的全路径名(java.io.File.mkdirs()) 同时创建上级路径<br>
     * @param fileName
     */
    public void createFileToDirectory(String directoryPath, String fileName)
    {
        // A null or empty directory or name makes the method return without touching the disk.
        if (null == directoryPath || "".equals(directoryPath) || null == fileName || "".equals(fileName))
        {
            return;
        }

        File directory = new File(directoryPath);
        // mkdirs also creates any missing parents. A failure is only logged, and createNewFile
        // below then throws an IOException that is caught and logged.
        if (!directory.exists())
        {
            try
            {
                boolean flag = directory.mkdirs();
                if (!flag)
                {
                    EPGSysLogger.warn("Mkdir dieectory fail.");
                }
            }
            catch (Exception e)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("create directory failed:" + e.toString());
                }
            }
        }

        String localFilePath = directoryPath.concat(FileConstants.FILEPATH_SEPARATOR).concat(fileName);
        File file = new File(localFilePath);

        // An existing file is left as it is, so later writers append to it rather than starting
        // afresh.
        if (!file.exists())
        {
            try
            {
                boolean flag = file.createNewFile();
                if (!flag)
                {
                    EPGSysLogger.warn("Mkdir dieectory fail.");
                }
            }
            catch (IOException e)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("createNewFile failed:" + e.toString());
                }
            }
        }
    }

    /**
     * 删除本地指定文件目录路径
     * 
     * @param localDirectoryPath
     */
    public void deleteLocalDirectory(String localDirectoryPath)
    {
        // Returns silently on null or empty input. File.delete removes a directory only when it is
        // empty, and the result leads to no action either way, so a failure is not reported.
        if (null == localDirectoryPath || "".equals(localDirectoryPath))
        {
            return;
        }

        File file = new File(localDirectoryPath);
        boolean flag = file.delete();
        if (flag)
        {
            return;
        }
    }

    /**
     * 删除本地指定文件
     * 
     * @param localFilePath
     */
    public void deleteLocalFile(String localFilePath)
    {
        // Works like deleteLocalDirectory but on a single file: a missing file or a failed delete
        // is not reported.
        if (null == localFilePath || "".equals(localFilePath))
        {
            return;
        }

        File file = new File(localFilePath);
        boolean flag = file.delete();
        if (flag)
        {
            return;
        }
    }

    /**
     * 将List中值写入到指定路径下固定名称的文本中文件
     * 
     * @param fileList
     *            写入的文件内容List
     * @param tempFilePath
     *            文件存放到临时路径
     * @param tempFileName
     *            文件存放的临时文件名称
     */
    public void writeTempFile(List fileList, String tempFilePath, String tempFileName)
    {
        // Any null or empty argument makes the method return before any file is created.
        if (null == fileList || fileList.isEmpty())
        {
            return;
        }
        if (null == tempFilePath || "".equals(tempFilePath))
        {
            return;
        }

        if (null == tempFileName || "".equals(tempFileName))
        {
            return;
        }
        // 创建本地文件
        createFileToDirectory(tempFilePath, tempFileName);
        // 文件路径
        String path = tempFilePath.concat(FileConstants.FILEPATH_SEPARATOR).concat(tempFileName);
        // The file already exists at this point, so getLineNum below counts its current lines.
        File tempFile = new File(path);
        // 写入文件内容
        FileWriter fileWriter = null;
        try
        {
            // Opened in append mode, so each batch adds to what earlier calls wrote to the same
            // period file.
            fileWriter = new FileWriter(tempFile, true);
            // Existing lines are counted once before writing, and every record in this batch gets
            // the same count through toString(lineNum); e.g. a file holding 3 lines passes 3 to
            // each record.
            int lineNum = getLineNum(path);
            // Sorts the caller's list in place, so the caller sees the new order. Every element
            // must be an OnlineUserStatRecord and comparable with the others.
            Collections.sort(fileList);
            for (int i = 0; i < fileList.size(); i++)
            {
                OnlineUserStatRecord onlineUserStatRecord = (OnlineUserStatRecord) fileList.get(i);
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("onlineUserStatRecord = " + onlineUserStatRecord);
                }
                // Each record ends with the platform line separator, which getLineNum later counts
                // as one line.
                fileWriter
                        .write(onlineUserStatRecord.toString(lineNum)
                                + System.getProperty("line.separator"));
            }
            fileWriter.flush();
        }
        catch (IOException e)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("File write failed :" + e.toString());
            }
        }

        finally
        {
            // Closing in finally releases the writer even when a write fails; a failure to close
            // is only logged.
            if (null != fileWriter)
            {
                try
                {
                    fileWriter.close();
                }
                catch (IOException e)
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error("File write close failed");
                    }

                }
            }
        }

    }

    /**
     * 读取文件路径下的文件的行数
     * 
     * @param fileName
     */
    public int getLineNum(String fileName)
    {
        // A missing file gives 0.
        int lineNum = 0;
        File file = new File(fileName);
        if (!file.exists())
        {
            return lineNum;
        }

        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new FileReader(fileName));
            String temp = null;

            // Counting stops at the first empty line as well as at end of file, so lines after a
            // blank one are not counted; e.g. lines "a", "b", "", "c" give 2.
            while ((temp = reader.readLine()) != null && !"".equals(temp))
            {
                lineNum += 1;
            }
            // The reader is closed here and again in finally; closing a BufferedReader a second
            // time has no effect.
            reader.close();

        }
        catch (IOException ex)
        {
            // Read errors are logged, and the count reached so far is returned.
            EPGSysLogger.error("Error occurred while get file lineNum");
            EPGSysLogger.error(ex.toString());
        }
        catch (Exception e)
        {
            EPGSysLogger.error(e.toString());
        }
        finally
        {
            try
            {
                if (null != reader)
                {
                    reader.close();
                }
            }
            catch (IOException ex)
            {
                EPGSysLogger.error(EPGUtil.getStackTrace(ex));
            }

        }

        return lineNum;
    }

    /**
     * 将临时文件移动到固定的文件路径中
     * 
     * @param tempFilePath
     *            临时文件路径
     * @param tempFileName
     *            临时文件名称
     * @param filePath
     *            固定文件路径
     * @param fileName
     *            固定文件名称
     */
    public void writeFile(String tempFilePath, String tempFileName, String filePath, String fileName)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("begin to writeFile.. ...");
            EPGSysLogger.debug("tempFilePath = " + tempFilePath);
            EPGSysLogger.debug("tempFileName = " + tempFileName);
            EPGSysLogger.debug("filePath = " + filePath);
            EPGSysLogger.debug("fileName = " + fileName);
        }
        // All four arguments must be non-empty; otherwise nothing is moved.
        if (null == tempFilePath || "".equals(tempFilePath))
        {
            return;
        }

        if (null == tempFileName || "".equals(tempFileName))
        {
            return;
        }
        if (null == filePath || "".equals(filePath))
        {
            return;
        }

        if (null == fileName || "".equals(fileName))
        {
            return;
        }

        // 获取文件路径名称
        String tempPath = tempFilePath.concat(FileConstants.FILEPATH_SEPARATOR).concat(tempFileName);
        String path = filePath.concat(FileConstants.FILEPATH_SEPARATOR).concat(fileName);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("tempPath = " + tempPath);
            EPGSysLogger.debug("path = " + path);
        }

        try
        {
            // Going by the code, file is the temp directory and tempFile is the target directory.
            // Both are created if missing so the rename or append below has somewhere to go.
            File file = new File(tempFilePath);
            File tempFile = new File(filePath);

            if (!file.exists())
            {
                // 创建文件夹
                boolean flag = file.mkdirs();
                if (!flag)
                {
                    EPGSysLogger.error("directory mkdir failed.");
                }
            }
            if (!tempFile.exists())
            {
                boolean flag = tempFile.mkdirs();
                if (!flag)
                {
                    EPGSysLogger.error("Directory create Failed.");
                }
            }
            // Any exception from these steps is caught below and only logged, so callers get no
            // failure signal.
            renameStatFile(tempPath, path);
        }
        catch (Exception e)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("writeFile failed:" + e.toString());
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("end to writeFile.. ...");
        }
    }

    /**
     * 将两个文件内容合并放入到一个文件中,并将临时文件删除
     * 
     * @param tempStatFileName
     * @param statFileName
     */
    private void renameStatFile(String tempStatFileName, String statFileName)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter renameStatFile()");
        }

        // If the target already exists, the temp file's lines are appended to it and the temp file
        // is deleted; otherwise the temp file is renamed to the target in one step.
        File statFile = new File(statFileName);
        File tempStatFile = new File(tempStatFileName);
        // 如果文件已经存在直接加入到文件中
        if (statFile.exists())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The file has exist,file name：" + statFileName);
            }

            FileOutputStream out = null;
            BufferedReader reader = null;
            FileReader fileReader = null;

            try
            {
                fileReader = new FileReader(tempStatFile);
                reader = new BufferedReader(fileReader);
                out = new FileOutputStream(statFile, true);
                String temp = "";

                // Lines are copied one by one and the platform separator is added back after each,
                // so a last line without a separator gains one. getBytes uses the platform default
                // charset.
                while ((temp = reader.readLine()) != null)
                {
                    out.write(temp.getBytes());
                    out.write(System.getProperty("line.separator").getBytes());
                }

                // 删除临时文件
                boolean flag = tempStatFile.delete();
                // Reached only after the whole copy has succeeded; if copying throws, the temp
                // file is kept.
                if (!flag)
                {
                    EPGSysLogger.error("delete file failed.");
                }

            }
            catch (IOException ex)
            {
                EPGSysLogger.error("Error occurred while copy file");
                EPGSysLogger.error(ex.toString());
            }
            catch (Exception e)
            {
                EPGSysLogger.error(e.toString());
            }
            finally
            {
                CommonUtils.closeQuietly(fileReader);
                CommonUtils.closeQuietly(out);
                CommonUtils.closeQuietly(reader);
            }

        }
        else
        {
            // renameTo is platform dependent and can fail. A failure is logged only at debug
            // level, and the temp file stays where it is.
            boolean flag = tempStatFile.renameTo(statFile);
            if (!flag)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("rename file fail.");
                }
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit renameStatFile()");
        }
    }

    /**
     * 获取在线信息或者实时信息需要取的文件个数
     */
    public int getOnPlayFileNum()
    {
        // Uses the live-channel split times from the EPG parameters, evaluated at the current
        // time.
        String saperateTime = CommonUtil.getDataSource().getEpgParam().getUserLiveChannelStatFileSeparateTime();
        return getFileNum(saperateTime, new Date());
    }

    /**
     * 获取分拆日志时间个数
     */
    public int getOnLineUserFileNum()
    {
        // Uses the online-user split times instead of the live-channel ones.
        String saperateTime = CommonUtil.getDataSource().getEpgParam().getOnlineUserStatFileSeparateTime();
        return getFileNum(saperateTime, new Date());
    }

    /**
     * 根据分拆时间点（HH:mm，以分号分隔）计算当前时间所在的时间段序号
     */
    private int getFileNum(String saperateTime, Date curTime)
    {
        // saperateTime must be non-null and hold ascending, zero-padded HH:mm points, because the
        // points are compared as strings. E.g. "06:00;12:00;18:00;" becomes
        // "00:00;06:00;12:00;18:00;" and splits into four points; at 13:45 the loop steps past
        // 00:00-06:00 and 06:00-12:00, matches 12:00-18:00 and returns 3. After 18:00 it returns
        // 4, the point count. Exactly 00:00 matches no range, so it also falls into the last
        // period, 4.
        String newsaperateTime = saperateTime;
        if (newsaperateTime.indexOf(FileConstants.TIME_ZERO) == -1)
        {
            newsaperateTime = FileConstants.TIME_ZERO + newsaperateTime;
        }
        String[] saperateTimeFile = newsaperateTime.split(FileConstants.FILETIME_CONNECT);
        String cur = curTime.toString().substring(
                curTime.toString().lastIndexOf(FileConstants.TIME_SAPERATOR) - 5,
                curTime.toString().lastIndexOf(FileConstants.TIME_SAPERATOR));

        int fileNum = 1;
        for (int i = 0; i < saperateTimeFile.length - 1; i++)
        {
            if (cur.compareTo(saperateTimeFile[i]) > 0 && cur.compareTo(saperateTimeFile[i + 1]) <= 0)
                break;
            fileNum++;
        }
        return fileNum;
    }

    public int getRealOnPlayFileNum()
    {
        String saperateTime = CommonUtil.getDataSource().getEpgParam().getUserLiveChannelStatFileSeparateTime();
        return getFileNum(saperateTime, new Date());
    }

    /**
     * 生成临时回看点播记录文件名称
     * 
     * @param epgId
     * @param fileNum
     */
    public String getOnPlaytempFileName(String epgId, int fileNum)
    {
        return getOnPlayOrTempFileName(FileConstants.ONPLAYFILENAME_PREFIX, epgId, new GregorianCalendar(), fileNum);
    }

    /**
     * 获取在线回看记录文件名
     * 
     * @param prefix
     * @param epgId
     * @param todayCal
     * @param fileNum
     * @return String
     */
    private String getOnPlayOrTempFileName(String prefix, String epgId, Calendar todayCal, int fileNum)
    {
        // At exactly 00:00 the calendar steps back one hour, so the name carries the previous
        // day's date; this agrees with getFileNum, which puts 00:00 in the last period of the day.
        if (0 == (todayCal.get(Calendar.HOUR_OF_DAY)) && 0 == (todayCal.get(Calendar.MINUTE)))
        {
            todayCal.add(Calendar.HOUR_OF_DAY, -1);
        }
        // Name shape is prefix + epgId + "_" + date text + "_" + period + ".txt"; e.g. prefix
        // EPG_Online_, epgId 7 and period 3 give EPG_Online_7_<date text>_3.txt.
        String fileName = prefix + epgId + FileConstants.FILENAME_SEPARATOR
                + StringDateUtil.dateToStringDate("yyyymmdd", todayCal.getTime()) + FileConstants.FILENAME_SEPARATOR
                + fileNum + FileConstants.FILENAME_CONNECT + FileConstants.FILENAME_POSTFIX;
        return fileName;
    }

    /**
     * 生成回看点播统计信息的文件名
     * 
     * @param epgId
     * @param fileNum
     */
    public String getOnPlayFileName(String epgId, int fileNum)
    {
        return getOnPlayOrTempFileName(FileConstants.REALONPLAYFILENAME_PREFIX, epgId, new GregorianCalendar(), fileNum);
    }

    /**
     * 生成在线用户统计信息的文件名
     * 
     * @param epgId
     * @param fileNum
     */
    public String getOnLineUserFileName(String epgId, int fileNum)
    {
        return getOnPlayOrTempFileName(FileConstants.FILENAME_PREFIX, epgId, new GregorianCalendar(), fileNum);
    }

    /**
     * Joins a directory and a file name with "/", e.g. "/a/b" and "x.txt" give "/a/b/x.txt". It
     * does no null check, so a null part becomes the text "null".
     */
    public String getOnPlaytempFileNameTask(String filePath, String tempFileName)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(filePath);
        sb.append(FileConstants.FILEPATH_SEPARATOR);
        sb.append(tempFileName);
        return sb.toString();
    }
}
