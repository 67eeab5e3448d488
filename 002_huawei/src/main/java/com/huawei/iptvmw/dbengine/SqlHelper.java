/*
 * Runs SQL over JDBC and copies every result into plain Java collections before the statement and
 * result set are closed, so callers never keep a live ResultSet. executeQuery turns each row into
 * a HashMap keyed by lower-cased column name. executeQueryRetMap folds the first two columns into
 * a key-to-value map, and executeQueryResultSet hands row mapping to a QueryHelper. The overloads
 * without a Connection borrow one from DAOUtils and close it themselves, while those taking a
 * Connection leave it open for the caller.
 */
package com.huawei.iptvmw.dbengine;

import com.huawei.iptvmw.logger.AppLogger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 执行SQL的类.
 * <p>ResultSet与Connection.close()是同生命周期的,也就是说，如果Connection被close()的话，则
 * 它所有实例的ResultSet也就失效了。
 * <br>所以，此类中不供返回ResultSet的方法。
 */
public class SqlHelper {

    /**
     * 将日期型字段转换成String型。
     * <p>格式：年-月-日 时:分:秒
     * <p>其中的年、月、日、时、分、秒都是两位数字，（年用四位数字）不足两位数字的用“0”补齐。
     * <p>如果没有时分秒，则去掉。
     * @param tm java.sql.Timestamp对象
     * @return String
     */
    public static String convertTimeToString(Timestamp tm){
        Calendar cld = Calendar.getInstance(TimeZone.getDefault(),
                new Locale("Chinese","CHINA"));
        cld.setTime(tm);
        StringBuffer strTime = new StringBuffer();
        //年
        int temp = 0;
        // The year is appended as returned by Calendar, without padding; only month, day and time
        // fields get a leading zero.
        temp = cld.get(Calendar.YEAR);
        strTime.append(temp);
        strTime.append("-");
        //月
        temp = cld.get(Calendar.MONTH) + 1;
        // Calendar.MONTH counts from 0, so a raw value of 2 becomes 3 and is written "03", while a
        // raw 11 becomes "12" unchanged.
        if(temp<10){
            strTime.append("0");
            strTime.append(cld.get(Calendar.MONTH)+1);
        }else{
            strTime.append(cld.get(Calendar.MONTH)+1);
        }
        strTime.append("-");
        //日
        temp = cld.get(Calendar.DAY_OF_MONTH);
        if(temp<10){
            strTime.append("0");
            strTime.append(cld.get(Calendar.DAY_OF_MONTH));
        }else{
            strTime.append(cld.get(Calendar.DAY_OF_MONTH));
        }

        //进行特殊处理，00:00:00 脚本输入一般是括号内为纯日期。
        int hour = 0;
        int minute = 0;
        int second = 0;
        hour = cld.get(Calendar.HOUR_OF_DAY);
        minute = cld.get(Calendar.MINUTE);
        second = cld.get(Calendar.SECOND);

        // A time of exactly 00:00:00 is treated as a pure date and left out, so the string is
        // year-month-day only; any other time adds " HH:mm:ss", e.g. hour 9, minute 5, second 7
        // gives " 09:05:07". Milliseconds are never printed, so 00:00:00.500 also prints as a date
        // only.
        if(!(hour==0&&minute==0&&second==0)){
            strTime.append(" ");

            //时
            if(hour<10){
                strTime.append("0");
                strTime.append(hour);
            }else{
                strTime.append(hour);
            }
            strTime.append(":");
            //分
            if(minute<10){
                strTime.append("0");
                strTime.append(minute);
            }else{
                strTime.append(minute);
            }
            strTime.append(":");
            //秒
            if(second<10){
                strTime.append("0");
                strTime.append(second);
            }else{
                strTime.append(second);
            }
        }
        return strTime.toString();
    }

    /**
     *  Execute a specified sql,and return a result set
     *  @param sql java.lang.String,the sql to execute
     *  @param conn java.sql.Connection
     *  @param queryHelper QueryHelper
     *  @return ArrayList
     *	@throws Exception
     */
    public static ArrayList executeQueryResultSet(String sql,Connection conn,
             QueryHelper queryHelper) throws Exception{
        if (AppLogger.isDebug())
            AppLogger.debug("Enter Func executeQueryResultSet:" + "sql: " + sql);
        ArrayList ret = null;
        Statement stmt = null;
        ResultSet rs = null;
        try{
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            // getDataResult must read everything it needs from rs here, because the finally block
            // closes rs and stmt immediately afterwards; conn is not closed by this method.
            ret = queryHelper.getDataResult(rs);
         }
         catch(SQLException se){
             if (AppLogger.isError())
                 AppLogger.error("Exception occurs while executing sql: " +
                                 se.toString());
             // The SQLException is logged and rethrown unchanged; other exceptions from
             // getDataResult pass through without logging but still reach the finally block.
             throw se;
         }finally{
             DAOUtils.closeResultSet(rs);
             DAOUtils.closeCommonStatement(stmt);
         }
        if (AppLogger.isDebug())
            AppLogger.debug("Exit Func executeQueryResultSet successfully.");
        return (ret);
    }

    /**
     *  Execute a specified sql,and return result tab
     *  @param sql java.lang.String,the sql to execute
     *  @param conn java.sql.Connection
     *  @return ArrayList
     *	@throws Exception
     */
    public static ArrayList executeQuery(String sql,Connection conn) throws Exception{
        if (AppLogger.isDebug())
            AppLogger.debug("Enter Func executeQuery:" + "sql: " + sql);
        ArrayList ret = null;

        Statement stmt = null;
        ResultSet rs = null;
        ArrayList resultList = new ArrayList();
        try{
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            ResultSetMetaData rsmd = rs.getMetaData();

            // Each row becomes one HashMap; two columns whose names match after lower-casing share
            // one key, and the later column overwrites the earlier one.
            while (rs.next()) {
                //每一行的所有字段
                HashMap resultsMap = new HashMap();
                int tempColumnCount = rsmd.getColumnCount();
                Object tempObj = null;

                for(int k = 1;k<= tempColumnCount;k++){
                    tempObj = rs.getObject(k);
                    // SQL NULL is stored as an empty string, so a NULL and an empty text column
                    // look the same to callers.
                    if(tempObj == null) {
                        resultsMap.put(
                                rsmd.getColumnName(k).toLowerCase(), "");
                    } else if (tempObj instanceof java.util.Date){
                        // Any java.util.Date value, java.sql.Timestamp included, is read again
                        // with getTimestamp and formatted, so a midnight value comes back as a
                        // date without a time part.
                        resultsMap.put(
                                rsmd.getColumnName(k).toLowerCase(),
                                SqlHelper.convertTimeToString(rs.getTimestamp(k)));
                    } else if (tempObj instanceof java.sql.Date){
                        resultsMap.put(
                                rsmd.getColumnName(k).toLowerCase(),
                                SqlHelper.convertTimeToString(rs.getTimestamp(k)));
                    } else if (tempObj instanceof String) {
                        // String columns are trimmed on both sides, so padded CHAR values lose
                        // their blanks.
                        resultsMap.put(
                                rsmd.getColumnName(k).toLowerCase(),
                                String.valueOf(tempObj).trim());
                    } else {
                        // Every other type is stored as a Long when it prints as a whole number
                        // within long range. A fractional or non-numeric value is kept as its
                        // string form instead.
                        Object tempVal = String.valueOf(tempObj);
                        try {
                            // An Integer 42 or a BigDecimal 42 ends up as Long 42, while
                            // BigDecimal 3.50 or Boolean true fail to parse and are kept as the
                            // strings "3.50" and "true".
                            tempVal = new Long(String.valueOf(tempObj));
                        } catch (NumberFormatException nfe) {
                            tempVal = String.valueOf(tempObj).trim();
                        }
                        resultsMap.put(rsmd.getColumnName(k).toLowerCase(),
                                tempVal);
                    }
                }

                //罗列出每一行的所有字段，放入链表
                resultList.add(resultsMap);
            }
        }
        catch(SQLException ex){
            resultList = null;
            if (AppLogger.isError())
                AppLogger.error("Exception occurs while executing sql: " +
                                ex.toString());
            throw ex;

        }finally{
            // The result set and statement are closed on success and on failure alike; the
            // caller's connection stays open.
            DAOUtils.closeResultSet(rs);
            DAOUtils.closeCommonStatement(stmt);
        }
        if (AppLogger.isDebug())
            AppLogger.debug("Exit Func executeQuery successfully.");

            ret = resultList;
        // A query with no rows returns an empty list, not null.
        return (ret);
    }

    /**
     *  Execute a specified sql,and return result tab
     *  @param sql java.lang.String,the sql to execute
     *  @return ArrayList
     *	@throws Exception
     */
    public static ArrayList executeQuery(String sql) throws Exception{
        if (AppLogger.isDebug())
            AppLogger.debug("Enter Func executeQuery:" + "sql: " + sql);
        Connection conn = null;
        try{
            // The connection is borrowed here and closed in finally whether the query succeeds or
            // throws, so the returned maps no longer depend on it.
            conn = DAOUtils.getDBConnection();
            ArrayList retList = SqlHelper.executeQuery(sql, conn);
            return retList;
        }catch(Exception e){
            if (AppLogger.isError())
                AppLogger.error("Exception occurs while executing sql: " +
                                e.toString());
            // Failures are logged here as well as inside the inner executeQuery, then rethrown
            // unchanged.
            throw e;
        }finally{
            DAOUtils.closeConnection(conn);
        }
    }

    /**
     *  Execute a specified sql,and return result tab
     *  @param sql java.lang.String,the sql to execute
     *  @return HashMap
     *	@throws Exception
     */
    public static HashMap executeQueryRetMap(String sql) throws Exception {
        if (AppLogger.isDebug())
            AppLogger.debug("Enter Func executeQueryRetMap:" + "sql: " + sql);
        HashMap retMap = new HashMap();

        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            conn = DAOUtils.getDBConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            ResultSetMetaData rsmd = rs.getMetaData();
            int lCount = rsmd.getColumnCount();
            // With fewer than two columns no row is read and an empty map is returned; columns
            // after the second are ignored.
            if (lCount >= 2)
            {
                String key = null;
                String value = null;
                Object objTmp = null;
                while (rs.next())
                {
                    objTmp = rs.getObject(1);
                    if (objTmp == null)
                    {
                        // Rows whose first column is NULL are skipped entirely.
                        continue;
                    }
                    key = String.valueOf(objTmp).trim();
                    objTmp = rs.getObject(2);
                    if (objTmp == null)
                    {
                        objTmp = "";
                    }
                    value = String.valueOf(objTmp).trim();
                    // Keys and values are trimmed string forms, a NULL value becoming "", and a
                    // repeated key keeps the last row's value: rows ("a ", NULL), (NULL, "x"),
                    // ("a", "2") give {a=2}.
                    retMap.put(key, value);
                }
            }
        }
        catch (Exception e)
        {
            if (AppLogger.isError())
                AppLogger.error("Exception occurs while executing sql: " +
                                e.toString());
            throw e;
        }
        finally
        {
            // Resources are closed in reverse order of opening: result set, statement, then the
            // connection borrowed at the start.
            DAOUtils.closeResultSet(rs);
            DAOUtils.closeCommonStatement(stmt);

            DAOUtils.closeConnection(conn);
        }

        if (AppLogger.isDebug())
        {
            AppLogger.debug("Exit Func executeQueryRetMap successfully.");
        }

        return retMap;
    }


    /*
     *  Execute a specified sql,and return result tab
     *  @param sql java.lang.String,the sql to execute
     *  @param conn 已经打开的连接，调用后不自动关闭。
     *  @return HashMap
     *  @throws Exception
     */
    public static HashMap executeQueryRetMap(String sql, Connection conn) throws
            Exception {
        if (AppLogger.isDebug())
            AppLogger.debug("Enter Func executeQueryRetMap:" + "sql: " + sql);
        HashMap retMap = new HashMap();

        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            // Same mapping as the other overload, but on the caller's connection, which this
            // method uses and never closes.
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            ResultSetMetaData rsmd = rs.getMetaData();
            int lCount = rsmd.getColumnCount();
            if (lCount >= 2)
            {
                String key = null;
                String value = null;
                Object objTmp = null;
                while (rs.next())
                {
                    objTmp = rs.getObject(1);
                    if (objTmp == null)
                    {
                        continue;
                    }
                    key = String.valueOf(objTmp).trim();
                    objTmp = rs.getObject(2);
                    if (objTmp == null)
                    {
                        objTmp = "";
                    }
                    value = String.valueOf(objTmp).trim();
                    retMap.put(key, value);
                }
            }
        }
        catch (Exception e)
        {
            if (AppLogger.isError())
                AppLogger.error("Exception occurs while executing sql: " +
                                e.toString());
            throw e;
        }
        finally
        {
            DAOUtils.closeResultSet(rs);
            DAOUtils.closeCommonStatement(stmt);
        }

        if (AppLogger.isDebug())
        {
            AppLogger.debug("Exit Func executeQueryRetMap successfully.");
        }

        return retMap;
    }
}
