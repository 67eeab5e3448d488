package com.huawei.iptvmw.epg.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC;
import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.BookmarkImpl;
import com.huawei.iptvmw.epg.oauth2.AuthorizeCodeGenerator;
import com.huawei.iptvmw.epg.repository.RepositoryDelegate;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import srmstub.SrmServer;

/**
 * The EPG web app (003_iptvmw/src/main/webapp: web.xml, the Spring files, filters, servlets, JSP views) in an embedded
 * Tomcat at /EPG, started as the README's start does (EPGContextLoaderServlet, then EPGServlet.init with the shipped
 * settings and the stand-in central repository), and called over HTTP.
 */
public class EpgWebAppTest
{
    @ClassRule
    public static TemporaryFolder base = new TemporaryFolder();

    private static Tomcat tomcat;

    private static String root;

    private static String appserverHome;

    private static SrmServer srm;

    @BeforeClass
    public static void startTomcat() throws Exception
    {
        // the shipped settings, in a copy: the start publishes the central repository under appserver.home
        appserverHome = System.getProperty("appserver.home");
        File home = base.newFolder("appserver");
        FileUtils.copyDirectory(new File(appserverHome, "config"), new File(home, "config"));
        // the SRM's pre-play service: the stand-in on a free port (the last PrePlayAddr of the file is the one read)
        srm = SrmServer.start(0);
        File cfg = new File(home, "config/iptvmw.cfg");
        FileUtils.writeStringToFile(cfg, "\nPrePlayAddr=" + srm.getUrl() + "\n", "UTF-8", true);
        // the settings an earlier test in this JVM loaded from the shipped file are read again from the copy
        readSettings(cfg.getPath());
        System.setProperty("appserver.home", home.getPath());
        // the repository of an earlier test in this JVM, and the system parameters the shared RepositoryDelegate
        // keeps from it, must not stand in for the ones the start loads
        RepositoryInf.Entry.setRepository(null);
        Field systemParam = RepositoryDelegate.class.getDeclaredField("systemParam");
        systemParam.setAccessible(true);
        systemParam.set(RepositoryFactory.factory(), null);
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
        srm.stop();
        System.setProperty("appserver.home", appserverHome);
        readSettings(new File(appserverHome, "config/iptvmw.cfg").getPath());
    }

    private static void readSettings(String file) throws Exception
    {
        Field filePath = EPGConfig.class.getDeclaredField("filePath");
        filePath.setAccessible(true);
        filePath.set(EPGConfig.getInstance(), file);
        EPGConfig.getInstance().init();
    }

    @Test
    public void theStartLoadsTheRepository() throws Exception
    {
        // EPGServlet.init ran: the repository holds the central repository's data
        Answer status = call("GET", "/EPG/EPGServlet?action_type=CHECKSTATUS", null, null);
        assertEquals("0", status.status == 200 ? status.header : null);
        assertTrue(call("GET", "/EPG/EPGServlet?action_type=GETVER", null, null).body
                .contains("Version=IPTV MEM V100R003C03B300"));
    }

    @Test
    public void stbLoginThenHeartbeat() throws Exception
    {
        Answer login = call("GET", "/EPG/EPGServlet?action_type=STBLOGIN&userId=iptv001&password=123456"
                + "&stbId=00100299007040200000FCB69841A2EF&stbIp=127.0.0.1&ChannelID=1001", null, null);
        assertTrue(login.body, login.body.matches("(?s)Result=0\\s+SessionId=.*END\\s*"));

        Answer heartbeat = call("GET", "/EPG/EPGServlet?action_type=GETHEARTBIT&User=iptv001", null, login.cookie);
        assertTrue(heartbeat.body, heartbeat.body.startsWith("[HeartBit]"));
        assertTrue(heartbeat.body, heartbeat.body.contains("UserValid=true"));
        assertTrue(heartbeat.body, heartbeat.body.contains("NextCallInterval=900"));
        assertTrue(heartbeat.body, heartbeat.body.trim().endsWith("[END]"));
    }

    @Test
    public void authenticationEntryGivesTheLoginPageWithTheDirectPlayTag() throws Exception
    {
        Answer page = call("GET", "/EPG/AuthenticationServlet?UserID=iptv001", null, null);
        assertEquals(200, page.status);
        assertTrue(page.body, page.body.contains("name=\"action_type\" value=\"STBLOGIN\""));
        assertTrue(page.body, page.body.contains("targetUrl += '?lastchannelid=' + lastChannelId"));
    }

    @Test
    public void channelListOfAnotherUserIsEmpty() throws Exception
    {
        Answer list = call("GET", "/EPG/EPGServlet?action_type=GETCHANNELLIST&VERSION=1&USER=iptv002", null, null);
        assertEquals("[END]", list.body.trim());
    }

    @Test
    public void channelListAfterTheLoginListsTheUsersChannels() throws Exception
    {
        String cookie = stbLogin("iptv001", "123456", "8000000001").cookie;

        String list = call("GET", "/EPG/EPGServlet?action_type=GETCHANNELLIST&VERSION=1&USER=iptv001", null, cookie).body;
        // both channels of the repository, each subscribed (status 1) through the user's MONTH_BASIC
        assertTrue(list, list.contains("ChannelNum=2"));
        assertTrue(list, list.matches("(?s).*ChanID=1001\\s+ChanStatus=1\\s.*ChanID=1002\\s+ChanStatus=1\\s.*"));
        assertTrue(list, list.trim().endsWith("[END]"));
    }

    @Test
    public void authorizationOfASubscribedChannelIsGrantedWithTheSrmSession() throws Exception
    {
        String cookie = stbLogin("iptv001", "123456", "8000000001").cookie;

        // the channel is found, the ACS authorizes it and the SRM (PrePlayAddr) opens the time-shift session
        Answer authorization = call("GET", "/EPG/EPGServlet?action_type=AUTHORIZATION&ChannelID=1001", null, cookie);
        assertTrue(authorization.body, authorization.body.startsWith("Result=0"));
        // the play URL is the channel's, with the session the SRM opened
        assertTrue(authorization.body, authorization.body.matches(
                "(?s).*PlayUrl=\\S*rtsp://127.0.0.1:554/live/1001\\?SRMSessionID=SRM\\d+_\\d+.*"));
    }

    @Test
    public void loginOnAnUnsubscribedChannelIsRefusedAsUnpaid() throws Exception
    {
        // iptv002 holds no product: the ACS answers the channel's authorization "not paid"
        Answer login = stbLogin("iptv002", "abcdef", "8000000002");
        assertTrue(login.body, login.body.matches("(?s)Result=117571586\\s+END\\s*"));
    }

    /**
     * The STB's time-shift login on channel 1001, with its IC card (the user's subscriptions are kept under it).
     */
    private static Answer stbLogin(String user, String password, String icCard) throws Exception
    {
        return call("GET", "/EPG/EPGServlet?action_type=STBLOGIN&userId=" + user + "&password=" + password
                + "&ICID=" + icCard + "&stbId=00100299007040200000FCB69841A2EF&stbIp=127.0.0.1&ChannelID=1001", null, null);
    }

    @Test
    public void cdrIsAccepted() throws Exception
    {
        assertEquals(200, call("GET", "/EPG/EPGServlet?action_type=TRANSMITCDR&cdrtype=1&contenttype=1&userid=iptv001"
                + "&progid=1001&playtype=1&price=0", null, null).status);
    }

    @Test
    public void expiredSessionIsSentToTheTimeoutPage() throws Exception
    {
        Answer page = call("GET", "/EPG/jsp/defaulthwctc/Category.jsp", null, null);
        assertEquals(302, page.status);
        assertTrue(page.location, page.location.contains("/EPG/jsp/SessionTimeOutJump.jsp?TemplateName=defaulthwctc"));
        assertTrue(call("GET", "/EPG/jsp/SessionTimeOutJump.jsp", null, null).body.contains("timed out"));
    }

    @Test
    public void deleteIsRefusedOutsideTheRestUrls() throws Exception
    {
        assertEquals(500, call("DELETE", "/EPG/jsp/SessionTimeOut.jsp", null, null).status);
        assertNotEquals(500, call("DELETE", "/EPG/smarttv/none", null, null).status);
    }

    @Test
    public void boxWhoseHeartbeatIsNotDueStaysOnlineAfterTheRefresh() throws Exception
    {
        String sessionId = session(stbLogin("iptv001", "123456", "8000000001").cookie).getId();

        // the pass of OnlineUserManagerThread drops only the records whose next heartbeat is overdue
        OnlineUsersManager.getInstance().refreshUserMemInfo();
        assertTrue(OnlineUsersManager.getInstance().contains("iptv001", sessionId));
        assertTrue(OnlineUsersManager.getInstance().getUserIDList().contains("iptv001"));
    }

    @Test
    public void smartTvDesktopFeedListsTheSeedScreens() throws Exception
    {
        Answer login = stbLogin("iptv001", "123456", "8000000001");
        // the token the smart TV's login keeps in the session, which it sends with UserID
        new UserProfile(session(login.cookie)).setUserToken("TV-TOKEN");

        Answer feed = call("GET", "/EPG/smarttv/desktop/1", null, null, "UserID", "iptv001", "UserToken", "TV-TOKEN");
        assertEquals(feed.body, 200, feed.status);
        assertTrue(feed.body, feed.body.contains("<title type=\"text\">Home</title>"));
        assertTrue(feed.body, feed.body.contains("/EPG/smarttv/screen/11/entry"));
        Answer screen = call("GET", "/EPG/smarttv/screen/11", null, null, "UserID", "iptv001", "UserToken", "TV-TOKEN");
        assertEquals(screen.body, 200, screen.status);
        assertTrue(screen.body, screen.body.contains("App store") && screen.body.contains("Games"));
    }

    @Test
    public void oauthCodeIsExchangedForATokenThatOpensTheInterEpgUserServices() throws Exception
    {
        Answer login = stbLogin("iptv001", "123456", "8000000001");
        String redirect = "http://127.0.0.1/callback";
        // the code /EPG/oauth/authorize hands out to the signed-in user
        String code = AuthorizeCodeGenerator.getInstance().genCode("iptv001|$" + session(login.cookie).getId(), redirect);

        Answer token = call("POST", "/EPG/oauth/token", "grant_type=authorization_code&client_id=tvapp"
                + "&client_secret=tvapp-secret&code=" + code + "&redirect_uri=" + redirect, null);
        assertEquals(token.body, 200, token.status);
        String accessToken = JSONObject.fromObject(token.body).getString("access_token");

        assertEquals(401, call("GET", "/EPG/interEpg/user/default/favorites", null, null).status);
        Answer favorites = call("GET", "/EPG/interEpg/user/default/favorites", null, null, "Authorization", accessToken);
        assertEquals(favorites.body, 200, favorites.status);
    }

    @Test
    public void authorizationChecksTheBoxIdentityWithTheShareKey() throws Exception
    {
        HttpSession right = session(stbLogin("iptv001", "123456", "8000000001").cookie);
        // sharekeyarithmetic 1 of the seed: MD5 of the session id and the sharekey
        right.setAttribute("stbIdentityEncode", String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest((right.getId() + "epgsharekey").getBytes("UTF-8")))));
        Map<?, ?> granted = new ServiceHelpHWCTC(request(right)).authorizationHWCTC(1001, 2, 1, 2, "-1", -2, "0001");
        assertEquals(String.valueOf(granted), 0, granted.get("RETCODE"));

        HttpSession wrong = session(stbLogin("iptv001", "123456", "8000000001").cookie);
        wrong.setAttribute("stbIdentityEncode", "0123456789abcdef0123456789abcdef");
        Map<?, ?> refused = new ServiceHelpHWCTC(request(wrong)).authorizationHWCTC(1001, 2, 1, 2, "-1", -2, "0001");
        assertEquals(String.valueOf(refused), 117440518, refused.get("RETCODE"));
    }

    @Test
    public void bookmarkIsAddedAndListed() throws Exception
    {
        BookmarkImpl bookmarks = new BookmarkImpl(request(session(stbLogin("iptv001", "123456", "8000000001").cookie)));
        assertEquals(20, bookmarks.getLimit());

        assertTrue(bookmarks.addItem("9001", "120", "0", "-1"));
        List<BookmarkItem> list = bookmarks.getList();
        assertEquals(String.valueOf(list), 1, list.size());
        assertEquals("9001", list.get(0).getContentId());
    }

    /**
     * The Tomcat session of a cookie "JSESSIONID=...".
     */
    private static HttpSession session(String cookie) throws Exception
    {
        Context context = (Context) tomcat.getHost().findChild("/EPG");
        return context.getManager().findSession(cookie.substring(cookie.indexOf('=') + 1)).getSession();
    }

    /**
     * A request of the session, as a JSP page hands it to a facade.
     */
    private static HttpServletRequest request(final HttpSession session)
    {
        final Map<Object, Object> attributes = new java.util.HashMap<Object, Object>();
        return (HttpServletRequest) Proxy.newProxyInstance(EpgWebAppTest.class.getClassLoader(),
                new Class[] {HttpServletRequest.class}, new InvocationHandler()
                {
                    public Object invoke(Object proxy, Method method, Object[] args)
                    {
                        String name = method.getName();
                        if (name.equals("getSession"))
                        {
                            return session;
                        }
                        if (name.equals("getAttribute"))
                        {
                            return attributes.get(args[0]);
                        }
                        if (name.equals("setAttribute"))
                        {
                            attributes.put(args[0], args[1]);
                        }
                        if (name.equals("getRemoteAddr"))
                        {
                            return "127.0.0.1";
                        }
                        return method.getReturnType().equals(boolean.class) ? Boolean.FALSE
                                : method.getReturnType().equals(int.class) ? Integer.valueOf(0) : null;
                    }
                });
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

    private static Answer call(String method, String path, String form, String cookie, String... headers)
            throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(root + path).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method);
        for (int i = 0; i < headers.length; i += 2)
        {
            connection.setRequestProperty(headers[i], headers[i + 1]);
        }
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
        answer.header = connection.getHeaderField("STATUS");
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

        String header;

        String cookie;

        String body;
    }
}
