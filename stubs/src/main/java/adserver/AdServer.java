/*
 * Stand-in for the outside ad decision server (ADS) that the EPG's ad client
 * (com.huawei.iptvmw.epg.bean.ad.ADMClient) posts SCTE 130-3 PlacementRequest messages to.
 * A plain HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver): every POSTed PlacementRequest
 * is answered with a PlacementResponse made from that request - one placement decision per
 * placement opportunity, each filling the opportunity with one ad content. Not the real server;
 * it keeps no campaigns and applies no targeting rules.
 *
 * Start: with the EPG (WEB-INF/spring/standins.xml: startWithEpg on 8089, EPG parameter
 * adpublicstrategyurl), AdServer.start(port) (port 0 picks a free one) from a test, or
 * java adserver.AdServer [port] beside the EPG; the EPG parameter adpublicstrategyurl then
 * points at getUrl().
 */
package adserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.huawei.iptvmw.adc.bean.adm.AdType;
import com.huawei.iptvmw.adc.bean.adm.Client;
import com.huawei.iptvmw.adc.bean.adm.CommonPlacementDecisionMessageElements;
import com.huawei.iptvmw.adc.bean.adm.Content;
import com.huawei.iptvmw.adc.bean.adm.ContentLocation;
import com.huawei.iptvmw.adc.bean.adm.ContentType4Sequence2;
import com.huawei.iptvmw.adc.bean.adm.ContentType4Sequence3;
import com.huawei.iptvmw.adc.bean.adm.OpportunityConstraints;
import com.huawei.iptvmw.adc.bean.adm.Placement;
import com.huawei.iptvmw.adc.bean.adm.PlacementDecision;
import com.huawei.iptvmw.adc.bean.adm.PlacementOpportunity;
import com.huawei.iptvmw.adc.bean.adm.PlacementRequest;
import com.huawei.iptvmw.adc.bean.adm.PlacementResponse;
import com.huawei.iptvmw.adc.bean.adm.PlacementTypeChoice;
import com.huawei.iptvmw.adc.bean.adm.StatusCode;
import com.huawei.iptvmw.adc.bean.adm.TargetCode;
import com.huawei.iptvmw.adc.util.UUID;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class AdServer implements HttpHandler
{
    private final HttpServer server;
    
    private AdServer(HttpServer server)
    {
        this.server = server;
    }
    
    /**
     * Starts the server on 127.0.0.1:port (0 = a free port) and returns it running.
     */
    public static AdServer start(int port) throws IOException
    {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        AdServer ads = new AdServer(http);
        http.createContext("/", ads);
        http.start();
        return ads;
    }
    
    /**
     * Starts the stand-in with the EPG. When the port is taken already, by the stand-in another
     * EPG on this machine started, that one serves this EPG too and the answer is a handle that
     * owns nothing.
     */
    public static AdServer startWithEpg(int port) throws IOException
    {
        try
        {
            return start(port);
        }
        catch (BindException e)
        {
            System.err.println("ad server stand-in: 127.0.0.1:" + port + " is taken, the stand-in there is used");
            return new AdServer(null);
        }
    }
    
    public int getPort()
    {
        return server.getAddress().getPort();
    }
    
    /** The URL to set as the EPG's ad strategy URL. */
    public String getUrl()
    {
        return "http://127.0.0.1:" + getPort() + "/ads";
    }
    
    public void stop()
    {
        if (server != null)
        {
            server.stop(0);
        }
    }
    
    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            if (!"POST".equals(exchange.getRequestMethod()))
            {
                reply(exchange, 405, "text/plain; charset=UTF-8", "POST a PlacementRequest\n");
                return;
            }
            PlacementRequest request;
            try
            {
                request = (PlacementRequest) PlacementRequest.unmarshal(new InputStreamReader(
                        new java.io.ByteArrayInputStream(readAll(exchange.getRequestBody())), StandardCharsets.UTF_8));
            }
            catch (Exception e)
            {
                reply(exchange, 400, "text/plain; charset=UTF-8", "not a valid PlacementRequest: " + e.getMessage() + "\n");
                return;
            }
            StringWriter out = new StringWriter();
            answer(request).marshal(out);
            reply(exchange, 200, "text/xml; charset=UTF-8", out.toString());
        }
        catch (Exception e)
        {
            reply(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e) + "\n");
        }
    }
    
    /** Builds the response: the request's client echoed, one decision per opportunity. */
    PlacementResponse answer(PlacementRequest request)
    {
        PlacementResponse response = new PlacementResponse();
        response.setMessageId(UUID.randomUUID().toString());
        response.setMessageRef(request.getMessageId());
        response.setIdentity("ADS");
        response.setVersion(request.getVersion());
        StatusCode status = new StatusCode();
        status.setClazz("0");
        response.setStatusCode(status);
        
        CommonPlacementDecisionMessageElements elements = new CommonPlacementDecisionMessageElements();
        elements.setClient(request.getClient());
        String area = targetCode(request.getClient(), "AreaID");
        PlacementOpportunity[] opportunities = request.getPlacementOpportunity();
        for (int i = 0; i < opportunities.length; i++)
        {
            PlacementOpportunity opportunity = opportunities[i];
            PlacementDecision decision = new PlacementDecision();
            decision.setId("decision-" + opportunity.getId());
            decision.setPlacementOpportunityRef(opportunity.getId());
            
            Content content = new Content();
            content.setId("ad-" + opportunity.getId() + (area == null ? "" : "-area" + area));
            ContentType4Sequence2 locations = new ContentType4Sequence2();
            ContentLocation location = new ContentLocation();
            location.setContent("http://127.0.0.1:" + getPort() + "/content/" + content.getId() + ".ts");
            locations.addContentLocation(location);
            content.setContentType4Sequence2(locations);
            ContentType4Sequence3 kind = new ContentType4Sequence3();
            kind.setAdType(adType(opportunity));
            content.setContentType4Sequence3(kind);
            
            PlacementTypeChoice choice = new PlacementTypeChoice();
            choice.setContent(content);
            Placement placement = new Placement();
            placement.setId("placement-" + opportunity.getId());
            placement.setAction("fill");
            placement.setPlacementTypeChoice(choice);
            decision.addPlacement(placement);
            elements.addPlacementDecision(decision);
        }
        response.setCommonPlacementDecisionMessageElements(elements);
        return response;
    }
    
    /** The first ad type the opportunity's constraints allow, else "video". */
    private static AdType adType(PlacementOpportunity opportunity)
    {
        OpportunityConstraints constraints = opportunity.getOpportunityConstraints();
        if (constraints != null && constraints.getAdTypeCount() > 0 && constraints.getAdType(0).getContent() != null)
        {
            return constraints.getAdType(0);
        }
        AdType type = new AdType();
        type.setContent("video");
        return type;
    }
    
    private static String targetCode(Client client, String key)
    {
        if (client == null)
        {
            return null;
        }
        TargetCode[] codes = client.getTargetCode();
        for (int i = 0; i < codes.length; i++)
        {
            if (key.equals(codes[i].getKey()))
            {
                return codes[i].getContent();
            }
        }
        return null;
    }
    
    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; )
        {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
    
    private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException
    {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }
    
    /** Runs the stand-in beside the EPG: java adserver.AdServer [port] (default 8089). */
    public static void main(String[] args) throws IOException
    {
        AdServer ads = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("ad server stand-in listening on " + ads.getUrl());
    }
}
