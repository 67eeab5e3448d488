/*
 * Wraps one JDBC connection, taken from GMDBDAOUtils when the object is built, and routes insert,
 * update, delete, query and raw SQL calls through a CommonDAO obtained from CommonDAOFactory. Each
 * public operation checks the connection first and returns a SingleReturn whose success flag and
 * numeric return code summarize the outcome. DAO exceptions are caught, logged and mapped to
 * separate codes instead of being thrown. beginTransaction and endTransaction switch auto-commit
 * on the shared connection, so the calls made between them run in one transaction. close releases
 * the connection and nulls the field, after which the operations that check it fail with code
 * 150994948.
 */
package com.huawei.iptvmw.dbengine;

import com.huawei.iptvmw.dbengine.dialect.Dialect;
import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.EntityNumbering;
import com.huawei.iptvmw.util.SingleReturn;
import com.huawei.iptvmw.util.SingleReturnExt;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * <p>数据库操作类</p>
 */
public class GMDBOperator {
	/**
	 * Compared with BaseTDO.getPrimarykeyType() in insertInfo to choose how a generated key is
	 * stored on the TDO.
	 */
	public static final String DATA_TYPE_INT = "int";

	public static final String DATA_TYPE_SHORT = "short";

	/**
	 * The one connection used by every call on this instance; it stays null if the constructor
	 * could not obtain one and is set to null by close.
	 */
	private Connection dbConn;

	/**
	 * DAO that builds and runs the SQL; each operation passes dbConn to it, so all statements run
	 * on this instance's connection.
	 */
	private CommonDAO cdo = null;

	/**
	 * 构造方法.
	 */
	public GMDBOperator() {
		dbConn = null;
		cdo = null;

		try {
			if (dbConn == null) {
				// A failure here is only logged and leaves dbConn null; the object is still built,
				// and each later operation reports the missing connection through its return code.
				dbConn = GMDBDAOUtils.getDBConnection();
			}
		} catch (DAOSystemException e) {
			if (AppLogger.isError()) {
				AppLogger.error("DB Connection Get Error:" + e.toString());
			}
		}

		// The DAO is fetched even when no connection was obtained.
		cdo = CommonDAOFactory.getCommonDAO();
	}

	/**
	 * 根据条件进行快速查询，参数分页
	 * 
	 * @param filter 查询条件
	 * @param queryHelper 查询输入结构
	 * @param isEcs 数据段标记，true:ecs环境，false:非ECS环境
	 * @return SingleReturnExt 出参，包括resultSet，startPos，rowsNum
	 */
	private SingleReturnExt queryInfoOptimize(FilterTDO filter, QueryHelper queryHelper, boolean isEcs) {
		SingleReturnExt ret = new SingleReturnExt();

		if (dbConn == null) {
			ret.setRetCode(150994948);
			ret.setSuccessOrFail(false);
			return ret;
		}

		// The where conditions come from the filter, and the paging values are copied next, so the
		// DAO sees both the conditions and the page window.
		queryHelper.setWhereList(filter.transToArrayList());

		try {
			queryHelper.setStartPos(filter.getStartPos());
			queryHelper.setFetchNum(filter.getFetchNum());
			queryHelper.setPageRows(filter.getPageRows());

			ret.setResultSet(cdo.queryDataOptimize(dbConn, queryHelper, isEcs));
			ret.setSuccessOrFail(true);
			ret.setRetCode(0);
			// Start position and row count are read back from queryHelper after the DAO call, so
			// the caller gets the values the DAO left there.
			ret.setStartPos(queryHelper.getStartPos());
			ret.setRowsNum(queryHelper.getRowsNum());
		} catch (DAOSystemException e) {
			ret.setSuccessOrFail(false);
			ret.setRetCode(150994948);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements queryInfoOptimize(FilterTDO filter, QueryHelper queryHelper) Error:" + e
						.toString());
			}
			return ret;
		} catch (CommonDAOException e) {
			ret.setSuccessOrFail(false);
			ret.setRetCode(150994951);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements queryInfo(FilterTDO filter, QueryHelper queryHelper) Error:" + e
						.toString());
			}
			return ret;
		}

		if (AppLogger.isDebug()) {
			AppLogger.debug("Exit Func : queryInfoOptimize(FilterTDO filter, QueryHelper queryHelper):"+ret.toString());
		}
		return ret;
	}

	/**
	 * 事务开始，关闭数据库连接的自动提交
	 * 
	 * @return SingleReturn 是否开启事务成功
	 */
	public SingleReturn beginTransaction() {
		// Starts as a failure with code -1; every path below overwrites both fields.
		SingleReturn ret = new SingleReturn(false, -1);

		if (dbConn == null) {
			ret.setRetCode(150994948);
			ret.setSuccessOrFail(false);
			return ret;
		}

		try {
			// With auto-commit off, later insert, update, delete and executeSQL calls on this
			// instance are not committed until endTransaction.
			dbConn.setAutoCommit(false);
			ret.setRetCode(0);
			ret.setSuccessOrFail(true);
		} catch (SQLException ex) {
			ret.setSuccessOrFail(false);
			ret.setRetCode(150994945);
			if (AppLogger.isError()) {
				AppLogger.error("DB Connection beginTransaction Error:" + ex.toString());
			}
			return ret;
		}

		return ret;
	}

	/**
	 * 方法功能说明:事务结束函数，结束后恢复自动提交.
	 * 
	 * @param isSuccess boolean
	 *            true:提交，false:回滚.
	 * @return SingleReturn 是否结束事务成功.
	 */
	public SingleReturn endTransaction(boolean isSuccess) {
		SingleReturn endRet = new SingleReturn(false, -1);

		if (dbConn == null) {
			endRet.setRetCode(150994948);
			endRet.setSuccessOrFail(false);
			return endRet;
		}

		try {
			// The caller's flag decides between commit and rollback.
			if (isSuccess) {
				dbConn.commit();
			} else {
				dbConn.rollback();
			}
			endRet.setSuccessOrFail(true);
			endRet.setRetCode(0);
		} catch (Exception e) {
			endRet.setRetCode(150994946);
			if (AppLogger.isError()) {
				AppLogger.error("DB Connection endTransaction Error:" + e.toString());
			}
			try {
				dbConn.rollback();
			} catch (SQLException ex) {
				endRet.setRetCode(150994947);
				
				if (AppLogger.isError()) {
				    AppLogger.error("DB Connection endTransaction Error:" + ex.toString());
				}
			}

			endRet.setSuccessOrFail(false);
		} finally {
		    
		    // Runs on both paths so the connection goes back to auto-commit; if this fails it sets
		    // code 150994946 and failure even after a good commit, e.g. commit succeeds with code
		    // 0 but setAutoCommit throws, and the caller sees false with 150994946.
		    try 
            {
                dbConn.setAutoCommit(true);                
            } 
            catch (SQLException e) {
                 
                if (AppLogger.isError())
                {
                    AppLogger.error("DB Connection endTransaction Error:" + e.toString());
                }

                endRet.setRetCode(150994946);
                endRet.setSuccessOrFail(false);
            }
		}

		return endRet;
	}

	/**
	 * 把传入的tdo插入到数据库中
	 * 
	 * @param info BaseTDO
	 *            添加的网元信息对象.
	 * @return SingleReturn 是否加入网元成功.
	 */
	public SingleReturn insertInfo(BaseTDO info) {
		if (AppLogger.isDebug()) {
			AppLogger.debug("Enter Func: insertInfo(BaseTDO info)." + info.toString());
		}

		SingleReturn insertRet = new SingleReturn(false, -1);

		if (dbConn == null) {
			insertRet.setRetCode(150994948);
			insertRet.setSuccessOrFail(false);
			return insertRet;
		}

		// A key is generated only when the TDO asks for one; otherwise the key already held by
		// info is used.
		if (info.isNeedGetPrimarykeyValue()) {
			if (DATA_TYPE_INT.equals(info.getPrimarykeyType())) {
				// Asks EntityNumbering for one number for this entity name; -1 is treated as
				// failure and nothing is inserted.
				int keyid = EntityNumbering.getEntityNumber(info.getEntityName(), 1);
				if (keyid == -1) {
					AppLogger.error("get Primarykey error: key=-1,EntityName=" + info.getEntityName());
					insertRet.setSuccessOrFail(false);
					insertRet.setRetCode(150994948);
					return insertRet;
				}
				info.setPrimarykey(keyid);
			} else if (DATA_TYPE_SHORT.equals(info.getPrimarykeyType())) {
				// The number is narrowed to short before the -1 check; a returned -1 is still -1
				// after the cast, so the check still catches it.
				short keyid = (short) EntityNumbering.getEntityNumber(info.getEntityName(), 1);
				if (keyid == -1) {
					insertRet.setSuccessOrFail(false);
					insertRet.setRetCode(150994948);
					AppLogger.error("get Primarykey error: key=-1,EntityName=" + info.getEntityName());
					return insertRet;
				}
				info.setPrimarykey(keyid);
			} else {
				// Any key type other than "int" or "short" is rejected before the database is
				// touched.
				insertRet.setSuccessOrFail(false);
				insertRet.setRetCode(150994948);
				AppLogger.error("ILLEGALPARAM: PrimarykeyType=" + info.getPrimarykeyType());
				return insertRet;
			}

		}

		try {
			// Key columns and other columns go to the DAO as separate lists, from which it builds
			// a prepared INSERT.
			cdo.insertDataByPrepare(dbConn, info.getTableName(), info.transPrimarykeyToArrayList(), info
					.transToArrayList());

			insertRet.setRetCode(0);
			insertRet.setSuccessOrFail(true);
		} catch (DAOSystemException ex) {
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements insertInfo(BaseTDO info) Error:" + ex.toString());
			}
			insertRet.setSuccessOrFail(false);
			insertRet.setRetCode(150994948);

			return insertRet;
		} catch (CommonDAODupKeyException ex) {
			insertRet.setSuccessOrFail(false);
			insertRet.setRetCode(150994949);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements insertInfo(BaseTDO info) Error:" + ex.toString());
			}
			return insertRet;
		} catch (CommonDAODBUpdateException ex) {
			insertRet.setSuccessOrFail(false);
			insertRet.setRetCode(150994950);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements insertInfo(BaseTDO info) Error:" + ex.toString());
			}
			return insertRet;
		} catch (CommonDAOException ex) {
			insertRet.setSuccessOrFail(false);
			insertRet.setRetCode(150994951);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements insertInfo(BaseTDO info) Error:" + ex.toString());
			}
			return insertRet;
		}

		if (AppLogger.isDebug()) {
			AppLogger.debug("Exit Func: insertInfo(BaseTDO info)." + insertRet.toString());
		}

		return insertRet;
	}

	/**
	 * 方法功能说明:更新数据库中的信息.
	 * 
	 * @param info BaseTDO
	 *            需要更新的对象信息.
	 * @return SingleReturn 是否更新成功.
	 */
	public SingleReturn updateInfo(BaseTDO info) {
		if (AppLogger.isDebug()) {
			AppLogger.debug("Enter Func: updateInfo(BaseTDO info)." + info.toString());
		}

		SingleReturn upRet = new SingleReturn(false, -1);

		if (dbConn == null) {
			upRet.setRetCode(150994948);
			upRet.setSuccessOrFail(false);
			return upRet;
		}

		try {
			// The key list selects the row and the column list gives the new values for the
			// prepared UPDATE.
			cdo.updateDataByPrepare(dbConn, info.getTableName(), info.transPrimarykeyToArrayList(), info
					.transToArrayList());

			upRet.setSuccessOrFail(true);
			upRet.setRetCode(0);
		} catch (DAOSystemException daoEx) {
			upRet.setSuccessOrFail(false);
			upRet.setRetCode(150994948);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements updateInfo(BaseTDO info) Error:" + daoEx.toString());
			}
			return upRet;
		} catch (CommonDAODBUpdateException e) {
			upRet.setSuccessOrFail(false);
			upRet.setRetCode(150994950);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements updateInfo(BaseTDO info) Error:" + e.toString());
			}
			return upRet;
		} catch (CommonDAOFinderException e) {
			// A finder exception gets code 150994961, separate from the general DAO failure code.
			upRet.setSuccessOrFail(false);
			upRet.setRetCode(150994961);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements updateInfo(BaseTDO info) Error:" + e.toString());
			}
			return upRet;
		} catch (CommonDAODupKeyException keyEx) {
			upRet.setSuccessOrFail(false);
			upRet.setRetCode(150994949);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements updateInfo(BaseTDO info) Error:" + keyEx.toString());
			}
			return upRet;
		} catch (CommonDAOException e) {
			upRet.setSuccessOrFail(false);
			upRet.setRetCode(150994951);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements updateInfo(BaseTDO info) Error:" + e.toString());
			}
			return upRet;
		}

		if (AppLogger.isDebug()) {
			AppLogger.debug("Exit Func: updateInfo(BaseTDO info)." + upRet.toString());
		}

		return upRet;
	}

	/**
	 * 方法功能说明:删除数据库中符合要求的信息.
	 * 
	 * @param info BaseTDO
	 *            需要删除的对象信息.
	 * @return SingleReturn 是否删除网元成功.
	 */
	public SingleReturn deleteInfo(BaseTDO info) {
		if (AppLogger.isDebug()) {
			AppLogger.debug("Enter Func : deleteInfo(BaseTDO info):" + info.toString());
		}

		SingleReturn deleteRet = new SingleReturn(false, -1);

		if (dbConn == null) {
			deleteRet.setRetCode(150994948);
			deleteRet.setSuccessOrFail(false);
			return deleteRet;
		}

		try {
			// On success the DAO supplies the whole SingleReturn, replacing the one made above; on
			// an exception the local object is filled in instead.
			deleteRet = cdo.deleteData(info, dbConn);
		} catch (DAOSystemException e) {
			deleteRet.setSuccessOrFail(false);
			deleteRet.setRetCode(150994948);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements deleteInfo(BaseTDO info) Error:" + e.toString());
			}
			return deleteRet;
		} catch (CommonDAOFinderException e) {
			deleteRet.setSuccessOrFail(false);
			deleteRet.setRetCode(150994961);

			// This case is logged at info level, not error level like the others.
			if (AppLogger.isInfo()) {
				AppLogger.info("Load SQL statements deleteInfo(BaseTDO info):" + e.toString());
			}
			return deleteRet;
		} catch (CommonDAOException e) {
			deleteRet.setSuccessOrFail(false);
			deleteRet.setRetCode(150994951);

			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements deleteInfo(BaseTDO info) Error:" + e.toString());
			}
			return deleteRet;
		}

		if (AppLogger.isDebug()) {
			AppLogger.debug("Exit Func: deleteInfo(BaseTDO info)." + deleteRet.toString());
		}
		return deleteRet;
	}

	/**
	 * 方法功能说明:根据各式各样的条件查询信息.
	 * 
	 * @param filter FilterTDO
	 *            查询条件服务类.
	 * @return SingleReturn 满足条件的信息.
	 */
	public SingleReturn queryInfo(FilterTDO filter, QueryHelper queryHelper) {
		// A null filter returns failure with code -1 at once, without checking the connection or
		// reaching either query path.
		if (filter == null) {
			AppLogger.debug("Enter Func: queryInfo.filter is null.");
			return new SingleReturn(false, -1);
		}

		if (AppLogger.isDebug()) {
			AppLogger.debug("Enter Func: queryInfo." + filter.toString());
		}
		// The filter's isOptimize field picks the paged path, which also returns start position
		// and row count, or the plain path; isEcs is false here.
		if (filter.isOptimize) {
			return queryInfoOptimize(filter, queryHelper, false);
		} else {
			return queryInfo(filter, queryHelper, false);
		}
	}

	/**
	 * <p>方法功能说明: 根据各式各样的条件查询信息. <p>
	 * <p>该接口主要适用于中台查询，配合ECS环境使用. <p>
	 * @param filter 查询条件.
	 * @param queryHelper 查询辅助类，DB底层分页信息和查询表信息.
	 * @return SingleReturn 满足条件的信息.
	 */
	public SingleReturn queryInfoForEcs(FilterTDO filter, QueryHelper queryHelper) {
		if (filter == null) {
			AppLogger.debug("Enter Func: queryInfoForEcs.filter is null.");
			return new SingleReturn(false, -1);
		}

		if (AppLogger.isDebug()) {
			AppLogger.debug("Enter Func: queryInfoForEcs." + filter.toString());
		}
		// Same dispatch as queryInfo, but with isEcs set to true for both paths.
		if (filter.isOptimize) {
			return queryInfoOptimize(filter, queryHelper , true);
		} else {
			return queryInfo(filter, queryHelper, true);
		}
	}

	/**
	 * 根据各式各样的条件查询信息
	 * 
	 * @param filter 查询条件服务类
	 * @param isEcs 标记是否为ECS环境。
	 * @return SingleReturn 满足条件的信息
	 */
	private SingleReturn queryInfo(FilterTDO filter, QueryHelper queryHelper, boolean isEcs) {
		if (AppLogger.isDebug()) {
			if (filter == null) {

				AppLogger.debug("Enter Func: queryInfo.");
			} else {
				AppLogger.debug("Enter Func: queryInfo." + filter.toString());
			}
		}

		SingleReturn queryRet = new SingleReturn(false, -1);

		if (dbConn == null) {
			queryRet.setRetCode(150994948);
			queryRet.setSuccessOrFail(false);
			return queryRet;
		}

		// With a null filter, queryHelper is used exactly as the caller set it up.
		if (filter != null) {
			queryHelper.setWhereList(filter.transToArrayList());

			// The row limit is applied only when positive, so 0 or a negative value leaves
			// queryHelper's own row setting unchanged.
			if (filter.getLimitedRows() > 0) {
				queryHelper.setRows(filter.getLimitedRows());
			}
		}

		try {
			queryRet.setResultSet(cdo.queryData(dbConn, queryHelper, isEcs));
			queryRet.setSuccessOrFail(true);
			queryRet.setRetCode(0);
		} catch (DAOSystemException daoSysEx) {
			queryRet.setRetCode(150994948);
			queryRet.setSuccessOrFail(false);

			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements queryInfo(FilterTDO filter, QueryHelper queryHelper) Error:"
						+ daoSysEx.toString());
			}
			return queryRet;
		} catch (CommonDAOException e) {
			queryRet.setSuccessOrFail(false);
			queryRet.setRetCode(150994951);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements queryInfo(FilterTDO filter, QueryHelper queryHelper) Error:"
						+ e.toString());
			}
			return queryRet;
		}

		if (AppLogger.isDebug()) {
			AppLogger.debug("Exit Func: queryInfo(FilterTDO filter, QueryHelper queryHelper)." + queryRet.toString());
		}

		return queryRet;
	}

	/**
	 * 执行SQL语句
	 * 
	 * @param sSql 执行的SQL语句
	 * @return SingleReturn 执行是否成功.
	 */
	public SingleReturn executeSQL(String sSql) {
		if (AppLogger.isDebug()) {
			AppLogger.debug("Enter Func: executeSQL(String sSql)." + sSql);
		}
		SingleReturn executeRet = new SingleReturn(false, -1);

		if (dbConn == null) {
			executeRet.setRetCode(150994948);
			executeRet.setSuccessOrFail(false);
			return executeRet;
		}

		try {
			// The SQL text runs as given, with no parameters; exceptions map to the same codes as
			// in insertInfo.
			cdo.sqlExecute(dbConn, sSql);
			executeRet.setSuccessOrFail(true);
			executeRet.setRetCode(0);
		} catch (DAOSystemException e) {
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements executeSQL(String sSql) Error:" + e.toString());
			}
			executeRet.setSuccessOrFail(false);
			executeRet.setRetCode(150994948);
			return executeRet;
		} catch (CommonDAODupKeyException e) {
			executeRet.setSuccessOrFail(false);
			executeRet.setRetCode(150994949);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements executeSQL(String sSql) Error:" + e.toString());
			}
			return executeRet;
		} catch (CommonDAODBUpdateException e) {
			executeRet.setSuccessOrFail(false);
			executeRet.setRetCode(150994950);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements executeSQL(String sSql) Error:" + e.toString());
			}
			return executeRet;
		} catch (CommonDAOException e) {
			executeRet.setSuccessOrFail(false);
			executeRet.setRetCode(150994951);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements executeSQL(String sSql) Error:" + e.toString());
			}
			return executeRet;
		}

		if (AppLogger.isDebug()) {
			AppLogger.debug("Exit Func : executeSQL(String sSql):" + executeRet.toString());
		}

		return executeRet;
	}

	/**
	 * 执行SQL语句
	 * 
	 * @param sSql 执行的SQL语句
	 * @param paramstype
	 *            预编译参数的数据类型
	 * @param params 该SQL语句预编译参数数组
	 * @return SingleReturn 是否执行成功
	 */
	public SingleReturn executeSQL(String sSql, int[] paramstype, String[] params) {
		if (AppLogger.isDebug()) {
			// The debug text is built only when debug logging is on; each array is joined with ",
			// ", e.g. types {4, 12} and params {"1", "a"} give "paramstype: 4, 12; params: 1, a".
			StringBuffer buf = new StringBuffer(128);

			buf.append("Enter Func: executeSQL(String sSql, int[] paramstype, String[] params):");
			buf.append("sSql: ").append(sSql);

			buf.append("; paramstype: ");
			for (int i = 0; i < paramstype.length; i++) {
				if (i != 0) {
					buf.append(", ");
				}
				buf.append(paramstype[i]);
			}
			buf.append("; params: ");
			for (int i = 0; i < params.length; i++) {
				if (i != 0) {
					buf.append(", ");
				}
				buf.append(params[i]);
			}
			AppLogger.debug(buf.toString());
		}

		SingleReturn sinRet = new SingleReturn(false, -1);

		if (dbConn == null) {
			sinRet.setRetCode(150994948);
			sinRet.setSuccessOrFail(false);
			return sinRet;
		}

		// Each parameter needs one type entry, so arrays of different lengths are rejected with
		// code 150994953 before the DAO is called.
		if (paramstype.length != params.length) {
			sinRet.setSuccessOrFail(false);
			sinRet.setRetCode(150994953);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements Error: Params Valid");
			}
			return sinRet;
		}

		try {
			cdo.sqlExecute(dbConn, sSql, paramstype, params);
			sinRet.setSuccessOrFail(true);
			sinRet.setRetCode(0);
		} catch (SQLException e) {
			// The SQLException error code is compared with the dialect's primary-key and
			// unique-index codes; either one maps to 150994949, the duplicate-key code used
			// elsewhere, and any other SQL error maps to 150994948.
			if (e.getErrorCode() == Dialect.getSQLERR_PRIMARYKEYEXIST() || e.getErrorCode() == Dialect
					.getSQLERR_UNIQUEINDEXEXIST()) {
				sinRet.setSuccessOrFail(false);
				sinRet.setRetCode(150994949);
			} else {
				sinRet.setSuccessOrFail(false);
				sinRet.setRetCode(150994948);
			}

			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements executeSQL(String sSql, short[] paramstype, String[] params) Error:"
						+ e.toString());
			}
			return sinRet;
		} catch (CommonDAOException e) {
			sinRet.setSuccessOrFail(false);
			sinRet.setRetCode(150994951);
			if (AppLogger.isError()) {
				AppLogger.error("Load SQL statements executeSQL(String sSql, short[] paramstype, String[] params) Error:"
						+ e.toString());
			}
			return sinRet;
		}

		if (AppLogger.isDebug()) {
			AppLogger.debug("Exit Func : executeSQL(String sSql, short[] paramstype, String[] params):" + sinRet
					.toString());
		}

		return sinRet;
	}

	/**
	 * 释放数据库连接
	 */
	public void close() {
		// Errors while closing are only logged; the finally block nulls dbConn in every case, so a
		// second close call does nothing.
		try {
			if (dbConn != null) {
				GMDBDAOUtils.closeConnection(dbConn);

			}
		} catch (DAOSystemException e) {
			if (AppLogger.isError()) {
				AppLogger.error("DB Connection Close Error:" + e.toString());
			}
		} catch (Exception e) {
			if (AppLogger.isError()) {
				AppLogger.error("DB Connection Close Error:" + e.toString());
			}
		} finally {
			dbConn = null;
		}
	}

	/**
	 * 获得数据库连接
	 * 
	 * @return 返回数据库连接
	 */
	public Connection getDBConnection() {
		// Returns the shared connection, or null if none was obtained or close was called; work
		// done on it directly shares this instance's transaction state.
		return this.dbConn;
	}
}
