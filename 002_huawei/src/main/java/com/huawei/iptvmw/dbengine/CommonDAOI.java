package com.huawei.iptvmw.dbengine;

import com.huawei.iptvmw.util.SingleReturn;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * <pre>
 * 这是数据库操作引擎的共用接口的模板，一般不直接使用
 * 
 * 1、在实际使用中，每一种数据对象都有了自己的接口可以调用，本接口除非是用于创建DAO的内部使用，否则不建议直接使用。
 * </pre>
 */
public interface CommonDAOI {
	/**
	 * 向DB中插入一条记录
	 * 
     * @param dbConn
     *            数据库连接对象
	 * @param tableName
	 *            插入记录所属数据表名称
	 * @param columnNameData
	 *            存放数据表记录的各个字段名
	 * @param fielData
	 *            存放数据表记录的每个字段对应的数据
	 * @exception CommonDAODupKeyException
	 *                主键重复
	 * @exception CommonDAODBUpdateException
	 *                数据库操作发生错误
	 * @exception CommonDAOException
	 *                参数不合法
	 */
	public void insertData(Connection dbConn, String tableName,
			ArrayList columnNameData, ArrayList fielData)
			throws DAOSystemException, CommonDAODupKeyException, 
			CommonDAODBUpdateException, CommonDAOException;
	
	/**
	 * 向DB中插入一条记录
	 * 
	 * @return 插入结果
	 * @param columnNameData
	 *            存放数据表记录的数据
     * @param dbConn
     *            数据库连接对象
	 * @exception CommonDAODupKeyException
	 *                主键重复
	 * @exception CommonDAODBUpdateException
	 *                数据库操作发生错误
	 * @exception CommonDAOException
	 *                参数不合法
	 */
	public SingleReturn insertData(ArrayList columnNameData, Connection dbConn)
												throws DAOSystemException,
											       CommonDAODupKeyException, 
											       CommonDAODBUpdateException,
 											       CommonDAOException;
	
	/**
	 * 将数据从数据库中删除掉.<br>
     * @param dbConn
     *            数据库连接对象
	 * @param tableName
	 *            要删除的记录所在表名
	 * @param arrCriteria
	 *            删除记录时的检索条件
	 * @exception DAOSystemException
	 *                系统错误
	 * @exception CommonDAOException
	 *                参数不合法
	 * @exception CommonDAOFinderException
	 *                无法根据要求在数据库中找到相应的记录，或者查找期间发生错误
	 */
	public void delData(Connection dbConn, String tableName,
			ArrayList arrCriteria) throws DAOSystemException, 
			CommonDAOFinderException, CommonDAOException;

	/**
	 * 根据传人的查询条件更新相应的记录
     * @param dbConn
     *            数据库连接对象
	 * @param tableName
	 *            要更新的数据表
	 * @param arrCriteria
	 *            查找条件
	 * @param fielData
	 *            要更新的内容
	 * @exception CommonDAODBUpdateException
	 *                数据库操作发生错误
	 * @exception CommonDAOFinderException
	 *                无法根据要求在数据库中找到相应的记录，或者查找期间发生错误
	 * @exception DAOSystemException
	 *                系统错误
	 * @exception CommonDAOException
	 *                参数不合法
	 */

	public void updateData(Connection dbConn, String tableName,
			ArrayList arrCriteria, ArrayList fielData)
			throws DAOSystemException, CommonDAODBUpdateException,
			CommonDAOFinderException, CommonDAOException;
	
	/**
	 * 使用占位符来处理超长度数据的插入
	 * @param dbConn
	 *            数据库连接对象
	 * @param tableName
	 *            插入记录所属数据表名称
	 * @param columnNameData
	 *            存放数据表记录的各个字段名
	 * @param fielData
	 *            存放数据表记录的每个字段对应的数据
	 * @exception CommonDAODupKeyException
	 *                主键重复
	 * @exception CommonDAODBUpdateException
	 *                数据库操作发生错误
	 * @exception CommonDAOException
	 *                参数不合法
	 */
	public void insertDataByPrepare(Connection dbConn, String tableName,
			ArrayList columnNameData, ArrayList fielData)
			throws DAOSystemException, CommonDAODupKeyException, 
			CommonDAODBUpdateException, CommonDAOException;
	

	/**
	 * <p>
	 * Title: updateDataByPrepare
	 * </p>
	 * <p>
	 * Description: 使用占位符的方式对超长度数据进行更新操作
	 * </p>
	 * 
	 * @param dbConn
	 *            数据库连接对象
	 * @param tableName
	 *            要更新的数据表
	 * @param arrCriteria
	 *            查找条件
	 * @param fielData
	 *            要更新的内容
	 * @exception CommonDAODBUpdateException
	 *                数据库操作发生错误
	 * @exception CommonDAOFinderException
	 *                无法根据要求在数据库中找到相应的记录，或者查找期间发生错误
	 * @exception DAOSystemException
	 *                系统错误
	 * @exception CommonDAOException
	 *                参数不合法
	 */

	public void updateDataByPrepare(Connection dbConn, String tableName,
			ArrayList arrCriteria, ArrayList fielData)
			throws DAOSystemException, CommonDAODBUpdateException,
			CommonDAOFinderException, CommonDAOException;
	
    /**
     * 功能描述 :执行sql语句
     * @param con 数据库连接对象
     * @param sql SQL语句
     * @throws CommonDAODBUpdateException 数据库异常
     * @throws CommonDAOException 数据库异常
     * @throws DAOSystemException 数据库异常
     */
     public void sqlExecute(Connection con ,String sql)
         throws DAOSystemException,CommonDAODBUpdateException,CommonDAOException;
     
     /**
 	 * 根据传入的查询条件，进行不分页的数据查询
 	 * 
     * @param con
     *            数据库连接对象
 	 * @param qryHelper
 	 *            查询条件
 	 * @return 查询结果列表
 	 * @exception CommonDAOException
 	 *                参数不合法
 	 */
 	public ArrayList queryData(Connection con, QueryHelper qryHelper)
 			throws CommonDAOException, DAOSystemException;
 	
 	/**
 	 * 查询是否存在
 	 * 
     * @param con
     *            数据库连接对象
 	 * @param tableName
 	 *            数据表名称
 	 * @param searchFields
 	 *            查询条件
 	 * @return 记录是否存在
 	 * @exception CommonDAOException
 	 *                查询异常
 	 * @throws DAOSystemException 
 	 */
 	public boolean isKeyExist(Connection con, String tableName, ArrayList searchFields)
 			throws DAOSystemException, CommonDAOException;
}
