/*
 * Exercises BSS4MEMSoap through Axis. call() builds a Call for one operation via AxisLocal,
 * registers the four bean classes under the bean namespace and invokes the operation with one
 * request. The test activates subscriber bss01 with prod01, then orders prod02 for it, and expects
 * return code 0 from both calls.
 */
package com.huawei.iptvmw.bss.soapservice.service;

import static org.junit.Assert.assertEquals;

import com.huawei.iptvmw.adapter.service.AxisLocal;
import com.huawei.iptvmw.bss.soapservice.bean.ActivateSubscriberReq;
import com.huawei.iptvmw.bss.soapservice.bean.ActivateSubscriberResp;
import com.huawei.iptvmw.bss.soapservice.bean.OrderProductReq;
import com.huawei.iptvmw.bss.soapservice.bean.OrderProductResp;

import org.apache.axis.client.Call;
import org.junit.Test;

/**
 * A BSS activates a subscriber and orders a product for it through BSS4MEMSoap; both go on to the
 * subscriber system.
 */
public class BSS4MEMOrderProductTest {
    private static Object call(String op, Object req) throws Exception {
        Call call = AxisLocal.call("BSS4MEMSoap", "", op);
        // Only the four beans that these two operations send and receive are registered, under
        // this namespace.
        AxisLocal.beans(call, "http://bean.soapservice.bss.iptvmw.huawei.com", ActivateSubscriberReq.class,
            ActivateSubscriberResp.class, OrderProductReq.class, OrderProductResp.class);
        return call.invoke(new Object[] {req});
    }

    @Test
    public void activateSubscriberThenOrderProduct() throws Exception {
        ActivateSubscriberReq sub = new ActivateSubscriberReq();
        sub.setUserID("bss01");
        sub.setSubscriberStatus(1);
        sub.setProductIDs(new String[] {"prod01"});
        // The subscriber is created first, so the later order targets a user that already exists.
        assertEquals(0, ((ActivateSubscriberResp) call("activateSubscriber", sub)).getReturnCode());
        OrderProductReq req = new OrderProductReq();
        req.setUserID("bss01");
        req.setProductID("prod02");
        req.setContinueType(1);
        assertEquals(0, ((OrderProductResp) call("orderProduct", req)).getReturnCode());
    }
}
