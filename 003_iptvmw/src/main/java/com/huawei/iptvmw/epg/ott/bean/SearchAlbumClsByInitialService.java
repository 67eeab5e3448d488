/*
 * Answers album search requests by keyword within one category. buildQueryMap turns a fixed-shape
 * request URI into a map of keyword, paging and category code, plus the server's local address and
 * port. excute turns the paging values into a start index and page size and hands everything to
 * getAlbumListJSON. getAlbumListJSON checks the input, resolves the category code to a Category,
 * and queries VOD content through the SearchServiceHelp singleton. It returns a JSON object with
 * either an error code or the built result, channel list and actor names.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.info.OTTSearchChnInfo;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class SearchAlbumClsByInitialService implements OttMutualExcute
{
    /**
     * Reads every value as a string and defaults missing keys to "", so a missing keyWord or chnId
     * is rejected later with E000002 rather than failing here.
     */
    @SuppressWarnings({ "rawtypes" })
    @Override
    public Object excute(HashMap reqMap)
    {
        // An empty map, such as the one buildQueryMap returns for a malformed URL, short-circuits
        // to the helper's generic error JSON.
        if(MapUtils.isEmpty(reqMap)){
            return SearchServiceHelp.getInstance().buildErrorJSON();
        }
        String keyWord = "";
        String chnId = "";
        String pageNo = "";
        String pageSize = "";
        String epgIp = "";
        String port = "";
        
        if(null != reqMap.get("keyWord"))
        {
            keyWord = reqMap.get("keyWord").toString();
        }
        if(null != reqMap.get("chnId"))
        {
            chnId = reqMap.get("chnId").toString();
        }
        
        if(null != reqMap.get("pageNo"))
        {
            pageNo = reqMap.get("pageNo").toString();
        }
        
        if(null != reqMap.get("pageSize"))
        {
            pageSize = reqMap.get("pageSize").toString();
        }
        if(null != reqMap.get("epgip"))
        {
            epgIp = reqMap.get("epgip").toString();
        }
        if(null != reqMap.get("port"))
        {
            port = reqMap.get("port").toString();
        }
        
        JSONObject resultJSON = new JSONObject();
        int startIndex = 0;
        int maxLength = 10;
        if(null != pageSize)
        {
            // NumberUtils.toInt falls back to 10 when pageSize is empty or not numeric, for
            // example "abc" gives 10.
            maxLength = NumberUtils.toInt(pageSize, maxLength);
        }
        // Only pages above 1 move the start, e.g. pageNo "3" with pageSize 10 gives (3-1)*10+1 =
        // 21, while pageNo "1", "0" or "x" leaves startIndex at 0.
        if(null != pageNo && NumberUtils.toInt(pageNo, 0) > 1)
        {
            startIndex = (NumberUtils.toInt(pageNo, 0)-1)*maxLength+1;
        }
        resultJSON = getAlbumListJSON(keyWord,chnId,startIndex,maxLength,epgIp,port);
        
        return resultJSON;
    }
    
    /**
     * 据索引获取专辑列表
     * @param keyWord
     * @param chnId
     * @param startIndex
     * @param maxLength
     * @param epgIp
     * @param port
     * @return
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private JSONObject getAlbumListJSON(String keyWord, String chnId,  int startIndex, int maxLength,String epgIp,String port)
    {
        // Zero counts and empty chnList and actorName are preset so every early error response
        // carries the same keys as a success response.
        JSONObject albumObject = new JSONObject();
        albumObject.put("total", 0);
        albumObject.put("limit", 0);
        albumObject.put("start", 0);
        albumObject.put("chnList", "");
        albumObject.put("actorName", "");
        
        if(StringUtils.isEmpty(keyWord))
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("[SearchAlbumClsByInitialService] Exit getAlbumListJSON, keyWord is null !");
            }
            albumObject.put("data", "");
            albumObject.put("code", "E000002");
            return albumObject;
        }
        
        if(StringUtils.isEmpty(chnId))
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("[SearchAlbumClsByInitialService] Exit getAlbumListJSON ; chnId is null !");
            }
            albumObject.put("data", "");
            albumObject.put("code", "E000002");
            return albumObject;
        }

        // chnId is a category code; if it resolves to no Category the request is treated as bad
        // input (E000002), not as an empty result.
        Category category = SearchServiceHelp.getInstance().getCategoryByCode(chnId);
        
        if(null == category)
        {
            albumObject.put("data", "");
            albumObject.put("code", "E000002");
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("[SearchAlbumClsByInitialService] Exit getAlbumListJSON ; can not get Category by chnId = " + chnId);
            }
            return albumObject;
        }
        
        albumObject.put("chnList", "");
        albumObject.put("actorName", "");
        
        // The category's content id, not the code from the URL, is what the query filters on.
        Condition vodCondition = buildAlbumCondition(keyWord ,category.getContentId());
        List contentList = SearchServiceHelp.getInstance().getVODList(vodCondition, startIndex, maxLength);
        
        // E000012 marks a valid request with no matches, distinguishing it from the E000002 input
        // errors above.
        if(CollectionUtils.isEmpty(contentList))
        {
            albumObject.put("data", "");
            albumObject.put("code", "E000012");
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("[SearchAlbumClsByInitialService] Exit getAlbumListJSON ; there is no data under Category "+chnId);
            }
            return albumObject;
        }
        
        // chnList and actorName are derived from the object buildJSONResult returns, so they must
        // be built after it and then overwrite the preset empty values.
        albumObject = SearchServiceHelp.getInstance().buildJSONResult(albumObject,startIndex,maxLength,contentList,epgIp,port);
        
        List<OTTSearchChnInfo> chnList = SearchServiceHelp.getInstance().buildChnList(albumObject);
        albumObject.put("chnList", chnList);
        String actorNames = SearchServiceHelp.getInstance().buildActorNames(albumObject);
        albumObject.put("actorName", actorNames);
        
        return albumObject;
    }
    
    /**
     * 
     * @param keyWord
     * @param chnId
     * @return
     */
    private Condition buildAlbumCondition(String keyWord, String chnId)
    {
        Condition vodCon = null;
        // The keyword is trimmed and lower-cased with the default locale before the left-like
        // match on searchCode, e.g. " AB " becomes "ab".
        vodCon = Conditions.leftLikeCondition("searchCode", keyWord.trim()
                .toLowerCase(Locale.getDefault()));
        
        // Each andCondition wraps the previous condition, so the final filter is searchCode AND
        // categoryId AND vodbizdomains AND bizDomains.
        vodCon = Conditions.andCondition(vodCon, Conditions.eqCondition("categoryId", chnId));
        
        /**过滤点播业务域、过滤合作伙伴域*/
        vodCon = Conditions.andCondition(vodCon, Conditions.inCondition("vodbizdomains",BizDomain.getLocalDataBizDomains()));
        
        /**过滤点播业务域、过滤合作伙伴域*/
        vodCon = Conditions.andCondition(vodCon, Conditions.inCondition("bizDomains", BizDomain.getLocalDataBizDomains()));
        
        return vodCon;
    }

    /**
     * Reads the parameters from path segments only; query-string parameters are not consulted.
     */
    @Override
    public HashMap buildQueryMap(HttpServletRequest request) {
        @SuppressWarnings("rawtypes")
        HashMap reqMap = new HashMap();
                
        String url = request.getRequestURI();
        
        // A URI starting with "/" yields an empty first element, and String.split drops trailing
        // empty strings, so a trailing slash adds no segment.
        String[] urlList = url.split("/");
        
        // Exactly 10 elements are required, e.g. "/a/b/c/d/e/KW/2/20/CH" splits into "", a, b, c,
        // d, e, KW, 2, 20, CH, giving keyWord KW, pageNo 2, pageSize 20 and chnId CH.
        if(urlList.length != 10)
        {
            EPGSysLogger.error("request URL is invalid!");
            return reqMap;
        }
        
        String keyWord = urlList[6];
        String pageNo = urlList[7];
        String pageSize = urlList[8];
        String chnId = urlList[9];
        // The local address and port are what excute later passes to buildJSONResult as epgIp and
        // port.
        String epgIp = request.getLocalAddr();
        int port = request.getLocalPort();
        
        reqMap.put("chnId", chnId);
        reqMap.put("keyWord", keyWord);
        reqMap.put("pageNo", pageNo);
        reqMap.put("pageSize", pageSize);
        reqMap.put("epgip", epgIp);
        // Port is stored as an Integer; excute converts it back with toString.
        reqMap.put("port", port);
        
        return reqMap;
    }
}
