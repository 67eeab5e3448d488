/*
 * Stand-in for the BitBand Maestro TVOD plugin: keeps TVOD recording channels, their service-area
 * assignment and recording state in the in-memory Maestro. An assigned channel can't be changed
 * or deleted.
 */
package localhost.bitband.services.TVODPlugin;

import java.rmi.RemoteException;

import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.LoginException;
import com.bitband.maestro.center.communication.clientcomm.plugin.tvod.*;

import localhost.bitband.services.MaestroStandIn;

/**
 * These methods only read and change the shared in-memory server state in this process, so none of
 * them ever throws RemoteException, which a call through the remote TVOD plugin port can throw
 * when the server cannot be reached.
 */
class TVODWSAPIPluginImplStandIn implements TVODWSAPIPluginImpl {
    private final MaestroStandIn maestro;

    TVODWSAPIPluginImplStandIn(MaestroStandIn maestro) {
        this.maestro = maestro;
    }

    private void check(String clientId) throws LoginException {
        if (!maestro.clients.contains(clientId)) {
            throw new LoginException("client " + clientId + " not logged in");
        }
    }

    private String state(String recordingId) throws TvodServiceException {
        String s = maestro.channels.get("tvod:" + recordingId);
        if (s == null) {
            throw new TvodServiceException("no TVOD recording " + recordingId);
        }
        return s;
    }

    private void unassigned(String recordingId) throws TvodServiceException, RecordingChannelAlreadyAssignedException {
        if (!"DEFINED".equals(state(recordingId))) {
            throw new RecordingChannelAlreadyAssignedException(recordingId);
        }
    }

    public void defineTVODRecording(String clientId, String recordingIp, String recordingPort, String assetSize,
            String expiryPeriod) throws RemoteException, LoginException {
        synchronized (maestro) {
            check(clientId);
            maestro.channels.put("tvod:" + recordingIp + ":" + recordingPort, "DEFINED");
        }
    }

    public void updateTVODRecording(String clientId, String recordingId, String recordingIp, String recordingPort,
            String assetSize, String expiryPeriod)
            throws RemoteException, LoginException, RecordingChannelAlreadyAssignedException, TvodServiceException {
        synchronized (maestro) {
            check(clientId);
            unassigned(recordingId);
            maestro.channels.remove("tvod:" + recordingId);
            maestro.channels.put("tvod:" + recordingIp + ":" + recordingPort, "DEFINED");
        }
    }

    public void deleteTVODRecording(String clientId, String recordingId)
            throws RemoteException, LoginException, RecordingChannelAlreadyAssignedException, TvodServiceException {
        synchronized (maestro) {
            check(clientId);
            unassigned(recordingId);
            maestro.channels.remove("tvod:" + recordingId);
        }
    }

    public void startTVODRecording(String clientId, String serviceArea, String recordingId)
            throws RemoteException, LoginException, TVODServerOperationException, TvodServiceException {
        synchronized (maestro) {
            check(clientId);
            if ("DEFINED".equals(state(recordingId))) {
                throw new TVODServerOperationException(recordingId + " is not assigned");
            }
            maestro.channels.put("tvod:" + recordingId, "RECORDING:" + serviceArea);
        }
    }

    public void stopTVODRecording(String clientId, String serviceArea, String recordingId)
            throws RemoteException, LoginException, TVODServerOperationException, TvodServiceException {
        synchronized (maestro) {
            check(clientId);
            state(recordingId);
            maestro.channels.put("tvod:" + recordingId, "ASSIGNED:" + serviceArea);
        }
    }

    public void assignTVODRecording(String clientId, String serviceArea, String recordingId, int policy)
            throws RemoteException, LoginException, TVODServerOperationException, TvodServiceException,
            UnsatisfiedAssignPolicyException {
        synchronized (maestro) {
            check(clientId);
            state(recordingId);
            maestro.areas.add(serviceArea);
            maestro.channels.put("tvod:" + recordingId, "ASSIGNED:" + serviceArea);
        }
    }

    public void unassignTVODRecording(String clientId, String serviceArea, String recordingId)
            throws RemoteException, LoginException, TVODServerOperationException, TvodServiceException {
        synchronized (maestro) {
            check(clientId);
            state(recordingId);
            maestro.channels.put("tvod:" + recordingId, "DEFINED");
        }
    }
}
