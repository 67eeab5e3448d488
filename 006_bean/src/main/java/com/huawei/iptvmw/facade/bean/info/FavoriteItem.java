/*
 * Represents one favorites or history entry owned by a user, identified by a composite key of
 * usersn, code and contentType joined with "|". getId builds that key and setId parses it back
 * into the same three fields, so the two must agree on the delimiter and on the field order;
 * getEntityId returns the same key. The remaining fields are plain data with getters and setters.
 * equals compares every field through EqualsBuilder, and hashCode folds in only fields that equals
 * also compares, so equal items always hash alike.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.springframework.util.StringUtils;

/** 收藏专用
 * 用户收藏，历史等专用
 * 
 */
public class FavoriteItem implements Entity
{
    private static final long serialVersionUID = -3227793860140156400L;
    
    private String collectTime;
    
    private String code;
    
    private String contentId;
    
    /**
     * Starts as "-1", so a fresh item has a non-null business domain until setBizDomain stores
     * another value, null included.
     */
    private String bizDomain = "-1";
    
    private String contentType;
    
    /**
     * Separator for the composite key; getId joins the key parts with it, and setId splits on it
     * as a literal string, not as a pattern.
     */
    private final String delimiter = "|";
    
    private String description;
    
    private String namelang1;
    
    private String namelang2;
    
    private String usersn;
    
    // UIC所定义的实际用户Uuid
    // 此项一定会有值, 且为当前访问的UUID值,而不存在为空的情况,
    // 因为就收藏而言, 用户和其账户之间没有继承关系
    private String vestedUserId;
    
    private String vestedUserName;
    
    private String userName;
    
    private String userId;
    
    /**
     * UicId
     */
    private String uicId;
    
    public String getContentId()
    {
        return contentId;
    }
    
    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }
    
    /**
     * @return uuid
     */
    public String getUicId()
    {
        return uicId;
    }
    
    /**
     * @param uid uuid
     */
    public void setUicId(String uid)
    {
        this.uicId = uid;
    }
    
    /**
     * @param 实际用户名称
     */
    public void setVestedUserName(String vestedUserName)
    {
        this.vestedUserName = vestedUserName;
    }
    
    public String getVestedUserName()
    {
        return vestedUserName;
    }
    
    /**
     * @param 实际用户ID
     */
    public void setVestedUserId(String vestedUserId)
    {
        this.vestedUserId = vestedUserId;
    }
    
    public String getVestedUserId()
    {
        return vestedUserId;
    }
    
    @Override
    public boolean equals(Object favoriteItem)
    {
        if (this == favoriteItem)
        {
            return true;
        }
        if (favoriteItem == null)
        {
            return false;
        }
        if (getClass() != favoriteItem.getClass())
        {
            return false;
        }
        FavoriteItem other = (FavoriteItem) favoriteItem;
        
        // Every appended field must match for the chain to report equality, with null matching
        // only null.
        return new EqualsBuilder().append(collectTime, other.collectTime).append(code, other.code)
            .append(contentId, other.contentId).append(bizDomain, other.bizDomain)
            .append(contentType, other.contentType).append(delimiter, delimiter)
            .append(description, other.description).append(namelang1, other.namelang1)
            .append(namelang2, other.namelang2).append(usersn, other.usersn)
            .append(vestedUserId, other.vestedUserId).append(vestedUserName, other.vestedUserName)
            .append(userName, other.userName).append(userId, other.userId).append(uicId, other.uicId).isEquals();
    }
    
    /**
     * 获得赚藏时间
     * 
     * @return
     */
    public String getCollectTime()
    {
        return collectTime;
    }
    
    /**
     * 获得使用用户的编码
     * 
     * @return
     */
    public String getCode()
    {
        return code;
    }
    
    /**
     * 获得节目类型
     * 
     * @return
     */
    public String getContentType()
    {
        return contentType;
    }
    
    /**
     * 获得描述
     * 
     * @return
     */
    public String getDescription()
    {
        return description;
    }
    
    /**
     * Joins usersn, code and contentType in that order; Spring's join writes a null element as the
     * text "null", so an item with only code C01 and type VOD set gives "null|C01|VOD".
     */
    public String getId()
    {
        return StringUtils.arrayToDelimitedString(new String[] {this.usersn, this.code, this.contentType}, delimiter);
    }
    
    public String getNamelang1()
    {
        return namelang1;
    }
    
    public String getNamelang2()
    {
        return namelang2;
    }
    
    /**
     * 获得所属用户的编号
     * 
     * @return
     */
    public String getUsersn()
    {
        return usersn;
    }
    
    public String getUserName()
    {
        return userName;
    }
    
    public void setUserName(String userName)
    {
        this.userName = userName;
    }
    
    public String getUserId()
    {
        return userId;
    }
    
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    
    @Override
    public int hashCode()
    {
        // Uses the multiplier 31 and counts a null field as 0; contentId and uicId are not folded
        // in, which lets more items share a hash value but keeps equal items hashing alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + (collectTime == null ? 0 : collectTime.hashCode());
        result = prime * result + (code == null ? 0 : code.hashCode());
        result = prime * result + (contentType == null ? 0 : contentType.hashCode());
        result = prime * result + (description == null ? 0 : description.hashCode());
        result = prime * result + (namelang1 == null ? 0 : namelang1.hashCode());
        result = prime * result + (namelang2 == null ? 0 : namelang2.hashCode());
        result = prime * result + (usersn == null ? 0 : usersn.hashCode());
        result = prime * result + (bizDomain == null ? 0 : bizDomain.hashCode());
        result = prime * result + (vestedUserId == null ? 0 : vestedUserId.hashCode());
        result = prime * result + (vestedUserName == null ? 0 : vestedUserName.hashCode());
        result = prime * result + (userId == null ? 0 : userId.hashCode());
        result = prime * result + (userName == null ? 0 : userName.hashCode());
        return result;
    }
    
    public void setCollectTime(String collectTime)
    {
        this.collectTime = collectTime;
    }
    
    public void setCode(String code)
    {
        this.code = code;
    }
    
    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    /**
     * Parses a key in the form getId produces back into usersn, code and contentType, and leaves
     * every other field untouched.
     */
    public void setId(String id)
    {
        // A null, empty or whitespace-only id changes nothing.
        if (StringUtils.hasText(id))
        {
            // Splits on the literal delimiter: "u1|C01|VOD" gives three parts, and an empty
            // segment stays an empty string rather than becoming null.
            String[] array = StringUtils.delimitedListToStringArray(id, delimiter);
            // 校验id合法性, 并把"null"还原为null
            if (StringUtils.countOccurrencesOf(this.getId(), delimiter) != StringUtils.countOccurrencesOf(id,
                delimiter))
            {
                // Reached when the part count differs from the key's own, for example "u1|C01",
                // which has one delimiter where getId has two; the exception is thrown before any
                // field is assigned.
                throw new IllegalArgumentException("Id is invalid, FavoriteItem is composite id "
                    + "[usersn, code, contentType], id[" + id + "]");
            }
            for (int i = 0; i < array.length; i++)
            {
                // Reverses getId's rendering of a null field, so setId(getId()) restores null
                // parts as null.
                if (array[i].equals("null"))
                {
                    array[i] = null;
                }
            }
            // The count check leaves at least three parts, so indexes 0 to 2 always exist.
            this.usersn = array[0];
            this.code = array[1];
            this.contentType = array[2];
        }
    }
    
    public void setNamelang1(String namelang1)
    {
        this.namelang1 = namelang1;
    }
    
    public void setNamelang2(String namelang2)
    {
        this.namelang2 = namelang2;
    }
    
    public void setUsersn(String usersn)
    {
        this.usersn = usersn;
    }
    
    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
    
    @Override
    public String getEntityId()
    {
        // The entity key is the composite usersn|code|contentType string, not contentId.
        return getId();
    }
    
    public String getBizDomain()
    {
        return bizDomain;
    }
    
    /**
     * Replaces the "-1" default; a null value is stored as given and then counts as 0 in hashCode.
     */
    public void setBizDomain(String bizDomain)
    {
        this.bizDomain = bizDomain;
    }
    
}
