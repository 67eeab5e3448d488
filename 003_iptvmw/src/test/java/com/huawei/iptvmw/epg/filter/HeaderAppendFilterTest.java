/*
 * Runs HeaderAppendFilter in an embedded Tomcat, started once for the class, in front of the Pages
 * servlet. A real HTTP client checks that requests reach the servlet with the appended header,
 * their method, body and other headers. It also checks that the servlet's bytes, content type,
 * cookie, status, error body and redirect reach the client unchanged. start waits until the filter
 * has read its properties file. destroyEndsTheRefreshThread runs a second filter instance outside
 * Tomcat.
 */
package com.huawei.iptvmw.epg.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.startup.Tomcat;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.tomcat.util.descriptor.web.FilterDef;
import org.apache.tomcat.util.descriptor.web.FilterMap;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * HeaderAppendFilter at /EPG/* in Tomcat, with one header (X-Appended: yes) in its properties file, in front of pages
 * that answer what the forwarded copy of a request brought.
 */
public class HeaderAppendFilterTest
{
    /**
     * The page holds non-ASCII characters, so comparing raw bytes with its GB2312 encoding shows
     * whether anything on the way re-encoded the body.
     */
    private static final String PAGE = "<pre>\n  频道 1\n\n</pre>\n";

    @ClassRule
    public static TemporaryFolder base = new TemporaryFolder();

    private static Tomcat tomcat;

    private static String root;

    private static String properties;

    @BeforeClass
    public static void start() throws Exception
    {
        File file = base.newFile("header.properties");
        // Written in ISO-8859-1, the encoding of java.util.Properties files, and handed to the
        // filter as a file: URL string.
        FileUtils.writeStringToFile(file, "X-Appended=yes\n", "ISO-8859-1");
        properties = "file:" + file.getPath();
        tomcat = new Tomcat();
        tomcat.setBaseDir(base.newFolder("tomcat").getPath());
        // Port 0 lets Tomcat bind any free port; the real port is read from the connector after
        // start.
        tomcat.getConnector().setPort(0);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        // A context with no document base, so every page comes from the Pages servlet.
        Context context = tomcat.addContext("/EPG", null);
        FilterDef filter = new FilterDef();
        filter.setFilterName("HeaderAppendFilter");
        filter.setFilter(new HeaderAppendFilter());
        filter.addInitParameter("header.properties", properties);
        filter.addInitParameter("refreshInterval", "60");
        filter.addInitParameter("isOverride", "true");
        context.addFilterDef(filter);
        FilterMap map = new FilterMap();
        map.setFilterName("HeaderAppendFilter");
        map.addURLPattern("/*");
        context.addFilterMap(map);
        Tomcat.addServlet(context, "pages", new Pages());
        context.addServletMappingDecoded("/*", "pages");
        tomcat.start();
        root = "http://127.0.0.1:" + tomcat.getConnector().getLocalPort();
        // the refresh thread reads the properties file just after the start
        for (int i = 0; i < 100 && !body(open("/EPG/echo")).contains("yes"); i++)
        {
            // Up to 100 tries 50 ms apart, about five seconds, until echo shows the appended
            // value. start returns even without it, and tests that expect the header then fail.
            Thread.sleep(50);
        }
    }

    @AfterClass
    public static void stop() throws Exception
    {
        tomcat.stop();
        tomcat.destroy();
    }

    /** echo: method, the appended header, the Itv-userToken header and the body; page: a GB2312 text page */
    private static class Pages extends HttpServlet
    {
        @Override
        protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException
        {
            String path = request.getPathInfo();
            if ("/echo".equals(path))
            {
                response.setContentType("text/plain;charset=UTF-8");
                // A missing header prints as "null" and a GET's empty body as nothing, which is
                // why the expected texts end in "null " or a trailing space.
                response.getWriter().write(request.getMethod() + " " + request.getHeader("X-Appended") + " "
                    + request.getHeader("Itv-userToken") + " " + IOUtils.toString(request.getInputStream(), "UTF-8"));
            }
            else if ("/page".equals(path))
            {
                response.setContentType("text/html;charset=GB2312");
                response.addHeader("Set-Cookie", "seen=1");
                response.getWriter().write(PAGE);
            }
            else if ("/moved".equals(path))
            {
                // A relative location; aRedirectReachesTheClient expects exactly this Location
                // value.
                response.sendRedirect("/EPG/page");
            }
            else
            {
                response.setStatus(HttpServletResponse.SC_NOT_FOUND);
                response.getWriter().write("no such page");
            }
        }
    }

    private static HttpURLConnection open(String path) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(root + path).openConnection();
        // Redirects are not followed, so the 302 and its Location header stay visible to the test.
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    private static String body(HttpURLConnection connection) throws IOException
    {
        // For a status of 400 or above, getInputStream throws, so the body comes from
        // getErrorStream, which is null when there is no body.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return null == in ? "" : IOUtils.toString(in, "UTF-8");
    }

    @Test
    public void destroyEndsTheRefreshThread() throws Exception
    {
        // These are the threads present before init; any thread that appears after init is taken
        // as started by it and must end within five seconds of destroy. If init starts none, the
        // loop checks nothing.
        List<Thread> before = new ArrayList<Thread>(Thread.getAllStackTraces().keySet());
        HeaderAppendFilter filter = new HeaderAppendFilter();
        filter.init(new FilterConfig()
        {
            public String getFilterName()
            {
                return "HeaderAppendFilter";
            }

            public ServletContext getServletContext()
            {
                return null;
            }

            public String getInitParameter(String name)
            {
                // Only header.properties has a value; every other parameter, including
                // refreshInterval and isOverride, comes back null.
                return "header.properties".equals(name) ? properties : null;
            }

            public Enumeration<String> getInitParameterNames()
            {
                return Collections.enumeration(Collections.singletonList("header.properties"));
            }
        });
        List<Thread> started = new ArrayList<Thread>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        filter.destroy();
        for (Thread thread : started)
        {
            thread.join(5000);
            assertFalse(thread.getName(), thread.isAlive());
        }
    }

    @Test
    public void aPageComesBackAsItWasWritten() throws Exception
    {
        HttpURLConnection connection = open("/EPG/page");
        // Compared as bytes rather than text, so a change of charset on the way would show even
        // where the characters decode alike.
        assertArrayEquals(PAGE.getBytes("GB2312"), IOUtils.toByteArray(connection.getInputStream()));
    }

    @Test
    public void thePageHeadersComeBack() throws Exception
    {
        HttpURLConnection connection = open("/EPG/page");
        assertEquals("text/html;charset=GB2312", connection.getContentType());
        assertEquals("seen=1", connection.getHeaderField("Set-Cookie"));
    }

    @Test
    public void anErrorPageKeepsItsBody() throws Exception
    {
        HttpURLConnection connection = open("/EPG/nothing");
        assertEquals(404, connection.getResponseCode());
        assertEquals("no such page", body(connection));
    }

    @Test
    public void aRedirectReachesTheClient() throws Exception
    {
        HttpURLConnection connection = open("/EPG/moved");
        assertEquals(302, connection.getResponseCode());
        assertEquals("/EPG/page", connection.getHeaderField("Location"));
    }

    @Test
    public void theRequestHeadersReachThePage() throws Exception
    {
        HttpURLConnection connection = open("/EPG/echo");
        connection.setRequestProperty("Itv-userToken", "t1");
        assertEquals("GET yes t1 ", body(connection));
    }

    @Test
    public void aPostReachesThePageWithItsBody() throws Exception
    {
        HttpURLConnection connection = open("/EPG/echo");
        // setDoOutput makes HttpURLConnection send the request as a POST once the body is written.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
        connection.getOutputStream().write("<a/>".getBytes("UTF-8"));
        assertEquals("POST yes null <a/>", body(connection));
    }

    @Test
    public void aRequestOverIpv6IsForwarded() throws Exception
    {
        Connector connector = new Connector();
        connector.setPort(0);
        connector.setProperty("address", "::1");
        // Adding the connector to the running service starts it, so its local port is known right
        // away. When it cannot bind ::1, the port is not positive.
        tomcat.getService().addConnector(connector);
        // a machine without an IPv6 loopback cannot run this case
        Assume.assumeTrue(connector.getLocalPort() > 0);
        URL url = new URL("http://[::1]:" + connector.getLocalPort() + "/EPG/echo");
        assertEquals("GET yes null ", body((HttpURLConnection) url.openConnection()));
    }
}
