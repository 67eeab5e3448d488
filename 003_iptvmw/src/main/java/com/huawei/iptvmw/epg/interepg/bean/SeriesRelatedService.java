/*
 * Returns an Atom feed of recommendations related to one content ID. excute reads OAuthid,
 * start-index and max-results, resolves the user profile with InternetEPGUtil.isLogin, and calls
 * getRelatedSeriesinfo. That method fetches recommendations with
 * InternetEPGUtil.searchDynamicRecommendFilms, records the full count, and cuts the list to the
 * requested page with InternetEPGUtil.getList. It then adds feed metadata, a self link and paging
 * data, and builds one SeriesService detail entry per VOD on the page.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;
import java.util.List;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;

/**
 * 获取与剧集关联的推荐列表 <br>
 */
public class SeriesRelatedService implements MutualExcute
{
    /**
     * SeriesRelatedService,获取与剧集相关的推荐列表 <br>
     * 
     * @param id
     *            String
     * @param method
     *            String
     * @param queryMap
     *            HashMap
     * @param url
     *            String
     * @return Feed
     */
    public Feed excute(String id, String method, HashMap queryMap, String url)
    {
        // Defaults when parameters are absent: first item, ten results per page, and an empty
        // OAuth ID passed on to the recommendation search.
        int startIndex = 1;
        int maxResults = 10;
        String oauthid = "";

        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[SeriesRelatedService]Enter excute id=" + id);
            sb.append(";method=" + method);
            sb.append(";queryParm=" + queryMap);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }

        // 取用户信息
        if (null != queryMap && queryMap.size() != 0)
        {
            if (null != queryMap.get("OAuthid"))
            {
                oauthid = queryMap.get("OAuthid").toString();
            }
            // 获取参数
            if (null != queryMap.get("start-index"))
            {
                // A non-numeric value throws NumberFormatException, which is not caught in this
                // class.
                startIndex = Integer.valueOf(queryMap.get("start-index").toString());
            }
            if (null != queryMap.get("max-results"))
            {
                maxResults = Integer.valueOf(queryMap.get("max-results").toString());
            }
        }
        // 获取用户信息
        final UserProfile userProfile = InternetEPGUtil.isLogin(queryMap);
        Feed feed = getRelatedSeriesinfo(startIndex, maxResults, id, url,
                oauthid, userProfile);

        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[SeriesRelatedService]Exit excute");
            EPGSysLogger.debug(sb.toString());
        }
        return feed;
    }

    /**
     * 获取与剧集相关的推荐列表
     * 
     * @param contentId
     *            String
     * @param url
     *            String
     * @param oauthid
     *            String
     * @return Feed
     */
    @SuppressWarnings("unchecked")
    private Feed getRelatedSeriesinfo(int startIndex, int maxLength,
            String contentId, String url, String oauthid,
            UserProfile userProfile)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[SeriesRelatedService]Enter getRelatedSeriesinfo startIndex="
                    + startIndex);
            sb.append(";maxLength=" + maxLength);
            sb.append(";contentId=" + contentId);
            sb.append(";url=" + url);
            sb.append(";oauthid=" + oauthid);
            EPGSysLogger.debug(sb.toString());
        }

        List<VOD> vodlist = InternetEPGUtil.searchDynamicRecommendFilms(oauthid,
                contentId, 1);
        // The total is taken before slicing so paging reflects the full list: with 25
        // recommendations, start-index 11 and max-results 10, totalLength stays 25 while the page
        // holds at most 10.
        final int totalLength = vodlist.size();
        vodlist = InternetEPGUtil.getList(vodlist, startIndex, maxLength,
                totalLength);
        
        // 生成ABDERA标准FEED
        @SuppressWarnings("rawtypes")
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        Feed feed = factory.newFeed();
        feed.setId(url); // 用此参数属性来回填
        feed.setUpdated(InternetEPGUtil.getnowDate());
        feed.addCategory("http://schemas.acme.example/itv/2011#kind",
                "content", null);
        // Title string is set as given.
        feed.setTitle("\u5185\u5bb9\u76f8\u5173\u667a\u80fd\u63a8\u8350\u5217\u8868");
        
        // 没有地方获取LOGO
        feed.setLogo("");
        // 自连接
        feed.addLink(url, "http://schemas.acme.example/itv/2011#feed",
                "application/atom+xml", null, null,
                InternetEPGUtil.DEFAULT_RES_LENGTH);
        // 实现翻页
        InternetEPGUtil.setTurnLink(feed, url, startIndex, maxLength,
                totalLength, null);
        feed.addAuthor("Acme Internet EPG", null,
                InternetEPGUtil.getAuthorUri(url));
        feed.setGenerator("http://www.acme.example/", "beta",
                "Acme IPTV OPEN API");
        // Paging data and links both use the unsliced total together with the requested start and
        // size.
        InternetEPGUtil.setQueryIndex(feed, startIndex, maxLength, totalLength);
        
        // An empty page adds no entries, but the feed still carries its metadata and paging data.
        if (null != vodlist && vodlist.size() != 0)
        {
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[SeriesRelatedService]get serieslist size = "
                        + vodlist.size());
                EPGSysLogger.debug(sb.toString());
            }
            for (VOD vod : vodlist)
            {
                Entry entry = factory.newEntry();
                // 根据ID查询该条VOD的DETAIL信息
                SeriesService seriesService = new SeriesService();
                // Entry URL has the form authorUri/series/contentId/entry, and a new SeriesService
                // is created for each VOD.
                String contentUrl = InternetEPGUtil.getAuthorUri(url)
                        + "/series/"
                        + vod.getContentId()
                        + "/entry";
                // The entry added to the feed is the one returned by getVodDetailInfo for this
                // content ID and user profile.
                entry = seriesService.getVodDetailInfo(vod.getContentId(),
                        contentUrl, null, userProfile);
                feed.addEntry(entry);
            }
        } 
        else
        {
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[SeriesRelatedService]get no vodlist. ");
            }
        }
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[SeriesRelatedService]Exit excute");
            EPGSysLogger.debug(sb.toString());
        }
        return feed;
    }

    /**
     * false
     * 
     * @return boolean
     */
    public boolean isNeedCheckToken()
    {
        // Returning false lets this service run without token validation by the caller.
        return false;
    }

}
