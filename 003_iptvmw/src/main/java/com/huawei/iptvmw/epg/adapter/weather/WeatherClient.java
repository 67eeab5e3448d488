/*
 * Fetches a city's weather text over SOAP. The constructor reads the timeout and the service
 * address from EPGConfig and creates one locator. Each getWeather call then points that locator at
 * the address, builds a new stub with the timeout and returns the remote reply. It returns null
 * when stub set-up fails or the remote call fails.
 */
package com.huawei.iptvmw.epg.adapter.weather;

import com.huawei.iptvmw.epg.adapter.weather.soap.WeatherServiceLocator;
import com.huawei.iptvmw.epg.adapter.weather.soap.WeatherServiceSoapStub;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class WeatherClient
{    
    private WeatherServiceLocator weatherServiceLocator;
    private WeatherServiceSoapStub weatherServiceSoapStub;
    /**
     * Default stub timeout; it is replaced only when ACSSoapTimeout holds a non-blank value.
     */
    private int soapTimeOut = 12000;
    private String weatherAddr = null;
    
    public WeatherClient()
    {
        this.weatherServiceLocator = null;
        this.weatherServiceSoapStub = null;
        
        String timeOut = EPGConfig.getInstance().getConfig("ACSSoapTimeout");
        if (timeOut != null && !timeOut.trim().equals("")) {
        	// A non-numeric setting throws NumberFormatException here, so construction fails.
        	soapTimeOut = Integer.parseInt(timeOut);
        }
        
        weatherAddr = EPGConfig.getInstance().getConfig("WeatherAddr");
        
        weatherServiceLocator = new WeatherServiceLocator();
    }
    
    /**
     * 得到城市天气
     * @param request -- String 城市名称
     * @return 城市天气
     */
    public String getWeather(String request)
    {
        try {
        	// The address is applied again on every call, and the next line replaces the stub
        	// field, so the timeout has to be set on each new stub.
        	weatherServiceLocator.setWeatherServiceSoapAddress(weatherAddr);
            weatherServiceSoapStub = (WeatherServiceSoapStub) weatherServiceLocator.getWeatherServiceSoap();
            weatherServiceSoapStub.setTimeout(soapTimeOut);
        } catch (ServiceException e1) {
            EPGSysLogger.error("error occurred while init getWeather client");
            EPGSysLogger.error(e1.toString());
            // Set-up failures and remote failures both give null, so callers cannot tell them
            // apart from the return value.
            return null;
        }
        try {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("getWeatherRequest is :" + request);
                EPGSysLogger.debug("getWeatherAddress is :" + weatherAddr);
            }
            return weatherServiceSoapStub.getCityWeather(request);
        } catch (RemoteException e) {
            EPGSysLogger.error("error occurred while getWeather from :" + weatherAddr);
            EPGSysLogger.error(e.toString());
            return null;
        }
    }
}
