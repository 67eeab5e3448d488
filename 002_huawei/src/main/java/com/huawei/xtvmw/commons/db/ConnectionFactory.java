package com.huawei.xtvmw.commons.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Gives database connections; the caller closes each one.
 */
public interface ConnectionFactory
{
    Connection getConnection() throws SQLException;
}
