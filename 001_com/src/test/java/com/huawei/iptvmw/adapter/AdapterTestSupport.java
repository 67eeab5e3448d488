package com.huawei.iptvmw.adapter;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;

import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.dbengine.DAOUtils;

/**
 * Test access to the adapters' database: change the rows the address cache reads, then reload the
 * cache as its timer does.
 */
public final class AdapterTestSupport {
    private AdapterTestSupport() {
    }

    /** Runs one update statement with the given parameters. */
    public static void update(String sql, Object... params) throws Exception {
        Connection conn = DAOUtils.getDBConnection();
        try {
            PreparedStatement st = conn.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            st.executeUpdate();
            st.close();
        } finally {
            DAOUtils.closeConnection(conn);
        }
    }

    /** Reloads the address cache from the database (the timer thread's periodic work). */
    public static CommonServiceDataManager reload() throws Exception {
        CommonServiceDataManager dm = CommonServiceDataManager.getInstance();
        Method init = CommonServiceDataManager.class.getDeclaredMethod("init");
        init.setAccessible(true);
        init.invoke(dm);
        return dm;
    }
}
