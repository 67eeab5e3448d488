/*
 * Builds an Atom feed that lists the episodes of a series VOD, paged by the request's start-index
 * and max-results. excute reads those two values (defaults 1 and 10), resolves the user through
 * InternetEPGUtil.isLogin and hands off to getEpisodesListInfo. That method looks up the parent
 * VOD and writes the feed header. Only when the parent's VOD type is 1 does it call getSubVodList,
 * which collects the episode VODs that have media in the user's data domains. It then sorts them
 * by the serial number of their first sitcom item and adds one entry per episode on the requested
 * page, each built by VideoService.getVideoInfo.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;

public class EpisodesService implements MutualExcute
{

    /**
     * Epg协议取子节目列表
     * 
     * @param id String Id
     * @param method String 方法
     * @param queryMap HashMap parameter
     * @param url String url
     * @return Feed Feed
     */
    @Override
    public Feed excute(String id, String method, HashMap queryMap, String url)
    {
    	// start-index is 1-based. These defaults stay in force when the map is null, empty or
    	// lacks the key.
    	int startIndex  = 1;
        int maxResults  = 10;
        if (EPGSysLogger.isDebug())
        {
        	StringBuffer sb = new StringBuffer(128);
        	sb.append("[EpisodesService]Enter excute id=" + id); 
        	sb.append(";method=" + method); 
        	sb.append(";queryParm=" + queryMap); 
        	sb.append(";url=" + url); 
            EPGSysLogger.debug(sb.toString()); 
        }
        if (null != queryMap && queryMap.size() != 0)
        {
            if (null != queryMap.get("start-index"))
            {
                // Integer.valueOf throws NumberFormatException on a non-numeric paging value, and
                // nothing in this method catches it.
                startIndex = Integer.valueOf(queryMap.get("start-index").toString());
            }
            if (null != queryMap.get("max-results"))
            {
                maxResults = Integer.valueOf(queryMap.get("max-results").toString());
            }
        }
        // The resolved profile is passed on unchanged: it picks the data domains in getSubVodList
        // and goes to getVideoInfo for each entry.
        UserProfile userProfile = InternetEPGUtil.isLogin(queryMap);
        Feed feed = getEpisodesListInfo(startIndex, maxResults, id, url, userProfile);
        if (EPGSysLogger.isDebug())
        {
        	StringBuffer sb = new StringBuffer(128);
        	sb.append("[EpisodesService]Exit excute"); 
            EPGSysLogger.debug(sb.toString()); 
        }
        return feed;
    }

    /**
     * 获取剧集列表
     * 
     * @param startIndex
     *            起始记录
     * @param maxLength
     *            最大数目
     * @param parentVodId
     *            父节目ID
     * @param url
     *            请求URL
     * @param userProfile
     *            用户信息
     * @return 剧集列表
     */
    public Feed getEpisodesListInfo(int startIndex, int maxLength,
            String parentVodId, String url, UserProfile userProfile)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[EpisodesService]Enter getEpisodesListInfo startIndex=" + startIndex); 
            sb.append(";maxLength=" + maxLength);
            sb.append(";parentVodId=" + parentVodId); 
            sb.append(";url=" + url); 
            EPGSysLogger.debug(sb.toString());
        }        
        // When the id resolves to no VOD, both type-1 blocks below are skipped, so a header-only
        // feed with total 0 is returned.
        VOD vod = (VOD) CommonUtil.getDataSource().getItemActually(parentVodId, VOD.class);
        List ids = null;
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        Feed feed = factory.newFeed();
        feed.setId(url);
        feed.setUpdated(InternetEPGUtil.getnowDate());
        feed.addCategory("http://schemas.huawei.com/itv/2011#kind", "episode",
                null);
        feed.setTitle("剧集列表");
        feed.setLogo("");
        feed.addLink(url, "http://schemas.huawei.com/itv/2011#feed",
                "application/atom+xml", null, null,
                InternetEPGUtil.DEFAULT_RES_LENGTH);
        // The total passed here is 0. The real episode count is only computed further down and
        // goes to setQueryIndex.
        InternetEPGUtil.setTurnLink(feed, url, startIndex, maxLength, 0, null);
        feed.addAuthor("Huawei Internet EPG", null,
                InternetEPGUtil.getAuthorUri(url));
        feed.setGenerator("http://www.huawei.com/", "beta",
                "Huawei IPTV OPEN API");
        
        int totalSize = 0;
        // Type 1 is the only VOD type treated as a series. Any other type leaves totalSize at 0
        // and adds no entries.
        if (null != vod && 1 == vod.getVodType())
        {        
            // 获取剧集列表
            ids = getSubVodList(vod, userProfile);
            if (null != ids && !ids.isEmpty())
            {
                totalSize = ids.size();
            }
        }
        InternetEPGUtil.setQueryIndex(feed, startIndex, maxLength, totalSize);
        
        // This is the same check as above, so ids holds the list from getSubVodList here, and that
        // method never returns null.
        if (null != vod && 1 == vod.getVodType())
        {        
	        // 增加排序
	        Collections.sort(ids, new Comparator(){
	            // Orders episodes ascending by the serial number of each episode VOD's first
	            // sitcom item.
	            public int compare(Object o1, Object o2){
	
	            	VOD m1 = (VOD)o1;
	            	VOD m2 = (VOD)o2;
	            	Integer i1 = m1.getSitcomItems()[0].getSerialNo();
	            	Integer i2 = m2.getSitcomItems()[0].getSerialNo();
	            	return i1.compareTo(i2);
	            }});
        
	        // Sorting an empty list changes nothing. This check therefore only decides whether to
	        // return the header-only feed.
	        if (null == ids || ids.isEmpty())
	        {
	            if (EPGSysLogger.isDebug())
	            {
	            	StringBuffer sb = new StringBuffer(128);
	            	sb.append("[EpisodesService]Get no subVodIdList"); 
	                EPGSysLogger.debug(sb.toString()); 
	            }
	            return feed;
	        }
	                
	        // 增加结果集
	        VideoService service = new VideoService();
	        // This is the exclusive end index of the page, clamped to the list size, and the loop
	        // starts at max(0, startIndex - 1). Example: startIndex 3, maxLength 10 and 8 episodes
	        // give 12, clamped to 8, so indexes 2 to 7 (six entries) are added.
	        int searchsize = startIndex - 1 + maxLength;
	        if ((startIndex - 1 + maxLength) > ids.size())
	        {
	            searchsize = ids.size();
	        }
	        // 按顺序放到结果中
	        for (int i = Math.max(0, startIndex - 1); i < searchsize; i++)
	        {
	        	VOD item = (VOD) ids.get(i);
	            String vodID = item.getContentId();
	            // The entry URL is the author URI plus /video/<contentId>/entry, and the same
	            // content id is handed to getVideoInfo.
	            String contentUrl = InternetEPGUtil.getAuthorUri(url) + "/video"
	                    + "/" + item.getContentId() + "/entry";
	            Entry entry = service.getVideoInfo(vodID, contentUrl, null,
	                    userProfile);
	            feed.addEntry(entry);
	            
	        }
        }

        if (EPGSysLogger.isDebug())
        {
        	StringBuffer sb = new StringBuffer(128);
        	sb.append("[EpisodesService]Exit getEpisodesListInfo"); 
            EPGSysLogger.debug(sb.toString());
        }

        return feed;
    }
    
    /**
     * Resolves each sitcom item of a series VOD to its episode VOD, in the order of the sitcom
     * item array. An episode is kept only when it resolves, has media files for the user's data
     * domains, and its own biz domains pass StringUtil.isContain against those domains. Non-series
     * records and records without sitcom items give an empty list, never null.
     */
    public List getSubVodList(VOD record, UserProfile user)
    {
        List resultList = new ArrayList();

        // 只处理连续剧
        if (1 != record.getVodType())
        {
            return resultList;
        }

        SitcomItem[] subSet = ((VOD) record).getSitcomItems();
        String[] dataBizdomain = InternetEPGUtil.getDataBizdomain(user);
        
        if (null == subSet)
        {
            return resultList;
        }

        // 剧头转变成剧集
        for (SitcomItem item : subSet)
        {
            VOD vodInfo = (VOD) CommonUtil.getDataSource().getItemActually(item.getItemId(), VOD.class);
            if (null == vodInfo)
            {
                continue;
            }
            // Media is looked up for the user's data domains. An episode with no media there is
            // logged and left out.
            List<VODMediaFile> medias = vodInfo.getVodMediaFiles(dataBizdomain);
            // 没有定义媒资，跳过
            if (null == medias || medias.isEmpty())
            {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("VOD["+item.getItemId()+"] has no MediaFile in dataBizdomain"+Arrays.asList(dataBizdomain));
                    }
                    continue;
            }
            
            // 需要判断域，是否都是一致的
            if (!StringUtil.isContain(vodInfo.getBizDomains(), dataBizdomain))
            {
                continue;
            }
            
            resultList.add(vodInfo);
        }

        return resultList;
    }

    /**
     * 剧集不需要校验AC
     * 
     * @return boolean 是否校验
     */
    public boolean isNeedCheckToken(){
        return false;
    }

}
