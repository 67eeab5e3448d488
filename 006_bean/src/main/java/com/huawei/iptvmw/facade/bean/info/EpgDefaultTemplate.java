/*
 * Holds one EPG template record as mutable fields with getters and setters, keyed by its template
 * name. getEntityId goes through getId, so the entity key is templateName, while equals and
 * hashCode cover all sixteen fields. Two records with the same name but, say, different areaId
 * values therefore share a key yet are not equal. Text output is handed to StringUtil.toString.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * An EPG template: name, descriptions and the users (area, biz domain, group, terminal, STB version) it is for.
 * EpgTemplate extends it with the template set id.
 */
public class EpgDefaultTemplate implements Entity
{
    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so a template never given an area holds 0 rather than null, and that 0 takes part
     * in equals and hashCode like any other value.
     */
    private int areaId;

    private String bizDomain;

    private String mobilePixel;

    private String packageId;

    private String sspId;

    private String stbVersion;

    /**
     * Source of both getId and getEntityId, as well as getTemplateName, so a null name gives a
     * null entity key.
     */
    private String templateName;

    private String templatealias1;

    private String templatealias2;

    private String templatedes1;

    private String templatedes2;

    /**
     * Both ints default to 0 when unset and are compared by value; this class gives their numbers
     * no meaning of its own.
     */
    private int templatestate;

    private int templatetype;

    private String templateversion;

    private String terminalType;

    private String userGroupId;

    /**
     * Calls getId instead of reading templateName directly, so a subclass that overrides getId
     * changes this key as well through normal method dispatch.
     */
    public String getEntityId()
    {
        return getId();
    }

    /**
     * The template name; EpgTemplate keeps this, whatever its set id.
     */
    public String getId()
    {
        // Same value getTemplateName returns; if either accessor changes, the entity key and the
        // plain name stop agreeing.
        return templateName;
    }

    public int getAreaId()
    {
        return areaId;
    }

    public void setAreaId(int areaId)
    {
        this.areaId = areaId;
    }

    public String getBizDomain()
    {
        return bizDomain;
    }

    public void setBizDomain(String bizDomain)
    {
        this.bizDomain = bizDomain;
    }

    public String getMobilePixel()
    {
        return mobilePixel;
    }

    public void setMobilePixel(String mobilePixel)
    {
        this.mobilePixel = mobilePixel;
    }

    public String getPackageId()
    {
        return packageId;
    }

    public void setPackageId(String packageId)
    {
        this.packageId = packageId;
    }

    public String getSspId()
    {
        return sspId;
    }

    public void setSspId(String sspId)
    {
        this.sspId = sspId;
    }

    public String getStbVersion()
    {
        return stbVersion;
    }

    public void setStbVersion(String stbVersion)
    {
        this.stbVersion = stbVersion;
    }

    public String getTemplateName()
    {
        return templateName;
    }

    public void setTemplateName(String templateName)
    {
        this.templateName = templateName;
    }

    public String getTemplatealias1()
    {
        return templatealias1;
    }

    public void setTemplatealias1(String templatealias1)
    {
        this.templatealias1 = templatealias1;
    }

    public String getTemplatealias2()
    {
        return templatealias2;
    }

    public void setTemplatealias2(String templatealias2)
    {
        this.templatealias2 = templatealias2;
    }

    public String getTemplatedes1()
    {
        return templatedes1;
    }

    public void setTemplatedes1(String templatedes1)
    {
        this.templatedes1 = templatedes1;
    }

    public String getTemplatedes2()
    {
        return templatedes2;
    }

    public void setTemplatedes2(String templatedes2)
    {
        this.templatedes2 = templatedes2;
    }

    public int getTemplatestate()
    {
        return templatestate;
    }

    public void setTemplatestate(int templatestate)
    {
        this.templatestate = templatestate;
    }

    public int getTemplatetype()
    {
        return templatetype;
    }

    public void setTemplatetype(int templatetype)
    {
        this.templatetype = templatetype;
    }

    public String getTemplateversion()
    {
        return templateversion;
    }

    public void setTemplateversion(String templateversion)
    {
        this.templateversion = templateversion;
    }

    public String getTerminalType()
    {
        return terminalType;
    }

    public void setTerminalType(String terminalType)
    {
        this.terminalType = terminalType;
    }

    public String getUserGroupId()
    {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId)
    {
        this.userGroupId = userGroupId;
    }

    /**
     * Starts from HashCodeBuilder's default seed 17 and multiplies by 37 before each field, so
     * field order changes the result. A null String adds nothing but the multiply. Because every
     * field has a setter, changing one after the object is stored in a HashSet or used as a
     * HashMap key leaves it filed under its old hash.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(areaId)
            .append(bizDomain)
            .append(mobilePixel)
            .append(packageId)
            .append(sspId)
            .append(stbVersion)
            .append(templateName)
            .append(templatealias1)
            .append(templatealias2)
            .append(templatedes1)
            .append(templatedes2)
            .append(templatestate)
            .append(templatetype)
            .append(templateversion)
            .append(terminalType)
            .append(userGroupId).toHashCode();
    }

    /**
     * Uses getClass rather than instanceof, so an instance of any subclass never equals a plain
     * EpgDefaultTemplate even when all sixteen fields match. A field added to the class must be
     * added here and in hashCode, in the same order, to keep equal objects hashing alike.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Null and foreign types return false before the cast below, so that cast cannot throw.
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        EpgDefaultTemplate other = (EpgDefaultTemplate) obj;
        // EqualsBuilder treats two null Strings as equal, one null and one set as unequal, and
        // compares the ints by value.
        return new EqualsBuilder()
            .append(areaId, other.areaId)
            .append(bizDomain, other.bizDomain)
            .append(mobilePixel, other.mobilePixel)
            .append(packageId, other.packageId)
            .append(sspId, other.sspId)
            .append(stbVersion, other.stbVersion)
            .append(templateName, other.templateName)
            .append(templatealias1, other.templatealias1)
            .append(templatealias2, other.templatealias2)
            .append(templatedes1, other.templatedes1)
            .append(templatedes2, other.templatedes2)
            .append(templatestate, other.templatestate)
            .append(templatetype, other.templatetype)
            .append(templateversion, other.templateversion)
            .append(terminalType, other.terminalType)
            .append(userGroupId, other.userGroupId).isEquals();
    }

    /**
     * Which fields appear and how they are laid out is decided by StringUtil.toString, not by this
     * class.
     */
    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
