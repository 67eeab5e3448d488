/*
 * Records a user's cluster mapping: an int cluster id that starts at -1, a user id, an area id and
 * an stbID. The user id, not the cluster id, is returned as the entity id, so the entity id stays
 * null until setUserId runs. Equality, hashing and toString all cover the four fields, so stbID
 * must also match for two mappings to be equal.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;

public class UserClusterMapping implements Entity{
    private static final long serialVersionUID = 5950985625612777433L;
    /**
     * 用户集群关系id,默认值为-1
     */
    private  int clusterId =-1;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 区域id
     */
    private String areaId;
    
    /**
     * Starts null and is set only by setStbID; it takes part in equals, hashCode and toString
     * alongside the other three fields.
     */
    private String stbID;
    
    
    /**获取用户集群关系id
     * @return int
     */
    public int getClusterId() {
        return clusterId;
    }

    /**获取用户id
     * @return String
     */
    public String getUserId() {
        return userId;
    }

    /**设置用户id
     * @param userId 用户id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**获取区域id
     * @return String
     */
    public String getAreaId() {
        return areaId;
    }

    /**设置区域id
     * @param areaId 区域id
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    
    
    public String getStbID() {
        return stbID;
    }
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((areaId == null) ? 0 : areaId.hashCode());
        result = prime * result + clusterId;
        result = prime * result + ((userId == null) ? 0 : userId.hashCode());
        result = prime * result + ((stbID == null) ? 0 : stbID.hashCode());
        return result;
    }

    /**设置用户集群关系id
     * @param clusterId 集群id
     */
    public void setClusterId(int clusterId) {
        this.clusterId = clusterId;
    }

    @Override
    public boolean equals(Object objUserClusterMapping) {
        if (this == objUserClusterMapping) {
            return true;
        }
        if (objUserClusterMapping == null) {
            return false;
        }
        // Requires the exact same class, so a subclass with identical fields is not equal.
        if (getClass() != objUserClusterMapping.getClass()) {
            return false;
        }
        UserClusterMapping other = (UserClusterMapping) objUserClusterMapping;
        if (areaId == null) {
            if (other.areaId != null) {
                return false;
            }
        } else if (!areaId.equals(other.areaId)) {
            return false;
        }
        if (clusterId != other.clusterId) {
            return false;
        }
        if (stbID == null) {
            if (other.stbID != null) {
                return false;
            }
        } else if (!stbID.equals(other.stbID)) {
            return false;
        }
        if (userId == null) {
            if (other.userId != null) {
                return false;
            }
        } else if (!userId.equals(other.userId)) {
            return false;
        }
        return true;
    }

    public void setStbID(String stbID) {
        this.stbID = stbID;
    }

    
    public String getEntityId() {
        return this.userId;
    }

    @Override
    public String toString() {
        // Built by hand rather than through a helper, so a new field must also be added here to
        // show up.
        return "UserClusterMapping [clusterId=" + clusterId + ", userId=" + userId + ", areaId="
                + areaId + ", stbID=" + stbID + "]";
    }
    
    
}
