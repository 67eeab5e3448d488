/*
 * Pushes products and services through the two BOSS-facing services and checks the return codes.
 * It also checks that a service added by the VOD BOSS appears in the CMS's service query with the
 * description it was sent. The product system keeps what it is given, so a repeated package add
 * fails.
 */
package com.huawei.iptvmw.adapter.service;

import static org.junit.Assert.assertEquals;

import com.huawei.iptvmw.adapter.service.bean.AddProductRequest;
import com.huawei.iptvmw.adapter.service.bean.AddServiceRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.ServiceInfo;
import com.huawei.iptvmw.adapter.service.bean.VodOperateResult;
import com.huawei.iptvmw.adapter.service.bean.VodProduct;

import org.apache.axis.client.Call;
import org.junit.Test;

/**
 * The BOSS pushes a product and a service to AdapterPms4BossSoapService, the VOD BOSS a product
 * package to AdapterPmsVodBossSoapService; the product system answers.
 */
public class ProductServicePushTest {
    /**
     * The bean types of both operations are registered on every call, so the same helper serves
     * addProduct and addService.
     */
    private static OperateResultResponse push(String op, Object req) throws Exception {
        Call call = AxisLocal.call("AdapterPms4BossSoapService", AxisLocal.SERVICE_NS, op);
        AxisLocal.beans(call, AxisLocal.BEAN_NS, AddProductRequest.class, AddServiceRequest.class,
            OperateResultResponse.class, OperateResult.class);
        return (OperateResultResponse) call.invoke(new Object[] {req});
    }

    @Test
    public void addProductAndService() throws Exception {
        // Empty request beans are enough for the product system to answer 0.
        assertEquals(0, push("addProduct", new AddProductRequest()).getOperateResult().getReturnCode());
        assertEquals(0, push("addService", new AddServiceRequest()).getOperateResult().getReturnCode());
    }

    /**
     * The VOD BOSS service answers with a bare VodOperateResult, unlike the OperateResultResponse
     * wrapper that AdapterPms4BossSoapService returns.
     */
    private static int addPackage(VodProduct product) throws Exception {
        Call call = AxisLocal.call("AdapterPmsVodBossSoapService", AxisLocal.SERVICE_NS, "addProductPackage");
        AxisLocal.beans(call, AxisLocal.BEAN_NS, VodProduct.class, VodOperateResult.class);
        return ((VodOperateResult) call.invoke(new Object[] {product})).getReturnCode();
    }

    @Test
    public void vodBossAddsProductPackageOnce() throws Exception {
        VodProduct product = new VodProduct();
        product.setProductID("pkg01");
        product.setProductName("Movies");
        product.setServiceID(new String[] {"S1"});
        // The first add of pkg01 succeeds, and the identical second add below fails.
        assertEquals(0, addPackage(product));
        // the product system's "adding failed" (0x03020010) goes to the VOD BOSS as 0x03020004
        assertEquals(0x03020004, addPackage(product));
    }

    @Test
    public void vodBossServiceReachesTheCmsWithItsDescription() throws Exception {
        ServiceInfo service = new ServiceInfo();
        service.setServiceID("SRV_VOD01");
        service.setServiceName("Films");
        service.setDescription("films on demand");
        // The service is added through the VOD BOSS service and then read back through the CMS
        // service, which checks that both reach the same product system.
        Call add = AxisLocal.call("AdapterPmsVodBossSoapService", AxisLocal.SERVICE_NS, "addService");
        AxisLocal.beans(add, AxisLocal.BEAN_NS, ServiceInfo.class, OperateResult.class);
        assertEquals(0, ((OperateResult) add.invoke(new Object[] {service})).getReturnCode());
        // the CMS's service query answers from the product system, with the text the VOD BOSS sent
        Call query = AxisLocal.call("Adapter4CMSSoapService", AxisLocal.SERVICE_NS, "queryService");
        AxisLocal.beans(query, AxisLocal.BEAN_NS, ServiceInfo.class);
        String found = null;
        // The query answers an array of every service held; the loop keeps the description of the
        // one with ID SRV_VOD01.
        for (Object info : (Object[]) query.invoke(new Object[0])) {
            if ("SRV_VOD01".equals(((ServiceInfo) info).getServiceID())) {
                found = ((ServiceInfo) info).getDescription();
            }
        }
        // If SRV_VOD01 is missing, found stays null and the assertion fails.
        assertEquals("films on demand", found);
    }
}
