/*
 * Describes one subject node with its own, parent and previous subject IDs, names and summaries,
 * poster path and URL, the service and area IDs it covers, and picture entries. Every field is
 * public, so callers can skip the getters and setters; both routes touch the same storage with no
 * checks. The three array fields are held by reference, and the int fields subjectType,
 * custombuildable and displayMode default to 0.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean SubjectInfo.
 */
public class SubjectInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The setters assign these public fields directly, so a value written through either the field
     * or its setter is seen by the other route.
     */
    public String subjectID;
    /**
     * Holds the ID of another subject; nothing here checks that it refers to an existing subject
     * or differs from subjectID.
     */
    public String parentID;
    public String subjectName;
    public String subjectName_FG;
    public String resume_FG;
    public String resume;
    /**
     * Separate from the single serviceID field at the end; both are stored and printed
     * independently, so they can hold different values.
     */
    public String[] serviceIDs;
    public String posterPath;
    public int subjectType;
    public String[] areaIDs;
    public int custombuildable;
    public String url;
    public int displayMode;
    public String previousSubjectID;
    /**
     * PictureInfo carries no data fields, so this array conveys only how many entries there are
     * and which slots are null.
     */
    public PictureInfo[] pictures;
    public String serviceID;

    public SubjectInfo() {
    }

    public String getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectName_FG() {
        return subjectName_FG;
    }

    public void setSubjectName_FG(String subjectName_FG) {
        this.subjectName_FG = subjectName_FG;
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

    /**
     * Returns the array reference held in the public field, so element changes by the caller show
     * up here too.
     */
    public String[] getServiceIDs() {
        return serviceIDs;
    }

    public void setServiceIDs(String[] serviceIDs) {
        this.serviceIDs = serviceIDs;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    public String[] getAreaIDs() {
        return areaIDs;
    }

    public void setAreaIDs(String[] areaIDs) {
        this.areaIDs = areaIDs;
    }

    public int getCustombuildable() {
        return custombuildable;
    }

    public void setCustombuildable(int custombuildable) {
        this.custombuildable = custombuildable;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public String getPreviousSubjectID() {
        return previousSubjectID;
    }

    public void setPreviousSubjectID(String previousSubjectID) {
        this.previousSubjectID = previousSubjectID;
    }

    public PictureInfo[] getPictures() {
        return pictures;
    }

    public void setPictures(PictureInfo[] pictures) {
        this.pictures = pictures;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String toString() {
        // The three array fields go through Arrays.toString, printing "null" when unset and
        // bracketed elements otherwise; the int fields print as numbers, 0 when unset.
        return "SubjectInfo[" + "subjectID=" + subjectID + ", " + "parentID=" + parentID + ", " + "subjectName=" + subjectName + ", " + "subjectName_FG=" + subjectName_FG + ", " + "resume_FG=" + resume_FG + ", " + "resume=" + resume + ", " + "serviceIDs=" + java.util.Arrays.toString(serviceIDs) + ", " + "posterPath=" + posterPath + ", " + "subjectType=" + subjectType + ", " + "areaIDs=" + java.util.Arrays.toString(areaIDs) + ", " + "custombuildable=" + custombuildable + ", " + "url=" + url + ", " + "displayMode=" + displayMode + ", " + "previousSubjectID=" + previousSubjectID + ", " + "pictures=" + java.util.Arrays.toString(pictures) + ", " + "serviceID=" + serviceID + "]";
    }
}
