/*
 * Builds client stubs for the entitlement service. setAddress replaces the default endpoint, and
 * each getUpdateCAEntitlementIF call parses the current address and returns a new stub bound to
 * this locator.
 */
package com.huawei.iptvmw.epg.adapter.acs.soap;

/**
 * Axis 1.4 locator of the ACS's UpdateCAEntitlement service.
 */
public class UpdateCAEntitlementIFServiceLocator extends org.apache.axis.client.Service
{
    private static final long serialVersionUID = 1L;

    private String address = "http://127.0.0.1:8082/mem4epg/services/UpdateCAEntitlementIF";

    public UpdateCAEntitlementIFServiceLocator()
    {
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    /**
     * A malformed address, or an AxisFault from the stub constructor, is rethrown wrapped in
     * ServiceException.
     */
    public UpdateCAEntitlementIF getUpdateCAEntitlementIF() throws javax.xml.rpc.ServiceException
    {
        try
        {
            return new UpdateCAEntitlementIFSoapBindingStub(new java.net.URL(address), this);
        }
        catch (java.net.MalformedURLException e)
        {
            throw new javax.xml.rpc.ServiceException(e);
        }
        catch (org.apache.axis.AxisFault e)
        {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }
}
