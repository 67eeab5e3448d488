/*
 * Helpers for paginated queries on plain SQL text: row counting, choosing a start row, and
 * wrapping a query in Oracle rownum bounds. Both count methods use fromPos to find the top-level
 * FROM and put a count select in front of it; getTotalRows logs SQL errors and rethrows them,
 * while getRows logs them and returns 0. The two getStartPos overloads pull a start row that lies
 * past the total back into range. Statements are made on the caller's connection, which is never
 * closed here.
 */
package com.huawei.iptvmw.util;

import com.huawei.iptvmw.dbengine.DAOUtils;
import com.huawei.iptvmw.logger.AppLogger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OptimizeUtils
{
	 /**
	   * 计算上次查询的记录数
	   * 
	   * @param sqlStr
	   *                SQL语句
	   * @param conn
	   *                DB联结
	   * @param distinctKey
	   *                count统计的字段，为null时统计全部记录
	   * @return
	   *         要显示的记录总数。
	   * @throws SQLException
	   */
	  public static int getTotalRows(String sqlStr, Connection conn,
	      String distinctKey) throws SQLException
	  {
	    int optPos = fromPos(sqlStr);

	    // A missing top-level FROM (-1) is treated as 0, so the whole statement follows
	    // count(...).
	    optPos = (optPos < 0) ? 0 : optPos;

	    StringBuffer sqlOpt = new StringBuffer();

	    sqlOpt.append("select count(");

	    // The trimmed key goes inside count( ), e.g. "id" gives "select count(id)from ..."; no
	    // space is needed because the tail begins with "from".
	    if (null != distinctKey)
	    {
	      sqlOpt.append(distinctKey.trim());
	    }
	    else
	    { // 根据是否需要uniq确定。
	      sqlOpt.append('*');
	    }

	    sqlOpt.append(')');
	    sqlOpt.append(sqlStr.substring(optPos));

	    Statement stmt = null;
	    ResultSet rs = null;

	    int rows = 0;

	    try
	    {
	      stmt = conn.createStatement();

	      rs = stmt.executeQuery(sqlOpt.toString());

	      if (rs.next())
	      {
	        rows = rs.getInt(1);
	      }
	    }
	    catch (SQLException sqlE)
	    {
	      // Both the built statement and the error are logged before rethrowing, unlike getRows,
	      // which swallows the error.
	      AppLogger.error("SQLException occurs when query total rows,AllSql="
	          + sqlOpt.toString());
	      AppLogger.error("SQLException occurs when query total rows,SQLException="
		          + sqlE.toString());
	      throw sqlE;
	    }
	    finally
	    {
	      // Runs whether or not the query failed, so the statement and result set are released
	      // either way.
	      DAOUtils.closeResultSet(rs);
	      DAOUtils.closeCommonStatement(stmt);

	    }

	    return (rows);
	  }

	  /**
	   * 计算分页查询时记录的开始位置
	   * 
	   * @param totalRows
	   *                总的记录行数
	   * @param startPos
	   *                跳转到某页的开始位置
	   * @param pageRows
	   *                每页的行数
	   * @param usablePages
	   *                可用的页数
	   * @return
	   *         分页查询时的开始位置。
	   */
	  public static int getStartPos(int totalRows, int startPos, int pageRows,
	      int usablePages)
	  {
	    int start = 1;

	    // Start positions of 1 or less always map to row 1.
	    if (startPos <= 1)
	    {
	      return start;
	    }

	    start = startPos;

	    // A start at or past the total moves back to cover the last usablePages*pageRows rows, or
	    // to 1 if there are fewer. With 10 rows and 21 pages, a total of 300 and start 320 give
	    // 90; a total of 150 gives 1.
	    if (totalRows <= start) // 当SELECT字段少的情况下，用rowNum比目标表rows多；
	    {
	      if (totalRows > (usablePages * pageRows))
	      {
	        start = totalRows - (usablePages * pageRows);
	      }
	      else
	      {
	        start = 1;
	      }
	    }

	    return start;
	  } // end Function getStartPos

	  /**
	   * Function: getRows
	   * 
	   * 
	   * @param sqlStr
	   *                SQL语句
	   * @return
	   *         int : 要显示的记录总数，出现SQLException时返回0。
	   */
	  public static int getRows(String sqlStr, Connection conn)
	  {
	    if (AppLogger.isDebug())
	    {
	      StringBuffer logBuffer = new StringBuffer(3);

	      logBuffer.append("Enter Func getRows:");

	      if (sqlStr != null)
	      {
	        logBuffer.append("sqlStr:" + sqlStr);
	      }

	      AppLogger.debug(logBuffer.toString());
	    }

	    int rows = 0;
	    int optPos = fromPos(sqlStr);

	    // Without a top-level FROM no query runs and 0 is returned.
	    if (-1 == optPos)
	    { // 指导性代码，理论上不应该出现。
	      return (rows);
	    }

	    StringBuffer sqlOpt = new StringBuffer();

	    sqlOpt.append("select count(*) ");
	    sqlOpt.append(sqlStr.substring(optPos));
	    // A closing "order by" is dropped: count(*) with it is no valid query (not a GROUP BY expression).
	    int orderPos = sqlOpt.toString().toLowerCase().lastIndexOf(" order by ");
	    // The cut applies only when no ")" follows the last " order by ", which would place that
	    // clause inside parentheses.
	    if (orderPos > 0 && sqlOpt.indexOf(")", orderPos) < 0)
	    {
	      sqlOpt.setLength(orderPos);
	    }

	    Statement stmt = null;
	    ResultSet rs = null;

	    try
	    {
	      stmt = conn.createStatement();

	      rs = stmt.executeQuery(sqlOpt.toString());

	      if (rs.next())
	      {
	        rows = rs.getInt(1);
	      }
	    }
	    catch (SQLException sqlE)
	    {
	      // A failed count returns 0, which callers cannot tell apart from an empty result.
	      rows = 0;

	      if (AppLogger.isError())
	      {
	        AppLogger.error("SQLException while executing getRows:"
	            + sqlE.toString());
	      }

	      if (AppLogger.isDebug())
	      {
	        AppLogger.debug("Exit Func getRows");
	      }

	      return (rows);
	    }
	    finally
	    {
	      // Close failures are only logged, so the count already read is still returned.
	      try
	      {
	        if (null != rs)
	        {
	          rs.close();
	        }

	        if (null != stmt)
	        {
	          stmt.close();
	        }
	      }
	      catch (SQLException e)
	      {
	        if (AppLogger.isError())
	        {
	          AppLogger.error("SQLException while executing getRows:"
	              + e.toString());
	        }
	      }
	    }

	    if (AppLogger.isDebug())
	    {
	      AppLogger.debug("Exit Func getRows");
	    }

	    return (rows);
	  }

	  public static int getStartPos(int totalRows, int startPos, int pageRows)
	  {
	    if (AppLogger.isDebug())
	    {
	      AppLogger.debug("Enter Func getStartPos");
	    }

	    int start = 1;

	    if (startPos <= 1)
	    {
	      if (AppLogger.isDebug())
	      {
	        AppLogger.debug("Exit Func getStartPos");
	      }

	      return (start);
	    }

	    start = startPos;

	    // 21为默认的可用页数
	    while (totalRows < start)
	    {
	      if (totalRows < (21 * pageRows))
	      {
	        start = 1;

	        break;
	      }

	      start -= 21 * pageRows;
	    }

	    if (AppLogger.isDebug())
	    {
	      AppLogger.debug("Exit Func getStartPos");
	    }

	    return start;
	  } // end Function getStartPos

	  /**
	   * Word boundaries stop matches inside names such as "from_date", where the underscore counts
	   * as a word character.
	   */
	  private static final Pattern FROM_WORD = Pattern.compile("\\bfrom\\b");

	  /**
	   * 主查询FROM子句的位置：跳过名字中含from的字段和括号内子查询的from，没有时返回-1。
	   */
	  private static int fromPos(String sqlStr)
	  {
	    Matcher m = FROM_WORD.matcher(sqlStr.toLowerCase(Locale.getDefault()));
	    while (m.find())
	    {
	      String head = sqlStr.substring(0, m.start());
	      // Accepts a match only when the text before it has as many "(" as ")". In "select
	      // (select x from b) c from a" the first "from" follows one unmatched "(" and is skipped,
	      // so the second is returned.
	      if (head.replace("(", "").length() == head.replace(")", "").length())
	      {
	        return m.start();
	      }
	    }
	    return -1;
	  }

	  public static String getOptSSQL(String sqlStr, int startPos, int fetchNum,
	      String dbStype)
	  {
	    if (AppLogger.isDebug())
	    {
	      AppLogger.debug("Enter Func getOptSSQL, sqlStr:" + sqlStr
	          + ", startPos:" + startPos + ", fetchNum:" + fetchNum
	          + ", dbStype:" + dbStype);
	    }

	    StringBuffer optSQLStr = new StringBuffer();

	    // 基于Oracle rownum的分页查询
	    optSQLStr.append("Select * From ( ");
	    optSQLStr.append("Select t.*, rownum rd From ( ");
	    optSQLStr.append(sqlStr);
	    // Keeps rows startPos through startPos+fetchNum-1; start 41 with 210 rows gives
	    // rownum<=250 and rd>=41. dbStype is only logged.
	    optSQLStr.append(" ) t Where rownum<=" + (startPos + fetchNum - 1));
	    optSQLStr.append(" ) Where rd>=" + startPos);

	  if (AppLogger.isDebug())
	  {
	    AppLogger.debug("Exit Func getOptSSQL, optSQLStr:"
	        + optSQLStr.toString());
	  }

	  return (optSQLStr.toString());
	  }
}
