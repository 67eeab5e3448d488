/*
 * Wraps one JDBC connection and reports the outcome of each database call as a SingleReturn, which
 * carries a success flag, a numeric code and a message, instead of letting the DAO exceptions
 * reach the caller. A constructor obtains the connection and records it in a per-thread map under
 * a lowercase key derived from the URL and user. The default constructor gets it from DAOUtils;
 * the URL constructor decrypts the given URL and reuses a connection already stored under the same
 * key. Callers then run inserts, updates, deletes, queries or raw SQL through a CommonDAO,
 * optionally between beginTransaction and endTransaction. They finish with close, which releases
 * the map entry and closes the connection only if this operator opened it.
 */
package com.huawei.iptvmw.dbengine;

import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.EntityNumbering;
import com.huawei.iptvmw.util.SingleReturn;
import com.huawei.iptvmw.util.MEMFTPUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class DBOperator {
    /**
     * Null when the constructor could not get a connection; every data method checks it first and
     * returns code 150994948 with message "dbConn is null". close sets it back to null, so calls
     * made after close take that same early return.
     */
    private Connection dbConn = null;

    /**
     * DAO that builds and runs the statements. The default constructor takes it from
     * CommonDAOFactory, while the URL constructor creates a new CommonDAO; both assign it even
     * when getting the connection failed.
     */
    private CommonDAO cdo = null;
    
    /**
     * Decrypted JDBC URL, set only by the URL constructor, so getJdbcConn returns null for
     * operators built with the default constructor.
     */
    private String jdbcConn;
    
    /**
     * Lowercase key under which dbConn is stored in localConnections and which isSameDataBase
     * compares; stays null if the constructor failed before computing it.
     */
    private String jdbcProp;
    
    /**
     * true when this operator reuses a connection that another operator on this thread opened
     */
    private boolean sharedConn = false;
    
    /**
     * Per-thread map from connection key to open connection. Operators built on the same thread
     * with the same key share one Connection object, so a transaction begun through one of them
     * affects every other operator holding it. Only the operator that opened it closes it.
     */
    private static ThreadLocal<ConcurrentHashMap<String, Connection>> localConnections = new ThreadLocal<ConcurrentHashMap<String, Connection>>();

    /**
     * Takes a connection from DAOUtils.getDBConnection and registers it under a key built from the
     * connection's metadata. Any Throwable is logged and swallowed, so a failure can leave dbConn
     * or jdbcProp null. Unlike the URL constructor, it never looks for an existing entry first,
     * and sharedConn stays false, so this operator always owns its connection.
     */
    public DBOperator() {
        try {
            if (dbConn == null) {
                dbConn = DAOUtils.getDBConnection();
                
                // key: connection url with the user name inserted before '@'
                String url = dbConn.getMetaData().getURL();
                String userName = dbConn.getMetaData().getUserName();
                // Inserts the user name before '@'; for example "jdbc:oracle:thin:@host:1521:sid"
                // with user "MEM" gives "jdbc:oracle:thin:MEM@host:1521:sid". A URL without '@'
                // makes indexOf return -1, and substring then throws, which the catch below logs.
                jdbcProp = url.substring(0, url.indexOf('@')) + userName + url.substring(url.indexOf('@'));
                // After lowercasing, the example reads "jdbc:oracle:thin:mem@host:1521:sid", the
                // same shape the URL constructor produces from "…mem/pw@host…". This is why a URL
                // operator on the same thread can find and share this connection.
                jdbcProp = jdbcProp.toLowerCase();
                
                // ThreadLocal starts empty on each thread, so the map is created on first use by
                // that thread.
                if (localConnections.get() == null) {
                    localConnections.set(new ConcurrentHashMap<String, Connection>());
                }
                ConcurrentHashMap<String, Connection> localConns = localConnections.get();
                // Replaces any connection already stored under this key on this thread, so later
                // URL operators with this key pick up this one.
                localConns.put(jdbcProp, dbConn);
                
                if (AppLogger.isDebug()) {
                    AppLogger.debug("get DB Connection :" + jdbcProp);
                }
            }
        } catch (Throwable ex) { 
            if (AppLogger.isError()) {
                AppLogger.error("DB Connection Get Error:" + ex.toString());
            }         
        }
        // Assigned outside the try, so cdo is set even when the connection could not be obtained.
        cdo = CommonDAOFactory.getCommonDAO();
    }
    
    /**
     * Decrypts the URL, derives the key, and then either reuses the connection another operator on
     * this thread stored under that key or opens a new one and stores it. Only DAOSystemException
     * is caught here. A URL lacking '/' or '@' makes substring throw a runtime exception, which
     * propagates to the caller.
     */
    public DBOperator(String jdbcConn) {
        try { 
            this.jdbcConn = MEMFTPUtil.getInstance().decryptJdbcUrl(jdbcConn);
            
            // key: connection url without the password part between '/' and '@'
            jdbcProp = this.jdbcConn.substring(0, this.jdbcConn.indexOf('/')) + this.jdbcConn.substring(this.jdbcConn.indexOf('@'));
            jdbcProp = jdbcProp.toLowerCase();
            
            if (localConnections.get() == null) {
                localConnections.set(new ConcurrentHashMap<String, Connection>());
            }
            ConcurrentHashMap<String, Connection> localConns = localConnections.get();
            Connection conn = localConns.get(jdbcProp);
            // Reusing marks this operator as a sharer: close will neither remove the map entry nor
            // close the connection, leaving both to the operator that opened it.
            if (conn != null) {
            	dbConn = conn;
            	sharedConn = true;
            } else {
            	// No connection under this key on this thread yet, so this operator opens one,
            	// stores it for later operators and owns it.
            	conn = DAOUtils.getDBConnectionByJdbc(this.jdbcConn);
            	dbConn = conn;
            	localConns.put(jdbcProp, dbConn);
            }
            
            if (AppLogger.isDebug()) {
                AppLogger.debug("get DB Connection :" + jdbcProp);
            }
        } catch (DAOSystemException ex) {
            if (AppLogger.isError()) {  
                AppLogger.error("DB Connection DBOperator Error:" + ex.toString());
            }       
        }
        cdo = new CommonDAO();
    }

    /**
     * Switches the connection to manual commit, so later calls through any operator holding the
     * same connection wait for endTransaction. The result carries code 0 on success, 150994948
     * when there is no connection, and 150994945 with the exception text when setAutoCommit fails.
     */
    public SingleReturn beginTransaction() {
        SingleReturn ret = new SingleReturn(false, -1);
        if (null == dbConn) {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            ret.setMessage("dbConn is null");
            return ret;
        }
        try {
            dbConn.setAutoCommit(false);
            ret.setRetCode(0);
            ret.setSuccessOrFail(true);
        } catch (SQLException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994945);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("DB Connection beginTransaction Error:" + e.toString());
            }
        }
        return ret;
    }

    /**
     * Commits when isSuccess is true and otherwise rolls back, then restores auto-commit in every
     * case. A failed commit or rollback gives code 150994946, or 150994947 if the second rollback
     * also fails. If restoring auto-commit fails, the return inside finally replaces the result
     * with 150994946 and failure, which is why the finally-return warning is suppressed.
     */
    @SuppressWarnings("finally")
    public SingleReturn endTransaction(boolean isSuccess) {
        SingleReturn ret = new SingleReturn(false, -1);
        if (null == dbConn) {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            ret.setMessage("dbConn is null");
            return ret;
        }
        try {
            if (isSuccess == true) {
                dbConn.commit();
            } else {
                dbConn.rollback();
            }
            ret.setSuccessOrFail(true);
            ret.setRetCode(0);
        } catch (Exception ex) {
            ret.setRetCode(150994946);
            ret.setMessage(ex.toString());
            if (AppLogger.isError()) {
                AppLogger.error("DB Connection endTransaction Error:" + ex.toString());
            }
            // Second rollback so that a failed commit does not leave its pending changes on a
            // connection other operators may share.
            try {
                dbConn.rollback();
            } catch (SQLException e) {
                ret.setRetCode(150994947);
                ret.setMessage(e.getMessage());
                if (AppLogger.isError()) {
                    AppLogger.error("DB Connection endTransaction Error:" + e.toString());
                }
            }
            ret.setSuccessOrFail(false);
        } finally {
            try {
                // Runs on both paths, so later calls on this possibly shared connection go back to
                // committing one statement at a time.
                dbConn.setAutoCommit(true);
            } catch (SQLException e) {
                if (AppLogger.isError()) {
                    AppLogger.error("DB Connection endTransaction Error:" + e.toString());
                }
                ret.setRetCode(150994946);
                ret.setSuccessOrFail(false);
                ret.setMessage(e.getMessage());
                return ret;
            }
        }
        return ret;
    }

    /**
     * Optionally assigns a generated primary key to info, then inserts one row through
     * cdo.insertDataByPrepare, using the table name, key list and column list that info supplies.
     * Key generation is skipped when getExtendedFlag returns 12000 or when
     * isNeedGetPrimarykeyValue is false. Each failure path returns early with its own code;
     * success returns code 0.
     */
    public SingleReturn insertInfo(BaseTDO info) {
        if (AppLogger.isDebug()) {
            AppLogger.debug("Enter Func : insertInfo(BaseTDO info):" + info.toString());
        }
        SingleReturn ret = new SingleReturn(false, -1);
        if (null == dbConn) {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            ret.setMessage("dbConn is null");
            return ret;
        }
        if (12000 != info.getExtendedFlag()) {
            if (info.isNeedGetPrimarykeyValue()) {
                if (info.getPrimarykeyType().equals("int")) {
                    // Draws the next number for this entity on the same connection, so it falls
                    // inside any transaction begun with beginTransaction; -1 is treated as
                    // failure.
                    int keyid = EntityNumbering.getEntityNumber(info.getEntityName(), 1, dbConn);
                    if (-1 == keyid) {
                        ret.setSuccessOrFail(false);
                        ret.setRetCode(150994948);
                        AppLogger.error("get Primarykey error: key=-1,EntityName=" + info.getEntityName());
                        return ret;
                    }
                    info.setPrimarykey(keyid);
                } else if (info.getPrimarykeyType().equals("short")) {
                    // shortValue keeps only the low 16 bits, so 70000 becomes 4464. The -1 check
                    // below sees the narrowed value, so 65535 also becomes -1 and is rejected.
                    short keyid = new Integer(EntityNumbering.getEntityNumber(info.getEntityName(), 1, dbConn))
                        .shortValue();
                    if (-1 == keyid) {
                        ret.setSuccessOrFail(false);
                        ret.setRetCode(150994948);
                        AppLogger.error("get Primarykey error: key=-1,EntityName=" + info.getEntityName());
                        return ret;
                    }
                    info.setPrimarykey(keyid);
                } else {
                    ret.setSuccessOrFail(false);
                    ret.setRetCode(150994948);
                    AppLogger.error("ILLEGALPARAM: PrimarykeyType=" + info.getPrimarykeyType());
                    return ret;
                }
            }
        }

        try {
            cdo.insertDataByPrepare(dbConn, info.getTableName(), info.transPrimarykeyToArrayList(), info.transToArrayList());
            ret.setSuccessOrFail(true);
            ret.setRetCode(0);
        } catch (DAOSystemException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements insertInfo(BaseTDO info) Error:" + e.toString());
            }
            return ret;
        } catch (CommonDAODupKeyException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994949);
            String temp = e.toString();
            // Pulls the text inside the first pair of parentheses from the exception text. For
            // example "unique constraint (S.PK_T) violated" splits into "unique constraint ",
            // "S.PK_T" and " violated", giving "Duplicate key is S.PK_T". Text without parentheses
            // yields one piece, and index 1 then throws out of this method.
            temp = temp.replaceAll("[()]", "#");
            String[] temp2 = temp.split("#");
            ret.setMessage("Duplicate key is " + temp2[1]);
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements insertInfo(BaseTDO info) Error:" + e.toString());
            }
            return ret;
        } catch (CommonDAODBUpdateException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994950);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements insertInfo(BaseTDO info) Error:" + e.toString());
            }
            return ret;
        } catch (CommonDAOException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements insertInfo(BaseTDO info) Error:" + e.toString());
            }
            return ret;
        }
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func : insertInfo(BaseTDO info):" + ret.toString());
        }
        return ret;
    }

    /**
     * Updates the row identified by info's key list with its column list through
     * cdo.updateDataByPrepare, without generating a key. CommonDAOFinderException maps to
     * 150994961, the same code isDataExist uses when no matching row exists. The other failures
     * use the same codes as insertInfo.
     */
    public SingleReturn updateInfo(BaseTDO info) {
        if (AppLogger.isDebug()) {
            AppLogger.debug("Enter Func : updateInfo(BaseTDO info):" + info.toString());
        }
        SingleReturn ret = new SingleReturn(false, -1);
        if (null == dbConn) {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            ret.setMessage("dbConn is null");
            return ret;
        }
        try {
            cdo.updateDataByPrepare(dbConn, info.getTableName(), info.transPrimarykeyToArrayList(), info.transToArrayList());
            ret.setSuccessOrFail(true);
            ret.setRetCode(0);
        } catch (DAOSystemException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements updateInfo(BaseTDO info) Error:" + e.toString());
            }
            return ret;
        } catch (CommonDAODBUpdateException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994950);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements updateInfo(BaseTDO info) Error:" + e.toString());
            }
            return ret;
        } catch (CommonDAOFinderException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994961);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements updateInfo(BaseTDO info) Error:" + e.toString());
            }
            return ret;
        } catch (CommonDAODupKeyException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994949);
            // Same parenthesis extraction as in insertInfo; the message names the constraint found
            // between the first '(' and ')'.
            String temp = e.toString();
            temp = temp.replaceAll("[()]", "#");
            String[] temp2 = temp.split("#");
            ret.setMessage("Duplicate key is " + temp2[1]);
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements updateInfo(BaseTDO info) Error:" + e.toString());
            }
            return ret;
        } catch (CommonDAOException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements updateInfo(BaseTDO info) Error:" + e.toString());
            }
            return ret;
        }
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func : updateInfo(BaseTDO info):" + ret.toString());
        }
        return ret;
    }

    /**
     * Deletes the row described by info through cdo.deleteData and, on success, returns the
     * SingleReturn that deleteData built, in place of the local one. A missing row gives code
     * 150994961 and failure.
     */
    public SingleReturn deleteInfo(BaseTDO info) {
        if (AppLogger.isDebug()) {
            AppLogger.debug("Enter Func : deleteInfo(BaseTDO info):" + info.toString());
        }
        SingleReturn ret = new SingleReturn(false, -1);
        if (null == dbConn) {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            ret.setMessage("dbConn is null");
            return ret;
        }
        try {
            // Replaces ret only if deleteData returns; when it throws, the catches below fill in
            // the initial object instead.
            ret = cdo.deleteData(info, dbConn);
        } catch (DAOSystemException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements deleteInfo(BaseTDO info) Error:" + e.toString());
            }
            return ret;
        } catch (CommonDAOFinderException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994961);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements deleteInfo(BaseTDO info) Error:" + e.toString());
            }
            return ret;
        } catch (CommonDAOException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements deleteInfo(BaseTDO info) Error:" + e.toString());
            }
            return ret;
        }
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func : deleteInfo(BaseTDO info):" + ret.toString());
        }
        return ret;
    }

    /**
     * Behaves like deleteInfo except for CommonDAOFinderException, which here yields success with
     * code 0 and the exception text as the message, logged only at debug level. A delete that
     * finds nothing therefore counts as success.
     */
    public SingleReturn deleteInfoNoDataSuccess(BaseTDO info) {
        if (AppLogger.isDebug()) {
            AppLogger.debug("Enter Func : deleteInfo(BaseTDO info):" + info.toString());
        }
        SingleReturn ret = new SingleReturn(false, -1);
        if (null == dbConn) {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            ret.setMessage("dbConn is null");
            return ret;
        }
        try {
            ret = cdo.deleteData(info, dbConn);
        } catch (DAOSystemException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements deleteInfo(BaseTDO info) Error:" + e.toString());
            }
            return ret;
        } catch (CommonDAOFinderException e) {
            ret.setSuccessOrFail(true);
            ret.setRetCode(0);
            ret.setMessage(e.toString());
            if (AppLogger.isDebug()) {
                AppLogger.debug("Load SQL statements deleteInfo(BaseTDO info) :" + e.toString());
            }
            return ret;
        } catch (CommonDAOException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements deleteInfo(BaseTDO info) Error:" + e.toString());
            }
            return ret;
        }
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func : deleteInfo(BaseTDO info):" + ret.toString());
        }
        return ret;
    }
    
    /**
     * Fills queryHelper's where list and paging from filter, runs cdo.queryData, and copies the
     * result set plus startPos, fetchNum and rowsNum into the result. filter may be null, in which
     * case queryHelper keeps whatever where list and paging it already had; queryHelper itself
     * must not be null.
     */
    public SingleReturn queryInfo(FilterTDO filter, QueryHelper queryHelper) {
        if (AppLogger.isDebug()) {
            if (filter == null) {
                AppLogger.debug("Enter Func : queryInfo");
            } else {
                AppLogger.debug("Enter Func : queryInfo" + filter.toString());
            }
        }
        
        SingleReturn ret = new SingleReturn(false, -1);
        if (null == dbConn) {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            ret.setMessage("dbConn is null");
            return ret;
        }
        if (filter != null) {
            queryHelper.setWhereList(filter.transToArrayList());
        }

        try {
            if (filter != null) {
                queryHelper.setStartPos(filter.getStartPos());
                queryHelper.setFetchNum(filter.getFetchNum());
                queryHelper.setPageRows(filter.getPageRows());
            }

            ret.setResultSet(cdo.queryData(dbConn, queryHelper));
            ret.setSuccessOrFail(true);
            ret.setRetCode(0);
            // These are read back from queryHelper after queryData has run, so the result reports
            // the helper's values at that point rather than the filter's.
            ret.setStartPos(queryHelper.getStartPos());
            ret.setFetchNum(queryHelper.getFetchNum());
            ret.setRowsNum(queryHelper.getRowsNum());

        } catch (DAOSystemException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements queryInfo(FilterTDO filter, QueryHelper queryHelper) Error:"
                    + e.toString());
            }
            return ret;
        } catch (CommonDAOException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements queryInfo(FilterTDO filter, QueryHelper queryHelper) Error:"
                    + e.toString());
            }
            return ret;
        }
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func : queryInfo(FilterTDO filter, QueryHelper queryHelper):" + ret.toString());
        }
        return ret;
    }

    /**
     * Runs sSql with typed parameters through cdo.queryUserIDExecute and returns its result set.
     * Unlike the parameterised executeSQL, it does not check that paramstype and params have equal
     * length. Messages use getMessage rather than toString.
     */
    public SingleReturn queryInfo(String sSql, int[] paramstype, String[] params) {
		if (AppLogger.isDebug()) {
		    AppLogger.debug("Enter Func : queryInfo(FilterTDO filter, QueryHelper queryHelper)");
		}
		
		SingleReturn ret = new SingleReturn(false, -1);
		if (null == dbConn) {
		    ret.setRetCode(150994948);
		    ret.setSuccessOrFail(false);
		    ret.setMessage("dbConn is null");
		    return ret;
		}
		try {
			   ret.setResultSet(cdo.queryUserIDExecute(dbConn, sSql, paramstype, params));
			   ret.setSuccessOrFail(true);
			   ret.setRetCode(0);
		} catch (DAOSystemException e) {
			   ret.setSuccessOrFail(false);
			   ret.setRetCode(150994948);
			   ret.setMessage(e.getMessage());
			   if (AppLogger.isError()) {
			       AppLogger.error("Load SQL statements queryInfo(FilterTDO filter, QueryHelper queryHelper) Error:"
			           + e.toString());
			   }
			   return ret;
		} catch (CommonDAOException e) {
			   ret.setSuccessOrFail(false);
			   ret.setRetCode(150994951);
			   ret.setMessage(e.getMessage());
			   if (AppLogger.isError()) {
			       AppLogger.error("Load SQL statements queryInfo(QueryHelper queryHelper, String sSql, int[] paramstype, String[] params) Error:"
			           + e.toString());
			   }
			   return ret;
		}
		if (AppLogger.isDebug()) {
			   AppLogger.debug("Exit Func : queryInfo(QueryHelper queryHelper,String sSql, int[] paramstype, String[] params):" + ret.toString());
		}
		return ret;
    }

    /**
     * Runs sSql as given, with no parameters, through cdo.sqlExecute. The result carries code 0 on
     * success, 150994948 for DAOSystemException, 150994949 for a duplicate key, 150994950 for an
     * update failure and 150994951 for other CommonDAOException. The duplicate-key message here is
     * the full exception text, with no constraint extracted.
     */
    public SingleReturn executeSQL(String sSql) {
        if (AppLogger.isDebug()) {
            AppLogger.debug("Enter Func : executeSQL(String sSql):" + sSql);
        }
        SingleReturn ret = new SingleReturn(false, -1);

        if (null == dbConn) {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            ret.setMessage("dbConn is null");
            return ret;
        }

        try {
            cdo.sqlExecute(dbConn, sSql);
            ret.setSuccessOrFail(true);
            ret.setRetCode(0);
        } catch (DAOSystemException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements executeSQL(String sSql) Error:" + e.toString());
            }
            return ret;
        } catch (CommonDAODupKeyException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994949);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements executeSQL(String sSql) Error:" + e.toString());
            }
            return ret;
        } catch (CommonDAODBUpdateException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994950);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements executeSQL(String sSql) Error:" + e.toString());
            }
            return ret;
        } catch (CommonDAOException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements executeSQL(String sSql) Error:" + e.toString());
            }
            return ret;
        }
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func : executeSQL(String sSql):" + ret.toString());
        }
        return ret;
    }

    /**
     * Runs sSql with parameters whose types are given position by position in paramstype. A length
     * mismatch returns 150994953 before the connection is used. Here SQLException rather than
     * DAOSystemException maps to 150994948.
     */
    public SingleReturn executeSQL(String sSql, int[] paramstype, String[] params) {
        if (AppLogger.isDebug()) {
            // Array toString prints the type and identity hash, not the elements, so this log does
            // not show parameter values.
            AppLogger.debug("Enter Func : executeSQL(String sSql, short[] paramstype, String[] params):sSql:" + sSql + ",paramstype:"
                + paramstype.toString() + ",params:" + params.toString());
        }
        SingleReturn ret = new SingleReturn(false, -1);

        if (null == dbConn) {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            ret.setMessage("dbConn is null");
            return ret;
        }
        if (paramstype.length != params.length) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994953);
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements Error: Params Valid");
            }
            return ret;
        }
        try {
            cdo.sqlExecute(dbConn, sSql, paramstype, params);
            ret.setSuccessOrFail(true);
            ret.setRetCode(0);
        } catch (SQLException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements executeSQL(String sSql, short[] paramstype, String[] params) Error:"
                    + e.toString());
            }
            return ret;
        } catch (CommonDAOException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements executeSQL(String sSql, short[] paramstype, String[] params) Error:"
                    + e.toString());
            }
            return ret;
        }
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func : executeSQL(String sSql, short[] paramstype, String[] params):" + ret.toString());
        }
        return ret;
    }

    /**
     * Asks cdo whether a row of entityName matches fieldList and encodes the answer as code 0 with
     * success for a match, or 150994961 with failure for none. Exceptions do not return early;
     * they fall through to the same final return with their own codes. ret starts from the
     * no-argument constructor rather than (false, -1).
     */
    public SingleReturn isDataExist(String entityName, ArrayList fieldList) {
        SingleReturn ret = new SingleReturn();
        if (null == dbConn) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage("dbConn is null");
            return ret;
        }
        try {
            boolean bRet = cdo.isDataExist(dbConn, entityName, fieldList);
            if (bRet) {
                ret.setSuccessOrFail(true);
                ret.setRetCode(0);
            } else {
                ret.setSuccessOrFail(false);
                ret.setRetCode(150994961);
            }
        } catch (DAOSystemException de) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(de.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements isDataExist(BaseTDO info) Error:" + de.toString());
            }
        } catch (CommonDAOException ce) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(ce.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements isDataExist(BaseTDO info) Error:" + ce.toString());
            }
        }
        return ret;

    }

    /**
     * Removes this operator's key from the thread map, drops the map once it is empty, and passes
     * the connection to closeConnection. An operator that reuses another operator's connection
     * only lets go of it, so that the operator which opened it goes on using it and closes it.
     */
    public void close() {
        try {
            ConcurrentHashMap<String, Connection> localConns = localConnections.get();

            // A sharing operator leaves the entry, so the map still points at the owner's live
            // connection for later operators.
            if (localConns != null && jdbcProp != null && !sharedConn){
                localConns.remove(jdbcProp);
            }

            if (AppLogger.isDebug()) {
                AppLogger.debug("close DB Connection :" + jdbcProp);
            }
            
            if (localConns != null && localConns.isEmpty()) {
                localConnections.remove();
                if (AppLogger.isDebug()) {
                    AppLogger.debug("clear DB Connection :" + jdbcProp);
                }
            }
            // Closing only owned connections means a sharer's close has no effect on the owner.
            // The owner's close, however, ends use of the connection for every sharer still
            // holding it, so the owner must be closed after them.
            if (null != dbConn && !sharedConn) {
                DAOUtils.closeConnection(dbConn);
            }
        } catch (Exception e) {
            if (AppLogger.isError()) {
                AppLogger.error("DB Connection Close Error:" + e.toString());
            }
            return;
        } finally {
            // Runs even when closing failed, so later data calls report "dbConn is null" and a
            // second close has no connection to close.
            dbConn = null;
        }
    }

    /**
     * @return Returns the connection.
     */
    public Connection getConnection() {
        // Null after close or after a failed constructor, and possibly a connection that another
        // operator owns and will close.
        return dbConn;
    }

    public CommonDAO getCommonDAO() {
        return cdo;
    }

    /**
     * Unlike queryInfo, filter must not be null, and fetchNum is not copied onto the result.
     */
    public SingleReturn queryInfoOptimize(FilterTDO filter, QueryHelper queryHelper, boolean isEcs) {
        SingleReturn ret = new SingleReturn();
        if (null == dbConn) {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            ret.setMessage("dbConn is null");
            return ret;
        }
        queryHelper.setWhereList(filter.transToArrayList());

        try {
            queryHelper.setStartPos(filter.getStartPos());
            queryHelper.setFetchNum(filter.getFetchNum());
            queryHelper.setPageRows(filter.getPageRows());
            ret.setResultSet(cdo.queryData(dbConn, queryHelper, isEcs));
            ret.setSuccessOrFail(true);
            ret.setRetCode(0);
            ret.setStartPos(queryHelper.getStartPos());
            ret.setRowsNum(queryHelper.getRowsNum());
        } catch (DAOSystemException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements queryInfoOptimize(FilterTDO filter, QueryHelper queryHelper) Error:"
                    + e.toString());
            }
            return ret;
        } catch (CommonDAOException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.toString());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements queryInfo(FilterTDO filter, QueryHelper queryHelper) Error:"
                    + e.toString());
            }
            return ret;
        }
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func : queryInfoOptimize(FilterTDO filter, QueryHelper queryHelper):" + ret.toString());
        }
        return ret;
    }
    
    /**
     * Runs querySQL through cdo.sqlQueryExecute and puts the returned result set into the result.
     * It uses the same codes as executeSQL, but messages come from getMessage and the log text
     * reuses the executeSQL name.
     */
    public SingleReturn executeQuerySQL(String querySQL) {
        if (AppLogger.isDebug()) {
            AppLogger.debug("Enter Func : executeQuerySQL(String sSql):" + querySQL);
        }
        SingleReturn ret = new SingleReturn(false, -1);

        if (null == dbConn) {
            ret.setRetCode(150994948);
            ret.setSuccessOrFail(false);
            ret.setMessage("dbConn is null");
            return ret;
        }

        try {
        	ret.setResultSet(cdo.sqlQueryExecute(dbConn, querySQL));
        	ret.setSuccessOrFail(true);
            ret.setRetCode(0);
        } catch (DAOSystemException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994948);
            ret.setMessage(e.getMessage());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements executeSQL(String sSql) Error:" + e.toString());
            }
            return ret;
        } catch (CommonDAODupKeyException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994949);
            ret.setMessage(e.getMessage());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements executeSQL(String sSql) Error:" + e.toString());
            }
            return ret;
        } catch (CommonDAODBUpdateException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994950);
            ret.setMessage(e.getMessage());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements executeSQL(String sSql) Error:" + e.toString());
            }
            return ret;
        } catch (CommonDAOException e) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(150994951);
            ret.setMessage(e.getMessage());
            if (AppLogger.isError()) {
                AppLogger.error("Load SQL statements executeSQL(String sSql) Error:" + e.toString());
            }
            return ret;
        }
        if (AppLogger.isDebug()) {
            AppLogger.debug("Exit Func : executeSQL(String sSql):" + ret.toString());
        }
        return ret;
    }

    /**
     * Null for operators built with the default constructor.
     */
    public String getJdbcConn() {
        return jdbcConn;
    }
    
    /**
     * 判断参数连接是否同一数据源
     */
    public boolean isSameDataBase(DBOperator another) {
        // Compares the derived keys, so two operators match when the URL without its password and
        // the user agree, ignoring case, whichever constructor built them. This operator's
        // jdbcProp must not be null.
        return this.jdbcProp.equals(another.getJdbcProp());
    }

    public String getJdbcProp() {
        return jdbcProp;
    }
    
    /**
     * Prints the key each constructor would derive from a sample URL, one carrying a user and
     * password and one with no user, showing that both come out in the user@host form.
     */
    public static void main(String args[]) {
        String conn = "jdbc:oracle:thin:mem/PASSWORD@10.137.42.184:1521:iptvmem";
        System.out.println(conn.substring(0, conn.indexOf('/')) + conn.substring(conn.indexOf('@')));

        String url = "jdbc:oracle:thin:@10.137.42.184:1521:iptvmem";
        System.out.println(url.substring(0, url.indexOf('@')) + "mem" + url.substring(url.indexOf('@')));        
    }
}
