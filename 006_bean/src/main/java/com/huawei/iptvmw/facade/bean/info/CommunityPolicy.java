/*
 * Records one template rule for a community as seven plain strings: the community and template
 * name plus the STB version, terminal type, product package, user group and biz domain the rule is
 * tied to. The class only stores them; nothing here selects or matches a template. Its entity id
 * joins community and templateName, while equals and hashCode compare all seven fields.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The template policy of a community: which template a user group, terminal and STB version get.
 */
public class CommunityPolicy implements Entity
{
    private static final long serialVersionUID = 1L;

    private String community;

    private String templateName;

    private String stbVersion;

    private String terminalType;

    private String productPackageId;

    private String userGroupId;

    private String bizDomain;

    public String getEntityId()
    {
        // String concatenation writes a null part as the text "null", so community "c1" with
        // templateName "t1" gives "c1_t1" and with no template gives "c1_null". Policies that
        // differ only in the other five fields share one id but are not equal.
        return community + "_" + templateName;
    }

    public String getCommunity()
    {
        return community;
    }

    public void setCommunity(String community)
    {
        this.community = community;
    }

    public String getTemplateName()
    {
        return templateName;
    }

    public void setTemplateName(String templateName)
    {
        this.templateName = templateName;
    }

    public String getStbVersion()
    {
        return stbVersion;
    }

    public void setStbVersion(String stbVersion)
    {
        this.stbVersion = stbVersion;
    }

    public String getTerminalType()
    {
        return terminalType;
    }

    public void setTerminalType(String terminalType)
    {
        this.terminalType = terminalType;
    }

    public String getProductPackageId()
    {
        return productPackageId;
    }

    public void setProductPackageId(String productPackageId)
    {
        this.productPackageId = productPackageId;
    }

    public String getUserGroupId()
    {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId)
    {
        this.userGroupId = userGroupId;
    }

    public String getBizDomain()
    {
        return bizDomain;
    }

    public void setBizDomain(String bizDomain)
    {
        this.bizDomain = bizDomain;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same seven fields that equals compares, in the same order, so equal policies
        // always give equal codes.
        return new HashCodeBuilder()
            .append(community)
            .append(templateName)
            .append(stbVersion)
            .append(terminalType)
            .append(productPackageId)
            .append(userGroupId)
            .append(bizDomain).toHashCode();
    }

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
        CommunityPolicy other = (CommunityPolicy) obj;
        // All seven fields are compared with String.equals, so "STB" and "stb" differ and a null
        // field matches only null.
        return new EqualsBuilder()
            .append(community, other.community)
            .append(templateName, other.templateName)
            .append(stbVersion, other.stbVersion)
            .append(terminalType, other.terminalType)
            .append(productPackageId, other.productPackageId)
            .append(userGroupId, other.userGroupId)
            .append(bizDomain, other.bizDomain).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
