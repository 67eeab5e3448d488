/*
 * Axis Service that builds MEM4EPGSoapSoapBindingStub proxies from a mutable endpoint address and
 * port name. getMEM4EPGSoap() parses the address into a URL and delegates to getMEM4EPGSoap(URL),
 * which creates the stub with this locator as its service and names its port. The address is read
 * only when a port is requested, so setMEM4EPGSoapEndpointAddress has to be called before that;
 * stubs created earlier keep the URL they were given.
 */
package com.huawei.iptvmw.mem.epg.soapservice.service;

/**
 * Axis 1.4 locator of the MEM4EPG service. The EPG sets the endpoint from MEM4EPGSoapAddr1/2
 * before asking for the port.
 */
public class MEM4EPGSoapServiceLocator extends org.apache.axis.client.Service implements MEM4EPGSoapService
{
    private static final long serialVersionUID = 1L;

    // Use to get a proxy class for MEM4EPGSoap
    private String MEM4EPGSoap_address = "http://127.0.0.1:8082/mem4epg/services/MEM4EPGSoap";

    // The WSDD service name defaults to the port name.
    private String MEM4EPGSoapWSDDServiceName = "MEM4EPGSoap";

    public MEM4EPGSoapServiceLocator()
    {
    }

    public MEM4EPGSoapServiceLocator(org.apache.axis.EngineConfiguration config)
    {
        super(config);
    }

    public String getMEM4EPGSoapAddress()
    {
        return MEM4EPGSoap_address;
    }

    public String getMEM4EPGSoapWSDDServiceName()
    {
        return MEM4EPGSoapWSDDServiceName;
    }

    public void setMEM4EPGSoapWSDDServiceName(String name)
    {
        MEM4EPGSoapWSDDServiceName = name;
    }

    public MEM4EPGSoap getMEM4EPGSoap() throws javax.xml.rpc.ServiceException
    {
        java.net.URL endpoint;
        try
        {
            endpoint = new java.net.URL(MEM4EPGSoap_address);
        }
        catch (java.net.MalformedURLException e)
        {
            // A malformed address is reported as a ServiceException wrapping the
            // MalformedURLException.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getMEM4EPGSoap(endpoint);
    }

    public MEM4EPGSoap getMEM4EPGSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException
    {
        try
        {
            MEM4EPGSoapSoapBindingStub _stub = new MEM4EPGSoapSoapBindingStub(portAddress, this);
            _stub.setPortName(getMEM4EPGSoapWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e)
        {
            // An AxisFault while building the stub yields null instead of an exception, so callers
            // must check the returned port for null.
            return null;
        }
    }

    public void setMEM4EPGSoapEndpointAddress(String address)
    {
        MEM4EPGSoap_address = address;
    }

    public javax.xml.namespace.QName getServiceName()
    {
        return new javax.xml.namespace.QName(MEM4EPGSoapSoapBindingStub.SERVICE_NAMESPACE, "MEM4EPGSoapService");
    }
}
