/*
 * Read-only, serializable view of a user's order of a product.
 */
package com.huawei.iptvmw.basicdata;

public interface ProductOrderInfoI
	extends	java.io.Serializable
{
	public String getUserID();

	public String getProductID();

	/**
	 * A short here, while the order request interface returns it as a String.
	 */
	public short getContinueType();

	public String getDetailParams();
}
