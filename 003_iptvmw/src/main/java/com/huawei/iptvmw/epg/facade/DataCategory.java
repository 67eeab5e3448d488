package com.huawei.iptvmw.epg.facade;

import com.huawei.xtvmw.condition.Condition;

import java.util.List;
import java.util.Map;

/**
 * 分类数据接口。
 */
public interface DataCategory
{
	/**
	 * 根据查询条件，分页获取分类信息列表
	 * 
	 * @param cond
	 *            查询条件
	 * @param start
	 *            分页查询起始位置
	 * @param deviceLimit
	 *            分页查询结束位置
	 * @return 分类列表
	 */
	public List getCategoryList(Condition cond, int start, int deviceLimit);

	/**
	 * 根据查询条件获得VOD列表
	 * 
	 * @param cond
	 *            查询条件
	 * @param start
	 *            分页查询起始位置
	 * @param deviceLimit
	 *            分页查询结束位置
	 * @return VOD列表
	 */
	public List getContentsList(Condition cond, int start, int deviceLimit);

	/**
	 * 根据条件查询栏目数据
	 * 
	 * @param condition
	 *            查询条件
	 * @param start
	 *            分页查询起始位置
	 * @param deviceLimit
	 *            分页查询结束位置
	 * @param position
	 *            作为栏目关联关系中的position值，标识不同的栏目内容
	 * @return 栏目数据列表
	 */
	public Map getLayoutContentByPosition(Condition condition, int start, int deviceLimit, int position);
}
