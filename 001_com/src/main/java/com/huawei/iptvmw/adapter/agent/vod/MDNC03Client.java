/*
 * Wraps the MDN content engine's web service for the adapter's VOD, live channel, NVOD, time-shift
 * and TVOD operations. Every public method runs the same sequence: log its arguments when debug is
 * on, turn the address VODTool gives for that service type into a URL, get a fresh ContentEngine
 * from a new ContentEngineServiceLocator, fill one request message, make one remote call and
 * return the response unchanged. A malformed address, a failure to get the engine, or a
 * RemoteException makes the method return null instead of throwing. A call that completes raises
 * the repair alarm through AlarmMsgHandler, and a RemoteException raises the fault alarm.
 */
package com.huawei.iptvmw.adapter.agent.vod;

import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.utility.AlarmMsgHandler;
import com.huawei.iptvmw.adapter.utility.MDNLogTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.mdn.engine.ContentEngine;
import com.huawei.mdn.engine.ContentEngineServiceLocator;
import com.huawei.mdn.engine.msg.AddNvodChannelReq;
import com.huawei.mdn.engine.msg.AddNvodChannelRsp;
import com.huawei.mdn.engine.msg.AddTvodChannelReq;
import com.huawei.mdn.engine.msg.AddTvodChannelRsp;
import com.huawei.mdn.engine.msg.ContentResultReq;
import com.huawei.mdn.engine.msg.ContentResultRsp;
import com.huawei.mdn.engine.msg.DeleteContentReq;
import com.huawei.mdn.engine.msg.DeleteContentRsp;
import com.huawei.mdn.engine.msg.DeleteRecordingByIdReq;
import com.huawei.mdn.engine.msg.DeleteRecordingByIdRsp;
import com.huawei.mdn.engine.msg.DeleteRecordingReq;
import com.huawei.mdn.engine.msg.DeleteRecordingRsp;
import com.huawei.mdn.engine.msg.HMSTSLiveContentReq;
import com.huawei.mdn.engine.msg.HMSTSLiveContentRsp;
import com.huawei.mdn.engine.msg.MetadataInfo;
import com.huawei.mdn.engine.msg.QueryNvodMenuStatusReq;
import com.huawei.mdn.engine.msg.QueryNvodMenuStatusRsp;
import com.huawei.mdn.engine.msg.QueryNvodStatusReq;
import com.huawei.mdn.engine.msg.QueryNvodStatusRsp;
import com.huawei.mdn.engine.msg.QueryTstvStatusReq;
import com.huawei.mdn.engine.msg.QueryTstvStatusRsp;
import com.huawei.mdn.engine.msg.QueryTvodMenuStatusReq;
import com.huawei.mdn.engine.msg.QueryTvodMenuStatusRsp;
import com.huawei.mdn.engine.msg.QueryTvodStatusReq;
import com.huawei.mdn.engine.msg.QueryTvodStatusRsp;
import com.huawei.mdn.engine.msg.TSMetadataInfo;
import com.huawei.mdn.engine.msg.UpdateNvodMenuReq;
import com.huawei.mdn.engine.msg.UpdateNvodMenuRsp;
import com.huawei.mdn.engine.msg.UpdateNvodStatusReq;
import com.huawei.mdn.engine.msg.UpdateNvodStatusRsp;
import com.huawei.mdn.engine.msg.UpdateTstvStatusReq;
import com.huawei.mdn.engine.msg.UpdateTstvStatusRsp;
import com.huawei.mdn.engine.msg.UpdateTvodMenuReq;
import com.huawei.mdn.engine.msg.UpdateTvodMenuRsp;
import com.huawei.mdn.engine.msg.UpdateTvodStatusReq;
import com.huawei.mdn.engine.msg.UpdateTvodStatusRsp;
import com.huawei.mdn.engine.msg.VodContentReq;
import com.huawei.mdn.engine.msg.VodContentRsp;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.List;

import org.apache.axis.client.Stub;

/**
 * A stateless-per-call client: no method relies on another having run first, because each one
 * rebuilds its locator and engine before use, so the public methods can be called in any order on
 * one instance.
 */
public class MDNC03Client {

    /**
     * Locator used to build the engine stub; every public method replaces it with a new instance
     * before calling getContentEngine, so it only ever holds the locator of the most recent call.
     */
    private ContentEngineServiceLocator contentEngineServiceLocator = null;
    /**
     * Engine stub of the most recent call, bound to whichever service address that call looked up;
     * it is overwritten at the start of every method and never read by one method after another
     * has set it.
     */
    private ContentEngine contentEngine = null;

    /**
     * No setup happens here; the engine is created lazily inside each operation, so constructing
     * the client never touches the network.
     */
    public MDNC03Client() {
        super();
    }

    /**
     * 向MDN服务器添加VOD内容
     * 
     * @param vodId String
     * @param vodName String
     * @param deliverTime String
     * @param expireTime String
     * @param accessName String
     * @param accessPassword String
     * @param contentLevel int
     * @param ftpUrl String
     * @param serviceAreas List
     * @param securityID String
     * @return VodContentRsp
     */
    public VodContentRsp addVodContent(String vodId,
                                            String vodName,
                                            String deliverTime,
                                            String expireTime,
                                            String accessName,
                                            String accessPassword,
                                            int contentLevel,
                                            String ftpUrl,
                                            List serviceAreas,
                                            String securityID) {
        // Registers one VOD content item with MDN. The request carries the id, name, deliver and
        // expire times, FTP access credentials, content level and security ID. It also carries
        // exactly one metadata entry pointing at ftpUrl, plus the numeric service areas as the
        // destination POP set. The result is the server's VodContentRsp, or null when the address,
        // engine lookup or remote call fails.
        AdpSysLogger.debug("Enter Func [addVodContent]");

        VodContentReq req;
        VodContentRsp resp;

        // The log line is assembled only when debug is enabled, so nothing is built in normal
        // operation; accessPassword and securityID are left out of it.
        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\tvodId = ").append(vodId);
            sb.append("\tvodName1 = ").append(vodName);
            sb.append("\n expireTime  = ").append(expireTime);
            sb.append("\t deliverTime = ").append(deliverTime);
            sb.append("\t accessName = ").append(accessName);
            sb.append("\t ContentLevel  = ").append(contentLevel);
            sb.append("\t ftpUrl  = ").append(ftpUrl);
            sb.append("\t serviceArea  = ").append(serviceAreas);

            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getVODAddress();
        URL loginUrl;

        // The address comes from VODTool each call, so a changed setting takes effect on the next
        // call without recreating this client; a MalformedURLException returns null before any
        // engine exists and without raising either alarm.
        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while add VODContent to MDN:" + e.toString());
            }

            return null;
        }

        try {
            // A new locator and engine are made per call rather than reused; any exception here,
            // checked or not, is caught below, logged and turned into null, again without an
            // alarm.
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init MDNC03 Client!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new VodContentReq();
        req.setAccessName(accessName);
        req.setAccessPassword(accessPassword);
        req.setContentID(vodId);
        req.setContentLevel(contentLevel);
        req.setContentName(vodName);
        req.setDeliverTime(deliverTime);
        req.setExpireTime(expireTime);

        // Exactly one metadata entry is sent, and its file ID is the same string as the content
        // ID; ftpUrl goes in as the CMS URL from which the content is fetched.
        MetadataInfo[] mdnMeta = new MetadataInfo[1];

        mdnMeta[0] = new MetadataInfo();
        mdnMeta[0].setFileID(vodId);
        mdnMeta[0].setCmsUrl(ftpUrl);

        req.setMetadataSet(mdnMeta);

        // 写入业务区
        int[] sgList = new int[serviceAreas.size()];

        // Each service area must be a String holding a decimal integer, e.g. ["10","25"] becomes
        // {10, 25}; an empty list gives an empty array. A non-String element throws
        // ClassCastException and a non-numeric one NumberFormatException. Neither is caught here,
        // so it reaches the caller after the engine was built but before any remote call, and no
        // alarm is raised.
        for (int i = 0; i < serviceAreas.size(); i++) {
            sgList[i] = Integer.parseInt((String) serviceAreas.get(i));
        }

        req.setDstPopSet(sgList);

        req.setSecurityID(securityID);

        // 向MDN发送消息
        try {
            // The single remote call; everything above only prepares the request, so failures
            // before this point never reach MDN.
            resp = contentEngine.addVodContent(req);
            // The repair alarm is sent as soon as the call returns, before the debug logging, so
            // it fires even if the response reports a business error inside it.
            AlarmMsgHandler.sendRepairAlarm2UOA();

            // 记录日志
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "VodContentReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "VodContentResp:"));            
            }
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while add VODContent to MDN:" + ex.toString());
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }

    /**
     * 删除VODContent
     * 
     * @param vodId String
     * @param securityID String
     * @return DeleteContentRsp
     */
    public DeleteContentRsp deleteVodContent(String vodId, String securityID) {
        // Deletes one content item by id. The id is copied into the request unchanged, with no
        // prefix added, together with the security ID; returns the DeleteContentRsp or null on any
        // handled failure.
        AdpSysLogger.debug("Enter Func [deleteVodContent]");

        DeleteContentReq req;
        DeleteContentRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t vodId = ").append(vodId);

            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getVODAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while delete VODContent to MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init MDN Client!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new DeleteContentReq();
        req.setContentID(vodId);
        req.setSecurityID(securityID);

        // 向MDN发送消息
        try {
            // Removal uses the generic deleteContent operation, which deleteBTVChannel and
            // deleteNvodReq also call; only the address and the given id differ between them.
            resp = contentEngine.deleteContent(req);

            // 记录日志
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "DelVodReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "DelVodResp:"));            
            }
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while add delete content to MDN:" + ex.toString());
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        // The repair alarm sits after the try block, but is still reached only on success because
        // the catch branch returns first.
        AlarmMsgHandler.sendRepairAlarm2UOA();

        return resp;
    }

    /**
     * 获取内容结果
     * 
     * @param vodArr String[]
     * @return ContentResultRsp
     */
    public ContentResultRsp getVodContent(String[] vodArr) {
        // Asks MDN for the processing result of several contents in one call. The id array goes
        // into the request as-is; the returned ContentResultRsp holds whatever the server reports
        // for them, or null on a handled failure.
        AdpSysLogger.debug("Enter Func [getVodContent]");

        ContentResultReq req;
        ContentResultRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("vodArr[] = ");

            // Ids are appended back to back with no separator, so {"a","b"} logs as "vodArr[] =
            // ab"; a null array throws NullPointerException here only when debug is on.
            for (int arr = 0; arr < vodArr.length; arr++) {
                sb.append(vodArr[arr]);
            }

            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getVODAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while get VODContent status from MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while attain the MDN service!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new ContentResultReq();
        // The whole array is sent in one request, so no id is prefixed or checked here; an empty
        // array is passed through to the server as given.
        req.setContentid(vodArr);

        // 向MDN发送消息
        try {
            resp = contentEngine.queryContentResult(req);

            // 记录日志
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "QueryVodReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "QueryVodResp:"));            
            }
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while get content status to MDN:" + ex.toString());
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        // 更新告警
        AlarmMsgHandler.sendRepairAlarm2UOA();

        return resp;
    }

    /**
     * 向MDN添加直播频道
     * 
     * @param channelId String
     * @param channelName String
     * @param serverIP String
     * @param serverPort int
     * @param deliverTime String
     * @param expireTime String
     * @param contentLevel int
     * @param broadcastType int
     * @param muticastReceiveIP String
     * @param muticastReceivePort int
     * @param serviceAreas List
     * @return HMSTSLiveContentRsp
     */
    public HMSTSLiveContentRsp addBTVTsChannel(String channelId,
                                               String channelName,
                                               String serverIP,
                                               int serverPort,
                                               String deliverTime,
                                               String expireTime,
                                               int contentLevel,
                                               int broadcastType,
                                               String muticastReceiveIP,
                                               int muticastReceivePort,
                                               List serviceAreas) {
        // Registers a live channel with MDN through the BTV address. The channel id gets the "CHN"
        // prefix and is used as both content ID and metadata file ID. The metadata's send and
        // receive endpoints are chosen from broadcastType. Service areas become the destination
        // POP set. Returns the HMSTSLiveContentRsp, or null on a handled failure.
        AdpSysLogger.debug("Enter Func [addBTVTsChannel]");

        HMSTSLiveContentReq req;
        HMSTSLiveContentRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\tchannelId = ").append(channelId);
            sb.append("\t channelName1 = ").append(channelName);
            sb.append("\t serverIP = ").append(serverIP);
            sb.append("\tserverPort = ").append(serverPort);
            sb.append("\n DeliverTime  = ").append(deliverTime);
            sb.append("\t ExpireTime = ").append(expireTime);
            sb.append("\t ContentLevel = ").append(contentLevel);
            sb.append("\t broadcastType = ").append(broadcastType);
            sb.append("\t muticastReceiveIP = ").append(muticastReceiveIP) ;
            sb.append("\t muticastReceivePort = ").append(muticastReceivePort);
            sb.append("\n serviceAreas = ").append(serviceAreas);
            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getBTVAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while add BTVTsChannel to MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while get MDNService!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new HMSTSLiveContentReq();
        // The prefix is added to the parameter itself, e.g. "101" becomes "CHN101", so both the
        // request content ID and the metadata file ID below carry it.
        channelId = "CHN" + channelId;
        req.setContentID(channelId);
        req.setDeliverTime(deliverTime);
        req.setExpireTime(expireTime);

        // 写入业务区
        int[] sgList = new int[serviceAreas.size()];

        // Same conversion as in addVodContent: {"3","7"} becomes {3, 7}, and a non-numeric entry
        // throws NumberFormatException out of this method with no alarm.
        for (int i = 0; i < serviceAreas.size(); i++) {
            sgList[i] = Integer.parseInt((String) serviceAreas.get(i));
        }

        req.setDstPopSet(sgList);

        // The endpoints below depend on broadcastType. With 1, serverIP and serverPort become the
        // send address and the muticastReceive pair the receive address. With 2, serverIP and
        // serverPort become the receive address and the muticastReceive arguments are ignored.
        // With 0, only the muticastReceive pair is set. Any other value leaves both addresses
        // unset. contentLevel appears only in the debug log and is not put into this request.
        TSMetadataInfo[] mdnMeta = new TSMetadataInfo[1];
        mdnMeta[0] = new TSMetadataInfo();
        mdnMeta[0].setBroadcastType(broadcastType);
        mdnMeta[0].setFileId(channelId);
        if(broadcastType == 1){
            mdnMeta[0].setMulticastSendIP(serverIP);
            mdnMeta[0].setMulticastSendPort(serverPort);
        }
        if(broadcastType == 2){
            mdnMeta[0].setMulticastReceiveIP(serverIP);
            mdnMeta[0].setMulticastReceivePort(serverPort);
        }             
        // This check is not an else of the branch above: for 1 both blocks run, setting the send
        // and the receive address; since 2 is excluded here, the receive address it set is not
        // overwritten.
        if(broadcastType == 1 || broadcastType == 0){
            mdnMeta[0].setMulticastReceiveIP(muticastReceiveIP);
            mdnMeta[0].setMulticastReceivePort(muticastReceivePort);
        }
        req.setMetadataSet(mdnMeta);

        // 向MDN发送消息
        try {
            // The only remote call of this method; the response is returned as received, so
            // callers must inspect its own result fields.
            resp = contentEngine.addHMSTSLiveContent(req);           
            // 记录日志
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "addBtvChannelReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "addBtvChannelResp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while add BTVTsChannel to MDN:" + ex.toString());

            // 产生使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }

    /**
     * 删除BTV频道
     * 
     * @param channelId String
     * @param securityID String
     * @return DeleteContentRsp
     */
    public DeleteContentRsp deleteBTVChannel(String channelId, String securityID) {
        // Removes a live channel through the BTV address. The id goes into the request unchanged:
        // addBTVTsChannel adds the CHN prefix itself, but this method does not, so the id is sent
        // exactly as the caller passes it.
        AdpSysLogger.debug("Enter Func [deleteBTVChannel]");

        DeleteContentReq req;
        DeleteContentRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t channelId = ").append(channelId);

            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getBTVAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while delete BTVTsChannel to MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init MDN Client!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new DeleteContentReq();
        req.setContentID(channelId);
        req.setSecurityID(securityID);

        // 向MDN发送消息
        try {

            // Uses the same generic deleteContent operation as the VOD and NVOD deletes; only the
            // engine address differs.
            resp = contentEngine.deleteContent(req);

            // 记录日志
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "deleteBtvChannelReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "deleteBtvChannelResp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while delete BTVTsChannel to MDN:" + ex.toString());

            // 产生使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }

    /**
     * 获取直播频道
     * 
     * @param channelArr String[]
     * @return ContentResultRsp
     */
    public ContentResultRsp getBTVChannel(String[] channelArr) {
        // Queries the processing result of several live channels in one request through the BTV
        // address; the ids are sent as given, without the CHN prefix. The entry log text is the
        // same as deleteBTVChannel's, so log readers should use the later request and response
        // labels to tell the two apart.
        AdpSysLogger.debug("Enter Func [deleteBTVChannel]");

        ContentResultReq req;
        ContentResultRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t channelArr[] = ");

            for (int i = 0; i < channelArr.length; i++) {
                sb.append(channelArr[i]);
            }

            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getBTVAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while get BTVTsChannel status from MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while get MDNService!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new ContentResultReq();
        // Uses the same queryContentResult operation as getVodContent, but against the BTV
        // endpoint.
        req.setContentid(channelArr);

        // 向MDN发送消息
        try {

        	resp = contentEngine.queryContentResult(req);
        	// 记录日志
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "queryBtvChannelReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "queryBtvChannelResp:"));
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while get BTVTsChannel to MDN:" + ex.toString());

            // 产生使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }

    /**
     * 创建NVOD频道
     * 
     * @param channelName String
     * @param btvType int
     * @param uniMultiCastTag int
     * @param serverIP String
     * @param serverPort int
     * @param menuUrl String
     * @param accessName String
     * @param accessPassword String
     * @param muticastReceiveIP String
     * @param muticastReceivePort int
     * @param nvodBroadcastType int
     * @param serviceAreas List
     * @return AddNvodChannelRsp
     */
    public AddNvodChannelRsp createNvodReq(String channelName,
                                                int btvType,
                                                int uniMultiCastTag,
                                                String serverIP,
                                                int serverPort,
                                                String menuUrl,
                                                String accessName,
                                                String accessPassword,
                                                String muticastReceiveIP,
                                                int muticastReceivePort,
                                                int nvodBroadcastType,
                                                List serviceAreas) {
        // Creates an NVOD channel through the NVOD address. The request gets both broadcast types,
        // the BTV type, the channel id with the CHN prefix, the menu URL with its FTP access name
        // and password, the service areas, and send and receive endpoints chosen from
        // uniMultiCastTag. Returns the AddNvodChannelRsp, or null on a handled failure.
        AdpSysLogger.debug("Enter Func [createNvodReq]");

        AddNvodChannelReq req;
        AddNvodChannelRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t channelId = ").append(channelName);
            sb.append("\t btvType  = ").append(btvType);
            sb.append("\t broadcastType = ").append(uniMultiCastTag);
            sb.append("\t serverIP  = ").append(serverIP);
            sb.append("\t serverPort = ").append(serverPort);
            sb.append("\t menuUrl = ").append(menuUrl);
            sb.append("\t accessName = ").append(accessName);
            // accessPassword is passed into the request further down but is not added to this log
            // line.
            sb.append("\t muticastReceiveIP = ").append(muticastReceiveIP);            
            sb.append("\t muticastReceivePort = ").append(muticastReceivePort);
            sb.append("\t nvodBroadcastType = ").append(nvodBroadcastType);
            sb.append("\n serviceAreas = ").append(serviceAreas);
            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getNVODAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while add NVODContent to MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init MDN Client!");
            AdpSysLogger.error(ex.toString());

            return null;
        }
        
        // 建立请求消息体
        req = new AddNvodChannelReq();
        // nvodBroadcastType and uniMultiCastTag fill two separate request fields; the debug line
        // above prints uniMultiCastTag under the label broadcastType, which matches the field it
        // is stored in.
        req.setNvodBroadcastType(nvodBroadcastType);  
        req.setBroadcastType(uniMultiCastTag);
        req.setBtvType(btvType);
        // Same prefixing as addBTVTsChannel: "55" becomes "CHN55" before being stored as the
        // content ID.
        channelName = "CHN" + channelName;
        req.setContentID(channelName);
        // The send address is filled here regardless of uniMultiCastTag, so for tags 0 and 2 it
        // still holds serverIP and serverPort even though the branch for 1 below is skipped.
        req.setMuticastSendIP(serverIP);
        req.setMuticastSendPort(serverPort);
        req.setAccessName(accessName);
        req.setAccessPassword(accessPassword);
        req.setMenuUrl(menuUrl);

        // 写入业务区
        int[] sgList = new int[serviceAreas.size()];

        // Service areas must be decimal strings; e.g. ["1"] becomes {1}. A bad entry throws
        // NumberFormatException out of the method before the remote call, so no alarm is raised.
        for (int i = 0; i < serviceAreas.size(); i++) {
            sgList[i] = Integer.parseInt((String) serviceAreas.get(i));
        }

        req.setDstPopSet(sgList);
        
        // Tag 1 sets the send address to the same values already set above and the receive address
        // from the muticastReceive pair. Tag 2 sets the receive address to serverIP and
        // serverPort. Tag 0 sets the receive address from the muticastReceive pair. Any other tag
        // leaves the receive address unset.
        if(uniMultiCastTag == 1){
            req.setMuticastSendIP(serverIP);
            req.setMuticastSendPort(serverPort);
        }
        if(uniMultiCastTag == 2){
            req.setMulticastReceiveIP(serverIP);
            req.setMulticastReceivePort(serverPort);
        }             
        if(uniMultiCastTag == 1 || uniMultiCastTag == 0){
            req.setMulticastReceiveIP(muticastReceiveIP);
            req.setMulticastReceivePort(muticastReceivePort);
        }    
        

        // 向MDN发送消息
        try {
            // The single remote call; the repair alarm follows the debug logging here, unlike
            // addVodContent where it precedes it.
            resp = contentEngine.addNvodChannel(req);
            // 记录日志
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "addNvodChannelReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "addNvodChannelResp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();

        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while createNvodReq to MDN:" + ex.toString());

            // 使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }

    /**
     * 删除NvodReq
     * 
     * @param channelID String
     * @param securityID String
     * @return DeleteContentRsp
     */
    public DeleteContentRsp deleteNvodReq(String channelID, String securityID) {
        // Deletes an NVOD channel via the NVOD address with the generic deleteContent operation.
        // The id is sent unchanged, with no CHN prefix, unlike createNvodReq, which adds one.
        AdpSysLogger.debug("Enter Func [deleteNvodReq]");

        DeleteContentReq req;
        DeleteContentRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t channelId = ").append(channelID);

            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getNVODAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while delete NVODContent to MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while get MDNService!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new DeleteContentReq();
        req.setContentID(channelID);
        req.setSecurityID(securityID);

        // 向MDN发送消息
        try {
            resp = contentEngine.deleteContent(req);
            // 记录日志
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "deleteNvodChannelReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "deleteNvodChannelResp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while deleteNvodReq to MDN:" + ex.toString());

            // 使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }

    /**
     * 更新NVOD状态
     * 
     * @param channelId String
     * @param channelStatus int
     * @return UpdateNvodStatusRsp
     */
    public UpdateNvodStatusRsp updateNvodStatusReq(String channelId, int channelStatus) {
        // Sets the status of one NVOD channel. The id gets the CHN prefix and the status integer
        // is passed through unchecked, so any range rule is enforced by the server. The entry log
        // text says startNvodReq, so log searches should use that name.
        AdpSysLogger.debug("Enter Func [startNvodReq]");

        UpdateNvodStatusReq req;
        UpdateNvodStatusRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t channelId = ").append(channelId);
            sb.append("\t nvodStatus = ").append(channelStatus);
            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getNVODAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while update NVOD to MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while get MDNService!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new UpdateNvodStatusReq();
        // "8" becomes "CHN8"; the caller passes the bare id here, while the delete and query
        // methods expect an id that already has its final form.
        channelId = "CHN" + channelId;
        req.setContentID(channelId);
        req.setNvodStatus(channelStatus);


        // 向MDN发送消息
        try {
            resp = contentEngine.updateNvodStatus(req);
            // 记录日志
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "updateNvodStatusReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "updateNvodStatusResp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while UpdateNvodStatusResponse to MDN:" + ex.toString());

            // 使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }

    /**
     * 查询NVOD频道状态
     * 
     * @param channelArr String[]
     * @return QueryNvodStatusRsp
     */
    public QueryNvodStatusRsp queryNvodStatusReq(String[] channelArr) {
        // Queries status for several NVOD channels in one request via the NVOD address; the id
        // array is handed over without adding any prefix.
        AdpSysLogger.debug("Enter Func [queryNvodStatusReq]");

        QueryNvodStatusReq req;
        QueryNvodStatusRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t channelArr = ").append(channelArr);
            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getNVODAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while get NVOD status from MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while get MDNService!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new QueryNvodStatusReq();
        req.setContentID(channelArr);

        // 向MDN发送消息
        try {
            // Returns the server's QueryNvodStatusRsp as-is; this method reads nothing from it.
            resp = contentEngine.queryNvodStatus(req);
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "queryNvodStatusReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "queryNvodStatusResp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while queryNvodStatusReq to MDN:" + ex.toString());

            // 使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

       

        return resp;
    }

    /**
     * 更新Nvod频道的菜单URL
     * 
     * @param channelID String
     * @param path String
     * @param userName String
     * @param userPwd String
     * @return UpdateNvodMenuRsp
     */
    public UpdateNvodMenuRsp updateNvodMenuReq(String channelID, String path, String userName, String userPwd) {
        // Replaces the menu URL and FTP credentials of one NVOD channel. The id gets the CHN
        // prefix, while the user name, password and path are copied unchanged. Returns the
        // UpdateNvodMenuRsp, or null on a handled failure.
        AdpSysLogger.debug("Enter Func [updateNvodReq]");

        UpdateNvodMenuReq req;
        UpdateNvodMenuRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t nvodId = ").append(channelID);
            sb.append("\t menuURL= ").append(path);
            sb.append("\t ftpUserName= ").append(userName);
            // Asterisks are printed instead of the password, while the real userPwd still goes
            // into the request below.
            sb.append("\t ftpPassword= ").append("******");

            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getNVODAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while update NvodMenu to MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while init MDN Client!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new UpdateNvodMenuReq();

        // Prefixing happens only after the debug log, so the log shows the id as passed, e.g.
        // "12", while the request carries "CHN12".
        channelID = "CHN" + channelID;
        req.setContentID(channelID);
        req.setAccessName(userName);
        req.setAccessPassword(userPwd);
        req.setMenuUrl(path);

        // 向MDN发送消息
        try {
            resp = contentEngine.updateNvodMenu(req);
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "updateNvodMenuReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "updateNvodMenuResp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while updateNvodMenuReq to MDN:" + ex.toString());

            // 使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }

    /**
     * 查询NVOD频道的菜单状态
     * 
     * @param channelArr String[]
     * @return QueryNvodMenuStatusRsp
     */
    public QueryNvodMenuStatusRsp queryNvodMenuStatusReq(String[] channelArr) {
        // Queries the menu status of several NVOD channels via the NVOD address; the ids are sent
        // as given, and the response is returned without inspection.
        AdpSysLogger.debug("Enter Func [queryNvodMenuStatusReq]");

        QueryNvodMenuStatusReq req;
        QueryNvodMenuStatusRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t channelArr = ").append(channelArr);
            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getNVODAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while get NVOD program status from MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while get MDNService!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new QueryNvodMenuStatusReq();
        req.setContentID(channelArr);

        // 向MDN发送消息
        try {
            resp = contentEngine.queryNvodMenuStatus(req);
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "queryNvodMenuStatusReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "queryNvodMenuStatusResp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while queryNvodMenuStatusReq to MDN:" + ex.toString());

            // 使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }

    /**
     * Sets the time-shift status and window of one channel through the PLTV address. The id gets
     * the CHN prefix; status and pltvWindow are passed through unchecked. Returns the
     * UpdateTstvStatusRsp, or null when the address, engine lookup or remote call fails.
     */
    public UpdateTstvStatusRsp updateTstvStatusReq(String channelId, int status, int pltvWindow){

        AdpSysLogger.debug("Enter Func [updateTstvStatusReq]");

        UpdateTstvStatusReq req;
        UpdateTstvStatusRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t channelId = ").append(channelId);
            sb.append("\t tstvStatus = ").append(status);
            sb.append("\t plTVWindows = ").append(pltvWindow);
            
            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }
    	
    	 
        // 初始化内容引擎服务
        String loginAddr = VODTool.getPLTVAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while update PLTVChannel status from MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while get MDNService!");
            AdpSysLogger.error(ex.toString());

            return null;
        }
        
        // 建立请求消息体
        req = new UpdateTstvStatusReq();
        // "20" becomes "CHN20"; queryTstvStatus, by contrast, sends its ids as given.
        channelId = "CHN" + channelId;
        req.setContentID(channelId);
        req.setTstvStatus(status);
        req.setPltvWindows(pltvWindow);
        
        try {
            resp = contentEngine.updateTstvStatus(req);
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "updateTstvStatusReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "updateTstvStatusResp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while updateTstvStatusReq to MDN:" + ex.toString());

            // 使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }
        
        return resp;
    }
    
    /**
     * Queries time-shift status for several channels in one request via the PLTV address; the ids
     * are not prefixed. A null array is only logged when debug is on and otherwise goes into the
     * request unchanged.
     */
    public QueryTstvStatusRsp queryTstvStatus(String[] plTVList){
        AdpSysLogger.debug("Enter Func [queryTstvStatus]");

        QueryTstvStatusReq req;
        QueryTstvStatusRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t channelArr = ").append(plTVList);
            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getPLTVAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while get PLTVChannel status from MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while get MDNService!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new QueryTstvStatusReq();
        req.setContentID(plTVList);

        // 向MDN发送消息
        try {
            // Returns the QueryTstvStatusRsp as received; success here only means the remote call
            // completed, which is what triggers the repair alarm.
            resp = contentEngine.queryTstvStatus(req);
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "queryTstvStatusReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "queryTstvStatusResp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while queryTstvStatus to MDN:" + ex.toString());

            // 使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }
    
    /**
     * 创建TVOD业务
     * 
     * @param channelID String
     * @param menuURL String
     * @param ftpUserName String
     * @param ftpPassword String
     * @param tvoDStatus int
     * @param serviceAreasList List
     * @return AddTvodChannelRsp
     */
    public AddTvodChannelRsp addTvodChannel(String channelID,
                                                    String menuURL,
                                                    String ftpUserName,
                                                    String ftpPassword,
                                                    int tvoDStatus,
                                                    List serviceAreasList) {
        // Creates a TVOD service entry through the TVOD address. The request gets the prefixed
        // channel id, the menu URL with FTP user and password, the initial status and the service
        // areas as the destination POP set. Returns the AddTvodChannelRsp, or null on a handled
        // failure.
        AdpSysLogger.debug("Enter Func [addTvodChannel]");

        AddTvodChannelReq req;

        AddTvodChannelRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t channelId = ").append(channelID);
            sb.append("\t menuURL = ").append(menuURL);
            sb.append("\t ftpUserName = ").append(ftpUserName);
            // The password is masked in the log, but the actual ftpPassword is still placed in the
            // request.
            sb.append("\t ftpPassword = ").append("******");
            sb.append("\t tvoDStatus = ").append(tvoDStatus);
            sb.append("\n serviceAreasList = ").append(serviceAreasList);
            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getTVODAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while add TvodChannel to MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while get MDNService!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new AddTvodChannelReq();
        // "9" becomes "CHN9"; updateTvodStatus and updateTvodMenu add the same prefix, so all
        // three take the bare id.
        channelID = "CHN" + channelID;
        req.setContentID(channelID);
        req.setAccessName(ftpUserName);
        req.setAccessPassword(ftpPassword);
        req.setMenuUrl(menuURL);
        req.setTvodStatus(tvoDStatus);

        // 写入业务区
        int[] sgList = new int[serviceAreasList.size()];

        // Same string-to-int conversion as the other add methods; e.g. ["4","5"] becomes {4, 5}.
        // An empty list sends an empty POP set, and a non-numeric entry aborts with
        // NumberFormatException before the call and without an alarm.
        for (int i = 0; i < serviceAreasList.size(); i++) {
            sgList[i] = Integer.parseInt((String) serviceAreasList.get(i));
        }

        req.setDstPopSet(sgList);

        // 向MDN发送消息
        try {
            resp = contentEngine.addTvodChannel(req);
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "addTvodChannelReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "addTvodChannelResp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while addTvodChannel to MDN:" + ex.toString());

            // 使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }

    /**
     * 更新TVOD业务
     * 
     * @param channelID String
     * @param tvoDStatus int
     * @return UpdateTvodStatusRsp
     */
    public UpdateTvodStatusRsp updateTvodStatus(String channelID, int tvoDStatus) {
        // Changes the status of one TVOD entry via the TVOD address. The id is prefixed with CHN
        // and the status is sent unchecked; returns the UpdateTvodStatusRsp, or null on a handled
        // failure.
        AdpSysLogger.debug("Enter Func [updateTvodStatus]");

        UpdateTvodStatusReq req;
        UpdateTvodStatusRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t channelId = ").append(channelID);
            sb.append("\t tvoDStatus = ").append(tvoDStatus);
            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getTVODAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while update TVOD status to MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while get MDNService!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new UpdateTvodStatusReq();
        // The prefix is applied after logging, so the debug line shows the bare id and the request
        // log shows the prefixed one.
        channelID = "CHN" + channelID;
        req.setContentID(channelID);
        req.setTvodStatus(tvoDStatus);

        // 向MDN发送消息
        try {
            resp = contentEngine.updateTvodStatus(req);
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "updateTvodStatusReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "updateTvodStatusResp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while updateTvodStatus to MDN:" + ex.toString());

            // 使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }

    /**
     * 更新TVOD栏目
     * 
     * @param channelID String
     * @param menuURL String
     * @param ftpUserName String
     * @param ftpPassword String
     * @return UpdateTvodMenuRsp
     */
    public UpdateTvodMenuRsp updateTvodMenu(String channelID, String menuURL, String ftpUserName, String ftpPassword) {
        // Replaces the menu URL and FTP credentials of one TVOD entry. It mirrors
        // updateNvodMenuReq but goes to the TVOD address and calls updateTvodMenu; the id gets the
        // CHN prefix.
        AdpSysLogger.debug("Enter Func [updateTvodMenu]");

        UpdateTvodMenuReq req;
        UpdateTvodMenuRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t channelId = ").append(channelID);
            sb.append("\t menuURL = ").append(menuURL);
            sb.append("\t ftpUserName = ").append(ftpUserName);
            sb.append("\t ftpPassword = ").append("******");
            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getTVODAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while update TVOD menu status to MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while get MDNService!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new UpdateTvodMenuReq();
        channelID = "CHN" + channelID;
        req.setContentID(channelID);
        req.setAccessName(ftpUserName);
        req.setAccessPassword(ftpPassword);
        req.setMenuUrl(menuURL);

        try {
            // Unlike addTvodChannel, no status or service areas are sent here, so only the menu
            // location and credentials change on the server.
            resp = contentEngine.updateTvodMenu(req);
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "updateTvodMenuReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "updateTvodMenuResp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while updateTvodMenu to MDN:" + ex.toString());

            // 使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }

    /**
     * 新建TVOD栏目时，从MDN获取状态
     * 
     * @param channelArr String[]
     * @return QueryTvodMenuStatusRsp
     */
    public QueryTvodMenuStatusRsp queryTvodMenuStatus(String[] channelArr) {
        // Queries the menu status of several TVOD entries via the TVOD address. The ids are sent
        // as given, and the response is returned without inspection.
        AdpSysLogger.debug("Enter Func [queryTvodMenuStatus]");

        QueryTvodMenuStatusReq req;
        QueryTvodMenuStatusRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t channelArr = ").append(channelArr);
            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getTVODAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while get TVOD menu status from MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while get MDNService!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new QueryTvodMenuStatusReq();
        req.setContentID(channelArr);

        // 向MDN发送消息
        try {
            resp = contentEngine.queryTvodMenuStatus(req);
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "queryTvodMenuStatusReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "queryTvodMenuStatusResp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while queryTvodMenuStatus to MDN:" + ex.toString());

            // 使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }
    


    /**
     * Queries the TVOD status of several contents in one request via the TVOD address; the ids are
     * not prefixed, and the QueryTvodStatusRsp is returned as received or null on a handled
     * failure.
     */
    public QueryTvodStatusRsp queryTvodStatus(String[] contentArr){
        AdpSysLogger.debug("Enter Func [queryTvodStatus]");

        QueryTvodStatusReq req;
        QueryTvodStatusRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t contentArr = ").append(contentArr);
            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getTVODAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while get TVOD status from MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while get MDNService!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new QueryTvodStatusReq();
        req.setContentID(contentArr);

        // 向MDN发送消息
        try {
            resp = contentEngine.queryTvodStatus(req);
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "queryTvodStatusReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "queryTvodStatusResp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while queryTvodStatus to MDN:" + ex.toString());
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }

    /**
     * 查询录像状态
     * 
     * @param programList String[]
     * @return ContentResultRsp
     */
    public ContentResultRsp queryRecording(String[] programList){
        // Queries recording results through the TVOD address using the generic queryContentResult
        // operation, the same one getVodContent and getBTVChannel use. Program ids are logged back
        // to back without separators, e.g. {"p1","p2"} gives "programArr[] = p1p2".
        AdpSysLogger.debug("Enter Func [queryRecording]");

        ContentResultReq req;
        ContentResultRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("programArr[] = ");

            for (int arr = 0; arr < programList.length; arr++) {
                sb.append(programList[arr]);
            }

            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getTVODAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while query Recording  status from MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while get MDNService!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new ContentResultReq();
        // The program ids go into the same content-id field used for VOD and channel queries; only
        // the engine address differs.
        req.setContentid(programList);

        // 向MDN发送消息
        try {
            resp = contentEngine.queryContentResult(req);
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "queryRecordingReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "queryRecordingResp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();
        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while queryRecording to MDN:" + ex.toString());

            // 使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }

    /**按录像ID删除录像
     * 
     * @param channelID String
     * @param programID String
     * @return DeleteRecordingByIdRsp
     */    
    public DeleteRecordingByIdRsp deleteRecording(String channelID, String programID){
        // Deletes one recorded program of a channel via the TVOD address. The channel id is
        // prefixed depending on the CMS version, and the single program ID is wrapped in an array,
        // since the request takes a list of playbill IDs. Returns the DeleteRecordingByIdRsp, or
        // null on a handled failure.
        AdpSysLogger.debug("Enter Func [deleteRecording]");

        DeleteRecordingByIdReq req;
        DeleteRecordingByIdRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t channelID = ").append(channelID).append(" programID = ").append(programID);

            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getTVODAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while delet Recording to MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while get MDNService!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new DeleteRecordingByIdReq();
        // The CHN prefix is added only when isCmsVerstion_2_0 returns false: with it false, "7"
        // becomes "CHN7"; with it true, "7" is sent as is. The check runs on every call, so a
        // change in that setting applies right away.
        if(!CommonServiceDataManager.getInstance().isCmsVerstion_2_0()) {
            channelID = "CHN" + channelID;
        }
        // The request takes an array of playbill IDs, so the one program is wrapped as a
        // single-element array, e.g. "P1" becomes {"P1"}; a null programID becomes {null}.
        String []programIDs={programID};
        req.setContentID(channelID);
        req.setPlayBillIDs(programIDs);

        // 向MDN发送删除录像命令
        try {
            resp = contentEngine.deleteRecordingById(req);

            // 记录日志
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "deleteRecordingByIdReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "deleteRecordingByIdRsp:"));            
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();

        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while deleteRecordingById to MDN:" + ex.toString());

            // 使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
        

    }

    /**
     * 按时间段删除录像
     *
     * @param channelID String
     * @param startTime String
     * @param endTime String
     * @return DeleteRecordingRsp
     */
    public DeleteRecordingRsp deleteRecording(String channelID, String startTime, String endTime){
        // Deletes the recordings of a channel between startTime and endTime via the TVOD address.
        // The time strings are passed through unparsed, so their format and order are checked only
        // by the server. The channel id follows the same version rule as the by-id overload.
        // Returns the DeleteRecordingRsp or null.
        AdpSysLogger.debug("Enter Func [deleteRecording]");

        DeleteRecordingReq req;
        DeleteRecordingRsp resp;

        if (AdpSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("\t channelID = ").append(channelID).append(" startTime = ").append(startTime).append(" endTime = ").append(endTime);

            AdpSysLogger.debug(sb.toString());

            sb.delete(0, sb.length());
        }

        // 初始化内容引擎服务
        String loginAddr = VODTool.getTVODAddress();
        URL loginUrl;

        try {
            loginUrl = new URL(loginAddr);
        } catch (MalformedURLException e) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Error Occurred while delet Recording to MDN:" + e.toString());
            }

            return null;
        }

        try {
            contentEngineServiceLocator = new ContentEngineServiceLocator();
            contentEngine = contentEngineServiceLocator.getContentEngine(loginUrl);

            // 设置SOAP调用超时时间
            Stub	stub = (Stub)contentEngine;
            int tmpTime = ResMgr.getCfgValue("Adapter",
                                             "MDN_SOAP_TIMEOUT");    
            stub.setTimeout(tmpTime);

        } catch (Exception ex) {
            ex.printStackTrace();
            AdpSysLogger.error("error occurred while get MDNService!");
            AdpSysLogger.error(ex.toString());

            return null;
        }

        // 建立请求消息体
        req = new DeleteRecordingReq();
        // Same rule as the by-id overload: the prefix is added only when isCmsVerstion_2_0 is
        // false, so "7" is sent as "CHN7" in that case and as "7" otherwise.
        if(!CommonServiceDataManager.getInstance().isCmsVerstion_2_0()) {
            channelID = "CHN" + channelID;
        }
        req.setContentID(channelID);
        req.setStartTime(startTime);
        req.setEndTime(endTime);

        // 向MDN发送删除录像命令
        try {
            // A timeout from the stub configured above normally surfaces as a RemoteException from
            // Axis, which takes the fault-alarm path and returns null.
            resp = contentEngine.deleteRecording(req);

            // 记录日志
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug(MDNLogTool.logMDN(req, "deleteRecordingReq:"));
                AdpSysLogger.debug(MDNLogTool.logMDN(resp, "deleteRecordingResp:"));
            }
            AlarmMsgHandler.sendRepairAlarm2UOA();

        } catch (RemoteException ex) {
            AdpSysLogger.error("Error Occurred while deleteRecording to MDN:" + ex.toString());

            // 使用平台接口失败告警
            AlarmMsgHandler.sendFaultAlarm2UOA();

            return null;
        }

        return resp;
    }
}
