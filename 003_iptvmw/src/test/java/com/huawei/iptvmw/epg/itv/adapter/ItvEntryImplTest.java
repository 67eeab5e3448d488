/*
 * Registers sessions of test users with the OnlineUsersManager singleton and pushes ITV and
 * breakpoint events at them. The first test sends its event over HttpInvoker through the ACS
 * stub's datarelay; the others call a handler directly. Each test then reads the result back from
 * the session through UserProfile. Sessions are in-memory proxies, and every test removes its user
 * from the singleton in a finally block; the breakpoint test also installs and then clears the
 * seed repository.
 */
package com.huawei.iptvmw.epg.itv.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import acsstub.AcsStubServer;

import com.huawei.iptvmw.adapter.service.bean.ItvFriend;
import com.huawei.iptvmw.datarelay.breakpoint.BreakOperation;
import com.huawei.iptvmw.datarelay.breakpoint.BreakpointObject;
import com.huawei.iptvmw.datarelay.itv.ItvFriendObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.datarelay.itv.handler.ItvEntry;
import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.breakpoint.BreakpointEntryImpl;
import com.huawei.iptvmw.epg.facade.ContentFactoryTest;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.facade.bean.info.BreakpointItem;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.xtvmw.commons.rmi.ClientUtils;
import com.huawei.xtvmw.datarelay.DatarelayService;
import com.huawei.xtvmw.datarelay.GenericEvent;
import com.huawei.xtvmw.repository.inf.RepositoryInf;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

import org.junit.Test;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

/**
 * An ITV event pushed through the datarelay reaches the EPG's ItvEntryImpl and is applied to the
 * session of the online user it is addressed to.
 */
public class ItvEntryImplTest
{
    /** An HTTP session kept in memory, as the container would hold it. */
    private static HttpSession session(final String id)
    {
        // Attributes live in a ConcurrentHashMap, which rejects null values, so setAttribute with
        // null removes the name, as the servlet API defines.
        final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();
        return (HttpSession)Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
            new Class<?>[] {HttpSession.class}, new InvocationHandler()
            {
                // Calls are told apart by method name. The proxy gives the id, the attributes, the
                // current moment for both times and a 1800-second timeout. hashCode and equals
                // work by identity, and any other method returns null.
                public Object invoke(Object proxy, Method method, Object[] args)
                {
                    String name = method.getName();
                    if ("getId".equals(name))
                    {
                        return id;
                    }
                    if ("getAttribute".equals(name))
                    {
                        return attributes.get(args[0]);
                    }
                    if ("setAttribute".equals(name))
                    {
                        if (null == args[1])
                        {
                            attributes.remove(args[0]);
                        }
                        else
                        {
                            attributes.put((String)args[0], args[1]);
                        }
                        return null;
                    }
                    if ("removeAttribute".equals(name))
                    {
                        attributes.remove(args[0]);
                        return null;
                    }
                    if ("getAttributeNames".equals(name))
                    {
                        return Collections.enumeration(attributes.keySet());
                    }
                    if ("getCreationTime".equals(name) || "getLastAccessedTime".equals(name))
                    {
                        return Long.valueOf(System.currentTimeMillis());
                    }
                    if ("getMaxInactiveInterval".equals(name))
                    {
                        return Integer.valueOf(1800);
                    }
                    if ("hashCode".equals(name))
                    {
                        return Integer.valueOf(System.identityHashCode(proxy));
                    }
                    if ("equals".equals(name))
                    {
                        return Boolean.valueOf(proxy == args[0]);
                    }
                    return "toString".equals(name) ? "session " + id : null;
                }
            });
    }

    @Test
    public void friendEventPushedThroughTheDatarelayIsAppliedToTheOnlineSession() throws Exception
    {
        // an online user with an ITV account in his session
        HttpSession session = session("session-1");
        User user = new User();
        user.setUserId("iptv001");
        session.setAttribute("User", user);
        new UserProfile(session).setItvAccountInfo(new ItvAccountInfo());
        // addOnlineUser must return true; the session id session-1 is the one the event's message
        // names below.
        assertTrue(OnlineUsersManager.getInstance().addOnlineUser("iptv001", session));

        // the EPG's entry, exported over HttpInvoker for the datarelay
        ItvEntryImpl entry = new ItvEntryImpl();
        // The key itv_friend matches the event type given to GenericEvent below, so
        // ItvFriendHandler handles that event.
        entry.setHandlerMap(Collections.<String, ItvHandler>singletonMap("itv_friend", new ItvFriendHandler()));
        HttpServer epg = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
        exporter.setService(entry);
        exporter.setServiceInterface(ItvEntry.class);
        // afterPropertiesSet prepares the exporter from its service and interface; without it the
        // exporter is not ready to handle requests.
        exporter.afterPropertiesSet();
        // The exporter itself serves as the HttpHandler of the JDK server, answering HttpInvoker
        // calls at /EPG/ItvEntry.
        epg.createContext("/EPG/ItvEntry", exporter);
        epg.start();
        // Set before the ACS stub starts, this property gives the stub the address of the exported
        // entry; it is cleared in finally.
        System.setProperty("acsstub.drs.itvEntry", "http://127.0.0.1:" + epg.getAddress().getPort() + "/EPG/ItvEntry");
        AcsStubServer acs = AcsStubServer.start(0);
        try
        {
            ItvFriendObject event = ItvFriendObject.getInstance();
            ItvFriendObject.Friend friend = new ItvFriendObject.Friend();
            friend.setUserId("iptv002");
            friend.setNickName("Two");
            friend.setOperate(ItvOperation.ADD);
            event.setFriends(new ItvFriendObject.Friend[] {friend});
            // The family message names user iptv001 and session session-1, the pair registered
            // above.
            event.setFamilyMsg(new ItvObject.ItvMsgInfo("iptv001", "session-1"));

            // as ItvFriendService sends it to <acs>/drs/DatarelayService
            DatarelayService drs = (DatarelayService)ClientUtils.getClient("http://127.0.0.1:" + acs.getPort()
                + "/drs/DatarelayService", DatarelayService.class, 10);
            drs.handle(new GenericEvent("1", "itv_friend", event));

            // Read right after handle returns, so the event has been applied by then.
            List<ItvFriend> friends = new UserProfile(session).getItvAccountInfo().getFriendList();
            assertEquals(1, friends.size());
            assertEquals("iptv002", friends.get(0).getUserId());
            assertEquals("Two", friends.get(0).getNickName());
        }
        finally
        {
            // The property is cleared, both servers are stopped and the user is removed even on
            // failure, so nothing carries over to later tests.
            System.clearProperty("acsstub.drs.itvEntry");
            acs.stop();
            epg.stop(0);
            OnlineUsersManager.getInstance().removeOnlineUser("iptv001", session);
        }
    }

    @Test
    public void aTargetWithoutASessionDoesNotStopTheNextTarget()
    {
        HttpSession session = session("session-3");
        User user = new User();
        user.setUserId("iptv003");
        session.setAttribute("User", user);
        new UserProfile(session).setItvAccountInfo(new ItvAccountInfo());
        assertTrue(OnlineUsersManager.getInstance().addOnlineUser("iptv003", session));
        try
        {
            ItvFriendObject event = ItvFriendObject.getInstance();
            ItvFriendObject.Friend friend = new ItvFriendObject.Friend();
            friend.setUserId("iptv002");
            friend.setOperate(ItvOperation.ADD);
            event.setFriends(new ItvFriendObject.Friend[] {friend});
            // The first target, iptv009 with session-9, is not online; the second is the user
            // registered above.
            event.setTargetMsgs(Arrays.asList(new ItvObject.ItvMsgInfo("iptv009", "session-9"),
                new ItvObject.ItvMsgInfo("iptv003", "session-3")));

            // Called directly, without the datarelay.
            new ItvFriendHandler().handle(event);

            // The friend still reaches iptv003 after the first target finds no session.
            assertEquals(1, new UserProfile(session).getItvAccountInfo().getFriendList().size());
        }
        finally
        {
            OnlineUsersManager.getInstance().removeOnlineUser("iptv003", session);
        }
    }

    @Test
    public void breakpointsReachTheNextTargetAndContentPastOnesThatAreGone() throws Exception
    {
        // The seed repository is built in a fresh temporary directory, and the breakpoint codes
        // are checked against it.
        RepositoryInf.Entry.setRepository(ContentFactoryTest.seedRepository(Files.createTempDirectory("center").toFile()));
        HttpSession session = session("session-4");
        User user = new User();
        user.setUserId("iptv004");
        session.setAttribute("User", user);
        session.setAttribute("BreakPoint_FLAG", Integer.valueOf(1));
        assertTrue(OnlineUsersManager.getInstance().addOnlineUser("iptv004", session));
        try
        {
            // the first target's session has ended and the first content is not in the repository
            BreakpointObject.Breakpoint[] breakpoints = new BreakpointObject.Breakpoint[2];
            for (int i = 0; i < 2; i++)
            {
                breakpoints[i] = new BreakpointObject.Breakpoint();
                // Index 0 gets code VOD999 and index 1 gets VOD001; both have content type 0,
                // breakpoint 300 and the same update time.
                breakpoints[i].setCode(0 == i ? "VOD999" : "VOD001");
                breakpoints[i].setContentType("0");
                breakpoints[i].setBreakpoint("300");
                breakpoints[i].setUpdateTime("20260101090000");
            }
            BreakpointObject.OperateBreakpoints add = new BreakpointObject.OperateBreakpoints();
            add.setOperate(BreakOperation.ADD);
            add.setBreakpoints(breakpoints);
            BreakpointObject event = new BreakpointObject();
            event.setOpreateBreakpoints(add);
            event.setTargetMsgs(Arrays.asList(new BreakpointObject.MsgInfo("iptv009", "session-9"),
                new BreakpointObject.MsgInfo("iptv004", "session-4")));

            // Handled directly under the type breakpoint, with the same two targets in the same
            // order as above.
            new BreakpointEntryImpl().handle("breakpoint", event);

            List<BreakpointItem> kept = new UserProfile(session).getBreakpointList();
            // A null list counts as 0, so the count assertion fails rather than a
            // NullPointerException.
            assertEquals(1, null == kept ? 0 : kept.size());
            // Only VOD001 is kept, and it comes back as content id 2001; VOD999 is dropped.
            assertEquals("2001", kept.get(0).getContentId());
        }
        finally
        {
            OnlineUsersManager.getInstance().removeOnlineUser("iptv004", session);
            // The repository is cleared so later tests in the JVM do not see the seed.
            RepositoryInf.Entry.setRepository(null);
        }
    }
}
