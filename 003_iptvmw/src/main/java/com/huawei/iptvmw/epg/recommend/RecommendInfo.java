package com.huawei.iptvmw.epg.recommend;

import com.huawei.iptvmw.util.StringUtil;

import java.io.Serializable;

/**
 * Filled from the PRS JSON reply by JSONObject.toBean, so property names must match the reply's
 * keys.
 */
public class RecommendInfo implements Serializable {
	
	private static final long serialVersionUID = 2996967550039072447L;
	
	private String contentID;
	
	private String [] recList;
	
	private String recType;
	
	private int returnNum;
	
	private String userID;

	/**
	 * @return the contentID
	 */
	public String getContentID() {
		return contentID;
	}

	/**
	 * @param contentID the contentID to set
	 */
	public void setContentID(String contentID) {
		this.contentID = contentID;
	}
	/**
	 * @return the recList
	 */
	public String [] getRecList() {
		// Returns a copy, or an empty array instead of null, so callers can iterate without a null
		// check.
		if (recList != null) {
		    return recList.clone();
		} else {
		    return new String [0];
		}
	}

	/**
	 * @param recList the recList to set
	 */
	public void setRecList(String [] recList) {
		// Keeps a copy, so later changes to the caller's array have no effect here. A null
		// argument throws NullPointerException.
		this.recList = recList.clone();
	}

	/**
	 * @return the recType
	 */
	public String getRecType() {
		return recType;
	}

	/**
	 * @param recType the recType to set
	 */
	public void setRecType(String recType) {
		this.recType = recType;
	}

	/**
	 * @return the returnNum
	 */
	public int getReturnNum() {
		return returnNum;
	}

	/**
	 * @param returnNum the returnNum to set
	 */
	public void setReturnNum(int returnNum) {
		this.returnNum = returnNum;
	}

	/**
	 * @return the userID
	 */
	public String getUserID() {
		return userID;
	}

	/**
	 * @param userID the userID to set
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}

	@Override
	public String toString() {
		return StringUtil.toString(this);
	}

}
