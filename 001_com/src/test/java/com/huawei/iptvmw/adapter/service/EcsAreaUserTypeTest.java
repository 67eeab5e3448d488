package com.huawei.iptvmw.adapter.service;

import static org.junit.Assert.assertEquals;

import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.VodOperateResult;

import org.apache.axis.client.Call;
import org.junit.Test;

/**
 * The BOSS changes an area (AdapterEcs4BossSoapService) and a user type (EcsUsertypeSoapService);
 * the ECS adapter answers.
 */
public class EcsAreaUserTypeTest {
    @Test
    public void modifyArea() throws Exception {
        Call call = AxisLocal.call("AdapterEcs4BossSoapService", AxisLocal.SERVICE_NS, "modArea");
        AxisLocal.beans(call, AxisLocal.BEAN_NS, OperateResult.class);
        OperateResult ret = (OperateResult) call.invoke(new Object[] {"12", "North", ""});
        assertEquals(AxisLocal.NOT_SUPPORTED, ret.getReturnCode());
    }

    @Test
    public void addAreaRefusesBadIdOrEmptyName() throws Exception {
        String[][] bad = {{"x1", "North"}, {"-3", "North"}, {"12", ""}};
        for (String[] args : bad) {
            Call call = AxisLocal.call("AdapterEcs4BossSoapService", AxisLocal.SERVICE_NS, "addArea");
            AxisLocal.beans(call, AxisLocal.BEAN_NS, OperateResult.class);
            OperateResult ret = (OperateResult) call.invoke(new Object[] {args[0], args[1], ""});
            assertEquals(args[0] + "/" + args[1], AxisLocal.INVALID_PARAMETER, ret.getReturnCode());
        }
    }

    @Test
    public void modifyUserType() throws Exception {
        Call call = AxisLocal.call("EcsUsertypeSoapService", AxisLocal.SERVICE_NS, "modUserType");
        AxisLocal.beans(call, AxisLocal.BEAN_NS, VodOperateResult.class);
        VodOperateResult ret = (VodOperateResult) call.invoke(new Object[] {"3", "Gold", ""});
        assertEquals(AxisLocal.NOT_SUPPORTED, ret.getReturnCode());
    }
}
