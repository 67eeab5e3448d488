/*
 * Builds an Atom feed of hot search keywords for a request, reading an optional "counts" value
 * from the query map and defaulting to 10. getKeywordHotkey fills the feed header, then picks one
 * of two sources. When InternetEPGUtil reports a third-party search platform, it calls an HTTP
 * "searchHot" endpoint on the host of the configured full-text search URL and turns each JSON
 * "data" element into a HotKey entry with a poster link. Otherwise it asks FullTextSearch for a
 * pipe-separated string and adds one title-only entry per keyword.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.fulltext.FullTextSearch;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.interepg.util.SendHttpUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.PictureInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.apache.commons.lang.StringUtils;

public class KeywordHotkeyService implements MutualExcute
{
    public Feed excute(String id, String method, HashMap queryMap, String url)
    {
    	if(EPGSysLogger.isDebug())
		{
			StringBuffer sb = new StringBuffer(128);
			sb.append("[keywordHotkeyService]Enter excute method = " + method);
			sb.append(";queryParm = " + queryMap);
			sb.append(";url = " + url);
			EPGSysLogger.debug(sb.toString());
		}
    	
    	// Stays 10 when "counts" is absent or is not an integer: "abc" leaves 10 and "5" gives 5.
    	// Negative values are passed on unchanged.
    	int counts = 10;
    	if(null != queryMap && queryMap.size() != 0)
		{
			Object countObj = queryMap.get("counts");
			if(null != countObj)
			{
				try
				{
					counts = Integer.parseInt(countObj.toString());
				}
				catch (NumberFormatException exception)
				{
					if(EPGSysLogger.isDebug())
						EPGSysLogger.debug("Parse count to int failed,use default value 10");
				}
			}
		}
    	
        // The request url becomes the feed id, and its part before "/EPG" is reused for poster
        // links.
        Feed feed = getKeywordHotkey(url,counts);
        
        if(EPGSysLogger.isDebug())
        {
        	StringBuffer sb = new StringBuffer(128);
			sb.append("[keywordHotkeyService]Exit excute");
			EPGSysLogger.debug(sb.toString());
        }
        
        return feed;
    }
    
    /**
     * 功能: 获取热门关键字的列表<br/>
     * @param url
     * @param counts
     * @return
     */
    private Feed getKeywordHotkey(String url, int counts)
    {
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        
        //获取feed
        Feed feed = factory.newFeed();
        feed.setId(url);
        feed.setUpdated(InternetEPGUtil.getnowDate());
        feed.addCategory("http://schemas.vendor.example/itv/2011#kind", "content", null);
        feed.setTitle("获取热门关键字");
        feed.setLogo("");
        feed.addAuthor("Vendor Internet EPG", null, InternetEPGUtil.getAuthorUri(url));
        feed.setGenerator("http://www.vendor.example/", "beta", "Vendor IPTV OPEN API");
        
        // Only this branch adds links to entries; the FullTextSearch branch adds titles only.
        if(InternetEPGUtil.isThirdPartSearchPlatform())
        {
        	List<HotKey> keywordList = getKeywordListForNSD(counts);
            for (HotKey hotKey : keywordList)
            {
            	String picId=hotKey.getPicid();
    			// The picture is looked up by the HotKey's picid. If no record is found, posterUrl
    			// stays "" and the entry is still added with that empty link.
    			PictureInfo pictureInfo=(PictureInfo) CommonUtil.getDataSource().getItemActually(picId, PictureInfo.class);	
    			String posterUrl="";
    			if(null!=pictureInfo)
    			{
    				String filePath=pictureInfo.getFilePath();
    				posterUrl=url.split("/EPG")[0]+"/EPG/jsp/images/universal/"+filePath;
    			}
                Entry entry = factory.newEntry();
                entry.setTitle(hotKey.getHotkey());
                entry.addLink(posterUrl,"self","application/atom+xml",null,null,InternetEPGUtil.DEFAULT_RES_LENGTH);
                feed.addEntry(entry);
            }
        }
        else
        {
        	String[] keywords = getKeywordList(counts);
            // Null when the search returned an empty string, which leaves the feed with no
            // entries.
            if (null != keywords)
            {
                for (int i = 0; i < keywords.length; i++)
                {
                    Entry entry = factory.newEntry();
                    entry.setTitle(keywords[i]);
                    feed.addEntry(entry);
                }
            }
        }

        //返回生成好的feed
        return feed;
    }
    
    /**
     * Returning false lets callers skip the oauth_token check for this service.
     */
    public boolean isNeedCheckToken()
    {
        return false;
    }
    
    /**
     * 功能: 获取热门关键字列表<br/>
     * @param counts
     * @return
     */
    private String[] getKeywordList(int counts)
	{
		FullTextSearch fullTextSearch = FullTextSearch.Factory.create(null);
		String keywords = fullTextSearch.getHotKeywords(counts);
		try
		{
			// If decoding fails, the error is logged and the undecoded string is split as it is.
			keywords = URLDecoder.decode(keywords, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			EPGSysLogger.error("keyword decode error");
		}
		String[] keyword = null;
		if (StringUtils.isNotEmpty(keywords))
		{
			// The pipe is escaped because split takes a regular expression. "news|sport" gives
			// ["news","sport"], and trailing empty pieces are dropped by String.split.
			keyword = keywords.split("\\|");
		}
		return keyword;
	}
    private List<HotKey> getKeywordListForNSD(int counts)
	{
		String fullTextSearchUrl = CommonUtil.getDataSource().getEpgParam().getFullTextSearchUrl();
		StringBuffer url = new StringBuffer();
		try
		{
			URL tempUrl = new URL(fullTextSearchUrl);
			url.append("http://").append(tempUrl.getHost()).append(":")
					.append(tempUrl.getPort() != -1 ? tempUrl.getPort() : tempUrl.getDefaultPort())
					.append("/EPG/searchHot").append("?count=").append(counts);
		}
		catch (MalformedURLException e)
		{
			EPGSysLogger.error(-1,"fullTextSearchUrl["+fullTextSearchUrl +"] can not turn to URL.");
			// A bad configured URL yields an empty list, so the feed is sent with no entries.
			return new ArrayList<HotKey>();
		}
		
		SendHttpUtil sendHttpUtil = new SendHttpUtil();
		String result = sendHttpUtil.sendHttpRequest(url.toString());
		
		JSONObject jsonObject = JSONObject.fromObject(result);
		JSONArray hotSearch = (JSONArray) jsonObject.get("data");
		
		List<HotKey> hotKeys = new ArrayList<HotKey>();
		
		for(Object hotKey:hotSearch)
		{
			JSONObject json=(JSONObject) hotKey;

			// json-lib's toBean copies matching JSON properties onto the HotKey bean, such as the
			// hotkey and picid read above.
			HotKey bean=(HotKey) JSONObject.toBean(json, HotKey.class);
			
			hotKeys.add(bean);
		}
		
		return hotKeys;
	}
}
