package com.huawei.iptvmw.epg.facade;

import com.huawei.iptvmw.epg.facade.bean.ParametersRenew;

import java.util.HashMap;

/**
 * 用户体验
 */
public interface UserExperience
{
	/**
	 * 产品续订
	 * 
	 * @param renewParams ParametersRenew
	 * @return HashMap 产品续订结果
	 */
	public HashMap<String, String> renew(ParametersRenew renewParams);

}
