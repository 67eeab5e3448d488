/*
 * Describes one EPG server: its ID and group, a management address and port, a service address and
 * port, a description, a status and the IDs of a main and a backup center EPG. The class only
 * stores and returns these values and does not override toString.
 */
package com.huawei.iptvmw.epg.bean.info;

/**
 * 服务器信息类
 */
public class EpgInfo {
    private int epgid;
    private int groupid;
    /**
     * The two address strings and the description start as null; the ports are plain ints with no
     * range check.
     */
    private String manageAddr = null;
    private int managePort;
    private String serviceAddr = null;
    private int servicePort;
    private String epgdes = null;
    /**
     * Status starts at -1, so a record whose status was never set can be told apart from one with
     * status 0.
     */
    private int epgStatus = -1;
    /**
     * Main and backup center IDs start at 0 and are set separately; nothing checks that they
     * differ.
     */
    private int mainCenterEpgId;
    private int backUpCenterEpgId;

    public String getEpgdes() {
        return epgdes;
    }

    public void setEpgdes(String epgdes) {
        this.epgdes = epgdes;
    }

    public int getEpgid() {
        return epgid;
    }

    public void setEpgid(int epgid) {
        this.epgid = epgid;
    }

    public int getEpgStatus() {
        return epgStatus;
    }

    public void setEpgStatus(int epgStatus) {
        this.epgStatus = epgStatus;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getManageAddr() {
        return manageAddr;
    }

    public void setManageAddr(String manageAddr) {
        this.manageAddr = manageAddr;
    }

    public int getManagePort() {
        return managePort;
    }

    public void setManagePort(int managePort) {
        this.managePort = managePort;
    }

    public String getServiceAddr() {
        return serviceAddr;
    }

    public void setServiceAddr(String serviceAddr) {
        this.serviceAddr = serviceAddr;
    }

    public int getServicePort() {
        return servicePort;
    }

    public void setServicePort(int servicePort) {
        this.servicePort = servicePort;
    }

    public int getMainCenterEpgId() {
        return mainCenterEpgId;
    }

    public void setMainCenterEpgId(int mainCenterEpgId) {
        this.mainCenterEpgId = mainCenterEpgId;
    }

    public int getBackUpCenterEpgId() {
        return backUpCenterEpgId;
    }

    public void setBackUpCenterEpgId(int backUpCenterEpgId) {
        this.backUpCenterEpgId = backUpCenterEpgId;
    }

}
