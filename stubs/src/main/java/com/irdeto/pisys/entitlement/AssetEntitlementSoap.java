/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client: the asset entitlement port.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.entitlement;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.apache.axis.types.UnsignedInt;

public interface AssetEntitlementSoap extends Remote {
    CommandResultData createAssetEntitlement(String operatorTag, UnsignedInt serialNumber, String productTag,
            String assetName) throws RemoteException;

    CommandResultData deleteAssetEntitlement(String operatorTag, UnsignedInt serialNumber, String productTag,
            String assetName) throws RemoteException;
}
