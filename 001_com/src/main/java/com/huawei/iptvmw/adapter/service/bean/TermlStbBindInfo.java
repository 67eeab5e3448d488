/*
 * Holds two independent strings, timestmp and softJid, with no parsing or checks on either.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean TermlStbBindInfo.
 */
public class TermlStbBindInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The accessors getTimestmp and setTimestmp and the toString label use this same spelling.
     */
    private String timestmp;
    private String softJid;

    public TermlStbBindInfo() {
    }

    public String getTimestmp() {
        return timestmp;
    }

    public void setTimestmp(String timestmp) {
        this.timestmp = timestmp;
    }

    public String getSoftJid() {
        return softJid;
    }

    public void setSoftJid(String softJid) {
        this.softJid = softJid;
    }

    public String toString() {
        // Both fields print as "null" until set.
        return "TermlStbBindInfo[" + "timestmp=" + timestmp + ", " + "softJid=" + softJid + "]";
    }
}
