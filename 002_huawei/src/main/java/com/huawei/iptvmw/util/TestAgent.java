/*
 * Wraps JDBC connections, statements and result sets in proxies from ProxyFactory so that every
 * call passes through invoke before reaching the real object. Each wrap registers the real object
 * with the factory together with a new Throwable, and close unregisters it. invoke forwards the
 * call, then, on statements, sends the executed SQL to the factory's SQL trace log. For prepared
 * calls that SQL is rebuilt from the text pieces around each '?' and the values given to the
 * setters. Connections wrap the statements they create and statements wrap the result sets they
 * return, so everything made from a wrapped connection is tracked.
 */
package com.huawei.iptvmw.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.StringTokenizer;

/**
 * DB resource, use callback mode
 */
public class TestAgent implements InvocationHandler
{
    /**
     * sql sentence tool
     */
    private static final ProxyFactory factory = ProxyFactory.instance();
    
    /**
     * The real JDBC object every call is forwarded to.
     */
    private Object                    obj;
    
    /**
     * Row i, counted from 1, holds the SQL text before the i-th '?' in column 0 and the value
     * bound to parameter i in column 1; row 0 is never used, so setter indices map directly to
     * rows.
     */
    private String[][]                buf;
    
    /**
     * @param o
     *            res
     * @param sql
     *            sql sentence
     */
    public TestAgent(Object o, String sql)
    {
        obj = o;
        if (sql != null)
        {
            StringTokenizer token = new StringTokenizer(sql.trim(), "?");
            
            buf = new String[token.countTokens() + 1][2];
            int i = 1;
            while (token.hasMoreElements())
            {
                buf[i][0] = token.nextElement().toString();
                i++;
            }
        }
    }
    
    private static Statement wrap(Statement st)
    {
        Statement wrap = factory.createStatement(new TestAgent(st, null));
        
        // The fresh Throwable captures the call stack at the moment the statement was wrapped.
        factory.regResource(st, new Throwable());
        
        return wrap;
    }
    
    /**
     * wrap
     * 
     * @param st
     *            preparestatement
     * @param sql
     *            sql sentence
     * @return wrap
     */
    private static PreparedStatement wrap(PreparedStatement st, String sql)
    {
        PreparedStatement wrap = factory.createPreparedStatement(new TestAgent(st,
                sql));
        
        factory.regResource(st, new Throwable());
        
        return wrap;
    }
    
    /**
     * wrap
     * 
     * @param st
     *            callableStatement
     * @param sql
     *            sql sentence
     * @return wrap
     */
    private static CallableStatement wrap(CallableStatement st, String sql)
    {
        CallableStatement wrap = factory.createCallableStatement(new TestAgent(st,
                sql));
        
        factory.regResource(st, new Throwable());
        
        return wrap;
    }
    
    public static Connection wrap(Connection con)
    {
        Connection wrap = factory.createConnection(new TestAgent(con, null));
        
        factory.regResource(con, new Throwable());
        
        return wrap;
    }
    
    public static ResultSet wrap(ResultSet rs)
    {
        ResultSet wrap = factory.createResultSet(new TestAgent(rs, null));
        
        factory.regResource(rs, new Throwable());
        
        return wrap;
    }
    
    public static boolean isSupport()
    {
        return factory.isSupport();
    }
    
    @Override
    public Object invoke(Object proxy, Method method, Object args[])
            throws Throwable
    {
        Object result = null;
        try
        {
            // Method.invoke wraps any exception thrown by the target in InvocationTargetException;
            // rethrowing its cause hands callers the original JDBC exception.
            result = method.invoke(obj, args);
        }
        catch (Exception e)
        {
            throw e.getCause();
        }
        
        String name = method.getName();
        // PreparedStatement and CallableStatement extend Statement, so they take this branch too;
        // connections and result sets take the other one.
        if (obj instanceof Statement)
        {
            if (name.startsWith("execute"))
            {
                String sql = "";
                if (args != null && args.length > 0)
                {
                    // An execute call given SQL text logs that text directly.
                    sql = args[0].toString();
                }
                else if (null != buf && buf.length > 0)
                {
                    // Rebuilds the prepared SQL, for example "a=? and b=?" after setInt(1, 5) and
                    // setString(2, "x") gives "a=5 and b='x'"; a middle parameter never set shows
                    // as "null", while a missing value on the last row is skipped so trailing text
                    // after the final '?' is not followed by "null".
                    int j = 1;
                    for (; j < buf.length - 1; j++)
                    {
                        sql += buf[j][0] + buf[j][1];
                    }
                    sql += buf[j][0];
                    if (buf[j][1] != null)
                    {
                        sql += buf[j][1];
                    }
                }
                factory.traceSqlLog(sql);
                if (name.equals("executeQuery"))
                {
                    // Result sets from executeQuery are wrapped so they are registered and
                    // unregistered on close.
                    result = wrap((ResultSet) result);
                }
            }
            else if (name.startsWith("set") && args != null && args.length > 0
                    && args[0] instanceof Integer)
            {
                // Only setters that carry the parameter index as their first argument are handled.
                int index = Integer.parseInt(args[0].toString());
                if (name.equals("setInt") || name.equals("setLong")
                        || name.equals("setShort"))
                {
                    // Numeric values are recorded as-is and string or byte values in single
                    // quotes; other setters leave their slot unchanged.
                    buf[index][1] = args[1].toString();
                }
                else if (name.equals("setString") || name.equals("setByte"))
                {
                    buf[index][1] = "'" + args[1] + "'";
                }
            }
            else if (name.equals("getResultSet"))
            {
                if (result != null)
                {
                    result = wrap((ResultSet) result);
                }
            }
            else if (name.equals("addBatch"))
            {
                if (args != null && args.length > 0)
                {
                    factory.traceSqlLog((String) args[0]);
                }
            }
        }
        else
        {
            // The proxied object here is not a Statement, so the statements a connection creates
            // are wrapped, with their SQL kept for later logging.
            if (name.equals("prepareStatement"))
            {
                result = wrap((PreparedStatement) result, args[0].toString());
            }
            else if (name.equals("prepareCall"))
            {
                result = wrap((CallableStatement) result, args[0].toString());
            }
            else if (name.equals("createStatement"))
            {
                result = wrap((Statement) result);
            }
        }
        
        // After any close call has been forwarded, the real object is removed from the factory's
        // registry.
        if (name.equals("close"))
        {
            factory.unregResource(obj);
        }
        
        return result;
    }
}
