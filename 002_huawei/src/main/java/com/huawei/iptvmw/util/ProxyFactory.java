package com.huawei.iptvmw.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.IdentityHashMap;
import java.util.Map;

import com.huawei.iptvmw.logger.AppLogger;

/**
 * Makes JDBC proxies (Connection, Statement, ResultSet ...) around an InvocationHandler, and keeps
 * the JDBC resources that TestAgent traces: each one with the stack of where it was opened, until
 * it is closed. Tracing (TestAgent) is on when the system property iptvmw.testagent is true.
 */
public class ProxyFactory
{
    private static final ProxyFactory INSTANCE = new ProxyFactory();

    private final Map<Object, Throwable> resources = new IdentityHashMap<Object, Throwable>();

    protected ProxyFactory()
    {
    }

    public static ProxyFactory instance()
    {
        return INSTANCE;
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler)
    {
        return type.cast(Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), new Class[] {type}, handler));
    }

    public Statement createStatement(InvocationHandler handler)
    {
        return proxy(Statement.class, handler);
    }

    public PreparedStatement createPreparedStatement(InvocationHandler handler)
    {
        return proxy(PreparedStatement.class, handler);
    }

    public CallableStatement createCallableStatement(InvocationHandler handler)
    {
        return proxy(CallableStatement.class, handler);
    }

    public Connection createConnection(InvocationHandler handler)
    {
        return proxy(Connection.class, handler);
    }

    public ResultSet createResultSet(InvocationHandler handler)
    {
        return proxy(ResultSet.class, handler);
    }

    /**
     * true when JDBC resources are to be traced (system property iptvmw.testagent)
     */
    public boolean isSupport()
    {
        return Boolean.getBoolean("iptvmw.testagent");
    }

    /**
     * keeps the resource with the stack of where it was opened
     */
    public void regResource(Object resource, Throwable openedAt)
    {
        synchronized (resources)
        {
            resources.put(resource, openedAt);
        }
    }

    /**
     * forgets a closed resource
     */
    public void unregResource(Object resource)
    {
        synchronized (resources)
        {
            resources.remove(resource);
        }
    }

    /**
     * logs an SQL statement that runs
     */
    public void traceSqlLog(String sql)
    {
        if (AppLogger.isDebug())
        {
            AppLogger.debug("SQL: " + sql);
        }
    }
}
