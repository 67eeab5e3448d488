/*
 * Describes one strategy record keyed by an int id, with bizDomain, spID, usergroupid, areaid,
 * description and status. getEntityId turns the id into its decimal text, so an unset id gives
 * "0". equals and hashCode use all seven fields, and toString lists them through commons-lang
 * reflection.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class MultiMixStrategy implements Entity {
	
	/**
     * Field serialVersionUID
     */ 
	private static final long serialVersionUID = 1L;
	
	private int id;

	private String bizDomain;

	private String spID;

	private String usergroupid;

	private int areaid;

	private String description;

	private int status;

	/**
	 * get entityId
	 * 
	 * @return String
	 */
	@Override
	public String getEntityId() {
		// String.valueOf renders the id: 42 becomes "42", and the default 0 becomes "0".
		return String.valueOf(this.id);
	}

	/**
	 * toString
	 * 
	 * @return the string
	 */
	@Override
	public String toString() {
		// Reflection picks up every declared field, so a new field appears here without any change
		// to this method.
		return ReflectionToStringBuilder.toString(this,ToStringStyle.MULTI_LINE_STYLE);
	}

	/**
	 * get usergroupid
	 * @return String
	 */
	public String getUsergroupid() {
		return this.usergroupid;
	}

	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		result = prime * result + ((bizDomain == null) ? 0 : bizDomain.hashCode());
		result = prime * result + ((spID == null) ? 0 : spID.hashCode());
		result = prime * result + areaid;
		result = prime * result + ((usergroupid == null) ? 0 : usergroupid.hashCode());
		result = prime * result + status;
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		return result;
	}


	/**get id
	 * @return id
	 */
	public int getId() {
		return id;
	}

	/**set bizDomain
	 * @param bizDomain
	 */
	public void setBizDomain(String bizDomain) {
		this.bizDomain = bizDomain;
	}

	/**set id
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The three int fields are checked first because they are cheap, and the Strings follow.
	 */
	public boolean equals(Object objMultiMixStrategy) {
			
		if(this == objMultiMixStrategy)
			return true;

		if(objMultiMixStrategy == null)
			return false;

		if(getClass() != objMultiMixStrategy.getClass())
			return false;

		MultiMixStrategy other = (MultiMixStrategy) objMultiMixStrategy;

		if(this.id != other.id)
			return false;

		if(this.areaid != other.areaid)
			return false;

		if(this.status != other.status)
			return false;
		
		// If this side is null, the fields are equal only when the other side is also null;
		// otherwise String.equals decides.
		if(this.bizDomain == null ? other.bizDomain != null : !this.bizDomain.equals(other.bizDomain)) 
			return false;

		if(this.usergroupid == null ? other.usergroupid != null : !this.usergroupid.equals(other.usergroupid)) {
			return false;
		}

		if(this.spID == null ? other.spID != null : !this.spID.equals(other.spID))
			return false;

		if(this.description == null ? other.description != null : !this.description.equals(other.description))
			return false;
		return true;
	}

	/**get bizDomain
	 * @return bizDomain
	 */
	public String getBizDomain() {
		return bizDomain;
	}

	/**get spID
	 * @return spID
	 */
	public String getSpID() {
		return spID;
	}

	/**set spID
	 * @param spID
	 */
	public void setSpID(String spID) {
		this.spID = spID;
	}

	/**set usergroupid
	 * @param usergroupid
	 */
	public void setUsergroupid(String usergroupid) {
		this.usergroupid = usergroupid;
	}

	/**get areaid
	 * @return areaid
	 */
	public int getAreaid() {
		return areaid;
	}

	/**set areaid
	 * @param areaid
	 */
	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	/**get description
	 * @return description
	 */
	public String getDescription() {
		return description;
	}

	/**set description
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**get status
	 * @return status
	 */
	public int getStatus() {
		return status;
	}

	/**set status
	 * @param status
	 */
	public void setStatus(int status) {
		this.status = status;
	}
}
