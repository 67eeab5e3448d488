package com.huawei.iptvmw.epg.thread;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.func.TraceUserActionManager;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.Epg;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.repository.inf.RepositoryEntry;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

/**
 * Runs the EPG's user action statistics in a JVM of its own (appserver.home in a temporary
 * folder): the EPG (id 7, at 127.0.0.1) learns its id from a page request, records a user action,
 * and TraceUserActionThread writes the statistics files and puts them on the FTP address given as
 * the only argument. Ends after 30 s, unless the test stops it earlier.
 */
public final class TraceUserActionRun
{
    private TraceUserActionRun()
    {
    }

    public static void main(String[] args) throws Exception
    {
        RepositoryEntry repository = new RepositoryEntry(null, 0);
        repository.waitReady();
        List<Entity> entities = new ArrayList<Entity>();
        SystemParam system = new SystemParam();
        system.refresh(Collections.singletonMap("issupportuservisrec", "1"));
        entities.add(system);
        EPGParam param = new EPGParam();
        Map<String, String> values = new HashMap<String, String>();
        values.put("logproduceinterval", "1");
        // With no argument, args[0] throws ArrayIndexOutOfBoundsException and nothing runs.
        values.put("loguploadftpaddr", args[0]);
        param.refresh(values);
        entities.add(param);
        Epg epg = new Epg();
        epg.setEpgid(7);
        // This address matches the local and remote addresses that the proxied request reports.
        epg.setManageAddr("127.0.0.1");
        entities.add(epg);
        repository.save(entities);
        RepositoryInf.Entry.setRepository(repository);

        new ServiceHelp(request()).setEPGAddress();
        TraceUserActionManager.getInstance().addTraceUserAction("user1", 1, "VOD:501");
        Thread thread = new Thread(TraceUserActionThread.getInstance(), "TraceUserActionThread");
        // As a daemon thread it does not hold the JVM open; System.exit after the sleep ends the
        // run in any case.
        thread.setDaemon(true);
        thread.start();

        Thread.sleep(30000L);
        System.exit(0);
    }

    private static HttpServletRequest request()
    {
        // The same session proxy is returned from every getSession call, so attributes set on it
        // persist across calls.
        final Map<String, Object> attributes = new HashMap<String, Object>();
        final HttpSession session = (HttpSession) Proxy.newProxyInstance(TraceUserActionRun.class.getClassLoader(),
            new Class<?>[] {HttpSession.class}, new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] a)
                {
                    return attribute(attributes, method, a);
                }
            });
        return (HttpServletRequest) Proxy.newProxyInstance(TraceUserActionRun.class.getClassLoader(),
            new Class<?>[] {HttpServletRequest.class}, new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] a)
                {
                    String name = method.getName();
                    if (name.equals("getSession"))
                    {
                        return session;
                    }
                    if (name.equals("getRequestURL"))
                    {
                        return new StringBuffer("http://127.0.0.1:8080/EPG/jsp/index.jsp");
                    }
                    if (name.equals("getLocalAddr") || name.equals("getRemoteAddr"))
                    {
                        return "127.0.0.1";
                    }
                    if (name.equals("getLocalPort"))
                    {
                        return 8080;
                    }
                    // Request attributes use a new empty map on each call, so setAttribute on the
                    // request is lost and its getAttribute always returns null.
                    return attribute(new HashMap<String, Object>(), method, a);
                }
            });
    }

    private static Object attribute(Map<String, Object> attributes, Method method, Object[] a)
    {
        String name = method.getName();
        if (name.equals("getAttribute"))
        {
            return attributes.get(a[0]);
        }
        if (name.equals("setAttribute"))
        {
            attributes.put((String) a[0], a[1]);
            return null;
        }
        // A proxy that returns null for a primitive return type throws NullPointerException, so
        // boolean, int and long methods get false, 0 and 0L.
        Class<?> type = method.getReturnType();
        if (type == boolean.class)
        {
            return false;
        }
        if (type == int.class || type == long.class)
        {
            // Both branches are cast to Object; otherwise the conditional would promote 0 to a
            // long, and an int method would receive a Long, causing a ClassCastException.
            return type == int.class ? (Object) 0 : (Object) 0L;
        }
        return null;
    }
}
