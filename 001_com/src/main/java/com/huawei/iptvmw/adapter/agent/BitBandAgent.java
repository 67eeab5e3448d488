/*
 * Adapts the middleware's VOD server agent interface to a remote streaming server by turning
 * channel, VOD and program ids into server requests. Public methods read a stored row through
 * VodServerQueryHelper, often compare its status flags to decide whether server work is needed,
 * and pass the row's fields to private methods. Those private methods check input with
 * bitBandValidation, map middleware area or group ids to server names through
 * CommonServiceDataManager, log in with iptvLogin, pass the returned client id to one
 * bitBandClient request and log out with iptvlogout. Playlist and server-list queries instead send
 * HTTP requests to the media gateway address, and results come back as SingleReturn or
 * OperateResult.
 */
package com.huawei.iptvmw.adapter.agent;

import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.AssetFormat;
import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.DistributionPolicy;
import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.DistributionPolicyType;
import com.bitband.maestro.center.communication.clientcomm.plugin.nvod.ScheduledEvent;
import com.huawei.iptvmw.adapter.agent.vod.BitBandClient;
import com.huawei.iptvmw.adapter.agent.vod.BitBandValidation;
import com.huawei.iptvmw.adapter.agent.vod.VODServerConnect;
import com.huawei.iptvmw.adapter.agent.vod.VODTool;
import com.huawei.iptvmw.adapter.agent.vod.VodServerQueryHelper;
import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.common.VODServerAgentInterface;
import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.SchedledEvent;
import com.huawei.iptvmw.adapter.service.info.FtpServerInfo;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.SingleReturn;
import com.huawei.iptvmw.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds no per-call state of its own: both helpers are created with the agent and shared by all
 * methods. A method that logs in calls iptvlogout on the same client id before it returns
 * normally. Status-driven public methods may answer success without contacting the server when the
 * stored detail status is in a listed set.
 */
public class BitBandAgent implements VODServerAgentInterface {

    /**
     * Encrypt flag values read from the VOD row. distributeAsset turns 1 into true and 0 into
     * false, and any other value keeps its default of true.
     */
    private static final int ENCRYPT = 1;
    private static final int NO_ENCRYPT = 0;
    /**
     * Values of the REFRESH column passed as interrupteCurrentEvent. setNVODChannelProgramming
     * maps 1 to true and 0 to false, and keeps true for anything else.
     */
    private static final int INTERRUPTECURRENTEVENT = 1;
    private static final int NOT_INTERRUPTECURRENTEVENT = 0;
    /**
     * clientSkip values. The playlist methods send "YES" for 0, "NO" for 1, and "YES" for any
     * other value that passes validation.
     */
    private static final int CLIENTSKIP = 0;
    private static final int NOT_CLIENTSKIP = 1;
    /**
     * Gateway type passed to getMediaGWAddr and getMediaGWPort to find the host and port that the
     * playlist and PLTV server list requests go to.
     */
    private static final int MEDIA_STREAMGATEWAY = 1;
    /**
     * Operation flags for assignOrUnassginPrograme. The two NVOD flags read the channel's NVOD row
     * and the two TVOD flags read its TVOD row, and each flag picks one assign or unassign call on
     * the server.
     */
    private static final int NVOD_ASSIGN = 0;
    private static final int NVOD_UNASSIGN = 1;
    private static final int TVOD_ASSIGN = 2;
    private static final int TVOD_UNASSIGN = 3;
    /**
     * Input checks run at the start of most private operations and of the playlist queries. A
     * nonzero returnCode stops the operation before any lookup or server contact.
     */
    private BitBandValidation bitBandValidation = new BitBandValidation();
    /**
     * Server client shared by all methods. The code takes the message of a successful login result
     * as the client id, which the later request and iptvlogout both need.
     */
    private BitBandClient bitBandClient = new BitBandClient();

    /**
     *  The default recording asset size for TVOD channel.
     */
    private static String RECORDING_ASSET_SIZE = "30";
    /**
     * Passed as the last argument of assignTVOD whenever a TVOD or PLTV channel is assigned.
     */
    public static final int ACCOUNT_ONLYONE = 1;

    /**
     * Pushes one asset to the server. It validates input, maps the middleware group to a server
     * service group, builds the distribution policy and optional schedule time, then runs
     * addContent inside a login/logout pair. distributeVOD is the only caller and passes the VOD
     * id as assetName. The addContent result is returned as is; earlier failures come from
     * validation, group mapping or login.
     */
    private SingleReturn distributeAsset(String assetName, String sourceURL, String fileFormat, String areaID,
            int distributionPolicyValue, String distributionPolicyType, String scheduledTime, String destinationDir,
            int encrypt) {
        AdpSysLogger.debug("Enter Func [distributionAsset()]");
        OperateResult ret = bitBandValidation.checkDistributeAssetInput(assetName, sourceURL, fileFormat, areaID,
                distributionPolicyType, encrypt);
        // Validation failures are converted to a SingleReturn and returned before anything is
        // logged, looked up or sent.
        if (0 != ret.returnCode) {
            return AdapterTool.operateResult2SingleReturn(ret);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("assetName= " + assetName);
            AdpSysLogger.debug("sourceURL= " + sourceURL);
            AdpSysLogger.debug("fileFormat= " + fileFormat);
            AdpSysLogger.debug("areaID= " + areaID);
            AdpSysLogger.debug("distributionPolicyValue= " + distributionPolicyValue);
            AdpSysLogger.debug("distributionPolicyType= " + distributionPolicyType);
            AdpSysLogger.debug("scheduledTime= " + scheduledTime);
            AdpSysLogger.debug("destinationDir= " + destinationDir);
            AdpSysLogger.debug("encrypt= " + encrypt);
        }
        SingleReturn retValue = null;
        // The format string becomes the client library's AssetFormat value that addContent
        // expects.
        AssetFormat assetFormat = AssetFormat.fromString(fileFormat);
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        // Uses the group mapping (mwGroup2VodServerGroup), not the area mapping the channel
        // operations use. A null result ends the call with code 26345524 and its ResMgr message.
        String serviceGroupName = commtool.mwGroup2VodServerGroup(areaID);
        if (null == serviceGroupName) {
            AdpSysLogger.warn("[distributeAsset]: areaID error! ");
            retValue = new SingleReturn(false, 26345524);
            retValue.setMessage(ResMgr.getErrorMessage(26345524));
            return retValue;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("serviceGroupName= " + serviceGroupName);
        }
        // The flag starts as true, so an encrypt value other than 0 or 1 that validation lets
        // through still requests encryption.
        boolean isEncrypt = true;
        if (encrypt == ENCRYPT) {
            isEncrypt = true;
        } else if (encrypt == NO_ENCRYPT) {
            isEncrypt = false;
        }
        // The type and the numeric value together form the DistributionPolicy object handed to
        // addContent.
        DistributionPolicyType distriPolicyType = DistributionPolicyType.fromString(distributionPolicyType);
        DistributionPolicy desity = new DistributionPolicy();
        desity.setType(distriPolicyType);
        desity.setValue(distributionPolicyValue);
        String bitBandScheduleTime = null;
        // A null scheduledTime stays null and reaches addContent as null. Any other value is
        // converted by YMDHms2DMYhms first.
        if (scheduledTime != null) {
            bitBandScheduleTime = AdapterTool.YMDHms2DMYhms(scheduledTime);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("bitBandScheduleTime= " + bitBandScheduleTime);
        }
        // On success the login message is the client id used by addContent and iptvlogout. A
        // failed login is returned unchanged and no logout is attempted.
        retValue = bitBandClient.iptvLogin();
        if (!retValue.isSuccessOrFail()) {
            return retValue;
        }
        String clientId = retValue.getMessage();
        // Exec addContent operation.
        retValue = bitBandClient.addContent(clientId, assetName, sourceURL, assetFormat, serviceGroupName, desity,
                bitBandScheduleTime, destinationDir, isEncrypt);
        AdpSysLogger.debug("addContent retValue = " + retValue.toString());
        // Logout runs after addContent whatever its outcome. The logout result is ignored, so the
        // caller sees the addContent result.
        bitBandClient.iptvlogout(clientId);
        AdpSysLogger.debug("Exit Func [distributionAsset()]");
        return retValue;
    }

    /**
     * Removes or stops an asset on the server depending on its current state. It validates, maps
     * the area to a service group and converts scheduledTime. It then logs in, asks
     * getContentState, and calls deleteContent or abortContent in the same session. deleteVOD is
     * the only caller and passes null for scheduledTime.
     */
    private SingleReturn deleteAsset(String assetName, String areaID, String scheduledTime) {
        AdpSysLogger.debug("Enter Func [deleteAsset()]");
        // Check the input parameter of this interface.
        OperateResult ret = bitBandValidation.checkDeleteAssetInput(assetName, areaID);
        if (0 != ret.returnCode) {
            return AdapterTool.operateResult2SingleReturn(ret);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("assetName= " + assetName);
            AdpSysLogger.debug("areaID= " + areaID);
            AdpSysLogger.debug("scheduledTime= " + scheduledTime);
        }
        // get the serviceGroupname
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        // Uses the same group mapping and error code 26345524 as distributeAsset, so both
        // operations address one server group for a given area id.
        String serviceGroupName = commtool.mwGroup2VodServerGroup(areaID);
        SingleReturn retValue = null;
        if (null == serviceGroupName) {
            AdpSysLogger.warn("[deleteAsset]:ServiceGroupName error! ");
            retValue = new SingleReturn(false, 26345524);
            retValue.setMessage(ResMgr.getErrorMessage(26345524));
            return retValue;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("serviceGroupName= " + serviceGroupName);
        }
        // check the format of the scheduledTime.
        String bitBandTime = AdapterTool.YMDHms2DMYhms(scheduledTime);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("bitBandscheduledTime= " + bitBandTime);
        }

        retValue = bitBandClient.iptvLogin();
        if (!retValue.isSuccessOrFail()) {
            return retValue;
        }
        // ask for asset status.
        String clientId = retValue.getMessage();

        // The state request reuses the session. On failure the session is closed here before
        // returning, because the normal logout further down would be skipped.
        retValue = bitBandClient.getContentState(clientId, assetName, serviceGroupName);
        if (!retValue.isSuccessOrFail()) {
            bitBandClient.iptvlogout(clientId);
            return retValue;
        }
        // get status success.
        int status;
        // For example, message "3" gives status 3 and a deleteContent call. A message such as "x"
        // gives -1 and the error branch.
        try {
            status = Integer.parseInt(retValue.getMessage());
        } catch (NumberFormatException e) {
            status = -1;
        }
        // The numeric state from getContentState picks the call. States 2 and 3 are removed with
        // deleteContent, state 1 with abortContent. A message that is not a number is handled as
        // an unknown state.
        if ((3 == status) || (2 == status)) {
            retValue = bitBandClient.deleteContent(clientId, assetName, serviceGroupName, bitBandTime);
        } else if (1 == status) {
            retValue = bitBandClient.abortContent(clientId, assetName, serviceGroupName);
        } else {
            // For other states no removal call is made. Failure code 26279968 with a fixed message
            // is returned, and the session is still closed below.
            retValue = new SingleReturn(false, 26279968);
            retValue.setMessage("[deleteAsset]:status error");
        }
        // All three branches reach this line, so the session opened above is closed exactly once,
        // whichever call was made.
        bitBandClient.iptvlogout(clientId);
        AdpSysLogger.debug("deleteAsset retValue = " + retValue.toString());
        AdpSysLogger.debug("Exit Func [deleteAsset()]");
        return retValue;
    }

    /**
     * Reports an asset's state on the server. After validation and group mapping it logs in, calls
     * getContentState and logs out, returning that result unchanged. Its message carries the state
     * that deleteAsset parses as an integer. getVODDistributionStatus is the only caller.
     */
    private SingleReturn getAssetDistributionStatus(String assetName, String areaID) {

        AdpSysLogger.debug("Enter Func [getAssetDistributionStatus()]");
        // checkout parameters
        OperateResult ret = bitBandValidation.checkGetAssetStatusInput(assetName, areaID);
        if (0 != ret.returnCode) {
            return AdapterTool.operateResult2SingleReturn(ret);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("assetName= " + assetName);
            AdpSysLogger.debug("areaID= " + areaID);
        }
        // get the serviceGroupname
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        String serviceGroupName = commtool.mwGroup2VodServerGroup(areaID);
        SingleReturn retValue = null;
        // A missing group mapping yields code 26345524 with its ResMgr message, as in the other
        // asset operations.
        if (null == serviceGroupName) {
            AdpSysLogger.warn("[getAssetDistributionStatus]:Area error!");
            retValue = new SingleReturn(false, 26345524);
            retValue.setMessage(ResMgr.getErrorMessage(26345524));
            return retValue;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("serviceGroupName= " + serviceGroupName);
        }
        // login
        retValue = bitBandClient.iptvLogin();
        if (!retValue.isSuccessOrFail()) {
            return retValue;
        }
        // ask for state.
        String clientId = retValue.getMessage();
        retValue = bitBandClient.getContentState(clientId, assetName, serviceGroupName);
        // The session is closed before the result is logged. The state result is returned whether
        // it succeeded or failed.
        bitBandClient.iptvlogout(clientId);
        AdpSysLogger.debug("getAssetDistributionStatus retValue = " + retValue.toString());

        AdpSysLogger.debug("Exit Func [getAssetDistributionStatus()]");
        return retValue;
    }

    /**
     * Defines an NVOD channel on the server from its multicast address and default asset. No area
     * or group mapping is needed, and channelID is only validated and logged. defineNVODChannel
     * calls it with values read from the NVOD row.
     */
    private SingleReturn defineNVODRecording(String channelID, String defaultAsset, String multicastIP,
            String multicastPort) {

        AdpSysLogger.debug("Enter Func [defineNVODRecording()]");
        // Check input parameters.
        OperateResult ret = bitBandValidation.checkDefineNVODChannelInput(channelID, defaultAsset, multicastIP,
                multicastPort);
        if (0 != ret.returnCode) {
            AdpSysLogger.warn("[defineNVODChannel]:Input error!");
            return AdapterTool.operateResult2SingleReturn(ret);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID= " + channelID);
            AdpSysLogger.debug("defaultAsset= " + defaultAsset);
            AdpSysLogger.debug("multicastIP= " + multicastIP);
            AdpSysLogger.debug("multicastPort= " + multicastPort);
        }

        // login
        SingleReturn retValue = bitBandClient.iptvLogin();
        if (!retValue.isSuccessOrFail()) {
            return retValue;
        }
        // Exec defineNVOD
        String clientId = retValue.getMessage();
        retValue = bitBandClient.defineNVOD(clientId, multicastIP, multicastPort, defaultAsset);
        bitBandClient.iptvlogout(clientId);
        // This check only decides whether the success line is logged. Success and failure results
        // are both returned unchanged after the session is closed.
        if (!retValue.isSuccessOrFail()) {
            return retValue;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("[defineNVODChannel]: Success define NVOD channel!");
        }
        AdpSysLogger.debug("defineNVODRecording retValue = " + retValue.toString());
        AdpSysLogger.debug("Exit Func [defineNVODRecording()]");
        return retValue;
    }

    /**
     * Deletes the server-side NVOD channel named by the stored address in the channel's NVOD row.
     * The id sent to deleteNVOD is "SERVERIP:SERVERPORT"; for example, a stored IP value "A" and
     * port 5000 give "A:5000". A missing row fails with code -1 and "channelInfo is null." before
     * any login.
     */
    @Override
    public SingleReturn deleteNVODChannel(String channelID) {

        AdpSysLogger.debug("Enter Func [deleteNVODChannel()]");
        // Check input parameters.
        SingleReturn retS = new SingleReturn(true, 0);
        OperateResult ret = bitBandValidation.checkDeleteNVODChannelInput(channelID);
        if (0 != ret.returnCode) {
            AdpSysLogger.warn("[deleteNVODChannel]:Input error!");
            return AdapterTool.operateResult2SingleReturn(ret);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID= " + channelID);
        }

        HashMap tvInfoMap = VodServerQueryHelper.getBbNvodInfoByChanId(channelID);
        if (tvInfoMap == null || tvInfoMap.size() < 1) {
            retS = new SingleReturn(false, -1);
            retS.setMessage("channelInfo is null.");
            return retS;
        }
        String multicastChannelIp = (String) tvInfoMap.get("SERVERIP");
        // SERVERPORT is stored as an Integer and turned into text here. A missing value makes
        // toString throw NullPointerException, and another column type makes the cast throw
        // ClassCastException.
        String multicastChannelPort = ((Integer) tvInfoMap.get("SERVERPORT")).toString();
        if ((multicastChannelIp == null) || (multicastChannelPort == null)) {
            // The longer message is built only for the warning log. The returned result carries
            // the plain ResMgr text for code 25165824.
            int returnCode = 25165824;
            String message = ResMgr.getErrorMessage(returnCode, "[deleteNVODChannel]:MulticastChannelIp or port error");
            AdpSysLogger.warn(message);
            retS.setSuccessOrFail(false);
            retS.setRetCode(25165824);
            retS.setMessage(ResMgr.getErrorMessage(25165824));
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("multicastChannelIp= " + multicastChannelIp);
            AdpSysLogger.debug("multicastChannelPort= " + multicastChannelPort);
        }
        // This "ip:port" string names the recording in the delete, start, stop, update,
        // programming and assign calls of this class.
        String multicastRecordingId = multicastChannelIp + ":" + multicastChannelPort;
        // Login
        retS = bitBandClient.iptvLogin();
        if (!retS.isSuccessOrFail()) {
            AdpSysLogger.warn("[deleteNVODChannel]:Login error");
            return retS;
        }
        // Exec delete
        String clientId = retS.getMessage();
        // The deleteNVOD result is not inspected. It is returned after the session is closed.
        retS = bitBandClient.deleteNVOD(clientId, multicastRecordingId);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("[deleteNVODChannel]: Success delete NVOD channel!");
        }
        bitBandClient.iptvlogout(clientId);
        AdpSysLogger.debug("deleteNVODChannel retValue = " + retS.toString());

        AdpSysLogger.debug("Exit Func [deleteNVODChannel()]");
        return retS;
    }

    /**
     * Starts NVOD recording for a channel in one server service area. It validates channel, area
     * and default asset, maps the middleware area with mwArea2VodArea, and reads the channel's
     * stored address. It then calls startNVOD with the area name, the "ip:port" channel and the
     * default asset. startNVODChannel is the caller and reads areaID and the default asset from
     * the same NVOD row.
     */
    private SingleReturn startNVODRecording(String channelID, String areaID, String defaultAsset) {
        AdpSysLogger.debug("Enter Func [startNVODRecording()]");
        // Check input parameters.
        SingleReturn retS = new SingleReturn(true, 0);
        OperateResult ret = bitBandValidation.checkStartNVODChannelInput(channelID, areaID, defaultAsset);
        if (0 != ret.returnCode) {
            AdpSysLogger.warn("[startNVODChannel]: Input Check Error!");
            return AdapterTool.operateResult2SingleReturn(ret);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID= " + channelID);
            AdpSysLogger.debug("areaID= " + areaID);
        }

        // get the serviceAreaname from commonTool
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        String serviceAreaName = commtool.mwArea2VodArea(areaID);
        // A null area name ends the call with code 26345525 and its ResMgr message. The channel
        // operations use this area mapping, while the asset operations use the group mapping.
        if (null == serviceAreaName) {
            AdpSysLogger.warn("[startNVODChannel]: Area ID change error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(26345525);
            retS.setMessage(ResMgr.getErrorMessage(26345525));
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("serviceAreaName= " + serviceAreaName);
        }
        // get the multicastIP and multicastPort from DB through channelID
        HashMap tvInfoMap = VodServerQueryHelper.getBbNvodInfoByChanId(channelID);
        String multicastIP = (String) tvInfoMap.get("SERVERIP");
        String multicastPort = ((Integer) tvInfoMap.get("SERVERPORT")).toString();
        if ((multicastIP == null) || (multicastPort == null)) {
            AdpSysLogger.warn("[startNVODChannel]: ChannelIp or port error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(25165824);
            retS.setMessage(ResMgr.getErrorMessage(25165824));
            return retS;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("multicastIP= " + multicastIP);
            AdpSysLogger.debug("multicastPort= " + multicastPort);
        }

        // For example, SERVERIP "A" and SERVERPORT 5000 give "A:5000", the same id that
        // stopNVODRecording and deleteNVODChannel build.
        String nvodChannel = multicastIP + ":" + multicastPort;
        // Login
        retS = bitBandClient.iptvLogin();
        if (!retS.isSuccessOrFail()) {
            AdpSysLogger.warn("Login error");
            AdpSysLogger.debug("retValue = " + retS.toString());
            return retS;
        }
        // Exec startNVOD
        String clientId = retS.getMessage();
        // The session is closed right after, and the startNVOD result is returned unchanged.
        retS = bitBandClient.startNVOD(clientId, serviceAreaName, nvodChannel, defaultAsset);
        bitBandClient.iptvlogout(clientId);
        AdpSysLogger.debug("startNVODRecording = " + retS.toString());
        AdpSysLogger.debug("Exit Func [startNVODRecording()]");
        return retS;
    }

    /**
     * Stops NVOD recording in a service area. It validates channel and area, maps the area,
     * rebuilds "ip:port" from the stored row and calls stopNVOD within one session.
     * stopNVODChannel is the caller.
     */
    private SingleReturn stopNVODRecording(String channelID, String areaID) {
        AdpSysLogger.debug("Enter Func [stopNVODRecording()]");
        // Check input patameters.
        SingleReturn retS = new SingleReturn(true, 0);
        OperateResult ret = bitBandValidation.checkStopNVODChannelInput(channelID, areaID);
        if (0 != ret.returnCode) {
            AdpSysLogger.warn("[stopNVODChannel]:Input Check Error!");
            return AdapterTool.operateResult2SingleReturn(ret);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID= " + channelID);
            AdpSysLogger.debug("areaID= " + areaID);
        }

        // get the serviceAreaname from commonTool
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        String serviceAreaName = commtool.mwArea2VodArea(areaID);
        if (null == serviceAreaName) {
            AdpSysLogger.warn("[stopNVODChannel]:Area ID change error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(26345525);
            retS.setMessage(ResMgr.getErrorMessage(26345525));
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("serviceAreaName= " + serviceAreaName);
        }
        // get the multicastIP and multicastPort fom DB through channelID
        HashMap tvInfoMap = VodServerQueryHelper.getBbNvodInfoByChanId(channelID);
        String multicastIP = (String) tvInfoMap.get("SERVERIP");
        String multicastPort = ((Integer) tvInfoMap.get("SERVERPORT")).toString();
        if ((multicastIP == null) || (multicastPort == null)) {
            AdpSysLogger.warn("[stopNVODChannel]:Channel Ip or port error!");
            retS.setSuccessOrFail(false);
            // The address error sets code 25165824 but, unlike the start path, attaches no ResMgr
            // message.
            retS.setRetCode(25165824);
            return retS;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("multicastIP = " + multicastIP);
            AdpSysLogger.debug("multicastPort = " + multicastPort);
        }
        String multicastRecordingId = multicastIP + ":" + multicastPort;
        // Login
        retS = bitBandClient.iptvLogin();
        if (!retS.isSuccessOrFail()) {
            AdpSysLogger.warn("[stopNVODChannel]:Login error");
            return retS;
        }
        // Exec stopNVOD
        String clientId = retS.getMessage();
        // stopNVOD needs both the area name and the recording id. Its result is returned after
        // logout.
        retS = bitBandClient.stopNVOD(clientId, serviceAreaName, multicastRecordingId);
        bitBandClient.iptvlogout(clientId);
        AdpSysLogger.debug("stopNVODRecording retValue = " + retS.toString());
        AdpSysLogger.debug("Exit Func [stopNVODRecording()]");
        return retS;

    }

    /**
     * Updates an existing NVOD channel. The stored "ip:port" selects the server recording, and
     * multicastRecordingIP, multicastRecoredingPort and newDefaultAsset are sent as the new
     * settings. updateNVODChannel passes the stored IP and port as the new values, so from that
     * caller the address sent equals the stored one. The row is read before the area is mapped,
     * the reverse of start and stop.
     */
    private SingleReturn updateNVODRecording(String channelID, String areaID, String multicastRecordingIP,
            String multicastRecoredingPort, String newDefaultAsset) {
        AdpSysLogger.debug("Enter Func [updateNVODRecording()]");
        // Check the input parameters
        SingleReturn retS = new SingleReturn(true, 0);
        OperateResult ret = bitBandValidation.checkUpdateNVODChannelInput(channelID, areaID, multicastRecordingIP,
                multicastRecoredingPort, newDefaultAsset);
        if (0 != ret.returnCode) {
            AdpSysLogger.warn("[updateNVODChannel]: Input Check Error!");
            return AdapterTool.operateResult2SingleReturn(ret);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID= " + channelID);
            AdpSysLogger.debug("areaID= " + areaID);
            AdpSysLogger.debug("multicastRecordingIP= " + multicastRecordingIP);
            AdpSysLogger.debug("multicastRecoredingPort= " + multicastRecoredingPort);
            AdpSysLogger.debug("newDefaultAsset= " + newDefaultAsset);
        }

        // get the multicastIP and multicastPort fom DB through channelID
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        HashMap tvInfoMap = VodServerQueryHelper.getBbNvodInfoByChanId(channelID);
        String multicastIP = (String) tvInfoMap.get("SERVERIP");
        String multicastPort = ((Integer) tvInfoMap.get("SERVERPORT")).toString();
        if ((multicastIP == null) || (multicastPort == null)) {
            AdpSysLogger.warn("[updateNVODChannel]:Channel Ip or port error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(25165824);
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("multicastIP= " + multicastIP);
            AdpSysLogger.debug("multicastPort= " + multicastPort);
        }

        String multicastRecordingId = multicastIP + ":" + multicastPort;

        // get the serviceAreaname from commonTool
        String serviceAreaName = commtool.mwArea2VodArea(areaID);
        if (null == serviceAreaName) {
            AdpSysLogger.warn("[updateNVODChannel]: Area ID change error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(26345525);
            retS.setMessage(ResMgr.getErrorMessage(26345525));
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("serviceAreaName= " + serviceAreaName);
        }

        // Login
        retS = bitBandClient.iptvLogin();
        if (!retS.isSuccessOrFail()) {
            AdpSysLogger.warn("[updateNVODChannel]:Login error");
            return retS;
        }
        // Exec update operation.
        String clientId = retS.getMessage();
        // The first id selects the recording. The remaining three arguments carry the new address
        // and the new default asset.
        retS = bitBandClient.updateNVOD(clientId, multicastRecordingId, multicastRecordingIP, multicastRecoredingPort,
                newDefaultAsset);
        bitBandClient.iptvlogout(clientId);
        AdpSysLogger.debug("updateNVODRecording retValue = " + retS.toString());
        AdpSysLogger.debug("Exit Func [updateNVODRecording()]");
        return retS;
    }

    /**
     * Sends an NVOD channel's schedule to the server. It validates input, maps the area, reads the
     * stored address and turns interrupteCurrentEvent into a boolean. It then copies each
     * SchedledEvent into the client library's ScheduledEvent and calls setNVODProg in one session.
     * setNVODPlayBill is the caller and passes scheduleOffset 0 and the REFRESH column as the
     * interrupt flag.
     */
    private SingleReturn setNVODChannelProgramming(String channelID, String areaID, SchedledEvent[] eventRec,
            int scheduleOffset, int interrupteCurrentEvent) {
        AdpSysLogger.debug("Enter Func [setNVODChannelProramming()]");
        // Check the input prameters.
        SingleReturn retS = new SingleReturn(true, 0);
        OperateResult ret = bitBandValidation.checkSetNVODChannelProgInput(channelID, areaID, eventRec,
                interrupteCurrentEvent);
        if (0 != ret.returnCode) {
            AdpSysLogger.warn("[setNVODChannelProgramming]:Input Check Error!");
            return AdapterTool.operateResult2SingleReturn(ret);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID= " + channelID);
            AdpSysLogger.debug("areaID= " + areaID);
            // Debug only: each event's toString is joined with the platform line separator into
            // one log entry. The buffer is cleared after logging.
            StringBuffer sb = new StringBuffer(256);
            for (int i = 0; i < eventRec.length; i++) {
                sb.append(eventRec[i].toString());
                sb.append(System.getProperty("line.separator"));
            }
            AdpSysLogger.debug("eventRec= " + sb.toString());
            sb.delete(0, sb.length());
            AdpSysLogger.debug("scheduleOffset= " + scheduleOffset);
            AdpSysLogger.debug("interrupteCurrentEvent= " + interrupteCurrentEvent);
        }
        // get the serviceAreaname from commonTool
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        String serviceAreaName = commtool.mwArea2VodArea(areaID);
        if (null == serviceAreaName) {
            AdpSysLogger.warn("[setNVODChannelProgramming]:Area ID change error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(26345525);
            retS.setMessage(ResMgr.getErrorMessage(26345525));
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("serviceAreaName= " + serviceAreaName);
        }
        // get the multicastIP and multicastPort fom DB through channelID
        HashMap tvInfoMap = VodServerQueryHelper.getBbNvodInfoByChanId(channelID);
        String multicastIP = (String) tvInfoMap.get("SERVERIP");
        String multicastPort = ((Integer) tvInfoMap.get("SERVERPORT")).toString();
        if ((multicastIP == null) || (multicastPort == null)) {
            AdpSysLogger.warn("[setNVODChannelProgramming]:Channel Ip or port error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(25165824);
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("multicastIP = " + multicastIP);
            AdpSysLogger.debug("multicastPort = " + multicastPort);
        }

        String multicastRecordingId = multicastIP + ":" + multicastPort;
        // True is the fallback, so a flag other than 0 or 1 that passes validation interrupts the
        // current event.
        boolean boolinterrupteCurrentEvent = true;
        if (interrupteCurrentEvent == INTERRUPTECURRENTEVENT) {
            boolinterrupteCurrentEvent = true;
        } else if (interrupteCurrentEvent == NOT_INTERRUPTECURRENTEVENT) {
            boolinterrupteCurrentEvent = false;
        }
        // ScheduledEvent for BitbandServer
        ScheduledEvent[] scheduledEvent = new ScheduledEvent[eventRec.length];
        for (int i = 0; i < eventRec.length; i++) {
            String adapterAssetName = eventRec[i].getAssetName();
            String adapterStartTime = eventRec[i].getStartTime();
            scheduledEvent[i] = new ScheduledEvent();
            scheduledEvent[i].setAssetName(adapterAssetName);
            scheduledEvent[i].setStartTime(adapterStartTime);
        }
        // 01.login
        retS = bitBandClient.iptvLogin();
        if (!retS.isSuccessOrFail()) {
            AdpSysLogger.warn("[setNVODChannelProgramming]:Login error");
            return retS;
        }
        // 02.call the function.
        String clientId = retS.getMessage();
        // scheduleOffset goes to the server unchanged. The result is returned after logout.
        retS = bitBandClient.setNVODProg(clientId, serviceAreaName, multicastRecordingId, scheduledEvent,
                scheduleOffset, boolinterrupteCurrentEvent);

        bitBandClient.iptvlogout(clientId);
        AdpSysLogger.debug("setNVODChannelProramming retValue = " + retS.toString());
        AdpSysLogger.debug("Enter Func [setNVODChannelProramming()]");
        return retS;

    }

    /**
     * Defines a TVOD recording on the server from its multicast address, asset size and expiry
     * period. There is no area mapping and no row lookup, and channelID is only validated and
     * logged. defineTVODChannel and definePLTVChannel call it with RECORDING_ASSET_SIZE and an
     * expiry computed from the stored lengths.
     */
    private SingleReturn defineTVODRecording(String channelID, String recordingAssetSize, String recordingExpiryPeriod,
            String multicastIP, String multicastPort) {
        AdpSysLogger.debug("Enter Func [defineTVODRecording()]");
        // Check the input parametrs.
        SingleReturn retS = null;
        OperateResult ret = bitBandValidation.checkDefineTVODRecordingInput(channelID, recordingAssetSize,
                recordingExpiryPeriod, multicastIP, multicastPort);
        if (0 != ret.returnCode) {
            AdpSysLogger.warn("[defineTVODRecording]: Input Check Error!");
            return AdapterTool.operateResult2SingleReturn(ret);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID= " + channelID);
            AdpSysLogger.debug("recordingAssetSize= " + recordingAssetSize);
            AdpSysLogger.debug("recordingExpiryPeriod= " + recordingExpiryPeriod);
            AdpSysLogger.debug("multicastIP= " + multicastIP);
            AdpSysLogger.debug("multicastPort= " + multicastPort);
        }
        // Login
        retS = bitBandClient.iptvLogin();
        if (!retS.isSuccessOrFail()) {
            AdpSysLogger.warn("[defineTVODRecording]: Login error");
            return retS;
        }
        // Exec definedTVOD
        String clientId = retS.getMessage();
        // The session wraps only defineTVOD, and its result is returned unchanged.
        retS = bitBandClient.defineTVOD(clientId, multicastIP, multicastPort, recordingAssetSize, recordingExpiryPeriod);
        bitBandClient.iptvlogout(clientId);
        AdpSysLogger.debug("defineTVODRecording retValue = " + retS.toString());
        AdpSysLogger.debug("Exit Func [defineTVODRecording()]");
        return retS;

    }

    /**
     * Removes a channel's TVOD recording, named by the stored "ip:port" of its TVOD row, with
     * deleteTVOD in one session. deletePLTVChannel and deleteTVODChannel both end here, so the
     * PLTV and TVOD uses of a channel address one server recording.
     */
    private SingleReturn deleteTVODRecord(String channelID) {
        AdpSysLogger.debug("Enter Func [deleteTVODRecord()]");
        // Check the input parameters.
        SingleReturn retS = new SingleReturn(true, 0);
        OperateResult ret = bitBandValidation.checkDelTVODRecordingInput(channelID);
        if (0 != ret.returnCode) {
            AdpSysLogger.warn("[deleteTVODRecording]: Input Check Error!");
            return AdapterTool.operateResult2SingleReturn(ret);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID= " + channelID);
        }

        // get the multicastIP and multicastPort fom db through channelID
        HashMap tvInfoMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
        // A missing or empty row fails with code -1 and "channelInfo is null." before any server
        // contact.
        if (tvInfoMap == null || tvInfoMap.size() < 1) {
            retS = new SingleReturn(false, -1);
            retS.setMessage("channelInfo is null.");
            return retS;
        }
        String recordingIp = (String) tvInfoMap.get("SERVERIP");
        String recordingPort = ((Integer) tvInfoMap.get("SERVERPORT")).toString();
        if ((recordingIp == null) || (recordingPort == null)) {
            AdpSysLogger.warn("[deleteTVODRecording]: Channel Ip or port error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(25165824);
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("recordingIp= " + recordingIp);
            AdpSysLogger.debug("recordingPort= " + recordingPort);
        }
        String multicastRecordingId = recordingIp + ":" + recordingPort;
        // Login
        retS = bitBandClient.iptvLogin();
        if (!retS.isSuccessOrFail()) {
            AdpSysLogger.warn("[deleteTVODRecording]: Login error");
            return retS;
        }
        // call the function.
        String clientId = retS.getMessage();
        // No area is sent; the recording id alone names what to delete.
        retS = bitBandClient.deleteTVOD(clientId, multicastRecordingId);
        bitBandClient.iptvlogout(clientId);
        AdpSysLogger.debug("deleteTVODRecord retValue = " + retS.toString());
        AdpSysLogger.debug("Exit Func [deleteTVODRecord()]");
        return retS;
    }

    /**
     * Starts TVOD recording in one service area. It validates channel and area, maps the area,
     * rebuilds "ip:port" from the TVOD row and calls startTVOD. tvodServerPolicy is only logged,
     * and callers pass 1. startTVODChannel and startPLTVChannel use it.
     */
    private SingleReturn startTVODRecording(String channelID, String areaID, int tvodServerPolicy) {
        AdpSysLogger.debug("Enter Func [startTVODRecording()]");
        // Check input parameters
        SingleReturn retS = new SingleReturn(true, 0);
        OperateResult ret = bitBandValidation.checkStartTVODRecordingInput(channelID, areaID);
        if (0 != ret.returnCode) {
            AdpSysLogger.warn("[startTVODRecording]:Input Check Error!");
            return AdapterTool.operateResult2SingleReturn(ret);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID= " + channelID);
            AdpSysLogger.debug("areaID= " + areaID);
            AdpSysLogger.debug("tvodServerPolicy= " + tvodServerPolicy);
        }
        // get the service area name from common Service
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        String serviceAreaName = commtool.mwArea2VodArea(areaID);
        // An area failure here returns code 26345525 with no ResMgr message attached.
        if (null == serviceAreaName) {
            AdpSysLogger.warn("[startTVODRecording]:Area ID change error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(26345525);
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("serviceAreaName= " + serviceAreaName);
        }

        // get the multicastIP and multicastPort fom DB through channelID
        HashMap tvInfoMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
        String recordingIp = (String) tvInfoMap.get("SERVERIP");
        String recordingPort = ((Integer) tvInfoMap.get("SERVERPORT")).toString();
        if ((recordingIp == null) || (recordingPort == null)) {
            AdpSysLogger.warn("[startTVODRecording]: Channel Ip or port error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(25165824);
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("recordingIp= " + recordingIp);
            AdpSysLogger.debug("recordingPort= " + recordingPort);
        }
        String multicastRecordingId = recordingIp + ":" + recordingPort;
        // Login
        retS = bitBandClient.iptvLogin();
        if (!retS.isSuccessOrFail()) {
            AdpSysLogger.warn("[startTVODRecording]: Login error");
            return retS;
        }
        // call the function.
        String clientId = retS.getMessage();
        // The session is closed straight after, and the result is returned as the server client
        // gave it.
        retS = bitBandClient.startTVOD(clientId, serviceAreaName, multicastRecordingId);
        bitBandClient.iptvlogout(clientId);
        AdpSysLogger.debug("startTVODRecording retValue = " + retS.toString());
        AdpSysLogger.debug("Exit Func [startTVODRecording()]");
        return retS;
    }

    /**
     * Stops TVOD recording in a service area by calling stopTVOD. It uses the same validation,
     * area mapping and "ip:port" id as startTVODRecording. stopTVODChannel and stopPLTVChannel use
     * it.
     */
    private SingleReturn stopTVODRecording(String channelID, String areaID) {
        AdpSysLogger.debug("Enter Func [stopTVODRecording()]");
        // Check input parameters.
        SingleReturn retS = new SingleReturn(true, 0);
        OperateResult ret = bitBandValidation.checkStopTVODRecordingInput(channelID, areaID);
        if (0 != ret.returnCode) {
            AdpSysLogger.warn("[stopTVODRecording]: Input Check Error!");
            return AdapterTool.operateResult2SingleReturn(ret);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID= " + channelID);
            AdpSysLogger.debug("areaID= " + areaID);
        }
        // get the service area name from common Service
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        String serviceAreaName = commtool.mwArea2VodArea(areaID);
        if (null == serviceAreaName) {
            AdpSysLogger.warn("[stopTVODRecording]: Area ID change error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(26345525);
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("serviceAreaName= " + serviceAreaName);
        }

        // get the multicastIP and multicastPort fom DB through channelID
        HashMap tvInfoMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
        String recordingIp = (String) tvInfoMap.get("SERVERIP");
        String recordingPort = ((Integer) tvInfoMap.get("SERVERPORT")).toString();
        if ((recordingIp == null) || (recordingPort == null)) {
            AdpSysLogger.warn("[stopTVODRecording]: Channel Ip or port error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(25165824);
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("recordingIp= " + recordingIp);
            AdpSysLogger.debug("recordingPort= " + recordingPort);
        }
        String multicastRecordingId = recordingIp + ":" + recordingPort;
        // Login
        retS = bitBandClient.iptvLogin();
        if (!retS.isSuccessOrFail()) {
            AdpSysLogger.warn("[stopTVODRecording]: Login error");
            return retS;
        }
        // call the function.
        String clientId = retS.getMessage();
        // stopTVOD needs both the area name and the recording id. Logout follows whatever the
        // outcome.
        retS = bitBandClient.stopTVOD(clientId, serviceAreaName, multicastRecordingId);
        bitBandClient.iptvlogout(clientId);
        AdpSysLogger.debug("stopTVODRecording retValue = " + retS.toString());
        AdpSysLogger.debug("Exit Func [stopTVODRecording()]");
        return retS;
    }

    /**
     * Updates an existing TVOD recording. The stored "ip:port" selects it, and the new address,
     * asset size and expiry are sent with updateTVOD; tvodServerPolicy is only logged.
     * updateTVODChannel and updatePLTVChannel pass the stored address as the new address,
     * RECORDING_ASSET_SIZE, their own expiry string and policy 1.
     */
    public SingleReturn updateTVODRecording(String channelID, String areaID, String newMulticastRecordingIP,
            String newMulticastRecoredingPort, String recordingAssetSize, String recordingExpiryPeriod,
            int tvodServerPolicy) {
        AdpSysLogger.debug("Enter Func [updateTVODRecording()]");
        // Check input parameters
        SingleReturn retS = new SingleReturn(true, 0);
        OperateResult ret = bitBandValidation.checkUpdateTVODRecordingInput(channelID, areaID,
                newMulticastRecordingIP, newMulticastRecoredingPort, recordingAssetSize, recordingExpiryPeriod);
        if (0 != ret.returnCode) {
            AdpSysLogger.warn("[updateTVODRecording]: Input Check Error!");
            return AdapterTool.operateResult2SingleReturn(ret);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID= " + channelID);
            AdpSysLogger.debug("areaID= " + areaID);
            AdpSysLogger.debug("multicastRecordingIP= " + newMulticastRecordingIP);
            AdpSysLogger.debug("multicastRecoredingPort= " + newMulticastRecoredingPort);
            AdpSysLogger.debug("recordingAssetSize= " + recordingAssetSize);
            AdpSysLogger.debug("recordingExpiryPeriod= " + recordingExpiryPeriod);
            AdpSysLogger.debug("tvodServerPolicy= " + tvodServerPolicy);
        }

        // get the multicastIP and multicastPort fom DB through channelID
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        String recordingIp;
        String recordingPort;
        HashMap tvInfoMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
        recordingIp = (String) tvInfoMap.get("SERVERIP");
        recordingPort = ((Integer) tvInfoMap.get("SERVERPORT")).toString();
        // A stored address that cannot be read stops the update with code 25165824 and no message.
        if ((recordingIp == null) || (recordingPort == null)) {
            AdpSysLogger.warn("[updateTVODRecording]: Channel Ip or port error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(25165824);
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("recordingIp= " + recordingIp);
            AdpSysLogger.debug("recordingPort= " + recordingPort);
        }
        String multicastRecordingId = recordingIp + ":" + recordingPort;

        /**
         * Use old multicastIp and port when both the newMulticastRecordingIP
         * and newMulticastRecoredingPort are null
         */
        if ((newMulticastRecordingIP == null) && (newMulticastRecoredingPort == null)) {
            newMulticastRecordingIP = recordingIp;
            newMulticastRecoredingPort = recordingPort;
        }

        // get the serviceAreaName
        String serviceAreaName = commtool.mwArea2VodArea(areaID);
        if (null == serviceAreaName) {
            AdpSysLogger.warn("[updateTVODRecording]: Area ID change error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(26345525);
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("serviceAreaName= " + serviceAreaName);
        }
        // Login
        retS = bitBandClient.iptvLogin();
        if (!retS.isSuccessOrFail()) {
            AdpSysLogger.warn("[updateTVODRecording]:Login error");
            return retS;
        }
        // Exec update operation.
        String clientId = retS.getMessage();
        // If exactly one of the new IP and port was null, that null reaches updateTVOD unchanged,
        // since the fallback above needs both to be null.
        retS = bitBandClient.updateTVOD(clientId, multicastRecordingId, newMulticastRecordingIP,
                newMulticastRecoredingPort, recordingAssetSize, recordingExpiryPeriod);
        bitBandClient.iptvlogout(clientId);
        AdpSysLogger.debug("updateTVODRecording retValue = " + retS.toString());
        AdpSysLogger.debug("Enter Func [updateTVODRecording()]");
        return retS;
    }

    // the follow is vodserverAgentInterface's public function

    @Override
    public SingleReturn deletePLTVChannel(String channelID) {
        // Deletes the channel's recording for its PLTV use, reading the TVOD row shared with the
        // TVOD use. When ISTVOD is 1, the recording is deleted only if TVODDETAILSTATUS is 0 or
        // 12; any other TVOD status returns success without contacting the server, and the
        // recording stays in place. Without TVOD, deleteTVODRecord runs directly. For example,
        // ISTVOD 1 with status 31 returns success with code 0.
        AdpSysLogger.debug("Enter Func deletePLTVChannel()");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID " + channelID);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channelInfo is null.");
            return ret;
        }
        int tvodStatus = ((Integer) resultMap.get("TVODDETAILSTATUS")).intValue();
        int isTVOD = ((Integer) resultMap.get("ISTVOD")).intValue();
        if (isTVOD == 1) {
            switch (tvodStatus) {
                case 0:
                case 12:
                    ret = deleteTVODRecord(channelID);
                    break;
                default:
                    ret = new SingleReturn(true, 0);
                    break;
            }
        } else {
            ret = deleteTVODRecord(channelID);
        }

        AdpSysLogger.debug("deletePLTVChannel retValue:" + ret);
        AdpSysLogger.debug("Exit Func deletePLTVChannel()");
        return ret;
    }

    @Override
    public SingleReturn deleteTVODChannel(String channelID) {
        // Mirror of deletePLTVChannel for the TVOD use. The recording is deleted when the channel
        // is not PLTV, or is PLTV with PLTVDETAILSTATUS 0 or 12; other PLTV statuses give success
        // with no server call. deleteTVODRecord then reads the same row again for the address.
        AdpSysLogger.debug("Enter Func deleteTVODChannel()");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID " + channelID);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channelInfo is null.");
            return ret;
        }
        int pltvStatus = ((Integer) resultMap.get("PLTVDETAILSTATUS")).intValue();
        int isPLTV = ((Integer) resultMap.get("ISPLTV")).intValue();

        if (isPLTV == 1) {
            switch (pltvStatus) {
                case 0:
                case 12:
                    ret = deleteTVODRecord(channelID);
                    break;
                default:
                    ret = new SingleReturn(true, 0);
                    break;
            }
        } else {
            ret = deleteTVODRecord(channelID);
        }

        AdpSysLogger.debug("deleteTVODChannel retValue:" + ret);
        AdpSysLogger.debug("Exit Func deleteTVODChannel()");
        return ret;
    }

    /**
     * Lists the server's service areas in one login/logout session. Returns null when login fails,
     * and otherwise passes on whatever array getServieArea returns, which may be null.
     */
    @Override
    public String[] getServiceAreas() {
        AdpSysLogger.debug("Enter Func [getServiceAreas()]");
        // login
        SingleReturn retValue = bitBandClient.iptvLogin();
        if (!retValue.isSuccessOrFail()) {
            AdpSysLogger.warn("Login error");
            return null;
        }
        // exec bitBand_GetServiceArea
        String clientId = retValue.getMessage();
        String[] serviceAerasList = bitBandClient.getServieArea(clientId);
        bitBandClient.iptvlogout(clientId);
        // Arrays.asList throws on a null array, so the list is printed only when it exists.
        if (null != serviceAerasList) {
            AdpSysLogger.debug("serviceAerasList:" + Arrays.asList(serviceAerasList));
        }
        AdpSysLogger.debug("Exit Func [getServiceAreas()]");
        return serviceAerasList;
    }

    /**
     * Same pattern as getServiceAreas, for the server's service groups. Returns null on login
     * failure, and otherwise the array from getServieGroup after the session is closed.
     */
    @Override
    public String[] getServiceGroups() {

        AdpSysLogger.debug("Enter Func [getServiceGroups()]");
        // login
        SingleReturn retValue = bitBandClient.iptvLogin();
        if (!retValue.isSuccessOrFail()) {
            AdpSysLogger.warn("Login error");
            return null;
        }
        // excute bitBand_GetServiceGroups
        String clientId = retValue.getMessage();
        String[] serviceGroupList = bitBandClient.getServieGroup(clientId);
        bitBandClient.iptvlogout(clientId);
        if (null != serviceGroupList) {
            AdpSysLogger.debug("serviceGroupList:" + Arrays.asList(serviceGroupList));
        }
        AdpSysLogger.debug("Exit Func [getServiceGroups()]");
        return serviceGroupList;
    }

    @Override
    public OperateResult getPlayList(String startTime, String duration, String assetName, String areaID,
            String responseFormat, int clientSkip, String stbId, String expirationTime, String protocol) {
        AdpSysLogger.debug("Enter Func [getPlayList()]");
        // Check the input parameters.
        OperateResult ret = bitBandValidation.checkGetPlayListInput(startTime, duration, assetName, areaID,
                responseFormat, clientSkip);
        if (0 != ret.returnCode) {
            AdpSysLogger.warn("[getPlayList]: Input Check Error!");
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("startTime= " + startTime);
            AdpSysLogger.debug("duration= " + duration);
            AdpSysLogger.debug("assetName= " + assetName);
            AdpSysLogger.debug("areaID= " + areaID);
            AdpSysLogger.debug("responseFormat= " + responseFormat);
            AdpSysLogger.debug("clientSkip= " + clientSkip);
            AdpSysLogger.debug("stbId= " + stbId);
            AdpSysLogger.debug("expirationTime= " + expirationTime);
            AdpSysLogger.debug("protocol= " + protocol);
        }
        // get MediaGateway ip and port
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        // Gateway host and port come from getMediaGWAddr and getMediaGWPort with type
        // MEDIA_STREAMGATEWAY. The port is turned into text for the URL; for example, 8080 becomes
        // "8080".
        String recordingIp = commtool.getMediaGWAddr(MEDIA_STREAMGATEWAY);
        int intrecordingPort = commtool.getMediaGWPort(MEDIA_STREAMGATEWAY);
        String recordingPort = new Integer(intrecordingPort).toString();
        if ((null == recordingIp) || (null == recordingPort)) {
            ret = new OperateResult(-1, "Media Gateway IP or Port error!");
            AdpSysLogger.warn("[getPlayList]: Media Gateway IP or Port error!");
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("recordingIp= " + recordingIp);
            AdpSysLogger.debug("recordingPort= " + recordingPort);
        }

        String bitBandStartTime = null;
        String bitBandDuration = null;
        // Values are compared after trim, but only the special values are replaced. For example, "
        // 0" becomes "0", while " 120" keeps its leading space; duration "-1" is handled the same
        // way.
        if ("0".equals(startTime.trim())) {
            bitBandStartTime = "0";
        } else {
            bitBandStartTime = startTime;
        }
        if ("-1".equals(duration.trim())) {
            bitBandDuration = "-1";
        } else {
            bitBandDuration = duration;
        }
        if ((null == bitBandStartTime) || (null == bitBandDuration)) {
            ret = new OperateResult(-1, "Time formart error!");
            AdpSysLogger.warn("[getPlayList]: Time formart error!");
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("bitBandStartTime= " + bitBandStartTime);
            AdpSysLogger.debug("bitBandDuration= " + bitBandDuration);
        }
        // change area code to string which need by bitBand server
        String vodServiceArea = commtool.mwArea2VodArea(areaID);
        if (null == vodServiceArea) {
            ret = new OperateResult(26345525, "area error!");
            AdpSysLogger.warn("[getPlayList]: area error!");
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("vodServiceArea= " + vodServiceArea);
        }

        // the clientScip is string,it's different from the input .
        String stringSkip = "YES";
        // Turns the numeric skip flag into the string that the request body carries.
        if (clientSkip == CLIENTSKIP) {
            stringSkip = "YES";
        } else if (clientSkip == NOT_CLIENTSKIP) {
            stringSkip = "NO";
        }

        // get an url of VODServer ,it's used for sending http request.
        if (expirationTime != null) {
            expirationTime = AdapterTool.YMDHms2DMYhms(expirationTime);
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("expirationTime= " + expirationTime);
            }
        }
        VODServerConnect connect = new VODServerConnect();
        // Plain HTTP URL built from the gateway host and port. The request body, not the URL,
        // carries the area, asset and times.
        String url = "http://" + recordingIp + ":" + recordingPort + "/streamingGateway/GetPlayList";
        // get the content of http body
        VODTool vodTool = new VODTool();
        String postContent = vodTool.getVODXmlContent(vodServiceArea, responseFormat, stbId, expirationTime, protocol,
                assetName, stringSkip, bitBandStartTime, bitBandDuration);

        // connect bitBandServer and received the play list
        ret = connect.post(url, postContent);
        // Only success is logged. Failure results are returned unchanged to the caller.
        if (0 == ret.returnCode) {
            AdpSysLogger.debug("[getPlayList]: Post url success " + ret.getMessage());
        }
        AdpSysLogger.debug("Exit Func [getPlayList()]");
        return ret;
    }

    /**
     * Asks the gateway for a TVOD playlist with HTTP GET, with no login session. It validates
     * input, gets the gateway address and reads the channel's stored "ip:port" from the TVOD row.
     * It converts start, end and current position with YMDHms2DMYhms2 and expiration with
     * YMDHms2DMYhms, then maps the area and skip flag. The query string built by VODTool is sent
     * to ".../streamingGateway/GetNPVRPlayList?".
     */
    @Override
    public OperateResult getTVODPlayList(String channelID, String startTime, String endTime, String curPos,
            int clientSkip, String areaID, String stbId, String expirationTime) {
        AdpSysLogger.debug("Enter Func [getTVODPlayList()]");
        // check out parameters.
        OperateResult ret = bitBandValidation.checkGetTVODPlayListInput(channelID, startTime, endTime, curPos,
                clientSkip, areaID, stbId, expirationTime);
        if (0 != ret.returnCode) {
            AdpSysLogger.warn("[getTVODPlayList]: Input Check Error!");
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID= " + channelID);
            AdpSysLogger.debug("startTime= " + startTime);
            AdpSysLogger.debug("endTime= " + endTime);
            AdpSysLogger.debug("curPos= " + curPos);
            AdpSysLogger.debug("clientSkip= " + clientSkip);
            AdpSysLogger.debug("areaID= " + areaID);
            AdpSysLogger.debug("stbId= " + stbId);
            AdpSysLogger.debug("expirationTime= " + expirationTime);
        }
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        // get the media gateway ip and port from commonTool
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getMediaGWAddr].");
        }
        String recordingIp = commtool.getMediaGWAddr(MEDIA_STREAMGATEWAY);
        int intrecordingPort = commtool.getMediaGWPort(MEDIA_STREAMGATEWAY);
        String recordingPort = new Integer(intrecordingPort).toString();
        if ((null == recordingIp) || (null == recordingPort)) {
            ret = new OperateResult(-1, "Media Gateway IP or Port error!");
            AdpSysLogger.warn("[getTVODPlayList]: Media Gateway IP or Port error!");
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("recordingIp= " + recordingIp);
            AdpSysLogger.debug("recordingPort= " + recordingPort);
        }

        // get multicastIP and multicastPort
        HashMap tvInfoMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
        // A missing TVOD row returns code -1 with "The program is null." before any HTTP request.
        if (tvInfoMap == null || tvInfoMap.size() < 1) {
            OperateResult result = new OperateResult();
            result.setReturnCode(-1);
            result.setMessage("The program is null.");
            return result;
        }
        String mulitIp = (String) tvInfoMap.get("SERVERIP");
        String mulitPort = ((Integer) tvInfoMap.get("SERVERPORT")).toString();
        if ((null == mulitPort) || (null == mulitIp)) {
            ret = new OperateResult(-1, "Channel ID error!");
            AdpSysLogger.warn("[getTVODPlayList]: Channel ID error!");
            return ret;
        }

        // The stored multicast address names the channel in the query; for example, "A" and 5000
        // give "A:5000".
        String multicastChannel = mulitIp + ":" + mulitPort;
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("mulitIP: " + mulitIp);
            AdpSysLogger.debug("mulitPort: " + mulitPort);
        }
        // change the time format to suit for bitBand server
        String vodStartTime = AdapterTool.YMDHms2DMYhms2(startTime);
        String vodEndTime = AdapterTool.YMDHms2DMYhms2(endTime);
        String vodCurPos = AdapterTool.YMDHms2DMYhms2(curPos);

        if ((null == vodStartTime) || (null == vodEndTime) || (null == vodCurPos)) {
            ret = new OperateResult(-1, "Time format error!");
            AdpSysLogger.warn("[getTVODPlayList]: Time format error!");
            return ret;
        }
        String vodExpirationTime = null;
        if (null != expirationTime) {
            vodExpirationTime = AdapterTool.YMDHms2DMYhms(expirationTime);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("vodStartTime= " + vodStartTime);
            AdpSysLogger.debug("vodEndTime= " + vodEndTime);
            AdpSysLogger.debug("vodExpirationTime= " + vodExpirationTime);
            AdpSysLogger.debug("vodCurPos= " + vodCurPos);
        }

        // change the type of clientSkip
        String stringSkip = "YES";
        if (clientSkip == CLIENTSKIP) {
            stringSkip = "YES";
        } else if (clientSkip == NOT_CLIENTSKIP) {
            stringSkip = "NO";
        }
        // change area code to string which need by bitBand server
        String vodServiceArea = commtool.mwArea2VodArea(areaID);
        if (null == vodServiceArea) {
            ret = new OperateResult(26345525, "area error!");
            AdpSysLogger.warn("[getTVODPlayList]: area error!");
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("vodServiceArea= " + vodServiceArea);
        }
        // get the url for connetion to bitBand server
        VODTool vodTool = new VODTool();
        // send http request and recive message
        VODServerConnect connect = new VODServerConnect();
        // get the http_url
        String urlContent = vodTool.getTVODUrlContent(multicastChannel, vodServiceArea, stbId, vodExpirationTime,
                stringSkip, vodStartTime, vodEndTime, vodCurPos);
        String url = "http://" + recordingIp + ":" + recordingPort + "/streamingGateway/GetNPVRPlayList?" + urlContent;
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[VODServerConnect.get].url = " + url);
            AdpSysLogger.debug("Http url = " + url);
        }
        ret = connect.get(url);
        if (0 == ret.returnCode) {
            AdpSysLogger.debug("[getTVODPlayList]: success get TVOD playlist " + ret.getMessage());
        }
        AdpSysLogger.debug("Exit Func [getTVODPlayList()]");
        return ret;
    }

    /**
     * Asks the gateway for the PLTV channel list of one service area, by HTTP GET to
     * ".../streamingGateway/GetPLTVChannels?ServiceArea=<name>" with no login session. Only areaID
     * is validated; responseFormat is logged but not sent.
     */
    @Override
    public OperateResult getPLTVServerList(String areaID, String responseFormat) {
        AdpSysLogger.debug("Enter Func [getPLTVServerList()]");
        // check out the input parameters.
        OperateResult ret = bitBandValidation.checkGetPLTVServerListInput(areaID);
        if (0 != ret.returnCode) {
            AdpSysLogger.warn("[getPLTVServerList]: Input Check Error!");
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("areaID= " + areaID);
            AdpSysLogger.debug("responseFormat= " + responseFormat);
        }
        // get the ip and port by using CommonTool
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        String streamIp = commtool.getMediaGWAddr(MEDIA_STREAMGATEWAY);
        int intrecordingPort = commtool.getMediaGWPort(MEDIA_STREAMGATEWAY);
        String streamPort = new Integer(intrecordingPort).toString();
        if ((null == streamIp) || (null == streamPort)) {
            ret = new OperateResult(-1, "Media Gateway IP or Port error!");
            AdpSysLogger.warn("[getPLTVServerList]: Media Gateway IP or Port error!");
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("streamIp= " + streamIp);
            AdpSysLogger.debug("streamPort= " + streamPort);
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.mwArea2VodArea].");
        }
        // change area code to string which need by bitBand server
        String vodServiceArea = commtool.mwArea2VodArea(areaID);
        if (null == vodServiceArea) {
            ret = new OperateResult(26345525, "area error!");
            AdpSysLogger.warn("[getPLTVServerList]: area error!");
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("vodServiceArea= " + vodServiceArea);
        }
        // get an url of VODServer ,it's used for sending http request.
        String url;
        VODServerConnect connect = new VODServerConnect();
        // The mapped area name is appended to the query exactly as mwArea2VodArea returned it.
        url = "http://" + streamIp + ":" + streamPort + "/streamingGateway/GetPLTVChannels?ServiceArea="
                + vodServiceArea;
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("url: " + url);
            AdpSysLogger.debug("Enter Func:[VODServerConnect.get].");
        }
        // The OperateResult of the GET is returned whether or not it succeeded.
        ret = connect.get(url);
        if (0 == ret.returnCode) {
            AdpSysLogger.debug("[getPLTVServerList]: success get PLTV serverlist " + ret.getMessage());
        }
        AdpSysLogger.debug("Exit Func [getPLTVServerList()]");
        return ret;
    }

    /**
     * Shared body of the assign and unassign entry points for NVOD, TVOD and PLTV channels;
     * oprFlag picks which row to read and which server call to make. It validates channel and area
     * with the check stopNVODRecording uses, maps the area and builds "ip:port" from the row. It
     * then calls assignNVOD, unassignNVOD, assignTVOD or unassignTVOD in one session. All callers
     * in this class pass one of the four flag constants.
     */
    private SingleReturn assignOrUnassginPrograme(String channelID, String areaID, int oprFlag) {

        AdpSysLogger.debug("Enter Func [assignOrUnassginPrograme()]");
        HashMap tvInfoMap = null;
        // The row is read before validation. For an unknown flag the default case falls back to
        // the NVOD row, and the later switch makes no server call.
        switch (oprFlag) {
            case NVOD_ASSIGN:
                tvInfoMap = VodServerQueryHelper.getBbNvodInfoByChanId(channelID);
                break;
            case NVOD_UNASSIGN:
                tvInfoMap = VodServerQueryHelper.getBbNvodInfoByChanId(channelID);
                break;
            case TVOD_ASSIGN:
                tvInfoMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
                break;
            case TVOD_UNASSIGN:
                tvInfoMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
                break;
            default:
                tvInfoMap = VodServerQueryHelper.getBbNvodInfoByChanId(channelID);
                break;
        }

        // Check input parameters.
        SingleReturn retS = new SingleReturn(true, 0);
        OperateResult ret = bitBandValidation.checkStopNVODChannelInput(channelID, areaID);
        // On a validation failure only the code is copied into the result; no message is set.
        if (0 != ret.returnCode) {
            AdpSysLogger.warn("Input Check Error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(ret.getReturnCode());
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID= " + channelID);
            AdpSysLogger.debug("areaID= " + areaID);
            AdpSysLogger.debug("oprFlag= " + oprFlag);
        }

        // get the serviceAreaname from commonTool
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        String serviceAreaName = commtool.mwArea2VodArea(areaID);
        if (null == serviceAreaName) {
            AdpSysLogger.warn("Area ID change error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(26345525);
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("serviceAreaName= " + serviceAreaName);
        }

        // get the multicastIP and multicastPort fom DB through channelID

        String multicastIP = (String) tvInfoMap.get("SERVERIP");
        String multicastPort = ((Integer) tvInfoMap.get("SERVERPORT")).toString();
        if ((multicastIP == null) || (multicastPort == null)) {
            AdpSysLogger.warn("ChannelIp or port error!");
            retS.setSuccessOrFail(false);
            retS.setRetCode(25165824);
            return retS;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("multicastIP= " + multicastIP);
            AdpSysLogger.debug("multicastPort= " + multicastPort);
        }

        String nvodChannel = multicastIP + ":" + multicastPort;
        // Login
        retS = bitBandClient.iptvLogin();
        if (!retS.isSuccessOrFail()) {
            return retS;
        }
        // Exec assign or unassign
        String clientId = retS.getMessage();
        // PLTV and TVOD assignment both use TVOD_ASSIGN, so the same assignTVOD call serves both.
        // For a flag outside the four, the login result itself is returned after logout.
        switch (oprFlag) {
            case NVOD_ASSIGN:
                retS = bitBandClient.assignNVOD(clientId, serviceAreaName, nvodChannel);
                break;
            case NVOD_UNASSIGN:
                retS = bitBandClient.unassignNVOD(clientId, serviceAreaName, nvodChannel);
                break;
            case TVOD_ASSIGN:
                // assignTVOD also receives ACCOUNT_ONLYONE (1).
                retS = bitBandClient.assignTVOD(clientId, serviceAreaName, nvodChannel, ACCOUNT_ONLYONE);
                break;
            case TVOD_UNASSIGN:
                retS = bitBandClient.unassignTVOD(clientId, serviceAreaName, nvodChannel);
                break;
            default:
                break;
        }
        bitBandClient.iptvlogout(clientId);
        AdpSysLogger.debug("assignOrUnassginPrograme retValue = " + retS.toString());
        AdpSysLogger.debug("Exit Func [assignOrUnassginPrograme()]");
        return retS;
    }

    /**
     * Distributes one VOD asset. It reads the VOD row for source URL, file path, format, area,
     * policy, encryption, schedule and destination, and may rebuild the source URL from an FTP
     * server record. It then calls distributeAsset with the VOD id as asset name. A missing row
     * fails with -1 and "vodInfo is null.".
     */
    @Override
    public SingleReturn distributeVOD(String vodId) {
        AdpSysLogger.debug("Enter Func [distributeVOD()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("vodId=" + vodId);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbVodInfoByVodId(vodId);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("vodInfo is null.");
            return ret;
        }
        String sourceURL = (String) resultMap.get("FTPURL");
        String filePath = (String) resultMap.get("FILEPATH");
        String fileFormat = (String) resultMap.get("FILEFORMAT");
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        String distributionPolicyType = (String) resultMap.get("DISTRIBUTIONPOLICYTYPE");
        int encrypt = ((Integer) resultMap.get("ENCRYPTED")).intValue();
        int distributionPolicyValue = ((Integer) resultMap.get("DISTRIBUTIONPOLICYVALUE")).intValue();
        String scheduledTime = (String) resultMap.get("SCHEDULEDTIME");
        String destinationDir = (String) resultMap.get("DESTINATIONDIR");
        int caType = ((Integer) resultMap.get("CATYPE")).intValue();
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        // When CATYPE is 0, the URL is rebuilt from the FTP server given by FTPSERVERID. Other
        // CATYPE values send the stored FTPURL unchanged and ignore FILEPATH.
        if (caType == 0) {
            int ftpServerID = ((Integer) resultMap.get("FTPSERVERID")).intValue();
            FtpServerInfo ftpServer = commtool.getFtpServerInfo("" + ftpServerID);
            // An unknown FTP server id fails with code 25165824 and no message, before
            // distributeAsset runs.
            if (ftpServer == null) {
                AdpSysLogger.warn("[distributeAsset]: ftpInfo error! ");
                ret = new SingleReturn(false, 25165824);
                return ret;
            }
            String ftpIP = ftpServer.getFtpAddress();
            String ftpPort = ftpServer.getFtpPort();
            if (!StringUtil.isNullString(ftpIP) && !StringUtil.isNullString(ftpPort)) {
                if ("21".equals(ftpPort)) {
                    sourceURL = "ftp://" + ftpIP;
                } else {
                    sourceURL = "ftp://" + ftpIP + ":" + ftpPort;
                }
            }
            sourceURL += "/" + filePath;
        }
        ret = distributeAsset(vodId, sourceURL, fileFormat, areaID, distributionPolicyValue, distributionPolicyType,
                scheduledTime, destinationDir, encrypt);

        AdpSysLogger.debug("distributeVOD retValue " + ret.toString());
        AdpSysLogger.debug("Exit Func [distributeVOD()]");
        return ret;
    }

    /**
     * Deletes one VOD asset through deleteAsset, using the row's AREAID and a null schedule time.
     * A missing row returns failure -1 with no message and no server contact.
     */
    @Override
    public SingleReturn deleteVOD(String vodId) {
        AdpSysLogger.debug("Enter Func [deleteVOD()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("vodId=" + vodId);
        }
        SingleReturn ret = null;
        HashMap resultList = VodServerQueryHelper.getBbVodInfoByVodId(vodId);
        if (resultList == null || resultList.size() < 1) {
            ret = new SingleReturn(false, -1);
            return ret;
        }
        String areaID = ((Integer) resultList.get("AREAID")).toString();
        ret = deleteAsset(vodId, areaID, null);
        AdpSysLogger.debug("Exit Func [deleteVOD()]");
        return ret;
    }

    /**
     * Reads the VOD row for its area and returns getAssetDistributionStatus for the VOD id. The
     * pre-built failure (-1) is returned when the row is missing or empty.
     */
    @Override
    public SingleReturn getVODDistributionStatus(String vodId) {
        AdpSysLogger.debug("Enter Func [getVODDistributionStatus()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("vodId=" + vodId);
        }
        // Get asset status from PVR Server.
        SingleReturn ret = new SingleReturn(false, -1);
        HashMap resultList = VodServerQueryHelper.getBbVodInfoByVodId(vodId);
        if (resultList == null || resultList.size() < 1) {
            return ret;
        }
        String areaID = ((Integer) resultList.get("AREAID")).toString();
        ret = getAssetDistributionStatus(vodId, areaID);

        AdpSysLogger.debug("Exit Func [getVODDistributionStatus()]");
        return ret;
    }

    /**
     * uses for get all the static information from DB and utStreamMaster server
     * to call defineNVODRecording to define a new NVOD channel.
     */
    @Override
    public SingleReturn defineNVODChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [defineNVODChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID=" + channelID);
        }
        SingleReturn ret = null;
        // The NVOD row supplies DEFAULTVODID as the default asset and SERVERIP/SERVERPORT as the
        // multicast address. A missing row returns code -1 with "NVOD info error!", and the
        // success flag is whatever the no-argument constructor sets.
        HashMap resultMap = VodServerQueryHelper.getBbNvodInfoByChanId(channelID);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn();
            ret.setRetCode(-1);
            ret.setMessage("NVOD info error!");
            return ret;
        }
        String defaultAsset = ((Integer) resultMap.get("DEFAULTVODID")).toString();
        String multicastIP = (String) resultMap.get("SERVERIP");
        String multicastPort = ((Integer) resultMap.get("SERVERPORT")).toString();
        ret = defineNVODRecording(channelID, defaultAsset, multicastIP, multicastPort);

        AdpSysLogger.debug("Exit Func [defineNVODChannel()]");
        return ret;
    }

    /**
     * Use for get all the static information and call startNVODRecording to
     * start a new channel
     */
    @Override
    public SingleReturn startNVODChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [startNVODChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID=" + channelID);
        }
        SingleReturn ret = null;
        // Only AREAID and DEFAULTVODID are taken here; startNVODRecording reads the same row again
        // for the address.
        HashMap resultMap = VodServerQueryHelper.getBbNvodInfoByChanId(channelID);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn();
            ret.setRetCode(-1);
            ret.setMessage("NVOD info error!");
            return ret;
        }
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        String defaultAsset = ((Integer) resultMap.get("DEFAULTVODID")).toString();
        ret = startNVODRecording(channelID, areaID, defaultAsset);
        AdpSysLogger.debug("startNVODChannel retValue" + ret);

        AdpSysLogger.debug("Exit Func [startNVODChannel()]");
        return ret;
    }

    /**
     * Use for get all the static information and call stopNVODRecording to stop
     * a NVOD Channel
     */
    @Override
    public SingleReturn stopNVODChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [stopNVODChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID=" + channelID);
        }
        SingleReturn ret = null;
        // The row is read only for AREAID and to stop early when it is missing; stopNVODRecording
        // reads it again for the address.
        HashMap resultMap = VodServerQueryHelper.getBbNvodInfoByChanId(channelID);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn();
            ret.setRetCode(-1);
            ret.setMessage("NVOD info error!");
            return ret;
        }
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        ret = stopNVODRecording(channelID, areaID);
        AdpSysLogger.debug("stopNVODChannel retValue" + ret);
        AdpSysLogger.debug("Exit Func [stopNVODChannel()]");
        return ret;
    }

    /**
     * Use for get all the static information from DB and call
     * updateNVODRecording to update a NVOD Channel
     */
    @Override
    public SingleReturn updateNVODChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [updateNVODChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID=" + channelID);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbNvodInfoByChanId(channelID);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn();
            ret.setRetCode(-1);
            ret.setMessage("NVOD info error!");
            return ret;
        }
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        // The stored address is passed as the new multicast address, and updateNVODRecording also
        // uses it as the id of the recording to update. The update therefore resends the current
        // address with DEFAULTVODID as the default asset.
        String multicastRecordingIP = (String) resultMap.get("SERVERIP");
        String multicastRecoredingPort = ((Integer) resultMap.get("SERVERPORT")).toString();
        String newDefaultAsset = ((Integer) resultMap.get("DEFAULTVODID")).toString();
        ret = updateNVODRecording(channelID, areaID, multicastRecordingIP, multicastRecoredingPort, newDefaultAsset);
        AdpSysLogger.debug("updateNVODChannel retValue" + ret);
        AdpSysLogger.debug("Exit Func [updateNVODChannel()]");
        return ret;
    }

    /**
     * Use for assign a NVOD channel
     */
    @Override
    public SingleReturn assignNVODChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [assignNVODChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID=" + channelId);
        }
        SingleReturn ret = null;
        // Only AREAID is needed here; assignOrUnassginPrograme reads the NVOD row again through
        // the NVOD_ASSIGN flag.
        HashMap resultMap = VodServerQueryHelper.getBbNvodInfoByChanId(channelId);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn();
            ret.setRetCode(-1);
            ret.setMessage("NVOD info error!");
            return ret;
        }
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        ret = assignOrUnassginPrograme(channelId, areaID, NVOD_ASSIGN);
        AdpSysLogger.debug("assignNVODChannel retValue" + ret);
        AdpSysLogger.debug("Exit Func [assignNVODChannel()]");
        return ret;
    }

    /**
     * Use for unassign a NVOD channel
     */
    @Override
    public SingleReturn unassignNVODChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [unassignNVODChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID=" + channelId);
        }
        SingleReturn ret = null;
        // Same as assignNVODChannel, with the NVOD_UNASSIGN flag.
        HashMap resultMap = VodServerQueryHelper.getBbNvodInfoByChanId(channelId);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn();
            ret.setRetCode(-1);
            ret.setMessage("NVOD info error!");
            return ret;
        }
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        ret = assignOrUnassginPrograme(channelId, areaID, NVOD_UNASSIGN);
        AdpSysLogger.debug("unassignNVODChannel retValue" + ret);
        AdpSysLogger.debug("Exit Func [unassignNVODChannel()]");
        return ret;
    }

    /**
     * Use for define a TVOD channel the recording asset size is default setting
     * by BB
     */
    @Override
    public SingleReturn defineTVODChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [defineTVODChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID=" + channelID);
        }
        SingleReturn ret = null;
        // Reads the TVOD row shared with the PLTV use. A missing row fails with -1 and no message.
        HashMap resultMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            return ret;
        }
        int recordLength = ((Integer) resultMap.get("RECORDLENGTH")).intValue();
        int pauseLength = ((Integer) resultMap.get("PAUSELENGTH")).intValue();
        // If the channel is also PLTV, the expiry is the longer of the record and pause lengths
        // divided by 60 with integer division. For example, RECORDLENGTH 7200 and PAUSELENGTH 3600
        // give "120", and a maximum of 90 gives "1".
        int maxPeriod = (pauseLength > recordLength ? pauseLength : recordLength);
        String recordingExpiryPeriod = String.valueOf(maxPeriod / 60);
        String multicastIP = (String) resultMap.get("SERVERIP");
        String multicastPort = ((Integer) resultMap.get("SERVERPORT")).toString();
        int pltvStatus = ((Integer) resultMap.get("PLTVDETAILSTATUS")).intValue();
        int isPLTV = ((Integer) resultMap.get("ISPLTV")).intValue();
        SingleReturn retValue = null;
        // When ISPLTV is 1, any listed PLTVDETAILSTATUS returns success with no server call. Other
        // statuses define the recording with the combined expiry.
        if (isPLTV == 1) {
            switch (pltvStatus) {
                case 10:
                case 11:
                case 14:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 30:
                case 31:
                case 32:
                case 40:
                case 41:
                case 42:
                    retValue = new SingleReturn(true, 0);
                    break;
                default:
                    retValue = defineTVODRecording(channelID, RECORDING_ASSET_SIZE, recordingExpiryPeriod, multicastIP,
                            multicastPort);
                    break;
            }
        } else {
            // Without PLTV only RECORDLENGTH counts; for example, 5400 gives "90".
            recordingExpiryPeriod = String.valueOf(recordLength / 60);
            retValue = defineTVODRecording(channelID, RECORDING_ASSET_SIZE, recordingExpiryPeriod, multicastIP,
                    multicastPort);
        }
        AdpSysLogger.debug("defineTVODChannel ReturnValue =" + retValue.toString());
        AdpSysLogger.debug("Exit Func [defineTVODChannel()]");
        return retValue;
    }

    /**
     * Starts TVOD recording, except that a PLTV channel with PLTVDETAILSTATUS 30, 31 or 42 returns
     * success with no server call. startTVODRecording receives policy 1, which it only logs.
     */
    @Override
    public SingleReturn startTVODChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [startTVODChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID" + channelID);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channel info is null.");
            return ret;
        }
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        // get the state of PLTV
        int pltvStatus = ((Integer) resultMap.get("PLTVDETAILSTATUS")).intValue();
        int isPLTV = ((Integer) resultMap.get("ISPLTV")).intValue();

        if (isPLTV == 1) {
            switch (pltvStatus) {
                case 30:
                case 31:
                case 42:
                    // nothing to do
                    ret = new SingleReturn(true, 0);
                    break;
                default:
                    ret = startTVODRecording(channelID, areaID, 1);
                    break;
            }
        } else {
            ret = startTVODRecording(channelID, areaID, 1);
        }

        AdpSysLogger.debug("startTVODChannel ReturnValue = " + ret);
        AdpSysLogger.debug("Exit Func [startTVODChannel()]");
        return ret;
    }

    /**
     * Stops TVOD recording under the same rule as startTVODChannel. A PLTV channel with
     * PLTVDETAILSTATUS 30, 31 or 42 returns success without a stop call; every other case calls
     * stopTVODRecording.
     */
    @Override
    public SingleReturn stopTVODChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [stopTVODChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID" + channelID);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channel info is null.");
            return ret;
        }
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        // get the state of PLTV
        int pltvStatus = ((Integer) resultMap.get("PLTVDETAILSTATUS")).intValue();
        int isPLTV = ((Integer) resultMap.get("ISPLTV")).intValue();

        if (isPLTV == 1) {
            switch (pltvStatus) {
                case 30:
                case 31:
                case 42:
                    // nothing to do
                    ret = new SingleReturn(true, 0);
                    break;
                default:
                    ret = stopTVODRecording(channelID, areaID);
                    break;
            }
        } else {
            ret = stopTVODRecording(channelID, areaID);
        }
        AdpSysLogger.debug("stopTVODChannel ReturnValue = " + ret);
        AdpSysLogger.debug("Exit Func [stopTVODChannel()]");
        return ret;
    }

    /**
     * Updates the TVOD recording from the stored row. A non-PLTV channel always goes to
     * updateTVODRecording; for a PLTV channel the PLTV detail status decides, as traced below.
     */
    @Override
    public SingleReturn updateTVODChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [updateTVODChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID" + channelID);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channel info is null.");
            return ret;
        }
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        String multicastIP = (String) resultMap.get("SERVERIP");
        String multicastPort = ((Integer) resultMap.get("SERVERPORT")).toString();
        int recordLength = ((Integer) resultMap.get("RECORDLENGTH")).intValue();
        int pauseLength = ((Integer) resultMap.get("PAUSELENGTH")).intValue();
        // The expiry is RECORDLENGTH as text with no division, unlike the defining methods; for
        // example, 7200 is sent as "7200".
        String recordingExpiryPeriod = recordLength + "";
        int pltvStatus = ((Integer) resultMap.get("PLTVDETAILSTATUS")).intValue();
        int isPLTV = ((Integer) resultMap.get("ISPLTV")).intValue();
        if (isPLTV == 1) {
            // PLTV statuses 10 and 12 fail with -1. Status 11 updates only when RECORDLENGTH
            // exceeds PAUSELENGTH and otherwise returns success. The listed statuses from 20 to 42
            // return success, and anything else fails with -1. For example, status 11 with record
            // 7200 and pause 3600 updates, while record 3600 and pause 7200 does nothing.
            switch (pltvStatus) {
                case 10:
                case 12:
                    ret = new SingleReturn(false, -1);
                    break;
                case 11:
                    if (recordLength > pauseLength) {
                        // The stored address is passed as the new address, so only the asset size
                        // and expiry change on the server.
                        ret = updateTVODRecording(channelID, areaID, multicastIP, multicastPort, RECORDING_ASSET_SIZE,
                                recordingExpiryPeriod, 1);
                    } else {
                        ret = new SingleReturn(true, 0);
                    }

                    break;
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 30:
                case 31:
                case 32:
                case 40:
                case 41:
                case 42:
                    ret = new SingleReturn(true, 0);
                    break;
                default:
                    ret = new SingleReturn(false, -1);
                    break;
            }
        } else {
            ret = updateTVODRecording(channelID, areaID, multicastIP, multicastPort, RECORDING_ASSET_SIZE,
                    recordingExpiryPeriod, 1);
        }
        AdpSysLogger.debug("updateTVODChannel ReturnValue = " + ret);
        AdpSysLogger.debug("Exit Func [updateTVODChannel()]");
        return ret;
    }

    /**
     * Assigns the TVOD recording to the channel's area, except that a PLTV channel with a listed
     * PLTVDETAILSTATUS returns success with no server call. assignOrUnassginPrograme reads the
     * TVOD row again through TVOD_ASSIGN.
     */
    @Override
    public SingleReturn assignTVODChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [assignTVODChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID" + channelId);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelId);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channel info is null.");
            return ret;
        }
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        // get the state of PLTV
        int pltvStatus = ((Integer) resultMap.get("PLTVDETAILSTATUS")).intValue();
        int isPLTV = ((Integer) resultMap.get("ISPLTV")).intValue();

        if (isPLTV == 1) {
            switch (pltvStatus) {
                case 20:
                case 21:
                case 24:
                case 30:
                case 31:
                case 32:
                case 40:
                case 41:
                case 42:
                    ret = new SingleReturn(true, 0);
                    break;
                default:
                    ret = assignOrUnassginPrograme(channelId, areaID, TVOD_ASSIGN);
                    break;
            }
        } else {
            ret = assignOrUnassginPrograme(channelId, areaID, TVOD_ASSIGN);
        }
        AdpSysLogger.debug("assignTVODChannel ReturnValue = " + ret);
        AdpSysLogger.debug("Exit Func [assignTVODChannel()]");
        return ret;
    }

    /**
     * Same as assignTVODChannel, with TVOD_UNASSIGN. The skip list here lacks status 24, so PLTV
     * status 24 still leads to an unassign call.
     */
    @Override
    public SingleReturn unassignTVODChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [unassignTVODChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID" + channelId);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelId);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channel info is null.");
            return ret;
        }
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        // get the state of PLTV
        int pltvStatus = ((Integer) resultMap.get("PLTVDETAILSTATUS")).intValue();
        int isPLTV = ((Integer) resultMap.get("ISPLTV")).intValue();

        if (isPLTV == 1) {
            switch (pltvStatus) {
                case 20:
                case 21:
                case 30:
                case 31:
                case 32:
                case 40:
                case 41:
                case 42:
                    ret = new SingleReturn(true, 0);
                    break;
                default:
                    ret = assignOrUnassginPrograme(channelId, areaID, TVOD_UNASSIGN);
                    break;
            }
        } else {
            ret = assignOrUnassginPrograme(channelId, areaID, TVOD_UNASSIGN);
        }
        AdpSysLogger.debug("unassignTVODChannel ReturnValue = " + ret);
        AdpSysLogger.debug("Exit Func [unassignTVODChannel()]");
        return ret;
    }

    /**
     * Sends the channel's NVOD playbill. The row gives AREAID and REFRESH, and getBbNvodPlaybill
     * gives the events. An empty event array fails with code 26345523 and a fixed message;
     * otherwise setNVODChannelProgramming runs with schedule offset 0 and REFRESH as the interrupt
     * flag.
     */
    @Override
    public SingleReturn setNVODPlayBill(String channelId) {
        AdpSysLogger.debug("Enter Func [setNVODPlayBill()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID" + channelId);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbNvodInfoByChanId(channelId);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channel info is null.");
            return ret;
        }
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        int interrupteCurrentEvent = ((Integer) resultMap.get("REFRESH")).intValue();
        SchedledEvent[] eventRec = VodServerQueryHelper.getBbNvodPlaybill(channelId);
        if (eventRec.length == 0) {
            AdpSysLogger.debug("Exit Func [setNVODPlayBill()],there is not valid program to set");
            ret = new SingleReturn(false, 26345523);
            ret.setMessage("There is no valid program for this NVOD channel to set.");
            return ret;
        }

        // The exit line is logged before the programming call, whose result is returned directly.
        AdpSysLogger.debug("Exit Func [setNVODPlayBill()]");
        return setNVODChannelProgramming(channelId, areaID, eventRec, 0, interrupteCurrentEvent);
    }

    /**
     * Reports the NVOD detail status as the code of a successful SingleReturn, without contacting
     * the server. The switch maps 10 and 22 to 11, 12 to 0, 20 to 21, 30 to 31 and 40 to 41; any
     * other value, such as 15, is returned unchanged.
     */
    @Override
    public SingleReturn getNVODChannelStatus(String channelId) {
        AdpSysLogger.debug("Enter Func [getNVODChannelStatus()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelId" + channelId);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbNvodInfoByChanId(channelId);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channel info is null.");
            return ret;
        }
        int retCode;
        int nvodStatus = ((Integer) resultMap.get("NVODDETAILSTATUS")).intValue();
        AdpSysLogger.debug("nvodStatus  = " + nvodStatus);

        switch (nvodStatus) {
            case 10:
                retCode = 11;
                break;
            case 12:
                retCode = 0;
                break;
            case 20:
                retCode = 21;
                break;
            case 22:
                retCode = 11;
                break;
            case 30:
                retCode = 31;
                break;
            case 40:
                retCode = 41;
                break;
            default:
                retCode = nvodStatus;
                break;
        }

        ret = new SingleReturn(true, retCode);
        AdpSysLogger.debug("getNVODChannelStatus ret " + ret.toString());
        AdpSysLogger.debug("Exit Func [getNVODChannelStatus()]");
        return ret;
    }

    /**
     * Applies the same status translation as getNVODChannelStatus to the TVODDETAILSTATUS of the
     * TVOD row.
     */
    @Override
    public SingleReturn getTVODChannelStatus(String channelId) {
        AdpSysLogger.debug("Enter Func [getTVODChannelStatus()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelId" + channelId);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelId);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channel info is null.");
            return ret;
        }
        int tvodStatus = ((Integer) resultMap.get("TVODDETAILSTATUS")).intValue();
        int retCode;
        AdpSysLogger.debug("tvodStatus  = " + tvodStatus);

        switch (tvodStatus) {
            case 10:
                retCode = 11;
                break;
            case 12:
                retCode = 0;
                break;
            case 20:
                retCode = 21;
                break;
            case 22:
                retCode = 11;
                break;
            case 30:
                retCode = 31;
                break;
            case 40:
                retCode = 41;
                break;
            default:
                retCode = tvodStatus;
                break;
        }
        ret = new SingleReturn(true, retCode);
        AdpSysLogger.debug("getTVODChannelStatus ret " + ret.toString());
        AdpSysLogger.debug("Exit Func [getTVODChannelStatus()]");
        return ret;
    }

    /**
     * Applies the same translation to the PLTVDETAILSTATUS of the shared TVOD row; the debug lines
     * reuse the TVOD wording.
     */
    @Override
    public SingleReturn getPLTVChannelStatus(String channelId) {
        AdpSysLogger.debug("Enter Func [getPLTVChannelStatus()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelId" + channelId);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelId);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channel info is null.");
            return ret;
        }
        int pltvStatus = ((Integer) resultMap.get("PLTVDETAILSTATUS")).intValue();
        int retCode;
        AdpSysLogger.debug("tvodStatus  = " + pltvStatus);

        switch (pltvStatus) {
            case 10:
                retCode = 11;
                break;
            case 12:
                retCode = 0;
                break;
            case 20:
                retCode = 21;
                break;
            case 22:
                retCode = 11;
                break;
            case 30:
                retCode = 31;
                break;
            case 40:
                retCode = 41;
                break;
            default:
                retCode = pltvStatus;
                break;
        }
        ret = new SingleReturn(true, retCode);
        AdpSysLogger.debug("getTVODChannelStatus ret " + ret.toString());
        AdpSysLogger.debug("Exit Func [getPLTVChannelStatus()]");
        return ret;
    }

    /**
     * PLTV counterpart of defineTVODChannel on the same row, with the roles swapped. Here the TVOD
     * status decides, and a non-TVOD channel uses PAUSELENGTH alone.
     */
    @Override
    public SingleReturn definePLTVChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [definePLTVChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelId" + channelID);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channel info is null.");
            return ret;
        }
        int recordLength = ((Integer) resultMap.get("RECORDLENGTH")).intValue();
        int pauseLength = ((Integer) resultMap.get("PAUSELENGTH")).intValue();
        // For a TVOD channel the expiry is max(record, pause)/60; for example, 3600 and 10800 give
        // "180".
        int maxPeriod = (pauseLength > recordLength ? pauseLength : recordLength);
        String recordingExpiryPeriod = String.valueOf(maxPeriod / 60);
        String multicastIP = (String) resultMap.get("SERVERIP");
        String multicastPort = ((Integer) resultMap.get("SERVERPORT")).toString();
        int tvodStatus = ((Integer) resultMap.get("TVODDETAILSTATUS")).intValue();
        int isTVOD = ((Integer) resultMap.get("ISTVOD")).intValue();
        SingleReturn retValue = null;
        // When ISTVOD is 1, a listed TVODDETAILSTATUS returns success with no server call and
        // leaves the shared recording as it is. Other statuses define it.
        if (isTVOD == 1) {
            switch (tvodStatus) {
                case 10:
                case 11:
                case 14:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 30:
                case 31:
                case 32:
                case 40:
                case 41:
                case 42:
                    retValue = new SingleReturn(true, 0);
                    break;
                default:
                    retValue = defineTVODRecording(channelID, RECORDING_ASSET_SIZE, recordingExpiryPeriod, multicastIP,
                            multicastPort);
                    break;
            }
        } else {
            // Without TVOD only PAUSELENGTH counts; for example, 1800 gives "30".
            recordingExpiryPeriod = String.valueOf(pauseLength / 60);
            retValue = defineTVODRecording(channelID, RECORDING_ASSET_SIZE, recordingExpiryPeriod, multicastIP,
                    multicastPort);
        }
        AdpSysLogger.debug("definePLTVChannel ReturnValue " + retValue.toString());
        AdpSysLogger.debug("Exit Func [definePLTVChannel()]");
        return retValue;
    }

    /**
     * Starts the shared recording for PLTV, except that a TVOD channel with TVODDETAILSTATUS 30,
     * 31 or 42 returns success with no server call.
     */
    @Override
    public SingleReturn startPLTVChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [startPLTVChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelId" + channelID);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channel info is null.");
            return ret;
        }
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        int tvodStatus = ((Integer) resultMap.get("TVODDETAILSTATUS")).intValue();
        int isTVOD = ((Integer) resultMap.get("ISTVOD")).intValue();
        if (isTVOD == 1) {
            switch (tvodStatus) {
                case 30:
                case 31:
                case 42:
                    // nothing to do
                    ret = new SingleReturn(true, 0);
                    break;
                default:
                    ret = startTVODRecording(channelID, areaID, 1);
                    break;
            }
        } else {
            ret = startTVODRecording(channelID, areaID, 1);
        }

        AdpSysLogger.debug("startPLTVChannel ReturnValue = " + ret);
        AdpSysLogger.debug("Exit Func [startPLTVChannel()]");
        return ret;
    }

    /**
     * Stops the shared recording for PLTV under the same TVOD status rule as startPLTVChannel.
     */
    @Override
    public SingleReturn stopPLTVChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [stopPLTVChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelId" + channelID);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channel info is null.");
            return ret;
        }
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        int tvodStatus = ((Integer) resultMap.get("TVODDETAILSTATUS")).intValue();
        int isTVOD = ((Integer) resultMap.get("ISTVOD")).intValue();
        if (isTVOD == 1) {
            switch (tvodStatus) {
                case 30:
                case 31:
                case 42:
                    // nothing to do
                    ret = new SingleReturn(true, 0);
                    break;
                default:
                    ret = stopTVODRecording(channelID, areaID);
                    break;
            }
        } else {
            ret = stopTVODRecording(channelID, areaID);
        }
        AdpSysLogger.debug("stopPLTVChannel ReturnValue = " + ret);
        AdpSysLogger.debug("Exit Func [stopPLTVChannel()]");
        return ret;
    }

    /**
     * PLTV counterpart of updateTVODChannel. The TVOD status decides for TVOD channels, and the
     * expiry is PAUSELENGTH as text without division.
     */
    @Override
    public SingleReturn updatePLTVChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [updatePLTVChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelId" + channelID);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelID);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channel info is null.");
            return ret;
        }
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        String multicastIP = (String) resultMap.get("SERVERIP");
        String multicastPort = ((Integer) resultMap.get("SERVERPORT")).toString();
        int recordLength = ((Integer) resultMap.get("RECORDLENGTH")).intValue();
        int pauseLength = ((Integer) resultMap.get("PAUSELENGTH")).intValue();
        String recordingExpiryPeriod = pauseLength + "";
        int tvodStatus = ((Integer) resultMap.get("TVODDETAILSTATUS")).intValue();
        int isTVOD = ((Integer) resultMap.get("ISTVOD")).intValue();
        if (isTVOD == 1) {
            switch (tvodStatus) {
                case 10:
                case 12:
                    ret = new SingleReturn(false, -1);
                    break;
                case 11:
                    // For TVOD status 11 the update runs only when PAUSELENGTH exceeds
                    // RECORDLENGTH. For example, pause 7200 and record 3600 update, while equal
                    // lengths return success with no call.
                    if (recordLength < pauseLength) {
                        ret = updateTVODRecording(channelID, areaID, multicastIP, multicastPort, RECORDING_ASSET_SIZE,
                                recordingExpiryPeriod, 1);
                    } else {
                        ret = new SingleReturn(true, 0);
                    }

                    break;
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 30:
                case 31:
                case 32:
                case 40:
                case 41:
                case 42:
                    ret = new SingleReturn(true, 0);
                    break;
                default:
                    ret = new SingleReturn(false, -1);
                    break;
            }
        } else {
            ret = updateTVODRecording(channelID, areaID, multicastIP, multicastPort, RECORDING_ASSET_SIZE,
                    recordingExpiryPeriod, 1);
        }
        AdpSysLogger.debug("updatePLTVChannel ReturnValue = " + ret);
        AdpSysLogger.debug("Exit Func [updatePLTVChannel()]");
        return ret;
    }

    /**
     * Assigns the shared recording for PLTV, except that a TVOD channel with a listed
     * TVODDETAILSTATUS returns success with no server call.
     */
    @Override
    public SingleReturn assignPLTVChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [assignPLTVChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelId" + channelId);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelId);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channel info is null.");
            return ret;
        }
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        // get the state of TVOD
        int tvodStatus = ((Integer) resultMap.get("TVODDETAILSTATUS")).intValue();
        int isTVOD = ((Integer) resultMap.get("ISTVOD")).intValue();

        if (isTVOD == 1) {
            switch (tvodStatus) {
                case 20:
                case 21:
                case 24:
                case 30:
                case 31:
                case 32:
                case 40:
                case 41:
                case 42:
                    ret = new SingleReturn(true, 0);
                    break;
                default:
                    ret = assignOrUnassginPrograme(channelId, areaID, TVOD_ASSIGN);
                    break;
            }
        } else {
            ret = assignOrUnassginPrograme(channelId, areaID, TVOD_ASSIGN);
        }
        AdpSysLogger.debug("assignPLTVChannel ReturnValue = " + ret);
        AdpSysLogger.debug("Exit Func [assignPLTVChannel()]");
        return ret;
    }

    /**
     * Unassigns for PLTV under the same rule. As in unassignTVODChannel, status 24 is not in the
     * skip list and leads to a server call.
     */
    @Override
    public SingleReturn unassignPLTVChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [unassignPLTVChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelId" + channelId);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbTvodInfoByChanId(channelId);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channel info is null.");
            return ret;
        }
        String areaID = ((Integer) resultMap.get("AREAID")).toString();
        // get the state of TVOD
        int tvodStatus = ((Integer) resultMap.get("TVODDETAILSTATUS")).intValue();
        int isTVOD = ((Integer) resultMap.get("ISTVOD")).intValue();

        if (isTVOD == 1) {
            switch (tvodStatus) {
                case 20:
                case 21:
                case 30:
                case 31:
                case 32:
                case 40:
                case 41:
                case 42:
                    ret = new SingleReturn(true, 0);
                    break;
                default:
                    ret = assignOrUnassginPrograme(channelId, areaID, TVOD_UNASSIGN);
                    break;
            }
        } else {
            ret = assignOrUnassginPrograme(channelId, areaID, TVOD_UNASSIGN);
        }
        AdpSysLogger.debug("unassignPLTVChannel ReturnValue = " + ret);
        AdpSysLogger.debug("Exit Func [unassignPLTVChannel()]");
        return ret;
    }

    /**
     * Returns success with code 0 after logging, with no row lookup and no server call for the
     * live channel.
     */
    @Override
    public SingleReturn defineLiveTVChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [defineLiveTVChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelId" + channelId);
        }
        AdpSysLogger.debug("defineLiveTVChannel ReturnValue = 0");
        AdpSysLogger.debug("Exit Func [defineLiveTVChannel()]");
        return new SingleReturn(true, 0);
    }

    /**
     * Deleting a live channel likewise returns success with code 0, with no lookup or server call.
     */
    @Override
    public SingleReturn deleteLiveTVChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [deleteLiveTVChannel()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelId" + channelId);
        }
        AdpSysLogger.debug("deleteLiveTVChannel ReturnValue = 0");
        AdpSysLogger.debug("Exit Func [deleteLiveTVChannel()]");
        return new SingleReturn(true, 0);
    }

    /**
     * Reads the live row and returns LIVEDETAILSTATUS as a success code, mapping 10 to 11 and 12
     * to 0 and leaving other values unchanged. The message is the empty string.
     */
    @Override
    public SingleReturn getLiveTVChannelStatus(String channelId) {
        AdpSysLogger.debug("Enter Func [getLiveTVChannelStatus()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelId" + channelId);
        }
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getBbLiveInfoByChanId(channelId);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channelInfo is null.");
            return ret;
        }
        int status = ((Integer) resultMap.get("LIVEDETAILSTATUS")).intValue();
        int returnCode = status;
        if (status == 10) {
            returnCode = 11;

        } else if (status == 12) {
            returnCode = 0;
        }
        AdpSysLogger.debug("getLiveTVChannelStatus ReturnValue =" + returnCode);
        AdpSysLogger.debug("Exit Func [getLiveTVChannelStatus()]");
        return new SingleReturn(true, returnCode, "");
    }

    /**
     * Returns success with code 2 and an empty message without reading any row or contacting the
     * server.
     */
    @Override
    public SingleReturn getNVODPlayBillStatus(String channelId) {
        AdpSysLogger.debug("Enter Func [getNVODPlayBillStatus()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelId" + channelId);
        }
        AdpSysLogger.debug("unassignPLTVChannel ReturnValue = 0");
        AdpSysLogger.debug("Exit Func [getNVODPlayBillStatus()]");
        return new SingleReturn(true, 2, "");
    }

    /**
     * Gives the same constant answer as getNVODPlayBillStatus: success with code 2.
     */
    @Override
    public SingleReturn getTVODPlayBillStatus(String channelId) {
        AdpSysLogger.debug("Enter Func [getTVODPlayBillStatus()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelId" + channelId);
        }
        AdpSysLogger.debug("Exit Func [getTVODPlayBillStatus()]");
        return new SingleReturn(true, 2, "");
    }

    /**
     * Derives a recording status from the program row's PROGRAMSTATUS digit, reporting 0 as 1 and
     * 3 as 5 and leaving other digits unchanged. For example, "11113" gives 3 and then 5. A status
     * shorter than five characters throws StringIndexOutOfBoundsException, and a non-digit
     * character throws NumberFormatException.
     */
    @Override
    public SingleReturn getRecordingStatus(String programID) {
        AdpSysLogger.debug("Enter Func [getRecordingStatus()] , param : programID = " + programID);
        SingleReturn ret = null;
        HashMap resultMap = VodServerQueryHelper.getProgramByProgramId(programID);
        if (resultMap == null || resultMap.size() < 1) {
            ret = new SingleReturn(false, -1);
            ret.setMessage("channelInfo is null.");
            return ret;
        }
        String programStatus = (String) resultMap.get("PROGRAMSTATUS");
        // the recording status is the fifth character of the program status
        short recordingStatus = Short.parseShort(String.valueOf(programStatus.charAt(4)));
        int returnCode = recordingStatus;
        switch (recordingStatus) {
            case 0:
                returnCode = 1;
                break;

            case 3:
                returnCode = 5;
                break;
            default:
                break;
        }
        AdpSysLogger.debug("getRecordingStatus ReturnValue =" + returnCode);
        AdpSysLogger.debug("Exit Func [getRecordingStatus()]");
        return new SingleReturn(true, returnCode, "");
    }

    /**
     * Returns success with code 0 without any lookup or server call; contentID is only logged.
     */
    @Override
    public SingleReturn deleteRecording(String contentID) {
        AdpSysLogger.debug("Enter Func [deleteRecording()] , param : programID = " + contentID);
        AdpSysLogger.debug("deleteRecording ReturnValue = 0");
        AdpSysLogger.debug("Exit Func [deleteRecording()]");
        return new SingleReturn(true, 0);
    }

    /**
     * Likewise returns success with code 0 without sending a TVOD playbill.
     */
    @Override
    public SingleReturn setTVODPlayBill(String channelId) {
        AdpSysLogger.debug("Enter Func [setTVODPlayBill()] , param : channelId = " + channelId);
        AdpSysLogger.debug("setTVODPlayBill ReturnValue = 0");
        AdpSysLogger.debug("Exit Func [setTVODPlayBill()]");
        return new SingleReturn(true, 0);
    }

    /**
     * This array-based status query, and the ones below it, return null without doing any work, so
     * callers get no SingleReturn and must check for null.
     */
    @Override
    public SingleReturn getLiveTVChannelStatus(String[] channelArr) {
        return null;
    }

    @Override
    public SingleReturn getNVODChannelStatus(String[] channelArr) {
        return null;
    }

    @Override
    public SingleReturn getNVODPlayBillStatus(String[] channelArr) {
        return null;
    }

    @Override
    public SingleReturn getPLTVChannelStatus(String[] channelId) {
        return null;
    }

    @Override
    public SingleReturn getRecordingStatus(String[] contentArr) {
        return null;
    }

    @Override
    public SingleReturn getTVODChannelStatus(String[] channelArr) {
        return null;
    }

    @Override
    public SingleReturn getTVODPlayBillStatus(String[] channelArr) {
        return null;
    }

    @Override
    public SingleReturn getVODDistributionStatus(String[] vodArr) {
        return null;
    }

    /**
     * Both extra deleteRecording forms also return null without contacting the server, unlike the
     * single-argument form, which returns success.
     */
    @Override
    public SingleReturn deleteRecording(String channelId, String startTime, String endTime) {
        return null;
    }

    @Override
    public SingleReturn deleteRecording(String channelId, String programId) {
        return null;
    }
}
