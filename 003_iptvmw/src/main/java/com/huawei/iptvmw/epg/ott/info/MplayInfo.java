/*
 * Holds one play record as a plain bean with a getter and setter for each field and no checks or
 * conversions. Every field is a String except version, which is a JSONObject.
 */
package com.huawei.iptvmw.epg.ott.info;

import net.sf.json.JSONObject;

public class MplayInfo {

    private String purchaseType;
    private String encrypt;
    /**
     * Unlike the other fields, version is kept as a JSONObject, so any nested structure passes
     * through unchanged instead of being flattened to text.
     */
    private JSONObject version;
    /**
     * The field, getter and setter all use the spelling positveVid. Bean-based JSON conversion
     * therefore names the property that way, so renaming any one of them changes the output key.
     */
    private String positveVid;
    private String versionId;
    private String albumId;
    private String albumName;
    private String tvName;
    private String startTime;
    private String endTime;
    private String tvid;
    private String broadCastRate;
    private String m3u8;

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public JSONObject getVersion() {
        return version;
    }

    public void setVersion(JSONObject version) {
        this.version = version;
    }

    public String getPositveVid() {
        return positveVid;
    }

    public void setPositveVid(String positveVid) {
        this.positveVid = positveVid;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTvid() {
        return tvid;
    }

    public void setTvid(String tvid) {
        this.tvid = tvid;
    }

    public String getBroadCastRate() {
        return broadCastRate;
    }

    public void setBroadCastRate(String broadCastRate) {
        this.broadCastRate = broadCastRate;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }
}
