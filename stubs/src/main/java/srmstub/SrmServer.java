/*
 * Stand-in for the SRM (session resource manager): the outside server that the EPG asks, before a
 * DTV/NGOD play, for a play session and the network resources (IPQAM edge, frequency, program
 * number) it commands. Axis's own HTTP server on 127.0.0.1 serving the PrePlayIF service
 * (rpc/encoded, the QNames of com.huawei.iptvmw.epg.adapter.srm.SrmClient) answered by SrmSessions.
 * Not the real SRM: it commands no device.
 *
 * With the EPG (WEB-INF/spring/standins.xml: startWithEpg) it also serves the SRM side of the MDP
 * link the STB state reports come over (SrmReports, MdpIP/MdpPort).
 *
 * Start: with the EPG on 8083 and 10000, SrmServer.start(0) (0 picks a free port) from a test, or
 * java srmstub.SrmServer [port] beside the EPG; the EPG setting PrePlayAddr then points at getUrl().
 */
package srmstub;

import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.axis.transport.http.SimpleAxisServer;

import axisstub.AxisHttpServer;

import com.huawei.dtvmw.soap.bean.PrePlayRequest;
import com.huawei.dtvmw.soap.bean.PrePlayResponse;

public final class SrmServer
{
    private static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";

    private static final String BEAN_NAMESPACE = "http://bean.soap.dtvmw.huawei.com";

    private static final String SERVICE_NAMESPACE = "http://soap.dtvmw.huawei.com";

    private final SimpleAxisServer server;

    private final int port;

    private SrmReports reports;

    private SrmServer(SimpleAxisServer server, int port)
    {
        this.server = server;
        this.port = port;
    }

    /**
     * Starts the stand-in with the EPG: the pre-play service on port and the MDP link on mdpPort.
     * When the port is taken already, by the stand-in another EPG on this machine started, that
     * one serves this EPG too and the answer is a handle that owns nothing.
     */
    public static SrmServer startWithEpg(int port, int mdpPort) throws Exception
    {
        SrmServer srm;
        try
        {
            srm = start(port);
        }
        catch (BindException e)
        {
            System.err.println("SRM stand-in: 127.0.0.1:" + port + " is taken, the stand-in there is used");
            return new SrmServer(null, port);
        }
        try
        {
            srm.reports = SrmReports.start(mdpPort);
        }
        catch (Exception e)
        {
            srm.stop();
            throw e;
        }
        return srm;
    }

    /**
     * Starts the server on 127.0.0.1:port (0 = a free port) and returns it running.
     */
    public static SrmServer start(int port) throws Exception
    {
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        // the sessions tell the STB where the SRM itself answers
        SrmSessions.setAddress("127.0.0.1", String.valueOf(socket.getLocalPort()));
        StringBuilder wsdd = new StringBuilder();
        wsdd.append("<deployment xmlns='http://xml.apache.org/axis/wsdd/'")
            .append(" xmlns:java='http://xml.apache.org/axis/wsdd/providers/java' xmlns:t='")
            .append(BEAN_NAMESPACE).append("'>")
            .append("<transport name='http'><requestFlow>")
            .append("<handler type='java:org.apache.axis.handlers.http.URLMapper'/>")
            .append("</requestFlow></transport>")
            .append("<service name='PrePlayIF' provider='java:RPC' style='rpc' use='encoded'>")
            .append("<parameter name='className' value='").append(SrmSessions.class.getName()).append("'/>")
            .append("<parameter name='allowedMethods' value='*'/>")
            .append("<parameter name='scope' value='Application'/>")
            .append("<namespace>").append(SERVICE_NAMESPACE).append("</namespace>");
        for (Class<?> bean : new Class<?>[] {PrePlayRequest.class, PrePlayResponse.class})
        {
            wsdd.append("<typeMapping qname='t:").append(bean.getSimpleName()).append("' type='java:")
                .append(bean.getName())
                .append("' serializer='org.apache.axis.encoding.ser.BeanSerializerFactory'")
                .append(" deserializer='org.apache.axis.encoding.ser.BeanDeserializerFactory' encodingStyle='")
                .append(ENC).append("'/>");
        }
        wsdd.append("</service></deployment>");
        SimpleAxisServer http = AxisHttpServer.serve(wsdd.toString(), socket);
        return new SrmServer(http, socket.getLocalPort());
    }

    public int getPort()
    {
        return port;
    }

    /** The URL to set as the EPG's PrePlayAddr. */
    public String getUrl()
    {
        return "http://127.0.0.1:" + port + "/axis/services/PrePlayIF";
    }

    public void stop()
    {
        if (null != reports)
        {
            reports.stop();
        }
        if (null != server)
        {
            server.stop();
        }
    }

    public static void main(String[] args) throws Exception
    {
        SrmServer srm = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("SRM stand-in at " + srm.getUrl());
        // the server's thread is a daemon: the JVM stays up until it is stopped
        Thread.currentThread().join();
    }
}
