package com.huawei.iptvmw.dbengine;

/**
 * <pre>
 * 代表在操作数据时在更新数据库数据时发生的异常
 * </pre>
 *
 */
public class CommonDAODBUpdateException extends
		CommonDAOException {
	/**
	 * CommonDAODBUpdateException构造函数
	 *
	 * @param sLog
	 *            错误说明性文字
	 */
	public CommonDAODBUpdateException(String sLog) {
		// A subclass of CommonDAOException, so a catch of the base type also catches it.
		super(sLog);
	}

	/**
	 * 使用系统默认内容的CommonDAODBUpdateException构造函数
	 */
	public CommonDAODBUpdateException() {
		super();
	}
}
