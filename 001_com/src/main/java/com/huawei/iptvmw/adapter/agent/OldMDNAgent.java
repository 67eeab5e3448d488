/*
 * Adapts the middleware's VOD, live TV, NVOD and recording operations to a media distribution
 * server reached through oldMDNClient, returning each outcome as a SingleReturn or OperateResult.
 * Each method that sends a request first calls MDNLogin, which logs in only while the static
 * isMDNAlive flag is false. It then reads stored content or channel data through
 * VodServerQueryHelper, sends one request, and turns the server's result code into an adapter
 * code, either with a local switch or through processErrorMsg. The shared flag is set by a
 * successful login and cleared when the server reports the client offline, whether in a reply or
 * to the LoginMaintence thread that the constructor starts. The PLTV and TVOD status methods read
 * stored detail statuses without contacting the server, and many of the other assign, define,
 * start and stop methods report success without a request.
 */
package com.huawei.iptvmw.adapter.agent;

import com.huawei.iptvmw.adapter.agent.vod.VODTool;
import com.huawei.iptvmw.adapter.agent.vod.VodServerQueryHelper;
import com.huawei.iptvmw.adapter.agent.vod.oldMDNClient;
import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.common.VODServerAgentInterface;
import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.info.FtpServerInfo;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.SingleReturn;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.mdn.adapter.mw.msg.CreateNvodResponse;
import com.huawei.mdn.adapter.mw.msg.DeleteNvodResponse;
import com.huawei.mdn.adapter.mw.msg.ProgItem;
import com.huawei.mdn.adapter.mw.msg.QueryNvodListResponse;
import com.huawei.mdn.adapter.mw.msg.QueryNvodStatusResponse;
import com.huawei.mdn.adapter.mw.msg.StartNvodResponse;
import com.huawei.mdn.adapter.mw.msg.StopNvodResponse;
import com.huawei.mdn.adapter.mw.msg.UpdateNvodResponse;
import com.huawei.mdn.mw.msg.AddAssetRsp;
import com.huawei.mdn.mw.msg.AddBTVTSChannelRsp;
import com.huawei.mdn.mw.msg.BTVMessageRsp;
import com.huawei.mdn.mw.msg.DelAssetRsp;
import com.huawei.mdn.mw.msg.DelBTVChannelRsp;
import com.huawei.mdn.mw.msg.LoginRsp;
import com.huawei.mdn.mw.msg.URLList;
import com.huawei.mdn.mw.msg.VODMessageRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * MDNServerAgent for iptvmw Adapter<br>
 */
public class OldMDNAgent implements VODServerAgentInterface
{
	/*mdn的登录状态*/
	private static volatile boolean isMDNAlive = false;
	
	/**
     * 连接mdn 的客户端
     */
	private oldMDNClient mdnClient = new oldMDNClient();
	
//===================================================
//mdn响应常量
//===================================================	
	 /**超出最大点播个数*/
    private static final int NVOD_EXCESS = 98;

 // mdn返回值
	  /**广播频道通道ID 不存在*/
    private static final int    CHANNELID_EXIST          = 1;

    /**广播频道资源元数据非法*/
    private static final int    METADATE_FAILED          = 2;

    /**用户不在线*/
    private static final int    CLIENTID_OFFLINE         = 15;

    /**登录成功 */
    private static final int LOGIN_OK = 0;

	/**认证错误*/
    private static final int    AUTHOR_ERROR             = 3;

    /**用户ID非法或不存在*/
    private static final int    CLIENTID_ERROR           = 1;

	/**系统其他错误*/
    private static final int OTHER_ERROR               = 100;

    /**内部错误*/
    private static final int    INTERIOR_ERROR           = -1;

    /**请求参数错误*/
    private static final int    PARAM_ERROR              = 10;

    /**资源辩护为空*/
    private static final int    POP_EMPTY                = 11;

    /**ICP 没有*/
    private static final int    ICP_NOEXIST              = 12;

    /**没有VCDN资源*/
    private static final int    ICP_NOVCDN               = 13;

    /**内容不存在*/
    private static final int    CONTENT_NOEXIST          = 14;

    /**接口已停止响应诸如请求*/
    private static final int    INTERFACE_STOP           = 16;

    /**正在处理*/
    private static final int    COMMAND_PROCESSING       = 17;

    /**所需VCDN备份数大于实际VCDN数*/
    private static final int    VCDN_LACK                = 0x80A0;

    /**目录已经存在*/
    private static final int    DEPLOYDIR_USERD          = 0x80AB;

  //文件不存在
    private static final int    FILE_NOEXIST             = 0x80B0;

    /**数据库操作失败*/
    private static final int    DEAL_DB_ERROR            = 0x80AA;

    /**栏目不存在*/
    private static final int    POP_NOEXIST              = 0x80A1;
    

//======================================

    /**消息体太长*/
    private static final int MSG_TOOLONG            = 0x6035;

    /**连接FTP服务器失败*/
    private static final int    CONNECTFTP_FAILED        = 0x80AD;

    /**公共模版超出*/
    private static final int    PUBLICSH_EXCEED          = 0x6033;

    /**CDN IP独占*/
    private static final int    CDN_IP_EXCLUSIVE         = 0x6037;

    /**定义点播内容  部署 状态*/
    private static final int DEPLOYED_STAT             = 0;

    /**定义点播内容  删除 状态*/
    private static final int DELETED_STAT              = 1;

    /**获取FTP文件失败*/
    private static final int GETFILE_FAILED          = 3;

    /**接口参数错误*/
    private static final int CONTENT_FAILED          = 10;

    /**空间不足*/
    private static final int SPACE_LACK                 = 11;

    /**删除失败*/
    private static final int DELETE_FAILED              = 21;

    /**
     * Value 12 also appears as an operation result in getLiveTVChannelStatus, where it is folded,
     * together with 3, 10, 11 and 13, into channel status 13.
     */
    private static final int LIVETV_OPEN_FAILED         = 12;

    /**
     * Value 13 is another operation result that getLiveTVChannelStatus maps to channel status 13.
     */
    private static final int LIVETV_CREATE_FAILED       = 13;
    
	/**
	 * Each new instance starts its own LoginMaintence thread. The thread uses this instance's
	 * mdnClient, but isMDNAlive is static, so every instance and every maintenance thread reads
	 * and clears one login state.
	 */
	public OldMDNAgent(){
		LoginMaintence loginMaintence = new LoginMaintence();
		loginMaintence.start();
		
	}
    
    /**
     * Checks that no String value in a query result map is blank, so that requests are not built
     * from empty metadata. It starts from success (true, 0) and is called before any field is read
     * from the map.
     */
    private SingleReturn checkInputString(HashMap data) {
        SingleReturn ret = new SingleReturn(true, 0);
        // Values that are not Strings, such as the Integer fields and the area List, are skipped.
        // Null values are skipped too, because instanceof is false for null.
        for (Object obj : data.values()) {
            if (!(obj instanceof String)) {
                continue;
            }
            String input = (String) obj;
            // A String that is empty or made only of whitespace, for example "  ", fails the whole
            // map with code 25165824. The loop stops at the first blank value, so later values are
            // not examined.
            if (null == input || "".equals(input.trim())) {
                ret = new SingleReturn(false, 25165824);
                break;
            }
        }
        return ret;
    }

    
    /**
     * Makes sure a server session exists before a request is sent. If isMDNAlive is already true,
     * the method returns success at once. Otherwise it performs a login and sets the flag only
     * when the server answers LOGIN_OK.
     */
    private SingleReturn MDNLogin() {

    	SingleReturn returnValue = null;
    	
    	// The flag is not rechecked against the server here. A stale session is noticed only when
    	// a reply, or the maintenance thread, reports CLIENTID_OFFLINE and clears the flag, which
    	// makes the next call log in again.
    	if (!isMDNAlive) {
    		
    		// Without a VOD user id no login request is built, and the caller gets INTERIOR_ERROR
    		// while the flag stays false.
    		String clientId = VODTool.getVODUserId();
    		if (null == clientId)
    		{
    			AdpSysLogger.warn("clientId is null!");
    			returnValue = new SingleReturn(false,INTERIOR_ERROR);
     		}
    		else
    		{
    			// The 14-digit yyyyMMddHHmmss timestamp is used twice: inside the authenticator
    			// and as a separate login argument. Both places get the same string.
    			String timeStamp = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
    			String SharedSecret = ResMgr.getCfgString("Adapter", "mdnsharedsecret");
    			// Integer.parseInt throws NumberFormatException if the mdnVersion setting is
    			// missing or not numeric. That exception escapes MDNLogin and the public method
    			// that called it.
    			int mdnVersion = Integer.parseInt(ResMgr.getCfgString("Adapter", "mdnVersion"));

    			// The authenticator input is clientId, then timestamp, then shared secret, joined
    			// with no separator. AdapterTool.directCoding is applied with 32 as its second
    			// argument, so changing the order or the parts changes the value sent in the
    			// login.
    			StringBuffer sb = new StringBuffer(128);
    			sb.append(clientId);
    			sb.append(timeStamp);
    			sb.append(SharedSecret);
    			String authenticator = AdapterTool.directCoding(sb.toString(), 32);
    			LoginRsp resp = mdnClient.login(authenticator, clientId, timeStamp, mdnVersion);
    			// A null login reply gives the fixed code 26411046 and leaves the flag false, so
    			// the next operation tries to log in again.
    			if (resp == null) {
    				returnValue = new SingleReturn(false, 26411046);
    			}
    			else
    			{
    				int retCode = resp.getResultCode();
    				AdpSysLogger.debug("ReturnCode of MDNLogin  is " + retCode);

    				if (retCode == LOGIN_OK)
    				{
    					returnValue = new SingleReturn(true, 0);
    					// The flag is set only after a confirmed LOGIN_OK. Other threads see it at
    					// once because the field is volatile.
    					isMDNAlive = true;
    				}
    				else
    				{
    					// Non-zero login codes go through processErrorMsg. For example,
    					// AUTHOR_ERROR (3) becomes adapter code 26411009 with its ResMgr message.
    					returnValue = processErrorMsg(retCode);
    				}
    			}
    		}
    	}
    	else
    	{
    		// The cached session is reused, and no request is sent.
    		returnValue = new SingleReturn(true, 0);
    	}
    	
    	AdpSysLogger.debug("returnValue "+returnValue);
    	
    	return returnValue; 
    }

 //===================================================
 //
 // 功能说明：点播内容布放
 // 参数：  vodID
 //
 //
 //===================================================
    /**
     * 功能说明：点播内容布放
     * 
     * @param vodId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn distributeVOD(String vodId) {

    	AdpSysLogger.debug("Enter Func [distributeVOD()] , param : vodId = " + vodId);

    	SingleReturn returnValue = null; 
    	
    	// A failed login is handed back unchanged, so the caller sees the login's own error code.
    	returnValue = MDNLogin();
    	if (!returnValue.isSuccessOrFail()){
    		return returnValue;
    	}

    	// The VOD metadata comes from stored data keyed by vodId. A null or empty map gives
    	// INTERIOR_ERROR before any request is sent.
    	HashMap resultMap = VodServerQueryHelper.getMdnVodInfoByVodId(vodId);
    	if ((null == resultMap) || (resultMap.size() < 1)) {
    		returnValue = new SingleReturn(false, INTERIOR_ERROR);
    		return returnValue;
    	}
    	// Blank String fields stop the distribution before the casts below run.
    	returnValue = checkInputString(resultMap);
    	if (!returnValue.isSuccessOrFail()) {
    		return returnValue;
    	}
    	// The content name sent to the server is the VOD id itself.
    	String vodName = vodId;
    	String spId = (String) resultMap.get("SPID");
    	List areaList = (List) resultMap.get("AREAID");
    	String deliverTime = (String) resultMap.get("DELIVERTIME");
    	String expireTime = (String) resultMap.get("EXPIRETIME");
    	// The Integer casts throw NullPointerException if CONTENTLEVEL or CATYPE is absent,
    	// because checkInputString does not look at non-String values.
    	int contentLevel = ((Integer) resultMap.get("CONTENTLEVEL")).intValue();
    	String ftpUrl = (String) resultMap.get("FTPURL");
    	String filePath = (String) resultMap.get("FILEPATH");
    	int caType = ((Integer) resultMap.get("CATYPE")).intValue();
    	String accessName = "";
    	String accessPassword = "";

    	// 需要和存放mdn 分区数据的格式一致
    	CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
    	// The middleware area list is converted into server service areas. A null conversion
    	// result ends the call with 26411029.
    	List serviceAreas = commtool.mwGroup2VodServerGroup(areaList);

    	if (null == serviceAreas) {
    		AdpSysLogger.warn("[distributeAsset]: areaId error! ");
    		returnValue = new SingleReturn(false, 26411029);

    		return returnValue;
    	}

    	// A CA type of 0 means the content is fetched by FTP with the configured FTP server's
    	// credentials. Any other value takes the credentials from the CA parameters in the else
    	// branch.
    	if (caType == 0) {
    		int ftpServerID = ((Integer) resultMap.get("FTPSERVERID")).intValue();
    		// The FTP server is looked up by the numeric FTPSERVERID turned into a String. An
    		// unknown id ends the call with INTERIOR_ERROR.
    		FtpServerInfo ftpServer = commtool.getFtpServerInfo("" + ftpServerID);
    		if (ftpServer == null){
    			AdpSysLogger.warn("[distributeAsset]: inputData error! ");
    			returnValue = new SingleReturn(false,INTERIOR_ERROR);
    			return returnValue; 
    		}
    		accessName = ftpServer.getFtpUser();
    		accessPassword = ftpServer.getFtpUserPwd();
    		String ftpIP = ftpServer.getFtpAddress();
    		String ftpPort = ftpServer.getFtpPort();
    		if (!StringUtil.isNullString(ftpIP)) {
    			if (!StringUtil.isNullString(ftpPort)) {
    				if ("21".equals(ftpPort))
    					ftpUrl = "ftp://" + ftpIP;
    				else {
    					ftpUrl = "ftp://" + ftpIP + ":" + ftpPort;
    				}
    			}
    		}
    		ftpUrl = ftpUrl + "/" + filePath;
    	}

    	else {

    		// In the CA branch the stored FTPURL is sent as it is, with no file path appended. The
    		// access name and password are the CA parameters "pesuser" and "pespassword".
    		CommonServiceDataManager dataHandler = AdapterManagerHelper.getCommonServiceDataManager();
    		accessName = dataHandler.getCAParam("pesuser");
    		accessPassword = dataHandler.getCAParam("pespassword");

    	}
    	
    	// The user id is read again here, after MDNLogin. A null id at this point gives
    	// INTERIOR_ERROR without a request.
    	String clientId = VODTool.getVODUserId();
   		if (null == clientId)
   		{
   			AdpSysLogger.warn("clientId is null!");
   			returnValue = new SingleReturn(false,INTERIOR_ERROR);
    	}
   		else
   		{
			// Sends one add request that carries the area list produced by mwGroup2VodServerGroup.
			// A null reply becomes 26411046.
			AddAssetRsp resp = mdnClient.addVodContent(clientId, vodId, vodName, spId, 
													deliverTime, expireTime, accessName, accessPassword, 
													contentLevel, ftpUrl, serviceAreas);
			if (resp == null) {
				returnValue = new SingleReturn(false, 26411046);
			}
			else
			{
				int retCode = resp.getResultCode();
				AdpSysLogger.debug("ReturnCode of distributeVOD is " + retCode
						+ " : Msg =" + resp.getResultDesc());
				
				// Only result code 0 counts as success. Every other code is translated by
				// processErrorMsg, which also clears the session flag when the code is
				// CLIENTID_OFFLINE.
				if (retCode == 0){
					returnValue = new SingleReturn(true, 0);
				}
				else
				{
					returnValue = processErrorMsg(retCode);
				}
			}
   		}
    	AdpSysLogger.debug("returnValue "+returnValue);
    	AdpSysLogger.debug("Exit Func [distributeVOD()]");
    	return returnValue;
    }

//===================================================
//
// 功能说明：点播内容删除
// 参数：  vodID
//
//
//===================================================
    /**
     * 功能说明：点播内容删除
     * 
     * @param vodId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn deleteVOD(String vodId) {
    	
    	AdpSysLogger.debug("Enter Func [deleteVOD()] ,param: vodId =" + vodId);

    	SingleReturn returnValue = null;
    	
    	// The same login gate as distributeVOD: a login failure is returned unchanged.
    	returnValue = MDNLogin();
    	
    	if (!returnValue.isSuccessOrFail()){
    		return returnValue;
    	}

    	HashMap resultMap = VodServerQueryHelper.getMdnVodInfoByVodId(vodId);
    	if ((null == resultMap) || (resultMap.size() < 1)) {
    		returnValue = new SingleReturn(false, INTERIOR_ERROR);

    		return returnValue;
    	}
    	// Deletion needs only the area list from the stored data. Unlike distributeVOD, the
    	// blank-string check is not applied, and a failed area conversion returns INTERIOR_ERROR
    	// instead of 26411029.
    	List areaList = (List) resultMap.get("AREAID");
    	CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
    	List serviceAreas = commtool.mwGroup2VodServerGroup(areaList);

    	if (null == serviceAreas) {
    		AdpSysLogger.warn("[deleteVOD]: areaId error! ");
    		returnValue = new SingleReturn(false, INTERIOR_ERROR);
    		return returnValue;
    	}

    	String clientId = VODTool.getVODUserId();
  		if (null == clientId)
   		{
   			AdpSysLogger.warn("clientId is null!");
   			returnValue = new SingleReturn(false,INTERIOR_ERROR);
   		}
  		else
  		{
			// The delete request targets the converted service areas for this vodId.
			DelAssetRsp resp = mdnClient.deleteVodContent(clientId, vodId, serviceAreas);
			if (resp == null) {
				// On a null reply the method returns at once with 26411046, so the exit debug
				// lines below are not written.
				return new SingleReturn(false, 26411046);
			}
			int retCode = resp.getResultCode();
			AdpSysLogger.debug("Returncode of deleteVOD is " + retCode
					+ " : Msg =" + resp.getResultDesc());
			// Code 0 is success, and other codes go through processErrorMsg.
			if (retCode == 0){
				returnValue = new SingleReturn(true, 0);
			}
			else
			{
				returnValue = processErrorMsg(retCode);
			}
  		}
		AdpSysLogger.debug("retValue = " + returnValue);
    	AdpSysLogger.debug("Exit Func [deleteVOD()]");
    	return returnValue;
    }

    
    //===================================================
    //
    // 功能说明：获取点播内容分发状态
    // 参数：  vodID
    //
    //
    //===================================================

    @Override
    public SingleReturn getVODDistributionStatus(String vodId) {
    	
    	AdpSysLogger.debug("Enter Func [getVODDistributionStatus()] ,param : vodId = " + vodId);

    	SingleReturn returnValue = null;
    	int operationResult;

    	VODMessageRsp resp = null;
    	int ingestStatus;
    	// Unlike the other methods, a login failure is replaced by INTERIOR_ERROR here, so the
    	// login's own code does not reach the caller.
    	returnValue = MDNLogin();
    	
    	if (!returnValue.isSuccessOrFail()) {
    		returnValue = new SingleReturn(false,INTERIOR_ERROR);
    		return returnValue;
    	}
    	HashMap resultMap = VodServerQueryHelper.getMdnVodInfoByVodId(vodId);
    	if ((null == resultMap) || (resultMap.size() < 1)) {
    		returnValue = new SingleReturn(false,INTERIOR_ERROR);
    		return returnValue;
    	}

    	// The stored ingest status is the fallback answer whenever the server's reply cannot be
    	// mapped. A missing INGESTSTATUS throws NullPointerException at this cast.
    	ingestStatus = ((Integer) resultMap.get("INGESTSTATUS")).intValue();
    	AdpSysLogger.debug("ingestStatus = " + ingestStatus);
    	String clientId = VODTool.getVODUserId();
		if (null == clientId)
		{
			AdpSysLogger.warn("clientId is null!");
			returnValue = new SingleReturn(false,INTERIOR_ERROR);
		}
		else
		{
			// The content is queried by vodId. On a null reply the method returns 26411046
			// directly.
			resp = mdnClient.getVodContent(clientId, vodId);
	    	if (resp == null){
	    		return new SingleReturn(false, 26411046);
	    	}
	    	int retCode = resp.getResultCode();
	    	AdpSysLogger.debug("ReturnCode = " + retCode
					+ " : Msg =" + resp.getResultDesc());
	    	// The result starts as success with code 0. The branches below only change the code,
	    	// except when the URL list is empty.
	    	returnValue = new SingleReturn(true, 0);
	    	if (retCode == 0){
	    		URLList[] urlList = resp.getURLItem();
	    		if ((urlList == null) || (urlList.length <= 0)
	    				|| (urlList[0] == null)) {
	    			returnValue = new SingleReturn(false, INTERIOR_ERROR);
	    		}
	    		else
	    		{
		    		operationResult = urlList[0].getOperationResult();
		    		AdpSysLogger.debug("operationResult = " + operationResult);
		    		
		    		// Only the first URL entry's operation result is read. 0 gives status 3 and
		    		// puts that entry's URL in the result set; 1 gives 0; 3, 10 and 11 depend on
		    		// the ingest status; 21 gives 3; any other value returns the stored ingest
		    		// status.
		    		switch (operationResult) {
		    		case 0:
		    			returnValue.setRetCode(3);
		    			ArrayList retList = new ArrayList(1);
		    			retList.add(urlList[0].getURL());
		    			returnValue.setResultSet(retList);
		    			break;
		    		case 1:
		    			returnValue.setRetCode(0);
		    			break;
		    		case 3:
		    		case 10:
		    		case 11:
		    			// For operation results 3, 10 and 11, ingest status 1 becomes 2 and 4
		    			// becomes 3. Any other ingest status keeps the initial code 0.
		    			if (ingestStatus == 1)
		    				returnValue.setRetCode(2);
		    			else
		    				if (ingestStatus == 4)
		    					returnValue.setRetCode(3);
		    			break;
		    		case 21:
		    			returnValue.setRetCode(3);
		    			break;
		    		default:
		    			returnValue.setRetCode(ingestStatus);
		    		}
	    		}
	    	}
	    	else
	    	{
	    		// CLIENTID_OFFLINE clears the shared session flag so that the next call logs in
	    		// again. The stored ingest status is returned meanwhile, still flagged as success.
	    		if (retCode == CLIENTID_OFFLINE){
	    			returnValue.setRetCode(ingestStatus);
	    			isMDNAlive = false;
	    		}
	    		else
	    		{
	    			// For other non-zero server codes the stored ingest status is translated with
	    			// the same 1→2 and 4→3 rule, and passed through otherwise. For example, ingest
	    			// status 5 returns 5.
	    			if (ingestStatus == 1)
	    				returnValue.setRetCode(2);
	    			else
	    				if (ingestStatus == 4)
	    					returnValue.setRetCode(3);
	    				else{
	    					returnValue.setRetCode(ingestStatus);
	    				}
	    		}
	    	}
	    	// The server's description becomes the message whenever a reply arrived, whichever
	    	// branch set the code.
	    	returnValue.setMessage(resp.getResultDesc());
		}
    	
    	AdpSysLogger.debug("retValue = " + returnValue);
    	AdpSysLogger.debug("Exit Func [getVODDistributionStatus()]");
    	return returnValue;
    }


//===================================================
//
//功能说明：定义直播电视频道（组播频道）
//
//参数：channelId
//
//
//===================================================

    
    /**
     * 功能说明：定义直播电视频道（组播频道）
     * 
     * @param channelId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn defineLiveTVChannel(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [defineBTVPrograme()] , param: channelId ="
    			+ channelId);

    	SingleReturn returnValue = null;
    	
    	// The login gate returns a login failure unchanged.
    	returnValue = MDNLogin();
    	if (!returnValue.isSuccessOrFail())
    	{
    		return returnValue;
    	}

    	// Broadcast channel data is read by channel id. A null or empty map gives INTERIOR_ERROR,
    	// and a blank String field fails through checkInputString.
    	HashMap resultMap = VodServerQueryHelper.getMdnBtvInfoByChanId(channelId);
    	if ((null == resultMap) || (resultMap.size() < 1)) {
    		returnValue = new SingleReturn(false, INTERIOR_ERROR);

    		return returnValue;
    	}
    	returnValue = checkInputString(resultMap);
    	if (!returnValue.isSuccessOrFail()) {
    		return returnValue;
    	}

    	// The content name sent to the server is the channel id.
    	String contentName = channelId;
    	String spId = (String) resultMap.get("SPID");
    	String deliverTime = (String) resultMap.get("DELIVERTIME");
    	String expireTime = (String) resultMap.get("EXPIRETIME");
    	int contentLevel = ((Integer) resultMap.get("CONTENTLEVEL")).intValue();
    	int btvType = ((Integer) resultMap.get("BTVTYPE")).intValue();
    	int isPLTV = ((Integer) resultMap.get("ISPLTV")).intValue();
    	int isTVOD = ((Integer) resultMap.get("ISTVOD")).intValue();
    	// The time-shift flag is 1 only when the channel is neither PLTV nor TVOD. With ISPLTV=1
    	// and ISTVOD=0 the sum is 1, so 0 is sent, and with both 0 the sum is 0, so 1 is sent.
    	int timeShiftFlag = (isPLTV + isTVOD == 0) ? 1 : 0;
    	int broadcastType = ((Integer) resultMap.get("BROADCASTTYPE"))
    			.intValue();
    	String serverIP = (String) resultMap.get("SERVERIP");
    	int serverPort = ((Integer) resultMap.get("SERVERPORT")).intValue();
    	String muticastReceiveIP = (String) resultMap.get("MULTICASTRECEIVEIP");
    	int muticastReceivePort = ((Integer) resultMap.get("MULTICASTRECEIVEPORT")).intValue();
    	
    	// This method takes the BTV user id, while deleteLiveTVChannel and getLiveTVChannelStatus
    	// send the VOD user id.
    	String clientId = VODTool.getBTVUserId();
   		if (null == clientId)
   		{
   			AdpSysLogger.info("clientId is null!");
   			returnValue = new SingleReturn(false,INTERIOR_ERROR);
    	}
   		else
   		{
			// The multicast receive address and port are sent along with the server address and
			// port. A null reply returns 26411046 at once.
			AddBTVTSChannelRsp resp = mdnClient.addBTVTsChannel(clientId, channelId, contentName, spId,
																serverIP, serverPort, deliverTime, expireTime,
																contentLevel, btvType, timeShiftFlag, broadcastType,
																muticastReceiveIP, muticastReceivePort);
			if (resp == null) {
				return new SingleReturn(false, 26411046);
			}
			int retCode = resp.getResultCode();
			AdpSysLogger.debug("ReturnCode = " + retCode
					+ " : Msg =" + resp.getResultDesc());
			// Code 0 is success, and other codes go through processErrorMsg.
			if (retCode == 0){
				returnValue = new SingleReturn(true, 0);
			}
			else
			{
				returnValue = processErrorMsg(retCode);
			}
   		}

		AdpSysLogger.debug("retValue =" + returnValue);
		AdpSysLogger.debug("Exit Func [defineBTVPrograme]");
		
		return returnValue;
    }

  //===================================================
  //
  //功能说明：释放广播电视节目内容
  // 参数：channelId
  //
  //
    //===================================================
    /**
     * 功能说明：释放广播电视节目内容
     * 
     * @param channelId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn deleteLiveTVChannel(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [deleteBTVPrograme] , param: channelId ="
    			+ channelId);

    	SingleReturn returnValue = null;
    	
    	// Deletion sends only the user id and channel id. No stored channel data is read.
    	returnValue = MDNLogin();
		if (!returnValue.isSuccessOrFail()){
			return returnValue;
		}
		
		String clientId = VODTool.getVODUserId();
		if (null == clientId)
		{
			AdpSysLogger.info("clientId is null!!");
			returnValue = new SingleReturn(false,INTERIOR_ERROR);
		}
		else
		{
			// A null reply returns 26411046 directly. A non-zero code goes through
			// processErrorMsg, which clears the session flag on CLIENTID_OFFLINE.
			DelBTVChannelRsp resp = mdnClient.deleteBTVChannel(clientId, channelId);
			if (resp == null) {
				return new SingleReturn(false, 26411046);
			}
			int retCode = resp.getResultCode();
			AdpSysLogger.debug("ReturnCode = " + retCode
					+ " : Msg =" + resp.getResultDesc());
			if (retCode == 0){
				returnValue = new SingleReturn(true, 0);
			}
			else
			{
				returnValue = processErrorMsg(retCode);
			}
		}
		
		AdpSysLogger.debug("retValue = " + returnValue);
		AdpSysLogger.debug("Exit Func [deleteBTVPrograme()]");
		
		return returnValue;
    }

//===================================================
//
//功能说明：获取广播电视节目播出状况
// 参数：channelId
//
//
//===================================================
    /**
     * 功能说明：获取广播电视节目播出状况
     * 
     * @param channelId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn getLiveTVChannelStatus(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [queryBTVChannelStatus()] , param : channelId = "
    			+ channelId);

    	SingleReturn returnValue = null;
    	
    	returnValue = MDNLogin();
		if (!returnValue.isSuccessOrFail()){
			return returnValue;
		}
		// Stored channel data supplies LIVEDETAILSTATUS, the fallback status used when the reply
		// cannot be mapped. A missing value throws NullPointerException at the cast.
		HashMap resultMap = VodServerQueryHelper.getMdnBtvInfoByChanId(channelId);
		if ((null == resultMap) || (resultMap.size() < 1)) {
			returnValue = new SingleReturn(false, INTERIOR_ERROR);
			return returnValue;
		}

    	int livetvStatus = ((Integer) resultMap.get("LIVEDETAILSTATUS")).intValue();
    	AdpSysLogger.debug("livetvStatus = " + livetvStatus);
    	String clientId = VODTool.getVODUserId();
		if (null == clientId)
		{
			AdpSysLogger.info("clientId is  null !!");
			returnValue = new SingleReturn(false,INTERIOR_ERROR);
		}
		else
		{
	    	BTVMessageRsp resp = mdnClient.getBTVChannel(clientId, channelId);
	    	if (resp == null){
	    		return new SingleReturn(false, 26411046);
	    	}
	    	AdpSysLogger.debug("ReturnCode ="
					+ resp.getResultCode()
					+ " : Msg =" + resp.getResultDesc());
	    	// Code 0 starts a success result whose code is then set from the first URL entry. An
	    	// empty or null URL list turns it into an INTERIOR_ERROR failure.
	    	if (resp.getResultCode() == 0){
	    		returnValue = new SingleReturn(true, 0);
	    		URLList[] urlList = resp.getURLItem();
	    		if ((urlList == null) || (urlList.length <= 0)) {
	    			returnValue = new SingleReturn(false, INTERIOR_ERROR);
	    		}
	    		else
	    		{
		    		int operationResult = urlList[0].getOperationResult();
		    		AdpSysLogger.debug("operationResult = " + operationResult);
		    		// Operation result 0 gives status 11 and returns the first entry's URL in the
		    		// result set. 1 gives 0.
		    		switch (operationResult) {
		    		case 0:
		    			returnValue.setRetCode(11);
		    			ArrayList retList = new ArrayList(1);
		    			retList.add(urlList[0].getURL());
		    			returnValue.setResultSet(retList);
		    			break;
		    		case 1:
		    			returnValue.setRetCode(0);
		    			break;
		    		// Operation results 3, 10, 11, 12 and 13 all collapse into status 13, and 21
		    		// becomes 14. Any other value returns the stored LIVEDETAILSTATUS.
		    		case 3:
		    		case 10:
		    		case 11:
		    		case 12:
		    		case 13:
		    			returnValue.setRetCode(13);
		    			break;
		    		case 21:
		    			returnValue.setRetCode(14);
		    			break;
		    		default:
		    			returnValue.setRetCode(livetvStatus);
		    		}
	    		}
	    	}
	    	else
	    	{
	    		// CLIENTID_OFFLINE clears the shared session flag and returns the stored status,
	    		// still flagged as success.
	    		if (resp.getResultCode() == CLIENTID_OFFLINE) {
	    			returnValue.setRetCode(livetvStatus);
	    			isMDNAlive = false;
	    		}
	    		else
	    			if (livetvStatus == 10)
	    				returnValue.setRetCode(13);
	    			else
	    				if (livetvStatus == 4)
	    					returnValue.setRetCode(14);
	    				else{
	    					returnValue.setRetCode(livetvStatus);
	    				}
	    	}
	    	// The server description is copied into the message for every reply that arrived.
	    	returnValue.setMessage(resp.getResultDesc());
		}

    	AdpSysLogger.debug("retcode = " + returnValue.getRetCode());
    	AdpSysLogger.debug("retValue = " + returnValue);
    	AdpSysLogger.debug("Exit Func [queryLiveTVChannelStatus()]");
    	
    	return returnValue;
    }

    //===================================================
    //
    //功能说明：定义准视频点播电视（NVOD）频道
    // 参数：channelID
    //
    //
    //===================================================

    
    /**
     * 功能说明：定义准视频点播电视（NVOD）频道
     * 
     * @param channelId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn defineNVODChannel(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [defineNVODPrograme()] , param : channelId = "
    			+ channelId);

    	SingleReturn returnValue = null;
    	
    	returnValue = MDNLogin();
		if (!returnValue.isSuccessOrFail()){
			return returnValue;
		}
		// NVOD channel data is read by channel id. An empty map gives INTERIOR_ERROR, and a blank
		// String field fails through checkInputString.
		HashMap resultMap = VodServerQueryHelper.getMdnNvodInfoByChanId(channelId);
		if ((null == resultMap) || (resultMap.size() < 1)) {
			returnValue = new SingleReturn(false, INTERIOR_ERROR);
			return returnValue;
		}
		returnValue = checkInputString(resultMap);
		if (!returnValue.isSuccessOrFail()) {
			return returnValue;
		}
		int btvType = ((Integer) resultMap.get("BTVTYPE")).intValue();
    	int broadcastType = ((Integer) resultMap.get("BROADCASTTYPE")).intValue();
    	String serverIP = null;
    	int serverPort = 0;

		// Broadcast type 2 is sent to the server as 1, together with the unicast SERVERIP and
		// SERVERPORT. For any other type, the value sent is RECEIVEIPTYPE, together with the
		// multicast receive address and port, so the stored broadcast type itself is not
		// forwarded.
		if (broadcastType == 2) {
			broadcastType = 1;
			serverIP = (String) resultMap.get("SERVERIP");
			serverPort = ((Integer) resultMap.get("SERVERPORT")).intValue();
		}else{
			broadcastType = ((Integer) resultMap.get("RECEIVEIPTYPE")).intValue();
			serverIP = (String) resultMap.get("MULTICASTRECEIVEIP");
			serverPort = ((Integer) resultMap.get("MULTICASTRECEIVEPORT")).intValue();
		}
    	// The default VOD id is sent with the create request, and setNVODPlayBill sends it again
    	// later.
    	int defaultVodId = ((Integer) resultMap.get("DEFAULTVODID")).intValue();
    	
    	// NVOD requests take the NVOD user id. A null id gives INTERIOR_ERROR without a request.
    	String clientId = VODTool.getNVODUserId();
		if (null == clientId)
		{
			AdpSysLogger.info("clientId is null !!");
			returnValue = new SingleReturn(false,INTERIOR_ERROR);
		}
		else
		{
			CreateNvodResponse resp = mdnClient.createNvodReq(clientId, channelId, 
															btvType, broadcastType, 
															serverIP, serverPort, defaultVodId);
			if (resp == null) {
				return new SingleReturn(false, 26411046);
			}
			int retCode = resp.getResultCode();
			AdpSysLogger.debug("ReturnCode = " + retCode
					+ "  Msg : " + resp.getResultDesc());
			
			// This method maps create codes itself instead of calling processErrorMsg. 1
			// (CHANNELID_EXIST) gives 26411010, 2 gives 26411011, 98 (NVOD_EXCESS) gives 26411045,
			// and any other non-zero code gives 26411012. Each failure takes its ResMgr message. A
			// CLIENTID_OFFLINE reply here therefore does not clear the session flag.
			switch (retCode) {
			case 0:
				returnValue = new SingleReturn(true, 0);
				break;
			case CHANNELID_EXIST:
				returnValue = new SingleReturn(false, 26411010);
				returnValue.setMessage(ResMgr.getErrorMessage(26411010));
				break;
			case METADATE_FAILED:
				returnValue = new SingleReturn(false, 26411011);
				returnValue.setMessage(ResMgr.getErrorMessage(26411011));
				break;
			case NVOD_EXCESS:
				returnValue = new SingleReturn(false, 26411045);
				returnValue.setMessage(ResMgr.getErrorMessage(26411045));
				break;
			default:
				returnValue = new SingleReturn(false, 26411012);
				returnValue.setMessage(ResMgr.getErrorMessage(26411012));
				break;

			}
		}
		AdpSysLogger.debug("retValue = " + returnValue);
    	AdpSysLogger.debug("Exit Func [defineNVODPrograme()]");
		
		return returnValue;
    }

   //===================================================
    //
    //功能说明：注销准视频点播电视（NVOD）频道
    // 参数：channelID
    //
    //
    //===================================================

 /**
  * 功能说明：注销准视频点播电视（NVOD）频道
  * 
  * @param channelId
  *            ：String
  * @return SingleReturn
  */
    @Override
    public SingleReturn deleteNVODChannel(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [deleteNVODPrograme()] , param : channelId = "
    			+ channelId);

    	SingleReturn returnValue = null;
    	
    	returnValue = MDNLogin();
		if (!returnValue.isSuccessOrFail()){
			return returnValue;
		}
		String clientId = VODTool.getNVODUserId();
		if (null == clientId)
		{
			AdpSysLogger.info("clientId is null!!");
			returnValue = new SingleReturn(false,INTERIOR_ERROR);
		}
		else
		{
			// Deletion sends only ids. Code 0 is success, other codes go through processErrorMsg,
			// and a null reply returns 26411046.
			DeleteNvodResponse resp = mdnClient.deleteNvodReq(clientId, channelId);
			if (resp == null) {
				return new SingleReturn(false, 26411046);
			}
			int retCode = resp.getResultCode();
			AdpSysLogger.debug("ReturnCode  = " + retCode
					+ "  Msg : " + resp.getResultDesc());
			if (retCode == 0){
				returnValue = new SingleReturn(true, 0);
			}
			else
			{
				returnValue = processErrorMsg(retCode);
			}
		}
		
		AdpSysLogger.debug("retValue  = " + returnValue);
    	AdpSysLogger.debug("Exit Func [deleteNVODPrograme()]");
    	
    	return returnValue;
    }

   //===================================================
    //
    //功能说明：开启准视频点播电视（NVOD）频道
    // 参数：channelID
    //
    //
    //===================================================

   /**
    * 功能说明：开启准视频点播电视（NVOD）频道
    * 
    * @param channelId
    *            ：String
    * @return SingleReturn
    */
    @Override
    public SingleReturn startNVODChannel(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [startNVODPrograme()] , param : channelId = "
    			+ channelId);

    	SingleReturn returnValue = null;
    	// These local constants hold this request's own result codes. The local OTHER_ERROR (99)
    	// hides the class field of the same name (100) inside this method.
    	final int START_ALREADY = 2;
    	final int MDN_NVOD_NOT_FIND = 1;
    	final int OTHER_ERROR = 99;

    	returnValue = MDNLogin();
		if (!returnValue.isSuccessOrFail()){
			return returnValue;
		}
		String clientId = VODTool.getNVODUserId();
		if (null == clientId)
		{
			AdpSysLogger.info("clientId is null!!");
			returnValue = new SingleReturn(false,INTERIOR_ERROR);
		}
		else
		{
			StartNvodResponse resp = mdnClient.startNvodReq(clientId, channelId);
			if (resp == null) {
				return new SingleReturn(false, 26411046);
			}
			int retCode = resp.getResultCode();
			AdpSysLogger.debug("ReturnCode  = " + retCode
					+ "  Msg : " + resp.getResultDesc());

			// Code 2 is treated like 0, so starting a channel that is already started still
			// reports success. Code 1 gives 26411018 with its ResMgr message.
			switch (retCode) {
			case 0:
			case START_ALREADY:
				returnValue = new SingleReturn(true, 0);
				break;
			case MDN_NVOD_NOT_FIND:
				returnValue = new SingleReturn(false, 26411018);
				returnValue.setMessage(ResMgr.getErrorMessage(26411018));
				break;
			// Code 99 and every unlisted code give INTERIOR_ERROR with the fixed message "Start
			// NVOD failed!". This includes CLIENTID_OFFLINE, so the session flag is not cleared
			// here.
			case OTHER_ERROR:
			default:
				returnValue = new SingleReturn(false,INTERIOR_ERROR);
				returnValue.setMessage("Start NVOD failed!");
				break;
			}
		}
		
		AdpSysLogger.debug("retValue  = " + returnValue);
    	AdpSysLogger.debug("Exit Func [startNVODPrograme()]");
		return returnValue;
    }

    

     //===================================================
    //
    //功能说明：结束准视频点播电视（NVOD）频道
    // 参数：channelID
    //
    //
    //===================================================
    
    
    /**
     * 功能说明：结束准视频点播电视（NVOD）频道
     * 
     * @param channelId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn stopNVODChannel(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [stopNVODPrograme()] , param : channelId = "
    			+ channelId);

    	SingleReturn returnValue = null;
    	
    	// The same local code set as startNVODChannel. Here too the local OTHER_ERROR (99) hides
    	// the class field.
    	final int STOP_ALREADY = 2;
    	final int MDN_NVOD_NOT_FIND = 1;
    	final int OTHER_ERROR = 99;

    	returnValue = MDNLogin();
		if (!returnValue.isSuccessOrFail())
		{
			return returnValue;
		}
		String clientId = VODTool.getNVODUserId();
		if (null == clientId)
		{
			AdpSysLogger.info("clientId is null!!");
			returnValue = new SingleReturn(false,INTERIOR_ERROR);
		}
		else
		{
			StopNvodResponse resp = mdnClient.stopNvodReq(clientId, channelId);
			if (resp == null) {
				return new SingleReturn(false, 26411046);
			}
			int retCode = resp.getResultCode();
			AdpSysLogger.debug("ReturnCode  = " + retCode
					+ "  Msg : " + resp.getResultDesc());
			// Code 2 counts as success, so stopping a channel that is already stopped is not an
			// error. Code 1 gives 26411018, and everything else gives INTERIOR_ERROR with "Stop
			// NVOD failed!".
			switch (retCode) {
			case 0:
			case STOP_ALREADY:
				returnValue = new SingleReturn(true, 0);
				break;
			case MDN_NVOD_NOT_FIND:
				returnValue = new SingleReturn(false, 26411018);
				returnValue.setMessage(ResMgr.getErrorMessage(26411018));
				break;
			case OTHER_ERROR:
			default:
				returnValue = new SingleReturn(false,INTERIOR_ERROR);
				returnValue.setMessage("Stop NVOD failed!");
				break;
			}
		}
		
		AdpSysLogger.debug("retValue  = " + returnValue);
    	AdpSysLogger.debug("Exit Func [stopNVODPrograme()]");
		return returnValue;
    }
    
    
    
      //===================================================
    //
    //功能说明：获取准视频点播电视（NVOD）频道的状态
    // 参数：channelID
    //
    //
    //===================================================

    
    /**
     * 功能说明：获取准视频点播电视（NVOD）频道的状态
     * 
     * @param channelId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn getNVODChannelStatus(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [getNVODStatus()] , param : channelId = "
    			+ channelId);

    	SingleReturn returnValue = null;
    	
    	// These locals are the server's NVOD status query codes. The local OTHER_ERROR (99) hides
    	// the class field of the same name.
    	final int MDN_NVOD_STOP = 1;
    	final int MDN_NVOD_START = 2;
    	final int MDN_NVOD_NOT_FIND = 3;
    	final int REQUEST_PROCESSING = 4;
    	final int CREATE_FAILED = 5;
    	final int OTHER_ERROR = 99;

    	String msg = "";
    	returnValue = MDNLogin();
		if (!returnValue.isSuccessOrFail()){
			return returnValue;
		}
		HashMap resultMap = VodServerQueryHelper.getMdnNvodInfoByChanId(channelId);
		if ((null == resultMap) || (resultMap.size() < 1)) {
			returnValue = new SingleReturn(false, INTERIOR_ERROR);
			return returnValue;
		}
		// The stored NVOD detail status decides whether the server is asked at all. The result is
		// success with the derived status in either case.
		int nvodStatus = ((Integer) resultMap.get("NVODDETAILSTATUS")).intValue();
		AdpSysLogger.debug("nvodStatus  = " + nvodStatus);
		int retCode = nvodStatus;
    			
		// Only stored statuses 10, 12, 30 and 40 lead to a status query. 20 becomes 21, 22 becomes
		// 11, and any other value is returned unchanged without a request.
		switch (nvodStatus) {
		case 10:
		case 12:
		case 30:
		case 40:
			// The user id is checked only in the branch that needs a request. A null id gives
			// INTERIOR_ERROR.
			String clientId = VODTool.getNVODUserId();
			if (null == clientId)
			{
				AdpSysLogger.info("clientId is null!!");
				returnValue = new SingleReturn(false,INTERIOR_ERROR);
				return returnValue;
			}
			QueryNvodStatusResponse resp = mdnClient.queryNvodStatusReq(clientId, channelId);
			if (resp == null) {
				return new SingleReturn(false, 26411046);
			}
			int returnCode = resp.getResultCode();
			AdpSysLogger.debug("ReturnCode = " + returnCode
					+ "  Msg : " + resp.getResultDesc());

			switch (returnCode) {
			case MDN_NVOD_STOP:
				// A server "stopped" answer gives 11 when the stored status is 10 and 41
				// otherwise. For example, stored 40 with server code 1 returns 41.
				retCode = (nvodStatus == 10) ? 11 : 41;
				break;
			case MDN_NVOD_START:
				// A server "started" answer gives 31, whatever the stored status.
				retCode = 31;
				break;
			case MDN_NVOD_NOT_FIND:
				// A server "not found" answer gives 13 for stored status 10 and 0 for stored 12,
				// 30 or 40.
				retCode = (nvodStatus == 10) ? 13 : 0;
				break;
			case REQUEST_PROCESSING:
			// While a request is processing, or when the client is offline, the stored status is
			// returned unchanged. CLIENTID_OFFLINE does not clear isMDNAlive in this method.
			case CLIENTID_OFFLINE:
				retCode = nvodStatus;
				break;
			case CREATE_FAILED:
				AdpSysLogger.info("Create nvod channel failed,so begin delete nvod channel.");

				// When the server reports a failed creation, deleteNVODChannel is called, which
				// runs its own login and delete request. Its result is not inspected, and the
				// stored status is returned.
				deleteNVODChannel(channelId);
				retCode = nvodStatus;
				break;
			case OTHER_ERROR:
				// For server code 99: stored 30 gives 32, 40 gives 42, 10 gives 13, and 12 gives
				// 14. Stored status 30 with server code 99 therefore returns 32.
				if (nvodStatus == 30)
					retCode = 32;
				else
					if (nvodStatus == 40)
						retCode = 42;
					else
						if (nvodStatus == 10)
							retCode = 13;
						else
							if (nvodStatus == 12){
								retCode = 14;
							}
				break;
			default:
				// Any unlisted server code, including 0, gives status 0.
				retCode = 0;
			}
			// The message is the server description only when a request was made. In the other
			// branches it stays the empty string set at the start.
			msg = resp.getResultDesc();
			break;
		case 20:
			retCode = 21;
			break;
		case 22:
			retCode = 11;
			break;
		default:
			retCode = nvodStatus;
		}
		AdpSysLogger.debug("retCode = " + retCode);
    	AdpSysLogger.debug("Exit Func [getNVODStatus()]");

		// The result is success even when the derived status describes a failed channel, so
		// callers must read the code.
		returnValue = new SingleReturn(true,retCode);
    	returnValue.setMessage(msg);
    	return returnValue;
    }
    
    
     //===================================================
    //
    //功能说明：获取NVOD频道时移信息
    // 参数：channelID
    //
    //
    //===================================================

    
    /**
     * 功能说明：获取NVOD频道时移信息
     * 
     * @param channelId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn getNVODPlayBillStatus(String channelId) {
    	// These are the server's play-bill query codes. The local OTHER_ERROR (99) hides the class
    	// field of the same name.
    	final int QUERY_OK = 0;
    	final int DOWNLOAD_OK = 2;
    	final int EXECUTE_FAILED = 3;
    	final int OTHER_ERROR = 99;

    	AdpSysLogger.debug("Enter Func [getNVODPlayBillStatus()] , param : channelId = "
    			+ channelId);

    	SingleReturn returnValue = null;
    	
    	returnValue = MDNLogin();
		if (!returnValue.isSuccessOrFail()){
			return returnValue;
		}
		String clientId = VODTool.getNVODUserId();
		if (null == clientId)
		{
			AdpSysLogger.info("clientId is null!!");
			returnValue = new SingleReturn(false,INTERIOR_ERROR);
		}
		else
		{
			QueryNvodListResponse resp = mdnClient.queryNvodListReq(clientId, channelId);
			if (resp == null) {
				return new SingleReturn(false, 26411046);
			}
			int retCode = resp.getResultCode();
			AdpSysLogger.debug("ReturnCode  = " + retCode
					+ "  Msg : " + resp.getResultDesc());
			
			
			// Server codes 0 and 2 give play-bill status 2, codes 3 and 99 give 3, and any other
			// code gives 1. The result is success with the server description as message whenever
			// a reply arrived.
			switch (retCode) {
			case QUERY_OK:
			case DOWNLOAD_OK:
				retCode = 2;
				break;
			case EXECUTE_FAILED:
			case OTHER_ERROR:
				retCode = 3;
				break;
			default:
				retCode = 1;
				break;
			}
			returnValue = new SingleReturn(true,retCode);
			returnValue.setMessage(resp.getResultDesc());
		}
    	AdpSysLogger.debug("returnValue = " + returnValue);
    	AdpSysLogger.debug("Exit Func [getNVODPlayBillStatus()]");
    	
    	return returnValue;
    }
    
   /**
     * 功能说明：设置NVOD时移信息
     * 
     * @param channelId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn setNVODPlayBill(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [setNVODPlayBill()] , param : channelId = "
    			+ channelId);
    	SingleReturn returnValue = null;
    	
    	returnValue = MDNLogin();
    	if (!returnValue.isSuccessOrFail()){
    		return returnValue;
    	}
    	HashMap resultMap = VodServerQueryHelper.getMdnNvodInfoByChanId(channelId);
    	if ((null == resultMap) || (resultMap.size() < 1)) {
    		returnValue = new SingleReturn(false, INTERIOR_ERROR);
    		return returnValue;
    	}
    	
    	// The same DEFAULTVODID that defineNVODChannel sent is sent again with the play bill. A
    	// missing key throws NullPointerException at the cast.
    	int defaultVodId = ((Integer) resultMap.get("DEFAULTVODID")).intValue();
    	// The play-bill items come from stored data for the channel and are passed to the update
    	// request as they are.
    	ProgItem[] vodItem = VodServerQueryHelper.getMdnNvodPlayBill(channelId);
    	String clientId = VODTool.getNVODUserId();
		if (null == clientId)
		{
			AdpSysLogger.info("clientId is null!!");
			returnValue = new SingleReturn(false,INTERIOR_ERROR);
			return returnValue;
		}
    	UpdateNvodResponse resp = mdnClient.updateNvodReq(clientId, channelId, defaultVodId, vodItem);
    	if (resp == null) {
    		return new SingleReturn(false, 26411046);
    	}
    	int retCode = resp.getResultCode();
    	AdpSysLogger.debug("ReturnCode = " + retCode
				+ "  Msg : " + resp.getResultDesc());
    	
		// Code 0 is success, 2 gives 26411011, and every other code gives 26411012, each with its
		// ResMgr message. processErrorMsg is not used, so an offline reply does not clear the
		// session flag here.
		switch (retCode) {
		case 0:
			returnValue = new SingleReturn(true, 0);
			break;
		case 2:
			returnValue = new SingleReturn(false, 26411011);
			returnValue.setMessage(ResMgr.getErrorMessage(26411011));
			break;
		default:
			returnValue = new SingleReturn(false, 26411012);
			returnValue.setMessage(ResMgr.getErrorMessage(26411012));
			break;
		}
		AdpSysLogger.debug("ReturnValue = " + returnValue);
    	AdpSysLogger.debug("Exit Func [setNVODPlayBill()]");
		return returnValue;
    }
    
    /**
     * 功能说明：更新NVOD时移信息
     * 
     * @param channelId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn updateNVODChannel(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [updateNVODChannel()],param : channelId = "
    			+ channelId);
    	// These debug lines are written before the delegation. The real outcome is whatever
    	// setNVODPlayBill returns.
    	AdpSysLogger.debug("updateNVODChannel ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [updateNVODChannel()]");
    	
		// Updating an NVOD channel is the same as resending its play bill.
		return setNVODPlayBill(channelId);
    }
    
    /**
     * 功能说明：更新PLTV信息
     * 
     * @param channelID
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn updatePLTVChannel(String channelID) {
    	
    	AdpSysLogger.debug("Enter Func [updatePLTVChannel()], param : channelId = "
    			+ channelID);
    	
    	AdpSysLogger.debug("updatePLTVChannel ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [updatePLTVChannel()]");
		// Returns success with code 0 without contacting the server. The channel id reaches only
		// the debug log.
		return new SingleReturn(true, 0);
    }
    
    /**
     * 功能说明：设置NVOD频道
     * 
     * @param channelId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn assignNVODChannel(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [assignNVODChannel()], param : channelId = "
    			+ channelId);
    	
    	AdpSysLogger.debug("assignNVODChannel ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [assignNVODChannel()]");
		// Returns success without a request, so callers cannot tell an assignment from a no-op by
		// the result.
		return new SingleReturn(true, 0);
    }
    
    /**
     * 功能说明：取消设置NVOD频道
     * 
     * @param channelId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn unassignNVODChannel(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [unassignNVODChannel()], param : channelId = "
    			+ channelId);
    	AdpSysLogger.debug("unassignNVODChannel ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [unassignNVODChannel()]");
		// Returns success without a request.
		return new SingleReturn(true, 0);
    }
    
   /**
     * 功能说明：设置PLTV频道
     * 
     * @param channelId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn assignPLTVChannel(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [assignPLTVChannel()] , param : channelId = "
    			+ channelId);
    	
    	AdpSysLogger.debug("assignPLTVChannel ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [assignPLTVChannel()]");
    	
		// Returns success without a request.
		return new SingleReturn(true, 0);
    }
    
    /**
     * 功能说明：取消设置PLTV频道
     * 
     * @param channelId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn unassignPLTVChannel(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [unassignPLTVChannel()] , param : channelId = "
    			+ channelId);
    	
    	AdpSysLogger.debug("unassignPLTVChannel ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [unassignPLTVChannel()]");
		return new SingleReturn(true, 0);
    }
    
    /**
     * 功能说明：设置TVOD频道
     * 
     * @param channelId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn assignTVODChannel(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [assignTVODChannel()] , param : channelId = "
    			+ channelId);
    	
    	AdpSysLogger.debug("assignTVODChannel ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [assignTVODChannel()]");
    	
		// Returns success without a request.
		return new SingleReturn(true, 0);
    }
    
   /**
     * 功能说明：取消TVOD频道
     * 
     * @param channelId
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn unassignTVODChannel(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [unassignTVODChannel()] , param : channelId = "
    			+ channelId);
    	
    	AdpSysLogger.debug("unassignTVODChannel ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [unassignTVODChannel()]");
		return new SingleReturn(true, 0);
    }

    
    @Override
    public SingleReturn startPLTVChannel(String channelID) {
    	
    	AdpSysLogger.debug("Enter Func [startPLTVChannel()] , param : channelId = "
    			+ channelID);
    	AdpSysLogger.debug("startPLTVChannel ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [startPLTVChannel()]");

		// Starting a PLTV channel sends nothing to the server and reports success with code 0.
		return new SingleReturn(true, 0);
    }
    
    @Override
    public SingleReturn stopPLTVChannel(String channelID) {
    	
    	AdpSysLogger.debug("Enter Func [stopPLTVChannel()] , param : channelId = "
    			+ channelID);
    	
    	AdpSysLogger.debug("stopPLTVChannel ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [stopPLTVChannel()]");
		return new SingleReturn(true, 0);
    }
    
    /**
     * 功能说明：定义PLTV频道
     * 
     * @param channelID
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn definePLTVChannel(String channelID) {
    	
    	AdpSysLogger.debug("Enter Func [definePLTVChannel()] , param : channelId = "
    			+ channelID);
    	
    	AdpSysLogger.debug("definePLTVChannel ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [definePLTVChannel()]");
		// Defining a PLTV channel sends nothing to the server and reports success.
		return new SingleReturn(true, 0);
    }
    
   /**
     * 功能说明：注销PLTV频道
     * 
     * @param channelID
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn deletePLTVChannel(String channelID) {
    	
    	AdpSysLogger.debug("Enter Func [deletePLTVChannel()] , param : channelId = "
    			+ channelID);
    	
    	AdpSysLogger.debug("deletePLTVChannel ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [deletePLTVChannel()]");
		return new SingleReturn(true, 0);
    }
    
    /**
     * 功能说明：定义TVOD频道
     * 
     * @param channelID
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn defineTVODChannel(String channelID) {
    	
    	AdpSysLogger.debug("Enter Func [defineTVODChannel()] , param : channelId = "
    			+ channelID);
    	
    	AdpSysLogger.debug("defineTVODChannel ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [defineTVODChannel()]");
		// Defining a TVOD channel sends nothing to the server and reports success.
		return new SingleReturn(true, 0);
    }
    
    /**
     * 功能说明：注销TVOD频道
     * 
     * @param channelID
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn deleteTVODChannel(String channelID) {
    	
    	AdpSysLogger.debug("Enter Func [deleteTVODChannel()] , param : channelId = "
    			+ channelID);
    	
    	AdpSysLogger.debug("deleteTVODChannel ReturnValue = 0");
		AdpSysLogger.debug("Exit Func [deleteTVODChannel()]");
		
		return new SingleReturn(true, 0);
    }
    
    /**
     * 功能说明：开启TVOD频道
     * 
     * @param channelID
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn startTVODChannel(String channelID) {
    	
    	AdpSysLogger.debug("Enter Func [startTVODChannel()] , param : channelID = "
    			+ channelID);
    	
    	AdpSysLogger.debug("startTVODChannel ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [startTVODChannel()]");
		return new SingleReturn(true, 0);
    }
    
   /**
     * 功能说明：结束TVOD频道
     * 
     * @param channelID
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn stopTVODChannel(String channelID) {
    	
    	AdpSysLogger.debug("Enter Func [stopTVODChannel()] , param : channelID = "
    			+ channelID);
    	AdpSysLogger.debug("stopTVODChannel ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [stopTVODChannel()]");
    	return new SingleReturn(true, 0);
    }
    
    /**
     * 功能说明：更新TVOD频道
     * 
     * @param channelID
     *            ：String
     * @return SingleReturn
     */
    @Override
    public SingleReturn updateTVODChannel(String channelID) {
    	
    	AdpSysLogger.debug("Enter Func [updateTVODChannel()] , param : channelID = "
    			+ channelID);
    	
    	AdpSysLogger.debug("updateTVODChannel ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [updateTVODChannel()]");
    	return new SingleReturn(true, 0);
    }

    /**
     * 功能说明：获取服务区域，此处始终返回空数组
     * 
     * @return String[]
     */
    @Override
    public String[] getServiceAreas() {
    	// A new zero-length array is returned, never null, so callers can loop over it without a
    	// null check.
    	return new String[0];
    }
    
    /**
     * 功能说明：获取服务组，此处始终返回空数组
     * 
     * @return String[]
     */
    @Override
    public String[] getServiceGroups() {
    	return new String[0];
    }
    
    /**
     * 功能说明：仅记录请求参数，始终返回成功
     * 
     * @return OperateResult
     */
    @Override
    public OperateResult getPlayList(String startTime, String duration,
    		String assetName, String serviceArea, String responseFormat,
    		int clientSkip, String stbId, String expirationTime, String protocol) 
    {
    	AdpSysLogger.debug("Enter Func [getPlayList()]");
    	// The parameter dump is built only when debug logging is on, so the StringBuffer work is
    	// skipped otherwise.
    	if (AdpSysLogger.isDebug()){
    		StringBuffer sb = new StringBuffer(128);
    		sb.append("startTime  = ");
    		sb.append(startTime);
    		sb.append("\t duration = ");
    		sb.append(duration);
    		sb.append("\t assetName = ");
    		sb.append(assetName);
    		sb.append("\t serviceArea  = ");
    		sb.append(serviceArea);
    		sb.append("\t responseFormat = ");
    		sb.append(responseFormat);
    		sb.append("\t clientSkip = ");
    		sb.append(clientSkip);
    		sb.append("\t stbId  = ");
    		sb.append(stbId);
    		sb.append("\t expirationTime  = ");
    		sb.append(expirationTime);
    		sb.append("\t protocol  = ");
    		sb.append(protocol);
    		AdpSysLogger.debug(sb.toString());
    	}
    	AdpSysLogger.debug("getPlayList ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [getPlayList()]");
		// The result is code 0 with an empty string, whatever the parameters.
		return new OperateResult(0, "");
    }
    
    /**
     * 功能说明：仅记录请求参数，始终返回成功
     * 
     * @return OperateResult
     */
    @Override
    public OperateResult getTVODPlayList(String channelID, String startTime,
			String endTime, String curPos, int clientSkip, String serviceArea, String stbId, String expirationTime)
	{
		AdpSysLogger.debug("Enter Func [getTVODPlayList()]");
		// The parameter dump is built only with debug logging enabled. The returned OperateResult
		// does not depend on any argument.
		if (AdpSysLogger.isDebug()){
			StringBuffer sb = new StringBuffer(128);
			sb.append("channelID  = ");
			sb.append(channelID);
			sb.append("\t startTime = ");
			sb.append(startTime);
			sb.append("\t endTime = ");
			sb.append(endTime);
			sb.append("\t curPos  = ");
			sb.append(curPos);
			sb.append("\t clientSkip = ");
			sb.append(clientSkip);
			sb.append("\t serviceArea = ");
			sb.append(serviceArea);
			sb.append("\t stbId  = ");
			sb.append(stbId);
			sb.append("\t expirationTime  = ");
			sb.append(expirationTime);
			AdpSysLogger.debug(sb.toString());
		}

		AdpSysLogger.debug("getTVODPlayList ReturnValue = 0");
		AdpSysLogger.debug("Exit Func [getTVODPlayList()]");
		return new OperateResult(0, "");
	}
    
    /**
     * 功能说明：仅记录请求参数，始终返回成功
     * 
     * @return OperateResult
     */
    @Override
    public OperateResult getPLTVServerList(String serviceArea, String responseFormat) {
    	
    	AdpSysLogger.debug("Enter Func [getPLTVServerList()]");
    	if (AdpSysLogger.isDebug()){
    		AdpSysLogger.debug("serviceArea = "+serviceArea
    				+ "responsetFormat = "+responseFormat);
    	}
    	AdpSysLogger.debug("getPLTVServerList ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [getPLTVServerList()]");
		// Returns code 0 with an empty string. serviceArea and responseFormat only reach the log.
		return new OperateResult(0, "");
    }
    
    @Override
    public SingleReturn getTVODChannelStatus(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [getTVODChannelStatus()] , param : channelId = "
    			+ channelId);

    	SingleReturn returnValue = null;

		// No login and no server request: the status is derived only from the stored
		// TVODDETAILSTATUS. A missing value throws NullPointerException at the cast.
		HashMap resultMap = VodServerQueryHelper.getMdnBtvInfoByChanId(channelId);
		if ((null == resultMap) || (resultMap.size() < 1)) {
			returnValue = new SingleReturn(false, INTERIOR_ERROR);
			return returnValue;
		}
    	
    	int tvodStatus = ((Integer) resultMap.get("TVODDETAILSTATUS")).intValue();
    	AdpSysLogger.debug("tvodStatus  = " + tvodStatus);
    	int retCode;
    	
    	// Stored 10 and 22 both give 11, 12 gives 0, 20 gives 21, 30 gives 31, 40 gives 41, and
    	// other values pass through. The table is the same as in getPLTVChannelStatus.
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
		}
		// The result is success whatever the mapped status.
		returnValue = new SingleReturn(true,retCode);
		AdpSysLogger.debug("retcode = " + returnValue.getRetCode());
		AdpSysLogger.debug("retValue = " + returnValue.toString());
		AdpSysLogger.debug("Exit Func [getTVODChannelStatus()]");
		
		return returnValue;
    }
    
  /**
   * 功能说明：获取PLTV频道状态
   * 
   * @param channelId
   *            ：String
   * @return SingleReturn
   */
    @Override
    public SingleReturn getPLTVChannelStatus(String channelId) {
    	
    	AdpSysLogger.debug("Enter Func [getPLTVChannelStatus()] , param : channelId = "
    			+ channelId);

    	SingleReturn returnValue = null;
    	
		// Like getTVODChannelStatus, this reads stored data and sends no request. It uses the same
		// broadcast-channel lookup but the PLTVDETAILSTATUS field.
		HashMap resultMap = VodServerQueryHelper.getMdnBtvInfoByChanId(channelId);
		if ((null == resultMap) || (resultMap.size() < 1)) {
			returnValue = new SingleReturn(false, INTERIOR_ERROR);
			return returnValue;
		}
    	int pltvStatus = ((Integer) resultMap.get("PLTVDETAILSTATUS")).intValue();
 
		AdpSysLogger.debug("pltvStatus  = " + pltvStatus);
		
		int retCode ;

		// Same mapping as for TVOD. For example, stored 12 gives 0 and stored 40 gives 41.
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
		}

		returnValue = new SingleReturn(true,retCode);
		AdpSysLogger.debug("retcode  =  " + returnValue.getRetCode());
		AdpSysLogger.debug("retValue = " + returnValue.toString());
    	AdpSysLogger.debug("Exit Func [getPLTVChannelStatus()]");
		return returnValue;
    }
    
    /**
     * Translates a non-zero server result code into an adapter error code plus the ResMgr message
     * for that code. The result is a failure (false) in every case.
     */
    private SingleReturn processErrorMsg(int retCode) {

    	SingleReturn retValue = new SingleReturn();
    	retValue.setSuccessOrFail(false);
    	int errorCode = -1;

		AdpSysLogger.debug("Enter Func processErrorMsg ."
						+ "retCode = " + retCode);

		// The case labels cover the shared codes defined at the top of the class. CLIENTID_ERROR
		// and CHANNELID_EXIST are both 1 and reach the same case, which gives 26411008.
		switch (retCode) {
		case INTERIOR_ERROR:
			errorCode = 26411013;
			break;
		case CLIENTID_ERROR:
			errorCode = 26411008;
			break;
		case METADATE_FAILED:
			errorCode = 26411011;
			break;
		case AUTHOR_ERROR:
			errorCode = 26411009;
			break;
		case PARAM_ERROR:
			errorCode = 26411014;
			break;
		case POP_EMPTY:
			errorCode = 26411015;
			break;
		case ICP_NOEXIST:
			errorCode = 26411016;
			break;
		case ICP_NOVCDN:
			errorCode = 26411017;
			break;
		case CONTENT_NOEXIST:
			errorCode = 26411018;
			break;
		case CLIENTID_OFFLINE:
			errorCode = 26411019;
    		// Clearing the shared flag here makes the next MDNLogin perform a real login. Any
    		// method that routes errors through this switch recovers from an expired session on
    		// its next call.
    		isMDNAlive = false;
			break;
		case INTERFACE_STOP:
			errorCode = 26411020;
			break;
		case COMMAND_PROCESSING:
			errorCode = 26411021;
			break;
		case OTHER_ERROR:
			errorCode = 26411012;
			break;
		case PUBLICSH_EXCEED:
			errorCode = 26411030;
			break;
		case MSG_TOOLONG:
			errorCode = 26411027;
			break;
		case CDN_IP_EXCLUSIVE:
			errorCode = 26411031;
			break;
		// The hex codes are matched numerically. For example, 0x80AD (32941, CONNECTFTP_FAILED)
		// gives 26411028, and 0x6035 (MSG_TOOLONG) gives 26411027.
		case VCDN_LACK:
			errorCode = 26411022;
			break;
		case POP_NOEXIST:
			errorCode = 26411026;
			break;
		case DEAL_DB_ERROR:
			errorCode = 26411025;
			break;
		case DEPLOYDIR_USERD:
			errorCode = 26411023;
			break;
		case CONNECTFTP_FAILED:
			errorCode = 26411028;
			break;
		case FILE_NOEXIST:
			errorCode = 26411024;
			break;
		default:
			// Unknown codes become -1, and the message is still looked up through ResMgr for -1.
			errorCode = -1;
			break;

		}
		retValue.setRetCode(errorCode);
		retValue.setMessage(ResMgr.getErrorMessage(errorCode));
		AdpSysLogger.debug("retValue = " + retValue);
		return retValue;

    }    
    /**
     * Background probe that detects an expired server session. It loops for the life of the
     * thread: it queries content id "1" with the VOD user id and clears isMDNAlive when the reply
     * is CLIENTID_OFFLINE.
     */
    class LoginMaintence extends Thread
    {
    	/**
    	 * Read once, when the thread object is built in the constructor, in seconds. A later
    	 * change to the setting has no effect on a running thread.
    	 */
    	final int loginTimeOut = ResMgr.getCfgValue("Adapter", "VODServerLoginTimeOut");

    	@Override
    	public void run(){
    		for (;;)
    		{
    			String clientId = VODTool.getVODUserId();
    			// The probe does not call MDNLogin, and a null reply is ignored. Other result
    			// codes leave the flag alone, so the probe can clear the session but never set it.
    			VODMessageRsp resp = mdnClient.getVodContent(clientId, "1");
    			if (resp != null)
    			{
    				int retCode = resp.getResultCode();
    				if (retCode == CLIENTID_OFFLINE)
    				{
    					AdpSysLogger.info("Client is offline while maintencing loginTimeOut.");
    					isMDNAlive = false;
    				}
    			}

    			try
    			{
    				// The value in seconds is turned into milliseconds, so 60 sleeps 60000 ms. A
    				// value of 0 makes the loop probe again at once, and Thread.sleep throws
    				// IllegalArgumentException for a negative value.
    				sleep(loginTimeOut * 1000);
    				AdpSysLogger.debug("sleep  " + loginTimeOut + "s.");
    			}
    			catch (InterruptedException ie)
    			{
    				// An interrupt is logged and the loop carries on with the next probe, so
    				// interrupting the thread does not stop it.
    				AdapterTool.logException(ie);
    				AdpSysLogger.error("Occur InterruptedException while  maintencing loginTimeOut.");
    			}
    		}
    	}
    }


	@Override
	public SingleReturn getTVODPlayBillStatus(String channelId) {
		AdpSysLogger.debug("Enter Func [getTVODPlayBillStatus()] , param : channelId = "
    			+ channelId);
		AdpSysLogger.debug("getTVODPlayBillStatus ReturnValue = 0");
    	AdpSysLogger.debug("Exit Func [getTVODPlayBillStatus()]");
    	// Reports success with code 2 and an empty message without a request. This is the same
    	// code getNVODPlayBillStatus returns when the server answers 0 or 2.
    	return new SingleReturn(true, 2, "");
	}
	
	@Override
	public SingleReturn getRecordingStatus(String programID) {
		AdpSysLogger.debug("Enter Func [getRecordingStatus()] , param : programID = "
    			+ programID);

		SingleReturn ret = null;
		String programStatus;
		short recordingStatus;

		// The recording status is read from stored program data, without a login or a server
		// request. A null or empty map gives INTERIOR_ERROR with the message "channelInfo is
		// null.".
		HashMap resultMap = VodServerQueryHelper.getProgramByProgramId(programID);
		if ((null == resultMap) || (resultMap.size() < 1)) {
			ret = new SingleReturn(false, INTERIOR_ERROR);
			
			ret.setMessage("channelInfo is null.");
		}
		else
		{
			// 第5位字符为录制状态
			programStatus = (String) resultMap.get("PROGRAMSTATUS");
			// The fifth character of PROGRAMSTATUS is parsed as a number. A string shorter than
			// five characters throws StringIndexOutOfBoundsException, and a non-digit there throws
			// NumberFormatException.
			recordingStatus = Short.parseShort(String.valueOf(programStatus.charAt(4)));
			int returnCode = recordingStatus;
			// Recording state 0 is reported as 1, 3 as 5, and any other digit as itself. For
			// example, a status whose fifth character is '3' returns 5.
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
		
			AdpSysLogger.debug("getRecordingStatus ReturnCode =" + returnCode);
			AdpSysLogger.debug("Exit Func [getRecordingStatus()]");
			ret = new SingleReturn(true,returnCode, "");
		}
		return ret;
	}
	
	@Override
	public SingleReturn deleteRecording(String contentID) {
		AdpSysLogger.debug("Enter Func [deleteRecording()] , param : programID = "
    			+ contentID);
		
		AdpSysLogger.debug("deleteRecording ReturnValue = 0");
		AdpSysLogger.debug("Exit Func [deleteRecording()]");
		// Deleting a recording by content id sends nothing to the server and reports success.
		return new SingleReturn(true, 0);
	}

	@Override
	public SingleReturn setTVODPlayBill(String channelId) {
		AdpSysLogger.debug("Enter Func [setTVODPlayBill()] , param : channelId = "
    			+ channelId);
		
		AdpSysLogger.debug("setTVODPlayBill ReturnValue = 0");
		AdpSysLogger.debug("Exit Func [setTVODPlayBill()]");
		
		return new SingleReturn(true, 0);
	}

	@Override
	public SingleReturn getLiveTVChannelStatus(String[] channelArr) {
		// The batch overloads that take arrays return null for any input, so callers must check
		// for null before reading a result.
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
	 * Like the other overloads that return null, this three-argument form gives no SingleReturn,
	 * while the single-id deleteRecording reports success.
	 */
	@Override
	public SingleReturn deleteRecording(String channelId, String startTime, String endTime)
	{ 
		return null;
	}
	@Override
	public SingleReturn deleteRecording(String channelId, String programId)
	{
		return null;
	}
}
