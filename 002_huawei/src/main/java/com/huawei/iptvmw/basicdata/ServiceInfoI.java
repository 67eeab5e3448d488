/*
 * Read-only, serializable view of a service with four String values.
 */
package com.huawei.iptvmw.basicdata;

public interface ServiceInfoI
	extends	java.io.Serializable
{
	public String getServiceID();

	public String getServiceName();

	public String getServiceTypeID();

	public String getDescription();
}
