/*
 * Maps one stbID to a set of user ids for the IndexedEntity interface, with the stbID as the
 * entity id. equals and hashCode cover both the id and the set contents.
 */
package com.huawei.iptvmw.facade.bean.info;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class User_StbID implements IndexedEntity{
	private static final long serialVersionUID = 1L;
	private String stbID;
	private HashSet<String> userIDSet = new HashSet<String>(0);
	
	public User_StbID(){}
	
	public User_StbID(String stbID){
		this.stbID = stbID;
	}
	public String getEntityId() {
		return stbID;
	}

	/**
	 * Stores the given set itself after a cast to HashSet, so passing any other Set type throws
	 * ClassCastException.
	 */
	public void setUserIDSet(Set<String> userIDSet){
		this.userIDSet = (HashSet<String>)userIDSet;
	}
	
	public String getStbID(){
		return this.stbID;
	}

	@Override
	public Set<String> getIndexedIDs() {
		return userIDSet;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((stbID == null) ? 0 : stbID.hashCode());
		// Because the set contents feed the hash, adding a user id after this object is put in a
		// hashed collection changes its hash code.
		result = prime * result + ((userIDSet == null) ? 0 : userIDSet.hashCode());
		return result;
	}
	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	
	@Override
	public boolean equals(Object objUser_StbID) {
		if (this == objUser_StbID) {
			return true;
		}
		if (objUser_StbID == null) {
			return false;
		}
		if (getClass() != objUser_StbID.getClass()) {
			return false;
		}
		User_StbID other = (User_StbID) objUser_StbID;
		if (stbID == null) {
			if (other.stbID != null) {
				return false;
			}
		} else if (!stbID.equals(other.stbID)) {
			return false;
		}
		if (userIDSet == null) {
			if (other.userIDSet != null) {
				return false;
			}
		} else if (!userIDSet.equals(other.userIDSet)) {
			return false;
		}
		return true;
	}
	
}
