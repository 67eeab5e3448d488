/*
 * Maps a hot key on a platform to a URL and a description. The entity id joins platform id and hot
 * key, while equals and hashCode use all four data fields. So two entries for the same key with
 * different URLs share an id but are unequal.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.springframework.util.StringUtils;

public class PlatFormServicesEntry implements Entity {

	private static final long serialVersionUID = 1L;

	private final String delimiter = "|";

	private int platFormId;

	private String hotKey;

	private String url;

	private String descr;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.huawei.xtvmw.commons.domain.Entity#getEntityId()
	 */
	public String getEntityId() {
		// For example, platform 3 with hot key "F1" gives "3|F1".
		return StringUtils.arrayToDelimitedString(new String[] {
				String.valueOf(this.platFormId), this.hotKey }, delimiter);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object objPlatFormServicesEntry) {		
		if (objPlatFormServicesEntry == null) {
			return false;
		} else if (objPlatFormServicesEntry == this) {
			return true;
		} else if (objPlatFormServicesEntry.getClass() != this.getClass()) {
			return false;
		}else{
			PlatFormServicesEntry rhs = (PlatFormServicesEntry) objPlatFormServicesEntry;
			// The builder compares the int by value and the strings null-safely, and stops at the
			// first difference.
			return new EqualsBuilder().append(this.platFormId, rhs.platFormId)
					.append(this.hotKey, rhs.hotKey)	
					.append(this.url, rhs.url)
					.append(this.descr, rhs.descr)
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
		// HashCodeBuilder appends descr before url, unlike equals. The order only changes the
		// number produced; equal entries still hash alike because the same four fields are used.
		return new HashCodeBuilder().append(platFormId).append(hotKey).append(
				descr).append(url).toHashCode();
	}

	/**
	 * @return the hotKey
	 */
	public String getHotKey() {
		return hotKey;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The multi-line reflective output also includes the delimiter constant.
		return ReflectionToStringBuilder.toString(this,
				ToStringStyle.MULTI_LINE_STYLE);
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	public int getPlatFormId() {
		return platFormId;
	}

	public void setPlatFormId(int platFormId) {
		this.platFormId = platFormId;
	}


	/**
	 * @param hotKey the hotKey to set
	 */
	public void setHotKey(String hotKey) {
		this.hotKey = hotKey;
	}


	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}


	/**
	 * @return the descr
	 */
	public String getDescr() {
		return descr;
	}


	/**
	 * @param descr the descr to set
	 */
	public void setDescr(String descr) {
		this.descr = descr;
	}

}
