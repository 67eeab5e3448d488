package com.huawei.iptvmw.epg.adapter.weather.soap;

/**
 * The port of the weather service (config key WeatherAddr): the weather of a city (or date) as text.
 */
public interface WeatherServiceSoap extends java.rmi.Remote
{
    String getCityWeather(String request) throws java.rmi.RemoteException;
}
