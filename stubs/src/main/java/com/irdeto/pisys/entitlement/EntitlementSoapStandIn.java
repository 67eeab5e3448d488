/*
 * Stand-in for the Irdeto PISYS entitlement port: entitles a secure client to products that the
 * operator has created; an unknown product tag is refused.
 */
package com.irdeto.pisys.entitlement;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Set;

import org.apache.axis.types.UnsignedInt;

import com.irdeto.pisys.PisysStandIn;

class EntitlementSoapStandIn implements EntitlementSoap {
    private final PisysStandIn pisys;

    EntitlementSoapStandIn(PisysStandIn pisys) {
        this.pisys = pisys;
    }

    static CommandResultData result(int code, String message) {
        CommandResultData r = new CommandResultData();
        r.setCode(code);
        r.setMessage(message);
        return r;
    }

    private String unknown(String operatorTag, ArrayOfString tags) {
        String[] t = tags == null || tags.getString() == null ? new String[0] : tags.getString();
        for (int i = 0; i < t.length; i++) {
            if (!pisys.products.containsKey(PisysStandIn.key(operatorTag, t[i]))) {
                return t[i];
            }
        }
        return null;
    }

    private static String[] tags(ArrayOfString a) {
        return a == null || a.getString() == null ? new String[0] : a.getString();
    }

    public CommandResultData createEntitlements(String operatorTag, UnsignedInt serialNumber, ArrayOfString productTags)
            throws RemoteException {
        synchronized (pisys) {
            String bad = unknown(operatorTag, productTags);
            if (bad != null) {
                return result(PisysStandIn.UNKNOWN_PRODUCT, "no product " + bad);
            }
            pisys.set(pisys.entitlements, PisysStandIn.key(operatorTag, serialNumber)).addAll(Arrays.asList(tags(productTags)));
        }
        return result(PisysStandIn.DONE, null);
    }

    public CommandResultData deleteEntitlements(String operatorTag, UnsignedInt serialNumber, ArrayOfString productTags)
            throws RemoteException {
        synchronized (pisys) {
            pisys.set(pisys.entitlements, PisysStandIn.key(operatorTag, serialNumber)).removeAll(Arrays.asList(tags(productTags)));
        }
        return result(PisysStandIn.DONE, null);
    }

    public CommandResultData overwriteEntitlements(String operatorTag, UnsignedInt serialNumber, ArrayOfString productTags)
            throws RemoteException {
        synchronized (pisys) {
            String bad = unknown(operatorTag, productTags);
            if (bad != null) {
                return result(PisysStandIn.UNKNOWN_PRODUCT, "no product " + bad);
            }
            Set<String> s = pisys.set(pisys.entitlements, PisysStandIn.key(operatorTag, serialNumber));
            s.clear();
            s.addAll(Arrays.asList(tags(productTags)));
        }
        return result(PisysStandIn.DONE, null);
    }

    public CommandResultData deleteAllEntitlements(String operatorTag, UnsignedInt serialNumber) throws RemoteException {
        synchronized (pisys) {
            pisys.entitlements.remove(PisysStandIn.key(operatorTag, serialNumber));
        }
        return result(PisysStandIn.DONE, null);
    }
}
