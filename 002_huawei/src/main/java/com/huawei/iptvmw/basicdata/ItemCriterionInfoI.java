/*
 * Read-only, serializable view of a test item criterion.
 */
package com.huawei.iptvmw.basicdata;

public interface ItemCriterionInfoI
	extends	java.io.Serializable
{
	//试题指标外部序列号
	public String getForeignSN();

	//指标说明
	public String getCriterionName();

	/**
	 * Keys are matched without regard to case.
	 */
	public PropertyMap getProperties();
}
