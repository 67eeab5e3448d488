/*
 * Groups one content item under a uicId and uicName with three related IDs, their int types (stbc,
 * pcc, mpc) and an mpStatus string. getEntityId exposes uicId alone as the identifier. equals and
 * hashCode cover all nine fields, so objects that share a uicId but differ elsewhere stay distinct
 * in hash-based collections.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

public class MultiContent implements Entity {
	private static final long serialVersionUID = 1L;
	
	private String uicId;
	
	private String uicName;
	
	private String stbcId;

	private String pccId;
	
	private String mpcId;
	
	private int stbcType;
	
	private int pccType;
	
	private int mpcType;
	
	private String mpStatus;
	
	@Override
    public boolean equals(Object objMultiContent) {
		
		// The order is identity, then null, then an exact class match, so subclasses never compare
		// equal to this type.
		if(this == objMultiContent) {
			return true;
		}

		if(null == objMultiContent) {
			return false;
		}

		if(getClass() != objMultiContent.getClass()) {
			return false;
		}
		
		MultiContent contenRelationInfo = (MultiContent)objMultiContent;

		// Each String field follows the same null-safe pattern: both null counts as equal,
		// otherwise String.equals is applied to the other object's getter value. Those getters
		// return the fields unchanged.
		if(null == this.uicId) {
		    if (null != contenRelationInfo.getUicId()) {
	            return false;
	        }
		} else if(!this.uicId.equals(contenRelationInfo.getUicId())) {
			return false;
		}
		
		if(null == this.uicName) {
		    if (null != contenRelationInfo.getUicName()) {
                return false;
            }
		} else if(!this.uicName.equals(contenRelationInfo.getUicName())) {
			return false;
		}
		
		if (null == this.stbcId) {
            if (null != contenRelationInfo.getStbcId()) {
                return false;
            }
        } else if (!this.stbcId.equals(contenRelationInfo.getStbcId())) {
            return false;
        }
		
		if (null == this.pccId) {
            if (null != contenRelationInfo.getPccId()) {
                return false;
            }
        } else if (!this.pccId.equals(contenRelationInfo.getPccId())) {
            return false;
        }
		
		if (null == this.mpcId) {
            if (null != contenRelationInfo.getMpcId()) {
                return false;
            }
        } else if (!this.mpcId.equals(contenRelationInfo.getMpcId())) {
            return false;
        }
		
		// The int types are compared directly, so two unset instances match on their default of 0.
		if (this.stbcType != contenRelationInfo.getStbcType()) {
            return false;
        } 
		
		if (this.pccType != contenRelationInfo.getPccType()) {
            return false;
        } 
		
		if (this.mpcType != contenRelationInfo.getMpcType()) {
            return false;
        } 
		
		if (null == this.mpStatus) {
            if (null != contenRelationInfo.getMpStatus()) {
                return false;
            }
        } else if (!this.mpStatus.equals(contenRelationInfo.getMpStatus())) {
            return false;
        }
		return true;
	}
	
	@Override
	public int hashCode() {
		// Folds the same nine fields that equals checks with a multiplier of 31, so equal objects
		// hash alike. A null String adds 0: with uicId and uicName null, the result is 31 after
		// the first step and 961 after the second. Overflow simply wraps.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((null == this.uicId) ? 0 : uicId.hashCode());
		result = prime * result + ((null == this.uicName) ? 0 : uicName.hashCode());
		result = prime * result + ((null == this.stbcId) ? 0 : stbcId.hashCode());
		result = prime * result + ((null == this.pccId) ? 0 : pccId.hashCode());
		result = prime * result + ((null == this.mpcId) ? 0 : mpcId.hashCode());
		result = prime * result + this.stbcType;
		result = prime * result + this.pccType;
		result = prime * result + this.mpcType;
		result = prime * result + ((null == this.mpStatus) ? 0 : mpStatus.hashCode());
		
		return result;
	}
	
	@Override
    public String toString() {
        // The text format comes entirely from StringUtil.toString.
        return StringUtil.toString(this);
    }

	/**
	 * get uicId
	 * @return String
	 */
	public String getUicId() {
		return this.uicId;
	}

	/**
	 * set uicId
	 * @param uicId
	 */
	public void setUicId(String uicId) {
		this.uicId = uicId;
	}

	/**
	 * get uicName
	 * @return String
	 */
	public String getUicName() {
		return this.uicName;
	}

	/**
	 * set uicName
	 * @param uicName
	 */
	public void setUicName(String uicName) {
		this.uicName = uicName;
	}

	/**
	 * get stbcId
	 * @return String
	 */
	public String getStbcId() {
		return this.stbcId;
	}

	/**
	 * set stbcId
	 * @param stbcId
	 */
	public void setStbcId(String stbcId) {
		this.stbcId = stbcId;
	}

	/**
	 * get pccId
	 * @return String
	 */
	public String getPccId() {
		return this.pccId;
	}

	/**
	 * set pccId
	 * @param pccId
	 */
	public void setPccId(String pccId) {
		this.pccId = pccId;
	}

	/**
	 * get mpcId
	 * @return String
	 */
	public String getMpcId() {
		return this.mpcId;
	}

	/**
	 * set mpcId
	 * @param mpcId
	 */
	public void setMpcId(String mpcId) {
		this.mpcId = mpcId;
	}

	@Override
	public String getEntityId() {
		// Only uicId is used, and it is null until setUicId is called.
		return this.uicId;
	}

	public int getStbcType() {
		return stbcType;
	}

	public void setStbcType(int stbcType) {
		this.stbcType = stbcType;
	}

	public int getPccType() {
		return pccType;
	}

	public void setPccType(int pccType) {
		this.pccType = pccType;
	}

	public int getMpcType() {
		return mpcType;
	}

	public void setMpcType(int mpcType) {
		this.mpcType = mpcType;
	}

	public String getMpStatus() {
		return mpStatus;
	}

	public void setMpStatus(String mpStatus) {
		this.mpStatus = mpStatus;
	}
}
