/*
 * Keeps a process-wide map from city name to weather data, plus two configured URL parts used to
 * build request addresses. initWeatherCache must run before the other methods, because the map and
 * both URL parts are only assigned there. Entries expire two hours after their creation time and
 * are dropped when they are read late.
 */
package com.huawei.iptvmw.epg.mashup.cache;

import com.huawei.iptvmw.epg.mashup.conf.Configuration;
import com.huawei.iptvmw.epg.mashup.hostedobjects.weather.WeatherData;

import java.util.concurrent.ConcurrentHashMap;

public class WeatherCache
{
    private static ConcurrentHashMap<String, WeatherData> xoapWeatherCache;
    private static String XOAP_WEATHER_BASE_URL;
    private static String XOAP_WEATHER_PARAMETERS ;

    public static void initWeatherCache()
    {
        xoapWeatherCache = new ConcurrentHashMap<String, WeatherData>();
        XOAP_WEATHER_BASE_URL = Configuration.getProperty("WEBAPP_BASE_URL");
        XOAP_WEATHER_PARAMETERS = Configuration.getProperty("WEBAPP_BASE_URL_PARAMETERS");
    }

    public static void cacheWeather(String city, WeatherData data) {
        if(null == city || null == data){
            return;
        }
        xoapWeatherCache.put(city, data);
    }


    public static WeatherData getWeather(String city) {
        if(xoapWeatherCache.containsKey(city)){
            WeatherData data = xoapWeatherCache.get(city);
            if(null != data){
                //cache for two hours
                double diff = System.currentTimeMillis() - data.getCreationTime();
                // Elapsed milliseconds divided by 7,200,000 gives two-hour units. Data made 90
                // minutes ago gives 0.75 and is returned. Data made 3 hours ago gives 1.5, so the
                // entry is removed and null is returned.
                diff /= 1000l*60l*60l*2;
                if(diff<1){
                    return data;
                }else{
                    //remove
                    xoapWeatherCache.remove(city);
                }
            }
        }
        return null;
    }

    public static String getWeatherURL(String city,String delay){

        return  XOAP_WEATHER_BASE_URL + city + XOAP_WEATHER_PARAMETERS+delay;
    }
}
