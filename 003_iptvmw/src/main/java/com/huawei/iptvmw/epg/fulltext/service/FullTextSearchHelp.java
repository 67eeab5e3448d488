/*
 * Runs one page of full-text search through the FullTextSearch passed in and turns the result into
 * a list the caller can read, bound to the stored user profile. fullTextSearch calls
 * nextPagesearch or prePagesearch depending on directFlag. It puts the paging points and the end
 * flag into a map at index 0, then adds one map per Content or ExamQuestion entity. If the search
 * returns null, the list comes back empty, with no paging map.
 */
package com.huawei.iptvmw.epg.fulltext.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.fulltext.FullSearchResult;
import com.huawei.iptvmw.epg.fulltext.FullTextSearch;
import com.huawei.iptvmw.epg.metadata.info.ContentMap;
import com.huawei.iptvmw.epg.metadata.info.ExamQuestionMap;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.domain.Entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 检索结果结合用户信息处理辅助类
 * </p>
 * 
 */
public class FullTextSearchHelp {
    /**
     * 用户Profile
     */
    private UserProfile userProfile;
    /**
     * Supplies the search itself; either a profile-aware or a no-profile implementation can be
     * injected.
     */
    private FullTextSearch fullTextSearch = null;
    
    public FullTextSearchHelp(UserProfile userProfile,FullTextSearch fullTextSearch) {
        super();
        this.userProfile = userProfile;
        this.fullTextSearch = fullTextSearch;
    }

    /**
     * <p>
     * 检索结果结合用户信息处理
     * </p>
     * 
     * @param searchStr 检索字符串
     * @param start 起始点
     * @param length 返回的内容的个数
     * @param directFlag 是否是下一页
     * @return 结果列表，首元素为分页信息Map
     */
    public List fullTextSearch(String searchStr, int start, int length,
            boolean directFlag){
        if(EPGSysLogger.isDebug()){
        	StringBuffer sb = new StringBuffer();
        	sb.append("searchStr = ").append(searchStr);
        	sb.append("start = ").append(start);
        	sb.append("length = ").append(length);
        	sb.append("directFlag = ").append(directFlag);
        	EPGSysLogger.debug(sb.toString());
        }
        
        List resultList = new ArrayList();
        Map resultMap = new HashMap();
        FullSearchResult fullSearchResult = null;
        
        // In the previous-page direction, start is passed as the end point of the window to search
        // back from.
        if (directFlag) {
            fullSearchResult = fullTextSearch.nextPagesearch(searchStr, start, length);
        } else {
            fullSearchResult = fullTextSearch.prePagesearch(searchStr, start, length);
        }
        
        // A null result leaves resultList empty, so callers must check for an empty list before
        // reading element 0 as the paging map.
        if (fullSearchResult != null) {
            // PRE_POINT and CURRENT_POINT let the caller page backwards and forwards on its next
            // call, and SEARCH_END tells it whether more results follow.
            resultMap.put("PRE_POINT", fullSearchResult.getLastStartPoint());
            resultMap.put("CURRENT_POINT", fullSearchResult.getStartPoint());
            resultMap.put("SEARCH_END",fullSearchResult.isSearchEnd());
            resultList.add(resultMap);
            
            List<Entity> entityList = fullSearchResult.getResult();
            if (null != entityList) {
                for(int i = 0 ; i < entityList.size() ; i++){
                	// Entities that are neither Content nor ExamQuestion are skipped, so the list
                	// can hold fewer items than the result did.
                	if(entityList.get(i) instanceof com.huawei.iptvmw.facade.bean.info.Content) {
                		resultList.add(new ContentMap((Content)entityList.get(i),userProfile));
                	}else if(entityList.get(i) instanceof com.huawei.iptvmw.facade.bean.info.ExamQuestion){
                		// An exam question is wrapped by its entity id alone, not by the entity
                		// object.
                		String contentId = entityList.get(i).getEntityId();
						resultList.add(new ExamQuestionMap(contentId,userProfile));
                	}
				}
            }
        }
        
        if(EPGSysLogger.isDebug()){
        	StringBuffer sb = new StringBuffer();
        	sb.append("resultList.size() = ").append(resultList.size());
        	sb.append("resultMap ").append(resultList.isEmpty() ? null : resultList.get(0));
        	sb.append("resultData");
        	// Starts at 1 to skip the paging map. Each later item is cast to Map to log its ID,
        	// NAME and AREAID values.
        	for(int i = 1 ; i < resultList.size() ; i++){
        		sb.append("   ID = ");
            	sb.append(((Map)resultList.get(i)).get("ID"));
            	sb.append("   NAME = ");
            	sb.append(((Map)resultList.get(i)).get("NAME"));
            	sb.append("   AREAID = ");
            	sb.append(EPGUtil.toString(((Map)resultList.get(i)).get("AREAID")));
            	sb.append("...  ");
            	sb.append(EPGConstants.LINE_SEPARATOR);
        	}
        	EPGSysLogger.debug(sb.toString());
        }
        
        return resultList;
    }
	

}
