/*
 * Starts the open-API servlet once for all tests, in an embedded Tomcat on a free local port,
 * after installing the seed repository and loading openapi.xml. Tomcat, the Spring context and the
 * repository are torn down afterwards. Most tests issue a plain GET and check the status and parts
 * of the Atom feed returned. The last test instead checks SendHttpUtil against a small echo
 * server.
 */
package com.huawei.iptvmw.epg.interepg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.iptvmw.epg.facade.ContentFactoryTest;
import com.huawei.iptvmw.epg.interepg.util.SendHttpUtil;
import com.huawei.xtvmw.repository.inf.RepositoryInf;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.json.JSONObject;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * InternetEPGServiceServlet at /EPG/interEpg/* in Tomcat, with the beans of the shipped open-API
 * Spring file and the repository of the shipped seed.
 */
public class InternetEPGServiceServletTest
{
    @ClassRule
    public static TemporaryFolder center = new TemporaryFolder();

    private static FileSystemXmlApplicationContext spring;

    private static Tomcat tomcat;

    private static int port;

    @BeforeClass
    public static void start() throws Exception
    {
        RepositoryInf.Entry.setRepository(ContentFactoryTest.seedRepository(center.getRoot()));

        spring = new FileSystemXmlApplicationContext(
            "file:" + new File("003_iptvmw/src/main/webapp/WEB-INF/spring/openapi.xml").getAbsolutePath());
        tomcat = new Tomcat();
        tomcat.setBaseDir(new File(System.getProperty("java.io.tmpdir"), "interepg-" + System.nanoTime()).getPath());
        tomcat.getConnector().setPort(0);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        Context context = tomcat.addContext("/EPG", null);
        Tomcat.addServlet(context, "InternetEPGServiceServlet", new InternetEPGServiceServlet());
        // The wildcard mapping sends every path below /EPG/interEpg, such as category/11/contents,
        // to this one servlet.
        context.addServletMappingDecoded("/interEpg/*", "InternetEPGServiceServlet");
        tomcat.start();
        port = tomcat.getConnector().getLocalPort();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        tomcat.stop();
        tomcat.destroy();
        spring.close();
        RepositoryInf.Entry.setRepository(null);
    }

    /**
     * Only opens the connection; the request is sent when the status or body is first read.
     */
    private static HttpURLConnection get(String path) throws Exception
    {
        return (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
    }

    /**
     * Reads the whole answer as UTF-8 and closes the stream.
     */
    private static String body(HttpURLConnection connection) throws Exception
    {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0;)
        {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }

    @Test
    public void categoryListIsAnAtomFeedOfTheChildCategories() throws Exception
    {
        // -1 names the root: the feed links category 10 but not category 11.
        HttpURLConnection connection = get("/EPG/interEpg/category/-1/categories");
        assertEquals(200, connection.getResponseCode());
        String feed = body(connection);
        assertTrue(feed, feed.contains("/EPG/interEpg/category/10/entry"));
        assertTrue(feed, !feed.contains("/EPG/interEpg/category/11/entry"));
    }

    @Test
    public void categoryContentsIsAFeedOfItsFilms() throws Exception
    {
        HttpURLConnection connection = get("/EPG/interEpg/category/11/contents");
        assertEquals(200, connection.getResponseCode());
        String feed = body(connection);
        // Category 11 holds three films, among them 2001 with code VOD001, and not 2004.
        assertTrue(feed, feed.contains("<openSearch:totalResults>3</openSearch:totalResults>"));
        assertTrue(feed, feed.contains("/EPG/interEpg/video/2001/entry") && feed.contains("<itv:code>VOD001</itv:code>"));
        assertTrue(feed, !feed.contains("/EPG/interEpg/video/2004/entry"));
    }

    @Test
    public void channelScheduleCountsAllProgrammesOfTheDayNotThePage() throws Exception
    {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // max-results=1 limits the page, yet totalResults reports both programmes of the day.
        HttpURLConnection connection = get("/EPG/interEpg/channel/1001/schedule?date=" + today + "&max-results=1");
        assertEquals(200, connection.getResponseCode());
        String feed = body(connection);
        assertTrue(feed, feed.contains("<openSearch:totalResults>2</openSearch:totalResults>"));
    }

    @Test
    public void userResourceWithoutTokenIsUnauthorized() throws Exception
    {
        // The request has no token, so the user resource answers 401.
        assertEquals(401, get("/EPG/interEpg/user/default/favorites").getResponseCode());
    }

    @Test
    public void aQueryParameterWithoutValueIsIgnored() throws Exception
    {
        // refresh has no =value and is skipped, while max-results=1 still applies, shown as
        // itemsPerPage 1.
        HttpURLConnection connection = get("/EPG/interEpg/category/11/contents?refresh&max-results=1");
        assertEquals(200, connection.getResponseCode());
        assertTrue(body(connection).contains("<openSearch:itemsPerPage>1</openSearch:itemsPerPage>"));
    }

    @Test
    public void ottResultPostsItsParameterAsTheBody() throws Exception
    {
        // a server that answers with the method and body it received
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers every request on any path with its method and body, so the test can see how the
        // call was made.
        server.createContext("/", new HttpHandler()
        {
            public void handle(HttpExchange exchange) throws java.io.IOException
            {
                byte[] answer = (exchange.getRequestMethod() + " "
                    + IOUtils.toString(exchange.getRequestBody(), "UTF-8")).getBytes("UTF-8");
                // The exact length is declared, so the body is sent with a fixed Content-Length.
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        try
        {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ott";
            // The JSON parameter arrives as the POST body; the token does not appear in it.
            assertEquals("POST {\"pkgId\":\"MONTH_BASIC\"}",
                SendHttpUtil.getOTTResult(url, "token", JSONObject.fromObject("{\"pkgId\":\"MONTH_BASIC\"}")));
        }
        finally
        {
            // Stopped with no delay, even when the assertion fails.
            server.stop(0);
        }
    }
}
