/*
 * Read-only, serializable view of a category. IDs and texts come back as Strings, service and area
 * IDs as String arrays, extra values as a PropertyMap and posters as an untyped ArrayList.
 */
package com.huawei.iptvmw.basicdata;

import java.util.ArrayList;

public interface CategoryInfoI
	extends java.io.Serializable
{
	public String getForeignSN();

	public String getParentID();

	public String getSubjectName();

	public String getSubjectName_FG();

	public String[] getServiceIDs();

	public String getSubjectInfo();

	public String getSubjectInfo_FG();

	public String getPicPath();

	public String getOprID();

	public String getHasChildren();

	public String getSubjectType();

	public String[] getAreaIds();

	public String getDisplayMode();

	/**
	 * Keys in the returned map are matched without regard to case.
	 */
	public PropertyMap getProperties();
	
	public ArrayList getPosters();
}
