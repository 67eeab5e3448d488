package com.huawei.xtvmw.commons.util;

import java.io.Closeable;
import java.io.IOException;
import java.net.Socket;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Closing without failing, and sleeping without being interrupted.
 */
public final class CommonUtils
{
    private CommonUtils()
    {
    }

    public static void closeQuietly(Closeable closeable)
    {
        if (null != closeable)
        {
            try
            {
                closeable.close();
            }
            catch (IOException e)
            {
                // closing quietly
            }
        }
    }

    public static void closeQuietly(Connection connection)
    {
        if (null != connection)
        {
            try
            {
                connection.close();
            }
            catch (SQLException e)
            {
                // closing quietly
            }
        }
    }

    public static void closeQuietly(Statement statement)
    {
        if (null != statement)
        {
            try
            {
                statement.close();
            }
            catch (SQLException e)
            {
                // closing quietly
            }
        }
    }

    public static void closeQuietly(ResultSet resultSet)
    {
        if (null != resultSet)
        {
            try
            {
                resultSet.close();
            }
            catch (SQLException e)
            {
                // closing quietly
            }
        }
    }

    public static void closeQuietly(Socket socket)
    {
        if (null != socket)
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                // closing quietly
            }
        }
    }

    /**
     * Sleeps; an interrupt ends the sleep early and stays set on the thread.
     */
    public static void silentSleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }
}
