package com.huawei.iptvmw.epg.facade;

import com.huawei.xtvmw.condition.Condition;

import java.util.List;

/**
 * 增值服务数据接口。
 */
public interface DataVAS
{
	/**
	 * 根据查询条件，分页获取增值服务信息列表
	 * 
	 * @param cond
	 *            查询条件
	 * @param start
	 *            分页查询起始位置
	 * @param deviceLimit
	 *            分页查询结束位置
	 * @return 增值服务信息列表
	 */
	public List getVasList(Condition cond, int start, int deviceLimit);
}
