/*
 * Stand-in for the BitBand Maestro VOD server's client library: the TVOD plugin port.
 * Only the members the code calls; written from its callers.
 */
package localhost.bitband.services.TVODPlugin;

import java.rmi.Remote;
import java.rmi.RemoteException;

import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.LoginException;
import com.bitband.maestro.center.communication.clientcomm.plugin.tvod.*;

public interface TVODWSAPIPluginImpl extends Remote {
    void defineTVODRecording(String clientId, String recordingIp, String recordingPort, String assetSize,
            String expiryPeriod) throws RemoteException, LoginException;

    void updateTVODRecording(String clientId, String recordingId, String recordingIp, String recordingPort,
            String assetSize, String expiryPeriod)
            throws RemoteException, LoginException, RecordingChannelAlreadyAssignedException, TvodServiceException;

    void deleteTVODRecording(String clientId, String recordingId)
            throws RemoteException, LoginException, RecordingChannelAlreadyAssignedException, TvodServiceException;

    void startTVODRecording(String clientId, String serviceArea, String recordingId)
            throws RemoteException, LoginException, TVODServerOperationException, TvodServiceException;

    void stopTVODRecording(String clientId, String serviceArea, String recordingId)
            throws RemoteException, LoginException, TVODServerOperationException, TvodServiceException;

    void assignTVODRecording(String clientId, String serviceArea, String recordingId, int policy)
            throws RemoteException, LoginException, TVODServerOperationException, TvodServiceException,
            UnsatisfiedAssignPolicyException;

    void unassignTVODRecording(String clientId, String serviceArea, String recordingId)
            throws RemoteException, LoginException, TVODServerOperationException, TvodServiceException;
}
