/*
 * Translates the adapter's VOD, live, NVOD, TVOD, time-shift and recording requests into calls on
 * one MDNC03Client, and turns the client's replies into SingleReturn or OperateResult values. Most
 * single-item methods follow the same path: load the stored row through VodServerQueryHelper,
 * reject a missing row or a blank string field, map middleware areas to server groups, build a
 * prefixed id ("VOD", "CHN" or "PRG") and sometimes a security id, send, then convert the result
 * code. Batch status methods prefix the caller's array in place, send one query, and merge each
 * returned item code with the stored detail status into MdnC03ContentResultInfo entries. Several
 * interface methods send nothing and return fixed success, empty results or null. The only
 * instance state is the client, which every method shares.
 */
package com.huawei.iptvmw.adapter.agent;

import com.huawei.iptvmw.adapter.agent.vod.MDNC03Client;
import com.huawei.iptvmw.adapter.agent.vod.VodServerQueryHelper;
import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.common.VODServerAgentInterface;
import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.info.FtpServerInfo;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.basicdata.MdnC03ContentResultInfo;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.SingleReturn;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.mdn.engine.msg.AddNvodChannelRsp;
import com.huawei.mdn.engine.msg.AddTvodChannelRsp;
import com.huawei.mdn.engine.msg.ContentResultInfo;
import com.huawei.mdn.engine.msg.ContentResultRsp;
import com.huawei.mdn.engine.msg.DeleteContentRsp;
import com.huawei.mdn.engine.msg.DeleteRecordingByIdRsp;
import com.huawei.mdn.engine.msg.DeleteRecordingRsp;
import com.huawei.mdn.engine.msg.HMSTSLiveContentRsp;
import com.huawei.mdn.engine.msg.QueryNvodMenuStatusRsp;
import com.huawei.mdn.engine.msg.QueryNvodStatusRsp;
import com.huawei.mdn.engine.msg.QueryTstvStatusRsp;
import com.huawei.mdn.engine.msg.QueryTvodMenuStatusRsp;
import com.huawei.mdn.engine.msg.QueryTvodStatusRsp;
import com.huawei.mdn.engine.msg.RspURLItem;
import com.huawei.mdn.engine.msg.UpdateNvodMenuRsp;
import com.huawei.mdn.engine.msg.UpdateNvodStatusRsp;
import com.huawei.mdn.engine.msg.UpdateTstvStatusRsp;
import com.huawei.mdn.engine.msg.UpdateTvodMenuRsp;
import com.huawei.mdn.engine.msg.UpdateTvodStatusRsp;
import com.huawei.mdn.engine.msg.VodContentRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MDNC03Agent implements VODServerAgentInterface {
    /**
     * The one client every request goes through. When any of its calls returns null, the method
     * that made the call returns failure code 26411046.
     */
    private MDNC03Client mdnClient = new MDNC03Client();

    /**
     * Server result codes. Their values match literal case labels in processErrorMsg. For example,
     * NOAREA_RESOURCE (111) becomes 26411057 and FILE_NOTEXIST (32944) becomes 26411024.
     * NVOD_EXCESS (98) is instead handled in defineNVODChannel's own switch.
     */
    private static final int NVOD_EXCESS = 98;
    private static final int METADATE_FAILED = 2;
    private static final int NOAREA_RESOURCE = 111;
    private static final int SP_VCDN_NOTEXIST = 241;
    private static final int FILE_NOTEXIST = 32944;
    private static final int MM_OPERATEDB_ERROR = 32938;
    private static final int NOTIFYMM_FAIL = 24630;
    private static final int MSG_TOOLONG = 24629;
    private static final int MESSAGE_PROCESSING = 300;
    private static final int SP_NOTEXIST = 301;
    private static final int NOTCONTENT_CENTER = 304;
    private static final int RECEIVEIP_USED = 319;
    private static final int INVALID_POPLIST = 1007;
    private static final int INVALID_POPID = 1009;
    private static final int INVALID_CONTENTID = 1014;
    private static final int INVALID_CONTENTNAME = 1015;
    private static final int INVALID_CONTENTLEVEL = 1016;
    private static final int INVALID_DELIVERTIME = 1017;
    private static final int INVALID_EXPIRETIME = 1018;
    private static final int INVALID_ACCESSNAME = 1019;
    private static final int INVALID_ACCESSPSW = 1020;
    private static final int INVALID_METADATASET = 1022;
    private static final int INVALID_STARTTIME = 1029;
    private static final int INVALID_ENDTIME = 1030;
    private static final int INVALID_BROADCASTTYPE = 1037;
    private static final int INVALID_MULTSENDIP = 1038;
    private static final int INVALID_MULTSENDPORT = 1039;
    private static final int INVALID_MULTRECEIVEIP = 1040;
    private static final int INVALID_MULTRECEIVEPORT = 1041;
    private static final int INVALID_TSTVSTATUS = 1043;
    private static final int INVALID_PLTVW = 1044;
    private static final int INVALID_MENUURL = 1045;
    private static final int INVALID_TVODSTATUS = 1046;
    private static final int INVALID_BTVTYPE = 1047;
    private static final int INVALID_NVODBTYPE = 1048;
    private static final int INVALID_SDPURL = 1049;
    private static final int INVALID_NVODSTATUS = 1050;

    /**
     * OTHER_ERROR (-1) is the failed-item case label in getNVODChannelStatus. startNVODChannel and
     * stopNVODChannel declare a local OTHER_ERROR with the same value, which shadows this field.
     * INTERIOR_ERROR (100) is matched by name in defineNVODChannel, which maps it to 26411042.
     */
    private static final int AUTHOR_ERROR = 42;
    private static final int OTHER_ERROR = -1;
    private static final int INTERIOR_ERROR = 100;
    private static final int PUBLICSH_EXCEED = 24627;

    /**
     * Per-item result codes from content queries, used as case labels in getVODDistributionStatus,
     * getLiveTVChannelStatus and getRecordingStatus. DELETED_STAT (20) and CONTENT_FILEGETTING
     * (22) are also compared with stored detail statuses in the NVOD, TVOD and PLTV status
     * methods. Several values recur under other names (2, 21, 100), and Java rejects duplicate
     * case labels, so a switch can use only one name per value.
     */
    private static final int DEPLOYED_STAT = 0;
    private static final int CONTENT_NOTEXIST = 1;
    private static final int CONTENT_DEPLOYING = 6;
    private static final int CONTENT_DEPLOYING_FAILED = 9;
    private static final int DELETED_STAT = 20;
    private static final int DELETED_FAILED = 21;
    private static final int CONTENT_FILE_DELETING = 8;
    private static final int CONTENT_FILEGETTING = 22;
    private static final int CONTENT_FILE_GETFAILED = 2;
    private static final int CONTENT_WAIT_CHECK = 3;
    private static final int CONTENT_CHECKFAILED = 4;
    private static final int CONTENT_NOTRECORE_ENDTIME = 23;
    private static final int DELETE_CONTENT_NOTEXIST = 309;
    private static final int CONTENT_FAILED = 10;
    private static final int SPACE_LACK = 11;

    private static final int DELETE_FAILED = 21;

    /**
     * Top-level response codes. OPERATE_SUCCESS (0) is the success value that result codes are
     * compared against. The other names below are case labels in the switches of defineNVODChannel
     * and setNVODPlayBill, which map codes themselves instead of calling processErrorMsg.
     */
    private static final int OPERATE_SUCCESS = 0;

    private static final int CLIENTID_ERROR = 1;

    private static final int TIMTSTAMP_ERROR = 2;

    private static final int AUTHENTICATOR_ERROR = 3;

    private static final int FIELDVALUE_INVALID = 100;

    private static final int CONTENTID_NOTEXIT = 400;

    private static final int CONTENT_DELETED = 401;

    /**
     * Both defineNVODChannel and setNVODPlayBill map 9999 to -1 with a fixed text message instead
     * of a ResMgr message.
     */
    private static final int DEFAULT_ERROR = 9999;

    private final int QUERY_OK = 0;

    private final int WAIT_DOWNLOAD_FILE = 1;

    private final int DOWNLOADING_FILE = 2;

    /**
     * Walks every value of a stored row and fails with code 0x01800000 at the first String that is
     * empty or only whitespace. Integer columns and the AREAID list are not Strings, so they are
     * skipped. An empty map passes as (true, 0). Callers run this only after their null/empty-row
     * check, and they return this result unchanged when it fails.
     */
    private SingleReturn checkInputString(HashMap data) {
        SingleReturn ret = new SingleReturn(true, 0);
        Iterator it = data.values().iterator();
        Object obj;
        while (it.hasNext()) {
            obj = it.next();
            if (!(obj instanceof String)) {
                continue;
            }
            String input = (String) obj;
            // trim() makes a value such as "  " count as blank. The loop breaks at the first blank
            // value, so only one failure is produced however many fields are blank.
            if (input == null || "".equals(input.trim())) {
                ret = new SingleReturn(false, 0x01800000);
                break;
            }
        }
        return ret;
    }

    /**
     * Sends an add-content request for one VOD id. Before sending, it can fail with -1 (no stored
     * row), the checkInputString code (blank field) or 26411029 (areas not mapped). After sending,
     * a null reply gives 26411046, 0 gives (true, 0), and any other code goes through
     * processErrorMsg. The deliver time is the current time in yyyyMMddHHmmss form.
     */
    @Override
    @SuppressWarnings("unchecked")
    public SingleReturn distributeVOD(String vodId) {
        AdpSysLogger.debug("Enter Func [distributeVOD()] , param : vodId = "
                + vodId);

        SingleReturn returnValue = new SingleReturn();

        // An id with no stored row or no area info (null) fails with -1 before anything is sent.
        HashMap resultMap = VodServerQueryHelper.getMdnVodInfoByVodId(vodId);
        if (null == resultMap || resultMap.isEmpty()) {
            returnValue = new SingleReturn(false, -1);
            return returnValue;
        }
        // A blank string column aborts here, before any area mapping, FTP lookup or request.
        returnValue = checkInputString(resultMap);
        if (!returnValue.isSuccessOrFail()) {
            return returnValue;
        }

        // vodName keeps the id without the prefix, captured before vodId is rewritten with "VOD"
        // further down.
        String vodName = vodId;
        List areaList = (List) resultMap.get("AREAID");
        String deliverTime = StringDateUtil
                .getTodaytimeString("yyyyMMddHHmmss");

        // EXPIRETIME is passed on exactly as stored. Its format is not checked here.
        String expireTime = (String)resultMap.get("EXPIRETIME");

        // CONTENTLEVEL and CATYPE must be present as Integer values. Otherwise unboxing or the
        // cast throws (NullPointerException or ClassCastException) before anything is sent.
        int contentLevel = ((Integer) resultMap.get("CONTENTLEVEL")).intValue();
        String ftpUrl = (String) resultMap.get("FTPURL");
        String filePath = (String) resultMap.get("FILEPATH");
        int caType = ((Integer) resultMap.get("CATYPE")).intValue();
        // Credentials start as empty strings. They stay empty when caType is 0 and no FTP server
        // record is found for FTPSERVERID.
        String accessName = "";
        String accessPassword = "";

        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        // map middleware area ids to VOD server groups
        List serviceAreas = commtool.mwGroup2VodServerGroup(areaList);
        // A null result means the area ids could not be converted. The method stops here with
        // 26411029 and sends nothing.
        if (null == serviceAreas) {
            AdpSysLogger.warn("[distributeAsset]: areaId error! ");
            returnValue = new SingleReturn(false, 26411029);
            return returnValue;
        }
        // When caType is 0, the user, password and URL come from the FTP server record selected by
        // FTPSERVERID. For any other caType, user and password come from the CA parameters pesuser
        // and pespassword, and the stored FTPURL is sent unchanged, without the file path.
        if (caType == 0) {
            int ftpServerID = ((Integer) resultMap.get("FTPSERVERID"))
                    .intValue();
            FtpServerInfo ftpServer = commtool.getFtpServerInfo("" + ftpServerID);
            // If no server record exists, ftpUrl stays the stored FTPURL and the file path is not
            // appended.
            if (ftpServer != null) {
                accessName = ftpServer.getFtpUser();
                accessPassword = ftpServer.getFtpUserPwd();
                String ftpIP = ftpServer.getFtpAddress();
                String ftpPort = ftpServer.getFtpPort();

                // the default port 21 is left out of the URL
                if (!StringUtil.isNullString(ftpIP) && !StringUtil.isNullString(ftpPort)) {
                    // Only the exact string "21" drops the port. A port written any other way,
                    // such as " 21", is kept in the URL.
                    if ("21".equals(ftpPort)) {
                        ftpUrl = "ftp://" + ftpIP;
                    } else {
                        ftpUrl = "ftp://" + ftpIP + ":" + ftpPort;
                    }
                }

                ftpUrl = ftpUrl + "/" + filePath;
            }
        } else {
            CommonServiceDataManager dataHandler = AdapterManagerHelper.getCommonServiceDataManager();
            accessName = dataHandler.getCAParam("pesuser");
            accessPassword = dataHandler.getCAParam("pespassword");
        }

        // content ids sent to the MDN carry a "VOD" prefix
        vodId = "VOD" + vodId;
        // The security id is AdapterTool.directCoding over the prefixed id followed by the
        // mdnsharedsecret setting of the Adapter section, with argument 32. deleteVOD,
        // deleteLiveTVChannel and deleteNVODChannel build it the same way. Because the prefix is
        // added first, changing the prefix also changes the security id.
        String SharedSecret = ResMgr.getCfgString("Adapter", "mdnsharedsecret");
        StringBuffer sb = new StringBuffer(128);
        sb.append(vodId);
        sb.append(SharedSecret);
        String securityID = AdapterTool.directCoding(sb.toString(), 32);

        // vodId goes out with the prefix, while vodName is the bare id. The mapped serviceAreas
        // are sent in place of the stored area ids.
        VodContentRsp resp = mdnClient.addVodContent(vodId,
                                                   vodName, deliverTime,
                                                   expireTime, accessName,
                                                   accessPassword,
                                                   contentLevel, ftpUrl,
                                                   serviceAreas, securityID);
        if (resp == null) {
            returnValue = new SingleReturn(false, 26411046);
        } else {
            int retCode = resp.getResultCode();
            AdpSysLogger.debug("ReturnCode of distributeVOD is " + retCode
                    + " : Msg =" + resp.getResultMsg());
            if (retCode == 0) {
                returnValue = new SingleReturn(true, 0);
            } else {
                returnValue = processErrorMsg(retCode);
            }
        }
        AdpSysLogger.debug("returnValue " + returnValue);
        AdpSysLogger.debug("Exit Func [distributeVOD()]");
        return returnValue;
    }

    /**
     * Checks only that a stored row exists, with no blank-field check, and then deletes the
     * prefixed id. A missing row gives -1 without a request. Replies are handled as in
     * distributeVOD: null gives 26411046, 0 gives success, and any other code goes through
     * processErrorMsg.
     */
    @Override
    @SuppressWarnings("unchecked")
    public SingleReturn deleteVOD(String vodId) {
        AdpSysLogger.debug("Enter Func [deleteVOD()] ,param: vodId ="
                + vodId);

        SingleReturn returnValue = new SingleReturn();

        HashMap resultMap = VodServerQueryHelper.getMdnVodInfoByVodId(vodId);
        if (null == resultMap || resultMap.isEmpty()) {
            returnValue = new SingleReturn(false, -1);
            return returnValue;
        }
        // Example: id 123 is deleted as VOD123, and the security id is coded from "VOD123" plus
        // the shared secret.
        vodId = "VOD" + vodId;
        String SharedSecret = ResMgr.getCfgString("Adapter", "mdnsharedsecret");
        StringBuffer sb = new StringBuffer(128);
        sb.append(vodId);
        sb.append(SharedSecret);
        String securityID = AdapterTool.directCoding(sb.toString(), 32);

        DeleteContentRsp resp = mdnClient.deleteVodContent(vodId, securityID);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("Returncode of deleteVOD is " + retCode
                + " : Msg =" + resp.getResultMsg());
        if (retCode == 0) {
            returnValue = new SingleReturn(true, 0);
        } else {
            returnValue = processErrorMsg(retCode);
        }

        AdpSysLogger.debug("retValue = " + returnValue);
        AdpSysLogger.debug("Exit Func [deleteVOD()]");

        return returnValue;

    }

    /**
     * Queries several VOD ids in one request and merges each answer with the stored INGESTSTATUS.
     * The loop rewrites the caller's array in place with the "VOD" prefix, so afterwards vodArr
     * holds prefixed ids. If a later id has no stored row, the method returns -1 with the earlier
     * entries already prefixed and no request sent.
     */
    @Override
    public SingleReturn getVODDistributionStatus(String[] vodArr) {
        AdpSysLogger.debug("Enter Func [getVODDistributionStatus()] ,");
        SingleReturn returnValue = new SingleReturn();
        int len = vodArr.length;
        int dbStatus[] = new int[len];
        for (int i = 0; i < len; i++) {
            HashMap resultMap = VodServerQueryHelper.getMdnVodInfoByVodId(
                    String.valueOf(vodArr[i]));
            if (null == resultMap || resultMap.isEmpty()) {
                returnValue = new SingleReturn(false, -1);
                return returnValue;
            }
            // The stored status is kept per index. The response loop pairs dbStatus[j] with the
            // j-th returned item, so it relies on items coming back in request order.
            dbStatus[i] = ((Integer) resultMap.get("INGESTSTATUS")).intValue();
            vodArr[i] = "VOD" + vodArr[i];
            AdpSysLogger.debug("contentID = " + vodArr[i]
                    + "oldingestStatus = " + (dbStatus[i]));
        }

        // One request covers every id. A null reply fails the whole batch with 26411046 and
        // attaches no result set.
        ContentResultRsp resp = mdnClient.getVodContent(vodArr);
        if (resp == null) {
            return new SingleReturn(false, 26411046);
        }
        int retCode = resp.getResultCode();
        // The result starts as success. For a nonzero top-level code it is switched to failure and
        // carries the server's raw code, not a processErrorMsg code.
        returnValue = new SingleReturn(true, 0);
        ArrayList list = new ArrayList();
        if (retCode == OPERATE_SUCCESS) {

            ContentResultInfo contentResultInfo[] = resp.getContentResultInfo();
            for (int j = 0; j < contentResultInfo.length; j++) {
                MdnC03ContentResultInfo resultInfo = new MdnC03ContentResultInfo();
                int operationResult = contentResultInfo[j].getResultCode();
                AdpSysLogger.debug("operationResult = " +
                                         operationResult);
                int ingestStatus = dbStatus[j];
                // strip the 3-character "VOD" prefix
                resultInfo.setContentID(contentResultInfo[j].getContentID().
                                        substring(3));

                // Mapping: deployed (0) gives 3 plus the item's first URL. Not found (1) or
                // deleted (20) gives 0. Delete failed (21) gives 3. The failure codes 2, 4, 9, 10
                // and 11 depend on the stored status and are handled in the branch below. Example:
                // result 20 reports 0 regardless of the stored INGESTSTATUS.
                switch (operationResult) {
                case DEPLOYED_STAT:
                    resultInfo.setStatus(3);
                    RspURLItem rspUrlItem[] = contentResultInfo[j].getUrlItem();
                    // Only the first URL item is used, so a deployed item is expected to carry at
                    // least one.
                    resultInfo.setFileUrl(rspUrlItem[0].getUrl());
                    break;
                case CONTENT_NOTEXIST:
                case DELETED_STAT:
                    resultInfo.setStatus(0);
                    break;
                case CONTENT_FILE_GETFAILED:
                case CONTENT_CHECKFAILED:
                case CONTENT_DEPLOYING_FAILED:
                case CONTENT_FAILED:
                case SPACE_LACK:
                    // Stored 1 becomes 2 and stored 4 becomes 3. For any other stored value no
                    // setStatus call is made, so the object keeps whatever status it was created
                    // with. Example: result 9 with stored 1 reports 2.
                    if (ingestStatus == 1) {
                        resultInfo.setStatus(2);
                    } else if (ingestStatus == 4) {
                        resultInfo.setStatus(3);
                    }
                    break;
                case DELETED_FAILED:
                    resultInfo.setStatus(3);
                    break;
                // keep the stored status for any other result
                default:
                    // An unlisted code, such as 6 or 22, reports the stored INGESTSTATUS
                    // unchanged.
                    resultInfo.setStatus(ingestStatus);
                    break;
                }
                AdpSysLogger.debug("ContentID = " +
                                         resultInfo.getContentID() +
                                         "newStatus = " + resultInfo.getStatus());
                list.add(resultInfo);
            }
            returnValue.setRetCode(0);
            returnValue.setResultSet(list);
        } else {
            returnValue.setSuccessOrFail(false);
            returnValue.setRetCode(retCode);
        }
        // The server's message is copied onto the result on both the success and the failure path.
        returnValue.setMessage(resp.getResultMsg());
        AdpSysLogger.debug("retValue = " + returnValue.toString());
        AdpSysLogger.debug("Exit Func [getVODDistributionStatus()]");
        return returnValue;
    }

    /**
     * Registers a live channel from its stored BTV row, which supplies server address and port,
     * broadcast type, multicast receive address and port, content level, expiry and areas. The
     * deliver time is the current time. channelId is sent as given, used both as id and as
     * contentName, with no prefix or security id. Early failures match distributeVOD: -1, the
     * blank-field code, or 26411029.
     */
    @Override
    @SuppressWarnings("unchecked")
    public SingleReturn defineLiveTVChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [defineBTVPrograme()] , param: channelId ="
                + channelId);
        SingleReturn returnValue = new SingleReturn();

        HashMap resultMap = VodServerQueryHelper.getMdnBtvInfoByChanId(
                channelId);
        if (null == resultMap || resultMap.isEmpty()) {
            returnValue = new SingleReturn(false, -1);
            return returnValue;
        }
        returnValue = checkInputString(resultMap);
        if (!returnValue.isSuccessOrFail()) {
            return returnValue;
        }

        String contentName = channelId;
        String deliverTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");

        String expireTime = (String)resultMap.get("EXPIRETIME");

        int contentLevel = ( (Integer) resultMap.get("CONTENTLEVEL")).intValue();
        int broadcastType = ( (Integer) resultMap.get("BROADCASTTYPE")).intValue();
        String serverIP = (String) resultMap.get("SERVERIP");
        // SERVERPORT and MULTICASTRECEIVEPORT must be stored as Integer values. The blank check
        // above covers only String columns such as SERVERIP.
        int serverPort = ( (Integer) resultMap.get("SERVERPORT")).intValue();
        String muticastReceiveIP = (String) resultMap.get("MULTICASTRECEIVEIP");
        int muticastReceivePort = ( (Integer) resultMap.get(
                "MULTICASTRECEIVEPORT")).intValue();
        List areaList = (List) resultMap.get("AREAID");

        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        // Uses the same area mapping as distributeVOD. A null result stops with 26411029 before
        // the request.
        List serviceAreas = commtool.mwGroup2VodServerGroup(areaList);
        if (null == serviceAreas) {
            AdpSysLogger.warn("[distributeAsset]: areaId error! ");
            returnValue = new SingleReturn(false, 26411029);
            return returnValue;
        }

        HMSTSLiveContentRsp resp = mdnClient.addBTVTsChannel(channelId,
                contentName,
                serverIP, serverPort, deliverTime, expireTime,
                contentLevel, broadcastType, muticastReceiveIP,
                muticastReceivePort, serviceAreas);
        // Handles the reply the same way as the other single-item calls: null gives 26411046, 0
        // gives (true, 0), and any other code goes through processErrorMsg.
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode = " + retCode + " : Msg ="
                + resp.getResultMsg());
        if (retCode == OPERATE_SUCCESS) {
            returnValue = new SingleReturn(true, 0);
        } else {
            returnValue = processErrorMsg(retCode);
        }
        AdpSysLogger.debug("retValue =" + returnValue);
        AdpSysLogger.debug("Exit Func [defineBTVPrograme]");
        return returnValue;
    }

    /**
     * Needs no stored row. It prefixes "CHN", builds the security id from the prefixed id and the
     * shared secret, and sends the delete. Example: channel 42 is sent as CHN42.
     */
    @Override
    public SingleReturn deleteLiveTVChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [deleteBTVPrograme] , param: channelId ="
                + channelId);

        SingleReturn returnValue = new SingleReturn();
        channelId = "CHN" + channelId;
        String SharedSecret = ResMgr.getCfgString("Adapter", "mdnsharedsecret");

        StringBuffer sb = new StringBuffer(128);
        sb.append(channelId);
        sb.append(SharedSecret);
        String securityID = AdapterTool.directCoding(sb.toString(), 32);

        DeleteContentRsp resp = mdnClient.deleteBTVChannel(channelId,
                securityID);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode = " + retCode + " : Msg ="
                + resp.getResultMsg());
        if (retCode == OPERATE_SUCCESS) {
            returnValue = new SingleReturn(true, 0);
        } else {
            returnValue = processErrorMsg(retCode);
        }
        AdpSysLogger.debug("retValue = " + returnValue);
        AdpSysLogger.debug("Exit Func [deleteBTVPrograme()]");

        return returnValue;
    }

    /**
     * Works like getVODDistributionStatus, but reads LIVEDETAILSTATUS from BTV rows and prefixes
     * the caller's array with "CHN" in place. A missing row for any id returns -1 before the
     * request.
     */
    @Override
    public SingleReturn getLiveTVChannelStatus(String[] channelArr) {
        AdpSysLogger.debug(
                "Enter Func [getLiveTVChannelStatus()]:");
        SingleReturn returnValue = new SingleReturn();
        int len = channelArr.length;
        int dbStatus[] = new int[len];
        for (int i = 0; i < len; i++) {
            HashMap resultMap = VodServerQueryHelper.getMdnBtvInfoByChanId(
                    channelArr[i]);
            if (null == resultMap || resultMap.isEmpty()) {
                returnValue = new SingleReturn(false, -1);
                return returnValue;
            }

            // LIVEDETAILSTATUS must be an Integer in each row. Its value is used only when the
            // server's code for that channel is not one of the listed cases.
            dbStatus[i] = ( (Integer) resultMap.get("LIVEDETAILSTATUS")).
                          intValue();
            channelArr[i] = "CHN" + channelArr[i];
            AdpSysLogger.debug("channelArr[" + i + "]= " +
                                     (channelArr[i]) + "  dbStatus[" + i + "] = " +
                                     dbStatus[i]);
        }

        ContentResultRsp resp = mdnClient.getBTVChannel(channelArr);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        AdpSysLogger.debug("ReturnCode =" + resp.getResultCode() +
                                 " : Msg =" + resp.getResultMsg());

        // When the top-level code is nonzero, no result set is attached. The returned object is
        // the one made by the no-argument constructor, with the server message set on it.
        if (resp.getResultCode() == OPERATE_SUCCESS) {
            returnValue = new SingleReturn(true, 0);
            ContentResultInfo contentResultInfo[] = resp.
                                                    getContentResultInfo();
            ArrayList list = new ArrayList();

            for (int j = 0; j < contentResultInfo.length; j++) {
                MdnC03ContentResultInfo resultInfo = new MdnC03ContentResultInfo();
                int operationResult = contentResultInfo[j].getResultCode();
                AdpSysLogger.debug("operationResult = " +
                                         operationResult);

                int livetvStatus = dbStatus[j];
                resultInfo.setContentID(contentResultInfo[j].getContentID().
                                        substring(3));

                // Mapping: success gives 11 plus the first URL. Not found or deleted gives 0.
                // Fetch, check or deploy failure (2, 4, 9) gives 13. Delete failed (21) gives 14.
                // Any other code keeps the stored status. Example: result 22 with stored 12
                // reports 12.
                switch (operationResult) {
                case OPERATE_SUCCESS:
                    resultInfo.setStatus(11);
                    RspURLItem rspUrlItem[] = contentResultInfo[j].
                                              getUrlItem();
                    resultInfo.setFileUrl(rspUrlItem[0].getUrl());
                    break;
                case CONTENT_NOTEXIST:
                case DELETED_STAT:
                    resultInfo.setStatus(0);
                    break;
                case CONTENT_FILE_GETFAILED:
                case CONTENT_CHECKFAILED:
                case CONTENT_DEPLOYING_FAILED:
                    resultInfo.setStatus(13);
                    break;
                case DELETED_FAILED:
                    resultInfo.setStatus(14);
                    break;
                default:
                    resultInfo.setStatus(livetvStatus);
                    break;
                }
                list.add(resultInfo);
                AdpSysLogger.debug("channelID = " +
                                         resultInfo.getContentID() +
                                         " status = " + resultInfo.getStatus());
            }
            returnValue.setResultSet(list);
        }
        returnValue.setMessage(resp.getResultMsg());
        AdpSysLogger.debug("retValue = " + returnValue);
        AdpSysLogger.debug("Exit Func [getLiveTVChannelStatus()]");
        return returnValue;
    }

    /**
     * Creates an NVOD channel from the stored NVOD row and gives the server the play-bill URL on
     * the program FTP server. Result codes go through this method's own switch rather than
     * processErrorMsg: 0 is success, 3 becomes 26411033, 401 becomes 26411043, 98 becomes
     * 26411045, 100 becomes 26411042, 9999 becomes -1, and anything else becomes 26411012. Each
     * code except -1 carries ResMgr's message for it.
     */
    @Override
    public SingleReturn defineNVODChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [defineNVODPrograme()] , param : channelId = "
                + channelId);

        SingleReturn returnValue = new SingleReturn();
        HashMap resultMap = VodServerQueryHelper.getMdnNvodInfoByChanId(
                channelId);
        if (null == resultMap || resultMap.isEmpty()) {
            returnValue = new SingleReturn(false, -1);
            return returnValue;
        }
        // A blank string column stops here, before area mapping and before the FTP settings are
        // read.
        returnValue = checkInputString(resultMap);
        if (!returnValue.isSuccessOrFail()) {
            return returnValue;
        }

        List areaList = (List) resultMap.get("AREAID");

        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        List serviceAreas = commtool.mwGroup2VodServerGroup(areaList);
        if (null == serviceAreas) {
            AdpSysLogger.warn("[distributeAsset]: areaId error! ");
            returnValue = new SingleReturn(false, 26411029);
            return returnValue;
        }

        // BTVTYPE, BROADCASTTYPE and SERVERPORT must be stored as Integer values. They are read
        // only after the area mapping succeeds.
        int btvType = ( (Integer) resultMap.get("BTVTYPE")).intValue();
        int broadcastType = ( (Integer) resultMap.get("BROADCASTTYPE")).
                            intValue();

        int nvodBroadcastType = broadcastType;
        String serverIP = (String) resultMap.get("SERVERIP");
        int serverPort = ( (Integer) resultMap.get("SERVERPORT")).intValue();
        String muticastReceiveIP = (String) resultMap.get(
                "MULTICASTRECEIVEIP");
        int muticastReceivePort = ( (Integer) resultMap.get(
                "MULTICASTRECEIVEPORT")).intValue();

        // nvodBroadcastType becomes 1 when BROADCASTTYPE is 2. Otherwise it is read from
        // RECEIVEIPTYPE, which must then be an Integer. broadcastType itself is sent unchanged
        // alongside it.
        if (broadcastType == 2) {
            nvodBroadcastType = 1;
        } else {
            nvodBroadcastType = ( (Integer) resultMap.get("RECEIVEIPTYPE")).
                                intValue();
        }
        // the play bill is published as <channelId>.xml on the program FTP server
        String ftpAddress = commtool.getProgramFTPServerParam("ftpaddress");
        String ftpPath = commtool.getProgramFTPServerParam("ftpPath");
        if ( !"".equals(ftpPath)
            && null != ftpPath
            && !String.valueOf(ftpPath.charAt(0)).equals("/")) {
            ftpPath = "/" + ftpPath;
        }
        if ( !"".equals(ftpPath)
            && null != ftpPath
            && !String.valueOf(ftpPath.charAt(ftpPath.length()-1)).equals("/")) {
             ftpPath = ftpPath + "/";
         }
        String menuUrl = "ftp://" + ftpAddress + ftpPath + channelId + ".xml";
        // The program FTP server's user and password are sent with the menu URL as its access
        // credentials.
        String accessName = commtool.getProgramFTPServerParam("ftpuser");
        String accessPassword = commtool.getProgramFTPServerParam("ftpuserpwd");

        // The channel id is sent without the "CHN" prefix, and no security id is built for this
        // request.
        AddNvodChannelRsp resp = mdnClient.createNvodReq(channelId, btvType,
                broadcastType,
                serverIP, serverPort, menuUrl, accessName, accessPassword,
                muticastReceiveIP,
                muticastReceivePort, nvodBroadcastType, serviceAreas);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode = " + retCode + "  Msg : " +
                                 resp.getResultMsg());
        // Each failure case pairs an adapter code with ResMgr.getErrorMessage for that same code.
        // The 9999 case is the exception and uses a fixed text with -1.
        switch (retCode) {
        case OPERATE_SUCCESS:
            returnValue = new SingleReturn(true, OPERATE_SUCCESS);
            break;
        case AUTHENTICATOR_ERROR:
            returnValue = new SingleReturn(false, 26411033);
            returnValue.setMessage(ResMgr.getErrorMessage(26411033));
            break;
        case CONTENT_DELETED:
            returnValue = new SingleReturn(false, 26411043);
            returnValue.setMessage(ResMgr.getErrorMessage(26411043));
            break;
        case NVOD_EXCESS:
            returnValue = new SingleReturn(false, 26411045);
            returnValue.setMessage(ResMgr.getErrorMessage(26411045));
            break;
        case INTERIOR_ERROR:
            returnValue = new SingleReturn(false, 26411042);
            returnValue.setMessage(ResMgr.getErrorMessage(26411042));
            break;
        case DEFAULT_ERROR:
            returnValue = new SingleReturn(false, -1);
            returnValue.setMessage("get NVODChannelStatus failed!");
            break;
        default:
            returnValue = new SingleReturn(false, 26411012);
            returnValue.setMessage(ResMgr.getErrorMessage(26411012));
        }
        AdpSysLogger.debug("retValue = " + returnValue);
        AdpSysLogger.debug("Exit Func [defineNVODPrograme()]");

        return returnValue;
    }

    /**
     * Deletes CHN plus the id, with the same security id scheme as deleteLiveTVChannel. No stored
     * row is needed. getNVODChannelStatus also calls this with an id it has already stripped, so
     * the prefix is added exactly once.
     */
    @Override
    public SingleReturn deleteNVODChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [deleteNVODChannel()] , param : channelId = "
                + channelId);
        SingleReturn returnValue = new SingleReturn();

        channelId = "CHN" + channelId;
        String SharedSecret = ResMgr.getCfgString("Adapter", "mdnsharedsecret");
        StringBuffer sb = new StringBuffer(128);
        sb.append(channelId);
        sb.append(SharedSecret);
        String securityID = AdapterTool.directCoding(sb.toString(), 32);

        DeleteContentRsp resp = mdnClient.deleteNvodReq(channelId, securityID);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode  = " + retCode + "  Msg : " +
                                 resp.getResultMsg());
        if (retCode == OPERATE_SUCCESS) {
            returnValue = new SingleReturn(true, 0);
        } else {
            returnValue = processErrorMsg(retCode);
        }
        AdpSysLogger.debug("retValue  = " + returnValue);
        AdpSysLogger.debug("Exit Func [deleteNVODChannel()]");

        return returnValue;
    }

    /**
     * Asks the server to set NVOD status 0 for channelId as given, without a prefix. Both success
     * and START_ALREADY (2) return (true, 0), and -1 returns failure with a fixed message.
     */
    @Override
    public SingleReturn startNVODChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [startNVODChannel()] , param : channelId = "
                + channelId);

        final int START_ALREADY = 2;
        final int OTHER_ERROR = -1;
        int nvodStatus = 0;
        SingleReturn returnValue = new SingleReturn();
        UpdateNvodStatusRsp resp = mdnClient.updateNvodStatusReq(channelId,
                nvodStatus);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode  = " + retCode + "  Msg : " +
                                 resp.getResultMsg());
        switch (retCode) {
        // an already started channel counts as success
        case OPERATE_SUCCESS:
        case START_ALREADY:
            returnValue = new SingleReturn(true, OPERATE_SUCCESS);
            break;
        case OTHER_ERROR:
            returnValue = new SingleReturn(false, -1);
            returnValue.setMessage("Start NVOD failed!");
            break;
        default:
            break;
        }
        AdpSysLogger.debug("retValue  = " + returnValue);
        AdpSysLogger.debug("Exit Func [startNVODChannel()]");
        return returnValue;
    }

    /**
     * Same request as startNVODChannel but with status 1. STOP_ALREADY (8) is accepted as success
     * like 0, and -1 gives failure with a fixed message.
     */
    @Override
    public SingleReturn stopNVODChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [stopNVODPrograme()] , param : channelId = "
                + channelId);
        final int STOP_ALREADY = 0x0008;
        final int OTHER_ERROR = -1;
        int nvodStatus = 1;
        SingleReturn returnValue = new SingleReturn();
        UpdateNvodStatusRsp resp = mdnClient.updateNvodStatusReq(channelId,
                nvodStatus);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode  = " + retCode + "  Msg : " +
                                 resp.getResultMsg());
        switch (retCode) {
        case STOP_ALREADY:
        case OPERATE_SUCCESS:
            returnValue = new SingleReturn(true, 0);
            break;
        case OTHER_ERROR:
            returnValue = new SingleReturn(false, -1);
            returnValue.setMessage("Stop NVOD failed!");
            break;
        default:
            break;
        }
        AdpSysLogger.debug("retValue  = " + returnValue);
        AdpSysLogger.debug("Exit Func [stopNVODPrograme()]");
        return returnValue;
    }

    /**
     * Combines each channel's stored NVODDETAILSTATUS with the server's per-channel state. NVOD
     * rows are read and the caller's array is prefixed with "CHN" in place. A missing row returns
     * -1 before the request, and a nonzero top-level code returns -1 with no result set.
     */
    @Override
    public SingleReturn getNVODChannelStatus(String[] channelArr) {

        // Per-channel state codes the server reports for NVOD channels, numbered 1 to 12, used as
        // case labels in the switch below.
        final int NVODCHANNEL_CREATING = 1;
        final int NVODCHANNEL_CREATE_SUCCESS = 2;
        final int NVODCHANNEL_CREATE_FAIL = 3;
        final int NVODCHANNEL_STARTING = 4;
        final int NVODCHANNEL_START_SUCCESS = 5;
        final int NVODCHANNEL_START_FAIL = 6;
        final int NVODCHANNEL_STOPPING = 7;
        final int NVODCHANNEL_STOP_SUCCESS = 8;
        final int NVODCHANNEL_STOP_FAIL = 9;
        final int NVODCHANNEL_DELETING = 10;
        final int NVODCHANNEL_DELETE_SUCCESS = 11;
        final int NVODCHANNEL_DELETE_FAIL = 12;

        AdpSysLogger.debug(
                "Enter Func [getNVODChannelStatus()] :");
        String msg = "";
        SingleReturn returnValue = new SingleReturn();
        int len = channelArr.length;
        int dbStatus[] = new int[len];
        ArrayList list = new ArrayList();
        for (int i = 0; i < len; i++) {
            HashMap resultMap = VodServerQueryHelper.getMdnNvodInfoByChanId(String.
                    valueOf(channelArr[i]));
            if (null == resultMap || resultMap.isEmpty()) {
                returnValue = new SingleReturn(false, -1);
                return returnValue;
            }
            // NVODDETAILSTATUS must be an Integer. It seeds nvodStatus for each index and is also
            // the value reported when a code leaves it unchanged.
            dbStatus[i] = ( (Integer) resultMap.get("NVODDETAILSTATUS")).
                          intValue();
            channelArr[i] = "CHN" + channelArr[i];
            AdpSysLogger.debug("channelArr[" + i + "] = " +
                                     (channelArr[i]) +
                                     " dbStatus[" + i + "]" + " = " +
                                     dbStatus[i]);
        }

        QueryNvodStatusRsp resp = mdnClient.queryNvodStatusReq(channelArr);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int returnCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode = " + returnCode + "  Msg : " +
                                 resp.getResultMsg());
        if (returnCode == OPERATE_SUCCESS) {
            returnValue = new SingleReturn(true, 0);
            ContentResultInfo contentResultInfo[] = resp.getContentResultInfo();
            for (int j = 0; j < contentResultInfo.length; j++) {
                MdnC03ContentResultInfo resultInfo = new MdnC03ContentResultInfo();
                int operationResult = contentResultInfo[j].getResultCode();
                AdpSysLogger.debug("operationResult = " +
                                         operationResult);
                // The stored status is paired by index with the j-th returned item, so results
                // must come back in request order.
                int nvodStatus = dbStatus[j];
                // strip the 3-character "CHN" prefix
                resultInfo.setContentID(contentResultInfo[j].getContentID().
                                        substring(3));
                // These branches test the stored status, not the server code. Stored 20 reports
                // 21, and stored 22 reports 11 (the value of SPACE_LACK), whatever the server
                // said.
                if (nvodStatus == DELETED_STAT) {
                    resultInfo.setStatus(21);
                } else if (nvodStatus == CONTENT_FILEGETTING) {
                    resultInfo.setStatus(SPACE_LACK);
                } else {
                    // Server code to detail status: creating 10, created 11 plus first URL,
                    // starting 30, started 31, start failed 32, stopping 40, stop failed 31,
                    // deleting 12, deleted 0, delete failed 11, any unlisted code 0.
                    switch (operationResult) {
                    // -1 moves a stored in-progress status to its failed value: 30 to 32, 40 to
                    // 42, 10 to 13 and 12 to 14. Any other stored value is reported unchanged.
                    case OTHER_ERROR:
                        if (nvodStatus == 30) {
                            nvodStatus = 32;
                        } else if (nvodStatus == 40) {
                            nvodStatus = 42;
                        } else if (nvodStatus == 10) {
                            nvodStatus = 13;
                        } else if (nvodStatus == 12) {
                            nvodStatus = 14;
                        }
                        break;
                    case NVODCHANNEL_CREATING:
                        nvodStatus = 10;
                        break;
                    case NVODCHANNEL_CREATE_SUCCESS:
                        nvodStatus = 11;
                        RspURLItem rspUrlItem[] = contentResultInfo[j].
                                                  getUrlItem();
                        resultInfo.setFileUrl(rspUrlItem[0].getUrl());
                        break;
                    case NVODCHANNEL_CREATE_FAIL:
                        // a failed creation is cleaned up on the MDN side
                        AdpSysLogger.info("Create nvod channel failed,so begin delete nvod channel.");
                        // The id passed is the stripped one, and deleteNVODChannel adds "CHN"
                        // back. The SingleReturn it returns is discarded. nvodStatus keeps the
                        // stored value, so this item reports its database status unchanged.
                        deleteNVODChannel(resultInfo.getContentID());
                        break;
                    case NVODCHANNEL_STARTING:
                        nvodStatus = 30;
                        break;
                    case NVODCHANNEL_START_SUCCESS:
                        nvodStatus = 31;
                        break;
                    case NVODCHANNEL_START_FAIL:
                        nvodStatus = 32;
                        break;
                    case NVODCHANNEL_STOPPING:
                        nvodStatus = 40;
                        break;
                    case NVODCHANNEL_STOP_SUCCESS:
                        // Stop success maps to 11 when the stored status is 10, the value that a
                        // creating report produces, and to 41 otherwise.
                        if (nvodStatus == 10) {
                            nvodStatus = 11;
                        } else {
                            nvodStatus = 41;
                        }
                        break;
                    case NVODCHANNEL_STOP_FAIL:
                        nvodStatus = 31;
                        break;
                    case NVODCHANNEL_DELETING:
                        nvodStatus = 12;
                        break;
                    case NVODCHANNEL_DELETE_SUCCESS:
                        nvodStatus = 0;
                        break;
                    case NVODCHANNEL_DELETE_FAIL:
                        nvodStatus = 11;
                        break;
                    default:
                        nvodStatus = 0;
                    }
                    resultInfo.setStatus(nvodStatus);
                }
                list.add(resultInfo);
                AdpSysLogger.debug("channelID = " +
                                         resultInfo.getContentID() +
                                         " status = " + resultInfo.getStatus());
            }
            returnValue.setResultSet(list);
        } else {
            returnValue = new SingleReturn(false, -1);
        }
        AdpSysLogger.debug("returnValue = " + returnValue.toString());
        AdpSysLogger.debug("Exit Func [getNVODChannelStatus()]");
        // Unlike the other status calls, the message set here is msg. msg is never reassigned, so
        // it stays the empty string and the server's message is not passed on.
        returnValue.setMessage(msg);
        return returnValue;
    }

    /**
     * Confirms each channel has a stored NVOD row, then queries play-bill state for the
     * "CHN"-prefixed ids, modifying the caller's array. A missing row returns -1 with earlier
     * entries already prefixed. A nonzero top-level code returns -1 together with the server
     * message.
     */
    @Override
    public SingleReturn getNVODPlayBillStatus(String[] channelArr) {
        AdpSysLogger.debug("Enter Func [getNVODPlayBillStatus()]:" +
                                 channelArr);
        SingleReturn returnValue = new SingleReturn();
        int len = channelArr.length;
        for (int i = 0; i < len; i++) {
            HashMap resultMap = VodServerQueryHelper.getMdnNvodInfoByChanId(
                    channelArr[i]);
            if (null == resultMap || resultMap.isEmpty()) {
                AdpSysLogger.debug(
                        "the channel is not exist.");
                returnValue = new SingleReturn(false, -1);
                return returnValue;
            }
            AdpSysLogger.debug("channelArr[" + i + "]" + " = " +
                                     channelArr[i]);
            channelArr[i] = "CHN" + channelArr[i];
        }
        QueryNvodMenuStatusRsp resp = mdnClient.queryNvodMenuStatusReq(
                channelArr);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode  = " + retCode + "  Msg : " +
                                 resp.getResultMsg());
        if (retCode == OPERATE_SUCCESS) {
            returnValue = new SingleReturn(true, 0);
            ContentResultInfo contentResultInfo[] = resp.getContentResultInfo();
            ArrayList list = new ArrayList();
            for (int j = 0; j < contentResultInfo.length; j++) {
                MdnC03ContentResultInfo resultInfo = new MdnC03ContentResultInfo();
                // Content ids are copied as returned, without removing the prefix, unlike
                // getNVODChannelStatus, which strips three characters.
                resultInfo.setContentID(contentResultInfo[j].getContentID());
                int operationResult = contentResultInfo[j].getResultCode();
                AdpSysLogger.debug("operationResult = " +
                                         operationResult);
                // Item code 0 reports 2, codes 1 and 2 report 1, and any other code reports 3.
                // Example: item code 5 reports 3.
                switch (operationResult) {
                case 0:
                    resultInfo.setStatus(2);
                    break;
                case 1:
                case 2:
                    resultInfo.setStatus(1);
                    break;
                default:
                    resultInfo.setStatus(3);
                    break;
                }
                list.add(resultInfo);
                AdpSysLogger.debug("channelID = " +
                                         resultInfo.getContentID() + " status = " +
                                         resultInfo.getStatus());
            }
            returnValue.setResultSet(list);
        } else {
            returnValue = new SingleReturn(false, -1);
        }
        returnValue.setMessage(resp.getResultMsg());
        AdpSysLogger.debug("returnValue = " + returnValue.toString());
        AdpSysLogger.debug("Exit Func [getNVODPlayBillStatus()]");
        return returnValue;
    }

    /**
     * Sends a new play-bill URL for a channel that has a stored NVOD row. The URL and credentials
     * are built as in defineNVODChannel, and the channel id is sent without a prefix. This
     * method's own switch maps 1 to 26411008, 2 to 26411032, 3 to 26411033, 400 to 26411018, 9999
     * to -1 with a fixed text, and anything else to 26411012.
     */
    @Override
    public SingleReturn setNVODPlayBill(String channelId) {
        AdpSysLogger.debug("Enter Func [setNVODPlayBill()] , param : channelId = "
                + channelId);
        SingleReturn returnValue = new SingleReturn();
        HashMap resultMap = VodServerQueryHelper.getMdnNvodInfoByChanId(
                channelId);
        if (null == resultMap || resultMap.isEmpty()) {
            returnValue = new SingleReturn(false, -1);
            return returnValue;
        }
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        String ftpAddress = commtool.getProgramFTPServerParam("ftpaddress");
        String ftpPath = commtool.getProgramFTPServerParam("ftpPath");
        // Same slash normalisation as defineNVODChannel. Example: path menus/ becomes /menus/, and
        // the URL for channel 7 ends in /menus/7.xml.
        if ( !"".equals(ftpPath)
            && null != ftpPath
            && !String.valueOf(ftpPath.charAt(0)).equals("/")) {
            ftpPath = "/" + ftpPath;
        }
        if ( !"".equals(ftpPath)
            && null != ftpPath
            && !String.valueOf(ftpPath.charAt(ftpPath.length()-1)).equals("/")) {
             ftpPath = ftpPath + "/";
         }
        String menuUrl = "ftp://" + ftpAddress + ftpPath + channelId + ".xml";
        String accessName = commtool.getProgramFTPServerParam("ftpuser");
        String accessPassword = commtool.getProgramFTPServerParam("ftpuserpwd");
        UpdateNvodMenuRsp resp = mdnClient.updateNvodMenuReq(channelId, menuUrl,accessName,
                accessPassword);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode = " + retCode + "  Msg : " +
                                 resp.getResultMsg());
        switch (retCode) {
        case OPERATE_SUCCESS:
            returnValue = new SingleReturn(true, 0);
            break;
        case CLIENTID_ERROR:
            returnValue = new SingleReturn(false, 26411008);
            returnValue.setMessage(ResMgr.getErrorMessage(26411008));
            break;
        case TIMTSTAMP_ERROR:
            returnValue = new SingleReturn(false, 26411032);
            returnValue.setMessage(ResMgr.getErrorMessage(26411032));
            break;
        case AUTHENTICATOR_ERROR:
            returnValue = new SingleReturn(false, 26411033);
            returnValue.setMessage(ResMgr.getErrorMessage(26411033));
            break;
        case CONTENTID_NOTEXIT:
            returnValue = new SingleReturn(false, 26411018);
            returnValue.setMessage(ResMgr.getErrorMessage(26411018));
            break;
        case DEFAULT_ERROR:
            returnValue = new SingleReturn(false, -1);
            returnValue.setMessage("get NVODChannelStatus failed!");
            break;
        default:
            returnValue = new SingleReturn(false, 26411012);
            returnValue.setMessage(ResMgr.getErrorMessage(26411012));
        }
        AdpSysLogger.debug("ReturnValue = " + returnValue);
        AdpSysLogger.debug("Exit Func [setNVODPlayBill()]");

        return returnValue;

    }

    /**
     * Uses the same stored-row check, which also reads the NVOD row, and the same URL and
     * credential construction as setNVODPlayBill. The update goes through updateTvodMenu, and
     * failures are mapped by processErrorMsg instead of a local switch.
     */
    @Override
    public SingleReturn setTVODPlayBill(String channelId) {
        AdpSysLogger.debug("Enter Func [setTVODPlayBill()] , param : channelId = "
                + channelId);
        SingleReturn returnValue = new SingleReturn();
        HashMap resultMap = VodServerQueryHelper.getMdnNvodInfoByChanId(
                channelId);
        if (null == resultMap || resultMap.isEmpty()) {
            returnValue = new SingleReturn(false, -1);
            return returnValue;
        }
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        String ftpAddress = commtool.getProgramFTPServerParam("ftpaddress");
        String ftpPath = commtool.getProgramFTPServerParam("ftpPath");
        if ( !"".equals(ftpPath)
            && null != ftpPath
            && !String.valueOf(ftpPath.charAt(0)).equals("/")) {
            ftpPath = "/" + ftpPath;
        }
        if ( !"".equals(ftpPath)
            && null != ftpPath
            && !String.valueOf(ftpPath.charAt(ftpPath.length()-1)).equals("/")) {
             ftpPath = ftpPath + "/";
         }
        String menuUrl = "ftp://" + ftpAddress + ftpPath + channelId + ".xml";
        String accessName = commtool.getProgramFTPServerParam("ftpuser");
        String accessPassword = commtool.getProgramFTPServerParam("ftpuserpwd");

        UpdateTvodMenuRsp resp = mdnClient.updateTvodMenu(channelId, menuUrl,accessName,
                accessPassword);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode = " + retCode + "  Msg : " +
                                 resp.getResultMsg());
        if (retCode == OPERATE_SUCCESS) {
            returnValue = new SingleReturn(true, 0);
        } else {
            returnValue = processErrorMsg(retCode);
        }
        AdpSysLogger.debug("ReturnValue = " + returnValue);
        AdpSysLogger.debug("Exit Func [setTVODPlayBill()]");
        return returnValue;
    }

    /**
     * Unlike the other batch queries, it reads no stored rows. It prefixes the caller's ids with
     * "CHN" in place and sends them. Item codes map as in getNVODPlayBillStatus (0 to 2, 1 or 2 to
     * 1, others to 3), and ids stay prefixed in the result.
     */
    @Override
    public SingleReturn getTVODPlayBillStatus(String[] channelArr) {
        AdpSysLogger.debug("Enter Func [getTVODPlayBillStatus()] , param :");
        SingleReturn returnValue = new SingleReturn();
        for (int i = 0; i < channelArr.length; i++) {
            channelArr[i] = "CHN" + channelArr[i];
            AdpSysLogger.debug("channelArr[" + i + "]= " +
                                     (channelArr[i]));
        }
        QueryTvodMenuStatusRsp resp = mdnClient.queryTvodMenuStatus(channelArr);
        // A null reply returns 26411046, and the caller's array remains prefixed.
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode  = " + retCode + "  Msg : " +
                                 resp.getResultMsg());
        if (retCode == OPERATE_SUCCESS) {
            returnValue = new SingleReturn(true, 0);
            ContentResultInfo contentResultInfo[] = resp.getContentResultInfo();
            ArrayList list = new ArrayList();
            for (int j = 0; j < contentResultInfo.length; j++) {
                MdnC03ContentResultInfo resultInfo = new MdnC03ContentResultInfo();
                resultInfo.setContentID(contentResultInfo[j].getContentID());
                int operationResult = contentResultInfo[j].getResultCode();
                AdpSysLogger.debug("operationResult = " +
                                         operationResult);
                switch (operationResult) {
                case 0:
                    resultInfo.setStatus(2);
                    break;
                case 1:
                case 2:
                    resultInfo.setStatus(1);
                    break;
                default:
                    resultInfo.setStatus(3);
                    break;
                }
                list.add(resultInfo);
                AdpSysLogger.debug("channelID = " +
                                         resultInfo.getContentID() + " status = " +
                                         resultInfo.getStatus());
            }
            returnValue.setResultSet(list);
        } else {
            // A nonzero top-level code replaces the result with (false, -1). The server's message
            // is still attached after the branch.
            returnValue = new SingleReturn(false, -1);
        }
        returnValue.setMessage(resp.getResultMsg());
        AdpSysLogger.debug("returnValue = " + returnValue);
        AdpSysLogger.debug("Exit Func [getTVODPlayBillStatus()]");
        return returnValue;
    }

    /**
     * Delegates entirely to setNVODPlayBill. The debug lines report 0 and the exit before that
     * call runs, whatever it then returns.
     */
    @Override
    public SingleReturn updateNVODChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [updateNVODChannel()]," +
                                 "param : channelId = " +
                                 channelId);

        AdpSysLogger.debug("updateNVODChannel ReturnValue = 0");
        AdpSysLogger.debug("Exit Func [updateNVODChannel()]");
        return setNVODPlayBill(channelId);
    }

    /**
     * Sends nothing and returns (true, 0). Each assign and unassign method, definePLTVChannel,
     * deletePLTVChannel, deleteTVODChannel and updateTVODChannel do the same.
     */
    @Override
    public SingleReturn updatePLTVChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [updatePLTVChannel()], " +
                                 "param : channelId = " +
                                 channelID);
        AdpSysLogger.debug("updatePLTVChannel ReturnValue = 0");
        AdpSysLogger.debug("Exit Func [updatePLTVChannel()]");
        return new SingleReturn(true, 0);
    }

    /**
     * Returns a new empty array rather than null. getServiceGroups does the same.
     */
    @Override
    public String[] getServiceAreas() {
        return new String[0];
    }

    @Override
    public String[] getServiceGroups() {
        return new String[0];
    }

    /**
     * No request is made, and the id is only logged.
     */
    @Override
    public SingleReturn assignNVODChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [assignNVODChannel()], " +
                                 "param : channelId = " +
                                 channelId);

        AdpSysLogger.debug("assignNVODChannel ReturnValue = 0");
        AdpSysLogger.debug("Exit Func [assignNVODChannel()]");
        return new SingleReturn(true, 0);
    }

    /**
     * Returns success without contacting the server or reading a stored row.
     */
    @Override
    public SingleReturn unassignNVODChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [unassignNVODChannel()], " +
                                 "param : channelId = " +
                                 channelId);

        AdpSysLogger.debug("unassignNVODChannel ReturnValue = 0");
        AdpSysLogger.debug("Exit Func [unassignNVODChannel()]");
        return new SingleReturn(true, 0);
    }

    /**
     * Logs the id and returns (true, 0). No request or database read is involved.
     */
    @Override
    public SingleReturn assignPLTVChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [assignPLTVChannel()] , param : channelId = "
                + channelId);
        AdpSysLogger.debug("assignPLTVChannel ReturnValue = 0");
        AdpSysLogger.debug("Exit Func [assignPLTVChannel()]");
        return new SingleReturn(true, 0);
    }

    /**
     * Fixed success. Nothing is sent for the channel.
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
     * Returns (true, 0) after logging, with no server call.
     */
    @Override
    public SingleReturn assignTVODChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [assignTVODChannel()] , param : channelId = "
                + channelId);
        AdpSysLogger.debug("assignTVODChannel ReturnValue = 0");
        AdpSysLogger.debug("Exit Func [assignTVODChannel()]");

        return new SingleReturn(true, 0);
    }

    /**
     * Returns success without a request, like assignTVODChannel.
     */
    @Override
    public SingleReturn unassignTVODChannel(String channelId) {
        AdpSysLogger.debug("Enter Func [unassignTVODChannel()] , param : channelId = "
                + channelId);
        AdpSysLogger.debug("unassignTVODChannel ReturnValue = 0");
        AdpSysLogger.debug("Exit Func [unassignTVODChannel()]");
        return new SingleReturn(true, 0);
    }

    /**
     * Starts time-shifting for a channel.
     *
     * @param channelID String
     * @return SingleReturn
     */
    @Override
    @SuppressWarnings("unchecked")
    public SingleReturn startPLTVChannel(String channelID) {
        // Reads the channel's BTV row, which is required to exist and contain no blank strings,
        // takes PAUSELENGTH as the window, and asks the server to set time-shift status 0.
        // channelID is sent without a prefix. Failures are mapped by processErrorMsg.
        AdpSysLogger.debug("Enter Func [startPLTVChannel] , param: channelID ="
                + channelID);
        SingleReturn returnValue = new SingleReturn();

        HashMap resultMap = VodServerQueryHelper.getMdnBtvInfoByChanId(
                channelID);
        if (null == resultMap || resultMap.isEmpty()) {
            returnValue = new SingleReturn(false, -1);
            return returnValue;
        }
        returnValue = checkInputString(resultMap);
        if (!returnValue.isSuccessOrFail()) {
            return returnValue;
        }

        // pause length is converted to whole minutes, at least 1
        int plTVWindows = ( (Integer) resultMap.get("PAUSELENGTH")).intValue();
        // Example: PAUSELENGTH 59 gives 1, 150 gives 2 because integer division drops the
        // remainder, and 7200 gives 120. PAUSELENGTH must be stored as an Integer.
        if (60 > plTVWindows) { plTVWindows = 1; } else {
            plTVWindows = plTVWindows / 60;
        }

        // Status 0 asks to start. stopPLTVChannel sends 1 with a window of 0.
        int tstvStatus = 0;
        UpdateTstvStatusRsp resp = mdnClient.updateTstvStatusReq(channelID,
                tstvStatus,
                plTVWindows);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode = " + retCode + " : Msg ="
                + resp.getResultMsg());
        if (retCode == OPERATE_SUCCESS) {
            returnValue = new SingleReturn(true, 0);
        } else {
            returnValue = processErrorMsg(retCode);
        }
        AdpSysLogger.debug("retValue = " + returnValue);
        AdpSysLogger.debug("Exit Func [startPLTVChannel()]");

        return returnValue;
    }

    /**
     * Stops time-shifting for a channel.
     *
     * @param channelID String
     * @return SingleReturn
     */
    @Override
    @SuppressWarnings("unchecked")
    public SingleReturn stopPLTVChannel(String channelID) {
        // Needs no stored row. It sends status 1 with a window of 0 for the channel id as given
        // and maps failures through processErrorMsg.
        AdpSysLogger.debug("Enter Func [stopPLTVChannel] , param: channelID ="
                + channelID);
        SingleReturn returnValue = new SingleReturn();
        int plTVWindows = 0;
        int tstvStatus = 1;
        UpdateTstvStatusRsp resp = mdnClient.updateTstvStatusReq(channelID,
                tstvStatus,
                plTVWindows);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode = " + retCode + " : Msg ="
                + resp.getResultMsg());
        if (retCode == OPERATE_SUCCESS) {
            returnValue = new SingleReturn(true, 0);
        } else {
            returnValue = processErrorMsg(retCode);
        }
        AdpSysLogger.debug("retValue = " + returnValue);
        AdpSysLogger.debug("Exit Func [stopPLTVChannel()]");
        return returnValue;
    }

    /**
     * Returns success without sending a definition for the channel.
     */
    @Override
    public SingleReturn definePLTVChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [definePLTVChannel()] , param : channelId = "
                + channelID);

        AdpSysLogger.debug("definePLTVChannel ReturnValue = 0");
        AdpSysLogger.debug("Exit Func [definePLTVChannel()]");
        return new SingleReturn(true, 0);
    }

    /**
     * Fixed success, and no delete is sent.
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
     * Reads the channel's BTV row, maps its areas and sends the play-bill URL, built as in
     * defineNVODChannel, with an initial TVOD status of 1. A missing row, a blank string or
     * unmapped areas stop it before the request with -1, the blank-field code or 26411029.
     */
    @Override
    @SuppressWarnings("unchecked")
    public SingleReturn defineTVODChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [defineTVODChannel()] , param: channelID ="
                + channelID);
        SingleReturn returnValue = new SingleReturn();

        HashMap resultMap = VodServerQueryHelper.getMdnBtvInfoByChanId(
                channelID);
        if (null == resultMap || resultMap.isEmpty()) {
            returnValue = new SingleReturn(false, -1);
            return returnValue;
        }
        returnValue = checkInputString(resultMap);
        if (!returnValue.isSuccessOrFail()) {
            return returnValue;
        }
        List areaList = (List) resultMap.get("AREAID");
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        List serviceAreas = commtool.mwGroup2VodServerGroup(areaList);
        if (null == serviceAreas) {
            AdpSysLogger.warn("[distributeAsset]: areaId error! ");
            returnValue = new SingleReturn(false, 26411029);
            return returnValue;
        }
        String ftpAddress = commtool.getProgramFTPServerParam("ftpaddress");
        String ftpPath = commtool.getProgramFTPServerParam("ftpPath");
        if ( !"".equals(ftpPath)
            && null != ftpPath
            && !String.valueOf(ftpPath.charAt(0)).equals("/")) {
            ftpPath = "/" + ftpPath;
        }
        if ( !"".equals(ftpPath)
            && null != ftpPath
            && !String.valueOf(ftpPath.charAt(ftpPath.length()-1)).equals("/")) {
             ftpPath = ftpPath + "/";
         }
        String menuUrl = "ftp://" + ftpAddress + ftpPath + channelID + ".xml";
        String accessName = commtool.getProgramFTPServerParam("ftpuser");
        String accessPassword = commtool.getProgramFTPServerParam("ftpuserpwd");

        // Sends status 1, the value stopTVODChannel also sends. startTVODChannel sends 0.
        int tvoDStatus = 1;
        AddTvodChannelRsp resp = mdnClient.addTvodChannel(channelID,
                                                        menuUrl,
                                                        accessName,
                                                        accessPassword,
                                                        tvoDStatus,
                                                        serviceAreas);

        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode = " + retCode + " : Msg ="
                + resp.getResultMsg());
        if (retCode == OPERATE_SUCCESS) {
            returnValue = new SingleReturn(true, 0);
        } else {
            returnValue = processErrorMsg(retCode);
        }
        AdpSysLogger.debug("retValue =" + returnValue);
        AdpSysLogger.debug("Exit Func [defineTVODChannel]");
        return returnValue;
    }

    @Override
    public SingleReturn deleteTVODChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [deleteTVODChannel()] , param : channelId = "
                + channelID);
        AdpSysLogger.debug("deleteTVODChannel ReturnValue = 0");
        AdpSysLogger.debug("Exit Func [deleteTVODChannel()]");
        return new SingleReturn(true, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public SingleReturn deleteRecording(String contentID, String programID) {
        AdpSysLogger.debug("Enter Func [deleteRecording] , param: contentID ="
                + contentID);
        SingleReturn returnValue = new SingleReturn();
        // Both ids are passed unchanged: no prefix, no stored row, no security id.
        DeleteRecordingByIdRsp resp = mdnClient.deleteRecording(contentID,
                programID);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode = " + retCode + " : Msg ="
                + resp.getResultMsg());
        // Apart from 0 and 309, every code goes through processErrorMsg. 309 itself has no case
        // there, so if it were mapped it would become -1.
        if (retCode == OPERATE_SUCCESS || retCode == DELETE_CONTENT_NOTEXIST) {
            // a recording that no longer exists counts as deleted
            returnValue = new SingleReturn(true, 0);
        } else {
            returnValue = processErrorMsg(retCode);
        }
        AdpSysLogger.debug("retValue = " + returnValue);
        AdpSysLogger.debug("Exit Func [deleteRecording()]");
        return returnValue;
    }

    /**
     * Deletes recordings for a content id within a time range. Start and end times are passed
     * exactly as given, with no format check. As in the other overload, 0 and
     * DELETE_CONTENT_NOTEXIST (309) both return (true, 0).
     */
    @Override
    @SuppressWarnings("unchecked")
    public SingleReturn deleteRecording( String contentID, String startTime,
                                        String endTime) {
        AdpSysLogger.debug("Enter Func [deleteRecording] , param: contentID ="
                + contentID);
        SingleReturn returnValue = new SingleReturn();

        DeleteRecordingRsp resp = mdnClient.deleteRecording(contentID,
                startTime,
                endTime);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode = " + retCode + " : Msg ="
                + resp.getResultMsg());
        if (retCode == OPERATE_SUCCESS || DELETE_CONTENT_NOTEXIST == retCode) {
            returnValue = new SingleReturn(true, 0);
        } else {
            returnValue = processErrorMsg(retCode);
        }
        AdpSysLogger.debug("retValue = " + returnValue);
        AdpSysLogger.debug("Exit Func [deleteRecording()]");
        return returnValue;
    }

    /**
     * Starts a TVOD channel.
     *
     * @param channelID
     * @return SingleReturn
     */
    @Override
    @SuppressWarnings("unchecked")
    public SingleReturn startTVODChannel(String channelID) {
        // Needs no stored row. Status 0 starts the channel, the same start/stop convention as the
        // NVOD and time-shift updates. channelID is sent without a prefix.
        AdpSysLogger.debug("Enter Func [startTVODChannel] , param: channelID ="
                + channelID);
        SingleReturn returnValue = new SingleReturn();

        int tvoDStatus = 0;
        UpdateTvodStatusRsp resp = mdnClient.updateTvodStatus(channelID,
                tvoDStatus);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode = " + retCode + " : Msg ="
                + resp.getResultMsg());
        if (retCode == OPERATE_SUCCESS) {
            returnValue = new SingleReturn(true, 0);
        } else {
            returnValue = processErrorMsg(retCode);
        }
        AdpSysLogger.debug("retValue = " + returnValue);
        AdpSysLogger.debug("Exit Func [startTVODChannel()]");
        return returnValue;
    }

    /**
     * Stops a TVOD channel.
     *
     * @param channelID String
     * @return SingleReturn
     */
    @Override
    @SuppressWarnings("unchecked")
    public SingleReturn stopTVODChannel(String channelID) {
        AdpSysLogger.debug("Enter Func [stopTVODChannel] , param: channelID ="
                + channelID);
        SingleReturn returnValue = new SingleReturn();
        // Status 1 stops the channel. Any nonzero reply code is mapped through processErrorMsg.
        int tvoDStatus = 1;
        UpdateTvodStatusRsp resp = mdnClient.updateTvodStatus(channelID,
                tvoDStatus);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int retCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode = " + retCode + " : Msg ="
                + resp.getResultMsg());
        if (retCode == OPERATE_SUCCESS) {
            returnValue = new SingleReturn(true, 0);
        } else {
            returnValue = processErrorMsg(retCode);
        }
        AdpSysLogger.debug("retValue = " + returnValue);
        AdpSysLogger.debug("Exit Func [stopTVODChannel()]");
        return returnValue;
    }

    /**
     * Returns success without any request.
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
     * Ignores every argument and returns an OperateResult of 0 with an empty string.
     * getTVODPlayList and getPLTVServerList below behave the same.
     */
    @Override
    public OperateResult getPlayList(String startTime, String duration,
                                     String assetName,
                                     String serviceArea, String responseFormat,
                                     int clientSkip,
                                     String stbId,
                                     String expirationTime,
                                     String protocol) {
        return new OperateResult(0, "");
    }

    @Override
    public OperateResult getTVODPlayList(String channelID,
                                         String startTime,
                                         String endTime, String curPos,
                                         int clientSkip,
                                         String serviceArea,
                                         String stbId,
                                         String expirationTime) {

        return new OperateResult(0, "");
    }

    @Override
    public OperateResult getPLTVServerList(String serviceArea,
                                           String responseFormat) {

        return new OperateResult(0, "");
    }

    /**
     * Reads TVODDETAILSTATUS from each channel's BTV row and prefixes the caller's array with
     * "CHN" in place. A missing row returns -1 before the request, and a nonzero top-level code
     * returns -1. No message is set on the result.
     */
    @Override
    public SingleReturn getTVODChannelStatus(String[] channelArr) {

        final int TVODCHANNEL_CREATING = 1;
        final int TVODCHANNEL_CREATE_SUCCESS = 2;
        final int TVODCHANNEL_CREATE_FAIL = 3;
        final int TVODCHANNEL_STARTING = 4;
        final int TVODCHANNEL_START_SUCCESS = 5;
        final int TVODCHANNEL_START_FAIL = 6;
        final int TVODCHANNEL_STOPING = 7;
        final int TVODCHANNEL_STOP_SUCCESS = 8;
        final int TVODCHANNEL_STOP_FAIL = 9;
        AdpSysLogger.debug("Enter Func [getTVODChannelStatus()] , param : ");

        SingleReturn returnValue = new SingleReturn();
        int len = channelArr.length;
        int dbStatus[] = new int[len];
        for (int i = 0; i < len; i++) {
            HashMap resultMap = VodServerQueryHelper.getMdnBtvInfoByChanId(
                    channelArr[i]);
            if (null == resultMap || resultMap.isEmpty()) {
                returnValue = new SingleReturn(false, -1);
                return returnValue;
            }
            // TVODDETAILSTATUS must be an Integer. It is paired by index with the j-th returned
            // item.
            dbStatus[i] = ( (Integer) resultMap.get("TVODDETAILSTATUS")).
                          intValue();
            AdpSysLogger.debug("channelID = " + channelArr[i] +
                                     " tvodStatus  = " + dbStatus[i]);

            channelArr[i] = "CHN" + channelArr[i];
        }
        QueryTvodStatusRsp resp = mdnClient.queryTvodStatus(channelArr);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int returnCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode = " + returnCode + "  Msg : " +
                                 resp.getResultMsg());

        if (returnCode == OPERATE_SUCCESS) {
            returnValue = new SingleReturn(true, 0);
            ContentResultInfo contentResultInfo[] = resp.getContentResultInfo();
            ArrayList list = new ArrayList(contentResultInfo.length);
            for (int j = 0; j < contentResultInfo.length; j++) {
                MdnC03ContentResultInfo resultInfo = new MdnC03ContentResultInfo();
                int operationResult = contentResultInfo[j].getResultCode();
                AdpSysLogger.debug("operationResult = " +
                                         operationResult);
                int tvodStatus = dbStatus[j];
                resultInfo.setContentID(contentResultInfo[j].getContentID().
                                        substring(3));
                // Stored-status checks come first: stored 20 reports 21, stored 22 reports 11, and
                // stored 12 reports 0. The server code is consulted only for other stored values.
                if (tvodStatus == DELETED_STAT) {
                    resultInfo.setStatus(21);
                } else if (tvodStatus == CONTENT_FILEGETTING) {
                    resultInfo.setStatus(SPACE_LACK);
                } else if (tvodStatus == 12) {
                    resultInfo.setStatus(0);
                } else {
                    // Server code to detail status: creating 10, created 11, create failed 0,
                    // starting 30, started 31, start failed 32, stopping 40, stopped 41, stop
                    // failed 31, anything else 0. No URL is taken from these items.
                    switch (operationResult) {
                    case TVODCHANNEL_CREATING:
                        tvodStatus = 10;
                        break;
                    case TVODCHANNEL_CREATE_SUCCESS:
                        tvodStatus = 11;
                        break;
                    case TVODCHANNEL_CREATE_FAIL:
                        tvodStatus = 0;
                        break;
                    case TVODCHANNEL_STARTING:
                        tvodStatus = 30;
                        break;
                    case TVODCHANNEL_START_SUCCESS:
                        tvodStatus = 31;
                        break;
                    case TVODCHANNEL_START_FAIL:
                        tvodStatus = 32;
                        break;
                    case TVODCHANNEL_STOPING:
                        tvodStatus = 40;
                        break;
                    case TVODCHANNEL_STOP_SUCCESS:
                        tvodStatus = 41;
                        break;
                    case TVODCHANNEL_STOP_FAIL:
                        tvodStatus = 31;
                        break;
                    default:
                        tvodStatus = 0;
                    }
                    resultInfo.setStatus(tvodStatus);
                }
                list.add(resultInfo);
                AdpSysLogger.debug("channelID = " +
                                         resultInfo.getContentID() + " status = " +
                                         resultInfo.getStatus());
            }
            returnValue.setResultSet(list);
        } else {
            returnValue = new SingleReturn(false, -1);
        }
        AdpSysLogger.debug("retValue = " + returnValue.toString());

        return returnValue;
    }

    /**
     * Reads PLTVDETAILSTATUS from each channel's BTV row, prefixes the caller's array with "CHN"
     * in place, and queries time-shift state. A missing row returns -1 before the request, and a
     * nonzero top-level code returns -1 without a message.
     */
    @Override
    public SingleReturn getPLTVChannelStatus(String[] channelArr) {
        final int PLTV_STARTING = 1;
        final int PLTV_START_SUCCESS = 2;
        final int PLTV_START_FAIL = 3;
        final int PLTV_STOPING = 4;
        final int PLTV_STOP_SUCCESS = 5;
        final int PLTV_STOP_FAIL = 6;

        AdpSysLogger.debug(
                "Enter Func [getPLTVChannelStatus()] : ");

        SingleReturn returnValue = new SingleReturn();
        int len = channelArr.length;
        int dbStatus[] = new int[len];
        for (int i = 0; i < len; i++) {
            HashMap resultMap = VodServerQueryHelper.getMdnBtvInfoByChanId(
                    channelArr[i]);
            if (null == resultMap || resultMap.isEmpty()) {
                returnValue = new SingleReturn(false, -1);
                return returnValue;
            }
            dbStatus[i] = ( (Integer) resultMap.get("PLTVDETAILSTATUS")).
                          intValue();
            AdpSysLogger.debug("channelID = " + channelArr[i] +
                                     "pltvStatus  = " + dbStatus[i]);
            channelArr[i] = "CHN" + channelArr[i];
        }
        QueryTstvStatusRsp resp = mdnClient.queryTstvStatus(channelArr);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        int returnCode = resp.getResultCode();
        AdpSysLogger.debug("ReturnCode = " + returnCode + "  Msg : " +
                                 resp.getResultMsg());

        if (returnCode == OPERATE_SUCCESS) {
            ArrayList list = new ArrayList();
            returnValue = new SingleReturn(true, 0);
            ContentResultInfo contentResultInfo[] = resp.getContentResultInfo();

            for (int j = 0; j < contentResultInfo.length; j++) {
                MdnC03ContentResultInfo resultInfo = new MdnC03ContentResultInfo();
                int operationResult = contentResultInfo[j].getResultCode();
                AdpSysLogger.debug("operationResult = " +
                                         operationResult);
                int pltvStatus = dbStatus[j];
                resultInfo.setContentID(contentResultInfo[j].getContentID().
                                        substring(3));
                // Stored 10 and stored 22 both report 11, stored 12 reports 0, and stored 20
                // reports 21. In these cases the server code is ignored.
                if (pltvStatus == 10) {
                    resultInfo.setStatus(11);
                } else if (pltvStatus == 12) {
                    resultInfo.setStatus(0);
                } else if (pltvStatus == DELETED_STAT) {
                    resultInfo.setStatus(21);
                } else if (pltvStatus == CONTENT_FILEGETTING) {
                    resultInfo.setStatus(11);
                } else {
                    // Start and stop codes map to 30, 31, 32, 40, 41 and 31. Unlike the TVOD
                    // mapping, an unlisted code keeps the stored value instead of becoming 0.
                    // Example: stored 31 with server code 4 reports 40.
                    switch (operationResult) {
                    case PLTV_STARTING:
                        pltvStatus = 30;
                        break;
                    case PLTV_START_SUCCESS:
                        pltvStatus = 31;
                        break;
                    case PLTV_START_FAIL:
                        pltvStatus = 32;
                        break;
                    case PLTV_STOPING:
                        pltvStatus = 40;
                        break;
                    case PLTV_STOP_SUCCESS:
                        pltvStatus = 41;
                        break;
                    case PLTV_STOP_FAIL:
                        pltvStatus = 31;
                        break;
                    default:
                        break;
                    }
                    resultInfo.setStatus(pltvStatus);
                }

                list.add(resultInfo);
                AdpSysLogger.debug("channelID = " +
                                         resultInfo.getContentID() +
                                         " status = " + resultInfo.getStatus());
            }
            returnValue.setResultSet(list);
        } else {
            returnValue = new SingleReturn(false, -1);
        }
        AdpSysLogger.debug("retValue = " + returnValue.toString());

        return returnValue;
    }

    /**
     * Maps an MDN result code to the adapter's error code and message.
     */
    private SingleReturn processErrorMsg(int retCode) {
        // The result is always a failure. The adapter code is chosen by the switch below, and the
        // message is ResMgr's text for that code.
        SingleReturn retValue = new SingleReturn();
        retValue.setSuccessOrFail(false);
        int errorCode = -1;
        AdpSysLogger.debug("Enter Func processErrorMsg .retCode = " +
                                 retCode);

        // Only the listed server codes get a specific adapter code. Anything else, including 0 and
        // 309, becomes -1, and ResMgr.getErrorMessage is then called with -1. Example: 1014 gives
        // 26411061, and 24629 gives 26411027.
        switch (retCode) {
        case -1:
            errorCode = 26411012;
            break;
        case 1:
            errorCode = 26411008;
            break;
        case 2:
            errorCode = 26411011;
            break;
        case 42:
            errorCode = 26411009;
            break;
        case 100:
            errorCode = 26411013;
            break;
        case 111:
            errorCode = 26411057;
            break;
        case 241:
            errorCode = 26411022;
            break;
        case 300:
            errorCode = 26411049;
            break;
        case 301:
            errorCode = 26411056;
            break;
        case 304:
            errorCode = 26411058;
            break;
        case 319:
            errorCode = 26411031;
            break;
        case 1007:
            errorCode = 26411059;
            break;
        case 1009:
            errorCode = 26411060;
            break;
        case 1014:
            errorCode = 26411061;
            break;
        case 1015:
            errorCode = 26411062;
            break;
        case 1016:
            errorCode = 26411063;
            break;
        case 1017:
            errorCode = 26411064;
            break;
        case 1018:
            errorCode = 26411065;
            break;
        case 1019:
            errorCode = 26411072;
            break;
        case 1020:
            errorCode = 26411073;
            break;
        case 1022:
            errorCode = 26411074;
            break;
        case 1029:
            errorCode = 26411075;
            break;
        case 1030:
            errorCode = 26411076;
            break;
        case 1037:
            errorCode = 26411077;
            break;
        case 1038:
            errorCode = 26411078;
            break;
        case 1039:
            errorCode = 26411079;
            break;
        case 1040:
            errorCode = 26411080;
            break;
        case 1041:
            errorCode = 26411081;
            break;
        case 1043:
            errorCode = 26411088;
            break;
        case 1044:
            errorCode = 26411089;
            break;
        case 1045:
            errorCode = 26411090;
            break;
        case 1046:
            errorCode = 26411091;
            break;
        case 1047:
            errorCode = 26411092;
            break;
        case 1048:
            errorCode = 26411093;
            break;
        case 1049:
            errorCode = 26411094;
            break;
        case 1050:
            errorCode = 26411095;
            break;
        case 24627:
            errorCode = 26411030;
            break;
        case 24629:
            errorCode = 26411027;
            break;
        case 24630:
            errorCode = 26411048;
            break;
        case 32938:
            errorCode = 26411047;
            break;
        case 32944:
            errorCode = 26411024;
            break;
        default:
            errorCode = -1;
            break;
        }
        retValue.setRetCode(errorCode);
        retValue.setMessage(ResMgr.getErrorMessage(errorCode));
        AdpSysLogger.debug("retValue = " + retValue);
        return retValue;
    }

    /**
     * Queries recordings by program id and modifies the caller's array as the check below decides.
     * No stored rows are read, and returned ids are copied as they come back, without stripping a
     * prefix. A nonzero top-level code gives (false, -1), and the server message is not copied.
     */
    @Override
    public SingleReturn getRecordingStatus(String[] programArr) {
        AdpSysLogger.debug("Enter Func [getRecordingStatus()] , param : ");
        SingleReturn returnValue = new SingleReturn();
        for (int i = 0; i < programArr.length; i++) {
        	// the "PRG" prefix is only used before CMS version 2.0
        	if (!CommonServiceDataManager.getInstance().isCmsVerstion_2_0())
        	{
        	    programArr[i] = "PRG" + programArr[i];
        	}
       
            AdpSysLogger.debug(
                    "programArr[" + i + "]= " + (programArr[i]));
        }
        // A null reply returns 26411046, and any prefixing already done to the caller's array
        // stays in place.
        ContentResultRsp resp = mdnClient.queryRecording(programArr);
        if (resp == null) { return new SingleReturn(false, 26411046); }
        AdpSysLogger.debug("ReturnCode =" + resp.getResultCode() +
                                 " : Msg =" + resp.getResultMsg());
        if (resp.getResultCode() == OPERATE_SUCCESS) {
            returnValue = new SingleReturn(true, 0);
            ArrayList list = new ArrayList();
            ContentResultInfo contentResultInfo[] = resp.getContentResultInfo();
            for (int j = 0; j < contentResultInfo.length; j++) {
                MdnC03ContentResultInfo resultInfo = new MdnC03ContentResultInfo();
                int operationResult = contentResultInfo[j].getResultCode();
                AdpSysLogger.debug("operationResult = " +
                                         operationResult);
                int newStatus = 0;
                // Mapping: deployed 0 gives 1 plus the first URL. Not found 1 or 309 gives 0.
                // Codes 2, 4, 9 and 23 give 2. Waiting, deploying or fetching (3, 6, 22) gives 6.
                // Deleting 8 gives 3. Deleted 20 gives 5. Delete failed 21 gives 4. Any other code
                // leaves newStatus at its initial 0.
                switch (operationResult) {
                case DEPLOYED_STAT:
                    newStatus = 1;
                    RspURLItem rspUrlItem[] = contentResultInfo[j].getUrlItem();
                    resultInfo.setFileUrl(rspUrlItem[0].getUrl());
                    break;
                case CONTENT_NOTEXIST:
                case DELETE_CONTENT_NOTEXIST:
                    newStatus = 0;
                    break;
                case CONTENT_FILE_GETFAILED:
                case CONTENT_CHECKFAILED:
                case CONTENT_DEPLOYING_FAILED:
                case CONTENT_NOTRECORE_ENDTIME:
                    newStatus = 2;
                    break;
                case CONTENT_WAIT_CHECK:
                case CONTENT_DEPLOYING:
                case CONTENT_FILEGETTING:
                    newStatus = 6;
                    break;
                case CONTENT_FILE_DELETING:
                    newStatus = 3;
                    break;
                case DELETED_STAT:
                    newStatus = 5;
                    break;
                case DELETED_FAILED:
                    newStatus = 4;
                    break;
                default:
                    break;
                }
                resultInfo.setContentID(contentResultInfo[j].getContentID());
                resultInfo.setStatus(newStatus);
                list.add(resultInfo);
                AdpSysLogger.debug("channelID = " +
                                         resultInfo.getContentID() +
                                         " status = " + resultInfo.getStatus());
            }
            returnValue.setResultSet(list);
        } else {
            returnValue = new SingleReturn(false, -1);
            AdpSysLogger.debug("retValue = " + returnValue.toString());
        }
        AdpSysLogger.debug("retValue = " + returnValue.toString());

        return returnValue;
    }

    /**
     * The single-id overloads return null and send nothing. The array forms above are the ones
     * that query the server.
     */
    @Override
    public SingleReturn getVODDistributionStatus(String vodId) {
        return null;
    }

    /**
     * Returns null. The two- and three-argument deleteRecording overloads send real requests.
     */
    @Override
    public SingleReturn deleteRecording(String contentID) {
        return null;
    }

    /**
     * Returns null without a query.
     */
    @Override
    public SingleReturn getLiveTVChannelStatus(String channelId) {
        return null;
    }

    /**
     * Returns null. getNVODChannelStatus(String[]) performs the real query.
     */
    @Override
    public SingleReturn getNVODChannelStatus(String channelId) {
        return null;
    }

    /**
     * Returns null without contacting the server.
     */
    @Override
    public SingleReturn getNVODPlayBillStatus(String channelId) {
        return null;
    }

    /**
     * Returns null. The array overload holds the status mapping.
     */
    @Override
    public SingleReturn getPLTVChannelStatus(String channelId) {
        return null;
    }

    /**
     * Returns null, with no prefix handling or query.
     */
    @Override
    public SingleReturn getRecordingStatus(String contentId) {
        return null;
    }

    /**
     * Returns null. getTVODChannelStatus(String[]) does the work.
     */
    @Override
    public SingleReturn getTVODChannelStatus(String channelId) {
        return null;
    }

    /**
     * Returns null without a request.
     */
    @Override
    public SingleReturn getTVODPlayBillStatus(String channelId) {
        return null;
    }

}
