/*
 * Read-only, serializable view of a test paper. Area, service and criterion IDs come as String
 * arrays, times and marks as Strings, and extra values as a PropertyMap.
 */
package com.huawei.iptvmw.basicdata;

public interface PaperInfoI
	extends	java.io.Serializable
{
	public String getForeignSN();

	public String getTheme();

	public String getPaperName();

	public String getPaperDesc();

	public String[] getAreaIDs();

	public String[] getServiceIDs();

	public String getExamineTime();

	public String getFullMarks();

	public String getPicPath();

	public String[] getCriterionIDs();

	public String getStartTime();

	public String getEndTime();

	/**
	 * Lookups on this map ignore key case.
	 */
	public PropertyMap getProperties();
}
