package com.huawei.iptvmw.adapter.service.info;

/**
 * Irdeto CA 信息
 * 
 */
public class VODIrdetoCA {
	/**
	 * formatType
	 */
	private String formatType;
	
	/**
	 * vodID
	 */
	private int vodID;
	
	/**
	 * 方法描述：获取formatType
	 * @return String
	 */
	public final String getFormatType() {
		return formatType;
	}
	/**
	 * 方法描述：设置formatType
	 * @param formatType
	 */
	public final void setFormatType(String formatType) {
		this.formatType = formatType;
	}
	/**
	 * 方法描述：获取vodID
	 * @return int
	 */
	public final int getVodID() {
		return vodID;
	}
	/**
	 * 方法描述：设置vodID
	 * @param vodID
	 */
	public final void setVodID(int vodID) {
		this.vodID = vodID;
	}
}
