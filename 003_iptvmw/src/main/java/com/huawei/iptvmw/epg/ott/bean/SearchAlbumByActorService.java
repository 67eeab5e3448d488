/*
 * Searches locally held VOD albums whose cast includes a given actor name and returns one page of
 * them as JSON. buildQueryMap reads page number, page size and actor from the URL-decoded request
 * path and adds the server's own address and port. excute turns the page values into a start index
 * and a length. getAlbumListJSON runs a query with the condition from getAlbumCondition, filters
 * and pages the hits through SearchServiceHelp, then adds a channel list and actor names derived
 * from the built result.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.info.OTTSearchChnInfo;
import com.huawei.iptvmw.epg.util.BizDomain;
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

/**
 * 
 * SDP OTT 演员主演表查询剧集信息
 */
public class SearchAlbumByActorService implements OttMutualExcute
{
    public SearchAlbumByActorService()
    {

    }

    /**
     * An empty map, such as buildQueryMap returns for a bad URL, yields the helper's generic error
     * JSON. Page size defaults to 10 when it is absent or not a number. Page 1, 0, a negative page
     * or a non-numeric page starts at index 0. A page n above 1 starts at (n-1)*size+1, so page 3
     * with size 10 starts at 21.
     */
    @Override
    public Object excute(HashMap queryParmMap)
    {
        JSONObject resultJSON = new JSONObject();
        if (MapUtils.isEmpty(queryParmMap))
        {
            return SearchServiceHelp.getInstance().buildErrorJSON();
        }
        String pageNo = "";
        String pageSize = "";
        String epgIp = "";
        String port = "";
        String actor = "";

        if (null != queryParmMap.get("epgip"))
        {
            epgIp = queryParmMap.get("epgip").toString();
        }
        if (null != queryParmMap.get("port"))
        {
            port = queryParmMap.get("port").toString();
        }
        if (null != queryParmMap.get("pageNo"))
        {
            pageNo = queryParmMap.get("pageNo").toString();
        }
        if (null != queryParmMap.get("pageSize"))
        {
            pageSize = queryParmMap.get("pageSize").toString();
        }
        if (null != queryParmMap.get("actorName"))
        {
            actor =  queryParmMap.get("actorName").toString();
        }
        int startIndex = 0;
        int maxLength = 10;
        if (null != pageSize)
        {
            maxLength = NumberUtils.toInt(pageSize, maxLength);
        }
        if (null != pageNo && NumberUtils.toInt(pageNo, 0) > 1)
        {
            startIndex = (NumberUtils.toInt(pageNo, 0) - 1) * maxLength + 1;
        }
        resultJSON = getAlbumListJSON(actor, startIndex, maxLength, epgIp, port);
        return resultJSON;
    }

    private JSONObject getAlbumListJSON(String actor, int startIndex, int maxLength, String epgIp,
            String port)
    {
        JSONObject albumObject = new JSONObject();
        Condition albumCon;

        // These defaults are set before any check, so even the error replies below carry zero
        // totals and empty channel and actor fields.
        albumObject.put("total", 0);
        albumObject.put("limit", 0);
        albumObject.put("start", 0);
        albumObject.put("chnList", "");
        albumObject.put("actorName", "");
        if (StringUtils.isEmpty(actor))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger
                        .debug("[SearchAlbumByActorService] Exit getAlbumListJSON, actor is null !");
            }
            albumObject.put("data", "");
            albumObject.put("code", "E000002");
            return albumObject;
        }
        else
        {
            albumCon = getAlbumCondition(actor);
        }
        
        List albumList = SearchServiceHelp.getInstance()
                .getVODList(albumCon, startIndex, maxLength);

        // No match gives "E000012", with the default fields still in place.
        if (CollectionUtils.isEmpty(albumList))
        {
            albumObject.put("data", "");
            albumObject.put("code", "E000012");
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("[SearchByInitialService] Exit getAlbum ; ");
            }
            return albumObject;
        }
        // The helper filters the hits using the actor name and role type "2" before the paging
        // values are applied to the reply.
        List filterVodList = SearchServiceHelp.getInstance().buildVODListByRoleType(albumList,
                actor, "2", true);
        albumObject = SearchServiceHelp.getInstance().buildJSONResult(albumObject, startIndex,
                maxLength, filterVodList, epgIp, port);
        // The channel list and actor names are derived from the object that buildJSONResult
        // returned, so they must be built after that call.
        List<OTTSearchChnInfo> chnList = SearchServiceHelp.getInstance().buildChnList(albumObject);
        albumObject.put("chnList", chnList);

        String actorNames = SearchServiceHelp.getInstance().buildActorNames(albumObject);
        albumObject.put("actorName", actorNames);

        return albumObject;
    }

    private Condition getAlbumCondition(String actor)
    {
        Condition con;
        Condition vodCon;
        
        // Matches rows with role type "0" whose cast name is like the actor. Both the VOD's
        // business domains and the row's business domains must be among the local data domains.
        con = Conditions.eqCondition("roleType", String.valueOf(0));
        con = Conditions.andCondition(con, Conditions.likeCondition("castNamelang1", actor));
        vodCon = Conditions.inCondition("vodbizdomains", BizDomain.getLocalDataBizDomains());
        vodCon = Conditions.andCondition(vodCon, Conditions.inCondition("bizDomains", BizDomain
                .getLocalDataBizDomains()));
        con = Conditions.andCondition(con, vodCon);
        return con;
    }

    @Override
    public HashMap buildQueryMap(HttpServletRequest request)
    {
        HashMap seaMap = new HashMap();
        String pageNo;
        String pageSize;
        String actor;
        String epgIp;
        int port;
        String url = "";
        try
        {
            // Decoding before splitting turns escaped characters in the actor name into text; a
            // decoded "/" adds a part and fails the length check. If decoding fails, the URL stays
            // "", which splits into one part and returns an empty map.
            url = URLDecoder.decode(request.getRequestURI(), "UTF-8");
        } catch (UnsupportedEncodingException e )
        {
            EPGSysLogger.error("Error while decode URL in SearchAlbumByActor with exception " + StringUtil.getStackTrace(e));
        }
        String[] urlList = url.split("/");
        // Only exactly nine parts are accepted, counting the empty one before the leading slash.
        // Parts 6, 7 and 8 are the page number, page size and actor.
        if (urlList.length != 9)
        {
            EPGSysLogger.error("request URL is invalid!");
            return seaMap;
        }
        pageNo = urlList[6];
        pageSize = urlList[7];
        actor = urlList[8];
        epgIp = request.getLocalAddr();
        port = request.getLocalPort();
        seaMap.put("actorName", actor);
        seaMap.put("pageNo", pageNo);
        seaMap.put("pageSize", pageSize);
        seaMap.put("epgip", epgIp);
        // The port is stored as an Integer, and excute reads it back with toString.
        seaMap.put("port", port);
        return seaMap;
    }

}
