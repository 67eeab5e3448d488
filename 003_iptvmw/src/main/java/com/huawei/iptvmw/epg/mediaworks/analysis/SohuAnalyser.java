/*
 * Resolves a page URL by pulling a numeric id from the page script and then querying a JSON API
 * built from configured URL parts. The first non-empty URL in a fixed quality order is returned.
 * When the API yields none, or the request or parsing fails, the result falls back to a URL made
 * of a configured play prefix, the id and ".m3u8". A page that is empty or has no id gives null.
 */
package com.huawei.iptvmw.epg.mediaworks.analysis;

import com.huawei.iptvmw.epg.mediaworks.util.TextUtils;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import net.sf.json.JSONObject;

public class SohuAnalyser extends DirectAnalyser 
{
	/**
	 * Two id forms are tried in order: a quoted one such as var vid = "123", then, through
	 * VIP_VID_PATTERN, an unquoted one ending in a semicolon such as var vid = 123;.
	 */
	private static final String VID_PATTERN = "var\\s+vid\\s*=\\s*\"(\\d+)\"";
	private static final String VIP_VID_PATTERN = "var\\s+vid\\s*=\\s*(\\d+);";
	
	@Override
	public String getVideoUrl(String webUrl) 
	{
		if (EPGSysLogger.isDebug()) 
		{
			EPGSysLogger.debug(-1, "Enter func : SohuAnalyser's getVideoUrl webUrl=" + webUrl);
		}
		
		try 
		{
			String htmlContent = doHttpGet(webUrl, getDefaultHeaders());
			
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug(-1, "get htmlContent from sohu, htmlcontent = " + htmlContent);
			}
			
			if(TextUtils.isEmpty(htmlContent))
			{
				EPGSysLogger.error(-1,"Exit func: SohuAnalyser's getVideoUrl, get contentid fail!");
				return null;
			}

			String videoId = findTextByPattern(htmlContent, VID_PATTERN);
			
			if(TextUtils.isEmpty(videoId))
			{
				videoId = findTextByPattern(htmlContent, VIP_VID_PATTERN);
			}
			
			if(TextUtils.isEmpty(videoId))
			{
				return null;
			}
			
			// Only a non-empty id reaches here, which getPlayUrlByVid relies on to build its
			// fallback URL.
			return getPlayUrlByVid(videoId);
		} 
		catch (Exception e) 
		{
			EPGSysLogger.error(-1, "catch exception , e = "+ EPGUtil.getStackTrace(e));
		}
		return null;
	}
	
	private String getPlayUrlByVid(String vid) 
	{
		if (EPGSysLogger.isDebug()) 
		{
			EPGSysLogger.debug(-1, "Enter func : SohuAnalyser's getPlayUrlByVid vid = " + vid);
		}
		
		if(!TextUtils.isEmpty(vid))
		{
			String webUrl = TextUtils.getXmlValue("sohu") + vid + TextUtils.getXmlValue("sohuapi");
	
			try 
			{
				String htmlContent = doHttpGet(webUrl, getDefaultHeaders());
	
				if( !TextUtils.isEmpty(htmlContent) )
				{
					JSONObject jsonObject = JSONObject.fromObject(htmlContent);
	
					if (jsonObject.has("data")) 
					{
						JSONObject dataObject = jsonObject.getJSONObject("data");
	
						if (dataObject != null) 
						{
							String videoUrl = null;
							
							// Keys are tried in this order: url_super, url_super_mp4, url_high,
							// url_high_mp4, url_nor, url_nor_mp4. A key that is present but has an
							// empty value moves the search on to the next key.
							if (dataObject.has("url_super")) 
							{
								videoUrl = dataObject.getString("url_super");
	
								if (!TextUtils.isEmpty(videoUrl)) 
								{
									return videoUrl;
								}
							}
							
							if (dataObject.has("url_super_mp4")) 
							{
								videoUrl = dataObject.getString("url_super_mp4");
	
								if (!TextUtils.isEmpty(videoUrl)) 
								{
									return videoUrl;
								}
							}
							
							if (dataObject.has("url_high")) 
							{
								videoUrl = dataObject.getString("url_high");
	
								if (!TextUtils.isEmpty(videoUrl)) 
								{
									return videoUrl;
								}
							}
							
							if (dataObject.has("url_high_mp4")) 
							{
								videoUrl = dataObject.getString("url_high_mp4");
	
								if (!TextUtils.isEmpty(videoUrl)) 
								{
									return videoUrl;
								}
							}
							
							if (dataObject.has("url_nor")) 
							{
								videoUrl = dataObject.getString("url_nor");
	
								if (!TextUtils.isEmpty(videoUrl)) 
								{
									return videoUrl;
								}
							}
							
							if (dataObject.has("url_nor_mp4")) 
							{
								videoUrl = dataObject.getString("url_nor_mp4");
	
								if (!TextUtils.isEmpty(videoUrl)) 
								{
									return videoUrl;
								}
							}
						}
					}
				}
			} 
			catch (Exception e) 
			{
				EPGSysLogger.error(-1, 
						"Exit func : SohuAnalyser's catch exception,  "
								+ EPGUtil.getStackTrace(e));
			}
		}
			
		// This is reached whenever the API path returns nothing, including after a caught
		// exception, so this built URL is returned instead of null.
		String videoUrl = TextUtils.getXmlValue("sohuplay") + vid + ".m3u8";
		
		return videoUrl;
	}
}
