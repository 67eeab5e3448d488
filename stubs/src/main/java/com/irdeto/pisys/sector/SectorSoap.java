/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client: the sector port.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.sector;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.apache.axis.types.UnsignedInt;

public interface SectorSoap extends Remote {
    CommandResultData overwriteSector(String operatorTag, UnsignedInt serialNumber, String nationality,
            String regionTag, ArrayOfString addresses) throws RemoteException;
}
