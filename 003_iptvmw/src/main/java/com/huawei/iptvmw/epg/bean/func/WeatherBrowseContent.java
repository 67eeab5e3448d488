/*
 * Wraps WeatherForecast's list in a map. countTotal holds the list size and weatherMess holds the
 * list. Both keys are omitted when the list is null or empty, so an empty map means no forecast
 * data.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * 天气预报内容浏览类
 * 包含：WeatherForecast
 */
public class WeatherBrowseContent {
	
	/**
	 * 天气预报复合数据组装
	 * @return 返回天气预报信息
	 * */
	public HashMap getWeatherForecast() {
		
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger
					.debug("Enter WeatherBrowseContent Func [getWeatherForecast()]");
		}		
		HashMap map = new HashMap();
		ArrayList list = null;
		
		WeatherForecast weatherForecast = new WeatherForecast();
		list = weatherForecast.getWeatherForecast();	
		if ((list != null) && (!list.isEmpty())) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("WeatherForecastList Result is:" + list);
			}
			map.put("countTotal", Integer.valueOf(list.size()));
			map.put("weatherMess", list);
		}		
		
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger
					.debug("Exit WeatherBrowseContent Func [getWeatherForecast()]");
		}		
		return map;
	}
}
