package com.huawei.iptvmw.epg.facade.metadata;

import com.huawei.iptvmw.epg.bean.info.LayOutParms;
import com.huawei.iptvmw.epg.bean.info.UserProfile;

/**
 * Bean-style wrapper over one LayOutParms created with its no-argument constructor. Every setter
 * writes straight through to that instance.
 */
public class LayOutParmsExt {
    private LayOutParms layoutparms = new LayOutParms();

    /**
     * Function Description: get layouttype
     */
    public int getLayoutType() {
        return layoutparms.getLayoutType();
    }

    /**
     * Function Description: set layouttype
     */
    public void setLayoutType(int LayoutType) {
        layoutparms.setLayoutType(LayoutType);
    }

    /**
     * Function Description: get station
     */
    public int getStation() {
        return layoutparms.getStation();
    }

    /**
     * Function Description: set station
     */
    public void setStation(int Station) {
        layoutparms.setStation(Station);
    }

    /**
     * Function Description: get vodtype
     */
    public Integer[] getVodType() {
        return layoutparms.getVodType();
    }

    /**
     * Function Description: set vodtype
     */
    public void setVodType(Integer[] VodType) {
        layoutparms.setVodType(VodType);
    }

    /**
     * Function Description: get issubject
     */
    public int getIsSubject() {
        return layoutparms.getIsSubject();
    }

    /**
     * Function Description: set issubject
     */
    public void setIsSubject(int IsSubject) {
        layoutparms.setIsSubject(IsSubject);
    }

    /**
     * Function Description: get userprofile
     */
    public UserProfile getUserProfile() {
        return layoutparms.getUserProfile();
    }

    /**
     * Function Description: set userprofile
     */
    public void setUserProfile(UserProfile UserProfile) {
        layoutparms.setUserProfile(UserProfile);
    }

    /**
     * Function Description: get length
     */
    public int getLength() {
        return layoutparms.getLength();
    }

    /**
     * Function Description: set length
     */
    public void setLength(int Length) {
        layoutparms.setLength(Length);
    }

    /**
     * Function Description: get contenttype
     */
    public String[] getContentType() {
        return layoutparms.getContentType();
    }

    /**
     * Function Description: set contenttype
     */
    public void setContentType(String[] ContentType) {
        layoutparms.setContentType(ContentType);
    }

    /**
     * Function Description: get position
     */
    public String getPosition() {
        return layoutparms.getPosition();
    }

    /**
     * Function Description: set position
     */
    public void setPosition(String Position) {
        layoutparms.setPosition(Position);
    }

    /**
     * Returns the wrapped object itself, so values set through this wrapper before or after the
     * call show in it.
     */
    public LayOutParms getInstance() {
        return layoutparms;
    }
}
