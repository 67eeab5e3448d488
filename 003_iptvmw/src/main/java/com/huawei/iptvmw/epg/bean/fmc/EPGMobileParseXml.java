/*
 * Turns XML request strings from a mobile client into flat HashMaps of string parameters, with one
 * public method per request type. Each method parses the text with XMLDom4jUtils, looks up a fixed
 * set of child elements of the root, reads their text, logs the values at debug level with the
 * user token masked, and copies them into a new map under request-specific keys. Four private
 * parsers are each shared by a pair of requests: content detail and product price, logout and
 * friend info, friend and customer lists, and on-demand and live schedule lists. Exceptions are
 * caught and logged inside each method, so callers get a map, possibly empty, rather than an
 * exception. The class has no fields, so calls do not depend on each other or on their order.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.xml.XMLDom4jUtils;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 请求参数xml解析类,统一解析
 * 
 */
public class EPGMobileParseXml {

    /**
     * 获取栏目列表
     */
    public HashMap getCategoryList(String parmstr) {
        // Reads ColumnID, UserToken, ColumnCount and Offset and returns them under the keys
        // columnId, userToken, columnCount and offset. The enter and exit debug lines wrap the
        // whole call, including the failure path.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:getCategoryList");
        }

        // Created before the try so a map is returned even when parsing fails. Every put comes
        // after every read, so an exception leaves the map empty rather than partly filled.
        HashMap retMap = new HashMap();

        try {
            // The whole request string is parsed at once. Malformed XML makes this throw, and
            // control jumps straight to the catch below.
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element columnIdEle = XMLDom4jUtils.child(rootEle, "ColumnID");
            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");

            // Both fields here pass false as the second argument. orderProduct, manageFavorite and
            // manageBookmark pass true for some optional fields, so keep the flag per field when
            // editing.
            String columnId = XMLDom4jUtils.getContent(columnIdEle, false);
            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            
            // ColumnCount and Offset are kept as raw text. No numeric parsing or range check
            // happens here, so a value such as "abc" or "-5" reaches the caller unchanged.
            Element columnCountEle = XMLDom4jUtils.child(rootEle, "ColumnCount");
            Element offsetEle = XMLDom4jUtils.child(rootEle, "Offset");
            String columnCount = XMLDom4jUtils.getContent(columnCountEle, false);
            String offset = XMLDom4jUtils.getContent(offsetEle, false);

            // The log text is built only when debug is on, so the StringBuffer work is skipped
            // otherwise. 128 is only the starting capacity; the buffer grows for longer values.
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\ncolumnId=" + columnId);
                // The token is written as a fixed mask instead of its value, which keeps it out of
                // the debug log. Keep this masking when adding fields.
                sb.append("\nuserToken=******");
                sb.append("\ncolumnCount=" + columnCount);
                sb.append("\noffset=" + offset);
                EPGSysLogger.debug(sb.toString());
            }

            // Callers look values up by these exact strings, and HashMap keys are case-sensitive,
            // so renaming a key breaks its readers.
            retMap.put("columnId", columnId);
            retMap.put("userToken", userToken);
            retMap.put("columnCount", columnCount);
            retMap.put("offset", offset);

        } catch (Exception e) {
            // Errors are logged, not rethrown: first the stack trace, then a fixed message, and
            // only when error logging is enabled.
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:getCategoryList");
        }

        // On success this is the filled map; after a logged failure it is the empty map created
        // above.
        return retMap;
    }

    /**
     * 获取电影列表
     */
    public HashMap getContentList(String parmstr) {
        // Same shape as getCategoryList, except that ContentCount replaces ColumnCount and is
        // stored under contentCount.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:getContentList");
        }

        HashMap retMap = new HashMap();

        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element columnIdEle = XMLDom4jUtils.child(rootEle, "ColumnID");
            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
            Element contentCountEle = XMLDom4jUtils.child(rootEle, "ContentCount");
            Element offsetEle = XMLDom4jUtils.child(rootEle, "Offset");

            String columnId = XMLDom4jUtils.getContent(columnIdEle, false);
            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            String contentCount = XMLDom4jUtils.getContent(contentCountEle, false);
            String offset = XMLDom4jUtils.getContent(offsetEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\ncolumnId=" + columnId);
                sb.append("\nuserToken=******");
                sb.append("\ncontentCount=" + contentCount);
                sb.append("\noffset=" + offset);
                EPGSysLogger.debug(sb.toString());
            }

            // contentCount and offset stay strings; any paging arithmetic is left to the caller.
            retMap.put("columnId", columnId);
            retMap.put("userToken", userToken);
            retMap.put("contentCount", contentCount);
            retMap.put("offset", offset);

        } catch (Exception e) {
            // A parse failure ends here, and the method still returns the empty map.
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:getContentList");
        }

        return retMap;
    }

    /**
     * 获取内容详情
     */
    public HashMap getContentDetail(String parmstr) {
        // Hands all parsing to getContentDetailOrProductPrice and adds only the enter and exit
        // debug lines. queryProductPrice uses the same helper, so both requests yield maps with
        // the keys contentId and userToken.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:getContentDetail");
        }

        // Editing the helper changes this request and queryProductPrice together.
        HashMap retMap = getContentDetailOrProductPrice(parmstr);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:getContentDetail");
        }
        return retMap;
    }

    /**
     * 获取内容详情或者查询商品信息
     */
    private HashMap getContentDetailOrProductPrice(String parmstr) {
        // Shared parser for the content-detail and product-price requests; it reads ContentID and
        // UserToken. It writes no enter or exit debug lines of its own, because the public callers
        // write them.
        HashMap retMap = new HashMap();
        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element contentIdEle = XMLDom4jUtils.child(rootEle, "ContentID");

            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");

            String contentId = XMLDom4jUtils.getContent(contentIdEle, false);
            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\ncontentId=" + contentId);
                sb.append("\nuserToken=******");
                EPGSysLogger.debug(sb.toString());
            }

            // These two keys are the whole result for both public callers.
            retMap.put("contentId", contentId);
            retMap.put("userToken", userToken);

        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                // Unlike the public methods' generic text, this message names the helper, which
                // tells log readers which shared path failed.
                EPGSysLogger
                        .error("Exit getContentDetailOrProductPrice:Exception while parse xml parm");
            }
        }
        return retMap;
    }

    /**
     * 查询商品信息
     */
    public HashMap queryProductPrice(String parmstr) {
        // Uses the same helper as getContentDetail, so a product price request is parsed for
        // ContentID and UserToken and not for a separate product element.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:queryProductPrice");
        }

        // The helper's map is returned unchanged; this wrapper adds no keys.
        HashMap retMap = getContentDetailOrProductPrice(parmstr);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:queryProductPrice");
        }
        return retMap;
    }

    /**
     * 查询订购关系
     */
    public HashMap queryOrderList(String parmstr) {
        // Reads UserToken, ProductCount and Offset. This request carries no content or column
        // identifier.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:queryOrderList");
        }

        HashMap retMap = new HashMap();

        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
            Element productCountEle = XMLDom4jUtils.child(rootEle, "ProductCount");
            Element offsetEle = XMLDom4jUtils.child(rootEle, "Offset");

            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            // ProductCount and Offset stay raw text with no numeric check.
            String productCount = XMLDom4jUtils.getContent(productCountEle, false);
            String offset = XMLDom4jUtils.getContent(offsetEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\nproductCount=" + productCount);
                sb.append("\noffset=" + offset);
                EPGSysLogger.debug(sb.toString());
            }

            // The keys are userToken, productCount and offset.
            retMap.put("userToken", userToken);
            retMap.put("productCount", productCount);
            retMap.put("offset", offset);

        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:queryOrderList");
        }

        return retMap;
    }

    /**
     * 订购和退订
     */
    public HashMap orderProduct(String parmstr) {
        // Parses order and unsubscribe requests: UserToken, Action, an optional ProductID and an
        // optional ContentID. Action is passed through as text, and this method does not check
        // which values are allowed.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:orderProduct");
        }

        HashMap retMap = new HashMap();

        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
            Element actionEle = XMLDom4jUtils.child(rootEle, "Action");
            // ProductID may be absent. The null check below keeps product null in that case
            // instead of calling getContent with a null element.
            Element productEle = XMLDom4jUtils.child(rootEle, "ProductID");
            Element contentIdEle = XMLDom4jUtils.child(rootEle, "ContentID");

            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            String action = XMLDom4jUtils.getContent(actionEle, false);
            // A null product is still put into the map, so the key product is present with a null
            // value. HashMap allows null values, and containsKey is true even then.
            String product = null;
            if (null != productEle) {
                product = XMLDom4jUtils.getContent(productEle, false);
            }
            // Starts as the empty string, so the map gets "" for contentId when reading ContentID
            // fails.
            String contentId = "";
            // A nested try makes ContentID best effort. A failure here is logged and the outer
            // parse continues, so the map still gets userToken, action and product. Unlike the
            // outer catch, this log call is not guarded by isError.
            try {
                // ContentID is the only field in this method read with true as the second
                // argument.
                contentId = XMLDom4jUtils.getContent(contentIdEle, true);
            } catch (Exception e) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
            }

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\naction=" + action);
                // product may print as null and contentId as empty here, depending on which
                // optional elements were sent.
                sb.append("\nproduct=" + product);
                sb.append("\ncontentId=" + contentId);
                EPGSysLogger.debug(sb.toString());
            }

            // All four keys are always written once parsing reaches this point, even when their
            // values are null or empty.
            retMap.put("userToken", userToken);
            retMap.put("action", action);
            retMap.put("product", product);
            retMap.put("contentId", contentId);

        } catch (Exception e) {
            // Reached when parsing or reading a required field fails. The map stays empty because
            // the puts above were skipped.
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:orderProduct");
        }

        return retMap;
    }

    /**
     * 节目预约、预约取消
     */
    public HashMap scheduleRequest(String parmstr) {
        // Parses program reservation and cancellation requests: UserToken, ChannelNumber,
        // Starttime and Endtime.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:scheduleRequest");
        }
        HashMap retMap = new HashMap();
        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
            Element channelNumberEle = XMLDom4jUtils.child(rootEle, "ChannelNumber");
            // The XML elements are named Starttime and Endtime, while the map keys are beginTime
            // and endTime. Change either side only together with the code that uses it.
            Element beginTimeEle = XMLDom4jUtils.child(rootEle, "Starttime");
            Element endTimeEle = XMLDom4jUtils.child(rootEle, "Endtime");

            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            String channelNumber = XMLDom4jUtils.getContent(channelNumberEle, false);
            // Times are kept as raw text. No date parsing happens here, and nothing checks that
            // the begin time is before the end time.
            String beginTime = XMLDom4jUtils.getContent(beginTimeEle, false);
            String endTime = XMLDom4jUtils.getContent(endTimeEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\nchannelNumber=" + channelNumber);
                sb.append("\nbeginTime=" + beginTime);
                sb.append("\nendTime=" + endTime);
                EPGSysLogger.debug(sb.toString());
            }

            // ChannelNumber is stored under channelNumber as text, not as a number.
            retMap.put("userToken", userToken);
            retMap.put("channelNumber", channelNumber);
            retMap.put("beginTime", beginTime);
            retMap.put("endTime", endTime);

        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:scheduleRequest");
        }

        return retMap;
    }

    /**
     * 添加、删除喜欢
     */
    public HashMap manageFavorite(String parmstr) {
        // Parses add and remove favorite requests. UserToken and Action are read unconditionally;
        // ContentID, ColumnID and isShare are read only when present. The method then decides
        // whether to add a custSn entry.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:manageFavorite");
        }
        HashMap retMap = new HashMap();
        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
            Element actionEle = XMLDom4jUtils.child(rootEle, "Action");
            Element contentIdEle = XMLDom4jUtils.child(rootEle, "ContentID");
            Element columnIdEle = XMLDom4jUtils.child(rootEle, "ColumnID");
            // The element name isShare starts in lower case, unlike the other names here. XML
            // names are case-sensitive, so an element named IsShare would not match.
            Element isShareEle = XMLDom4jUtils.child(rootEle, "isShare");

            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            String action = XMLDom4jUtils.getContent(actionEle, false);
            // contentId, columnId and isShare stay null when their elements are absent. The null
            // values for contentId and columnId still go into the map.
            String contentId = null;
            String isShare = null;
            if (null != contentIdEle) {
                // The optional fields are read with true as the second argument, unlike UserToken
                // and Action.
                contentId = XMLDom4jUtils.getContent(contentIdEle, true);
            }
            String columnId = null;
            if (null != columnIdEle){
                columnId = XMLDom4jUtils.getContent(columnIdEle, true);
            }
            if (null != isShareEle){
                isShare  = XMLDom4jUtils.getContent(isShareEle, true);
            }
            

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\naction=" + action);
                sb.append("\ncontentId=" + contentId);
                sb.append("\ncolumnId=" + columnId);
                // isShare is logged but never put into the map; its only use is to steer the
                // custSn choice below.
                sb.append("\nisShare=" + isShare);

                EPGSysLogger.debug(sb.toString());
            }

            retMap.put("userToken", userToken);
            retMap.put("action", action);
            // contentId and columnId are always written as keys, possibly with null values.
            retMap.put("contentId", contentId);
            retMap.put("columnId", columnId);

            // custSn is added as "-1" in every case except action "UPDATE" with isShare "1", where
            // the key is left out. For example, UPDATE with isShare=1 gives no custSn, UPDATE with
            // isShare=0 gives "-1", and ADD gives "-1" whatever isShare is. Putting the literal
            // first in "UPDATE".equals keeps a null action from throwing.
            if("UPDATE".equals(action) && null != isShare){
                if ("1".equals(isShare)){
                    if (EPGSysLogger.isDebug()) {
                        // This branch only logs and writes no map entry, so the result has no
                        // custSn key.
                        EPGSysLogger.debug("isShare="+isShare);
                    }
                }else {
                    // String.valueOf(-1) yields the text "-1", so the value is a String like the
                    // other entries.
                    retMap.put("custSn", String.valueOf(-1));
                }
            } else {
                // Reached when action is not UPDATE or when the isShare element was absent.
                retMap.put("custSn", String.valueOf(-1));
            }
        } catch (Exception e) {
            // A failure before the puts leaves the map without any keys, including custSn.
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:manageFavorite");
        }
        // The result has four or five keys, depending on whether custSn was added.
        return retMap;
    }

    /**
     * 获取喜欢列表
     */
    public HashMap getFavoriteList(String parmstr) {
        // Reads UserToken, FavType, FavCount and Offset for a paged favorite list.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:getFavoriteList");
        }
        HashMap retMap = new HashMap();

        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");

            Element favTypeEle = XMLDom4jUtils.child(rootEle, "FavType");
            Element favCountEle = XMLDom4jUtils.child(rootEle, "FavCount");
            Element offsetEle = XMLDom4jUtils.child(rootEle, "Offset");
            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            // FavType is passed through as text and is not checked against any set of values.
            String favType = XMLDom4jUtils.getContent(favTypeEle, false);
            String favCount = XMLDom4jUtils.getContent(favCountEle, false);
            String offset = XMLDom4jUtils.getContent(offsetEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\nfavType=" + favType);
                sb.append("\nfavCount=" + favCount);
                sb.append("\noffset=" + offset);
                EPGSysLogger.debug(sb.toString());
            }

            // The keys are userToken, favType, favCount and offset.
            retMap.put("userToken", userToken);
            retMap.put("favType", favType);
            retMap.put("favCount", favCount);
            retMap.put("offset", offset);

        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:getFavoriteList");
        }
        return retMap;
    }

    /**
     * 在线搜索
     */
    public HashMap contentSearch(String parmstr) {
        // Parses a search request: UserToken, KeyType, KeyString, SearchCount and Offset.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:contentSearch");
        }
        HashMap retMap = new HashMap();

        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");

            // KeyType is stored under the shorter key type, not keyType.
            Element typeEle = XMLDom4jUtils.child(rootEle, "KeyType");
            Element keyStringEle = XMLDom4jUtils.child(rootEle, "KeyString");
            Element searchCountEle = XMLDom4jUtils.child(rootEle, "SearchCount");
            Element offsetEle = XMLDom4jUtils.child(rootEle, "Offset");
            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            String type = XMLDom4jUtils.getContent(typeEle, false);
            // KeyString is written in full to the debug log below, unlike the token.
            String keyString = XMLDom4jUtils.getContent(keyStringEle, false);
            String searchCount = XMLDom4jUtils.getContent(searchCountEle, false);
            String offset = XMLDom4jUtils.getContent(offsetEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\ntype=" + type);
                sb.append("\nkeyString=" + keyString);
                sb.append("\nsearchCount=" + searchCount);
                sb.append("\noffset=" + offset);
                EPGSysLogger.debug(sb.toString());
            }

            // SearchCount and Offset stay strings; bounds on result size are left to the caller.
            retMap.put("userToken", userToken);
            retMap.put("type", type);
            retMap.put("keyString", keyString);
            retMap.put("searchCount", searchCount);
            retMap.put("offset", offset);

        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:contentSearch");
        }
        return retMap;
    }

    /**
     * 获取推荐列表
     */
    public HashMap getRecommandList(String parmstr) {
        // Reads only UserToken and ColumnID; this list request has no count or offset fields.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:getRecommandList");
        }
        HashMap retMap = new HashMap();
        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
            Element columnIdEle = XMLDom4jUtils.child(rootEle, "ColumnID");

            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            String columnId = XMLDom4jUtils.getContent(columnIdEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\ncolumnId=" + columnId);
                EPGSysLogger.debug(sb.toString());
            }

            // The result has exactly the keys userToken and columnId, or none after a parse
            // failure.
            retMap.put("userToken", userToken);
            retMap.put("columnId", columnId);

        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:getRecommandList");
        }
        return retMap;
    }

    /**
     * 获取点播节目单列表
     */
    public HashMap getScheduleList(String parmstr) {
        // Delegates to getSchdlList, which getLiveScheduleList also uses, so on-demand and live
        // schedule requests carry the same fields and produce the same keys.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:getScheduleList");
        }

        // The helper's map is returned as is.
        HashMap retMap = getSchdlList(parmstr);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:getScheduleList");
        }
        return retMap;
    }

    /**
     * 节目级书签添加、删除
     */
    public HashMap manageBookmark(String parmstr) {
        // Parses add and delete requests for a content bookmark: UserToken, Action, ContentID and
        // an optional ContentBM.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:manageBookmark");
        }
        HashMap retMap = new HashMap();

        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
            Element actionEle = XMLDom4jUtils.child(rootEle, "Action");
            Element contentIdEle = XMLDom4jUtils.child(rootEle, "ContentID");
            Element contentBMEle = XMLDom4jUtils.child(rootEle, "ContentBM");

            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            String action = XMLDom4jUtils.getContent(actionEle, false);
            // ContentID is read unconditionally here, while manageFavorite treats it as optional.
            String contentId = XMLDom4jUtils.getContent(contentIdEle, false);
            // Starts as the empty string, so an absent ContentBM gives contentBM="" in the map,
            // not null. In manageFavorite, absent optional fields give null instead.
            String contentBM = "";
            if (null != contentBMEle){
                // ContentBM is read with true as the second argument, like the other optional
                // fields in this class.
                contentBM  = XMLDom4jUtils.getContent(contentBMEle, true);
            }

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\naction=" + action);
                sb.append("\ncontentId=" + contentId);
                sb.append("\ncontentBM=" + contentBM);
                EPGSysLogger.debug(sb.toString());
            }

            // All four keys are written once the reads succeed.
            retMap.put("userToken", userToken);
            retMap.put("action", action);
            retMap.put("contentId", contentId);
            retMap.put("contentBM", contentBM);

        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:manageBookmark");
        }

        return retMap;
    }

    /**
     * 获取节目级书签列表
     */
    public HashMap getBookmarkList(String parmstr) {
        // Reads UserToken, BMCount and Offset for a paged bookmark list, storing BMCount under
        // bmCount.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:getBookmarkList");
        }
        HashMap retMap = new HashMap();

        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
            Element bmCountEle = XMLDom4jUtils.child(rootEle, "BMCount");
            Element offsetEle = XMLDom4jUtils.child(rootEle, "Offset");

            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            String bmCount = XMLDom4jUtils.getContent(bmCountEle, false);
            String offset = XMLDom4jUtils.getContent(offsetEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\nbmCount=" + bmCount);
                sb.append("\noffset=" + offset);
                EPGSysLogger.debug(sb.toString());
            }

            // The count and offset stay raw strings.
            retMap.put("userToken", userToken);
            retMap.put("bmCount", bmCount);
            retMap.put("offset", offset);

        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:getBookmarkList");
        }

        return retMap;
    }

    /**
     * 用户登出
     */
    public HashMap logout(String parmstr) {
        // Delegates to getFriendInfoOrLogout, which reads only UserToken. getFriendInfo uses the
        // same helper, so both maps hold the single key userToken.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:logout");
        }

        // No logout-specific fields are parsed; the token is the whole request.
        HashMap retMap = getFriendInfoOrLogout(parmstr);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:logout");
        }
        return retMap;
    }

    /**
     * 获取朋友信息或登出
     */
    private HashMap getFriendInfoOrLogout(String parmstr) {
        // Shared single-field parser that reads only UserToken. Like the other private helpers, it
        // writes no enter or exit debug lines.
        HashMap retMap = new HashMap();
        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();
            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                EPGSysLogger.debug(sb.toString());
            }
            // This single entry is the whole result on success.
            retMap.put("userToken", userToken);
        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                // The message names this helper so log readers can tell the shared path apart from
                // the public methods.
                EPGSysLogger.error("Exit getFriendInfoOrLogout:Exception while parse xml parm");
            }
        }
        return retMap;
    }

    /**
     * 获取推荐好友列表
     */
    public HashMap getRecommendFriend(String parmstr) {
        // Reads ContentID, FriendCount, Offset and UserToken for a paged list of suggested
        // friends.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:getRecommendFriend");
        }
        HashMap retMap = new HashMap();

        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();
            Element contentIdEle = XMLDom4jUtils.child(rootEle, "ContentID");
            Element friendCountEle = XMLDom4jUtils.child(rootEle, "FriendCount");
            Element offsetEle = XMLDom4jUtils.child(rootEle, "Offset");
            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");

            String contentId = XMLDom4jUtils.getContent(contentIdEle, false);
            String friendCount = XMLDom4jUtils.getContent(friendCountEle, false);
            String offset = XMLDom4jUtils.getContent(offsetEle, false);
            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\nfriendCount=" + friendCount);
                sb.append("\noffset=" + offset);
                sb.append("\ncontentId=" + contentId);
                EPGSysLogger.debug(sb.toString());
            }

            // The keys are userToken, friendCount, offset and contentId. HashMap iteration order
            // does not follow the order of these puts.
            retMap.put("userToken", userToken);
            retMap.put("friendCount", friendCount);
            retMap.put("offset", offset);
            retMap.put("contentId", contentId);

        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:getRecommendFriend");
        }
        return retMap;
    }

    /**
     * 推荐内容
     */
    public HashMap recommendContent(String parmstr) {
        // Parses a request to recommend content to friends: ContentID, an optional UserToken and
        // FriendList.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:recommendContent");
        }
        HashMap retMap = new HashMap();

        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();
            Element contentIdEle = XMLDom4jUtils.child(rootEle, "ContentID");
            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
            Element friendListEle = XMLDom4jUtils.child(rootEle, "FriendList");

            String contentId = XMLDom4jUtils.getContent(contentIdEle, false);
            // UserToken is optional here. userToken stays null when the element is absent, and the
            // null still goes into the map.
            String userToken = null;
            if (null != userTokenEle){
                userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            }
            // FriendList is read as a single text value. Any list structure inside that text is
            // left for the caller to split.
            String friendList = XMLDom4jUtils.getContent(friendListEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\ncontentId=" + contentId);
                sb.append("\nfriendList=" + friendList);
                EPGSysLogger.debug(sb.toString());
            }

            // These keys are all lower case (usertoken, contentid, friendlist), unlike the
            // camel-case keys in most other methods. Callers must use these exact spellings.
            retMap.put("usertoken", userToken);
            retMap.put("contentid", contentId);
            retMap.put("friendlist", friendList);

        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:recommendContent");
        }

        return retMap;
    }

    /**
     * 获取朋友信息
     */
    public HashMap getFriendInfo(String parmstr) {
        // Uses the same helper as logout, so the result holds only userToken.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:getFriendInfo");
        }
        // The helper's map is returned unchanged.
        HashMap retMap = getFriendInfoOrLogout(parmstr);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:getFriendInfo");
        }
        return retMap;
    }

    /**
     * 朋友信息管理
     */
    public HashMap friendInfo(String parmstr) {
        // Parses friend-profile management: UserToken, Action, Figure, PhoneNumber and NickName,
        // all read unconditionally.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:friendInfo");
        }
        HashMap retMap = new HashMap();

        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();
            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
            Element actionEle = XMLDom4jUtils.child(rootEle, "Action");
            Element figureEle = XMLDom4jUtils.child(rootEle, "Figure");
            Element phoneNumberEle = XMLDom4jUtils.child(rootEle, "PhoneNumber");
            Element nickNameEle = XMLDom4jUtils.child(rootEle, "NickName");

            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            String action = XMLDom4jUtils.getContent(actionEle, false);
            String figure = XMLDom4jUtils.getContent(figureEle, false);
            // The phone number and nickname are written in clear to the debug log below; only the
            // token is masked.
            String phoneNumber = XMLDom4jUtils.getContent(phoneNumberEle, false);
            String nickName = XMLDom4jUtils.getContent(nickNameEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\naction=" + action);
                sb.append("\nfigure=" + figure);
                sb.append("\nphoneNumber=" + phoneNumber);
                sb.append("\nnickName=" + nickName);
                EPGSysLogger.debug(sb.toString());
            }

            // The keys are userToken, action, figure, phoneNumber and nickName.
            retMap.put("userToken", userToken);
            retMap.put("action", action);
            retMap.put("figure", figure);
            retMap.put("phoneNumber", phoneNumber);
            retMap.put("nickName", nickName);

        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:friendInfo");
        }
        return retMap;
    }

    /**
     * 获取其他用户列表
     */
    public HashMap getCustomer(String parmstr) {
        // Delegates to getFriendorCustomer, which getFriend also uses, so both requests read
        // UserToken, Count and Offset.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:getCustomer");
        }
        // No customer-specific fields are added.
        HashMap retMap = getFriendorCustomer(parmstr);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:getCustomer");
        }
        return retMap;
    }

    /**
     * 获取朋友列表
     */
    public HashMap getFriend(String parmstr) {
        // Uses the same helper and keys as getCustomer; the two differ only in their debug lines.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:getFriend");
        }
        // The helper's map is returned as is.
        HashMap retMap = getFriendorCustomer(parmstr);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:getFriend");
        }
        return retMap;
    }

    /**
     * 获取朋友或者非朋友列表
     */
    private HashMap getFriendorCustomer(String parmstr) {
        // Shared parser for friend and non-friend lists. Count is stored under the generic key
        // count.
        HashMap retMap = new HashMap();
        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();
            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
            Element countEle = XMLDom4jUtils.child(rootEle, "Count");
            Element offsetEle = XMLDom4jUtils.child(rootEle, "Offset");

            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            String count = XMLDom4jUtils.getContent(countEle, false);
            String offset = XMLDom4jUtils.getContent(offsetEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\ncount=" + count);
                sb.append("\noffset=" + offset);
                EPGSysLogger.debug(sb.toString());
            }
            retMap.put("userToken", userToken);
            retMap.put("count", count);
            retMap.put("offset", offset);
        } catch (Exception e) {
            // Unlike the other catch blocks, these error logs are not guarded by isError, so they
            // are always issued to the logger.
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
            EPGSysLogger.error("Exception while parse xml parm");
        }
        // The public wrappers return this map unchanged.
        return retMap;
    }

    /**
     * 朋友关系管理
     */
    public HashMap friendRelation(String parmstr) {
        // Parses friend-relation management: UserToken, Action and Fn, stored under userToken,
        // action and fn.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:friendRelation");
        }
        HashMap retMap = new HashMap();

        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
            Element actionEle = XMLDom4jUtils.child(rootEle, "Action");
            // The element name is Fn with a capital F here and in getJoinFNParm, while
            // getDelFriendRecFilmParm reads fn. XML names are case-sensitive, so these are
            // different elements.
            Element fnEle = XMLDom4jUtils.child(rootEle, "Fn");

            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            String action = XMLDom4jUtils.getContent(actionEle, false);
            String fn = XMLDom4jUtils.getContent(fnEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\naction=" + action);
                sb.append("\nfn=" + fn);
                EPGSysLogger.debug(sb.toString());
            }

            // Action and fn are passed through as text without checks.
            retMap.put("userToken", userToken);
            retMap.put("action", action);
            retMap.put("fn", fn);

        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:friendRelation");
        }

        return retMap;
    }

    /**
     * 获取好友的推荐电影列表
     */
    public HashMap getFriendRecFilmParm(String parmstr) {
        // Reads UserToken, Offset, RecmCount and RecmFlg for a list of films recommended by
        // friends.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:getFriendRecFilmParm");
        }
        HashMap retMap = new HashMap();

        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
            Element offsetEle = XMLDom4jUtils.child(rootEle, "Offset");
            Element countEle = XMLDom4jUtils.child(rootEle, "RecmCount");
            Element recmFlgEle = XMLDom4jUtils.child(rootEle, "RecmFlg");

            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            String offset = XMLDom4jUtils.getContent(offsetEle, false);
            String count = XMLDom4jUtils.getContent(countEle, false);
            // RecmFlg is read and stored, but it is left out of the debug text below.
            String recmFlg = XMLDom4jUtils.getContent(recmFlgEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\noffset=" + offset);
                sb.append("\ncount=" + count);
                EPGSysLogger.debug(sb.toString());
            }

            // These keys repeat the XML element names with their capitals (UserToken, Offset,
            // RecmCount, RecmFlg) instead of the camel-case keys used elsewhere.
            retMap.put("UserToken", userToken);
            retMap.put("Offset", offset);
            retMap.put("RecmCount", count);
            retMap.put("RecmFlg", recmFlg);

        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:getFriendRecFilmParm");
        }

        return retMap;
    }

    /**
     * 删除好友新增电影推荐列表
     */
    public HashMap getDelFriendRecFilmParm(String parmstr) {
        // Parses removal of new film recommendations from friends: UserToken, an optional fn and
        // ContentID.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:getDelFriendRecFilmParm");
        }
        HashMap retMap = new HashMap();

        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
            Element contentidEle = XMLDom4jUtils.child(rootEle, "ContentID");
            // Looks up lower-case fn. A request that sends Fn, as friendRelation expects, would
            // leave fn null here.
            Element fnEle = XMLDom4jUtils.child(rootEle, "fn");

            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            // fn stays null when the element is absent, and the null is still stored.
            String fn = null;
            if (null != fnEle){
                fn = XMLDom4jUtils.getContent(fnEle, false);
            }
            String contentid = XMLDom4jUtils.getContent(contentidEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\nfn=" + fn);
                sb.append("\ncontentid=" + contentid);
                EPGSysLogger.debug(sb.toString());
            }

            // The keys are lower case usertoken, fn and contentid, matching recommendContent
            // rather than the camel-case methods.
            retMap.put("usertoken", userToken);
            retMap.put("fn", fn);
            retMap.put("contentid", contentid);

        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:getDelFriendRecFilmParm");
        }

        return retMap;
    }

    /**
     * 解析加入朋友圈的请求参数
     */
    public HashMap getJoinFNParm(String parmstr) {
        // Reads UserToken and Fn for a join request.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:getJoinFNParm");
        }
        HashMap retMap = new HashMap();
        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
            Element fnEle = XMLDom4jUtils.child(rootEle, "Fn");

            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
            String fn = XMLDom4jUtils.getContent(fnEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\nfn=" + fn);
                EPGSysLogger.debug(sb.toString());
            }
            // The keys are capitalised UserToken and Fn, the same style as getFriendRecFilmParm.
            retMap.put("UserToken", userToken);
            retMap.put("Fn", fn);

        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:getJoinFNParm");
        }
        return retMap;
    }

    /**
     * 获取直播节目单列表
     */
    public HashMap getLiveScheduleList(String parmstr) {
        // Uses the same helper as getScheduleList; the two differ only in their enter and exit
        // debug lines.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileParseXml:getLiveScheduleList");
        }

        // The helper's map is returned unchanged.
        HashMap retMap = getSchdlList(parmstr);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileParseXml:getLiveScheduleList");
        }
        return retMap;
    }

    /**
     * 获取节目单列表
     */
    private HashMap getSchdlList(String parmstr) {
        // Shared parser for both schedule requests: UserToken, ChannelNumber, StartDate,
        // ScheduleCount and Offset. It does no date or number parsing, so StartDate and the paging
        // values reach the caller as text.
        HashMap retMap = new HashMap();
        try {
            Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
            Element rootEle = doc.getRootElement();

            Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");

            Element channelNumberEle = XMLDom4jUtils.child(rootEle,
                    "ChannelNumber");
            Element startDateEle = XMLDom4jUtils.child(rootEle,
                    "StartDate");
            Element scheduleCountEle = XMLDom4jUtils.child(rootEle,
                    "ScheduleCount");
            Element offsetEle = XMLDom4jUtils.child(rootEle, "Offset");

            String userToken = XMLDom4jUtils.getContent(userTokenEle, false);

            String channelNumber = XMLDom4jUtils.getContent(channelNumberEle,
                    false);
            String startDate = XMLDom4jUtils.getContent(startDateEle,
                    false);
            String scheduleCount = XMLDom4jUtils.getContent(scheduleCountEle,
                    false);
            String offset = XMLDom4jUtils.getContent(offsetEle, false);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("parse request parm result:");
                sb.append("\nuserToken=******");
                sb.append("\nchannelNumber="
                        + channelNumber);
                sb.append("\nstartDate=" + startDate);
                sb.append("\nscheduleCount=" + scheduleCount);
                sb.append("\noffset=" + offset);
                EPGSysLogger.debug(sb.toString());
            }

            // The keys are userToken, channelNumber, startDate, scheduleCount and offset for both
            // public callers.
            retMap.put("userToken", userToken);
            retMap.put("channelNumber",
                    channelNumber);
            retMap.put("startDate", startDate);
            retMap.put("scheduleCount", scheduleCount);
            retMap.put("offset", offset);
        } catch (Exception e) {
            // After a logged failure, the empty map goes back through both wrappers.
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
                EPGSysLogger.error("Exception while parse xml parm");
            }
        }
        return retMap;
    }
}
