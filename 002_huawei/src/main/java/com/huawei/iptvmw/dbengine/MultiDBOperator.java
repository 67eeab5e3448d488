/*
 * Runs inserts, updates, deletes, paged queries, raw or parameterised SQL and existence checks on
 * one JDBC connection, and lets callers group these calls into one transaction. The constructor
 * gets the connection once and keeps it in dbConn. Each operation first checks that field and
 * returns code 150994948 when it is null. Otherwise it passes the connection to the shared
 * CommonDAO, turns each DAO exception into a numeric code plus the exception text inside a
 * SingleReturn, and does not throw. For a transaction, call beginTransaction before the operations
 * and endTransaction after them. close releases the connection, and any later operation then
 * reports 150994948.
 */
package com.huawei.iptvmw.dbengine;

import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.EntityNumbering;
import com.huawei.iptvmw.util.SingleReturn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/*******************************************************************************
 * 数据库引擎的上一层封装，在同一个数据库连接上完成插入、更新、删除、查询、执行SQL及事务操作，
 * 每个操作的结果封装在SingleReturn中返回。
 *******************************************************************************/
public class MultiDBOperator {

    /**
     * The one connection used by every operation of this instance. It stays null when the
     * constructor could not get a connection, and close sets it back to null. Each public
     * operation tests it before doing any work.
     */
    private Connection dbConn = null;

    /**
     * The shared DAO that does the actual SQL work. This class passes dbConn into every DAO call,
     * so all statements run on the same connection.
     */
    private CommonDAO cdo = null;

    private static int lockReferenceCounter;

    /*******************************************************************************
     * 获取数据库连接并初始化公用DAO
     *******************************************************************************/
    public MultiDBOperator()
    {
        // A failure to get a connection is only logged here, not thrown. The instance is still
        // built with dbConn null, and each later call returns a failure code instead of reaching
        // the database.
        try
        {
            /** 获取数据库连接并填充dbConn **/
            if (dbConn == null)
            {
                dbConn = DAOUtils.getMultiDBConnection();
            }
        }
        catch (DAOSystemException ex)
        {
            if (AppLogger.isError()) AppLogger.error("MultiDB Connection Get Error:" + ex.toString());
        }
        // The DAO is fetched even when no connection was obtained, so getCommonDAO never depends
        // on the connection having succeeded.
        cdo = CommonDAOFactory.getCommonDAO();
    }

    /*******************************************************************************
     * 开始数据库事务处理
     *******************************************************************************/
    public SingleReturn beginTransaction()
    {
        // The result starts as failure with code -1, and each branch below overwrites it with its
        // own outcome.
        SingleReturn ret = new SingleReturn(false, -1);

        if (dbConn == null)
        {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            return ret;
        }

        try
        {
            // With auto-commit off, every statement later run on dbConn through this instance
            // stays pending until endTransaction commits it or rolls it back.
            dbConn.setAutoCommit(false);
            ret.setRetCode(0);
            ret.setSuccessOrFail(true);
            return ret;
        }
        catch (SQLException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994945);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("DB Connection beginTransaction Error:" + e.toString());
            return ret;
        }
    }

    /*******************************************************************************
     * 结束数据库事务处理：成功则提交，否则回滚，最后恢复自动提交
     *******************************************************************************/
    public SingleReturn endTransaction(boolean isSuccess)
    {
        // Meant to pair with beginTransaction. It reports failure codes, not exceptions, so the
        // caller must check the returned SingleReturn.
        SingleReturn ret = new SingleReturn(false, -1);

        if (dbConn == null)
        {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            return ret;
        }

        try
        {
            // The caller chooses the outcome. True commits every pending change since
            // beginTransaction, and false discards all of them.
            if (isSuccess)
            {
                dbConn.commit();
            }
            else
            {
                 dbConn.rollback();
            }
            ret.setSuccessOrFail(true);
            ret.setRetCode(0);
        }
        catch (Exception ex)
        {
            // If commit or rollback throws, a second rollback is tried so the pending changes are
            // not left open. Code 150994946 is replaced by 150994947 when that second rollback
            // fails too.
            ret.setRetCode(150994946);
            ret.setMessage(ex.toString());
            if (AppLogger.isError()) AppLogger.error("DB Connection endTransaction Error:" + ex.toString());
            try
            {
                dbConn.rollback();
            }
            catch (SQLException e)
            {
                ret.setRetCode(150994947);
                if (AppLogger.isError()) AppLogger.error("DB Connection endTransaction Error:" + e.toString());
            }
            // The success flag is set to false only after the retry, so both failure codes above
            // come with a false flag.
            ret.setSuccessOrFail(false);
        }
        finally
        {
            try
            {
                // This runs in finally, so auto-commit is restored after a commit, after a
                // rollback and after a failure. Later single calls on this connection then commit
                // one by one again.
                dbConn.setAutoCommit(true);
            }
            catch (SQLException ex)
            {
                if (AppLogger.isError()) AppLogger.error("DB Connection endTransaction Error:" + ex.toString());
                ret.setRetCode(150994946);
                ret.setSuccessOrFail(false);
                // The return inside finally sends back the same ret object, now marked failed with
                // 150994946. This happens even when the commit itself had worked.
                return ret;
            }
        }
        return ret;
    }

    /*******************************************************************************
     * 插入一条记录
     * 
     * @param info
     *            BaseTDO
     *******************************************************************************/
    public SingleReturn insertInfo(BaseTDO info)
    {
        // info is used here only when debug is on. With debug off and no connection, the method
        // returns before info is ever touched.
        if (AppLogger.isDebug()) AppLogger.debug("Enter Func : insertInfo(BaseTDO info):" + info.toString());

        // The result starts as failure with code -1. The success path and each catch below set
        // their own values.
        SingleReturn ret = new SingleReturn(false, -1);

        if (dbConn == null)
        {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            return ret;
        }

        /** 非扩展表且需要主键值时，从实体编号中索取主键 **/
        if (12000 != info.getExtendedFlag() && info.isNeedGetPrimarykeyValue())
        {
            // The declared key type picks the branch. "int" and "short" get a generated key, and
            // any other type fails with 150994948 before anything is written.
            if (info.getPrimarykeyType().equals("int"))
            {
                // One number is drawn for the entity name on this same connection. -1 means the
                // draw failed, and the insert is then abandoned with 150994948.
                int keyid = EntityNumbering.getEntityNumber(info.getEntityName(), 1, dbConn);
                if (keyid == -1)
                {
                    ret.setSuccessOrFail(false);
                    ret.setRetCode(150994948);
                    AppLogger.error("get Primarykey error: key=-1,EntityName=" + info.getEntityName());
                    return ret;
                }
                // The generated key is stored in info, so transPrimarykeyToArrayList below already
                // includes it. The caller can also read it from info after a successful insert.
                info.setPrimarykey(keyid);
            }
            else if (info.getPrimarykeyType().equals("short"))
            {
                // The drawn int is narrowed with shortValue, which keeps its low 16 bits. The -1
                // test is then made on that narrowed value.
                short keyid = new Integer(EntityNumbering.getEntityNumber(info.getEntityName(), 1, dbConn)).shortValue();
                if (keyid == -1)
                {
                    ret.setSuccessOrFail(false);
                    ret.setRetCode(150994948);
                    AppLogger.error("get Primarykey error: key=-1,EntityName=" + info.getEntityName());
                    return ret;
                }
                info.setPrimarykey(keyid);
            }
            else
            {
                ret.setSuccessOrFail(false);
                ret.setRetCode(150994948);
                AppLogger.error("ILLEGALPARAM: PrimarykeyType=" + info.getPrimarykeyType());
                return ret;
            }
        }

        try
        {
            /**
             * parameters: dbConn, tableName,
             * transPrimarykeyToArrayList(),transToArrayList()
             **/
            cdo.insertDataByPrepare(dbConn, info.getTableName(), info.transPrimarykeyToArrayList(), info.transToArrayList());
            // Success is set only after the DAO call returns normally. Any DAO exception skips
            // these lines and goes to one of the catch blocks below.
            ret.setSuccessOrFail(true);
            ret.setRetCode(0);

        }
        catch (DAOSystemException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements insertInfo(BaseTDO info) Error:" + e.toString());
            return ret;
        }
        catch (CommonDAODupKeyException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994949);
            ret.setMessage(e.toString());
            // The duplicated key is taken from the first parenthesised part of the exception text.
            // Example: "dup key (ID=5) found" becomes "dup key #ID=5# found", split on "#" gives
            // ["dup key ", "ID=5", " found"], and index 1 is "ID=5".
            String temp = e.toString().replaceAll("[()]", "#").split("#")[1];
            ret.setMessage("Duplicate key is " + temp);
            if (AppLogger.isError()) AppLogger.error("Load SQL statements insertInfo(BaseTDO info) Error:" + e.toString());
            return ret;
        }
        catch (CommonDAODBUpdateException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994950);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements insertInfo(BaseTDO info) Error:" + e.toString());
            return ret;
        }
        catch (CommonDAOException e)
        {
            // The catch blocks are tried in order, and CommonDAOException is the last one. Any DAO
            // error not caught above gets the general code 150994951.
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements insertInfo(BaseTDO info) Error:" + e.toString());
            return ret;
        }

        // This exit log runs only on success, because every failure branch above returns earlier.
        if (AppLogger.isDebug()) AppLogger.debug("Exit Func : insertInfo(BaseTDO info):" + ret.toString());
        return ret;
    }

    /*******************************************************************************
     * 更新一条记录
     * 
     * @param info
     *            BaseTDO
     *******************************************************************************/
    public SingleReturn updateInfo(BaseTDO info)
    {
        if (AppLogger.isDebug()) AppLogger.debug("Enter Func : updateInfo(BaseTDO info):" + info.toString());

        // The result starts as failure with code -1, as in insertInfo. Unlike insertInfo, no key
        // is generated here, so info must already hold its primary key.
        SingleReturn ret = new SingleReturn(false, -1);

        if (dbConn == null)
        {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            return ret;
        }

        try
        {
            /** Parameters: dbConn, tableName, primarykey, updateDataList **/
            cdo.updateDataByPrepare(dbConn, info.getTableName(), info.transPrimarykeyToArrayList(), info.transToArrayList());
            // Success is set only when updateDataByPrepare returns without an exception.
            ret.setSuccessOrFail(true);
            ret.setRetCode(0);
        }
        catch (DAOSystemException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements updateInfo(BaseTDO info) Error:" + e.toString());
            return ret;
        }
        catch (CommonDAODBUpdateException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994950);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements updateInfo(BaseTDO info) Error:" + e.toString());
            return ret;
        }
        catch (CommonDAOFinderException e)
        {
            // A finder exception gets 150994961, the same code isDataExist returns when nothing
            // matches. Callers can treat it as "no such row".
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994961);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements updateInfo(BaseTDO info) Error:" + e.toString());
            return ret;
        }
        catch (CommonDAODupKeyException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994949);
            ret.setMessage(e.toString());
            // The duplicate key is taken from the exception text in the same way as in insertInfo:
            // the text inside the first pair of parentheses.
            String temp = e.toString().replaceAll("[()]", "#").split("#")[1];
            ret.setMessage("Duplicate key is " + temp);
            if (AppLogger.isError()) AppLogger.error("Load SQL statements updateInfo(BaseTDO info) Error:" + e.toString());
            return ret;
        }
        catch (CommonDAOException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements updateInfo(BaseTDO info) Error:" + e.toString());
            return ret;
        }

        if (AppLogger.isDebug()) AppLogger.debug("Exit Func : updateInfo(BaseTDO info):" + ret.toString());
        return ret;
    }

    /*******************************************************************************
     * 删除记录，找不到记录时返回失败
     * 
     * @param info
     *            BaseTDO
     *******************************************************************************/
    public SingleReturn deleteInfo(BaseTDO info)
    {
        if (AppLogger.isDebug()) AppLogger.debug("Enter Func : deleteInfo(BaseTDO info):" + info.toString());

        // This starting value is only kept on the early-return and exception paths.
        SingleReturn ret = new SingleReturn(false, -1);

        if (dbConn == null)
        {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            return ret;
        }

        try
        {
            // The DAO's own SingleReturn replaces ret completely, so on success the flag, the code
            // and any message all come from deleteData.
            ret = cdo.deleteData(info, dbConn);
        }
        catch (DAOSystemException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements deleteInfo(BaseTDO info) Error:" + e.toString());
            return ret;
        }
        catch (CommonDAOFinderException e)
        {
            // When no row matches, this variant reports failure with 150994961.
            // deleteInfoNoDataSuccess reports the same case as success.
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994961);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements deleteInfo(BaseTDO info) Error:" + e.toString());
            return ret;
        }
        catch (CommonDAOException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements deleteInfo(BaseTDO info) Error:" + e.toString());
            return ret;
        }


        if (AppLogger.isDebug()) AppLogger.debug("Exit Func : deleteInfo(BaseTDO info):" + ret.toString());
        return ret;
    }

    /*******************************************************************************
     * 删除记录，找不到记录时也视为成功
     * 
     * @param info
     *            BaseTDO
     *******************************************************************************/
    public SingleReturn deleteInfoNoDataSuccess(BaseTDO info)
    {
        // The log text reuses the deleteInfo names, so log lines from both delete variants look
        // the same.
        if (AppLogger.isDebug()) AppLogger.debug("Enter Func : deleteInfo(BaseTDO info):" + info.toString());

        SingleReturn ret = new SingleReturn(false, -1);

        if (dbConn == null)
        {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            return ret;
        }

        try
        {
            // Same DAO call as deleteInfo. The two methods differ only in how the finder exception
            // is handled.
            ret = cdo.deleteData(info, dbConn);
        }
        catch (DAOSystemException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements deleteInfo(BaseTDO info) Error:" + e.toString());
            return ret;
        }
        catch (CommonDAOFinderException e)
        {
            // No matching row counts as success with code 0. The exception text is still kept in
            // the message, and it is logged at debug level, not error level.
            ret.setSuccessOrFail(true);
            ret.setRetCode(0);
            ret.setMessage(e.toString());
            if (AppLogger.isDebug()) AppLogger.debug("Load SQL statements deleteInfo(BaseTDO info) :" + e.toString());
            return ret;
        }
        catch (CommonDAOException e)
        {
            // Other DAO errors still fail with 150994951, as they do in deleteInfo.
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements deleteInfo(BaseTDO info) Error:" + e.toString());
            return ret;
        }


        if (AppLogger.isDebug()) AppLogger.debug("Exit Func : deleteInfo(BaseTDO info):" + ret.toString());
        return ret;
    }

    /*******************************************************************************
     * 按过滤条件分页查询
     * 
     * @return SingleReturn
     *******************************************************************************/
    public SingleReturn queryInfo(FilterTDO filter, QueryHelper queryHelper)
    {
        if (AppLogger.isDebug())
        {
            // filter may be null. The query then runs with the conditions and paging settings
            // already held in queryHelper.
            if (filter == null)
            {
                AppLogger.debug("Enter Func : queryInfo");
            }
            else
            {
                AppLogger.debug("Enter Func : queryInfo" + filter.toString());
            }
        }
        SingleReturn ret = new SingleReturn(false, -1);

        if (dbConn == null)
        {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            return ret;
        }

        if (filter != null)
        {
            // Any filter conditions replace the where list in queryHelper before the query runs.
            queryHelper.setWhereList(filter.transToArrayList());
        }

        try
        {
            if (filter != null)
            {
                // The filter's paging values are copied into the helper, so they override whatever
                // paging the helper held before.
                queryHelper.setStartPos(filter.getStartPos());
                queryHelper.setFetchNum(filter.getFetchNum());
                queryHelper.setPageRows(filter.getPageRows());
            }
            // queryData returns the rows and uses the paging settings in queryHelper.
            ret.setResultSet(cdo.queryData(dbConn, queryHelper));

            ret.setSuccessOrFail(true);

            ret.setRetCode(0);
            // The start position, fetch count and row count are read back from queryHelper after
            // queryData. The caller sees the helper's values after the query, not the ones passed
            // in.
            ret.setStartPos(queryHelper.getStartPos());
            ret.setFetchNum(queryHelper.getFetchNum());
            ret.setRowsNum(queryHelper.getRowsNum());
        }
        catch (DAOSystemException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements queryInfo(FilterTDO filter, QueryHelper queryHelper) Error:" + e.toString());
            return ret;
        }
        catch (CommonDAOException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements queryInfo(FilterTDO filter, QueryHelper queryHelper) Error:" + e.toString());
            return ret;
        }

        if (AppLogger.isDebug()) AppLogger.debug("Exit Func : queryInfo(FilterTDO filter, QueryHelper queryHelper):" + ret.toString());
        return ret;
    }
    /**
     * Works like queryInfo with three differences. filter is required, because it is used without
     * a null check. isEcs is passed on to the three-argument queryData. The fetch count is not
     * copied back into the result. The result starts from SingleReturn's default state, and there
     * is no entry debug log.
     */
    public SingleReturn queryInfoOptimize(FilterTDO filter, QueryHelper queryHelper, boolean isEcs)
    {
        SingleReturn ret = new SingleReturn();
        if (dbConn == null)
        {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            return ret;
        }
        // The filter conditions replace the helper's where list, just as they do in queryInfo.
        queryHelper.setWhereList(filter.transToArrayList());
        try
        {
            queryHelper.setStartPos(filter.getStartPos());
            queryHelper.setFetchNum(filter.getFetchNum());
            queryHelper.setPageRows(filter.getPageRows());
            ret.setResultSet(cdo.queryData(dbConn, queryHelper, isEcs));
            ret.setSuccessOrFail(true);
            ret.setRetCode(0);
            ret.setStartPos(queryHelper.getStartPos());
            // Only the start position and row count are copied back here. The result's fetch count
            // is left at its default.
            ret.setRowsNum(queryHelper.getRowsNum());
        }
        catch (DAOSystemException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements queryInfoOptimize(FilterTDO filter, QueryHelper queryHelper) Error:" + e.toString());
            return ret;
        }
        catch (CommonDAOException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements queryInfo(FilterTDO filter, QueryHelper queryHelper) Error:" + e.toString());
            return ret;
        }

        if (AppLogger.isDebug()) AppLogger.debug("Exit Func : queryInfoOptimize(FilterTDO filter, QueryHelper queryHelper):" + ret.toString());
        return ret;
    }

    /*******************************************************************************
     * 执行SQL语句
     * 
     * @param sSql
     *            String
     *******************************************************************************/
    public SingleReturn executeSQL(String sSql)
    {
        if (AppLogger.isDebug()) AppLogger.debug("Enter Func : executeSQL(String sSql):" + sSql);
        // The SQL text was logged above when debug is on. The result starts as failure with code
        // -1.
        SingleReturn ret = new SingleReturn(false, -1);

        if (dbConn == null)
        {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            return ret;
        }

        try
        {

            /** Parameter: dbConn, sqlString **/
            cdo.sqlExecute(dbConn, sSql);
            // Success is set only when sqlExecute returns normally.
            ret.setSuccessOrFail(true);
            ret.setRetCode(0);

        }
        catch (DAOSystemException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements executeSQL(String sSql) Error:" + e.toString());
            return ret;
        }
        catch (CommonDAODupKeyException e)
        {
            // Unlike insertInfo and updateInfo, the duplicate key is not pulled out of the text.
            // The whole exception text is kept as the message.
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994949);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements executeSQL(String sSql) Error:" + e.toString());
            return ret;
        }
        catch (CommonDAODBUpdateException e)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994950);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements executeSQL(String sSql) Error:" + e.toString());
            return ret;
        }
        catch (CommonDAOException e)
        {
            // Any other DAO error gets the general code 150994951.
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements executeSQL(String sSql) Error:" + e.toString());
            return ret;
        }

        if (AppLogger.isDebug()) AppLogger.debug("Exit Func : executeSQL(String sSql):" + ret.toString());
        return ret;
    }

    /**
     * 执行带参数的动态SQL语句，无结果集返回
     * 
     * @param sSql String
     * @param paramstype int[]
     * @param params String[]
     * @return SingleReturn
     */
    public SingleReturn executeSQL(String sSql, int[] paramstype, String[] params)
    {
        // Calling toString on arrays prints their type and identity, not their elements. The
        // values bound to the statement therefore do not show up in this log line.
        if (AppLogger.isDebug()) AppLogger.debug("Enter Func : executeSQL(String sSql, short[] paramstype, String[] params):sSql:" + sSql + ",paramstype:" + paramstype.toString() + ",params:" + params.toString());
        SingleReturn ret = new SingleReturn(false, -1);

        if (dbConn == null)
        {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            return ret;
        }

        // Types and values must pair by position. If the lengths differ, for example 2 types and 3
        // values, the call returns 150994953 without touching the database.
        if (paramstype.length != params.length)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994953);
            if (AppLogger.isError()) AppLogger.error("Load SQL statements Error: Params Valid");

            return ret;

        }

        try
        {

            /** parameters: dbConn, sqlString, paramstype, params **/
            cdo.sqlExecute(dbConn, sSql, paramstype, params);
            ret.setSuccessOrFail(true);
            ret.setRetCode(0);
        }
        catch (SQLException e)
        {
            // Here a SQLException from the DAO gets 150994948, the code other methods use for a
            // DAOSystemException.
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements executeSQL(String sSql, short[] paramstype, String[] params) Error:" + e.toString());

            return ret;
        }
        catch (CommonDAOException e)
        {
            // Other DAO errors get the general code 150994951.
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements executeSQL(String sSql, short[] paramstype, String[] params) Error:" + e.toString());
            return ret;
        }

        if (AppLogger.isDebug()) AppLogger.debug("Exit Func : executeSQL(String sSql, short[] paramstype, String[] params):" + ret.toString());
        return ret;
    }

    /**
     * 判断数据在数据库中是否存在
     * 
     * @param entityName String
     * @param fieldList ArrayList
     * @return SingleReturn
     */

    public SingleReturn isDataExist(String entityName, ArrayList fieldList)
    {
        // The result starts from SingleReturn's default state, not from the (false, -1) used by
        // the other operations.
        SingleReturn ret = new SingleReturn();
        if (dbConn == null)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            return ret;
        }
        try
        {
            // A match gives success with code 0. No match gives failure with 150994961, so callers
            // must read the code to tell "not found" apart from a real error, because both set the
            // flag to false.
            if (cdo.isDataExist(dbConn, entityName, fieldList))
            {
                ret.setSuccessOrFail(true);
                ret.setRetCode(0);
            }
            else
            {
                ret.setSuccessOrFail(false);
                ret.setRetCode(150994961);
            }
        }
        catch (DAOSystemException de)
        {
            // Unlike the other operations, the catch blocks here do not return early. Every path
            // reaches the single return at the end.
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(de.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements isDataExist(BaseTDO info) Error:" + de.toString());
        }
        catch (CommonDAOException ce)
        {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(ce.toString());
            if (AppLogger.isError()) AppLogger.error("Load SQL statements isDataExist(BaseTDO info) Error:" + ce.toString());
        }
        // One return serves the found, not-found and error cases alike.
        return ret;
    }

    /*******************************************************************************
     * 关闭数据库连接，释放连接资源并将dbConn置空
     *******************************************************************************/
    public void close()
    {
        // After close, this instance cannot run anything against the database. Calling close again
        // does nothing, because dbConn is already null.
        try
        {
            /** 关闭数据库连接 **/
            if (dbConn != null)
            {
                // The connection is handed to DAOUtils to close. A failure there is only logged.
                DAOUtils.closeConnection(dbConn);
            }
        }
        catch (DAOSystemException e)
        {
            if (AppLogger.isError()) AppLogger.error("DB Connection Close Error:" + e.toString());
        }
        finally
        {
            // dbConn is set to null in finally, even if closing failed, so later operations report
            // 150994948 and never use the released connection.
            dbConn = null;
        }
    }

    /*******************************************************************************
     * 获取数据库连接
     *******************************************************************************/
    public Connection getConnection()
    {
        // Returns the live connection, or null after a failure or after close. Work done directly
        // on it shares the auto-commit state set by beginTransaction and endTransaction.
        return dbConn;
    }

    /*******************************************************************************
     * 获取公用DAO
     *******************************************************************************/
    public CommonDAO getCommonDAO()
    {
        // Returns the same DAO instance that every operation here delegates to.
        return cdo;
    }


}
