/*
 * Static JDBC helpers: a data source name stored by setDataSource is looked up to open connections
 * wrapped in ConnectionProxy, and result sets, statements and connections are closed either
 * strictly, with SQLException wrapped in DAOSystemException, or silently, with it only logged.
 * Loading the class initializes the dialect factory and then the current Dialect, which
 * closeSilent later uses to tear down a connection before closing it. The data source name starts
 * null and is shared by all callers, so setDataSource should run before getDBConnection. Failures
 * looking up the source or opening a connection raise an alarm event before the exception is
 * thrown.
 */
package com.huawei.iptvmw.dbengine;

import com.huawei.iptvmw.dbengine.dialect.Dialect;
import com.huawei.iptvmw.dbengine.dialect.DialectFactory;
import com.huawei.iptvmw.uoa.bean.APPBASEUOAProxy;
import com.huawei.iptvmw.util.InitParm;
import com.huawei.iptvmw.util.ResourceUtil;
import com.huawei.iptvmw.util.ServiceLocator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

/**
 * This is the common utility class for the DAO.
 *
 */
public class GMDBDAOUtils {

    private static String lineSeparator = System.getProperty("line.separator");
    private static String dataSource = null;
    private static boolean otherRecordDBEnable = true;
    static {
        // The factory is initialized first because Dialect.getInstance() is called right after it.
        DialectFactory.init();
        Dialect.getInstance().init();
    }

    public static void setDataSource(String datasource) {
        // A null name leaves the stored name unchanged and only logs the failure.
        if (datasource != null) {
            dataSource = datasource.trim();
        }
        else {
            ResourceUtil.sysErr("Get And Set DataSource Failure!");
        }
    }


    private static DataSource getDataSource(String dsName)
            throws DAOSystemException {
            DataSource ds = null;
            try {
                    ds = ServiceLocator.getInstance().getDataSource(dsName);
                } catch (Exception e) {
            		// The field value read here is discarded; the alarm is raised, then any lookup
            		// exception is rethrown as DAOSystemException with the cause text appended.
            		InitParm.getFieldValue("ACS", "ACSID");
            		APPBASEUOAProxy.eventAlarm(602011201L);

                throw new DAOSystemException("Exception while getting DataSource."
                        + lineSeparator + e);
            }
            return ds;
    }

    public static Connection getDBConnection() throws DAOSystemException {

        DataSource ds = null;
        Connection conn = null;
        try {
            ServiceLocator.getInstance();
            // A DAOSystemException from the lookup is not caught below and reaches the caller
            // unchanged.
            ds = getDataSource(dataSource);

            // The raw connection is wrapped, so callers receive a ConnectionProxy rather than the
            // driver's object.
            conn = new ConnectionProxy(ds.getConnection());

        }
        catch (SQLException se) {
        	InitParm.getFieldValue("ACS", "ACSID");
            APPBASEUOAProxy.eventAlarm(602011201L);

            throw new DAOSystemException(
                    "SQL Exception while getting DB connection." + "ErrorCode:"
                            + se.getErrorCode() + lineSeparator + "info:" + se);
        }
        return conn;
    }

    public static void closeConnection(Connection dbConnection)
            throws DAOSystemException {
        try {
            if (dbConnection != null) {
                // An already closed connection is skipped, so calling this twice does not throw.
                if (!dbConnection.isClosed()) {
                    dbConnection.close();
                    dbConnection = null;
                }
            }
        }
        catch (SQLException se) {
            throw new DAOSystemException(
                    "SQL Exception while closing DB connection . "
                            + "ErrorCode:" + se.getErrorCode() + lineSeparator
                            + "info:" + se);
        }
        catch (Exception e) {
        	ResourceUtil.sysPrint(" +++++++++++ " + e);
        }
    }

    public static void closeResultSet(ResultSet result)
            throws DAOSystemException {
        try {
            // Null input is ignored; the same rule holds in both statement closers below.
            if (result != null) {
                result.close();
            }
        }
        catch (SQLException se) {
            throw new DAOSystemException(
                    "SQL Exception while closing Result Set . " + "ErrorCode:"
                            + se.getErrorCode() + lineSeparator + "info:" + se);
        }
    }

    public static void closeStatement(PreparedStatement stmt)
            throws DAOSystemException {
        try {
            if (stmt != null) {
                stmt.close();
            }
        }
        catch (SQLException se) {
            throw new DAOSystemException(
                    "SQL Exception while closing Statement . " + "ErrorCode:"
                            + se.getErrorCode() + lineSeparator + "info:" + se);
        }
    }

    public static void closeCommonStatement(Statement stmt)
            throws DAOSystemException {
        try {
            if (stmt != null) {
                stmt.close();
            }
        }
        catch (SQLException se) {
            throw new DAOSystemException("SQL Exception while closing Statement . "
                    + "ErrorCode:" + se.getErrorCode() + lineSeparator + "info:" + se);
        }
    }

    /**
     * Returns the flag, which starts true and is not reassigned anywhere in this class.
     */
    public static boolean isOtherRecord(){
		return otherRecordDBEnable;
    }

    /**
     * The single-resource and paired overloads pass null for the missing resources to the
     * three-argument form.
     */
    public static void closeSilent(ResultSet rs) {
        closeSilent(null, null, rs);
    }

    public static void closeSilent(Statement stat) {
        closeSilent(null, stat, null);
    }

    public static void closeSilent(Connection conn) {
        closeSilent(conn, null, null);
    }

    public static void closeSilent(Connection conn, Statement stat) {
        closeSilent(conn, stat, null);
    }

    public static void closeSilent(Statement stat, ResultSet rs) {
        closeSilent(null, stat, rs);
    }

    /**
     * Closes in reverse order of acquisition: result set, then statement, then connection. Each
     * close has its own catch, so a failure on one is logged and the next is still attempted.
     */
    public static void closeSilent(Connection conn, Statement stat, ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
            }
            catch (SQLException e) {
            	printStackTrace(e);
            }
        }

        if (stat != null) {
            try {
                stat.close();
            }
            catch (SQLException e) {
            	printStackTrace(e);
            }
        }

        try {
            if (conn != null) {
                // tearDown runs only on an open connection and before close. A SQLException from
                // tearDown is only logged; close still runs.
                if (!conn.isClosed()) {
                    try {
                        Dialect.getInstance().tearDown(conn);
                    }
                    finally {
                        conn.close();
                    }
                    conn = null;

                }
            }
        }
        catch (SQLException e) {
        	printStackTrace(e);
        }
	}
	
    /**
     * Shared logging hook for the silent closers, delegating to ResourceUtil.printStack.
     */
    public static void printStackTrace(Exception e) {
		ResourceUtil.printStack(e);
	}
}
