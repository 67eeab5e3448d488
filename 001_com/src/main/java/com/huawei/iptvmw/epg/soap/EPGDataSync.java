/*
 * Declares a remote interface with one string-in, string-out operation that may throw
 * RemoteException.
 */
package com.huawei.iptvmw.epg.soap;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface EPGDataSync extends Remote {
    public String dataSync(String flag) throws RemoteException;

}
