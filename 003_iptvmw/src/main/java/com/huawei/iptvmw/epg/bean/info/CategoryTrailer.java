/*
 * Holds one trailer entry for a programme list: the content type, the content ID and the media ID,
 * each with a getter and a setter.
 */
package com.huawei.iptvmw.epg.bean.info;

/**
 * 节目单预告片信息
 */
public class CategoryTrailer {

    /**
     * Both int fields start at -1 rather than 0, so a value that was never set can be told apart
     * from a real ID or type of 0.
     */
    private int contentType = -1;
    private int contentID = -1;
    private String mediaID = null;

    public String getMediaID() {
        return mediaID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public int getContentID() {
        return contentID;
    }

    public void setContentID(int contentID) {
        this.contentID = contentID;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(128);
        // The text starts with a line separator and lists contentID, contentType and mediaID, one
        // per line.
        sb.append("\ncontentID = ").append(contentID);
        sb.append("\ncontentType = ").append(contentType);
        sb.append("\nmediaID = ").append(mediaID);
        return sb.toString();
    }

}
