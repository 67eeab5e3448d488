/*
 * Read-only, serializable view of a channel's settings. Most values come back as Strings. Only
 * getchannelNo, getSupportPreview, getDefinition and getLogoStartTime return int, area and service
 * IDs come as String arrays, and extra settings come as a PropertyMap.
 */
package com.huawei.iptvmw.basicdata;

import java.util.ArrayList;

public interface ChannelInfoI
	extends	java.io.Serializable
{
	public String getChannelName1();

	public String getChannelName2();

	public String[] getAreaIds();

	public String[] getServiceIDs();
	
	public String getModelName();
	
	public String getPosterPath();

	public String getServerIP();

	public String getServerPort();

	public String getRatingID();

	/**
	 * The logo position, size and show or hide times are Strings as well, so callers parse them
	 * themselves.
	 */
	public String getLogoURL();

	public String getLogoWidth();

	public String getLogoHeight();

	public String getLogoLocationX();

	public String getLogoLocationY();

	public String getLogoShowTime();

	public String getLogoHideTime();

	public String getResume1();

	public String getResume2();

	public String getLiveStatus();

	public String getNvodStatus();

	public String getTvodStatus();
	
	public String getPltvStatus();

	public String getForeignSN();

	public String getIsNVOD();

	public String getDefaultVODID();

	public String getIsTVOD();

	public String getRecordLength();

	public String getIsPLTV();

	public String getPauseLength();

	public String getOperatorID();

	public String getCAType();

	public String getCaStatus();

	public String getSpID();

	public String getMediaType();

	/**
	 * Lookups in this map ignore key case.
	 */
	public PropertyMap getProperties();
	
	/**
	 * The lowercase "c" is part of the name implementors must match.
	 */
	public int getchannelNo();
	
	public ArrayList getPosters();
	
	//能否预览,0:不支持，1:支持
	public int getSupportPreview();
	//是否标清频道，0：标清 1：高清
	public int getDefinition();
	//LOGO显示条件，0标示一直显示 ，大于0每多少小时显示一次，持续时间为LOGO显示时长
	public int getLogoStartTime();
}
