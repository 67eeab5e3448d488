/*
 * Resolves a page URL by pulling a quoted vid string from the page, then querying two configured
 * API endpoints in turn until one yields a URL. When the page has no vid but mentions both
 * "/prev/" and "/cover/", the URL's path segment is swapped between the two and the page is
 * fetched once more. That retry passes redirect as false, so the swap happens at most once. An API
 * response wraps a JSON body in script text, and the entry with the highest level up to 3 is
 * chosen.
 */
package com.huawei.iptvmw.epg.mediaworks.analysis;

import com.huawei.iptvmw.epg.mediaworks.util.TextUtils;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class TencentAnalyser extends DirectAnalyser 
{

	/**
	 * Captures any run of non-whitespace inside quotes after vid:, so vid: "abc12" gives abc12;
	 * the id need not be numeric.
	 */
	private static final String VID_PATTERN = "vid\\s*:\\s*\"(\\S+)\"";
	
	private String getPlayUrlByVid(String vid) 
	{
		if (EPGSysLogger.isDebug()) 
		{
			EPGSysLogger.debug(-1, "Enter func: TencentAnalyser's getPlayUrlByVid by vid, vid = "
					+ vid);
		}

		if (!TextUtils.isEmpty(vid)) 
		{
			// The first configured endpoint is tried before the second, which is used only when
			// the first gives null or empty; both take the id appended at the end.
			String videoUrl = getUrlByAPI(TextUtils.getXmlValue("tencent1") + vid);
			
			if( TextUtils.isEmpty(videoUrl) )
			{
				videoUrl = getUrlByAPI(TextUtils.getXmlValue("tencent2") + vid);
			}
			
			return videoUrl;
		}
		return null;
	}
	
	private String getUrlByAPI(String apiUrl)
	{
		try 
		{
			String htmlContent = doHttpGet(apiUrl, getDefaultHeaders());
			
			if (EPGSysLogger.isDebug()) 
			{
				EPGSysLogger.debug(-1, "getUrlByAPI's get htmlcontent from tencent, htmlcontent = " + htmlContent);
			}
			
			if(TextUtils.isEmpty(htmlContent))
			{
				return null;
			}
			
			// strip the leading assignment and trailing character around the JSON body
			int index = htmlContent.indexOf('=');
			
			// For example, var a={"vd":{}}; becomes {"vd":{}}. When there is no '=', the text is
			// parsed unchanged, including its last character.
			if( index >= 0 )
			{
				htmlContent = htmlContent.substring(index+1, htmlContent.length() - 1);
			}
			
			JSONObject jsonObject = JSONObject.fromObject(htmlContent);
			
			if( !jsonObject.has("vd"))
			{
				return null;
			}
			
			JSONObject vdObject = jsonObject.getJSONObject("vd");
			
			if(vdObject == null )
			{
				return null;
			}
			
			if(!vdObject.has("vi"))
			{
				return null;
			}
			
			JSONArray viArray = vdObject.getJSONArray("vi");
			
			if(viArray == null || viArray.size() <= 0)
			{
				return null;
			}
			
			String videoUrl = null;
			
			int currentLevel = 0;
			
			// The highest level from 1 to 3 wins; for example, levels 2, 3, 5 pick level 3. An
			// entry without a level is a fallback only while nothing is chosen yet.
			for(int i = 0; i < viArray.size(); i++)
			{
				JSONObject urlObj = viArray.getJSONObject(i);
				
				if(urlObj.has("url"))
				{
					if(urlObj.has("level"))
					{
						int level = urlObj.getInt("level");
						
						if(level > currentLevel && level <= 3)
						{
							videoUrl = urlObj.getString("url");
							currentLevel = level;
						}
					}
					else if(TextUtils.isEmpty(videoUrl))
					{
						videoUrl = urlObj.getString("url");
					}
						
				}
			}
			
			return videoUrl;
			
		} 
		catch (Exception e) 
		{
			EPGSysLogger.error(-1,
					"Exit func: TencentAnalyser's getUrl catch exception e = " + EPGUtil.getStackTrace(e));
		}
		
		return null;
	}
	
	private String getVideoUrl(String webUrl, boolean redirect) 
	{
		if (EPGSysLogger.isDebug()) 
		{
			EPGSysLogger.debug(-1,
					"Enter func :TencentAnalyser's getVideoUrl by webUrl, webUrl= "
							+ webUrl + ", redirect = " + redirect);
		}

		try 
		{
			String htmlContent = doHttpGet(webUrl, getDefaultHeaders());
			if (EPGSysLogger.isDebug()) 
			{
				EPGSysLogger.debug(-1, "getVideoUrl's get htmlcontent from tencent, htmlcontent = " + htmlContent);
			}

			if (TextUtils.isEmpty(htmlContent)) 
			{
				return null;
			}

			String videoId = findTextByPattern(htmlContent, VID_PATTERN);
			if (EPGSysLogger.isDebug()) 
			{
				EPGSysLogger.debug(-1, "getVideoUrl's get htmlcontent from tencent, vidioid = " + videoId);
			}

			// For example, a page at .../prev/x.html that has no vid but contains both markers is
			// retried as .../cover/x.html. A URL with neither segment is fetched once more
			// unchanged.
			if (redirect && TextUtils.isEmpty(videoId) 
						&& htmlContent.contains("\"/prev/\"") 
						&& htmlContent.contains("\"/cover/\"")) 
			{
				if (webUrl.contains("/prev/")) 
				{
					webUrl = webUrl.replace("/prev/", "/cover/");
				} 
				else if (webUrl.contains("/cover/")) 
				{
					webUrl = webUrl.replace("/cover/", "/prev/");
				}
				
				// Passing false blocks a second swap, so this path makes at most two page fetches.
				return getVideoUrl(webUrl, false);
			}
			
			// A null videoId reaches getPlayUrlByVid, which returns null for it.
			return getPlayUrlByVid(videoId);
		} 
		catch (Exception e) 
		{
			EPGSysLogger.error(-1,
					"Exit func: TencentAnalyser, catch Exception, "
					+ EPGUtil.getStackTrace(e));
		}

		return null;
	}
	
	/**
	 * This public entry point turns on the one-time prev/cover retry.
	 */
	@Override
	public String getVideoUrl(String webUrl) 
	{
		return getVideoUrl(webUrl, true);
	}
}
