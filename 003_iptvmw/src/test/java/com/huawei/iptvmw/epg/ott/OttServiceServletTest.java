package com.huawei.iptvmw.epg.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.sf.json.JSONObject;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;

import com.huawei.iptvmw.epg.servlet.EPGServlet;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;

/**
 * OttServiceServlet at /EPG/itv/* in Tomcat, with the beans of the shipped open-API Spring file.
 */
public class OttServiceServletTest
{
    private static FileSystemXmlApplicationContext spring;

    private static Tomcat tomcat;

    private static int port;

    @BeforeClass
    public static void start() throws Exception
    {
        // The file: prefix with an absolute path loads the Spring file from disk, wherever the
        // class path points.
        spring = new FileSystemXmlApplicationContext(
            "file:" + new File("003_iptvmw/src/main/webapp/WEB-INF/spring/openapi.xml").getAbsolutePath());
        tomcat = new Tomcat();
        // A base directory named with nanoTime keeps runs from sharing Tomcat's work files.
        tomcat.setBaseDir(new File(System.getProperty("java.io.tmpdir"), "ott-tomcat-" + System.nanoTime()).getPath());
        tomcat.getConnector().setPort(0);
        // The connector listens on the loopback address only, which is the address get calls.
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        // With a null document base the context serves no files; only the servlet added below
        // answers.
        Context context = tomcat.addContext("/EPG", null);
        Tomcat.addServlet(context, "OttServiceServlet", new OttServiceServlet());
        // Requests under /EPG/itv/ reach the servlet, and the rest of the path is its path info.
        context.addServletMappingDecoded("/itv/*", "OttServiceServlet");
        tomcat.start();
        port = tomcat.getConnector().getLocalPort();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Tomcat is stopped before the Spring context is closed, the reverse of the start order.
        tomcat.stop();
        tomcat.destroy();
        spring.close();
    }

    private static JSONObject get(String path) throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        // Reading the status first means an error status fails here instead of throwing inside
        // getInputStream.
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0;)
        {
            body.write(buffer, 0, n);
        }
        in.close();
        // The body is trimmed so that surrounding whitespace does not disturb the JSON parse.
        return JSONObject.fromObject(body.toString("UTF-8").trim());
    }

    @Test
    public void serviceCallAnswersWithItsData() throws Exception
    {
        JSONObject answer = get("/EPG/itv/sysTime");
        assertEquals("N000000", answer.getString("code"));
        long serverTime = answer.getJSONObject("data").getLong("sysTime");
        // Both times are in seconds; for example, a server value of 1000 and a local value of 1030
        // differ by 30, which is under the 60-second limit.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - serverTime) < 60);
    }

    @Test
    public void unknownServiceAnswersE000002() throws Exception
    {
        JSONObject answer = get("/EPG/itv/noSuchService/x");
        assertEquals("E000002", answer.getString("code"));
        assertEquals("", answer.getString("data"));
    }

    @Test
    public void playRequestWithTooFewPartsAnswersE000002() throws Exception
    {
        // the Base64 of "apikey1/pc": the vid, tvid and albumId parts are missing
        JSONObject answer = get("/EPG/itv/mplay/YXBpa2V5MS9wYw==");
        assertEquals("E000002", answer.getString("code"));
    }

    @Test
    public void stoppingTheEpgEndsTheTokenCleaner() throws Exception
    {
        // The token manager's singleton is created before the EPG is stopped.
        OttTokenManager.getInstance();
        EPGUOAProxy.registerModule();
        new EPGServlet().destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            if ("OttTokenClearThread".equals(thread.getName()))
            {
                // Waits at most 10 seconds for the cleaner thread to end before it is checked.
                thread.join(10000);
                assertFalse(thread.isAlive());
            }
        }
    }
}
