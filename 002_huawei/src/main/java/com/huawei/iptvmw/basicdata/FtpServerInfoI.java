/*
 * Read-only view of an FTP server entry, with ID, port and password all as Strings; it is not
 * Serializable.
 */
package com.huawei.iptvmw.basicdata;

public interface FtpServerInfoI {
	public String getFtpServerID();

	public String getFtpServerName();

	public String getFtpAddress();

	public String getFtpPort();

	public String getFtpUser();

	public String getFtpUserPwd();

	public String getDescription();
}
