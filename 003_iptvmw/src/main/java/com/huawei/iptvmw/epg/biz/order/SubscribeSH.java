/*
 * Sends a subscription to the Shanghai BOSS through its web-service request and, on success,
 * records the new product in the session's subscribe list. handleSubscribe resolves the SP ID and,
 * for PPV, the content code. It then builds the request, traces and logs it, calls BossClient and
 * keeps the response in authOutData. updateUserProfile reads authOutData and paramss, so it must
 * run after handleSubscribe on the same instance. The overridden subscribe drives these two steps
 * without OrderParamValidator. Trace messages go to the UOA proxy when isNeedTrace reports the
 * user and STB IP, and uniform logs follow the proxy's info and error switches.
 */
package com.huawei.iptvmw.epg.biz.order;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BossClient;
import com.huawei.iptvmw.epg.biz.ConverterReturnCodeUtilSH;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;
import com.huawei.iptvmw.epg.facade.service.AuthenticateHelp;
import com.huawei.iptvmw.epg.util.AuthorizationUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserProduct;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.uoa.util.UOAUtils;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.shtel.iptv3a.webservice.subscribe.SubscribeRequestVO;
import com.shtel.iptv3a.webservice.subscribe.SubscribeResponseVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 上海BOSS订购 .
 */

public class SubscribeSH extends AbstractSubscribe
{
    
    /**
     * Fallback return code used when BOSS gives no response. It is not "0", so updateUserProfile
     * is skipped.
     */
    public static final String RET_CDOE = "1001";
    
    /**
     * 鉴权返回
     */
    private SubscribeResponseVO authOutData = null;
    
    /**
     * Holds the parameters of the last handleSubscribe call after the content ID has been replaced
     * by the content code, so updateUserProfile can read isPPV and store that code.
     */
    private ParametersSubscribe paramss = null;
    
    /**
     * 请求上下文
     */
    private HttpServletRequest requset;
    
    /**
     * 用户信息
     */
    private UserProfile userProfile = null;
    
    /**
     * 构造函数
     * 
     * @param request 请求
     */
    public SubscribeSH(HttpServletRequest request)
    {
        this.requset = request;
        // Built once from the request and used for the STB IP and the dynamic auth IP; other
        // methods build fresh UserProfile objects from the same request instead.
        this.userProfile = new UserProfile(request);
        
    }
    
    /*
     * (non-Javadoc)
     * @see
     * com.huawei.iptvmw.epg.biz.order.AbstractSubscribe#handleSubscribe(com
     * .huawei.iptvmw.epg.facade.bean.ParametersSubscribe)
     */
    @Override
    protected SubscribeResult handleSubscribe(ParametersSubscribe params)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [handleSubscribe] : " + StringUtil.toString(params));
        }
        
        // The STB IP from the session replaces any IP the caller set, and stbIp below is read back
        // from it.
        params.setIp(userProfile.getStbIp());
        BossClient client = new BossClient();
        boolean isPPV = params.isPPV();
        String code = null;
        // Passed as the only element of the array given to the SP lookup.
        String eventid = "0";
        
        // The SP ID is looked up with the original content ID, so this must run before that ID is
        // overwritten further down.
        String sp = AuthorizationUtil.getSPIDByContentId(params.getContentId(), params.getContentType(), new String[] {
            eventid});
        String userId = params.getUserId();
        String stbIp = params.getIp();
        // 是否需要跟踪
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(userId, stbIp, 1);
        
        // For PPV the content must exist, and its code is what BOSS receives. A missing content
        // returns "-2" before any BOSS call, so the profile is not updated. For other orders code
        // stays null.
        if (isPPV)
        {
            Content contentById = EPGUtil.getContentById(params.getContentId(), params.getContentType());
            
            if (null == contentById)
            {
                return new SubscribeResult("-2", "Content with id " + params.getContentId() + " is not exit");
            }
            
            code = contentById.getCode();
        }
        
        paramss = params;
        // Overwrites the caller's content ID with the code, which is null for non-PPV orders.
        // paramss points to this same object, so updateUserProfile stores the code, not the
        // original ID.
        params.setContentId(code);
        SubscribeRequestVO authInData = new SubscribeRequestVO();
        authInData.setUserID(params.getUserId());
        authInData.setUserToken(params.getUserToken());
        authInData.setContentID(code);
        // The service ID comes from a fresh profile built from the request.
        authInData.setServiceID(new UserProfile(requset).getServiceToOrder());
        authInData.setProductID(params.getProductId());
        authInData.setSPID(sp);
        
        // 发起订购请求
        authInData.setAction("1");
        
        // Sends a direction-0 trace before the call when traceFlag, computed once above from user
        // ID and STB IP, is set; traceAfterSubscribe reuses the same flag.
        traceBeforeSubscribe(params, userId, stbIp, traceFlag);
        
        // 写EPG发送BOSS的日志
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
        {
            UniformLog uniformLog = EPGUtil.getUniformLog(stbIp, userId);
            uniformLog.setPhase("BSS received subscribe request");
            // Sender flag 0 marks this entry as the outgoing request; the response entries from
            // getUniformLog use 1.
            uniformLog.setSenderflag(0);
            uniformLog.setDeviceType("BSS");
            uniformLog.setDeviceIp(EPGUtil.getSHBossIP());
            uniformLog.setStaticInfoID(601010004);
            // 详细信息
            StringBuffer additionalInfo = new StringBuffer("BSS is subscribe by these params:");
            additionalInfo.append(EPGUtil.toString(authInData, EPGConstants.LINE_SEPARATOR));
            uniformLog.setDetailedmessage(additionalInfo.toString());
            EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
        }
        
        String dynamicAuthIP = userProfile.getDynamicAuthIP();
        // A null return is treated as no connection. It is logged and traced as such, and
        // converter2SubscribeResult maps it to RET_CDOE.
        authOutData = client.orderProducts(authInData, dynamicAuthIP);
        
        // Must follow the BOSS call, since it reads authOutData to pick the trace text.
        traceAfterSubscribe(userId, stbIp, traceFlag);
        
        // Write log
        if (EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable())
        {
            // No response
            if (null == authOutData)
            {
                // The no-response entry is raised to level 3, as is the failed-response entry
                // below.
                UniformLog uniformLog = getUniformLog(userId, stbIp);
                StringBuffer detailMsg = new StringBuffer();
                detailMsg.append("Cann't connect to BSS ,maybe Bss is down or Bss ip is error.");
                uniformLog.setLogLevel((short) 3);
                uniformLog.setDetailedmessage(detailMsg.toString());
                EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
            }
            // fail response
            else if (!String.valueOf(0).equals(authOutData.getResult()))
            {
                StringBuffer detailMsg = new StringBuffer();
                UniformLog uniformLog = getUniformLog(userId, stbIp);
                detailMsg.append("BSS subscribe" + "   fail. ").append("the return code is :").append(
                        authOutData.getResult()).append(EPGConstants.LINE_SEPARATOR);
                detailMsg.append("description = ");
                detailMsg.append(authOutData.getDescription());
                uniformLog.setLogLevel((short) 3);
                uniformLog.setDetailedmessage(detailMsg.toString());
                EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
            }
            // info
            else
            {
                // Nested inside the error-log switch, so a success entry is written only when both
                // the error and the info switches are on.
                if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
                {
                    UniformLog uniformLog = getUniformLog(userId, stbIp);
                    StringBuffer detailMsg = new StringBuffer();
                    detailMsg.append("BSS subscribe" + "  sucess.");
                    uniformLog.setDetailedmessage(detailMsg.toString());
                    EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
                }
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [handleSubscribe] : "
                    + StringUtil.toString(null == authOutData ? "null" : authOutData));
        }
        return converter2SubscribeResult(authOutData);
    }
    
    // 获取uniformlog
    private UniformLog getUniformLog(String userId, String stbIp)
    {
        // Builds the response-side log entry shared by the three outcomes: sender flag 1, the same
        // static info ID as the request entry, and the BOSS IP as device.
        UniformLog uniformLog = EPGUtil.getUniformLog(stbIp, userId);
        uniformLog.setPhase("BSS response subscribe request");
        uniformLog.setSenderflag(1);
        uniformLog.setStaticInfoID(601010004);
        uniformLog.setDeviceType("BSS");
        uniformLog.setDeviceIp(EPGUtil.getSHBossIP());
        return uniformLog;
        
    }
    
    private void traceAfterSubscribe(String userId, String stbIp, boolean traceFlag)
    {
        if (traceFlag)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the SubscribeSH ");
            }
            // Direction 1 marks the incoming response; traceBeforeSubscribe uses 0.
            int msgDirection = 1;
            String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp, "BSS");
            String traceMsg = null;
            String addMsg = null;
            int level = 0;
            if (null == authOutData)
            {
                // Only the no-response case raises the level to 2; a failed response still goes
                // out at level 0.
                level = 2;
                traceMsg = "Cann't connect to BSS ," + "BSS" + " subscribe" + "  fail. ";
            }
            // fail response
            else if (!String.valueOf(0).equals(authOutData.getResult()))
            {
                traceMsg = "BSS" + " subscribe" + "  fail.";
            }
            // info
            else
            {
                traceMsg = "BSS" + " subscribe" + "  sucess.";
            }
            
            addMsg = "noaddmsg";
            
            TraceMessage msg = new TraceMessage(userId, stbIp, msgDirection, oppositeEnd, traceMsg, addMsg, level, 4);
            
            // 通知UOA发送追踪消息
            EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
            
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer();
                sb.append(" userId = ").append(userId);
                sb.append(" stbIp = ").append(stbIp);
                sb.append(" msgDirection = ").append(msgDirection);
                sb.append(" oppositeEnd = ").append(oppositeEnd);
                sb.append(" traceMsg = ").append(traceMsg);
                sb.append(" traceAddtionalMsg = ").append(addMsg);
                sb.append(" Level = ").append(level);
                EPGSysLogger.debug("Send the tracing of the SubscribeSH over: " + sb.toString());
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No need to trace the SubscribeSH ");
            }
        }
    }
    
    // 发送数据前的追踪
    private void traceBeforeSubscribe(ParametersSubscribe params, String userId, String stbIp, boolean traceFlag)
    {
        if (traceFlag)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the SubscribeSH ");
            }
            
            int msgDirection = 0;
            
            String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp, "BSS");
            
            String traceMsg = null;
            String addMsg = null;
            int level = 0;
            
            // The whole parameter object is rendered with toString into the trace text.
            traceMsg = "BSS" + " is Subscribing by these params: " + params.toString();
            addMsg = "noaddmsg";
            
            TraceMessage msg = new TraceMessage(userId, stbIp, msgDirection, oppositeEnd, traceMsg, addMsg, level, 4);
            // 通知UOA发送追踪消息
            EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
            
            if (EPGSysLogger.isDebug())
            {
                StringBuffer tempSb = new StringBuffer();
                tempSb.append(" userId = ").append(userId);
                tempSb.append(" stbIp = ").append(stbIp);
                tempSb.append(" msgDirection = ").append(msgDirection);
                tempSb.append(" oppositeEnd = ").append(oppositeEnd);
                tempSb.append(" traceMsg = ").append(traceMsg);
                tempSb.append(" traceAddtionalMsg = ").append(addMsg);
                tempSb.append(" Level = ").append(level);
                EPGSysLogger.debug("Send the tracing of the SubscribeSH over: " + tempSb.toString());
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No need to trace the AuthenticateHWCTC ");
            }
            
        }
    }
    
    /**
     * 转换为订购结果。
     * 
     * @param authData 返回结果。
     * @return 订购结果。
     */
    private SubscribeResult converter2SubscribeResult(SubscribeResponseVO authData)
    {
        String message = "soap to shanghai with UnKnown reason";
        // Starts as failure code "1001" with a generic message, which is exactly what a null
        // response returns.
        SubscribeResult subscribeResult = new SubscribeResult(RET_CDOE, message);
        if (null == authData)
        {
            return subscribeResult;
        }
        subscribeResult.setMessage(authData.getDescription());
        
        // 设置返回码
        String teleCode = ConverterReturnCodeUtilSH.convert3Acode2TeleCode(authData.getResult());
        // The BOSS result code is translated by ConverterReturnCodeUtilSH, and only a translated
        // "0" lets subscribe update the profile.
        subscribeResult.setRetCode(teleCode);
        
        return subscribeResult;
    }
    
    /*
     * (non-Javadoc)
     * @see com.huawei.iptvmw.epg.biz.order.AbstractSubscribe#updateUserProfile()
     */
    @Override
    protected void updateUserProfile()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [updateUserProfile] : ");
        }
        // Without a response there is nothing to record. With one, both product ID and expiry time
        // must be non-null, or the profile is left as it is.
        if (null == authOutData)
        {
            return;
        }
        String productId = authOutData.getProductID();
        String expiredTime = authOutData.getExpiredTime();
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("product : " + productId);
            EPGSysLogger.debug("expiredTime : " + expiredTime);
        }
        if (null != productId && null != expiredTime)
        {
            UserProfile userProfile = new UserProfile(requset);
            String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
            if (paramss.isPPV())
            {
                List<PPVInfoItem> infoList = userProfile.getSubscribeList().getPPVInfoList();
                // A null or empty list is replaced by a new list that is set back on the subscribe
                // list, so the item added below lands in a stored list.
                if (null == infoList || infoList.isEmpty())
                {
                    infoList = new ArrayList<PPVInfoItem>();
                    userProfile.getSubscribeList().setPPVInfoList(infoList);
                }
                PPVInfoItem ppvProduct = new PPVInfoItem();
                ppvProduct.setProductId(productId);
                ppvProduct.setContentId(paramss.getContentId());
                ppvProduct.setStartTime(currentTime);
                ppvProduct.setEndTime(authOutData.getExpiredTime() == null ? "20991231235959" : authOutData
                        .getExpiredTime());
                // Removes the first stored item with the same content code, ignoring case, and
                // breaks at once, since continuing the for-each after remove could throw
                // ConcurrentModificationException. A second duplicate would stay.
                for (PPVInfoItem item : infoList)
                {
                    if (item.getContentId().equalsIgnoreCase(paramss.getContentId()))
                    {
                        infoList.remove(item);
                        break;
                    }
                }
                // Example: if the list held an item for code C1 and C1 is ordered again, it ends
                // with one C1 item carrying the new start and end times.
                infoList.add(ppvProduct);
            }
            else
            {
                List<MonthInfoItem> monthInfoList = userProfile.getSubscribeList().getMonthInfoList();
                if (null == monthInfoList || monthInfoList.isEmpty())
                {
                    monthInfoList = new ArrayList<MonthInfoItem>();
                    userProfile.getSubscribeList().setMonthInfoList(monthInfoList);
                }
                // Monthly orders are built as a UserProduct with product type 0 and converted by
                // buildMonthProduct into list items.
                UserProduct monthProduct = new UserProduct();
                monthProduct.setProductID(productId);
                monthProduct.setSerEndTime("20991231235959");
                monthProduct.setSerStartTime(currentTime);
                monthProduct.setSerEndTime(authOutData.getExpiredTime() == null ? "20991231235959" : authOutData
                        .getExpiredTime());
                monthProduct.setProductType(0);
                // Matching is by product ID, ignoring case, with the same remove-then-break
                // pattern as the PPV branch.
                for (MonthInfoItem item : monthInfoList)
                {
                    if (item.getProductId().equalsIgnoreCase(productId))
                    {
                        monthInfoList.remove(item);
                        break;
                    }
                }
                List<MonthInfoItem> biuldMonthProduct = AuthenticateHelp.getInstance().buildMonthProduct(
                        new UserProduct[] {monthProduct});
                monthInfoList.addAll(biuldMonthProduct);
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [updateUserProfile] : ");
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [updateUserProfile] : with null productId or expiredTime");
            }
        }
    }
    
    /**
     * Replaces the base flow. OrderParamValidator is not run, so there is no null check or product
     * lookup, only order-mode normalisation, then the BOSS call and a profile update on "0".
     */
    @Override
    public Map subscribe(ParametersSubscribe params)
    {
        EPGSysLogger.debug("Enter SubscribeSH,parrams:" + params);
        checkOrderModel(params);
        SubscribeResult result = handleSubscribe(params);
        
        // Only "0" after translation counts as success; RET_CDOE, "-2" or any other code skip the
        // update.
        if ("0".equals(result.getRetCode()))
        {
            updateUserProfile();
        }
        EPGSysLogger.debug("Exit SubscribeSH,result:" + result);
        return getSubscribeMap(result);
        
    }
    
    /**
     * Check order model.订购模式只能是1 2 3 且默认值是1.
     * 
     * @param params 订购参数。
     */
    private void checkOrderModel(ParametersSubscribe params)
    {
        // Same rule as the validator: any mode other than 1, 2 or 3, for example 0, is reset to 1
        // on the caller's object.
        int orderMode = params.getOrderMode();
        
        if (1 != orderMode && 2 != orderMode && 3 != orderMode)
        {
            params.setOrderMode(1);
        }
    }
    
    @Override
    public UserProfile getUserProfile()
    {
        // Each call returns a new profile built from the stored request.
        return new UserProfile(requset);
    }
}
