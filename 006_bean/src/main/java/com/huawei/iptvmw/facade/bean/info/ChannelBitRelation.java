/*
 * Pairs a high bitrate channel with its low bitrate counterpart by ID, code and name, as an entity
 * identified by the low bitrate ID. equals and hashCode cover all six fields and handle nulls. Two
 * relations that share a low bitrate ID but differ in any other field therefore have the same
 * entity ID yet are not equal.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * 高低码流频道关系配置类
 *
 */
public class ChannelBitRelation implements Entity{

    /**
     *  序列化
     */
    private static final long serialVersionUID = 1L;

    /**
     * 高码流ID
     */
    private String highBitID;
   
    /**
     * 高码流Code
     */
    private String highBitCode;

    /**
     * 高码流Name
     */
    private String highBitName;
   
    /**
     * 低码流ID
     */
    private String lowBitID;
    
    /**
     * 低码流Code
     */
    private String lowBitCode;

    /**
     * 低码流Name
     */
    private String lowBitName;
    
	@Override
	public String toString() {
		// Builds the text through the shared StringUtil helper instead of listing fields here.
		return StringUtil.toString(this);
	}
   
	@Override
	public int hashCode()
	{
		 // Each field multiplies the running total by 31 and adds its own hash, or 0 when the
		 // field is null, covering the same fields that equals compares.
		 final int prime = 31;
		 int result = 1;
		 result = prime * result + (null == highBitID ? 0 : highBitID.hashCode());
		 result = prime * result + (null == highBitCode ? 0 : highBitCode.hashCode());
		 result = prime * result + (null == highBitName ? 0 : highBitName.hashCode());
		 result = prime * result + (null == lowBitID ? 0 : lowBitID.hashCode());
		 result = prime * result + (null == lowBitCode ? 0 : lowBitCode.hashCode());
		 result = prime * result + (null == lowBitName ? 0 : lowBitName.hashCode());
		 return result;
	 }

	 @Override
	 public boolean equals(Object obj)
	 {
		 if (this == obj)
			 return true;
		 if (null == obj)
			 return false;
		 // The classes must match exactly, so a subclass instance is never equal to an instance of
		 // this class.
		 if (getClass() != obj.getClass())
			 return false;
		 ChannelBitRelation other = (ChannelBitRelation) obj;
		 // A null field equals only a null field; otherwise String.equals decides.
		 if (null == highBitID)
		 {
			 if (null != other.highBitID)
				 return false;
		 } else if (!highBitID.equals(other.highBitID))
			 return false;
		 if (null == highBitCode)
		 {
			 if (null != other.highBitCode)
				 return false;
		 } else if (!highBitCode.equals(other.highBitCode))
			 return false;
		 if (null == highBitName)
		 {
			 if (null != other.highBitName)
				 return false;
		 } else if (!highBitName.equals(other.highBitName))
			 return false;
		 if (null == lowBitID)
		 {
			 if (null != other.lowBitID)
				 return false;
		 } else if (!lowBitID.equals(other.lowBitID))
			 return false;
		 if (null == lowBitCode)
		 {
			 if (null != other.lowBitCode)
				 return false;
		 } else if (!lowBitCode.equals(other.lowBitCode))
			 return false;
		 if (null == lowBitName)
		 {
			 if (null != other.lowBitName)
				 return false;
		 } else if (!lowBitName.equals(other.lowBitName))
			 return false;
		 return true;
	 }
	
	/*
	 * 以低码流ID作为实体ID
	 */
	public String getEntityId() {
		// The low bitrate ID alone identifies the entity, and it is null until setLowBitID is
		// called.
		return this.lowBitID;
	}
   
	public void setLowBitID(String lowBitID) {
		this.lowBitID = lowBitID;
	}

	public String getLowBitID() {
		return lowBitID;
	}

	public String getLowBitName() {
		return lowBitName;
	}

	public void setLowBitName(String lowBitName) {
		this.lowBitName = lowBitName;
	}

	public void setHighBitID(String highBitID) {
		this.highBitID = highBitID;
	}

	public String getHighBitID() {
		return highBitID;
	}

	public String getHighBitName() {
		return highBitName;
	}

	public void setHighBitName(String highBitName) {
		this.highBitName = highBitName;
	}

	public String getLowBitCode() {
		return lowBitCode;
	}

	public void setLowBitCode(String lowBitCode) {
		this.lowBitCode = lowBitCode;
	}

	public String getHighBitCode() {
		return highBitCode;
	}

	public void setHighBitCode(String highBitCode) {
		this.highBitCode = highBitCode;
	}
   
}
