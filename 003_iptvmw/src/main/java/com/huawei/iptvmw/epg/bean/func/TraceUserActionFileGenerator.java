/*
 * Writes a batch of user action records to a .tmp file under
 * appserver.home/TRACE_USER_ACTION_TEMP, then renames every .tmp file in that directory to .log.
 * processUserActionFile is synchronized and stores the batch in a field that writeTempFile reads,
 * so the write only works when called from inside that method. File names combine the epgId with a
 * timestamp, and lastTempFileName keeps successive names distinct. The rename runs whether or not
 * the write succeeded. It covers every .tmp file present, not just the one just written.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.UserActionRecord;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.IOUtils;

/**
 * 管理用户操作记录日志文件的生成类<br/>
 * 
 */
public class TraceUserActionFileGenerator {

    /**
     * TraceUserActionFileGenerator单实例
     */
    private static TraceUserActionFileGenerator instance = null;

    /**
     * 待写入日志文件中的用户操作记录列表
     */
    private List<UserActionRecord> traceUserActionList = null;

    /**
     * Name of the temp file used by the previous call
     */
    private String lastTempFileName = null;

    /**
     * Suffixes accepted by TmpFilenameFilter; if this were null or empty, the filter would accept
     * every file.
     */
    private String[] fileType = new String[] { ".tmp" };

    /**
     * private constructor
     */
    private TraceUserActionFileGenerator() {
    }

    /**
     * 获取TraceUserActionFileGenerator单变量<br/>
     * 
     * @return TraceUserActionFileGenerator单变量
     */
    public static synchronized TraceUserActionFileGenerator getInstance() {
        // Lazy creation under the class lock, so concurrent first calls still share one instance.
        if (null == instance) {
            instance = new TraceUserActionFileGenerator();
        }

        return instance;
    }

    /**
     * 根据jobss获取文件路径<br/>
     * 
     * @param jobssPath jobss主目录
     * @param filePath 文件路径
     * @return jobss全路径
     */
    public String getFileDirectory(String jobssPath, String filePath) {
        // Joins the two parts with "/"; for example, "/srv" and "TRACE_USER_ACTION_TEMP" give
        // "/srv/TRACE_USER_ACTION_TEMP". A null home appends the text "null", which gives a
        // relative path.
        StringBuffer strBuffer = new StringBuffer(100);
        strBuffer.append(jobssPath);
        strBuffer.append("/");
        strBuffer.append(filePath);
        return strBuffer.toString();
    }

    /**
     * 获取临时文件名<br/>
     * @param epgId epg id
     * @return 临时文件名
     */
    private String getTempFileName(String epgId) {
        // 获取当前时间，并转换字符串,精确到秒
        String dateStr = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        // Second precision: epgId e1 gives useraccess-e1-<14 digits>.tmp. Two calls within one
        // second would get the same name, so processUserActionFile waits until the name differs
        // from the previous one.
        return "useraccess-" + epgId + "-" + dateStr + ".tmp";
    }

    /**
     * 写用户行为操作记录日志文件<br/>
     * 
     * @param traceUserActionList 待写入文件的操作记录
     * @return 0:表示处理成功 -1:epgId为空 -2:写临时文件失败 -3:获取临时文件名失败
     */
    public synchronized int processUserActionFile(List<UserActionRecord> traceUserActionList) {
        // The return value reflects epgId, the file name and the write. A failed write is logged,
        // and -2 is returned.
        String epgId = ServiceHelp.getEpgId();

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func[processUserActionFile],and epgid :" + epgId);
        }

        // writeTempFile reads the batch from this field rather than from a parameter.
        this.traceUserActionList = traceUserActionList;

        String strTempDir = null;
        String strTempFile = null;

        // When StringUtil.isNullString accepts the epgId, the method returns -1 without touching
        // the file system.
        if (!StringUtil.isNullString(epgId)) {
            // 获取目录 appserver.home/TRACE_USER_ACTION_TEMP
            String jobssPath = System.getProperty("appserver.home");
            strTempDir = getFileDirectory(jobssPath, "TRACE_USER_ACTION_TEMP");
            File file = new File(strTempDir);
            if (!file.exists()) {
                // A failed mkdirs is only logged. createNewFile then throws for the missing
                // parent, so the write fails and the method returns -2.
                if (!file.mkdirs()) {
                    EPGSysLogger.error("directory [" + strTempDir + "] create fail.");
                }
            }

            // 取临时文件名
            strTempFile = getTempFileName(epgId);
            // Thread.yield only hints to the scheduler, so this loop busy-waits, for up to about
            // one second, while holding the instance lock.
            while (strTempFile.equals(lastTempFileName)) {
                Thread.yield();
                strTempFile = getTempFileName(epgId);
            }
            lastTempFileName = strTempFile;

            // 临时文件名为空则报错
            if (0 == strTempFile.length()) {
                EPGSysLogger.error("Fail to get name of localTempFile");
                return -3;
            }

            // 拼文件全路径
            String fileFullPath = strTempDir.concat("/").concat(strTempFile);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("fileFullPath: " + fileFullPath);
            }
            // 写临时文件
            boolean isWriteOK = writeTempFile(fileFullPath);
            if (!isWriteOK) {
                EPGSysLogger.error("Fail to write onlineUserFile");
            }

            // 重命名
            renameUserActionFile(strTempDir);
            if (!isWriteOK) {
                return -2;
            }
        } else {
            return -1;
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func processUserActionFile.");
        }

        return 0;
    }

    /**
     * 写临时文件<br/>
     * 
     * @param strTempFile 临时文件路径
     * @return true:写成功 false：写失败
     */
    private boolean writeTempFile(String strTempFile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func writeTempFile.");
        }

        boolean isWriteOK = true;

        File localTempFile = new File(strTempFile);
        StringBuffer strBuf = new StringBuffer();
        FileOutputStream fileOutputStream = null;
        UserActionRecord userActionRecord = null;

        try {
            // 文件不存在，则创建新的文件
            if (!localTempFile.exists()) {
                // A failed createNewFile is only logged; FileOutputStream below creates or
                // truncates the file anyway.
                if (!localTempFile.createNewFile()) {
                    EPGSysLogger.error(localTempFile + "create Fail.");
                }
            }

            fileOutputStream = new FileOutputStream(localTempFile);

            // Null records are skipped; every other record is written as its toString text, with
            // no separator added here.
            for (int i = 0; i < traceUserActionList.size(); i++) {
                userActionRecord = traceUserActionList.get(i);
                if (null != userActionRecord) {
                    strBuf.append(userActionRecord.toString());

                    // getBytes uses the platform default charset, so the file encoding follows the
                    // server's locale settings.
                    fileOutputStream.write(strBuf.toString().getBytes());
                    // 清空字符串缓存
                    strBuf.delete(0, strBuf.length());
                }
            }

        } catch (Exception e) {
            // The stream is closed before the partial file is deleted. The finally block closes it
            // again, which closeQuietly tolerates.
            EPGSysLogger.error("Catch exception while write file,Message:" + e.toString());
            IOUtils.closeQuietly(fileOutputStream);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("begin delete file[" + localTempFile.getName() + "]");
            }
            if (localTempFile.exists()) {
                if (!localTempFile.delete()) {
                    EPGSysLogger.error("we delete file[" + localTempFile.getName() + "] failed");
                }
            }
            isWriteOK = false;
        } finally {
            IOUtils.closeQuietly(fileOutputStream);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func writeTempFile.");
        }

        return isWriteOK;
    }

    /**
     * 将文件*.tmp名修改为*.log<br/>
     * @param strTempDir 临时文件路径名存放的路径
     */
    private void renameUserActionFile(String strTempDir) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func renameUserActionFile.");
        }

        File tempFile = null;
        File distFile = null;
        File dirFile = new File(strTempDir);

        // list returns null when the directory is missing or unreadable, and the check below
        // treats that like an empty directory.
        String[] tmpStrFiles = dirFile.list(new TmpFilenameFilter());
        String tmpStrFile = null;
        String strDistFile = null;
        String localPathIncFileSepe = strTempDir + EPGConstants.FILE_SEPARATOR;

        if (null != tmpStrFiles && 0 != tmpStrFiles.length) {
            try {
                for (int i = 0; i < tmpStrFiles.length; i++) {
                    tmpStrFile = tmpStrFiles[i];
                    // For example, useraccess-e1-20240101000000.tmp becomes
                    // useraccess-e1-20240101000000.log in the same directory.
                    strDistFile = tmpStrFile.replaceFirst(".tmp$", ".log");
                    tempFile = new File(localPathIncFileSepe + tmpStrFile);
                    distFile = new File(localPathIncFileSepe + strDistFile);
                    // A failed rename is logged and the loop moves on to the next file.
                    if (!tempFile.renameTo(distFile)) {
                        EPGSysLogger.error("Rename tmpFile[ " + tmpStrFile + " ] to file[" + strDistFile
                                + "] failed");
                    }
                }
            } catch (Exception e) {
                // An exception ends the loop, so later files keep their .tmp suffix until the next
                // call renames them.
                EPGSysLogger.error("Catch Exception while renameFiles,Message:" + e.toString());
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func renameUserActionFile");
        }
    }

    /**
     * *.tmp 过滤<br/>
     * 
     */
    private class TmpFilenameFilter implements FilenameFilter {
        /**
         * 按文件类型过滤<br/>
         * @param dirFile 基本路径
         * @param fileName 文件名称
         * @return 同文件类型返回true,否则返回false
         */
        @Override
        public boolean accept(File dirFile, String fileName) {
            if (null == TraceUserActionFileGenerator.this.fileType
                    || 0 == TraceUserActionFileGenerator.this.fileType.length) {
                return true;
            }
            for (int i = 0; i < TraceUserActionFileGenerator.this.fileType.length; i++) {
                // The name is lowercased with the default locale before the suffix comparison, so
                // .TMP also matches.
                if (fileName.toLowerCase(Locale.getDefault())
                        .endsWith(TraceUserActionFileGenerator.this.fileType[i])) {
                    return true;
                }
            }
            return false;
        }
    }
}
