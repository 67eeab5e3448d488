/*
 * Read-only, serializable view of a product. Fee, status and limits come back as Strings, services
 * both as an untyped ArrayList and as a String array of IDs.
 */
package com.huawei.iptvmw.basicdata;

import java.util.ArrayList;

public interface ProductInfoI
	extends	java.io.Serializable
{
	public String getProductID();

	public String getProductName1();

	public String getProductName2();

	public String getStatus();

	public String getTypeID();

	public String getFee();

	public String getOprID();

	public ArrayList getServiceList();

	public String getDetailParams();

	/**
	 * Gives service IDs as an array, separate from the list that getServiceList returns.
	 */
	public String[] getServiceIDArr();

	public String getLimitType();

	public String getLimitValue();

	public String getLimitResetType();
}
