package com.huawei.iptvmw.adapter.service;

import static org.junit.Assert.assertNull;

import com.talvelia.iptv.nm.webservice.ippool.IppoolSyncReqVO;
import com.talvelia.iptv.nm.webservice.ippool.IppoolSyncRespVO;

import org.apache.axis.client.Call;
import org.junit.Test;

/**
 * The NMS synchronises an IP pool through IppoolSoapImpl; the ECS adapter that the program holds
 * has no IP-pool data and answers with no response.
 */
public class IppoolSyncTest {
    @Test
    public void ippoolSynchronize() throws Exception {
        String ns = "http://ippool.webservice.nm.iptv.talvelia.com";
        Call call = AxisLocal.call("IppoolSoapImpl", ns, "ippoolSynchronize");
        AxisLocal.beans(call, ns, IppoolSyncReqVO.class, IppoolSyncRespVO.class);
        assertNull(call.invoke(new Object[] {new IppoolSyncReqVO()}));
    }
}
