/*
 * Stand-in for the BitBand Maestro VOD server's client library: the IPTVPlugin web-service locator.
 * Only the members the code calls; written from its callers.
 */
package localhost.bitband.services.IPTVPlugin;

import javax.xml.rpc.ServiceException;

import localhost.bitband.services.MaestroStandIn;

public class IPTVWSPluginImplServiceLocator {
    private String address;

    public void setIPTVPlugin(String address) {
        this.address = address;
    }

    public IPTVWSPluginImpl getIPTVPlugin() throws ServiceException {
        return new IPTVWSPluginImplStandIn(MaestroStandIn.server(address));
    }
}
