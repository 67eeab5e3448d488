package com.huawei.iptvmw.epg.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The EPG web app (003_iptvmw/src/main/webapp: web.xml, filters, servlets, JSP views) in an embedded Tomcat at /EPG,
 * called over HTTP.
 */
public class EpgWebAppTest
{
    @ClassRule
    public static TemporaryFolder base = new TemporaryFolder();

    private static Tomcat tomcat;

    private static String root;

    @BeforeClass
    public static void startTomcat() throws Exception
    {
        tomcat = new Tomcat();
        tomcat.setBaseDir(base.getRoot().getPath());
        tomcat.getHost().setAppBase(base.getRoot().getPath());
        tomcat.setPort(0);
        tomcat.getConnector();
        tomcat.addWebapp("/EPG", new File("003_iptvmw/src/main/webapp").getAbsolutePath());
        tomcat.start();
        root = "http://127.0.0.1:" + tomcat.getConnector().getLocalPort();
    }

    @AfterClass
    public static void stopTomcat() throws Exception
    {
        tomcat.stop();
        tomcat.destroy();
    }

    @Test
    public void deleteIsRefusedOutsideTheRestUrls() throws Exception
    {
        assertEquals(500, call("DELETE", "/EPG/jsp/SessionTimeOut.jsp", null, null).status);
        assertNotEquals(500, call("DELETE", "/EPG/smarttv/none", null, null).status);
    }

    @Test
    public void repositoryAdminLoginWithWrongPasswordIsRefused() throws Exception
    {
        Answer page = call("GET", "/EPG/jsp/repositoryLogin.jsp", null, null);
        Answer login = call("POST", "/EPG/RepositoryLoginServlet4EPG", "action_type=GET_REPOSITORY&userName=admin"
                + "&pwd=wrong&enterVerifyCode=" + verifyCode(page), page.cookie);

        assertEquals(200, login.status);
        assertTrue(login.body, login.body.contains("Wrong user name, password or verify code."));
        // the admin pages still answer with the login page
        assertTrue(call("GET", "/EPG/jsp/index/index.jsp", null, page.cookie).body.contains("Repository login"));
    }

    @Test
    public void rightPasswordAndVerifyCodeOpenTheAdminPages() throws Exception
    {
        Answer page = call("GET", "/EPG/jsp/repositoryLogin.jsp", null, null);
        Answer login = call("POST", "/EPG/RepositoryLoginServlet4EPG", "action_type=GET_REPOSITORY&userName=admin"
                + "&pwd=admin@EPG1&enterVerifyCode=" + verifyCode(page), page.cookie);

        assertEquals(302, login.status);
        assertTrue(login.location, login.location.endsWith("/EPG/jsp/index/index.jsp"));
        assertTrue(call("GET", "/EPG/jsp/index/index.jsp", null, page.cookie).body.contains("Repository ready"));
    }

    private static String verifyCode(Answer loginPage)
    {
        Matcher code = Pattern.compile("id=\"verifyCode\">(\\d+)<").matcher(loginPage.body);
        assertTrue(loginPage.body, code.find());
        return code.group(1);
    }

    private static Answer call(String method, String path, String form, String cookie) throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(root + path).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method);
        if (null != cookie)
        {
            connection.setRequestProperty("Cookie", cookie);
        }
        if (null != form)
        {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        Answer answer = new Answer();
        answer.status = connection.getResponseCode();
        answer.location = connection.getHeaderField("Location");
        String setCookie = connection.getHeaderField("Set-Cookie");
        answer.cookie = null == setCookie ? cookie : setCookie.split(";")[0];
        InputStream in = answer.status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (null != in)
        {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;)
            {
                body.write(buffer, 0, n);
            }
            in.close();
        }
        answer.body = body.toString("UTF-8");
        return answer;
    }

    private static class Answer
    {
        int status;

        String location;

        String cookie;

        String body;
    }
}
