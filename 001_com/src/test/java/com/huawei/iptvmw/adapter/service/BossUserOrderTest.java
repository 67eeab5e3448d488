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
 * The BOSS adds a user and orders a product through AdapterSms4BossSoapService; the subscriber
 * system answers from the users it holds.
 */
public class BossUserOrderTest {
    /**
     * Every call registers all the request and response bean types, so one helper serves both
     * operations; the code is read from the OperateResult nested in the response.
     */
    private static int call(String op, Object req) throws Exception {
        Call call = AxisLocal.call("AdapterSms4BossSoapService", AxisLocal.SERVICE_NS, op);
        AxisLocal.beans(call, AxisLocal.BEAN_NS, AddUserRequest.class, UserInfo.class, OrderProductRequest.class,
            OperateResultResponse.class, OperateResult.class);
        return ((OperateResultResponse) call.invoke(new Object[] {req})).getOperateResult().getReturnCode();
    }

    /**
     * Package-private so that AaaifAccountingTest can create its account through the same BOSS
     * path.
     */
    static int addUser(String userID) throws Exception {
        AddUserRequest req = new AddUserRequest();
        UserInfo user = new UserInfo();
        user.setUserID(userID);
        req.setUserInfo(user);
        req.setVersion("1.0");
        return call("addUser", req);
    }

    private static int order(String userID) throws Exception {
        OrderProductRequest req = new OrderProductRequest();
        req.setUserID(userID);
        req.setProductID("prod01");
        req.setContinueType(1);
        return call("orderProduct", req);
    }

    @Test
    public void addUserThenOrder() throws Exception {
        assertEquals(0, addUser("boss01"));
        // The same ID added a second time is refused, which shows that the first add was kept.
        assertEquals(AxisLocal.REFUSED, addUser("boss01"));
        assertEquals(0, order("boss01"));
        // This user was never added, so the order fails with the unknown-user code rather than
        // with a refusal.
        assertEquals(AxisLocal.UNKNOWN_USER, order("nobody"));
    }
}
