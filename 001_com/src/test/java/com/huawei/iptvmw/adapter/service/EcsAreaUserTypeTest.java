/*
 * Calls the area operations of AdapterEcs4BossSoapService and AdapterSms4BossSoapService and the
 * user-type change of EcsUsertypeSoapService, each through a fresh AxisLocal Call, and checks the
 * return codes and the area list that come back.
 */
package com.huawei.iptvmw.adapter.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.QueryAreaResponse;
import com.huawei.iptvmw.adapter.service.bean.VodOperateResult;

import org.apache.axis.client.Call;
import org.junit.Test;

/**
 * The BOSS adds and changes areas (AdapterEcs4BossSoapService) and user types (EcsUsertypeSoapService);
 * the EPG-config system answers from what it holds.
 */
public class EcsAreaUserTypeTest {
    @Test
    public void addAreaThenQuery() throws Exception {
        Call call = AxisLocal.call("AdapterEcs4BossSoapService", AxisLocal.SERVICE_NS, "addArea");
        AxisLocal.beans(call, AxisLocal.BEAN_NS, OperateResult.class);
        // addArea takes an area ID, a name and a third string, passed empty here.
        assertEquals(0, ((OperateResult) call.invoke(new Object[] {"1", "North", ""})).getReturnCode());
        // The area is read back through a different service, so this passes only if both services
        // see the same area data.
        call = AxisLocal.call("AdapterSms4BossSoapService", AxisLocal.SERVICE_NS, "queryArea");
        AxisLocal.beans(call, AxisLocal.BEAN_NS, QueryAreaResponse.class);
        QueryAreaResponse resp = (QueryAreaResponse) call.invoke(new Object[0]);
        // area 1 goes to the BOSS as its foreign SN (vodareamap)
        assertArrayEquals(new String[] {"AREA0001"}, resp.getAreaIds());
    }

    @Test
    public void modifyUnknownArea() throws Exception {
        Call call = AxisLocal.call("AdapterEcs4BossSoapService", AxisLocal.SERVICE_NS, "modArea");
        AxisLocal.beans(call, AxisLocal.BEAN_NS, OperateResult.class);
        // Area 12 was never added, so the change is refused instead of applied.
        OperateResult ret = (OperateResult) call.invoke(new Object[] {"12", "North", ""});
        assertEquals(AxisLocal.REFUSED, ret.getReturnCode());
    }

    @Test
    public void addAreaRefusesBadIdOrEmptyName() throws Exception {
        // Three invalid inputs: an ID that is not a number, a negative ID, and a valid ID with an
        // empty name.
        String[][] bad = {{"x1", "North"}, {"-3", "North"}, {"12", ""}};
        for (String[] args : bad) {
            Call call = AxisLocal.call("AdapterEcs4BossSoapService", AxisLocal.SERVICE_NS, "addArea");
            AxisLocal.beans(call, AxisLocal.BEAN_NS, OperateResult.class);
            OperateResult ret = (OperateResult) call.invoke(new Object[] {args[0], args[1], ""});
            // The assertion message carries the ID and name, so a failure shows which of the three
            // inputs was accepted.
            assertEquals(args[0] + "/" + args[1], AxisLocal.INVALID_PARAMETER, ret.getReturnCode());
        }
    }

    @Test
    public void modifyUnknownUserType() throws Exception {
        Call call = AxisLocal.call("EcsUsertypeSoapService", AxisLocal.SERVICE_NS, "modUserType");
        AxisLocal.beans(call, AxisLocal.BEAN_NS, VodOperateResult.class);
        // User type 3 does not exist for the EPG-config system, so the change gets the refusal
        // code, answered in a VodOperateResult.
        VodOperateResult ret = (VodOperateResult) call.invoke(new Object[] {"3", "Gold", ""});
        assertEquals(AxisLocal.REFUSED, ret.getReturnCode());
    }
}
