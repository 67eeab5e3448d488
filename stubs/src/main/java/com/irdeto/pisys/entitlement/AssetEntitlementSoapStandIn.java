/*
 * Stand-in for the Irdeto PISYS asset entitlement port: entitles a secure client to one asset of a
 * product the operator has created.
 */
package com.irdeto.pisys.entitlement;

import java.rmi.RemoteException;

import org.apache.axis.types.UnsignedInt;

import com.irdeto.pisys.PisysStandIn;

class AssetEntitlementSoapStandIn implements AssetEntitlementSoap {
    private final PisysStandIn pisys;

    AssetEntitlementSoapStandIn(PisysStandIn pisys) {
        this.pisys = pisys;
    }

    public CommandResultData createAssetEntitlement(String operatorTag, UnsignedInt serialNumber, String productTag,
            String assetName) throws RemoteException {
        synchronized (pisys) {
            if (!pisys.products.containsKey(PisysStandIn.key(operatorTag, productTag))) {
                return EntitlementSoapStandIn.result(PisysStandIn.UNKNOWN_PRODUCT, "no product " + productTag);
            }
            pisys.set(pisys.assetEntitlements, PisysStandIn.key(operatorTag, serialNumber)).add(productTag + "|" + assetName);
        }
        return EntitlementSoapStandIn.result(PisysStandIn.DONE, null);
    }

    public CommandResultData deleteAssetEntitlement(String operatorTag, UnsignedInt serialNumber, String productTag,
            String assetName) throws RemoteException {
        synchronized (pisys) {
            pisys.set(pisys.assetEntitlements, PisysStandIn.key(operatorTag, serialNumber)).remove(productTag + "|" + assetName);
        }
        return EntitlementSoapStandIn.result(PisysStandIn.DONE, null);
    }
}
