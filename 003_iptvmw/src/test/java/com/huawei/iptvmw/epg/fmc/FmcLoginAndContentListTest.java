/*
 * Runs the mobile login and listing servlets in an embedded Tomcat on a free local port. The EPG's
 * ACS client points at a stub server, and the repository is loaded from the seed in a temporary
 * folder. All of this is set up once before the tests and torn down after them, when the default
 * ACS client and an empty repository are put back. Each test first logs in, then sends the token
 * from the login body inside its request XML and the cookie from the login answer in the Cookie
 * header.
 */
package com.huawei.iptvmw.epg.fmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import acsstub.AcsStubServer;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientImpl;
import com.huawei.iptvmw.epg.bean.fmc.ContentDetailServlet;
import com.huawei.iptvmw.epg.bean.fmc.GenColumnListServlet;
import com.huawei.iptvmw.epg.bean.fmc.GenContentListServlet;
import com.huawei.iptvmw.epg.bean.fmc.GetLiveScheduleServlet;
import com.huawei.iptvmw.epg.facade.ContentFactoryTest;
import com.huawei.iptvmw.epg.bean.fmc.LoginServlet;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The mobile (FMC) servlets at /EPG/ibus/* in Tomcat: a phone signs in by its calling line id
 * against the ACS stand-in, then lists the columns, contents and live schedule of the shipped seed, XML in and
 * XML out.
 */
public class FmcLoginAndContentListTest
{
    /**
     * Sent as the calling line id header on every request; the login body is empty, so the phone
     * is known by this header.
     */
    private static final String PHONE = "13900000001";

    @ClassRule
    public static TemporaryFolder center = new TemporaryFolder();

    private static AcsStubServer acs;

    private static Tomcat tomcat;

    private static int port;

    @BeforeClass
    public static void start() throws Exception
    {
        EPGUOAProxy.registerModule();
        acs = AcsStubServer.start(0);
        // the EPG's ACS client, on the stand-in (a phone of its seed signs in by its number, flow 0004)
        ACSClientFactory.setAcsClient(ACSClientFactory.getAcsClient("127.0.0.1", String.valueOf(acs.getPort())));

        RepositoryInf.Entry.setRepository(ContentFactoryTest.seedRepository(center.getRoot()));

        tomcat = new Tomcat();
        // Each run gets a fresh base directory named by nanoTime, so runs do not share Tomcat's
        // work files.
        tomcat.setBaseDir(new File(System.getProperty("java.io.tmpdir"), "fmc-" + System.nanoTime()).getPath());
        // Port 0 lets the system pick a free port; the port actually bound is read back after
        // start.
        tomcat.getConnector().setPort(0);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        // The context has no document base; the servlets are added as instances and mapped by
        // hand.
        Context context = tomcat.addContext("/EPG", null);
        Tomcat.addServlet(context, "FMCLoginServlet", new LoginServlet());
        context.addServletMappingDecoded("/ibus/LoginURL", "FMCLoginServlet");
        Tomcat.addServlet(context, "FMCGenContentListServlet", new GenContentListServlet());
        context.addServletMappingDecoded("/ibus/GenContentListURL", "FMCGenContentListServlet");
        Tomcat.addServlet(context, "FMCGenColumnListServlet", new GenColumnListServlet());
        context.addServletMappingDecoded("/ibus/GenColumnListURL", "FMCGenColumnListServlet");
        Tomcat.addServlet(context, "FMCContentDetailServlet", new ContentDetailServlet());
        context.addServletMappingDecoded("/ibus/ContentDetailURL", "FMCContentDetailServlet");
        Tomcat.addServlet(context, "FMCGetLiveScheduleServlet", new GetLiveScheduleServlet());
        context.addServletMappingDecoded("/ibus/GetLiveScheduleURL", "FMCGetLiveScheduleServlet");
        tomcat.start();
        port = tomcat.getConnector().getLocalPort();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        tomcat.stop();
        tomcat.destroy();
        acs.stop();
        // the master client of the settings again, for the tests after this one in the JVM
        ACSClientFactory.setAcsClient(new ACSClientImpl());
        RepositoryInf.Entry.setRepository(null);
    }

    /**
     * Posts the XML with the phone headers and returns the body and the cookie to send next. The
     * cookie is the name=value part of Set-Cookie when the answer sets one, otherwise the cookie
     * passed in. Any status other than 200 fails the test before the body is read.
     */
    private static String[] post(String path, String xml, String cookie) throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("x-up-calling-line-id", PHONE);
        connection.setRequestProperty("User-Agent", "FMC-Phone");
        if (null != cookie)
        {
            connection.setRequestProperty("Cookie", cookie);
        }
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(xml.getBytes("UTF-8"));
        out.close();
        assertEquals(200, connection.getResponseCode());
        String setCookie = connection.getHeaderField("Set-Cookie");
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0;)
        {
            body.write(buffer, 0, n);
        }
        return new String[] {body.toString("UTF-8"), null == setCookie ? cookie : setCookie.split(";")[0]};
    }

    private static String element(String xml, String name)
    {
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        // Returns the text between the first open tag and the first close tag of that name, or
        // null if either is missing. The start skips the tag itself, the name plus two angle
        // brackets: for "<ResultCode>0</ResultCode>" the 12 characters of the open tag are skipped
        // and "0" is returned.
        return start < 0 || end < 0 ? null : xml.substring(start + name.length() + 2, end);
    }

    @Test
    public void loginThenContentList() throws Exception
    {
        // The login request carries nothing and no cookie exists yet; the phone is named by the
        // header alone.
        String[] login = post("/EPG/ibus/LoginURL", "<LoginReq/>", null);
        // The whole answer is the assertion message, so a failure shows what the servlet sent
        // back.
        assertEquals(login[0], "0", element(login[0], "ResultCode"));
        String token = element(login[0], "UserToken");
        assertTrue(login[0], null != token && token.length() > 0);

        // Asks for up to 10 contents of column CS12 from offset 0, with the login's token and
        // cookie.
        String[] list = post("/EPG/ibus/GenContentListURL", "<ContentReq><UserToken>" + token
            + "</UserToken><ColumnID>CS12</ColumnID><ContentCount>10</ContentCount><Offset>0</Offset></ContentReq>",
            login[1]);
        assertTrue(list[0], list[0].contains("<ContentListResp>"));
        // The token sent in must come back unchanged in the answer.
        assertEquals(list[0], token, element(list[0], "UserToken"));
        // the column's two films with a mobile stream, found by the category of their publish relations
        assertEquals(list[0], "2", element(list[0], "TotalCount"));
        assertTrue(list[0], list[0].contains("<ContentID>CS2004</ContentID>")
            && list[0].contains("<ContentID>CS2005</ContentID>"));
    }

    @Test
    public void columnListGivesTheSubColumns() throws Exception
    {
        String[] login = post("/EPG/ibus/LoginURL", "<LoginReq/>", null);

        // Lists column CS10's sub-columns; both come back with CS10 as their parent.
        String columns = post("/EPG/ibus/GenColumnListURL", "<ColumnReq><UserToken>" + element(login[0], "UserToken")
            + "</UserToken><ColumnID>CS10</ColumnID><ColumnCount>10</ColumnCount><Offset>0</Offset></ColumnReq>",
            login[1])[0];
        assertEquals(columns, "2", element(columns, "TotalCount"));
        assertTrue(columns, columns.contains("<ColumnID>CS11</ColumnID><ParentID>CS10</ParentID>")
            && columns.contains("<ColumnID>CS12</ColumnID><ParentID>CS10</ParentID>"));
    }

    @Test
    public void contentDetailIsFoundByTheForeignSn() throws Exception
    {
        String[] login = post("/EPG/ibus/LoginURL", "<LoginReq/>", null);

        String detail = post("/EPG/ibus/ContentDetailURL", "<ContentDetailReq><UserToken>"
            + element(login[0], "UserToken") + "</UserToken><ContentID>CS2004</ContentID></ContentDetailReq>",
            login[1])[0];
        // the film and its column (the phone holds no product: the ACS refuses its authorization)
        assertTrue(detail, detail.contains("<Name>Drama 1</Name>") && detail.contains("<ColumnID>CS12</ColumnID>"));
        // The detail is still returned, with result code 1036.
        assertEquals(detail, "1036", element(detail, "ResultCode"));
    }

    @Test
    public void liveScheduleGivesTheDurationOfABillEndingAtNoon() throws Exception
    {
        String[] login = post("/EPG/ibus/LoginURL", "<LoginReq/>", null);

        // The start date is today, formatted as yyyyMMdd in the JVM's default time zone.
        String schedule = post("/EPG/ibus/GetLiveScheduleURL", "<LiveScheduleReq><UserToken>"
            + element(login[0], "UserToken") + "</UserToken><ChannelNumber>1</ChannelNumber><StartDate>"
            + new SimpleDateFormat("yyyyMMdd").format(new Date())
            + "</StartDate><ScheduleCount>10</ScheduleCount><Offset>0</Offset></LiveScheduleReq>", login[1])[0];
        // the first bill, the seed's morning news of channel 1, 00:00 to 12:00: 720 minutes (noon not read as 00:00)
        assertEquals(schedule, "120000", element(schedule, "EndTime"));
        // 720 is 12 hours times 60 minutes, from 00:00 to the 12:00 end.
        assertEquals(schedule, "720", element(schedule, "Duration"));
    }
}
