/*
 * Adapts an FtpServer bean to the FtpServerInfoI interface, copying server ID, name, address,
 * port, user, password and description once in the bean constructor. The transfer fields (remote
 * and local path, file names, file types, transfer type) are not in the bean and are filled only
 * through setters. Getters read the local copies, turning numeric ID and port into strings.
 */
package com.huawei.iptvmw.adapter.service.info;

import com.huawei.iptvmw.adapter.service.bean.FtpServer;
import com.huawei.iptvmw.basicdata.FtpServerInfoI;

public class FtpServerInfo implements FtpServerInfoI {
    public FtpServerInfo(FtpServer info) {
        // A null bean is replaced with a new FtpServer so the field copies below can read it; the
        // copied values are then whatever that bean's constructor leaves.
        _info = info;

        if (null == _info) {
            _info = new FtpServer();
        }

        // Copies public bean fields directly; later changes to the bean do not reach this object.
        this.ftpServjerID = _info.ftpServerID;
        this.ftpServerName = _info.ftpServerName;
        this.ftpAddress = _info.ftpAddress;
        this.ftpPort = _info.ftpPort;
        this.ftpUser = _info.ftpUser;
        this.ftpUserPwd = _info.ftpUserPwd;
        this.description = _info.description;

    }

    public FtpServerInfo() {
        super();
    }

    /**
     * Ftp Server ID
     */
    private int ftpServjerID;

    /**
     * Ftp Server Name
     */
    private String ftpServerName;

    /**
     * Ftp Address
     */
    private String ftpAddress;

    /**
     * Ftp Port
     */
    private int ftpPort;

    /**
     * Ftp User
     */
    private String ftpUser;

    /**
     * Ftp UserPwd
     */
    private String ftpUserPwd;

    /**
     * Ftp Description
     */
    private String description;

    /**
     * Ftp Remote Path
     */
    private String remotePath;

    /**
     * Ftp Local Path
     */
    private String localPath;

    /**
     * Ftp file Name
     */
    private String[] fileNames;

    /**
     * Ftp file types
     */
    private String[] fileTypes;

    /**
     * Ftp trans type
     */
    private String transType;

    private FtpServer _info = null;

    /**
     * Reads the same int as getFtpServjerID but returns it as a string, so an ID of 7 gives "7"
     * here and 7 there.
     */
    public String getFtpServerID() {
        return String.valueOf(this.ftpServjerID);
    }

    public void setFtpServerID(int ftpServerID) {
        this.ftpServjerID = ftpServerID;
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

    public String getFtpPort() {
        return String.valueOf(this.ftpPort);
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

    public String[] getFileNames() {
        return fileNames;
    }

    public void setFileNames(String[] fileNames) {
        this.fileNames = fileNames;
    }

    public String[] getFileTypes() {
        return fileTypes;
    }

    public void setFileTypes(String[] fileTypes) {
        this.fileTypes = fileTypes;
    }

    /**
     * Both setters for the ID write the same field, so whichever runs last wins.
     */
    public int getFtpServjerID() {
        return ftpServjerID;
    }

    public void setFtpServjerID(int ftpServjerID) {
        this.ftpServjerID = ftpServjerID;
    }

    /**
     * Remote path, local path, file lists and transfer type stay null until set, since neither
     * constructor assigns them.
     */
    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
