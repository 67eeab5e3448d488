/*
 * Remote interface whose single call sends one string and returns one string.
 */
package com.huawei.dtvmw.soap;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface DataSync
  extends Remote {
  public abstract String dataSync(String dataSync_content0) throws RemoteException;
}
