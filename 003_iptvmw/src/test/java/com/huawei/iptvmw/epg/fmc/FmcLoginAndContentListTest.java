package com.huawei.iptvmw.epg.fmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import acsstub.AcsStubServer;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientImpl;
import com.huawei.iptvmw.epg.bean.fmc.GenContentListServlet;
import com.huawei.iptvmw.epg.bean.fmc.LoginServlet;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.repository.inf.RepositoryEntry;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The mobile (FMC) servlets at /EPG/ibus/* in Tomcat: a phone signs in by its calling line id
 * against the ACS stand-in, then lists the contents of a column, XML in and XML out.
 */
public class FmcLoginAndContentListTest
{
    private static final String PHONE = "13900000001";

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

        RepositoryEntry repository = new RepositoryEntry(null, 0);
        repository.waitReady();
        List<Entity> entities = new ArrayList<Entity>();
        entities.add(new SystemParam());
        entities.add(new EPGParam());
        Category column = new Category();
        column.setContentId("21");
        // the phone knows the column and its contents by their ids on the content platform
        column.setForeignSn("CS21");
        column.setParentCategoryId("-1");
        column.setNamelang1("Films");
        column.setBizDomains(new String[] {"0"});
        column.setUserGroupIds(new String[] {"-1"});
        column.setAreaIds(new String[] {"-1"});
        entities.add(column);
        for (int i = 1; i <= 2; i++)
        {
            VOD vod = new VOD();
            vod.setContentId("60" + i);
            vod.setCode("VOD60" + i);
            vod.setForeignSn("CS60" + i);
            vod.setNamelang1("Film " + i);
            vod.setContentType("10");
            vod.setVodStatus(1);
            vod.setPblFlag(1);
            vod.setBizDomains(new String[] {"0"});
            vod.setUserGroupIds(new String[] {"-1"});
            vod.setAreaIds(new String[] {"-1"});
            PublishRelation relation = new PublishRelation();
            relation.setCategoryId("21");
            relation.setContentId(vod.getContentId());
            relation.setContentType("10");
            vod.setPublishRelations(new PublishRelation[] {relation});
            // a phone lists a film only with a media file of a mobile definition
            VODMediaFile file = new VODMediaFile();
            file.setDefinition(20);
            vod.setVodMediaFiles(new VODMediaFile[] {file});
            vod.setStartTime("2020010" + i + "000000");
            entities.add(vod);
        }
        repository.save(entities);
        RepositoryInf.Entry.setRepository(repository);

        tomcat = new Tomcat();
        tomcat.setBaseDir(new File(System.getProperty("java.io.tmpdir"), "fmc-" + System.nanoTime()).getPath());
        tomcat.getConnector().setPort(0);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        Context context = tomcat.addContext("/EPG", null);
        Tomcat.addServlet(context, "FMCLoginServlet", new LoginServlet());
        context.addServletMappingDecoded("/ibus/LoginURL", "FMCLoginServlet");
        Tomcat.addServlet(context, "FMCGenContentListServlet", new GenContentListServlet());
        context.addServletMappingDecoded("/ibus/GenContentListURL", "FMCGenContentListServlet");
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
        return start < 0 || end < 0 ? null : xml.substring(start + name.length() + 2, end);
    }

    @Test
    public void loginThenContentList() throws Exception
    {
        String[] login = post("/EPG/ibus/LoginURL", "<LoginReq/>", null);
        assertEquals(login[0], "0", element(login[0], "ResultCode"));
        String token = element(login[0], "UserToken");
        assertTrue(login[0], null != token && token.length() > 0);

        String[] list = post("/EPG/ibus/GenContentListURL", "<ContentReq><UserToken>" + token
            + "</UserToken><ColumnID>CS21</ColumnID><ContentCount>10</ContentCount><Offset>0</Offset></ContentReq>",
            login[1]);
        assertTrue(list[0], list[0].contains("<ContentListResp>"));
        assertEquals(list[0], token, element(list[0], "UserToken"));
        // the column's two films, found by the category of their publish relations
        assertEquals(list[0], "2", element(list[0], "TotalCount"));
        assertTrue(list[0], list[0].contains("<ContentID>CS601</ContentID>")
            && list[0].contains("<ContentID>CS602</ContentID>"));
    }
}
