/*
 * Records one failed login as a user id plus the failure time kept as a string. The pair serves
 * for equality, hashing and the entity id.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;

/**
 * 保存用户密码不正确登陆失败记录
 */
public class LoginFailRecord implements Entity {
	private static final long serialVersionUID = 1432624533507912188L;
	//用户名
	private String userId;
	//登陆失败的时间
	private String failTryTime;	
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getFailTryTime() {
		return failTryTime;
	}
	public void setFailTryTime(String failTryTime) {
		this.failTryTime = failTryTime;
	}
	/**
	 * Joins the two fields with "|", so "u1" and "t1" give "u1|t1". A null field appears as the
	 * text "null" through string concatenation.
	 */
	@Override	
	public String getEntityId() {
		return userId +"|"+failTryTime; 
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((failTryTime == null) ? 0 : failTryTime.hashCode());
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		return result;
	}
	/**
	 * Two records are equal only when both user id and time match, with a null matching only a
	 * null.
	 */
	@Override
	public boolean equals(Object loginFailRecordobj) {
		if (this == loginFailRecordobj)
			return true;
		if (loginFailRecordobj == null)
			return false;
		if (getClass() != loginFailRecordobj.getClass())
			return false;
		LoginFailRecord other = (LoginFailRecord) loginFailRecordobj;
		if (failTryTime == null) {
			if (other.failTryTime != null)
				return false;
		} else if (!failTryTime.equals(other.failTryTime))
			return false;
		if (userId == null) {
			if (other.userId != null)
				return false;
		} else if (!userId.equals(other.userId))
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "LoginFailRecord [userId=" + userId + ", failTryTime="
				+ failTryTime + "]";
	}	
}
