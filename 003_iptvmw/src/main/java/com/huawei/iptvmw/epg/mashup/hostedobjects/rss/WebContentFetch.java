/*
 * Fetches a page by picking a parser from substrings of the URL. A URL containing "sina.com.cn" is
 * parsed by SinaItem, one containing "yahoo" is parsed by YahooItem, and any other URL gives null.
 */
package com.huawei.iptvmw.epg.mashup.hostedobjects.rss;

import java.io.IOException;
import java.util.LinkedList;

/**
 * 该类用于获取指定URL中的内容
 */
public class WebContentFetch {
    public String url;



    public WebContentFetch(String url) {
        this.url = url;
    }

    /**
     * 获得内容
     */
    public String getContent() throws IOException {

        if (url.indexOf("sina.com.cn") != -1) {
            SinaItem item = new SinaItem();
            item.parse(url);
            return item.getContent();
        } else if (url.indexOf("yahoo") != -1) {
            YahooItem item = new YahooItem();
            item.parse(url);
            return item.getContent();
        }
        return null;
    }

    public LinkedList getContentList() throws IOException {

        if (url.indexOf("sina.com.cn") != -1) {
            // SinaItem is not used for lists, so such URLs give null here even though getContent
            // handles them.
            return null;
        } else if (url.indexOf("yahoo") != -1) {
            YahooItem item = new YahooItem();
            item.parse(url);
            return item.getParagList();
        }
        return null;
    }
}
