/*
 * Sends content and channel management requests to a remote media distribution web service and
 * hands the raw responses back to the adapter. Every public method follows the same path: it logs
 * its arguments at debug level, builds a fresh service locator and stub for the address VODTool
 * returns, fills a request object, calls the remote operation, and returns the response. VOD and
 * BTV calls use the mwserviceLocator/mwService pair, while NVOD calls use the nvod pair built from
 * the adapter-package stubs. No method reads state left by an earlier call, including login, so
 * the methods can be called in any order. Each method reports success or RemoteException through
 * AlarmMsgHandler and returns null on any handled failure.
 */
package com.huawei.iptvmw.adapter.agent.vod;

import com.huawei.iptvmw.adapter.utility.AlarmMsgHandler;
import com.huawei.iptvmw.adapter.utility.MDNOldLogTool;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.mdn.adapter.mw.ArrayOf_tns1_DefaultVodItem;
import com.huawei.mdn.adapter.mw.ArrayOf_tns1_ProgItem;
import com.huawei.mdn.adapter.mw.msg.CreateNvodRequest;
import com.huawei.mdn.adapter.mw.msg.CreateNvodResponse;
import com.huawei.mdn.adapter.mw.msg.DefaultVodItem;
import com.huawei.mdn.adapter.mw.msg.DeleteNvodRequest;
import com.huawei.mdn.adapter.mw.msg.DeleteNvodResponse;
import com.huawei.mdn.adapter.mw.msg.ProgItem;
import com.huawei.mdn.adapter.mw.msg.QueryNvodListRequest;
import com.huawei.mdn.adapter.mw.msg.QueryNvodListResponse;
import com.huawei.mdn.adapter.mw.msg.QueryNvodStatusRequest;
import com.huawei.mdn.adapter.mw.msg.QueryNvodStatusResponse;
import com.huawei.mdn.adapter.mw.msg.StartNvodRequest;
import com.huawei.mdn.adapter.mw.msg.StartNvodResponse;
import com.huawei.mdn.adapter.mw.msg.StopNvodRequest;
import com.huawei.mdn.adapter.mw.msg.StopNvodResponse;
import com.huawei.mdn.adapter.mw.msg.UpdateNvodRequest;
import com.huawei.mdn.adapter.mw.msg.UpdateNvodResponse;
import com.huawei.mdn.mw.MWService;
import com.huawei.mdn.mw.MWServiceServiceLocator;
import com.huawei.mdn.mw.msg.AddAssetReq;
import com.huawei.mdn.mw.msg.AddAssetRsp;
import com.huawei.mdn.mw.msg.AddBTVTSChannelReq;
import com.huawei.mdn.mw.msg.AddBTVTSChannelRsp;
import com.huawei.mdn.mw.msg.BTVMessageReq;
import com.huawei.mdn.mw.msg.BTVMessageRsp;
import com.huawei.mdn.mw.msg.DelAssetReq;
import com.huawei.mdn.mw.msg.DelAssetRsp;
import com.huawei.mdn.mw.msg.DelBTVChannelReq;
import com.huawei.mdn.mw.msg.DelBTVChannelRsp;
import com.huawei.mdn.mw.msg.LoginReq;
import com.huawei.mdn.mw.msg.LoginRsp;
import com.huawei.mdn.mw.msg.MDNMetadataInfo;
import com.huawei.mdn.mw.msg.SGListInfo;
import com.huawei.mdn.mw.msg.VODMessageReq;
import com.huawei.mdn.mw.msg.VODMessageRsp;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Stateless wrapper apart from the cached stubs. Callers must check every result for null, because
 * a null result covers both a failed stub setup and a failed remote call, and no cause is passed
 * back. Exceptions thrown while building requests, such as from parsing service areas, are not
 * caught and reach the caller.
 */
public class oldMDNClient {

	/**
	 * Locator and stub for the VOD and BTV operations. Each such method overwrites both fields
	 * before use, so they only hold whatever the most recent call built.
	 */
	private MWServiceServiceLocator mwserviceLocator = null;
	private MWService mwService = null;
	
	/**
	 * Locator and stub for the NVOD operations, taken from the adapter-package classes whose
	 * request and response types differ from the VOD/BTV ones. Like the fields above, each NVOD
	 * method replaces them before its call.
	 */
	private com.huawei.mdn.adapter.mw.MWServiceServiceLocator nvodserviceLocator = null;
	private com.huawei.mdn.adapter.mw.MWService nvodService = null;

	/**
	 * Sends the authenticator, client ID, time stamp and version in one LoginReq to the VOD
	 * address and returns the service's LoginRsp unchanged. Nothing in this class stores the
	 * response for later calls.
	 */
	public LoginRsp login(String authenticator, String clientId, String timeStamp,
			int mdnVersion) {
		AdpSysLogger.debug("Enter Func [login]");
		// The argument string is built only when debug logging is enabled, so normal operation
		// skips the concatenation.
		if (AdpSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("authenticator  = ").append(authenticator);
			sb.append("\tclientId = ").append(clientId);
			sb.append("\ttimeStamp = ").append(timeStamp);
			sb.append("\t mdnVersion  = ").append(mdnVersion);
			AdpSysLogger.debug(sb.toString());
			sb.delete(0, sb.length());
		}

		// The VOD address is read on every call, so a change in VODTool's address takes effect on
		// the next request without recreating this object.
		String loginAddr = VODTool.getVODAddress();
		try {
			// A new locator and stub per call means no connection object is reused between
			// requests.
			mwserviceLocator = new MWServiceServiceLocator();
			mwserviceLocator.setAddress(loginAddr);
			mwService = mwserviceLocator.getMWService();
		} catch (Exception ex) {
			ex.printStackTrace();
			AdpSysLogger.error("error occurred while init MDN Client!");
			AdpSysLogger.error(ex.toString());
			return null;
		}

		LoginReq req = new LoginReq();
		req.setAuthenticator(authenticator);
		req.setClientID(clientId);
		req.setTimeStamp(timeStamp);
		req.setVersion(mdnVersion);
		try {
			// Request and response are logged after the call and only when it succeeds, so a
			// failed call leaves just the error line in the log.
			LoginRsp resp = mwService.login(req);

			if (AdpSysLogger.isDebug()) {
				AdpSysLogger
						.debug(MDNOldLogTool.logMDN(req, "loginReq:"));
				AdpSysLogger.debug(MDNOldLogTool.logMDN(resp, "loginResp:"));
			}
			// A call that returned without RemoteException triggers the repair alarm, even if the
			// response itself reports a service-side error code.
			AlarmMsgHandler.sendRepairAlarm2UOA();
			return resp;
		} catch (RemoteException ex) {
			AdpSysLogger.error("Error Occurred while login MDN:" + ex.toString());
			// send fault alarm
			AlarmMsgHandler.sendFaultAlarm2UOA();
		}
		// Reached only after a RemoteException, once the fault alarm has been sent.
		return null;
	}
	
	/**
	 * Registers a VOD asset with the VOD address: one metadata entry carrying the FTP URL and one
	 * service group entry per element of serviceAreas. The password is put into the request but
	 * left out of the debug line above.
	 */
	public AddAssetRsp addVodContent(String clientId, String vodId, String vodName,
			String spId, String deliverTime, String expireTime,
			String accessName,String accessPassword, int contentLevel,
			String ftpUrl, List serviceAreas) {
		AdpSysLogger.debug("Enter Func [addVodContent]");
		if (AdpSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("clientId  = ").append(clientId);
			sb.append("\tvodId = ").append(vodId);
			sb.append("\tvodName1 = ").append(vodName);
			sb.append("\t spId  = ").append(spId);
			sb.append("\n expireTime  = ").append(expireTime);
			sb.append("\t deliverTime = ").append(deliverTime);
			sb.append("\t accessName = ").append(accessName);
			sb.append("\t ContentLevel  = ").append(contentLevel);
			sb.append("\t ftpUrl  = ").append(ftpUrl);
			sb.append("\t serviceArea  = ").append(serviceAreas);
			AdpSysLogger.debug(sb.toString());
			sb.delete(0, sb.length());
		}
	
		String loginAddr = VODTool.getVODAddress();
		try {
			mwserviceLocator = new MWServiceServiceLocator();
			mwserviceLocator.setAddress(loginAddr);
			mwService = mwserviceLocator.getMWService();
		} catch (Exception ex) {
			ex.printStackTrace();
			AdpSysLogger.error("error occurred while init MDN Client!");
			AdpSysLogger.error(ex.toString());
			return null;
		}
        
		AddAssetReq req = new AddAssetReq();
		req.setAccessName(accessName);		
		req.setAccessPassword(accessPassword);
		req.setClientID(clientId);
		// The service expects prefixed IDs, so vodId "123" becomes "VOD123". The same prefixed
		// value is used as both content ID and metadata file ID, and deleteVodContent,
		// getVodContent and the NVOD default items build the same form.
		vodId = "VOD" + vodId;
		req.setContentID(vodId);
		req.setContentLevel(contentLevel);
		req.setContentName(vodName);
		req.setDeliverTime(deliverTime);
		req.setExpireTime(expireTime);
		req.setSPId(spId);

		// Exactly one metadata entry is sent, pointing the service at ftpUrl for the file with the
		// prefixed ID.
		MDNMetadataInfo[] mdnMeta = new MDNMetadataInfo[1];
		mdnMeta[0] = new MDNMetadataInfo();
		mdnMeta[0].setFileID(vodId);
		mdnMeta[0].setURL(ftpUrl);

		req.setMetadataSet(mdnMeta);

		// Each list element must be a String holding a decimal integer. For ["10","20"] two
		// SGListInfo entries with service group IDs 10 and 20 are sent. An empty list sends an
		// empty array. A non-numeric or non-String element throws out of the method, since this
		// loop is outside any try.
		SGListInfo[] sgList = new SGListInfo[serviceAreas.size()];
		for (int i=0; i< serviceAreas.size(); i++)
		{
			sgList[i] = new SGListInfo();
			sgList[i].setServiceGroupId(Integer
					.parseInt((String) serviceAreas.get(i)));
		}

		req.setSGList(sgList);

		try {
			// The response is returned as received, and its result fields are not inspected here.
			AddAssetRsp resp = mwService.addVodContent(req);
			if (AdpSysLogger.isDebug()) {
				AdpSysLogger.debug(MDNOldLogTool.logMDN(req,
						"addVodContentReq:"));
				AdpSysLogger.debug(MDNOldLogTool.logMDN(resp,
						"addVodContentResp:"));
			}
			AlarmMsgHandler.sendRepairAlarm2UOA();
			return resp;
		} catch (RemoteException ex) {
			AdpSysLogger.error("Error Occurred while add VODContent to MDN:"
					+ ex.toString());
			// send fault alarm
			AlarmMsgHandler.sendFaultAlarm2UOA();
		}
		return null;
	}
	
	/**
	 * Removes a VOD asset from the given service groups, using the same "VOD" prefix and
	 * service-area parsing rules as addVodContent.
	 */
	public DelAssetRsp deleteVodContent(String clientId, String vodId, List serviceAreas) {
		AdpSysLogger.debug("Enter Func [deleteVodContent]");
		if (AdpSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("clientId  = ").append(clientId);
			sb.append("\tvodId = ").append(vodId);
			
			sb.append("\t serviceAreas = ").append(serviceAreas);
			AdpSysLogger.debug(sb.toString());
			sb.delete(0, sb.length());
		}
		
        String loginAddr = VODTool.getVODAddress();
        try
        {
        	mwserviceLocator = new MWServiceServiceLocator(); 
            mwserviceLocator.setAddress(loginAddr);
            mwService = mwserviceLocator.getMWService();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init MDN Client!");
            AdpSysLogger.error(ex.toString());
            return null;
        }
    
		DelAssetReq req = new DelAssetReq();
		req.setClientID(clientId);
		// Adds the same "VOD" prefix that addVodContent used, so callers pass the bare ID they
		// used when adding.
		vodId = "VOD" + vodId;
		req.setContentID(vodId);
		// Service areas are parsed exactly as in addVodContent. A bad element throws
		// NumberFormatException or ClassCastException to the caller.
		SGListInfo[] sgList = new SGListInfo[serviceAreas.size()];
		for (int i=0; i< serviceAreas.size(); i++)
		{
			sgList[i] = new SGListInfo();
			sgList[i].setServiceGroupId(Integer
					.parseInt((String) serviceAreas.get(i)));
		}

		req.setSGList(sgList);
		try {
			DelAssetRsp resp = mwService.deleteVodContent(req);
			if (AdpSysLogger.isDebug()) {
				AdpSysLogger.debug(MDNOldLogTool.logMDN(req,
						"deleteVodContentReq:"));
				AdpSysLogger.debug(MDNOldLogTool.logMDN(resp,
						"deleteVodContentResp:"));
			}
			AlarmMsgHandler.sendRepairAlarm2UOA();
			return resp;
		} catch (RemoteException ex) {
			AdpSysLogger.error("Error Occurred while add delete content to MDN:"
					+ ex.toString());
			// send fault alarm
			AlarmMsgHandler.sendFaultAlarm2UOA();
		}
		return null;
	}
	
	/**
	 * Queries the service for one VOD asset by its prefixed content ID and returns the service's
	 * message response.
	 */
	public VODMessageRsp getVodContent(String clientId, String vodId) {
		AdpSysLogger.debug("Enter Func [getVodContent]");
		if (AdpSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("clientId  = ").append(clientId);
			sb.append("\tvodId = ").append(vodId);
			AdpSysLogger.debug(sb.toString());
			sb.delete(0, sb.length());
		}
		
        String loginAddr = VODTool.getVODAddress();
        try
        {
        	mwserviceLocator = new MWServiceServiceLocator(); 
            mwserviceLocator.setAddress(loginAddr);
            mwService = mwserviceLocator.getMWService();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init MDN Client!");
            AdpSysLogger.error(ex.toString());
            return null;
        }
    
		VODMessageReq req = new VODMessageReq();
		req.setClientID(clientId);
		// For example, vodId "7" is looked up as "VOD7".
		vodId = "VOD" + vodId;
		req.setContentID(vodId);
		
		try {
			VODMessageRsp resp = mwService.getVodContent(req);
			if (AdpSysLogger.isDebug()) {
				AdpSysLogger.debug(MDNOldLogTool.logMDN(req,
						"getVodContentReq:"));
				AdpSysLogger.debug(MDNOldLogTool.logMDN(resp,
						"getVodContentResp:"));
			}
			AlarmMsgHandler.sendRepairAlarm2UOA();
			return resp;
		} catch (RemoteException ex) {
			AdpSysLogger.error("Error Occurred while get content status to MDN:"
					+ ex.toString());
			// send fault alarm
			AlarmMsgHandler.sendFaultAlarm2UOA();
		}
		return null;
	}
	
	
	/**
	 * Registers a BTV channel at the BTV address with a single metadata entry. How
	 * serverIP/serverPort and the separate multicast receive address are mapped depends on
	 * broadcastType.
	 */
	public AddBTVTSChannelRsp addBTVTsChannel(String clientId, String channelId, 
			String channelName, String spId, String serverIP,
			int serverPort, String deliverTime, String expireTime,
			int contentLevel, int btvType,int timeShiftFlag, int broadcastType, 
			String muticastReceiveIP, int muticastReceivePort) {
		AdpSysLogger.debug("Enter Func [addBTVTsChannel]");
		if (AdpSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("clientId  = ").append(clientId);
			sb.append("\tchannelId = ").append(channelId);
			sb.append("\t channelName1 = ").append(channelName);
			sb.append("\tspId = ").append(spId);
			sb.append("\t serverIP = ").append(serverIP);
			sb.append("\tserverPort = ").append(serverPort);
			sb.append("\n DeliverTime  = ").append(deliverTime);
			sb.append("\t ExpireTime = ").append(expireTime);
			sb.append("\t ContentLevel = ").append(contentLevel);
			sb.append("\t btvType = ").append(btvType);
			sb.append("\t timeShiftFlag = ").append(timeShiftFlag);
			sb.append("\t broadcastType = ").append(broadcastType);
			sb.append("\t muticastReceiveIP = ").append(muticastReceiveIP);
			sb.append("\t muticastReceivePort = ").append(muticastReceivePort);
			AdpSysLogger.debug(sb.toString());
			sb.delete(0, sb.length());
		}
		// BTV channel calls go to the BTV address rather than the VOD one, but reuse the same
		// VOD/BTV stub fields.
		String loginAddr = VODTool.getBTVAddress();
        try
        {
			mwserviceLocator = new MWServiceServiceLocator();
            mwserviceLocator.setAddress(loginAddr);
            mwService = mwserviceLocator.getMWService();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init MDN Client!");
            AdpSysLogger.error(ex.toString());
            return null;
        }
        
		AddBTVTSChannelReq req = new AddBTVTSChannelReq();
		req.setClientID(clientId);
		
		// Channel IDs get a "CHN" prefix, so "5" becomes "CHN5". The BTV delete and query methods
		// and all NVOD methods apply the same prefix.
		channelId = "CHN" + channelId;
		req.setContentID(channelId);
		req.setContentLevel(contentLevel);
		req.setContentName(channelName);
		req.setDeliverTime(deliverTime);
		req.setExpireTime(expireTime);
		req.setSPId(spId);

		MDNMetadataInfo[] mdnMeta = new MDNMetadataInfo[1];
		mdnMeta[0] = new MDNMetadataInfo();
		// broadcastType and btvType pass through unchanged. LastResult always starts at 0 in this
		// request.
		mdnMeta[0].setBroadcastType(broadcastType);
		mdnMeta[0].setBTVType(btvType);
		mdnMeta[0].setFileID(channelId);
		mdnMeta[0].setLastResult(0);
		// Type 1 uses serverIP/serverPort as the send side. For example, 1 with serverIP "a" and
		// muticastReceiveIP "b" sets send to a and receive to b.
		if (broadcastType == 1) {
			mdnMeta[0].setMuticastSendIP(serverIP);
			mdnMeta[0].setMuticastSendPort(serverPort);
		}
		// Type 2 puts serverIP/serverPort on the receive side instead. The muticastReceiveIP/Port
		// arguments are ignored for this type, because the check below excludes 2.
		if (broadcastType == 2) {
			mdnMeta[0].setMuticastReceiveIP(serverIP);
			mdnMeta[0].setMuticastReceivePort(serverPort);
		}
	    // Types 0 and 1 take the receive side from the dedicated arguments. For type 0
	    // serverIP/serverPort are not used at all, and for any type other than 0, 1 or 2 no send
	    // or receive address is set.
	    if(broadcastType == 1 || broadcastType == 0){
	    	mdnMeta[0].setMuticastReceiveIP(muticastReceiveIP);
			mdnMeta[0].setMuticastReceivePort(muticastReceivePort);
	    }
		mdnMeta[0].setTimeShiftFlag(timeShiftFlag);
		// The generic multicast fields and URL are always sent with fixed values, independent of
		// the arguments.
		mdnMeta[0].setMuticastIP("0");
		mdnMeta[0].setMuticastPort(0);
		mdnMeta[0].setURL("");

		req.setMetadataSet(mdnMeta);
		try {
			AddBTVTSChannelRsp resp = mwService.addBTVTsChannel(req);
			if (AdpSysLogger.isDebug()) {
				AdpSysLogger.debug(MDNOldLogTool.logMDN(req,
						"addBTVTsChannelReq:"));
				AdpSysLogger.debug(MDNOldLogTool.logMDN(resp,
						"addBTVTsChannelResp:"));
			}
			AlarmMsgHandler.sendRepairAlarm2UOA();
			return resp;
		} catch (RemoteException ex) {
			AdpSysLogger.error("Error Occurred while add BTVTsChannel to MDN:"
					+ ex.toString());
			// send fault alarm
			AlarmMsgHandler.sendFaultAlarm2UOA();
		}
		return null;
	}

	/**
	 * Removes a BTV channel by its "CHN"-prefixed ID at the BTV address.
	 */
	public DelBTVChannelRsp deleteBTVChannel(String clientId, String channelId) {
		AdpSysLogger.debug("Enter Func [deleteBTVChannel]");
		if (AdpSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("clientId  = ").append(clientId);
			sb.append("\t channelId = ").append(channelId);
			AdpSysLogger.debug(sb.toString());
			sb.delete(0, sb.length());
		}
		String loginAddr = VODTool.getBTVAddress();
        try
        {
            mwserviceLocator = new MWServiceServiceLocator();
            mwserviceLocator.setAddress(loginAddr);
            mwService = mwserviceLocator.getMWService();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init MDN Client!");
            AdpSysLogger.error(ex.toString());
            return null;
        }
        
		DelBTVChannelReq req = new DelBTVChannelReq();
		req.setClientID(clientId);
		// The caller passes the bare channel ID used when the channel was added, and the prefix is
		// added here.
		channelId = "CHN" + channelId;
		req.setContentID(channelId);
		
		try {
			DelBTVChannelRsp resp = mwService.deleteBTVChannel(req);
			if (AdpSysLogger.isDebug()) {
				AdpSysLogger.debug(MDNOldLogTool.logMDN(req,
						"deleteBTVChannelReq:"));
				AdpSysLogger.debug(MDNOldLogTool.logMDN(resp,
						"deleteBTVChannelResp:"));
			}
			AlarmMsgHandler.sendRepairAlarm2UOA();
			return resp;
		} catch (RemoteException ex) {
			AdpSysLogger.error("Error Occurred while delete BTVTsChannel to MDN:"
					+ ex.toString());
			// send fault alarm
			AlarmMsgHandler.sendFaultAlarm2UOA();
		}
		return null;
	}
	
	
	/**
	 * Fetches a BTV channel's details by "CHN"-prefixed ID from the BTV address and returns the
	 * response unchanged.
	 */
	public  BTVMessageRsp getBTVChannel(String clientId, String channelId){
		AdpSysLogger.debug("Enter Func [deleteBTVChannel]");
		if (AdpSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("clientId  = ").append(clientId);
			sb.append("\t channelId = ").append(channelId);
			AdpSysLogger.debug(sb.toString());
			sb.delete(0, sb.length());
		}
        String loginAddr = VODTool.getBTVAddress();
        try
        {
            mwserviceLocator = new MWServiceServiceLocator();
            mwserviceLocator.setAddress(loginAddr);
            mwService = mwserviceLocator.getMWService();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init MDN Client!");
            AdpSysLogger.error(ex.toString());
            return null;
        }
        
		BTVMessageReq req = new BTVMessageReq();
		req.setClientID(clientId);
		// Same prefixing as deleteBTVChannel, so "5" is queried as "CHN5".
		channelId = "CHN" + channelId;
		req.setContentID(channelId);
		
		try {
			BTVMessageRsp resp = mwService.getBTVChannel(req);
			if (AdpSysLogger.isDebug()) {
				AdpSysLogger.debug(MDNOldLogTool.logMDN(req,
						"getBTVChannelReq:"));
				AdpSysLogger.debug(MDNOldLogTool.logMDN(resp,
						"getBTVChannelResp:"));
			}
			AlarmMsgHandler.sendRepairAlarm2UOA();
			return resp;
		} catch (RemoteException ex) {
			AdpSysLogger.error("Error Occurred while get BTVTsChannel to MDN:"
					+ ex.toString());
			// send fault alarm
			AlarmMsgHandler.sendFaultAlarm2UOA();
		}
		return null;

	}
	
	
	/**
	 * Creates an NVOD channel at the NVOD address, with one default VOD item built from
	 * defaultVODID.
	 */
	public CreateNvodResponse createNvodReq(String clientId, String channelId, int btvType,
			int broadcastType, String serverIP, int serverPort, int defaultVODID) {
		AdpSysLogger.debug("Enter Func [createNvodReq]");
		if (AdpSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("clientId  = ").append(clientId);
			sb.append("\t channelId = ").append(channelId);
			sb.append("\t btvType  = ").append(btvType);
			sb.append("\t broadcastType = ").append(broadcastType);
			sb.append("\t serverIP  = ").append(serverIP);
			sb.append("\t serverPort = ").append(serverPort);
			sb.append("\t defaultVODID = ").append(defaultVODID);
			AdpSysLogger.debug(sb.toString());
			sb.delete(0, sb.length());
		}
        // NVOD calls use the separate NVOD address and the adapter-package stub fields.
        String loginAddr = VODTool.getNVODAddress();
        try
        {
            nvodserviceLocator = new com.huawei.mdn.adapter.mw.MWServiceServiceLocator();
            nvodserviceLocator.setAddress(loginAddr);
            nvodService = nvodserviceLocator.getMWService();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init MDN Client!");
            AdpSysLogger.error(ex.toString());
            return null;
        }
        
		CreateNvodRequest req = new CreateNvodRequest();
		req.setBroadcastType(broadcastType);
		req.setBtvType(btvType);
		req.setClientId(clientId);
		// The NVOD ID takes the channel "CHN" prefix, not a VOD prefix.
		channelId = "CHN" + channelId;
		req.setNvodId(channelId);
		// serverIP/serverPort always fill the multicast send fields here, whatever broadcastType
		// is, unlike the branching in addBTVTsChannel.
		req.setMuticastSendIP(serverIP);
		req.setMuticastSendPort(serverPort);
		// The default item list always has exactly one entry.
		ArrayOf_tns1_DefaultVodItem defaultVodItem = new ArrayOf_tns1_DefaultVodItem();
		DefaultVodItem[] vodItem = new DefaultVodItem[1];
		vodItem[0] = new DefaultVodItem();
		// The int ID gets the VOD prefix, so 42 becomes "VOD42". This matches the content ID
		// addVodContent registered for vodId "42".
		vodItem[0].setContentId("VOD" + defaultVODID);
		vodItem[0].setFileId("VOD" + defaultVODID);
		defaultVodItem.setItem(vodItem);
		req.setDefaultVodItem(defaultVodItem);
			
		try {
			CreateNvodResponse resp = nvodService.createNvodReq(req);
			if (AdpSysLogger.isDebug()) {
				AdpSysLogger.debug(MDNOldLogTool.logMDN(req,
						"createNvodReqReq:"));
				AdpSysLogger.debug(MDNOldLogTool.logMDN(resp,
						"createNvodReqResp:"));
			}
			AlarmMsgHandler.sendRepairAlarm2UOA();
			return resp;
		} catch (RemoteException ex) {
			AdpSysLogger.error("Error Occurred while createNvodReq to MDN:"
					+ ex.toString());
			// send fault alarm
			AlarmMsgHandler.sendFaultAlarm2UOA();
		}
		return null;

	}

	/**
	 * Deletes an NVOD channel identified by its "CHN"-prefixed ID at the NVOD address.
	 */
	public DeleteNvodResponse deleteNvodReq(String clientId, String channelId) {
		AdpSysLogger.debug("Enter Func [deleteNvodReq]");
		if (AdpSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("clientId  = ").append(clientId);
			sb.append("\t channelId = ").append(channelId);
			AdpSysLogger.debug(sb.toString());
			sb.delete(0, sb.length());
		}
		String loginAddr = VODTool.getNVODAddress();
        try
        {
            nvodserviceLocator = new com.huawei.mdn.adapter.mw.MWServiceServiceLocator();
            nvodserviceLocator.setAddress(loginAddr);
            nvodService = nvodserviceLocator.getMWService();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init MDN Client!");
            AdpSysLogger.error(ex.toString());
            return null;
        }
        
		DeleteNvodRequest req = new DeleteNvodRequest();
		req.setClientId(clientId);
		// For example, channelId "9" is sent as NVOD ID "CHN9".
		channelId = "CHN" + channelId;
		req.setNvodId(channelId);
			
		try {
			DeleteNvodResponse resp = nvodService.deleteNvodReq(req);
			if (AdpSysLogger.isDebug()) {
				AdpSysLogger.debug(MDNOldLogTool.logMDN(req,
						"deleteNvodReqReq:"));
				AdpSysLogger.debug(MDNOldLogTool.logMDN(resp,
						"deleteNvodReqResp:"));
			}
			AlarmMsgHandler.sendRepairAlarm2UOA();
			return resp;
		} catch (RemoteException ex) {
			AdpSysLogger.error("Error Occurred while deleteNvodReq to MDN:"
					+ ex.toString());
			// send fault alarm
			AlarmMsgHandler.sendFaultAlarm2UOA();
		}
		return null;

	}
	
	/**
	 * Asks the NVOD service to start the channel with the "CHN"-prefixed ID. Beyond that ID, the
	 * request carries only the client ID.
	 */
	public StartNvodResponse startNvodReq(String clientId, String channelId) {
		AdpSysLogger.debug("Enter Func [startNvodReq]");
		if (AdpSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("clientId  = ").append(clientId);
			sb.append("\t channelId = ").append(channelId);
			AdpSysLogger.debug(sb.toString());
			sb.delete(0, sb.length());
		}
		String loginAddr = VODTool.getNVODAddress();
        try
        {
            nvodserviceLocator = new com.huawei.mdn.adapter.mw.MWServiceServiceLocator();
            nvodserviceLocator.setAddress(loginAddr);
            nvodService = nvodserviceLocator.getMWService();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init MDN Client!");
            AdpSysLogger.error(ex.toString());
            return null;
        }
        
		StartNvodRequest req = new StartNvodRequest();
		req.setClientId(clientId);
		channelId = "CHN" + channelId;
		req.setNvodId(channelId);
			
		try {
			StartNvodResponse resp = nvodService.startNvodReq(req);
			if (AdpSysLogger.isDebug()) {
				AdpSysLogger.debug(MDNOldLogTool.logMDN(req,
						"startNvodReqReq:"));
				AdpSysLogger.debug(MDNOldLogTool.logMDN(resp,
						"startNvodReqResp:"));
			}
			AlarmMsgHandler.sendRepairAlarm2UOA();
			return resp;
		} catch (RemoteException ex) {
			AdpSysLogger.error("Error Occurred while StartNvodResponse to MDN:"
					+ ex.toString());
			// send fault alarm
			AlarmMsgHandler.sendFaultAlarm2UOA();
		}
		return null;

	}
	
	/**
	 * Asks the NVOD service to stop the channel with the "CHN"-prefixed ID, built the same way as
	 * startNvodReq.
	 */
	public StopNvodResponse stopNvodReq(String clientId, String channelId) {
		AdpSysLogger.debug("Enter Func [stopNvodReq]");
		if (AdpSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("clientId  = ").append(clientId);
			sb.append("\t channelId = ").append(channelId);
			AdpSysLogger.debug(sb.toString());
			sb.delete(0, sb.length());
		}
		String loginAddr = VODTool.getNVODAddress();
        try
        {
            nvodserviceLocator = new com.huawei.mdn.adapter.mw.MWServiceServiceLocator();
            nvodserviceLocator.setAddress(loginAddr);
            nvodService = nvodserviceLocator.getMWService();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init MDN Client!");
            AdpSysLogger.error(ex.toString());
            return null;
        }
       
		StopNvodRequest req = new StopNvodRequest();
		req.setClientId(clientId);
		channelId = "CHN" + channelId;
		req.setNvodId(channelId);
			
		try {
			StopNvodResponse resp = nvodService.stopNvodReq(req);
			if (AdpSysLogger.isDebug()) {
				AdpSysLogger.debug(MDNOldLogTool.logMDN(req,
						"stopNvodReqReq:"));
				AdpSysLogger.debug(MDNOldLogTool.logMDN(resp,
						"stopNvodReqResp:"));
			}
			AlarmMsgHandler.sendRepairAlarm2UOA();
			return resp;
		} catch (RemoteException ex) {
			AdpSysLogger.error("Error Occurred while StopNvodResponse to MDN:"
					+ ex.toString());
			// send fault alarm
			AlarmMsgHandler.sendFaultAlarm2UOA();
		}
		return null;

	}
	
	/**
	 * Queries the status of one NVOD channel by its "CHN"-prefixed ID and returns the status
	 * response unchanged.
	 */
	public QueryNvodStatusResponse queryNvodStatusReq(String clientId, String channelId) {
		AdpSysLogger.debug("Enter Func [queryNvodStatusReq]");
		if (AdpSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("clientId  = ").append(clientId);
			sb.append("\t channelId = ").append(channelId);
			AdpSysLogger.debug(sb.toString());
			sb.delete(0, sb.length());
		}
		String loginAddr = VODTool.getNVODAddress();
        try
        {
            nvodserviceLocator = new com.huawei.mdn.adapter.mw.MWServiceServiceLocator();
            nvodserviceLocator.setAddress(loginAddr);
            nvodService = nvodserviceLocator.getMWService();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init MDN Client!");
            AdpSysLogger.error(ex.toString());
            return null;
        }
        
		QueryNvodStatusRequest req = new QueryNvodStatusRequest();
		req.setClientId(clientId);
		channelId = "CHN" + channelId;
		req.setNvodId(channelId);
			
		try {
			QueryNvodStatusResponse resp = nvodService.queryNvodStatusReq(req);
			if (AdpSysLogger.isDebug()) {
				AdpSysLogger.debug(MDNOldLogTool.logMDN(req,
						"queryNvodStatusReq:"));
				AdpSysLogger.debug(MDNOldLogTool.logMDN(resp,
						"queryNvodStatusReq:"));
			}
			AlarmMsgHandler.sendRepairAlarm2UOA();
			return resp;
		} catch (RemoteException ex) {
			AdpSysLogger.error("Error Occurred while queryNvodStatusReq to MDN:"
					+ ex.toString());
			// send fault alarm
			AlarmMsgHandler.sendFaultAlarm2UOA();
		}
		return null;

	}
	
	
	
	/**
	 * Replaces an NVOD channel's default VOD item and program list. nvodId is treated like
	 * channelId in the other NVOD methods and receives the "CHN" prefix.
	 */
	public UpdateNvodResponse updateNvodReq(String clientId, String nvodId,
			int defaultVodId, ProgItem[] progList){
		AdpSysLogger.debug("Enter Func [updateNvodReq]");
		if (AdpSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("clientId  = ").append(clientId);
			sb.append("\t nvodId = ").append(nvodId);
			// progList is not written to this debug line. Its contents appear only in the request
			// logged after a successful call.
			sb.append("\t defaultVodId = ").append(defaultVodId);			
			AdpSysLogger.debug(sb.toString());
			sb.delete(0, sb.length());
		}
	
		String loginAddr =VODTool.getNVODAddress();
		try {
			nvodserviceLocator = new com.huawei.mdn.adapter.mw.MWServiceServiceLocator();
			nvodserviceLocator.setAddress(loginAddr);
			nvodService = nvodserviceLocator.getMWService();
		} catch (Exception ex) {
			ex.printStackTrace();
			AdpSysLogger.error("error occurred while init MDN Client!");
			AdpSysLogger.error(ex.toString());
			return null;
		}

		UpdateNvodRequest req = new UpdateNvodRequest();
		req.setClientId(clientId);
		// For example, nvodId "3" becomes "CHN3", the same ID createNvodReq built for channelId
		// "3".
		nvodId = "CHN" + nvodId;
		req.setNvodId(nvodId);
		// Built the same way as in createNvodReq: one item whose content and file IDs are "VOD"
		// plus defaultVodId.
		ArrayOf_tns1_DefaultVodItem  defaultVodItem = new ArrayOf_tns1_DefaultVodItem();
		DefaultVodItem[] defaultVod = new DefaultVodItem[1];
		defaultVod[0] = new DefaultVodItem();
		defaultVod[0].setContentId("VOD" + defaultVodId);
		defaultVod[0].setFileId("VOD" + defaultVodId);
		defaultVodItem.setItem(defaultVod);
		req.setDefaultVodItem(defaultVodItem);
		
		
		// progList is passed into the wrapper as given. This method does not check a null or empty
		// array, so the service decides how to handle it.
		ArrayOf_tns1_ProgItem vodItem = new ArrayOf_tns1_ProgItem();
		vodItem.setItem(progList);
		req.setVirtualChannelItem(vodItem);
		
		
		try {
			UpdateNvodResponse resp = nvodService.updateNvodReq(req);
			if (AdpSysLogger.isDebug()) {
				AdpSysLogger.debug(MDNOldLogTool.logMDN(req,
						"updateNvodReq:"));
				AdpSysLogger.debug(MDNOldLogTool.logMDN(resp,
						"updateNvodReq:"));
			}
			AlarmMsgHandler.sendRepairAlarm2UOA();
			return resp;
		} catch (RemoteException ex) {
			AdpSysLogger.error("Error Occurred while updateNvodReq to MDN:"
					+ ex.toString());
			// send fault alarm
			AlarmMsgHandler.sendFaultAlarm2UOA();
		}
		return null;
	
	}
	
	
	
	/**
	 * Queries the NVOD service's list for the channel with the "CHN"-prefixed ID.
	 */
	public QueryNvodListResponse queryNvodListReq(String clientId, String channelId){
		AdpSysLogger.debug("Enter Func [queryNvodListReq]");
		if (AdpSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("clientId  = ").append(clientId);
			sb.append("\t channelId = ").append(channelId);
			AdpSysLogger.debug(sb.toString());
			sb.delete(0, sb.length());
		}
		
		String loginAddr = VODTool.getNVODAddress();
        try
        {
            nvodserviceLocator = new com.huawei.mdn.adapter.mw.MWServiceServiceLocator();
            nvodserviceLocator.setAddress(loginAddr);
            nvodService = nvodserviceLocator.getMWService();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init MDN Client!");
            AdpSysLogger.error(ex.toString());
            return null;
        }
        
		QueryNvodListRequest req = new QueryNvodListRequest();
		req.setClientId(clientId);
		// For example, channelId "12" is sent as NVOD ID "CHN12".
		channelId = "CHN" + channelId;
		req.setNvodId(channelId);
			
		try {

			// The list response is returned as received. The same debug label is used for the
			// request and response log lines.
			QueryNvodListResponse resp = nvodService.queryNvodListReq(req);
			if (AdpSysLogger.isDebug()) {
				AdpSysLogger.debug(MDNOldLogTool.logMDN(req,
						"queryNvodListReq:"));
				AdpSysLogger.debug(MDNOldLogTool.logMDN(resp,
						"queryNvodListReq:"));
			}
			AlarmMsgHandler.sendRepairAlarm2UOA();
			return resp;
		} catch (RemoteException ex) {
			AdpSysLogger.error("Error Occurred while queryNvodListReq to MDN:"
					+ ex.toString());
			// send fault alarm
			AlarmMsgHandler.sendFaultAlarm2UOA();
		}
		return null;

	}

}
