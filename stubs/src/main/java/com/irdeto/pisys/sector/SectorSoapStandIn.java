/*
 * Stand-in for the Irdeto PISYS sector port: records the client's sector (nationality, region).
 */
package com.irdeto.pisys.sector;

import java.rmi.RemoteException;

import org.apache.axis.types.UnsignedInt;

import com.irdeto.pisys.PisysStandIn;

class SectorSoapStandIn implements SectorSoap {
    private final PisysStandIn pisys;

    SectorSoapStandIn(PisysStandIn pisys) {
        this.pisys = pisys;
    }

    /**
     * The addresses argument is dropped and only nationality and regionTag are kept, whereas the
     * generated SOAP port would send all four values in its request.
     */
    public CommandResultData overwriteSector(String operatorTag, UnsignedInt serialNumber, String nationality,
            String regionTag, ArrayOfString addresses) throws RemoteException {
        synchronized (pisys) {
            pisys.sectors.put(PisysStandIn.key(operatorTag, serialNumber), new String[] {nationality, regionTag});
        }
        CommandResultData r = new CommandResultData();
        r.setCode(PisysStandIn.DONE);
        return r;
    }
}
