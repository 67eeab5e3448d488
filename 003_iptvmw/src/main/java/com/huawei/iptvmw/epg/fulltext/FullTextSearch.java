package com.huawei.iptvmw.epg.fulltext;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.fulltext.service.FullTextNoProfService;
import com.huawei.iptvmw.epg.fulltext.service.FullTextService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Paging contract for full-text search; every call returns its page as a FullSearchResult.
 */
public interface FullTextSearch
{
    /**
     * 向后查询
     * 
     * @param searchText 搜索字段
     * @param startPoint 起始查询的索引,如果想分页显示从0开始
     * @param length 每页显示记录数
     */
    public FullSearchResult nextPagesearch(String searchText, int startPoint, int length);
    
    /**
     * 向后查询
     * 
     * @param startPoint 起始查询的索引
     * @param orderType 排序方式
     * @param searchParamMap 查询参数
     * 
     */
    public FullSearchResult nextPagesearch(String startPoint, String orderType, Map searchParamMap);
    
    /**
     * 向前查询
     * 
     * @param searchText 搜索字段
     * @param endPoint 起始查询的索引,如果想分页显示从最大值开始
     * @param length 每页显示记录数
     */
    public FullSearchResult prePagesearch(String searchText, int endPoint, int length);
    
    /**
     * 查询热词
     * @param counts 要查询热词的个数
     */
    public String getHotKeywords(int counts);    

    static class Factory
    {
        /**
         * Without a request no user profile can be built, so the profile-free service is used.
         * Otherwise results are scoped to the profile built from the request.
         */
        public static FullTextSearch create(HttpServletRequest request)
        {
            if (null == request)
            {
                return new FullTextNoProfService();
            }            
            return new FullTextService(new UserProfile(request));
        }
    }
}
