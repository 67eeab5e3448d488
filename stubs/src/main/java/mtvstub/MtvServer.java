/*
 * Stand-in for the MTV (mobile TV) platform's SOAP server: Axis's own HTTP server on 127.0.0.1
 * serving the MTV4MEM service (rpc/encoded, the QNames of MTV4MEMSoapBindingStub) answered by
 * MtvPlatform. Not the real platform.
 *
 * Start: with the EPG (WEB-INF/spring/standins.xml: startWithEpg, EPG parameter mtvurl),
 * MtvServer.start(0) (0 picks a free port) from a test, or java mtvstub.MtvServer [port] beside
 * the EPG; the EPG parameter mtvurl then points at getUrl().
 */
package mtvstub;

import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.axis.transport.http.SimpleAxisServer;

import axisstub.AxisHttpServer;

import com.huawei.iptvmw.epg.mtv4mem.soap.MTV4MEMSoapBindingStub;

public final class MtvServer
{
    private static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";

    private final SimpleAxisServer server;

    private final int port;

    private MtvServer(SimpleAxisServer server, int port)
    {
        this.server = server;
        this.port = port;
    }

    /**
     * Starts the server on 127.0.0.1:port (0 = a free port) and returns it running.
     */
    public static MtvServer start(int port) throws Exception
    {
        StringBuilder wsdd = new StringBuilder();
        wsdd.append("<deployment xmlns='http://xml.apache.org/axis/wsdd/'")
            .append(" xmlns:java='http://xml.apache.org/axis/wsdd/providers/java' xmlns:t='")
            .append(MTV4MEMSoapBindingStub.TYPE_NAMESPACE).append("'>")
            .append("<transport name='http'><requestFlow>")
            .append("<handler type='java:org.apache.axis.handlers.http.URLMapper'/>")
            .append("</requestFlow></transport>")
            .append("<service name='MTV4MEM' provider='java:RPC' style='rpc' use='encoded'>")
            .append("<parameter name='className' value='").append(MtvPlatform.class.getName()).append("'/>")
            .append("<parameter name='allowedMethods' value='*'/>")
            .append("<parameter name='scope' value='Application'/>")
            .append("<namespace>").append(MTV4MEMSoapBindingStub.SERVICE_NAMESPACE).append("</namespace>");
        for (Class<?> bean : MTV4MEMSoapBindingStub.BEAN_CLASSES)
        {
            String name = bean.getSimpleName();
            wsdd.append("<typeMapping qname='t:").append(name).append("' type='java:").append(bean.getName())
                .append("' serializer='org.apache.axis.encoding.ser.BeanSerializerFactory'")
                .append(" deserializer='org.apache.axis.encoding.ser.BeanDeserializerFactory' encodingStyle='")
                .append(ENC).append("'/>");
        }
        wsdd.append("</service></deployment>");
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        SimpleAxisServer http = AxisHttpServer.serve(wsdd.toString(), socket);
        return new MtvServer(http, socket.getLocalPort());
    }

    /**
     * Starts the stand-in with the EPG. When the port is taken already, by the stand-in another
     * EPG on this machine started, that one serves this EPG too and the answer is a handle that
     * owns nothing.
     */
    public static MtvServer startWithEpg(int port) throws Exception
    {
        try
        {
            return start(port);
        }
        catch (BindException e)
        {
            System.err.println("MTV stand-in: 127.0.0.1:" + port + " is taken, the stand-in there is used");
            return new MtvServer(null, port);
        }
    }

    public int getPort()
    {
        return port;
    }

    /** The URL to set as the EPG's MTV URL. */
    public String getUrl()
    {
        return "http://127.0.0.1:" + port + "/axis/services/MTV4MEM";
    }

    public void stop()
    {
        if (null != server)
        {
            server.stop();
        }
    }

    public static void main(String[] args) throws Exception
    {
        MtvServer mtv = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("MTV stand-in at " + mtv.getUrl());
        // the server's thread is a daemon: the JVM stays up until it is stopped
        Thread.currentThread().join();
    }
}
