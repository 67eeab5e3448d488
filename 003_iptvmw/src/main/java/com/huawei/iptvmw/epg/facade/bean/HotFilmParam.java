/*
 * Holds the query options for a hot-film list request as a mutable bean that implements ParamIF.
 * Each value field (length, station, categoryId, area, spId) has a matching boolean isNeed flag.
 * The setters change only their own field, so a value and its flag are set by separate calls.
 */
package com.huawei.iptvmw.epg.facade.bean;

import com.huawei.iptvmw.epg.facade.ParamIF;

public class HotFilmParam implements ParamIF{
	
	/**
	 * The flags all start false and are independent of the values below, so a value can be filled
	 * while its flag still reads false.
	 */
	private boolean isNeedLength = false;//列表长度
	private boolean isNeedStation = false;//位置
	private boolean isNeedCategoryId = false;//栏目ID
	private boolean isNeedArea = false;//地区
	private boolean isNeedSpId = false;//内容提供商
	
	private int length = 0;//列表长度
	private int station = 0;//位置
	private String categoryId = null;//栏目ID
	/**
	 * Starts at -10, not 0, so getArea returns -10 when setArea was never called.
	 */
	private int area = -10;//地区
	private String spId = null;//内容提供商
	
	
	public void setLength(int length) {
		this.length = length;
	}
	public int getLength() {
		return length;
	}
	public void setStation(int station) {
		this.station = station;
	}
	public int getStation() {
		return station;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setArea(int area) {
		this.area = area;
	}
	public int getArea() {
		return area;
	}
	public void setNeedLength(boolean isNeedLength) {
		this.isNeedLength = isNeedLength;
	}
	public boolean isNeedLength() {
		return isNeedLength;
	}
	public void setNeedStation(boolean isNeedStation) {
		this.isNeedStation = isNeedStation;
	}
	public boolean isNeedStation() {
		return isNeedStation;
	}
	public void setNeedCategoryId(boolean isNeedCategoryId) {
		this.isNeedCategoryId = isNeedCategoryId;
	}
	public boolean isNeedCategoryId() {
		return isNeedCategoryId;
	}
	public void setNeedArea(boolean isNeedArea) {
		this.isNeedArea = isNeedArea;
	}
	public boolean isNeedArea() {
		return isNeedArea;
	}
	public void setNeedSpId(boolean isNeedSpId) {
		this.isNeedSpId = isNeedSpId;
	}
	public boolean isNeedSpId() {
		return isNeedSpId;
	}
	public void setSpId(String spId) {
		this.spId = spId;
	}
	public String getSpId() {
		return spId;
	}
}
