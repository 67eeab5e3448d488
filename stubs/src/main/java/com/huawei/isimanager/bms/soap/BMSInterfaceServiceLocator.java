/*
 * Stand-in for the DTV BMS (billing) SOAP client: the service locator.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.isimanager.bms.soap;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

public class BMSInterfaceServiceLocator {
    public BMSInterface getBMSInterface(String address) throws ServiceException {
        try {
            new URL(address);
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return new BMSStandIn();
    }
}
