/*
 * Stand-in for the Shanghai Telecom 3A (BOSS) SOAP client: the 3A basic port.
 * Only the members the code calls; written from its callers.
 */
package com.shtel.iptv3a.webservice;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Iptv3ABasicServiceSoap extends Remote {
    EPGAuthOutData EPGAuth(EPGAuthInData in) throws RemoteException;

    ServiceAuthOutData serviceAuth(ServiceAuthInData in) throws RemoteException;

    ProductQOutData productQ(ProductQInData in) throws RemoteException;
}
