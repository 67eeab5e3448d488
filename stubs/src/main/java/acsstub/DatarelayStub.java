/*
 * Stand-in for the datarelay push service of the ACS/MEM server (/drs/DatarelayService, Spring
 * HttpInvoker): the EPGs hand it ITV, breakpoint and cross-screen events, and it passes them on
 * to the EPG entries that receive them (ItvEntry, BreakpointEntry over HttpInvoker), whose
 * addresses the seed names (acs.drs.itvEntry, acs.drs.breakpointEntry, comma separated; the system
 * properties acsstub.drs.itvEntry / acsstub.drs.breakpointEntry override them). An entry that
 * cannot be reached misses the event; the sender is not told. Every event is also kept, newest
 * last, so a run can be checked.
 */
package acsstub;

import com.huawei.iptvmw.datarelay.breakpoint.BreakpointObject;
import com.huawei.iptvmw.datarelay.breakpoint.handler.BreakpointEntry;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.handler.ItvEntry;
import com.huawei.xtvmw.datarelay.DatarelayService;
import com.huawei.xtvmw.datarelay.GenericEvent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

public class DatarelayStub implements DatarelayService
{
    private final List<GenericEvent> events = new ArrayList<GenericEvent>();

    private final List<String> itvEntries;

    private final List<String> breakpointEntries;

    public DatarelayStub(AcsStore store)
    {
        itvEntries = AcsStore.list(store.setting("drs.itvEntry", ""));
        breakpointEntries = AcsStore.list(store.setting("drs.breakpointEntry", ""));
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
            for (String url : itvEntries)
            {
                try
                {
                    proxy(url, ItvEntry.class).handle(event.getTopic(), (ItvObject)payload);
                }
                catch (RuntimeException e)
                {
                    System.err.println("datarelay: " + url + " missed " + event + ": " + e);
                }
            }
        }
        else if (payload instanceof BreakpointObject)
        {
            for (String url : breakpointEntries)
            {
                try
                {
                    proxy(url, BreakpointEntry.class).handle(event.getTopic(), (BreakpointObject)payload);
                }
                catch (RuntimeException e)
                {
                    System.err.println("datarelay: " + url + " missed " + event + ": " + e);
                }
            }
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
