package com.huawei.iptvmw.dbengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

import com.huawei.iptvmw.adjust.AdjustUtil;
import com.huawei.iptvmw.util.MEMFTPUtil;
import com.huawei.iptvmw.util.OptimizeUtils;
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
    public void decimalColumnIsReadThroughSqlHelper() throws Exception
    {
        // areainfo.scale is NUMBER(12,2); an area with scale 2.5 is read back through SqlHelper.
        DBOperator op = new DBOperator();
        try
        {
            SingleReturn ins = op.executeSQL("insert into areainfo (areaid, areaname, scale) values (?, ?, ?)",
                new int[] {Types.INTEGER, Types.VARCHAR, Types.DECIMAL}, new String[] {"-77", "scaled", "2.5"});
            assertTrue(ins.toString(), ins.isSuccessOrFail());
            List<?> rows = SqlHelper.executeQuery("select areaid, scale from areainfo where areaid = -77");
            assertEquals(1, rows.size());
            Map<?, ?> row = (Map<?, ?>) rows.get(0);
            assertEquals(Long.valueOf(-77), row.get("areaid"));
            assertEquals(0, new BigDecimal("2.5").compareTo(new BigDecimal(String.valueOf(row.get("scale")))));
        }
        finally
        {
            op.executeSQL("delete from areainfo where areaid = ?", new int[] {Types.INTEGER}, new String[] {"-77"});
            op.close();
        }
    }

    @Test
    public void rowCountSkipsAFromInASubqueryOrAColumnName() throws Exception
    {
        Connection conn = DAOUtils.getDBConnection();
        try
        {
            int all = OptimizeUtils.getRows("select areaid from areainfo", conn);
            assertTrue(all > 0);
            assertEquals(all, OptimizeUtils.getRows("select areaid, (select max(areaid) from areainfo) maxid from areainfo", conn));
            assertEquals(all, OptimizeUtils.getTotalRows("select areaid validfrom, areaname from areainfo", conn, null));
        }
        finally
        {
            DAOUtils.closeConnection(conn);
        }
    }

    @Test
    public void closingOneOperatorLeavesTheConnectionItSharesToTheOther() throws Exception
    {
        // two operators on one thread with the same connection string; the Oracle URL is served by H2 here
        Driver oracleToH2 = new org.h2.Driver()
        {
            @Override
            public boolean acceptsURL(String url)
            {
                return url.startsWith("jdbc:oracle:thin:");
            }

            @Override
            public Connection connect(String url, Properties info) throws SQLException
            {
                return acceptsURL(url) ? super.connect("jdbc:h2:mem:epg;USER=sa", info) : null;
            }
        };
        DriverManager.registerDriver(oracleToH2);
        try
        {
            String url = MEMFTPUtil.getInstance().encryptJdbcUrl("jdbc:oracle:thin:sa/pwd@127.0.0.1:1521:epg");
            DBOperator outer = new DBOperator(url);
            DBOperator inner = new DBOperator(url);
            Connection shared = outer.getConnection();
            assertSame(shared, inner.getConnection());
            inner.close();
            SingleReturn rows = outer.queryInfo("select parmvalue from sysparm where parmname = ?",
                new int[] {Types.VARCHAR}, new String[] {"adjustFileKeepDay"});
            assertTrue(rows.toString(), rows.isSuccessOrFail());
            outer.close();
            assertTrue(shared.isClosed());
        }
        finally
        {
            DriverManager.deregisterDriver(oracleToH2);
        }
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
