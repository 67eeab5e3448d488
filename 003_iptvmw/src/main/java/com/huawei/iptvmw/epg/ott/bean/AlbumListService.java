/*
 * Lists the albums in a category page by page. buildQueryMap takes chnId, pageNo, pageSize and
 * tagId from the path and adds the local address and port, and excute turns them into strings.
 * getAlbumList picks the category (tagId, or chnId when tagId is "0"), resolves it through
 * SearchServiceHelp, builds a search Condition with buildVodCondition and fetches one page of
 * VODs. buildAlbumList then converts that page with OTTUtilManager.parseVODInfo and adds total,
 * limit and start. E000002 marks bad input or an unknown category, and E000012 marks an empty
 * result.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.info.OTTAlbumInfo;
import com.huawei.iptvmw.epg.ott.util.OTTUtilManager;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 分类下内容查询
 * 根据栏目id查询栏目下的内容列表
 * <br>
 */

public class AlbumListService implements OttMutualExcute
{
    
    /**
     * Absent keys, or a null map, leave empty strings; getAlbumList then rejects an empty chnId or
     * tagId.
     */
    @Override
    public JSONObject excute(HashMap queryMap)
    {
        
        String chnId = "";
        String pageNo = "";
        String pageSize = "";
        String tagId = "";
        String epgip = "";
        String port = "";
        
        // 从queryMap中解析参数
        if (null != queryMap && queryMap.size() != 0)
        {
            
            if (null != queryMap.get("chnId"))
            {
                chnId = queryMap.get("chnId").toString();
            }
            
            if (null != queryMap.get("pageNo"))
            {
                pageNo = queryMap.get("pageNo").toString();
            }
            
            if (null != queryMap.get("pageSize"))
            {
                pageSize = queryMap.get("pageSize").toString();
            }
            
            if (null != queryMap.get("tagId"))
            {
                tagId = queryMap.get("tagId").toString();
            }
            
            if (null != queryMap.get("epgip"))
            {
                epgip = queryMap.get("epgip").toString();
            }
            
            if (null != queryMap.get("port"))
            {
                port = queryMap.get("port").toString();
            }
            
        }
        
        JSONObject resultJSON = new JSONObject();
        
        resultJSON = getAlbumList(chnId, pageNo, pageSize, tagId, epgip, port);
        
        return resultJSON;
    }
    
    /**
     * 分类下内容查询
     * @param chnId  String类型
     * @param pageNo String类型
     * @param pageSize String类型
     * @param tagId String类型
     * @param epgip String类型
     * @param port String类型
     * @return JSONObject类型
     */
    private JSONObject getAlbumList(String chnId, String pageNo, String pageSize, String tagId, String epgip, String port)
    {
        JSONObject albumObject = new JSONObject();
        // 判断用户传入的chnId、tagId是否为空
        if (StringUtils.isEmpty(chnId) || StringUtils.isEmpty(tagId))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("[AlbumListService] Exit getAlbumList ; chnId is null !  or tagId is null");
            }
            
            albumObject.put("data", "");
            albumObject.put("code", "E000002");
            return albumObject;
        }
        
        // 默认取第一页第一条到第10条影片
        int startIndex = 0;
        // NumberUtils.toInt falls back to 10 when pageSize is not a number. Any parsed value,
        // including 0 or a negative one, is used as is.
        int maxLength = 10;
        if (null != pageSize)
        {
          // 每页影剧数
            maxLength = NumberUtils.toInt(pageSize, maxLength);
        }
        // Page 1, a page number below 1 or a non-numeric one keeps startIndex at 0. Otherwise page
        // 3 with pageSize 20 gives (3-1)*20+1 = 41.
        if (null != pageNo && NumberUtils.toInt(pageNo, 0) > 1)
        {
            // 起始记录位置 取第X页 的起始记录为（X-1）*maxLength+1
            startIndex = (NumberUtils.toInt(pageNo, 0) - 1) * maxLength + 1;
        }
        
        // 当tagId==0的时候：以chnId作为分类id
        // 当tagId!=0的时候：直接以tagId作为分类id查询影片列表
        String categoryId = "";
        // With tagId "5" the category is 5; with tagId "0" and chnId "C1" it is C1. The comparison
        // is on the exact text, so "00" counts as a non-zero tag.
        if (!"0".equals(tagId))
        {
            categoryId = tagId;
        }
        else
        {
            categoryId = chnId;
        }
        
        // 根据categoryId查询分类
        Category category = SearchServiceHelp.getInstance().getCategoryByCode(categoryId);
        
        // A category code that SearchServiceHelp cannot resolve ends the call with E000002.
        if (null == category)
        {
            // 分类错误
            albumObject.put("data", "");
            albumObject.put("code", "E000002");
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("[AlbumListService] Exit getAlbumList ; can not get Category by chnId = " + tagId);
            }
            return albumObject;
        }
        
        String[] categoryIds = null;
        
        // 如果tagId不为0，只取该分类本身的id
        // 如果tagId为0，先取所有二级目录列表，再取第一个二级目录下的子目录id
        if (!"0".equals(tagId))
        {
            // A non-zero tag searches only the resolved category's own content id.
            categoryIds = new String[]{category.getContentId()};
        }
        else
        {
            // tagId为0
            // 查询所有二级目录
            List<Category> chnALLList = OTTUtilManager.getInstance().getALLCategoryList(category.getContentId());
            // Only the first entry of the resolved category's list is expanded, and its children
            // become the candidate ids. An empty first list short-circuits to null, so the same
            // E000012 exit covers both levels.
            List<Category> categoryList = CollectionUtils.isEmpty(chnALLList) ? null : OTTUtilManager.getInstance()
                    .getCategoryList(chnALLList.get(0).getContentId());
            // 查询二级目录为空
            if (CollectionUtils.isEmpty(categoryList))
            {
                // 如果没有二级目录
                albumObject.put("data", "");
                albumObject.put("code", "E000012");
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("[AlbumListService] Exit getAlbumList ; There is no subcategory");
                }
                return albumObject;
            }
            // getSitcomIds keeps the child order, and buildVodCondition reads element 0 of the
            // result.
            categoryIds = getSitcomIds(categoryList);
            
        }
        
        Condition vodCon = buildVodCondition(categoryIds);
        
        // The search receives the computed start index and page length. When the result is not
        // empty, buildAlbumList reads it as a count map followed by the VOD list.
        List contentList = SearchServiceHelp.getInstance().getVODList(vodCon, startIndex, maxLength);
        
        // 空列表，直接返回
        if (CollectionUtils.isEmpty(contentList))
        {
            albumObject.put("data", "");
            albumObject.put("code", "E000012");
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("[AlbumListService] Exit getAlbumList ; ");
            }
            return albumObject;
        }
        
        // 正常返回列表
        // [0]为总记录数，[1]是真正的影片列表
        albumObject = buildAlbumList(albumObject, startIndex, maxLength, contentList, epgip, port);
        return albumObject;
        
    }
    
    /**
     * The category filter is joined by AND with two business-domain filters over
     * BizDomain.getLocalDataBizDomains and with asSubVod = 0. categoryIds must hold at least one
     * element, since element 0 is read.
     */
    private Condition buildVodCondition(String[] categoryIds)
    {
        
        // 查询正片的条件 基础条件，只使用第一个分类id
        Condition vodCon = Conditions.eqCondition("categoryId", categoryIds[0]);
        // 加入网元check的业务域条件
        vodCon =
            Conditions.andCondition(vodCon,
                Conditions.inCondition("vodbizdomains", BizDomain.getLocalDataBizDomains()));
        // 加入BO侧的业务域条件
        vodCon =
            Conditions.andCondition(vodCon,
                Conditions.inCondition("bizDomains", BizDomain.getLocalDataBizDomains()));
        
        // 只查主影片，不查子集
        vodCon = Conditions.andCondition(vodCon, Conditions.eqCondition("asSubVod", 0));
        
        return vodCon;
    }
    
    /**
     * 用查询到的list构造返回的list
     * @param albumObject JSONObject 
     * @param startIndex int类型
     * @param maxLength int类型
     * @param contentList
     * @param epgip String类型
     * @param port String类型
     * @return JSONObject类型
     */
    
    private JSONObject buildAlbumList(JSONObject albumObject, int startIndex, int maxLength,
        List contentList, String epgip, String port)
    {
        
        // 获取数据库所有的列表的长度
        Map countMap = (HashMap)contentList.get(0);
        // 返回总记录数
        albumObject.put("total", countMap.get("COUNTTOTAL"));
        // 最大返回的条数
        albumObject.put("limit", maxLength);
        // 起始返回记录 为（pageNo-1）*pageSize+1
        albumObject.put("start", startIndex);
        
        // 将查询结果逐个赋值
        List<VOD> vodList = (List<VOD>)contentList.get(1);
        
        // 取第二个列表，真正的影片列表保存到albumList中
        List<OTTAlbumInfo> albumList =
            new ArrayList<OTTAlbumInfo>(Integer.valueOf(countMap.get("COUNTTOTAL").toString()));
        
        // total, limit and start are already set on albumObject before this point. The list
        // capacity comes from COUNTTOTAL, the total across all pages, while only the fetched page
        // is added. A null or empty VOD list still returns N000000 with an empty data array.
        if (CollectionUtils.isNotEmpty(vodList))
        {
            for (int i = 0; i < vodList.size(); i++)
            {
                // 取出影片
                VOD vod = vodList.get(i);
                // 解析vodinfo
                OTTAlbumInfo albumInfo = new OTTAlbumInfo();
                albumInfo = OTTUtilManager.getInstance().parseVODInfo(vod, epgip, port);
                
                // In list replies, flower is always an empty list.
                albumInfo.setFlower(new ArrayList<>(0));
                albumList.add(albumInfo);
            }
        }
        
            albumObject.put("data", albumList);
            albumObject.put("code", "N000000");
            return albumObject;
    
    }
    
    private String[] getSitcomIds(List<Category> categoryList)
    {
        // Collects each child category's content id in list order, sized to the input list.
        List<String> sitcomIdList = new ArrayList<String>(categoryList.size());
        for (Category sitcomId : categoryList)
        {
            sitcomIdList.add(sitcomId.getContentId());
        }
        return sitcomIdList.toArray(new String[sitcomIdList.size()]);
    }

    @Override
    public HashMap buildQueryMap(HttpServletRequest request)
    {
        // /albums/chnId/pageNo/pageSize/tagId
        String url = request.getRequestURI();
        // [/xxx/albums/]{chnId}/{pageNo}/{pageSize}/{tagId}
        String[] urlList = url.split("/");
        
        // After split's leading empty element, indices 6 to 9 are the sixth to ninth path
        // segments. For /a/b/c/d/albums/C1/2/20/0 this gives chnId C1, pageNo 2, pageSize 20 and
        // tagId 0. Fewer segments throw ArrayIndexOutOfBoundsException.
        String chnId = urlList[6];
        String pageNo = urlList[7];
        String pageSize = urlList[8];
        String tagId = urlList[9];
        
        HashMap queryMap = new HashMap();
        queryMap.put("chnId", chnId);
        queryMap.put("pageNo", pageNo);
        queryMap.put("pageSize", pageSize);
        queryMap.put("tagId", tagId);
        // The port is stored as an Integer, and excute converts it with toString.
        String epgIp = request.getLocalAddr();
        int port = request.getLocalPort();
        queryMap.put("epgip", epgIp);
        queryMap.put("port", port);
        return queryMap;
    }
    
}
