package com.huawei.iptvmw.adapter;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.axis.transport.http.SimpleAxisServer;

import axisstub.AxisHttpServer;

/**
 * A SOAP stand-in of an outside system for tests: Axis's own HTTP server on 127.0.0.1 and a free
 * port, serving one rpc/encoded service class with its bean types.
 */
public final class AxisStandInServer {
    private static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";

    private final SimpleAxisServer server;

    private final int port;

    /**
     * @param service the service name (the URL path /axis/services/&lt;service&gt;)
     * @param namespace the operations' namespace
     * @param impl the class answering the operations
     * @param beanNamespace the namespace of the bean types
     * @param beans the bean classes (mapped under their simple names, arrays as ArrayOf&lt;name&gt;)
     */
    public AxisStandInServer(String service, String namespace, Class impl, String beanNamespace, Class... beans)
            throws Exception {
        StringBuilder w = new StringBuilder();
        w.append("<deployment xmlns='http://xml.apache.org/axis/wsdd/'")
            .append(" xmlns:java='http://xml.apache.org/axis/wsdd/providers/java' xmlns:b='")
            .append(beanNamespace).append("'>")
            .append("<transport name='http'><requestFlow>")
            .append("<handler type='java:org.apache.axis.handlers.http.URLMapper'/>")
            .append("</requestFlow></transport>")
            .append("<service name='").append(service).append("' provider='java:RPC' style='rpc' use='encoded'>")
            .append("<parameter name='className' value='").append(impl.getName()).append("'/>")
            .append("<parameter name='allowedMethods' value='*'/>")
            .append("<namespace>").append(namespace).append("</namespace>");
        for (Class b : beans) {
            String n = b.getSimpleName();
            w.append("<typeMapping qname='b:").append(n).append("' type='java:").append(b.getName())
                .append("' serializer='org.apache.axis.encoding.ser.BeanSerializerFactory'")
                .append(" deserializer='org.apache.axis.encoding.ser.BeanDeserializerFactory' encodingStyle='")
                .append(ENC).append("'/>");
            w.append("<arrayMapping qname='b:ArrayOf").append(n).append("' type='java:").append(b.getName())
                .append("[]' innerType='b:").append(n).append("' encodingStyle='").append(ENC).append("'/>");
        }
        w.append("</service></deployment>");
        port = freePort();
        server = AxisHttpServer.serve(w.toString(), new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
    }

    /** A free port on this machine. */
    public static int freePort() throws Exception {
        ServerSocket s = new ServerSocket(0);
        int free = s.getLocalPort();
        s.close();
        return free;
    }

    public int getPort() {
        return port;
    }

    /** The path part of the service's address. */
    public static String path(String service) {
        return "/axis/services/" + service;
    }

    public void stop() {
        server.stop();
    }
}
