/*
 * Holds one day's weather for a city as strings, filled either from a key/value map or from an XML
 * node whose child element names decide which field each value lands in. Both filling paths stamp
 * creationTime with the current clock and set the inherited valid flag. That flag is false when
 * the map is empty, or when the XML gave neither a daytime temperature nor a feels-like value.
 * getDataMap(result, dayNum) then copies selected fields into the caller's map under key names
 * that depend on the day offset, and the other accessors read or overwrite single fields.
 */
package com.huawei.iptvmw.epg.mashup.hostedobjects.weather;

import com.huawei.iptvmw.epg.mashup.util.StringUtil;
import com.huawei.iptvmw.epg.mashup.util.TimeUtils;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;
import org.w3c.dom.Node;

public final class WeatherData extends Data
{
    private static final long serialVersionUID = 5159325161787671722L;

    private String temparature = null;

    private String feelsLike = null;

    /**
     * Separate from the caller's map that the two-argument getDataMap fills; only setDataMap
     * writes this reference.
     */
    private HashMap dataMap = null;
    
    private String city;
    
    //创建时间
    private long creationTime ;
    
    /**
     * 白天最高气温
     */
    private String       daytimetemperature;
    
    /**
     * 夜间气温
     */
    private String       nighttimetemplature;
    
    /**
     * 体感温度
     */
    private String       somatosensory;
    
    /**
     * 穿衣指数
     */
    private String       dressingIndex;
    
    /**
     * 空调指数
     */
    private String airConditioningIndex;
    
    /**
     * 紫外线
     */
    private String       uVIndex;

    /**
     * 感冒指数
     */
    private String       coldIndex;

    /**
     * 白天天气情况
     */
    private String       weather;

     /**
     * 夜间天气情况
     */
    private String       weatherForNight;

    /**
     * 白天风向
     */
    private String       winddirection;

    /**
     * 夜间风向
     */
    private String       winddirectionForNight;

    /**
     * 白天风力
     */
    private String       windPower;

    /**
     * 夜间风力
     */
    private String       windPowerForNight;

    /**
     * Daytime icon: from the map it is the PIC entry as given, from XML a fixed image path plus
     * the figure1 text and the suffix _0.png.
     */
    private String pic;
    
    /**
     * Night icon, set only from XML (figure2, suffix _1.png) or by setNightPic; the map path
     * leaves it null.
     */
    private String nightPic;
    
    /**
     * Leaves every field null and creationTime at 0, and does not touch valid.
     */
    public WeatherData()
    {
    }

    /**
     * Sets only the city; no weather values are read and creationTime stays 0.
     */
    public WeatherData(String city)
    {
        this.city = city;
    }

    public WeatherData(String city, Map map)
    {
        initWeatherData(city, map);
    }

    /**
     * Fills fields the same way as the two-argument form, through initWeatherData.
     */
    public WeatherData(String city, Map map, String method)
    {
        initWeatherData(city, map);
    }
    
    /**
     * Copies seven upper-case keys from the map into the matching fields, and fields with no key
     * here, such as the night weather and the indexes, stay null. Each value is cast to String, so
     * a non-String value throws ClassCastException, and a missing key leaves its field null.
     */
    private void initWeatherData(String city, Map map){
    	this.city = city;
    	// City and the timestamp are set before the map check, so even a null or empty map
    	// produces a timestamped object with valid false.
    	creationTime = System.currentTimeMillis();
        if (null != map && !map.isEmpty())
        {
            valid = true;
            daytimetemperature = (String)map.get("DAYTIMETEMPERATURE");
            nighttimetemplature = (String)map.get("NIGHTTIMETEMPLATURE");
            somatosensory = (String)map.get("SOMATOSENSORY");
            weather = (String)map.get("WEATHER");
            winddirection = (String)map.get("WINDDIRECTION");
            windPower = (String)map.get("WINDDPOWER");
            pic = (String)map.get("PIC");
        }
        else
        {
            valid = false;
        }
    }
    
    //Sina
    public WeatherData(String city, Node xmlNode)
    {
    	this.city = city;
        creationTime = System.currentTimeMillis();
        // The checks below run after initBean so they see whatever init stored; a null node is
        // still handed to initBean before valid is forced false.
        super.initBean(xmlNode);
        if (null == xmlNode)
        {
            valid = false;
        }
        // Reading either temperature1 or tgd1 keeps the object valid; a node holding, for example,
        // only status and wind elements is marked invalid.
        if(daytimetemperature==null&&somatosensory==null){
        	valid = false;
        }
    }

    /**
     * Maps one child node to a field by its element name; names not listed here are ignored, and a
     * repeated name overwrites the earlier value.
     */
    @Override
    protected void init(Node child)
    {
        String nodeName = child.getNodeName();
        
        //白天天气
        if ("status1".equals(nodeName))
        {
            weather = getNodeValue(child);
        } //夜间天气
        else if ("status2".equals(nodeName))
        {
            weatherForNight = getNodeValue(child);
        } //白天天气图标
        else if ("figure1".equals(nodeName))
        {
            // Example: a figure1 text of abc gives a path ending in abc_0.png, and an element with
            // no children gives one ending in just _0.png.
            pic = "http://php.weather.sina.com.cn/images/yb3/180_180/"
                    + getNodeValue(child)+"_0.png";
        } //夜间天气图标
        else if ("figure2".equals(nodeName))
        {
            nightPic = "http://php.weather.sina.com.cn/images/yb3/180_180/"
                    + getNodeValue(child)+"_1.png";
        } //白天风向
        else if ("direction1".equals(nodeName))
        {
            winddirection = getNodeValue(child);
        } //夜间风向
        else if ("direction2".equals(nodeName))
        {
            winddirectionForNight = getNodeValue(child);
        } //白天风力
        else if ("power1".equals(nodeName))
        {
            windPower = getNodeValue(child);
        } //夜间风力
        else if ("power2".equals(nodeName))
        {
            windPowerForNight = getNodeValue(child);
        } //白天最高气温
        else if ("temperature1".equals(nodeName))
        {
            daytimetemperature = getNodeValue(child);
        } //夜间气温
        else if ("temperature2".equals(nodeName))
        {
            nighttimetemplature = getNodeValue(child);
        } //体感温度
        else if ("tgd1".equals(nodeName))
        {
            somatosensory = getNodeValue(child);
        } //穿衣指数
        else if ("chy_l".equals(nodeName))
        {
            dressingIndex = getNodeValue(child);
        } //空调指数
        else if ("ktk_l".equals(nodeName))
        {
            airConditioningIndex = getNodeValue(child);
        } //紫外线
        else if ("zwx_l".equals(nodeName))
        {
            uVIndex = getNodeValue(child);
        } //感冒指数
        else if ("gm_l".equals(nodeName))
        {
            coldIndex = getNodeValue(child);
        }
    }



    /**
     * Returns the value of the first child, which for an element holding only text is that text. A
     * null node or one with no children gives an empty string, while a first child whose own value
     * is null, such as a nested element, gives null.
     */
    private String getNodeValue(Node child)
    {
        if(null == child)
        {
            return "";
        }
        if (null == child.getChildNodes()
                || child.getChildNodes().getLength() <= 0)
        {
            return "";
        }
        return null != child.getChildNodes().item(0) ? child.getChildNodes().item(0).getNodeValue() : "";
    }

    /**
     * 获取当前气温
     * 
     * @return
     */
    public String getTemparature()
    {
        // Written only through setTemparature; the map and XML paths leave it null.
        return temparature;
    }

    /**
     * 获取当前体感温度
     * 
     * @return
     */
    public String getFeelsLike()
    {
        // getDataMap reports FEELSLIKE from somatosensory, not from this field.
        return feelsLike;
    }
    
    public HashMap<String,String> getDataMap(HashMap<String,String> result,String dayNum){
    	
		// NumberUtils.toInt turns a null or non-numeric dayNum into 0, so such input yields the
		// full current-day set, while offsets other than 0 to 3 add nothing.
		int dayIndex = NumberUtils.toInt(dayNum);
		
		// Any exception, including a NullPointerException from a null result map, is logged at
		// info level and swallowed, so the map comes back with whatever entries were put before
		// the failure.
		try {
			// Offset 0 publishes the full current-day set, including the indexes and a date from
			// TimeUtils.getCustomDate(0).
			if(dayIndex==0){
				result.put("HIGH",StringUtil.toEmptyIfNull(getDaytimetemperature()));
				result.put("LOW", StringUtil.toEmptyIfNull(getNighttimetemplature()));
				result.put("PIC", StringUtil.toEmptyIfNull(getPic()));
				result.put("WINDSPEED", StringUtil.toEmptyIfNull(getWindPower()));
				result.put("WINDDIRECTION", StringUtil.toEmptyIfNull(getWinddirection()));
				result.put("DRESSINGINDEX", StringUtil.toEmptyIfNull(getDressingIndex()));
				result.put("AIRCONDITIONINGINDEX", StringUtil.toEmptyIfNull(getAirConditioningIndex()));
				result.put("UVINDEX", StringUtil.toEmptyIfNull(getUVIndex()));
				result.put("COLDINDEX", StringUtil.toEmptyIfNull(getColdIndex()));
				result.put("FEELSLIKE", StringUtil.toEmptyIfNull(getSomatosensory()));
				result.put("CURRENTDATE", StringUtil.toEmptyIfNull(TimeUtils.getCustomDate(0)));
				result.put("WEATHER", StringUtil.toEmptyIfNull(getWeather()));

			}else if(dayIndex==1){
				result.put("FIRSTWEATHER", StringUtil.toEmptyIfNull(getPic()));
				result.put("FIRSTHIGHT", StringUtil.toEmptyIfNull(getDaytimetemperature()));
				result.put("FIRSTLOW", StringUtil.toEmptyIfNull(getNighttimetemplature()));
				result.put("FIRSTDATE",StringUtil.toEmptyIfNull(TimeUtils.getCustomDate(1)));
			}else if(dayIndex==2){
				result.put("SECONDLYWEATHER",StringUtil.toEmptyIfNull(getPic()));
				result.put("SECONDHIGHT",StringUtil.toEmptyIfNull(getDaytimetemperature()));
				result.put("SECONDLOW",StringUtil.toEmptyIfNull(getNighttimetemplature()));
				result.put("SECONDDATE",StringUtil.toEmptyIfNull(TimeUtils.getCustomDate(2)));
			}else if(dayIndex==3){
				result.put("THIRDWEATHER",StringUtil.toEmptyIfNull(getPic()));
				result.put("THIRDHIGHT",StringUtil.toEmptyIfNull(getDaytimetemperature()));
				result.put("THIRDLOW", StringUtil.toEmptyIfNull(getNighttimetemplature()));
				result.put("THIRDDATE", StringUtil.toEmptyIfNull(TimeUtils.getCustomDate(3)));
			}
		} catch (Exception e) {
			EPGSysLogger.info(e.getMessage());
		}
    	return result;
    }
    
    /**
     * 获取气温作为array
     * 
     * @return
     * 
     */
    public ArrayList<String> getWeatherAsArray(String method){
    	// Returns four entries in fixed order: daytime temperature, night temperature, an empty
    	// string, then the daytime temperature again; temperature entries may be null.
    	ArrayList<String> array = new ArrayList<String>();
    	array.add(getDaytimetemperature());
    	array.add(getNighttimetemplature());
    	array.add("");
    	array.add(getDaytimetemperature());
		return array;
    }

	public long getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(long creationTime) {
		this.creationTime = creationTime;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public HashMap getDataMap() {
		return dataMap;
	}

	public void setDataMap(HashMap dataMap) {
		this.dataMap = dataMap;
	}

	public void setTemparature(String temparature) {
		this.temparature = temparature;
	}

	public void setFeelsLike(String feelsLike) {
		this.feelsLike = feelsLike;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getDressingIndex() {
		return dressingIndex;
	}

	public void setDressingIndex(String dressingIndex) {
		this.dressingIndex = dressingIndex;
	}

	public String getAirConditioningIndex() {
		return airConditioningIndex;
	}

	public void setAirConditioningIndex(String airConditioningIndex) {
		this.airConditioningIndex = airConditioningIndex;
	}

	public String getNightPic() {
		return nightPic;
	}

	public void setNightPic(String nightPic) {
		this.nightPic = nightPic;
	}

	public String getColdIndex() {
		return coldIndex;
	}

	public void setColdIndex(String coldIndex) {
		this.coldIndex = coldIndex;
	}

	public String getUVIndex() {
		return uVIndex;
	}

	public void setUVIndex(String index) {
		uVIndex = index;
	}

	public String getWinddirectionForNight() {
		return winddirectionForNight;
	}

	public void setWinddirectionForNight(String winddirectionForNight) {
		this.winddirectionForNight = winddirectionForNight;
	}

	public String getWindPower() {
		return windPower;
	}

	public void setWindPower(String windPower) {
		this.windPower = windPower;
	}

	public String getWindPowerForNight() {
		return windPowerForNight;
	}

	public void setWindPowerForNight(String windPowerForNight) {
		this.windPowerForNight = windPowerForNight;
	}

	public String getDaytimetemperature() {
		return daytimetemperature;
	}

	public void setDaytimetemperature(String daytimetemperature) {
		this.daytimetemperature = daytimetemperature;
	}

	public String getNighttimetemplature() {
		return nighttimetemplature;
	}

	public void setNighttimetemplature(String nighttimetemplature) {
		this.nighttimetemplature = nighttimetemplature;
	}

	public String getSomatosensory() {
		return somatosensory;
	}

	public void setSomatosensory(String somatosensory) {
		this.somatosensory = somatosensory;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getWinddirection() {
		return winddirection;
	}

	public void setWinddirection(String winddirection) {
		this.winddirection = winddirection;
	}

	public String getWeatherForNight() {
		return weatherForNight;
	}

	public void setWeatherForNight(String weatherForNight) {
		this.weatherForNight = weatherForNight;
	}
}
