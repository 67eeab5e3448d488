/*
 * Holds a mobile model's numeric id, name, pixel string and creation time kept as text. equals and
 * hashCode cover all four fields, while the entity id is only the numeric id as a string.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

public class MobileModel implements Entity {

	private static final long serialVersionUID = 2532270630462621792L;

	private int mobileModelId;

	private String mobileModelName;

	private String mobilePixel;

	private String createTime;

	public int getMobileModelId() {
		return mobileModelId;
	}

	/**
	 * Compares the int id first, then each string null-safely. A model with the same id but a
	 * different name or createTime is unequal.
	 */
	@Override
	public boolean equals(Object objMobileModel) {
		if (this == objMobileModel)
			return true;
		if (objMobileModel == null)
			return false;
		if (getClass() != objMobileModel.getClass())
			return false;
		MobileModel other = (MobileModel) objMobileModel;
		if (mobileModelId != other.mobileModelId)
			return false;
		if (mobileModelName == null) {
			if (other.mobileModelName != null)
				return false;
		} else if (!mobileModelName.equals(other.mobileModelName))
			return false;
		if (mobilePixel == null) {
			if (other.mobilePixel != null)
				return false;
		} else if (!mobilePixel.equals(other.mobilePixel))
			return false;
		if (createTime == null) {
			if (other.createTime != null)
				return false;
		} else if (!createTime.equals(other.createTime))
			return false;
		return true;
	}

	/**
	 * Folds the id, then the three strings, with multiplier 31 and nulls adding 0. This matches
	 * the fields equals checks, so equal models hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + mobileModelId;
		result = prime * result + ((mobileModelName == null) ? 0 : mobileModelName.hashCode());
		result = prime * result + ((mobilePixel == null) ? 0 : mobilePixel.hashCode());
		result = prime * result + ((createTime == null) ? 0 : createTime.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return StringUtil.toString(this);
	}

	public void setMobileModelId(int mobileModelId) {
		this.mobileModelId = mobileModelId;
	}

	public String getMobileModelName() {
		return mobileModelName;
	}

	public void setMobileModelName(String mobileModelName) {
		this.mobileModelName = mobileModelName;
	}

	public String getMobilePixel() {
		return mobilePixel;
	}

	public void setMobilePixel(String mobilePixel) {
		this.mobilePixel = mobilePixel;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * String.valueOf gives decimal text, so 12 becomes "12". An unset id reads "0", since int
	 * fields default to zero.
	 */
	@Override
	public String getEntityId() {
		return String.valueOf(mobileModelId);
	}

}
