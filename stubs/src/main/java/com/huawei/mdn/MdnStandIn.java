/*
 * Stand-in for the MDN VOD/content server behind the ContentEngine and MWService ports.
 * One in-memory server per address: it logs clients in, keeps contents (VOD, BTV/live, NVOD,
 * TVOD, TSTV) with their state and play URLs, and NVOD channels. A content is deployed at once.
 */
package com.huawei.mdn;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.rpc.ServiceException;

public class MdnStandIn {
    public static final int OK = 0;
    public static final int NOT_EXIST = 1;
    public static final int EXISTS = 1;
    public static final int DELETED = 20;
    public static final int DELETE_NOT_EXIST = 309;

    /** One content: its kind, state, file id -> play URL. */
    public static class Content {
        public final String kind;
        public int state = OK;
        public final Map<String, String> urls = new LinkedHashMap<String, String>();
        public final Map<String, Integer> values = new HashMap<String, Integer>();

        Content(String kind) {
            this.kind = kind;
        }
    }

    private static final Map<String, MdnStandIn> SERVERS = new HashMap<String, MdnStandIn>();

    public final String host;
    public final Map<String, Content> contents = new LinkedHashMap<String, Content>();
    public final Map<String, String> clients = new HashMap<String, String>();

    private MdnStandIn(String host) {
        this.host = host;
    }

    /**
     * The server of the given kind ("engine" for the C03 content engine, "mw" for the old MW
     * service) at the address.
     */
    public static synchronized MdnStandIn server(String kind, String address) throws ServiceException {
        String key;
        try {
            URL url = new URL(address);
            key = url.getHost() + ":" + url.getPort();
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        } catch (NullPointerException e) {
            throw new ServiceException("no MDN address");
        }
        MdnStandIn s = SERVERS.get(kind + "@" + key);
        if (s == null) {
            s = new MdnStandIn(key);
            SERVERS.put(kind + "@" + key, s);
        }
        return s;
    }

    /** Adds a content; null when one with this id is there and not deleted. */
    public synchronized Content add(String kind, String contentId) {
        Content c = contents.get(contentId);
        if (c != null && c.state != DELETED) {
            return null;
        }
        c = new Content(kind);
        contents.put(contentId, c);
        return c;
    }

    public synchronized Content get(String contentId) {
        Content c = contents.get(contentId);
        return c == null || c.state == DELETED ? null : c;
    }

    /** Marks a content deleted; false when there was none. */
    public synchronized boolean delete(String contentId) {
        Content c = get(contentId);
        if (c == null) {
            return false;
        }
        c.state = DELETED;
        return true;
    }

    public String playUrl(String contentId, String fileId) {
        return "rtsp://" + host + "/" + contentId + "/" + fileId;
    }
}
