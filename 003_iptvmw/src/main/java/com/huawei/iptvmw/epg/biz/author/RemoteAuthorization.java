/*
 * Authorizes a play request against the remote BSS, one requested service at a time, as a node in
 * the authorization chain. excute first marks the result as failed with code 1001. It then builds
 * a ServiceAuthInData for each service ID from the request and the user's session, sends it
 * through getRemoteResp, and writes uniform-log entries and trace messages around each call. It
 * stops at the first service that gets a non-null response. On success,
 * updateUserSessionForAuthorization records the subscription in the user's monthly list. On
 * failure, it stores the service to order and the offered products. The protected hooks getClient,
 * getRemoteResp, getSPID and updateUserSessionForAuthorization are the points a subclass can
 * replace.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BossClient;
import com.huawei.iptvmw.epg.util.AuthorizationUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.uoa.util.UOAUtils;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.shtel.iptv3a.webservice.ProductMO;
import com.shtel.iptv3a.webservice.ServiceAuthInData;
import com.shtel.iptv3a.webservice.ServiceAuthOutData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 鉴权链的新节点: 远程服务器鉴权<br>
 */

public abstract class RemoteAuthorization extends AbstractAuthorization {

    /**
     * 构造函数
     * 
     * @param userProfileI 用户模型
     * 
     */
    public RemoteAuthorization(UserProfile userProfileI) {

        // 调用Handler的构造函数
        super(userProfileI);
    }

    /**
     * 鉴权。
     * 
     * @param req1 业务处理中的鉴权参数
     * @param result 鉴权的结果
     */
    @Override
    public void excute(ParamAuthSH req1, AuthorizationResult result) {

        // The request is only turned into a string when debug logging is on.
        if (EPGSysLogger.isDebug()) {

            StringBuffer sb = new StringBuffer();

            sb.append("Enter Func[RemoteAuthorization.excute()]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("req1 = " + req1.toString()).append(EPGConstants.LINE_SEPARATOR);

            EPGSysLogger.debug(sb.toString());
        }
        // Preset failure: if every service gets a null response, the loop never overwrites this,
        // so the caller sees 1001 with the timeout message.
        result.setResultCode(Integer.parseInt("1001"));
        result.setResultMessage("UserId:" + req1.getUserId() + " - " + "RemoteAuthorization: "
            + "RemoteAuthorization fail ," + "BSS client is null or  Timeout.");

        // One client serves all services of this call.
        BossClient client = getClient();

        ServiceAuthOutData resp = null;

        // 构造请求

        String timeStamp = String.valueOf(System.currentTimeMillis());

        // userId and stbIp come from the request and are used only for logging and tracing; the
        // BSS request itself takes identity fields from userProfile.
        String[] serviceIDs = req1.getServiceIDs();

        String userId = req1.getUserId();
        String stbIp = req1.getIp();

        // 判断是否需要把发送或者接收的信息保存成文件
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(userId, stbIp, 1);

        // 依次对service进行鉴权
        if (serviceIDs != null && serviceIDs.length != 0) {

            // 生成订单ID
            String transactionID = EPGUtil.generateTransanctionID();

            // The timestamp and transaction ID were made once above, so every service request in
            // one call shares them.
            for (String serviceId : serviceIDs) {

                ServiceAuthInData req = new ServiceAuthInData();

                // The product ID sent is always "001", whatever the content.
                String product = "001";
                String code = "";

                // Content type 300 takes its content code from EPGUtil.getCode4TVODbill; all other
                // types use the inherited getCode.
                if (300 == req1.getContentType()) { // TVOD内容使用TVOD计费编码

                    code = EPGUtil.getCode4TVODbill(req1.getContentId(), req1.getBizDomain());

                } else

                {
                    code = getCode(req1);

                }

                String spID = getSPID(req1);

                req.setSPID(spID);
                // User ID, token, IP and MAC are taken from the session profile, not from req1.
                req.setUserID(userProfile.getUserId());
                req.setUserToken(userProfile.getUserToken());
                req.setProductID(product);
                req.setServiceID(serviceId);
                req.setContentID(code);
                req.setTimeStamp(timeStamp);
                req.setIP(userProfile.getStbIp());
                req.setMAC(userProfile.getSTBMAC());
                req.setTransactionID(transactionID);
                // 判断是否需要把发送的信息保存成文件
                traceBeforeAuthorization(req1, userId, stbIp, traceFlag);

                // 成功发送消息,写入统一日志
                if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
                {
                    // Request-side entry: sender flag 0 here, while getUniformLog marks responses
                    // with 1.
                    UniformLog uniformLog = EPGUtil.getUniformLog(stbIp, userId);

                    uniformLog.setPhase("BSS received authorization request");
                    uniformLog.setSenderflag(0);
                    uniformLog.setDeviceType("BSS");
                    uniformLog.setDeviceIp(EPGUtil.getSHBossIP());
                    uniformLog
                        .setStaticInfoID(601010004);
                    StringBuffer additionalInfo = new StringBuffer(
                        "BSS is Authorization by these params:");

                    uniformLog.setDetailedmessage(additionalInfo.toString());
                    EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
                }

                // A null response is treated below as "BSS unreachable".
                resp = getRemoteResp(client, req);

                // All three log branches need the error-log switch. The success entry also needs
                // the info switch.
                if (EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable())
                {

                    if (null == resp)
                    {
                        UniformLog uniformLog = getUniformLog(userId, stbIp);

                        StringBuffer detailMsg = new StringBuffer();
                        detailMsg.append("can't connect BSS " + ",Maybe BSS is down"
                            + " or the Bss ip is error.");
                        uniformLog.setLogLevel((short) 3);
                        uniformLog.setDetailedmessage(detailMsg.toString());
                        EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);

                    }
                    else if (!"0".equals(resp.getResult()))
                    {
                        UniformLog uniformLog = getUniformLog(userId, stbIp);

                        StringBuffer detailMsg = new StringBuffer();
                        detailMsg.append("Bss Authorization Fail.").append(
                            "BSS returnCode is :" + resp.getResult());
                        detailMsg.append(EPGConstants.LINE_SEPARATOR);
                        detailMsg.append("the product is :").append(
                            EPGUtil.toString(resp.getProductList(), EPGConstants.LINE_SEPARATOR));

                        uniformLog.setLogLevel((short) 3);
                        uniformLog.setDetailedmessage(detailMsg.toString());
                        EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
                    }
                    else
                    {
                        if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
                        {
                            UniformLog uniformLog = getUniformLog(userId, stbIp);

                            StringBuffer detailMsg = new StringBuffer();
                            detailMsg.append("Bss Authorization sucess.");
                            uniformLog.setLogLevel((short) 6);
                            uniformLog.setDetailedmessage(detailMsg.toString());
                            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
                        }

                    }
                }
                // 判断是否需要把发送或者接收的信息保存成文件
                traceAfterAuthorization(resp, userId, stbIp, traceFlag);
                // Logging and tracing happen before this check, so a null response is still traced
                // as a connection failure before the next service is tried.
                if (null == resp)
                {
                    // 返回消息为null时尝试下一个service

                    EPGSysLogger.error("Error occurred while authorization with bossSH, the result is null");
                    continue;
                }

                // The BSS result string "0" means authorized. Any other value, including null,
                // goes to the failure branch.
                if ("0".equals(resp.getResult()))
                {

                    // 更新用户模型
                    updateUserSessionForAuthorization(resp, req1);

                    result.setResultCode(0);
                    StringBuffer message = new StringBuffer();
                    message.append("UserId:" + req.getUserID() + " - ");
                    message.append("Remote authorization sucess. ");
                    message.append("ContentId=" + resp.getContentID());
                    result.setResultMessage(message.toString());
                    // 返回成功消息
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("Remote authorization sucess.");
                    }

                }
                else
                {

                    // 把未订购service放在用户模型中
                    userProfile.setServiceToOrder(serviceId);

                    // 如果远程鉴权错误，则保存信息给返回值
                    String resultCode = resp.getResult();
                    // Fallback code when the BSS result is not an integer. For example, "9020"
                    // gives 9020, while "abc" keeps 1036 and logs the stack trace.
                    int resultID = 1036;

                    try
                    {
                        resultID = Integer.parseInt(resultCode);

                    }
                    catch (Exception e)
                    {
                        EPGSysLogger.error(EPGUtil.getStackTrace(e));
                    }

                    result.setResultCode(resultID);
                    StringBuffer message = new StringBuffer();
                    message.append("UserId:" + req.getUserID() + " - ");
                    message.append("Remote authorization fail. ");
                    message.append("resultID=" + resultID);
                    message.append(" ,ContentId=" + resp.getContentID());

                    result.setResultMessage(message.toString());
                    // A null product list is replaced by an empty array, so req1 never carries
                    // null products after a remote refusal.
                    ProductMO[] products = resp.getProductList();

                    if (null != products)
                    {
                        req1.setProducts(products);

                    }
                    else
                    {
                        req1.setProducts(new ProductMO[0]);
                    }

                }

                // Reached for any non-null response, successful or not, so later services are not
                // tried.
                break;

            } // 只对第一个有响应的service进行鉴权

            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [RemoteAuthorization]");
            }
        }
        else
        {
            // servIDs为空
            result.setResultCode(1036);

            // This branch runs when serviceIDs is null or empty: code 1036 replaces the preset
            // 1001 and no BSS request is sent.
            StringBuffer message = new StringBuffer();
            message.append("UserId:" + req1.getUserId() + " - ");
            message.append("RemoteAuthorization: servicIDs is empty. ");
            message.append("ContentId=" + req1.getContentId());
            result.setResultMessage(message.toString());
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("RemoteAuthorization: servicIDs is empty");
            }
        }
    }

    /**
     * Builds the response-side uniform log: sender flag 1, with the same device type, BSS IP and
     * static info ID 601010004 as the request entry.
     */
    private UniformLog getUniformLog(String userId, String stbIp)
    {
        UniformLog uniformLog = EPGUtil.getUniformLog(stbIp, userId);

        uniformLog.setPhase("BSS response  authorization request");
        uniformLog.setSenderflag(1);
        uniformLog.setDeviceType("BSS");
        uniformLog.setDeviceIp(EPGUtil.getSHBossIP());
        uniformLog.setStaticInfoID(601010004);
        return uniformLog;
    }

    /**
     * Sends a receive-direction trace (direction 1) for the BSS answer when traceFlag is set.
     * Level is 0 for result "0" and 2 for any other result or a null response. For example, result
     * "5" produces addMsg "error" and text prefixed with both "Authorization is over" and "BSS
     * Authorization fail.".
     */
    private void traceAfterAuthorization(ServiceAuthOutData resp, String userId, String stbIp,
        boolean traceFlag)
    {
        // 判断是否需要把发送或者接收的信息保存成文件
        if (traceFlag) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Need to trace the AuthenticateHWCTC ");
            }

            // 消息方向。0为发送给设备；1为从设备接收
            int msgDirection = 1;

            // 消息的对端还原为具体的端，根据设备IP加点端标识: BSS
            String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp, "BSS");

            String traceMsg = null;
            String addMsg = "noaddmsg";
            int Level = 0;
            if (resp != null)
            {
                traceMsg = ((Object) resp).toString();
                if (!String.valueOf(0).equals(resp.getResult()))
                {
                    addMsg = "error";
                    Level = 2;
                    traceMsg = "BSS Authorization fail. " + traceMsg;
                }

                traceMsg = " Authorization is over," + "BSS responses EPG." + traceMsg;
            } else
            {
                addMsg = "error";
                traceMsg = "Cann't connect to BSS. " + "BSS Authorization fail .";
                Level = 2;

            }

            // 创建跟踪消息
            TraceMessage msg = new TraceMessage(userId, stbIp, msgDirection, oppositeEnd, traceMsg,
                addMsg, Level, 4);

            // 发送跟踪消息
            EPGUOAProxy.getDevUoaProxy().sendMsg(msg);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer();
                sb.append(" userId = " + userId);
                sb.append(" stbIp = " + stbIp);
                sb.append(" msgDirection = " + msgDirection);
                sb.append(" oppositeEnd = " + oppositeEnd);
                sb.append(" traceMsg = " + traceMsg);
                sb.append(" traceAddtionalMsg = " + addMsg);
                sb.append(" Level = " + Level);

                EPGSysLogger.debug("Send the tracing of the AuthenticateHWCTC over: " + sb.toString());
            }

        }
        else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("No need to trace the AuthenticateHWCTC ");
            }
        }
    }

    /**
     * Sends a send-direction trace (direction 0) with req1's string form before each BSS call.
     * Because it runs inside the loop, one excute call can emit several identical traces.
     */
    private void traceBeforeAuthorization(ParamAuthSH req1, String userId, String stbIp, boolean traceFlag)
    {
        // 判断是否需要把发送或者接收的信息保存成文件
        if (traceFlag) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Need to trace the SH BSS Authorization ");
            }

            // 消息方向。0为发送给设备；1为从设备接收
            int msgDirection = 0;

            // 消息的对端还原为具体的端，根据设备IP加点端标识
            String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp, "BSS");

            String traceMsg = "BSS is Authorization by these params: " + req1.toString();
            String addMsg = "noaddmsg";
            int Level = 0;
            // 创建跟踪消息
            TraceMessage msg = new TraceMessage(userId, stbIp, msgDirection, oppositeEnd, traceMsg,
                addMsg, Level, 4);

            // 发送跟踪消息
            EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer();
                sb.append(" userId = " + userId);
                sb.append(" stbIp = " + stbIp);
                sb.append(" msgDirection = " + msgDirection);
                sb.append(" oppositeEnd = " + oppositeEnd);
                sb.append(" traceMsg = " + traceMsg);
                sb.append(" traceAddtionalMsg = " + addMsg);
                sb.append(" Level = " + Level);
                EPGSysLogger.debug("Send the tracing of the ShangHai Authorization over: " + sb.toString());
            }

        }
        else {

            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("No need to trace the ShangHai Authorization ");
            }

        }

    }

    /**
     * The session's dynamic authorization IP is passed with every request. Subclasses can override
     * this to change how the BSS is reached.
     */
    protected ServiceAuthOutData getRemoteResp(BossClient client, ServiceAuthInData req)
    {
        String dynamicAuthIP = userProfile.getDynamicAuthIP();

        ServiceAuthOutData resp = client.authorization(req, dynamicAuthIP);

        return resp;
    }

    /**
     * A new client is created on each excute call.
     */
    protected BossClient getClient()
    {
        BossClient client = new BossClient();
        return client;
    }

    /**
     * The SP ID depends on content ID, content type and business domain, not on the service being
     * tried.
     */
    protected String getSPID(ParamAuthSH req1)
    {
        String spID = AuthorizationUtil.getSPIDByContentId(req1.getContentId(), req1.getContentType(),
            req1.getBizDomain());

        return spID;
    }

    /**
     * Merges a successful BSS answer into the user's monthly subscription list. If an entry with
     * the same product ID exists, the service ID is appended to it: ["S1"] plus "S2" becomes
     * ["S1","S2"]. Otherwise a new entry is added with the current time as begin and the expiry as
     * end. Service ID "100" is never recorded.
     */
    protected void updateUserSessionForAuthorization(ServiceAuthOutData resp, ParamAuthSH req) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("RemoteAuthorization, Enter Func [updateUserSessionForAuthorization]");

            StringBuffer buffer = new StringBuffer();

            buffer.append("resp = ").append(resp).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("req = ").append(req).append(EPGConstants.LINE_SEPARATOR);

            EPGSysLogger.debug(buffer.toString());
        }

        // 保存订购信息到用户模型
        // Month订购信息中,一个产品对应多个service.
        // 无 endTime 则设置为 20991231235959
        String expiredTime = resp.getExpiredTime();
        // Used only as the begin time of a newly created entry. The begin and end times of an
        // existing entry are left unchanged.
        String curTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        if (StringUtil.isNullString(expiredTime)) {
            expiredTime = "20991231235959";
        }

        // A null list is replaced by an empty one and stored back at the end, so the profile
        // always holds a list afterwards.
        List<MonthInfoItem> monthList = this.userProfile.getSubscribeList().getMonthInfoList();
        if (monthList == null)
        {
            monthList = new ArrayList<MonthInfoItem>(0);
        }

        MonthInfoItem monthInfo = null;
        String serviceResp = resp.getServiceID();
        // Only the first entry whose product ID matches is extended; the loop breaks after it.
        if (!monthList.isEmpty() && !serviceResp.equals("100"))
        {

            for (MonthInfoItem month : monthList)
            {
                if (month.getProductId().equals(resp.getProductID()))
                {
                    String[] serviceIds = month.getServiceIds();
                    String[] newServiceIds = null;
                    if (serviceIds == null) {

                        newServiceIds = new String[1];
                        newServiceIds[0] = serviceResp;
                    }
                    else {
                        newServiceIds = new String[serviceIds.length + 1];
                        // 一个产品可以对应多个service
                        newServiceIds = Arrays.copyOf(serviceIds, newServiceIds.length);
                        newServiceIds[serviceIds.length] = serviceResp;
                    }
                    month.setServiceIds(newServiceIds);
                    monthInfo = month;
                    break;
                }
            }
        }

        // Reached when no entry matched or the list was empty.
        if (null == monthInfo && !serviceResp.equals("100"))
        {
            String[] serviceIDs =
            new String[]
            { resp.getServiceID() };

            monthInfo = new MonthInfoItem();
            monthInfo.setProductId(resp.getProductID());
            monthInfo.setServiceIds(serviceIDs);
            monthInfo.setSerBeginTime(curTime);
            monthInfo.setSerEndTime(expiredTime);
            monthList.add(monthInfo);
        }

        this.userProfile.getSubscribeList().setMonthInfoList(monthList);
    }

}
