/*
 * Stand-in for the Shanghai Telecom 3A (BOSS) SOAP client: the subscribe port.
 * Only the members the code calls; written from its callers.
 */
package com.shtel.iptv3a.webservice.subscribe;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SubscribeServiceSoapImpl extends Remote {
    SubscribeResponseVO instantSubscribe(SubscribeRequestVO req) throws RemoteException;
}
