/*
 * Stand-in for the BitBand Maestro VOD server's client library: the NVOD plugin port.
 * Only the members the code calls; written from its callers.
 */
package localhost.bitband.services.NVODPlugin;

import java.rmi.Remote;
import java.rmi.RemoteException;

import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.AssetNotFoundException;
import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.LoginException;
import com.bitband.maestro.center.communication.clientcomm.plugin.nvod.*;

public interface NVODWSPluginImpl extends Remote {
    void defineNVODchannel(String clientId, String multicastIp, String multicastPort, String defaultAsset)
            throws RemoteException, AssetNotFoundException, LoginException, NVODServiceException;

    void updateNVODChannel(String clientId, String channelId, String multicastIp, String multicastPort,
            String defaultAsset) throws RemoteException, AssetNotFoundException, LoginException, NVODServiceException;

    void deleteNVODChannel(String clientId, String channelId) throws RemoteException, LoginException, NVODServiceException;

    void startNVODChannel(String clientId, String serviceArea, String channelId, String defaultAsset)
            throws RemoteException, LoginException, NVODServerProvisioningException, NVODServiceNotReachableException;

    void stopNVODChannel(String clientId, String serviceArea, String channelId)
            throws RemoteException, LoginException, NVODServerProvisioningException, NVODServiceNotReachableException;

    void setNVODChannelProgramming(String clientId, String serviceArea, String channelId, ScheduledEvent[] events,
            int scheduleOffset, boolean interruptCurrentEvent)
            throws RemoteException, LoginException, NVODServerProvisioningException, NVODServiceNotReachableException;

    void assignNVODChannel(String clientId, String serviceArea, String channelId)
            throws RemoteException, LoginException, NVODServerProvisioningException, NVODServiceNotReachableException;

    void unassignNVODChannel(String clientId, String serviceArea, String channelId)
            throws RemoteException, LoginException, NVODServerProvisioningException, NVODServiceNotReachableException;
}
