/*
 * Stand-in for the Irdeto PISYS secure client port: activates, deletes and swaps secure clients;
 * a swap moves the old client's entitlements to the new one.
 */
package com.irdeto.pisys.secureclient;

import java.rmi.RemoteException;
import java.util.Set;

import org.apache.axis.types.UnsignedInt;

import com.irdeto.pisys.PisysStandIn;

class SecureClientSoapStandIn implements SecureClientSoap {
    private final PisysStandIn pisys;

    SecureClientSoapStandIn(PisysStandIn pisys) {
        this.pisys = pisys;
    }

    private static CommandResultData result(int code, String message) {
        CommandResultData r = new CommandResultData();
        r.setCode(code);
        r.setMessage(message);
        return r;
    }

    public CommandResultData reactivateSecureClient(String operatorTag, UnsignedInt serialNumber) throws RemoteException {
        synchronized (pisys) {
            pisys.clients.put(PisysStandIn.key(operatorTag, serialNumber), Boolean.TRUE);
        }
        return result(PisysStandIn.DONE, null);
    }

    public CommandResultData deleteSecureClient(String operatorTag, UnsignedInt serialNumber) throws RemoteException {
        String key = PisysStandIn.key(operatorTag, serialNumber);
        synchronized (pisys) {
            pisys.clients.remove(key);
            pisys.entitlements.remove(key);
            pisys.assetEntitlements.remove(key);
        }
        return result(PisysStandIn.DONE, null);
    }

    public CommandResultData swapSecureClients(String operatorTag, UnsignedInt serialNumber, UnsignedInt newSerialNumber)
            throws RemoteException {
        String oldKey = PisysStandIn.key(operatorTag, serialNumber);
        String newKey = PisysStandIn.key(operatorTag, newSerialNumber);
        synchronized (pisys) {
            Set<String> ent = pisys.entitlements.remove(oldKey);
            if (ent != null) {
                pisys.set(pisys.entitlements, newKey).addAll(ent);
            }
            Set<String> asset = pisys.assetEntitlements.remove(oldKey);
            if (asset != null) {
                pisys.set(pisys.assetEntitlements, newKey).addAll(asset);
            }
            pisys.clients.remove(oldKey);
            pisys.clients.put(newKey, Boolean.TRUE);
        }
        return result(PisysStandIn.DONE, null);
    }
}
