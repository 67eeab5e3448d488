/*
 * Holds one seat record as ten string fields, filled in through plain setters after a no-argument
 * constructor that leaves every field null. The seat id serves as the entity id, whereas equals
 * and hashCode take in every field. So two seats with the same id but, for example, a different
 * poster URL are unequal. toString delegates to StringUtil.toString.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

public class Seat implements Entity {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = -416433201075928365L;

    /**
     * 席位id
     */
    private String seatId;
    
    /**
     * 席位序号
     */
    private String seatNo;
    
    /**
     * 席位名称
     */
    private String seatName;
    
    /**
     * 席位logourl
     */
    private String seatLogoURL;

    /**
     * 席位类型
     */
    private String seatType;

    /**
     * 跳转URL
     */
    private String jumpURL;

    /**
     * 对应内容信息
     */
    private String relatedContent;

    /**
     * 对应内容相关信息
     */
    private String relatedScreenId;

    /**
     * 说明
     */
    private String description;
    
    /**
     * 海报信息url
     */
    private String posterURL;
    

    /**
     * Only calls the Object constructor; each field stays null until its setter runs.
     */
    public Seat() {
        super();
    }
    
    /**
     * Returns seatId as stored, so a freshly built Seat reports a null entity id.
     */
    public String getEntityId()
    {
        return seatId;
    }
    
    public String toString() {
        return StringUtil.toString(this);
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public String getSeatLogoURL() {
        return seatLogoURL;
    }

    public void setSeatLogoURL(String seatLogoURL) {
        this.seatLogoURL = seatLogoURL;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getJumpURL() {
        return jumpURL;
    }

    public void setJumpURL(String jumpURL) {
        this.jumpURL = jumpURL;
    }

    public String getRelatedContent() {
        return relatedContent;
    }

    public void setRelatedContent(String relatedContent) {
        this.relatedContent = relatedContent;
    }

    public String getRelatedScreenId() {
        return relatedScreenId;
    }

    public void setRelatedScreenId(String relatedScreenId) {
        this.relatedScreenId = relatedScreenId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getPosterURL() {
        return posterURL;
    }

    public void setPosterURL(String posterURL) {
        this.posterURL = posterURL;
    }

    @Override
    public int hashCode() {
        // Combines all ten fields in alphabetical field order, the same set equals compares,
        // starting at 1 and multiplying by 31 before each addition. Int overflow simply wraps.
        // Since seatType is added last, changing only seatType from null to a string s shifts the
        // result by exactly s.hashCode(), while every other field's contribution is first
        // multiplied by further factors of 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        result = prime * result + ((jumpURL == null) ? 0 : jumpURL.hashCode());
        result = prime * result + ((posterURL == null) ? 0 : posterURL.hashCode());
        result = prime * result + ((relatedContent == null) ? 0 : relatedContent.hashCode());
        result = prime * result + ((relatedScreenId == null) ? 0 : relatedScreenId.hashCode());
        result = prime * result + ((seatId == null) ? 0 : seatId.hashCode());
        result = prime * result + ((seatLogoURL == null) ? 0 : seatLogoURL.hashCode());
        result = prime * result + ((seatName == null) ? 0 : seatName.hashCode());
        result = prime * result + ((seatNo == null) ? 0 : seatNo.hashCode());
        result = prime * result + ((seatType == null) ? 0 : seatType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity and null checks come first, then an exact class match, so subclasses never
        // compare equal. The ten fields are then compared in turn and the first mismatch returns
        // false, with null matching only null.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // This cast cannot fail, because the class check above has already guaranteed the same
        // runtime type.
        Seat other = (Seat) obj;
        if (description == null) {
            if (other.description != null)
                return false;
        } else if (!description.equals(other.description))
            return false;
        if (jumpURL == null) {
            if (other.jumpURL != null)
                return false;
        } else if (!jumpURL.equals(other.jumpURL))
            return false;
        if (posterURL == null) {
            if (other.posterURL != null)
                return false;
        } else if (!posterURL.equals(other.posterURL))
            return false;
        if (relatedContent == null) {
            if (other.relatedContent != null)
                return false;
        } else if (!relatedContent.equals(other.relatedContent))
            return false;
        if (relatedScreenId == null) {
            if (other.relatedScreenId != null)
                return false;
        } else if (!relatedScreenId.equals(other.relatedScreenId))
            return false;
        if (seatId == null) {
            if (other.seatId != null)
                return false;
        } else if (!seatId.equals(other.seatId))
            return false;
        if (seatLogoURL == null) {
            if (other.seatLogoURL != null)
                return false;
        } else if (!seatLogoURL.equals(other.seatLogoURL))
            return false;
        if (seatName == null) {
            if (other.seatName != null)
                return false;
        } else if (!seatName.equals(other.seatName))
            return false;
        if (seatNo == null) {
            if (other.seatNo != null)
                return false;
        } else if (!seatNo.equals(other.seatNo))
            return false;
        if (seatType == null) {
            if (other.seatType != null)
                return false;
        } else if (!seatType.equals(other.seatType))
            return false;
        return true;
    }
    
}
