/*
 * Serializable view of a channel item, with three String values.
 */
package com.huawei.iptvmw.basicdata;

public interface ChannelItemI
	extends	java.io.Serializable
{
	public String getForeignSN();

	public String getContentType();

	public String getSequence();
}
