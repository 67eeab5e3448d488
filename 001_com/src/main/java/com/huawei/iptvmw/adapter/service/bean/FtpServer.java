/*
 * Serializable description of one FTP endpoint with a numeric ID, a name, an address, a port, a
 * login name, a credential and free text, each with a getter and a setter.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean FtpServer.
 */
public class FtpServer implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * All seven fields are public as well as exposed through accessors, so writes through either
     * path change the same state.
     */
    public int ftpServerID;
    public String ftpServerName;
    public String ftpAddress;
    /**
     * The port is an unchecked int; a fresh bean reports port 0 and ID 0, so callers cannot tell
     * unset from zero.
     */
    public int ftpPort;
    public String ftpUser;
    public String ftpUserPwd;
    public String description;

    public FtpServer() {
    }

    public int getFtpServerID() {
        return ftpServerID;
    }

    public void setFtpServerID(int ftpServerID) {
        this.ftpServerID = ftpServerID;
    }

    public String getFtpServerName() {
        return ftpServerName;
    }

    public void setFtpServerName(String ftpServerName) {
        this.ftpServerName = ftpServerName;
    }

    public String getFtpAddress() {
        return ftpAddress;
    }

    public void setFtpAddress(String ftpAddress) {
        this.ftpAddress = ftpAddress;
    }

    public int getFtpPort() {
        return ftpPort;
    }

    public void setFtpPort(int ftpPort) {
        this.ftpPort = ftpPort;
    }

    public String getFtpUser() {
        return ftpUser;
    }

    public void setFtpUser(String ftpUser) {
        this.ftpUser = ftpUser;
    }

    public String getFtpUserPwd() {
        return ftpUserPwd;
    }

    public void setFtpUserPwd(String ftpUserPwd) {
        this.ftpUserPwd = ftpUserPwd;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Lists the fields in declaration order; ints print as decimals and unset strings print as
     * null.
     */
    public String toString() {
        return "FtpServer[" + "ftpServerID=" + ftpServerID + ", " + "ftpServerName=" + ftpServerName + ", " + "ftpAddress=" + ftpAddress + ", " + "ftpPort=" + ftpPort + ", " + "ftpUser=" + ftpUser + ", " + "ftpUserPwd=" + ftpUserPwd + ", " + "description=" + description + "]";
    }
}
