/*
 * Supplies the Oracle forms of the SQL fragments and connection setup declared by Dialect, so
 * callers can build queries without writing vendor syntax themselves. The padding and length
 * helpers pass the column through rtrimFunc before applying the Oracle function. getQuerySql
 * assembles select, from, where, a rownum limit and order by from a SqlCombinator. getTreeDataSql
 * feeds a trimmed copy of the combinator to getQuerySql and then appends START WITH and CONNECT BY
 * to read hierarchical data.
 */
package com.huawei.iptvmw.dbengine.dialect;

import com.huawei.iptvmw.dbengine.DAOSystemException;
import com.huawei.iptvmw.dbengine.DAOUtils;
import com.huawei.iptvmw.dbengine.SqlCombinator;
import com.huawei.isimanager.logmodel.factory.SysLogger;

import java.sql.Connection;
import java.sql.Statement;

public class OracleDialect extends Dialect
{
    protected OracleDialect()
    {
    	
    }
	
	public boolean init()
	{
		// Both key-violation codes get the same value, so a caller comparing an error against
		// either constant treats a primary-key clash and a unique-index clash alike.
		SQLERR_PRIMARYKEYEXIST = 1;
        SQLERR_UNIQUEINDEXEXIST = 1;   
        
        return true;
	}
    
    /**
     * Only turns auto-commit on. A null or closed connection is returned unchanged, and any
     * failure is wrapped in DAOSystemException after an optional debug stack trace.
     */
    public Connection SetUp(Connection conn)
    {
    	Statement stmt = null;
    	
    	try
		{
    		if(conn != null && !conn.isClosed())
    		{
    			conn.setAutoCommit(true);    			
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
        return "oracle";	
    }
    
    public String getDriverName()
    {
        return "oracle.jdbc.driver.OracleDriver";	
    }    

    /**
     * 取得表达式col向右对齐length位的函数表达.如果长度不足，在col左边填充pad.
     * 例如,<code>lpad(col,length,'c')</code>
     * @param col String
     * @param length int
     * @param pad String 
     * @return String 
     */
	public String lpadFunc(String col, int length, String pad)
	{
		StringBuffer buffer = new StringBuffer();
		
		// pad is appended verbatim, so a literal pad character must arrive already quoted:
		// lpadFunc("code", 6, "'0'") gives "lpad(", then rtrimFunc("code"), then ",6,'0')".
		buffer.append("lpad(");
        //oracle 比特殊,需要对原表达式作rtrim
        buffer.append(rtrimFunc(col));
		buffer.append(",");
		buffer.append(length);		
		buffer.append(",");
		buffer.append(pad);
		buffer.append(")");
		
		return buffer.toString();
	}
    
    /**
     * 取得表达式col向左对齐length位的函数表达.如果长度不足，在col右边填充pad.
     * 例如,<code>rpad(col,length,'c')</code>
     * @param col String
     * @param length int
     * @param pad String 
     * @return String 
     */
	public String rpadFunc(String col, int length, String pad)
	{
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("rpad(");
        //oracle 比特殊,需要对原表达式作rtrim
        buffer.append(rtrimFunc(col));
		buffer.append(",");
		buffer.append(length);		
		buffer.append(",");
		buffer.append(pad);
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
		return new StringBuffer().append("length(")
         //oracle 比特殊,需要对原表达式作rtrim
         .append(rtrimFunc(col))
         .append(")").toString();
	}
	
	/**
	 * return the today() function
	 * @return String 
	 */
	public String todayFunc()
	{
		return "trunc(sysdate)";
	}
	
	/**
	 * return the current_timestamp() function
	 * @return String 
	 */
	public String currentFunc()
	{
		return "sysdate";
	}
	
	public String whereLimited(int lmt)
	{
		// The result opens its own where clause and has spaces on both sides, so it can be
		// appended straight after a table name: lmt 10 gives " where rownum <=10 ".
		return " where rownum <="+lmt+" ";
	}

	public static void printStackTrace(Exception ex)
	{
		if (SysLogger.isDebug())
		{
			ex.printStackTrace();			
		}
	}
	
	/**在该方法中完成系统表名匹配的功能 **/
	public String getTableName(String tableName) {
		// Oracle keeps unquoted identifiers in upper case in its catalog, so "user_info" becomes
		// "USER_INFO" before it is matched against system table names.
		return tableName.toUpperCase();
	}

	public boolean isTableNotExistException(int errorCode)
	{
		if(942 == errorCode)
			return true;
		else
			return false;
	}
	
	/**
     * 由SqlCombinator生成select sql语句.
     * @param sc SqlCombinator
     * @return String
     */
    public String getQuerySql(SqlCombinator sc)
    {
        StringBuffer buf = new StringBuffer(64);
        buf.append("select ").append(sc.getSelect());
        buf.append(" from ").append(sc.getFrom());
        
        // addWhere is true only when sc has no non-blank where text. It goes to the two-argument
        // whereLimited so the row limit knows whether a where clause has already been written.
        boolean addWhere = false;
        if( sc.getWhere() != null && sc.getWhere().trim().length() > 0 )
        {
            buf.append(" where ").append(sc.getWhere());
        }
        else
        {
        	addWhere = true;//oracle limit时需要
        }
        
        //分页
		if(sc.getLimitedRows() > 0)
		{
			// A limit of zero or less skips this step and leaves the row count unbounded.
			String limitedRowsStr = whereLimited(sc.getLimitedRows(), addWhere);
			buf.append(limitedRowsStr);			
		}

        //排序
        if( sc.getOrderby() != null && sc.getOrderby().trim().length() > 0 )
        {
            buf.append(" order by ").append(sc.getOrderby());
        }
        return buf.toString();
    }
    
    /**
     * 由SqlCombinator生成取树形数据的sql语句。
     * @param sc SqlCombinator
     * @return String
     */
    public String getTreeDataSql(SqlCombinator sc)
    {
		// The copy takes select, from, where and the limit but not order by, so getQuerySql writes
		// no plain order by. Ordering is appended below as ORDER SIBLINGS BY, which sorts rows
		// within each parent.
		SqlCombinator sqlCb = new SqlCombinator(); 
		sqlCb.setSelect(sc.getSelect());
		sqlCb.setFrom(sc.getFrom());
		String where = sc.getWhere();
		
		// A positive levels value caps the depth through the level pseudo-column: where "status=1"
		// with levels 3 becomes "status=1 and level<=3", and an empty where becomes just
		// "level<=3".
		if(sc.getLevels() > 0)
		{
			if(where != null && where.trim().length() > 0)
				where = where + " and level<=" + sc.getLevels();
			else
				where = "level<=" + sc.getLevels();
		}
		
		sqlCb.setWhere(where);
		sqlCb.setLimitedRows(sc.getLimitedRows());    		
		StringBuffer buf = new StringBuffer(128);
		buf.append(getQuerySql(sqlCb));
		buf.append(" START WITH ").append(sc.getStartWhereStr());
		String s = null;
		// With getUpToDown true and fields "id" and "pid", the clause is "CONNECT BY PRIOR
		// id=pid", so each next row's pid equals the previous row's id and the walk runs from
		// parents to children. false swaps the sides and walks toward ancestors.
		if(sc.getUpToDown())
			s = sc.getThisField()+'='+sc.getSuperField();
		else
			s = sc.getSuperField()+'='+sc.getThisField();
		
		buf.append(" CONNECT BY PRIOR ").append(s);
		if(sc.getOrderby() != null && sc.getOrderby().length() > 0)
			buf.append(" ORDER SIBLINGS BY ").append(sc.getOrderby());

		return buf.toString();    		
    }
}
