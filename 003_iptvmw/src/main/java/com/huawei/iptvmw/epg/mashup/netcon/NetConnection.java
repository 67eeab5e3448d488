package com.huawei.iptvmw.epg.mashup.netcon;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens the connections of the mashup fetchers.
 */
public final class NetConnection
{
    private NetConnection()
    {
    }

    /**
     * @param url http address
     * @return an unconnected connection to the address
     */
    public static URLConnection getConnection(String url) throws IOException
    {
        return new URL(url).openConnection();
    }
}
