/*
 * Pairs a JDBC Connection with a text describing it.
 */
package com.huawei.iptvmw.basicdata;

import java.sql.Connection;

public class DBDescribeInfo {
	private Connection connection;

	//描述数据库Connection的字串。如：数据库iptvnms
	private String desc;

	public DBDescribeInfo(Connection con, String d) {
		this.connection = con;
		this.desc = d;
	}

	public Connection getConnection() {
		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Always builds a failure message, for example "Connect db[x]failed." when desc is "x",
	 * whatever the state of the connection.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("Connect db[");
		buf.append(desc);
		buf.append("]failed.");
		return buf.toString();
	}
}
