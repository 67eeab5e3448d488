package com.huawei.iptvmw.adapter.service;

import static org.junit.Assert.assertNotNull;

import com.talvelia.iptv.nm.webservice.ippool.IppoolOperateReqVO;
import com.talvelia.iptv.nm.webservice.ippool.IppoolSyncReqVO;
import com.talvelia.iptv.nm.webservice.ippool.IppoolSyncRespVO;

import org.apache.axis.client.Call;
import org.junit.Test;

/**
 * The NMS synchronises an IP pool through IppoolSoapImpl and then operates on it; the EPG-config
 * system keeps both and answers.
 */
public class IppoolSyncTest {
    private static Object call(String op, Object req) throws Exception {
        String ns = "http://ippool.webservice.nm.iptv.talvelia.com";
        Call call = AxisLocal.call("IppoolSoapImpl", ns, op);
        AxisLocal.beans(call, ns, IppoolSyncReqVO.class, IppoolOperateReqVO.class, IppoolSyncRespVO.class);
        return call.invoke(new Object[] {req});
    }

    @Test
    public void ippoolSynchronizeThenOperate() throws Exception {
        assertNotNull(call("ippoolSynchronize", new IppoolSyncReqVO()));
        assertNotNull(call("ippoolOperate", new IppoolOperateReqVO()));
    }
}
