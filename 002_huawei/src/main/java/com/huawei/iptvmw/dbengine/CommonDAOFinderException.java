package com.huawei.iptvmw.dbengine;

/**
 * <pre>
 * 查找记录失败或查找期间发生错误时抛出的异常
 * </pre>
 */
public class CommonDAOFinderException extends CommonDAOException {
	/**
	 * CommonDAOFinderException的构造函数
	 *
	 * @param sLog
	 *            说明性文字
	 */
	public CommonDAOFinderException(String sLog) {
		// A subclass of CommonDAOException, so a catch of the base type also catches it.
		super(sLog);
	}

	/**
	 * 使用系统默认内容的CommonDAOFinderException的构造函数
	 */
	public CommonDAOFinderException() {
		super();
	}
}
