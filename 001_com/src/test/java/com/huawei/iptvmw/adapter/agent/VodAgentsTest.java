package com.huawei.iptvmw.adapter.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.huawei.iptvmw.adapter.common.AdapterManager;
import com.huawei.iptvmw.adapter.common.VODServerAgentInterface;
import com.huawei.iptvmw.basicdata.MdnC03ContentResultInfo;
import com.huawei.iptvmw.util.SingleReturn;

/**
 * An asset query through each VOD agent after the asset (VOD 1001 of the seed rows) is
 * distributed: MDN C03 is the configured server the program obtains from AdapterManager; the
 * BitBand and old MDN agents are made the way AdapterManager makes them for their server type.
 */
public class VodAgentsTest {
    @Test
    public void mdnC03ReportsADistributedAssetDeployed() {
        VODServerAgentInterface vod = AdapterManager.getInstance().getVodServerAgent();
        assertTrue(vod instanceof MDNC03Agent);
        assertTrue(vod.distributeVOD("1001").isSuccessOrFail());
        SingleReturn ret = vod.getVODDistributionStatus(new String[] {"1001"});
        assertTrue(ret.isSuccessOrFail());
        MdnC03ContentResultInfo info = (MdnC03ContentResultInfo) ((List) ret.getResultSet()).get(0);
        assertEquals("1001", info.getContentID());
        assertEquals(3, info.getStatus());
    }

    @Test
    public void mdnC03RefusesAVodWithoutAreaInfo() {
        // VOD 9999 has no row and no area: answered -1, as BitBand and the old MDN agent answer
        SingleReturn ret = AdapterManager.getInstance().getVodServerAgent().distributeVOD("9999");
        assertFalse(ret.isSuccessOrFail());
        assertEquals(-1, ret.getRetCode());
    }

    @Test
    public void bitBandRefusesToDeleteAnNvodChannelWithoutARow() {
        // channel 9999 has no row and no area: a failure result, not an exception
        SingleReturn ret = new BitBandAgent().deleteNVODChannel("9999");
        assertFalse(ret.isSuccessOrFail());
        assertEquals(-1, ret.getRetCode());
    }

    @Test
    public void mdnC03RefusesALiveChannelWithoutARow() {
        SingleReturn ret = AdapterManager.getInstance().getVodServerAgent().defineLiveTVChannel("9999");
        assertFalse(ret.isSuccessOrFail());
        assertEquals(-1, ret.getRetCode());
    }

    @Test
    public void bitBandReportsADistributedAssetDeployed() {
        VODServerAgentInterface vod = new BitBandAgent();
        assertTrue(vod.distributeVOD("1001").isSuccessOrFail());
        SingleReturn ret = vod.getVODDistributionStatus("1001");
        assertTrue(ret.isSuccessOrFail());
        assertEquals(3, ret.getRetCode());
    }

    @Test
    public void oldMdnReportsADistributedAssetDeployed() {
        VODServerAgentInterface vod = new OldMDNAgent();
        assertTrue(vod.distributeVOD("1001").isSuccessOrFail());
        SingleReturn ret = vod.getVODDistributionStatus("1001");
        assertTrue(ret.isSuccessOrFail());
        assertEquals(3, ret.getRetCode());
    }
}
