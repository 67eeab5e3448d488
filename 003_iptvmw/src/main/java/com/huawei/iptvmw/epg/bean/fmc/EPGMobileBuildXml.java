/*
 * Turns the results of service and controller calls into XML response strings for CS. Each public
 * builder reads its inputs from a HashMap and calls EPGMobileService, EPGMobileController or
 * FriendRecommendService. It then checks the returned code and either builds a dom4j document
 * through XMLDom4jUtils or returns a fixed fallback string prepared up front. Two private helpers
 * turn a list of HashMaps, or one HashMap, into child elements named after the map keys. The only
 * state shared between calls is the HttpServletRequest given to the constructor. Exceptions are
 * logged and not rethrown: most builders return their fallback string, while recommendContent
 * returns null.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.epg.bean.EPGMobileController;
import com.huawei.iptvmw.epg.bean.EPGMobileService;
import com.huawei.iptvmw.epg.bean.FriendRecommendService;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.xml.XMLDom4jUtils;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 
 * 功能描述： 构建EPGMobile返回给CS的XML
 */
public class EPGMobileBuildXml {
    /**
     * Request from the one-argument constructor; it stays null when the no-argument constructor is
     * used. It is handed to EPGMobileController, to FriendRecommendService and to the
     * EPGMobileService built in getRecommandList, so those builders rely on the one-argument
     * constructor having been used.
     */
    private HttpServletRequest httpRequest;

    public EPGMobileBuildXml(HttpServletRequest request) {
        this.httpRequest = request;
    }

    public EPGMobileBuildXml() {
    }

    /**
     * 
     * <直接从HTTP请求中拿到的map入参>
     * 
     * @param requestMap
     * @return
     */
    public String login(HashMap requestMap) {
        return null;
    }

    /**
     * 
     * <生成获取栏目列表的XML>
     * 
     * @param columnMap
     * @param userProfile
     * @return
     */
    public String getCategoryList(HashMap columnMap, UserProfile userProfile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileBuildXml:getCategoryList\n" + columnMap.toString());
        }

        // Fallback reply with zero counts, an empty token and an empty list. It is returned
        // unchanged when RETCODE is neither "0" nor "9999", or when building the document throws.
        String retString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<ColumnResp><UserToken/><TotalCount>0</TotalCount><ColumnCount>0</ColumnCount><ColumnList/></ColumnResp>";
        EPGMobileService epgMobileService = new EPGMobileService();
        // Marks the call as coming from CS before the service sees the map. This writes into the
        // caller's own map, so the flag is still there after the method returns.
        columnMap.put("isCS", "1");

        // The service reports its outcome through the "RETCODE" entry: "0" builds the full
        // document, "9999" fills the token into the fallback, and any other value leaves the
        // fallback untouched.
        HashMap retMap = epgMobileService.getCategoryList(columnMap, userProfile);
        String retCode = (String) retMap.get("RETCODE");
        // The token echoed in the reply is read from the request map, not from the service result.
        String userToken = (String) columnMap.get("userToken");

        // 如果查询成功，则组装XML
        if ("0".equals(retCode)) {
            try {
                Document doc = XMLDom4jUtils.createDocument();
                Element responseEle = doc.addElement("ColumnResp");
                XMLDom4jUtils.appendChild(responseEle, "UserToken", userToken);
                XMLDom4jUtils.appendChild(responseEle, "TotalCount", (String) retMap.get("TotalCount"));
                XMLDom4jUtils.appendChild(responseEle, "ColumnCount", (String) retMap.get("ColumnCount"));
                Element columnListEle = XMLDom4jUtils.appendChild(responseEle, "ColumnList");
                List tempList = (List) retMap.get("ColumnList");

                // When the list is null or empty, the ColumnList element is still written, just
                // with no children, so the reply keeps its shape.
                if ((tempList != null) && (tempList.size() != 0)) {
                    buildArrayList2Xml(tempList, columnListEle, "Column");
                }

                // These two IDs are appended after ColumnList. The resulting element order is
                // UserToken, TotalCount, ColumnCount, ColumnList, GrandParentColumnID,
                // AncestorColumnID.
                XMLDom4jUtils.appendChild(responseEle, "GrandParentColumnID", (String) retMap
                        .get("GrandParentColumnID"));
                XMLDom4jUtils.appendChild(responseEle, "AncestorColumnID", (String) retMap.get("AncestorColumnID"));
                // Serialisation only happens if every append succeeded. A document that failed
                // halfway is discarded and the fallback string is returned instead.
                retString = XMLDom4jUtils.toXML(doc, "UTF-8");
            }
            catch (Exception e) {
                if (EPGSysLogger.isError()) {
                    EPGSysLogger.error(EPGUtil.getStackTrace(e));
                    EPGSysLogger.error("Exception in method EPGMobileBuildXml:getCategoryList");
                }
            }
        }
        // 返回码为9999时，将UserToken填入默认XML
        else if ("9999".equals(retCode)) {
            // The fallback is plain text, so the token is escaped before it replaces the
            // self-closing placeholder. For example, a token of ab<1 becomes
            // <UserToken>ab&lt;1</UserToken>.
            retString = retString.replace("<UserToken/>", "<UserToken>" + escapeXml(userToken) + "</UserToken>");
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Result xml : \r" + retString);
            EPGSysLogger.debug("Exit method EPGMobileBuildXml:getCategoryList");
        }

        return retString;
    }

    /**
     * 
     * <生成获取内容列表的XML>
     * 
     * @param contentMap
     * @param userProfile
     * @return
     */
    public String getContentList(HashMap contentMap, UserProfile userProfile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileBuildXml:getContentList");
        }

        // Fallback for getContentList, with the same meaning as in getCategoryList: zero counts
        // and empty lists, used for unknown codes or on a build failure.
        String retString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<ContentListResp><UserToken/><TotalCount>0</TotalCount><ContentCount>0</ContentCount><ContentList/></ContentListResp>";
        EPGMobileService epgMobileService = new EPGMobileService();
        contentMap.put("isCS", "1");

        // The result map follows the same RETCODE convention as getCategoryList.
        HashMap retMap = epgMobileService.getContentList(contentMap, userProfile);
        String retCode = (String) retMap.get("RETCODE");
        String userToken = (String) contentMap.get("userToken");
        if ("0".equals(retCode)) {
            try {
                Document doc = XMLDom4jUtils.createDocument();
                Element responseEle = doc.addElement("ContentListResp");
                // Unlike getCategoryList, the success reply takes UserToken from the service
                // result. The "9999" branch still uses the token from the request map.
                XMLDom4jUtils.appendChild(responseEle, "UserToken", (String) retMap.get("UserToken"));
                XMLDom4jUtils.appendChild(responseEle, "TotalCount", (String) retMap.get("TotalCount"));
                // The list is read before ContentCount is appended. The document order is
                // UserToken, TotalCount, ContentCount, ContentList, then the two column IDs.
                List tempList = (List) retMap.get("ContentList");
                XMLDom4jUtils.appendChild(responseEle, "ContentCount", (String) retMap.get("ContentCount"));
                Element contentListEle = XMLDom4jUtils.appendChild(responseEle, "ContentList");

                // A null or empty list leaves ContentList present but empty.
                if ((tempList != null) && (tempList.size() != 0)) {
                    buildArrayList2Xml(tempList, contentListEle, "Content");
                }

                XMLDom4jUtils.appendChild(responseEle, "GrandParentColumnID", (String) retMap
                        .get("GrandParentColumnID"));
                XMLDom4jUtils.appendChild(responseEle, "AncestorColumnID", (String) retMap.get("AncestorColumnID"));
                retString = XMLDom4jUtils.toXML(doc, "UTF-8");
            }
            catch (Exception e) {
                if (EPGSysLogger.isError()) {
                    EPGSysLogger.error(EPGUtil.getStackTrace(e));
                    EPGSysLogger.error("Exception in method EPGMobileBuildXml:getContentList");
                }
            }
        }
        // 返回码为9999时，将UserToken填入默认XML
        else if ("9999".equals(retCode)) {
            // The request token is escaped because it is spliced into the fallback text directly.
            retString = retString.replace("<UserToken/>", "<UserToken>" + escapeXml(userToken) + "</UserToken>");
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Result xml : " + retString);
            EPGSysLogger.debug("Exit method EPGMobileBuildXml:getContentList");
        }

        return retString;
    }

    /**
     * 
     * <生成内容详情的XML>
     * 
     * @param contentMap
     * @return
     */
    public String getContentDetail(HashMap contentMap) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileBuildXml:getContentDetail");
        }

        // Returned only if building the document throws; it contains just an empty Movie element.
        String retString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<ContentDetailResp><Movie/></ContentDetailResp>";
        EPGMobileController epgMobileController = new EPGMobileController(httpRequest);

        // 将鉴权的标志位置为0
        contentMap.put("needAuth", 0);
        contentMap.put("isCS", "1");
        // The detail comes from the controller rather than the service, and is read through
        // RETCODE, RETMSG, ContentTypeStr and ContentDetailMap.
        HashMap retMap = epgMobileController.getContentDetailForCS(contentMap);
        String retCode = (String) retMap.get("RETCODE");

        // The document is built for every return code, so failures also reach the client as
        // ResultCode and ResultDesc.
        try {
            Document doc = XMLDom4jUtils.createDocument();
            Element responseEle = doc.addElement("ContentDetailResp");
            HashMap tempMap = (HashMap) retMap.get("ContentDetailMap");
            XMLDom4jUtils.appendChild(responseEle, "ResultCode", retCode);
            XMLDom4jUtils.appendChild(responseEle, "ResultDesc", (String) retMap.get("RETMSG"));
            XMLDom4jUtils.appendChild(responseEle, "UserToken", (String) contentMap.get("userToken"));
            // The detail element's tag is whatever ContentTypeStr holds, so the tag under
            // ContentDetailResp changes with the content type reported by the controller.
            Element contentdetailEle = XMLDom4jUtils.appendChild(responseEle, (String) retMap.get("ContentTypeStr"));

            // Detail fields are written only for codes "0" and "1036"; other codes leave the
            // detail element empty. On those two codes a null ContentDetailMap throws inside
            // buildHashMap2Xml, and the catch returns the Movie fallback.
            if ("0".equals(retCode) || "1036".equals(retCode)) {
                buildHashMap2Xml(tempMap, contentdetailEle);
            }

            retString = XMLDom4jUtils.toXML(doc, "UTF-8");
        }
        catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception in method EPGMobileBuildXml:getContentDetail");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Result xml : " + retString);
            EPGSysLogger.debug("Exit method EPGMobileBuildXml:getContentDetail");
        }

        return retString;
    }

    /**
     * 
     * <生成查询订单列表的XML>
     * 
     * @param queryMap
     * @return
     */
    public String queryOrderList(HashMap queryMap) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileBuildXml:queryOrderList");
        }

        // Failure reply with ResultCode -1. It is returned only when building the document throws,
        // because every return code otherwise produces a built document.
        String retString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<QueryOrderResp>"
                + "<ResultCode>-1</ResultCode><ResultDesc>Query Order Fail</ResultDesc></QueryOrderResp>";
        EPGMobileController epgMobileController = new EPGMobileController(httpRequest);
        // The map is passed as given; no isCS flag is added here.
        HashMap retMap = epgMobileController.queryOrderListForCS(queryMap);
        String retCode = (String) retMap.get("RETCODE");
        try {
            Document doc = XMLDom4jUtils.createDocument();
            Element responseEle = doc.addElement("QueryOrderResp");
            // ResultCode, ResultDesc, counts and an empty ProductList are written for every code,
            // so a failed query still reports its own code and message.
            XMLDom4jUtils.appendChild(responseEle, "ResultCode", retCode);
            XMLDom4jUtils.appendChild(responseEle, "ResultDesc", (String) retMap.get("RETMSG"));
            XMLDom4jUtils.appendChild(responseEle, "UserToken", (String) queryMap.get("userToken"));
            XMLDom4jUtils.appendChild(responseEle, "ProductCount", (String) retMap.get("ProductCount"));
            XMLDom4jUtils.appendChild(responseEle, "TotalCount", (String) retMap.get("TotalCount"));
            List tempList = (List) retMap.get("ProductList");
            Element contentListEle = XMLDom4jUtils.appendChild(responseEle, "ProductList");

            // Products are listed only on "0". A null ProductList on success throws in
            // buildArrayList2Xml and falls back to the -1 reply.
            if ("0".equals(retCode)) {
                buildArrayList2Xml(tempList, contentListEle, "Product");
            }

            retString = XMLDom4jUtils.toXML(doc, "UTF-8");
        }
        catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception in method EPGMobileBuildXml:queryOrderList");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Result xml : " + retString);
            EPGSysLogger.debug("Exit method EPGMobileBuildXml:queryOrderList");
        }

        return retString;
    }

    /**
     * 
     * <order or unsubscribe product>
     * 
     * @param orderMap
     * @return
     */
    public String orderProduct(HashMap orderMap) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileBuildXml:orderProduct");
        }

        String retString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<SubscribeResp><ResultCode>-1</ResultCode><ResultDesc>Order Product Fail</ResultDesc></SubscribeResp>";

        // 获得EPGMobileController对象
        EPGMobileController control = new EPGMobileController(httpRequest);

        // The controller takes its inputs as separate arguments rather than the map. product and
        // contentId may both be absent from the map and are then passed as null.
        String userToken = (String) orderMap.get("userToken");
        String action = (String) orderMap.get("action");
        String productId = orderMap.get("product") == null ? null : (String) orderMap.get("product");
        String contentCode = (String) orderMap.get("contentId");

        HashMap retMap = control
                .orderProductForCS(userToken, action, productId, contentCode, "1");

        // This call reports its outcome under "ResultCode" and "ResultDesc", not the RETCODE and
        // RETMSG keys used by the other builders.
        String retCode = (String) retMap.get("ResultCode");

        try {
            Document doc = XMLDom4jUtils.createDocument();
            Element responseEle = doc.addElement("SubscribeResp");
            XMLDom4jUtils.appendChild(responseEle, "ResultCode", retCode);
            XMLDom4jUtils.appendChild(responseEle, "ResultDesc", (String) retMap.get("ResultDesc"));
            // UserToken is taken from the controller's result, not from the request map.
            XMLDom4jUtils.appendChild(responseEle, "UserToken", (String) retMap.get("UserToken"));

            // 如果返回码为0，表示订购或者退订成功
            if (retCode.equals("0")) {
                // Reached only when ResultCode is "0". A null ResultCode makes the equals call
                // throw, which is caught and yields the "Order Product Fail" reply.
                XMLDom4jUtils.appendChild(responseEle, "TimeStamp", (String) retMap.get("TimeStamp"));
                XMLDom4jUtils.appendChild(responseEle, "ProductID", (String) retMap.get("ProductID"));
                XMLDom4jUtils.appendChild(responseEle, "ExpireTime", (String) retMap.get("ExpireTime"));
                XMLDom4jUtils.appendChild(responseEle, "Fee", (String) retMap.get("Fee"));
                XMLDom4jUtils.appendChild(responseEle, "PurchaseType", (String) retMap.get("PurchaseType"));
            }

            retString = XMLDom4jUtils.toXML(doc, "UTF-8");
        }
        catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception in method EPGMobileBuildXml:orderProduct");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Result xml : " + retString);
            EPGSysLogger.debug("Exit method EPGMobileBuildXml:orderProduct");
        }

        return retString;
    }

    /**
     * 
     * <搜索内容的结果组装成XML格式>
     * 
     * @param searchMap
     * @return
     */
    public String contentSearch(HashMap searchMap) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileBuildXml:contentSearch");
        }

        // Fallback for search, containing zero counts and empty lists.
        String retString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<SearchResp><UserToken/><SearchCount>0</SearchCount><TotalCount>0</TotalCount><ContentList/></SearchResp>";
        EPGMobileService epgMobileService = new EPGMobileService();
        // The search map is passed without an isCS flag, and the service is built without the
        // request.
        HashMap retMap = epgMobileService.contentSearch(searchMap);
        String retCode = (String) retMap.get("RETCODE");
        String userToken = (String) searchMap.get("userToken");

        // 如果查询成功，则组装XML
        if ("0".equals(retCode)) {
            try {
                Document doc = XMLDom4jUtils.createDocument();
                Element responseEle = doc.addElement("SearchResp");
                XMLDom4jUtils.appendChild(responseEle, "UserToken", userToken);
                XMLDom4jUtils.appendChild(responseEle, "SearchCount", (String) retMap.get("SearchCount"));
                XMLDom4jUtils.appendChild(responseEle, "TotalCount", (String) retMap.get("TotalCount"));
                List tempList = (List) retMap.get("ContentList");
                Element contentListEle = XMLDom4jUtils.appendChild(responseEle, "ContentList");

                // Unlike getCategoryList, there is no null check here. A null ContentList throws,
                // is caught, and the fallback with an empty UserToken is returned.
                if (tempList.size() != 0) {
                    buildArrayList2Xml(tempList, contentListEle, "Content");
                }

                retString = XMLDom4jUtils.toXML(doc, "UTF-8");
            }
            catch (Exception e) {
                if (EPGSysLogger.isError()) {
                    EPGSysLogger.error(EPGUtil.getStackTrace(e));
                    EPGSysLogger.error("Exception in method EPGMobileBuildXml:contentSearch");
                }
            }
        }
        // 返回码为9999时，将UserToken填入默认XML
        else if ("9999".equals(retCode)) {
            // Escaped for the same reason as in the other "9999" branches: the value is
            // concatenated into raw XML.
            retString = retString.replace("<UserToken/>", "<UserToken>" + escapeXml(userToken) + "</UserToken>");
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Result xml : " + retString);
            EPGSysLogger.debug("Exit method EPGMobileBuildXml:contentSearch");
        }

        return retString;
    }

    /**
     * 
     * <获取推荐列表的XML>
     * 
     * @param contentRequestInfo
     * @return
     */
    public String getRecommandList(HashMap contentRequestInfo) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileBuildXml:getRecommandList");
        }

        // Fallback for recommendations, holding both an empty column list and an empty content
        // list with zero counts.
        String retString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<RecmListResp><UserToken/><TotalCount>0</TotalCount><ColumnCount>0</ColumnCount><ColumnList/><ContentCount>0</ContentCount><ContentList/></RecmListResp>";
        // This is the only EPGMobileService in the class built with the request.
        EPGMobileService epgMobileService = new EPGMobileService(httpRequest);
        contentRequestInfo.put("isCS", "1");

        HashMap retMap = epgMobileService.getRecommandList(contentRequestInfo);
        String retCode = (String) retMap.get("RETCODE");
        String userToken = (String) contentRequestInfo.get("userToken");
        // 如果查询成功，则组装XML
        if ("0".equals(retCode)) {
            try {
                Document doc = XMLDom4jUtils.createDocument();
                Element responseEle = doc.addElement("RecmListResp");
                // The reply echoes the request token. The element order is UserToken, TotalCount,
                // ColumnCount, ColumnList, ContentCount, ContentList.
                XMLDom4jUtils.appendChild(responseEle, "UserToken", userToken);
                XMLDom4jUtils.appendChild(responseEle, "TotalCount", (String) retMap.get("TotalCount"));
                List columnList = (List) retMap.get("ColumnList");
                List contentList = (List) retMap.get("ContentList");
                XMLDom4jUtils.appendChild(responseEle, "ColumnCount", (String) retMap.get("ColumnCount"));
                Element columnListEle = XMLDom4jUtils.appendChild(responseEle, "ColumnList");

                // ColumnList is null-checked, but ContentList below is not. A null ContentList on
                // success throws and returns the fallback.
                if ((columnList != null) && (columnList.size() != 0)) {
                    buildArrayList2Xml(columnList, columnListEle, "Column");
                }

                XMLDom4jUtils.appendChild(responseEle, "ContentCount", (String) retMap.get("ContentCount"));
                Element contentListEle = XMLDom4jUtils.appendChild(responseEle, "ContentList");

                if (contentList.size() != 0) {
                    buildArrayList2Xml(contentList, contentListEle, "Content");
                }

                retString = XMLDom4jUtils.toXML(doc, "UTF-8");
            }
            catch (Exception e) {
                if (EPGSysLogger.isError()) {
                    EPGSysLogger.error(EPGUtil.getStackTrace(e));
                    EPGSysLogger.error("Exception in method EPGMobileBuildXml:getRecommandList");
                }
            }
        }
        // 返回码为9999时，将UserToken填入默认XML
        else if ("9999".equals(retCode)) {
            // Only UserToken is filled; the counts stay at 0.
            retString = retString.replace("<UserToken/>", "<UserToken>" + escapeXml(userToken) + "</UserToken>");
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Result xml : " + retString);
            EPGSysLogger.debug("Exit method EPGMobileBuildXml:getRecommandList");
        }

        return retString;
    }

    /**
     * 
     * <获得回看节目列表的XML>
     * 
     * @param repMap
     * @return
     */
    public String getScheduleList(HashMap repMap) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileBuildXml:getScheduleList(HashMap map)");
        }

        // Schedule fallback, with placeholders for both the token and the channel number.
        String retString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<ScheduleResp><UserToken/><ChannelNumber/><ScheduleCount>0</ScheduleCount><TotalCount>0</TotalCount><ScheduleList/></ScheduleResp>";
        EPGMobileService epgMobileService = new EPGMobileService();
        repMap.put("isCS", "1");
        HashMap retMap = epgMobileService.getScheduleList(repMap);
        String retCode = (String) retMap.get("RETCODE");
        String userToken = (String) repMap.get("userToken");
        // The channel number is echoed from the request, not from the service result.
        String channelNumber = (String) repMap.get("channelNumber");

        // 如果查询成功，则组装XML
        if ("0".equals(retCode)) {
            try {
                Document doc = XMLDom4jUtils.createDocument();
                Element responseEle = doc.addElement("ScheduleResp");
                XMLDom4jUtils.appendChild(responseEle, "UserToken", userToken);
                XMLDom4jUtils.appendChild(responseEle, "ChannelNumber", channelNumber);
                XMLDom4jUtils.appendChild(responseEle, "TotalCount", (String) retMap.get("TotalCount"));
                List tempList = (List) retMap.get("ScheduleList");
                // ScheduleCount is computed from the list's size, not read from the result. For
                // example, three schedule maps give "3", whatever TotalCount says. A null list
                // throws here and returns the fallback.
                XMLDom4jUtils.appendChild(responseEle, "ScheduleCount", String.valueOf(tempList.size()));
                Element contentListEle = XMLDom4jUtils.appendChild(responseEle, "ScheduleList");

                if (tempList.size() != 0) {
                    buildArrayList2Xml(tempList, contentListEle, "Schedule");
                }

                retString = XMLDom4jUtils.toXML(doc, "UTF-8");
            }
            catch (Exception e) {
                if (EPGSysLogger.isError()) {
                    EPGSysLogger.error(EPGUtil.getStackTrace(e));
                    EPGSysLogger.error("Exception in method EPGMobileBuildXml:getScheduleList(HashMap map)");
                }
            }
        }
        // 返回码为9999时，将UserToken和ChannelNumber填入默认XML
        else if ("9999".equals(retCode)) {
            retString = retString.replace("<UserToken/>", "<UserToken>" + escapeXml(userToken) + "</UserToken>");
            // Both placeholders are replaced, each with its escaped request value.
            retString = retString.replace("<ChannelNumber/>", "<ChannelNumber>" + escapeXml(channelNumber)
                    + "</ChannelNumber>");
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Result xml : " + retString);
            EPGSysLogger.debug("Exit method EPGMobileBuildXml:getScheduleList(HashMap map)");
        }

        return retString;
    }

    /**
     * 
     * <管理书签时生成xml>
     * 
     * @param bookMarkRequestInfo
     * @return
     */
    public String manageBookmark(HashMap bookMarkRequestInfo) {
        return null;
    }

    /**
     * 
     * <直接从HTTP请求中拿到的map入参>
     * 
     * @param requestMap
     * @return
     */
    public String getBookmarkList(HashMap requestMap) {
        return null;
    }

    /**
     * 
     * <直接从HTTP 请求中拿到的map入参>
     * 
     * @param requestMap
     * @return
     */
    public String logout(HashMap requestMap) {
        return null;
    }

    public String getRecommendFriend(HashMap reqMap) {
        return null;
    }

    /**
     * 
     * @param reqMap
     * @return
     */
    public String recommendContent(HashMap reqMap) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileBuildXml:recommendContent");
        }
        // This builder concatenates strings instead of using dom4j, so every text field taken from
        // the results passes through escapeXml.
        StringBuffer buffer = new StringBuffer(128);
        String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        String resp = "<RecommandResp>";

        try {
            FriendRecommendService frs = new FriendRecommendService(httpRequest);
            // Keys here are lower case ("contentid", "friendlist", "usertoken"), unlike the
            // camel-case keys read by the other builders.
            String contentID = (String) reqMap.get("contentid");
            String friendList = (String) reqMap.get("friendlist");
            String userToken = (String) reqMap.get("usertoken");
            ArrayList<String> list = new ArrayList<String>();
            // The comma-separated friend IDs become the list passed to the service. For example,
            // "f1,,f2" gives f1, an empty string and f2, because String.split keeps empty middle
            // fields. A missing friendlist throws and the method returns null.
            String[] split = friendList.split(",");
            String id;

            for (String element : split) {
                id = element;

                if (null != id) {
                    list.add(id);
                }
            }

            // The service returns counts and per-friend results under lower-case keys.
            HashMap retMap = frs
                    .recommendContentForCS(null, list, contentID, 0, userToken, "1");
            // Both counts are unboxed from Integer, so a missing key throws and the method returns
            // null.
            int successCount = (Integer) retMap.get("successcount");
            int failedCount = (Integer) retMap.get("failedcount");
            List<RecmResult> resultList = (List<RecmResult>) retMap.get("resultlist");
            // The counts are ints and are appended without escaping. Only the per-result text
            // fields need escapeXml.
            buffer.append(head).append(resp).append("<SuccCount>").append(successCount).append("</SuccCount>")
                    .append("<FailureCount>").append(failedCount).append("</FailureCount>").append(
                            "<RecmResultList>");

            for (RecmResult result : resultList) {
                // Null entries in the result list are skipped, so the number of RecmResult
                // elements can be lower than the list size.
                if (null != result) {
                    buffer.append("<RecmResult>").append("<ResultCode>").append(escapeXml(result.getResultCode()))
                            .append("</ResultCode>").append("<FriendID>").append(escapeXml(result.getFriendId()))
                            .append("</FriendID>").append("<ResultDesc>").append(escapeXml(result.getDes())).append(
                                    "</ResultDesc>").append("</RecmResult>");
                }
            }

            buffer.append("</RecmResultList>").append("</RecommandResp>");
        }
        catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception in method EPGMobileBuildXml:recommendContent");
            }

            // Any failure returns null rather than a fallback XML, unlike the other builders.
            return null;
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileBuildXml:recommendContent");
        }

        return buffer.toString();
    }

    public String getFriendInfo(HashMap reqMap) {
        return null;
    }

    public String friendInfo(HashMap reqMap) {
        return null;
    }

    public String getCustomer(HashMap reqMap) {
        return null;
    }

    public String getFriend(HashMap reqMap) {
        return null;
    }

    public String friendRelation(HashMap reqMap) {
        return null;
    }

    /**
     * 生成xml： <target><name>abc</name><addr>def</addr>...<name>ghi</name></target> <Column>
     * <ColumnID>2</ColumnID> <PrarentID>1</PrarentID> <ColumnName>481873938</ColumnName>
     * <ColumnType>1</ColumnType> </Column>
     * 
     * @param list 元素为HashMap的列表
     * @param ele 目标元素
     * @param eleName xml节点名
     */
    private static void buildArrayList2Xml(List list, Element ele, String eleName) {
        // Writes one child named eleName per entry, in list order. For example, two maps under
        // ColumnList produce two Column elements. An entry that is not a HashMap throws
        // ClassCastException, which the calling builder's catch handles.
        for (int i = 0; i < list.size(); i++) {
            Element tmpEle = XMLDom4jUtils.appendChild(ele, eleName);
            HashMap tmpMap = (HashMap) list.get(i);
            buildHashMap2Xml(tmpMap, tmpEle);
        }
    }

    /**
     * Writes one child per key, named by the key, which must be a String. The order follows
     * HashMap iteration, not insertion order. A null value becomes an empty element and any other
     * value uses toString. For example, {ColumnID=2, ColumnType=null} gives <ColumnID>2</ColumnID>
     * and an empty ColumnType.
     */
    private static void buildHashMap2Xml(HashMap map, Element ele) {
        Object[] tmpObj = map.keySet().toArray();

        for (int i = 0; i < tmpObj.length; i++) {
            XMLDom4jUtils.appendChild(ele, (String) tmpObj[i], map.get(tmpObj[i]) == null ? "" : map.get(
                    tmpObj[i]).toString());
        }
    }

    /**
     * Used only where XML is built by string concatenation: the 9999 template fills and
     * recommendContent. It escapes the five XML special characters, so a&b<c becomes a&amp;b&lt;c.
     * String.valueOf turns null into the text "null".
     */
    private static String escapeXml(Object value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());

        // Characters are handled one at a time with no look-ahead, so text that is already escaped
        // is escaped again. For example, &amp; becomes &amp;amp;.
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
            }
        }

        return sb.toString();
    }

    public String getFriendRecFilm(HashMap reqMap) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileBuildXml:getFriendRecFilm");
        }

        // Only the XML declaration, with no root element. This is what the caller gets if anything
        // in the try block throws.
        String retString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

        try {
            FriendRecommendService frs = new FriendRecommendService(httpRequest);
            // Keys here are capitalised ("UserToken", "RecmCount", "Offset", "RecmFlg"), unlike
            // the other friend-recommendation builders.
            String userToken = (String) reqMap.get("UserToken");
            String count = (String) reqMap.get("RecmCount");
            String offset = (String) reqMap.get("Offset");
            String recFlag = (String) reqMap.get("RecmFlg");
            // Offset and RecmCount are parsed as ints. A missing or non-numeric value throws
            // NumberFormatException, which is caught and leaves only the declaration.
            HashMap retMap = frs.getFriendRecFilm(userToken, Integer.parseInt(offset), Integer.parseInt(count),
                    recFlag, "1");
            Document doc = XMLDom4jUtils.createDocument();
            Element responseEle = doc.addElement("RecmListResp");
            XMLDom4jUtils.appendChild(responseEle, "UserToken", userToken);
            // TotalCount defaults to "0" and otherwise takes the string form of whatever object
            // the service returned. For example, an Integer 12 becomes "12".
            String totalCount = "0";
            Object countObj = retMap.get("TotalCount");

            if (null != countObj) {
                totalCount = String.valueOf(countObj);
            }

            List tempList = (List) retMap.get("resultList");
            List progList = (List) retMap.get("progList");
            XMLDom4jUtils.appendChild(responseEle, "TotalCount", totalCount);
            // ContentList, filled from resultList, comes before ColumnList, filled from progList.
            // This is the reverse of the element order in getRecommandList.
            Element contentEle = XMLDom4jUtils.appendChild(responseEle, "ContentList");

            // Either list may be null or empty, in which case its element is written with no
            // children.
            if (null != tempList && tempList.size() > 0) {
                buildArrayList2Xml(tempList, contentEle, "Content");
            }

            Element columnList = XMLDom4jUtils.appendChild(responseEle, "ColumnList");

            if (null != progList && progList.size() > 0) {
                buildArrayList2Xml(progList, columnList, "Column");
            }

            retString = XMLDom4jUtils.toXML(doc, "UTF-8");
        }
        catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception in method EPGMobileBuildXml:getFriendRecFilm");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Result xml : " + retString);
            EPGSysLogger.debug("Exit method EPGMobileBuildXml:getFriendRecFilm");
        }

        return retString;
    }

    public String delFriendRecFilm(HashMap reqMap) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileBuildXml:delFriendRecFilm");
        }

        // As in getFriendRecFilm, a failure returns only the XML declaration.
        String retString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

        try {
            FriendRecommendService frs = new FriendRecommendService(httpRequest);
            // Keys are lower case here, matching recommendContent rather than getFriendRecFilm.
            String userToken = (String) reqMap.get("usertoken");
            String fn = (String) reqMap.get("fn");
            String contentID = (String) reqMap.get("contentid");
            boolean result = frs.delFriendRecFilmForCS(userToken, fn, contentID,
                    String.valueOf(-123), "1");
            // The service's boolean result maps to code 0 with a success message, or code 1 with a
            // failure message. No other code is produced.
            int retcode = 0;
            String message = "Delete friend recommend film success.";

            if (!result) {
                retcode = 1;
                message = "Delete friend recommend film failed.";
            }

            Document doc = XMLDom4jUtils.createDocument();
            Element responseEle = doc.addElement("RecmMgtResp");
            XMLDom4jUtils.appendChild(responseEle, "UserToken", userToken);
            // retcode is passed as an int rather than a String.
            XMLDom4jUtils.appendChild(responseEle, "ResultCode", retcode);
            XMLDom4jUtils.appendChild(responseEle, "ResultDesc", message);
            retString = XMLDom4jUtils.toXML(doc, "UTF-8");
        }
        catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception in method EPGMobileBuildXml:delFriendRecFilm");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Result xml : " + retString);
            EPGSysLogger.debug("Exit method EPGMobileBuildXml:delFriendRecFilm");
        }

        return retString;
    }

    /**
     * 
     * <获得直播节目列表>
     * 
     * @param repMap
     * @return
     */
    public String getLiveScheduleList(HashMap repMap) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileBuildXml:getLiveScheduleList(HashMap map)");
        }

        // Live-schedule fallback with the same layout as getScheduleList but under a
        // LiveScheduleResp root.
        String retString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<LiveScheduleResp><UserToken/><ChannelNumber/><ScheduleCount>0</ScheduleCount><TotalCount>0</TotalCount><ScheduleList/></LiveScheduleResp>";
        EPGMobileService epgMobileService = new EPGMobileService();
        repMap.put("isCS", "1");
        // The service call differs from getScheduleList, but the RETCODE handling below is the
        // same.
        HashMap retMap = epgMobileService.getLiveScheduleList(repMap);
        String retCode = (String) retMap.get("RETCODE");
        String userToken = (String) repMap.get("userToken");
        String channelNumber = (String) repMap.get("channelNumber");

        // 如果查询成功，则组装XML
        if ("0".equals(retCode)) {
            try {
                Document doc = XMLDom4jUtils.createDocument();
                Element responseEle = doc.addElement("LiveScheduleResp");
                XMLDom4jUtils.appendChild(responseEle, "UserToken", userToken);
                XMLDom4jUtils.appendChild(responseEle, "ChannelNumber", channelNumber);
                XMLDom4jUtils.appendChild(responseEle, "TotalCount", (String) retMap
                        .get("TotalCount"));
                List tempList = (List) retMap.get("ScheduleList");
                // As in getScheduleList, the count comes from the list's size, and a null list
                // throws here, which returns the fallback.
                XMLDom4jUtils.appendChild(responseEle, "ScheduleCount", String
                        .valueOf(tempList.size()));
                Element contentListEle = XMLDom4jUtils
                        .appendChild(responseEle, "ScheduleList");

                if (tempList.size() != 0) {
                    buildArrayList2Xml(tempList, contentListEle, "Schedule");
                }

                retString = XMLDom4jUtils.toXML(doc, "UTF-8");
            }
            catch (Exception e) {
                if (EPGSysLogger.isError()) {
                    EPGSysLogger.error(EPGUtil.getStackTrace(e));
                    EPGSysLogger.error("Exception in method EPGMobileBuildXml:getLiveScheduleList(HashMap map)");
                }
            }
        }
        // 返回码为9999时，将UserToken和ChannelNumber填入默认XML
        else if ("9999".equals(retCode)) {
            // Token and channel number are escaped before being spliced into the fallback text.
            retString = retString.replace("<UserToken/>", "<UserToken>" + escapeXml(userToken) + "</UserToken>");
            retString = retString.replace("<ChannelNumber/>", "<ChannelNumber>" + escapeXml(channelNumber)
                    + "</ChannelNumber>");
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Result xml : " + retString);
            EPGSysLogger.debug("Exit method EPGMobileBuildXml:getLiveScheduleList(HashMap map)");
        }

        return retString;
    }
}
