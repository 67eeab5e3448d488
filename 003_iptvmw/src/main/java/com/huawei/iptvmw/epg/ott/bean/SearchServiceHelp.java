/*
 * Helper routines shared by the OTT search services: paged VOD queries, category lookup, role-type
 * filtering of query results, and conversion of those results into the JSON response body. The
 * query methods produce a two-element list whose element 0 is a map carrying "COUNTTOTAL" and
 * whose element 1 is the page of VOD objects. buildVODListByRoleType keeps that same shape, and
 * buildJSONResult reads it. buildChnList and buildActorNames then read the "data" entries that
 * buildJSONResult wrote. All callers share the single eagerly created instance, which holds no
 * per-request state.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.ott.info.OTTAlbumInfo;
import com.huawei.iptvmw.epg.ott.info.OTTSearchChnInfo;
import com.huawei.iptvmw.epg.ott.util.OTTUtilManager;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.CastVODRelation;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;

/**
 * Stateless singleton; every method works only on its arguments and the data source returned by
 * CommonUtil.
 */
public class SearchServiceHelp {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static SearchServiceHelp instance = new SearchServiceHelp();

    private SearchServiceHelp()
    {

    }

    public static SearchServiceHelp getInstance()
    {
        return instance;
    }

    /**
     * 构建返回的json结果
     * 
     * @param albumObject
     * @param startIndex
     * @param maxLength
     * @param contentList
     * @param epgip
     * @param port
     * @return
     */
    public JSONObject buildJSONResult(JSONObject albumObject, int startIndex, int maxLength, List contentList,
            String epgip, String port)
    {
        // The entry log builds the whole argument dump only when debug is on, because appending
        // contentList can be costly.
        if (EPGSysLogger.isDebug())
        {
            StringBuffer logInfo = new StringBuffer();
            logInfo.append("Enter func[buildJSONResult] ");
            logInfo.append("JSONObject : ").append(albumObject);
            logInfo.append(", startIndex : ").append(startIndex);
            logInfo.append(", maxLength : ").append(maxLength);
            logInfo.append(", contentList : ").append(contentList);
            logInfo.append(", epgip : ").append(epgip);
            logInfo.append(", port : ").append(port);

            EPGSysLogger.debug(logInfo.toString());
        }

        // 构建总数
        Map countMap = (HashMap) contentList.get(0);
        // contentList must hold the count map at index 0 and the VOD list at index 1, as produced
        // by getVODList or buildVODListByRoleType; an empty contentList throws
        // IndexOutOfBoundsException here.
        albumObject.put("total", countMap.get("COUNTTOTAL"));

        // 构建其他附加字段值
        albumObject.put("limit", maxLength);
        // limit and start echo the caller's paging values unchanged; they are not recomputed from
        // the data.
        albumObject.put("start", startIndex);

        // 构建内容列表
        List<VOD> vodList = (List) contentList.get(1);

        // The list is presized from COUNTTOTAL through its string form, so a count of 25 gives
        // capacity 25; a value that is not numeric throws NumberFormatException before any VOD is
        // converted.
        List<OTTAlbumInfo> albumList = new ArrayList<OTTAlbumInfo>(Integer.valueOf(countMap.get("COUNTTOTAL").toString()));
        // 如果数据库有值，则复制给OTTAlbumInfo对象中
        if (CollectionUtils.isNotEmpty(vodList))
        {
            // Each VOD is converted by OTTUtilManager using epgip and port, and the original order
            // of the query (publish order, then content id) is kept.
            for (int i = 0; i < vodList.size(); i++) // 遍历找到的VOD
            {
                VOD vod = vodList.get(i);
                OTTAlbumInfo albumInfo = new OTTAlbumInfo();

                // 将VOD的相关信息转换为OTTAlbumInfo的字段
                albumInfo = OTTUtilManager.getInstance().parseVODInfo(vod, epgip, port);
                // Flower is always replaced with an empty list, so search results never carry that
                // field's content.
                albumInfo.setFlower(new ArrayList<>(0));

                albumList.add(albumInfo);
            }
        }

        // 构建OTTalbumInfo列表
        albumObject.put("data", albumList);

        // 设置成功标志
        albumObject.put("code", "N000000");

        if (EPGSysLogger.isDebug())
        {

            StringBuffer logInfo = new StringBuffer();
            logInfo.append("Exit func[buildJSONResult] ");
            logInfo.append("JSONObject : ").append(albumObject);

            EPGSysLogger.debug(logInfo.toString());
        }

        return albumObject;
    }

    /**
     * 根据code查询栏目
     * 
     * @param chnId
     * @return
     */
    public Category getCategoryByCode(String chnId)
    {
        // 构造查询条件,即栏目的code等于chnId
        Condition chnCon = Conditions.eqCondition("code", chnId);
        // The criteria target the Category table and match only on the code column.
        Criteria chnCriteria = new Criteria(Category.class);
        chnCriteria.setCondition(chnCon);

        // 获取栏目列表
        List<Category> chnlist = (List<Category>) CommonUtil.getDataSource().getList(chnCriteria);

        // A null or empty result returns null, so callers must null-check before using the
        // category.
        if (CollectionUtils.isEmpty(chnlist))
        {
            return null;
        }

        // 取第一个匹配的栏目
        Category category = chnlist.get(0);

        // When several categories share the code, only the first one returned by the data source
        // is used.
        return category;
    }

    /**
     * 按条件分页查询节目列表
     * 
     * @param vodCon
     * @param startIndex
     * @param maxLength
     * @return
     */
    public List getVODList(Condition vodCon, int startIndex, int maxLength)
    {
        // The caller's condition is wrapped unchanged; only ordering and paging are added here.
        Criteria conCriteria = new Criteria(VOD.class);
        conCriteria.setCondition(vodCon);

        List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>(2);

        // Primary sort is the numeric publishorderindex ascending; the second order breaks ties by
        // numeric contentId descending.
        orderList.add(OrderBy.VOD.customVODorderIndex("publishorderindex").typeInt().ascending());
        orderList.add(OrderBy.VOD.customVODorderIndex("contentId").typeInt().descending());

        conCriteria.setCriteriaOrder(orderList);

        // The 1-based startIndex is shifted down by one before it reaches the data source, so
        // startIndex 1 with maxLength 10 asks for offset 0 and ten rows.
        List contentList = CommonUtil.getDataSource().getList(conCriteria, startIndex - 1, maxLength);

        return contentList;
    }

    /**
     * 构建频道列表
     * 
     * @param albumObject
     * @return
     */
    public List<OTTSearchChnInfo> buildChnList(JSONObject albumObject)
    {
        // The "data" entries are read as JSONObjects holding categoryId and category keys.
        List<JSONObject> albumInfoList = (List<JSONObject>) albumObject.get("data");

        // 从结果Json串中取出频道Id和频道名
        List<OTTSearchChnInfo> chnList = new ArrayList<OTTSearchChnInfo>(albumInfoList.size());
        OTTSearchChnInfo chnInfo = null;

        // One channel entry is added per album with no de-duplication, so three albums in the same
        // category give three identical channel entries.
        for (JSONObject jsonOb : albumInfoList)
        {
            chnInfo = new OTTSearchChnInfo();

            chnInfo.setChnId(jsonOb.getString("categoryId"));
            chnInfo.setChnName(jsonOb.getString("category"));

            chnList.add(chnInfo);
        }

        return chnList;
    }

    /**
     * 构建参与者信息
     * 
     * @param albumObject
     * @return
     */
    public String buildActorNames(JSONObject albumObject)
    {
        // Reads the same "data" list as buildChnList and joins each album's actors string.
        List<JSONObject> albumInfoList = (List<JSONObject>) albumObject.get("data");

        // 从结果Json串中取出演员名
        StringBuffer actorNames = new StringBuffer();

        // A comma follows every value, so entries "A" and "B" build "A,B,".
        for (JSONObject jsonOb : albumInfoList)
        {
            actorNames.append(jsonOb.getString("actors"));
            actorNames.append(",");
        }

        // 强制去掉尾部的那个“，”
        if (actorNames.length() > 0)
        {
            // Drops the single trailing comma, turning "A,B," into "A,B"; an empty data list
            // returns "".
            return actorNames.substring(0, actorNames.length() - 1);
        }
        else
        {
            return actorNames.toString();
        }
    }

    /**
     * 构建异常情况下的返回值
     * 
     * @return
     */
    public JSONObject buildErrorJSON()
    {
        // Every field the success path can set is present with a zero or empty value, so clients
        // see the same keys on failure, and code E000002 marks the error.
        JSONObject albumObject = new JSONObject();

        albumObject.put("total", 0);
        albumObject.put("limit", 0);
        albumObject.put("start", 0);
        albumObject.put("chnList", "");
        albumObject.put("actorName", "");
        albumObject.put("data", "");
        albumObject.put("code", "E000002");

        return albumObject;
    }

    /**
     * 按照要求筛选节目列表
     * 0：演员搜索（按照姓名）（默认） 1：搜索（按片名，演员名，描述进行搜索）
     * 
     * @param albumList
     * @param keyWord
     * @param type
     * @param isCN
     * @return
     */
    public List buildVODListByRoleType(List albumList, String keyWord, String type, boolean isCN)
    {
        // Type "1" (search by title, actor or description) skips filtering and returns the input
        // list itself, not a copy.
        if ("1".equals(type))
        {
            return albumList;
        }
        // The result mirrors the query shape: count map first, VOD list second, and both start
        // empty with COUNTTOTAL 0.
        List resultList = new ArrayList();
        Map countMap = new HashMap();
        countMap.put("COUNTTOTAL", 0);
        List<VOD> targetList = new ArrayList<VOD>();
        resultList.add(countMap);
        resultList.add(targetList);
        // Input that is null or not exactly two elements long yields the empty result with
        // COUNTTOTAL 0.
        if (null != albumList && albumList.size() == 2)
        {
            List<VOD> vodList = (List<VOD>) albumList.get(1);
            if (CollectionUtils.isNotEmpty(vodList))
            {
                for (VOD vod : vodList)
                {
                    if (!isMatchRoleType(vod, keyWord, isCN))
                    {
                        continue;
                    }
                    targetList.add(vod);
                }
                // COUNTTOTAL becomes the number of VODs kept from this page; for example, 10
                // fetched with 3 matching gives 3, whatever the unfiltered total was.
                countMap.put("COUNTTOTAL", targetList.size());
                resultList.set(1, targetList);
            }
        }
        return resultList;
    }

    /**
     * 当VOD包含名称以keyword开头的演员Relation时返回TRUE
     * 
     * @param vod
     * @param keyword
     * @param isCN
     * @return
     */
    private boolean isMatchRoleType(VOD vod, String keyword, boolean isCN)
    {
        // The debug log uses the overload taking -1 as its first argument, as the exit log below
        // does.
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter func[isMatchRoleType] with keyword ");
            sb.append(keyword);
            sb.append(", and isCN ");
            sb.append(isCN);
            sb.append(", and VOD ");
            sb.append(vod);
            EPGSysLogger.debug(-1, sb.toString());
        }
        boolean isMatch = false;
        // A null VOD or a VOD without cast relations never matches, so it is dropped by
        // buildVODListByRoleType.
        if (null == vod)
        {
            return isMatch;
        }
        CastVODRelation[] relations = vod.getCastRelations();
        if (null == relations)
        {
            return isMatch;
        }
        String key = null;
        String castType = null;
        for (CastVODRelation relation : relations)
        {
            // isCN picks the castNamelang1 name; otherwise the searchCode is used as the key to
            // match.
            key = isCN ? relation.getCastNamelang1() : relation.getSearchCode();
            castType = relation.getRoleType();
            // Only relations whose role type is the string "0" count; a match is a prefix test, so
            // keyword "Li" matches key "Li Ming", and the first match ends the loop.
            if (String.valueOf(0).equals(castType) && null != key && key.startsWith(keyword))
            {
                isMatch = true;
                break;
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit func[isMatchRoleType]" + isMatch);
        }
        return isMatch;
    }

}
