/*
 * Looks up one system parameter value in the sysparm table by name, returning null when no row
 * matches or any exception occurs.
 */
package com.huawei.iptvmw.adapter.irdetoca.operator;

import com.huawei.iptvmw.dbengine.DAOUtils;
import com.huawei.iptvmw.logger.CISSysLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class OperatorManagerImpl {


    public String getSysInfoValue(String sysInfoKey) {
        String sysSql = "select parmvalue from sysparm  where parmname = ?";
        Connection dbConnection = null;
        ResultSet rs = null;
        PreparedStatement st = null;
        String parmvalue = null;
        try {

            dbConnection = DAOUtils.getDBConnection();
            st = dbConnection.prepareStatement(sysSql);
            st.setString(1, sysInfoKey);
            rs = st.executeQuery();
            // Only the first row is read if several rows share the name.
            if (rs.next()) {
                parmvalue = rs.getString("PARMVALUE");

            }

        } catch (Exception e) {
            CISSysLogger.error(-1, "Catch exception, Message:"
                    + e.toString());
        } finally {
            // Runs on success and failure alike, so the connection, statement and result set reach
            // closeSilent on every path.
            DAOUtils.closeSilent(dbConnection, st, rs);
        }
        return parmvalue;
    }

}
