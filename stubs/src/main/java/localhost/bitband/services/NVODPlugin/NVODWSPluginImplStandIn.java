/*
 * Stand-in for the BitBand Maestro NVOD plugin: keeps NVOD channels, their service-area
 * assignment, running state and programme schedule in the in-memory Maestro.
 */
package localhost.bitband.services.NVODPlugin;

import java.rmi.RemoteException;

import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.AssetNotFoundException;
import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.LoginException;
import com.bitband.maestro.center.communication.clientcomm.plugin.nvod.*;

import localhost.bitband.services.MaestroStandIn;

/**
 * These methods only read and change the shared in-memory server state in this process, so none of
 * them ever throws RemoteException or NVODServiceNotReachableException, either of which a call
 * through the remote NVOD plugin port can throw when the server cannot be reached.
 */
class NVODWSPluginImplStandIn implements NVODWSPluginImpl {
    private final MaestroStandIn maestro;

    NVODWSPluginImplStandIn(MaestroStandIn maestro) {
        this.maestro = maestro;
    }

    private void check(String clientId) throws LoginException {
        if (!maestro.clients.contains(clientId)) {
            throw new LoginException("client " + clientId + " not logged in");
        }
    }

    private void asset(String name) throws AssetNotFoundException {
        if (name != null && name.length() > 0 && !maestro.assetIds.containsKey(name)) {
            throw new AssetNotFoundException(name);
        }
    }

    private void channel(String channelId) throws NVODServerProvisioningException {
        if (!maestro.channels.containsKey(channelId)) {
            throw new NVODServerProvisioningException("no NVOD channel " + channelId);
        }
    }

    public void defineNVODchannel(String clientId, String multicastIp, String multicastPort, String defaultAsset)
            throws RemoteException, AssetNotFoundException, LoginException, NVODServiceException {
        synchronized (maestro) {
            check(clientId);
            asset(defaultAsset);
            maestro.channels.put(multicastIp + ":" + multicastPort, "DEFINED");
        }
    }

    public void updateNVODChannel(String clientId, String channelId, String multicastIp, String multicastPort,
            String defaultAsset) throws RemoteException, AssetNotFoundException, LoginException, NVODServiceException {
        synchronized (maestro) {
            check(clientId);
            asset(defaultAsset);
            if (maestro.channels.remove(channelId) == null) {
                throw new NVODServiceException("no NVOD channel " + channelId);
            }
            maestro.channels.put(multicastIp + ":" + multicastPort, "DEFINED");
        }
    }

    public void deleteNVODChannel(String clientId, String channelId) throws RemoteException, LoginException,
            NVODServiceException {
        synchronized (maestro) {
            check(clientId);
            if (maestro.channels.remove(channelId) == null) {
                throw new NVODServiceException("no NVOD channel " + channelId);
            }
            maestro.programming.remove(channelId);
        }
    }

    public void startNVODChannel(String clientId, String serviceArea, String channelId, String defaultAsset)
            throws RemoteException, LoginException, NVODServerProvisioningException, NVODServiceNotReachableException {
        synchronized (maestro) {
            check(clientId);
            channel(channelId);
            maestro.channels.put(channelId, "STARTED:" + serviceArea);
        }
    }

    public void stopNVODChannel(String clientId, String serviceArea, String channelId)
            throws RemoteException, LoginException, NVODServerProvisioningException, NVODServiceNotReachableException {
        synchronized (maestro) {
            check(clientId);
            channel(channelId);
            maestro.channels.put(channelId, "ASSIGNED:" + serviceArea);
        }
    }

    public void setNVODChannelProgramming(String clientId, String serviceArea, String channelId,
            ScheduledEvent[] events, int scheduleOffset, boolean interruptCurrentEvent)
            throws RemoteException, LoginException, NVODServerProvisioningException, NVODServiceNotReachableException {
        synchronized (maestro) {
            check(clientId);
            channel(channelId);
            maestro.programming.put(channelId, events);
        }
    }

    public void assignNVODChannel(String clientId, String serviceArea, String channelId)
            throws RemoteException, LoginException, NVODServerProvisioningException, NVODServiceNotReachableException {
        synchronized (maestro) {
            check(clientId);
            channel(channelId);
            maestro.areas.add(serviceArea);
            maestro.channels.put(channelId, "ASSIGNED:" + serviceArea);
        }
    }

    public void unassignNVODChannel(String clientId, String serviceArea, String channelId)
            throws RemoteException, LoginException, NVODServerProvisioningException, NVODServiceNotReachableException {
        synchronized (maestro) {
            check(clientId);
            channel(channelId);
            maestro.channels.put(channelId, "DEFINED");
        }
    }
}
