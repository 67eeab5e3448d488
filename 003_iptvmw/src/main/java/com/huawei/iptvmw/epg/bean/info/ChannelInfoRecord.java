/*
 * Holds everything known about one TV channel: names and intros in two languages, server address,
 * logo placement, flags and status for the different playback modes, type IDs and several
 * collections attached to the channel. The fields only move through getters and setters, with no
 * checks or conversion, and toString hands the whole record to EPGUtil.toString. The collection
 * and array fields are stored and returned as the same references, so anyone who holds them shares
 * their state with this record.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 频道信息类
 */
public final class ChannelInfoRecord {
    /**
     * None of the fields has an initializer, so an int that was never set reads as 0 and a String,
     * array or collection reads as null.
     */
    private int channelId;
    private String foreignSN;
    /**
     * Stored as given; the array is neither copied on set nor on get, so changing an element later
     * also changes this record.
     */
    private String[] serviceIds;
    /**
     * Kept as the caller's own int array; set and get pass the same reference through.
     */
    private int[] areaIds;
    /**
     * Channel name in two languages; channelIntroLang1 and channelIntroLang2 follow the same
     * pairing for the channel description.
     */
    private String channelNameLang1;
    private String channelNameLang2;
    private String picPath;
    /**
     * Server address and port are stored on their own; nothing here checks the port range or ties
     * the two together.
     */
    private String serverIP;
    private int serverPort;
    private int ratingId;
    /**
     * The logo fields below (URL, size, position, show, hide and begin time) are plain values with
     * no range or order checks; a show time after a hide time is stored as is.
     */
    private String logoUrl;
    private int logoWidth;
    private int logoHeight;
    private int logoLocationX;
    private int logoLocationY;
    private int logoShowTime;
    private int logoHideTime;
    private String channelIntroLang1;
    private String channelIntroLang2;
    /**
     * Each is… flag (NVOD, TVOD, PLTV) has a matching …Status int further down; the two are set
     * through separate setters and are not kept in step here.
     */
    private int isNVOD;
    private int vodId;
    private int isRefresh;
    private int isTVOD;
    private int recordLength;
    private int isPLTV;
    private int pauseLength;
    private int liveStatus;
    private int nVODStatus;
    private int tVODStatus;
    private int pLTVStatus;
    /**
     * Array of type IDs held by reference, like serviceIds.
     */
    private String[] allTypeId;
    private int hasPPVProgram;
    private int caType;
    private String channelUrl;
    private String spID;
    private int broadcastType;
    private int orderIndex;
    private int channelIndex;
    private int channelType;
    private int previewable;
    /**
     * Raw collection types: the element and key types are not fixed here, so callers must cast
     * what they read out of posterMap, channelListInfo and authServices.
     */
    private HashMap posterMap;
    private ArrayList channelListInfo;
    private HashSet authServices;
    private String code;
    private int definition;
    private int logoBeginTime;
    /**
     * Two more raw maps whose key and value types depend on the code that fills them.
     */
    private HashMap channelListInfoHWCTC;
    private HashMap channelUrlMap;

    /**
     * Returns the map that is stored here, so changes made through it are seen by every other
     * holder of this record.
     */
    public HashMap getChannelUrlMap() {
        return channelUrlMap;
    }

    /**
     * Keeps the caller's map itself, not a copy; later changes to that map show up in this record.
     */
    public void setChannelUrlMap(HashMap channelUrlMap) {
        this.channelUrlMap = channelUrlMap;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public ArrayList getChannelListInfo() {
        return channelListInfo;
    }

    public void setChannelListInfo(ArrayList channelListInfo) {
        this.channelListInfo = channelListInfo;
    }

    public HashSet getAuthServices() {
        return authServices;
    }

    /**
     * Stores the given set by reference; a null argument clears the field.
     */
    public void setAuthServices(HashSet set) {
        this.authServices = set;
    }

    public HashMap getPosterMap() {
        return posterMap;
    }

    public void setPosterMap(HashMap posterMap) {
        this.posterMap = posterMap;
    }

    /**
     * Returns the stored array, not a copy, so writes to its elements change this record.
     */
    public String[] getAllTypeId() {
        return allTypeId;
    }

    public void setAllTypeId(String[] allTypeId) {
        this.allTypeId = allTypeId;
    }

    public int[] getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(int[] areaIds) {
        this.areaIds = areaIds;
    }

    public int getCaType() {
        return caType;
    }

    public void setCaType(int type) {
        this.caType = type;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelIntroLang1() {
        return channelIntroLang1;
    }

    public void setChannelIntroLang1(String channelIntrolang1) {
        this.channelIntroLang1 = channelIntrolang1;
    }

    public String getChannelIntroLang2() {
        return channelIntroLang2;
    }

    public void setChannelIntroLang2(String channelIntrolang2) {
        this.channelIntroLang2 = channelIntrolang2;
    }

    public String getChannelNameLang1() {
        return channelNameLang1;
    }

    public void setChannelNameLang1(String channelNamelang1) {
        this.channelNameLang1 = channelNamelang1;
    }

    public String getChannelNameLang2() {
        return channelNameLang2;
    }

    public void setChannelNameLang2(String channelNamelang2) {
        this.channelNameLang2 = channelNamelang2;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public int getIsNVOD() {
        return isNVOD;
    }

    public void setIsNVOD(int isNVOD) {
        this.isNVOD = isNVOD;
    }

    public int getIsPLTV() {
        return isPLTV;
    }

    public void setIsPLTV(int isPLTV) {
        this.isPLTV = isPLTV;
    }

    public int getIsRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(int isRefresh) {
        this.isRefresh = isRefresh;
    }

    public int getIsTVOD() {
        return isTVOD;
    }

    public void setIsTVOD(int isTVOD) {
        this.isTVOD = isTVOD;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public void setLogoHeight(int logoHeight) {
        this.logoHeight = logoHeight;
    }

    public int getLogoHideTime() {
        return logoHideTime;
    }

    public void setLogoHideTime(int logoHideTime) {
        this.logoHideTime = logoHideTime;
    }

    public int getLogoLocationX() {
        return logoLocationX;
    }

    public void setLogoLocationX(int logoLocationX) {
        this.logoLocationX = logoLocationX;
    }

    public int getLogoLocationY() {
        return logoLocationY;
    }

    public void setLogoLocationY(int logoLocationY) {
        this.logoLocationY = logoLocationY;
    }

    public int getLogoShowTime() {
        return logoShowTime;
    }

    public void setLogoShowTime(int logoShowTime) {
        this.logoShowTime = logoShowTime;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public void setLogoWidth(int logoWidth) {
        this.logoWidth = logoWidth;
    }

    public int getNVODStatus() {
        return nVODStatus;
    }

    /**
     * Sets nVODStatus; the setters for pLTVStatus and tVODStatus below work the same way.
     */
    public void setNVODStatus(int status) {
        nVODStatus = status;
    }

    public int getPauseLength() {
        return pauseLength;
    }

    public void setPauseLength(int pauseLength) {
        this.pauseLength = pauseLength;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String path) {
        this.picPath = path;
    }

    public int getPLTVStatus() {
        return pLTVStatus;
    }

    public void setPLTVStatus(int status) {
        pLTVStatus = status;
    }

    public int getRatingId() {
        return ratingId;
    }

    public void setRatingId(int ratingId) {
        this.ratingId = ratingId;
    }

    public int getRecordLength() {
        return recordLength;
    }

    public void setRecordLength(int recordLength) {
        this.recordLength = recordLength;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String[] getServiceIds() {
        return serviceIds;
    }

    public void setServiceIds(String[] serviceIds) {
        this.serviceIds = serviceIds;
    }

    public int getTVODStatus() {
        return tVODStatus;
    }

    public void setTVODStatus(int status) {
        tVODStatus = status;
    }

    public int getVodId() {
        return vodId;
    }

    public void setVodId(int vodId) {
        this.vodId = vodId;
    }

    public String getSpID() {
        return spID;
    }

    public void setSpID(String spid) {
        spID = spid;
    }

    public int getBroadcastType() {
        return this.broadcastType;
    }

    public void setBroadcastType(int broadcastType) {
        this.broadcastType = broadcastType;
    }

    public int getOrderIndex() {
        return this.orderIndex;
    }

    /**
     * Stores the order index under the field orderIndex, whatever the parameter is called.
     */
    public void setOrderIndex(int displayorderindex) {
        this.orderIndex = displayorderindex;
    }

    public int getChannelIndex() {
        return this.channelIndex;
    }

    /**
     * Stores the value in channelIndex; no check is made against orderIndex or channelId.
     */
    public void setChannelIndex(int cnindex) {
        this.channelIndex = cnindex;
    }

    public int getChannelType() {
        return this.channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getPreviewable() {
        return this.previewable;
    }

    public void setPreviewable(int previewable) {
        this.previewable = previewable;
    }

    /**
     * 频道信息的toString方法
     */
    @Override
    public String toString() {
        // Passes the whole record and EPGConstants.LINE_SEPARATOR to EPGUtil.toString and returns
        // what it produces.
        return EPGUtil.toString(this, EPGConstants.LINE_SEPARATOR);
    }

    public int getHasPPVProgram() {
        return hasPPVProgram;
    }

    public void setHasPPVProgram(int hasPPVProgram) {
        this.hasPPVProgram = hasPPVProgram;
    }

    public String getForeignSN() {
        return foreignSN;
    }

    public void setForeignSN(String foreignSN) {
        this.foreignSN = foreignSN;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLogoBeginTime() {
        return logoBeginTime;
    }

    public void setLogoBeginTime(int logoBeginTime) {
        this.logoBeginTime = logoBeginTime;
    }

    /**
     * Returns the stored map by reference, the same way as getChannelUrlMap.
     */
    public HashMap getChannelListInfoHWCTC() {
        return channelListInfoHWCTC;
    }

    public void setChannelListInfoHWCTC(HashMap channelListInfoHWCTC) {
        this.channelListInfoHWCTC = channelListInfoHWCTC;
    }

}
