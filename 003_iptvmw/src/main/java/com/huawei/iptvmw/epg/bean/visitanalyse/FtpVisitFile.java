/*
 * Builds the FTP upload settings for visit statistic files and stages older day files for upload.
 * The constructor parses the configured address once into the shared ftpInfo. If the address is
 * blank or fails the pattern, ftpInfo stays a bare FtpInfo and only an error is logged. Each
 * getFtpInfo call first moves the files that VisitFileFilter accepts from SYSROOTPATH/VISIT into
 * SYSROOTPATH/VISIT/temp, then returns that same ftpInfo, whose local path is the temp directory.
 */
package com.huawei.iptvmw.epg.bean.visitanalyse;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mwtools.ftp.FtpInfo;
import com.huawei.iptvmw.mwtools.ftp.FtpPutFile;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FtpVisitFile extends FtpPutFile
{
    private static final String ftpPattern = "([f|F][t|T][p|P]):\\/{2}\\w+(\\.\\w+)*"
            + "(:(([1-9]\\d{0,3}|[1-5]\\d{0,4}|6[0-4]\\d{3}|65[0-4]\\d{2}|655[0-2]\\d|6553[0-5])))?"
            + "(\\/\\w+)*@\\S+&\\S+";
    
    private FtpInfo ftpInfo = null;
    
    /**
     * 构造方法
     */
    public FtpVisitFile()
    {
        // Created before parsing, so getFtpInfo has a non-null object to return even when the
        // address is rejected.
        ftpInfo = new FtpInfo();
        initFtpInfo();
    }
    
    /**
     * ftp info init.
     */
    private void initFtpInfo()
    {
        String[] fileType = {".txt"};
        // 获取visit文件上传FTP服务器地址
        String fullFtpPath = CommonUtil.getDataSource().getEpgParam().getVisitStatAddr();
        if (null == fullFtpPath || "".equals(fullFtpPath.trim()))
        {
            EPGSysLogger.error("get VisitStatAddr'value is null from EPGParam");
            return;
        }
        
        // 判断合法性
        Pattern pattern = Pattern.compile(ftpPattern);
        Matcher m = pattern.matcher(fullFtpPath);
        boolean checkResult = m.matches();
        if (!checkResult)
        {
            EPGSysLogger.error("get VisitStatAddr'value is not like this pattern[xxx.xxx.xxx.xxx:port@username&password/dir1/dir2/..]");
            return;
        }
        
        // 获取真实地址（address，port，username，password 以 : @ & 分隔，之后为ftppath）
        int beginPath = fullFtpPath.indexOf("://");
        String realPath = fullFtpPath.substring(beginPath + 3);
        String[] ftpData = null;
        int indexPath = realPath.indexOf("/");
        String visitStatAddrFtpInfo;
        String visitStatAddrPathInfo;
        if (-1 == indexPath)
        {
            visitStatAddrFtpInfo = realPath;
            visitStatAddrPathInfo = "/";
        }
        else
        {
            visitStatAddrFtpInfo = realPath.substring(0, indexPath);
            visitStatAddrPathInfo = realPath.substring(indexPath + 1);
        }
        
        // Splitting on colon, at-sign and ampersand gives host, port, user and password, or host,
        // user and password when no port is present.
        ftpData = visitStatAddrFtpInfo.split("[:@&]");
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("parse OnlineUserStatAddr.");
        }
        
        // 将路径末尾的/去掉
        visitStatAddrPathInfo = visitStatAddrPathInfo.replaceFirst("/$", "");
        // Only one trailing slash is dropped, so a/b/ becomes a/b. An empty result, as from
        // host@u&p/, falls back to /.
        visitStatAddrPathInfo = visitStatAddrPathInfo.isEmpty() ? "/" : visitStatAddrPathInfo;

        ftpInfo.setId("1");
        ftpInfo.setAddr(ftpData[0]);
        // Without the optional port, user name and password sit one place earlier.
        int userIndex = (null == m.group(3)) ? 1 : 2;
        ftpInfo.setUserName(ftpData[userIndex]);
        ftpInfo.setPassword(ftpData[userIndex + 1]);
        ftpInfo.setFtpPath(visitStatAddrPathInfo);
        // This is null when VISIT does not exist yet, because getVisitTempDir creates only the
        // last directory level.
        ftpInfo.setLocalPath(getVisitTempDir());
        ftpInfo.setFileType(fileType);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("FTPInfo: " + ftpInfo.toString());
        }
    }
    
    /**
     * Get ftp info bean.
     * 
     * @return FtpInfo
     */
    public FtpInfo getFtpInfo()
    {
        // Both lookups run before the check. A first call that finds VISIT missing still creates
        // it through getVisitDir, but it returns an empty FtpInfo because temp could not be made;
        // a later call can then succeed.
        String localDir = getVisitTempDir();
        String hostDir = getVisitDir();
        
        if (StringUtil.isNullString(localDir) || StringUtil.isNullString(hostDir))
        {
            return new FtpInfo();
        }
        
        String nowDay = StringDateUtil.getTodaytimeString("yyyyMMdd");
        File file = new File(hostDir);
        // Listing VISIT also returns the temp subdirectory, which the filter rejects because its
        // name is shorter than eight characters.
        String[] files = file.list(new VisitFileFilter(nowDay));
        String needMovedFile = null;
        if (null != files && 0 < files.length)
        {
            for (int i = 0; i < files.length; i++)
            {
                needMovedFile = files[i];
                if (null != needMovedFile)
                {
                    // A failed move is only logged; the file stays in VISIT and is listed again on
                    // the next call.
                    if (!removeFile(needMovedFile, hostDir, localDir))
                    {
                        EPGSysLogger.error("remove File[" + needMovedFile
                                + "] from dir[" + hostDir + "] to dir[" + localDir
                                + "] failure");
                    }
                }
            }
        }
        
        return ftpInfo;
    }
    
    /**
     * 移动visit文件到目标目录
     * @param String fileName
     * @param String sourceDir
     * @param String destDir
     * @return boolean
     */
    private boolean removeFile(final String fileName,
            final String sourceDir,
            final String destDir)
    {
        File removefile = new File(sourceDir + EPGConstants.FILE_SEPARATOR + fileName);
        if (!removefile.exists() || !removefile.isFile())
        {
            return false;
        }
        
        File tofile = new File(destDir + EPGConstants.FILE_SEPARATOR + fileName);
        // An existing file with the same name in the destination is never overwritten; the move is
        // refused and the source stays.
        if (tofile.exists())
        {
            return false;
        }
        return removefile.renameTo(tofile);
    }
    
    /**
     * Get visit temp dir path.
     * 
     * @return localTempDir
     */
    private String getVisitTempDir()
    {
        // visit临时文件夹: SYSROOTPATH/VISIT/temp
        StringBuffer localTempDir = new StringBuffer();
        localTempDir.append(EPGConstants.SYSROOTPATH).append(EPGConstants.FILE_SEPARATOR)
            .append("VISIT").append(EPGConstants.FILE_SEPARATOR).append("temp");
        File dirFile = new File(localTempDir.toString());
        // mkdir creates one level only, so it fails while VISIT is missing. A plain file at this
        // path also yields null.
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
        
        return localTempDir.toString();
    }
    
    /**
     * Get visit dir path.
     * 
     * @return visitDir
     */
    private static String getVisitDir()
    {
        // visit文件夹: SYSROOTPATH/VISIT
        StringBuffer visitFile = new StringBuffer();
        visitFile.append(EPGConstants.SYSROOTPATH).append(EPGConstants.FILE_SEPARATOR)
            .append("VISIT");
        File dirFile = new File(visitFile.toString());
        // Null means no usable directory, either because creation failed or because a plain file
        // holds the name.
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
        return visitFile.toString();
    }
}
