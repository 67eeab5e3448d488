/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client: the asset port.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.product;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface AssetSoap extends Remote {
    CommandResultData deleteAsset(String operatorTag, String assetName) throws RemoteException;
}
