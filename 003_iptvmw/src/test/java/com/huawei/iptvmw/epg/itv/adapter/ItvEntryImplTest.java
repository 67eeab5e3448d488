package com.huawei.iptvmw.epg.itv.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import acsstub.AcsStubServer;

import com.huawei.iptvmw.datarelay.itv.ItvBookmarkObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.datarelay.itv.handler.ItvEntry;
import com.huawei.xtvmw.commons.rmi.ClientUtils;
import com.huawei.xtvmw.datarelay.DatarelayService;
import com.huawei.xtvmw.datarelay.GenericEvent;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

/**
 * A datarelay push reaching the EPG's ItvEntryImpl and the handler of its topic.
 */
public class ItvEntryImplTest
{
    private static final class Recorder implements ItvHandler
    {
        final List<ItvObject> received = Collections.synchronizedList(new ArrayList<ItvObject>());

        public void handle(ItvObject request)
        {
            received.add(request);
        }
    }

    @Test
    public void eventPushedThroughTheDatarelayReachesTheTopicHandler() throws Exception
    {
        Recorder bookmarks = new Recorder();
        Recorder friends = new Recorder();
        ItvEntryImpl entry = new ItvEntryImpl();
        entry.registerHandler("itv_bookmark", bookmarks);
        entry.registerHandler("itv_friend", friends);

        // the EPG side: ItvEntryImpl exported over HttpInvoker
        HttpServer epg = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
        exporter.setService(entry);
        exporter.setServiceInterface(ItvEntry.class);
        exporter.afterPropertiesSet();
        epg.createContext("/EPG/ItvEntry", exporter);
        epg.start();
        // the relay pushes ITV events to that entry
        System.setProperty("acsstub.drs.itvEntry", "http://127.0.0.1:" + epg.getAddress().getPort() + "/EPG/ItvEntry");
        AcsStubServer acs = AcsStubServer.start(0);
        try
        {
            ItvBookmarkObject event = ItvBookmarkObject.getInstance();
            ItvBookmarkObject.Bookmark bookmark = new ItvBookmarkObject.Bookmark();
            bookmark.setContentId("VOD001");
            bookmark.setOperate(ItvOperation.ADD);
            event.setBookmarks(new ItvBookmarkObject.Bookmark[] {bookmark});
            event.setFamilyMsg(new ItvObject.ItvMsgInfo("iptv001", "session-1"));

            // as AbstractItvService sends it, and as the relay passes it on to the EPG's entry
            DatarelayService drs = (DatarelayService)ClientUtils.getClient("http://127.0.0.1:" + acs.getPort()
                + "/drs/DatarelayService", DatarelayService.class, 10);
            drs.handle(new GenericEvent("1", "itv_bookmark", event));

            assertEquals(1, bookmarks.received.size());
            assertTrue(friends.received.isEmpty());
            ItvBookmarkObject got = (ItvBookmarkObject)bookmarks.received.get(0);
            assertEquals("VOD001", got.getBookmarks()[0].getContentId());
            assertEquals("session-1", got.getTargetMsgs().get(0).getSessionId());

            // a topic without handler is dropped
            entry.handle("itv_unknown", event);
            assertEquals(1, bookmarks.received.size());
        }
        finally
        {
            System.clearProperty("acsstub.drs.itvEntry");
            acs.stop();
            epg.stop(0);
        }
    }
}
