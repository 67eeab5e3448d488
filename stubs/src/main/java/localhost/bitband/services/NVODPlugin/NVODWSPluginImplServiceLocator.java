/*
 * Stand-in for the BitBand Maestro VOD server's client library: the NVODPlugin web-service locator.
 * Only the members the code calls; written from its callers.
 */
package localhost.bitband.services.NVODPlugin;

import javax.xml.rpc.ServiceException;

import localhost.bitband.services.MaestroStandIn;

public class NVODWSPluginImplServiceLocator {
    private String address;

    public void setNVODPlugin(String address) {
        this.address = address;
    }

    public NVODWSPluginImpl getNVODPlugin() throws ServiceException {
        return new NVODWSPluginImplStandIn(MaestroStandIn.server(address));
    }
}
