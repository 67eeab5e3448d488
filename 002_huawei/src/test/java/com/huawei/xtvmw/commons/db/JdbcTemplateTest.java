/*
 * Runs JdbcTemplate against an in-memory H2 database in Oracle mode, through a connection factory
 * whose first data source cannot connect. Before each test a fresh iptv_keyword table is created.
 * insert writes rows in one callback and commits them, and keywordsFrom reads them back through a
 * parameterised query. The tests check that committed rows are read and that a batch failing on a
 * duplicate key leaves none of its rows.
 */
package com.huawei.xtvmw.commons.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Before;
import org.junit.Test;

public class JdbcTemplateTest
{
    private JdbcTemplate template;

    @Before
    public void createTable() throws Exception
    {
        JdbcDataSource h2 = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
        // across tests too. MODE=Oracle lets the table use the number(10) column type.
        h2.setURL("jdbc:h2:mem:xtvmw_jdbc;MODE=Oracle;DB_CLOSE_DELAY=-1");
        JdbcDataSource down = new JdbcDataSource();
        // IFEXISTS=TRUE forbids creating the database on connect, and nothing here creates
        // xtvmw_absent, so connecting through this source fails.
        down.setURL("jdbc:h2:mem:xtvmw_absent;IFEXISTS=TRUE");
        // the first data source is down, the factory goes on to the next
        template = new JdbcTemplate(ConnectionFactoryBuilder.valueOf(new DataSource[] {down, h2}));
        template.execute(new JdbcTemplate.JdbcCallback<Void, SQLException>()
        {
            public Void doWithConnection(Connection conn) throws SQLException
            {
                // The drop is needed because the named database outlives each test; without it the
                // second test's create would fail on the existing table.
                JdbcTemplate.executeWithoutCommit(conn, "drop table if exists iptv_keyword", null);
                JdbcTemplate.executeWithoutCommit(conn, "create table iptv_keyword (keywords varchar(64) primary key,"
                    + " searchcounts number(10))", null);
                return null;
            }
        }, false);
    }

    private void insert(final String[][] rows) throws Exception
    {
        template.execute(new JdbcTemplate.JdbcCallback<Void, SQLException>()
        {
            public Void doWithConnection(Connection conn) throws SQLException
            {
                for (final String[] row : rows)
                {
                    JdbcTemplate.executeWithoutCommit(conn, "insert into iptv_keyword values (?, ?)",
                        new JdbcTemplate.ParameterFeeder()
                        {
                            public void setParameter(PreparedStatement stmt) throws SQLException
                            {
                                stmt.setString(1, row[0]);
                                stmt.setString(2, row[1]);
                            }
                        });
                }
                // The commit comes only after the whole loop, so an insert that throws ends the
                // callback before any row of the batch is committed here.
                conn.commit();
                return null;
            }
        }, true);
    }

    private List<String> keywordsFrom(final int minCount) throws Exception
    {
        // The feeder binds minCount to the single placeholder, and the callback collects the first
        // column of each row in order; no matching rows gives an empty list.
        return template.execute("select keywords from iptv_keyword where searchcounts >= ? order by keywords",
            new JdbcTemplate.ParameterFeeder()
            {
                public void setParameter(PreparedStatement stmt) throws SQLException
                {
                    stmt.setInt(1, minCount);
                }
            }, new JdbcTemplate.ResultSetCallback<List<String>, Exception>()
            {
                public List<String> doWithResultSet(ResultSet resultSet) throws SQLException
                {
                    List<String> keywords = new ArrayList<String>();
                    while (resultSet.next())
                    {
                        keywords.add(resultSet.getString(1));
                    }
                    return keywords;
                }
            });
    }

    @Test
    public void queryReadsTheCommittedRows() throws Exception
    {
        insert(new String[][] {{"news", "5"}, {"film", "9"}, {"kids", "1"}});

        // With minCount 5, kids (1) is left out, and ordering by keyword puts film before news.
        assertEquals("[film, news]", keywordsFrom(5).toString());
    }

    @Test
    public void failedTransactionIsRolledBack() throws Exception
    {
        insert(new String[][] {{"news", "5"}});
        try
        {
            // the second row repeats the key: nothing of the batch may stay
            insert(new String[][] {{"film", "9"}, {"news", "7"}});
            fail("the duplicate key must fail");
        }
        catch (SQLException e)
        {
            // film was inserted before the duplicate but not kept, so only the first committed row
            // is left; minCount 0 takes in every count.
            assertEquals("[news]", keywordsFrom(0).toString());
        }
    }
}
