/*
 * Supplies the SQL Server forms of the Dialect hooks. It sets the driver's key-violation codes,
 * prepares each connection with auto-commit and a lock wait limit, and renders trim, isnull,
 * substring, len and top-N fragments in that server's syntax.
 */
package com.huawei.iptvmw.dbengine.dialect;

import com.huawei.iptvmw.dbengine.DAOSystemException;
import com.huawei.iptvmw.dbengine.DAOUtils;
import com.huawei.isimanager.logmodel.factory.SysLogger;

import java.sql.Connection;
import java.sql.Statement;

public class SqlserverDialect extends Dialect
{
	protected SqlserverDialect()
    {
		
    }
    
	public boolean init()
	{
        // Distinct codes let callers tell a primary-key clash from a unique-index clash.
        SQLERR_PRIMARYKEYEXIST = 2627;
        SQLERR_UNIQUEINDEXEXIST = 2601;
        
        return true;
	}
    /**
     * sqlserver需要设置释放锁的超时时长
     */
    public Connection SetUp(Connection conn)
    {
    	Statement stmt = null;
    	
    	try
		{
    		if(conn != null && !conn.isClosed())
    		{
    			conn.setAutoCommit(true);    			
    			
    			// LOCK_TIMEOUT stays in force for the session, so every later statement on conn
    			// stops waiting for a lock after 5000 ms. The statement is closed in finally even
    			// when this call fails.
    			stmt = conn.createStatement();
    			
    			// wait 5 seconds to get the lock of the required database object.
    			stmt.executeUpdate("set LOCK_TIMEOUT 5000");   
    		}
		}
		catch(Exception e)
		{
			printStackTrace(e);
			throw new DAOSystemException("Exception while setup connection.", e);
		}
    	finally
    	{
    		DAOUtils.closeCommonStatement(stmt);
    	}
    	
    	return conn;
    }
    
    public String getName()
    {
        return "sqlserver";	
    }
    
    public String getDriverName()
    {
        return "com.microsoft.jdbc.sqlserver.SQLServerDriver";	
    }    

	/**
	 * return the rtrim() and ltrim function
	 * @param col String
	 * @return String
	 */
	public String trimFunc(String col)
	{
		// col is inserted unquoted inside both calls: "name" gives "ltrim(rtrim(name))".
		return new StringBuffer().append("ltrim(")
         .append("rtrim("+col+")")
         .append(")").toString();
	}
    
    /**
     * return the isnull() function
     **/
    public String isnullFunc(String col, String deft)
    {
	    StringBuffer buffer = new StringBuffer();
	    
		buffer.append("isnull(");
		buffer.append(col);
		buffer.append(",");
		buffer.append(deft);
		buffer.append(")");
	
		return buffer.toString();
    }

    public String substringFunc(String col, int beginIndex, int endIndex)
    {
    	int start = beginIndex;
    	// endIndex is inclusive and becomes a length: begin 2 and end 5 give "substring(col,2,4)".
    	// beginIndex passes through unchanged, so it must already be a 1-based position.
    	int length = endIndex - beginIndex + 1;
	    StringBuffer buffer = new StringBuffer();
	    
		buffer.append("substring(");
		buffer.append(col);
		buffer.append(",");
		buffer.append(start);
		buffer.append(",");
		buffer.append(length);
		buffer.append(")");
	
		return buffer.toString();    
    }

    /**
	 * return the length function
	 * @param col String column name
	 * @return String The result length function expression
	 */
	public  String lengthFunc(String col)
	{
		return new StringBuffer().append("len(")
         .append(rtrimFunc(col))
         .append(")").toString();	
	}	
	
	public String selectLimited(int lmt)
	{
		// The result already contains select, so it replaces the plain prefix: lmt 10 gives
		// "select top 10 ".
		return "select top "+lmt+" ";
	}
	
	public static void printStackTrace(Exception ex)
	{
		if (SysLogger.isDebug())
		{
			ex.printStackTrace();			
		}
	}

	public boolean isTableNotExistException(int errorCode)
	{
		// Only error code 208 counts as a missing table. Every other code returns false.
		if(208 == errorCode)
			return true;
		else
			return false;
	}
}
