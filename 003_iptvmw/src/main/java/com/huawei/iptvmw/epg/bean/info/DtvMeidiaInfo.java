/*
 * Holds what a DTV playback request needs: content ID, content type, trick mode and whether the
 * content is basic. The fields are package-private, so classes in the same package can read and
 * write them directly as well as through the accessors.
 */
package com.huawei.iptvmw.epg.bean.info;

/**
 * 播放信息结构体
  */
public class DtvMeidiaInfo {

    String contentID;

    int contentType;

    /** 播放方式 */
    int trickMode = 1;

    /**
     * Defaults to false, and trickMode defaults to 1; contentID is null and contentType is 0 until
     * they are set.
     */
    boolean basicContent = false;

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getTrickMode() {
        return trickMode;
    }

    public void setTrickMode(int trickMode) {
        this.trickMode = trickMode;
    }

    public boolean isBasicContent() {
        return basicContent;
    }

    public void setBasicContent(boolean basicContent) {
        this.basicContent = basicContent;
    }

    @Override
    public String toString() {
        // Writes each field as "name:value;" and ends with "." after basicContent, for example
        // "contentID:7;contentType:0;trickMode:1;basicContent:false.".
        StringBuffer sBuf = new StringBuffer();
        sBuf.append("contentID:").append(contentID).append(";");
        sBuf.append("contentType:").append(contentType).append(";");
        sBuf.append("trickMode:").append(trickMode).append(";");
        sBuf.append("basicContent:").append(basicContent).append(".");

        return sBuf.toString();
    }

}
