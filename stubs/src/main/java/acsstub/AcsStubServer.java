/*
 * Stand-in for the ACS/MEM sign-in and ordering server that the EPG calls (MEM4EPGSoapAddr1/2 in
 * iptvmw.cfg). A plain HTTP server on 127.0.0.1 that answers the MEM4EPG interface
 *  - over SOAP (Axis 1.4, rpc/encoded) at <any context>/services/MEM4EPGSoap, and
 *  - over Spring HttpInvoker at /ACS/AcsService4RMI (the EPG's RMI mode),
 * from the users and products of a seed file (see AcsStore); the CA entitlement update of the same
 * ACS (SOAP, <any context>/services/UpdateCAEntitlementIF, UpdateCAEntitlementAddr); and the
 * datarelay push service /drs/DatarelayService (HttpInvoker, see DatarelayStub) with the position
 * server /ups/PosSyncServlet it finds the users' sessions by; and the TVMS and
 * short-message services /ACS/TvmsService, /ACS/ShortMessageService (HttpInvoker, see MessageSink)
 * and the cloud-screen service /ACS/CloundScreenService (HttpInvoker, see CloudScreenStub); and the
 * CDR entry /ACS/CDR (ACSCDRAddr: the EPG forwards each CDR as the query of a GET, which is kept
 * for a user of the ACS and refused with 404 for others). Start it with start(port) from tests,
 * or with "java acsstub.AcsStubServer [port]" beside the EPG.
 */
package acsstub;

import com.huawei.iptvmw.adapter.service.CloudScreenService;
import com.huawei.iptvmw.epg.adapter.acs.soap.UpdateCAEntitlementIF;
import com.huawei.iptvmw.epg.adapter.acs.soap.UpdateCAEntitlementIFSoapBindingStub;
import com.huawei.iptvmw.mem.epg.soapservice.service.MEM4EPGSoap;
import com.huawei.iptvmw.mem.epg.soapservice.service.MEM4EPGSoapSoapBindingStub;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.huawei.xtvmw.datarelay.DatarelayService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.server.AxisServer;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

public class AcsStubServer
{
    /** Default port of the stand-in, as in the shipped iptvmw.cfg. */
    public static final int DEFAULT_PORT = 8082;

    /** Path of the HttpInvoker service (EPGConstants.getAcsAddr). */
    public static final String RMI_PATH = "/ACS/AcsService4RMI";

    /** Path of the datarelay push service (ItvRemoteProxyFactory). */
    public static final String DRS_PATH = "/drs/DatarelayService";

    /** Path of the position server (ProcessPostionUtil). */
    public static final String UPS_PATH = "/ups/PosSyncServlet";

    /** Path of the cloud-screen service (SmartTVACSClient). */
    public static final String CLOUD_SCREEN_PATH = "/ACS/CloundScreenService";

    /** Path of the CDR entry (ACSCDRAddr in iptvmw.cfg). */
    public static final String CDR_PATH = "/ACS/CDR";

    /** The SOAP service name, the last path segment of MEM4EPGSoapAddr. */
    public static final String SOAP_SERVICE = "MEM4EPGSoap";

    /** The SOAP service name of the CA entitlement update, the last segment of UpdateCAEntitlementAddr. */
    public static final String CA_SERVICE = "UpdateCAEntitlementIF";

    /** The message services under /ACS/ (interfaces of com.huawei.iptvmw.adapter.service). */
    private static final String[] MESSAGE_SERVICES = {"TvmsService", "ShortMessageService"};

    private static final String SERVICE_PROPERTY = "acsstub.service";

    private final HttpServer server;

    private final AcsStore store;

    private final DatarelayStub datarelay;

    private final MessageSink messages;

    private final int sharedPort;

    private AcsStubServer(HttpServer server, AcsStore store, DatarelayStub datarelay, MessageSink messages,
        int sharedPort)
    {
        this.server = server;
        this.store = store;
        this.datarelay = datarelay;
        this.messages = messages;
        this.sharedPort = sharedPort;
    }

    /**
     * Starts a stand-in on 127.0.0.1:port (0 picks a free port) with the seed data.
     */
    public static AcsStubServer start(int port) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AcsStore store = AcsStore.load();
        MEM4EPGSoap service = new AcsMemService(store, "127.0.0.1", String.valueOf(server.getAddress().getPort()));

        DatarelayStub datarelay = new DatarelayStub(store);
        server.createContext(RMI_PATH, export(service, MEM4EPGSoap.class));
        server.createContext(DRS_PATH, export(datarelay, DatarelayService.class));
        server.createContext(UPS_PATH, datarelay.positionSync());
        server.createContext(CLOUD_SCREEN_PATH, export(new CloudScreenStub(store), CloudScreenService.class));
        MessageSink messages = new MessageSink();
        for (String name : MESSAGE_SERVICES)
        {
            try
            {
                Class<?> serviceInterface = Class.forName("com.huawei.iptvmw.adapter.service." + name);
                server.createContext("/ACS/" + name, export(messages.proxy(serviceInterface), serviceInterface));
            }
            catch (ClassNotFoundException e)
            {
                // that interface is not part of this build: its path stays unanswered
            }
        }
        server.createContext(CDR_PATH, new CdrHandler(store));
        Map<String, Object> soapServices = new HashMap<String, Object>();
        soapServices.put(SOAP_SERVICE, service);
        soapServices.put(CA_SERVICE, new CaEntitlementService());
        server.createContext("/", new SoapHandler(newAxisServer(), soapServices));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return new AcsStubServer(server, store, datarelay, messages, 0);
    }

    private static SimpleHttpInvokerServiceExporter export(Object service, Class<?> serviceInterface)
    {
        SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
        exporter.setService(service);
        exporter.setServiceInterface(serviceInterface);
        exporter.afterPropertiesSet();
        return exporter;
    }

    /**
     * Starts the stand-in with the EPG (WEB-INF/spring/acs.xml). When the port is taken already,
     * by the stand-in another EPG on this machine started, that one serves this EPG too and the
     * answer is a handle on it that owns nothing.
     */
    public static AcsStubServer startWithEpg(int port) throws IOException
    {
        try
        {
            return start(port);
        }
        catch (BindException e)
        {
            System.err.println("ACS/MEM stand-in: 127.0.0.1:" + port + " is taken, the stand-in there is used");
            return new AcsStubServer(null, null, null, null, port);
        }
    }

    public int getPort()
    {
        return null == server ? sharedPort : server.getAddress().getPort();
    }

    /** The SOAP address to put into MEM4EPGSoapAddr1/2. */
    public String getSoapAddress()
    {
        return "http://127.0.0.1:" + getPort() + "/mem4epg/services/" + SOAP_SERVICE;
    }

    public AcsStore getStore()
    {
        return store;
    }

    public DatarelayStub getDatarelay()
    {
        return datarelay;
    }

    public MessageSink getMessages()
    {
        return messages;
    }

    public void stop()
    {
        if (null != server)
        {
            server.stop(0);
        }
    }

    /**
     * An Axis engine with the MEM4EPGSoap and UpdateCAEntitlementIF services and a bean mapping
     * for each bean of their stubs.
     */
    private static AxisServer newAxisServer() throws IOException
    {
        StringBuilder wsdd = new StringBuilder();
        wsdd.append("<deployment xmlns=\"http://xml.apache.org/axis/wsdd/\"")
            .append(" xmlns:java=\"http://xml.apache.org/axis/wsdd/providers/java\">");
        appendService(wsdd, SOAP_SERVICE, MEM4EPGSoap.class, MEM4EPGSoapSoapBindingStub.SERVICE_NAMESPACE,
            MEM4EPGSoapSoapBindingStub.BEAN_NAMESPACE, MEM4EPGSoapSoapBindingStub.BEAN_CLASSES);
        appendService(wsdd, CA_SERVICE, UpdateCAEntitlementIF.class, UpdateCAEntitlementIFSoapBindingStub.SERVICE_NAMESPACE,
            UpdateCAEntitlementIFSoapBindingStub.BEAN_NAMESPACE, UpdateCAEntitlementIFSoapBindingStub.BEAN_CLASSES);
        wsdd.append("</deployment>");
        FileProvider provider = new FileProvider(new ByteArrayInputStream(wsdd.toString().getBytes(StandardCharsets.UTF_8)));
        return new AxisServer(provider);
    }

    private static void appendService(StringBuilder wsdd, String name, Class<?> serviceInterface, String namespace,
        String beanNamespace, Class<?>[] beans)
    {
        wsdd.append("<service name=\"").append(name).append("\" provider=\"Handler\" style=\"rpc\" use=\"encoded\"")
            .append(" xmlns:tns=\"").append(beanNamespace).append("\">");
        wsdd.append("<namespace>").append(namespace).append("</namespace>");
        wsdd.append("<parameter name=\"handlerClass\" value=\"").append(ServiceProvider.class.getName()).append("\"/>");
        wsdd.append("<parameter name=\"className\" value=\"").append(serviceInterface.getName()).append("\"/>");
        wsdd.append("<parameter name=\"allowedMethods\" value=\"*\"/>");
        for (Class<?> bean : beans)
        {
            wsdd.append("<beanMapping qname=\"tns:").append(bean.getSimpleName())
                .append("\" languageSpecificType=\"java:").append(bean.getName()).append("\"/>");
        }
        wsdd.append("</service>");
    }

    /**
     * Axis RPC provider that calls the stand-in's service object handed over in the message
     * context, so each server keeps its own data.
     */
    public static class ServiceProvider extends RPCProvider
    {
        private static final long serialVersionUID = 1L;

        @Override
        protected Object makeNewServiceObject(MessageContext msgContext, String clsName) throws Exception
        {
            return msgContext.getProperty(SERVICE_PROPERTY);
        }

        @Override
        public Object getServiceObject(MessageContext msgContext, org.apache.axis.Handler service, String clsName,
            javax.xml.rpc.holders.IntHolder scopeHolder) throws Exception
        {
            return msgContext.getProperty(SERVICE_PROPERTY);
        }
    }

    /**
     * Keeps the CDR of a GET whose userid is a user of the ACS.
     */
    private static class CdrHandler implements HttpHandler
    {
        private final AcsStore store;

        CdrHandler(AcsStore store)
        {
            this.store = store;
        }

        public void handle(HttpExchange exchange) throws IOException
        {
            String query = exchange.getRequestURI().getQuery();
            String userId = null;
            for (String pair : null == query ? new String[0] : query.split("&"))
            {
                if (pair.startsWith("userid="))
                {
                    userId = pair.substring("userid=".length());
                }
            }
            int status = null == store.findUser(userId) ? 404 : 200;
            if (200 == status)
            {
                store.addCdr(query);
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        }
    }

    /**
     * Runs a SOAP request through the Axis engine and writes the answer (or the fault, with 500).
     */
    private static class SoapHandler implements HttpHandler
    {
        private final AxisServer engine;

        private final Map<String, Object> services;

        SoapHandler(AxisServer engine, Map<String, Object> services)
        {
            this.engine = engine;
            this.services = services;
        }

        public void handle(HttpExchange exchange) throws IOException
        {
            try
            {
                String path = exchange.getRequestURI().getPath();
                String name = path.substring(path.lastIndexOf('/') + 1);
                if (!"POST".equals(exchange.getRequestMethod()) || !path.endsWith("/services/" + name)
                    || !services.containsKey(name))
                {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                MessageContext context = new MessageContext(engine);
                context.setProperty(SERVICE_PROPERTY, services.get(name));
                context.setTargetService(name);
                context.setRequestMessage(new Message(exchange.getRequestBody(), false,
                    exchange.getRequestHeaders().getFirst("Content-Type"), null));
                Message response;
                int status = 200;
                try
                {
                    engine.invoke(context);
                    response = context.getResponseMessage();
                }
                catch (AxisFault fault)
                {
                    response = new Message(fault);
                    status = 500;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                response.writeTo(body);
                exchange.getResponseHeaders().set("Content-Type",
                    response.getContentType(context.getSOAPConstants()));
                exchange.sendResponseHeaders(status, body.size());
                OutputStream out = exchange.getResponseBody();
                body.writeTo(out);
                out.close();
            }
            catch (Exception e)
            {
                byte[] text = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, text.length);
                exchange.getResponseBody().write(text);
            }
            finally
            {
                exchange.close();
            }
        }
    }

    public static void main(String[] args) throws IOException
    {
        AcsStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("ACS/MEM stand-in listening at " + stub.getSoapAddress());
    }
}
