package com.huawei.iptvmw.adapter.service;

import static org.junit.Assert.assertEquals;

import com.huawei.iptvmw.adapter.service.bean.CreateVODContentRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;

import org.apache.axis.client.Call;
import org.junit.Test;

/**
 * The CMS pushes a VOD content to Adapter4CMSSoapService; the CIS adapter answers.
 */
public class CmsContentPushTest {
    @Test
    public void createVODContentAnswersWithTheCisAdapterResult() throws Exception {
        Call call = AxisLocal.call("Adapter4CMSSoapService", AxisLocal.SERVICE_NS, "createVODContent");
        AxisLocal.beans(call, AxisLocal.BEAN_NS, CreateVODContentRequest.class, OperateResultResponse.class,
            OperateResult.class);
        OperateResultResponse resp = (OperateResultResponse) call.invoke(new Object[] {new CreateVODContentRequest()});
        assertEquals(AxisLocal.NOT_SUPPORTED, resp.getOperateResult().getReturnCode());
    }
}
