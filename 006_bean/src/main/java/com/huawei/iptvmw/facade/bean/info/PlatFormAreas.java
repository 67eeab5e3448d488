/*
 * Pairs a platform id with an area id, both plain ints defaulting to 0. Equality and hashing use
 * both numbers through the commons-lang builders, while the entity identifier is the area id
 * alone. For example, platform 1 area 5 and platform 2 area 5 both report "5" yet are unequal.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class PlatFormAreas implements Entity {

	private static final long serialVersionUID = 1L;

	private int platFormId;
	private int areaId;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.huawei.xtvmw.commons.domain.Entity#getEntityId()
	 */
	public String getEntityId() {
		return String.valueOf(areaId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object objPlatFormAreas) {
		// Null is rejected before the identity and exact-class checks, so equals(null) returns
		// false without touching any field.
		if (objPlatFormAreas == null) {
			return false;
		} else if (objPlatFormAreas == this) {
			return true;
		} else if (objPlatFormAreas.getClass() != this.getClass()) {
			return false;
		}else{
			PlatFormAreas rhs = (PlatFormAreas) objPlatFormAreas;
			return new EqualsBuilder().append(this.platFormId, rhs.platFormId)
					.append(this.areaId, rhs.areaId)
					.isEquals();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(platFormId).append(areaId)
				.toHashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The multi-line reflective output lists each field name with its value on its own line.
		return ReflectionToStringBuilder.toString(this,
				ToStringStyle.MULTI_LINE_STYLE);
	}

	public int getPlatFormId() {
		return platFormId;
	}

	public void setPlatFormId(int platFormId) {
		this.platFormId = platFormId;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
}
