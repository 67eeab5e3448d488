/*
 * Hands out JDBC connections for several named data sources, resolving each name held in the
 * static fields through ServiceLocator. When a lookup fails for any reason other than
 * SQLException, it falls back to a connection built from an ini file. Each failure path raises a
 * UOA fault alarm and logs. The close helpers release result sets, statements and connections,
 * either rethrowing or swallowing errors. It also builds DBDescribeInfo descriptors for the system
 * database and for each cluster row in acsclusterinfo, decrypting stored JDBC URLs and cutting the
 * password part out of what it logs or labels.
 */
package com.huawei.iptvmw.dbengine;

import com.huawei.iptvmw.basicdata.DBDescribeInfo;
import com.huawei.iptvmw.dbengine.dialect.Dialect;
import com.huawei.iptvmw.dbengine.dialect.DialectFactory;
import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.logger.SMSSysLogger;
import com.huawei.iptvmw.uoa.bean.APPBASEUOAProxy;
import com.huawei.iptvmw.util.ProfileUtil;
import com.huawei.iptvmw.util.ServiceLocator;
import com.huawei.iptvmw.util.TestAgent;
import com.huawei.iptvmw.util.MEMFTPUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class DAOUtils
{
	
	/**
	 * Platform line separator, used only to break the text of the DAOSystemException messages
	 * built below.
	 */
	private static String lineSeparator = System.getProperty("line.separator");
	/**
	 * The data source names that the connection getters resolve through ServiceLocator; each stays
	 * null until its setter is called with a non-null value.
	 */
	private static String dataSource = null;
	private static String multiDBSource = null;
	private static String mdnDataSource = null;
	private static String recordDataSource = null;
	
	/**
	 * Stores the trimmed name used by getDBConnection() and getSystemDBConnection(); a null
	 * argument is only logged and leaves the earlier name in place.
	 */
	public static void setDataSource(String datasource) 
    {
        if (datasource != null)
        {
        	dataSource = datasource.trim();
        }
        else 
        {
            AppLogger.error("Get And Set DataSource Failure!");
        }
    }
	/**
	 * Same rule as setDataSource, for the name read by getMultiDBConnection().
	 */
	public static void setMultiDataSource(String multisource) 
    {
        if (multisource != null)
        {
        	multiDBSource = multisource.trim();
        }
        else 
        {
            AppLogger.error("Get And Set multisource Failure!");
        }
    }
	/**
	 * Same rule, for the name read by getMDNDBConnection().
	 */
	public static void setMDNDataSource(String datasource) 
    {
        if (datasource != null)
        {
        	mdnDataSource = datasource.trim();
        }
        else 
        {
            AppLogger.error("Get And Set MDNDataSource Failure!");
        }
    }

	/**
	 * Same rule, for the name read by both getRecordDBConnection overloads.
	 */
	public static void setRecordDataSource(String datasource)
    {
        if (datasource != null)
        {
            recordDataSource = datasource.trim();
        }
        else
        {
            AppLogger.error("Get And Set recordDataSource Failure!");
        }
    }

	/**
	 * Runs once when the class is loaded, so the dialect is ready before any connection is wrapped
	 * or torn down; the factory is initialised before Dialect.getInstance() is called.
	 */
	static 
    {
        DialectFactory.init();
        Dialect.getInstance().init();
    }
    
    /**
     * Any lookup failure raises the alarm, is logged and is rethrown as DAOSystemException, which
     * the public getters then catch in their catch-all branch and answer with the dao.ini
     * fallback.
     */
    private static DataSource getDataSource(String dsName) throws DAOSystemException
    {
        try
        {
            return ServiceLocator.getInstance().getDataSource(dsName);
        }
        catch (Exception e) 
        {
        	//alarm
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while getDBConnection:" + e.toString());
            throw new DAOSystemException("Exception while getting DataSource : " 
                    + lineSeparator + e);
        }
    }
    
    /**
     * Same as getDataSource but resolves a raw JDBC URL; the URL goes through maskJdbcUrl before
     * logging so the password part stays out of the log.
     */
    private static DataSource getDataSourceByJdbc(String jdbcConn)
    {
        try
        {
            return ServiceLocator.getInstance().getDataSourceByJdbc(jdbcConn);
        }
        catch (Exception e) 
        {
        	//alarm
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while getDataSourceByJdbc:" + maskJdbcUrl(jdbcConn)
                    + lineSeparator + e.toString());
            throw new DAOSystemException("Exception while getting DataSource : " 
                    + lineSeparator + e);
        }
    }
    
    /**
     * 此方法是DAO框架中核心方法，通过此方法获取数据库连接
     * @return Connection Object
     */
    public static Connection getDBConnection() throws DAOSystemException
    {
        Connection conn = null;
        
        try
        {
            // The SQLException branch covers only ds.getConnection(): it asks ServiceLocator to
            // clear its cache entry for this name and then throws. Any other failure, including a
            // failed lookup, switches to getDBConnection(null), which returns null when dao.ini is
            // absent.
            DataSource ds = getDataSource(dataSource);
            conn = ds.getConnection();
        }
        catch(SQLException se)
        {
        	//alarm
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while getDBConnection:" + se.toString());
            releaseDataSourceFromCache(dataSource);
            throw new DAOSystemException("SQL Exception while getting DB connection." 
                    + "ErrorCode:" + se.getErrorCode() + lineSeparator + "info:" + se);
        }
        catch (Exception ex) 
        {
        	//alarm
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while getDBConnection:" + ex.toString());
            return getDBConnection(null);
        }
        
        // When TestAgent reports support, the caller receives TestAgent's wrapper instead of the
        // pooled connection itself; the other connection getters repeat this step.
        if(TestAgent.isSupport())
        {
            conn = TestAgent.wrap(conn);
        }
        return conn;
    }
    
    /**
     * 通过JDBC连接串获取数据库连接
     * @return Connection Object
     */
    public static Connection getDBConnectionByJdbc(String jdbcConn) throws DAOSystemException
    {
        Connection conn = null;
        
        try
        {
            // Same flow as getDBConnection(), keyed by the JDBC URL: on SQLException the cache
            // entry for that URL is cleared, and on other failures the fallback is the default
            // dao.ini connection, not one built from jdbcConn.
            DataSource ds = getDataSourceByJdbc(jdbcConn);
            conn = ds.getConnection();
        }
        catch(SQLException se)
        {
        	//alarm
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while getDBConnection:" + se.toString());
            releaseDataSourceFromCache(jdbcConn);
            throw new DAOSystemException("SQL Exception while getting DB connection." 
                    + "ErrorCode:" + se.getErrorCode() + lineSeparator + "info:" + se);
        }
        catch (Exception ex) 
        {
        	//alarm
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while getDBConnection:" + ex.toString());
            return getDBConnection(null);
        }
        
        if(TestAgent.isSupport())
        {
            conn = TestAgent.wrap(conn);
        }
        return conn;
    }
    
    /**
     * Applies the dialect's per-connection setup, then returns a DbHandle proxy so that every
     * statement the connection creates is proxied too; closeSilent calls the matching tearDown.
     */
    protected static Connection wrap(Connection conn)
    {
        Dialect.getInstance().SetUp(conn);
        return DbHandle.wrap(conn);
    }

    /***********************************************************************************************
     ** Inputs: cfgFileName  非空：基于此文件创建连接池；
     **         空      :基于默认的ini文件dao.ini创建连接池.
     ** Return: Connection Object
     ***********************************************************************************************/
    public static Connection getDBConnection(String cfgFileName) throws DAOSystemException
    {
        // The name is resolved against the process working directory; a null argument selects the
        // default, and a missing file makes the method return null instead of throwing.
        String daoFileName = "dao.ini";

        if(cfgFileName!=null)
            daoFileName = cfgFileName;

            //to check the dao.ini file
        File srcfile = new File(daoFileName);
        

        if((srcfile == null) || (!srcfile.exists()))
        {
            return null;
        }
        else
        {
            srcfile = null;
        }


        ProfileUtil pf = null;
        String url = null;
        String user = null;
        String passwd = null;
        String driverClass = null;
        //Get the value from ***.ini
        try
        {
            // Reads the URL, USER, PASSWORD and DriverClass keys from the "dao" section; any read
            // failure is alarmed and rethrown, and destroy() in the finally block runs whether or
            // not loading succeeded.
            pf = new ProfileUtil(daoFileName);
            pf.loadAllFields();
            url = pf.getFieldValue("dao", "URL");
            user = pf.getFieldValue("dao", "USER");
            passwd = pf.getFieldValue("dao", "PASSWORD");
            driverClass = pf.getFieldValue("dao", "DriverClass");
        }
        catch (Exception ex) {
        	//alarm
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while getDBConnection:" + ex.toString());
            throw new DAOSystemException("IO Exception while getting config infomation from dao.ini : " 
                    + lineSeparator + ex);
        }
        finally
        {
            if (pf != null)
                pf.destroy();
        }

		Connection con = null;

		//Connect to database
		try
		{
			try
			{
				// Loading the driver class lets DriverManager find the driver; an unknown class is
				// alarmed, logged and answered with null, not an exception.
				Class.forName(driverClass);
            }
            catch(ClassNotFoundException e)
            {
                sendCAFaultAlarm2UOA();
                AppLogger.error("Error occurs while getDBConnection:" + e.toString());
                return null;
            }
            // DriverManager's login timeout is a JVM-wide setting in seconds, so this 10-second
            // limit also holds for later DriverManager connections made elsewhere in the process.
            DriverManager.setLoginTimeout(10);
            con = DriverManager.getConnection(url, user, passwd);
        }
        catch(SQLException sqlEx)
        {
        	//alarm
            sendCAFaultAlarm2UOA();
        	AppLogger.error("Error occurs while getDBConnection:" + sqlEx.toString());
            throw new DAOSystemException("SQL Exception while getting DB connection." 
                    + "ErrorCode:" + sqlEx.getErrorCode() + lineSeparator + "info:" + sqlEx);
        }

        // Connections built here bypass ServiceLocator and pooling, but still go through TestAgent
        // when it is enabled.
        if(TestAgent.isSupport())
        {
            con = TestAgent.wrap(con);
        }

        return con;
    }

    /**
     * Close database connection
     * @param dbConnection Connection Object
     */
    public static void closeConnection (Connection dbConnection)
		throws DAOSystemException
	{
		try
		{
			// The isClosed check makes a second close of the same connection a no-op; unlike
			// closeSilent, no dialect tearDown runs here.
			if (dbConnection != null && !dbConnection.isClosed())
			{
				dbConnection.close();
				dbConnection = null;
            }
        }
        catch(DAOSystemException dse) {
        	//alarm
            sendCAFaultAlarm2UOA();
            // DAOSystemException is caught before the generic branch so that it is rethrown as is,
            // after the alarm, rather than swallowed.
            AppLogger.error("Error occurs while closeDBConnection:" + dse.toString());
            throw dse;
        }
        catch(SQLException se) {
        	//alarm
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while closeDBConnection:" + se.toString());
			throw new DAOSystemException("SQL Exception while closing DB connection ." 
					+ "ErrorCode:" + se.getErrorCode() + lineSeparator + "info:" + se);
		}
        catch(Exception e) {
            // Any other runtime failure raises the alarm and is logged but not rethrown, so the
            // caller continues as if the close had succeeded.
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while closeDBConnection:" + e.toString());
        }
	}

   	/**
	 * Close ResultSet
	 * @param<Code>result</Code> ResultSet Object
	 */
	public static void closeResultSet (ResultSet result)
		throws DAOSystemException
	{
		try
		{
			// Null result sets are ignored; a close failure is logged and rethrown without a fault
			// alarm, as in the two statement closers below.
			if (result != null)
			{
				result.close();
			}
		}
		catch(SQLException se) {
			AppLogger.error("Error occurs while closeResult:" + se.toString());
			throw new DAOSystemException("SQL Exception while closing Result Set ." 
					+ "ErrorCode:" + se.getErrorCode() + lineSeparator + "info:" + se);
		}
	}

	/**
	 * Close Statement
	 * @param <Code>stmt</Code> PreparedStatement Object
	 */
	public static void closeStatement (PreparedStatement stmt)
		throws DAOSystemException
	{
		try {
			if (stmt != null)
			{
				stmt.close ();
			}
		}
		catch (SQLException se) {
			AppLogger.error("Error occurs while closeStatement:" + se.toString());
			throw new DAOSystemException ("SQL Exception while closing Statement ." 
					+ "ErrorCode:" + se.getErrorCode() + lineSeparator + "info:" + se);
		}
	}

    /**
     * Same as closeStatement, but accepts any Statement, such as one made with createStatement.
     */
    public static void closeCommonStatement(Statement stmt)
		throws DAOSystemException
	{
		try {
			if (stmt != null)
			{
				stmt.close ();
			}
		}
		catch (SQLException se) {
			AppLogger.error("Error occurs while closeCommonStatement:" + se.toString());
			throw new DAOSystemException ("SQL Exception while closing Statement ." 
					+ "ErrorCode:" + se.getErrorCode() + lineSeparator + "info:" + se);
		}
	}

	public static void main (String[] args)
	{
    }

    /*********************************************************************************************
     ** Output: N/A
     ** Return: Connection Object
     *********************************************************************************************/
    public static Connection getMDNDBConnection() throws DAOSystemException
    {
        Connection conn = null;
        
        try
        {
            // Same flow as getDBConnection() for the MDN data source, except that a SQLException
            // here does not clear the ServiceLocator cache.
            DataSource ds = getDataSource(mdnDataSource);
            conn = ds.getConnection();
        }
        catch(SQLException se)
        {
        	//alarm
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while getMDNDBConnection:" + se.toString());
            throw new DAOSystemException("SQL Exception while getting MDNDB connection." 
                    + "ErrorCode:" + se.getErrorCode() + lineSeparator + "info:" + se);
        }
        catch (Exception ex) 
        {
        	//alarm
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while getMDNDBConnection:" + ex.toString());
            return getDBConnection(null);
        }
        
        if(TestAgent.isSupport())
        {
            conn = TestAgent.wrap(conn);
        }
        return conn;
    }

    /*********************************************************************************************
     ** Input: 
     ** Output: N/A
     ** Return: Connection Object
     *********************************************************************************************/
    public static Connection getRecordDBConnection() throws DAOSystemException
    {
        Connection conn = null;
        
        try
        {
            // Same flow as getMDNDBConnection(), for the record data source.
            DataSource ds = getDataSource(recordDataSource);
            conn = ds.getConnection();
        }
        catch(SQLException se)
        {
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while getRecordDBConnection:" + se.toString());
            throw new DAOSystemException("SQL Exception while getting record connection." 
                    + "ErrorCode:" + se.getErrorCode() + lineSeparator + "info:" + se);
        }
        catch (Exception ex) 
        {
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while getRecordDBConnection:" + ex.toString());
            return getDBConnection(null);
        }
        
        if(TestAgent.isSupport())
        {
            conn = TestAgent.wrap(conn);
        }
        return conn;
    }
    /*********************************************************************************************
     ** Input: 
     ** Output: N/A
     ** Return: Connection Object
     *********************************************************************************************/
    public static Connection getMultiDBConnection() throws DAOSystemException
    {
        Connection conn = null;
        
        try
        {
            // Same flow as getMDNDBConnection(), for the multi-DB data source.
            DataSource ds = getDataSource(multiDBSource);
            conn = ds.getConnection();
        }
        catch(SQLException se)
        {
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while getMultiDBConnection:" + se.toString());
            throw new DAOSystemException("SQL Exception while getting multiDB connection." 
                    + "ErrorCode:" + se.getErrorCode() + lineSeparator + "info:" + se);
        }
        catch (Exception ex) 
        {
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while getMultiDBConnection:" + ex.toString());
            return getDBConnection(null);
        }
        
        if(TestAgent.isSupport())
        {
            conn = TestAgent.wrap(conn);
        }
        return conn;
    }
    
    /**
     * Selects how getRecordDBConnection(Connection) behaves; it starts as true, and
     * isOtherRecord() exposes the same value.
     */
    private static boolean _otherRecordDBEnable = true;
    public static boolean isOtherRecord() {
        return DAOUtils._otherRecordDBEnable;
    }
    public static Connection getRecordDBConnection(Connection connection)
            throws DAOSystemException {
        
        Connection conn = null;

        // With the flag off, the caller's own connection is handed back, or a default connection
        // when none was given. With the flag on, the argument is ignored and a fresh record
        // connection is opened as in getRecordDBConnection().
        if (_otherRecordDBEnable == false) {
            if (connection != null) {
                return connection;
            } else {
                return getDBConnection();
            }
        }

        try {
            DataSource ds = getDataSource(recordDataSource);
            conn = ds.getConnection();
        } catch (SQLException se) {
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while getRecordDBConnection:"
                    + se.toString());
            throw new DAOSystemException(
                    "SQL Exception while getting record connection."
                            + "ErrorCode:" + se.getErrorCode() + lineSeparator
                            + "info:" + se);
        } catch (Exception ex) {
            sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while getRecordDBConnection:"
                    + ex.toString());
            return getDBConnection(null);
        }

        if (TestAgent.isSupport()) {
            conn = TestAgent.wrap(conn);
        }
        return conn;
    }
    
    
    public static void closeSilent(ResultSet rs)
    {
    	// Each overload delegates to the three-argument form with null for the resources it lacks,
    	// and null resources are skipped there.
    	closeSilent(null, null, rs);
    }
    
    public static void closeSilent(Statement stat)
    {
    	closeSilent(null, stat, null);
    }
    
    public static void closeSilent(Connection conn)
    {
    	closeSilent(conn, null, null);
    }

    public static void closeSilent(Connection conn, Statement stat)
    {
    	closeSilent(conn, stat, null);
    }

    public static void closeSilent(Statement stat, ResultSet rs)
    {
    	closeSilent(null, stat, rs);
    }

    /**
     * Closes in dependency order (result set, statement, connection) and never throws: each
     * SQLException is logged and the next resource is still closed. Only a failed connection close
     * raises the fault alarm.
     */
    public static void closeSilent(Connection conn, Statement stat, ResultSet rs)
    {
        // 先关闭结果集合
        if (rs != null)
		{
			try
			{
				rs.close();
			}
			catch (SQLException e)
			{
				AppLogger.error("Error occurs while close ResultSet:" + e.toString());
			}
		}

        // 关闭声明
		if (stat != null)
		{
			try
			{
				stat.close();
			}
			catch (SQLException e)
			{
				AppLogger.error("Error occurs while close Statement:" + e.toString());
			}
		}

		// 关闭连接对象
		try
		{
			if (conn != null && !conn.isClosed())
			{
				// Pairs with the SetUp call in wrap and runs while the connection is still open.
				Dialect.getInstance().tearDown(conn);

				conn.close();

				conn = null;
			}
		}
		catch (SQLException e)
		{
			sendCAFaultAlarm2UOA();
            AppLogger.error("Error occurs while closeDBConnection:" + e.toString());
		}
    }
    
    public static void closeDBOperator(DBOperator dbOper)
    {
    	if(dbOper != null)
    	{
    		dbOper.close();
    	}
    }

    /**
     * Sends the fixed fault code to the UOA proxy without a message; a non-zero return means the
     * alarm was not delivered and is only logged as a warning, so alarm trouble never replaces the
     * original error.
     */
    private static void sendCAFaultAlarm2UOA()
    {
        int faultCode = APPBASEUOAProxy.faultAlarm(602011201L);

        if(faultCode != 0)
        {
        	AppLogger.warn("FaultAlarm sending to UOA failed!!");
        }
    }

    private static void releaseDataSourceFromCache(String dsName)
    {
        try
        {
            // Failures here are only logged, so the SQLException that triggered the release
            // remains the one reported to the caller.
            ServiceLocator.getInstance().clearTargetCache(dsName);
        }
        catch (Exception e) 
        {
            //alarm
            AppLogger.error("Error occurs while release DBConnection from cache:" + e.toString());
        }
    }

    /**
     * 去掉JDBC连接串中 '/' 与 '@' 之间的密码部分，用于日志输出
     */
    private static String maskJdbcUrl(String url)
    {
        if (url == null)
        {
            return null;
        }
        // Removes everything from the first '/' up to the first '@'. Example:
        // "user/secret@host:1521:db" has '/' at 4 and '@' at 11, giving "user" + "@host:1521:db".
        // With no '/', no '@' (indexOf gives -1), or '@' before '/', the URL is returned
        // unchanged.
        int slash = url.indexOf('/');
        int at = url.indexOf('@');
        if (slash < 0 || at < slash)
        {
            return url;
        }
        return url.substring(0, slash) + url.substring(at);
    }
    
    /*********************************************************************************************
     ** Input: NONE
     ** Output: N/A
     ** Return: system DB description
     *********************************************************************************************/
     public static DBDescribeInfo getSystemDBConnection()
     {
     	// Opens a connection from the default data source and labels it "systemdb"; the open
     	// connection is left to the caller. Any failure yields a DBDescribeInfo with a null
     	// connection instead of an exception, and no fault alarm is sent.
     	String sysdbDesc = "systemdb";
     	
     	DBDescribeInfo connection = null;
     	try
     	{
     		DataSource dbSource = ServiceLocator.getInstance().getDataSource(dataSource);
     		connection = new DBDescribeInfo(dbSource.getConnection(), sysdbDesc);
     	}
     	catch(Exception e)
     	{
     		connection = new DBDescribeInfo(null, sysdbDesc);
     		if(AppLogger.isError())
     		{
     			AppLogger.error("Get systemdbDataSource failed " + e.toString());
     		}
     	}
     	
     	return connection;
     }

	/*********************************************************************************************
	 ** Input: N/A
	 ** Output:
	 ** Return: DB description list
	 *********************************************************************************************/
	public static List<DBDescribeInfo> getAllUserDBConnection()
	{
		HashMap tempMap = null;
		
		// If the query fails, the error is logged and the method carries on with the empty list
		// created above, returning an empty result rather than throwing.
		String sql = "select userdbconn from acsclusterinfo";
		ArrayList list = new ArrayList();
		try
		{
			list = SqlHelper.executeQuery(sql);
		}
		catch(Exception e)
		{
			SMSSysLogger.error(-1, e.toString());
		}
		
		List<DBDescribeInfo> connection = new ArrayList<DBDescribeInfo>();
				
		if(null != list && list.size() > 0)
		{
			// One entry per cluster row, in query order; a row whose URL cannot be decrypted or
			// connected still adds an entry, with a null connection.
			for(int i = 0; i < list.size(); i++)
			{
				tempMap = (HashMap)list.get(i);
				String userdbconn = (String)tempMap.get("userdbconn");
	            connection.add(getDecryptDBDescribeInfo(userdbconn));
			}
		}

		return connection;
	}
	/*********************************************************************************************
	 ** Input: N/A
	 ** Output:
	 ** Return: DB description list
	 *********************************************************************************************/
	public static List<DBDescribeInfo> getAllPersonalDBConnection()
	{
		// Same flow as getAllUserDBConnection, reading the personaldbconn column instead.
		String sql = "select personaldbconn from acsclusterinfo";
		ArrayList list = new ArrayList();
		try
		{
			list = SqlHelper.executeQuery(sql);
		}
		catch(Exception e)
		{
			SMSSysLogger.error(-1, e.toString());
		}

		List<DBDescribeInfo> connection = new ArrayList<DBDescribeInfo>();
		
		if(null != list && list.size() > 0)
		{		
			Map tempMap = null;
			for(int i = 0; i < list.size(); i++) 
			{		
				tempMap = (HashMap)list.get(i);
				String personalDBconn = (String)tempMap.get("personaldbconn");
	            connection.add(getDecryptDBDescribeInfo(personalDBconn));
			}
		}
		
		return connection;
	}
	
    public static DBDescribeInfo getDecryptDBDescribeInfo(String encryptedUrl) {
        DBDescribeInfo dbInfo = null;
        String decryptUrl = MEMFTPUtil.getInstance().decryptJdbcUrl(encryptedUrl);
    	
        try {
            DataSource dataSource = ServiceLocator.getInstance().getDataSourceByJdbc(decryptUrl);
            // The label is the URL with the part from the first '/' to the first '@' removed, then
            // lowercased. If either character is missing, substring throws and the catch below
            // records the entry with a null connection.
            String url = decryptUrl.substring(0, decryptUrl.indexOf('/'))
                    + decryptUrl.substring(decryptUrl.indexOf('@'));
            Connection connection = dataSource.getConnection();
            dbInfo = new DBDescribeInfo(connection, url.toLowerCase());
        } catch (Exception ex) {
            // The failure entry keeps the masked URL without lowercasing, so its label can differ
            // in case from a successful one.
            dbInfo = new DBDescribeInfo(null, maskJdbcUrl(decryptUrl));
            if (AppLogger.isError()) {
                AppLogger.error("Decrypt url: " + maskJdbcUrl(decryptUrl) + " failed error message "
                        + ex.toString());
            }
        }
        return dbInfo;
    }
    
    /**
     * Same alarm as the private overload, but carries a message and returns the proxy's code, so
     * callers can tell success (0) from a failed delivery (non-zero).
     */
    public static int sendCAFaultAlarm2UOA(String alarmMessage)
    {
        int faultCode = APPBASEUOAProxy.faultAlarm(602011201L, alarmMessage);

        if(faultCode != 0)
        {
        	AppLogger.warn("FaultAlarm sending to UOA failed!!");
        }
        
        return faultCode;
    }
    
}
