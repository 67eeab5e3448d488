package com.huawei.iptvmw.epg.mashup.hostedobjects.rss;

/**
 * The news of a subject for the IPTV pages, from the local news search or from Yahoo news.
 */
public class RSSFileSubject4IPTV extends RSSFile4Subject
{
    /**
     * Loads the subject's news from the Yahoo news search (English).
     */
    public void loadRSSFromYahoo(String topic, String name) throws Exception
    {
        setLanguage("english");
        setBaseAndParams(yahooBaseEng, yahooParamsEng);
        super.loadRSS4Local(topic, name);
    }
}
