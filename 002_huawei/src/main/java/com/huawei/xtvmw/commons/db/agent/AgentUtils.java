package com.huawei.xtvmw.commons.db.agent;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Data sources reached through the JDBC agents of the MEM servers (".../ACS/JdbcAgent").
 * <p>
 * An agent address is served by the data source registered for it; an address "jdbc:..." is
 * opened with DriverManager. An agent nothing is registered for serves the database of the
 * deployment, the JNDI data source {@link #DEFAULT_JNDI_NAME} (all parts share one database).
 * </p>
 */
public final class AgentUtils
{
    /** the data source an unregistered agent stands for */
    public static final String DEFAULT_JNDI_NAME = "java:comp/env/OracleDS";

    private static final Map<String, DataSource> AGENTS = new ConcurrentHashMap<String, DataSource>();

    private AgentUtils()
    {
    }

    /**
     * Puts the data source an agent address serves.
     */
    public static void registerAgent(String url, DataSource dataSource)
    {
        AGENTS.put(url, dataSource);
    }

    /**
     * @param urls the agent addresses, tried in order
     * @param timeoutSeconds how long to wait for a connection from one agent
     * @return a data source whose connections come from the first agent that gives one
     */
    public static DataSource getDataSource(String[] urls, int timeoutSeconds)
    {
        return new AgentDataSource(null == urls ? new String[0] : urls.clone(), timeoutSeconds);
    }

    private static final class AgentDataSource implements DataSource
    {
        private final String[] urls;

        private int timeoutSeconds;

        private PrintWriter logWriter;

        AgentDataSource(String[] urls, int timeoutSeconds)
        {
            this.urls = urls;
            this.timeoutSeconds = timeoutSeconds;
        }

        public Connection getConnection() throws SQLException
        {
            SQLException last = null;
            for (String url : urls)
            {
                try
                {
                    return connect(url);
                }
                catch (SQLException e)
                {
                    last = e;
                }
            }
            throw null == last ? new SQLException("no JDBC agent address") : last;
        }

        private Connection connect(String url) throws SQLException
        {
            DataSource registered = AGENTS.get(url);
            if (null != registered)
            {
                return registered.getConnection();
            }
            if (url.startsWith("jdbc:"))
            {
                DriverManager.setLoginTimeout(timeoutSeconds);
                return DriverManager.getConnection(url);
            }
            try
            {
                DataSource deployment = (DataSource) new InitialContext().lookup(DEFAULT_JNDI_NAME);
                return deployment.getConnection();
            }
            catch (NamingException e)
            {
                throw new SQLException("JDBC agent " + url + " not reachable", e);
            }
        }

        public Connection getConnection(String username, String password) throws SQLException
        {
            return getConnection();
        }

        public PrintWriter getLogWriter()
        {
            return logWriter;
        }

        public void setLogWriter(PrintWriter out)
        {
            this.logWriter = out;
        }

        public void setLoginTimeout(int seconds)
        {
            this.timeoutSeconds = seconds;
        }

        public int getLoginTimeout()
        {
            return timeoutSeconds;
        }

        public Logger getParentLogger() throws SQLFeatureNotSupportedException
        {
            throw new SQLFeatureNotSupportedException();
        }

        public <T> T unwrap(Class<T> iface) throws SQLException
        {
            if (iface.isInstance(this))
            {
                return iface.cast(this);
            }
            throw new SQLException("not a wrapper of " + iface.getName());
        }

        public boolean isWrapperFor(Class<?> iface)
        {
            return iface.isInstance(this);
        }

        @Override
        public String toString()
        {
            return "AgentDataSource" + Arrays.toString(urls);
        }
    }
}
