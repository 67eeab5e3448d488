package com.huawei.iptvmw.epg.mem4mtv;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.local.LocalTransport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.huawei.iptvmw.epg.mem4mtv.bean.PositionReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.PositionResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevResp;
import com.huawei.iptvmw.epg.multiscreen.adapter.mtv.MTVSoapClient;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.repository.inf.RepositoryEntry;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import mtvstub.MtvPlatform;
import mtvstub.MtvServer;

/**
 * Positions between the EPG and the MTV (mobile TV) platform: the EPG hands a position over to MTV
 * (MTV4MEM positionRev, to the MTV stand-in at the EPG parameter mtvurl), and MTV's own position
 * calls reach the EPG's MEM4MTV service as WEB-INF/server-config.wsdd deploys it.
 */
public class MtvPositionSyncTest
{
    private MtvServer mtv;

    @Before
    public void setUp() throws Exception
    {
        mtv = MtvServer.start(0);
        MtvPlatform.clear();
        RepositoryEntry repository = new RepositoryEntry(null, 0);
        repository.waitReady();
        List<Entity> entities = new ArrayList<Entity>();
        entities.add(new SystemParam());
        EPGParam param = new EPGParam();
        param.refresh(Collections.singletonMap("mtvurl", mtv.getUrl()));
        entities.add(param);
        repository.save(entities);
        RepositoryInf.Entry.setRepository(repository);
    }

    @After
    public void tearDown()
    {
        mtv.stop();
        RepositoryInf.Entry.setRepository(null);
    }

    @Test
    public void aPositionIsHandedOverToTheMtvPlatform()
    {
        PositionRevReq req = new PositionRevReq();
        req.setUIUID("uiuid-1");
        req.setUICID("content-9");
        req.setSOP("MTV");
        req.setContentBM("125000");
        req.setDestTerminal("MP");
        req.setDestUserID("mobile-1");

        PositionRevResp resp = MTVSoapClient.shiftBookMark(req);

        assertEquals(1, resp.getResult());
        List<String[]> positions = MtvPlatform.positions("uiuid-1");
        assertEquals(1, positions.size());
        assertEquals("content-9", positions.get(0)[0]);
        assertEquals("125000", positions.get(0)[1]);
        assertEquals("mobile-1", positions.get(0)[2]);
    }

    @Test
    public void theEpgRefusesAPositionThatIsNotForIptv() throws Exception
    {
        AxisServer engine = new AxisServer(new FileProvider("003_iptvmw/src/main/webapp/WEB-INF", "server-config.wsdd"));
        LocalTransport transport = new LocalTransport(engine);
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
        call.setOperationName(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com", "Position"));
        call.addParameter(new QName("http://soap.mem4mtv.epg.iptvmw.huawei.com", "req"), new QName(beans, "PositionReq"),
            PositionReq.class, ParameterMode.IN);
        call.setReturnType(new QName(beans, "PositionResp"), PositionResp.class);
        PositionReq req = new PositionReq();
        req.setSOP("MTV");
        req.setUIUID("uiuid-1");
        req.setUICID("content-9");

        PositionResp resp = (PositionResp) call.invoke(new Object[] {req});

        assertEquals(0, resp.getResult());
        assertEquals("Bad parameters: sop", resp.getDescription());
    }
}
