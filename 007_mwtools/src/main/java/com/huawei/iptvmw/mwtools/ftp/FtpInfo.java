package com.huawei.iptvmw.mwtools.ftp;

import java.util.Arrays;

/**
 * The FTP server and local folder that FtpPutFile uploads from.<br>
 * addr is the server host (port 21), ftpPath the remote folder, localPath the local folder whose
 * files end with one of fileType (lower case suffixes such as ".txt"; none means all files), and
 * transType the FTP file type (org.apache.commons.net.ftp.FTP constants, 2 = binary).
 */
public class FtpInfo
{
    private String id = null;

    private String addr = null;

    private String userName = null;

    private String password = null;

    private String ftpPath = null;

    private String localPath = null;

    private String[] fileType = null;

    private int transType = 0;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getAddr()
    {
        return addr;
    }

    public void setAddr(String addr)
    {
        this.addr = addr;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getFtpPath()
    {
        return ftpPath;
    }

    public void setFtpPath(String ftpPath)
    {
        this.ftpPath = ftpPath;
    }

    public String getLocalPath()
    {
        return localPath;
    }

    public void setLocalPath(String localPath)
    {
        this.localPath = localPath;
    }

    public String[] getFileType()
    {
        return fileType;
    }

    public void setFileType(String[] fileType)
    {
        this.fileType = fileType;
    }

    public int getTransType()
    {
        return transType;
    }

    public void setTransType(int transType)
    {
        this.transType = transType;
    }

    /**
     * The password is left out, because this text goes to the debug log.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer(128);
        sb.append("FtpInfo[id=").append(id);
        sb.append(", addr=").append(addr);
        sb.append(", userName=").append(userName);
        sb.append(", ftpPath=").append(ftpPath);
        sb.append(", localPath=").append(localPath);
        sb.append(", fileType=").append(null == fileType ? null : Arrays.asList(fileType));
        sb.append(", transType=").append(transType);
        sb.append("]");
        return sb.toString();
    }
}
