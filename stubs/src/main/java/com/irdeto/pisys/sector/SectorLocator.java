/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client: the Sector service locator.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.sector;

import javax.xml.rpc.ServiceException;

import com.irdeto.pisys.PisysStandIn;

public class SectorLocator {
    private String address;

    public void setSectorSoapEndpointAddress(String address) {
        this.address = address;
    }

    public SectorSoap getSectorSoap() throws ServiceException {
        return new SectorSoapStandIn(PisysStandIn.server(address));
    }
}
