/*
 * Read-only, serializable view of a test question. Points and difficulty come as Strings, and
 * area, service and key IDs as String arrays.
 */
package com.huawei.iptvmw.basicdata;

import java.util.ArrayList;

public interface QuestionItemInfoI
	extends	java.io.Serializable
{
	public String getForeignSN();

	public String getTheme();

	public String getItemType();

	public String getPoints();

	public String getDescription();

	public String[] getAreaIds();

	public String[] getServiceIDs();

	public ArrayList getOptions();

	public String[] getQuestionKeys();

	public String getDifficultyIndex();

	public String getPicturePath();

	/**
	 * Lookups on this map ignore key case.
	 */
	public PropertyMap getProperties();
}
