/*
 * Dynamic-proxy handler placed in front of a JDBC Connection, Statement or ResultSet; ProxyFactory
 * builds the proxy around it. Each call goes to the real object first. Afterwards, statements
 * created through a proxied connection are proxied in turn, values bound to a statement are
 * recorded next to the SQL text they fill, and getString on a wrapped ResultSet returns trimmed
 * text, or "" for null.
 */
package com.huawei.iptvmw.dbengine;

import com.huawei.iptvmw.util.ProxyFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.StringTokenizer;

public class DbHandle implements InvocationHandler
{

    private final static ProxyFactory factory = ProxyFactory.instance();

    private Object obj;

    /**
     * Row i holds the SQL text before the i-th '?' in column 0 and the text of the value bound to
     * it in column 1; row 0 is unused, so rows match JDBC's 1-based parameter indexes.
     */
    private String[][] buf;

    public DbHandle(Object o, String s)
    {
        /*
         * field obj: proxied object (Connection, Statement, PreparedStatement,
         * CallableStatement, or ResultSet) buf: contains query string for
         * dynamic SQL parsing
         */
        obj = o;
        if (s != null)
        {
            // Example: "select * from t where a=? and b=?" splits into "select * from t where a="
            // and " and b=", giving a 3-row buffer; a trailing '?' adds no token of its own.
            StringTokenizer token = new StringTokenizer(s.trim(), "?");
            buf = new String[token.countTokens() + 1][2];
            int i = 1;
            while (token.hasMoreElements())
                buf[i++][0] = token.nextElement().toString();
        }
    }

    private static Statement wrap(Statement st)
    {
        return factory.createStatement(new DbHandle(st, null));
    }

    private static PreparedStatement wrap(PreparedStatement st, String s)
    {
        return factory.createPreparedStatement(new DbHandle(st, s));
    }

    private static CallableStatement wrap(CallableStatement st, String s)
    {
        return factory.createCallableStatement(new DbHandle(st, s));
    }

    public static Connection wrap(Connection con)
    {
        return factory.createConnection(new DbHandle(con, null));
    }

    public static ResultSet wrap(ResultSet rs)
    {
        return factory.createResultSet(new DbHandle(rs, null));
    }

    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable
    {
        try
        {
            Object result = method.invoke(obj, args);
            String name = method.getName();

            if (obj instanceof Statement)
            {

                if (name.startsWith("execute"))
                {
                    // for execute methods without arguments (such as executeBatch)
                    // the SQL is rebuilt from the bound parameters
                    String sql = "";
                    // With an SQL argument, that text is taken as is; otherwise the text is joined
                    // from the buffer. After setInt(1,5) and setString(2,"x") on the example
                    // above, this yields "select * from t where a=5 and b='x'".
                    if (args != null && args.length > 0)
                    {
                        sql = args[0].toString();
                    }
                    else if (buf != null && buf.length > 0)
                    {
                        int j = 1;
                        for (; j < buf.length - 1; j++)
                        {
                            sql += buf[j][0] + buf[j][1];
                        }
                        sql += buf[j][0];
                        if (buf[j][1] != null)
                            sql += buf[j][1];
                    }
                }
                else if (name.startsWith("set") && args[0] instanceof Integer)
                {
                    // Only setInt, setLong and setShort (stored unquoted) and setString and
                    // setByte (stored single-quoted) are recorded; other setters leave the slot
                    // unchanged.
                    int index = Integer.parseInt(args[0].toString());
                    if (name.equals("setInt") || name.equals("setLong")
                            || name.equals("setShort"))
                    {
                        buf[index][1] = args[1].toString();
                    }
                    else if (name.equals("setString") || name.equals("setByte"))
                    {
                        buf[index][1] = "'" + args[1] + "'";
                    }

                }
            }
            else
            {
                // Statements made by a proxied connection are wrapped too and carry their SQL
                // text, so tracking applies without callers wrapping them.
                if (name.equals("prepareStatement"))
                {
                    result = wrap((PreparedStatement) result,
                            args[0].toString());
                }
                else if (name.equals("prepareCall"))
                {
                    result = wrap((CallableStatement) result,
                            args[0].toString());
                }
                else if (name.equals("createStatement"))
                {
                    result = wrap((Statement) result);
                }
                else if (name.equals("getString"))
                {
                    // Applies only to result sets passed to wrap(ResultSet); result sets returned
                    // by execute calls come back as the driver produced them.
                    if (result == null)
                    {
                        result = "";
                    }
                    else
                    {
                        result = ((String) result).trim();
                    }
                }
            }
            return result;
        }
        catch (InvocationTargetException e)
        {
            // Unwraps the reflection wrapper so callers see the driver's own exception, such as
            // SQLException.
            throw e.getCause();
        }
    }

}
