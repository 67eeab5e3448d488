/*
 * Serves news for six fixed topic names as a list of record maps rather than as HTML.
 * getNewsForTopic and getNewsForTopicFromYahoo both go through getNewsForTopicCommon. That method
 * checks RSSCache, otherwise loads an RSSFileSubject4IPTV either with loadRSS4Local or with
 * loadRSSFromYahoo, then caches it; unknown topics yield null. getNewsForTopicNoCache and
 * getTopNews instead return HTML table strings and skip the cache.
 */
package com.huawei.iptvmw.epg.mashup.hostedobjects.rss;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 本类主要用于读取本地rss文件内容
 * 从缓存中读取。
 *
 */
public class RSSUrlBuilder4IPTV {


    public RSSUrlBuilder4IPTV() throws UnsupportedEncodingException {
    }


    /**
     * Unlike the list methods, this one accepts any topic: names outside the six go to RSSFile
     * instead of returning null.
     */
    public String getNewsForTopicNoCache(String topic) throws Exception {

        String result;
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

    // 从缓存里读取RSS内容
    public ArrayList getNewsForTopic(String topic) throws Exception {
        return getNewsForTopicCommon(topic, false);
    }

    // 从雅虎得到RSS
    public ArrayList getNewsForTopicFromYahoo(String topic) throws Exception {
        return getNewsForTopicCommon(topic, true);
    }

    private ArrayList getNewsForTopicCommon(String topic, boolean fromYahoo) throws Exception {
        // The cache key is the topic alone, so a hit is returned whether fromYahoo is true or
        // false. An entry loaded one way therefore serves later calls made the other way.
        RSSFileInterface rssFile = RSSCache.getRSSFile(topic);
        if (rssFile != null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("RSSUrlBuilder4IPTV" + "use Cache for topic " + topic);
            }
            return rssFile.getArrayListContent();
        }
        ArrayList result;
        if (topic.equalsIgnoreCase("focus") ||
            topic.equalsIgnoreCase("sports") ||
            topic.equalsIgnoreCase("entertainment") ||
            topic.equalsIgnoreCase("sociel") ||
            topic.equalsIgnoreCase("business") ||
            topic.equalsIgnoreCase("IT")) {
            rssFile = new RSSFileSubject4IPTV();
            if (fromYahoo) {
                ((RSSFileSubject4IPTV) rssFile).loadRSSFromYahoo(topic, "IPTV-RSS Mashup");
            } else {
                ((RSSFileSubject4IPTV) rssFile).loadRSS4Local(topic, "IPTV-RSS Mashup");
            }
            result = rssFile.getArrayListContent();
        } else {
            // Topics outside the six names return null and are not cached, so every such call
            // repeats this check.
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("RSSUrlBuilder4IPTV" + "topic keyword error no " + topic);
            }
            return null;
        }

        // This point is reached only for the six names, and only after loading and listing
        // succeeded.
        RSSCache.cacheRSS(topic, rssFile);
        return result;
    }

    public String getTopNews(String topTopic) throws UnsupportedEncodingException, Exception {
        RSSFile rss = new RSSFile();
        rss.setLanguage("english");
        rss.getTopNews(topTopic);
        String result = rss.getTableString();
        return result;
    }


    public static void main(String[] arg) throws UnsupportedEncodingException, Exception {
        RSSUrlBuilder4IPTV t = new RSSUrlBuilder4IPTV();

        // Each element of the list is a HashMap, and the loop reads its RSSID, TITLE and ABSTRACT
        // keys.
        ArrayList r = t.getNewsForTopic("business");

        for (int i = 0; i < r.size(); i++) {
            HashMap m = (HashMap) r.get(i);
            System.out.println(m.get("RSSID"));
            System.out.println(m.get("TITLE"));
            System.out.println(m.get("ABSTRACT"));
        }
    }


}
