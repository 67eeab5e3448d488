/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client: the entitlement port.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.entitlement;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.apache.axis.types.UnsignedInt;

public interface EntitlementSoap extends Remote {
    CommandResultData createEntitlements(String operatorTag, UnsignedInt serialNumber, ArrayOfString productTags)
            throws RemoteException;

    CommandResultData deleteEntitlements(String operatorTag, UnsignedInt serialNumber, ArrayOfString productTags)
            throws RemoteException;

    CommandResultData overwriteEntitlements(String operatorTag, UnsignedInt serialNumber, ArrayOfString productTags)
            throws RemoteException;

    CommandResultData deleteAllEntitlements(String operatorTag, UnsignedInt serialNumber) throws RemoteException;
}
