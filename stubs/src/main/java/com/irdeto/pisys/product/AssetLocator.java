/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client: the Asset service locator.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.product;

import javax.xml.rpc.ServiceException;

import com.irdeto.pisys.PisysStandIn;

public class AssetLocator {
    private String address;

    public void setAssetSoapEndpointAddress(String address) {
        this.address = address;
    }

    public AssetSoap getAssetSoap() throws ServiceException {
        return new AssetSoapStandIn(PisysStandIn.server(address));
    }
}
