/*
 * Mutable serializable holder that pairs a category ID with a current content ID and type and a
 * previous content ID and type, each read and written through its own accessor pair.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean ContentBindingInfo.
 */
public class ContentBindingInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String categoryID;
    private String contentID;
    /**
     * Content types are plain ints with no range check; an unset type reads as 0, which cannot be
     * told apart from an explicit 0.
     */
    private int contentType;
    private String previousContentID;
    private int previousContentType;

    public ContentBindingInfo() {
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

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

    public String getPreviousContentID() {
        return previousContentID;
    }

    public void setPreviousContentID(String previousContentID) {
        this.previousContentID = previousContentID;
    }

    public int getPreviousContentType() {
        return previousContentType;
    }

    public void setPreviousContentType(int previousContentType) {
        this.previousContentType = previousContentType;
    }

    /**
     * Builds a bracketed listing of all five fields in declaration order; unset strings print as
     * null and unset types as 0.
     */
    public String toString() {
        return "ContentBindingInfo[" + "categoryID=" + categoryID + ", " + "contentID=" + contentID + ", " + "contentType=" + contentType + ", " + "previousContentID=" + previousContentID + ", " + "previousContentType=" + previousContentType + "]";
    }
}
