/*
 * Checks that CommonServiceDataManager, obtained through AdapterManagerHelper, serves values
 * loaded from the seeded database rows, and that AdapterTestSupport.reload picks up a row changed
 * with AdapterTestSupport.update. Each test that edits rows puts the seeded values back in a
 * finally block and reloads again, so the shared manager holds seed data for the tests that run
 * after it.
 */
package com.huawei.iptvmw.adapter.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.huawei.iptvmw.adapter.AdapterTestSupport;
import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;

/**
 * The address cache: the outside systems' addresses, the area maps and the DSLAM channels come
 * from the database, and a reload picks up a changed row.
 */
public class AddressCacheTest {
    @Test
    public void loadsAddressesAndMapsFromTheDatabase() throws Exception {
        CommonServiceDataManager dm = AdapterManagerHelper.getCommonServiceDataManager();
        assertEquals(3, dm.getVodServerType());
        assertEquals("127.0.0.1", dm.getVodServerIP("vod"));
        assertEquals("mw", dm.getVodServerUserId("vod"));
        assertEquals("http://127.0.0.1:8093/iptv3a/services/Iptv3ABasicService", dm.getBossSHSOAPAddr("authentication"));
        assertEquals("1", dm.mwGroup2VodServerGroup("1"));
        assertEquals("area1", dm.mwArea2VodArea("1"));
        assertEquals("239.1.1.1", dm.getMulticastChannelIp("1"));
        assertTrue(dm.isDSLAMEnable());

        // Only the port of the bossinfo row with ID 0 changes, so the expected BOSS address is the
        // seeded one with 9191 in place of 8091.
        AdapterTestSupport.update("update bossinfo set port = ? where ID = 0", "9191");
        try {
            AdapterTestSupport.reload();
            assertEquals("http://127.0.0.1:9191/boss/services/BossSoapService", dm.getBossSoapAddr());
        } finally {
            // Restoring the row alone is not enough: the cached address changes back only after
            // this reload.
            AdapterTestSupport.update("update bossinfo set port = ? where ID = 0", "8091");
            AdapterTestSupport.reload();
        }
    }

    @Test
    public void aCaParameterLeftEmptyDoesNotStopTheReload() throws Exception {
        CommonServiceDataManager dm = AdapterManagerHelper.getCommonServiceDataManager();
        // CAType 2 makes the reload read the Irdeto CA parameters, and the null country leaves one
        // of them empty; the port change on bossinfo row 1 shows whether the reload went on past
        // them.
        AdapterTestSupport.update("update sysparm set parmvalue = '2' where parmname = 'CAType'");
        AdapterTestSupport.update("update irdetocaparams set country = null");
        AdapterTestSupport.update("update bossinfo set port = ? where ID = 1", "9193");
        try {
            AdapterTestSupport.reload();
            // the BOSS addresses load after the CA parameters
            assertEquals("http://127.0.0.1:9193/iptv3a/services/Iptv3ABasicService",
                dm.getBossSHSOAPAddr("authentication"));
            // The CA parameters that are set are still loaded despite the empty country.
            assertEquals("OPER01", dm.getCAParam("caoperator"));
        } finally {
            AdapterTestSupport.update("update sysparm set parmvalue = '0' where parmname = 'CAType'");
            AdapterTestSupport.update("update irdetocaparams set country = 'CHN'");
            AdapterTestSupport.update("update bossinfo set port = ? where ID = 1", "8093");
            AdapterTestSupport.reload();
        }
    }
}
