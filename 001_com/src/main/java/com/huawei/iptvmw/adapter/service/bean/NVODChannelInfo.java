/*
 * Serializable channel description that combines names and summary text, area and CA lists, logo
 * size, position and timing, poster and model data, a server address and port, service and SP IDs,
 * a VOD server list, channel and default VOD IDs, a channel number and a picture list. Every field
 * is public and also exposed through a getter and a setter, so direct field writes and setter
 * calls alter the same state. No method validates, copies or derives anything; toString, the only
 * method with logic, flattens the four array fields with Arrays.toString.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean NVODChannelInfo.
 */
public class NVODChannelInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The array fields (areaIDs, caInfos, vodServerInfos, pictures) are stored and returned by
     * reference, so edits made to a caller's array after setting it are visible here.
     */
    public String[] areaIDs;
    public String channelName;
    /**
     * The _FG variants sit beside channelName and resume as separate strings; nothing here keeps
     * either pair in step.
     */
    public String channelName_FG;
    public String resume_FG;
    public String resume;
    public int controlLevel;
    /**
     * Logo height, width and position are shorts, limited to -32768 through 32767; an int argument
     * must be cast, and (short) 40000 wraps to -25536.
     */
    public short logoHeight;
    /**
     * Logo show and hide times are unchecked ints; nothing here enforces any order between them.
     */
    public int logoHideTime;
    public short logoLocationX;
    public short logoLocationY;
    public int logoShowTime;
    public short logoWidth;
    public String logoURL;
    public String[] caInfos;
    /**
     * caType is an unchecked int that is independent of caInfos; setting one leaves the other
     * unchanged.
     */
    public int caType;
    public String posterPath;
    public String modelName;
    public String serverIP;
    /**
     * serverPort has no range check and reports 0 when unset; serverIP is never parsed or
     * resolved.
     */
    public int serverPort;
    public String serviceID;
    public String spID;
    public String[] vodServerInfos;
    public String channelID;
    public String defaultVODID;
    /**
     * channelNo is a plain int separate from the string channelID; an unset number reads as 0.
     */
    public int channelNo;
    /**
     * PictureInfo elements are held by reference, and toString renders each one through its own
     * toString.
     */
    public PictureInfo[] pictures;

    public NVODChannelInfo() {
    }

    public String[] getAreaIDs() {
        return areaIDs;
    }

    /**
     * A null or empty array is accepted, and toString then shows null or [] for it.
     */
    public void setAreaIDs(String[] areaIDs) {
        this.areaIDs = areaIDs;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName_FG() {
        return channelName_FG;
    }

    public void setChannelName_FG(String channelName_FG) {
        this.channelName_FG = channelName_FG;
    }

    public String getResume_FG() {
        return resume_FG;
    }

    public void setResume_FG(String resume_FG) {
        this.resume_FG = resume_FG;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public int getControlLevel() {
        return controlLevel;
    }

    public void setControlLevel(int controlLevel) {
        this.controlLevel = controlLevel;
    }

    public short getLogoHeight() {
        return logoHeight;
    }

    /**
     * Takes a short, so a caller holding an int must narrow it first, which drops every bit above
     * the low 16.
     */
    public void setLogoHeight(short logoHeight) {
        this.logoHeight = logoHeight;
    }

    public int getLogoHideTime() {
        return logoHideTime;
    }

    public void setLogoHideTime(int logoHideTime) {
        this.logoHideTime = logoHideTime;
    }

    public short getLogoLocationX() {
        return logoLocationX;
    }

    public void setLogoLocationX(short logoLocationX) {
        this.logoLocationX = logoLocationX;
    }

    public short getLogoLocationY() {
        return logoLocationY;
    }

    public void setLogoLocationY(short logoLocationY) {
        this.logoLocationY = logoLocationY;
    }

    public int getLogoShowTime() {
        return logoShowTime;
    }

    public void setLogoShowTime(int logoShowTime) {
        this.logoShowTime = logoShowTime;
    }

    public short getLogoWidth() {
        return logoWidth;
    }

    public void setLogoWidth(short logoWidth) {
        this.logoWidth = logoWidth;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public String[] getCaInfos() {
        return caInfos;
    }

    public void setCaInfos(String[] caInfos) {
        this.caInfos = caInfos;
    }

    public int getCaType() {
        return caType;
    }

    public void setCaType(int caType) {
        this.caType = caType;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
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

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getSpID() {
        return spID;
    }

    public void setSpID(String spID) {
        this.spID = spID;
    }

    public String[] getVodServerInfos() {
        return vodServerInfos;
    }

    public void setVodServerInfos(String[] vodServerInfos) {
        this.vodServerInfos = vodServerInfos;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getDefaultVODID() {
        return defaultVODID;
    }

    public void setDefaultVODID(String defaultVODID) {
        this.defaultVODID = defaultVODID;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public PictureInfo[] getPictures() {
        return pictures;
    }

    public void setPictures(PictureInfo[] pictures) {
        this.pictures = pictures;
    }

    /**
     * Fields print in declaration order; each array goes through Arrays.toString, so a null array
     * prints null and areaIDs {a1, a2} prints [a1, a2].
     */
    public String toString() {
        return "NVODChannelInfo[" + "areaIDs=" + java.util.Arrays.toString(areaIDs) + ", " + "channelName=" + channelName + ", " + "channelName_FG=" + channelName_FG + ", " + "resume_FG=" + resume_FG + ", " + "resume=" + resume + ", " + "controlLevel=" + controlLevel + ", " + "logoHeight=" + logoHeight + ", " + "logoHideTime=" + logoHideTime + ", " + "logoLocationX=" + logoLocationX + ", " + "logoLocationY=" + logoLocationY + ", " + "logoShowTime=" + logoShowTime + ", " + "logoWidth=" + logoWidth + ", " + "logoURL=" + logoURL + ", " + "caInfos=" + java.util.Arrays.toString(caInfos) + ", " + "caType=" + caType + ", " + "posterPath=" + posterPath + ", " + "modelName=" + modelName + ", " + "serverIP=" + serverIP + ", " + "serverPort=" + serverPort + ", " + "serviceID=" + serviceID + ", " + "spID=" + spID + ", " + "vodServerInfos=" + java.util.Arrays.toString(vodServerInfos) + ", " + "channelID=" + channelID + ", " + "defaultVODID=" + defaultVODID + ", " + "channelNo=" + channelNo + ", " + "pictures=" + java.util.Arrays.toString(pictures) + "]";
    }
}
