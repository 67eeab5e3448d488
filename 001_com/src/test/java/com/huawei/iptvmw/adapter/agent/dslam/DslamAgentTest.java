package com.huawei.iptvmw.adapter.agent.dslam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.huawei.iptvmw.adapter.AdapterTestSupport;
import com.huawei.iptvmw.adapter.common.AdapterManager;
import com.huawei.iptvmw.adapter.common.DSLAMAgentInterface;
import com.huawei.iptvmw.basicdata.NTVUser;
import com.huawei.iptvmw.util.SingleReturn;

import dslamstub.DslamStandIn;

/**
 * A DSLAM provisioning message through the agent the program obtains: a DSLAM manager that does
 * not answer in time fails the request with the timeout code, one that answers provisions the
 * user and receives the command in the binary framing.
 */
public class DslamAgentTest {
    private static void useDslam(int port) throws Exception {
        AdapterTestSupport.update("update dslaminfo set dslamPort = ?", Integer.valueOf(port));
        AdapterTestSupport.reload();
    }

    @Test
    public void provisionsAUserAndFailsWhenTheManagerDoesNotAnswer() throws Exception {
        NTVUser user = new NTVUser();
        user.setDeviceName("dslam1");
        user.setFrameNumber(0);
        user.setSlotNumber(2);
        user.setPortNumber(3);
        DSLAMAgentInterface dslam = AdapterManager.getInstance().getDslamAgent();

        DslamStandIn silent = new DslamStandIn(0, false);
        try {
            useDslam(silent.getPort());
            SingleReturn ret = dslam.addNTVUser(user, 1, 2, new String[] {"rp1"});
            assertFalse(ret.isSuccessOrFail());
            assertEquals(26218504, ret.getRetCode());
        } finally {
            silent.stop();
        }

        DslamStandIn manager = new DslamStandIn(0, true);
        try {
            useDslam(manager.getPort());
            SingleReturn ret = dslam.addNTVUser(user, 1, 2, new String[] {"rp1"});
            assertTrue(ret.getMessage(), ret.isSuccessOrFail());
            assertEquals("1|dslam1|0|2|3|1|2|1|1|rp1", manager.commands.get(0));
        } finally {
            manager.stop();
            useDslam(8097);
        }
    }
}
