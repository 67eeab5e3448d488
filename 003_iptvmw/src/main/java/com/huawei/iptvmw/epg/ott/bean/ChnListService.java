/*
 * Builds the channel list. excute copies the local address, the port and the api key taken from
 * the request path out of the query map. getChnList then finds the parent category whose code is
 * set by the ottParentCategoryCode configuration entry, and each child category of that parent
 * becomes an OTTChnInfo. parseCategory fills each channel's tags from the children of the
 * channel's first sub-category, and each tag carries an album-list URL built from the same
 * address, port and api key. Failures return code E000012 with empty data; success returns
 * N000000.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.info.OTTChnInfo;
import com.huawei.iptvmw.epg.ott.info.OTTTagInfo;
import com.huawei.iptvmw.epg.ott.util.OTTUtilManager;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;

public class ChnListService implements OttMutualExcute
{
    /**
     * Controller控制器请求方法调用
     */
    @SuppressWarnings("rawtypes")
    @Override
    public JSONObject excute(HashMap queryMap)
    {
        JSONObject resultJSON = new JSONObject();
        String epgip = "";
        String port = "";
        String apiKey = "";
        // Absent keys leave empty strings, which then show up as empty parts of the tag URLs
        // rather than causing an error.
        if (null != queryMap && 0 != queryMap.size())
        {
            if (null != queryMap.get("epgip"))
            {
                epgip = queryMap.get("epgip").toString();
            }
            if (null != queryMap.get("port"))
            {
                port = queryMap.get("port").toString();
            }
            if (null != queryMap.get("apiKey"))
            {
                apiKey = queryMap.get("apiKey").toString();
            }
        }
        resultJSON = getChnList(epgip, port, apiKey);
        return resultJSON;
    }
    
    private JSONObject getChnList(String edsip, String port, String apiKey)
    {
        JSONObject chnObject = new JSONObject();
        
        String parentID = EPGConfig.getInstance().getConfig("ottParentCategoryCode");
        Category parent = getCategorybyCode(parentID);
        // An unknown parent category and a parent with no child categories both give the same
        // E000012 reply.
        if (null == parent)
        {
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer();
                sb.append(" [ ChnListService ] Enter getChnList ; ")
                  .append("There is no subject!")
                  .append(chnObject);
                EPGSysLogger.debug(sb.toString());
            }
            chnObject.put("data", "");
            chnObject.put("code", "E000012");
            return chnObject;
        }
        
        List<Category> chnlist = OTTUtilManager.getInstance().getCategoryList(parent.getContentId());
        
        if (CollectionUtils.isEmpty(chnlist))
        {
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer();
                sb.append(" [ ChnListService ] Enter getChnList ; ")
                  .append("There is no subject!")
                  .append(chnObject);
                EPGSysLogger.debug(sb.toString());
            }
            chnObject.put("data", "");
            chnObject.put("code", "E000012");
            return chnObject;
        }
        
        List<OTTChnInfo> chns = new ArrayList<OTTChnInfo>(chnlist.size());
        
        OTTChnInfo chnInfo = null;
        for (Category category : chnlist)
        {
            chnInfo = new OTTChnInfo();
            chnInfo.setId(category.getCode());
            chnInfo.setName(category.getNamelang1());
            chnInfo.setPicUrl("http://www.qiyipic.com/thumb/200012/a134333_284_160.jpg");
            // The display order is copied through as seqId; the list itself keeps the order
            // returned by getCategoryList.
            chnInfo.setSeqId(category.getDisplayOrderIndex());
            parseCategory(category, chnInfo,edsip,port,apiKey);
            chns.add(chnInfo);
        }
        
        chnObject.put("data", chns);
        chnObject.put("code", "N000000");
        
        return chnObject;
    }
    
    /**
     * Tags come only from the first entry of getALLCategoryList for this channel, and that entry's
     * child categories become the tags. If either list is empty, the channel gets an empty tag
     * list, never null.
     */
    private void parseCategory(Category category, OTTChnInfo chnInfo,String epgip,String port,String apiKey)
    {
        List<OTTTagInfo> tags = null;
        List<Category> chnALLList = OTTUtilManager.getInstance().getALLCategoryList(category.getContentId());
        
        if (CollectionUtils.isEmpty(chnALLList))
        {
            tags = new ArrayList<OTTTagInfo>();
            chnInfo.setTags(new ArrayList<OTTTagInfo>());
            return;
        }
        
        List<Category> chnNextList = OTTUtilManager.getInstance().getCategoryList(chnALLList.get(0).getContentId());
        
        if (CollectionUtils.isEmpty(chnNextList))
        {
            tags = new ArrayList<OTTTagInfo>();
            chnInfo.setTags(new ArrayList<OTTTagInfo>());
            return;
        }
        
        tags = new ArrayList<OTTTagInfo>(chnNextList.size());
        
        OTTTagInfo chnNextInfo = null;
        for (Category tempCategory : chnNextList)
        {
            chnNextInfo = new OTTTagInfo();
            chnNextInfo.setId(tempCategory.getCode());
            chnNextInfo.setName(tempCategory.getNamelang1());
            StringBuffer url = new StringBuffer(128);
            // The URL is the local address and port, followed by the album-list path with the api
            // key, "0", the channel code, "0", "10" and the tag code. For example, channel "c1"
            // with tag "t1" ends in "/c1/0/10/t1".
            url.append("http://").append(epgip).append(":").append(port);
            url.append("/EPG/itv/albumList/").append(apiKey).append("/0/")
               .append(category.getCode()).append("/0").append("/10/")
               .append(tempCategory.getCode());
            chnNextInfo.setUrl(url.toString());
            tags.add(chnNextInfo);
        }
        chnInfo.setTags(tags);
    }
    
    /**
     * Returns the first Category whose code equals the given code, or null when the repository
     * returns nothing. A null code from a missing configuration entry is passed as it is into the
     * condition.
     */
    private Category getCategorybyCode(String contentCode)
    {
        Criteria<Category> criteria = new Criteria(Category.class, true);
        @SuppressWarnings("rawtypes")
        Condition condition = Conditions.eqCondition("code", contentCode);
        criteria.setCondition(condition);
        
        List<?> list = RepositoryFactory.factory().getList(criteria);
        if (null != list && list.size() > 0)
        {
            return (Category) list.get(0);
        }
        return null;
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    public HashMap buildQueryMap(HttpServletRequest request)
    {
        // 封装请求参数
        String url = request.getRequestURI();
        // The leading "/" gives an empty first element after split, so index 4 is the fourth path
        // segment; for "/a/b/c/K" the api key is "K".
        String[] urlList = url.split("/");
        String apiKey = urlList[4];
        
        HashMap queryMap = new HashMap();
        queryMap.put("apiKey",apiKey);
        String edsIp = request.getLocalAddr();
        int port = request.getLocalPort();
        queryMap.put("epgip",edsIp);
        queryMap.put("port",port);
        return queryMap;
    }
}
