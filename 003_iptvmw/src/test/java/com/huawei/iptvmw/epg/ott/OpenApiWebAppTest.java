/*
 * Starts the whole EPG web app from the source webapp folder in an embedded Tomcat on a free port,
 * then sends one raw HTTP request to each open API and checks its status or a marker in its body.
 * Before starting, appserver.home is pointed at a temporary copy of the shipped config folder, and
 * stopTomcat puts back the saved value. The call helper follows no redirects and reads the error
 * stream for failing statuses, so a 401 or 400 comes back as data instead of an exception.
 */
package com.huawei.iptvmw.epg.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.catalina.startup.Tomcat;
import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The open APIs as the EPG web app (003_iptvmw/src/main/webapp: web.xml, WEB-INF/spring) maps them,
 * in an embedded Tomcat at /EPG: each of InterEPG, OTT, OAuth2, smart TV and FMC answers.
 */
public class OpenApiWebAppTest
{
    /**
     * As a class rule the folder exists before startTomcat runs and is deleted after stopTomcat,
     * so Tomcat's base directory lives and dies with the class.
     */
    @ClassRule
    public static TemporaryFolder base = new TemporaryFolder();

    private static Tomcat tomcat;

    private static String root;

    /**
     * The value appserver.home had before the class, which stopTomcat sets again.
     */
    private static String appserverHome;

    @BeforeClass
    public static void startTomcat() throws Exception
    {
        appserverHome = System.getProperty("appserver.home");
        File home = base.newFolder("appserver");
        FileUtils.copyDirectory(new File(appserverHome, "config"), new File(home, "config"));
        System.setProperty("appserver.home", home.getPath());
        tomcat = new Tomcat();
        tomcat.setBaseDir(base.getRoot().getPath());
        tomcat.getHost().setAppBase(base.getRoot().getPath());
        // Port 0 lets the system choose a free port; the port actually bound is read only after
        // start.
        tomcat.setPort(0);
        // Calling getConnector creates the default HTTP connector; without it Tomcat would start
        // with no port to call.
        tomcat.getConnector();
        // The path is relative, so the tests must run from the folder that holds 003_iptvmw.
        tomcat.addWebapp("/EPG", new File("003_iptvmw/src/main/webapp").getAbsolutePath());
        tomcat.start();
        root = "http://127.0.0.1:" + tomcat.getConnector().getLocalPort();
    }

    @AfterClass
    public static void stopTomcat() throws Exception
    {
        tomcat.stop();
        tomcat.destroy();
        System.setProperty("appserver.home", appserverHome);
    }

    /**
     * Answers a two-element array: the status code as text, then the body decoded as UTF-8.
     */
    private static String[] call(String method, String path) throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(root + path).openConnection();
        // Redirects are not followed, so a 3xx answer is returned with its own status.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method);
        if ("POST".equals(method))
        {
            connection.setDoOutput(true);
            // Opening and closing the output stream sends a POST with an empty body.
            connection.getOutputStream().close();
        }
        int status = connection.getResponseCode();
        // For a status of 400 or more getInputStream throws, so the error stream is read; it can
        // be null, which leaves the body empty.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (null != in)
        {
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0;)
            {
                body.write(buffer, 0, n);
            }
            in.close();
        }
        return new String[] {String.valueOf(status), body.toString("UTF-8")};
    }

    @Test
    public void everyOpenApiAnswersAtItsAddress() throws Exception
    {
        // The OTT API answers with the success code N000000 in its JSON; only the body is checked
        // here.
        String[] ott = call("GET", "/EPG/itv/sysTime");
        assertTrue(ott[1], ott[1].contains("\"code\":\"N000000\""));
        String[] interEpg = call("GET", "/EPG/interEpg/category/-1/categories");
        assertEquals(interEpg[1], "200", interEpg[0]);
        assertTrue(interEpg[1], interEpg[1].contains("<feed"));
        // Without an access token the InterEPG user services refuse the call.
        assertEquals("401", call("GET", "/EPG/interEpg/user/default/favorites")[0]);
        // A password grant with no other parameters is refused as an unsupported grant type.
        String[] token = call("POST", "/EPG/oauth/token?grant_type=password");
        assertEquals(token[1], "400", token[0]);
        assertTrue(token[1], token[1].contains("unsupported_grant_type"));
        // the box is not signed in
        assertEquals("401", call("GET", "/EPG/smarttv/screen/1")[0]);
        // (no ACS needs to answer: the phone's sign-in result comes back in XML either way)
        String[] fmc = call("POST", "/EPG/ibus/LoginURL");
        assertEquals(fmc[1], "200", fmc[0]);
        assertTrue(fmc[1], fmc[1].contains("<LoginResp><ResultCode>"));
    }
}
