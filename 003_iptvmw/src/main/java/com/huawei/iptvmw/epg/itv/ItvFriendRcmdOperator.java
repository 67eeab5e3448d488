package com.huawei.iptvmw.epg.itv;

import java.util.List;
import java.util.Map;

/**
 * Recommendation records, looked up and deleted by content id plus mobile number.
 */
public interface ItvFriendRcmdOperator
{
    /**
     * 添加推荐记录
     * @param n
     * @return
     */
	public int addRecommendContent(Map<String, Object> n);
    
    /**
     * 获取推荐记录列表
     * @param ContentId
     * @param mobileNo
     * @return
     */
    public List<?> getRecommendContentList(String ContentId,String mobileNo);
    
    /**
     * 删除推荐记录
     * @param contentId
     * @param mobileNo
     * @return
     */
    public boolean deleteRecommendContent(String contentId,String mobileNo);
}
