/*
 * Answers user-record queries (orders, bills, play history, latest plays and reward points) and
 * turns data-source or ACS replies into flat result maps keyed by upper-case names. Each
 * data-source query builds a Criteria in one of the private build*Condition methods: a userId
 * equality joined with a time window or content-type filter, sorted newest first. It runs the
 * Criteria through CommonUtil.getDataSource().getList and hands the two-element reply (a result
 * map with RETCODE and COUNTTOTAL, then the record list) to a build*Result method. Bill and
 * history results share checkResultMap for repository-failure and empty-result handling. Reward
 * points go to an ACS client instead and update EPGControlParam's per-ACS abnormal bookkeeping.
 * Result arrays are parallel, so index i in every array describes the same record.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.UserRecordUtil;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.facade.bean.info.Bill;
import com.huawei.iptvmw.facade.bean.info.History;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.OrderInfo;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RewardPointsPerMonth;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.util.ToStringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import com.huawei.xtvmw.condition.CriteriaOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * Helper for querying user records: orders, bills, play history and reward points.
 */
public final class UserRecordImplHelp
{
    /**
     * Singleton instance.
     */
    private static UserRecordImplHelp instance = new UserRecordImplHelp();

    /**
     * Per-user trace output, kept apart from EPGSysLogger's debug output; every trace call below
     * is guarded by isTraceEnable so the message strings are only built when tracing is on.
     */
    private TraceLogger traceLogger = TraceLogger.getLogger();
    /**
     * Returns the singleton instance.
     * 
     * @return the shared helper
     */
    public static UserRecordImplHelp getInstance()
    {
        // The instance is created when the class is loaded, so every caller shares one object
        // without any lazy-initialisation step.
        return instance;
    }

    /**
     * Private so getInstance stays the only way to obtain the helper.
     */
    private UserRecordImplHelp()
    {
    }

    /**
     * Queries the orders of a user whose validity overlaps the given months.
     * 
     * @param userId
     *            user id
     * @param lang
     *            language, 1 or 2
     * @param beginTime
     *            first month (yyyyMM)
     * @param endTime
     *            last month (yyyyMM)
     * @return result map with RETCODE, RETMSG and the PROD_* arrays
     */
    public Map queryOrder(String userId, int lang, String beginTime,
            String endTime)
    {
        // Debug and trace logging are independent switches; either, both or neither may print the
        // same entry parameters.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter [queryOrder] !" + EPGConstants.LINE_SEPARATOR
                + "userId = " + userId + EPGConstants.LINE_SEPARATOR + "lang = "
                + lang + EPGConstants.LINE_SEPARATOR + "beginTime = "
                + beginTime + EPGConstants.LINE_SEPARATOR + "endTime = "
                + endTime);
        }
        if(traceLogger.isTraceEnable()){
        	traceLogger.trace(userId, "Enter [UserRecordImplHelp.queryOrder],Parameters:]userId"+userId+",lang"+lang
        			+",beginTime"+beginTime+",endTime"+endTime); 
        }
        // Filled in place and returned on every path; on the server-error path it holds only
        // RETCODE and RETMSG.
        Map orderMap = new HashMap();
        // Default outcome is the "No OrderList." code; it is only replaced when the reply carries
        // records or reports a repository failure.
        int retCode = 117833729;
        String retMsg = "No OrderList.";
        // Selects this user's orders whose validity window overlaps the month range, latest end
        // time first; see buildOrderCondition for the bounds.
        Criteria criteria = buildOrderCondition(beginTime, endTime, userId,
            OrderInfo.class);
        if(traceLogger.isTraceEnable()){
        	traceLogger.trace(userId, "criteria="+EPGUtil.toString(criteria));
        }
        // Unlike queryLatestPlay, which passes 0 and 20, this call passes -1 for both paging
        // arguments.
        List searchList = CommonUtil.getDataSource().getList(criteria, -1, -1);
        if(traceLogger.isTraceEnable()){
        	traceLogger.trace(userId, "searchList="+EPGUtil.toString(searchList));
        }
        // Declared outside the loop but reset for every order, so a missing product cannot inherit
        // the previous order's status.
        int productStatus = 0;
        // The data source returns [result map, record list]
        if (null != searchList && searchList.size() == 2)
        {
            // RETCODE must be present as an Integer; a missing value makes intValue throw a
            // NullPointerException instead of producing an error map.
            Map resultMap = (Map) searchList.get(0);
            retCode = ((Integer) resultMap.get("RETCODE"))
                .intValue();
            // These two reply codes are logged as a database or repository error or timeout; the
            // method then reports a different code, 117440513, and returns without reading the
            // record list.
            if (117440515 == retCode
                || 117440516 == retCode)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                        + "Server Error, connect DB or repository error or timeout"
                        + EPGConstants.LINE_SEPARATOR + "retCode = " + retCode);
                }
                // Raises the fault alarm with the same id used in buildLatestPlayResult and
                // checkResultMap before answering the caller.
                EPGUOAProxy.getDevUoaProxy().faultAlarm(
                    602011201L);
                retMsg = "Server Error";
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug(retMsg);
                }
                orderMap.put("RETCODE",
                    117440513);
                orderMap.put("RETMSG", retMsg);
                if(traceLogger.isTraceEnable()){
                	traceLogger.trace(userId, "Exit [UserRecordImplHelp.queryOrder],Server Error, connect DB or repository error or timeout,result:"+EPGUtil.toString(orderMap));
                }
                return orderMap;
            }
            // The second reply element is read as OrderInfo records; a size of exactly two was
            // checked above, so get(1) cannot go out of range.
            List<OrderInfo> resultList = (List) searchList.get(1);
            if (null != resultList && !resultList.isEmpty())
            {
                // Eleven parallel lists; each loop pass appends exactly one element to every list,
                // so all PROD_* arrays end up the same length and aligned by order.
                List<String> codeList = new ArrayList<String>();
                List<String> priceList = new ArrayList<String>();
                List<String> nameList = new ArrayList<String>();
                List<String> beginTimeList = new ArrayList<String>();
                List<String> endTimesList = new ArrayList<String>();
                List<String> orderTimeList = new ArrayList<String>();
                List<String> ipList = new ArrayList<String>();
                List<Integer> statusList = new ArrayList<Integer>();
                List<Integer> continueList = new ArrayList<Integer>();
                List<String> introsList = new ArrayList<String>();
                List<Integer> orderTypeList = new ArrayList<Integer>();
                String nameLang1 = null;
                String nameLang2 = null;
                String introLang1 = null;
                String introLang2 = null;
                Product productInfo = null;
                for (OrderInfo orderInfo : resultList)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        StringBuffer debugMsg = new StringBuffer();
                        debugMsg.append("Check product order information:");
                        debugMsg.append("productId = ").append(
                            orderInfo.getProductId());
                        debugMsg.append(EPGConstants.LINE_SEPARATOR);
                        debugMsg.append(EPGConstants.LINE_SEPARATOR);
                        debugMsg.append("orderFee = ").append(
                            orderInfo.getOrderFee());
                        debugMsg.append(EPGConstants.LINE_SEPARATOR);
                        debugMsg.append("orderType = ").append(
                            orderInfo.getOrdertype());
                        debugMsg.append(EPGConstants.LINE_SEPARATOR);
                        debugMsg.append("startTime = ").append(
                            orderInfo.getStartTime());
                        debugMsg.append(EPGConstants.LINE_SEPARATOR);
                        debugMsg.append("endTime = ").append(
                            orderInfo.getEndTime());
                        debugMsg.append(EPGConstants.LINE_SEPARATOR);
                        debugMsg.append("productTypeId = ").append(
                            orderInfo.getProductTypeId());
                        debugMsg.append(EPGConstants.LINE_SEPARATOR);
                        debugMsg.append("continueFlag = ").append(
                            orderInfo.getContinueFlag());
                        debugMsg.append(EPGConstants.LINE_SEPARATOR);
                        EPGSysLogger.debug(debugMsg.toString());
                    }
                    // Introductions reset to empty strings each pass, so an order whose product
                    // lookup fails gets "" rather than the previous order's text.
                    introLang1 = "";
                    introLang2 = "";
                    productStatus = 0;
                    // Introduction and status come from the product itself
                    productInfo = (Product) CommonUtil.getDataSource().getItem(
                        orderInfo.getProductId(), Product.class);
                    if (null != productInfo)
                    {
                        introLang1 = productInfo.getProductIntrolang1();
                        introLang2 = productInfo.getProductIntrolang2();
                        productStatus = productInfo.getProductStatus();
                    }
                    // Product type id 1 takes its display names from the content-name fields;
                    // every other type id uses the product-name fields.
                    if (orderInfo.getProductTypeId() == 1)
                    {
                        nameLang1 = orderInfo.getContentName1();
                        nameLang2 = orderInfo.getContentName2();
                    }
                    else
                    {
                        nameLang1 = orderInfo.getProductName1();
                        nameLang2 = orderInfo.getProductName2();
                    }
                    codeList.add(orderInfo.getProductId());
                    priceList.add(String.valueOf(orderInfo.getOrderFee()));
                    // lang 1 selects the first-language text; any other value, including 0 or 3,
                    // selects the second-language text.
                    nameList.add(lang == 1 ? nameLang1 : nameLang2);
                    introsList.add(lang == 1 ? introLang1 : introLang2);
                    beginTimeList.add(orderInfo.getStartTime());
                    endTimesList.add(orderInfo.getEndTime());
                    orderTimeList.add(orderInfo.getOperateTime());
                    statusList.add(productStatus);
                    orderTypeList.add(orderInfo.getOrdertype());
                    continueList.add(orderInfo.getContinueFlag());
                    // No IP is known for an order, so an empty string keeps PROD_IP the same
                    // length as the other arrays.
                    ipList.add("");
                }
                // Success is only reported once at least one record has been converted.
                retCode = 0;
                retMsg = "QueryOrder success";
                // Each list is copied into an array sized to its length, so the arrays hold no
                // trailing nulls.
                String[] productIds = new String[codeList.size()];
                orderMap.put("PROD_CODE", codeList.toArray(productIds));
                String[] productDess = new String[nameList.size()];
                orderMap.put("PROD_DES", nameList.toArray(productDess));
                String[] productPrices = new String[priceList.size()];
                orderMap.put("PROD_PRICE", priceList.toArray(productPrices));
                String[] productBeginTimes = new String[beginTimeList.size()];
                orderMap.put("PROD_BEGINTIME", beginTimeList
                    .toArray(productBeginTimes));
                String[] productEndTimes = new String[endTimesList.size()];
                orderMap.put("PROD_ENDTIME",
                    endTimesList.toArray(productEndTimes));
                String[] productOrderTimes = new String[orderTimeList.size()];
                orderMap.put("PROD_ORDERTIME", orderTimeList
                    .toArray(productOrderTimes));
                String[] productIPs = new String[ipList.size()];
                orderMap.put("PROD_IP", ipList.toArray(productIPs));
                Integer[] integerArray = new Integer[statusList.size()];
                // Status, continue flag and order type are stored through EPGUtil.parseIntArray
                // rather than as the Integer arrays built here.
                orderMap.put("PROD_STATUS", EPGUtil.parseIntArray(statusList
                    .toArray(integerArray)));
                integerArray = new Integer[continueList.size()];
                orderMap.put("PROD_CONTINUEABLE", EPGUtil
                    .parseIntArray(continueList.toArray(integerArray)));
                String[] productIntros = new String[introsList.size()];
                orderMap.put("PROD_INTRODUCE", introsList
                    .toArray(productIntros));
                Integer[] orderTypeArray = new Integer[orderTypeList.size()];
                orderMap.put("PROD_ORDERTYPE", EPGUtil
                    .parseIntArray(orderTypeList.toArray(orderTypeArray)));
            }
            else
            {
                // A reply whose record list is null or empty is reported with the same "No
                // OrderList." outcome as a missing reply.
                retCode = 117833729;
                retMsg = "No OrderList.";
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + "retMsg: "
                        + retMsg + EPGConstants.LINE_SEPARATOR + "retCode = "
                        + retCode);
                }
            }
        }
        else
        {
            // Reached when the data source returns null or a list that is not exactly [result map,
            // record list].
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger
                    .debug("Can not get order information from repository");
            }
            retCode = 117833729;
            retMsg = "No OrderList.";
        }
        // Every path that did not return early ends here, so RETCODE and RETMSG are always present
        // in the returned map.
        orderMap.put("RETCODE", retCode);
        orderMap.put("RETMSG", retMsg);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [queryOrder] !" + EPGConstants.LINE_SEPARATOR
                + "retCode = " + retCode + EPGConstants.LINE_SEPARATOR
                + "retMsg = " + retMsg);
        }
        if(traceLogger.isTraceEnable()){
        	traceLogger.trace(userId, "Exit [UserRecordImplHelp.queryOrder],result:"+EPGUtil.toString(orderMap));
        }
        return orderMap;
    }

    /**
     * Queries the available reward points of a user from the ACS.
     * 
     * @param userId
     *            user id
     * @param acsIP
     * @param acsPort
     * @param loginOccasion
     * @param type
     * @return result map with RETCODE, RETMSG, AVAILABLE_REWARD_POINTS,
     *         REWARD_POINTS_PERMONTH_LIST, AVAILABLE_TELE_REWARD_POINTS and
     *         POINTS_EXCHANGE_RATE
     */
    public Map queryRewardPoints(String userId, String acsIP, String acsPort,
            String loginOccasion, int type)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [qureyRewardPoints].");
        }

        // Keys depend on the path: the early error paths hold only RETCODE and RETMSG, while the
        // success path holds RETCODE and the point data but no RETMSG.
        Map pointsMap = new HashMap();
        String retMsg = null;
        // A null user id is rejected with code 117440517 before the refuse-state check, so no ACS
        // is contacted.
        if (null == userId)
        {
            pointsMap.put("RETCODE",
                117440517);
            retMsg = "UserId is null.";
            pointsMap.put("RETMSG", retMsg);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [qureyRewardPoints]. " + retMsg);
            }
            return pointsMap;
        }

        // EPGControlParam decides from the login occasion, IP and port whether this ACS should be
        // refused; a refused ACS is never called and the caller gets code 117440516 with the
        // address in the message.
        if (EPGControlParam.isRefuseState(loginOccasion, acsIP, acsPort))
        {
            int retCode = 117440516;
            retMsg = "Exit Func [qureyRewardPoints]:acsIP is [" + acsIP
                + "] or port is [" + acsPort + "]or acsIP in Abnormal arrays.";
            pointsMap.put("RETCODE", retCode);
            pointsMap.put("RETMSG", retMsg);
            EPGSysLogger.error(retMsg);
            return pointsMap;
        }

        // The request carries only the user id and the ACS version reported by Version.
        QueryAvailableRewardPointsReq req = new QueryAvailableRewardPointsReq();
        req.setUserID(userId);
        req.setVersion(Version.getInstance().getVersionForAcs());
        // A client is obtained for the given IP and port on every call; the response may be null,
        // which the check below handles.
        QueryAvailableRewardPointsResp resp = ACSClientFactory.getAcsClient(
            acsIP, acsPort).queryAvailableRewardPoints(req);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("QueryAvailableRewardPointsResp is: "
                + CommonUtil.toString(resp));
        }
        // The reply counts as usable only when it exists, EPGUtil.isDBException rejects its result
        // code, and the code is not 10001; all three must hold.
        if (resp != null
            && !EPGUtil.isDBException(resp.getResult())
            && 10001 != resp.getResult())
        {
            // A usable reply resets this ACS's count in EPGControlParam, undoing earlier
            // addAbnormalAcs marks kept there.
            EPGControlParam.clearAcsCount(acsIP, acsPort);
            // The ACS result code is passed through unchanged, so a usable reply may still carry a
            // non-zero RETCODE.
            pointsMap.put("RETCODE", resp.getResult());
            pointsMap.put("AVAILABLE_REWARD_POINTS", resp
                .getAvailableRewardPoints());
            // Each per-month entry becomes a map with GET_TIME, EXPIRE_TIME and POINTS, kept in
            // the order the ACS returned them.
            RewardPointsPerMonth[] pointsArray = resp
                .getRewardPointsPerMonth();
            List<Map> pointsPerMonthList = new ArrayList<Map>();
            Map pointsPerMonthMap = null;
            // Both branches put the same three keys; the only difference is whether
            // REWARD_POINTS_PERMONTH_LIST is filled or empty, so callers can rely on the key being
            // present.
            if (null != pointsArray && pointsArray.length > 0)
            {
                for (int i = 0; i < pointsArray.length; i++)
                {
                    pointsPerMonthMap = new HashMap();
                    pointsPerMonthMap.put("GET_TIME", pointsArray[i]
                        .getGetTime());
                    pointsPerMonthMap.put("EXPIRE_TIME", pointsArray[i]
                        .getExpireTime());
                    pointsPerMonthMap.put("POINTS", pointsArray[i].getPoints());
                    pointsPerMonthList.add(pointsPerMonthMap);
                }
                pointsMap.put("REWARD_POINTS_PERMONTH_LIST", pointsPerMonthList);
                pointsMap.put("AVAILABLE_TELE_REWARD_POINTS", resp
                    .getAvailableTeleRewardPoints());
                pointsMap.put("POINTS_EXCHANGE_RATE", resp.getExchangeRate());
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [qureyRewardPoints].");
                }
                return pointsMap;
            }
            else
            {
                // A null or empty per-month array still yields an empty list under
                // REWARD_POINTS_PERMONTH_LIST, never a missing key.
                pointsMap.put("REWARD_POINTS_PERMONTH_LIST", pointsPerMonthList);
                pointsMap.put("AVAILABLE_TELE_REWARD_POINTS", resp
                    .getAvailableTeleRewardPoints());
                pointsMap.put("POINTS_EXCHANGE_RATE", resp.getExchangeRate());
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [qureyRewardPoints].");
                }
                return pointsMap;
            }

        }
        // Reached for a null reply, a database-exception code or code 10001; all three are
        // reported to the caller as 117440516 with "Operation is timeout.".
        pointsMap.put("RETCODE",
            117440516);
        retMsg = "Operation is timeout.";
        pointsMap.put("RETMSG", retMsg);
        // Only a null reply or a code other than 10001 marks the ACS abnormal; for example a
        // database-exception code adds the mark, while 10001 leaves the ACS's state unchanged.
        if (null == resp
            || 10001 != resp.getResult())
        {
            EPGControlParam.addAbnormalAcs(acsIP, acsPort);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("QueryAvailableRewardPointsResp is null.");
            EPGSysLogger.debug("Exit Func [qureyRewardPoints].");
        }
        return pointsMap;
    }

    /**
     * Queries the bill records of a user for one month.
     * 
     * @param month
     *            month (yyyyMM)
     * @param userId
     *            user id
     * @param lang
     *            language, 1 or 2
     * @return result map with RETCODE, RETMSG, FEELIST, TIMELIST, CONTENTTYPE,
     *         CDRTYPE and further bill lists
     */
    public Map queryBill(String month, String userId, int lang)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [queryBill].");
        }
        if(traceLogger.isTraceEnable()){
        	traceLogger.trace(userId, "Enter Func [UserRecordImplHelp.queryBill],month="+month+",userId="+userId+",lang="+lang); 
        }
        String retMsg = null;
        // A null user id returns code 117440517 without querying the data source.
        if (null == userId)
        {
            Map billMap = new HashMap();
            billMap.put("RETCODE",
                117440517);
            retMsg = "UserId is null.";
            billMap.put("RETMSG", retMsg);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [queryBill]. " + retMsg);
            }
            return billMap;
        }
        // Selects this user's bills whose startTime falls inside the given month, newest first.
        Criteria criteria = buildBillQueryCondition(month, userId, Bill.class);
        List searchList = CommonUtil.getDataSource().getList(criteria, -1, -1);
        if(traceLogger.isTraceEnable()){
        	traceLogger.trace(userId, "searchList:"+EPGUtil.toString(searchList));
        }
        // buildBillResult reads element 0 and removes element 1 of searchList, so after this call
        // the reply list holds only the result map.
        Map billMap = buildBillResult(searchList, lang);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [queryBill].");
        }
        if(traceLogger.isTraceEnable()){
        	traceLogger.trace(userId, "Exit Func [UserRecordImplHelp.queryBill],return:"+EPGUtil.toString(billMap));
        }
        return billMap;
    }

    private Map buildBillResult(List<Map> sourceList, int lang)
    {
        // First element is the result map, second the record list
        Map resultMap = sourceList.get(0);
        // remove(1) both returns the record list and shortens the caller's list; the result map
        // must stay at index 0.
        List<Bill> searchList = (List) sourceList.remove(1);
        // COUNTTOTAL must be an Integer in the result map; it is the repository's own total and
        // drives the empty-result check.
        int length = ((Integer) resultMap.get("COUNTTOTAL")).intValue();
        // checkResultMap returns a filled map for repository failures or RETCODE 1 with COUNTTOTAL
        // 0; otherwise it returns an empty map, which is then reused as the success result.
        Map billMap = checkResultMap(resultMap, length);
        if(!billMap.isEmpty())
        {
            return billMap;
        }
        
        // UserRecordUtil, built for the requested language, turns numeric content types and CDR
        // types into display text.
        UserRecordUtil util = new UserRecordUtil(lang);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Read the resource file ,contentType and CDRType.");
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Get user billList!");
        }
        // Eight parallel lists, one element appended to each per bill, so every array in the
        // result is aligned by bill.
        int size = searchList.size();
        ArrayList filmList = new ArrayList();
        ArrayList feeList = new ArrayList();
        ArrayList startTimeList = new ArrayList();
        ArrayList contentTypeList = new ArrayList();
        ArrayList cdrTypeList = new ArrayList();
        ArrayList volumeList = new ArrayList();
        ArrayList ptypeIDList = new ArrayList();
        ArrayList feetypeList = new ArrayList();

        int contentTypeInt;
        String contentTypeStr;
        String cdrType = "0";
        for (int i = 0; i < size; i++)
        {
            Bill billInfo = (Bill) searchList.get(i);
            contentTypeInt = billInfo.getContentType();
            // getBillStr picks content name plus volume or product name depending on the bill's
            // product type.
            String billStr = getBillStr(lang, billInfo);
            filmList.add(billStr);
            feeList.add(billInfo.getPfee());
            startTimeList.add(billInfo.getStartTime());
            // Translate the numeric types into display text
            contentTypeStr = util.getContentType(contentTypeInt);
            contentTypeList.add(contentTypeStr);
            cdrType = util.getCdrType(billInfo.getCdrType());
            cdrTypeList.add(cdrType);
            // Volume, product type and fee type are numeric on the bill and stored here as their
            // decimal strings, e.g. volume 3 becomes "3".
            volumeList.add(String.valueOf(billInfo.getVolume()));
            ptypeIDList.add(String.valueOf(billInfo.getProductType()));
            feetypeList.add(String.valueOf(billInfo.getFeetype()));
        }
        // Arrays are copied at their exact list size; a month with no bills but a usable reply
        // gives zero-length arrays, not missing keys.
        billMap.put("FEELIST", feeList.toArray(new String[feeList.size()]));
        billMap.put("PRODUCTCODELIST", filmList
            .toArray(new String[filmList.size()]));
        billMap.put("TIMELIST", startTimeList.toArray(new String[startTimeList
            .size()]));
        billMap.put("CONTENTTYPE", contentTypeList
            .toArray(new String[contentTypeList.size()]));
        billMap.put("CDRTYPE", cdrTypeList.toArray(new String[cdrTypeList
            .size()]));
        // The key is spelled VOlUMELIST exactly as here, the same as in buildHistoryResult;
        // readers must use this spelling.
        billMap.put("VOlUMELIST", volumeList.toArray(new String[volumeList
            .size()]));
        billMap.put("PTYPELIST", ptypeIDList.toArray(new String[ptypeIDList
            .size()]));
        billMap.put("FEETYPELIST", feetypeList.toArray(new String[feetypeList
            .size()]));
        // RETCODE 0 is written last, after all arrays, so the success code only appears with a
        // complete set of lists.
        billMap.put("RETCODE", 0);
        billMap.put("RETMSG", "Search Bill Successed!");

        return billMap;
    }

    private Map buildHistoryResult(List<Map> sourceList, int lang,
            int station, int length)
    {
        // First element is the result map, second the record list
    	int allbillNum = 0;
        // Element 0 is the result map; only its RETCODE is read here, not its COUNTTOTAL.
        Map resultMap = sourceList.get(0);
        // Removing element 1 hands the full month's records to this method and leaves only the
        // result map in the caller's list.
        List<History> temList = (List) sourceList.remove(1);
        // station and length select one page from the full list through EPGUtil.getSubList;
        // everything after this works on that page only.
        List<History> searchList = EPGUtil.getSubList(station, length, temList);
        
        // The total is counted from the unpaged list, so a month with 25 records shown in pages of
        // 10 reports All_Bill 25 while each page's arrays hold at most 10 entries.
        if(!CollectionUtils.isEmpty(temList))
        {
            allbillNum =  temList.size();
        }
        // The empty check uses that counted total instead of COUNTTOTAL, so RETCODE 1 with no
        // records in the month gives the "NO Bill or History" code.
        Map billMap = checkResultMap(resultMap, allbillNum);
        if(!billMap.isEmpty())
        {
            return billMap;
        }
        // Translates numeric content and CDR types into text for the requested language, as in
        // buildBillResult.
        UserRecordUtil recordUtil = new UserRecordUtil(lang);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Read the resource file ,contentType and CDRType");
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Get user billList!");
        }
        int size = searchList.size();
        ArrayList filmList = new ArrayList();
        ArrayList filmListHWCTC = new ArrayList();
        ArrayList feeList = new ArrayList();
        ArrayList orderTimeList = new ArrayList();
        ArrayList contentTypeList = new ArrayList();
        ArrayList cdrTypeList = new ArrayList();
        ArrayList volumeList = new ArrayList();

        int contentTypeInt;
        String contentTypeStr;
        String cdrType = "0";
        for (int i = 0; i < size; i++)
        {
            History historyInfo = searchList.get(i);
            contentTypeInt = historyInfo.getContentType();
            StringBuffer strBuf = new StringBuffer();
            // Here lang 2 selects the second-language name and every other value the first, the
            // reverse default of queryOrder where only 1 selects the first.
            String contName = lang == 2 ? historyInfo
                .getContentName2() : historyInfo.getContentName1();
            strBuf.append(contName);
            // Positive volumes are appended in brackets, so name "Film" with volume 3 becomes
            // "Film(3)", while volume 0 leaves "Film".
            if (historyInfo.getVolume() > 0)
            {
                strBuf.append("(");
                strBuf.append(historyInfo.getVolume());
                strBuf.append(")");              
            }
            filmList.add(strBuf.toString());
            filmListHWCTC.add(contName);
            feeList.add(historyInfo.getPfee());
            // The start time of each play record fills both PLAYTIMELIST and TIMELIST below.
            orderTimeList.add(historyInfo.getStartTime());
            // Translate the numeric types into display text
            contentTypeStr = recordUtil.getContentType(contentTypeInt);
            contentTypeList.add(contentTypeStr);
            cdrType = recordUtil.getCdrType(historyInfo.getCDRType());
            cdrTypeList.add(cdrType);
            volumeList.add(String.valueOf(historyInfo.getVolume()));
        }
        billMap.put("FEELIST", feeList.toArray(new String[feeList.size()]));
        billMap.put("PLAYHISTORYLIST", filmList
            .toArray(new String[filmList.size()]));
        // PLAYTIMELIST and TIMELIST are built from the same list, so the two keys always carry
        // identical arrays.
        billMap.put("PLAYTIMELIST", orderTimeList
            .toArray(new String[orderTimeList.size()]));
        billMap.put("TIMELIST", orderTimeList
            .toArray(new String[orderTimeList.size()]));
        billMap.put("CONTENTTYPE", contentTypeList
            .toArray(new String[contentTypeList.size()]));
        billMap.put("CDRTYPE", cdrTypeList.toArray(new String[cdrTypeList
            .size()]));
        billMap.put("VOlUMELIST", volumeList.toArray(new String[volumeList
            .size()]));
        billMap.put("All_Bill",allbillNum);  // total number of history records

        // Success is reported even when the requested page is empty, as long as the month itself
        // has records.
        billMap.put("RETCODE", 0);
        billMap.put("RETMSG", "Search Bill Successed!");

        return billMap;
    }
    /**
     * Builds the same shape of filter as buildBillQueryCondition but for play history: this user,
     * startTime between month+"01000000" and month+"31595959" inclusive, newest first.
     */
    private Criteria buildHistoryQueryCondition(String month,
            String userId, Class c)
    {
        // For a six-character yyyyMM month both bounds are fourteen characters long; the day part
        // runs from 01 to 31 for every month.
        String orderTimeBegin = month + "01000000";
        String orderTimeEnd = month + "31595959";
        Condition condition = Conditions.eqCondition("userId", userId);
        // Start time within the month
        Condition orderTimeCondition1 = Conditions.leCondition(
            "startTime", orderTimeEnd);
        Condition orderTimeCondition2 = Conditions.geCondition(
            "startTime", orderTimeBegin);
        // Both time bounds must hold together, and the result is then joined with the userId
        // equality.
        Condition orderTimeCondition = Conditions.andCondition(
            orderTimeCondition1, orderTimeCondition2);
        condition = Conditions.andCondition(condition, orderTimeCondition);
        // Newest first
        CriteriaOrder criteraOrder = OrderBy.History.startTime().descending();
        List<CriteriaOrder> orderList = new ArrayList<CriteriaOrder>();
        orderList.add(criteraOrder);
        // The Criteria is built for the record class passed in, here History, and carries one sort
        // order.
        Criteria criteria = new Criteria(c, true);
        criteria.setCriteriaOrder(orderList);
        criteria.setCondition(condition);
        return criteria;
    }
    /**
     * Bill filter: this user, startTime inside the month using the same fixed day bounds as the
     * history filter, sorted by bill startTime descending.
     */
    private Criteria buildBillQueryCondition(String month,
            String userId, Class c)
    {
        String startTimeBegin = month + "01000000";
        String startTimeEnd = month + "31595959";
        Condition condition = Conditions.eqCondition("userId", userId);
        // Start time within the month
        Condition orderTimeCondition1 = Conditions.leCondition("startTime",
            startTimeEnd);
        Condition orderTimeCondition2 = Conditions.geCondition("startTime",
            startTimeBegin);
        Condition orderTimeCondition = Conditions.andCondition(
            orderTimeCondition1, orderTimeCondition2);
        // The user condition and the time window are combined with AND, so records of other users
        // in the same month never match.
        condition = Conditions.andCondition(condition, orderTimeCondition);
        // Newest first
        CriteriaOrder criteraOrder = OrderBy.Bill.startTime().descending();
        List<CriteriaOrder> orderList = new ArrayList<CriteriaOrder>();
        orderList.add(criteraOrder);
        Criteria criteria = new Criteria(c, true);
        criteria.setCriteriaOrder(orderList);
        criteria.setCondition(condition);
        return criteria;
    }
    
    /**
     * Queries one page of the play history of a user for one month.
     * 
     * @param month
     *            month (yyyyMM)
     * @param userId
     *            user id
     * @param lang
     *            language, 1 or 2
     * @return result map with RETCODE, RETMSG, FEELIST, PLAYHISTORYLIST,
     *         TIMELIST, CONTENTTYPE, CDRTYPE and All_Bill
     */
    public Map queryHistory(String month, String userId, int lang,
                            int station, int length)
    {
        // station and length are only logged and passed on; paging happens after the whole month
        // is fetched.
        if(traceLogger.isTraceEnable()){
        	traceLogger.trace(userId, "Enter func [UserRecordImplHelp.queryHistory],Parameters:month="+month+",userId="+userId+",lang="+lang
        		+",station="+station+",length="+length); 
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [queryHistory].");
        }
        Map billMap = null;
        String retMsg = null;
        // A null user id returns code 117440517 without touching the data source; the trace call
        // below passes null as its user.
        if (null == userId)
        {
            billMap = new HashMap();
            retMsg = "UserId is null.";
            billMap.put("RETCODE",
                117440517);
            billMap.put("RETMSG", retMsg);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [queryHistory]. " + retMsg);
            }
            if(traceLogger.isTraceEnable()){
            	traceLogger.trace(null, "Exit func [UserRecordImplHelp.queryHistory],return:"+EPGUtil.toString(billMap));
            }
            return billMap;
        }
         
        // Selects the whole month's history for this user, newest first, before any paging.
        Criteria criteria = buildHistoryQueryCondition(month, userId,
            History.class);    
        List searchList = CommonUtil.getDataSource().getList(criteria, -1, -1);
        if(traceLogger.isTraceEnable()){
        	traceLogger.trace(userId, "searchList:"+EPGUtil.toString(searchList));
        }
        // buildHistoryResult pages the fetched list with station and length and also reports the
        // unpaged total as All_Bill.
        billMap = buildHistoryResult(searchList, lang, station, length);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [queryHistory].");
        }
        if(traceLogger.isTraceEnable()){
        	traceLogger.trace(userId, "Exit func [UserRecordImplHelp.queryHistory],return:"+EPGUtil.toString(billMap));
        }
        return billMap;
    }

    private Criteria buildOrderCondition(String beginTime, String endTime,
            String userId, Class c)
    {
        // beginTime and endTime are months; the first gets the start of day 01 and the second the
        // end of day 31, widening the range to whole months.
        String orderTimeBegin = beginTime + "01000000";
        String orderTimeEnd = endTime + "31595959";
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call [buildOrderCondition]"
                + EPGConstants.LINE_SEPARATOR + "userId = " + userId
                + EPGConstants.LINE_SEPARATOR + "beginTime = " + beginTime
                + EPGConstants.LINE_SEPARATOR + "endTime = " + endTime
                + EPGConstants.LINE_SEPARATOR + "orderTimeBegin = "
                + orderTimeBegin + EPGConstants.LINE_SEPARATOR
                + "orderTimeEnd = " + orderTimeEnd);
        }
        
        // Overlap test: an order matches when it ends on or after the range start and starts on or
        // before the range end, so an order begun before the first month but still running into it
        // is included, while one that ended earlier is not.
        Condition condition = Conditions.eqCondition("userId", userId);
        // Order validity overlaps the requested period
        Condition orderTimeCondition1 = Conditions.geCondition(
            "endTime", orderTimeBegin);
        Condition orderTimeCondition2 = Conditions.leCondition(
            "startTime", orderTimeEnd);
        Condition orderTimeCondition = Conditions.andCondition(
            orderTimeCondition1, orderTimeCondition2);
        condition = Conditions.andCondition(condition, orderTimeCondition);
        // Latest end time first
        CriteriaOrder criteraOrder = OrderBy.OrderInfo.endTime().descending();
        List<CriteriaOrder> orderList = new ArrayList<CriteriaOrder>();
        orderList.add(criteraOrder);
        // The Criteria targets the class given by the caller, OrderInfo in queryOrder, and is
        // sorted by end time descending.
        Criteria criteria = new Criteria(c, true);
        criteria.setCriteriaOrder(orderList);
        criteria.setCondition(condition);
        return criteria;
    }

    /**
     * Queries the most recently played contents of a user.
     * 
     * @param userId
     *            user id
     * @param lang
     *            language, 1 or 2
     * @return list of the result map and a list of maps with VODID, VODNAME
     *         and PLAYTIME; null if userId is null
     */
    public ArrayList queryLatestPlay(String userId, int lang)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [queryLatestPlay].");
        }

        // Unlike the other queries, a null user id returns null instead of an error map, so
        // callers must check for null.
        if (null == userId)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [queryLatestPlay]. userId is null. ");
            }
            return null;
        }

        Criteria criteria = buildLatestPlayQueryCondition(userId, History.class);
        // Only the latest 20 records are fetched
        List searchList = CommonUtil.getDataSource().getList(criteria, 0, 20);
        // buildLatestPlayResult removes the record list from searchList, so searchList keeps only
        // the result map after this call.
        ArrayList resutlList = buildLatestPlayResult(searchList, lang);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [queryHistory].");
        }
        return resutlList;
    }

    /**
     * Filters this user's history to three content types given as strings, sorted by start time
     * descending, so the first 20 rows are the newest.
     */
    private Criteria buildLatestPlayQueryCondition(String userId, Class c)
    {
        Condition condition = Conditions.eqCondition("userId", userId);
        // Restrict to content types 0, 4 and 10
        String[] contentConditionArray = { String.valueOf(0),
                String.valueOf(4),
                String.valueOf(10) };
        Condition contentCondition = Conditions.inCondition("contentType",
            contentConditionArray);
        // The content-type IN condition is ANDed with the user condition; records of other content
        // types never appear in the latest-play list.
        condition = Conditions.andCondition(condition, contentCondition);
        // Newest first
        CriteriaOrder criteraOrder = OrderBy.History.startTime().descending();
        List<CriteriaOrder> orderList = new ArrayList<CriteriaOrder>();
        orderList.add(criteraOrder);
        Criteria criteria = new Criteria(c, true);
        criteria.setCriteriaOrder(orderList);
        criteria.setCondition(condition);
        return criteria;
    }

    private ArrayList buildLatestPlayResult(List sourceList, int lang)
    {
        // The returned list holds the status map at index 0 and, where filled, a list of play maps
        // at index 1.
        ArrayList retList = new ArrayList(2);
        // First element is the result map, second the record list
        Map resultMap = (Map) sourceList.get(0);
        // Record list taken out of the reply; it is read only in the success branch.
        List<History> searchList = (List) sourceList.remove(1);
        // COUNTTOTAL is copied from the repository into the status map on success, so it reports
        // the repository's total, not the up to 20 rows fetched.
        int length = ((Integer) resultMap.get("COUNTTOTAL")).intValue();
        Map tmpMap = new HashMap();
        int retCode = ((Integer) resultMap.get("RETCODE"))
            .intValue();
        // Repository failure mirrors checkResultMap: fault alarm, code 117440513, plus COUNTTOTAL
        // 0 and an empty list at index 1.
        if (117440515 == retCode
            || 117440516 == retCode)
        {
            EPGUOAProxy.getDevUoaProxy().faultAlarm(
                602011201L);
            String retMsg = "Server Error";
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(retMsg);
            }
            tmpMap.put("RETCODE",
                117440513);
            tmpMap.put("COUNTTOTAL", 0);
            tmpMap.put("RETMSG", retMsg);
            retList.add(tmpMap);
            retList.add(new ArrayList());
            return retList;
        }
        else if (Integer.parseInt("1") == retCode
            && length == 0)
        {
            // RETCODE 1 with COUNTTOTAL 0 means no play history: code 117899265, COUNTTOTAL 0 and
            // an empty second element.
            String retMsg = "NO History";
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(retMsg);
            }
            tmpMap.put("RETCODE", 117899265);
            tmpMap.put("COUNTTOTAL", 0);
            tmpMap.put("RETMSG", retMsg);
            retList.add(tmpMap);
            retList.add(new ArrayList());
            return retList;
        }
        else
        {
            // Every other RETCODE is reported as success, for example RETCODE 1 with COUNTTOTAL 5.
            tmpMap.put("COUNTTOTAL", length);
            tmpMap.put("RETCODE", 0);
            tmpMap.put("RETMSG", "Search LatestPlay Successed!");
            retList.add(tmpMap);
            // When the record list is null or empty the returned list has only the status map,
            // unlike the two error branches, which always add an empty list.
            if (null != searchList && !searchList.isEmpty())
            {
                HashMap historyMap = null;
                ArrayList historyList = new ArrayList();
                for (History item : searchList)
                {
                    // Each play becomes a map of VODID, VODNAME and PLAYTIME, kept in the
                    // newest-first order of the query.
                    historyMap = new HashMap();
                    historyMap.put("VODID", item.getContentID());
                    // lang 2 picks the second-language name; any other value falls back to the
                    // first.
                    if (2 == lang)
                    {
                        historyMap.put("VODNAME", item.getContentName2());
                    }
                    else
                    {
                        historyMap.put("VODNAME", item.getContentName1());
                    }
                    historyMap.put("PLAYTIME", item.getStartTime());
                    historyList.add(historyMap);
                }
                retList.add(historyList);
            }
            return retList;
        }
    }

    /**
     * Builds the order information from the month items of a user profile.
     * @param  monthList
     * @param  spIDs
     * @param   lang
     * @return result map with RETCODE, RETMSG, the PROD_* arrays and USER_SP
     */
    public Map queryOrderInfoByProfile(List<MonthInfoItem> monthList,String[] spIDs,int lang){
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter [queryOrderInfoByProfile] !" + EPGConstants.LINE_SEPARATOR
                + "monthList = " + monthList + EPGConstants.LINE_SEPARATOR + "spIDs = "
                + ToStringUtil.toString(spIDs) + EPGConstants.LINE_SEPARATOR + "lang = "
                + lang );
        }
       
        // Builds the same PROD_* result shape as queryOrder from month items already in hand, with
        // no PROD_ORDERTYPE array and an extra USER_SP entry.
        Map map = new HashMap();
        int retCode = 117833729;
        String retMsg = "No OrderList.";
        
        // A null or empty month list gives the "No OrderList." code and no arrays.
        if (monthList != null && !monthList.isEmpty())
        {
            List<String> codeList = new ArrayList<String>();
            List<String> priceList = new ArrayList<String>();
            List<String> nameList = new ArrayList<String>();
            List<String> beginTimeList = new ArrayList<String>();
            List<String> endTimeList = new ArrayList<String>();
            List<String> orderTimeList = new ArrayList<String>();
            List<String> ipList = new ArrayList<String>();
            List<Integer> statusList = new ArrayList<Integer>();
            List<Integer> continueList = new ArrayList<Integer>();
            List<String> introList = new ArrayList<String>();
            String nameLang1 = null;
            String nameLang2 = null;
            String introLang1 = null;
            String introLang2 = null;
            Product productInfo = null;
            
            String  orderFee = null;
            int productStatus = 0;
            for (MonthInfoItem item : monthList)
            {
                
                // All per-item values are cleared each pass, so a product that cannot be found
                // leaves null name, intro and price rather than the empty strings queryOrder uses.
                introLang1 = null;
                introLang2 = null;
                nameLang1 = null;
                nameLang2 = null;
                productStatus = 0;
                orderFee = null;
                // Name, introduction, status and fee come from the catalogue product; begin, end
                // and order times and the continue flag come from the month item.
                productInfo = (Product) CommonUtil.getDataSource().getItem(
                    item.getProductId(), Product.class);
                if (null != productInfo)
                {
                    introLang1 = productInfo.getProductIntrolang1();
                    introLang2 = productInfo.getProductIntrolang2();
                    nameLang1 = productInfo.getProductNamelang1();
                    nameLang2 = productInfo.getProductNamelang2();
                    productStatus = productInfo.getProductStatus();
                    orderFee = productInfo.getFee();
                }
                else if(EPGSysLogger.isWarn())
                { 
                    EPGSysLogger.warn("The Product do not exist in MEM.PID IS"+item.getProductId());
                }
                if (EPGSysLogger.isDebug())
                {
                    StringBuffer debugMsg = new StringBuffer();
                    debugMsg.append("Check product order information:");
                    debugMsg.append("productId = ").append(item.getProductId());
                    debugMsg.append(EPGConstants.LINE_SEPARATOR);
                    debugMsg.append(EPGConstants.LINE_SEPARATOR);
                    debugMsg.append("orderFee = ").append(orderFee);
                    debugMsg.append(EPGConstants.LINE_SEPARATOR);                    
                    debugMsg.append("startTime = ").append(item.getSerBeginTime());
                    debugMsg.append(EPGConstants.LINE_SEPARATOR);
                    debugMsg.append("endTime = ").append(item.getSerEndTime());
                    debugMsg.append(EPGConstants.LINE_SEPARATOR);
                    debugMsg.append("orderTime = ").append(item.getSerOrderTime());
                    debugMsg.append(EPGConstants.LINE_SEPARATOR);
                    debugMsg.append("productStatus = ").append(productStatus);
                    debugMsg.append(EPGConstants.LINE_SEPARATOR);
                    debugMsg.append("continueFlag = ").append(item.getContinueflag());
                    debugMsg.append(EPGConstants.LINE_SEPARATOR);
                    EPGSysLogger.debug(debugMsg.toString());
                }                
               
                codeList.add(item.getProductId());
                // The price is the product's fee string, null when the product was not found.
                priceList.add(orderFee);
                // Same language rule as queryOrder: 1 selects the first language, any other value
                // the second.
                nameList.add(lang == 1 ? nameLang1 : nameLang2);
                introList.add(lang == 1 ? introLang1 : introLang2); 
                beginTimeList.add(item.getSerBeginTime());
                endTimeList.add(item.getSerEndTime());
                orderTimeList.add(item.getSerOrderTime());
                statusList.add(productStatus);
                continueList.add(item.getContinueflag());
                // Empty IP per item keeps PROD_IP aligned with the other arrays.
                ipList.add("");               
            }
            
            // Success is reported whenever the month list is non-empty, even if no product lookup
            // succeeded.
            retCode = 0;
            retMsg = "QueryOrder success";
            String[] productIds = new String[codeList.size()];
            map.put("PROD_CODE", codeList.toArray(productIds));
            String[] productDess = new String[nameList.size()];
            map.put("PROD_DES", nameList.toArray(productDess));
            String[] productPrices = new String[priceList.size()];
            map.put("PROD_PRICE", priceList.toArray(productPrices));
            String[] productBeginTimes = new String[beginTimeList.size()];
            map.put("PROD_BEGINTIME", beginTimeList.toArray(productBeginTimes));
            String[] productEndTimes = new String[endTimeList.size()];
            map.put("PROD_ENDTIME", endTimeList.toArray(productEndTimes));
            String[] productOrderTimes = new String[orderTimeList.size()];
            map.put("PROD_ORDERTIME", orderTimeList.toArray(productOrderTimes));
            String[] productIPs = new String[ipList.size()];
            map.put("PROD_IP", ipList.toArray(productIPs));
            Integer[] integerArray = new Integer[statusList.size()];
            map.put("PROD_STATUS", EPGUtil.parseIntArray(statusList
                .toArray(integerArray)));
            integerArray = new Integer[continueList.size()];
            map.put("PROD_CONTINUEABLE", EPGUtil.parseIntArray(continueList
                .toArray(integerArray)));
            String[] productIntros = new String[introList.size()];
            map.put("PROD_INTRODUCE", introList.toArray(productIntros));
            // spIDs is stored as passed, possibly null, and is only added on this success path.
            map.put("USER_SP", spIDs);
           
        }
        else
        {
            retCode = 117833729;
            retMsg = "No OrderList.";
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + "retMsg: " + retMsg
                    + EPGConstants.LINE_SEPARATOR + "retCode = " + retCode);
            }
        }
        
        // Set on both paths, so RETCODE and RETMSG are always present.
        map.put("RETCODE", retCode);
        map.put("RETMSG", retMsg);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [queryOrder] !" + EPGConstants.LINE_SEPARATOR
                + "retCode = " + retCode + EPGConstants.LINE_SEPARATOR + "retMsg = "
                + retMsg);
        }
        return map;
    }
    
    // Returns an error map, or an empty map when the query result is usable
    private Map checkResultMap(Map resultMap, int length){
        // An empty map means the reply is usable; callers test isEmpty and, if so, keep filling
        // this same map.
        Map billMap = new HashMap();
        // RETCODE must be present as an Integer; a missing value throws on unboxing.
        int retCode = ((Integer) resultMap.get("RETCODE"))
            .intValue();
        // The same two repository-failure codes as in queryOrder raise the fault alarm and map to
        // 117440513 with "Server Error".
        if (117440515 == retCode
            || 117440516 == retCode)
        {
            EPGUOAProxy.getDevUoaProxy().faultAlarm(
                602011201L);

            String retMsg = "Server Error";
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(retMsg);
            }

            billMap.put("RETCODE",
                        117440513);
            billMap.put("RETMSG", retMsg);
        }
        else if (Integer.parseInt("1") == retCode
            && length == 0)
        {
            // RETCODE 1 with length 0 gives 117899265; RETCODE 1 with length 4 or RETCODE 0 with
            // length 0 both leave the map empty, and the caller then builds a success result, with
            // empty arrays in the latter case.
            String retMsg = "NO Bill or History";
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(retMsg);
            }

            billMap.put("RETCODE", 117899265);
            billMap.put("RETMSG", retMsg);
        }
        // No other keys are ever added here, so a non-empty map always has exactly RETCODE and
        // RETMSG.
        return billMap;
    }
    
    private String getBillStr(int lang, Bill billInfo)
    {
        // Builds the display text shown under PRODUCTCODELIST for one bill.
        StringBuffer billStrBuf = new StringBuffer();
        int productType = billInfo.getProductType();
        int volume = billInfo.getVolume();
        
        // lang 2 selects second-language names; every other value, including 1 and 0, selects the
        // first.
        boolean isLang2 = (lang == 2);
        
        if (productType == 1) // content product: content name plus volume
        {
            String contentName = isLang2 ? billInfo.getContentName2() : billInfo
                .getContentName1();
            
            billStrBuf.append(contentName);
            // Only positive volumes are shown, so content "Film" with volume 2 gives "Film(2)" and
            // with volume 0 gives "Film".
            if (volume > 0)
            {
                billStrBuf.append("(");
                billStrBuf.append(volume);
                billStrBuf.append(")");
            }
        }
        else
        // other products: product name only
        {
            // Other product types ignore the volume and show only the product name in the chosen
            // language.
            String productName = isLang2 ? billInfo.getProductName2() : billInfo
                .getProductName1();
            billStrBuf.append(productName);
        }
        return billStrBuf.toString();
    }
}
