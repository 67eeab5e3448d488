package com.huawei.iptvmw.epg.mashup.hostedobjects.rss;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An RSS news file of a topic, as RSSCache keeps it (for two hours after its creation).
 */
public abstract class RSSFileInterface
{
    private final long creationTime = System.currentTimeMillis();

    public long getCreationTime()
    {
        return creationTime;
    }

    public abstract void setLanguage(String language);

    public abstract void loadRSS4Local(String topic, String name) throws Exception;

    public abstract String getTableString() throws UnsupportedEncodingException;

    /**
     * @return the items of the file (Items), or null when none could be loaded
     */
    public abstract ArrayList getItemList();

    /**
     * The items for the pages: one HashMap per item with RSSID (the id under which
     * WebContentLoader fetches the article page), TITLE and ABSTRACT.
     */
    public ArrayList getArrayListContent()
    {
        ArrayList result = new ArrayList();
        ArrayList items = getItemList();
        if (null == items)
        {
            return result;
        }
        int firstId = WebContentLoader.getIdset(items.size());
        for (int i = 0; i < items.size(); i++)
        {
            Items item = (Items) items.get(i);
            int id = (firstId + i) % WebContentLoader.MAX_IDNUM;
            WebContentLoader.putIdUrlPair(id, item.getURL());
            WebContentLoader.setIdFlag(id, 0);
            HashMap map = new HashMap();
            map.put("RSSID", String.valueOf(id));
            map.put("TITLE", item.getTitle());
            map.put("ABSTRACT", item.getDescription());
            result.add(map);
        }
        return result;
    }
}
