// Stand-in for the IP-pool NMS (talvelia) web service port IppoolSoapImpl, the interface that
// IppoolSoapImplSoapBindingImpl implements.
package com.talvelia.iptv.nm.webservice.ippool;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * IP-pool port: synchronise, notify and operate on IP pools.
 */
public interface IppoolSoapImpl extends Remote {
    public void exampleIppoolAddress(IppoolIpAddress ipadd) throws RemoteException;

    public IppoolSyncRespVO ippoolSynchronize(IppoolSyncReqVO ippoolSyn) throws RemoteException;

    public IppoolNotifyRespVO ippoolNotify(IppoolNotifyReqVO ippoolNot) throws RemoteException;

    public IppoolSyncRespVO ippoolOperate(IppoolOperateReqVO ippoolOpe) throws RemoteException;
}
