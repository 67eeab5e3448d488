/*
 * Handles a user's bookmarks. POST adds a bookmark and returns an HTTP-style status code, GET
 * returns one page of bookmarks as an Atom feed, and any other method yields 400. Both paths find
 * the UserProfile for the "OAuthid" token through TokenGenerator. The profile's authenticator flag
 * then selects the backend: BookmarkImpl on the profile's session, or ItvBookmarkService on the
 * profile. The GET feed's paging and OpenSearch values come from the full list size. It holds one
 * entry per bookmark whose VOD can be found, with content id, breakpoint and super VOD id in a
 * media:group extension.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.BookmarkImpl;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.itv.service.ItvBookmarkService;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.springframework.util.CollectionUtils;

public class PostBookmarkService implements MutualExcute
{
    public Object excute(String id, String method, HashMap queryMap, String url)
    {
    	// Paging defaults apply when GET omits start-index or max-results. The string fields
    	// default to "", so POST passes "" for any absent parameter.
    	int startIndex = 1;
    	int maxResults = 10;
    	String oauthid="";
    	String contentId="";
    	String breakpoint="";
    	String supVodId = "";
    	
    	if(EPGSysLogger.isDebug())
		{
			StringBuffer sb = new StringBuffer(128);
			sb.append("[PostBookmarkService]Enter excute id=" + id);
			sb.append(";queryParm=" + queryMap);
			sb.append(";method=" + method);
			EPGSysLogger.debug(sb.toString());
		}
    	
    	
		if ("POST".equals(method))
		{
			if(null != queryMap && queryMap.size() != 0)
			{
				if(null!=queryMap.get("OAuthid"))
					oauthid = queryMap.get("OAuthid").toString();
				if(null!=queryMap.get("contentid"))
					contentId=queryMap.get("contentid").toString();
				if(null!=queryMap.get("breakPoint"))
					breakpoint=queryMap.get("breakPoint").toString();
				if(null!=queryMap.get("supVodId"))
					supVodId=queryMap.get("supVodId").toString();
			}
			
			return addBookmark(oauthid,contentId,breakpoint,supVodId);
		}	
		else if ("GET".equals(method))
		{
			//解析用户请求参数
			if (null != queryMap && queryMap.size() != 0)
			{
				if(null!=queryMap.get("OAuthid"))
					oauthid = queryMap.get("OAuthid").toString();
				if(null!=queryMap.get("start-index"))
					startIndex = Integer.valueOf(queryMap.get("start-index").toString());
				if(null!=queryMap.get("max-results"))
					maxResults = Integer.valueOf(queryMap.get("max-results").toString());
			}

			return getBookmark(startIndex, maxResults, oauthid, url);
		}
		
		// Reached for any method other than POST or GET. The result is an Integer here and for
		// POST, but a Feed for GET.
		return 400;
    }
    
    /**
     * 功能: 添加书签<br/>
     * @param oauthid
     * @param contentId
     * @param breakPoint
     * @param supVodId 
     * @return
     */
    private int addBookmark(String oauthid,String contentId, String breakPoint, String supVodId)
    {
    	if (EPGSysLogger.isDebug())
			EPGSysLogger.debug(String.format("[PostBookmarkService]Enter addBookmark(%s, %s, %s, %s)", oauthid, contentId, breakPoint, supVodId));
		UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
		boolean addBookmark = false;
		// The authenticator flag decides which bookmark backend handles the add; both receive "0"
		// as the end time.
		if (userProfile.getIsAuthenticatorFlag())
		{
			BookmarkImpl bookmarkImpl = new BookmarkImpl(userProfile.getSession());
			addBookmark = bookmarkImpl.addItemOneScreen(contentId, breakPoint, "0", supVodId);	
		}
		else
		{
			ItvBookmarkService bookmark = new ItvBookmarkService(userProfile);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("CONTENTID", contentId);
			map.put("BEGINTIME", breakPoint);
			map.put("ENDTIME", "0");
			map.put("SUPERVODID", supVodId);
			addBookmark = bookmark.addBookmark(map);
		}

		// Success gives 201. On failure, the static return code from ItvBookmarkService is read in
		// either branch: 4 maps to 499 and any other value to 400.
		if (addBookmark)
		{
			return 201;
		}
		else
		{
			int returnCode = ItvBookmarkService.getReturnCode();
			if (4 == returnCode)
			{
				return 499;
			}
			else
			{
				return 400;
			}
		}
    }
    
    /**
     * 功能: 获取书签列表<br/>
     * @param startIndex 
     * @param maxLength
     * @param oauthid
     * @param url
     * @return
     */
    private Feed getBookmark(int startIndex,int maxLength,String oauthid,String url)
    {
    	if (EPGSysLogger.isDebug())
			EPGSysLogger.debug(String.format("[PostBookmarkService]Enter getBookmark(%s)", oauthid));
		UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
		
		List<BookmarkItem> bookmarkList = new ArrayList<BookmarkItem>();
		if (userProfile.getIsAuthenticatorFlag())
		{
			BookmarkImpl bookmarkImpl = new BookmarkImpl(userProfile.getSession());
			List<BookmarkItem> list = bookmarkImpl.getList();
			// In this branch only items that EPGUtil.isItvContentByBiz accepts for the profile's
			// data biz domain are kept. The ItvBookmarkService branch takes its list unfiltered.
			if(!CollectionUtils.isEmpty(list))
			{
				for (BookmarkItem item : list)
				{
					String localContentid = item.getContentId();
					if (EPGUtil.isItvContentByBiz(localContentid, userProfile.getDataBizDomain(),0))
					{
						bookmarkList.add(item);
					}
				}
			}
		}
		else
		{
			ItvBookmarkService bookmark = new ItvBookmarkService(userProfile);
			bookmarkList = bookmark.getBookmarkList();
		}
    	
		//获取Abdera对象
		Abdera abdera = InternetEPGUtil.getAbderaInstance();
		Factory factory = abdera.getFactory();
		
		//获取feed
		Feed feed = factory.newFeed();
	
		feed.setId(url);
		feed.setUpdated(InternetEPGUtil.getnowDate());
		feed.addCategory("http://schemas.vendor.example/itv/2011#kind", "bookmarks", null);
		feed.setTitle("我的书签列表");
		feed.setLogo("");
		
		feed.addLink(url, "http://schemas.vendor.example/itv/2011#feed", "application/atom+xml", null, null, InternetEPGUtil.DEFAULT_RES_LENGTH);
		// Paging links and OpenSearch values use the total size before slicing, so they describe
		// the whole list, not the page.
		InternetEPGUtil.setTurnLink(feed, url, startIndex, maxLength, bookmarkList.size(),null);
		//根据userId追加Id
		String uri = InternetEPGUtil.getAuthorUri(url) + "/user/" + userProfile.getUserId() + "/entry";
		feed.addAuthor(userProfile.getUserName(), null, uri);
		feed.setGenerator("http://www.vendor.example/", "beta", "Vendor IPTV OPEN API");

		//赋值opensearch相关值
		InternetEPGUtil.setQueryIndex(feed, startIndex, maxLength, bookmarkList.size());
        
        if(null == bookmarkList || bookmarkList.size() == 0)
        {
        	if(EPGSysLogger.isDebug())
    		{
    			StringBuffer sb = new StringBuffer(128);
    			sb.append("[PostBookmarkService]Get no bookmark.");
    			EPGSysLogger.debug(sb.toString());
    		}
        }
        else
        {
        	int totalLength = bookmarkList.size();
        	
        	if(EPGSysLogger.isDebug())
    		{
    			StringBuffer sb = new StringBuffer(128);
    			sb.append("[PostBookmarkService]Get contentlist size = " + bookmarkList.size());
    			EPGSysLogger.debug(sb.toString());
    		}

            //获取bookmark列表数据
			bookmarkList = InternetEPGUtil.getList(bookmarkList, startIndex, maxLength, totalLength);            	

            //添加filter中parse后数据到生成的feed中
            for(BookmarkItem bookmarkItem : bookmarkList)
    		{
    			//通过vodid获取VOD对象
            	String vodId = bookmarkItem.getContentId();
            	VOD vod = (VOD) (CommonUtil.getDataSource().getItemActually(vodId,VOD.class));
            	// A bookmark whose VOD record is missing is skipped. The page can then hold fewer
            	// entries than maxLength while the totals still count it.
            	if(null == vod)
            	{
            		if(EPGSysLogger.isDebug())
            		{
            			StringBuffer sb = new StringBuffer(128);
            			sb.append("[PostBookmarkService]fail to get vod:" + vodId);
            			EPGSysLogger.debug(sb.toString());
            		}
                	
                	continue;
            	}
    			
            	//生成entry对象
            	Entry entry = factory.newEntry();

            	//生成extension类型的group
            	QName mediaGroup = new QName("http://search.yahoo.com/mrss/", "group", "media");
            	// The group uses the Media RSS namespace. It gets an itv:cid child with the
            	// content id, plus breakpoint and supercid values added through
            	// InternetEPGUtil.setAttribute.
            	Element groupElement = entry.addExtension(mediaGroup);

            	QName cidGroup = new QName("http://schemas.vendor.example/itv/2011", "cid", "itv");
            	Element cidElement = factory.newElement(cidGroup, groupElement);
            	cidElement.setText(vodId);

            	InternetEPGUtil.setAttribute(factory, groupElement, "breakpoint", bookmarkItem.getBeginTime());
            	InternetEPGUtil.setAttribute(factory, groupElement, "supercid", bookmarkItem.getSuperVodId());

            	feed.addEntry(entry);
    		}
        }
        
        return feed;
    }

    /**
     * Returning true makes callers check the oauth_token before excute runs.
     */
    public boolean isNeedCheckToken()
    {
        return true;
    }

}
