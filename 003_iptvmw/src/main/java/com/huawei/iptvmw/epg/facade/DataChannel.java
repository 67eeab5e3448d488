package com.huawei.iptvmw.epg.facade;

import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.condition.Condition;

import java.util.List;
import java.util.Map;

/**
 * 频道数据接口。
 */
public interface DataChannel
{
	/**
	 * 根据查询条件，分页获取频道信息列表
	 * 
	 * @param condition
	 *            查询条件
	 * @param start
	 *            分页查询起始位置
	 * @param deviceLimit
	 *            分页查询结束位置
	 * @return 频道列表
	 */
	public List getChanList(Condition condition, int start, int deviceLimit);

	/**
	 * 根据查询条件获得频道列表（根据频道编码升序）
	 * 
	 * @param condition
	 *            频道查询条件
	 * @param start
	 *            第一个频道号
	 * @param deviceLimit
	 *            最后一个频道号
	 * @param c
	 *            用于存储查询的具体条件、条件间的逻辑关系
	 * 
	 * @return 频道列表
	 */
	public List getChanList(Condition condition, int start, int deviceLimit, Map c);

	/**
	 * 根据查询条件获得频道列表
	 * 
	 * @param condition
	 *            频道查询条件
	 * @param start
	 *            第一个频道号
	 * @param deviceLimit
	 *            最后一个频道号
	 * @param c
	 *            用于存储查询的具体条件、条件间的逻辑关系
	 * @param orderBys
	 *            按某些字段升序或降序排序
	 * 
	 * @return 频道列表
	 */
	public List getChanList(Condition condition, int start, int deviceLimit, Map c,List<CriteriaOrderImpl> orderBys);

	/**
	 * 获得所有EPG频道的指定日期的所有节目
	 * 
	 * @param condition
	 *            频道查询条件
	 * @param start
	 *            第一个频道号
	 * @param deviceLimit
	 *            最后一个频道号
	 * @return List 频道列表
	 */
	public List getProgBill(Condition condition, int start, int deviceLimit);

	/**
	 * 根据条件，获得所有EPG频道的指定日期的所有节目
	 * 
	 * @param condition
	 *            频道查询条件
	 * @return 节目信息列表
	 */
	public List<Playbill> getProgBillContextInfo(Condition condition);

	/**
	 * 根据频道Id及日期，获取频道详细信息
	 * 
	 * @param chanId
	 *            频道Id
	 * @param chanDate
	 *            频道上的日期
	 * @return 频道详细信息
	 */
	public List<Playbill> getProgBillContextInfo(String chanId, String chanDate);

	/**
	 * 获取用户最近观看的频道
	 * 
	 * @param userID
	 *            用户ID
	 * @param chanType
	 *            频道类型
	 * @return 对应频道
	 */
	public Channel getLastPlayChannel(String userID, int chanType);
	
	/**
     * 根据条件查询直播频道所对应的点播内容信息
     * @param condition 查询条件
     * @return  点播内容信息
     */
	public VOD getVODByNvod(Condition condition);
}
