/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client: the Entitlement service locator.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.entitlement;

import javax.xml.rpc.ServiceException;

import com.irdeto.pisys.PisysStandIn;

public class EntitlementLocator {
    private String address;

    public void setEntitlementSoapEndpointAddress(String address) {
        this.address = address;
    }

    public EntitlementSoap getEntitlementSoap() throws ServiceException {
        return new EntitlementSoapStandIn(PisysStandIn.server(address));
    }
}
