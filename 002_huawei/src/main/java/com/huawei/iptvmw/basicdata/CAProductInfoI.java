/*
 * Read-only, serializable view of a product record in which every value, start date and duration
 * included, is a String.
 */
package com.huawei.iptvmw.basicdata;

public interface CAProductInfoI
	extends	java.io.Serializable
{
	public String getProductID();
	
	public String getProductTag();
	
	public String getProductName();
	
	public String getProductType();
	
	public String getProductPriority();
	
	public String getStartDate();

	public String getDuration();
}
