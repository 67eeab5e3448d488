package com.huawei.iptvmw.util;

import java.io.File;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Finds and caches the data sources of the program.
 *
 * How a data source is made:
 * - getDataSource(name): the JNDI name java:comp/env/&lt;name&gt;, else the plain JNDI name &lt;name&gt;.
 *   A null or blank name means the default OracleDS (DAOUtils passes null until one of its
 *   setDataSource calls names one). In the web app the host may bind OracleDS (a Tomcat Resource).
 * - Where there is no JNDI naming (tests, tools) or nothing is bound under the name, the data
 *   source is made from ${appserver.home}/config/dao.ini, section [dao], keys URL, USER, PASSWORD,
 *   DriverClass: the file and keys of DAOUtils.getDBConnection(String). The shipped dao.ini points
 *   at H2 in Oracle mode, whose INIT runs classpath:db/schema.sql. H2 runs INIT on every new
 *   connection, so schema.sql hands on to runScriptOnce, which loads classpath:db/parts.sql (every
 *   part's db/NNN-schema.sql) once per database; a JNDI pool in the host may use the same URL.
 * - getDataSourceByJdbc(url): a data source for that JDBC URL, cached under the URL. A URL in the
 *   form user/password@host:port:sid (as held in acsclusterinfo) is opened as an Oracle thin URL
 *   with that user and password.
 * - clearTargetCache(key) drops a cached pool, so that the next call looks it up again.
 */
public final class ServiceLocator
{
    /** the JNDI name of the default data source */
    public static final String DEFAULT_DATASOURCE = "OracleDS";

    private static final String ENV_PREFIX = "java:comp/env/";

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final Map<String, DataSource> cache = new HashMap<String, DataSource>();

    private ServiceLocator()
    {
    }

    public static ServiceLocator getInstance()
    {
        return INSTANCE;
    }

    /**
     * Looks up the default data source once, so that a missing database shows at start.
     */
    public void initialize()
    {
        try
        {
            getDataSource(DEFAULT_DATASOURCE);
        }
        catch (Exception e)
        {
            ResourceUtil.sysErr("Init DataSource " + DEFAULT_DATASOURCE + " failed: " + e);
        }
    }

    /**
     * the data source bound under the name (see the class comment)
     */
    public synchronized DataSource getDataSource(String name) throws NamingException, SQLException
    {
        String key = StringUtil.isNullString(name) ? DEFAULT_DATASOURCE : name.trim();
        DataSource ds = cache.get(key);
        if (null == ds)
        {
            ds = lookup(key);
            cache.put(key, ds);
        }
        return ds;
    }

    /**
     * a data source for the JDBC URL, cached under the URL
     */
    public synchronized DataSource getDataSourceByJdbc(String jdbcUrl) throws SQLException
    {
        if (StringUtil.isNullString(jdbcUrl))
        {
            throw new SQLException("empty JDBC URL");
        }
        DataSource ds = cache.get(jdbcUrl);
        if (null == ds)
        {
            String url = jdbcUrl.trim();
            String user = null;
            String password = null;
            int slash = url.indexOf('/');
            int at = url.indexOf('@');
            if (!url.startsWith("jdbc:") && slash > 0 && at > slash)
            {
                user = url.substring(0, slash);
                password = url.substring(slash + 1, at);
                url = "jdbc:oracle:thin:" + url.substring(at);
            }
            ds = new DriverDataSource(url, user, password);
            cache.put(jdbcUrl, ds);
        }
        return ds;
    }

    /**
     * drops the cached data source of the name or URL
     */
    public synchronized void clearTargetCache(String key)
    {
        cache.remove(StringUtil.isNullString(key) ? DEFAULT_DATASOURCE : key.trim());
    }

    /**
     * Runs the SQL script (e.g. classpath:db/parts.sql) once per database: the first call makes the
     * marker table SCHEMA_LOADED and runs the script, later calls (each new connection's INIT) do
     * nothing. Called by H2 as the alias RUNSCRIPT_ONCE of db/schema.sql.
     */
    public static void runScriptOnce(Connection conn, String script) throws SQLException
    {
        synchronized (ServiceLocator.class)
        {
            Statement stmt = conn.createStatement();
            try
            {
                ResultSet rs = stmt.executeQuery(
                    "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = 'SCHEMA_LOADED'");
                rs.next();
                boolean loaded = rs.getInt(1) > 0;
                rs.close();
                if (!loaded)
                {
                    stmt.execute("CREATE TABLE SCHEMA_LOADED (LOADED INT)");
                    stmt.execute("RUNSCRIPT FROM '" + script.replace("'", "''") + "'");
                }
            }
            finally
            {
                stmt.close();
            }
        }
    }

    private DataSource lookup(String name) throws NamingException, SQLException
    {
        Context ctx;
        try
        {
            ctx = new InitialContext();
            Object found;
            try
            {
                found = ctx.lookup(ENV_PREFIX + name);
            }
            catch (NamingException e)
            {
                found = ctx.lookup(name);
            }
            return (DataSource) found;
        }
        catch (NamingException e)
        {
            // no naming service, or nothing bound under the name: the pool comes from dao.ini
            return fromDaoIni();
        }
    }

    private DataSource fromDaoIni() throws SQLException
    {
        String file = System.getProperty("appserver.home") + File.separator + "config" + File.separator
            + "dao.ini";
        ProfileUtil pf = null;
        try
        {
            pf = new ProfileUtil(file);
            pf.loadAllFields();
            String driverClass = pf.getFieldValue("dao", "DriverClass");
            if (!StringUtil.isNullString(driverClass))
            {
                Class.forName(driverClass.trim());
            }
            return new DriverDataSource(pf.getFieldValue("dao", "URL"), pf.getFieldValue("dao", "USER"),
                pf.getFieldValue("dao", "PASSWORD"));
        }
        catch (Exception e)
        {
            throw new SQLException("no JNDI and no usable " + file + ": " + e);
        }
        finally
        {
            if (null != pf)
            {
                pf.destroy();
            }
        }
    }

    /**
     * A data source that opens each connection through DriverManager.
     */
    private static final class DriverDataSource implements DataSource
    {
        private final String url;

        private final String user;

        private final String password;

        private PrintWriter logWriter;

        private int loginTimeout;

        DriverDataSource(String url, String user, String password)
        {
            this.url = url;
            this.user = user;
            this.password = password;
        }

        public Connection getConnection() throws SQLException
        {
            return getConnection(user, password);
        }

        public Connection getConnection(String username, String pwd) throws SQLException
        {
            if (null == username)
            {
                return DriverManager.getConnection(url);
            }
            return DriverManager.getConnection(url, username, null == pwd ? "" : pwd);
        }

        public PrintWriter getLogWriter()
        {
            return logWriter;
        }

        public void setLogWriter(PrintWriter out)
        {
            logWriter = out;
        }

        public void setLoginTimeout(int seconds)
        {
            loginTimeout = seconds;
        }

        public int getLoginTimeout()
        {
            return loginTimeout;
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
            throw new SQLException("not a wrapper of " + iface);
        }

        public boolean isWrapperFor(Class<?> iface)
        {
            return iface.isInstance(this);
        }
    }
}
