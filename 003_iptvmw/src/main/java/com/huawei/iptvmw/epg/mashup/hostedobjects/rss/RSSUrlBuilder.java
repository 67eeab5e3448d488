/*
 * Turns a news topic into HTML table markup by loading RSS file objects. Six fixed topic names,
 * matched case-insensitively, are handled by RSSFile4Subject, and every other topic by RSSFile.
 * Both kinds are loaded with loadRSS4Local and rendered with getTableString. The cached variants
 * look the topic up in RSSCache first and store the newly loaded object there afterwards. The
 * NoCache and top-news paths build a new object on every call.
 */
package com.huawei.iptvmw.epg.mashup.hostedobjects.rss;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 本类主要用于读取本地rss文件内容
 * 从缓存中读取。
 */
public class RSSUrlBuilder {
    /**
     * These prefix and suffix values are read only by getNewsURLForTopic; the loading methods
     * never use them.
     */
    private String base;
    private String params;

    public RSSUrlBuilder() throws UnsupportedEncodingException {
        this.base = "http://cn.bing.com/news/results.aspx?q=";
        this.params = "&go=&form=QBNT&format=rss";
    }

    /**
     * URLEncoder applies form encoding, so spaces become plus signs: "IT news" yields the base,
     * then "IT+news", then the params.
     */
    public String getNewsURLForTopic(String topic) throws UnsupportedEncodingException {
        topic = URLEncoder.encode(topic, "UTF-8");
        return this.base + topic + this.params;
    }

    public String getNewsForTopicNoCache(String topic) throws Exception {
        String result;
        // Because equalsIgnoreCase is used, "Sports" or "it" also take the subject branch.
        if (topic.equalsIgnoreCase("focus") ||
            topic.equalsIgnoreCase("sports") ||
            topic.equalsIgnoreCase("entertainment") ||
            topic.equalsIgnoreCase("sociel") ||
            topic.equalsIgnoreCase("business") ||
            topic.equalsIgnoreCase("IT")) {
            RSSFile4Subject rss = new RSSFile4Subject();
            rss.loadRSS4Local(topic, "IPTV-RSS Mashup");
            result = rss.getTableString();
        } else {
            RSSFile rss = new RSSFile();
            rss.loadRSS4Local(topic, "IPTV-RSS Mashup");
            result = rss.getTableString();
        }

        return result;
    }

    public String getNewsForTopic(String topic) throws Exception {
        // A cache hit returns the cached object's table at once, so this method never reloads a
        // cached entry.
        RSSFileInterface rssFile = RSSCache.getRSSFile(topic);
        if (rssFile != null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("RSSUrlBuilder:" + "use Cache for topic " + topic);
            }
            return rssFile.getTableString();
        }
        String result;
        if (topic.equalsIgnoreCase("focus") ||
            topic.equalsIgnoreCase("sports") ||
            topic.equalsIgnoreCase("entertainment") ||
            topic.equalsIgnoreCase("sociel") ||
            topic.equalsIgnoreCase("business") ||
            topic.equalsIgnoreCase("IT")) {
            rssFile = new RSSFile4Subject();
            rssFile.loadRSS4Local(topic, "IPTV-RSS Mashup");
            result = rssFile.getTableString();
        } else {
            rssFile = new RSSFile();
            rssFile.loadRSS4Local(topic, "IPTV-RSS Mashup");
            result = rssFile.getTableString();
        }

        // The object is cached only after loading and rendering succeed; if either throws, nothing
        // is stored and the next call tries again.
        RSSCache.cacheRSS(topic, rssFile);
        return result;
    }

    public String getNewsForTopic4Eng(String topic) throws Exception {
        RSSFileInterface rssFile = RSSCache.getRSSFile(topic);
        if (rssFile != null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("RSSUrlBuilder:" + "use Cache for topic " + topic);
            }
            return rssFile.getTableString();
        }
        String result;
        if (topic.equalsIgnoreCase("focus") ||
            topic.equalsIgnoreCase("sports") ||
            topic.equalsIgnoreCase("entertainment") ||
            topic.equalsIgnoreCase("sociel") ||
            topic.equalsIgnoreCase("business") ||
            topic.equalsIgnoreCase("IT")) {
            rssFile = new RSSFile4Subject();
            // Unlike getNewsForTopic, this path sets the language to english before loading, but
            // the cache key is still the bare topic.
            rssFile.setLanguage("english");
            rssFile.loadRSS4Local(topic, "IPTV-RSS Mashup");
            result = rssFile.getTableString();
        } else {
            rssFile = new RSSFile();
            rssFile.setLanguage("english");
            rssFile.loadRSS4Local(topic, "IPTV-RSS Mashup");
            result = rssFile.getTableString();
        }
        RSSCache.cacheRSS(topic, rssFile);
        return result;
    }

    /**
     * Top news is fetched through RSSFile.getTopNews with the language set to english, and the
     * result is not cached.
     */
    public String getTopNews(String topTopic) throws Exception {
        RSSFile rss = new RSSFile();
        rss.setLanguage("english");
        rss.getTopNews(topTopic);
        String result = rss.getTableString();
        return result;
    }

    public static void main(String[] args) throws Exception {
        RSSUrlBuilder urlBuilder = new RSSUrlBuilder();
        System.out.println(urlBuilder.getNewsForTopic("focus"));
    }
}
