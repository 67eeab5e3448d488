/*
 * Stand-in for the BitBand Maestro VOD server's client library: the IPTV plugin port.
 * Only the members the code calls; written from its callers.
 */
package localhost.bitband.services.IPTVPlugin;

import java.rmi.Remote;
import java.rmi.RemoteException;

import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.*;

public interface IPTVWSPluginImpl extends Remote {
    String login(String userName, String password) throws RemoteException, LoginException;

    int addAsset(String clientId, String assetName, String sourceURL, AssetFormat assetFormat, String serviceGroupName,
            DistributionPolicy policy, String scheduleTime, String destinationDir, boolean encrypt)
            throws RemoteException, BadAssetURLException, DistributionLifeCycleException, InvalidScheduledTimeException,
            LoginException, MismatchFileFormatException, PluginException, ServiceGroupNotFoundException,
            UnAuthorizedException;

    AssetDistributionStatus getAssetDistributionStatus(String clientId, String assetName, String serviceGroupName)
            throws RemoteException, AssetNotFoundException, AssetOnServiceGroupNotFoundException, LoginException,
            ServiceGroupNotFoundException;

    void deleteAsset(String clientId, String assetName, String serviceGroupName, String scheduleTime)
            throws RemoteException, AssetNotFoundException, AssetOnServiceGroupNotFoundException,
            DistributionLifeCycleException, InvalidScheduledTimeException, LoginException,
            ServiceGroupNotFoundException;

    void abortAssetDistribution(String clientId, String assetName, String serviceGroupName) throws RemoteException,
            AssetNotFoundException, DistributionLifeCycleException, LoginException, ServiceGroupNotFoundException;

    void cancelScheduledOperations(String clientId, String assetName, String serviceGroupName) throws RemoteException,
            AssetNotFoundException, AssetOnServiceGroupNotFoundException, LoginException, ServiceGroupNotFoundException;

    String[] getAllServiceAreas(String clientId) throws RemoteException, LoginException;

    String[] getAllServiceGroups(String clientId) throws RemoteException, LoginException;
}
