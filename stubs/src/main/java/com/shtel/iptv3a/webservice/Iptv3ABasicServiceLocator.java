/*
 * Stand-in for the Shanghai Telecom 3A (BOSS) SOAP client: the 3A basic service locator.
 * Only the members the code calls; written from its callers.
 */
package com.shtel.iptv3a.webservice;

import java.net.URL;

import javax.xml.rpc.ServiceException;

public class Iptv3ABasicServiceLocator implements Iptv3ABasicService {
    public Iptv3ABasicServiceSoap getIptv3aBasicServiceSoap(URL portAddress) throws ServiceException {
        if (portAddress == null || portAddress.getHost() == null || portAddress.getHost().length() == 0) {
            throw new ServiceException("no 3A address: " + portAddress);
        }
        return new Iptv3AStandIn();
    }
}
