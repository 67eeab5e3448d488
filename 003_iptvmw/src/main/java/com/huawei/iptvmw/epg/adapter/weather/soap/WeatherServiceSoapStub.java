/*
 * Calls the weather service's getCityWeather operation with one string and returns the reply as a
 * string. The operation is described once in the static block. Each call then creates a new Axis
 * Call, applies the endpoint, and the timeout and port name when they are set, then attaches that
 * description and invokes it.
 */
package com.huawei.iptvmw.epg.adapter.weather.soap;

/**
 * Axis 1.4 client stub of the weather service (rpc/encoded): getCityWeather(String) gives a string.
 */
public class WeatherServiceSoapStub extends org.apache.axis.client.Stub implements WeatherServiceSoap
{
    /** Namespace of the operation. */
    public static final String SERVICE_NAMESPACE = "http://soap.weather.adapter.epg.iptvmw.huawei.com";

    private static final org.apache.axis.description.OperationDesc GET_CITY_WEATHER;

    static
    {
        org.apache.axis.description.OperationDesc oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getCityWeather");
        // Both the parameter and the return are typed as XML Schema string, so no bean mappings
        // are registered for this operation.
        org.apache.axis.description.ParameterDesc param = new org.apache.axis.description.ParameterDesc(
            new javax.xml.namespace.QName("", "request"), org.apache.axis.description.ParameterDesc.IN,
            new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getCityWeatherReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        GET_CITY_WEATHER = oper;
    }

    /**
     * Only stores the endpoint; a null endpoint is detected when getCityWeather runs and raises
     * NoEndPointException.
     */
    public WeatherServiceSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault
    {
        super.service = service == null ? new org.apache.axis.client.Service() : service;
        super.cachedEndpoint = endpointURL;
    }

    public String getCityWeather(String request) throws java.rmi.RemoteException
    {
        if (super.cachedEndpoint == null)
        {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call;
        try
        {
            _call = super._createCall();
        }
        catch (javax.xml.rpc.ServiceException e)
        {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", e);
        }
        _call.setTargetEndpointAddress(super.cachedEndpoint);
        if (super.cachedTimeout != null)
        {
            _call.setTimeout(super.cachedTimeout);
        }
        // WeatherServiceLocator sets the port name; a stub built directly leaves it null and skips
        // this step.
        if (super.cachedPortName != null)
        {
            _call.setPortName(super.cachedPortName);
        }
        _call.setOperation(GET_CITY_WEATHER);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
        _call.setOperationName(new javax.xml.namespace.QName(SERVICE_NAMESPACE, "getCityWeather"));
        // A RemoteException returned as the result is rethrown. Any other reply is turned into
        // text with toString, and a null reply gives null.
        Object _resp = _call.invoke(new Object[] {request});
        if (_resp instanceof java.rmi.RemoteException)
        {
            throw (java.rmi.RemoteException)_resp;
        }
        return _resp == null ? null : _resp.toString();
    }
}
