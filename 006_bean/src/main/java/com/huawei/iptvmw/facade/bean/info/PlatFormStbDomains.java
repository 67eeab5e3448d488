/*
 * Holds one platform-and-set-top-box-domain-type record with its domain and backup domain. The
 * entity id is built from the two numeric keys only, while equals and hashCode compare all four
 * fields.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.springframework.util.StringUtils;

/**
 * desc:平台和type对应域
 */
public class PlatFormStbDomains implements Entity {
	private static final long serialVersionUID = 1L;

	/**
	 * An instance field rather than a static one, so ReflectionToStringBuilder in toString prints
	 * it along with the data fields.
	 */
	private final String delimiter = "|";

	//平台
	private int platFormId;

	//异地参数2:机顶盒所属域类型（省域， 市域， 县域， 无效域）
	private int stbDomainType;

	//所属域
	private String domain;

	//所属域backup
	private String domianBackup;

	/**
	 * Joins the two keys as text, platform first. For example platFormId 3 and stbDomainType 1
	 * give "3|1". Two records that differ only in domain or domianBackup share an id but are not
	 * equal.
	 */
	public String getEntityId() {
		return StringUtils.arrayToDelimitedString(new String[] { String.valueOf(this.platFormId),String.valueOf(this.stbDomainType)}, delimiter);
	}

	/**
	 * The exact-class check means a subclass instance never equals a base instance. String fields
	 * are compared with null equal to null.
	 */
	@Override
	public boolean equals(Object objPlatFormStbDomains) {
		if (objPlatFormStbDomains == null) {
			return false;
		} else if (objPlatFormStbDomains == this) {
			return true;
		} else if (objPlatFormStbDomains.getClass() != this.getClass())	{
			return false;
		}
		
		// Object must be PlatFormStbDomains at this point 
		PlatFormStbDomains rhs = (PlatFormStbDomains) objPlatFormStbDomains;

        return new EqualsBuilder().append(this.platFormId, rhs.platFormId).append(this.stbDomainType, rhs.stbDomainType)
		        .append(this.domain, rhs.domain).append(this.domianBackup, rhs.domianBackup).isEquals();
	}
	
	/**
	 * Hashes the same four fields that equals compares, so equal objects get equal hashes.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.platFormId).append(this.stbDomainType)
				.append(this.domain).append(this.domianBackup).toHashCode();
	}


	public int getPlatFormId() {
		return platFormId;
	}

	public void setPlatFormId(int platFormId) {
		this.platFormId = platFormId;
	}

	public int getStbDomainType() {
		return stbDomainType;
	}

	@Override
	public String toString() {
		// Prints every non-static field, one per line.
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

	public void setStbDomainType(int stbDomainType) {
		this.stbDomainType = stbDomainType;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getDomianBackup() {
		return domianBackup;
	}

	public void setDomianBackup(String domianBackup) {
		this.domianBackup = domianBackup;
	}
}
