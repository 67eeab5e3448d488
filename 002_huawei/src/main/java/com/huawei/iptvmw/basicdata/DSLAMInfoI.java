/*
 * Read-only view of a DSLAM entry, with all values as Strings; it is not Serializable.
 */
package com.huawei.iptvmw.basicdata;

public interface DSLAMInfoI {
	//DSLAM的IP地址
	public String getDSLAMIP();

	//DSLAM的端口号
	public String getDSLAMPort();

	public String getDescription();
}
