/*
 * Immutable RSS item whose four fields are fixed in the constructor.
 */
package com.huawei.iptvmw.epg.mashup.hostedobjects.rss;

/**
 * One item of an RSS channel: title, link, publication date and description.
 */
public class Items
{
    private final String title;

    private final String url;

    private final String date;

    private final String description;

    public Items(String title, String url, String date, String description)
    {
        // Each null argument becomes "", so no getter ever returns null. getArrayListContent
        // relies on this when it puts title and description into its maps unchecked.
        this.title = null == title ? "" : title;
        this.url = null == url ? "" : url;
        this.date = null == date ? "" : date;
        this.description = null == description ? "" : description;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Returns the field url; the getter is spelled getURL.
     */
    public String getURL()
    {
        return url;
    }

    public String getDate()
    {
        return date;
    }

    public String getDescription()
    {
        return description;
    }
}
