package com.huawei.iptvmw.dbengine;

/**
 * <pre>
 * 这是所有与CommonDAO操作有关的异常
 * </pre>
 */
public class CommonDAOException extends Exception {
	/**
	 * 构造函数
	 * 
	 * @param sLog
	 *            异常描述信息
	 */
	public CommonDAOException(String sLog) {
		// Checked base of the CommonDAO exceptions, which callers must declare or catch.
		super(sLog);
	}
	
	/**
	 * 构造函数
	 *
	 */
	public CommonDAOException() {
		super();
	}
}
