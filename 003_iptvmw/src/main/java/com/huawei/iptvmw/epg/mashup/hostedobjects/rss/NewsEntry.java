package com.huawei.iptvmw.epg.mashup.hostedobjects.rss;

/**
 * One news entry of a news search: the id under which WebContentLoader keeps its page, and its
 * title and summary.
 */
public class NewsEntry
{
    private String rssId;

    private String title;

    private String summary;

    public String getRssId()
    {
        return rssId;
    }

    public void setRssId(String rssId)
    {
        this.rssId = rssId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }
}
