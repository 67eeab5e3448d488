package com.huawei.iptvmw.dbengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Arrays;

import org.junit.Test;

import com.huawei.iptvmw.adjust.AdjustUtil;
import com.huawei.iptvmw.util.SingleReturn;

/**
 * DBOperator updates and queries the H2 database that DAOUtils connects to (data source OracleDS,
 * here from config/dao.ini); DAOUtils and SqlHelper (AdjustUtil) see the change.
 */
public class DbEngineH2Test
{
    private static final int[] TWO_STRINGS = {Types.VARCHAR, Types.VARCHAR};

    @Test
    public void updateAndQueryThroughDbOperatorAndDaoUtils() throws Exception
    {
        DBOperator op = new DBOperator();
        try
        {
            SingleReturn upd = op.executeSQL("update sysparm set parmvalue = ? where parmname = ?", TWO_STRINGS,
                new String[] {"45", "adjustFileKeepDay"});
            assertTrue(upd.toString(), upd.isSuccessOrFail());
            SingleReturn rows = op.queryInfo("select parmvalue from sysparm where parmname = ?",
                new int[] {Types.VARCHAR}, new String[] {"adjustFileKeepDay"});
            assertEquals(Arrays.asList("45"), rows.getResultSet());
        }
        finally
        {
            op.close();
        }

        Connection conn = DAOUtils.getDBConnection();
        try
        {
            PreparedStatement ps = conn.prepareStatement("select parmvalue from sysparm where parmname = ?");
            ps.setString(1, "adjustFileKeepDay");
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals("45", rs.getString(1));
            DAOUtils.closeResultSet(rs);
            DAOUtils.closeCommonStatement(ps);
        }
        finally
        {
            DAOUtils.closeConnection(conn);
        }
        assertEquals(45, AdjustUtil.getFileKeepDay());

        DBOperator restore = new DBOperator();
        restore.executeSQL("update sysparm set parmvalue = ? where parmname = ?", TWO_STRINGS,
            new String[] {"30", "adjustFileKeepDay"});
        restore.close();
    }

    @Test
    public void badStatementsFailWithTheirCodes()
    {
        DBOperator op = new DBOperator();
        try
        {
            SingleReturn mismatch = op.executeSQL("update sysparm set parmvalue = ? where parmname = ?", TWO_STRINGS,
                new String[] {"1"});
            assertFalse(mismatch.isSuccessOrFail());
            assertEquals(150994953, mismatch.getRetCode());
            SingleReturn noTable = op.executeSQL("update no_such_table set x = ? where y = ?", TWO_STRINGS,
                new String[] {"1", "2"});
            assertFalse(noTable.isSuccessOrFail());
            assertEquals(150994948, noTable.getRetCode());
        }
        finally
        {
            op.close();
        }
    }
}
