/*
 * Resolves a page URL to a stream address in three HTTP steps. It fetches the page and pulls a
 * numeric id from the mmsid field, then fetches a JSON description built from configured URL parts
 * around that id. Last, it requests the chosen file entry's mainUrl, whose JSON location field
 * becomes the result. A step that finds nothing returns null, and exceptions are logged and turned
 * into null.
 */
package com.huawei.iptvmw.epg.mediaworks.analysis;

import com.huawei.iptvmw.epg.mediaworks.util.TextUtils;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Iterator;

import net.sf.json.JSONObject;

public class LetvAnalyser extends DirectAnalyser
{
	/**
	 * Captures the digits in text such as mmsid: 12345, where the trailing comma is required for a
	 * match.
	 */
	private static final String VID_PATTERN = "mmsid\\s*:\\s*(\\d+),";
	
	private String getPlayUrlByVid(String vid)
	{
		if(TextUtils.isEmpty(vid))
		{
			EPGSysLogger.error(-1, "connot getplayurl from Letv, because video id is null");
			return null;
		}
		
		// The request URL is the configured value for key letv, then the id, then the configured
		// value for key letvtype.
		String webUrl = TextUtils.getXmlValue("letv") + vid + TextUtils.getXmlValue("letvtype");
		
		try 
		{
			String htmlContent = doHttpGet(webUrl, getDefaultHeaders());
			
			if(TextUtils.isEmpty(htmlContent))
			{
				return null;
			}
			
			JSONObject jsonObject = JSONObject.fromObject(htmlContent);
			
			// Each level (body, videofile, infos) is checked before the code descends into it, so
			// a missing key ends in null and not in a JSON exception.
			if(!jsonObject.has("body"))
			{
				return null;
			}
			
			JSONObject bodyObject = jsonObject.getJSONObject("body");
			
			if(bodyObject == null)
			{
				return null;
			}
			
			if(!bodyObject.has("videofile"))
			{
				return null;
			}
			
			JSONObject videoObject = bodyObject.getJSONObject("videofile");
			
			if(videoObject == null)
			{
				return null;
			}
			
			if(!videoObject.has("infos"))
			{
				return null;
			}
			
			JSONObject infosObject = videoObject.getJSONObject("infos");
			
			if(infosObject == null)
			{
				return null;
			}
			
			Iterator keyIter = infosObject.keys();
			
			int maxfilesize = 0;
			
			String videoUrl = null;
			
			// prefer the entry with the largest file size
			while(keyIter.hasNext())
			{
				String infoTag = (String) keyIter.next();
				
				int filesize = 0;
				
				JSONObject infoObject = infosObject.getJSONObject(infoTag);
				
				// Entries with a filesize compete on size; for example, sizes 100, 300, 200 keep
				// the 300 entry. An entry without a filesize is taken only while nothing is chosen
				// yet, and because maxfilesize stays 0, any later sized entry still replaces it.
				if(infoObject.has("filesize"))
				{
					filesize = infoObject.getInt("filesize");
					
					if((filesize > maxfilesize) && infoObject.has("mainUrl"))
					{
						videoUrl = infoObject.getString("mainUrl");
						maxfilesize = filesize;
					}
				}
				else
				{
					if(TextUtils.isEmpty(videoUrl) && infoObject.has("mainUrl"))
					{
						videoUrl = infoObject.getString("mainUrl");
					}
				}
			}
			
			// The chosen mainUrl is requested in turn. An empty response, or JSON without
			// location, leaves mainUrl as the result. A response that is not JSON throws, and the
			// catch below turns it into null.
			if(!TextUtils.isEmpty(videoUrl))
			{
				htmlContent = doHttpGet(videoUrl, getDefaultHeaders());
				
				if(!TextUtils.isEmpty(htmlContent))
				{
					JSONObject urlObject = JSONObject.fromObject(htmlContent);
					
					if( (urlObject != null) && urlObject.has("location"))
					{
						videoUrl = urlObject.getString("location");
					}
				}
			}
			
			return videoUrl;
			
		} 
		catch (Exception e) 
		{
			EPGSysLogger.error(-1,
					"Exit func: LetvAnalyser, catch Exception, "+ EPGUtil.getStackTrace(e));
		}
		
		return null;
	}
	
	@Override
	public String getVideoUrl(String webUrl) 
	{
		try 
		{
			String htmlContent = doHttpGet(webUrl, getDefaultHeaders());
			
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug(-1, "get htmlcontent form letv, htmlcontent = " + htmlContent);
			}
			
			// An empty page skips id extraction and falls through to the error log and null; a
			// page without the id passes null to getPlayUrlByVid, which logs and returns null.
			if(!TextUtils.isEmpty(htmlContent))
			{
				String videoId = findTextByPattern(htmlContent, VID_PATTERN);
				return getPlayUrlByVid(videoId);
			}
		} 
		catch (Exception e) 
		{
			EPGSysLogger.error(-1,
					"Exit func: LetvAnalyser, catch Exception, "+ EPGUtil.getStackTrace(e));
		}
		
		EPGSysLogger.error(-1, "exit func: getVideoUrl :connot get videoid form letv....");
		return null;
	}
}
