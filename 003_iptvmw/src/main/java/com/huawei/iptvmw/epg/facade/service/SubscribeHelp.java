/*
 * Orders a product for a content item from the ACS on behalf of a user and reports the outcome as
 * a map of result keys. subscribe checks the input and whether the ACS endpoint is in refused
 * state, then resolves the content's names, its SP ID (getContentSPById, which falls back to
 * getSubVodSP), the product and an optional episode (getContentId), and sends an OrderProductReq.
 * The response decides whether the endpoint's abnormal count in EPGControlParam is cleared or
 * increased, and that count is the state that later refusal checks read. A result of 0 makes
 * updateUserSubscribe add a pay-per-view or monthly entry to the user's subscription object, which
 * is returned in the map. The class has one eagerly created instance and no other fields, so calls
 * share no per-instance data.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.basetype.soap.bean.TraceMsg;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.info.UpdateSubscribeInfo;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;
import com.huawei.iptvmw.epg.filter.PlaybillIdFilter;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RewardPointsPerMonth;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.uoa.util.UOAUtils;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Subscribe helper for the facade: orders products through the ACS.
 */
public final class SubscribeHelp
{

    /**
     * Created when the class loads, so getInstance needs no locking and always returns this same
     * object.
     */
    private static SubscribeHelp instance = new SubscribeHelp();

    /**
     * Private, so the only instance is the one held in the static field.
     */
    private SubscribeHelp()
    {
        super();
    }

    public static SubscribeHelp getInstance()
    {
        return instance;
    }

    /**
     * Orders a product for a content through the ACS.
     * 
     * @param param subscribe parameters
     * @param userID user id
     * @param userToken user token
     * @param stbIP STB ip
     * @param subscribeContent current subscriptions of the user
     * @param occasion login occasion
     * @param userBizDomains biz domains of the user
     * @return result map
     */
    public Map subscribe(ParametersSubscribe param, String userID, String userToken, String stbIP, UserSubscribe subscribeContent,
            String occasion, String[] userBizDomains)
    {
        // Keys put here include RETCODE and RETMSG on every return path. The ACS response fields
        // are added only when a response arrives, and the reward point keys only when the response
        // passes the success check further down.
        Map subscriptionResult = new HashMap();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [subscribeHWCTC]:");
        }
        // A null parameter object returns at once with only RETCODE and RETMSG set, before any
        // lookup or ACS call.
        if (param == null)
        {
            subscriptionResult.put("RETCODE", 117440517);
            subscriptionResult.put("RETMSG", "Input invalid.");
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [subscribe]: Input invalid ParametersSubscribe is null.");
            }
            return subscriptionResult;
        }

        String acsIP = param.getACSIP();
        String acsPort = param.getACSPort();

        // Refusal state is kept per ACS IP and port through EPGControlParam. It is raised by
        // addAbnormalAcs in the failure branch below and reset by clearAcsCount when a usable
        // response arrives, so an endpoint that keeps failing is skipped here without a network
        // call.
        if (EPGControlParam.isRefuseState(occasion, acsIP, acsPort))
        {
            int retCode = 117637632;
            String retMsg = "Exit Func [subscribe]:acsIP is [" + acsIP + "] or port is [" + acsPort + "] in Abnormal arrays.";
            subscriptionResult.put("RETCODE", retCode);
            subscriptionResult.put("RETMSG", retMsg);
            EPGSysLogger.error("subscribeHWCTC:user[id:" + userID + "/ip:" + stbIP + "]:" + retMsg);
            return subscriptionResult;
        }

        String serviceID;
        String action;
        int businessType = param.getBusinessType();
        int continueType = param.getContinueType();
        int contentType = param.getContentType();
        int superVodId;
        String productID = param.getProductId();
        String strSuperVodId = param.getSuperVodId();
        // A non-numeric superVodId, including a null or empty one if isNumber rejects those,
        // becomes -2. getContentId reads -2 as "keep the requested content id".
        if (StringUtil.isNumber(strSuperVodId))
        {
            superVodId = Integer.parseInt(strSuperVodId);
        } else
        {
            superVodId = -2;
        }

        String contentId = param.getContentId();
        // Holds the same value as productID. The request is built from this variable and the local
        // subscription update from productID.
        String productId = param.getProductId();
        serviceID = param.getServiceId();
        action = "OrderProduct";
        // Only a value of exactly 1 switches the ACS action to a forced order. Any other value
        // keeps the normal OrderProduct action.
        if (1 == param.getIsForceorder())
        {
            action = "ForceOrderProduct";
        }

        String flowCode = param.getFlowCode();
        int orderMode = param.getOrderMode();
        String serStartTime = param.getSerStartTime();
        String serEndTime = param.getSerEndTime();

        // 获取内容信息，主要为获取内容的名字
        Content content = EPGUtil.getContentById(contentId, contentType);
        // The content is looked up with the content id as requested, before any episode
        // substitution. When it is missing the call ends here, with no product lookup and no ACS
        // call.
        if (null == content)
        {
            EPGSysLogger.error("the content is null.");
            subscriptionResult.put("RETCODE", new Integer(118816776));
            subscriptionResult.put("RETMSG", "the content is null.");
            return subscriptionResult;
        }
        String nameLang1 = "";
        String nameLang2 = "";
        // Missing names become empty strings so the request never carries a null content name.
        nameLang1 = (content.getNamelang1() != null) ? content.getNamelang1() : "";
        nameLang2 = (content.getNamelang2() != null) ? content.getNamelang2() : "";

        // 获取内容的SP ID
        String spID = getContentSPById(contentId, contentType, userBizDomains);

        // Order modes other than 1, 2 and 3 are normalised to 1. For example, 0 or 7 is sent to
        // the ACS as 1.
        if (1 != orderMode && 2 != orderMode && 3 != orderMode)
        {
            orderMode = 1;
        }
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [subscribeHWCTC] parameter is: ").append(EPGConstants.LINE_SEPARATOR);
            sb.append("userId = ");
            sb.append(userID).append(EPGConstants.LINE_SEPARATOR);
            sb.append("userToken = ");
            // The user token is masked in the debug dump and never logged in clear text.
            sb.append("******").append(EPGConstants.LINE_SEPARATOR);
            sb.append("stbIp = ");
            sb.append(stbIP).append(EPGConstants.LINE_SEPARATOR);
            sb.append("productId = ");
            sb.append(productID).append(EPGConstants.LINE_SEPARATOR);
            sb.append("continueType = ");
            sb.append(continueType).append(EPGConstants.LINE_SEPARATOR);
            sb.append("contentType = ");
            sb.append(contentType).append(EPGConstants.LINE_SEPARATOR);
            sb.append("serviceId = ");
            sb.append(serviceID).append(EPGConstants.LINE_SEPARATOR);
            sb.append("contentId = ");
            sb.append(contentId).append(EPGConstants.LINE_SEPARATOR);
            sb.append("businessType = ");
            sb.append(businessType).append(EPGConstants.LINE_SEPARATOR);
            sb.append("superVodId = ");
            sb.append(superVodId).append(EPGConstants.LINE_SEPARATOR);
            sb.append("action = ");
            sb.append(action).append(EPGConstants.LINE_SEPARATOR);
            sb.append("orderMode = ");
            sb.append(orderMode).append(EPGConstants.LINE_SEPARATOR);
            sb.append("serStartTime = ");
            sb.append(serStartTime).append(EPGConstants.LINE_SEPARATOR);
            sb.append("serEndTime = ");
            sb.append(serEndTime).append(EPGConstants.LINE_SEPARATOR);
            sb.append("price = ");
            sb.append(param.getPrice()).append(EPGConstants.LINE_SEPARATOR);
            sb.append("spID = ");
            sb.append(spID).append(EPGConstants.LINE_SEPARATOR);
            sb.append("acsIP = ").append(acsIP).append(EPGConstants.LINE_SEPARATOR);
            sb.append("acsPort = ").append(acsPort).append(EPGConstants.LINE_SEPARATOR);
            sb.append("nameLang1 = ").append(nameLang1).append(EPGConstants.LINE_SEPARATOR);
            sb.append("nameLang2 = ").append(nameLang2).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        // These defaults are the result reported when the product is missing. Once a response
        // arrives they are replaced by the ACS result or by the timeout values.
        int retCode = 117637121;
        String retMsg = "Subscribe Failed!";
        // 通过节目包的ID从dataSource中获得节目包
        List<Product> productList = EPGUtil.getProductById(Arrays.asList(productId));
        Product product = null;
        if (null != productList && !productList.isEmpty())
        {
            product = productList.get(0);
        }
        if (null == product)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Can not get the product !!!");
            }
            if (EPGSysLogger.isInfo())
            {
                EPGSysLogger.info("subscribeHWCTC:user[id:" + userID + "/ip:" + stbIP + "]:" + "Can not get the product[" + productID
                        + "] in this epg,return");
            }

            subscriptionResult.put("RETCODE", retCode);
            subscriptionResult.put("RETMSG", "This product is not exist.");
            return subscriptionResult;
        }

        // subscribe supervod
        int isSubscrSupVod = 0;
        // Episode substitution applies only to VOD content types. isSubscrSupVod becomes 1 only
        // when getContentId returns an id that differs from the requested one. For example,
        // superVodId "57" with contentId "12" orders content 57 and reports ISSUBSCRSUPVOD 1.
        if (EPGUtil.isVodContent(contentType))
        {
            String tempContentId = getContentId(contentId, superVodId, userBizDomains);
            if (!tempContentId.equals(contentId))
            {
                // subscribe supervod
                isSubscrSupVod = 1;
                // reset the contentId;
                contentId = tempContentId;
                // reset the contentName;
                Content contentTemp = EPGUtil.getContentById(contentId, contentType);
                // If the episode cannot be found, the names of the requested content are kept and
                // the order still goes ahead with the new id.
                if (null != contentTemp)
                {
                    nameLang1 = (contentTemp.getNamelang1() != null) ? contentTemp.getNamelang1() : "";
                    nameLang2 = (contentTemp.getNamelang2() != null) ? contentTemp.getNamelang2() : "";
                }
                if (EPGSysLogger.isDebug())
                {
                    StringBuffer sb = new StringBuffer();
                    sb.append("subscribe supervod, reset the contentName: ").append(EPGConstants.LINE_SEPARATOR);
                    sb.append("nameLang1 = ").append(nameLang1).append(EPGConstants.LINE_SEPARATOR);
                    sb.append("nameLang2 = ").append(nameLang2).append(EPGConstants.LINE_SEPARATOR);
                    EPGSysLogger.debug(sb.toString());
                }
            }
        }

        // 通过规则解析内容id，得到codeSN
        String codeSN = EPGUtil.contentID2Code(contentId, contentType, userBizDomains);

        // 如果serStartTime为空，使用当前时间
        if (StringUtil.isNullString(serStartTime))
        {
            // When no start time is supplied, the current time in this pattern is sent as the
            // service start.
            serStartTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        }

        // 调用ACS订购
        OrderProductReq req = new OrderProductReq();
        req.setUserID(userID);
        req.setAuthUserId(userID);
        req.setUserToken(userToken);
        req.setProductID(productId);
        req.setContinueType(continueType);
        req.setSerStartTime(serStartTime);
        req.setSerEndTime(serEndTime);
        req.setServiceID(serviceID);
        req.setContentID(codeSN);
        req.setContentType(contentType);
        req.setBusinessType(businessType);
        req.setAction(action);
        req.setVersion(Version.getInstance().getVersionForAcs());

        req.setFlowCode(flowCode);
        req.setOrderMode(orderMode);
        req.setIcId(param.getIcId());
        req.setPrice(param.getPrice());
        req.setSpID(spID);
        req.setContentName1(nameLang1);
        req.setContentName2(nameLang2);

        TraceMsg msg = new TraceMsg();
        msg.setTraceParameterName("STBIP");
        // A missing STB IP is replaced with the loopback address. The replacement also shows in
        // every later log line and in the uniform log for this call.
        if (null == stbIP || "".equals(stbIP))
        {
            stbIP = "127.0.0.1";
        }
        msg.setTraceParameterValue(stbIP);
        TraceMsg[] traceMsg =
            { msg };
        req.setTraceMsg(traceMsg);
        OrderProductResp orderResp = null;
        try
        {
            // 记录向ACS发订购请求
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("OrderProductReq :" + CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
            }
            // Any exception from building the client or from the SOAP call is caught below and
            // leaves orderResp null. That null then takes the failure branch and counts against
            // this ACS endpoint.
            orderResp = ACSClientFactory.getAcsClient(acsIP, acsPort).orderProduct(req);

            // The uniform log is written when info logging is enabled, or when error logging is
            // enabled and the result is non-zero. Non-zero results are raised to log level 3.
            if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()
                    || (EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable() && orderResp.getResult() != 0))
            {
                UniformLog uniformLog = EPGUtil.getUniformLog(stbIP, userID);
                uniformLog.setStaticInfoID(601010004);
                uniformLog.setPhase("ACS response to EPG's subscribe request");
                uniformLog.setSenderflag(1);
                uniformLog.setDeviceType("ACS");
                uniformLog.setDeviceIp(acsIP);
                StringBuffer additionalInfo = new StringBuffer();
                additionalInfo.append("ACS subscribe Response:");
                if (orderResp != null)
                {
                    if (orderResp.getResult() != 0)
                    {
                        uniformLog.setLogLevel((short) 3);
                    }
                    additionalInfo.append(orderResp.getDescription());
                    additionalInfo.append(" with code[");
                    additionalInfo.append(orderResp.getResult());
                    additionalInfo.append("]");
                }
                else
                {
                    additionalInfo.append("NO Response");
                }
                uniformLog.setDetailedmessage(additionalInfo.toString());
                EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
            }
        } catch (Exception e)
        {
            // Reset explicitly so that an exception thrown after the call returned, for example
            // while writing the uniform log, is still treated as no response.
            orderResp = null;
            String errmsg = "Error occurred while soap with ACS in orderProduct!";
            /*
             * 调用ACS异常 用STB的Ip在输出Error日志。
             */
            EPGSysLogger.error("subscribeHWCTC:user[id:" + userID + "/ip:" + stbIP + "]:" + errmsg);
            EPGSysLogger.error("subscribeHWCTC:user[id:" + userID + "/ip:" + stbIP + "]:" + EPGUtil.getStackTrace(e));

            if (EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable())
            {
                UniformLog uniformLog = EPGUtil.getUniformLog(stbIP, userID);
                uniformLog.setLogLevel((short) 3);
                uniformLog.setStaticInfoID(601010004);
                uniformLog.setPhase("EPG receive subscribe response from ACS");
                uniformLog.setDeviceType("ACS");
                uniformLog.setDeviceIp(acsIP);
                StringBuffer additionalInfo = new StringBuffer();
                additionalInfo.append(errmsg);
                additionalInfo.append(EPGUtil.getStackTrace(e));
                uniformLog.setDetailedmessage(additionalInfo.toString());
                EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
            }
        }
        UserSubscribe userSubscribe = null;
        // A usable response is one that exists, is not a DB exception and whose result is not
        // 10001. Business failures with any other non-zero result still count as usable, so they
        // clear the abnormal count and return the ACS result code.
        if (null != orderResp && !EPGUtil.isDBException(orderResp.getResult())
                && 10001 != orderResp.getResult())
        {
            // 清除相关异常状态或清零异常计数
            EPGControlParam.clearAcsCount(acsIP, acsPort);

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("OrderProductResp :" + CommonUtil.toString(orderResp, EPGConstants.LINE_SEPARATOR));
                EPGSysLogger.debug("Check if EPG need to trace the Subscribe_Order by userId: " + userID + " stbIp: " + stbIP);
            }
            if (EPGSysLogger.isInfo())
            {
                StringBuffer sb = new StringBuffer();
                // This info line is built only when info logging is enabled. The loop below skips
                // null monthly reward point entries, and an empty array is logged as null.
                sb.append("subscribeHWCTC:user[id:").append(userID).append("/ip:").append("],orderResp:[result:").append(
                        orderResp.getResult());
                sb.append(",ContentID:").append(orderResp.getContentID()).append(",ProductName:").append(orderResp.getProductName());
                sb.append(",ProductType:").append(orderResp.getProductType()).append(",ProductID:").append(orderResp.getProductID());
                sb.append(",Price:").append(orderResp.getPrice()).append(",SerStartTime:").append(orderResp.getSerStartTime());
                sb.append(",SerEndTime:").append(orderResp.getSerEndTime()).append(",ContentType:").append(orderResp.getContentType());
                sb.append(",SpID:").append(orderResp.getSpID()).append(",ServiceID:").append(orderResp.getServiceID());
                sb.append(",OrderMode:").append(orderResp.getOrderMode()).append(",ExpiredTime:").append(orderResp.getExpiredTime());
                sb.append(",AvailableRewardPoints:").append(orderResp.getAvailableRewardPoints()).append(",AvailableTeleRewardPoints:")
                        .append(orderResp.getAvailableTeleRewardPoints());
                if (null == orderResp.getRewardPointsPerMonth() || orderResp.getRewardPointsPerMonth().length <= 0)
                {
                    sb.append(",RewardPointsPerMonth:[is null]");
                }
                else
                {
                    sb.append(",RewardPointsPerMonth:[");
                    for (int i = 0; i < orderResp.getRewardPointsPerMonth().length; i++)
                    {
                        RewardPointsPerMonth rppm = orderResp.getRewardPointsPerMonth()[i];
                        if (null != rppm)
                        {
                            sb.append("(Points:").append(rppm.getPoints());
                            sb.append(",GetTime:").append(rppm.getGetTime());
                            sb.append(",ExpireTime:").append(rppm.getExpireTime() + ")");
                        }
                    }
                    sb.append("]");
                }
                sb.append("]");
                EPGSysLogger.info(sb.toString());
            }
            // 如果EPG需要记录订购信息,在这里进行处理
            boolean traceFlag = false;
            // Message tracing is never attempted when DTV is enabled. Otherwise the UOA proxy
            // decides per user and STB IP, with trace type 4.
            if (!EPGConfig.getInstance().isDtvEnable())
            {
                traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(userID, stbIP, 4);
            }
            if (traceFlag)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Need to trace the Subscribe_Order ");
                }

                int msgDirection = 1;
                String oppositeEnd;
                oppositeEnd = UOAUtils.joinOppositeEnd(acsIP, "ACS");

                String orderTraceMsg = "now orderProduct over ";
                String addMsg = "noaddmsg";
                int level = 0;
                // A non-zero ACS result marks the trace as an error at level 2. The ACS
                // description, when present, is appended to the trace text.
                if (orderResp.getResult() != 0)
                {
                    addMsg = "error";
                    level = 2;
                }
                if (orderResp.getDescription() != null)
                {
                    orderTraceMsg += orderResp.getDescription();
                }
                TraceMessage traceMessage = new TraceMessage(userID, stbIP, msgDirection, oppositeEnd, orderTraceMsg, addMsg, level,
                        4);
                EPGUOAProxy.getDevUoaProxy().sendMsg(traceMessage);
                if (EPGSysLogger.isDebug())
                {
                    StringBuffer subsBuffer = new StringBuffer();
                    subsBuffer.append(" userId = " + userID);
                    subsBuffer.append(" stbIp = " + stbIP);
                    subsBuffer.append(" msgDirection = " + msgDirection);
                    subsBuffer.append(" oppositeEnd = " + oppositeEnd);
                    subsBuffer.append(" traceMsg = " + orderTraceMsg);
                    subsBuffer.append(" traceAddtionalMsg = " + addMsg);
                    subsBuffer.append(" Level = " + level);
                    EPGSysLogger.debug("Send the tracing of the Subscribe_Order over: " + subsBuffer.toString());
                }
            } else
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("No need to trace the Subscribe_Order ");
                }
            }

            // 信令跟踪结束
            retCode = orderResp.getResult();

            //订购成功
            if (retCode == 0)
            {
                try
                {
                    String tempSerStartTime = orderResp.getSerStartTime();
                    String tempSerEndTime = orderResp.getSerEndTime();
                    // Uses the same pattern as the ACS times so that updateUserSubscribe can
                    // compare the two strings directly.
                    String curTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
                    String expiredTime = orderResp.getExpiredTime();
                    
                    UpdateSubscribeInfo updateSubscribeInfo = new UpdateSubscribeInfo();
                    updateSubscribeInfo.setProductId(productID);
                    updateSubscribeInfo.setContentId(codeSN);
                    updateSubscribeInfo.setUserId(userID);
                    updateSubscribeInfo.setSubscribeContent(subscribeContent);
                    updateSubscribeInfo.setBusinessType(businessType);
                    updateSubscribeInfo.setExpiredTime(expiredTime);
                    updateSubscribeInfo.setContentType(contentType);
                    updateSubscribeInfo.setServiceId(serviceID);
                    userSubscribe =
                        updateUserSubscribe(tempSerStartTime, tempSerEndTime, curTime, continueType, updateSubscribeInfo);
                    if (EPGSysLogger.isDebug())
                    {
                        StringBuffer msgBuf = new StringBuffer();
                        msgBuf.append("serStartTime in orderResp is [").append(tempSerStartTime).append("]");
                        msgBuf.append(EPGConstants.LINE_SEPARATOR);
                        msgBuf.append("serEndTime in orderResp is [").append(tempSerEndTime).append("]");
                        msgBuf.append(EPGConstants.LINE_SEPARATOR);
                        msgBuf.append("currentTime is [").append(curTime).append("]");
                        msgBuf.append(EPGConstants.LINE_SEPARATOR);
                        msgBuf.append("expiredTime in orderResp is [").append(expiredTime).append("]");
                        msgBuf.append(EPGConstants.LINE_SEPARATOR);
                        msgBuf.append("orderMode in orderResp is [").append(orderResp.getOrderMode()).append("]");
                        msgBuf.append(EPGConstants.LINE_SEPARATOR);
                        msgBuf.append("price in orderResp is [").append(orderResp.getPrice()).append("]");
                        msgBuf.append(EPGConstants.LINE_SEPARATOR);
                        EPGSysLogger.debug(msgBuf.toString());
                    }

                } catch (Exception e)
                {
                    EPGSysLogger.error("subscribeHWCTC:user[id:" + userID + "/ip:" + stbIP + "]:"
                            + "Error occurred while parse AuthServices after ACS orderProduct!");
                }
            }
            // Falls back to a fixed message so RETMSG is never null on this path.
            retMsg = orderResp.getDescription();
            if (retMsg == null)
            {
                retMsg = "ACS send no msg!";
            }

            // These four keys are set only on this branch. After an exception, a DB exception or
            // result 10001 they are absent from the map.
            subscriptionResult.put("AVAILABLE_REWARD_POINTS", orderResp.getAvailableRewardPoints());//支持积分系统
            subscriptionResult.put("KEY_AVAILABLE_TELE_REWARD_POINTS", orderResp.getAvailableTeleRewardPoints());//支持电信积分系统
            subscriptionResult.put("ORDER_MODEL", orderResp.getOrderMode());//支持积分系统
            subscriptionResult.put("REWARD_POINTS_PERMONTH_LIST",
                    EPGUtil.getRewardPointsPerMonthList(orderResp.getRewardPointsPerMonth()));//支持电信积分系统
        } 
        else
        // ACS DBException or Time out
        {
            // The timeout code and message are reported for a missing response, for a DB exception
            // and for result 10001 alike.
            retCode = 117637632;
            retMsg = "Time out while soap to ACS.";
            // The abnormal count for this endpoint grows for a missing response or a DB exception,
            // but not for result 10001. That result fails the order without moving the endpoint
            // toward refusal.
            if (null == orderResp || 10001 != orderResp.getResult())
            {
                // 异常计数加1
                EPGControlParam.addAbnormalAcs(acsIP, acsPort);
            }
            EPGSysLogger.error("subscribeHWCTC:user[id:" + userID + "/ip:" + stbIP + "]:" + retMsg);
        }
        subscriptionResult.put("RETCODE", retCode);
        subscriptionResult.put("RETMSG", retMsg);
        // Filled whenever a response exists, even on the timeout branch, so a DB exception
        // response still reports its price, expiry, product type and start time.
        if (null != orderResp)
        {
            subscriptionResult.put("Fee", orderResp.getPrice());
            subscriptionResult.put("ExpireTime", orderResp.getExpiredTime());
            subscriptionResult.put("PurchaseType", String.valueOf(orderResp.getProductType()));
            subscriptionResult.put("beginTime", orderResp.getSerStartTime());
        }
        subscriptionResult.put("ISSUBSCRSUPVOD", isSubscrSupVod);
        // The content id may be the substituted episode id here. It must be a decimal integer,
        // because a non-numeric id makes this constructor throw NumberFormatException out of the
        // method.
        subscriptionResult.put("SUBSCIBEDCONTENTID", new Integer(contentId));
        subscriptionResult.put("userSubscribe", userSubscribe);
        // Only RETCODE is remapped. RETMSG still holds the ACS description for the original code.
        if (33619970 == retCode)
        {
            subscriptionResult.put("RETCODE", 67174404); // 实际返回
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [subscribeHWCTC]");
        }
        return subscriptionResult;
    }

    /**
     * Chooses the content id to order. -2 keeps the given id. -3 asks for the first sitcom item of
     * the VOD, and falls back to the given id when the VOD or its items are missing. Any other
     * value is used directly as the episode id, for example 57 becomes "57".
     */
    private String getContentId(String contentId, int superVodId, String[] userBizDomains)
    {
        if (-2 == superVodId)
        {
            return contentId;
        }
        // whether or not need get the last episode id
        else if (-3 == superVodId)
        {
            // The VOD is fetched within the user's biz domains. An empty result skips the block
            // and ends at the final return of the unchanged id.
            List<VOD> vodList = EPGUtil.getVODById(userBizDomains, Arrays.asList(contentId));
            if (CollectionUtils.isNotEmpty(vodList))
            {
                VOD vod = vodList.get(0);
                if (vod != null)
                {
                    SitcomItem[] sitcomItems = vod.getSitcomItems();
                    if (!ArrayUtils.isEmpty(sitcomItems))
                    {
                        // Only the first sitcom item is taken, whatever the order of the array.
                        return sitcomItems[0].getSitcomId();
                    } else
                    {
                        return contentId;
                    }
                }
            }
        } else
        {
            // superVodId如果直接指明了某一集那么订购该集
            return String.valueOf(superVodId);
        }
        return contentId;
    }

    /**
     * Adds the new order to the user's subscription and returns it. It returns null when the
     * product cannot be reloaded or a pay-per-view order has no end time. For other product types,
     * or for a pay-per-view already expired, it returns the subscription unchanged, or a new empty
     * one when none was passed in.
     */
    private UserSubscribe updateUserSubscribe(String serStartTime, String serEndTime, String currentTime, int continueflag,
            UpdateSubscribeInfo updateSubscribeInfo)
    {
        String userId = updateSubscribeInfo.getUserId();
        UserSubscribe subscribeContent = updateSubscribeInfo.getSubscribeContent();
        String productId = updateSubscribeInfo.getProductId();
        String contentId = updateSubscribeInfo.getContentId();
        String serviceId = updateSubscribeInfo.getServiceId();
        int contentType = updateSubscribeInfo.getContentType();
        String expiredTime = updateSubscribeInfo.getExpiredTime();
        int businessType = updateSubscribeInfo.getBusinessType();

        // The product is reloaded by id to read its type and service ids. If it has disappeared
        // since the order, no local entry is added.
        List<Product> productsList = EPGUtil.getProductById(Arrays.asList(productId));
        if (CollectionUtils.isEmpty(productsList))
        {
            return null;
        }
        Product product = productsList.get(0);
        int prodType = product.getProductType();
        UserSubscribe subscContent = subscribeContent;
        // A null subscription is replaced by an empty one so that the first order of a user still
        // produces a returned object.
        if (subscContent == null)
        {
            subscContent = new UserSubscribe();
        }
        // Product type 1 is added only while it has not expired. Both times use the yyyyMMddhhmmss
        // pattern, so string order matches time order: current 20240101100000 against expiry
        // 20240102100000 compares below and adds the entry.
        if ((1 == prodType) && (currentTime.compareTo(expiredTime) < 0))
        {
            List<PPVInfoItem> ppvList = subscContent.getPPVInfoList();
            if (ppvList == null)
            {
                ppvList = new ArrayList<PPVInfoItem>();
            }
            // A pay-per-view entry without an end time is dropped and null is returned, so the
            // caller reports no updated subscription.
            if ((null == serEndTime) || ("".equals(serEndTime)))
            {
                return null;
            }
            PPVInfoItem ppvInfoItem = new PPVInfoItem();
            ppvInfoItem.setUserId(userId);
            ppvInfoItem.setProductId(productId);
            ppvInfoItem.setServiceId(serviceId);
            ppvInfoItem.setContentId(contentId);
            ppvInfoItem.setContentType(String.valueOf(contentType));
            ppvInfoItem.setBusinessType(businessType);

            ppvInfoItem.setStartTime(serStartTime);
            ppvInfoItem.setEndTime(serEndTime);
            ppvInfoItem.setAuthUserId(userId);
            ppvList.add(ppvInfoItem);

            // The list is set back because getPPVInfoList may have returned null, in which case a
            // new list was created.
            subscContent.setPPVInfoList(ppvList);
        } else if (0 == prodType)
        {
            List<MonthInfoItem> monthList = subscContent.getMonthInfoList();
            if (monthList == null)
            {
                monthList = new ArrayList<MonthInfoItem>();
            }
            MonthInfoItem monthInfo = new MonthInfoItem();
            monthInfo.setProductId(productId);
            monthInfo.setServiceIds(product.getServiceIds());
            monthInfo.setSerBeginTime(serStartTime);
            monthInfo.setSerEndTime(serEndTime);
            // The continue flag is the continueType from the request, not a value returned by the
            // ACS.
            monthInfo.setContinueflag(continueflag);
            monthInfo.setAuthUserId(userId);
            monthList.add(monthInfo);
            subscContent.setMonthInfoList(monthList);
        }

        return subscContent;
    }

    /**
     * Finds the SP ID of a content item by its type. VOD types 0, 4 and 10 use the first media
     * file within the user's biz domains, or the sub VODs. Channel types 1, 2, 3 and 5 ask the
     * channel. Type 100 reads the VAS. Type 300 goes through the playbill's channel. Any other
     * type, and any failed lookup, gives null.
     */
    public String getContentSPById(String id, int contentType, String[] userBizDomains)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func[getContentSPById]");
        }
        String spID = null;
        String[] contentBizDomains = null;
        switch (contentType)
        {
            // for VOD the spid is taken from the first matching media file, else from the sub VODs
            case 0:
            case 4:
            case 10:
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + "Deal with VOD content" + EPGConstants.LINE_SEPARATOR + "id = " + id
                            + EPGConstants.LINE_SEPARATOR + "contentType = " + contentType + EPGConstants.LINE_SEPARATOR
                            + "userBizDomains = " + StringUtil.arraysToString(userBizDomains) + EPGConstants.LINE_SEPARATOR);
                }
                VOD vod = null;
                vod =
                    (VOD) CommonUtil.getDataSource().getItem(id, VOD.class);
                // BizDomain filter
                if ((null != vod) && (StringUtil.isContain(vod.getBizDomains(), userBizDomains))
                        && (!ArrayUtils.isEmpty(vod.getMediaFiles())))
                {
                    MediaFile[] mediaFiles = vod.getMediaFiles();
                    for (MediaFile file : mediaFiles)
                    {
                        // The first matching media file in array order supplies the SP ID, so the
                        // order of media files decides which SP is used.
                        if (StringUtil.isContain(file.getBizDomains(), userBizDomains))
                        {
                            spID = file.getSpID();
                            break;
                        } else
                        {
                            if (EPGSysLogger.isDebug())
                            {
                                EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                                        + "The input bizDomain is not match to which in the mediaFile" + EPGConstants.LINE_SEPARATOR
                                        + "mediaID = " + file.getMediaID());
                            }
                        }

                    }
                } else
                {
                    // getSubVodSP handles a null VOD itself, so a content id missing from the data
                    // source reaches it and returns null.
                    spID = getSubVodSP(vod, userBizDomains);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 5:
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + "Deal with channel content" + EPGConstants.LINE_SEPARATOR + "id = "
                            + id + EPGConstants.LINE_SEPARATOR + "contentType = " + contentType + EPGConstants.LINE_SEPARATOR
                            + "userBizDomains = " + StringUtil.arraysToString(userBizDomains) + EPGConstants.LINE_SEPARATOR);
                }
                Channel channel = null;
                channel = (Channel) CommonUtil.getDataSource().getItem(id, Channel.class);
                if (null != channel)
                {
                    // The channel picks the SP ID for the user's biz domains itself. No domain
                    // check is made here, unlike the VOD and VAS branches.
                    spID = channel.getSpId(userBizDomains);
                } else
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Can not get channel content");
                    }
                }
                break;
            case 100:
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + "Deal with VAS content" + EPGConstants.LINE_SEPARATOR + "id = " + id
                            + EPGConstants.LINE_SEPARATOR + "contentType = " + contentType + EPGConstants.LINE_SEPARATOR
                            + "userBizDomains = " + StringUtil.arraysToString(userBizDomains) + EPGConstants.LINE_SEPARATOR);
                }
                VAS vas = null;
                vas = (VAS) CommonUtil.getDataSource().getItem(id, VAS.class);
                if (null != vas)
                {

                    contentBizDomains = vas.getBizDomains();
                    // A VAS outside the user's biz domains gives no SP ID, even though it was
                    // found.
                    if (StringUtil.isContain(contentBizDomains, userBizDomains))
                    {
                        spID = vas.getSpID();
                    } else
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("Bad bizDomains from VAS");
                        }
                    }
                } else
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Can not get VAS content");
                    }
                }
                break;
            case 300:
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + "Deal with PlayBill content" + EPGConstants.LINE_SEPARATOR + "id = "
                            + id + EPGConstants.LINE_SEPARATOR + "contentType = " + contentType + EPGConstants.LINE_SEPARATOR
                            + "userBizDomains = " + StringUtil.arraysToString(userBizDomains) + EPGConstants.LINE_SEPARATOR);
                }
                Playbill playBill = null;
                playBill = (Playbill) CommonUtil.getDataSource().getItem(id, Playbill.class);
                PlaybillIdFilter playbillIdFilter = new PlaybillIdFilter();
                // The playbill is used only when PlaybillIdFilter accepts it. Its biz domains are
                // then checked, and the SP ID comes from the channel it references, looked up with
                // the same user domains.
                if (playbillIdFilter.accept(playBill))
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Check channelID in PLAYBILL: channelID = " + playBill.getChannelID());
                    }
                    contentBizDomains = playBill.getBizDomains();
                    if (StringUtil.isContain(contentBizDomains, userBizDomains))
                    {
                        Channel channelInPlayBill = null;
                        channelInPlayBill =
                            (Channel) CommonUtil.getDataSource().getItem(playBill.getChannelID(), Channel.class);
                        if (null != channelInPlayBill)
                        {
                            spID = channelInPlayBill.getSpId(userBizDomains);
                        } else
                        {
                            if (EPGSysLogger.isDebug())
                            {
                                EPGSysLogger.debug("Can not get channel from PLAYBILL");
                            }
                        }
                    } else
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("Bad bizDomains from PLAYBILL");
                        }
                    }
                } else
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Can not get PROGRAM content");
                    }
                }
                break;
            default:
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + "Unknown content" + EPGConstants.LINE_SEPARATOR + "id = " + id
                            + EPGConstants.LINE_SEPARATOR + "contentType = " + contentType + EPGConstants.LINE_SEPARATOR
                            + "userBizDomains = " + StringUtil.arraysToString(userBizDomains) + EPGConstants.LINE_SEPARATOR);
                }
                spID = null;
                break;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + "Check result: spID = " + spID + EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug("Exit Func[getContentSPById]");
        }
        return spID;
    }

    // Gets the SP ID from the first sub VOD with a media file matching the user's biz domains
    public String getSubVodSP(VOD vod, String[] userBizDomains)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter [getSubVodSP]");
        }
        if (null == vod)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + "Input vod is null" + EPGConstants.LINE_SEPARATOR + "Exit [getSubVodSP]");
            }
            return null;
        }

        String spID = null;
        // A zero sitcom flag ends the search even if items are present, and the method returns
        // null.
        if ((0 != vod.getSitcomFlag()) && (!ArrayUtils.isEmpty(vod.getSitcomItems())))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + "VOD[" + vod.getContentId() + "]" + " may had sitcomeitems");
            }
            SitcomItem[] sitcomItems = vod.getSitcomItems();
            for (SitcomItem item : sitcomItems)
            {
                String subID = item.getItemId();
                if (!StringUtils.isEmpty(subID))
                {
                    VOD subVOD = null;
                    subVOD = (VOD) CommonUtil.getDataSource().getItem(subID, VOD.class);
                    // BizDomain filter
                    if ((null != subVOD) && (StringUtil.isContain(subVOD.getBizDomains(), userBizDomains))
                            && (!ArrayUtils.isEmpty(subVOD.getMediaFiles())))
                    {
                        MediaFile[] mediaFiles = subVOD.getMediaFiles();
                        for (MediaFile file : mediaFiles)
                        {
                            if (StringUtil.isContain(file.getBizDomains(), userBizDomains))
                            {
                                spID = file.getSpID();
                                break;
                            } else
                            {
                                if (EPGSysLogger.isDebug())
                                {
                                    EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                                            + "The input bizDomain is not match to which in the mediaFile"
                                            + EPGConstants.LINE_SEPARATOR + "mediaID = " + file.getMediaID());
                                }
                            }
                        }
                        //If get SPID , break from for each loop
                        if (null != spID)
                        {
                            break;
                        }
                    } else
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("What is wrong here ? vodid = " + subID);
                        }
                    }
                }
            }
        } else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + "VOD[" + vod.getContentId() + "]" + " had no sitcomeitems");
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + "spID = " + spID + EPGConstants.LINE_SEPARATOR + "Exit [getSubVodSP]");
        }
        return spID;
    }
}
