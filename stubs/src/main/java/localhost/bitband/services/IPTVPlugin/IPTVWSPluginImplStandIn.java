/*
 * Stand-in for the BitBand Maestro IPTV plugin: logs clients in and distributes assets to service
 * groups in the in-memory Maestro (a distribution is deployed at once).
 */
package localhost.bitband.services.IPTVPlugin;

import java.rmi.RemoteException;

import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.*;

import localhost.bitband.services.MaestroStandIn;

/**
 * These methods only read and change the shared in-memory server state in this process, so none of
 * them ever throws RemoteException, which a call through the remote IPTV plugin port can throw
 * when the server cannot be reached.
 */
class IPTVWSPluginImplStandIn implements IPTVWSPluginImpl {
    private final MaestroStandIn maestro;

    IPTVWSPluginImplStandIn(MaestroStandIn maestro) {
        this.maestro = maestro;
    }

    private void check(String clientId) throws LoginException {
        if (!maestro.clients.contains(clientId)) {
            throw new LoginException("client " + clientId + " not logged in");
        }
    }

    private String known(String assetName, String group) throws AssetNotFoundException, AssetOnServiceGroupNotFoundException {
        String key = assetName + "|" + group;
        if (!maestro.assets.containsKey(key)) {
            for (String k : maestro.assets.keySet()) {
                if (k.startsWith(assetName + "|")) {
                    throw new AssetOnServiceGroupNotFoundException(assetName + " not on " + group);
                }
            }
            throw new AssetNotFoundException(assetName);
        }
        return key;
    }

    public String login(String userName, String password) throws RemoteException, LoginException {
        if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
            throw new LoginException("user name or password missing");
        }
        synchronized (maestro) {
            String clientId = userName + "-" + maestro.nextId();
            maestro.clients.add(clientId);
            return clientId;
        }
    }

    public int addAsset(String clientId, String assetName, String sourceURL, AssetFormat assetFormat,
            String serviceGroupName, DistributionPolicy policy, String scheduleTime, String destinationDir,
            boolean encrypt) throws RemoteException, BadAssetURLException, DistributionLifeCycleException,
            InvalidScheduledTimeException, LoginException, MismatchFileFormatException, PluginException,
            ServiceGroupNotFoundException, UnAuthorizedException {
        synchronized (maestro) {
            check(clientId);
            if (sourceURL == null || sourceURL.indexOf("://") < 0) {
                throw new BadAssetURLException(String.valueOf(sourceURL));
            }
            String key = assetName + "|" + serviceGroupName;
            if (maestro.assets.containsKey(key)
                    && !AssetDistributionStatus.DELETED.getValue().equals(maestro.assets.get(key))) {
                throw new DistributionLifeCycleException(assetName + " already on " + serviceGroupName);
            }
            maestro.groups.add(serviceGroupName);
            maestro.assets.put(key, AssetDistributionStatus.DEPLOYED.getValue());
            Integer id = maestro.assetIds.get(assetName);
            if (id == null) {
                id = Integer.valueOf(maestro.nextId());
                maestro.assetIds.put(assetName, id);
            }
            return id.intValue();
        }
    }

    public AssetDistributionStatus getAssetDistributionStatus(String clientId, String assetName,
            String serviceGroupName) throws RemoteException, AssetNotFoundException,
            AssetOnServiceGroupNotFoundException, LoginException, ServiceGroupNotFoundException {
        synchronized (maestro) {
            check(clientId);
            return AssetDistributionStatus.fromValue(maestro.assets.get(known(assetName, serviceGroupName)));
        }
    }

    public void deleteAsset(String clientId, String assetName, String serviceGroupName, String scheduleTime)
            throws RemoteException, AssetNotFoundException, AssetOnServiceGroupNotFoundException,
            DistributionLifeCycleException, InvalidScheduledTimeException, LoginException,
            ServiceGroupNotFoundException {
        synchronized (maestro) {
            check(clientId);
            maestro.assets.put(known(assetName, serviceGroupName), AssetDistributionStatus.DELETED.getValue());
        }
    }

    public void abortAssetDistribution(String clientId, String assetName, String serviceGroupName)
            throws RemoteException, AssetNotFoundException, DistributionLifeCycleException, LoginException,
            ServiceGroupNotFoundException {
        synchronized (maestro) {
            check(clientId);
            String key = assetName + "|" + serviceGroupName;
            if (!maestro.assets.containsKey(key)) {
                throw new AssetNotFoundException(assetName);
            }
            if (!AssetDistributionStatus.DISTRIBUTION_IN_PROGRESS.getValue().equals(maestro.assets.get(key))) {
                throw new DistributionLifeCycleException(assetName + " is not being distributed");
            }
            maestro.assets.put(key, AssetDistributionStatus.DISTRIBUTION_FAILED.getValue());
        }
    }

    public void cancelScheduledOperations(String clientId, String assetName, String serviceGroupName)
            throws RemoteException, AssetNotFoundException, AssetOnServiceGroupNotFoundException, LoginException,
            ServiceGroupNotFoundException {
        synchronized (maestro) {
            check(clientId);
            known(assetName, serviceGroupName);
        }
    }

    public String[] getAllServiceAreas(String clientId) throws RemoteException, LoginException {
        synchronized (maestro) {
            check(clientId);
            return maestro.areas.toArray(new String[0]);
        }
    }

    public String[] getAllServiceGroups(String clientId) throws RemoteException, LoginException {
        synchronized (maestro) {
            check(clientId);
            return maestro.groups.toArray(new String[0]);
        }
    }
}
