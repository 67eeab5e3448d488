package com.huawei.iptvmw.epg.facade;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.metadata.CommonImpl;
import com.huawei.iptvmw.epg.facade.metadata.DJImpl;
import com.huawei.iptvmw.epg.facade.metadata.DataCategoryImpl;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImpl;
import com.huawei.iptvmw.epg.facade.metadata.DataVASImpl;
import com.huawei.iptvmw.epg.facade.metadata.DataVODImpl;

import javax.servlet.http.HttpServletRequest;

/**
 * 内容数据查询实例的工厂类
 */
public final class ContentFactory
{
	/**
	 * Private so the class is only used through its static factory methods.
	 */
	private ContentFactory()
	{
	}

	/**
	 * 构造公共数据查询的实例
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @return Common
	 */
	public static Common getCommonInstance(HttpServletRequest request)
	{
		// Common is the only product here built from the raw request rather than a UserProfile.
		return new CommonImpl(request);
	}

	/**
	 * 构造分类数据查询的实例
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @return DataCategory
	 */
	public static DataCategory getCategoryInstance(HttpServletRequest request)
	{
		// Each call builds a new UserProfile and a new instance; nothing is cached, so callers
		// should keep the returned object rather than call again per query.
		return new DataCategoryImpl(new UserProfile(request));
	}

	/**
	 * 构造频道数据查询的实例
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @return DataChannel
	 */
	public static DataChannel getChannelInstance(HttpServletRequest request)
	{
		return new DataChannelImpl(new UserProfile(request));
	}

	/**
	 * 构造VAS数据查询的实例
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @return DataVAS
	 */
	public static DataVAS getVASInstance(HttpServletRequest request)
	{
		return new DataVASImpl(new UserProfile(request));
	}

	/**
	 * 构造VOD数据查询的实例
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @return DataVOD
	 */
	public static DataVOD getVODInstance(HttpServletRequest request)
	{
		return new DataVODImpl(new UserProfile(request));
	}

	/**
	 * 构造点播数据查询的实例
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @return DJ
	 */
	public static DJ getDJInstance(HttpServletRequest request)
	{
		return new DJImpl(new UserProfile(request));
	}

}
