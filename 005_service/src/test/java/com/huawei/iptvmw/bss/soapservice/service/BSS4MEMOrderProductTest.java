package com.huawei.iptvmw.bss.soapservice.service;

import static org.junit.Assert.assertEquals;

import com.huawei.iptvmw.adapter.service.AxisLocal;
import com.huawei.iptvmw.bss.soapservice.bean.OrderProductReq;
import com.huawei.iptvmw.bss.soapservice.bean.OrderProductResp;

import org.apache.axis.client.Call;
import org.junit.Test;

/**
 * A BSS orders a product through BSS4MEMSoap; the order goes on to the SMS adapter.
 */
public class BSS4MEMOrderProductTest {
    @Test
    public void orderProduct() throws Exception {
        Call call = AxisLocal.call("BSS4MEMSoap", "", "orderProduct");
        AxisLocal.beans(call, "http://bean.soapservice.bss.iptvmw.huawei.com", OrderProductReq.class,
            OrderProductResp.class);
        OrderProductReq req = new OrderProductReq();
        req.setUserID("user01");
        req.setProductID("prod01");
        req.setContinueType(1);
        OrderProductResp resp = (OrderProductResp) call.invoke(new Object[] {req});
        assertEquals(AxisLocal.NOT_SUPPORTED, resp.getReturnCode());
    }
}
