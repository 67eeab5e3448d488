package com.huawei.iptvmw.epg.facade;

import java.util.ArrayList;
import java.util.Map;

/**
 * 用户记录查询接口<br>
 */
public interface UserRecord
{
	/**
	 * 促销优惠查询
	 * 
	 * @param userId
	 * @return
	 */
	public Map queryBill(String userId);

	/**
	 * 订购历史查询
	 * 
	 * @param queryType
	 *            类型，如返回“1”时是查询一级目录，返回“2”时是查询二级目录，返回“3”时是查询三级目录
	 * @param dateRangTag
	 *            查询时间范围，0，1，2，3，4，5（6个月内节目单，若pageSize>15，则pageSize默认为15），
	 * @param pageIndex
	 *            当前查询页（ 1到总计页数之间）
	 * @return Map:返回查询结果信息
	 */
	public Map queryHistory(String queryType, int dateRangTag, int pageIndex);

	/**
	 * 我的orders信息获取
	 * 
	 * @param serviceType
	 *            服务类型个数
	 * @param serviceId
	 *            一组逗号分隔的serviceId
	 * @return Map:key值详见XPath资料
	 */
	public Map queryOrder(String serviceType, String serviceId);

	/**
	 * 积分查询.
	 * @param pointsType
	 * @return
	 */
	public Map queryRewardPoints(int pointsType);
	
	/**
     * 获取用户最近播放
     * @return ArrayList
     */
	public ArrayList queryLastPlay();
}
