/*
 * Builds the weather stub. The address is a default until setWeatherServiceSoapAddress is called.
 * getWeatherServiceSoap parses it into a URL and creates a new WeatherServiceSoapStub with this
 * locator as its service and the port name set.
 */
package com.huawei.iptvmw.epg.adapter.weather.soap;

/**
 * Axis 1.4 locator of the weather service. WeatherClient sets the endpoint from WeatherAddr
 * before asking for the port.
 */
public class WeatherServiceLocator extends org.apache.axis.client.Service
{
    private static final long serialVersionUID = 1L;

    private String WeatherServiceSoap_address = "http://127.0.0.1:8080/weather/services/WeatherServiceSoap";

    private String WeatherServiceSoapWSDDServiceName = "WeatherServiceSoap";

    public WeatherServiceLocator()
    {
    }

    public String getWeatherServiceSoapAddress()
    {
        return WeatherServiceSoap_address;
    }

    public void setWeatherServiceSoapAddress(String address)
    {
        WeatherServiceSoap_address = address;
    }

    /**
     * A malformed address throws ServiceException, but an AxisFault from the stub constructor
     * yields null, so callers have to check the result for null.
     */
    public WeatherServiceSoap getWeatherServiceSoap() throws javax.xml.rpc.ServiceException
    {
        java.net.URL endpoint;
        try
        {
            endpoint = new java.net.URL(WeatherServiceSoap_address);
        }
        catch (java.net.MalformedURLException e)
        {
            throw new javax.xml.rpc.ServiceException(e);
        }
        try
        {
            WeatherServiceSoapStub _stub = new WeatherServiceSoapStub(endpoint, this);
            _stub.setPortName(WeatherServiceSoapWSDDServiceName);
            return _stub;
        }
        catch (org.apache.axis.AxisFault e)
        {
            return null;
        }
    }
}
