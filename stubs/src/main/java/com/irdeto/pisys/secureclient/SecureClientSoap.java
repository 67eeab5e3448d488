/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client: the secure client port.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.secureclient;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.apache.axis.types.UnsignedInt;

public interface SecureClientSoap extends Remote {
    CommandResultData reactivateSecureClient(String operatorTag, UnsignedInt serialNumber) throws RemoteException;

    CommandResultData deleteSecureClient(String operatorTag, UnsignedInt serialNumber) throws RemoteException;

    CommandResultData swapSecureClients(String operatorTag, UnsignedInt serialNumber, UnsignedInt newSerialNumber)
            throws RemoteException;
}
