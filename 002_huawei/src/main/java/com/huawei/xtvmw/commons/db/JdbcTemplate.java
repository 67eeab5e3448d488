package com.huawei.xtvmw.commons.db;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.huawei.xtvmw.commons.util.CommonUtils;

/**
 * Runs SQL on connections of a connection factory and always closes what it opens.
 */
public class JdbcTemplate
{
    private final ConnectionFactory connectionFactory;

    public JdbcTemplate(ConnectionFactory connectionFactory)
    {
        this.connectionFactory = connectionFactory;
    }

    /**
     * Binds the parameters of a prepared statement.
     */
    public interface ParameterFeeder
    {
        void setParameter(PreparedStatement stmt) throws SQLException;
    }

    /**
     * Binds the input parameters of a call.
     */
    public interface CallParameterFeeder
    {
        void setParameter(CallableStatement stmt) throws SQLException;
    }

    /**
     * Works with a connection.
     */
    public interface JdbcCallback<R, E extends Exception>
    {
        R doWithConnection(Connection conn) throws E, SQLException;
    }

    /**
     * Reads a result set.
     */
    public interface ResultSetCallback<R, E extends Exception>
    {
        R doWithResultSet(ResultSet resultSet) throws E, SQLException;
    }

    /**
     * Runs a query and hands its result set to the callback.
     */
    public <R, E extends Exception> R execute(String sql, ParameterFeeder feeder, ResultSetCallback<R, E> callback)
        throws E, SQLException
    {
        Connection conn = connectionFactory.getConnection();
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            if (null != feeder)
            {
                feeder.setParameter(stmt);
            }
            resultSet = stmt.executeQuery();
            return callback.doWithResultSet(resultSet);
        }
        finally
        {
            CommonUtils.closeQuietly(resultSet);
            CommonUtils.closeQuietly(stmt);
            CommonUtils.closeQuietly(conn);
        }
    }

    /**
     * Runs an update (insert, update, delete) and commits it.
     *
     * @return the number of rows changed
     */
    public int execute(String sql, ParameterFeeder feeder) throws SQLException
    {
        Connection conn = connectionFactory.getConnection();
        try
        {
            conn.setAutoCommit(false);
            int count = executeWithoutCommit(conn, sql, feeder);
            conn.commit();
            return count;
        }
        catch (SQLException e)
        {
            rollbackQuietly(conn);
            throw e;
        }
        finally
        {
            CommonUtils.closeQuietly(conn);
        }
    }

    /**
     * Calls a stored procedure "{call name(?, ...)}": the first paramCount parameters are the
     * inputs the feeder binds, the outputs follow with the given SQL types.
     *
     * @return the output values in order
     */
    public List<Object> execute(String sql, CallParameterFeeder feeder, int[] resultParameterTypes, int paramCount)
        throws SQLException
    {
        Connection conn = connectionFactory.getConnection();
        CallableStatement stmt = null;
        try
        {
            stmt = conn.prepareCall(sql);
            if (null != feeder)
            {
                feeder.setParameter(stmt);
            }
            int outputs = null == resultParameterTypes ? 0 : resultParameterTypes.length;
            for (int i = 0; i < outputs; i++)
            {
                stmt.registerOutParameter(paramCount + i + 1, resultParameterTypes[i]);
            }
            stmt.execute();
            List<Object> results = new ArrayList<Object>(outputs);
            for (int i = 0; i < outputs; i++)
            {
                results.add(stmt.getObject(paramCount + i + 1));
            }
            return results;
        }
        finally
        {
            CommonUtils.closeQuietly(stmt);
            CommonUtils.closeQuietly(conn);
        }
    }

    /**
     * Hands a connection to the callback.
     *
     * @param inTransaction true to turn auto-commit off (the callback commits) and roll back what
     *            it has not committed when it fails
     */
    public <R, E extends Exception> R execute(JdbcCallback<R, E> callback, boolean inTransaction) throws E, SQLException
    {
        Connection conn = connectionFactory.getConnection();
        try
        {
            if (inTransaction)
            {
                conn.setAutoCommit(false);
            }
            return callback.doWithConnection(conn);
        }
        catch (Exception e)
        {
            if (inTransaction)
            {
                rollbackQuietly(conn);
            }
            throw JdbcTemplate.<E>castException(e);
        }
        finally
        {
            CommonUtils.closeQuietly(conn);
        }
    }

    /**
     * Runs one update on the connection, leaving the commit to the caller.
     *
     * @return the number of rows changed
     */
    public static int executeWithoutCommit(Connection conn, String sql, ParameterFeeder feeder) throws SQLException
    {
        PreparedStatement stmt = conn.prepareStatement(sql);
        try
        {
            if (null != feeder)
            {
                feeder.setParameter(stmt);
            }
            return stmt.executeUpdate();
        }
        finally
        {
            CommonUtils.closeQuietly(stmt);
        }
    }

    private static void rollbackQuietly(Connection conn)
    {
        try
        {
            conn.rollback();
        }
        catch (SQLException e)
        {
            // the failure that caused the rollback is the one reported
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Exception> E castException(Exception e) throws E
    {
        throw (E) e;
    }
}
