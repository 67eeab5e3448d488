/*
 * Read-only, serializable view of an order request. Every value, times and continue type included,
 * is a String.
 */
package com.huawei.iptvmw.basicdata;

public interface OrderProductReqI
	extends	java.io.Serializable
{

	public String getSpID();

	public String getUserID();

	public String getUserToken();

	public String getProductID();

	public String getContinueType();

	public String getSerStartTime();

	public String getSerEndTime();

	public String getServiceID();

	public String getBusinessType();

	public String getContentID();

	public String getContentType();

	/**
	 * Returned as a String; this interface sets no allowed values.
	 */
	public String getAction();
}
