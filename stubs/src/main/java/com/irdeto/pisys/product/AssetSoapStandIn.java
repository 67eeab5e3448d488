/*
 * Stand-in for the Irdeto PISYS asset port: deleting an asset drops every asset entitlement on it.
 */
package com.irdeto.pisys.product;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import com.irdeto.pisys.PisysStandIn;

class AssetSoapStandIn implements AssetSoap {
    private final PisysStandIn pisys;

    AssetSoapStandIn(PisysStandIn pisys) {
        this.pisys = pisys;
    }

    public CommandResultData deleteAsset(String operatorTag, String assetName) throws RemoteException {
        synchronized (pisys) {
            for (Map.Entry<String, Set<String>> e : pisys.assetEntitlements.entrySet()) {
                if (!e.getKey().startsWith(operatorTag + "|")) {
                    continue;
                }
                for (Iterator<String> it = e.getValue().iterator(); it.hasNext();) {
                    if (it.next().endsWith("|" + assetName)) {
                        it.remove();
                    }
                }
            }
        }
        CommandResultData r = new CommandResultData();
        r.setCode(PisysStandIn.DONE);
        return r;
    }
}
