/*
 * Stand-in for the Shanghai Telecom 3A (BOSS) SOAP client: the subscribe service.
 * Only the members the code calls; written from its callers.
 */
package com.shtel.iptv3a.webservice.subscribe;

import java.net.URL;

import javax.xml.rpc.ServiceException;

public interface SubscribeServiceSoapImplService {
    SubscribeServiceSoapImpl getSubscribeServiceSoapImpl(URL portAddress) throws ServiceException;
}
