package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;

import java.io.Serializable;

/**
 * favorite item
 * 
 */
public final class FavoriteItem implements Serializable {
    
    /**
     * its serial version uid
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * collect time
     */
    private String collectTime;
    
    /**
     * content name, first language
     */
    private String progNameLang1;
    
    /**
     * content name, second language
     */
    private String progNameLang2;
    
    /**
     * content id, one of vod id and channel id
     */
    private int progId;
    
    /**
     * content type, vod/channel
     */
    private int progType;
    
    /**
     * user sequence
     */
    private int userSn;
    
    /**
     * construction
     */
    public FavoriteItem() {
    }
    
    /**
     * get the collect time
     * 
     * @return the collect time
     */
    public String getCollectTime() {
        // The collect time is kept as an opaque String; it is not parsed and its format is not
        // checked. Like every reference field in this class, it is null until set.
        return collectTime;
    }
    
    /**
     * set the collect time
     * 
     * @param collectTime
     *            time
     */
    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }
    
    /**
     * get the content id
     * 
     * @return the content id
     */
    public int getProgId() {
        // The id alone does not say which kind of content it refers to. It is only meaningful
        // together with progType, and neither setter checks the other.
        return progId;
    }
    
    /**
     * set the content id
     * 
     * @param progId
     *            content id
     */
    public void setProgId(int progId) {
        this.progId = progId;
    }
    
    /**
     * get the content name, first language
     * 
     * @return the content name
     */
    public String getProgNameLang1() {
        return progNameLang1;
    }
    
    /**
     * set the content name, first language
     * 
     * @param progNamelang1
     *            the content name
     */
    public void setProgNameLang1(String progNamelang1) {
        this.progNameLang1 = progNamelang1;
    }
    
    /**
     * get the content name, second language
     * 
     * @return the content name
     */
    public String getProgNameLang2() {
        return progNameLang2;
    }
    
    /**
     * set the content name, second language
     * 
     * @param progNamelang2
     *            the content name
     */
    public void setProgNameLang2(String progNamelang2) {
        this.progNameLang2 = progNamelang2;
    }
    
    /**
     * get the content type
     * 
     * @return the content type
     */
    public int getProgType() {
        return progType;
    }
    
    /**
     * set the content type
     * 
     * @param progType
     *            the content type
     */
    public void setProgType(int progType) {
        this.progType = progType;
    }
    
    /**
     * get user sequence
     * 
     * @return the user sequence
     */
    public int getUserSn() {
        return userSn;
    }
    
    /**
     * set user sequence
     * 
     * @param userSn
     *            the user sequence
     */
    public void setUserSn(int userSn) {
        this.userSn = userSn;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The output format comes entirely from EPGUtil.toString with the line separator constant.
        // Fields added to this class appear here only if that utility picks them up.
        return EPGUtil.toString(this, EPGConstants.LINE_SEPARATOR);
    }
}
