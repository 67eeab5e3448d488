package com.huawei.iptvmw.epg.mtv4mem.soap;

/**
 * Axis 1.4 locator of the MTV4MEM service of the MTV (mobile TV) platform. The EPG sets the
 * endpoint from its MTV URL parameter before asking for the port.
 */
public class MTV4MEMServiceLocator extends org.apache.axis.client.Service
{
    private static final long serialVersionUID = 1L;

    // Use to get a proxy class for MTV4MEM
    private String MTV4MEM_address = "http://127.0.0.1:8080/mtv/services/MTV4MEM";

    // The WSDD service name defaults to the port name.
    private String MTV4MEMWSDDServiceName = "MTV4MEM";

    public MTV4MEMServiceLocator()
    {
    }

    public MTV4MEMServiceLocator(org.apache.axis.EngineConfiguration config)
    {
        super(config);
    }

    public String getMTV4MEMAddress()
    {
        return MTV4MEM_address;
    }

    public String getMTV4MEMWSDDServiceName()
    {
        return MTV4MEMWSDDServiceName;
    }

    public void setMTV4MEMWSDDServiceName(String name)
    {
        MTV4MEMWSDDServiceName = name;
    }

    public MTV4MEM getMTV4MEM() throws javax.xml.rpc.ServiceException
    {
        java.net.URL endpoint;
        try
        {
            endpoint = new java.net.URL(MTV4MEM_address);
        }
        catch (java.net.MalformedURLException e)
        {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getMTV4MEM(endpoint);
    }

    public MTV4MEM getMTV4MEM(java.net.URL portAddress) throws javax.xml.rpc.ServiceException
    {
        try
        {
            MTV4MEMSoapBindingStub _stub = new MTV4MEMSoapBindingStub(portAddress, this);
            _stub.setPortName(getMTV4MEMWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e)
        {
            return null;
        }
    }

    public void setMTV4MEMEndpointAddress(String address)
    {
        MTV4MEM_address = address;
    }

    public javax.xml.namespace.QName getServiceName()
    {
        return new javax.xml.namespace.QName(MTV4MEMSoapBindingStub.SERVICE_NAMESPACE, "MTV4MEMService");
    }
}
