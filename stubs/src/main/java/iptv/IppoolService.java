// Stand-in for the Shanghai BOSS IP-pool web service port (iptv.IppoolService), the interface that
// IppoolServiceSoapBindingImpl implements.
package iptv;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * IP-pool port: synchronise, add and delete IP addresses.
 */
public interface IppoolService extends Remote {
    public IPResult ipSynchronize(IPaddr[] ipsyn, String timeStamp) throws RemoteException;

    public IPResult ipAdd(IPaddr[] ipadd, String timeStamp) throws RemoteException;

    public IPResult ipDelete(IPaddr[] ipdel, String timeStamp) throws RemoteException;
}
