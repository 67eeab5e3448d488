/*
 * Builds SQL text for inserts, updates, deletes, existence checks and queries from a table name
 * and lists of FieldValuePair, runs it on a Connection supplied by the caller, and turns
 * SQLException into the DAO exception types. The literal-SQL builders pick quoting and casts for
 * each column from DatabaseNames.getFieldType, keyed by field name. The ByPrepare methods emit "?"
 * placeholders and bind values through setQuesitonMark in the same order. Query methods join
 * QueryHelper's base SQL with a WHERE clause from getWhereStr, set row count and paging fields on
 * the QueryHelper, and let it convert the ResultSet. Each method closes the statements it opens;
 * the public data methods leave dbConn open.
 */
package com.huawei.iptvmw.dbengine;

import com.huawei.iptvmw.dbengine.dialect.Dialect;
import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.OptimizeUtils;
import com.huawei.iptvmw.util.SingleReturn;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * <p>通用数据访问类
 * 
 * <p>按表名和字段列表构造SQL语句并执行
 */
final class CommonDAO implements CommonDAOI  {
    
    /**
     * 行分隔符
     */
    private static String SEPARATOR =System.getProperty("line.separator");
    
    /**
     * 默认构造方法
     */
    public CommonDAO() {
    }
    
    /**
     * 构造SQL的Insert语句，并按类型绑定可变数值
     * @param dbConn 数据库连接
     * @param entityName 表名 
     * @param keyFields 表的key值
     * @param fieldList 表的字段值
     * @throws DAOSystemException 创建PreparedStatement对象失败，参数错误，
     * @throws CommonDAODupKeyException key冲突
     * @throws CommonDAODBUpdateException SQLException类异常
     * @throws CommonDAOException 其他异常
     */
    @Override
    public void insertDataByPrepare(Connection dbConn, 
                                    String entityName, 
                                    ArrayList keyFields, 
                                    ArrayList fieldList) 
                                        throws DAOSystemException,
                                               CommonDAODupKeyException,
                                               CommonDAODBUpdateException,
                                               CommonDAOException {
        // The StringBuffer capacity argument only sizes the initial buffer; the buffer grows as
        // text is appended.
        if (AppLogger.isDebug()) {
            StringBuffer logBuffer = new StringBuffer(3);
            logBuffer.append("Enter Func insertDataByPrepare:entityName:" + entityName);
            if (keyFields != null) {
                logBuffer.append("keyFields:" + keyFields.toString());
            }
            if (fieldList != null) {
                logBuffer.append("fieldList:" + fieldList.toString());
            }
            AppLogger.debug(logBuffer.toString());
            logBuffer = null;
        }
        
        // A null table name or an empty field list is rejected before any statement is created;
        // keyFields is only logged and never used to build the SQL.
        if ((entityName == null) || (fieldList == null) || (fieldList.size() < 1)) {
            throw new CommonDAOException("Illegal data values for insert");
        }
        
        PreparedStatement stmt = null;
        
        try {
            // 生成动态SQL
            String insertStr = getInsertStr(entityName, fieldList);
            
            if (AppLogger.isDebug()) {
                AppLogger.debug("Func insertDataByPrepare params:insertStr:" + insertStr);
            }
            
            // The SQL from getInsertStr holds one "?" per field in list order, so it can be bound
            // from parameter index 1 onward.
            stmt = dbConn.prepareStatement(insertStr);
            
            // Values are bound by their DatabaseNames type code; binding errors are raised inside
            // setQuesitonMark as DAOSystemException.
            if (!setQuesitonMark(stmt, fieldList, 1)) {
                throw new CommonDAOException("Illegal data values for insert");                   
            }
            
            stmt.executeUpdate();
            
        } catch (SQLException se) {
            
            if (AppLogger.isError()) {
                AppLogger.error("SQLException while execute insertDataByPrepare:" + se.toString());
            }
            
            // Primary-key and unique-index violations become CommonDAODupKeyException; every other
            // SQLException is wrapped in DAOSystemException with the original as its cause.
            if ((se.getErrorCode() == Dialect.SQLERR_PRIMARYKEYEXIST) 
                 || (se.getErrorCode() == Dialect.SQLERR_UNIQUEINDEXEXIST)) {
                
                // The key name is taken from the first parenthesised part of the driver message.
                // Both "(" and ")" become "#", and element 1 of the split is the text after the
                // first one. Example: "unique constraint (S.PK_T) violated" becomes "unique
                // constraint #S.PK_T# violated", which splits to ["unique constraint ", "S.PK_T",
                // " violated"], giving "S.PK_T". This relies on the message containing a "(".
                String temp = se.toString().replaceAll("[()]", "#").split("#")[1];
                
                throw new CommonDAODupKeyException("The key (" + temp  + ")duplicates");
            }
            
            throw new DAOSystemException("SQLException while inserting new row", se);
            
        } finally {
            
            // Runs on success and on every exception path, so the PreparedStatement is released
            // either way.
            DAOUtils.closeStatement(stmt);
        }
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func insertDataByPrepare successful");
        }
    }
    
    /**
     * 构造SQL的Insert语句
     * @param dbConn 数据库连接
     * @param entityName 表名 
     * @param keyFields 表的key值
     * @param fieldList 表的字段值
     * @throws DAOSystemException 创建Statement对象失败
     * @throws CommonDAODupKeyException key冲突
     * @throws CommonDAODBUpdateException SQLException类异常
     * @throws CommonDAOException 其他异常
     */
    @Override
    public void insertData(Connection dbConn,
                           String entityName,
                           ArrayList keyFields,
                           ArrayList fieldList) 
                               throws DAOSystemException,
                               CommonDAODupKeyException,
                               CommonDAODBUpdateException,
                               CommonDAOException {
        
        if (AppLogger.isDebug()) {
            StringBuffer logBuffer = new StringBuffer(3);
            logBuffer.append("Enter Func insertData:entityName:" + entityName);
            if (keyFields != null) {
                logBuffer.append("keyFields:" + keyFields.toString());
            }
            if (fieldList != null) {
                logBuffer.append("fieldList:" + fieldList.toString());
            }
            AppLogger.debug(logBuffer.toString());
            logBuffer = null;
        }
        
        // Same preconditions as the prepared variant: the table name must be present and fieldList
        // must hold at least one FieldValuePair.
        if ((entityName == null) || (fieldList == null) || (fieldList.size() < 1)) {
            throw new CommonDAOException("Illegal data values for insert");
        }
        
        Statement stmt = null;
        
        try {
            // 生成动态SQL
            String insertStr = getInsertSqlStr(entityName, fieldList);
            
            if (AppLogger.isDebug()) {
                AppLogger.debug("Func insertData params:insertStr:" + insertStr);
            }
            
            // getInsertSqlStr embeds the values in the SQL text, so a plain Statement runs it and
            // no parameters are bound.
            stmt = dbConn.createStatement();
            stmt.executeUpdate(insertStr);
            
        } catch (SQLException se) {
            
            if (AppLogger.isError()) {
                AppLogger.error("SQLException while execute insertData:" + se.toString());
            }
            
            // Unlike insertDataByPrepare, the duplicate-key message does not name the violated
            // key.
            if ((se.getErrorCode() == Dialect.SQLERR_PRIMARYKEYEXIST)
                || (se.getErrorCode() == Dialect.SQLERR_UNIQUEINDEXEXIST)) {
                throw new CommonDAODupKeyException("These keys exist!");
            }
            
            throw new DAOSystemException("SQLException while inserting new row", se);
            
        } finally {
            // Closes the plain Statement whether the insert succeeded or threw.
            DAOUtils.closeCommonStatement(stmt);
        }
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func insertData successful");
        }
    }
    
    /**
     * 构造SQL的Insert语句
     * @param infoList BaseTDO对象集合
     * @param dbConn 数据库连接
     * @return SingleReturn 返回结果
     * @throws CommonDAOException 
     */
    @Override
    public SingleReturn insertData(ArrayList infoList, Connection dbConn)
                                                                        throws DAOSystemException,
                                                                        CommonDAODupKeyException,
                                                                        CommonDAODBUpdateException,
                                                                        CommonDAOException {
        
        if (AppLogger.isDebug()) {
            StringBuffer logBuffer = new StringBuffer(2);
            logBuffer.append("Enter Func insertData:");
            if (infoList != null) {
                logBuffer.append("infoList:" + infoList.toString());
            }
            AppLogger.debug(logBuffer.toString());
            logBuffer = null;
        }
        
        // Starts as success with code 0. The loop below overwrites it only when a row reports no
        // effect.
        SingleReturn ret = new SingleReturn(true, 0);
        
        // Holds the primary-key list of the row being inserted. After the loop it holds the last
        // row's keys; on a failed row it holds that row's keys. It stays null when infoList is
        // empty.
        ArrayList keyInfo = null;
        
        Statement stmt = null;
        
        try {
            // 获取Statement对象
            stmt = dbConn.createStatement();
            
            // One Statement is reused for every element. infoList must be non-null and each
            // element must be a BaseTDO, or the cast throws ClassCastException.
            for (int i = 0; i < infoList.size(); i++) {
                // Each BaseTDO supplies its own table name, so one call can insert into several
                // tables in list order.
                BaseTDO info = (BaseTDO)infoList.get(i);
                keyInfo = info.transPrimarykeyToArrayList();
                
                // 生成动态SQL
                String insertStr = getInsertSqlStr(info.getTableName(), info.transToArrayList());
                
                if (AppLogger.isDebug()) {
                    AppLogger.debug("Func insertData params:insertStr:" + insertStr);
                }
                
                // Each row is sent as its own executeUpdate; there is no JDBC batch.
                int result = stmt.executeUpdate(insertStr);
                
                // An update count below 1 stops at that row and returns failure with code -1 and
                // that row's keys. Rows inserted earlier in the loop are not undone here.
                if (result < 1) {
                    ret.setSuccessOrFail(false);
                    ret.setRetCode(-1);
                    ret.setResultSet(keyInfo);
                    
                    if (AppLogger.isError()) {
                        AppLogger.error("Func insertData error:" + ret.toString());
                    }
                    
                    return ret;
                }
            }
            
        } catch (SQLException se) {
            
            if (AppLogger.isError()) {
                AppLogger.error("SQLException while execute insertData:" + se.toString());
            }
            
            // A duplicate key on any row aborts the remaining rows with CommonDAODupKeyException;
            // earlier rows are not undone here.
            if ((se.getErrorCode() == Dialect.SQLERR_PRIMARYKEYEXIST)
                || (se.getErrorCode() == Dialect.SQLERR_UNIQUEINDEXEXIST)) {
                throw new CommonDAODupKeyException("These keys exist!");
            }
            
            throw new DAOSystemException("SQLException while inserting new row", se);
            
        } finally {
            DAOUtils.closeCommonStatement(stmt);
        }
        
        // Reached only when every row reported at least one affected row. The result set carries
        // the last row's keys, or null for an empty list.
        ret.setSuccessOrFail(true);
        ret.setRetCode(0);
        ret.setResultSet(keyInfo);
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func insertData sucessful:" + ret.toString());
        }
        
        return ret;
    }
    
    /**
     * 构造SQL的Insert语句
     * @param info BaseTDO对象
     * @param dbConn 数据库连接
     * @return SingleReturn 返回结果
     * @throws CommonDAOException 
     */
    public SingleReturn insertData(BaseTDO info, Connection dbConn) 
                                                                   throws CommonDAOException {
        
        if (AppLogger.isDebug()) {
            StringBuffer logBuffer = new StringBuffer(2);
            logBuffer.append("Enter Func insertData:");
            if (info != null) {
                logBuffer.append("info:" + info.toString());
            }
            AppLogger.debug(logBuffer.toString());
            logBuffer = null;
        }
        
        SingleReturn ret = new SingleReturn(true, 0);
        
        // A null info returns a failure result with a fixed code instead of throwing.
        if (info == null) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994962);
            
            return ret;
        }
        
        Statement stmt = null;
        ArrayList keyInfo = null;
        
        try {
            // 获取Statement对象
            stmt = dbConn.createStatement();
            // The primary-key list is captured before executing and is returned in the result on
            // success.
            keyInfo = info.transPrimarykeyToArrayList();
            
            // 生成动态SQL
            String insertStr = getInsertSqlStr(info.getTableName(), info.transToArrayList());
            
            if (AppLogger.isDebug()) {
                AppLogger.debug("Func insertData params:insertStr:" + insertStr);
            }
            
            // The update count is ignored here, unlike the list variant; only an SQLException
            // marks failure.
            stmt.executeUpdate(insertStr);
            
        } catch (SQLException se) {
            
            if (AppLogger.isError()) {
                AppLogger.error("SQL Exception while execute insertData:" + se.toString());
            }
            
            if ((se.getErrorCode() == Dialect.SQLERR_PRIMARYKEYEXIST)
                || (se.getErrorCode() == Dialect.SQLERR_UNIQUEINDEXEXIST)) {
                throw new CommonDAODupKeyException("Primary key is existed!");
            }
            
            // Wrapped with the cause attached; SEPARATOR ends the message text.
            throw new DAOSystemException("SQLException while inserting a new row" + SEPARATOR, se);
            
        } finally {
            DAOUtils.closeCommonStatement(stmt);
        }
        
        // Success carries code 0 and the inserted row's primary-key list as its result set.
        ret.setSuccessOrFail(true);
        ret.setRetCode(0);
        ret.setResultSet(keyInfo);
        
        if (AppLogger.isDebug()) {
            AppLogger.debug(-1,"Exit Func insertData successful:" + ret.toString());
        }
        
        return ret;
    }
    
    /**
     * 构造SQL的Update语句实现更新数据
     * @param info BaseTDO对象
     * @param dbConn 数据库连接
     * @return SingleReturn 返回信息
     * @throws CommonDAOException 
     * @throws CommonDAOFinderException 
     */
    public SingleReturn updateData(BaseTDO info, Connection dbConn) 
                                                                   throws DAOSystemException,
                                                                   CommonDAODBUpdateException,
                                                                   CommonDAOFinderException,
                                                                   CommonDAOException {
        
        if (AppLogger.isDebug()) {
            StringBuffer logBuffer = new StringBuffer(4);
            logBuffer.append("Enter Func updateData:");
            if (info != null) {
                logBuffer.append("info:" + info.toString());
            }
            AppLogger.debug(logBuffer.toString());
            logBuffer = null;
        }
        
        SingleReturn ret = new SingleReturn(true, 0);
        
        // A null info gives the same fixed failure code as the single-row insertData, without
        // touching the database.
        if (info == null) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994962);
            
            return ret;
        }
        
        // Delegates to the four-argument updateData, with the primary key as the WHERE list and
        // the full field list as SET values. A zero-row update escapes as CommonDAOFinderException
        // rather than a failed result.
        updateData(dbConn, 
            info.getTableName(), 
            info.transPrimarykeyToArrayList(), 
            info.transToArrayList());
        
        
        // Reached only when the delegate did not throw, so the result is success with its initial
        // code 0.
        ret.setSuccessOrFail(true);
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func updateData sucessful:" + ret.toString());
        }
        
        return ret;
    }
    
    /**
     * 构造SQL的Delete语句实现删除数据
     * @param info BaseTDO对象
     * @param dbConnection 数据库连接
     * @return ret SingleReturn 返回信息
     * @throws DAOSystemException 创建Statement对象失败
     * @throws CommonDAOFinderException 操作影响的行数为0
     * @throws CommonDAOException 其他异常
     */
    public SingleReturn deleteData(BaseTDO info, Connection dbConnection) 
                                                                         throws DAOSystemException,
                                                                         CommonDAOFinderException,
                                                                         CommonDAOException {
        
        if (AppLogger.isDebug()) {
            StringBuffer logBuffer = new StringBuffer(4);
            logBuffer.append("Enter Func deleteData:");
            if (info != null) {
                logBuffer.append("info:" + info.toString());
            }
            AppLogger.debug(logBuffer.toString());
            logBuffer = null;
        }
        
        // ifCanDelete lets the entity refuse deletion. A non-null result marked failed is returned
        // as is, and the table is not touched. info must be non-null, because it is dereferenced
        // before any check.
        SingleReturn ret = info.ifCanDelete(dbConnection);
        
        if ((ret != null) && (!ret.isSuccessOrFail())) {
            return ret;
        }
        
        // Deletes by primary key only; zero deleted rows throws CommonDAOFinderException from
        // delData, which propagates past this method.
        delData(dbConnection, info.getTableName(), info.transPrimarykeyToArrayList());
        
        // A null result from ifCanDelete counts as no objection. A new object is created and then
        // set to success with code 0 like the non-null case.
        if (ret == null) {
            ret = new SingleReturn(false, -1);
        }
        
        ret.setSuccessOrFail(true);
        ret.setRetCode(0);
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func deleteData sucessful:" + ret.toString());
        }
        
        return ret;
    }
    
    /**
     * 构造SQL的Delete语句实现删除数据
     * @param entityName 表名
     * @param fieldList 要删除数据的key
     * @throws DAOSystemException
     * @throws CommonDAOFinderException
     * @throws CommonDAOException
     */
    @Override
    public void delData(Connection dbConn,
                         String entityName, 
                         ArrayList fieldList)
                             throws DAOSystemException,
                             CommonDAOFinderException, 
                             CommonDAOException {
        
        if (AppLogger.isDebug()) {
            StringBuffer logBuffer = new StringBuffer(2);
            logBuffer.append("Enter Func delData:entityName:" + entityName);
            if (fieldList != null) {
                logBuffer.append("fieldList:" + fieldList.toString());
            }
            AppLogger.debug(logBuffer.toString());
            logBuffer = null;
        }
        
        // fieldList supplies the WHERE conditions; an empty list is rejected, so this method never
        // builds a DELETE without a WHERE clause.
        if ((entityName == null) || (fieldList == null) || (fieldList.size() < 1)) {
            throw new CommonDAOException("Illegal parameter values for delete");
        }
        
        Statement stmt = null;
        
        try {
            // 生成动态SQL
            String delStr = getDelStr(entityName, fieldList);
            
            if (AppLogger.isDebug()) {
                AppLogger.debug("Func delData params:delStr:" + delStr);
            }
            
            // The conditions come from getDelStr, which uses getWhereStr, so equality, LIKE, IS
            // NULL and IN forms are all possible here.
            stmt = dbConn.createStatement();
            int resultCount = stmt.executeUpdate(delStr);
            
            if (AppLogger.isDebug()) {
                AppLogger.debug("Func delData params:resultCount:" + resultCount);
            }
            
            // Zero deleted rows is treated as an error, so callers can tell a missing row from a
            // successful delete.
            if (resultCount == 0) {
                throw new CommonDAOFinderException("Delete nothing.");
            }
        } catch (SQLException se) {
            
            if (AppLogger.isError()) {
                AppLogger.error("SQLException while executing delData:" + se.toString());
            }
            
            // Only SQLException is wrapped; the CommonDAOFinderException above is not a case of
            // that catch here and leaves the method unchanged.
            throw new DAOSystemException("SQLException while delete row", se);
            
        } finally {
            DAOUtils.closeCommonStatement(stmt);
        }
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func delData successful");
        }
    }
    
    /**
     * 构造SQL的Update语句
     * @param entityName 表名
     * @param whereList 标识Update范围的关键字
     * @param fieldList 要Update的key和值
     * @throws DAOSystemException 创建Statement对象失败
     * @throws CommonDAOFinderException 未找到需要更新的数据
     * @throws CommonDAOException 其他异常
     * @throws CommonDAODBUpdateException 
     */
    @Override
    public void updateData(Connection dbConn,
                           String entityName, 
                           ArrayList whereList,  
                           ArrayList fieldList) 
                               throws DAOSystemException,
                               CommonDAODBUpdateException,
                               CommonDAOFinderException,
                               CommonDAOException {
        
        if (AppLogger.isDebug()) {
            StringBuffer logBuffer = new StringBuffer(3);
            logBuffer.append("Enter Func updateData:entityName:" + entityName);
            if (whereList != null) {
                logBuffer.append("whereList:" + whereList.toString());
            }
            
            if (fieldList != null) {
                logBuffer.append("fieldList:" + fieldList.toString());
            }
            
            AppLogger.debug(logBuffer.toString());
        }
        
        // whereList may be null or empty. The generated UPDATE then has no WHERE clause and
        // applies to every row of the table.
        if ((entityName == null) || (fieldList == null) || (fieldList.size() < 1)) {
            throw new CommonDAOException("entrance parameter is empty.");
        }
        
        Statement stmt = null;
        
        try {
            
            // 生成动态SQL
            String updateStr = getUpdateSqlStr(entityName, whereList, fieldList);
            
            if (AppLogger.isDebug()) {
                AppLogger.debug("Func updateData params:updateStr:" + updateStr);
            }
            
            // getUpdateSqlStr returns null when rendering a SET value throws, so this stops before
            // a Statement is opened.
            if (updateStr == null) {
                throw new DAOSystemException("update SQL statement is null.");
            }
            
            stmt = dbConn.createStatement();
            // The values are already inside the SQL text, so the update runs on a plain Statement
            // with no bound parameters.
            int resultCount = stmt.executeUpdate(updateStr);
            
            if (AppLogger.isDebug()) {
                AppLogger.debug("Func updateData params:resultCount:" + resultCount);
            }
            
            // An update touching no rows throws CommonDAOFinderException, so callers learn that
            // the target row was absent.
            if (resultCount == 0) {
                throw new CommonDAOFinderException("Update nothing.");
            }
            
        } catch (SQLException se) {
            
            if (AppLogger.isError()) {
                AppLogger.error("SQLException while executing updateData:" + se.toString());
            }
            
            // SQL errors here are all wrapped as DAOSystemException; there is no duplicate-key
            // mapping, unlike updateDataByPrepare.
            throw new DAOSystemException("SQLException while update rows" + SEPARATOR, se);
        } finally {
            DAOUtils.closeCommonStatement(stmt);
        }
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func updateData successful");
        }
    }
    
    /**
     * 构造SQL的Update语句
     * @param entityName 表名
     * @param whereList 标识Update范围的关键字
     * @param fieldList 要Update的key和值
     * @throws DAOSystemException 创建Statement对象失败
     * @throws CommonDAOFinderException 未找到需要更新的数据
     * @throws CommonDAOException 其他异常
     * @throws CommonDAODBUpdateException
     */
    @Override
    public void updateDataByPrepare(Connection dbConn,
                                    String entityName, 
                                    ArrayList whereList, 
                                    ArrayList fieldList) 
                                        throws DAOSystemException,
                                               CommonDAODBUpdateException,
                                               CommonDAOFinderException,
                                               CommonDAOException {
        
        if (AppLogger.isDebug()) {
            StringBuffer logBuffer = new StringBuffer(3);
            logBuffer.append("Enter Func updateDataByPrepare:entityName:" + entityName);
            if (whereList != null) {
                logBuffer.append("whereList:" + whereList.toString());
            }
            
            if (fieldList != null) {
                logBuffer.append("fieldList:" + fieldList.toString());
            }
            
            AppLogger.debug(logBuffer.toString());
        }
        
        // Same preconditions as updateData. A null or empty whereList produces an UPDATE of every
        // row.
        if ((entityName == null) || (fieldList == null) || (fieldList.size() < 1)) {
            throw new CommonDAOException("entrance paramenter is empty.");
        }
        
        PreparedStatement stmt = null;
        
        try {
            
            // 生成动态SQL
            String updateStr = getUpdateStr(entityName, whereList, fieldList);
            
            if (AppLogger.isDebug()) {
                AppLogger.debug("Func updateDataByPrepare params:updateStr:" + updateStr);
            }
            
            if (updateStr == null) {
                throw new DAOSystemException("update SQL statement is null.");
            }
            
            // getUpdateStr emits the SET placeholders first and the WHERE placeholders after them,
            // matching the two binding calls below.
            stmt = dbConn.prepareStatement(updateStr);
            
            // SET values occupy parameters 1 to fieldList.size() in list order.
            if (!setQuesitonMark(stmt, fieldList, 1)) {
                throw new CommonDAOException("Illegal 'field' values list for update");
            }
            
            // WHERE values continue after the SET values. With 2 SET fields and 3 WHERE fields
            // they bind to parameters 3, 4 and 5. WHERE here only supports equality, unlike
            // getWhereStr.
            if ((whereList != null) && (whereList.size() > 0)) {
                if (!setQuesitonMark(stmt, whereList, fieldList.size() + 1)) {
                    throw new CommonDAOException("Illegal 'where' substatement data values for update");
                }
            }
            
            
            int resultCount = stmt.executeUpdate();
            
            // A zero update count throws CommonDAOFinderException, as in the literal-SQL
            // updateData.
            if (resultCount == 0) {
                throw new CommonDAOFinderException("Update nothing.");
            }
            
        } catch (SQLException se) {
            
            if (AppLogger.isError()) {
                AppLogger.error("SQLException while executing updateData:" + se.toString());
            }
            
            // A SET value that collides with a primary key or unique index becomes
            // CommonDAODupKeyException naming the key; see insertDataByPrepare for how the name is
            // cut from the message.
            if ((se.getErrorCode() == Dialect.SQLERR_PRIMARYKEYEXIST)
                || (se.getErrorCode() == Dialect.SQLERR_UNIQUEINDEXEXIST)) {
                
                String temp = se.toString().replaceAll("[()]", "#").split("#")[1];
                
                throw new CommonDAODupKeyException("The key (" + temp + ")duplicates");
            }
            
            throw new DAOSystemException("SQLException while update new row", se);
            
        } finally {
            // Closes the PreparedStatement whether binding, execution or exception mapping ended
            // the try block.
            DAOUtils.closeStatement(stmt);
        }
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func updateDataByPrepare successful");
        }
    }
    
    /**
     * 根据输入参数构造SQL的Query语句
     * @param queryHelper QueryHelper对象，queryHelper.whereList标识查询的过滤条件；
     *                    queryHelper.queryStr标识查询的SQL语句
     * @throws CommonDAOException
     * @throws DAOSystemException
     * @return ret ArrayList 查询出的数据
     */
    @Override
    public ArrayList queryData(Connection dbConn, QueryHelper queryHelper)
                                                                          throws CommonDAOException,
                                                                          DAOSystemException {
        if (AppLogger.isDebug()) {
            StringBuffer logBuffer = new StringBuffer(3);
            logBuffer.append("Enter Func queryData:");
            if (queryHelper != null) {
                logBuffer.append("whereList:" + queryHelper.toString());
            }
            AppLogger.debug(logBuffer.toString());
        }
        
        // Stays null if getDataResult returns null; it is replaced by an empty list before
        // returning.
        ArrayList ret = null;
        
        Statement stmt = null;
        ResultSet result = null;
        
        try {
            // 生成动态SQL
            String whereStr = getWhereStr(queryHelper.getWhereList());
            
            // queryHelper must be non-null, because getWhereList was already called on it above.
            if (AppLogger.isDebug()) {
                AppLogger.debug("Func queryData params:whereStr:" + whereStr);
            }
            
            // getWhereStr returns null for an unknown field type code or a value of the wrong
            // class, and an empty string when there are no filters.
            if (whereStr == null) {
                throw new CommonDAOException("Illegal filter value for query");
            }
            
            StringBuffer allSQLStr = new StringBuffer();
            
            allSQLStr.append(queryHelper.getQueryStr());
            
            // The joining word depends on whether the base SQL already contains " WHERE ", checked
            // upper-cased with spaces on both sides. "SELECT * FROM t" plus "a = 1" gives "SELECT
            // * FROM t WHERE a = 1". "SELECT * FROM t WHERE b = 2" gives "... WHERE b = 2 AND a =
            // 1".
            if (whereStr.length() > 0) {
                
                if (queryHelper.getQueryStr().toUpperCase().indexOf(" WHERE ", 0) == -1) {
                    allSQLStr.append(" WHERE ");
                } else {
                    allSQLStr.append(" AND ");
                }
                
            }
            
            allSQLStr.append(whereStr);
            
            // The GROUP BY text is appended with no separator, so it must start with its own
            // space; ORDER BY gets a space added.
            if (queryHelper.getGroupByStr() != null) {
                allSQLStr.append(queryHelper.getGroupByStr());
            }
            
            if (queryHelper.getOrderStr() != null) {
                allSQLStr.append(' ');
                allSQLStr.append(queryHelper.getOrderStr());
            }
            
            if (AppLogger.isDebug()) {
                AppLogger.debug("Func queryData params:allSQLStr:" + allSQLStr.toString());
            }
            
            stmt = dbConn.createStatement();
            
            // The row count for the assembled SQL is taken before the query runs, so the paging
            // fields are in place before getDataResult reads the ResultSet.
            queryHelper.setRowsNum(OptimizeUtils.getRows(allSQLStr.toString(), dbConn));
            
            //如果fetchNum没有用户自己设置，则设置取数与记录数一致，需在计算起始位置之前设置好fetchNum。
            if (-1 == queryHelper.getFetchNum()) {
                // -1 means fetchNum was not set; it defaults to the total row count, and it has to
                // be settled before the start position is computed below.
                queryHelper.setFetchNum(queryHelper.getRowsNum());
            }
            
            // OptimizeUtils recomputes the start position from the total rows, the requested start
            // and the page size.
            queryHelper.setStartPos(
                OptimizeUtils.getStartPos(queryHelper.getRowsNum(), queryHelper.getStartPos(), queryHelper.getPageRows()));
            
            // The fetch size is set to 5000 only when more than 5000 rows are counted; smaller
            // results keep the driver's default.
            if (queryHelper.getRowsNum() > 5000) {
                stmt.setFetchSize(5000);
            }
            
            result = stmt.executeQuery(allSQLStr.toString());
            // QueryHelper reads rows while the ResultSet is still open; the finally block closes
            // it only afterwards.
            ret = queryHelper.getDataResult(result);
            
        } catch (SQLException se) {
            
            if (AppLogger.isError()) {
                AppLogger.error("SQLException while executing queryData:" + se.toString());
            }
            
            throw new DAOSystemException("SQLException while query " 
                + "  information. " + SEPARATOR, se);
            
        } finally {
            // The ResultSet is closed before the Statement that produced it.
            DAOUtils.closeResultSet(result);
            DAOUtils.closeCommonStatement(stmt);
        }
        
        // Callers receive an empty list rather than null when getDataResult returns null.
        if (ret == null) {
            ret = new ArrayList();
        }
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func queryData successful:" + ret.toString());
        }
        
        return ret;
    }
    
    /**
     * 执行对表进行操作的SQL语句
     * @param sqlStr String sql语句
     * @throws DAOSystemException
     * @throws CommonDAODBUpdateException
     * @throws CommonDAOException
     */
    @Override
    public void sqlExecute(Connection dbConn, String sqlStr)
                                                            throws DAOSystemException,
                                                            CommonDAODBUpdateException,
                                                            CommonDAOException {
        if (AppLogger.isDebug()) {
            AppLogger.debug("Enter Func sqlExecute:sqlStr:" + sqlStr);
        }
        Statement stmt = null;
        try {
            
            // A null or empty statement is rejected before a Statement is opened.
            if ((sqlStr == null) || (sqlStr.length() < 1)) {
                throw new CommonDAOException("parameter of sqlStr is empty.");
            }
            
            stmt = dbConn.createStatement();
            
            // Runs the text as given. The update count is only logged, so zero affected rows is
            // not an error here, unlike delData and updateData.
            int resultCount = stmt.executeUpdate(sqlStr);
            
            if (AppLogger.isDebug()) {
                AppLogger.debug("Func sqlExecute:resultCount:" + resultCount);
            }
            
        } catch (SQLException se) {
            
            if (AppLogger.isError()) {
                AppLogger.error("SQLException while executing sqlExecute:" + se.toString());
            }
            
            throw new DAOSystemException("SQLException while update table", se);
            
        } finally {
            DAOUtils.closeCommonStatement(stmt);
        }
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func sqlExecute successful");
        }
        
    }
    
    /**
     * 使用预编译语句执行带参数的修改SQL语句
     * @param dbConn Connection
     * @param sSql String
     * @param paramstype int[] 
     * @param params String[]
     * @throws SQLException
     * @throws CommonDAOException 
     */
    public void sqlExecute(Connection dbConn,String sSql,int[] paramstype,String[] params)throws SQLException,CommonDAOException{
    	if (AppLogger.isDebug()) {
            StringBuffer logBuffer = new StringBuffer(3);
            logBuffer.append("Enter Func sqlExecute:sSql:"+sSql);
            if(paramstype!=null){
            	logBuffer.append("paramstype:"+paramstype.toString());
            }
            if(params!=null){
            	logBuffer.append("params:"+params.toString());
            }
            AppLogger.debug(logBuffer.toString());
        }
    	PreparedStatement ptmt = null;
    	 // A null or empty SQL string is rejected before the statement is prepared.
    	 if ((sSql == null) || (sSql.length() < 1)) {
             throw new CommonDAOException("parameter of sSql is empty.");
         }
    	 try{
    		  ptmt = dbConn.prepareStatement(sSql);
    		  // params drives the loop, so params must be non-null and paramstype needs at least
    		  // as many entries. Each string is converted by its java.sql.Types code; any other
    		  // code binds the string as is. Example: params {"12", "ab"} with types
    		  // {Types.INTEGER, Types.VARCHAR} binds setInt(1, 12) and setString(2, "ab").
    		  for(int i=0;i<params.length;i++){
    			  switch(paramstype[i]){
    			  	case Types.DECIMAL:
    			  		// Only DECIMAL values are trimmed before parsing. A malformed number in
    			  		// any branch throws NumberFormatException, which is not caught in this
    			  		// method.
    			  		ptmt.setBigDecimal(i + 1, new BigDecimal(params[i].trim()));
    			  		break;
    			  	case Types.INTEGER:
    			  		ptmt.setInt(i + 1, Integer.parseInt(params[i]));
    			  		break;		
    			  	case Types.SMALLINT:
    			  		ptmt.setShort(i + 1, Short.parseShort(params[i]));
    			  		break;	
    			  	case Types.DOUBLE:
    			  		ptmt.setDouble(i + 1, Double.parseDouble(params[i]));
    			  		break;	
    				default:
    					ptmt.setString(i + 1, params[i]);
    					break;
    			  }
    		  }
    		  // The update count is discarded; success means only that no exception occurred.
    		  ptmt.executeUpdate();
    	 }
    	 finally{
    		// SQLException is not wrapped in this method. It propagates as declared after the
    		// statement is closed.
    		DAOUtils.closeCommonStatement(ptmt);
    	 }
    	 
    	 if (AppLogger.isDebug()) {
             AppLogger.debug("Exit Func sqlExecute successful");
         }
    	 
    }
    
    /**
     * 判断指定的主键唯一值是否已经存在
     * @param entityName String 表名
     * @param fieldList ArrayList 字段列表
     * @return true 主键已存在   false 主键不存在
     * @throws DAOSystemException
     * @throws CommonDAOException
     */
    @Override
    public boolean isKeyExist(Connection dbConn, 
                              String entityName, 
                              ArrayList fieldList)
                                 throws DAOSystemException,
                                 CommonDAOException {
        if (AppLogger.isDebug()) {
            StringBuffer logBuffer = new StringBuffer(3);
            logBuffer.append("Enter Func isKeyExist:entityName:" + entityName);
            if (fieldList != null) {
                logBuffer.append("fieldList:" + fieldList.toString());
            }
            AppLogger.debug(logBuffer.toString());
        }
        
        // Unlike isDataExist, the field list must be non-empty, because its first entry also names
        // the selected column.
        if ((entityName == null) || (fieldList == null) || (fieldList.size() < 1)) {
            throw new CommonDAOException("parameter of entityName or fieldList is empty.");
        }
        
        Statement stmt = null;
        ResultSet result = null;
        boolean returnValue = false;
        
        try {
            // 生成动态SQL
            String queryStr = getKeyExistSqlStr(entityName, fieldList);
            
            if (AppLogger.isDebug()) {
                AppLogger.debug("Func sqlExecute params:queryStr:" + queryStr);
            }
            
            // 执行SQL
            stmt = dbConn.createStatement();
            // The query selects only the first field's column, filtered by an equality on every
            // field.
            result = stmt.executeQuery(queryStr);
            
            // Any returned row counts as existing; no column value is read.
            if (result.next()) {
                returnValue = true;
            }
            
        } catch (SQLException se) {
            
            if (AppLogger.isError()) {
                AppLogger.error("SQLException while executing isKeyExist:" + se.toString());
            }
            
            throw new DAOSystemException("SQLException while checking for an existing record. " + SEPARATOR, se);
            
        } finally {
            DAOUtils.closeResultSet(result);
            DAOUtils.closeCommonStatement(stmt);
        }
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func sqlExecute successful:" + returnValue);
        }
        
        return returnValue;
    }
    
    /**
     * 输入表名和字段列表，获取一条满足条件的数据，然后返回true。
     * @param entityName String 表名
     * @param fieldList ArrayList 字段列表
     * @return true 此条数据存在
     * @throws DAOSystemException
     * @throws CommonDAOException
     */
    public boolean isDataExist(Connection dbConn,
                               String entityName, 
                               ArrayList fieldList)
                                   throws DAOSystemException,
                                   CommonDAOException {
        
        if (AppLogger.isDebug()) {
            StringBuffer logBuffer = new StringBuffer(3);
            logBuffer.append("Enter Func isDataExist:entityName:" + entityName);
            if (fieldList != null) {
                logBuffer.append("fieldList:" + fieldList.toString());
            }
            AppLogger.debug(logBuffer.toString());
        }
        
        
        // Only the table name is required. A null or empty fieldList counts rows with no field
        // filters.
        if (entityName == null) {
            throw new CommonDAOException("parameter of entityName is empty.");
        }
        
        Statement stmt = null;
        ResultSet result = null;
        boolean returnValue = false;
        
        try {
            // 生成动态SQL
            String queryStr = getDataExistSqlStr(entityName, fieldList);
            
            if (AppLogger.isDebug()) {
                AppLogger.debug("Func sqlExecute params:queryStr:" + queryStr);
            }
            
            // 执行SQL
            stmt = dbConn.createStatement();
            // The query text comes from getDataExistSqlStr; its base condition depends on
            // Dialect.isOracle().
            result = stmt.executeQuery(queryStr);
            
            // COUNT(*) comes back as a single row; any positive value in column 1 means a matching
            // row exists.
            if (result.next()) {
                int count = result.getInt(1);
                if (count > 0) {
                    returnValue = true;
                }
            }
        } catch (SQLException se) {
            
            if (AppLogger.isError()) {
                AppLogger.error("SQLException while executing isDataExist:" + se.toString());
            }
            
            throw new DAOSystemException("SQLException while checking for some existing record. " + SEPARATOR, se);
            
        } finally {
            // Closes the Statement before its ResultSet, the reverse of the order used by the
            // other query methods.
            DAOUtils.closeCommonStatement(stmt);
            DAOUtils.closeResultSet(result);
        }
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func sqlExecute successful:" + returnValue);
        }
        
        return returnValue;
    }
    
    /**
     * 搞成insert的语句
     * 
     * @param entityName   entityName
     * @param fieldList    fieldList
     * @return String
     * @throws CommonDAOException exception
     */
    private String getInsertSqlStr(String entityName, ArrayList fieldList) 
                                      throws CommonDAOException {
        // The column list and the values list are built in parallel, so position i in each refers
        // to the same field. For fields (name, "a") and (age, 3) with codes 0 and 1 the result is
        // "insert into t (name,age) values ('a',3)".
        StringBuffer sb = new StringBuffer();
        StringBuffer valueSb = new StringBuffer();
        
        sb.append("insert into ");
        sb.append(entityName);
        sb.append(" (");
        
        for (int i = 0; i < fieldList.size(); i++) {
            
            if (i != 0) {
                sb.append(",");
                valueSb.append(",");
            }
            
            FieldValuePair fieldValue = (FieldValuePair)fieldList.get(i);
            sb.append(fieldValue.getFieldName());
            
            // The column type comes from DatabaseNames by field name, not from the value's runtime
            // class.
            byte fType = DatabaseNames.getInstance().getFieldType(fieldValue.getFieldName());
            
            try {
                // 字符串和字节类型的值加引号
                switch (fType) {
                // Codes 0 and 2 are quoted. A null value becomes an empty quoted string, and
                // embedded single quotes are doubled, so O'Neil is written as 'O''Neil'.
                case 0:
                case 2:{
                    valueSb.append('\'');
                    valueSb.append(fieldValue.getFieldValue() == null
                        ? "" : escapeQuote(String.valueOf(fieldValue.getFieldValue())));
                    valueSb.append('\'');
                    break;
                }
                // Other codes append the value's string form unquoted. A null value is written as
                // the word null, which the database reads as NULL.
                default:{
                    valueSb.append(fieldValue.getFieldValue());
                    break;
                }
                }
            } catch (Exception e) {
                if (AppLogger.isError()) {
                    AppLogger.error("Exception while executing getInsertSqlStr:" + e.toString());
                }
                throw new CommonDAOException("Exception while CommonDAO.getInsertSqlStr:" + e);
            }
            
        }
        
        sb.append(") values (");
        sb.append(valueSb);
        sb.append(")");
        
        return sb.toString();
    }
    
    /**
     * 生成判断主键唯一值是否已存在的SQL语句
     * @param entityName String 表名
     * @param fieldList ArrayList 字段列表
     * @return String 生成的SQL语句
     * @throws CommonDAOException
     */
    private String getKeyExistSqlStr(String entityName, ArrayList fieldList) 
                                        throws CommonDAOException {
        // Selects only the first field's column; the caller just checks whether any row comes
        // back.
        StringBuffer sb = new StringBuffer();
        
        sb.append("SELECT ");
        FieldValuePair fields = (FieldValuePair)fieldList.get(0);
        sb.append(fields.getFieldName());
        sb.append(" FROM ");
        sb.append(entityName);
        sb.append(" WHERE ");
        
        // Every field becomes an equality joined by AND, e.g. "id=7 AND code='x'".
        for (int i = 0; i < fieldList.size(); i++) {
            
            if (i != 0) {
                sb.append(" AND ");
            }
            
            FieldValuePair fieldValue = (FieldValuePair)fieldList.get(i);
            sb.append(fieldValue.getFieldName());
            sb.append('=');
            
            byte fType = DatabaseNames.getInstance().getFieldType(fieldValue.getFieldName());
            
            try {
                switch (fType) {
                
                // Code 0 values must be String; quotes are doubled by escapeQuote.
                case 0:{
                    sb.append('\'');
                    sb.append(escapeQuote((String)fieldValue.getFieldValue()));
                    sb.append('\'');
                    break;
                }
                // Code 1 values must be Integer. A null value throws NullPointerException, which
                // the catch below turns into CommonDAOException.
                case 1:{
                    sb.append(((Integer)fieldValue.getFieldValue()).intValue());
                    break;
                }
                // Code 2 values must be Byte and are written as their decimal number inside
                // quotes, so 3 becomes '3'.
                case 2:{
                    sb.append('\'');
                    sb.append(((Byte)fieldValue.getFieldValue()).byteValue());
                    sb.append('\'');
                    break;
                }
                case 3:{
                    sb.append(((Short)fieldValue.getFieldValue()).shortValue());
                    break;
                }
                case 5:{
                    sb.append(((Double)fieldValue.getFieldValue()).doubleValue());
                    break;
                }
                // Codes other than 0, 1, 2, 3 and 5 are rejected. The exception thrown here is
                // caught by the catch below and rewrapped with its text.
                default:
                    throw new CommonDAOException("Illegal data values for query SQL statement");
                }
            } catch (Exception e) {
                if (AppLogger.isError()) {
                    AppLogger.error("Exception while executing getQuerySqlStr:" + e.toString());
                }
                throw new CommonDAOException("Exception while type cast.info:" + e.toString());
            }
            
        }
        
        return sb.toString();
    }
    
    /**
     * 生成判断数据是否存在的SQL语句
     * @param entityName String 表名
     * @param fieldList ArrayList 字段列表
     * @return String 生成的SQL语句
     * @throws CommonDAOException
     */
    private String getDataExistSqlStr(String entityName, ArrayList fieldList) 
                                        throws CommonDAOException {
        // Builds "SELECT COUNT(*) FROM t WHERE <base> AND f1 = v1 AND f2 = v2 ...", with values
        // rendered by the same type rules as getKeyExistSqlStr.
        StringBuffer sb = new StringBuffer();
        
        sb.append("SELECT COUNT(*) FROM ");
        sb.append(entityName);
        // The base condition is ROWNUM <= 1 when Dialect.isOracle() is true, and 1 = 1 otherwise.
        // In both cases each field filter can be added with a leading AND.
        sb.append(Dialect.getInstance().isOracle() ? " WHERE ROWNUM <= 1 " : " WHERE 1 = 1 ");
        
        if (null != fieldList && fieldList.size() > 0) {
            
            for (int i = 0; i < fieldList.size(); i++) {
                sb.append(" AND ");
                // Field type and value casting follow the same codes as getKeyExistSqlStr, so
                // codes other than 0, 1, 2, 3 and 5 throw CommonDAOException.
                FieldValuePair filedVal = (FieldValuePair)fieldList.get(i);
                sb.append(filedVal.getFieldName());

                sb.append(" = ");
                byte fType = DatabaseNames.getInstance().getFieldType(filedVal.getFieldName());
                
                try {
                    switch (fType) {
                    case 0:{
                        sb.append('\'');
                        sb.append(escapeQuote((String)filedVal.getFieldValue()));
                        sb.append('\'');
                        break;
                    }
                    case 1:{
                        sb.append(((Integer)filedVal.getFieldValue()).intValue());
                        break;
                    }
                    case 2:{
                        sb.append('\'');
                        sb.append(((Byte)filedVal.getFieldValue()).byteValue());
                        sb.append('\'');
                        break;
                    }
                    case 3:{
                        sb.append(((Short)filedVal.getFieldValue()).shortValue());
                        break;
                    }
                    case 5:{
                        sb.append(((Double)filedVal.getFieldValue()).doubleValue());
                        break;
                    }
                    // The exception thrown for an unknown code is caught by the catch below and
                    // rewrapped.
                    default:
                        throw new CommonDAOException("Illegal data values for query SQL statement");
                    }
                } catch (Exception e) {
                    if (AppLogger.isError()) {
                        AppLogger.error("Exception while executing getQueryDataSqlStr:" + e.toString());
                    }
                    throw new CommonDAOException("Exception while type cast.info:" + e.toString());
                }
                
            }
        }
        
        return sb.toString();
    }
    
    /**
     * 构造带占位符的SQL的Insert语句
     * @param entityName 
     * @param fieldList
     * @return
     */
    private String getInsertStr(String entityName, ArrayList fieldList) {
        // Only column names go into the text; the values are bound later by setQuesitonMark. For
        // fields a and b on table t the result is "INSERT INTO t (a,b) VALUES (?,?)".
        StringBuffer sb = new StringBuffer();
        StringBuffer valueSb = new StringBuffer();
        
        sb.append("INSERT INTO ");
        sb.append(entityName);
        sb.append(" (");
        
        for (int i = 0; i < fieldList.size(); i++) {
            
            if (i != 0) {
                sb.append(",");
                valueSb.append(",");
            }
            
            FieldValuePair fieldValue = (FieldValuePair)fieldList.get(i);
            
            sb.append(fieldValue.getFieldName());
            // There is one placeholder per field, so the parameter count always equals
            // fieldList.size().
            valueSb.append("?");
            
        }
        
        sb.append(") VALUES (");
        sb.append(valueSb);
        sb.append(")");
        
        return sb.toString();
    }
    
    /**
     * 构造SQL的Delete语句
     * @param entityName 
     * @param fieldList 
     * @return
     */
    private String getDelStr(String entityName, ArrayList fieldList) {
        
        // All conditions come from getWhereStr, so a delete supports the same LIKE, IS NULL, IN
        // and raw-fragment forms as queries.
        StringBuffer sb = new StringBuffer();
        
        sb.append("DELETE FROM ");
        sb.append(entityName);
        sb.append(" WHERE ");
        sb.append(getWhereStr(fieldList));
        
        return sb.toString();
    }
    
    /**
     * 构造带占位符的SQL的Update语句
     * @param entityName 
     * @param whereList 
     * @param fieldList 
     * @return
     */
    private String getUpdateStr(String entityName, ArrayList whereList, ArrayList fieldList) {
        // For SET fields a and b and WHERE fields k and m the result is "UPDATE t SET a = ?,b = ?
        // WHERE k = ? AND m = ?". The binding order in updateDataByPrepare depends on this layout.
        StringBuffer sb = new StringBuffer();
        
        sb.append("UPDATE ");
        sb.append(entityName);
        sb.append(" SET ");
        
        for (int i = 0; i < fieldList.size(); i++) {
            
            if (i != 0) {
                sb.append(",");
            }
            
            FieldValuePair fieldValue = (FieldValuePair)fieldList.get(i);
            sb.append(fieldValue.getFieldName());
            sb.append(" = ?");
        }
        
        // With no WHERE fields the statement has no WHERE clause at all.
        if ((whereList != null) && (whereList.size() > 0)) {
            sb.append(" WHERE ");
            
            for (int i = 0; i < whereList.size(); i++) {
                
                if (i != 0) {
                    sb.append(" AND ");
                }
                
                FieldValuePair fieldValue = (FieldValuePair)whereList.get(i);
                sb.append(fieldValue.getFieldName());
                sb.append(" = ?");
            }
        }
        
        return sb.toString();
    }
    
    /**
     * 构造SQL的Update语句
     * @param entityName 
     * @param whereList 
     * @param fieldList 
     * @return
     */
    private String getUpdateSqlStr(String entityName, 
                                   ArrayList whereList, 
                                   ArrayList fieldList) {
        // Renders the values inline, so the result is complete SQL for a plain Statement, e.g.
        // "UPDATE t SET name = 'a',age = 3 WHERE id = 7".
        StringBuffer sb = new StringBuffer();
        
        sb.append("UPDATE ");
        sb.append(entityName);
        sb.append(" SET ");
        
        for (int i = 0; i < fieldList.size(); i++) {
            
            if (i != 0) {
                sb.append(",");
            }
            
            FieldValuePair fieldValue = (FieldValuePair)fieldList.get(i);
            sb.append(fieldValue.getFieldName());
            sb.append(" = ");
            
            // Quoting is chosen by the column's DatabaseNames type, as in getInsertSqlStr.
            byte fType = DatabaseNames.getInstance().getFieldType(fieldValue.getFieldName());
            
            try {
                // 字符串和字节类型的值加引号
                switch (fType) {
                
                // Codes 0 and 2 are quoted with single quotes doubled; a null value becomes an
                // empty quoted string, not SQL NULL.
                case 0:
                case 2:{
                    sb.append('\'');
                    sb.append(fieldValue.getFieldValue() == null
                        ? "" : escapeQuote(String.valueOf(fieldValue.getFieldValue())));
                    sb.append('\'');
                    break;
                }
                // Other codes append the value unquoted; a null value is written as the word null,
                // which sets the column to NULL.
                default:{
                    sb.append(fieldValue.getFieldValue());
                    break;
                }
                }
            } catch (Exception e) {
                
                if (AppLogger.isError()) {
                    AppLogger.error("Exception while executing getUpdateSqlStr:" + e.toString());
                }
                
                return null;
            }
        }
        
        // The WHERE part uses getWhereStr, so unlike the SET part it supports LIKE, IS NULL and IN
        // forms.
        if ((whereList != null) && (whereList.size() > 0)) {
            sb.append(" WHERE ");
            sb.append(getWhereStr(whereList));
        }
        
        return sb.toString();
    }
    
    /**
     * 绑定可变数值
     * @param stmt 
     * @param fieldList 
     * @param startNo
     * @return
     */
    private boolean setQuesitonMark(PreparedStatement stmt, ArrayList fieldList, int startNo) {
        // Binds each FieldValuePair to parameter i + startNo, so startNo is the 1-based index of
        // the first list element. For example, startNo 3 puts element 0 at parameter 3.
        boolean ret = true;
        
        try {
            
            for (int i = 0; i < fieldList.size(); i++) {
                
                FieldValuePair fieldValue = (FieldValuePair)fieldList.get(i);
                
                // The binding method is chosen by the DatabaseNames type code of the field name,
                // not by the value's class.
                byte fType = DatabaseNames.getInstance().getFieldType(fieldValue.getFieldName());
                
                switch (fType) {
                
                // Code 1 values must be Integer; null is bound as SQL NULL typed INTEGER.
                case 1:
                    if (fieldValue.getFieldValue() == null) {
                        stmt.setNull(i + startNo, Types.INTEGER);
                    } else {
                        stmt.setInt(i + startNo, 
                            (Integer)fieldValue.getFieldValue());
                    }
                                                 
                    break;                    
                // The default branch sits between cases but applies only to codes not listed. It
                // binds the string from getSqlValueStr, so a Number is bound as its long value and
                // null as a null string; a Byte 1 under code 2 binds "1".
                default:
                    stmt.setString(i + startNo, getSqlValueStr(fieldValue.getFieldValue()));                  
                    break;                   
                // Code 3 values must be Short; null is bound as SQL NULL typed SMALLINT.
                case 3:
                    if (fieldValue.getFieldValue() == null) {
                        stmt.setNull(i + startNo, Types.SMALLINT);
                    } else {
                        stmt.setShort(i + startNo, 
                            (Short)fieldValue.getFieldValue());                    
                    }
                    break;
                    
                // Code 5 has no null handling: the value is unboxed directly and must be a
                // non-null Double.
                case 5:
                    stmt.setDouble(i + startNo, 
                        (Double)fieldValue.getFieldValue());                   
                    break;
                }
                
                if (!ret) {
                    return ret;
                }
            }
            
        } catch (SQLException se) {
            ret = false;
            
            if (AppLogger.isError()) {
                AppLogger.error("SQLException while executing setQuesitonMark:" + se.toString());
            }
            
            throw new DAOSystemException("SQLException while setQuesitonMark. " + SEPARATOR 
                + "info:" + se.getMessage());
        } catch (ClassCastException cce) {
            ret = false;
            
            if (AppLogger.isError()) {
                AppLogger.error("ClassCastException while executing setQuesitonMark:" + cce.toString());
            }
            
            throw new DAOSystemException("ClassCastException while setQuesitonMark. " 
                + SEPARATOR + " info:" + cce.getMessage());
        }
        
        return ret;
    }
    
    /**
     * 将字符串中的单引号转义为两个单引号
     * @param value 
     * @return
     */
    private static String escapeQuote(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal: O'Neil
        // becomes O''Neil. A null value stays null.
        return (value == null) ? null : value.replace("'", "''");
    }
    
    /**
     * 将Object转换成String
     * @param fieldValue 
     * @return
     */
    private String getSqlValueStr(Object fieldValue) {
        // Returns null for null input, which setQuesitonMark binds as a null string.
        if (fieldValue == null) {
            return null;
        }
        String value = null;
        
        // Any Number is narrowed to its long value, so a Double 2.9 becomes "2" and a Byte 1
        // becomes "1".
        if (fieldValue instanceof Number) {
        	value = String.valueOf(((Number)fieldValue).longValue());
        } else if (fieldValue instanceof String) {
            value = (String)fieldValue;
        } else {
            // Other objects use toString; fieldValue cannot be null at this point.
            value = (fieldValue == null) ? "" : fieldValue.toString();
        }
        
        return value;
    }
    
    /**
     * 生成Query等语句的where从句
     * @param whereList 
     * @return
     */
    private String getWhereStr(ArrayList whereList) {
        
        if (AppLogger.isDebug()) {
            if (whereList == null) {
                AppLogger.debug("Enter Func getWhereStr params is null");
            } else {
                AppLogger.debug("Enter Func getWhereStr:" + whereList.toString());
            }
        }
        
        // The empty string means there are no filters (null or empty list). null means a field had
        // an unknown type code or a value of the wrong class, which callers treat as an illegal
        // filter.
        String ret = "";
        
        if ((whereList != null) && (whereList.size() > 0)) {
            StringBuffer sb = new StringBuffer();
            
            try {
                for (int i = 0; i < whereList.size(); i++) {
                    
                    // Conditions are joined with AND, so any OR logic has to come from a code 7 or
                    // code 9 fragment.
                    if (i != 0) {
                        sb.append(" AND ");
                    }
                    
                    FieldValuePair fieldValue = (FieldValuePair)whereList.get(i);
                    
                    byte fType = DatabaseNames.getInstance().getFieldType(fieldValue.getFieldName());
                    
                    if (AppLogger.isDebug()) {
                        AppLogger.debug("Func getWhereStr params: fieldValue:" + fieldValue.toString());
                    }
                    
                    switch (fType) {
                    
                    // Code 0 values are converted with String.valueOf, so non-String values are
                    // accepted here.
                    case 0:{
                        sb.append(fieldValue.getFieldName());
                        String fieldvalue = fieldValue.getFieldValue() == null
                            ? null : String.valueOf(fieldValue.getFieldValue());
                        // A value containing "%" switches from equality to LIKE; otherwise an
                        // exact match is written.
                        if (fieldvalue != null) {
                        	boolean isNeedEscape = false;
                        	String escapeValue = "";
                        	
                            int index = fieldvalue.indexOf("%");
                            if (index != -1) {
                                sb.append(" LIKE '");
                                isNeedEscape = true;
                            } else {
                                sb.append(" ='");
                            }
                            // The first replaceAll has the same effect as escapeQuote. For LIKE,
                            // two more replacements prefix characters with the escape character
                            // named in the appended escape clause, while "%" is left alone and
                            // stays a wildcard.
                            fieldvalue = fieldvalue.replaceAll("\\x27","''");
                            if(isNeedEscape){
                            	fieldvalue = fieldvalue.replaceAll("\\x5c", "\\\\\\\\");
                            	fieldvalue = fieldvalue.replaceAll("\\x5F", "\\\\_");
                            	escapeValue = " escape '\\'";
                            }
                            sb.append(fieldvalue);
                            sb.append("'");
                            sb.append(escapeValue);
                        } else {
                            // A null value becomes IS NULL instead of an equality; this is the
                            // only null handling in the switch.
                            sb.append(" is null ");
                        }
                        break;
                    }
                    // Code 1 values must be Integer. A wrong class lands in the ClassCastException
                    // catch and makes the whole clause null.
                    case 1:{
                        sb.append(fieldValue.getFieldName());
                        sb.append(" = ");
                        sb.append(((Integer)fieldValue.getFieldValue()).intValue());
                        break;
                    }
                    // Code 2 values must be Byte and are quoted as their decimal number, e.g. '3'.
                    case 2:{
                        sb.append(fieldValue.getFieldName());
                        sb.append(" = '");
                        sb.append(((Byte)fieldValue.getFieldValue()).byteValue());
                        sb.append("'");
                        break;
                    }
                    case 5:{
                        sb.append(fieldValue.getFieldName());
                        sb.append(" = ");
                        sb.append(((Double)fieldValue.getFieldValue()).doubleValue());
                        break;
                    }
                    case 3:{
                        sb.append(fieldValue.getFieldName());
                        sb.append(" = ");
                        sb.append(((Short)fieldValue.getFieldValue()).shortValue());
                        break;
                    }
                    // Code 7 appends the value as is after the field name, so the value carries
                    // its own operator and operand: "> 5" gives "f > 5".
                    case 7:{
                        sb.append(fieldValue.getFieldName());
                        sb.append(" ");
                        sb.append((String)fieldValue.getFieldValue());
                        break;
                    }
                    case 8:{
                        // 字段名带4位后缀，去掉后缀后生成in从句
                        String fieldName = fieldValue.getFieldName();
                        // The shortened name is also what getSQLInClause uses to look up the
                        // element type. For example, a field "codeXXXX" becomes "code", and the
                        // lookup is done for "code".
                        fieldName = fieldName.substring(0, fieldName.length() - 4);
                        
                        sb.append(fieldName);
                        sb.append(" in (");
                        sb.append(getSQLInClause(fieldName, fieldValue.getFieldValue()));
                        sb.append(")");
                        break;
                    }
                    // Code 9 writes the value unquoted after "=", so it can name another column or
                    // an expression.
                    case 9:{
                        sb.append(fieldValue.getFieldName());
                        sb.append(" = ");
                        sb.append((String)fieldValue.getFieldValue());
                        break;
                    }
                    // An unknown code abandons the whole clause and returns null, even if earlier
                    // conditions were already built.
                    default:
                        return null;
                    }
                }
                
                ret = sb.toString();
            } catch (ClassCastException cce) {
                ret = null;
                
                if (AppLogger.isError()) {
                    AppLogger.error("ClassCastException while executing getWhereStr:" + cce.toString());
                }
            }
        }
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func getWhereList:" + ret);
        }
        
        return ret;
    }
    
    /**
     * 生成Query等语句中Where从句In语法
     * @param fieldname
     * @param fValue
     * @return
     */
    private StringBuffer getSQLInClause(String fieldname, Object fValue) {
        // The element type comes from the field name with its suffix removed, and the value must
        // be the matching String or primitive array. int[]{1,2,3} gives "1,2,3"; String[]{"a","b"}
        // gives "'a','b'".
        StringBuffer ret = new StringBuffer();
        
        byte fType = DatabaseNames.getInstance().getFieldType(fieldname);
        
        try {
            switch (fType){
            	case 0 : {
            		
                        String[] sValue = (String[])fValue;
                        
                        for (int i = 0; i < sValue.length; i++) {
                            
                            if (i != 0) {
                                ret.append(',');
                            }
                            
                            ret.append('\'');
                            // String elements have their single quotes doubled like other
                            // literals.
                            ret.append(escapeQuote(sValue[i]));
                            ret.append('\'');
                        }
                    
                    break;
                }
                case 1: {
                	
                        int[] iValue = (int[])fValue;
                        
                        for (int i = 0; i < iValue.length; i++) {
                            
                            if (i != 0) {
                                ret.append(',');
                            }
                            
                            ret.append(iValue[i]);
                        }
                    
                    break;
                }
                case 2: {
                	
                        byte[] bValue = (byte[])fValue;
                        
                        for (int i = 0; i < bValue.length; i++) {
                            
                            if (i != 0) {
                                ret.append(',');
                            }
                            
                            ret.append('\'');
                            // Byte elements are quoted as decimal numbers, so byte[]{1,2} gives
                            // "'1','2'".
                            ret.append(bValue[i]);
                            ret.append('\'');
                        }
                    
                    break;
                }
                case 3: {
                	
                        short[] stValue = (short[])fValue;
                        
                        for (int i = 0; i < stValue.length; i++) {
                            
                            if (i != 0) {
                                ret.append(',');
                            }
                            
                            ret.append(stValue[i]);
                        }
                    
                    break;
                }
                case 5:{
                    
                        double[] dValue = (double[])fValue;
                        
                        for (int i = 0; i < dValue.length; i++) {
                            
                            if (i != 0) {
                                ret.append(',');
                            }
                            
                            ret.append(dValue[i]);
                        }
                    
                    break;
                }
                // Codes without an IN form return null.
                default:{
                    ret = null;
                    break;
                }
            }
        } catch (ClassCastException cce) {
            ret = null;
            
            if (AppLogger.isError()) {
                AppLogger.error("ClassCastException while executing getSQLInClause:" + cce.toString());
            }
            throw cce;
        }
        
        return ret;
    }
    
    /**
     * Runs a parameterised query, binding each string by its java.sql.Types code as sqlExecute
     * does, and collects column 1 of every row as a string. Null and empty values are skipped. An
     * SQLException is wrapped as DAOSystemException; the result is never null.
     */
    public ArrayList queryUserIDExecute(Connection dbConn,String sSql,int[] paramstype,String[] params)throws CommonDAOException{
    	if (AppLogger.isDebug()) {
            StringBuffer logBuffer = new StringBuffer();
            logBuffer.append("Enter Func queryExecute:sSql:"+sSql);
            if(paramstype!=null){
            	logBuffer.append("paramstype:"+paramstype.toString());
            }
            if(params!=null){
            	logBuffer.append("params:"+params.toString());
            }
            AppLogger.debug(logBuffer.toString());
        }
    	PreparedStatement ptmt = null;
    	ArrayList ret = null;
    	ResultSet result = null;
    	 // A null or empty SQL string is rejected before the statement is prepared.
    	 if ((sSql == null) || (sSql.length() < 1)) {
             throw new CommonDAOException("parameter of sSql is empty.");
         }
    	 try{
    		  ptmt = dbConn.prepareStatement(sSql);
    		  // params must be non-null and paramstype must have at least params.length entries; a
    		  // malformed number throws NumberFormatException.
    		  for(int i=0;i<params.length;i++){
    			  switch(paramstype[i]){
    			  	case Types.DECIMAL:
    			  		ptmt.setBigDecimal(i + 1, new BigDecimal(params[i].trim()));
    			  		break;
    			  	case Types.INTEGER:
    			  		ptmt.setInt(i + 1, Integer.parseInt(params[i]));
    			  		break;		
    			  	case Types.SMALLINT:
    			  		ptmt.setShort(i + 1, Short.parseShort(params[i]));
    			  		break;	
    			  	case Types.DOUBLE:
    			  		ptmt.setDouble(i + 1, Double.parseDouble(params[i]));
    			  		break;	
    				default:
    					ptmt.setString(i + 1, params[i]);
    					break;
    			  }
    		  }
    		  result = ptmt.executeQuery();
    		  if(result!=null){
    			  ret = new ArrayList();
    			  while(result.next()){
    				  String tmpuserid = result.getString(1);
    				  // Only column 1 is read; null and empty values are dropped, so the list can
    				  // be shorter than the row count.
    				  if(tmpuserid!=null && !"".equals(tmpuserid)){
    					  ret.add(tmpuserid);
    				  }
    			  }
    		  }
    		  
    	 }catch(SQLException se){
        	if (AppLogger.isError()) {
                AppLogger.error("SQLException while executing queryExecute:" + se.toString());
            }
        	throw new DAOSystemException("SQLException while query " 
                    + "  information. " + SEPARATOR, se);
        }    
    	 finally{
    	 	// The ResultSet is closed before its PreparedStatement on every path.
    	 	DAOUtils.closeResultSet(result);
    		DAOUtils.closeCommonStatement(ptmt);
    	 }
    	 // The list is replaced by an empty one if it was never created, so callers can iterate
    	 // without a null check.
    	 if (ret == null) {
             ret = new ArrayList();
         }
         if (AppLogger.isDebug()) {
             AppLogger.debug("Exit Func queryExecute successful:" + ret.toString());
         }
    	 return ret;
    }
    
    /**
     * 分页优化querydata接口
     * @param dbConn 数据库连接
     * @param queryHelper 查询辅助对象
     * @param isEcs TRUE:ECS FALSE:ESS
     * @throws CommonDAOException 
     * @throws DAOSystemException 
     * @return ArrayList 查询出的数据
     */
    public ArrayList queryDataOptimize(Connection dbConn,
                              QueryHelper queryHelper,
                              boolean isEcs)
                                  throws CommonDAOException,
                                  DAOSystemException {
        if (AppLogger.isDebug()) {
            StringBuffer logBuffer = new StringBuffer(3);
            logBuffer.append("Enter Func queryDataOptimize:");
            logBuffer.append("whereList:" + queryHelper);
            AppLogger.debug(logBuffer.toString());
        }
        
        // A null queryHelper returns an empty list instead of throwing.
        if (null == queryHelper) {
            return new ArrayList();
        }
        
        ArrayList ret = null;        
        Statement stmt = null;
        ResultSet result = null;
        
        try {
        	
            // HashMap 获取sql
        	HashMap sqlMap = getQuerySql(queryHelper, isEcs);
        	// getQuerySql returns two forms. "SQL" is the full query. "SQLWITHOUTGROUP" is the
        	// same query without GROUP BY, row limit or ORDER BY, and is used only for counting.
        	String sql = (String)sqlMap.get("SQL");
        	String sqlWithoutGroup = (String)sqlMap.get("SQLWITHOUTGROUP");
        	
        	if (AppLogger.isDebug()) {
        		AppLogger.debug("Func queryData params:SQLStr:" + sql);
            }
        	
            stmt = dbConn.createStatement();
            
            // 传入无group by的sql计算总行数
            int allrowsnum = OptimizeUtils.getTotalRows(sqlWithoutGroup, dbConn, queryHelper.getDistinctKey());
            // The total is counted on the ungrouped SQL with the helper's distinct key, and the
            // row count is stored before any paging math.
            queryHelper.setRowsNum(allrowsnum);
            // With no rows, startPos is reset to 1 and an empty list is returned without running
            // the main query; the finally block still closes the Statement.
            if (allrowsnum <= 0) {
            	queryHelper.setStartPos(1);
            	return new ArrayList();
            }
            
            // -1 means fetchNum was not set, so it defaults to the total row count.
            if (-1 == queryHelper.getFetchNum()) {
                queryHelper.setFetchNum(queryHelper.getRowsNum());
            }
            
            // The number of whole pages after the first that fit in fetchNum. With fetchNum 100
            // and pageRows 20 this is (100 - 1) / 20 = 4. pageRows must be non-zero.
            int usablePages = (queryHelper.getFetchNum() - 1) / queryHelper.getPageRows();
            
            // The start position is normalised by OptimizeUtils using the total rows, the
            // requested start, the page size and usablePages.
            queryHelper.setStartPos(
                OptimizeUtils.getStartPos(queryHelper.getRowsNum(), queryHelper.getStartPos(), queryHelper.getPageRows(), usablePages));
                        
            // The fetch size is fetchNum capped at 5000: 120 stays 120, and 8000 becomes 5000.
            stmt.setFetchSize(queryHelper.getFetchNum() > 5000 ? 5000 : queryHelper.getFetchNum());
            result = stmt.executeQuery(sql);                                  
            // Uses the two-argument getDataResult, unlike the plain queryData methods.
            ret = queryHelper.getDataResult(result, true);            
            
        } catch (SQLException se) {
            
            if (AppLogger.isError()) {
                AppLogger.error("SQLException while executing queryDataOptimize:" + se.toString());
            }
            
            throw new DAOSystemException("SQLException while query " 
                + "  information. " + SEPARATOR, se);
            
        } finally {
            DAOUtils.closeResultSet(result);
            DAOUtils.closeCommonStatement(stmt);
        }
        
        if (ret == null) {
            ret = new ArrayList();
        }
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func queryDataOptimize successful:" + ret.toString());
        }
        
        return ret;
    }
    
    /**
     * Builds the data SQL and the count SQL from queryHelper and returns them in a HashMap under
     * "SQL" and "SQLWITHOUTGROUP". The WHERE text comes from the isEcs-aware getWhereStr, and a
     * null result throws CommonDAOException. queryHelper must be non-null.
     */
    public HashMap getQuerySql(QueryHelper queryHelper,boolean isEcs) throws CommonDAOException{
    	// 生成动态SQL
        String whereStr = getWhereStr(queryHelper.getWhereList(), isEcs);
        
        if (whereStr == null) {
            throw new CommonDAOException("Illegal filter value for query");
        }
        
        String sql = null;
        String sqlWithoutGroup = null;
        HashMap sqlMap = new HashMap();
        
        // The SqlCombinator, when set, replaces the string-joining path below.
        SqlCombinator sc = queryHelper.getSqlCombinator();
        
        // 没有设置SqlCombinator对象，按照原生态方法组织sql语句
        if (sc == null) {
            // Without a SqlCombinator, the WHERE text is joined to the base SQL as in the
            // two-argument queryData, with the " WHERE " check done in the default locale.
            StringBuffer allSQLStr = new StringBuffer();
            
            allSQLStr.append(queryHelper.getQueryStr());
            
            if (whereStr.length() > 0) {                
                if (queryHelper.getQueryStr().toUpperCase(Locale.getDefault()).indexOf(" WHERE ", 0) == -1) {
                    allSQLStr.append(" WHERE ");
                } else {
                    allSQLStr.append(" AND ");
                }
            }
            
            allSQLStr.append(whereStr);
            
            // Row-limit text is produced only when getRows() is positive. whereLimited gets
            // needWhere, which is true only under isOracle when the SQL so far contains no " WHERE
            // ".
            String rowsLimitedStr = null;
            int rows = queryHelper.getRows();
            if(rows > 0){
            	boolean needWhere = false;
            	if (Dialect.getInstance().isOracle()) {
                    needWhere = allSQLStr.toString().toUpperCase(Locale.getDefault()).indexOf(" WHERE ") == -1;
                }
            	rowsLimitedStr = Dialect.getInstance().whereLimited(rows, needWhere);
            }
            
            // The count SQL is captured here, before any row limit or GROUP BY is added.
            sqlWithoutGroup = allSQLStr.toString();
            // oracle的限制条数条件拼在group by之前
            if (null != rowsLimitedStr && Dialect.getInstance().isOracle()) {
                // Under isOracle the limit goes before GROUP BY; under isDB2 it is appended after
                // GROUP BY below.
                allSQLStr.append(' ').append(rowsLimitedStr);
            }
            
            if (queryHelper.getGroupByStr() != null) {
                allSQLStr.append(' ').append(queryHelper.getGroupByStr());
            }
            
            if (null != rowsLimitedStr && Dialect.getInstance().isDB2()) {
                allSQLStr.append(' ').append(rowsLimitedStr);
            }
            
            sql = allSQLStr.toString();
        } else { // 使用SqlCombinator对象组织的sql语句
            // The WHERE text is handed to the combinator only when at least one filter was
            // rendered.
            if (whereStr.length() > 0) {
                sc.setWhere(whereStr);
            }
            
            // 组织计算总行数的sql
            String orderby = sc.getOrderby();
            // ORDER BY is removed only while the count SQL is built and then restored, so the
            // count query has no ordering and the data query keeps it. The row limit is likewise
            // set only after the count SQL exists.
            sc.setOrderby(null);
            sqlWithoutGroup = sc.toQuerySql();
            sc.setOrderby(orderby);
            
            if(queryHelper.getRows() > 0){
            	sc.setLimitedRows(queryHelper.getRows()); 
            }

            // 组织差查询结果的sql
            sql = sc.toQuerySql();
        }
        // Both keys are always filled on return, from whichever path ran.
        sqlMap.put("SQLWITHOUTGROUP", sqlWithoutGroup);
        sqlMap.put("SQL", sql);
    	return sqlMap;
    }
    
    /**
     * Renders whereList as AND-joined conditions like the one-argument getWhereStr, with these
     * differences: code 0 values are cast to String, the extra LIKE escaping and escape clause
     * apply only when isEcs is true, code 5 has no case and so yields null, and IN lists take
     * their element type from the array class.
     */
    private String getWhereStr(ArrayList whereList, boolean isEcs) {
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Enter Func getWhereStr:" + whereList);
        }
        
        String ret = "";
        
        if ((whereList != null) && (whereList.size() > 0)) {
            StringBuffer sb = new StringBuffer();
            
            try {
                for (int i = 0; i < whereList.size(); i++) {
                    
                    if (i != 0) {
                        sb.append(" AND ");
                    }
                    
                    FieldValuePair fieldValue = (FieldValuePair)whereList.get(i);
                    
                    byte fType = DatabaseNames.getInstance().getFieldType(fieldValue.getFieldName());
                    
                    if (AppLogger.isDebug()) {
                        AppLogger.debug("Func getWhereStr params: fieldValue:" + fieldValue.toString());
                    }
                    
                    switch (fType) {
                    
                    case 0:{
                        sb.append(fieldValue.getFieldName());
                        // A non-String code 0 value throws ClassCastException, which the catch
                        // below turns into a null clause.
                        String fieldvalue = (String)fieldValue.getFieldValue();
                        // With isEcs false, only quotes are escaped through escapeQuote and no
                        // escape clause is added to a LIKE.
                        if (fieldvalue != null && !isEcs) {
                            int index = fieldvalue.indexOf("%");
                            if(index != -1){
                            	sb.append(" LIKE '");
                            }else{
                            	sb.append(" ='");
                            }
                            sb.append(escapeQuote(fieldvalue));
                            sb.append('\'');
                        } else if(fieldvalue != null && isEcs){
                        	boolean isNeedEscape = false;
                        	String escapeValue = "";
                        	int index = fieldvalue.indexOf(37);
                            if(index != -1){
                            	sb.append(" LIKE '");
                            	isNeedEscape = true;
                            }else{
                            	sb.append(" ='");
                            }
                            fieldvalue = fieldvalue.replaceAll("\\x27","''");
                            if(isNeedEscape){
                            	fieldvalue = fieldvalue.replaceAll("\\x5c", "\\\\\\\\");
                            	fieldvalue = fieldvalue.replaceAll("\\x5F", "\\\\_");
                            	escapeValue = " escape '\\'";
                            }
                            sb.append(fieldvalue);
                            sb.append('\'');
                            sb.append(escapeValue);
                        } else {
                            sb.append(" is null ");
                        }
                        break;
                    }
                    case 1:{
                        sb.append(fieldValue.getFieldName());
                        sb.append(" = ");
                        sb.append(((Integer)fieldValue.getFieldValue()).intValue());
                        break;
                    }
                    case 2:{
                        sb.append(fieldValue.getFieldName());
                        sb.append(" = '");
                        sb.append(((Byte)fieldValue.getFieldValue()).byteValue());
                        sb.append('\'');
                        break;
                    }
                    case 3:{
                        sb.append(fieldValue.getFieldName());
                        sb.append(" = ");
                        sb.append(((Short)fieldValue.getFieldValue()).shortValue());
                        break;
                    }
                    case 7:{
                        sb.append(fieldValue.getFieldName());
                        sb.append(' ');
                        sb.append((String)fieldValue.getFieldValue());
                        break;
                    }
                    case 8:{
                        // 字段名带4位后缀，去掉后缀后生成in从句
                        String fieldName = fieldValue.getFieldName();
                        // The four-character suffix is cut as in the one-argument version, but
                        // here the shortened name is only written into the SQL, not used for a
                        // type lookup.
                        fieldName = fieldName.substring(0, fieldName.length() - 4);
                        
                        sb.append(fieldName);
                        sb.append(" in (");
                        // The IN list is typed from the value's array class rather than from the
                        // field name's type code.
                        sb.append(getSQLInClause(fieldValue.getFieldValue()));
                        sb.append(')');
                        break;
                    }
                    case 9:{
                        sb.append(fieldValue.getFieldName());
                        sb.append(" = ");
                        sb.append((String)fieldValue.getFieldValue());
                        break;
                    }
                    // Unknown codes, and code 5 in this version, make the whole clause null.
                    default:
                        return null;
                    }
                }
                
                ret = sb.toString();
            } catch (ClassCastException cce) {
                ret = null;
                
                if (AppLogger.isError()) {
                    AppLogger.error("ClassCastException while executing getWhereStr:" + cce.toString());
                }
            }
        }
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func getWhereList:" + ret);
        }
        
        return ret;
    }
    
    /**
     * 生成Query等语句中Where从句In语法
     * @param fValue
     * @return
     */
    private StringBuffer getSQLInClause(Object fValue) {
        // Arrays of String, int, short or byte become comma-separated lists, with strings and
        // bytes quoted: short[]{4,5} gives "4,5" and byte[]{1} gives "'1'". Any other value,
        // including null and double[], returns null.
        StringBuffer ret = new StringBuffer();
        
        if (fValue instanceof String[]) {
            String[] sValue = (String[])fValue;
            
            for (int i = 0; i < sValue.length; i++) {
                
                if (i != 0) {
                    ret.append(',');
                }
                
                ret.append('\'');
                // String elements have single quotes doubled, as in every other literal this class
                // writes.
                ret.append(escapeQuote(sValue[i]));
                ret.append('\'');
            }
            
        } else if (fValue instanceof int[]) {
            int[] iValue = (int[])fValue;
            
            for (int i = 0; i < iValue.length; i++) {
                
                if (i != 0) {
                    ret.append(',');
                }
                
                ret.append(iValue[i]);
            }
        } else if (fValue instanceof short[]) {
            short[] stValue = (short[])fValue;
            
            for (int i = 0; i < stValue.length; i++) {
                
                if (i != 0) {
                    ret.append(',');
                }
                
                ret.append(stValue[i]);
            }
        } else if (fValue instanceof byte[]) {
            byte[] bValue = (byte[])fValue;
            
            for (int i = 0; i < bValue.length; i++) {
                
                if (i != 0) {
                    ret.append(',');
                }
                
                ret.append('\'');
                ret.append(bValue[i]);
                ret.append('\'');
            }
        } else {
            ret = null;
        }
        
        return ret;
    }
    
    /**
     * querydata接口
     * @param dbConn 数据库连接
     * @param queryHelper 查询辅助对象
     * @param isEcs TRUE:ECS FALSE:ESS
     * @throws CommonDAOException 
     * @throws DAOSystemException 
     * @return ArrayList 查询出的数据
     */
    public ArrayList queryData(Connection dbConn,
                              QueryHelper queryHelper,
                              boolean isEcs)
                                  throws CommonDAOException,
                                  DAOSystemException {
        if (AppLogger.isDebug()) {
            StringBuffer logBuffer = new StringBuffer(3);
            logBuffer.append("Enter Func queryData:");
            logBuffer.append("whereList:" + queryHelper);
            AppLogger.debug(logBuffer.toString());
        }
        
        // A null queryHelper returns an empty list instead of throwing.
        if (null == queryHelper) {
            return new ArrayList();
        }
        
        ArrayList ret = null;        
        Statement stmt = null;
        ResultSet result = null;
        
        try {
            // 生成动态SQL
        	HashMap map = getQuerySql(queryHelper, isEcs);
        	String sql = (String) map.get("SQL");
        	
            if (AppLogger.isDebug()) {
                AppLogger.debug("Query info sql:" + sql);
            }
            
            stmt = dbConn.createStatement();
            
            // The full SQL, including any row limit and GROUP BY from getQuerySql, runs on a plain
            // Statement with the driver's default fetch size.
            result = stmt.executeQuery(sql);
            ret = queryHelper.getDataResult(result);                       
            
        } catch (SQLException se) {
            
            if (AppLogger.isError()) {
                AppLogger.error("SQLException while executing queryData:" + se.toString());
            }
            
            throw new DAOSystemException("SQLException while query " 
                + "  information. " + SEPARATOR, se);
            
        } finally {
            DAOUtils.closeResultSet(result);
            DAOUtils.closeCommonStatement(stmt);
        }
        
        // An empty list replaces a null result from getDataResult.
        if (ret == null) {
            ret = new ArrayList();
        }
        
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func queryData successful:" + ret.toString());
        }
        
        return ret;
    }
    
    /**
     * Manual check: sets the appserver.home property, opens a connection from DAOUtils, and runs
     * one updateDataByPrepare that sets serState to 1 for rows matching productId and userid. Any
     * exception is printed, and the connection is closed in finally.
     */
    public static void main(String[] args) {
        System.setProperty("appserver.home","D:\\workdir\\smsdir");
        CommonDAO commonDAO1 = new CommonDAO();
        Connection con = null;
        try 
        {
        	con = DAOUtils.getDBConnection();
        	ArrayList fieldList = new ArrayList();
        	ArrayList whereList = new ArrayList();
        	fieldList.add(new FieldValuePair("serState", new Byte((byte)1)));
        	whereList.add(new FieldValuePair("productId", new Integer(1)));
        	whereList.add(new FieldValuePair("userid", "000000000001"));
        	commonDAO1.updateDataByPrepare(con,"serorderinfo",whereList,fieldList);

		} catch (Exception e) 
		{
			System.out.println("error:" + e);
		}
		finally
		{
        	DAOUtils.closeConnection(con);
        }
    }

    /**
     * Runs query text as given and returns each row as a map from lower-cased column name to
     * string value. An empty sqlStr throws CommonDAOException, and an SQLException becomes
     * DAOSystemException.
     */
    public ArrayList sqlQueryExecute(Connection dbConn, String sqlStr)
                                                            throws DAOSystemException,
                                                            CommonDAODBUpdateException,
                                                            CommonDAOException {
        if (AppLogger.isDebug()) {
            AppLogger.debug("Enter Func sqlExecute:sqlStr:" + sqlStr);
        }
        
        // The list starts empty, so a query with no rows returns an empty list rather than null.
        ArrayList<Map<String, String>> infoList = new ArrayList<Map<String, String>>();
        
        Statement stmt = null;
        try {
            
            if ((sqlStr == null) || (sqlStr.length() < 1)) {
                throw new CommonDAOException("parameter of sqlStr is empty.");
            }
            
            stmt = dbConn.createStatement();
            
            // This ResultSet is not passed to DAOUtils.closeResultSet; it is closed when the
            // Statement is closed in finally.
            ResultSet rs = stmt.executeQuery(sqlStr);
            if (null != rs)
            {
                ResultSetMetaData rsmd = rs.getMetaData();
                while (rs.next())
                {
                    Map<String, String> resultsMap = new HashMap<String, String>();
                    
                    // The column count is read from the metadata again for every row, but it does
                    // not change between rows.
                    int tempColumnCount = rsmd.getColumnCount();
                    for (int k=1;k<=tempColumnCount;k++)
                    {
                        Object tempObj = rs.getObject(k); 
                    
                        // SQL NULL becomes an empty string, so callers cannot tell NULL apart from
                        // an empty value.
                        if (tempObj == null)
                        {
                            // Keys are getColumnName lower-cased in the default locale; two
                            // columns with the same name overwrite each other in the row map.
                            resultsMap.put(rsmd.getColumnName(k).toLowerCase(),"");
                        }
                        else if (tempObj instanceof Date)
                        {
                            // java.util.Date values, which include the java.sql date and time
                            // subclasses, are read again with getTimestamp and formatted by
                            // convertTimeToString.
                            resultsMap.put(rsmd.getColumnName(k).toLowerCase(),convertTimeToString(rs.getTimestamp(k)));
                        }
                        else if (tempObj instanceof java.sql.Date)
                        {
                            resultsMap.put(rsmd.getColumnName(k).toLowerCase(),convertTimeToString(rs.getTimestamp(k)));
                        }
                        else
                        {
                            if(tempObj instanceof String)
                            {

                                // String values are trimmed, which strips padding from fixed-width
                                // character columns. Other objects use String.valueOf untrimmed.
                                resultsMap.put(rsmd.getColumnName(k).toLowerCase(),String.valueOf(tempObj).trim());
                            }
                            else
                            {
                                resultsMap.put(rsmd.getColumnName(k).toLowerCase(),String.valueOf(tempObj));
                            }
                        }
                    }
                    
                    infoList.add(resultsMap);
                }
            } 
            
        } catch (SQLException se) {
            
            if (AppLogger.isError()) {
                AppLogger.error("SQLException while executing sqlExecute:" + se.toString());
            }
            
            throw new DAOSystemException("SQLException while update table", se);
            
        } finally {
            DAOUtils.closeCommonStatement(stmt);
        }
        
        return infoList;
        
    }
    

    /**
     * TimeStamp类型DATE按照2008-11-06 16:12:34格式转换为字符串
     *
     * @param tm TimeStamp类型DATE
     * @return  String类型
     */
    private String convertTimeToString(Timestamp tm)
    {
       
        // Fields are read in the default time zone. The result is year-month-day with zero-padded
        // month and day, and " HH:mm:ss" is added only when the time is not exactly midnight.
        // Milliseconds and nanoseconds are never printed. tm must be non-null.
        Calendar cld = Calendar.getInstance(
            TimeZone.getDefault(), new Locale("Chinese", "CHINA"));
        
        cld.setTime(tm);
        
        StringBuffer strTime = new StringBuffer();
        
        int temp = 0;
        
        temp = cld.get(Calendar.YEAR);
        strTime.append(temp).append("-");

        // Calendar.MONTH从0开始
        temp = cld.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so 1 is added before padding: index 8 prints "09" and
        // index 10 prints "11".
        if (temp + 1 < 10)
        {
            strTime.append("0").append(cld.get(Calendar.MONTH) + 1);
        }
        else
        {
            strTime.append(cld.get(Calendar.MONTH) + 1);
        }

        strTime.append("-");

        temp = cld.get(Calendar.DATE);
        // Days below 10 get a leading zero, so day 5 prints "05".
        if (temp < 10)
        {
            strTime.append("0").append(cld.get(Calendar.DATE));
        }
        else
        {
            strTime.append(cld.get(Calendar.DATE));
        }

        int hour = 0;
        int minute = 0;
        int second = 0;

        hour = cld.get(Calendar.HOUR_OF_DAY);
        minute = cld.get(Calendar.MINUTE);
        second = cld.get(Calendar.SECOND);

        // A time of exactly 0:00:00 prints the date alone, so a date-only column and a midnight
        // timestamp give the same text.
        if ((hour != 0) || (minute != 0) || (second != 0))
        {
            strTime.append(" ");

            // Each of hour, minute and second is padded to two digits, so 7:04:09 prints
            // "07:04:09".
            if (hour < 10)
            {
                strTime.append("0").append(hour);
            }
            else
            {
                strTime.append(hour);
            }

            strTime.append(":");

            if (minute < 10)
            {
                strTime.append("0").append(minute);
            }
            else
            {
                strTime.append(minute);
            }

            strTime.append(":");

            if (second < 10)
            {
                strTime.append("0").append(second);
            }
            else
            {
                strTime.append(second);
            }
        }

        return strTime.toString();
    }
}
