package com.huawei.iptvmw.epg.interepg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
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

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * InternetEPGServiceServlet at /EPG/interEpg/* in Tomcat, with the beans of the shipped open-API
 * Spring file and a local repository.
 */
public class InternetEPGServiceServletTest
{
    private static FileSystemXmlApplicationContext spring;

    private static Tomcat tomcat;

    private static int port;

    @BeforeClass
    public static void start() throws Exception
    {
        RepositoryEntry repository = new RepositoryEntry(null, 0);
        repository.waitReady();
        List<Entity> entities = new ArrayList<Entity>();
        entities.add(new SystemParam());
        entities.add(new EPGParam());
        entities.add(category("11", "-1", "Movies"));
        entities.add(category("12", "-1", "Series"));
        entities.add(category("13", "11", "Action"));
        repository.save(entities);
        RepositoryInf.Entry.setRepository(repository);

        spring = new FileSystemXmlApplicationContext(
            "file:" + new File("003_iptvmw/src/main/webapp/WEB-INF/spring/openapi.xml").getAbsolutePath());
        tomcat = new Tomcat();
        tomcat.setBaseDir(new File(System.getProperty("java.io.tmpdir"), "interepg-" + System.nanoTime()).getPath());
        tomcat.getConnector().setPort(0);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        Context context = tomcat.addContext("/EPG", null);
        Tomcat.addServlet(context, "InternetEPGServiceServlet", new InternetEPGServiceServlet());
        context.addServletMappingDecoded("/interEpg/*", "InternetEPGServiceServlet");
        tomcat.start();
        port = tomcat.getConnector().getLocalPort();
    }

    private static Category category(String id, String parent, String name)
    {
        Category category = new Category();
        category.setContentId(id);
        category.setParentCategoryId(parent);
        category.setNamelang1(name);
        category.setBizDomains(new String[] {"0"});
        category.setUserGroupIds(new String[] {"-1"});
        category.setAreaIds(new String[] {"-1"});
        return category;
    }

    @AfterClass
    public static void stop() throws Exception
    {
        tomcat.stop();
        tomcat.destroy();
        spring.close();
        RepositoryInf.Entry.setRepository(null);
    }

    private static HttpURLConnection get(String path) throws Exception
    {
        return (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
    }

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
        HttpURLConnection connection = get("/EPG/interEpg/category/-1/categories");
        assertEquals(200, connection.getResponseCode());
        String feed = body(connection);
        assertTrue(feed, feed.contains("/EPG/interEpg/category/11/entry"));
        assertTrue(feed, feed.contains("/EPG/interEpg/category/12/entry"));
        assertTrue(feed, !feed.contains("/EPG/interEpg/category/13/entry"));
    }

    @Test
    public void userResourceWithoutTokenIsUnauthorized() throws Exception
    {
        assertEquals(401, get("/EPG/interEpg/user/default/favorites").getResponseCode());
    }
}
