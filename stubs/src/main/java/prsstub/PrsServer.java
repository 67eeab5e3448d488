/*
 * Stand-in for the PRS, the personal recommendation server that the EPG's
 * com.huawei.iptvmw.epg.recommend.RecommendRunable asks over HTTP (POST
 * <prsUrl>?userId=..&action=UserDynamicRecommendAction|UserStaticRecommendAction[&contentId=..]
 * &recType=..&returnNum=N). A plain HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that
 * recommends from a catalogue of content ids given to it: for a dynamic request the contents
 * that follow the given content in the catalogue (wrapping round), for a static request the first
 * ones, at most returnNum, never the given content itself. It answers the JSON the EPG reads into
 * RecommendInfo. Not the real server: it keeps no viewing history and has no recommendation model.
 *
 * Start: with the EPG (WEB-INF/spring/standins.xml: startWithEpg, the catalogue the films and channels the
 * central repository published; EPG parameters prsaddress, issendmsg2prs), PrsServer.start(0, ids...)
 * (port 0 picks a free one) from a test, or java prsstub.PrsServer port id1,id2,... beside the EPG;
 * the EPG parameter prsaddress then points at getUrl().
 */
package prsstub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import centerstub.SeedCenterRepository;

import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.serialize.SerializeProcessorRegistry;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class PrsServer implements HttpHandler
{
    private final HttpServer server;

    private final List<String> catalogue = new CopyOnWriteArrayList<String>();

    private final List<String> requests = new CopyOnWriteArrayList<String>();

    private PrsServer(HttpServer server, String... contentIds)
    {
        this.server = server;
        this.catalogue.addAll(Arrays.asList(contentIds));
    }

    /**
     * Starts the server on 127.0.0.1:port (0 = a free port) with the catalogue it recommends from.
     */
    public static PrsServer start(int port, String... contentIds) throws IOException
    {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        PrsServer prs = new PrsServer(http, contentIds);
        http.createContext("/", prs);
        http.start();
        return prs;
    }

    /**
     * Starts the stand-in with the EPG on 127.0.0.1:port, its catalogue the contents the central
     * repository published in dir. When the port is taken already, by the stand-in another EPG on
     * this machine started, that one serves this EPG too and the answer is a handle that owns nothing.
     */
    public static PrsServer startWithEpg(int port, String dir, SerializeProcessorRegistry registry) throws Exception
    {
        List<String> ids = new ArrayList<String>();
        for (Entity entity : SeedCenterRepository.readPublished(dir, registry))
        {
            // what the recommendation screens show: films and channels
            if (entity instanceof VOD || entity instanceof Channel)
            {
                ids.add(((Content) entity).getContentId());
            }
        }
        try
        {
            return start(port, ids.toArray(new String[ids.size()]));
        }
        catch (BindException e)
        {
            System.err.println("PRS stand-in: 127.0.0.1:" + port + " is taken, the stand-in there is used");
            return new PrsServer(null);
        }
    }

    /** The URL to set as the EPG's PRS URL. */
    public String getUrl()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/prs/recommend";
    }

    /** The query strings of the requests received, in order. */
    public List<String> getRequests()
    {
        return new ArrayList<String>(requests);
    }

    public void stop()
    {
        if (null != server)
        {
            server.stop(0);
        }
    }

    public void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(null == query ? "" : query);
            Map<String, String> params = parse(query);
            String userId = params.get("userId");
            String action = params.get("action");
            if (null == userId || null == action)
            {
                reply(exchange, 400, "{\"error\":\"userId and action are required\"}");
                return;
            }
            int returnNum = toInt(params.get("returnNum"), 10);
            String contentId = params.get("contentId");
            List<String> recs = recommend("UserDynamicRecommendAction".equals(action) ? contentId : null, returnNum);
            JSONObject json = new JSONObject();
            json.put("userID", userId);
            if (null != contentId)
            {
                json.put("contentID", contentId);
            }
            json.put("recType", params.get("recType"));
            json.put("returnNum", recs.size());
            json.put("recList", JSONArray.fromObject(recs));
            reply(exchange, 200, json.toString());
        }
        finally
        {
            exchange.close();
        }
    }

    private List<String> recommend(String contentId, int returnNum)
    {
        List<String> recs = new ArrayList<String>();
        int size = catalogue.size();
        int start = null == contentId ? 0 : catalogue.indexOf(contentId) + 1;
        for (int i = 0; i < size && recs.size() < returnNum; i++)
        {
            String id = catalogue.get((start + i) % size);
            if (!id.equals(contentId))
            {
                recs.add(id);
            }
        }
        return recs;
    }

    /** The parameters of a URL query (decoded), by name; also read by the ACS stand-in's position server. */
    public static Map<String, String> parse(String query) throws IOException
    {
        Map<String, String> params = new HashMap<String, String>();
        if (null != query)
        {
            for (String pair : query.split("&"))
            {
                int eq = pair.indexOf('=');
                if (eq > 0)
                {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static int toInt(String value, int dflt)
    {
        try
        {
            return null == value ? dflt : Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return dflt;
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException
    {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String[] ids = args.length > 1 ? args[1].split(",") : new String[0];
        PrsServer prs = start(port, ids);
        System.out.println("PRS stand-in at " + prs.getUrl());
    }
}
