/*
 * Stand-in for the Irdeto PISYS CA head-end that the SOAP ports talk to.
 * One in-memory PISYS per endpoint host and port: products per operator, entitlements and asset
 * entitlements per secure client, sectors and secure client states. Code 1028 means done.
 * Tags are fixed six-character fields: the agents pad them with spaces, so a tag is the same with or
 * without its trailing spaces. The products the operator created before the EPG started (the CA
 * products of 001-schema.sql) are given to it with the EPG's start (WEB-INF/spring/standins.xml).
 */
package com.irdeto.pisys;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.rpc.ServiceException;

public class PisysStandIn {
    public static final int DONE = 1028;
    public static final int UNKNOWN_PRODUCT = 1029;
    public static final int PRODUCT_EXISTS = 1030;
    public static final int UNKNOWN_CLIENT = 1031;

    private static final Map<String, PisysStandIn> SERVERS = new HashMap<String, PisysStandIn>();

    /** product tag (per operator) -> product id */
    public final Map<String, Integer> products = new HashMap<String, Integer>();
    /** operator|serial -> product tags */
    public final Map<String, Set<String>> entitlements = new HashMap<String, Set<String>>();
    /** operator|serial -> productTag|vodID */
    public final Map<String, Set<String>> assetEntitlements = new HashMap<String, Set<String>>();
    /** operator|sector -> addresses */
    public final Map<String, String[]> sectors = new HashMap<String, String[]>();
    /** operator|serial -> active */
    public final Map<String, Boolean> clients = new HashMap<String, Boolean>();
    private int nextProductId = 1;

    public static synchronized PisysStandIn server(String address) throws ServiceException {
        URL url;
        try {
            url = new URL(address);
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        String key = url.getHost() + ":" + url.getPort();
        PisysStandIn s = SERVERS.get(key);
        if (s == null) {
            s = new PisysStandIn();
            SERVERS.put(key, s);
        }
        return s;
    }

    public synchronized int newProductId() {
        return nextProductId++;
    }

    /** Products the operator created before: "operator|tag" -> product id. */
    public synchronized void setCreatedProducts(Map<String, Integer> created) {
        for (Map.Entry<String, Integer> e : created.entrySet()) {
            String[] tag = e.getKey().split("\\|", 2);
            products.put(key(tag[0], tag[1]), e.getValue());
            nextProductId = Math.max(nextProductId, e.getValue().intValue() + 1);
        }
    }

    public static String key(String operator, Object id) {
        return String.valueOf(operator).trim() + "|" + String.valueOf(id).trim();
    }

    public Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> s = map.get(key);
        if (s == null) {
            s = new LinkedHashSet<String>();
            map.put(key, s);
        }
        return s;
    }
}
