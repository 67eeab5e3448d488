package com.huawei.iptvmw.epg.mashup.hostedobjects.rss;

import java.util.concurrent.ConcurrentHashMap;

public class RSSCache
{
    private static ConcurrentHashMap RSSFileCache = new ConcurrentHashMap();

    private static final int cacheSize = 100;

    /**
     * Retrieve RSS file.
     * 
     * @param topic
     *            ,news topic
     * @return RSSFile, RSS file found from cahce
     */
    public static RSSFileInterface getRSSFile(String topic)
    {
        RSSFileInterface RSSFile;
        if (RSSFileCache.containsKey(topic))
        {
            RSSFile = (RSSFileInterface) RSSFileCache.get(topic);
            if (null != RSSFile)
            {
                // cache for two hours
                double diff = System.currentTimeMillis()
                        - RSSFile.getCreationTime();
                diff /= 1000l * 60l * 60l * 2;
                if (diff < 1)
                {
                    return RSSFile;
                }
                else
                {
                    // remove
                    RSSFileCache.remove(topic);
                }
            }
        }
        return null;

    }

    /**
     * Cache RSS file in cache
     * 
     * @param topic
     *            ,news topic
     * @param data
     *            ,RSSFile object
     * 
     */
    public static void cacheRSS(String topic, RSSFileInterface data)
    {
        if (null == topic || null == data)
        {
            return;
        }
        RSSFileCache.put(topic, data);
    }

}
