/*
 * Stand-in for the BitBand Maestro VOD server's client library: the TVODPlugin web-service locator.
 * Only the members the code calls; written from its callers.
 */
package localhost.bitband.services.TVODPlugin;

import javax.xml.rpc.ServiceException;

import localhost.bitband.services.MaestroStandIn;

public class TVODWSAPIPluginImplServiceLocator {
    private String address;

    public void setTVODPlugin(String address) {
        this.address = address;
    }

    public TVODWSAPIPluginImpl getTVODPlugin() throws ServiceException {
        return new TVODWSAPIPluginImplStandIn(MaestroStandIn.server(address));
    }
}
