package com.huawei.iptvmw.dbengine;

/**
 * <pre>
 * CommonDAO的工厂类
 * </pre>
 */
class CommonDAOFactory {
	/**
	 * 构造函数
	 */
	public CommonDAOFactory() {
		super();
	}

	/**
	 * 获取DAO对象
	 * 
	 * @return 一个DAO(公共）对象
	 */
	public static CommonDAO getCommonDAO() {
		// Every call returns a new CommonDAO, with nothing cached.
		CommonDAO dao = new CommonDAO();
		return dao;
	}
}
