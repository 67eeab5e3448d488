/*
 * Returns a paged Atom feed of recommended VODs related to one VOD, where each entry is the full
 * video entry built by VideoService.getVideoInfo. excute reads OAuthid, start-index and
 * max-results from the query map, with defaults of an empty string, 1 and 10. It resolves the user
 * profile and calls getRelatedVodinfo. The whole recommendation list is fetched, and its size is
 * taken before slicing, so the paging links and query index reflect the full count while only the
 * requested page becomes entries.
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
 * Requires a token check, as VodProductService does.
 */
public class VodRelatedService implements MutualExcute{
    /**
     * 功能描述：执行方法
     *
     * @return 内容实体
     */
    @Override
    public Feed excute(String id, String method, HashMap queryMap, String url) {


        // These defaults apply when the query map is null or empty, or when a key is absent.
        int startIndex =1;
        int maxResults =10;
        String oauthid = "";

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[VodRelatedService]Enter excute id=" + id);
            sb.append(";method=" + method);
            sb.append(";queryParm=" + queryMap);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }
        if (null != queryMap && queryMap.size() != 0) {
            if (null != queryMap.get("OAuthid")) {
                oauthid = queryMap.get("OAuthid").toString();
            }
            if (null != queryMap.get("start-index")) {
                // Both paging values are parsed with Integer.valueOf, which throws
                // NumberFormatException for non-numeric text.
                startIndex = Integer.valueOf(queryMap.get("start-index").toString());
            }
            if (null != queryMap.get("max-results")) {
                maxResults = Integer.valueOf(queryMap.get("max-results").toString());
            }
        }
        // The profile is passed down to getVideoInfo, so entries carry play URLs only when a
        // profile is found.
        UserProfile userProfile = InternetEPGUtil.isLogin(queryMap);
        Feed feed = getRelatedVodinfo(startIndex, maxResults, id, url, oauthid, userProfile);


        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[VodRelatedService]Exit excute");
            EPGSysLogger.debug(sb.toString());
        }

        return feed;
    }

    /**
     * this metod will get one vod service info
     * @param startIndex 开始的索引
     * @param maxLength 所要取的长度
     * @param vodId 所要查询的点播id
     * @param url 连接url
     * @param oauthid oauth验证的id
     * @return Feed 内容实体
     */
    private Feed getRelatedVodinfo(int startIndex, int maxLength, String vodId, String url,
                                   String oauthid, UserProfile userProfile) {


        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[VodRelatedService]Enter getRelatedVodinfo startIndex=" + startIndex);
            sb.append(";maxLength=" + maxLength);
            sb.append(";vodId=" + vodId);
            sb.append(";url=" + url);
            sb.append(";oauthid=" + oauthid);
            EPGSysLogger.debug(sb.toString());
        }


        // The full recommendation list for the oauth id and VOD id is fetched before any paging.
        List<VOD> vodlist = InternetEPGUtil.searchDynamicRecommendFilms(oauthid, vodId, 0);
        // The total is recorded before getList slices the list, so the count covers every
        // recommendation, not just the page.
        int totalLength = vodlist.size();
        vodlist = InternetEPGUtil.getList(vodlist, startIndex, maxLength, totalLength);
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();

        Feed feed = factory.newFeed();
        feed.setId(url);
        feed.setUpdated(InternetEPGUtil.getnowDate());
        feed.addCategory("http://schemas.huawei.com/itv/2011#kind", "content", null);
        feed.setTitle("内容相关智能推荐列表");
        feed.setLogo("");
        feed.addLink(url, "http://schemas.huawei.com/itv/2011#feed", "application/atom+xml",
                     null, null, InternetEPGUtil.DEFAULT_RES_LENGTH);
        // Previous and next links are computed from startIndex, maxLength and the full total.
        InternetEPGUtil.setTurnLink(feed, url, startIndex, maxLength, totalLength, null);
        feed.addAuthor("Vendor Internet EPG", null, InternetEPGUtil.getAuthorUri(url));
        feed.setGenerator("http://www.vendor.example/", "beta", "Vendor IPTV OPEN API");


        // The query index values are written from the same paging numbers and the full total.
        InternetEPGUtil.setQueryIndex(feed, startIndex, maxLength, totalLength);
        if (null != vodlist && vodlist.size() != 0) {
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[VodRelatedService]get vodlist size = " + vodlist.size());
                EPGSysLogger.debug(sb.toString());
            }
            for (VOD vod : vodlist) {
                Entry entry = factory.newEntry();
                VideoService videoService = new VideoService();
                // For example, an author URI of "A" and content id "123" give "A/video/123/entry".
                // getVideoInfo loads the VOD again by this id, so a recommendation that is not
                // type 0 yields an empty entry.
                String contentUrl = InternetEPGUtil.getAuthorUri(url) + "/video/" + vod.getContentId() + "/entry";
                entry = videoService.getVideoInfo(vod.getContentId(), contentUrl, null, userProfile);
                feed.addEntry(entry);
            }
        } else {
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[VodRelatedService]get no vodlist. ");
                EPGSysLogger.debug(sb.toString());
            }
        }


        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[VodRelatedService]Exit excute");
            EPGSysLogger.debug(sb.toString());
        }

        return feed;
    }

    /* (non-Javadoc)
     * @see com.huawei.iptvmw.epg.interepg.bean.MutualExcute#isNeedCheckToken()
     */
    @Override
    public boolean isNeedCheckToken() {
        // A token check is required before this service runs.
        return true;
    }

}
