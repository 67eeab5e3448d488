package com.huawei.iptvmw.adapter.service;

import static org.junit.Assert.assertEquals;

import com.huawei.iptvmw.adapter.service.bean.AddProductRequest;
import com.huawei.iptvmw.adapter.service.bean.AddServiceRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;

import org.apache.axis.client.Call;
import org.junit.Test;

/**
 * The BOSS pushes a product and a service to AdapterPms4BossSoapService; the PMS adapter answers.
 */
public class ProductServicePushTest {
    private static OperateResultResponse push(String op, Object req) throws Exception {
        Call call = AxisLocal.call("AdapterPms4BossSoapService", AxisLocal.SERVICE_NS, op);
        AxisLocal.beans(call, AxisLocal.BEAN_NS, AddProductRequest.class, AddServiceRequest.class,
            OperateResultResponse.class, OperateResult.class);
        return (OperateResultResponse) call.invoke(new Object[] {req});
    }

    @Test
    public void addProductAndService() throws Exception {
        assertEquals(AxisLocal.NOT_SUPPORTED, push("addProduct", new AddProductRequest()).getOperateResult().getReturnCode());
        assertEquals(AxisLocal.NOT_SUPPORTED, push("addService", new AddServiceRequest()).getOperateResult().getReturnCode());
    }
}
