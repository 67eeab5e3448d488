/*
 * Returns a cached list of per-city weather maps and refreshes it from WeatherClient only at set
 * points around a daily check window read from EPGParam. getWeatherForecast compares the current
 * time, the time of the last successful refresh and the window to decide whether to fetch. When it
 * fetches, it passes today's date to the client and hands the reply to parseWeatherMess, which
 * unescapes the reply, parses it as XML and turns each City element into a map. The cached list
 * and the refresh timestamp are static, so every instance shares them, and they change only when
 * parsing yields at least one city.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.adapter.weather.WeatherClient;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Gets the weather forecast information. The forecast is cached and only
 * fetched again when the configured weather check time window has been
 * passed since the last successful refresh.
 * 
 */
public class WeatherForecast {
	/**
	 * Time of the last successful refresh, as yyyyMMddHHmmss. The seed lies many days in the past,
	 * so the first call on a current clock takes the "two or more days later" branch and
	 * refreshes.
	 */
	private static String weatherDate = "20071201000000";

	/**
	 * Shared like weatherDate. It is returned unchanged when no refresh happens, so it stays null
	 * until the first successful refresh.
	 */
	private static ArrayList weathForecast = null;

	public ArrayList getWeatherForecast() {
		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug("Enter WeatherForecast Func [getWeatherForecast()]");
		// Characters 0-8 are the day and 8-12 are HHmm. Those four characters are compared as
		// strings against the window bounds below.
		String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");

		EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();

		String checkWeaSTime = epgParam.getCheckWeatherStartTime();
		String checkWeaETime = epgParam.getCheckWeatherEndTime();
		// Swaps the bounds so that start <= end, which every comparison below relies on. For
		// example, a configured start of "1800" and end of "0800" become 0800-1800.
		if (checkWeaSTime.compareTo(checkWeaETime) > 0) {
			String tmpString = checkWeaSTime;
			checkWeaSTime = checkWeaETime;
			checkWeaETime = tmpString;
		}
		boolean needRefresh = false;
		// If either timestamp is null or empty, needRefresh stays false and the cached list is
		// returned unchanged.
		if ((currTime != null) && (weatherDate != null) && !currTime.equals("")
				&& !weatherDate.equals("")) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("currTime is :" + currTime);
				EPGSysLogger.debug("weatherTime is :" + weatherDate);
			}
			int compareDateRes = currTime.substring(0, 8).compareTo(weatherDate.substring(0, 8));
			int compCurrTimeAMRes = currTime.substring(8, 12).compareTo(checkWeaSTime);
			int compCurrTimePMRes = currTime.substring(8, 12).compareTo(checkWeaETime);
			int compWeathTimeAMRes = weatherDate.substring(8, 12).compareTo(checkWeaSTime);
			int compWeathTimePMRes = weatherDate.substring(8, 12).compareTo(checkWeaETime);

			// If the current day is earlier than the stored day, for example after the clock was
			// set back, no branch sets needRefresh, so no fetch happens.
			if (compareDateRes > 0) {
				// On the next day, the fetch is skipped only when the last refresh came after the
				// window end and now is still before the window start. With window 0800-1800, a
				// refresh at 1900 yesterday means no fetch at 0700 but a fetch at 0900.
				if (currTime.substring(0, 8).compareTo(
						StringDateUtil.adjustDay(weatherDate.substring(0, 8), 1)) == 0) {
					if (compWeathTimePMRes > 0 && compCurrTimeAMRes < 0) {
						needRefresh = false;
					} else {
						needRefresh = true;
					}
				} else {
					// Two or more days have passed, so the fetch happens at any time of day.
					needRefresh = true;
				}
			} else if (compareDateRes == 0) {
				// On the same day, the code refreshes once inside the window and once after it.
				// With window 0800-1800 and a refresh at 0700, a call at 0900 fetches. After a
				// fetch at 0830, a call at 1000 does not, but one at 1900 does.
				if (compCurrTimeAMRes >= 0 && compWeathTimePMRes <= 0) {
					if ((compCurrTimeAMRes > 0 && compCurrTimePMRes < 0 && compWeathTimeAMRes < 0)
							|| (compCurrTimePMRes > 0 && compWeathTimePMRes < 0)) {
						needRefresh = true;
					}
				} else {
					needRefresh = false;
				}
			}
		}

		if (needRefresh) {
			String weatherRespones = null;
			ArrayList weatherList = null;
			WeatherClient weaClient = new WeatherClient();
			String currDate = StringDateUtil.format8DateString(currTime.substring(0, 8), '-');
			weatherRespones = weaClient.getWeather(currDate);

			if (EPGSysLogger.isDebug())
				EPGSysLogger.debug("getWeatherResponse is :" + weatherRespones);

			weatherList = parseWeatherMess(weatherRespones);
			if (EPGSysLogger.isDebug())
				EPGSysLogger.debug("parseWeatherMess result is :" + weatherList);

			// A null or empty result leaves both the cache and weatherDate as they were, so the
			// next call retries the fetch.
			if (weatherList != null && !weatherList.isEmpty()) {
				if (EPGSysLogger.isDebug())
					EPGSysLogger.debug("parse weatherRespones successfull,begin Refresh!");

				weathForecast = weatherList;
				weatherDate = currTime;
			}
		}
		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug("Exit Operator Func [getWeatherForecast()]");
		// This stays null until the first refresh succeeds.
		return weathForecast;
	}

	/**
	 * Returns null for a null or empty reply. Otherwise it returns a list, which is empty when
	 * parsing fails or no City element exists.
	 */
	public ArrayList parseWeatherMess(String weatherRespones) {
		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug("Enter Func [parseWeatherMess()]");

		Document document = null;
		ArrayList resultList = new ArrayList();
		String weatherMessage = null;
		if (weatherRespones == null || weatherRespones.equals("")) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("weatherRespones is :" + weatherRespones);
				EPGSysLogger.debug("Exit Func [parseWeatherMess()]");
			}
			return null;
		} else {
			// Parse the weather message string to document
			weatherMessage = weatherRespones.replaceAll("&lt;", "<");
			weatherMessage = weatherMessage.replaceAll("&gt;", ">");

			try {
				if (EPGSysLogger.isDebug())
					EPGSysLogger.debug("begin parse WeatherMessage:" + weatherMessage);
				// external entities and DTDs are not resolved
				SAXReader reader = new SAXReader();
				// setFeature can throw SAXException, which the catch below handles together with
				// read errors.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				document = reader.read(new StringReader(weatherMessage));
			} catch (DocumentException | SAXException e) {
				EPGSysLogger.error("error occurred while parse string to document!");
				EPGSysLogger.error(e.toString());
				if (EPGSysLogger.isDebug()) {
					StringBuffer sb = new StringBuffer();
					sb.append(EPGUtil.getStackTrace(e));
					EPGSysLogger.debug(sb.toString());
				}
			}
			if (document != null) {
				List list = null;
				// The path is resolved from the document node, so only City children of a root
				// element named Weathers are read.
				list = document.selectNodes("Weathers/City");
				for (Iterator iter = list.iterator(); iter.hasNext();) {
					// Each map always holds five keys: weather, cityName, wind, lowTemperature and
					// highTemperature. A missing child element yields "" rather than a missing
					// key.
					HashMap map = new HashMap();
					Element elment = (Element) iter.next();
					if (elment.element("Weather") != null) {
						map.put("weather", elment.element("Weather").getText());
					} else {
						map.put("weather", "");
					}
					if (elment.element("CityName") != null) {
						map.put("cityName", elment.element("CityName").getText());
					} else {
						map.put("cityName", "");
					}
					if (elment.element("Wind") != null) {
						map.put("wind", elment.element("Wind").getText());
					} else {
						map.put("wind", "");
					}
					if (elment.element("LowTemperature") != null) {
						map.put("lowTemperature", elment.element("LowTemperature").getText());
					} else {
						map.put("lowTemperature", "");
					}
					if (elment.element("HighTemperature") != null) {
						map.put("highTemperature", elment.element("HighTemperature").getText());
					} else {
						map.put("highTemperature", "");
					}
					resultList.add(map);
				}
			}
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [parseWeatherMess()]");
		}
		return resultList;
	}
}
