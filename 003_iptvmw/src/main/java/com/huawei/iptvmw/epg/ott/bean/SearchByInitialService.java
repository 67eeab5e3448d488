/*
 * Answers VOD searches by keyword under a search type that selects which fields the keyword is
 * matched against. buildQueryMap reads a fixed 10-segment URI into a map together with the
 * server's local address and port. excute derives paging from that map and passes the values to
 * getAlbumListJSON. getAlbumListJSON checks the keyword and type and queries through
 * SearchServiceHelp with the condition from getAlbumCondition. It then filters the results by role
 * type before building the JSON response with channel list and actor names.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.info.OTTSearchChnInfo;
import com.huawei.iptvmw.epg.ott.util.OttUtil;
import com.huawei.iptvmw.epg.util.BizDomain;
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

public class SearchByInitialService implements OttMutualExcute
{
    /**
     * Missing keys default to "", which getAlbumListJSON rejects with E000002 when keyWord or type
     * is empty.
     */
    @SuppressWarnings({ "rawtypes" })
    @Override
    public Object excute(HashMap queryMap)
    {
        // An empty map, as buildQueryMap returns for a URI without exactly 10 segments, yields the
        // helper's generic error JSON.
        if(MapUtils.isEmpty(queryMap)){
            return SearchServiceHelp.getInstance().buildErrorJSON();
        }
        String keyWord = "";
        String type = "";
        String pageNo = "";
        String pageSize = "";
        String epgIp = "";
        String port = "";
        
        if(null != queryMap.get("keyWord"))
        {
            keyWord = queryMap.get("keyWord").toString();
        }
        if(null != queryMap.get("type"))
        {
            type = queryMap.get("type").toString();
        }
        
        if(null != queryMap.get("pageNo"))
        {
            pageNo = queryMap.get("pageNo").toString();
        }
        
        if(null != queryMap.get("pageSize"))
        {
            pageSize = queryMap.get("pageSize").toString();
        }
        if(null != queryMap.get("epgip"))
        {
            epgIp = queryMap.get("epgip").toString();
        }
        if(null != queryMap.get("port"))
        {
            port = queryMap.get("port").toString();
        }
        
        JSONObject resultJSON = new JSONObject();
        int startIndex = 0;
        int maxLength = 10;
        if(null != pageSize)
        {
            // An empty or non-numeric pageSize keeps the default of 10.
            maxLength = NumberUtils.toInt(pageSize, maxLength);
        }
        // Example: pageNo "4" with pageSize 5 gives (4-1)*5+1 = 16; pageNo "1" or an unparsable
        // value keeps startIndex 0.
        if(null != pageNo && NumberUtils.toInt(pageNo, 0) > 1)
        {
            startIndex = (NumberUtils.toInt(pageNo, 0)-1)*maxLength+1;
        }
        resultJSON = getAlbumListJSON(keyWord,type,startIndex,maxLength,epgIp,port);
        
        return resultJSON;
    }
    

    /**
     * 据索引获取专辑列表
     * @param keyWord
     * @param type
     * @param startIndex
     * @param maxLength
     * @param epgIp
     * @param port
     * @return
     */

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private JSONObject getAlbumListJSON(String keyWord, String type,  int startIndex, int maxLength,String epgIp,String port)
    {
        // Preset zero counts and empty chnList and actorName keep every early error response
        // shaped like a success response.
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
                EPGSysLogger.debug("[SearchByInitialService] Exit getAlbum, keyWord is null !");
            }
            albumObject.put("data", "");
            albumObject.put("code", "E000002");
            return albumObject;
        }
        
        // The type must be a member of OttUtil.SEARCH_TYPELIST; otherwise no query is run and
        // E000002 is returned.
        if(StringUtils.isEmpty(type) || !OttUtil.SEARCH_TYPELIST.contains(type)){
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("[SearchByInitialService] Exit getAlbum, type is wrong !");
            }
            albumObject.put("data", "");
            albumObject.put("code", "E000002");
            return albumObject;
        }
        
        Condition albumCon = getAlbumCondition(type,keyWord);
        
        List albumList = SearchServiceHelp.getInstance().getVODList(albumCon, startIndex, maxLength);
        
        if(CollectionUtils.isEmpty(albumList))
        {
            albumObject.put("data", "");
            albumObject.put("code", "E000012");
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("[SearchByInitialService] Exit getAlbum is empty.");
            }
            return albumObject;
        }
        // The raw query results pass through buildVODListByRoleType with the keyword and type
        // before the JSON is built, so buildJSONResult sees the filtered list while startIndex and
        // maxLength still describe the query page.
        List filterVodList = SearchServiceHelp.getInstance().buildVODListByRoleType(albumList,keyWord,type,false);
        
        albumObject = SearchServiceHelp.getInstance().buildJSONResult(albumObject,startIndex,maxLength,filterVodList,epgIp,port);
        
        // chnList and actorName are derived from the object buildJSONResult returns, so they must
        // follow it.
        List<OTTSearchChnInfo> chnList = SearchServiceHelp.getInstance().buildChnList(albumObject);
        albumObject.put("chnList", chnList);
        String actorNames = SearchServiceHelp.getInstance().buildActorNames(albumObject);
        albumObject.put("actorName", actorNames);
        
        return albumObject;
    }
    
    /**
     * 
     * @param keyWord
     * @param type
     * @return
     */
    private Condition getAlbumCondition(String type ,String keyWord)
    {
        // The parameters are (type, keyWord), in that order; the keyword is trimmed and
        // lower-cased with the default locale in every branch.
        Condition typeCon = null;
 
        // Type "1" matches the keyword left-like against searchCode only.
        if("1".equals(type)){
            
            typeCon = Conditions.leftLikeCondition("searchCode",keyWord.trim().toLowerCase(Locale.getDefault()));
            
        } else if ("2".equals(type)) {
            
            // Type "2" matches castsearchcode restricted to roleType 0.
            Condition directorNameCon = Conditions.leftLikeCondition("castsearchcode",keyWord.trim().toLowerCase(Locale.getDefault()));
            Condition directorTypeCon = Conditions.eqCondition("roleType",0);
            typeCon = Conditions.andCondition(directorNameCon, directorTypeCon);
            
        } else if ("0".equals(type)){
            
            // Type "0" ORs the type "1" and type "2" conditions, so an item matching either one
            // qualifies.
            typeCon = Conditions.leftLikeCondition("searchCode", keyWord.trim().toLowerCase(Locale.getDefault()));
            Condition directorNameCon = Conditions.leftLikeCondition("castsearchcode",keyWord.trim().toLowerCase(Locale.getDefault()));
            Condition directorTypeCon = Conditions.eqCondition("roleType",0);
            Condition castCon = Conditions.andCondition(directorNameCon, directorTypeCon);
            typeCon = Conditions.orCondition(typeCon, castCon);
        }
        // The type condition is ANDed after both business-domain filters, giving vodbizdomains AND
        // bizDomains AND the type condition.
        Condition vodCon = Conditions.inCondition("vodbizdomains",BizDomain.getLocalDataBizDomains());
        vodCon = Conditions.andCondition(vodCon, Conditions.inCondition("bizDomains", BizDomain.getLocalDataBizDomains()));
        vodCon = Conditions.andCondition(vodCon, typeCon);

        return vodCon;
    }

    @Override
    public HashMap buildQueryMap(HttpServletRequest request) {
        @SuppressWarnings("rawtypes")
        HashMap queryMap = new HashMap();
               
        String url = request.getRequestURI();
        // Layout example: "/a/b/c/d/CH/KW/1/2/10" splits into 10 elements, giving chnId CH,
        // keyWord KW, type 1, pageNo 2 and pageSize 10.
        String[] urlList = url.split("/");
        
        // A trailing slash does not add a segment because String.split drops trailing empty
        // strings.
        if(urlList.length != 10)
        {
            EPGSysLogger.error("request URL is invalid!");
            return queryMap;
        }
        
        String chnId = urlList[5];
        String keyWord = urlList[6];
        String type = urlList[7];
        String pageNo = urlList[8];
        String pageSize = urlList[9];
        // The local address and port come back through excute as epgIp and port for
        // buildJSONResult.
        String epgIp = request.getLocalAddr();
        int port = request.getLocalPort();
                
        queryMap.put("chnId", chnId);
        queryMap.put("keyWord", keyWord);
        queryMap.put("type", type);
        queryMap.put("pageNo", pageNo);
        queryMap.put("pageSize", pageSize);
        queryMap.put("epgip", epgIp);
        queryMap.put("port", port);
        
        return queryMap;
    }
}
