/*
 * Runs ContentFactory, MetaData and VodMap queries against a repository built from the shipped
 * center-seed.xml. fillRepository publishes the seed once into a class-wide temporary folder and
 * installs the loaded RepositoryEntry through RepositoryInf.Entry. dropRepository removes it after
 * the last test. Each test builds a fresh proxy request whose session is a map, so the tests share
 * the repository but no session state.
 */
package com.huawei.iptvmw.epg.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import centerstub.SeedCenterRepository;

import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.metadata.info.VodMap;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.commons.serialize.SerializeProcessorRegistry;
import com.huawei.xtvmw.repository.center.SnapshotCenterSource;
import com.huawei.xtvmw.repository.inf.RepositoryEntry;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

/**
 * The content queries the JSP pages make through ContentFactory, on the repository of the shipped seed.
 */
public class ContentFactoryTest
{
    /**
     * Computed once when the class loads, so a run that crosses midnight still uses the day the
     * class was loaded.
     */
    private static final String TOMORROW = day(1);

    /**
     * Adds whole 24-hour spans to the current time and formats the result as yyyyMMdd in the
     * default time zone, so day(1) at 10:00 on the 5th gives the 6th. The long literal keeps
     * days*86400000 from overflowing int.
     */
    private static String day(int days)
    {
        return new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis()
            + days * 86400000L));
    }

    @ClassRule
    public static TemporaryFolder center = new TemporaryFolder();

    @BeforeClass
    public static void fillRepository() throws Exception
    {
        RepositoryInf.Entry.setRepository(seedRepository(center.getRoot()));
    }

    /**
     * The repository as the start loads it: the central repository stand-in publishes the shipped seed into dir.
     */
    public static RepositoryEntry seedRepository(java.io.File dir) throws Exception
    {
        // The Spring context from domain-serializer.xml stays open only for the publish, and
        // finally closes it even when publish throws.
        ClassPathXmlApplicationContext serializers = new ClassPathXmlApplicationContext(
            "classpath:com/huawei/iptvmw/facade/bean/serialize/domain-serializer.xml");
        try
        {
            SeedCenterRepository seed = new SeedCenterRepository();
            seed.setSeed(System.getProperty("appserver.home") + "/config/center-seed.xml");
            seed.setTargetDir(dir.getPath());
            seed.publish();
        }
        finally
        {
            serializers.close();
        }
        // The entry reads the snapshot back from the same folder through its file URI. waitReady
        // is called before the repository is returned, so no test starts on an unloaded one.
        RepositoryEntry repository = new RepositoryEntry(new SnapshotCenterSource(dir.toURI().toString(),
            SerializeProcessorRegistry.getDefault(), 1000), 0);
        repository.waitReady();
        return repository;
    }

    @AfterClass
    public static void dropRepository()
    {
        // Clearing the global entry keeps later test classes in the same JVM from seeing this
        // repository.
        RepositoryInf.Entry.setRepository(null);
    }

    @Test
    public void vodListIsPaged()
    {
        DataVOD data = ContentFactory.getVODInstance(request());

        // getFilmList returns two elements: a map whose COUNTTOTAL is the total match count, then
        // the page. Offsets 0 and 3 with length 3 give items 1-3 and 4-6 of the eight.
        List firstPage = data.getFilmList(null, 0, 3);
        List secondPage = data.getFilmList(null, 3, 3);

        // the five films of the seed, its series and the series' two episodes
        assertEquals(8, ((Map) firstPage.get(0)).get("COUNTTOTAL"));
        assertEquals(3, ((List) firstPage.get(1)).size());
        assertEquals(3, ((List) secondPage.get(1)).size());
        // newest first
        assertEquals("2005", ((VOD) ((List) firstPage.get(1)).get(0)).getContentId());
        assertEquals("2002", ((VOD) ((List) secondPage.get(1)).get(0)).getContentId());
    }

    @Test
    public void unknownCategoryGivesNoFilms()
    {
        // An unknown category yields an empty result rather than a count map with an empty page,
        // which is why the whole list is checked.
        List films = ContentFactory.getVODInstance(request()).getFilmList(
            Conditions.eqCondition("categoryId", "404"), 0, 2);

        assertTrue(String.valueOf(films), films.isEmpty());
    }

    @Test
    public void channelPlaybillOverTwoDays()
    {
        // the channel's programmes of the seed, yesterday evening to tomorrow, by start time
        // ("programstarttime" reads a playbill's getStartTime)
        List bills = ContentFactory.getChannelInstance(request()).getProgBill(
            Conditions.eqCondition("channelID", "1001"), 0, 10);
        String order = "";
        for (Object bill : (List) bills.get(1))
        {
            // Each id is followed by a space, hence the trailing space in the expected string.
            order += ((Playbill) bill).getContentId() + " ";
        }
        assertEquals("3001 3002 3003 3004 3005 ", order);

        // the playbill of a day, today from now and tomorrow (within playbilllen days)
        String today = java.util.Arrays.toString(new MetaData(request()).getProgBill(1001, day(0)));
        assertTrue(today, today.contains("Evening news"));
        String[] tomorrow = new MetaData(request()).getProgBill(1001, TOMORROW);
        assertEquals(java.util.Arrays.toString(tomorrow), 2, tomorrow.length);
        assertTrue(tomorrow[1], tomorrow[1].contains("Evening news"));
    }

    @Test
    public void vodMapGivesTheNameInTheUsersLanguage()
    {
        HttpServletRequest request = request();
        // With LANG 2 in the session, the name comes back as "Film d'action 1", while the code
        // stays VOD001.
        request.getSession().setAttribute("LANG", Integer.valueOf(2));

        VodMap vod = new VodMap("2001", new UserProfile(request));

        assertEquals("Film d'action 1", vod.get(VodMap.NAME));
        assertEquals("VOD001", vod.get(VodMap.CODE));
    }

    public static HttpServletRequest request()
    {
        // New maps are made on each call, so every request() has its own session. Both proxies use
        // ContentFactoryTest's class loader.
        final Map<String, Object> sessionAttributes = new HashMap<String, Object>();
        final Map<String, Object> requestAttributes = new HashMap<String, Object>();
        final HttpSession session = (HttpSession) Proxy.newProxyInstance(ContentFactoryTest.class.getClassLoader(),
            new Class[] {HttpSession.class}, new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args)
                {
                    return attributes(sessionAttributes, method, args, "session-1");
                }
            });
        return (HttpServletRequest) Proxy.newProxyInstance(ContentFactoryTest.class.getClassLoader(),
            new Class[] {HttpServletRequest.class}, new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args)
                {
                    // Every getSession overload returns the same session proxy, with or without a
                    // create flag.
                    if (method.getName().equals("getSession"))
                    {
                        return session;
                    }
                    if (method.getName().equals("getRemoteAddr"))
                    {
                        return "127.0.0.1";
                    }
                    // Other request methods, such as getHeader or getParameter, fall through to
                    // the attribute handling with a null id, so they return null.
                    return attributes(requestAttributes, method, args, null);
                }
            });
    }

    private static Object attributes(Map<String, Object> attributes, Method method, Object[] args, String id)
    {
        String name = method.getName();
        if (name.equals("getAttribute"))
        {
            return attributes.get(args[0]);
        }
        if (name.equals("setAttribute"))
        {
            attributes.put((String) args[0], args[1]);
            return null;
        }
        if (name.equals("removeAttribute"))
        {
            attributes.remove(args[0]);
            return null;
        }
        if (name.equals("getId"))
        {
            return id;
        }
        // A proxy method with a primitive return type cannot return null, so boolean, int and long
        // methods get false, 0 and 0L.
        Class<?> type = method.getReturnType();
        if (type == boolean.class)
        {
            return false;
        }
        if (type == int.class || type == long.class)
        {
            // The casts to Object keep the conditional from promoting 0 to long, so an int method
            // gets an Integer and a long method gets a Long.
            return type == int.class ? (Object) 0 : (Object) 0L;
        }
        return null;
    }
}
