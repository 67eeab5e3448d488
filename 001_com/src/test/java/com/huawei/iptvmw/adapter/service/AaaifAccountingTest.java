package com.huawei.iptvmw.adapter.service;

import static org.junit.Assert.assertEquals;

import com.huawei.iptvmw.adapter.service.bean.AccountRequest;
import com.huawei.iptvmw.adapter.service.bean.AccountResponse;
import com.huawei.iptvmw.adapter.service.mdn.AAAIF;
import com.huawei.iptvmw.adapter.service.mdn.AAAIFServiceLocator;

import org.apache.axis.client.Stub;
import org.junit.Test;

/**
 * The MDN VOD server reports an accounting record through the AAAIF client; the ACS adapter
 * accepts it.
 */
public class AaaifAccountingTest {
    @Test
    public void accountingIsAccepted() throws Exception {
        AAAIF port = new AAAIFServiceLocator().getAAAIF(AxisLocal.url("AAAIF"));
        AxisLocal.local((Stub) port, "AAAIF");
        AccountRequest req = new AccountRequest();
        req.setTransid("t-1");
        req.setUserID("user01");
        req.setContentID("vod01");
        AccountResponse resp = port.getAccountResponse(req);
        assertEquals(0, resp.getResult());
        assertEquals("", resp.getTransid());
    }
}
