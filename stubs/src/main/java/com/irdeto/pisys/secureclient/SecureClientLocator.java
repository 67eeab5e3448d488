/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client: the SecureClient service locator.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.secureclient;

import javax.xml.rpc.ServiceException;

import com.irdeto.pisys.PisysStandIn;

public class SecureClientLocator {
    private String address;

    public void setSecureClientSoapEndpointAddress(String address) {
        this.address = address;
    }

    public SecureClientSoap getSecureClientSoap() throws ServiceException {
        return new SecureClientSoapStandIn(PisysStandIn.server(address));
    }
}
