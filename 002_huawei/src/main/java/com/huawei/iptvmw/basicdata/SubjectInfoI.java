/*
 * Read-only, serializable view of a subject. Text values and flags are Strings, service and area
 * IDs come as String arrays, and posters as an untyped ArrayList.
 */
package com.huawei.iptvmw.basicdata;

import java.util.ArrayList;

public interface SubjectInfoI
	extends	java.io.Serializable
{
	public String getSubjectName();

	public String getSubjectName_FG();

	public String getParentID();

	public String[] getServiceIDs();

	public String getSubjectInfo();

	public String getSubjectInfo_FG();

	public String getPicPath();

	public String getOprID();

	public String getForeignSN();

	/**
	 * A String flag; this interface does not fix its values.
	 */
	public String getHasChildren();

	public String getSubjectType();

	public String[] getAreaIds();

	public String getCustombuildable();

	public String getURL();

	/**
	 * Another subject's ID, returned as a String.
	 */
	public String getPreviousSubjectID();

	public String getDisplayMode();

	public ArrayList getPosters();
}
