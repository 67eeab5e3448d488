/*
 * Holds one poster entry for a programme list: which content it refers to, its media ID and the
 * picture and link URL strings. The class only stores values through getters and setters, and
 * toString turns them into text for logging.
 */
package com.huawei.iptvmw.epg.bean.info;

/**
 * 节目单海报信息
 */
public class CategoryPoster {
    /**
     * Starts as null, like the two URL strings, while the int fields start at 0.
     */
    private String mediaID = null;
    private int contentID;
    private int contentType;
    private String pictureUrls;
    private String pictureLinkUrls;

    public String getMediaID() {
        return mediaID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public String getPictureLinkUrls() {
        return pictureLinkUrls;
    }

    public void setPictureLinkUrls(String pictureLinkUrls) {
        this.pictureLinkUrls = pictureLinkUrls;
    }

    public String getPictureUrls() {
        return pictureUrls;
    }

    public void setPictureUrls(String pictureUrls) {
        this.pictureUrls = pictureUrls;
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
        // Builds one line per field in the form "contentType = 5", then "contentID = …", then the
        // two picture strings; each picture label is followed straight by its value.
        StringBuffer sb = new StringBuffer(128);
        sb.append("contentType = ").append(contentType);
        sb.append("\ncontentID = ").append(contentID);
        sb.append("\npictureUrls").append(pictureUrls);
        sb.append("\npictureLinkUrls").append(pictureLinkUrls);

        return sb.toString();
    }

}
