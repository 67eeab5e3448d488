/*
 * Handles programme reminders. A POST registers a timed reminder for a playbill and returns a
 * numeric status, and a GET lists the user's reminders as a paged Atom feed of programme entries.
 * excute pulls OAuthid, contentid and the paging values from the query map and dispatches on the
 * HTTP method. addReminder submits the reminder first and then checks that the playbill and its
 * channel exist before it maps the service's result code. getReminder builds the feed header,
 * fetches the reminder list, and adds one programme entry per item on the page.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.itv.service.ItvTimedReminderService;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;

public class PostReminderService implements MutualExcute
{

	public PostReminderService()
	{
	}

	/**
	 * The parameter defaults are "" for OAuthid and contentid, 1 for start-index and 10 for
	 * max-results. Methods other than POST and GET return 400.
	 */
	public Object excute(String id, String method, HashMap queryParm,
			String url)
	{
		int startIndex = 1;
		int maxResults = 10;
		String oauthid = "";
		String contentId = "";

		if (EPGSysLogger.isDebug())
		{
			StringBuffer sb = new StringBuffer(128);
			sb.append("[PostReminderService]Enter excute id=" + id);
			sb.append(";queryParm=" + queryParm);
			sb.append(";method=" + method);
			EPGSysLogger.debug(sb.toString());
		}

		if ("POST".equals(method))
		{
			if (null != queryParm && queryParm.size() != 0)
			{
				if (null != queryParm.get("OAuthid"))
				{
					oauthid = queryParm.get("OAuthid").toString();
				}
				if (null != queryParm.get("contentid"))
				{
					contentId = queryParm.get("contentid").toString();
				}
			}
			return addReminder(oauthid, contentId);
		}
		else if ("GET".equals(method))
		{
			if (null != queryParm && queryParm.size() != 0)
			{
				if (null != queryParm.get("OAuthid"))
				{
					oauthid = queryParm.get("OAuthid").toString();
				}
				if (null != queryParm.get("start-index"))
				{
					startIndex = Integer.valueOf(queryParm.get("start-index")
							.toString());
				}
				if (null != queryParm.get("max-results"))
				{
					maxResults = Integer.valueOf(queryParm.get("max-results")
							.toString());
				}
			}
			return getReminder(startIndex, maxResults, oauthid,url);
		}

		return 400;
	}

	/**
	 * The playbill and channel checks run after addItvTimedReminder, so their failures (400 and
	 * 494) replace whatever result the reminder call produced.
	 */
	private int addReminder(String oauthid, String contentId)
	{

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(String.format(
					"[PostReminderService]Enter addReminder(%s,%s)", oauthid,
					contentId));
		}
		UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(
				oauthid);

		
		ItvTimedReminderService timedReminder = new ItvTimedReminderService(
				userProfile);
		
		// Called with the content id as the programme and 0 for both of the other numeric
		// arguments.
		int addTimedReminder = timedReminder.addItvTimedReminder(contentId, 0, 0);
		
		Playbill playbill = (Playbill) CommonUtil.getDataSource().getItemActually(contentId,Playbill.class);
		
		if (null == playbill)
		{
			if (EPGSysLogger.isDebug())
			{
				StringBuffer sb = new StringBuffer(128);
				sb.append("[PostFavoriteService]fail to get playbill");
				EPGSysLogger.debug(sb.toString());
			}
			return 400;
		}
		
		// The channel is resolved from the playbill's channel id, and a missing channel returns
		// 494.
		Channel channel = (Channel) CommonUtil.getDataSource().getItemActually(playbill.getChannelID(),Channel.class);
		
		if (null == channel)
		{
			if (EPGSysLogger.isDebug())
			{
				StringBuffer sb = new StringBuffer(128);
				sb.append("[PostFavoriteService]fail to get channel");
				EPGSysLogger.debug(sb.toString());
			}
			return 494;
		}
		// 将预约结果码映射为返回状态码
		if ( 0 == addTimedReminder)
		{
			// Maps the result codes as follows: 0 gives 201, 17 gives 499, 7 gives 494, 8 gives
			// 495, and any other code gives 400. Status 494 can therefore mean either result code
			// 7 or a missing channel.
			return 201;
		}else if( 17 == addTimedReminder){
			return 499;
		}else if( 7 == addTimedReminder){
			return 494;
		}else if( 8 == addTimedReminder){
			return 495;
		}
		
		return 400;

	}

	/**
	 * Builds the reminder feed. Paging links are added only when the reminder list is non-empty,
	 * and the query index total is 0 when the service returns no list.
	 */
	private Feed getReminder(int startIndex, int maxLength, String oauthid, String url)
	{

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(String.format(
					"[PostFavoriteService]Enter addFavorite(%s)", oauthid));
		}


		UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(
				oauthid);	
		
		Abdera abdera = InternetEPGUtil.getAbderaInstance();

		Factory factory = abdera.getFactory();
		Feed feed = factory.newFeed();
		
		feed.setId(url);
		feed.setUpdated(InternetEPGUtil.getnowDate());		
		feed.addCategory("http://schemas.vendor.example/itv/2011#kind", "reminder", null);
		feed.setTitle("我的预约提醒列表");
		feed.setLogo("");
		feed.addLink(url, "http://schemas.vendor.example/itv/2011#feed", "application/atom+xml",null, null,InternetEPGUtil.DEFAULT_RES_LENGTH);
				
		
		// The author URI is built from the iTV user id, while the author name shown is the
		// nickname.
		String uri = InternetEPGUtil.getAuthorUri(url)+"/user/"+userProfile.getItvAccountInfo().getUserId()+"/entry";
		feed.addAuthor(userProfile.getItvAccountInfo().getNickName(), null,uri);
		feed.setGenerator("http://www.vendor.example/","beta","Acme IPTV OPEN API");
         	    
		// 获取该用户的预约提醒列表
		ItvTimedReminderService timedReminder = new ItvTimedReminderService(userProfile,true);
		
		List tempReminderList = timedReminder.getItvTimedReminderList();     
		
	    // A null list returns the feed with only the header and a zero-total query index, with no
	    // paging links and no entries.
	    if(null == tempReminderList)
	    {
			InternetEPGUtil.setQueryIndex(feed, startIndex, maxLength,0);
	    	return feed;
	    }
		// The service's result holds the reminder maps at index 1; the cast is unchecked, so any
		// other element type only fails when an item is read.
		List<Map<String, String>> reminderList = (List<Map<String,String>>) tempReminderList.get(1);
		
		if (null != reminderList && reminderList.size() != 0)
				
		{
			// The paging links and query index both use the full list size, which is taken before
			// getList cuts the list down to the requested page.
			InternetEPGUtil.setTurnLink(feed, url, startIndex, maxLength,reminderList.size(),null);
			InternetEPGUtil.setQueryIndex(feed, startIndex, maxLength,reminderList.size());
			
			int totalLength = reminderList.size();	                 
								
			if (EPGSysLogger.isDebug())
			{
				StringBuffer sb = new StringBuffer(128);
				sb.append("[PostReminderService]Get reminderlist size = " + reminderList.size());
				EPGSysLogger.debug(sb.toString());
			}
			reminderList = InternetEPGUtil.getList(reminderList, startIndex,                 
					maxLength,totalLength);
							
			for (Map<String, String> reminderItem : reminderList)
			{   
				// Every item on the page becomes a programme entry without an existence check. The
				// edit map carries ACTION "reminder" and the programme id under CONTTENTID.
				String programId = reminderItem.get("PROG_ID");
				Entry entry = factory.newEntry();
				ProgramService programService = new ProgramService();
				String contentUrl = InternetEPGUtil.getAuthorUri(url)+"/program/" +programId+"/entry";					
				HashMap editMap = new HashMap();
				editMap.put("ACTION", "reminder");		
				editMap.put("CONTTENTID", programId);
				entry = programService.getProgramInfo(programId, contentUrl, editMap, userProfile);				
				feed.addEntry(entry);
			}
		}
		else
		{
			if (EPGSysLogger.isDebug())
			{
				StringBuffer sb = new StringBuffer(128);
				sb.append("[PostReminderService]Get no reminder.");
				EPGSysLogger.debug(sb.toString());
			}
		}
		return feed;
	}

	/**
	 * Returns true, so the token must be validated before excute resolves the user from OAuthid.
	 */
	@Override
	public boolean isNeedCheckToken()
	{
		return true;
	}

}
