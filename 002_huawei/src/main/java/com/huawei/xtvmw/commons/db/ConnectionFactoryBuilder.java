package com.huawei.xtvmw.commons.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;

import javax.sql.DataSource;

/**
 * Makes connection factories.
 */
public final class ConnectionFactoryBuilder
{
    private ConnectionFactoryBuilder()
    {
    }

    /**
     * @return a factory that asks the data sources in order and gives the first connection one
     *         of them opens; it fails with the last error when none can
     */
    public static ConnectionFactory valueOf(final DataSource[] dataSources)
    {
        final DataSource[] sources = null == dataSources ? new DataSource[0] : Arrays.copyOf(dataSources, dataSources.length);
        return new ConnectionFactory()
        {
            public Connection getConnection() throws SQLException
            {
                SQLException last = null;
                for (DataSource source : sources)
                {
                    if (null == source)
                    {
                        continue;
                    }
                    try
                    {
                        return source.getConnection();
                    }
                    catch (SQLException e)
                    {
                        last = e;
                    }
                }
                throw null == last ? new SQLException("no data source") : last;
            }
        };
    }
}
