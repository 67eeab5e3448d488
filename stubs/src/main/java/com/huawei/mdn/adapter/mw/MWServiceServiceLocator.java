/*
 * Stand-in for the MDN VOD/content server's SOAP client: the MW service locator.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.adapter.mw;

import javax.xml.rpc.ServiceException;

import com.huawei.mdn.MdnStandIn;

public class MWServiceServiceLocator {
    private String address;

    public void setAddress(String address) {
        this.address = address;
    }

    public MWService getMWService() throws ServiceException {
        return new MWServiceStandIn(MdnStandIn.server("mw", address));
    }
}
