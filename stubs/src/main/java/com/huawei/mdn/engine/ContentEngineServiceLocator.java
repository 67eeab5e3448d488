/*
 * Stand-in for the MDN VOD/content server's SOAP client: the content engine locator.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import com.huawei.mdn.MdnStandIn;

public class ContentEngineServiceLocator {
    public ContentEngine getContentEngine(URL portAddress) throws ServiceException {
        return new ContentEngineStandIn(MdnStandIn.server("engine", portAddress == null ? null : portAddress.toString()));
    }
}
