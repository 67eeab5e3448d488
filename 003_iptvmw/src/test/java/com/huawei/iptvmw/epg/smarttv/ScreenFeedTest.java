/*
 * Starts an embedded Tomcat on a free loopback port whose root Spring context is loaded from the
 * open-API Spring file. Before any test runs, it fills a global in-memory repository with one
 * desktop holding one screen of two seats, and it registers a logged-in box session for user stb1
 * with token TOKEN-1. Each test sends a GET to the screen path with UserID and UserToken headers.
 * One test reads the feed body and checks its ids, title, poster path and single first-focus
 * marker; the other expects 401 for a different token. The server, its port and the repository are
 * static state that both tests share and that stop clears.
 */
package com.huawei.iptvmw.epg.smarttv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.DeskTop;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.Screen;
import com.huawei.iptvmw.facade.bean.info.Seat;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.repository.inf.RepositoryEntry;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.HttpRequestHandlerServlet;

/**
 * The smart-TV screen feed: Spring's HttpRequestHandlerServlet named after the handler bean of the
 * shipped open-API Spring file, at /EPG/smarttv/screen/* in Tomcat, for a logged-in set-top box.
 */
public class ScreenFeedTest
{
    private static Tomcat tomcat;

    private static int port;

    @BeforeClass
    public static void start() throws Exception
    {
        // The repository is waited on before anything is saved into it.
        RepositoryEntry repository = new RepositoryEntry(null, 0);
        repository.waitReady();
        List<Entity> entities = new ArrayList<Entity>();
        entities.add(new SystemParam());
        entities.add(new EPGParam());
        Screen screen = new Screen();
        screen.setScreenId("S1");
        screen.setScreenNo("1");
        screen.setScreenName("Home");
        // Hot seat "2" is the Games seat, which has no poster, so the feed should mark only that
        // seat as first focus.
        screen.setHotSeatId("2");
        screen.setSeatNum(2);
        // Only the first seat has a poster, and the test expects its relative path to come back
        // under /EPG/jsp/images/universal/.
        screen.setSeats(new Seat[] {seat("1", "Apps", "apk/store.png"), seat("2", "Games", null)});
        DeskTop desktop = new DeskTop();
        desktop.setDesktopId("D1");
        desktop.setDesktopName("Living room");
        // The hot screen is named by its number "1", not by its id "S1".
        desktop.setHotScreenId("1");
        desktop.setScreenNum(1);
        desktop.setScreens(new Screen[] {screen});
        entities.add(desktop);
        repository.save(entities);
        // The repository is installed globally before Tomcat starts, so the Spring context and the
        // handler built from it can reach the saved entities.
        RepositoryInf.Entry.setRepository(repository);

        tomcat = new Tomcat();
        // nanoTime gives each run its own base directory under the temp folder.
        tomcat.setBaseDir(new File(System.getProperty("java.io.tmpdir"), "smarttv-" + System.nanoTime()).getPath());
        // Port 0 lets the system pick a free port; the real one can only be read after start.
        tomcat.getConnector().setPort(0);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        Context context = tomcat.addContext("/EPG", null);
        context.addParameter("contextConfigLocation",
            "file:" + new File("003_iptvmw/src/main/webapp/WEB-INF/spring/openapi.xml").getAbsolutePath());
        // ContextLoaderListener builds the root context from contextConfigLocation, and
        // HttpRequestHandlerServlet looks up a bean with the same name as its servlet, so
        // "screenRequestHandler" must match the bean name in openapi.xml.
        context.addApplicationListener(ContextLoaderListener.class.getName());
        Tomcat.addServlet(context, "screenRequestHandler", new HttpRequestHandlerServlet());
        context.addServletMappingDecoded("/smarttv/screen/*", "screenRequestHandler");
        tomcat.start();
        port = tomcat.getConnector().getLocalPort();

        // the box's session after its login
        HttpSession session = context.getManager().createSession(null).getSession();
        // The token stored here is the one the requests present: TOKEN-1 is expected to pass and
        // TOKEN-2 to be rejected.
        UserProfile profile = new UserProfile(session);
        profile.setUserId("stb1");
        profile.setUserToken("TOKEN-1");
        session.setAttribute("USERID", "stb1");
        // Setup fails at once if the online-users manager refuses to register stb1 with this
        // session.
        assertTrue(OnlineUsersManager.getInstance().addOnlineUser("stb1", session));
    }

    private static Seat seat(String no, String name, String poster)
    {
        Seat seat = new Seat();
        // Seat ids become "S1-1" and "S1-2", while the feed is checked for the seat numbers "1"
        // and "2".
        seat.setSeatId("S1-" + no);
        seat.setSeatNo(no);
        seat.setSeatName(name);
        seat.setSeatType("stbapk");
        seat.setPosterURL(poster);
        return seat;
    }

    @AfterClass
    public static void stop() throws Exception
    {
        tomcat.stop();
        tomcat.destroy();
        // Clearing the global repository keeps these entities from leaking into later tests in the
        // same JVM.
        RepositoryInf.Entry.setRepository(null);
    }

    private static HttpURLConnection get(String path, String token) throws Exception
    {
        // No request is sent yet; the connection opens when a caller asks for the response code or
        // body.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        connection.setRequestProperty("UserID", "stb1");
        connection.setRequestProperty("UserToken", token);
        return connection;
    }

    @Test
    public void screenFeedHasOneEntryPerSeat() throws Exception
    {
        HttpURLConnection connection = get("/EPG/smarttv/screen/S1", "TOKEN-1");
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Reading stops when read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0;)
        {
            body.write(buffer, 0, n);
        }
        String feed = body.toString("UTF-8");
        assertTrue(feed, feed.contains("<id>S1</id>"));
        assertTrue(feed, feed.contains("<title type=\"text\">Home</title>"));
        assertTrue(feed, feed.contains("<id>1</id>") && feed.contains("<id>2</id>"));
        assertTrue(feed, feed.contains("/EPG/jsp/images/universal/apk/store.png"));
        // only the hot seat is the first focus
        assertEquals(feed, 1, feed.split("name=\"firstfocus\"").length - 1);
    }

    @Test
    public void otherTokenIsUnauthorized() throws Exception
    {
        // The user id and path are the same as in the passing test; only the token differs.
        assertEquals(401, get("/EPG/smarttv/screen/S1", "TOKEN-2").getResponseCode());
    }
}
