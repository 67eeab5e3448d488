/*
 * Row object for the areainfo table that the database engine reads through its BaseTDO methods.
 * Callers fill it with setters, then the engine asks it for column/value pairs, the key pair, the
 * table name and key details when it builds insert, update or delete statements.
 */
package com.huawei.iptvmw.basicdata;

import com.huawei.iptvmw.dbengine.BaseTDO;
import com.huawei.iptvmw.dbengine.FieldValuePair;

import java.util.ArrayList;

public class AreaInfo extends BaseTDO{
	private static final long serialVersionUID = 1L;
	private int areaID;
	private String areaName;
	private String description;
	private String foreignSN;
	private double scale;//数字地图比例
	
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Adds a pair only for set values: areaid unless -2, each String unless null, scale unless
	 * negative. With areaID 7, areaName "North", other Strings null and scale 0.0, the list is
	 * areaid=7, areaname=North, scale=0.0. The capacity of 3 is only a starting size, and the list
	 * can hold five pairs.
	 */
	public ArrayList transToArrayList() {
		ArrayList list = new ArrayList(3);

		if (areaID != -2) list.add(new FieldValuePair("areaid", new Integer(areaID)));
		if (areaName!= null) list.add(new FieldValuePair("areaname", areaName));
		if (description!= null) list.add(new FieldValuePair("description", description));
		if (foreignSN!= null) list.add(new FieldValuePair("foreignsn", foreignSN));
		if (scale >= 0) list.add(new FieldValuePair("scale", new Double(scale)));
		return list;
	}


	/**
	 * Always exactly one pair, areaid, with whatever value it holds, including 0 or -2.
	 */
	public ArrayList transPrimarykeyToArrayList() {
		ArrayList list = new ArrayList(1);
		list.add(new FieldValuePair("areaid", new Integer(areaID)));
		return list;
	}

	public String getTableName() {
		return "areainfo";
	}

	public void setPrimarykey(int primarykey) {
		this.setAreaID(primarykey);
	}

	public void setPrimarykey(short primarykey) {
	}

	public String getPrimarykeyType() {
		return "int";
	}

	public String getEntityName() {
		return "areainfo_areaid";
	}

	public boolean isNeedGetPrimarykeyValue() {
		return true;
	}
}
