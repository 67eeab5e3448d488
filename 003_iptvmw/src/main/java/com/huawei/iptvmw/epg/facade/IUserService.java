/*
 * Declares user-level operations: a rent-period lookup for one product returning a long, a batched
 * lookup over arrays of product and offering ids returning a map, a weather query and a visit
 * report.
 */
package com.huawei.iptvmw.epg.facade;

import java.util.Map;

/**
 * 用户业务
 *
 */
public interface IUserService {

	public long getRentPeriod(String productID, int serviceType, int count, int billingCycle, int billingCycleFactor, String offeringID, int startMode, int durationFactor, String reserve);

	public Map<String,?> getRentPeriod(String[] productID, String[] offeringID, int subscriptionType);

	/**
	 * 获取天气预报
	 *
	 * @return 天气预报信息
	 */
	public Map<String,?> getWeatherForecast();

    /**
     * 收集底层信息
     * @param operate
     * @param contentId
     * @return
     */
	public boolean visit(int operate, String contentId);
	
}
