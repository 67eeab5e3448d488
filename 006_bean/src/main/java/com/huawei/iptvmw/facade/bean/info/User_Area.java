/*
 * Maps one area id to a set of user ids, which getIndexedIDs exposes for the IndexedEntity
 * interface. The area id is the entity id, and equality and hashing compare both the id and the
 * full set contents.
 */
package com.huawei.iptvmw.facade.bean.info;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class User_Area implements IndexedEntity{
	private static final long serialVersionUID = 1L;
	
	private String areaID;
	/**
	 * Starts as an empty set, so getIndexedIDs returns an empty set, not null, until setUserIDSet
	 * replaces it.
	 */
	private HashSet<String> userIDSet = new HashSet<String>(0);
	
	public User_Area(){}
	
	public User_Area(String areaID){
		this.areaID = areaID;
	}
	
	public String getEntityId() {
		return areaID;
	}
	
	/**
	 * The argument is cast to HashSet, so any other Set type throws ClassCastException. The set is
	 * stored as given, not copied.
	 */
	public void setUserIDSet(Set<String> userIDSet){
		this.userIDSet = (HashSet<String>)userIDSet;
	}
	
	public String getAreaID(){
		return this.areaID;
	}


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((areaID == null) ? 0 : areaID.hashCode());
        // An empty set hashes to 0, so an object with a null area id and no users gives 961.
        result = prime * result + ((userIDSet == null) ? 0 : userIDSet.hashCode());
        return result;
    }

    @Override
	public Set<String> getIndexedIDs() {
		return userIDSet;
	}


    @Override
    public boolean equals(Object objUser_Area) {
        if (this == objUser_Area) {
            return true;
        }
        if (objUser_Area == null) {
            return false;
        }
        if (getClass() != objUser_Area.getClass()) {
            return false;
        }
        User_Area other = (User_Area) objUser_Area;
        if (areaID == null) {
            if (other.areaID != null) {
                return false;
            }
        } else if (!areaID.equals(other.areaID)) {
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

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }


}
