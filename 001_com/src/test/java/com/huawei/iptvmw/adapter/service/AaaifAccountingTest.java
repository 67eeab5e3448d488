/*
 * Sends an accounting request to the AAAIF service through its generated Axis stub, bound to the
 * in-process server, and checks the result code for an account the BOSS service added first and
 * for one never added.
 */
package com.huawei.iptvmw.adapter.service;

import static org.junit.Assert.assertEquals;

import com.huawei.iptvmw.adapter.service.bean.AccountRequest;
import com.huawei.iptvmw.adapter.service.bean.AccountResponse;
import com.huawei.iptvmw.adapter.service.mdn.AAAIF;
import com.huawei.iptvmw.adapter.service.mdn.AAAIFServiceLocator;

import org.apache.axis.client.Stub;
import org.junit.Test;

/**
 * The MDN VOD server reports accounting records through the AAAIF client; the accounting system
 * accepts one for an account the subscriber system holds.
 */
public class AaaifAccountingTest {
    private static AccountResponse account(String userID) throws Exception {
        // The local: address comes from AxisLocal.url, and AxisLocal.local then points the stub at
        // the single AxisServer that AxisLocal keeps.
        AAAIF port = new AAAIFServiceLocator().getAAAIF(AxisLocal.url("AAAIF"));
        AxisLocal.local((Stub) port, "AAAIF");
        AccountRequest req = new AccountRequest();
        req.setTransid("t-1");
        req.setUserID(userID);
        req.setContentID("vod01");
        return port.getAccountResponse(req);
    }

    @Test
    public void accountingOfKnownAndUnknownAccount() throws Exception {
        // The account exists for the subscriber system only after this BOSS addUser call succeeds.
        assertEquals(0, BossUserOrderTest.addUser("acct01"));
        AccountResponse resp = account("acct01");
        assertEquals(0, resp.getResult());
        // The transaction ID sent in the request comes back unchanged.
        assertEquals("t-1", resp.getTransid());
        assertEquals(AxisLocal.UNKNOWN_USER, account("nobody").getResult());
    }
}
