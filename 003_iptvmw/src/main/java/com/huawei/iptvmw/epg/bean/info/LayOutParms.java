package com.huawei.iptvmw.epg.bean.info;

/**
 * <p>LayOut Parms</p>
 * 
 */
public class LayOutParms {
    /**
     * position control key
     */
    private String position;
    /**
     * layout type
     */
    private int layoutType;
    /**
     * content type of the correlative content package
     */
    private String[] contentType;
    /**
     * Station code.
     */
    private int station;
    
    /**
     * The length is stored as given with no range check, and it defaults to 0 when never set.
     */
    private int length;
    /**
     * series type.
     */
    private Integer[] vodType;
    /**
     * is itv return
     */
    private int isSubject;
    
    /**
     * Only the reference is held. The setter and getter pass the same object through without
     * copying it.
     */
    private UserProfile userProfile;

    /**
     * get position control key
     * 
     * @return the key
     */
    public String getPosition() {
        return position;
    }
    
    /**
     * set position control key
     * 
     * @param position
     */
    public void setPosition(String position) {
        this.position = position;
    }
    
    /**
     * get layout type
     * 
     * @return The type 0 non-subject page layout type 1- topic page control type.
     */
    public int getLayoutType() {
        return layoutType;
    }
    
    /**
     * set layout type
     * 
     * @param layoutType
     */
    public void setLayoutType(int layoutType) {
        // Any int is accepted. Values outside the ones documented on getLayoutType are not
        // rejected.
        this.layoutType = layoutType;
    }
    
    /**
     * get content type
     * 
     * @return the content type
     */
    public String[] getContentType() {
        // The array is shared with the caller rather than copied, and it is null until set.
        return contentType;
    }
    
    /**
     * set content type
     * 
     * @param contentType
     */
    public void setContentType(String[] contentType) {
        this.contentType = contentType;
    }
    
    /**
     * get station code
     * 
     * @return the code
     */
    public int getStation() {
        return station;
    }
    
    /**
     * set station code
     * 
     * @param station
     */
    public void setStation(int station) {
        this.station = station;
    }

    /**
     * get the length
     * 
     * @return the length
     */
    public int getLength() {
        return length;
    }

    /**
     * set the length
     * 
     * @param length
     */
    public void setLength(int length) {
        this.length = length;
    }
    
    /**
     * get series type
     * 
     * @return the series type
     */
    public Integer[] getVodType() {
        // These are boxed Integers, so individual elements can be null. Unboxing one, for example
        // in a comparison with an int, throws a NullPointerException.
        return vodType;
    }
    
    /**
     * set series type
     * 
     * @param vodType
     */
    public void setVodType(Integer[] vodType) {
        this.vodType = vodType;
    }

    /**
     * get is itv
     * 
     * @return the is itv
     */
    public int getIsSubject() {
        // This is an int flag, not a boolean, so the setter accepts any value; it defaults to 0.
        return isSubject;
    }

    /**
     * set is itv
     * 
     * @param isSubject
     */
    public void setIsSubject(int isSubject) {
        this.isSubject = isSubject;
    }

    /**
     * get user profile
     * 
     * @return the profile
     */
    public UserProfile getUserProfile() {
        return userProfile;
    }
    
    /**
     * set user profile
     * 
     * @param userProfile
     */
    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
