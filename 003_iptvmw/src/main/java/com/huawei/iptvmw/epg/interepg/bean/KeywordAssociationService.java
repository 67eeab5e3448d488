/*
 * Turns a first-letter search term into an Atom feed of suggested keywords. excute reads counts
 * (default 10) and term (default empty) from the query map, and getKeywordAssociation builds the
 * feed header. getKeywordList builds a searchAssociation request from the host and port of the
 * configured full-text search URL and sends it through SendHttpUtil. It maps each object in the
 * JSON response's data array to an Association bean. Each suggestion becomes an entry titled with
 * the Association key, and no paging links are set.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.interepg.util.SendHttpUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;

/**
 * @ClassName: KeywordAssociationService
 * @Description: 首字母关键字联想接口实现
 */
public class KeywordAssociationService implements MutualExcute
{
    /**
     * Epg协议获取首字母搜索联想
     * 
     * @param id
     *            Id
     * @param method
     *            方法
     * @param queryMap
     *            请求参数
     * @param url
     *            请求地址
     * @return Feed 联想结果
     */
    @Override
    public Feed excute(String id, String method, HashMap queryMap, String url)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[KeywordAssociationService]Enter excute " + "method = "
                    + method);
            sb.append(";" + "queryParm = " + queryMap);
            sb.append(";" + "url = " + url);
            EPGSysLogger.debug(sb.toString());
        }
        int counts = 10;
        String term = "";

        if (null != queryMap && queryMap.size() != 0)
        {
            if (null != queryMap.get("counts"))
            {
                // Integer.parseInt throws NumberFormatException on a non-numeric counts value, and
                // nothing here catches it.
                counts = Integer.parseInt(queryMap.get("counts").toString());
            }

            if (null != queryMap.get("term"))
            {
                term = queryMap.get("term").toString();
            }
        }
        // 封装成Feed
        Feed feed = getKeywordAssociation(url, counts, term);

        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[KeywordAssociationService]Exit excute.");
            EPGSysLogger.debug(sb.toString());
        }
        return feed;
    }

    /**
     * 获取关键字联想结果
     * 
     * @param url
     *            请求地址
     * @param counts
     *            返回结果数目
     * @param term
     *            首字母
     * @return Feed 搜索词汇条目
     */
    private Feed getKeywordAssociation(String url, int counts, String term)
    {
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        Feed feed = factory.newFeed();
        feed.setId(url);
        feed.setUpdated(InternetEPGUtil.getnowDate());
        feed.addCategory("http://schemas.huawei.com/itv/2011#kind", "content",
                null);
        feed.setTitle("获取首字母搜索联想");
        feed.setLogo("");
        feed.addAuthor("Huawei Internet EPG", null,
                InternetEPGUtil.getAuthorUri(url));
        feed.setGenerator("http://www.huawei.com/", "beta",
                "Huawei IPTV OPEN API");

        // Entries keep the order of the data array in the search response.
        List<Association> keywordList = getKeywordList(counts, term);
        for (Association association : keywordList)
        {
            Entry entry = factory.newEntry();
            entry.setTitle(association.getKey());
            feed.addEntry(entry);
        }

        return feed;
    }

    /**
     * 调用全文检索接口
     * 
     * @param count
     *            返回联想词结果数目
     * @param term
     *            关键词
     * @return List<Association> 联想结果列表
     */
    private List<Association> getKeywordList(int count, String term)
    {
        // Only the host and port of this configured URL are reused; its path and query are
        // replaced by /EPG/searchAssociation.
        String fullTextSearchUrl = CommonUtil.getDataSource().getEpgParam()
                .getFullTextSearchUrl();
        StringBuffer reqUrl = new StringBuffer();
        try
        {
            URL  tempUrl = new URL(fullTextSearchUrl);
            reqUrl.append("http://").append(tempUrl.getHost())
                    .append(":").append(tempUrl.getPort() == -1
                            ? tempUrl.getDefaultPort() : tempUrl.getPort())
                    .append("/EPG/searchAssociation")
                    .append("?term=").append(URLEncoder.encode(term, "UTF-8"))
                    .append("&count=").append(count);
        }
        catch (MalformedURLException e)
        {
            EPGSysLogger.error(-1, "fullTextSearchUrl["
                     + fullTextSearchUrl + "] can not turn to URL.");
            // A malformed configured URL ends the call with an empty list, which produces a feed
            // with no entries.
            return new ArrayList<Association>();
        }
        catch (UnsupportedEncodingException e)
        {
            EPGSysLogger.error(-1, "term can not be encoded.");
        }
        SendHttpUtil sendHttpUtil = new SendHttpUtil();
        String result = sendHttpUtil.sendHttpRequest(reqUrl.toString());
        // The response body is parsed as a JSON object, and its data member is cast to JSONArray.
        JSONObject jsonObject = JSONObject.fromObject(result);
        JSONArray association = (JSONArray) jsonObject.get("data");
        List<Association> associations = new ArrayList<Association>();

        for (Object ast : association)
        {
            JSONObject json = (JSONObject) ast;
            // JSONObject.toBean creates a new Association and copies the matching JSON properties
            // onto it through its setters.
            Association bean = (Association) JSONObject.toBean(json,
                    Association.class);
            associations.add(bean);
        }
        return associations;
    }

    /**
     * 获取首字母搜索关键词联想接口不需要校验AC
     * 
     * @return boolean 是否校验
     */
    public boolean isNeedCheckToken()
    {
        return false;
    }
}
