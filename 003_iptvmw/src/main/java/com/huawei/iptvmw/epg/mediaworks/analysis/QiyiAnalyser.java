/*
 * Resolves a page URL in two HTTP steps. It pulls the numeric id from a data-player-tvid
 * attribute, then fetches a JSON response from a URL built from configured parts plus the current
 * time in milliseconds. Within that response's data object, getUrlFromObj searches the mpl and mtl
 * arrays separately for the best m3u entry, and the mpl result wins whenever it is non-empty.
 * Exceptions are logged and become null.
 */
package com.huawei.iptvmw.epg.mediaworks.analysis;

import com.huawei.iptvmw.epg.mediaworks.util.TextUtils;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class QiyiAnalyser extends DirectAnalyser
{
	/**
	 * Matches an attribute such as data-player-tvid="123" and captures the digits.
	 */
	private static final String VID_PATTERN = "data-player-tvid\\s*=\\s*\"(\\d+)\"";
	
	private String getPlayUrlByVid(String vid)
	{
		if (EPGSysLogger.isDebug()) 
		{
			EPGSysLogger.debug(-1, "Enter func : QiyiAnalyser's getPlayUrlByVid() vid=" + vid);
		}
		
		if(TextUtils.isEmpty(vid))
		{
			return null;
		}
		
		// Configured keys iqiyi and iqiyitype supply the text before and after the id; the
		// appended millisecond time makes the URL differ from call to call.
		String webUrl = TextUtils.getXmlValue("iqiyi") + vid + TextUtils.getXmlValue("iqiyitype") + System.currentTimeMillis();

		try 
		{
			String htmlContent = doHttpGet(webUrl, getDefaultHeaders());
			
			if (EPGSysLogger.isDebug()) 
			{
				EPGSysLogger.debug(-1, "get htmlContent from iqiyi, htmlcontent = " + htmlContent);
			}
			
			if(TextUtils.isEmpty(htmlContent))
			{
				return null;
			}
			
			JSONObject jsonObject = JSONObject.fromObject(htmlContent);
			
			if(!jsonObject.has("data"))
			{
				return null;
			}
			
			JSONObject dataObject = jsonObject.getJSONObject("data");
			
			if(dataObject == null)
			{
				return null;
			}
			
			// MediaTAG only names the array being read; when both arrays are present, each is
			// searched on its own.
			String MediaTAG = null;
			String urlMTL = null;
			String urlMPL = null;
			
			if(dataObject.has("mpl"))
			{
				MediaTAG = "mpl";
				urlMPL = getUrlFromObj(dataObject.getJSONArray(MediaTAG));
			}
			
			if(dataObject.has("mtl"))
			{
				MediaTAG = "mtl";
				urlMTL = getUrlFromObj(dataObject.getJSONArray(MediaTAG));
			}
			
			// For example, if mpl gives null or "" and mtl gives a URL, the mtl URL is returned;
			// if neither gives anything, urlMTL's null is returned.
			if( urlMPL == null || urlMPL.isEmpty() )
			{
				return urlMTL;
			}
			
			return urlMPL;
		} 
		catch (Exception e)
		{
			EPGSysLogger.error(-1,
					"Exit func: QiyiAnalyser's getPlayUrlByVid,catch exception e = " + EPGUtil.getStackTrace(e));
		}
			
		return null;
	}
	
	/**
	 * Picks the m3u URL with the highest vd from 1 to 3; for example, vd values 1, 4, 2 choose the
	 * vd 2 entry, because 4 is out of range. An entry without vd counts only while nothing is
	 * chosen yet, and a later in-range vd replaces it. Entries without m3u are skipped, and a null
	 * or empty list gives null.
	 */
	private String getUrlFromObj(JSONArray mediaList)
	{
		String videoUrl = null;
		if(mediaList != null && mediaList.size() > 0)
		{
			int currentVd = 0;
			
			for(int i = 0; i < mediaList.size(); i++)
			{
				JSONObject urlObj = mediaList.getJSONObject(i);
				
				if(urlObj.has("m3u"))
				{
					if(urlObj.has("vd"))
					{
						int vd = urlObj.getInt("vd");
						if(vd > currentVd && vd <= 3)
						{
							videoUrl = urlObj.getString("m3u");
							currentVd = vd;
						}
					}
					else if(TextUtils.isEmpty(videoUrl))
					{
						videoUrl = urlObj.getString("m3u");
					}
				}
			}
		}
		
		return videoUrl;
	}

	@Override
	public String getVideoUrl(String webUrl) 
	{
		try 
		{
			if (EPGSysLogger.isDebug()) 
			{
				EPGSysLogger.debug(-1, "Enter func : QiyiAnalyser's getVideoUrl webUrl=" + webUrl);
			}
			String htmlContent = doHttpGet(webUrl, getDefaultHeaders());
			
			if(!TextUtils.isEmpty(htmlContent))
			{
				String videoId = findTextByPattern(htmlContent, VID_PATTERN);
				// A missing page and a missing id log different messages, and both cases return
				// null.
				if(!TextUtils.isEmpty(videoId))
				{
					return getPlayUrlByVid(videoId);
				}
				else
				{
					EPGSysLogger.error(-1,"Exit func: QiyiAnalyser's getVideoUrl, get contentid fail!");
				}
				
			}
			else
			{
				EPGSysLogger.error(-1,"Exit func: QiyiAnalyser's getVideoUrl, get html content fail!");
			}
		} 
		catch (Exception e) 
		{
			EPGSysLogger.error(-1,
					"Exit func: QiyiAnalyser's getVideoUrl,catch exception e = " + EPGUtil.getStackTrace(e));
		}
			
		return null;
	}
}
