/*
 * Creates an empty VOD content through Adapter4CMSSoapService, then publishes content vod01 in
 * subject subj01 twice; the first publication succeeds and the repeat is refused.
 */
package com.huawei.iptvmw.adapter.service;

import static org.junit.Assert.assertEquals;

import com.huawei.iptvmw.adapter.service.bean.CreateVODContentRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;

import org.apache.axis.client.Call;
import org.junit.Test;

/**
 * The CMS creates a VOD content and publishes it in a subject through Adapter4CMSSoapService; the
 * content system keeps the publication and refuses it a second time.
 */
public class CmsContentPushTest {
    private static Call call(String op) throws Exception {
        Call call = AxisLocal.call("Adapter4CMSSoapService", AxisLocal.SERVICE_NS, op);
        AxisLocal.beans(call, AxisLocal.BEAN_NS, CreateVODContentRequest.class, OperateResultResponse.class,
            OperateResult.class);
        return call;
    }

    /**
     * publishVODSubject takes a content ID and an array of subject IDs and answers a bare
     * OperateResult, while createVODContent wraps its result in an OperateResultResponse.
     */
    private static int publish() throws Exception {
        Object[] args = {"vod01", new String[] {"subj01"}};
        return ((OperateResult) call("publishVODSubject").invoke(args)).getReturnCode();
    }

    @Test
    public void createAndPublishVODContent() throws Exception {
        OperateResultResponse resp =
            (OperateResultResponse) call("createVODContent").invoke(new Object[] {new CreateVODContentRequest()});
        assertEquals(0, resp.getOperateResult().getReturnCode());
        assertEquals(0, publish());
        // The same content and subject pair is already published, so the second call gets the
        // refusal code.
        assertEquals(AxisLocal.REFUSED, publish());
    }
}
