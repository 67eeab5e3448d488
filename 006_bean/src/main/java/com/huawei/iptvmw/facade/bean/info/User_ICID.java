/*
 * Maps one icID to a set of user ids, which getIndexedIDs hands out for the IndexedEntity
 * interface. The icID is the entity id, while equals and hashCode compare the set contents first
 * and then the icID.
 */
package com.huawei.iptvmw.facade.bean.info;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class User_ICID implements IndexedEntity {
    private static final long serialVersionUID = 1L;
    private String icID;
    /**
     * Begins empty rather than null. getIndexedIDs returns this same set, so changes made by a
     * caller change this object and its hash.
     */
    private HashSet<String> userIDSet = new HashSet<String>(0);
    
    public User_ICID(){}
    public User_ICID(String icID){
        this.icID = icID;
    }
    @Override
    public Set<String> getIndexedIDs() {
        return userIDSet;
    }

    public String getEntityId() {
        return icID;
    }

    /**
     * Only a HashSet or null can be passed, because of the cast, and the caller's set becomes the
     * stored one.
     */
    public void setUserIDSet(Set<String> userIDSet){
		this.userIDSet = (HashSet<String>)userIDSet;
	}

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A set's hash is the sum of its elements' hashes, so an empty set with a null icID gives
        // 31 * 31 = 961.
        result = prime * result + ((userIDSet == null) ? 0 : userIDSet.hashCode());
        result = prime * result + ((icID == null) ? 0 : icID.hashCode());
        return result;
    }
    
    public String getICID(){
		return this.icID;
	}

    @Override
    public boolean equals(Object objUser_ICID) {
        if (this == objUser_ICID) {
            return true;
        }
        if (objUser_ICID == null) {
            return false;
        }
        if (getClass() != objUser_ICID.getClass()) {
            return false;
        }
        User_ICID other = (User_ICID) objUser_ICID;
        if (userIDSet == null) {
            if (other.userIDSet != null) {
                return false;
            }
        } else if (!userIDSet.equals(other.userIDSet)) {
            return false;
        }
        if (icID == null) {
            if (other.icID != null) {
                return false;
            }
        } else if (!icID.equals(other.icID)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }


}
