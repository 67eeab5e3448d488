/*
 * Query criteria for areainfo, handed to the engine along with the AreaInfoHelper from
 * getQueryHelper. A field left at its default (areaID -2, Strings null, scale -1) yields no pair,
 * so a fresh filter adds no conditions.
 */
package com.huawei.iptvmw.basicdata;

import com.huawei.iptvmw.dbengine.FieldValuePair;
import com.huawei.iptvmw.dbengine.FilterTDO;
import com.huawei.iptvmw.dbengine.QueryHelper;

import java.util.ArrayList;

public class AreaInfoFilter extends FilterTDO{
	private static final long serialVersionUID = 1L;
	private int areaID = -2;
	private String areaName = null;
	private String foreignSN= null;
	private double scale = -1;
	
	public QueryHelper getQueryHelper() {
		return new AreaInfoHelper();
	}

	/**
	 * Pairs come out in the order areaid, foreignsn, scale, areaname. With only
	 * setAreaName("North") called, the list holds the single pair areaname=North. Description has
	 * no filter field, so it can't be used as a condition here.
	 */
	public ArrayList transToArrayList() {
		ArrayList list = new ArrayList(3);
		
		if (areaID != -2) list.add(new FieldValuePair("areaid", new Integer(areaID)));
		if (foreignSN != null) list.add(new FieldValuePair("foreignsn", foreignSN));
		if (scale >= 0) list.add(new FieldValuePair("scale", new Double(scale)));
		if (areaName != null) list.add(new FieldValuePair("areaname", areaName));
		return list;
	}


	public int getAreaID() {
		return areaID;
	}

	public void setAreaID(int areaID) {
		this.areaID = areaID;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getForeignSN() {
		return foreignSN;
	}

	public void setForeignSN(String foreignSN) {
		this.foreignSN = foreignSN;
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	public static void main(String[] args) {
	}

}
