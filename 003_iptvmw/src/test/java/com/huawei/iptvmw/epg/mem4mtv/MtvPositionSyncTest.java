/*
 * Sends a Position request through an in-process Axis engine configured by the webapp's
 * server-config.wsdd, using LocalTransport so that no network or servlet container is involved.
 * Bean serializer and deserializer factories are registered for PositionReq and PositionResp under
 * the bean namespace, so the call can encode the request and decode the reply. The request carries
 * SOP "MTV", and the test checks that the EPG refuses it with the description "Bad parameters:
 * sop".
 */
package com.huawei.iptvmw.epg.mem4mtv;

import static org.junit.Assert.assertEquals;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.local.LocalTransport;
import org.junit.Test;

import com.huawei.iptvmw.epg.mem4mtv.bean.PositionReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.PositionResp;

/**
 * Positions between the EPG and the MTV (mobile TV) platform: MTV's own position calls reach the EPG's MEM4MTV
 * service as WEB-INF/server-config.wsdd deploys it. (The EPG's hand-over to MTV, to the MTV stand-in the start
 * starts at the EPG parameter mtvurl: EpgWebAppTest.)
 */
public class MtvPositionSyncTest
{
    @Test
    public void theEpgRefusesAPositionThatIsNotForIptv() throws Exception
    {
        // The path is relative to the working directory, so the test must be run from the
        // directory that holds 003_iptvmw.
        AxisServer engine = new AxisServer(new FileProvider("003_iptvmw/src/main/webapp/WEB-INF", "server-config.wsdd"));
        LocalTransport transport = new LocalTransport(engine);
        // The local transport picks the deployed service by this name instead of by URL.
        transport.setRemoteService("MEM4MTV");
        Call call = (Call) new Service().createCall();
        call.setTransport(transport);
        String beans = "http://bean.mem4mtv.epg.iptvmw.huawei.com";
        for (Class<?> bean : new Class<?>[] {PositionReq.class, PositionResp.class})
        {
            QName type = new QName(beans, bean.getSimpleName());
            call.registerTypeMapping(bean, type, new BeanSerializerFactory(bean, type),
                new BeanDeserializerFactory(bean, type));
        }
        // The operation and parameter names live in the soap namespace, while the bean types live
        // in the bean namespace, matching the deployed service.
        call.setOperationName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com", "Position"));
        call.addParameter(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), new QName(beans, "PositionReq"),
            PositionReq.class, ParameterMode.IN);
        call.setReturnType(new QName(beans, "PositionResp"), PositionResp.class);
        PositionReq req = new PositionReq();
        req.setSOP("MTV");
        req.setUIUID("uiuid-1");
        req.setUICID("content-9");

        PositionResp resp = (PositionResp) call.invoke(new Object[] {req});

        // The refusal is reported with result 0 and a description naming the sop parameter.
        assertEquals(0, resp.getResult());
        assertEquals("Bad parameters: sop", resp.getDescription());
    }
}
