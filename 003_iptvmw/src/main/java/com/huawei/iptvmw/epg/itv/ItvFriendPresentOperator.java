package com.huawei.iptvmw.epg.itv;

import java.util.List;
import java.util.Map;

/**
 * Gift records for content. addPresentContent takes a loose map that carries productCharge among
 * its arguments.
 */
public interface ItvFriendPresentOperator
{
    /**
     * 生成赠送记录，入参包括productCharge和其他参数
     * @param args
     * @return
     */
	public int addPresentContent(Map<String, Object> args);
    
    /**
     * 删除赠送记录
     * @param contentId
     * @param mobileNo
     * @return
     */
    public boolean deletePresentContent(String contentId,String mobileNo);
    
    /**
     * 获取赠送记录列表
     * @param ContentId
     * @param mobileNo
     * @return
     */
    public List<?> getPresentContentList(String ContentId,String mobileNo);
    
    /**
     * 根据contentid找产品
     * @param contentid
     * @return
     */
    public List<Map<String,String>> getProductsByContent(String contentid);
}
