/*
 * Answers album searches by album name, with an optional category code. buildQueryMap URL-decodes
 * the request URI and splits it into segments. It records the album name, paging values, an
 * optional category code, an optional like-pattern and the segment count. getAlbumListJSON uses
 * that count to decide whether an empty album name may fall back to the like-pattern. excute
 * computes paging and delegates to getAlbumListJSON, which builds the condition through
 * getAlbumCondition, queries via SearchServiceHelp and builds the JSON response.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.info.OTTSearchChnInfo;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class SearchAlbumService implements OttMutualExcute
{
    /**
     * Unlike the keyword services, an empty map does not return early here; only the paging values
     * get defaults.
     */
    @SuppressWarnings({ "rawtypes" })
    @Override
    public Object excute(HashMap queryParm)
    {
        String pageNo = "";
        String pageSize = "";
        String epgIp = "";
        String port = "";
        
        // getAlbumListJSON reads urlLength, albumName and chnId straight from this same map, so it
        // expects the keys buildQueryMap always puts.
        if(MapUtils.isNotEmpty(queryParm)){
            
            if(null != queryParm.get("epgip"))
            {
                epgIp = queryParm.get("epgip").toString();
            }
            if(null != queryParm.get("port"))
            {
                port = queryParm.get("port").toString();
            }
            if(null != queryParm.get("pageNo"))
            {
                pageNo = queryParm.get("pageNo").toString();
            }
            
            if(null != queryParm.get("pageSize"))
            {
                pageSize =queryParm.get("pageSize").toString();
            }
        }
        
        JSONObject resultJSON = new JSONObject();
        int startIndex = 0;
        int maxLength = 10;
        if(null != pageSize)
        {
            maxLength = NumberUtils.toInt(pageSize, maxLength);
        }
        if(null != pageNo && NumberUtils.toInt(pageNo, 0) > 1)
        {
            // Integer.valueOf is reached only after toInt has shown pageNo parses above 1, e.g.
            // pageNo "2" with pageSize 20 gives (2-1)*20+1 = 21.
            startIndex = (Integer.valueOf(pageNo)-1)*maxLength+1;
        }
        resultJSON = getAlbumListJSON(queryParm,startIndex,maxLength,epgIp,port);
        
        return resultJSON;
    }
    
    /**
     * 据专辑名称获取专辑列表
     * @param queryParm
     * @param startIndex
     * @param maxLength
     * @param epgIp
     * @param port
     * @return
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private JSONObject getAlbumListJSON(HashMap queryParm, int startIndex, int maxLength ,String epgIp, String port){
     
    	// Preset zero counts and empty chnList and actorName keep early error responses shaped
    	// like success responses.
    	JSONObject albumObject = new JSONObject();
        albumObject.put("total", 0);
        albumObject.put("limit", 0);
        albumObject.put("start", 0);
        albumObject.put("chnList", "");
        albumObject.put("actorName", "");
		Condition nameCondition = null;
		// urlLength is the segment count that buildQueryMap recorded; 11 means the URI carried a
		// like-pattern segment.
		int urlLength = Integer.valueOf(String.valueOf(queryParm.get("urlLength")));
		String albumName = queryParm.get("albumName").toString();
		
		// A non-empty album name gives an exact match on namelang1; otherwise only an 11-segment
		// URI with a like-pattern can proceed, and anything else returns E000002.
		if(StringUtils.isEmpty(albumName))
		{
			if(11 == urlLength && null != queryParm.get("ablumNameLike"))
			{
				String albumNameLike = queryParm.get("ablumNameLike").toString();
				// The like-pattern segment is passed as given, without trimming or case change.
				nameCondition = Conditions.likeCondition("namelang1", albumNameLike);
			}
			else
			{
				if(EPGSysLogger.isDebug())
				{
					EPGSysLogger.debug("[SearchAlbumService] Exit getAlbumListJSON while albumName is null, albumNameLike is null!");
				}
				
				albumObject.put("data", "");
				albumObject.put("code", "E000002");
				return albumObject;
			}
		}
		else
		{
			nameCondition = Conditions.eqCondition("namelang1", albumName);
		}

		String chanId = queryParm.get("chnId").toString();
		String categoryId = null;
		// The category filter is optional: an empty chnId searches all categories, but a non-empty
		// code that resolves to no Category returns E000002.
		if(!StringUtil.isNullEmpty(chanId))
		{
			Category category = SearchServiceHelp.getInstance().getCategoryByCode(chanId);
			if(null == category)
			{
				albumObject.put("data", "");
				albumObject.put("code", "E000002");
				if(EPGSysLogger.isDebug())
				{
					EPGSysLogger.debug("[SearchAlbumService] Exit getAlbumListJSON ; can not get Category by chnId = " + chanId);
				}
				return albumObject;
			}
			// The category's content id, not the code from the URL, is passed to
			// getAlbumCondition.
			categoryId = category.getContentId();
		}
		
		Condition albumCon = getAlbumCondition(nameCondition, categoryId);

		List albumList = SearchServiceHelp.getInstance().getVODList(albumCon, startIndex, maxLength);
        
        if(CollectionUtils.isEmpty(albumList))
        {
            albumObject.put("data", "");
            albumObject.put("code", "E000012");
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("[SearchAlbumService] Exit getAlbum ; ");
            }
            return albumObject;
        }
        
        albumObject = SearchServiceHelp.getInstance().buildJSONResult(albumObject,startIndex,maxLength,albumList,epgIp,port);
        
        List<OTTSearchChnInfo> chnList = SearchServiceHelp.getInstance().buildChnList(albumObject);
        albumObject.put("chnList", chnList);
        String actorNames = SearchServiceHelp.getInstance().buildActorNames(albumObject);
        albumObject.put("actorName", actorNames);
        
        return albumObject;
    }
    
    /**
     * 
     * @param nameCondition
     * @param chanId
     * @return
     */
    private Condition getAlbumCondition(Condition nameCondition, String chanId)
    {
		// Starts from the vodbizdomains filter, adds categoryId only when one was resolved, then
		// adds bizDomains.
		Condition vodCon = Conditions.inCondition("vodbizdomains", BizDomain.getLocalDataBizDomains());
		if(!StringUtil.isNullEmpty(chanId))
		{
			vodCon = Conditions.andCondition(vodCon, Conditions.eqCondition("categoryId" , chanId));
		}
		vodCon = Conditions.andCondition(vodCon, Conditions.inCondition("bizDomains", BizDomain.getLocalDataBizDomains()));
		
		// The name condition is joined last, giving name AND vodbizdomains [AND categoryId] AND
		// bizDomains.
		nameCondition = Conditions.andCondition(nameCondition, vodCon);
		return nameCondition;

    }

    @Override
    public HashMap buildQueryMap(HttpServletRequest request) {
        @SuppressWarnings("rawtypes")
        HashMap reqMap = new HashMap();
               
        String url = "";
		try {
			// The URI is decoded as UTF-8 before splitting, so percent-encoded characters in an
			// album name reach the query in decoded form.
			url = URLDecoder.decode(request.getRequestURI(),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			EPGSysLogger.error("Error while decode URL in SearchAlbumService with exception " + StringUtil.getStackTrace(e));
		}
        String[] urlList = url.split("/");
        
        String ablumName = urlList[6];
        String pageNo = urlList[7];
        String pageSize = urlList[8];
		String chnId = "";

        // The segment count picks the layout: 9 segments means no category (chnId stays ""), 10
        // adds chnId at index 9, and 11 adds chnId plus a like-pattern at index 10.
        if(urlList.length == 10)
        {
			chnId = urlList[9];
         }

        String epgIp = request.getLocalAddr();
        int port = request.getLocalPort();
        
        if(urlList.length == 11)
        {	
			chnId = urlList[9];
			String ablumNameLike = urlList[10];
			reqMap.put("ablumNameLike", ablumNameLike);
        }
        
		// The count is stored so getAlbumListJSON can tell whether the like-pattern fallback is
		// allowed.
		reqMap.put("urlLength", urlList.length);
        reqMap.put("chnId", chnId);
        reqMap.put("albumName", ablumName);
        reqMap.put("pageNo", pageNo);
        reqMap.put("pageSize", pageSize);
        reqMap.put("epgip", epgIp);
        reqMap.put("port", port);
        
        return reqMap;       }
}
