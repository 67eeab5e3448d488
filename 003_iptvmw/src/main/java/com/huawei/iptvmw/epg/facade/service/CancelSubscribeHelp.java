/*
 * Cancels a product order by sending a CancelOrder request to an ACS server and reports the
 * outcome as a map holding RETCODE and RETMSG. cancelOrder checks its input, builds an
 * OrderProductReq, refuses early if EPGControlParam marks that ACS as refused, then calls the ACS
 * client and sorts the reply into a timeout or a result code. On result 0 it edits the caller's
 * UserSubscribe in place: updateSubMonthInfo closes the matching monthly entry, or updateSubPPV
 * removes the matching PPV entry. The ACS health state in EPGControlParam is shared with other
 * callers: a failed call can add the ACS to the abnormal set, and any usable reply clears its
 * count.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.facade.bean.ParametersCancelOrder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Eagerly built singleton with no per-call fields, so one instance serves every caller.
 */
public final class CancelSubscribeHelp {
    private static CancelSubscribeHelp instance = new CancelSubscribeHelp();

    private TraceLogger traceLogger = TraceLogger.getLogger();

    private CancelSubscribeHelp() {
    }

    public static CancelSubscribeHelp getInstance() {
        return instance;
    }

    /**
     * Every return path here puts both RETCODE and RETMSG into a new map. The subInfo lists are
     * changed in place only when the ACS reports success.
     */
    public Map<String, String> cancelOrder(ParametersCancelOrder params, String userId, String userToken,
            String stbIp, UserSubscribe subInfo, String loginOccasion, String[] userBizDomains) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func [cancelOrder]");
        }
        
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter func [CancelSubscribeHelp.cancelOrder]Parameters:");
            sb.append(EPGUtil.toString(params));
            sb.append(",userId=" + userId);
            // The token is masked in traces, and only its presence or absence is shown.
            sb.append(",userToken=" + (userToken == null ? null : "******"));
            sb.append(",stbIp=" + stbIp);
            sb.append(",subInfo=" + EPGUtil.toString(subInfo));
            sb.append(",loginOccasion=" + loginOccasion);
            sb.append(",userBizDomains=" + StringUtil.arraysToString(userBizDomains));
            traceLogger.trace(userId, sb.toString());
        }
       

        Map<String, String> resultMap = new HashMap<String, String>();

        // A null params object fails with 117440517 before any request is built or any ACS is
        // contacted.
        if (params == null) {
            resultMap.put("RETCODE", String.valueOf(117440517));
            resultMap.put("RETMSG", "Input invalid.");
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(userId, "params is null,Input invalid.");
            }
            
            return resultMap;
        }

        String productId = params.getProductId();
        String serviceId = params.getServiceId();
        String serStartTime = params.getSerStartTime();
        String contentId = params.getContentId();
        int contentType = params.getContentType();
        int businessType = params.getBusinessType();
        int continueType = params.getContinueType();
        String flowCode = params.getFlowCode();
        String acsIP = params.getACSIP();
        String acsPort = params.getACSPort();

        OrderProductReq req = new OrderProductReq();

        // The content ID is converted to a code for the request, and the same code is later used
        // to find the PPV entry to remove.
        String code = EPGUtil.contentID2Code(contentId, contentType, userBizDomains);

        req.setAction("CancelOrder");
        req.setSpID(null);
        req.setUserID(userId);
        req.setUserToken(userToken);
        req.setProductID(productId);
        req.setServiceID(serviceId);
        req.setSerStartTime(serStartTime);
        req.setSerEndTime(params.getSerEndTime());
        req.setContentType(contentType);
        req.setBusinessType(businessType);
        req.setContentID(code);
        req.setContinueType(continueType);
        req.setFlowCode(flowCode);

        // Sends the version string that Version reports for ACS calls.
        req.setVersion(Version.getInstance().getVersionForAcs());

        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userId, EPGUtil.toString(req, EPGConstants.LINE_SEPARATOR));
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("OrderProductReq :" + CommonUtil.toString(
                    req, EPGConstants.LINE_SEPARATOR));
        }

            // This check comes before the network call, so an ACS already marked refused is not
            // contacted. The caller gets 117703168, the same code that a timeout produces below.
            if (EPGControlParam.isRefuseState(loginOccasion, acsIP, acsPort)) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("ACS information is abnormal !!!");
                }
                int retCode = 117703168;
                String retMsg = "Exit Func[cancerOrder] ACSIP is [" + acsIP + "] or port is ["
                        + acsPort + "] or ACSIP in Abnormal arrays.";
                resultMap.put("RETCODE", String.valueOf(retCode));
                resultMap.put("RETMSG", retMsg);
                EPGSysLogger.error(retMsg);
                if (traceLogger.isTraceEnable()) {
                    traceLogger.trace(userId, EPGUtil.toString(resultMap));
                }
                return resultMap;
            }

            // The factory returns the client for this IP and port, and all health bookkeeping
            // below is keyed on the same pair.
            OrderProductResp resp = ACSClientFactory.getAcsClient(acsIP,
                    acsPort).orderProduct(req); 

            int retCode = 117702657;
            String retMsg = "cancelOrder Failed!";

            // A result of 10001 is treated as an unreachable ACS, but without marking it abnormal
            if (resp == null || EPGUtil.isDBException((resp).getResult()) || 10001 == (resp).getResult()) {
                retCode = 117703168;
                retMsg = "Time out while soap to ACS!";
                EPGSysLogger.error(retMsg);
                // A missing response or a DB exception marks the ACS abnormal. A result of 10001
                // still gives 117703168 but leaves the abnormal set unchanged.
                if (resp == null || 10001 != resp.getResult()) {
                    EPGControlParam.addAbnormalAcs(acsIP, acsPort);
                }
                if (traceLogger.isTraceEnable()) {
                    traceLogger.trace(userId, "Time out while soap to ACS,Add this ACS" + acsIP
                            + ":" + acsPort + "to abnormal ACS queue. AcsAbnormalMap="
                            + EPGUtil.toString(EPGControlParam.getAcsAbnormalMap()));
                }
            }
            else {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("OrderProductResp :"
                            + CommonUtil.toString(
                                    resp, EPGConstants.LINE_SEPARATOR));
                }

                // The ACS result becomes RETCODE directly, so any nonzero ACS code is passed
                // through to the caller.
                retCode = (resp).getResult();

                // Any usable reply resets this ACS's failure count, even when the result is an
                // error.
                EPGControlParam.clearAcsCount(acsIP, acsPort);

                // The local subscription data is touched only when the ACS reports result 0.
                if (retCode == 0) {
                    
                    // If the product cannot be found locally, the method returns code 0 with a
                    // "not exist" message and leaves subInfo unchanged, even though the ACS has
                    // already cancelled.
                    List<Product> productList = EPGUtil.getProductById(Arrays.asList(new String[] {productId}));
                    
                    if (productList == null || productList.isEmpty()) {
                        resultMap.put("RETCODE", String.valueOf(retCode));
                        resultMap.put("RETMSG", "This product is not exist.");
                        if (EPGSysLogger.isDebug()) {
                            if (null != resultMap) {
                                Map.Entry entry = null;
                                for (Iterator iter = resultMap.entrySet().iterator(); iter.hasNext();) {
                                    entry = (Map.Entry) iter.next();
                                    EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + "Check resultMap:"
                                            + EPGConstants.LINE_SEPARATOR + entry.getKey() + " = "
                                            + entry.getValue());
                                }
                            }
                            EPGSysLogger.debug("");
                        }
                        if (traceLogger.isTraceEnable()) {
                            traceLogger.trace(userId, "Exit func [cancelOrder],return:"
                                    + EPGUtil.toString(resultMap));
                        }
                        return resultMap;
                    }
                    
                    // A continueType of 1 takes the monthly path and passes along the end time the
                    // ACS returned. Any other value takes the PPV path.
                    if (1 == params.getContinueType()) {
                        updateSubMonthInfo(subInfo.getMonthInfoList(), productId, serStartTime,
                                resp.getSerEndTime());
                    } else {
                        updateSubPPV(subInfo.getPPVInfoList(), code, businessType, contentType);
                    }

                }
                // The ACS description becomes RETMSG whatever the result code is.
                retMsg = (resp).getDescription()
                ;
            }
       
        resultMap.put("RETCODE", String.valueOf(retCode));

        resultMap.put("RETMSG", retMsg);

        // A paused user is reported with a different return code
        if (33619970 == retCode) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("The user is paused !!! And the retCode will be changed from "
                        + "33619970 to 67174404");
            }
            if (traceLogger.isTraceEnable()) {
                traceLogger
                        .trace(
                                userId,
                                "Exit func [cancelOrder],The user is paused !!! And the retCode will be changed from "
                                        + "33619970 to 67174404");
            }
           
            // Only RETCODE is rewritten here, so RETMSG still holds the ACS description.
            resultMap.put("RETCODE", String.valueOf(67174404));
        }
        if (EPGSysLogger.isDebug()) {
            if (null != resultMap) {
                Map.Entry entry = null;
                for (Iterator iter = resultMap.entrySet().iterator(); iter.hasNext();) {
                    entry = (Map.Entry) iter.next();
                    EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + "Check resultMap:"
                            + EPGConstants.LINE_SEPARATOR + entry.getKey() + " = "
                            + entry.getValue());
                }
            }
            EPGSysLogger.debug("Exit func [cancelOrder]");
        }
        
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userId, "Exit func [CancelSubscribeHelp.cancelOrder],return:"
                    + EPGUtil.toString(resultMap) + EPGUtil.toString(subInfo));
        }

        return resultMap;
    }

    /**
     * Removes the first PPV entry whose business type, content code and content type all match.
     * The int contentType is compared as a string, so 10 matches an entry whose type is "10".
     * Entries after the first match are left alone.
     */
    private void updateSubPPV(List<PPVInfoItem> ppvList, String contentId, int businessType,
            int contentType) {
        // Nothing to remove when the list is null or empty.
        if (null == ppvList || ppvList.isEmpty()) {
            return;
        } else {
            PPVInfoItem delPPV = null;
            for (PPVInfoItem ppv : ppvList) {
                if (businessType == ppv.getBusinessType() && contentId.equals(ppv.getContentId())
                        && String.valueOf(contentType).equals(ppv.getContentType())) {
                    delPPV = ppv;
                    break;
                }
            }
            ppvList.remove(delPPV);
        }
    }

    /**
     * Ends the first monthly entry with the same product ID and begin time by giving it an end
     * time and setting its continue flag to 0.
     */
    private void updateSubMonthInfo(List<MonthInfoItem> monthInfoList, String productId,
            String serStartTime, String serEndTime) {
        // Without a list, start time or product ID there is nothing to match, so no end time is
        // derived.
        if (monthInfoList == null || monthInfoList.isEmpty() || serStartTime == null
                || productId == null) {
            return;
        }

        // When the ACS returned no end time, one is derived. A start time on or before the last
        // date of the current month ends on that last date. A later start time ends on the last
        // date of its own month.
        if (com.huawei.xtvmw.commons.util.StringUtil.isNullEmpty(serEndTime)) {
            String lastDayOfThisMonth = StringDateUtil.getMonthLastDate();
            // This is a plain string comparison, so it orders times correctly only when both
            // values share the same fixed-width, most-significant-first format.
            if (serStartTime.compareTo(lastDayOfThisMonth) <= 0) {
                serEndTime = lastDayOfThisMonth;
            } else {
                serEndTime = StringDateUtil.getLastDateOfInputTime(serStartTime);
            }

        }
        // Entries with a null product ID or begin time are skipped, and only the first match is
        // updated.
        for (MonthInfoItem month : monthInfoList) {
            if (month.getProductId() != null && month.getSerBeginTime() != null
                    && month.getProductId().equals(productId)
                    && month.getSerBeginTime().equals(serStartTime)) {
                month.setSerEndTime(serEndTime);
                month.setContinueflag(0);
                break;
            }
        }
    }

}
