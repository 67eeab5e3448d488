package com.huawei.iptvmw.epg.facade;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;

import java.util.Map;

/**
 * 提供对产品进行订购的方法接口。
 */
public interface Subscribe
{
	/**
	 * 订购
	 * 
	 * @param params
	 * @return 订购结果相关参数信息，key参照XPath
	 */
	public abstract Map<String, String> subscribe(ParametersSubscribe params);

	/**
	 * 获取用户信息
	 * 
	 * @return UserProfile
	 */
	public UserProfile getUserProfile();
}
