/*
 * Handles the gift resource. A POST gives a VOD item from the current user to a friend and returns
 * a numeric status, and a GET returns the gifts the user has received as a paged Atom feed. excute
 * reads the OAuth id and request parameters from the query map and dispatches on the HTTP method.
 * Both paths resolve the user profile from TokenGenerator using that OAuth id. addGift calls the
 * present service before it looks up the VOD. getGift builds the feed header and paging from the
 * filtered count, then adds one series or video entry for each gift on the requested page.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.adapter.service.bean.ItvFriend;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.itv.service.ItvFriendPresentService;
import com.huawei.iptvmw.epg.itv.util.ItvUtil;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;

public class PostGiftService implements MutualExcute
{

	public PostGiftService()
	{
	}

	/**
	 * Any method other than POST or GET returns 400. For GET, start-index defaults to 1 and
	 * max-results to 10; a non-numeric value makes Integer.valueOf throw, and nothing here catches
	 * it.
	 */
	public Object excute(String id, String method, HashMap queryParm,
			String url)
	{
		if (EPGSysLogger.isDebug())
		{
			StringBuffer sb = new StringBuffer(128);
			sb.append("[PostGiftService]Enter excute id=" + id);
			sb.append(";queryParm=" + queryParm);
			sb.append(";method=" + method);
			EPGSysLogger.debug(sb.toString());
		}

		// The OAuth id is read before the branch because both the add path and the list path
		// resolve the user from it.
		String oauthid = EPGUtil.getMapValue(queryParm, "OAuthid");

		if ("POST".equals(method))
		{
			String contentId = EPGUtil.getMapValue(queryParm, "contentid");
		    // The friend id is read from the key "firenduiuid", so callers must send exactly that
		    // key.
		    String frienduiuid = EPGUtil.getMapValue(queryParm, "firenduiuid");
		    String productid = EPGUtil.getMapValue(queryParm, "productid");
		    String destuserid = EPGUtil.getMapValue(queryParm, "destuserid");
		    return addGift(oauthid, contentId,frienduiuid,destuserid,productid);
		}
		else if ("GET".equals(method))
		{
			int startIndex = 1;
			int maxResults = 10;
			if(null != queryParm && queryParm.size() != 0)
			{
				if(null != queryParm.get("start-index"))
				{
					startIndex = Integer.valueOf(queryParm.get("start-index").toString());
				}			
				if(null != queryParm.get("max-results"))
				{
					maxResults = Integer.valueOf(queryParm.get("max-results").toString());
				}
			}
			return getGift(startIndex, maxResults, oauthid,url);
		}

		return 400;
	}
	
	/**
	 * Returns 201 on success and otherwise a status mapped from the present service's result code,
	 * or 400 when the VOD cannot be found.
	 */
	private int addGift(String oauthid, String contentId,String frienduiuid,String destUserId,String productId)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(String.format(
					"[PostGiftService]Enter addGift(%s,%s)", oauthid, contentId));
		}
		UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(
				oauthid);
		
		ItvFriendPresentService friendPresent = new ItvFriendPresentService(
				userProfile);
		// Both send flags are false and CONTENT and LEAVEMSG are null; the only notification in
		// this method is the SMS sent below on success.
		Map<String, Object> presentMap = new HashMap();
		presentMap.put("FRIENDUSERID", frienduiuid);
		presentMap.put("CONTENTID", contentId);
		presentMap.put("PRODUCTID", productId);
		presentMap.put("ISSENDMSG", false);
		presentMap.put("ISSENDTVMS", false);
		presentMap.put("CONTENT", null);
		presentMap.put("LEAVEMSG", null);
		// The gift is submitted before the VOD lookup, so a missing VOD returns 400 even though
		// addPresentContent has already run.
		int addfriendPresent = friendPresent.addPresentContent(presentMap);
		VOD vod = (VOD) CommonUtil.getDataSource().getItemActually(contentId,
				VOD.class);
		if (null == vod)
		{
			if (EPGSysLogger.isDebug())
			{
				StringBuffer sb = new StringBuffer(128);
				sb.append("[PostGiftService]fail to get vod:" + contentId);
				EPGSysLogger.debug(sb.toString());
			}
			return 400;
		}
		// 将赠送结果码映射为返回状态码，成功时给好友发送短信
		if (0 == addfriendPresent)
		{		    
			ItvAccountInfo info = userProfile.getItvAccountInfo();					
			// The friend is looked up in the sender's iTV account by the same id that was put in
			// the present map, and the SMS goes to that friend's mobile number.
			ItvFriend friend = ItvUtil.getFriend(info, frienduiuid);		
			String mobileNo = friend.getMobileNo();
			String message = InternetEPGUtil
					.shareMsg(info, vod, "gift");
			InternetEPGUtil.sendMessage(mobileNo, message);	
			return 201;
		}
		else if(7 == addfriendPresent){
			return 494;			
		}
		else if(4 == addfriendPresent){
			return 499;			
		}
		else if(26 == addfriendPresent){
			return 497;			
		}
		else if(5 == addfriendPresent){
			return 496;			
		}		
		
		return 400;
		
	}
	
	/**
	 * Builds the received-gift feed. The count used for paging comes from InternetEPGUtil.filter,
	 * while the entries come from slicing the list to the requested page.
	 */
	private Feed getGift(int startIndex, int maxLength, String oauthid, String url)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(String.format("[PostGiftService]Enter getGift(%s)",
					oauthid));
		}

		UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
		
		ItvFriendPresentService friendGift = new ItvFriendPresentService(userProfile);
		
		// The present list comes back as a list whose element at index 1 holds the gift maps. An
		// empty result is used as it is, and otherwise that element is removed and used as the
		// gift list.
		List giftList = friendGift.getPresentContentList("", "");  
		
		List<HashMap> friendgiftList = (ArrayList)giftList;
		if(giftList.size()==0||giftList.isEmpty())
			friendgiftList = (ArrayList)giftList;		
		else
			friendgiftList = (ArrayList)giftList.remove(1);
		
		// The returned length, not the raw list size, is what setTurnLink and setQueryIndex
		// receive as the total.
		int length = InternetEPGUtil.filter(friendgiftList, userProfile);
		
		Abdera abdera = InternetEPGUtil.getAbderaInstance();

		Factory factory = abdera.getFactory();
		Feed feed = factory.newFeed();
		
		feed.setId(url);
		feed.setUpdated(InternetEPGUtil.getnowDate());		
		feed.addCategory("http://schemas.vendor.example/itv/2011#kind", "gift", null);
		feed.setTitle("我收到的赠送列表");
		feed.setLogo("");
		feed.addLink(url, "http://schemas.vendor.example/itv/2011#feed","application/atom+xml",null, null,InternetEPGUtil.DEFAULT_RES_LENGTH);
		InternetEPGUtil.setTurnLink(feed, url, startIndex, maxLength,length,null);
		
		
		// The author entry uses the user's iTV user id both as the name and in the author URI
		// path.
		String uri = InternetEPGUtil.getAuthorUri(url)+"/user/"+userProfile.getItvAccountInfo().getUserId()+"/entry";
		feed.addAuthor(userProfile.getItvAccountInfo().getUserId(), null,uri);
		feed.setGenerator("http://www.vendor.example/","beta","Acme IPTV OPEN API");
        InternetEPGUtil.setQueryIndex(feed, startIndex, maxLength, length);
                
		if (null != friendgiftList && friendgiftList.size() != 0)
		{
			int totalLength = friendgiftList.size();
			
			if (EPGSysLogger.isDebug())
			{
				StringBuffer sb = new StringBuffer(128);
				sb.append("[PostGiftService]Get friendGiftlist size = " + friendgiftList.size());
				EPGSysLogger.debug(sb.toString());
			}
			// Slicing happens after the header is built, so the paging links describe the whole
			// filtered set and only the entries are limited to one page.
			friendgiftList = InternetEPGUtil.getList(friendgiftList, startIndex,	                 
					maxLength,totalLength);
					
			for (HashMap giftMap : friendgiftList)
			{   
				// Each gift map must carry PROG_ID and FRIEND_USERID; the friend id is passed on
				// to the detail services below.
				String vodId = giftMap.get("PROG_ID").toString();
								
				String firendUiuid = giftMap.get("FRIEND_USERID").toString();				
					
				VOD vod = (VOD) CommonUtil.getDataSource().getItemActually(vodId,VOD.class);
				if (null == vod)
				{
					if (EPGSysLogger.isDebug())
					{
						StringBuffer sb = new StringBuffer(128);
						sb.append("[PostGiftService]fail to get vod:" + vodId);
						EPGSysLogger.debug(sb.toString());
					}
					// A gift whose VOD cannot be resolved is skipped, so a page can hold fewer
					// entries than max-results.
					continue;
				}
				
				Entry entry = factory.newEntry();
				
				// A VOD type of 1 builds a series entry and any other type builds a video entry.
				// Both edit maps carry ACTION "gift" and the friend id so that the entry reflects
				// the gift context.
				if(1 == vod.getVodType()){
					SeriesService seriesService = new SeriesService();
					String contentUrl = InternetEPGUtil.getAuthorUri(url)
							+ "/series/" + vod.getContentId() + "/entry";
					HashMap seriesMap = new HashMap();
					seriesMap.put("ACTION", "gift");
					seriesMap.put("UIUID", userProfile.getUserId());		
					seriesMap.put("CONTTENTID", vod.getContentId());	
					seriesMap.put("FRIENDUIUID", firendUiuid);
					entry = seriesService.getVodDetailInfo(
							vod.getContentId(), contentUrl, seriesMap,
							userProfile);
				}else{
					VideoService videoService = new VideoService();
					String contentUrl = InternetEPGUtil.getAuthorUri(url)
							+ "/video/" + vod.getContentId() + "/entry";
					HashMap edMap = new HashMap();
					edMap.put("ACTION", "gift");
					edMap.put("UIUID", userProfile.getUserId());		
					edMap.put("CONTTENTID", vod.getContentId());		
					edMap.put("FRIENDUIUID", firendUiuid);
					entry = videoService.getVideoInfo(vod.getContentId(),
							contentUrl, edMap, userProfile);
				}
				
				feed.addEntry(entry);
			}
		}
		else
		{
			if (EPGSysLogger.isDebug())
			{
				StringBuffer sb = new StringBuffer(128);
				sb.append("[PostGiftService]Get no friendGift.");
				EPGSysLogger.debug(sb.toString());
			}
		}
		// The itv namespace extension is added after all entries, and it is added whether or not
		// the list was empty.
		QName itvGroup = new QName("http://schemas.vendor.example/itv/2011", "itv",
		        "itv");
		feed.addExtension(itvGroup);
		
		return feed;
	}

	/**
	 * Returns true, so the token must be checked before excute uses OAuthid to look up the
	 * profile.
	 */
	@Override
	public boolean isNeedCheckToken()
	{
		return true;
	}

}
