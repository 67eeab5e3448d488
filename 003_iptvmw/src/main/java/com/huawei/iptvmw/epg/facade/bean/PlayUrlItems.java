/*
 * Holds one play link together with its code, price, seek setting, super VOD id, CP serial number,
 * broadcast mode, physical content id and CMS id. It only stores values, and nothing is checked or
 * derived.
 */
package com.huawei.iptvmw.epg.facade.bean;

/**
 * 播放链接
 */
public class PlayUrlItems {

    /**
     * Set and read as it is, because this class does not build or check the URL.
     */
    private String playUrl;

    private String code;

    /**
     * Kept as a string, so no numeric parsing or rounding happens here.
     */
    private String price;

    private String playSeek;

    private String superVodId;

    private String serialNo;// 节目的CP序列号

    /**
     * Being an int, it reads 0 until setBroadcastType is called, while the string fields stay
     * null.
     */
    private int broadcastType;// 节目广播模式

    private String physicalContentID;// 物理节目ID

    private String cmsID;// CMSID

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPlaySeek() {
        return playSeek;
    }

    public void setPlaySeek(String playSeek) {
        this.playSeek = playSeek;
    }

    public String getSuperVodId() {
        return superVodId;
    }

    public void setSuperVodId(String superVodId) {
        this.superVodId = superVodId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialno) {
        this.serialNo = serialno;
    }

    public int getBroadcastType() {
        return broadcastType;
    }

    public void setBroadcastType(int broadcastType) {
        this.broadcastType = broadcastType;
    }

    public String getPhysicalContentID() {
        return physicalContentID;
    }

    public void setPhysicalContentID(String physicalContentID) {
        this.physicalContentID = physicalContentID;
    }

    public String getCmsID() {
        return cmsID;
    }

    public void setCmsID(String cmsID) {
        this.cmsID = cmsID;
    }
}
