package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mwtools.ftp.FtpInfo;
import com.huawei.iptvmw.mwtools.ftp.FtpPutFile;

import java.util.regex.Pattern;

public class FtpOnlineUsrsFile extends FtpPutFile
{
    private String path;

    private String tempPath;

    public FtpOnlineUsrsFile(String path, String tempPath)
    {
        this.path = path;
        this.tempPath = tempPath;
    }

    public FtpInfo getFtpInfo()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func getFtpInfo");
        }
        
        FtpInfo ftpInfo = new FtpInfo();
        String fileType[] = new String[1];
        fileType[0] = ".dat";
       
        ftpInfo.setId("onlineUserStateId");
        ftpInfo.setFileType(fileType);
        
        // Validation comes before any substring work, so the parsing below can rely on "://", "@"
        // and "&" being present.
        if(null == path || !isValidFtpPath(path))
        {
            EPGSysLogger.error("OnlineUserStat Addr Format Error.");
        }
        else
        {

            //解析path
          
            int beginPath = path.indexOf("://");

            String realPath = path.substring((beginPath + 3));   
            String onlineUserStatAddrFtpInfo;
            String onlineUserStatAddrPathInfo;
            int indexPath = realPath.indexOf("/");

            // With no "/" left, the whole remainder holds the host and credentials, and the remote
            // path defaults to the root.
            if (-1 == indexPath)
            {
                onlineUserStatAddrFtpInfo = realPath;
                onlineUserStatAddrPathInfo = "/";
                
            }
            else
            {                
                onlineUserStatAddrFtpInfo = realPath.substring(0, indexPath);
                onlineUserStatAddrPathInfo = realPath.substring((indexPath + 1));
            }
            
            // Splitting "host:21@usr&pw" gives [host, 21, usr, pw]. The host is the first item,
            // the user and password are the last two, and the port between them is not used.
            String[] ftpData = onlineUserStatAddrFtpInfo.split("[:@&]");
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("parse OnlineUserStatAddr.");
            }
            
            // A trailing slash is removed, and a path left empty falls back to "/".
            onlineUserStatAddrPathInfo = onlineUserStatAddrPathInfo.replaceFirst("/$", "");
            if (onlineUserStatAddrPathInfo.isEmpty())
            {
                onlineUserStatAddrPathInfo = "/";
            }
            ftpInfo.setAddr(ftpData[0]);
            ftpInfo.setUserName(ftpData[ftpData.length - 2]);
            ftpInfo.setPassword(ftpData[ftpData.length - 1]);
            ftpInfo.setFtpPath(onlineUserStatAddrPathInfo);
            ftpInfo.setLocalPath(getLocalTempDir());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func getFtpInfo successful");
        }
        return ftpInfo;
    }

    private boolean isValidFtpPath(String ftpPath)
    {
        // Accepts ftp in any letter case, dotted word characters for the host, an optional port
        // from 1 to 65535, optional word path segments, then "@", a user, "&" and a password.
        String regStr = "([f|F][t|T][p|P]):\\/{2}"
			+ "\\w+(\\.\\w+)*(:(([1-9]\\d{0,3}|[1-5]\\d{0,4}|6[0-4]\\d{3}|65[0-4]\\d{2}|655[0-2]\\d|6553[0-5])))?(\\/\\w+)*@\\S+&\\S+";
        boolean result = Pattern.matches(regStr, ftpPath);
        return result;
    }
    
    private String getLocalTempDir()
    {
        // Joins the system root path, the file separator and the temp path given to the
        // constructor.
        StringBuffer localTempDir = new StringBuffer();
        localTempDir.append(EPGConstants.SYSROOTPATH)
            .append(EPGConstants.FILE_SEPARATOR)
                .append(tempPath);
       
        return localTempDir.toString();
    }
}
