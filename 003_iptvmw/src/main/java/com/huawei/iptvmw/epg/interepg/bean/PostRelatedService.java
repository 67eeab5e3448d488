/*
 * Serves a GET-only feed of static recommendations for the user identified by the OAuth token.
 * getRelatedContent resolves each recommended id to a VOD, keeps only the VODs whose business
 * domains the user accepts, and then slices the kept list to the requested page. It then builds an
 * Atom feed with paging links and adds a video or series entry for each VOD on the page.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;

public class PostRelatedService implements MutualExcute {

	public PostRelatedService()
	{
	}

	/**
	 * Only GET is served, and every other method returns 400. A missing OAuthid stays "", while
	 * start-index and max-results default to 1 and 10.
	 */
	@Override
	public Object excute(String id, String method, HashMap queryParm, String url)
	{
		int startIndex = 1;
		int maxResults = 10;
		String oauthid = "";
		
		if (EPGSysLogger.isDebug())
		{
			StringBuffer sb = new StringBuffer(128);
			sb.append("[PostRelatedService]Enter excute id=" + id);
			sb.append(";queryParm=" + queryParm);
			sb.append(";method=" + method);
			EPGSysLogger.debug(sb.toString());
		}
		if ("GET".equals(method))
		{
			if(null != queryParm && queryParm.size() != 0){
				if(null != queryParm.get("OAuthid")){
					oauthid = queryParm.get("OAuthid").toString();
				}
				if(null != queryParm.get("start-index"))
					startIndex = Integer.valueOf(queryParm.get("start-index").toString());				
				if(null != queryParm.get("max-results"))
					maxResults = Integer.valueOf(queryParm.get("max-results").toString());				
			}
			return getRelatedContent(startIndex, maxResults, oauthid,url);
		}

		return 400;
	}

	private Feed getRelatedContent(int startIndex, int maxLength, String oauthid,String url)
	{

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(String.format("[PostRelatedService]Enter getRelatedContent(%s)",
					oauthid));
		}


		// 获取推荐列表，直接用VODid
		UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
		
		
		// Asks for the "Static" recommendation type with an empty second argument; each returned
		// string is used directly as a content identifier.
		String[] staticRecommend = InternetEPGUtil.getRecommend(userProfile, "", "Static");
		
		List<VOD> vodList = new ArrayList<VOD>();
		Repository repositoryFactory = RepositoryFactory.factory();

		for (int i= 0;i< staticRecommend.length; i++) {
			String contentIdStr = staticRecommend[i];

			VOD vod = null;
			// On a third-party search platform the identifier is resolved as a content code;
			// otherwise it is resolved as an item id.
			if(InternetEPGUtil.isThirdPartSearchPlatform()){			
				vod = (VOD) repositoryFactory.getContentByode(contentIdStr, VOD.class);						
			}else{
				vod = (VOD) repositoryFactory.getItem(contentIdStr, VOD.class);
			}

			// A VOD is kept only if it exists and domainAccept matches its business domains
			// against the user's data business domain. Rejected ids are only logged, so the total
			// can be smaller than the number of recommendations.
			if (null != vod && CommonUtil.domainAccept(vod.getBizDomains(), userProfile.getDataBizDomain())) {
				vodList.add(vod);
			} else {
				if (EPGSysLogger.isDebug()){
					if(null != vod){
						EPGSysLogger.debug("[getRelatedContent] BizDomain is not ok, RecommendVodID = " + vod.getContentId());					
					} else {
						EPGSysLogger.debug("[getRelatedContent] RecommendVod is null. ");	
					}
					
				}
			}
		}
		
		// The total is taken after filtering and before slicing, so the paging links and query
		// index count all accepted VODs, not just the current page.
		int totalLength = vodList.size();
		vodList = InternetEPGUtil.getList(vodList, startIndex, maxLength,totalLength);
		
		Abdera abdera = InternetEPGUtil.getAbderaInstance();

		Factory factory = abdera.getFactory();
        Feed feed = factory.newFeed();
        
        feed.setId(url);
        feed.setUpdated(InternetEPGUtil.getnowDate());
        feed.addCategory("http://schemas.vendor.example/itv/2011#kind", "content", null);
        feed.setTitle("用户相关智能推荐列表");
        feed.setLogo("");
		feed.addLink(url, "http://schemas.vendor.example/itv/2011#feed","application/atom+xml",
				null, null,InternetEPGUtil.DEFAULT_RES_LENGTH);
		InternetEPGUtil.setTurnLink(feed, url, startIndex, maxLength,totalLength,null);
		// Unlike the user-specific feeds, the author here is a fixed name with the API's base
		// author URI.
		feed.addAuthor("Acme Internet EPG", null,InternetEPGUtil.getAuthorUri(url));
		feed.setGenerator("http://www.vendor.example/","beta","Acme IPTV OPEN API");
		InternetEPGUtil.setQueryIndex(feed, startIndex, maxLength,totalLength);
        
		if(null != vodList && vodList.size() != 0)
		{   
			if (EPGSysLogger.isDebug())
			{
				StringBuffer sb = new StringBuffer(128);
				sb.append("[PostRelatedService]get vodlist size = " + vodList.size());
				EPGSysLogger.debug(sb.toString());
			}
			for(VOD vod : vodList){				
				Entry entry = factory.newEntry();
				// Type 0 builds a video entry and type 1 a series entry, each with a null edit
				// map. A VOD of any other type adds no entry, so the page can come out shorter
				// than its slice.
				if(0 == vod.getVodType()){
					VideoService videoService = new VideoService();
					String contentUrl = InternetEPGUtil.getAuthorUri(url)+"/video/" +vod.getContentId()+"/entry";				
				    entry = videoService.getVideoInfo(vod.getContentId(), contentUrl,null,userProfile);	
				    feed.addEntry(entry);
					continue;				
				}else if(1==vod.getVodType()){
					SeriesService seriesService = new SeriesService();
					String contentUrl = InternetEPGUtil.getAuthorUri(url)+"/series/" +vod.getContentId()+"/entry";
					entry = seriesService.getVodDetailInfo(vod.getContentId(), contentUrl, null,userProfile);
					feed.addEntry(entry);
				}
			}
		} else {
			if (EPGSysLogger.isDebug())
			{
				StringBuffer sb = new StringBuffer(128);
				sb.append("[PostRelatedService]get no vodlist. ");
				EPGSysLogger.debug(sb.toString());
			}
		}
		return feed;
	}


	/**
	 * Returns true, so callers check the token before the user profile is looked up.
	 */
	@Override
	public boolean isNeedCheckToken()
	{
		return true;
	}

}
