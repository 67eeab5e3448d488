package com.huawei.iptvmw.adapter.service;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.namespace.QName;

import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.local.LocalTransport;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.core.io.FileSystemResource;

/**
 * Test access to the services deployed by the EPG web app's server-config.wsdd, through Axis's
 * local transport (the same engine configuration the AxisServlet reads), with the stand-ins of the
 * systems behind AdapterManager set the way the EPG's start sets them (standins.xml).
 */
public final class AxisLocal {
    /** Namespace of the adapter services' operations. */
    public static final String SERVICE_NS = "http://service.adapter.iptvmw.huawei.com";

    /** Namespace of their wire beans. */
    public static final String BEAN_NS = "http://bean.service.adapter.iptvmw.huawei.com";

    /** Answer of a request whose checked field is missing or invalid. */
    public static final int INVALID_PARAMETER = 25165824;

    /** Answer of a change, order or delete for a user the subscriber system does not hold. */
    public static final int UNKNOWN_USER = 0x04020002;

    /** Answer of an add of an ID already held, or of a change of one not held. */
    public static final int REFUSED = 0x04020003;

    static final String WSDD = "003_iptvmw/src/main/webapp/WEB-INF/server-config.wsdd";

    static final String STANDINS = "003_iptvmw/src/main/webapp/WEB-INF/spring/standins.xml";

    private static AxisServer server;

    private AxisLocal() {
    }

    public static synchronized AxisServer server() throws Exception {
        if (server == null) {
            DefaultListableBeanFactory standIns = new DefaultListableBeanFactory();
            new XmlBeanDefinitionReader(standIns).loadBeanDefinitions(new FileSystemResource(STANDINS));
            standIns.getBean("adapterStandIns");
            InputStream in = new FileInputStream(WSDD);
            server = new AxisServer(new FileProvider(in));
        }
        return server;
    }

    /** An rpc/encoded call of operation op (namespace ns) on the deployed service. */
    public static Call call(String service, String ns, String op) throws Exception {
        Call call = (Call) new Service().createCall();
        call.setTargetEndpointAddress("local:///" + service);
        LocalTransport transport = new LocalTransport(server());
        transport.setRemoteService(service);
        call.setTransport(transport);
        call.setOperationName(new QName(ns, op));
        call.setEncodingStyle(Constants.URI_SOAP11_ENC);
        return call;
    }

    /** Registers bean classes under their simple names in namespace ns. */
    public static void beans(Call call, String ns, Class... classes) {
        for (Class c : classes) {
            call.registerTypeMapping(c, new QName(ns, c.getSimpleName()), BeanSerializerFactory.class,
                BeanDeserializerFactory.class);
        }
    }

    /** The local: address of a deployed service (Call registers the local: URL protocol). */
    public static java.net.URL url(String service) throws Exception {
        Call.initialize();
        return new java.net.URL("local:///" + service);
    }

    /** Points a generated stub at the deployed service. */
    public static void local(Stub stub, String service) throws Exception {
        stub._setProperty(LocalTransport.LOCAL_SERVER, server());
        stub._setProperty(LocalTransport.REMOTE_SERVICE, service);
    }
}
