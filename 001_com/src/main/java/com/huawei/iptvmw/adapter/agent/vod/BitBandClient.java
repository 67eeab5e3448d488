/*
 * Wraps three SOAP plugin services of a media server: the IPTV one for assets, service groups and
 * service areas, the NVOD one for channels, and the TVOD one for recordings. Each public operation
 * returns a SingleReturn holding a success flag, a code and a message. Each remote operation
 * builds a fresh service locator and points it at the address VODTool gives for that service. It
 * then invokes one remote method, turns each caught exception into a numeric code whose text comes
 * from ResMgr, and reports the outcome through AlarmMsgHandler. The static clientID and
 * isBitBandAlive are shared by all instances and by the LoginMaintence thread that each
 * constructor starts. iptvLogin only logs in again while isBitBandAlive is false, any
 * LoginException from a remote call clears it, and the thread probes the server with getServieArea
 * and sets the flag from the result.
 */
package com.huawei.iptvmw.adapter.agent.vod;

import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.AssetDistributionStatus;
import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.AssetFormat;
import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.AssetNotFoundException;
import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.AssetOnServiceGroupNotFoundException;
import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.BadAssetURLException;
import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.DistributionLifeCycleException;
import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.DistributionPolicy;
import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.InvalidScheduledTimeException;
import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.LoginException;
import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.MismatchFileFormatException;
import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.PluginException;
import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.ServiceGroupNotFoundException;
import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.UnAuthorizedException;
import com.bitband.maestro.center.communication.clientcomm.plugin.nvod.NVODServerProvisioningException;
import com.bitband.maestro.center.communication.clientcomm.plugin.nvod.NVODServiceException;
import com.bitband.maestro.center.communication.clientcomm.plugin.nvod.NVODServiceNotReachableException;
import com.bitband.maestro.center.communication.clientcomm.plugin.nvod.ScheduledEvent;
import com.bitband.maestro.center.communication.clientcomm.plugin.tvod.RecordingChannelAlreadyAssignedException;
import com.bitband.maestro.center.communication.clientcomm.plugin.tvod.TVODServerOperationException;
import com.bitband.maestro.center.communication.clientcomm.plugin.tvod.TvodServiceException;
import com.bitband.maestro.center.communication.clientcomm.plugin.tvod.UnsatisfiedAssignPolicyException;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.AlarmMsgHandler;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.SingleReturn;

import java.rmi.RemoteException;
import java.util.Arrays;

import javax.xml.rpc.ServiceException;

import localhost.bitband.services.IPTVPlugin.IPTVWSPluginImpl;
import localhost.bitband.services.IPTVPlugin.IPTVWSPluginImplServiceLocator;
import localhost.bitband.services.NVODPlugin.NVODWSPluginImpl;
import localhost.bitband.services.NVODPlugin.NVODWSPluginImplServiceLocator;
import localhost.bitband.services.TVODPlugin.TVODWSAPIPluginImpl;
import localhost.bitband.services.TVODPlugin.TVODWSAPIPluginImplServiceLocator;

/**
 * Holds no per-instance fields; all connection state lives in the two static fields, so every
 * instance and every maintenance thread works with one shared login.
 */
public class BitBandClient
{
   
    /**
     * Client id stored by the last normal return of the server's login call and passed by
     * LoginMaintence to its probe. It starts as "1", so a probe that runs before any login sends
     * that value. It is volatile because request threads write it and the maintenance threads read
     * it without locking.
     */
    private static volatile String clientID = "1";
    
    /**
     * Decides whether iptvLogin may reuse clientID instead of logging in. It becomes true after a
     * normal login return or after a probe that returned areas. It becomes false on any
     * LoginException and on a probe that returned null. It is volatile for the same cross-thread
     * reason as clientID.
     */
    private static volatile boolean isBitBandAlive = false;

    /**
     * Every new instance starts another LoginMaintence thread whose loop has no exit, and all of
     * them write the same static flag, so each extra instance adds another periodic probe against
     * the server.
     */
    public BitBandClient()
    {
        LoginMaintence maintain = new LoginMaintence();
        maintain.start();    
    }
    
    /**
     * Makes no remote call and ignores clientId. It always reports success with code 0 and leaves
     * clientID and isBitBandAlive unchanged, so a later iptvLogin still returns the cached id
     * without contacting the server.
     */
    public SingleReturn iptvlogout(String clientId)
    {
        return new SingleReturn(true, 0);
    }

    /**
     * Returns the cached clientID while isBitBandAlive is true and only contacts the IPTV plugin
     * while it is false. On success the client id is carried in the message field with code 0.
     * Early failures (missing credentials, locator error, rejected login) return without an alarm,
     * while a RemoteException and every success send one.
     */
    public SingleReturn iptvLogin()
    {
        AdpSysLogger.debug("Enter Func [iptvlogin()]");
        SingleReturn retValue =  new SingleReturn();
        // A true flag skips this whole block, so no credentials are read and nothing goes over the
        // network; the null check below then sees whatever the last login or the initial "1" left
        // in clientID.
        if(!isBitBandAlive)
        {
            String userName = VODTool.getVODUserId();
            String pwd = VODTool.getVODUserPassword();
            // Both credentials must be non-null, but an empty string passes this check and goes to
            // the server. The same code 26345477 is returned when the server throws LoginException
            // below, so callers cannot tell the two cases apart by code.
            if (null == userName || null == pwd)
            {
                AdpSysLogger.warn("Username or password is null!");
                retValue.setSuccessOrFail(false);
                retValue.setRetCode(26345477);
                retValue.setMessage(ResMgr.getErrorMessage(26345477));
                return retValue;
            }
            
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("userName= " + userName);
            }
            // A new locator is made on every login and given the address read from VODTool at this
            // moment; nothing about the endpoint is kept between calls.
            IPTVWSPluginImplServiceLocator serviceLocator =null;
            serviceLocator = new IPTVWSPluginImplServiceLocator();
            IPTVWSPluginImpl bitBand = null;
    
            try
            {
                String mediaAddr = VODTool.getVODAddress();
                serviceLocator.setIPTVPlugin(mediaAddr);
                bitBand = serviceLocator.getIPTVPlugin();
            }
            catch (ServiceException serviceEx)
            {
                // No stub was obtained, so the method stops here with code 26345476 before any
                // login attempt and without touching clientID or the flag.
                AdpSysLogger.warn(serviceEx.getMessage());
                retValue.setSuccessOrFail(false);
                retValue.setRetCode(26345476);
                retValue.setMessage(ResMgr.getErrorMessage(26345476));
                return retValue;
            }
           
            // Only a normal return from login replaces clientID. A LoginException leaves the old
            // id in place, keeps the flag false and returns 26345477. A RemoteException returns
            // 26279968 and passes that failure to the alarm handler before returning.
            try
            {
                //调用Webservice的执行方法
                clientID = bitBand.login(userName, pwd);
            }
            catch (LoginException e)
            {
                AdpSysLogger.debug("userName or Password Error!");
                isBitBandAlive = false;
                retValue.setSuccessOrFail(false);
                retValue.setRetCode(26345477);
                retValue.setMessage(ResMgr.getErrorMessage(26345477));
                return retValue;
            }
            catch (RemoteException remoteEx)
            {
                AdpSysLogger.error(remoteEx.getMessage());
                retValue.setSuccessOrFail(false);
                retValue.setRetCode(26279968);
                retValue.setMessage(ResMgr.getErrorMessage(26279968));
                // The transport failure is the one login error forwarded to the alarm handler; the
                // credential and locator errors above only log.
                AlarmMsgHandler.sendVodAlarm2UOA(retValue);
                return retValue;
            }
            // Set only after login returned normally; from here until a LoginException or a probe
            // that returns null, later calls take the cached path above.
            isBitBandAlive = true;
        }
        // Checked on both the fresh and the cached path; a null id yields failure code 26345473,
        // the code the other methods use when the server throws LoginException.
        if (clientID == null)
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(26345473);
            retValue.setMessage(ResMgr.getErrorMessage(26345473));
            return retValue;
        }
        
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientId= " + clientID);
        }
        // The message carries the id itself rather than an error text, and the success alarm is
        // sent on the cached path too, so every successful iptvLogin reports to the alarm handler.
        retValue.setSuccessOrFail(true);
        retValue.setRetCode(0);
        retValue.setMessage(clientID);
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [iptvlogin()]");
        return retValue;
    }
    
    /**
     * Registers an asset with the IPTV plugin for distribution to a service group, forwarding the
     * format, distribution policy, schedule time, destination directory and encryption flag
     * unchanged. On success the server's integer asset id is returned as the message text. Each
     * server exception maps to its own code, and a LoginException also clears isBitBandAlive so
     * the next iptvLogin performs a real login.
     */
    public SingleReturn addContent(String clientId, String assetName, String sourceURL, AssetFormat assetFormat, String serviceGroupName, 
    		DistributionPolicy desity, String bitBandScheduleTime, String destinationDir, boolean isEncrypt)
    {
        AdpSysLogger.debug("Enter Func [addContent()]");
        // With debug logging on, assetFormat, desity and desity.getType() are dereferenced here,
        // so they must be non-null or a NullPointerException is thrown before any remote call;
        // with debug off they go to the server untouched.
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("assetName= " + assetName);
            AdpSysLogger.debug("sourceURL= " + sourceURL);
            AdpSysLogger.debug("assetFormat= " + assetFormat.getValue());
            AdpSysLogger.debug("serviceGroupName= " + serviceGroupName);
            AdpSysLogger.debug("distributionPolicy= " + desity.getType().getValue()+ ":" + desity.getValue());
            AdpSysLogger.debug("bitBandScheduleTime= " + bitBandScheduleTime);
            AdpSysLogger.debug("destinationDir= " + destinationDir);
            AdpSysLogger.debug("isEncrypt= " + isEncrypt);
        } 
        SingleReturn retValue =  new SingleReturn();
        // retCode stays 0 unless a catch branch sets it, so 0 is the only success test below;
        // assetId keeps 0 when the call fails and is then not reported.
        int retCode = 0;
        int assetId = 0;
        IPTVWSPluginImplServiceLocator serviceLocator =null;
        serviceLocator = new IPTVWSPluginImplServiceLocator();
        IPTVWSPluginImpl bitBand = null;

        // A ServiceException from the locator means no stub exists; the method returns code
        // 26345476 at once and, unlike the failures after the remote call, sends no alarm. The
        // other IPTV methods handle the locator the same way.
        try
        {
            String mediaAddr = VODTool.getVODAddress();
            serviceLocator.setIPTVPlugin(mediaAddr);
            bitBand = serviceLocator.getIPTVPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        
        // The method declares no throws clause, so these branches must cover every checked
        // exception addAsset declares, and Java rejects a branch for a checked type the call
        // cannot throw. Changing the stub's exception list therefore means changing this list.
        // RemoteException is last so any plugin exception that extends it still reaches its own
        // branch first.
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[IPTVWSPluginImpl.addAsset].");
            }
            assetId = bitBand.addAsset(clientId, assetName, sourceURL, assetFormat, serviceGroupName, desity, bitBandScheduleTime,destinationDir, isEncrypt);
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("assetId= " + assetId);
            }
        }
        catch (UnAuthorizedException e)
        {
            retCode = 26345488;
        }
        catch (LoginException e)
        {
            // Only the login failure touches the shared flag; every other error leaves
            // isBitBandAlive as it was.
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (InvalidScheduledTimeException e)
        {
            retCode = 26345493;
        }
        catch (PluginException e)
        {
            // PluginException shares code 26345475 with NVODServiceException and
            // TvodServiceException in the NVOD and TVOD methods.
            retCode = 26345475;
        }
        catch (BadAssetURLException e)
        {
            retCode = 26345490;
        }
        catch (ServiceGroupNotFoundException e)
        {
            retCode = 26345489;
        }
        catch (MismatchFileFormatException e)
        {
            retCode = 26345491;
        }
        catch (DistributionLifeCycleException e)
        {
            retCode = 26345492;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
		// Example: addAsset returning 42 gives success, code 0, message "42". A
		// ServiceGroupNotFoundException instead gives failure, code 26345489 and the ResMgr text
		// for that code, and the warning log records the whole SingleReturn.
		if (retCode == 0)
		{
		    retValue.setSuccessOrFail(true);
		    retValue.setRetCode(retCode);
		    retValue.setMessage(assetId + "");
		}
		else
		{
		    retValue.setSuccessOrFail(false);
		    retValue.setRetCode(retCode);
		    retValue.setMessage(ResMgr.getErrorMessage(retCode));
		    AdpSysLogger.warn(retValue.toString());
		}
		// The alarm handler receives every outcome reached after the remote call, success
		// included.
		AlarmMsgHandler.sendVodAlarm2UOA(retValue);
		AdpSysLogger.debug("Exit Func [addContent()]");
		return retValue;
    }
    
    /**
     * Asks the IPTV plugin for an asset's distribution status in one service group and converts it
     * with getStatusValue. On success the status number is put into both the code and the message,
     * so a successful result can carry a non-zero code such as 3 or -1. Callers must read the
     * success flag, not the code, to tell success from failure.
     */
    public SingleReturn getContentState(String clientId, String assetName, String serviceGroupName)
    {
        AdpSysLogger.debug("Enter Func [getContentState()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientId= " + clientId);
            AdpSysLogger.debug("assetName= " + assetName);
            AdpSysLogger.debug("serviceGroupName= " + serviceGroupName);
        }
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        // Starts at -1 and is overwritten by getStatusValue or by the asset-not-found branch; it
        // is only reported when retCode is 0.
        int assetStaus = -1; 
        IPTVWSPluginImplServiceLocator serviceLocator =null;
        serviceLocator = new IPTVWSPluginImplServiceLocator();
        IPTVWSPluginImpl bitBand = null;
        
        AssetDistributionStatus status = null;
        try
        {
            String mediaAddr = VODTool.getVODAddress();
            serviceLocator.setIPTVPlugin(mediaAddr);
            bitBand = serviceLocator.getIPTVPlugin();
        }
        catch (ServiceException serviceEx)
        {
            // Unlike addContent, this locator failure is not logged before the early return.
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[IPTVWSPluginImpl.getAssetDistributionStatus].");
            }
            // The status text is trimmed here and again inside getStatusValue, so surrounding
            // spaces never prevent a match.
            status = bitBand.getAssetDistributionStatus(clientId, assetName, serviceGroupName);
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("status= " + status);
            }
            retCode = 0;
            assetStaus = getStatusValue(status.getValue().trim());
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (AssetNotFoundException e)
        {
            // An asset the server does not know counts as success with status 0, the same number
            // getStatusValue gives for DELETED, so callers see a missing asset and a deleted one
            // identically.
            retCode = 0;
            assetStaus = 0;
        }
        catch (ServiceGroupNotFoundException e)
        {
            retCode = 26345489;
        }
        catch (AssetOnServiceGroupNotFoundException e)
        {
            // AssetOnServiceGroupNotFoundException maps to 26345494 here and in deleteContent and
            // cancelScheduledAsset.
            retCode = 26345494;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
      
        // Example: a status whose value equals DEPLOYED's value apart from spaces trims, maps to
        // 3, and comes back as success with code 3 and message "3".
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(assetStaus);
            retValue.setMessage(assetStaus + "");
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [getContentState()]");
        return retValue;
    }

    /**
     * Maps a status string onto the integers this adapter reports: DELETED 0,
     * DISTRIBUTION_IN_PROGRESS 1, DISTRIBUTION_FAILED 2, DELETION_FAILED 3, DEPLOYED 3,
     * DELETION_IN_PROGRESS 4, anything else -1. Matching is exact after trimming, so a case
     * difference falls through to -1, and status must be non-null because trim is called on it.
     */
    private int getStatusValue(String status)
    {
        AdpSysLogger.debug("Enter Func [getStatusValue()] param status:" + status);
        int returnCode = -1;
        if (status.trim().equals(AssetDistributionStatus.DELETED.getValue()))
        {
            returnCode = 0;
        }
        else if (status.trim().equals(AssetDistributionStatus.DELETION_FAILED.getValue()))
        {
            returnCode = 3;
        }
        else if (status.trim().equals(AssetDistributionStatus.DELETION_IN_PROGRESS.getValue()))
        {
            returnCode = 4;
        }
        else if (status.trim().equals(AssetDistributionStatus.DEPLOYED.getValue()))
        {
            returnCode = 3;
        }
        else if (status.trim().equals(AssetDistributionStatus.DISTRIBUTION_FAILED.getValue()))
        {
            returnCode = 2;
        }
        else if (status.trim().equals(AssetDistributionStatus.DISTRIBUTION_IN_PROGRESS.getValue()))
        {
            returnCode = 1;
        }
        else
        {
            // An unrecognised status is still a success in getContentState, reported with code and
            // message -1.
            returnCode = -1;
        }
        AdpSysLogger.debug("returnCode:" + returnCode);
        AdpSysLogger.debug("Exit Func [getStatusValue()]");
        return returnCode;
    }
    
    /**
     * Asks the IPTV plugin to remove an asset from a service group, passing bitBandTime through
     * unchanged. Unlike getContentState, an unknown asset is a failure here with code 26345474.
     * Scheduling and life-cycle errors from the server get their own codes, 26345493 and 26345492,
     * the same ones addContent uses.
     */
    public SingleReturn deleteContent(String clientId, String assetName, String serviceGroupName, String bitBandTime)
    {
        AdpSysLogger.debug("Enter Func [deleteContent()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientId= " + clientId);
            AdpSysLogger.debug("assetName= " + assetName);
            AdpSysLogger.debug("serviceGroupName= " + serviceGroupName);
            AdpSysLogger.debug("bitBandTime= " + bitBandTime);
        }
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        IPTVWSPluginImplServiceLocator serviceLocator =null;
        serviceLocator = new IPTVWSPluginImplServiceLocator();
        IPTVWSPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getVODAddress();
            serviceLocator.setIPTVPlugin(mediaAddr);
            bitBand = serviceLocator.getIPTVPlugin();
        }
        catch (ServiceException serviceEx)
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[IPTVWSPluginImpl.deleteAsset].");
            }
            // Only a normal return from deleteAsset leaves retCode at 0; any caught exception
            // replaces it before the result is built.
            bitBand.deleteAsset(clientId, assetName, serviceGroupName, bitBandTime);
            retCode = 0;
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (AssetNotFoundException e)
        {
            retCode = 26345474; 
        }
        catch (ServiceGroupNotFoundException e)
        {
            retCode = 26345489;
        }
        catch (AssetOnServiceGroupNotFoundException e)
        {
            retCode = 26345494;
        }
        catch (DistributionLifeCycleException e)
        {
            retCode = 26345492;
        }
        catch (InvalidScheduledTimeException e)
        {
            retCode = 26345493;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
        // On success only the flag and the code are set; this method does not set a message.
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [deleteContent()]");
        return retValue;
    }
    
    /**
     * Stops an asset distribution on the IPTV plugin for one service group. Its branches are fewer
     * than deleteContent's because, under Java's checked-exception rules, they follow what
     * abortAssetDistribution declares. A normal return leaves code 0.
     */
    public SingleReturn abortContent(String clientId, String assetName, String serviceGroupName)
    {
        AdpSysLogger.debug("Enter Func [abortContent()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientId= " + clientId);
            AdpSysLogger.debug("assetName= " + assetName);
            AdpSysLogger.debug("serviceGroupName= " + serviceGroupName);
        }
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        IPTVWSPluginImplServiceLocator serviceLocator =null;
        serviceLocator = new IPTVWSPluginImplServiceLocator();
        IPTVWSPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getVODAddress();
            serviceLocator.setIPTVPlugin(mediaAddr);
            bitBand = serviceLocator.getIPTVPlugin();
        }
        catch (ServiceException serviceEx)
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[NVODWSPluginImpl.abortAssetDistribution].");
            }
            bitBand.abortAssetDistribution(clientId, assetName, serviceGroupName);
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (AssetNotFoundException e)
        {
            // An unknown asset is a failure here, as in deleteContent, not the status-0 success
            // that getContentState reports.
            retCode = 26345474; 
        }
        catch (ServiceGroupNotFoundException e)
        {
            retCode = 26345489;
        }
        catch (DistributionLifeCycleException e)
        {
            retCode = 26345492;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [abortContent()]");
        return retValue;
    }

    /**
     * Creates an NVOD channel on the NVOD plugin, reached through VODTool.getNVODAddress rather
     * than the IPTV address. The multicast IP and port are passed as strings along with a default
     * asset name. A locator failure returns a new SingleReturn built with the two-argument
     * constructor plus the ResMgr message for 26345476.
     */
    public SingleReturn defineNVOD(String clientId, String multicastChannelIp,
            String multicastChannelPort, String defaultAsset)
    {
        AdpSysLogger.debug("Enter Func [defineNVOD()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientId= " + clientId);
            AdpSysLogger.debug("multicastChannelIp= " + multicastChannelIp);
            AdpSysLogger.debug("multicastChannelPort= " + multicastChannelPort);
            AdpSysLogger.debug("defaultAsset= " + defaultAsset);
        } 
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        
        NVODWSPluginImplServiceLocator serviceLocator = new NVODWSPluginImplServiceLocator();
        NVODWSPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getNVODAddress();
            serviceLocator.setNVODPlugin(mediaAddr);
            bitBand = serviceLocator.getNVODPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue  = new SingleReturn(false, 26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[NVODWSPluginImpl.defineNVODchannel].");
            }
            // IP and port are forwarded without any check here, so malformed values surface only
            // as server exceptions mapped below.
            bitBand.defineNVODchannel(clientId, multicastChannelIp, multicastChannelPort, defaultAsset);
        }
        catch (AssetNotFoundException e)
        {
            retCode = 26345474;
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (NVODServiceException e)
        {
            // NVODServiceException shares code 26345475 with addContent's PluginException and the
            // TVOD service exception branches.
            retCode = 26345475;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
		if (retCode == 0)
		{
		    retValue.setSuccessOrFail(true);
		    retValue.setRetCode(retCode);
		}
		else
		{
		    retValue.setSuccessOrFail(false);
		    retValue.setRetCode(retCode);
		    retValue.setMessage(ResMgr.getErrorMessage(retCode));
		    AdpSysLogger.warn(retValue.toString());
		}
		AlarmMsgHandler.sendVodAlarm2UOA(retValue);
		AdpSysLogger.debug("Exit Func [defineNVOD()]");
		return retValue;
    }
 
    /**
     * Stops an NVOD channel in one service area. This method and startNVOD, setNVODProg,
     * assignNVOD and unassignNVOD share one mapping: NVODServiceNotReachableException 26345505,
     * NVODServerProvisioningException 26345504, LoginException 26345473 with the flag cleared,
     * RemoteException 26279968.
     */
    public SingleReturn stopNVOD(String clientId, String serviceAreaName,
            String channelID)
    {
        AdpSysLogger.debug("Enter Func [stopNVOD()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientId= " + clientId);
            AdpSysLogger.debug("serviceAreaName= " + serviceAreaName);
            AdpSysLogger.debug("channelID= " + channelID);
        } 
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        NVODWSPluginImplServiceLocator serviceLocator = new NVODWSPluginImplServiceLocator();
        NVODWSPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getNVODAddress();
            serviceLocator.setNVODPlugin(mediaAddr);
            bitBand = serviceLocator.getNVODPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue  = new SingleReturn(false, 26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[NVODWSPluginImpl.stopNVODChannel].");
            }
            // The channel id and area name are sent as given; a normal return is the only way to
            // keep code 0.
            bitBand.stopNVODChannel(clientId, serviceAreaName, channelID);
        }
        catch (NVODServiceNotReachableException e)
        {
            retCode = 26345505;
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (NVODServerProvisioningException e)
        {
            retCode = 26345504;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [stopNVOD()]");
        return retValue;
    }

    /**
     * Removes an NVOD channel by id without any service area. Its mapping follows defineNVOD's,
     * with NVODServiceException giving 26345475, rather than the channel-control mapping used by
     * stopNVOD.
     */
    public SingleReturn deleteNVOD(String clientId, String channelID)
    {
        AdpSysLogger.debug("Enter Func [deleteNVOD()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientId= " + clientId);
            AdpSysLogger.debug("channelID= " + channelID);
        } 
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        NVODWSPluginImplServiceLocator serviceLocator = new NVODWSPluginImplServiceLocator();
        NVODWSPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getNVODAddress();
            serviceLocator.setNVODPlugin(mediaAddr);
            bitBand = serviceLocator.getNVODPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue  = new SingleReturn(false, 26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[NVODWSPluginImpl.deleteNVODChannel].");
            }
            // No service-area lookup happens on this side; the server alone decides whether the id
            // exists.
            bitBand.deleteNVODChannel(clientId, channelID);
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (NVODServiceException e)
        {
            retCode = 26345475;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [deleteNVOD()]");
        return retValue;
    }

    /**
     * Starts a channel in a service area with a default asset name, using the same error mapping
     * as stopNVOD.
     */
    public SingleReturn startNVOD(String clientId, String serviceAreaName,
            String nvodChannel, String defaultAsset)
    {
        AdpSysLogger.debug("Enter Func [startNVOD()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientId= " + clientId);
            AdpSysLogger.debug("serviceAreaName= " + serviceAreaName);
            AdpSysLogger.debug("nvodChannel= " + nvodChannel);
            AdpSysLogger.debug("defaultAsset= " + defaultAsset);
        } 
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        NVODWSPluginImplServiceLocator serviceLocator = new NVODWSPluginImplServiceLocator();
        NVODWSPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getNVODAddress();
            serviceLocator.setNVODPlugin(mediaAddr);
            bitBand = serviceLocator.getNVODPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue  = new SingleReturn(false, 26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[NVODWSPluginImpl.startNVODChannel].");
            }
            bitBand.startNVODChannel(clientId, serviceAreaName, nvodChannel, defaultAsset);
        }
        catch (NVODServiceNotReachableException e)
        {
            retCode = 26345505;
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (NVODServerProvisioningException e)
        {
            retCode = 26345504;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [startNVOD()]");
        return retValue;
    }

    /**
     * Changes a channel's multicast address, port and default asset, all forwarded unchanged; the
     * port value is not among the debug lines. Errors map as in defineNVOD, including
     * AssetNotFoundException to 26345474.
     */
    public SingleReturn updateNVOD(String clientId,
            String multicastRecordingId, String multicastRecordingIP,
            String multicastRecoredingPort, String newDefaultAsset)
    {
        AdpSysLogger.debug("Enter Func [updateNVOD()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientId= " + clientId);
            AdpSysLogger.debug("multicastRecordingId= " + multicastRecordingId);
            AdpSysLogger.debug("multicastRecordingIP= " + multicastRecordingIP);
            AdpSysLogger.debug("newDefaultAsset= " + newDefaultAsset);
        } 
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        NVODWSPluginImplServiceLocator serviceLocator = new NVODWSPluginImplServiceLocator();
        NVODWSPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getNVODAddress();
            serviceLocator.setNVODPlugin(mediaAddr);
            bitBand = serviceLocator.getNVODPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue  = new SingleReturn(false, 26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[NVODWSPluginImpl.updateNVODChannel].");
            }
            bitBand.updateNVODChannel(clientId, multicastRecordingId, multicastRecordingIP, multicastRecoredingPort, newDefaultAsset);
        }
        catch (AssetNotFoundException e)
        {
            retCode = 26345474;
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (NVODServiceException e)
        {
            retCode = 26345475;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [updateNVOD()]");
        return retValue;
    }

    /**
     * Sends a programming schedule of ScheduledEvent entries for a channel in a service area to
     * the NVOD plugin. The integer scheduleOffset and the boolinterrupteCurrentEvent flag are
     * forwarded unchanged. Errors map as in stopNVOD.
     */
    public SingleReturn setNVODProg(String clientId, String serviceAreaName,
            String multicastRecordingId, ScheduledEvent[] scheduledEvent,
            int scheduleOffset, boolean boolinterrupteCurrentEvent)
    {
        AdpSysLogger.debug("Enter Func [setNVODProg()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientId= " + clientId);
            AdpSysLogger.debug("serviceAreaName= " + serviceAreaName);
            AdpSysLogger.debug("multicastRecordingId= " + multicastRecordingId);
            // The null check guards only this log line; a null array still goes to the server as
            // is. Arrays.asList makes the log show each event's toString rather than the array's
            // identity.
            if (null != scheduledEvent)
            {
                AdpSysLogger.debug("scheduledEvent= " + Arrays.asList(scheduledEvent));
            }
            AdpSysLogger.debug("scheduleOffset= " + scheduleOffset);
            AdpSysLogger.debug("boolinterrupteCurrentEvent= " + boolinterrupteCurrentEvent);
        } 
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        NVODWSPluginImplServiceLocator serviceLocator = new NVODWSPluginImplServiceLocator();
        NVODWSPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getNVODAddress();
            serviceLocator.setNVODPlugin(mediaAddr);
            bitBand = serviceLocator.getNVODPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue  = new SingleReturn(false, 26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[NVODWSPluginImpl.setNVODChannelProgramming].");
            }
            // The array is handed to the stub without copying or validation, so its length and
            // order are whatever the caller supplied.
            bitBand.setNVODChannelProgramming(clientId, serviceAreaName, multicastRecordingId, scheduledEvent,scheduleOffset, boolinterrupteCurrentEvent);
        }
        catch (NVODServiceNotReachableException e)
        {
            retCode = 26345505;
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (NVODServerProvisioningException e)
        {
            retCode = 26345504;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [setNVODProg()]");
        return retValue;
    }

    /**
     * Binds a channel to a service area given by serviceAreaCode. The parameter clientID shadows
     * the static field of the same name, so the caller's value goes to the server, not the cached
     * one; the same shadowing holds in unassignNVOD, assignTVOD, unassignTVOD, getServieArea and
     * getServieGroup.
     */
    public SingleReturn assignNVOD(String clientID, String serviceAreaCode,
            String nvodChannel)
    {
        AdpSysLogger.debug("Enter Func [assignNVOD()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientID= " + clientID);
            AdpSysLogger.debug("serviceAreaCode= " + serviceAreaCode);
            AdpSysLogger.debug("nvodChannel= " + nvodChannel);
        } 
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        NVODWSPluginImplServiceLocator serviceLocator = new NVODWSPluginImplServiceLocator();
        NVODWSPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getNVODAddress();
            serviceLocator.setNVODPlugin(mediaAddr);
            bitBand = serviceLocator.getNVODPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue  = new SingleReturn(false, 26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[NVODWSPluginImpl.assignNVODChannel].");
            }
            // Inside this method clientID refers to the parameter because of the shadowing, not to
            // the static field.
            bitBand.assignNVODChannel(clientID, serviceAreaCode, nvodChannel);
        }
        catch (NVODServiceNotReachableException e)
        {
            retCode = 26345505;
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (NVODServerProvisioningException e)
        {
            retCode = 26345504;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [assignNVOD()]");
        return retValue;
    }

    /**
     * Reverses assignNVOD with the same three arguments and the same error mapping.
     */
    public SingleReturn unassignNVOD(String clientID, String serviceAreaCode,
            String nvodChannel)
    {
        AdpSysLogger.debug("Enter Func [unassignNVOD()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientID= " + clientID);
            AdpSysLogger.debug("serviceAreaCode= " + serviceAreaCode);
            AdpSysLogger.debug("nvodChannel= " + nvodChannel);
        } 
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        NVODWSPluginImplServiceLocator serviceLocator = new NVODWSPluginImplServiceLocator();
        NVODWSPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getNVODAddress();
            serviceLocator.setNVODPlugin(mediaAddr);
            bitBand = serviceLocator.getNVODPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue  = new SingleReturn(false, 26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[NVODWSPluginImpl.unassignNVODChannel].");
            }
            bitBand.unassignNVODChannel(clientID, serviceAreaCode, nvodChannel);
        }
        catch (NVODServiceNotReachableException e)
        {
            retCode = 26345505;
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (NVODServerProvisioningException e)
        {
            retCode = 26345504;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }

        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [unassignNVOD()]");
        return retValue;
    }

    /**
     * Creates a TVOD recording on the TVOD plugin from an IP, port, asset size and expiry period,
     * all passed as strings. Only LoginException and RemoteException are caught, so any normal
     * return of defineTVODRecording counts as success with code 0.
     */
    public SingleReturn defineTVOD(String clientId, String recordingIp,
            String recordingPort, String recordingAssetSize,
            String recordingExpiryPeriod)
    {
        AdpSysLogger.debug("Enter Func [defineTVOD()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientID= " + clientId);
            AdpSysLogger.debug("recordingIp= " + recordingIp);
            AdpSysLogger.debug("recordingPort= " + recordingPort);
            AdpSysLogger.debug("recordingAssetSize= " + recordingAssetSize);
            AdpSysLogger.debug("recordingExpiryPeriod= " + recordingExpiryPeriod);
        } 
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        TVODWSAPIPluginImplServiceLocator serviceLocator = new TVODWSAPIPluginImplServiceLocator();
        TVODWSAPIPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getTVODAddress();
            serviceLocator.setTVODPlugin(mediaAddr);
            bitBand = serviceLocator.getTVODPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue  = new SingleReturn(false, 26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[TVODWSAPIPluginImpl.defineTVODChannel].");
            }
            // The four recording values are forwarded without parsing, so range or format problems
            // only show up if the server throws.
            bitBand.defineTVODRecording(clientId, recordingIp, recordingPort, recordingAssetSize, recordingExpiryPeriod);
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [defineTVOD()]");
        return retValue;
    }

    /**
     * Deletes a recording by id. RecordingChannelAlreadyAssignedException gets 26345522, the code
     * updateTVOD uses for the same exception, and TvodServiceException gets 26345475.
     */
    public SingleReturn deleteTVOD(String clientId, String multicastRecordingId)
    {
        AdpSysLogger.debug("Enter Func [deleteTVOD()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientID= " + clientId);
            AdpSysLogger.debug("multicastRecordingId= " + multicastRecordingId);
        } 
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        TVODWSAPIPluginImplServiceLocator serviceLocator = new TVODWSAPIPluginImplServiceLocator();
        TVODWSAPIPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getTVODAddress();
            serviceLocator.setTVODPlugin(mediaAddr);
            bitBand = serviceLocator.getTVODPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue  = new SingleReturn(false, 26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[TVODWSAPIPluginImpl.deleteTVODChannel].");
            }
            bitBand.deleteTVODRecording(clientId, multicastRecordingId);
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (TvodServiceException e)
        {
            retCode = 26345475;
        }
        catch (RecordingChannelAlreadyAssignedException e)
        {
            retCode = 26345522;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [deleteTVOD()]");
        return retValue;
    }

    /**
     * Stops a recording in one service area. TVODServerOperationException is caught before
     * TvodServiceException; if the first extends the second, this order is what keeps its own code
     * 26345520, since Java rejects a subclass branch placed after its superclass.
     */
    public SingleReturn stopTVOD(String clientId, String serviceArea,
            String multicastRecordingId)
    {
        AdpSysLogger.debug("Enter Func [stopTVOD()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientID= " + clientId);
            AdpSysLogger.debug("serviceArea= " + serviceArea);
            AdpSysLogger.debug("multicastRecordingId= " + multicastRecordingId);
        } 
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        TVODWSAPIPluginImplServiceLocator serviceLocator = new TVODWSAPIPluginImplServiceLocator();
        TVODWSAPIPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getTVODAddress();
            serviceLocator.setTVODPlugin(mediaAddr);
            bitBand = serviceLocator.getTVODPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue  = new SingleReturn(false, 26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[TVODWSAPIPluginImpl.stopTVODChannel].");
            }
            bitBand.stopTVODRecording(clientId, serviceArea, multicastRecordingId);
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (TVODServerOperationException e)
        {
            retCode = 26345520;
        }
        catch (TvodServiceException e)
        {
            retCode = 26345475;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [stopTVOD()]");
        return retValue;
    }

    /**
     * Starts a recording in a service area; the exception-to-code mapping matches stopTVOD
     * exactly.
     */
    public SingleReturn startTVOD(String clientId, String serviceAreaName,
            String multicastRecordingId)
    {
        AdpSysLogger.debug("Enter Func [startTVOD()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientID= " + clientId);
            AdpSysLogger.debug("serviceAreaName= " + serviceAreaName);
            AdpSysLogger.debug("multicastRecordingId= " + multicastRecordingId);
        } 
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        TVODWSAPIPluginImplServiceLocator serviceLocator = new TVODWSAPIPluginImplServiceLocator();
        TVODWSAPIPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getTVODAddress();
            serviceLocator.setTVODPlugin(mediaAddr);
            bitBand = serviceLocator.getTVODPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue  = new SingleReturn(false, 26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[TVODWSAPIPluginImpl.startTVODChannel].");
            }
            bitBand.startTVODRecording(clientId, serviceAreaName, multicastRecordingId);
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (TVODServerOperationException e)
        {
            retCode = 26345520;
        }
        catch (TvodServiceException e)
        {
            retCode = 26345475;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [startTVOD()]");
        return retValue;
    }

    /**
     * Changes a recording's address, port, asset size and expiry period, all forwarded as strings.
     * Here TvodServiceException maps to 26345520 and RecordingChannelAlreadyAssignedException to
     * 26345522.
     */
    public SingleReturn updateTVOD(String clientId,
            String multicastRecordingId, String newMulticastRecordingIP,
            String newMulticastRecoredingPort, String recordingAssetSize,
            String recordingExpiryPeriod)
    {
        AdpSysLogger.debug("Enter Func [updateTVOD()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientID= " + clientId);
            AdpSysLogger.debug("multicastRecordingId= " + multicastRecordingId);
            AdpSysLogger.debug("newMulticastRecordingIP= " + newMulticastRecordingIP);
            AdpSysLogger.debug("newMulticastRecoredingPort= " + newMulticastRecoredingPort);
            AdpSysLogger.debug("recordingAssetSize= " + recordingAssetSize);
            AdpSysLogger.debug("recordingExpiryPeriod= " + recordingExpiryPeriod);
        } 
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        TVODWSAPIPluginImplServiceLocator serviceLocator = new TVODWSAPIPluginImplServiceLocator();
        TVODWSAPIPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getTVODAddress();
            serviceLocator.setTVODPlugin(mediaAddr);
            bitBand = serviceLocator.getTVODPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue  = new SingleReturn(false, 26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }

        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[TVODWSAPIPluginImpl.updateTVODChannel].");
            }
            bitBand.updateTVODRecording(clientId, multicastRecordingId, newMulticastRecordingIP, newMulticastRecoredingPort, recordingAssetSize, recordingExpiryPeriod);
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (TvodServiceException e)
        {
            retCode = 26345520;
        }
        catch (RecordingChannelAlreadyAssignedException e)
        {
            retCode = 26345522;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [updateTVOD()]");
        return retValue;
    }

    /**
     * Assigns a recording channel to a service area under the integer tvodServerPolicy, passed
     * straight to the server. UnsatisfiedAssignPolicyException gets 26345521, a code no other
     * method sets.
     */
    public SingleReturn assignTVOD(String clientID, String serviceAreaCode,
            String recordingChannel, int tvodServerPolicy)
    {
        AdpSysLogger.debug("Enter Func [assignTVOD()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientID= " + clientID);
            AdpSysLogger.debug("serviceAreaCode= " + serviceAreaCode);
            AdpSysLogger.debug("recordingChannel= " + recordingChannel);
            AdpSysLogger.debug("tvodServerPolicy= " + tvodServerPolicy);
        } 
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        TVODWSAPIPluginImplServiceLocator serviceLocator = new TVODWSAPIPluginImplServiceLocator();
        TVODWSAPIPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getTVODAddress();
            serviceLocator.setTVODPlugin(mediaAddr);
            bitBand = serviceLocator.getTVODPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue  = new SingleReturn(false, 26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[TVODWSAPIPluginImpl.assignTVODRecording].");
            }
            // Branch order puts UnsatisfiedAssignPolicyException first, ahead of the two TVOD
            // service exceptions, so that it keeps its own code.
            bitBand.assignTVODRecording(clientID, serviceAreaCode, recordingChannel, tvodServerPolicy);
        }
        catch (UnsatisfiedAssignPolicyException e)
        {
            retCode = 26345521;
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (TVODServerOperationException e)
        {
            retCode = 26345520;
        }
        catch (TvodServiceException e)
        {
            retCode = 26345475;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [assignTVOD()]");
        return retValue;
    }

    /**
     * Undoes assignTVOD for one area and channel; errors map as in stopTVOD.
     */
    public SingleReturn unassignTVOD(String clientID, String serviceAreaCode,
            String recordingChannel)
    {
        AdpSysLogger.debug("Enter Func [unassignTVOD()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientID= " + clientID);
            AdpSysLogger.debug("serviceAreaCode= " + serviceAreaCode);
            AdpSysLogger.debug("recordingChannel= " + recordingChannel);
        } 
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        TVODWSAPIPluginImplServiceLocator serviceLocator = new TVODWSAPIPluginImplServiceLocator();
        TVODWSAPIPluginImpl bitBand = null;
        try
        {
            String mediaAddr = VODTool.getTVODAddress();
            serviceLocator.setTVODPlugin(mediaAddr);
            bitBand = serviceLocator.getTVODPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue  = new SingleReturn(false, 26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[TVODWSAPIPluginImpl.unassignTVODRecording].");
            }
            bitBand.unassignTVODRecording(clientID, serviceAreaCode, recordingChannel);
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (TVODServerOperationException e)
        {
            retCode = 26345520;
        }
        catch (TvodServiceException e)
        {
            retCode = 26345475;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [unassignTVOD()]");
        return retValue;
    }
 
    /**
     * Returns the service area names from the IPTV plugin, or null on any failure, and serves as
     * the liveness probe for LoginMaintence. It builds its own alarms: a normal return sends
     * (true, 0), a RemoteException sends (false, 26279968), and locator or login failures send
     * none. A LoginException also clears isBitBandAlive.
     */
    public String[] getServieArea(String clientID)
    {
        AdpSysLogger.debug("Enter Func [getServieArea()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientID= " + clientID);
        }
        IPTVWSPluginImplServiceLocator serviceLocator =null;
        serviceLocator = new IPTVWSPluginImplServiceLocator();
        IPTVWSPluginImpl bitBand = null;
        String[] areas = null;
        try
        {
            String mediaAddr = VODTool.getVODAddress();
            serviceLocator.setIPTVPlugin(mediaAddr);
            bitBand = serviceLocator.getIPTVPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            // areas is still null here, so a locator failure returns null exactly like the remote
            // failures below.
            return areas;
        }

        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[IPTVWSPluginImpl.getAllServiceAreas].");
            }
            // 通过serviceArea得到areas
            areas = bitBand.getAllServiceAreas(clientID);
            // Sent only after getAllServiceAreas returns normally, so each successful maintenance
            // probe also reports success to the alarm handler.
            AlarmMsgHandler.sendVodAlarm2UOA(new SingleReturn(true, 0));
        }
        catch (LoginException e)
        {
            // areas stays null, so the probe treats a rejected client id as offline too.
            isBitBandAlive = false;
            AdpSysLogger.debug("Client Error!");
        }
        catch (RemoteException remoteEx)
        {
            AdpSysLogger.warn(remoteEx.getMessage());

            // The ResMgr text with the extra description is built only for this debug line; the
            // alarm below carries just the flag and the code.
            if(AdpSysLogger.isDebug())
            {
            	int returnCode = 26279968;
                String message = ResMgr.getErrorMessage(returnCode, "error occurred while execute getAllServiceAreas");
                AdpSysLogger.debug(message);
            }
            AlarmMsgHandler.sendVodAlarm2UOA(new SingleReturn(false, 
                    26279968));
            // areas is already null here because the assignment in the try never completed; the
            // reset makes the null result explicit.
            areas = null;
        }
        
        AdpSysLogger.debug("Exit Func [getServieArea()]");
        // A null array returned by the server itself is passed through unchanged, and the
        // maintenance thread treats it as offline.
        return areas;
    }
    
    /**
     * Same structure as getServieArea but for service group names. The maintenance thread does not
     * call it, so its results never set isBitBandAlive to true, although a LoginException still
     * clears it.
     */
    public String[] getServieGroup(String clientID)
    {
        AdpSysLogger.debug("Enter Func [getServieGroup()]");
        if(AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientID= " + clientID);
        }
        IPTVWSPluginImplServiceLocator serviceLocator = null;
        serviceLocator = new IPTVWSPluginImplServiceLocator();
        IPTVWSPluginImpl bitBand = null;
        String[] groups = null;
        try
        {
        	  String mediaAddr = VODTool.getVODAddress();
            serviceLocator.setIPTVPlugin(mediaAddr);
            bitBand = serviceLocator.getIPTVPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            // Returns null directly, which matches the initial value of groups.
            return null;
        }

        try
        {
            if(AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[IPTVWSPluginImpl.getAllServiceGroup].");
            }
            // The success alarm is sent only when getAllServiceGroups returns normally.
            groups = bitBand.getAllServiceGroups(clientID);
            AlarmMsgHandler.sendVodAlarm2UOA(new SingleReturn(true,  0));
        }
        catch (LoginException e)
        {
            AdpSysLogger.debug("Client Error!");
            isBitBandAlive = false;
        }
        catch (RemoteException remoteEx)
        {
            AdpSysLogger.warn(remoteEx.getMessage());

            if (AdpSysLogger.isDebug())
            {
            	int returnCode = 26279968;
                String message = ResMgr.getErrorMessage(returnCode, "error occurred while execute getAllServiceGroup");
                AdpSysLogger.debug(message);
            }
            AlarmMsgHandler.sendVodAlarm2UOA(new SingleReturn(false, 
                    26279968));
            groups = null;
        }
        
        AdpSysLogger.debug("Exit Func [getServieGroup()]");
        return groups;
    }
    
    /**
     * Cancels the pending scheduled operations of an asset in a service group through
     * cancelScheduledOperations. An unknown asset is a failure (26345474), as in deleteContent,
     * and the other codes match deleteContent's branches for the same exceptions.
     */
    public SingleReturn cancelScheduledAsset(String clientId, String assetName, String serviceGroupName)
    {
        AdpSysLogger.debug("Enter Func [cancelScheduledAsset()]");
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("clientID= " + clientId);
            AdpSysLogger.debug("assetName= " + assetName);
            AdpSysLogger.debug("serviceGroupName= " + serviceGroupName);
        }
        SingleReturn retValue =  new SingleReturn();
        int retCode = 0;
        IPTVWSPluginImplServiceLocator serviceLocator =null;
        serviceLocator = new IPTVWSPluginImplServiceLocator();
        IPTVWSPluginImpl bitBand = null;
        try
        {
        	  String mediaAddr = VODTool.getVODAddress();
            serviceLocator.setIPTVPlugin(mediaAddr);
            bitBand = serviceLocator.getIPTVPlugin();
        }
        catch (ServiceException serviceEx)
        {
            AdpSysLogger.warn(serviceEx.getMessage());
            retValue  = new SingleReturn(false, 26345476);
            retValue.setMessage(ResMgr.getErrorMessage(26345476));
            return retValue;
        }
        
        try
        {
            if (AdpSysLogger.isDebug())
            {
                AdpSysLogger.debug("Enter Func:[IPTVWSPluginImpl.cancelScheduledAsset].");
            }
            bitBand.cancelScheduledOperations(clientId, assetName, serviceGroupName);
        }
        catch (LoginException e)
        {
            retCode = 26345473;
            isBitBandAlive = false;
        }
        catch (AssetNotFoundException e)
        {
            retCode = 26345474; 
        }
        catch (ServiceGroupNotFoundException e)
        {
            retCode = 26345489;
        }
        catch (AssetOnServiceGroupNotFoundException e)
        {
            retCode = 26345494;
        }
        catch (RemoteException e)
        {
            retCode = 26279968;
        }
        
        // Success sets only flag and code, so no message text is produced on this path.
        if (retCode == 0)
        {
            retValue.setSuccessOrFail(true);
            retValue.setRetCode(retCode);
        }
        else
        {
            retValue.setSuccessOrFail(false);
            retValue.setRetCode(retCode);
            retValue.setMessage(ResMgr.getErrorMessage(retCode));
            AdpSysLogger.warn(retValue.toString());
        }
        AlarmMsgHandler.sendVodAlarm2UOA(retValue);
        AdpSysLogger.debug("Exit Func [cancelScheduledAsset()]");
        return retValue;
    }
    /**
     * 定期更新保持和VOD服务器的连接线程，如果中断，则在下次请求时重新连接
     * */
    private class LoginMaintence extends Thread
    {   
    	  /**
    	   * Sentinel compared with the configured timeout. The check in run also replaces every
    	   * value up to 0, so -1 is covered twice.
    	   */
    	  private int ILLEGL_VALUE = -1;
        /**
         * Probe interval in seconds, read from the Adapter configuration key VODServerLoginTimeOut
         * when this thread object is created inside the BitBandClient constructor; later
         * configuration changes are not seen by a running thread.
         */
        private int loginTimeOut
             = ResMgr.getCfgValue("Adapter", "VODServerLoginTimeOut");
        
        /**
         * Probes the server right away and then once per interval, forever. A non-null area list
         * marks the connection alive and null marks it dead, so the next iptvLogin logs in again.
         * The thread never calls login itself.
         */
        @Override
        public void run()
        {   
        	  // 小于等于0都直接改为10分钟
            if (ILLEGL_VALUE == loginTimeOut || loginTimeOut <= 0)
            {
                // Example: a configured 0 or -5 becomes 600, giving a 600000 ms sleep; a
                // configured 30 stays 30 and sleeps 30000 ms.
                loginTimeOut = 600;
            }
            while (true)
            {
                AdpSysLogger.info("begin maintain connecting... ");
                // 用getServiceArea来判断连接情况
                String[] areas = getServieArea(clientID);
                // getServieArea returns null for locator, login and transport failures and when
                // the server itself returns null, so all of these count as offline, while an empty
                // array counts as alive.
                if (null == areas)
                {
                    AdpSysLogger.info("Client is offline while maintencing loginTimeOut.");
                    isBitBandAlive = false;
                }
                else
                {
                    // A successful probe sets the flag even if iptvLogin has never run; later
                    // calls then reuse the current clientID, which starts as "1".
                    isBitBandAlive = true;
                }
                // An interrupt is logged and the loop goes on with the next probe, so interrupting
                // this thread does not stop it; catching the exception also clears the thread's
                // interrupt status.
                try
                {
                    // Thread.sleep takes milliseconds, hence the factor of 1000; the debug line
                    // after it is written only once the full sleep has ended.
                    sleep(loginTimeOut * 1000);                    
                    AdpSysLogger.debug("sleep  " + loginTimeOut + "s.");
                }
                catch (InterruptedException ie)
                {   
                    AdapterTool.logException(ie);
                    AdpSysLogger.error("Occur InterruptedException while  maintencing loginTimeOut.");
                }
                AdpSysLogger.info("end maintain connecting... ");
            }
        }
    }
    
    
}
