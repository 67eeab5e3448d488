/*
 * Read-only, serializable view of a sitcom-to-item binding, with all values as Strings.
 */
package com.huawei.iptvmw.basicdata;

public interface SitcomBindingInfoI
	extends	java.io.Serializable
{
	public String getFSNSitcomID();

	public String getFSNItemID();

	public String getNumber();

	public String getAction();
}
