package com.huawei.iptvmw.adapter.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.huawei.iptvmw.adapter.AdapterTestSupport;
import com.huawei.iptvmw.adapter.AxisStandInServer;
import com.huawei.iptvmw.adapter.common.AdapterManager;
import com.huawei.iptvmw.bssanhui.soapservice.bean.GetPointsInfo;
import com.huawei.iptvmw.bssanhui.soapservice.bean.PointsConsumptionInfo;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsResp;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryPointsConsumpRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryPointsConsumpRecordsResp;
import com.shtel.iptv3a.webservice.EPGAuthInData;
import com.shtel.iptv3a.webservice.EPGAuthOutData;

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
        AxisStandInServer bss = new AxisStandInServer("BSS4MEMSoap",
            "http://service.soapservice.bssanhui.iptvmw.huawei.com", PointsBssStandIn.class,
            "http://bean.soapservice.bssanhui.iptvmw.huawei.com", GetPointsInfo.class, PointsConsumptionInfo.class,
            QueryGetPointsRecordsReq.class, QueryGetPointsRecordsResp.class, QueryPointsConsumpRecordsReq.class,
            QueryPointsConsumpRecordsResp.class);
        AdapterTestSupport.update("update bossinfo set port = ?, soapaddress = ? where BSSParamType = 'default'",
            String.valueOf(bss.getPort()), AxisStandInServer.path("BSS4MEMSoap"));
        AdapterTestSupport.reload();
        QueryGetPointsRecordsReq req = new QueryGetPointsRecordsReq();
        req.setUserID("u1");
        req.setStartDate("20260101");
        req.setEndDate("20261231");
        try {
            QueryGetPointsRecordsResp resp = AdapterManager.getInstance().getBossHuaWeiAgent().queryGetPointsRecords(req);
            assertEquals(0, resp.getResult());
            assertEquals(1, resp.getGetPointsInfos().length);
            assertEquals(30, resp.getGetPointsInfos()[0].getPoints());
        } finally {
            bss.stop();
        }
        // the BSS no longer answers: the agent logs the failure and returns null
        assertNull(AdapterManager.getInstance().getBossHuaWeiAgent().queryGetPointsRecords(req));
    }
}
