/*
 * Calls AdapterSmsVodBossSoapService to suspend a user that was never added and to add a user with
 * no STB ID, and checks the error codes. It also checks that the detail parameters of a wire
 * VodUserInfo are parsed when it is turned into the info VodUserInfo.
 */
package com.huawei.iptvmw.adapter.service;

import static org.junit.Assert.assertEquals;

import com.huawei.iptvmw.adapter.service.bean.VodOperateResult;
import com.huawei.iptvmw.adapter.service.bean.VodUserInfo;

import org.apache.axis.client.Call;
import org.junit.Test;

/**
 * The VOD BOSS suspends a user and adds one through AdapterSmsVodBossSoapService.
 */
public class VodBossUserTest {
    /**
     * Each call registers the user and result bean types, so suspendVODUser and addVodUser share
     * the helper.
     */
    private static Call call(String op) throws Exception {
        Call call = AxisLocal.call("AdapterSmsVodBossSoapService", AxisLocal.SERVICE_NS, op);
        AxisLocal.beans(call, AxisLocal.BEAN_NS, VodUserInfo.class, VodOperateResult.class);
        return call;
    }

    @Test
    public void suspendUnknownUser() throws Exception {
        // The second argument is passed as an empty string; the user is unknown, so the
        // unknown-user code comes back.
        VodOperateResult ret = (VodOperateResult) call("suspendVODUser").invoke(new Object[] {"nobody", ""});
        assertEquals(AxisLocal.UNKNOWN_USER, ret.getReturnCode());
    }

    @Test
    public void addUserWithoutStbIdIsRefused() throws Exception {
        // Every field is set except the STB ID, so the invalid-parameter answer can come only from
        // that missing field.
        VodUserInfo info = new VodUserInfo();
        info.setUserID("user01");
        info.setAccountNO("acc01");
        info.setUserName("User One");
        info.setUserPassword("pwd");
        info.setICCARDNO("card01");
        info.setICModel("ic");
        info.setSTBMAC("00:11:22:33:44:55");
        info.setUserAreaID("1");
        info.setSTBModel("stb");
        VodOperateResult ret = (VodOperateResult) call("addVodUser").invoke(new Object[] {info});
        assertEquals(AxisLocal.INVALID_PARAMETER, ret.getReturnCode());
    }

    @Test
    public void detailParamsOfAVodUserAreRead() {
        // XmlUtils.parseXML through the JAXP parser the war names (META-INF/services): it must support setFeature
        VodUserInfo info = new VodUserInfo();
        // The spaces around 2 are expected to be dropped, since the assertion below expects "2".
        info.setDetailParams("<NetType> 2 </NetType><UserType>5</UserType>");
        // The conversion from the wire bean parses the detail parameters, with no SOAP call
        // involved.
        com.huawei.iptvmw.adapter.service.info.VodUserInfo user = new com.huawei.iptvmw.adapter.service.info.VodUserInfo(info, false);
        assertEquals("2", user.getNetType());
        assertEquals("5", user.getUserTypeId());
    }
}
