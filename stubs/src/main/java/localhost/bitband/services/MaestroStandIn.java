/*
 * Stand-in for the BitBand Maestro VOD server that the IPTV, NVOD and TVOD plugins talk to.
 * One in-memory server per address: logged-in clients, assets per service group (distribution
 * finishes at once), NVOD channels and TVOD recordings with their assignments and states.
 */
package localhost.bitband.services;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.rpc.ServiceException;

public class MaestroStandIn {
    private static final Map<String, MaestroStandIn> SERVERS = new HashMap<String, MaestroStandIn>();

    public final Set<String> clients = new LinkedHashSet<String>();
    /** asset|group -> status */
    public final Map<String, String> assets = new LinkedHashMap<String, String>();
    public final Map<String, Integer> assetIds = new HashMap<String, Integer>();
    public final Set<String> groups = new LinkedHashSet<String>();
    public final Set<String> areas = new LinkedHashSet<String>();
    /** channel id -> state (DEFINED, ASSIGNED:area, STARTED:area, ...) */
    public final Map<String, String> channels = new LinkedHashMap<String, String>();
    public final Map<String, Object> programming = new HashMap<String, Object>();
    private int next = 1;

    public static synchronized MaestroStandIn server(String address) throws ServiceException {
        if (address == null) {
            throw new ServiceException("no VOD server address");
        }
        String key;
        try {
            URL url = new URL(address);
            key = url.getHost() + ":" + url.getPort();
        } catch (MalformedURLException e) {
            key = address.trim();
        }
        MaestroStandIn s = SERVERS.get(key);
        if (s == null) {
            s = new MaestroStandIn();
            SERVERS.put(key, s);
        }
        return s;
    }

    public synchronized int nextId() {
        return next++;
    }
}
