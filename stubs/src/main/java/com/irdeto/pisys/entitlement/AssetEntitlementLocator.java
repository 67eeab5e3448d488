/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client: the AssetEntitlement service locator.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.entitlement;

import javax.xml.rpc.ServiceException;

import com.irdeto.pisys.PisysStandIn;

public class AssetEntitlementLocator {
    private String address;

    public void setAssetEntitlementSoapEndpointAddress(String address) {
        this.address = address;
    }

    public AssetEntitlementSoap getAssetEntitlementSoap() throws ServiceException {
        return new AssetEntitlementSoapStandIn(PisysStandIn.server(address));
    }
}
