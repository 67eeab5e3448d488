package com.huawei.iptvmw.adapter.service;

import static org.junit.Assert.assertEquals;

import com.huawei.iptvmw.adapter.service.bean.AddUserRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.OrderProductRequest;
import com.huawei.iptvmw.adapter.service.bean.UserInfo;

import org.apache.axis.client.Call;
import org.junit.Test;

/**
 * The BOSS adds a user and orders a product through AdapterSms4BossSoapService; the SMS adapter
 * answers.
 */
public class BossUserOrderTest {
    private static Call call(String op) throws Exception {
        Call call = AxisLocal.call("AdapterSms4BossSoapService", AxisLocal.SERVICE_NS, op);
        AxisLocal.beans(call, AxisLocal.BEAN_NS, AddUserRequest.class, UserInfo.class, OrderProductRequest.class,
            OperateResultResponse.class, OperateResult.class);
        return call;
    }

    @Test
    public void addUser() throws Exception {
        AddUserRequest req = new AddUserRequest();
        UserInfo user = new UserInfo();
        user.setUserID("user01");
        req.setUserInfo(user);
        req.setVersion("1.0");
        OperateResultResponse resp = (OperateResultResponse) call("addUser").invoke(new Object[] {req});
        assertEquals(AxisLocal.NOT_SUPPORTED, resp.getOperateResult().getReturnCode());
    }

    @Test
    public void orderProduct() throws Exception {
        OrderProductRequest req = new OrderProductRequest();
        req.setUserID("user01");
        req.setProductID("prod01");
        req.setContinueType(1);
        OperateResultResponse resp = (OperateResultResponse) call("orderProduct").invoke(new Object[] {req});
        assertEquals(AxisLocal.NOT_SUPPORTED, resp.getOperateResult().getReturnCode());
    }
}
