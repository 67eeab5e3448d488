/*
 * Writes one batch of statistics records to a file and then publishes it. The records are written
 * as UTF-8 lines to a .tmp file under the loginAndLogout directory of the system root, and then
 * every matching .tmp file in that directory is renamed to .txt. The .tmp name carries the login
 * or logout prefix, the ten-digit hour given to the constructor and the current HHmm as a
 * sequence. The instance keeps statTime and category as state that the name builders read, so each
 * batch needs its own instance.
 */
package com.huawei.iptvmw.epg.statics;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.CommonUtils;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 产生登录登出的文件
 * LoginAndLogoutFileGenerator
 * iptv_login_userinfo_[yyyymmddhh]_[nnnn].{tmp,txt}
 * iptv_logout_userinfo_[yyyymmddhh]_[nnnn].{tmp,txt}
 */

public class LoginAndLogoutFileGenerator
{
    /**
     * Hour part of the file name, set once by the constructor.
     */
    private String statTime = null;
    
    private static final String loginAndLogoutDir = "loginAndLogout";
    
    private static final String loginPrefix = "iptv_login_userinfo_";
    
    private static final String logoutPrefix = "iptv_logout_userinfo_";
    
    /**
     * 0 selects the login prefix and any other value the logout prefix; processLoginAndLogoutFile
     * sets it on each call.
     */
    private byte category = 0;
    
    static final String prefixPattern = "(iptv_login_userinfo_|iptv_logout_userinfo_)(\\d){10}\\_(\\d){4}\\.";

    /**
     * Whole-name pattern for the rename step: only names with a ten-digit hour and a four-digit
     * sequence, ending in .tmp, are picked up.
     */
    private String tmpPattern = "(iptv_login_userinfo_|iptv_logout_userinfo_)(\\d){10}\\_(\\d){4}\\.tmp";
    
    

    public LoginAndLogoutFileGenerator(String _statTime)
    {
        statTime = _statTime;
    }

    /**
     * 写登录登出文件
     * 
     * @return <int 0成功 非0失败><br>
     */
    public int processLoginAndLogoutFile(
            Vector<LoginAndLogoutMsgObj> staticsDataVct, byte _category)
    {
        // Must be set before getLocalTempFileName, which reads it to choose the prefix.
        category = _category;
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func processOnlineUsersFile");
        }

        // Return codes are -10 for no data, -1 for no directory path, -2 when the directory cannot
        // be created, -3 for an empty file name, -4 when the write fails, and 0 for success.
        if (null == staticsDataVct || staticsDataVct.isEmpty()) {
            EPGSysLogger.error("staticsDataVct is null or empty.");
            return -10;
        }

        String strTempDir = null;
        String strTempFile = null;

        strTempDir = getLoginAndLogoutDir();
        if (null == strTempDir || 0 == strTempDir.length()) {
            EPGSysLogger.error("Fail to get localTempDir");
            return -1;
        }
        else {
            File localTempDdirFile = new File(strTempDir);
            if (!localTempDdirFile.isDirectory()) {
                // mkdir creates only the last directory level, so the system root must already
                // exist.
                if (!localTempDdirFile.mkdir()) {
                    EPGSysLogger.error("Fail to create localTempDir:"
                            + strTempDir);
                    return -2;
                }
            }
        }

        strTempFile = this.getLocalTempFileName(strTempDir);
        if (0 == strTempFile.length()) {
            EPGSysLogger.error("Fail to get name of localTempFile");
            return -3;
        }


        int result = 0;
        if (!this.writeOnlineUserFile(strTempFile, staticsDataVct)) {
            EPGSysLogger.error("Fail to write onlineUserFile");
            result = -4;
        }
        // Runs whether or not the write succeeded. After a failure the temp file has already been
        // deleted, so only .tmp files already in the directory get renamed.
        this.renameOnlineUserFile(strTempDir);


        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func processOnlineUsersFile");
        }

        return result;
    }

    private String getLocalTempFileName(String localTempDir)
    {
        StringBuffer localTempFileNameBuf = new StringBuffer();
        String tempPrefix = null;
        if (category == 0) {
            tempPrefix = loginPrefix;
        }
        else {
            tempPrefix = logoutPrefix;
        }
        // For example, a logout batch whose statTime ends in 13, written at 13:05, gets a name
        // ending in iptv_logout_userinfo_ followed by the ten digits and _1305.tmp.
        localTempFileNameBuf.append(localTempDir).append(
                EPGConstants.FILE_SEPARATOR).append(tempPrefix).append(statTime)
                .append("_").append(getFileSequence()).append(".tmp");

        return localTempFileNameBuf.toString();
    }

    /**
     * 以当前时间的HHmm作为文件序号
     * @return
     */
    private String getFileSequence()
    {
        if (null == statTime) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("getFileSequence() error,statTime is null");
            }
            return "";
        }
        // The sequence is the wall-clock minute of writing, not a counter: 14:05 gives 1405.
        String returnStr = DateHelper.date2String(new Date(), "HHmm");

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("getFileSequence() value is:" + returnStr);
        }

        return returnStr;
    }

    private boolean writeOnlineUserFile(String strTempFile,
            Vector<LoginAndLogoutMsgObj> datas)
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func writeOnlineUserFile");
        }
        boolean isWriteOK = true;
        File localTempFile = new File(strTempFile);
        FileOutputStream fileOutputStream = null;
        try {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("begin write file [" + localTempFile + "]");
            }
            fileOutputStream = new FileOutputStream(localTempFile);
            // Null entries are skipped; each record supplies its own line ending through
            // toFileString.
            for (LoginAndLogoutMsgObj obj : datas) {
                if (null == obj) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("get null LoginAndLogoutMsgObj from datas."
                                + "not write to file[" + localTempFile + "]");
                    }
                    continue;
                }
                fileOutputStream.write(obj.toFileString().getBytes("UTF-8"));
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("end write file [" + localTempFile + "]");
            }

        }
        catch (Exception e) {
            EPGSysLogger.error("Catch exception while write file,Message:"
                    + e.toString());
            // A partly written file is removed so that the rename step cannot publish it as .txt.
            this.deleteFile(localTempFile);
            isWriteOK = false;
        }
        finally {
            // Closes the stream on both the success and the failure path without raising.
            CommonUtils.closeQuietly(fileOutputStream);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func writeOnlineUserFile");
        }

        return isWriteOK;
    }

    private void deleteFile(File localTempFile)
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("delete file[" + localTempFile.getName() + "]");
        }
        if (localTempFile.exists()) {
            if (!localTempFile.delete()) {
                EPGSysLogger.error("delete file[" + localTempFile.getName()
                        + "] failed");
            }
        }

    }

    private void renameOnlineUserFile(String strTempDir)
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("[LoginAndLogoutFileGenerator]Enter Func renameOnlineUserFile");
        }
        File tempFile = null;
        File distFile = null;
        File dirFile = new File(strTempDir);
        // Lists every matching file in the directory, not only the one just written, so .tmp files
        // left by earlier calls are published too.
        String tmpStrFiles[] = dirFile.list(new PattarnFilenameFilter(
                tmpPattern));
        String tmpStrFile = null;
        String strDistFile = null;
        String localPathIncFileSepe = strTempDir + EPGConstants.FILE_SEPARATOR;

        if (0 != tmpStrFiles.length) {
            try {
                for (int i = 0; i < tmpStrFiles.length; i++) {
                    tmpStrFile = tmpStrFiles[i];
                    // Swaps the trailing .tmp for .txt and leaves the rest of the name unchanged.
                    strDistFile = tmpStrFile.replaceFirst(".tmp$", ".txt");
                    tempFile = new File(localPathIncFileSepe + tmpStrFile);
                    distFile = new File(localPathIncFileSepe + strDistFile);
                    // A failed rename is only logged; the file keeps its .tmp name and matches
                    // again on the next call.
                    if (!tempFile.renameTo(distFile)) {
                        EPGSysLogger.error("Rename tmpFile[ " + tmpStrFile
                                + " ] to file[" + strDistFile + "] failed");
                    }
                }
            }
            catch (Exception e) {
                EPGSysLogger.error("Catch Exception while renameFiles,Message:"
                        + e.toString());
            }
        }// tmpStrFiles.length
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("[LoginAndLogoutFileGenerator]Exit Func renameOnlineUserFile");
        }
    }

    /**
     * 登录登出文件所在目录
     * 
     * @return <String> <br>
     */
    private String getLoginAndLogoutDir()
    {
        StringBuffer localTempDir = new StringBuffer();
        // The directory is the system root path followed by loginAndLogout.
        localTempDir.append(EPGConstants.SYSROOTPATH)
                .append(EPGConstants.FILE_SEPARATOR)
                .append(loginAndLogoutDir);
        
        return localTempDir.toString();
    }

    private static class PattarnFilenameFilter implements FilenameFilter
    {
        Pattern pattern = null;

        PattarnFilenameFilter(String _fileNamePattern)
        {
            pattern = Pattern.compile(_fileNamePattern,
                    Pattern.CASE_INSENSITIVE);
        }

        @Override
        public boolean accept(File dir, String name)
        {
            Matcher m = pattern.matcher(name);
            // matches requires the whole name to fit the pattern, and the pattern ignores case.
            if (m.matches())
                return true;
            else
                return false;
        }
    }

}
