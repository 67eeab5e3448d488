/*
 * Handles content recommendations between friends: a POST records a recommendation of a content to
 * a friend and, on success, texts that friend, and a GET returns the recommendations the user
 * received as a paged Atom feed. Any other method yields 400. Both paths look up the UserProfile
 * from the OAuthid through TokenGenerator and work through ItvFriendRcmdService. On POST, the
 * service's result code is mapped to an HTTP-style status. On GET, the received list is filtered,
 * paged, and turned into entries by SeriesService or VideoService according to the VOD type.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.adapter.service.bean.ItvFriend;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.itv.service.ItvFriendRcmdService;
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

/**
 * 分享处理类
 */
public class PostShareService implements MutualExcute
{	
	/**
	 * OAuthid is read for both methods. Only POST reads contentid and firenduiuid. Returns an
	 * Integer status for POST and for unknown methods, and a Feed for GET.
	 */
	@Override
	public Object excute(String id, String method, HashMap queryParm,
			String xmlContent)
    {
		String oauthid = EPGUtil.getMapValue(queryParm, "OAuthid");
		String contentid = "";
		String frienduiuid = "";
		
        if(EPGSysLogger.isDebug()){
        	StringBuffer pssLog=new StringBuffer(128);
        	pssLog.append("[PostShareService]Enter excute id="+id);
        	pssLog.append(";queryParm="+queryParm);
        	pssLog.append(";method="+method);
            EPGSysLogger.debug(pssLog.toString());
        }
        int startIndex=1;
        int maxResults=10;
        if ("POST".equals(method)) {
        	contentid = EPGUtil.getMapValue(queryParm, "contentid");
        	frienduiuid = EPGUtil.getMapValue(queryParm, "firenduiuid");
        	return this.addShare(oauthid, contentid, frienduiuid);
        }else if("GET".equals(method)){
        	if(null != queryParm && queryParm.size() != 0){
            	if(null != queryParm.get("start-index")){
            		// A non-numeric paging value makes Integer.valueOf throw NumberFormatException
            		// out of excute.
            		startIndex = Integer.valueOf(queryParm.get("start-index").toString());
            	}
            	if(null != queryParm.get("max-results")){
            		maxResults = Integer.valueOf(queryParm.get("max-results").toString());
            	}
            }
            
            return this.getShare(startIndex,maxResults,oauthid,xmlContent);
        }
        
        return 400;
    }

	private int addShare(String oauthid, String contentid, String frienduiuid) {
		if(EPGSysLogger.isDebug()){
        	EPGSysLogger.debug(String.format("[PostShareService]Enter addShare(%s,%s)", oauthid,contentid));
        }
        UserProfile userProfile =TokenGenerator.getInstance().getUserProfile(oauthid);
        ItvFriendRcmdService friendRecommend=new ItvFriendRcmdService(userProfile);
        // The recommendation is stored with both send flags false and with no content or
        // leave-message text, so only the friend id and content id vary between calls.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("FRIENDUSERID", frienduiuid);
        map.put("CONTENTID", contentid);
        map.put("ISSENDMSG", false);
        map.put("ISSENDTVMS", false);
        map.put("CONTENT", null);
        map.put("LEAVEMSG", null);
        int addfriendRecommend= friendRecommend.addRecommendContent(map);
        // The VOD is looked up only after addRecommendContent has run. An unknown content id
        // therefore returns 400 whatever code the service gave.
        VOD vod = (VOD) CommonUtil.getDataSource().getItemActually(contentid, VOD.class);
        if (null == vod)
        {
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[PostShareService]fail to get vod:" + contentid);
                EPGSysLogger.debug(sb.toString());
            }

            return 400;
        }
		// Result codes map as follows: 0 finds the friend in the account info, builds a share
		// message from the account and the VOD, sends it to the friend's mobile number, and
		// returns 201. Code 7 gives 494, 4 gives 499, 5 gives 496, and any other code gives 400.
		if (0==addfriendRecommend) {
			ItvAccountInfo info = userProfile.getItvAccountInfo();
			ItvFriend friend=ItvUtil.getFriend(info, frienduiuid);
			String mobileno=friend.getMobileNo();
			String msg = InternetEPGUtil.shareMsg(info, vod, "share");
			InternetEPGUtil.sendMessage(mobileno, msg);
			return 201;
		}else if(7==addfriendRecommend){
			return 494;
		}else if(4==addfriendRecommend){
			return 499;
		}else if(5==addfriendRecommend){
			return 496;
		}
		return 400;
	}
	
	
	private Feed getShare(int startIndex, int maxlength, String oauthid,
			String xmlContent) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(String.format(
					"[PostShareService]Enter getShare(%s)", oauthid));
		}

		UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
		ItvFriendRcmdService friendShare = new ItvFriendRcmdService(userProfile);	
		// When the returned list is not empty, the element at index 1 is removed and used as the
		// list of share row maps. The service result is therefore expected to carry those rows in
		// its second slot.
		List ShareList = friendShare.getRecommendContentList("", "");
		List<HashMap> friendShareList = (ArrayList<HashMap>) ShareList;
		if (ShareList.size() != 0 && !ShareList.isEmpty()){
			friendShareList = (ArrayList<HashMap>) ShareList.remove(1);
		}
		// The count returned by InternetEPGUtil.filter drives the paging links and query index,
		// while the page slice below uses the list's own size.
		int length=InternetEPGUtil.filter(friendShareList, userProfile);
		Abdera abdera = InternetEPGUtil.getAbderaInstance();
		Factory factory = abdera.getFactory();
		Feed f = factory.newFeed();
		f.setId(xmlContent);
		f.setUpdated(InternetEPGUtil.getnowDate());
		f.addCategory("http://schemas.vendor.example/itv/2011#kind", "share", null);
		f.setTitle("我收到的推荐列表");
		f.setLogo("");
		f.addLink(xmlContent, "http://schemas.vendor.example/itv/2011#feed",
				"application/atom+xml", null, null, InternetEPGUtil.DEFAULT_RES_LENGTH);
		InternetEPGUtil.setTurnLink(f, xmlContent, startIndex, maxlength, length, null);
		String authorid = InternetEPGUtil.getAuthorUri(xmlContent) + "/user/"
				+ userProfile.getUserId() + "/entry";
		// Unlike the bookmark feed, the author name here is the ITV account nickname rather than
		// the user name.
		f.addAuthor(userProfile.getItvAccountInfo().getNickName(), null,
				authorid);
		f.setGenerator("http://www.vendor.example/", "beta", "Vendor IPTV OPEN API");
		InternetEPGUtil.setQueryIndex(f, startIndex, maxlength, length);
		if (null != friendShareList && friendShareList.size() != 0) 
		{
			int totalLength= friendShareList.size();
			if (EPGSysLogger.isDebug()) 
			{
				StringBuffer sb = new StringBuffer(128);
				sb.append("[PostShareService]Get friendSharelist size = "
						+ friendShareList.size());
				EPGSysLogger.debug(sb.toString());
			}
			friendShareList =InternetEPGUtil.getList(friendShareList, startIndex, maxlength, totalLength);
			for (HashMap shareMap : friendShareList) 
			{
				// Every row must hold PROG_ID and FRIEND_USERID, since their values are converted
				// with toString.
				String vodId = shareMap.get("PROG_ID").toString();
				String firendUiuid = shareMap.get("FRIEND_USERID").toString(); 
				VOD vod = (VOD) CommonUtil.getDataSource().getItemActually(vodId,VOD.class);			
				if (null == vod) 
				{
					if (EPGSysLogger.isDebug()) 
					{
						StringBuffer sb = new StringBuffer(128);
						sb.append("[PostShareService]fail to get vod:"+vodId);
						EPGSysLogger.debug(sb.toString());
					}
					continue;
				}
				Entry e = factory.newEntry();
				// VOD type 1 is rendered by SeriesService under /series/<id>/entry, and every
				// other type by VideoService under /video/<id>/entry. Both receive an action map
				// marked share with the user id, the content id under CONTTENTID and the
				// recommending friend's id. The entry made just above is replaced by the one they
				// return.
				if (1 == vod.getVodType()) 
				{
					SeriesService seriesService = new SeriesService();
					String contentUrl = InternetEPGUtil.getAuthorUri(xmlContent) + "/series/" + vod.getContentId()
							+ "/entry";
					HashMap map = new HashMap();
					map.put("ACTION", "share");
					map.put("UIUID", userProfile.getUserId());
					map.put("CONTTENTID", vod.getContentId());
					map.put("FRIENDUIUID", firendUiuid);
					e = seriesService.getVodDetailInfo(vod.getContentId(), contentUrl, map, userProfile);
				} else {
					VideoService vService = new VideoService();
					String contentUrl = InternetEPGUtil.getAuthorUri(xmlContent) + "/video/" + vod.getContentId()
							+ "/entry";
					HashMap editMap = new HashMap();
					editMap.put("ACTION", "share");
					editMap.put("UIUID", userProfile.getUserId());
					editMap.put("CONTTENTID", vod.getContentId());
					editMap.put("FRIENDUIUID", firendUiuid);
					e = vService.getVideoInfo(vod.getContentId(), contentUrl, editMap, userProfile);
				}
				f.addEntry(e);
			}
		}else 
		{
			if (EPGSysLogger.isDebug()) {
				StringBuffer sb = new StringBuffer(128);
				sb.append("[PostShareService]Get no friendShare.");
				EPGSysLogger.debug(sb.toString());
			}
		}
		// The itv extension element is added to the feed after all entries, whether or not any
		// were built.
		QName extension_itv = new QName("http://schemas.vendor.example/itv/2011",
				"itv", "itv");
		f.addExtension(extension_itv);
		return f;
	}

	/**
	 * Returns true, declaring that sharing requires a token check.
	 */
	@Override
	public boolean isNeedCheckToken()
    {
        return true;
    }

}
