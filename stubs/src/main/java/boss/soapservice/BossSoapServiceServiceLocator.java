/*
 * Stand-in for the BOSS billing server's SOAP client (boss.soapservice): the service locator.
 * Only the members the code calls; written from its callers.
 */
package boss.soapservice;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

public class BossSoapServiceServiceLocator {
    /** Binds a port to the BOSS at the given address; a malformed address is refused. */
    public BossSoapService getBossSoapService(String address) throws ServiceException {
        try {
            return new BossSoapServiceStandIn(new URL(address));
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
    }
}
