package com.huawei.iptvmw.commu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.net.ServerSocket;

import org.junit.Test;

import com.huawei.iptvmw.commu.client.AsynCommu;
import com.huawei.iptvmw.commu.client.Message;
import com.huawei.iptvmw.commu.client.SyncCommu;
import com.huawei.iptvmw.commu.client.util.RequestProcessTask;
import com.huawei.iptvmw.commu.mdp.MDPServer;
import com.huawei.iptvmw.msg.MUXRequest;
import com.huawei.iptvmw.msg.MUXResponse;

/**
 * An MDP request sent by SyncCommu goes through MDPServer to the AsynCommu that registered a task
 * for its type; the BER-encoded answer comes back to the caller.
 */
public class MdpCommuTest
{
    private static final int MUX_TYPE = 300;

    @Test
    public void requestIsDispatchedByMdpServerAndAnswered() throws Exception
    {
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        MDPServer server = new MDPServer(port);
        AsynCommu worker = new AsynCommu("127.0.0.1", port, null);
        SyncCommu caller = new SyncCommu("127.0.0.1", port, null);
        try
        {
            new Thread(worker).start();
            new Thread(caller).start();
            worker.addRequestProcessTask(MUX_TYPE, new RequestProcessTask()
            {
                public Message processTask(Message reqMsg)
                {
                    MUXRequest req = new MUXRequest();
                    MUXResponse rsp = new MUXResponse();
                    rsp.isSucccess = reqMsg.get(req) && "stb-1".equals(new String(req.stbId))
                        && BigInteger.valueOf(5000).equals(req.port);
                    return new Message(reqMsg, MUX_TYPE, rsp);
                }
            });

            Message rsp = null;
            // the subscription of the task may reach the server after the first request
            for (int i = 0; i < 25 && null == rsp; i++)
            {
                rsp = caller.sendRequest(new Message(MUX_TYPE, request("stb-1")), 200);
            }
            assertNotNull("no answer through MDPServer", rsp);
            assertEquals(MUX_TYPE, rsp.getMsgType());
            MUXResponse answer = new MUXResponse();
            assertTrue(rsp.get(answer));
            assertTrue("request fields lost on the way", answer.isSucccess);

            MUXResponse other = new MUXResponse();
            assertTrue(caller.sendRequest(new Message(MUX_TYPE, request("stb-2")), 2000).get(other));
            assertFalse(other.isSucccess);
        }
        finally
        {
            caller.shutdown();
            worker.shutdown();
            server.shutdown();
        }
    }

    private static MUXRequest request(String stbId)
    {
        MUXRequest req = new MUXRequest();
        req.sessId = "s1".getBytes();
        req.mobileNO = "13800000000".getBytes();
        req.icId = "ic".getBytes();
        req.stbId = stbId.getBytes();
        req.ipqamID = "q1".getBytes();
        req.point = "p".getBytes();
        req.serviceId = "svc".getBytes();
        req.playTime = BigInteger.valueOf(3600);
        req.signRate = BigInteger.valueOf(-1);
        req.qam = BigInteger.valueOf(256);
        req.port = BigInteger.valueOf(5000);
        req.emm = new byte[0];
        return req;
    }
}
