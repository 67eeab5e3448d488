/*
 * Holds the settings for putting files on a server as plain get/set pairs; nothing is checked or
 * parsed, so each value stays exactly as set, null included.
 */
package com.huawei.iptvmw.ftp;

/**
 * Where and how files are put on an (S)FTP server: address, port, account, remote and local
 * directories, and the file types (name endings) to send.
 */
public class FtpInfo
{
    private String addr;

    /**
     * Kept as text; nothing here checks that it is a number.
     */
    private String port;

    private String userName;

    private String password;

    private String ftpPath;

    private String localPath;

    /**
     * The setter keeps the caller's array itself, so later changes to that array show here and
     * through the getter.
     */
    private String[] fileType;

    public String getAddr()
    {
        return addr;
    }

    public void setAddr(String addr)
    {
        this.addr = addr;
    }

    public String getPort()
    {
        return port;
    }

    public void setPort(String port)
    {
        this.port = port;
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

    /**
     * the settings without the password
     */
    public String toString()
    {
        // Leaves out the password; Arrays.toString writes null for a null fileType.
        return "FtpInfo[addr=" + addr + ",port=" + port + ",userName=" + userName + ",ftpPath=" + ftpPath
            + ",localPath=" + localPath + ",fileType=" + java.util.Arrays.toString(fileType) + "]";
    }
}
