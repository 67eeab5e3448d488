package com.huawei.iptvmw.epg.facade;

import com.huawei.xtvmw.condition.Condition;

import java.util.List;
import java.util.Map;

/**
 * 点播数据接口。
 */
public interface DataVOD
{
	/**
	 * 根据查询条件，分页获取电影信息列表
	 * 
	 * @param cond
	 *            查询条件
	 * @param start
	 *            分页查询起始位置
	 * @param deviceLimit
	 *            分页查询结束位置
	 * @return 电影信息列表
	 */
	public List getFilmList(Condition cond, int start, int deviceLimit);

	/**
	 * 根据查询条件，分页获取剧集信息列表
	 * 
	 * @param cond
	 *            查询条件
	 * @param start
	 *            分页查询起始位置
	 * @param deviceLimit
	 *            分页查询结束位置
	 * @return 剧集剧头信息列表
	 */
	public List getSitcomList(Condition cond, int start, int deviceLimit);

	/**
	 * 根据查询条件，获取电影与子集信息列表
	 * 
	 * @param cond
	 *            查询条件
	 * @return 电影与子集信息列表
	 */
	public Map<String, List> getSubFilmContextInfo(Condition cond);

	/**
	 * 根据查询条件，分页获取影人信息列表
	 * 
	 * @param cond
	 *            查询条件
	 * @param start
	 *            分页查询起始位置
	 * @param deviceLimit
	 *            分页查询结束位置
	 * @return 影人信息列表
	 */
	public List getCastList(Condition cond, int start, int deviceLimit);

	/**
	 * 获取剧集周循环列表
	 * 
	 * @param start
	 *            分页查询起始位置
	 * @param pageSize
	 *            每页记录数
	 * @return 剧集周循环信息列表
	 */
	public List getWeeklyList(int start, int pageSize);

}
