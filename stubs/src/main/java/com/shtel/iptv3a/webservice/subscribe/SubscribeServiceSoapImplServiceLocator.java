/*
 * Stand-in for the Shanghai Telecom 3A (BOSS) SOAP client: the subscribe service locator; the 3A ordering answers "not paid".
 * Only the members the code calls; written from its callers.
 */
package com.shtel.iptv3a.webservice.subscribe;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class SubscribeServiceSoapImplServiceLocator implements SubscribeServiceSoapImplService {
    static final int NOT_PAID = 3;

    public SubscribeServiceSoapImpl getSubscribeServiceSoapImpl(URL portAddress) throws ServiceException {
        if (portAddress == null) {
            throw new ServiceException("no subscribe address");
        }
        return new SubscribeServiceSoapImpl() {
            public SubscribeResponseVO instantSubscribe(SubscribeRequestVO req) throws RemoteException {
                SubscribeResponseVO resp = new SubscribeResponseVO();
                resp.setResult(String.valueOf(NOT_PAID));
                resp.setProductID(req.getProductID());
                resp.setDescription("product " + req.getProductID() + " not paid by " + req.getUserID());
                return resp;
            }
        };
    }
}
