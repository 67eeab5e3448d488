/*
 * Holds one post of the Wis service: identifying strings, its content text, issuer and category
 * references, a sequence number, modification data and an array of WisPicture objects. The id
 * serves as the entity id. Every field, the picture array included, takes part in equality and
 * hashing, so any change to a post, even to its modifier or modify time, makes it unequal to an
 * earlier copy.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A post of the information (Wis) service, with its pictures.
 */
public class WisPost implements Entity
{
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String postsType;

    private String postsId;

    private String postsContnet;

    private String orgId;

    private String issueId;

    private String issueName;

    private String createDateTime;

    private String cateid;

    private String celerityOrientation;

    /**
     * An int, so an unset sequence reads as 0 rather than null.
     */
    private int sequence;

    private String modifier;

    private String modifyDateTime;

    /**
     * The setter stores the caller's array reference and the getter returns that same array, so
     * later changes to its elements show up in this post and in its equality and hash.
     */
    private WisPicture[] wisPicture;

    /**
     * Returns id unchanged; an unset id gives null.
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

    public String getPostsType()
    {
        return postsType;
    }

    public void setPostsType(String postsType)
    {
        this.postsType = postsType;
    }

    public String getPostsId()
    {
        return postsId;
    }

    public void setPostsId(String postsId)
    {
        this.postsId = postsId;
    }

    public String getPostsContnet()
    {
        return postsContnet;
    }

    public void setPostsContnet(String postsContnet)
    {
        this.postsContnet = postsContnet;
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

    public String getCreateDateTime()
    {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime)
    {
        this.createDateTime = createDateTime;
    }

    public String getCateid()
    {
        return cateid;
    }

    public void setCateid(String cateid)
    {
        this.cateid = cateid;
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

    /**
     * Text as given; nothing here parses it or compares it with createDateTime.
     */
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

    /**
     * Hashes the same fifteen fields that equals compares. For the picture array, HashCodeBuilder
     * walks the elements, and since WisPicture has no hashCode of its own, each element
     * contributes its identity hash.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(id)
            .append(name)
            .append(postsType)
            .append(postsId)
            .append(postsContnet)
            .append(orgId)
            .append(issueId)
            .append(issueName)
            .append(createDateTime)
            .append(cateid)
            .append(celerityOrientation)
            .append(sequence)
            .append(modifier)
            .append(modifyDateTime)
            .append(wisPicture).toHashCode();
    }

    /**
     * Equal only when both objects are exactly WisPost and all fifteen fields match. Picture
     * arrays match when both are null, or when they have the same length and pairwise equal
     * elements; WisPicture keeps Object's equals, so elements match only when they are the same
     * object.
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
        WisPost other = (WisPost) obj;
        return new EqualsBuilder()
            .append(id, other.id)
            .append(name, other.name)
            .append(postsType, other.postsType)
            .append(postsId, other.postsId)
            .append(postsContnet, other.postsContnet)
            .append(orgId, other.orgId)
            .append(issueId, other.issueId)
            .append(issueName, other.issueName)
            .append(createDateTime, other.createDateTime)
            .append(cateid, other.cateid)
            .append(celerityOrientation, other.celerityOrientation)
            .append(sequence, other.sequence)
            .append(modifier, other.modifier)
            .append(modifyDateTime, other.modifyDateTime)
            .append(wisPicture, other.wisPicture).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
