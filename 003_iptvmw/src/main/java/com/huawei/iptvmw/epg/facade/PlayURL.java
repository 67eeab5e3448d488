package com.huawei.iptvmw.epg.facade;

import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;

/**
 * 获取播放URL的接口
 */
public interface PlayURL
{
	/**
	 * 播放节目<br>
	 * 判断是否订购或鉴权，是则提供播放URL，否则返回订购又或鉴权URL<Br>
	 * 
	 * @param params
	 *            ParametersPlay
	 * @return String：播放URL
	 */
	public String getPlayUrl(ParametersPlay params);
}
