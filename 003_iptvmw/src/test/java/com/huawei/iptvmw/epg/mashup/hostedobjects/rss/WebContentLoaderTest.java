/*
 * Checks that WebContentLoader does not keep a failed fetch. A local HttpServer on a free port
 * answers with whatever status and page the two fields hold, encoded as GB2312. fetchTwice asks
 * for one news id while the server answers 503, then changes the fields and asks again. Two page
 * layouts are tried, and each must yield its first paragraph.
 */
package com.huawei.iptvmw.epg.mashup.hostedobjects.rss;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The news pages that WebContentLoader fetches and keeps per id, served here by a local HTTP server.
 */
public class WebContentLoaderTest
{
    /**
     * volatile because the server's handler thread reads these fields while the test thread
     * changes them between the two fetches.
     */
    private volatile int status;

    private volatile String page;

    @Test
    public void aNewsPageThatFailedIsFetchedAgain() throws Exception
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = page.getBytes("GB2312");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
        });
        server.start();
        try
        {
            String root = "http://127.0.0.1:" + server.getAddress().getPort();
            assertTrue(fetchTwice(root + "/yahoo/1", "<div class=\"yn-story-content\"><p>Rain today</p></div>")
                .startsWith("Rain today"));
            assertTrue(fetchTwice(root + "/sina.com.cn/1", "<!-- publish_helper name='a' --><p>Rain today</p><!-- publish_helper_end -->")
                .equals("Rain today"));
        }
        finally
        {
            server.stop(0);
        }
    }

    /** The item is asked for while the site answers 503 (none), then again once it answers the page; its first paragraph. */
    private String fetchTwice(String url, String html)
    {
        WebContentLoader loader = new WebContentLoader();
        // A new id from the loader is registered with the URL, so getNewsitem can look that URL
        // up.
        String id = String.valueOf(WebContentLoader.getId());
        WebContentLoader.putIdUrlPair(Integer.parseInt(id), url);
        status = 503;
        page = "busy";
        // While the site answers 503 there is no item; the second call shows that this failure was
        // not kept for the id.
        assertNull(loader.getNewsitem(id));
        status = 200;
        page = html;
        Object item = loader.getNewsitem(id);
        // The cast depends on which item class the loader built for the page's layout.
        return (String) (item instanceof YahooItem ? ((YahooItem) item).getParagList() : ((SinaItem) item).getParagList()).get(0);
    }
}
