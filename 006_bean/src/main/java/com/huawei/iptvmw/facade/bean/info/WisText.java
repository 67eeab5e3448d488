/*
 * Holds one text item of the Wis service: a name and type, issuer references, start and create
 * times, author, content, origin, a category reference, a sequence number, modification data, an
 * array of WisPicture objects and a separate searchContent string. The id serves as the entity id.
 * Equality and hashing cover all eighteen fields, so an item whose searchContent or pictures
 * differ is unequal even when its content matches. Setters store references as given, with no
 * checks or copies.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A text item of the information (Wis) service, with its pictures.
 */
public class WisText implements Entity
{
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    /**
     * An int code stored as given; no allowed range is checked here, and an unset type reads as 0.
     */
    private int type;

    private String orgId;

    private String issueId;

    private String issueName;

    /**
     * Start and create times are separate strings; nothing here orders them or checks their
     * format.
     */
    private String startDateTime;

    private String createDateTime;

    private String author;

    private String content;

    private String messageOrigin;

    private String cateId;

    private String celerityOrientation;

    private int sequence;

    private String modifier;

    private String modifyDateTime;

    /**
     * The setter keeps the caller's array reference and the getter returns it, so changes to the
     * elements afterwards alter this item's equality and hash.
     */
    private WisPicture[] wisPicture;

    /**
     * Stored apart from content; nothing here derives it from content or keeps the two in step, so
     * a caller that changes content must set this separately.
     */
    private String searchContent;

    /**
     * Returns id unchanged, so items without an id all have a null entity id.
     */
    public String getEntityId()
    {
        return id;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getOrgId()
    {
        return orgId;
    }

    public void setOrgId(String orgId)
    {
        this.orgId = orgId;
    }

    public String getIssueId()
    {
        return issueId;
    }

    public void setIssueId(String issueId)
    {
        this.issueId = issueId;
    }

    public String getIssueName()
    {
        return issueName;
    }

    public void setIssueName(String issueName)
    {
        this.issueName = issueName;
    }

    public String getStartDateTime()
    {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime)
    {
        this.startDateTime = startDateTime;
    }

    public String getCreateDateTime()
    {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime)
    {
        this.createDateTime = createDateTime;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getMessageOrigin()
    {
        return messageOrigin;
    }

    public void setMessageOrigin(String messageOrigin)
    {
        this.messageOrigin = messageOrigin;
    }

    public String getCateId()
    {
        return cateId;
    }

    public void setCateId(String cateId)
    {
        this.cateId = cateId;
    }

    public String getCelerityOrientation()
    {
        return celerityOrientation;
    }

    public void setCelerityOrientation(String celerityOrientation)
    {
        this.celerityOrientation = celerityOrientation;
    }

    public int getSequence()
    {
        return sequence;
    }

    public void setSequence(int sequence)
    {
        this.sequence = sequence;
    }

    public String getModifier()
    {
        return modifier;
    }

    public void setModifier(String modifier)
    {
        this.modifier = modifier;
    }

    public String getModifyDateTime()
    {
        return modifyDateTime;
    }

    public void setModifyDateTime(String modifyDateTime)
    {
        this.modifyDateTime = modifyDateTime;
    }

    public WisPicture[] getWisPicture()
    {
        return wisPicture;
    }

    public void setWisPicture(WisPicture[] wisPicture)
    {
        this.wisPicture = wisPicture;
    }

    public String getSearchContent()
    {
        return searchContent;
    }

    public void setSearchContent(String searchContent)
    {
        this.searchContent = searchContent;
    }

    /**
     * Hashes the same eighteen fields that equals compares. Picture elements contribute their
     * identity hash, because WisPicture defines no hashCode.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(id)
            .append(name)
            .append(type)
            .append(orgId)
            .append(issueId)
            .append(issueName)
            .append(startDateTime)
            .append(createDateTime)
            .append(author)
            .append(content)
            .append(messageOrigin)
            .append(cateId)
            .append(celerityOrientation)
            .append(sequence)
            .append(modifier)
            .append(modifyDateTime)
            .append(wisPicture)
            .append(searchContent).toHashCode();
    }

    /**
     * Equal only when both objects are exactly WisText and all eighteen fields match. The picture
     * arrays must have the same length and hold the very same WisPicture objects, or both be null.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        WisText other = (WisText) obj;
        return new EqualsBuilder()
            .append(id, other.id)
            .append(name, other.name)
            .append(type, other.type)
            .append(orgId, other.orgId)
            .append(issueId, other.issueId)
            .append(issueName, other.issueName)
            .append(startDateTime, other.startDateTime)
            .append(createDateTime, other.createDateTime)
            .append(author, other.author)
            .append(content, other.content)
            .append(messageOrigin, other.messageOrigin)
            .append(cateId, other.cateId)
            .append(celerityOrientation, other.celerityOrientation)
            .append(sequence, other.sequence)
            .append(modifier, other.modifier)
            .append(modifyDateTime, other.modifyDateTime)
            .append(wisPicture, other.wisPicture)
            .append(searchContent, other.searchContent).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
