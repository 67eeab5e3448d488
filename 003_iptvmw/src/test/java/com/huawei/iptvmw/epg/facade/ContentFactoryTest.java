package com.huawei.iptvmw.epg.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.metadata.info.VodMap;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.repository.inf.RepositoryEntry;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

/**
 * The content queries the JSP pages make through ContentFactory, on a local repository.
 */
public class ContentFactoryTest
{
    private static final String TOMORROW = day(1);

    private static final String DAY_AFTER = day(2);

    private static String day(int days)
    {
        return new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis()
            + days * 86400000L));
    }

    @BeforeClass
    public static void fillRepository() throws Exception
    {
        RepositoryEntry repository = new RepositoryEntry(null, 0);
        repository.waitReady();
        List<Entity> entities = new ArrayList<Entity>();
        entities.add(new SystemParam());
        EPGParam epgParam = new EPGParam();
        epgParam.refresh(java.util.Collections.singletonMap("playbilllen", "3"));
        entities.add(epgParam);
        for (int i = 1; i <= 3; i++)
        {
            VOD vod = new VOD();
            vod.setContentId("50" + i);
            vod.setCode("VOD50" + i);
            vod.setNamelang1("Film " + i);
            vod.setNamelang2("Film " + i + " (en)");
            vod.setContentType("10");
            vod.setPblFlag(1);
            vod.setVodStatus(1);
            vod.setBizDomains(new String[] {"0"});
            vod.setUserGroupIds(new String[] {"-1"});
            vod.setStartTime("2020010" + i + "000000");
            entities.add(vod);
        }
        Channel channel = new Channel();
        channel.setContentId("1001");
        channel.setCode("CH1001");
        channel.setNamelang1("News");
        channel.setContentType("1");
        channel.setPblFlag(1);
        channel.setBizDomains(new String[] {"0"});
        channel.setUserGroupIds(new String[] {"-1"});
        entities.add(channel);
        String[][] bills = {{"9001", TOMORROW + "080000", TOMORROW + "090000", "Morning news"},
            {"9002", TOMORROW + "090000", TOMORROW + "100000", "Weather"},
            {"9003", DAY_AFTER + "080000", DAY_AFTER + "090000", "Next day"}};
        for (String[] bill : bills)
        {
            Playbill playbill = new Playbill();
            playbill.setContentId(bill[0]);
            playbill.setChannelID("1001");
            playbill.setStartTime(bill[1]);
            playbill.setEndTime(bill[2]);
            playbill.setNamelang1(bill[3]);
            playbill.setContentType("2");
            playbill.setPblFlag(1);
            playbill.setBizDomains(new String[] {"0"});
            entities.add(playbill);
        }
        repository.save(entities);
        RepositoryInf.Entry.setRepository(repository);
    }

    @AfterClass
    public static void dropRepository()
    {
        RepositoryInf.Entry.setRepository(null);
    }

    @Test
    public void vodListIsPaged()
    {
        DataVOD data = ContentFactory.getVODInstance(request());

        List firstPage = data.getFilmList(null, 0, 2);
        List secondPage = data.getFilmList(null, 2, 2);

        assertEquals(3, ((Map) firstPage.get(0)).get("COUNTTOTAL"));
        assertEquals(2, ((List) firstPage.get(1)).size());
        assertEquals(1, ((List) secondPage.get(1)).size());
        // newest first
        assertEquals("503", ((VOD) ((List) firstPage.get(1)).get(0)).getContentId());
        assertEquals("501", ((VOD) ((List) secondPage.get(1)).get(0)).getContentId());
    }

    @Test
    public void unknownCategoryGivesNoFilms()
    {
        List films = ContentFactory.getVODInstance(request()).getFilmList(
            Conditions.eqCondition("categoryId", "404"), 0, 2);

        assertTrue(String.valueOf(films), films.isEmpty());
    }

    @Test
    public void channelPlaybillOfADay()
    {
        List bills = ContentFactory.getChannelInstance(request()).getProgBill(
            Conditions.eqCondition("channelID", "1001"), 0, 10);
        assertEquals(3, ((List) bills.get(1)).size());
        // by start time ("programstarttime" reads a playbill's getStartTime)
        String order = "";
        for (Object bill : (List) bills.get(1))
        {
            order += ((Playbill) bill).getContentId() + " ";
        }
        assertEquals("9001 9002 9003 ", order);

        String[] day = new MetaData(request()).getProgBill(1001, TOMORROW);
        assertEquals(java.util.Arrays.toString(day), 2, day.length);
        String both = day[0] + day[1];
        assertTrue(both, both.contains("Morning news") && both.contains("Weather"));
    }

    @Test
    public void vodMapGivesTheNameInTheUsersLanguage()
    {
        HttpServletRequest request = request();
        request.getSession().setAttribute("LANG", Integer.valueOf(2));

        VodMap vod = new VodMap("501", new UserProfile(request));

        assertEquals("Film 1 (en)", vod.get(VodMap.NAME));
        assertEquals("VOD501", vod.get(VodMap.CODE));
    }

    public static HttpServletRequest request()
    {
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
                    if (method.getName().equals("getSession"))
                    {
                        return session;
                    }
                    if (method.getName().equals("getRemoteAddr"))
                    {
                        return "127.0.0.1";
                    }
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
        Class<?> type = method.getReturnType();
        if (type == boolean.class)
        {
            return false;
        }
        if (type == int.class || type == long.class)
        {
            return type == int.class ? (Object) 0 : (Object) 0L;
        }
        return null;
    }
}
