package com.huawei.iptvmw.dbengine;

/**
 * <pre>
 * 当插入记录的时候如果产生错误将抛出此异常
 * </pre>
 *
 */
public class CommonDAODupKeyException extends
		CommonDAOException {
	/**
	 * CommonDAODupKeyException的构造函数
	 *
	 * @param sLog 错误说明性文字
	 */
	public CommonDAODupKeyException(String sLog) {
		// CommonDAOI declares this for inserts that hit a duplicate primary key.
		super(sLog);
	}

	/**
	 * 使用系统默认内容的CommonDAODupKeyException的构造函数
	 */
	public CommonDAODupKeyException() {
		super();
	}
}
