/*
 * Fetches an RSS document over HTTP through NetConnection and parses it with dom4j into a list of
 * Items, one per channel/item element. parse records the channel title as a side effect for
 * getTitle. Every failure (non-200 answer, parse error, missing channel, no items) is logged and
 * ends in null rather than an exception, and the stream is closed on every path.
 */
package com.huawei.iptvmw.epg.mashup.hostedobjects.rss;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import com.huawei.iptvmw.epg.mashup.netcon.NetConnection;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.CommonUtils;

/**
 * Reads an RSS 2.0 channel from a URL.
 */
public class RSSParser
{
    /**
     * Timeouts are in milliseconds: 8 seconds to connect and 15 seconds to read.
     */
    private static final int CONNECT_TIMEOUT = 8000;

    private static final int READ_TIMEOUT = 15000;

    /**
     * Not final, so setUrl can point the same parser at another address before the next parse.
     */
    private String url;

    /**
     * Used only in the failure log message of parse.
     */
    private final String topic;

    private String title;

    public RSSParser(String url)
    {
        this(url, null);
    }

    public RSSParser(String url, String topic)
    {
        this.url = url;
        this.topic = topic;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * @return the channel title of the last parse
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * @return the items of the channel, or null when the channel cannot be read or has none
     */
    public ArrayList parse()
    {
        InputStream in = null;
        try
        {
            // The cast assumes an http(s) address; any other scheme throws ClassCastException,
            // which the catch below turns into null.
            HttpURLConnection conn = (HttpURLConnection) NetConnection.getConnection(url);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            // Any status but 200 is logged and gives null before the body is read, so the stream
            // stays null for the finally block.
            if (HttpURLConnection.HTTP_OK != conn.getResponseCode())
            {
                EPGSysLogger.info("RSSParser: " + url + " answered " + conn.getResponseCode());
                return null;
            }
            in = conn.getInputStream();
            SAXReader reader = new SAXReader();
            // With DOCTYPE declarations disallowed, any document that carries one fails in read
            // and goes to the catch, so DTDs and the entities they declare are never processed.
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = reader.read(in);
            // RSS 2.0 places items under rss/channel; if the root has no channel child, the result
            // is null.
            Element channel = document.getRootElement().element("channel");
            if (null == channel)
            {
                return null;
            }
            // The title is set before the item check, so a channel with no items still updates
            // getTitle; a failure earlier in parse leaves the previous title in place.
            title = channel.elementText("title");
            List<?> elements = channel.elements("item");
            // An empty channel gives null, not an empty list, so callers need only test for null.
            if (elements.isEmpty())
            {
                return null;
            }
            ArrayList items = new ArrayList(elements.size());
            for (Object o : elements)
            {
                Element item = (Element) o;
                // elementText returns null for a missing child element, which the Items
                // constructor turns into "".
                items.add(new Items(item.elementText("title"), item.elementText("link"), item.elementText("pubDate"),
                    item.elementText("description")));
            }
            return items;
        }
        catch (Exception e)
        {
            // Because every exception is turned into null, callers cannot tell a network or parse
            // failure from an empty channel.
            EPGSysLogger.info("RSSParser: cannot read " + url + " (topic " + topic + "): " + e.getMessage());
            return null;
        }
        finally
        {
            // Runs on every path, including the early returns, so the response stream opened above
            // is always closed.
            CommonUtils.closeQuietly(in);
        }
    }
}
