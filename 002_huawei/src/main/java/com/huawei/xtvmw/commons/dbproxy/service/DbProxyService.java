/*
 * Carries out the DBProxy calls on connections from one connection factory. Each call goes through
 * a fresh JdbcTemplate, which opens and closes the connection and, for transactions, rolls it
 * back. Updates return 0, or FAILED on any SQLException, instead of throwing; queries and
 * procedure calls pass their exceptions to the caller. Query rows come back as maps of text, with
 * date values in the same yyyyMMddHHmmss form that convertTimeToString gives. Job batches reuse
 * the update path, with one transaction per job.
 */
package com.huawei.xtvmw.commons.dbproxy.service;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.huawei.xtvmw.commons.db.ConnectionFactory;
import com.huawei.xtvmw.commons.db.JdbcTemplate;
import com.huawei.xtvmw.commons.util.CommonUtils;

/**
 * The database proxy over a connection factory. The statements it is given are whole SQL texts
 * made by its callers.
 */
public class DbProxyService implements DBProxy
{
    /** the result of statements that failed */
    public static final int FAILED = 1;

    /**
     * The only state. Each method builds its JdbcTemplate on it, so no connection is kept between
     * calls.
     */
    private final ConnectionFactory connectionFactory;

    public DbProxyService(ConnectionFactory connectionFactory)
    {
        this.connectionFactory = connectionFactory;
    }

    /**
     * @return the time as "yyyyMMddHHmmss", or null for null
     */
    public static String convertTimeToString(Timestamp time)
    {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe to
        // share; years of four digits give 14 characters.
        return null == time ? null : new SimpleDateFormat("yyyyMMddHHmmss").format(time);
    }

    public int excute(final String[] sqls, final boolean isTransaction)
    {
        try
        {
            // With isTransaction set, the template turns auto-commit off and rolls back on
            // failure, so a failing second statement also undoes the first. Without it no rollback
            // is tried, and statements run before a failure stay as the connection left them.
            new JdbcTemplate(connectionFactory).execute(new JdbcTemplate.JdbcCallback<Void, SQLException>()
            {
                public Void doWithConnection(Connection conn) throws SQLException
                {
                    Statement stmt = conn.createStatement();
                    try
                    {
                        for (String sql : sqls)
                        {
                            // The first failing statement ends the loop, and the later ones are
                            // not run.
                            stmt.executeUpdate(sql);
                        }
                    }
                    finally
                    {
                        CommonUtils.closeQuietly(stmt);
                    }
                    // The commit comes only after every statement has run. An empty array commits
                    // nothing and still returns 0.
                    if (isTransaction)
                    {
                        conn.commit();
                    }
                    return null;
                }
            }, isTransaction);
            return 0;
        }
        catch (SQLException e)
        {
            // Only SQLException becomes FAILED, and the exception itself is not passed on.
            return FAILED;
        }
    }

    public List<Map<String, String>> excuteQuery(final String sql) throws Exception
    {
        return new JdbcTemplate(connectionFactory).execute(new JdbcTemplate.JdbcCallback<List<Map<String, String>>, SQLException>()
        {
            public List<Map<String, String>> doWithConnection(Connection conn) throws SQLException
            {
                Statement stmt = conn.createStatement();
                ResultSet resultSet = null;
                try
                {
                    resultSet = stmt.executeQuery(sql);
                    ResultSetMetaData meta = resultSet.getMetaData();
                    List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                    while (resultSet.next())
                    {
                        Map<String, String> row = new LinkedHashMap<String, String>();
                        for (int i = 1; i <= meta.getColumnCount(); i++)
                        {
                            Object value = resultSet.getObject(i);
                            String text;
                            // java.sql.Date and Timestamp both extend java.util.Date, so each
                            // date-like column is read again with getTimestamp to keep its time of
                            // day before formatting.
                            if (value instanceof java.util.Date)
                            {
                                text = convertTimeToString(resultSet.getTimestamp(i));
                            }
                            else
                            {
                                text = null == value ? null : String.valueOf(value);
                            }
                            // Labels are lower-cased with Locale.ENGLISH so keys do not change
                            // with the default locale. Two columns with the same label keep only
                            // the later value, and LinkedHashMap keeps column order.
                            row.put(meta.getColumnLabel(i).toLowerCase(Locale.ENGLISH), text);
                        }
                        rows.add(row);
                    }
                    return rows;
                }
                finally
                {
                    CommonUtils.closeQuietly(resultSet);
                    CommonUtils.closeQuietly(stmt);
                }
            }
        }, false);
    }

    public List executeProcedure(String storedProcedureName, int[] sqlTypes) throws Exception
    {
        int outputs = null == sqlTypes ? 0 : sqlTypes.length;
        // Two types give "{call name(?, ?)}". Null or no types give "{call name()}" and an empty
        // result list.
        StringBuilder call = new StringBuilder("{call ").append(storedProcedureName).append('(');
        for (int i = 0; i < outputs; i++)
        {
            call.append(i == 0 ? "?" : ", ?");
        }
        call.append(")}");
        // With paramCount 0 and no feeder, the outputs take placeholders 1 to n.
        return new JdbcTemplate(connectionFactory).execute(call.toString(), null, sqlTypes, 0);
    }

    public int execute(List<DbJob> jobs)
    {
        int failed = 0;
        if (null != jobs)
        {
            for (DbJob job : jobs)
            {
                // Each job runs in its own transaction, so a failed job rolls back only itself and
                // the loop moves on to the next. Null jobs give 0.
                if (0 != excute(job.getSqls(), true))
                {
                    failed++;
                }
            }
        }
        return failed;
    }
}
