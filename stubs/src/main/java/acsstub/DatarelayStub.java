/*
 * Stand-in for the datarelay push service of the ACS/MEM server (/drs/DatarelayService, Spring
 * HttpInvoker): the EPGs hand it ITV, breakpoint and cross-screen (multiscreen) events, and it passes them on
 * to the EPG entries that receive them (ItvEntry, BreakpointEntry, MultiScreenEntry over HttpInvoker), whose
 * addresses the seed names (acs.drs.itvEntry, acs.drs.breakpointEntry, acs.drs.multiScreenEntry, comma separated;
 * the system properties acsstub.drs.itvEntry etc. override them, read at each event). An ITV event is
 * delivered to the sessions it names: a user named without a session (a friend) stands for every
 * session the EPGs have checked the user in with at the position server (/ups/PosSyncServlet, the
 * positions ProcessPostionUtil posts: checkin / checkout of a user's session; and the account a user's terminal
 * was associated to, posted as the query userid, uiuid). An entry that
 * cannot be reached misses the event; the sender is not told. Every event is also kept, newest
 * last, so a run can be checked.
 */
package acsstub;

import com.huawei.iptvmw.datarelay.breakpoint.BreakpointObject;
import com.huawei.iptvmw.datarelay.breakpoint.handler.BreakpointEntry;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.handler.ItvEntry;
import com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject;
import com.huawei.iptvmw.datarelay.multiscreen.handler.MultiScreenEntry;
import com.huawei.xtvmw.datarelay.DatarelayService;
import com.huawei.xtvmw.datarelay.GenericEvent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import prsstub.PrsServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DatarelayStub implements DatarelayService
{
    private final List<GenericEvent> events = new ArrayList<GenericEvent>();

    private final AcsStore store;

    /** The sessions checked in at the position server, by user id. */
    private final Map<String, Set<String>> sessions = new HashMap<String, Set<String>>();

    /** The account (uiuid) of each user whose terminal was associated to one, by user id. */
    private final Map<String, String> accounts = new HashMap<String, String>();

    public DatarelayStub(AcsStore store)
    {
        this.store = store;
    }

    public void handle(GenericEvent event)
    {
        synchronized (events)
        {
            events.add(event);
        }
        Object payload = event.getPayload();
        if (payload instanceof ItvObject)
        {
            ((ItvObject)payload).setTargetMsgs(targets(((ItvObject)payload).getTargetMsgs()));
            pass("drs.itvEntry", ItvEntry.class, event,
                entry -> entry.handle(event.getTopic(), (ItvObject)payload));
        }
        else if (payload instanceof BreakpointObject)
        {
            pass("drs.breakpointEntry", BreakpointEntry.class, event,
                entry -> entry.handle(event.getTopic(), (BreakpointObject)payload));
        }
        else if (payload instanceof MutliScreenObject)
        {
            pass("drs.multiScreenEntry", MultiScreenEntry.class, event,
                entry -> entry.handle(event.getTopic(), (MutliScreenObject)payload));
        }
    }

    /** Hands the event to each entry of the setting (its HttpInvoker addresses); an entry that fails misses it. */
    private <T> void pass(String entries, Class<T> type, GenericEvent event, Consumer<T> call)
    {
        for (String url : AcsStore.list(store.setting(entries, "")))
        {
            try
            {
                call.accept(proxy(url, type));
            }
            catch (RuntimeException e)
            {
                System.err.println("datarelay: " + url + " missed " + event + ": " + e);
            }
        }
    }

    /** The addresses with each user named without a session replaced by the user's checked-in sessions. */
    private List<ItvObject.ItvMsgInfo> targets(List<ItvObject.ItvMsgInfo> msgs)
    {
        List<ItvObject.ItvMsgInfo> targets = new ArrayList<ItvObject.ItvMsgInfo>();
        for (ItvObject.ItvMsgInfo msg : msgs)
        {
            if (null != msg.getSessionId())
            {
                targets.add(msg);
                continue;
            }
            synchronized (sessions)
            {
                Set<String> ids = sessions.get(msg.getUserId());
                for (String id : null == ids ? new LinkedHashSet<String>() : ids)
                {
                    targets.add(new ItvObject.ItvMsgInfo(msg.getUserId(), id));
                }
            }
        }
        return targets;
    }

    /**
     * The position server's entry: a POST of &lt;positions&gt;&lt;position&gt; elements, each with
     * actionType (checkin, checkout), userid and session; or a POST with the query userid=..&amp;uiuid=..,
     * the account the user's terminal belongs to now.
     */
    public HttpHandler positionSync()
    {
        return new HttpHandler()
        {
            public void handle(HttpExchange exchange) throws IOException
            {
                try
                {
                    Map<String, String> query = PrsServer.parse(exchange.getRequestURI().getRawQuery());
                    if (null != query.get("userid") && null != query.get("uiuid"))
                    {
                        synchronized (accounts)
                        {
                            accounts.put(query.get("userid"), query.get("uiuid"));
                        }
                        exchange.sendResponseHeaders(200, -1);
                        return;
                    }
                    NodeList positions = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(exchange.getRequestBody()).getElementsByTagName("position");
                    for (int i = 0; i < positions.getLength(); i++)
                    {
                        Element position = (Element)positions.item(i);
                        position(text(position, "actionType"), text(position, "userid"), text(position, "session"));
                    }
                    exchange.sendResponseHeaders(200, -1);
                }
                catch (Exception e)
                {
                    exchange.sendResponseHeaders(400, -1);
                }
                finally
                {
                    exchange.close();
                }
            }
        };
    }

    private void position(String actionType, String userId, String sessionId)
    {
        synchronized (sessions)
        {
            Set<String> ids = sessions.get(userId);
            if ("checkin".equals(actionType))
            {
                if (null == ids)
                {
                    ids = new LinkedHashSet<String>();
                    sessions.put(userId, ids);
                }
                ids.add(sessionId);
            }
            else if ("checkout".equals(actionType) && null != ids)
            {
                ids.remove(sessionId);
            }
        }
    }

    private static String text(Element parent, String name)
    {
        NodeList nodes = parent.getElementsByTagName(name);
        return 0 == nodes.getLength() ? null : nodes.item(0).getTextContent().trim();
    }

    /** The sessions of a user checked in at the position server. */
    public Set<String> getSessions(String userId)
    {
        synchronized (sessions)
        {
            Set<String> ids = sessions.get(userId);
            return null == ids ? new LinkedHashSet<String>() : new LinkedHashSet<String>(ids);
        }
    }

    /** The account a user's terminal was associated to, as the position server was told, or null. */
    public String getAccount(String userId)
    {
        synchronized (accounts)
        {
            return accounts.get(userId);
        }
    }

    /** The events received so far. */
    public List<GenericEvent> getEvents()
    {
        synchronized (events)
        {
            return new ArrayList<GenericEvent>(events);
        }
    }

    private static <T> T proxy(String url, Class<T> type)
    {
        HttpInvokerProxyFactoryBean factory = new HttpInvokerProxyFactoryBean();
        factory.setServiceUrl(url);
        factory.setServiceInterface(type);
        factory.afterPropertiesSet();
        return type.cast(factory.getObject());
    }
}
