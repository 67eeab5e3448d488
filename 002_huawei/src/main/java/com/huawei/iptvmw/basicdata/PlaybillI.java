/*
 * Read-only, serializable view of one program in a channel schedule. Times and IDs come as
 * Strings, themes as a String array, services as BusinessService objects, posters as an untyped
 * ArrayList and extra values as a PropertyMap.
 */
package com.huawei.iptvmw.basicdata;

import java.util.ArrayList;

public interface PlaybillI
	extends	java.io.Serializable
{
	public String getChannelID();

	public String getStartTime();

	public String getEndTime();

	public String getVODID();

	public String getProgramName();

	public String getProgramName_FG();

	public String getForeignSN();

	public String getDescription();

	public String getDescription_FG();

	public BusinessService[] getBusinessServiceInfos();

	public String getControlLevel();

	public String[] getThemes();

	public ArrayList getPosters();

	/**
	 * Keys in this map are matched without regard to case.
	 */
	public PropertyMap getExtendedProperties();
}
