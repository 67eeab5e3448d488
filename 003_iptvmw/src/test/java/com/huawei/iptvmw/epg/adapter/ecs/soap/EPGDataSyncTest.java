/*
 * Tests the EPGSync SOAP service in-process: an Axis engine built from the web application's
 * server-config.wsdd takes the call through LocalTransport, without HTTP. Before each test, an H2
 * in-memory database in Oracle mode is given the schema and two SRM server rows. The JNDI initial
 * context factory property is also pointed at a nested factory that returns that database for the
 * OracleDS name. The test then reads MemTableManager's SRM map and compares it with the seeded
 * rows; tearDown puts the previous factory setting back.
 */
package com.huawei.iptvmw.epg.adapter.ecs.soap;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.spi.InitialContextFactory;
import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.local.LocalTransport;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.huawei.iptvmw.epg.bean.info.SrmsInfo;
import com.huawei.iptvmw.epg.memtable.MemTableManager;

/**
 * The ECS's EPGDataSync call (the EPGSync service of WEB-INF/server-config.wsdd) has the EPG reload
 * its SRM server table from the database (H2, bound as java:/comp/env/OracleDS).
 */
public class EPGDataSyncTest
{
    /**
     * Static so the nested factory's lookup can return it; DB_CLOSE_DELAY=-1 keeps the in-memory
     * database alive after setUp closes its connection, so the service later sees the seeded rows.
     */
    private static final JdbcDataSource DB = new JdbcDataSource();

    private String oldFactory;

    @Before
    public void setUp() throws Exception
    {
        DB.setURL("jdbc:h2:mem:bg15sync;MODE=Oracle;DB_CLOSE_DELAY=-1");
        Connection con = DB.getConnection();
        Statement st = con.createStatement();
        st.execute("RUNSCRIPT FROM 'classpath:db/003-schema.sql'");
        // Emptying the table before the two inserts makes every run start from exactly these rows.
        st.execute("DELETE FROM SRMSERVINFO");
        st.execute("INSERT INTO SRMSERVINFO VALUES (1, '127.0.0.1', 7001, 1)");
        st.execute("INSERT INTO SRMSERVINFO VALUES (2, '127.0.0.2', 7002, 0)");
        con.close();
        // The old value is saved because tearDown must restore it; when it was unset, tearDown
        // clears the property, since System.setProperty rejects a null value.
        oldFactory = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, OracleDsContextFactory.class.getName());
    }

    @After
    public void tearDown()
    {
        if (null == oldFactory)
        {
            System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        }
        else
        {
            System.setProperty(Context.INITIAL_CONTEXT_FACTORY, oldFactory);
        }
    }

    @Test
    public void dataSyncReloadsTheSrmTable() throws Exception
    {
        // The configuration folder is a relative path, so the test must run with the repository
        // root as its working directory.
        AxisServer engine = new AxisServer(new FileProvider("003_iptvmw/src/main/webapp/WEB-INF", "server-config.wsdd"));
        LocalTransport transport = new LocalTransport(engine);
        transport.setRemoteService("EPGSync");
        Call call = (Call) new Service().createCall();
        call.setTransport(transport);
        call.setOperationName(new QName("http://soap.epg.iptvmw.huawei.com", "dataSync"));
        call.addParameter("dataType", XMLType.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
        call.setReturnType(XMLType.XSD_STRING);

        // The string result must be exactly Success for the data type SRMS.
        assertEquals("Success", call.invoke(new Object[] {"SRMS"}));

        // Sorting by key gives a fixed order, so the string compared below does not depend on the
        // hash order of the SRM map.
        Map<Object, String> srms = new TreeMap<Object, String>();
        for (Object entry : MemTableManager.getSrmsMap().entrySet())
        {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
            SrmsInfo info = (SrmsInfo) e.getValue();
            srms.put(e.getKey(), info.getSrmAddress() + ":" + info.getSrmPort() + "/" + info.getSrmStatus());
        }
        assertEquals("{1=127.0.0.1:7001/1, 2=127.0.0.2:7002/0}", srms.toString());
    }

    /** A naming context that knows only the EPG's data source. */
    public static class OracleDsContextFactory implements InitialContextFactory
    {
        /**
         * The lazy InitialContext(true) does not build a default context in its constructor; a
         * plain new InitialContext() would read the factory property again and call this factory
         * without end.
         */
        public Context getInitialContext(Hashtable<?, ?> environment) throws javax.naming.NamingException
        {
            return new InitialContext(true)
            {
                @Override
                public Object lookup(String name) throws javax.naming.NamingException
                {
                    // Matching on the end of the name accepts java:/comp/env/OracleDS with any
                    // prefix; every other name fails with NameNotFoundException.
                    if (name.endsWith("OracleDS"))
                    {
                        return DB;
                    }
                    throw new javax.naming.NameNotFoundException(name);
                }
            };
        }
    }
}
