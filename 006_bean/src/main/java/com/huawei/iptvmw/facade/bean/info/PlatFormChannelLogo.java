/*
 * Holds the logo settings of one channel on one platform: image URL, screen position, and three
 * timing ints for start, interval and display length. Its entity id joins the platform and channel
 * ids, and equality and hashing use every field except the constant delimiter. PlatFormChannel
 * embeds one instance, reads its URL, position and timing getters when building its own text form,
 * and relies on this equals and hashCode for its own.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.springframework.util.StringUtils;

/**
 * 平台频道台标信息.
 */

public class PlatFormChannelLogo implements Entity {

    private static final long serialVersionUID = 1L;
    
    /**
     * Separator for getEntityId; it is the same "|" in every instance.
     */
    private final String delimiter = "|";

    private int platFormId;

    private int channelId;

    private String logoUrl;

    /**
     * Position and timing values are plain ints with no range checks, defaulting to 0.
     */
    private int logoLocationX;

    private int logoLocationY;

    /**
     * 间隔时间
     */
    private int interval;

    /**
     * 显示时长
     */
    private int lasting;

    /**
     * 开始显示时间
     */
    private int logoBeginTime;


    /**
     * getEntityId
     * @return String
     */
    public String getEntityId() {
        // Joins the two ids with "|", so platform 3 and channel 101 give "3|101". Unlike the
        // channel's entity id, this one includes no user group.
        return StringUtils.arrayToDelimitedString(new String[] { 
            String.valueOf(this.platFormId), String.valueOf(this.channelId)}, delimiter);
    }

    /**
     * toString
     * @return String
     */
    @Override
    public String toString() {
        // The reflective output lists every instance field on its own line, including the
        // delimiter constant.
        return ReflectionToStringBuilder.toString(this,
                ToStringStyle.MULTI_LINE_STYLE);
    }
  
    /**
     * hashCode
     * @return int
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Accumulates the same eight fields that equals compares, adding ints directly and the
        // URL's hash, or 0 when it is null. With platFormId 1, the first step gives 31 * 1 + 1 =
        // 32.
        result = prime * result + this.platFormId;
        result = prime * result + this.channelId;
        result = prime * result + this.logoLocationX;
        result = prime * result + this.logoLocationY;
        result = prime * result + ((logoUrl == null) ? 0 : logoUrl.hashCode());
        result = prime * result + this.interval;
        result = prime * result + this.lasting;
        result = prime * result + this.logoBeginTime; 
        return result;
    }

    /**
     * @return the logoUrl
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * @param logoUrl the logoUrl to set
     */
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * @param objPlatFormChannelLogo the object to compare with
     * @return boolean
     */
    @Override
    public boolean equals(Object objPlatFormChannelLogo) {
        if (this == objPlatFormChannelLogo) {
            return true;
        }
        if (objPlatFormChannelLogo == null) {
            return false;
        }
        if (getClass() != objPlatFormChannelLogo.getClass()) {
            return false;
        }

        PlatFormChannelLogo other = (PlatFormChannelLogo) objPlatFormChannelLogo;
        // The cheap int comparisons run before the URL string comparison, and the first mismatch
        // returns false.
        if (platFormId != other.platFormId) {
            return false;
        }
        if (channelId != other.channelId) {
            return false;
        }
        if (logoLocationX != other.logoLocationX) {
            return false;
        }
        if (logoLocationY != other.logoLocationY) {
            return false;
        }
        // Null-safe URL check: both null counts as a match, one null does not.
        if (logoUrl == null) {
            if (other.logoUrl != null) {
                return false;
            }
        } else if (!logoUrl.equals(other.logoUrl)) {
            return false;
        }
        if (this.interval != other.interval) {
            return false;
        }
        if (this.lasting != other.lasting) {
            return false;
        }
        // logoBeginTime is the last field checked. Any new field has to be compared here and added
        // to hashCode together.
        if(this.logoBeginTime != other.logoBeginTime) {
            return false;
        }        
        return true;
    }

    /**
     * @return the platFormId
     */
    public int getPlatFormId() {
        return platFormId;
    }

    /**
     * @param platFormId
     *            the platFormId to set
     */
    public void setPlatFormId(int platFormId) {
        this.platFormId = platFormId;
    }

    /**
     * @return the channelId
     */
    public int getChannelId() {
        return channelId;
    }

    /**
     * @param channelId
     *            the channelId to set
     */
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * @return the logoLocationX
     */
    public int getLogoLocationX() {
        return logoLocationX;
    }

    /**
     * @param logoLocationX
     *            the logoLocationX to set
     */
    public void setLogoLocationX(int logoLocationX) {
        this.logoLocationX = logoLocationX;
    }

    /**
     * @return the logoLocationY
     */
    public int getLogoLocationY() {
        return logoLocationY;
    }

    /**
     * @param logoLocationY
     *            the logoLocationY to set
     */
    public void setLogoLocationY(int logoLocationY) {
        this.logoLocationY = logoLocationY;
    }

    /**
     * @return the interval
     */
    public int getInterval() {
        return interval;
    }

    /**
     * @param interval
     *            the interval to set
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * @return the lasting
     */
    public int getLasting() {
        return lasting;
    }

    /**
     * @param lasting
     *            the lasting to set
     */
    public void setLasting(int lasting) {
        this.lasting = lasting;
    }

    /**
     * @return the logoBeginTime
     */
    public int getLogoBeginTime() {
        return logoBeginTime;
    }

    /**
     * @param logoBeginTime the logoBeginTime to set
     */
    public void setLogoBeginTime(int logoBeginTime) {
        this.logoBeginTime = logoBeginTime;
    }
    /**
     * @return the delimiter
     */
    public String getDelimiter() {
	// Exposes the fixed "|" separator used in getEntityId.
	return delimiter;
    }
}
