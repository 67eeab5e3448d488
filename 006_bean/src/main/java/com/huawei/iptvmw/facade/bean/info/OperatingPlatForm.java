package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Entity keyed by platFormId. Equality and hashing use platFormId, name and descr together.
 */
public class OperatingPlatForm implements Entity {
	
	/**
     * Field serialVersionUID
     */ 
	private static final long serialVersionUID = 1L;

	private int platFormId;

	private String name;

	private String descr;
	
	/**
	 * get platFormId as primary key
	 * 
	 * @return String
	 */
	public String getEntityId() {
		// Turns the int key into text for the Entity contract. An unset id gives "0".
		return String.valueOf(this.platFormId);
	}
	
	/**
	 * compare by platFormId, name and descr
	 * 
	 * @return boolean
	 */
	public boolean equals(Object objOperatingPlatForm) {

		// The null check comes before the identity check, which still returns false for null.
		if (objOperatingPlatForm == null) {
			return false;
		}
		if (objOperatingPlatForm == this) {
			return true;
		}

		if (objOperatingPlatForm.getClass() != getClass()) {
			return false;
		}
		OperatingPlatForm rhs = (OperatingPlatForm) objOperatingPlatForm;
		// EqualsBuilder treats two null names or descrs as equal and a single null as unequal.
		return new EqualsBuilder().append(this.platFormId, rhs.platFormId)
				.append(this.name, rhs.name).append(this.descr, rhs.descr)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal platforms hash alike.
		return new HashCodeBuilder().append(platFormId).append(name).append(
				descr).toHashCode();
	}


	/**get platFormId
	 * @return platFormId
	 */
	public int getPlatFormId() {
		return platFormId;
	}
	
	/**
	 * toString
	 * 
	 * @return the string
	 */
	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	/**set platFormId
	 * @param platFormId
	 */
	public void setPlatFormId(int platFormId) {
		this.platFormId = platFormId;
	}

	/**get name
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**set name
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**get descr
	 * @return descr
	 */
	public String getDescr() {
		return descr;
	}

	/**set descr
	 * @param descr
	 */
	public void setDescr(String descr) {
		this.descr = descr;
	}
}
