/*
 * Carries a media item's internal and external codes, its business domains as an array, and SP and
 * CMS ids. Equality and hashing cover all five fields and compare the domain array by contents.
 * The entity id is the internal media ID alone.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;

import java.util.Arrays;

/**
 * 媒资基本内容
 */
public class MediaFile implements Entity {

    private static final long serialVersionUID = 1L;
    
    // 媒资编码
    private String mediaID;

    // 外部媒资编码
    private String mediaCode;
    
    // 业务域
    private String[] bizDomains;
    
    //spId
    private String spID;
    
    //cmsId
	private String cmsId;
    
    
    public String getMediaID() {
		return mediaID;
	}

	public void setMediaID(String mediaID) {
		this.mediaID = mediaID;
	}

	/**
	 * Returns the stored array itself, and the setter keeps the caller's array. Later changes to
	 * its elements through either reference therefore alter the results of equals and hashCode.
	 */
	public String[] getBizDomains() {
		return bizDomains;
	}

	public void setBizDomains(String[] bizDomains) {
		this.bizDomains = bizDomains;
	}

	public String getSpID() {
        return spID;
    }


    public void setSpID(String spID) {
        this.spID = spID;
    }

    public String getCmsId() {
        return cmsId;
    }



    public void setCmsId(String cmsId) {
        this.cmsId = cmsId;
    }



    /**
     * Arrays.hashCode hashes the domain elements in order and gives 0 for a null array, which
     * matches the content comparison in equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(bizDomains);
        result = prime * result + ((mediaID == null) ? 0 : mediaID.hashCode());
        result = prime * result + ((spID == null) ? 0 : spID.hashCode());
        result = prime * result + ((cmsId == null) ? 0 : cmsId.hashCode());
        result = prime * result + ((mediaCode == null) ? 0 : mediaCode.hashCode());
        return result;
    }

    



    public String getMediaCode() {
        return mediaCode;
    }


    public void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }


    @Override
    public boolean equals(Object objMediaFile) {
        if (this == objMediaFile)
            return true;
        if (objMediaFile == null)
            return false;
        if (getClass() != objMediaFile.getClass())
            return false;
        MediaFile other = (MediaFile) objMediaFile;
        // Arrays.equals needs the same length and pairwise equal elements in the same order.
        // {"A","B"} and {"B","A"} differ, and two null arrays are equal.
        if (!Arrays.equals(bizDomains, other.bizDomains))
            return false;
        if (mediaCode == null) {
            if (other.mediaCode != null)
                return false;
        } else if (!mediaCode.equals(other.mediaCode))
            return false;
        if (mediaID == null) {
            if (other.mediaID != null)
                return false;
        } else if (!mediaID.equals(other.mediaID))
            return false;
        if (spID == null) {
            if (other.spID != null)
                return false;
        } else if (!spID.equals(other.spID))
            return false;
        if (cmsId == null) {
            if (other.cmsId != null)
                return false;
        } else if (!cmsId.equals(other.cmsId))
            return false;
        return true;
    }




    /**
     * Returns mediaID only, which may be null; mediaCode takes no part in the id.
     */
    @Override
	public String getEntityId()
	{
		return mediaID;
	}

}
