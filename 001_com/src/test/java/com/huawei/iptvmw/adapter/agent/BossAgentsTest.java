package com.huawei.iptvmw.adapter.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.huawei.iptvmw.adapter.AdapterTestSupport;
import com.huawei.iptvmw.adapter.common.AdapterManager;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsResp;
import com.shtel.iptv3a.webservice.EPGAuthInData;
import com.shtel.iptv3a.webservice.EPGAuthOutData;

import org.apache.axis.transport.http.SimpleAxisServer;

import pointsbss.PointsBssStandIn;

/**
 * The BOSS agents as the program obtains them: a 3A sign-in through BossSHAgent, and a points
 * query through BossHuaWeiAgent over SOAP to a points BSS on 127.0.0.1.
 */
public class BossAgentsTest {
    @Test
    public void authenticatesThroughThe3A() {
        EPGAuthInData in = new EPGAuthInData();
        in.setUserToken("user01");
        EPGAuthOutData out = AdapterManager.getInstance().getBossSHAgent().getAuthenticationResponse(in);
        assertEquals("0", out.getResult());
        assertEquals("user01", out.getUserID());
    }

    @Test
    public void queriesPointsFromTheBssAndGetsNullWhenItIsDown() throws Exception {
        // the points BSS stand-in on a free port, at the row's address
        SimpleAxisServer bss = PointsBssStandIn.start(0);
        AdapterTestSupport.update("update bossinfo set port = ? where BSSParamType = 'default'",
            String.valueOf(bss.getServerSocket().getLocalPort()));
        AdapterTestSupport.reload();
        QueryGetPointsRecordsReq req = new QueryGetPointsRecordsReq();
        req.setUserID("iptv001");
        req.setStartDate("20260101");
        req.setEndDate("20260201");
        try {
            QueryGetPointsRecordsResp resp = AdapterManager.getInstance().getBossHuaWeiAgent().queryGetPointsRecords(req);
            assertEquals(0, resp.getResult());
            // of the user's points in the seed, those earned in the dates asked for
            assertEquals(1, resp.getGetPointsInfos().length);
            assertEquals(30, resp.getGetPointsInfos()[0].getPoints());
        } finally {
            bss.stop();
        }
        // the BSS no longer answers: the agent logs the failure and returns null
        assertNull(AdapterManager.getInstance().getBossHuaWeiAgent().queryGetPointsRecords(req));
    }
}
