package com.huawei.iptvmw.trust;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * The trust domains of the EPG: named groups of server addresses that the EPG trusts, read from
 * ${appserver.home}/config/trustdomain.cfg (one "name=address,address" line per domain). The
 * trace refresh thread rebuilds the map on every pass, so changes of the file apply without a
 * restart; a missing or unreadable file keeps the map last built.
 */
public final class TrustDomain
{
    private static final String CONFIG_FILE = "trustdomain.cfg";

    private static final TrustDomain INSTANCE = new TrustDomain();

    private volatile Map<String, Set<String>> trustMap = Collections.emptyMap();

    private TrustDomain()
    {
    }

    public static TrustDomain getInstance()
    {
        return INSTANCE;
    }

    /**
     * Reads the file again and replaces the map.
     */
    public void buildTrustMap() throws IOException
    {
        File file = new File(System.getProperty("appserver.home") + File.separator + "config", CONFIG_FILE);
        if (!file.isFile())
        {
            return;
        }
        Properties props = new Properties();
        InputStream in = new FileInputStream(file);
        try
        {
            props.load(in);
        }
        finally
        {
            in.close();
        }
        Map<String, Set<String>> map = new HashMap<String, Set<String>>();
        for (String name : props.stringPropertyNames())
        {
            Set<String> addresses = new HashSet<String>();
            for (String address : props.getProperty(name).split(","))
            {
                if (address.trim().length() > 0)
                {
                    addresses.add(address.trim());
                }
            }
            map.put(name.trim(), Collections.unmodifiableSet(addresses));
        }
        trustMap = Collections.unmodifiableMap(map);
    }
}
