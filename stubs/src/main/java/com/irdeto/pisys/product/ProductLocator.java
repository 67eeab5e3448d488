/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client: the Product service locator.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.product;

import javax.xml.rpc.ServiceException;

import com.irdeto.pisys.PisysStandIn;

public class ProductLocator {
    private String address;

    public void setProductSoapEndpointAddress(String address) {
        this.address = address;
    }

    public ProductSoap getProductSoap() throws ServiceException {
        return new ProductSoapStandIn(PisysStandIn.server(address));
    }
}
