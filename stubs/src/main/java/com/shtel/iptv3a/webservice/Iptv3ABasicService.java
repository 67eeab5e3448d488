/*
 * Stand-in for the Shanghai Telecom 3A (BOSS) SOAP client: the 3A basic service.
 * Only the members the code calls; written from its callers.
 */
package com.shtel.iptv3a.webservice;

import java.net.URL;

import javax.xml.rpc.ServiceException;

public interface Iptv3ABasicService {
    Iptv3ABasicServiceSoap getIptv3aBasicServiceSoap(URL portAddress) throws ServiceException;
}
