/*
 * Converts product and service data between map form (HashMaps keyed by short codes such as "PI",
 * "PSL", "SI", "SPL", "PaI", "PaEL", "EI", "EV") and typed ProductInfo, ServiceInfo, ParameterInfo
 * and ElementInfo objects, and picks an authorized product and service for a request. Each static
 * method reports through a SingleReturn that carries a success flag, a message and a result list
 * whose single entry sits at index 0. transferProductInfo calls transferServiceInfo once per
 * service entry. getAuthorizedProductService calls transferProductInfo for each product, checks
 * services with ServiceValidation and DataValidation, then turns the chosen service's parameters
 * back into maps through transferParameterMap and transferElementMap. processOrderProduct builds a
 * ProductInfo from database order-detail rows by grouping adjacent rows, first by service ID and
 * then by parameter ID; the class keeps no state between calls.
 */
package com.huawei.iptvmw.mwtools.validate;

import com.huawei.iptvmw.dbengine.DAOUtils;
import com.huawei.iptvmw.dbengine.DBOperator;
import com.huawei.iptvmw.util.DataValidation;
import com.huawei.iptvmw.logger.MWToolsSysLogger;
import com.huawei.iptvmw.mwtools.basicdata.validate.ElementInfo;
import com.huawei.iptvmw.mwtools.basicdata.validate.OrderProdDetailFilter;
import com.huawei.iptvmw.mwtools.basicdata.validate.OrderProdDetailInfo;
import com.huawei.iptvmw.mwtools.basicdata.validate.ParameterElementInfo;
import com.huawei.iptvmw.mwtools.basicdata.validate.ParameterInfo;
import com.huawei.iptvmw.mwtools.basicdata.validate.ProductInfo;
import com.huawei.iptvmw.mwtools.basicdata.validate.ServiceInfo;
import com.huawei.iptvmw.mwtools.util.MWToolsDTMappings;
import com.huawei.iptvmw.mwtools.util.ResourceMessageTurn;
import com.huawei.iptvmw.util.SingleReturn;
import com.huawei.iptvmw.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds only static conversion helpers and no fields, so calls are independent of each other and
 * of call order.
 */
public class ValidationUtil
{
    /**
     * 将WDB封装的serviceInfo数据转换成ServiceInfo对象.
     * 除非断言serviceInfo的数据都是正确无误的，否则该函数内部需要作足够多的检查.
     * 
     * @param serviceID
     *            String
     * @param parameterList
     *            ArrayList
     * @return SingleReturn (ret)
     */
    public static SingleReturn transferServiceInfo(String serviceID,
                                                   ArrayList parameterList)
    {
        // Starts as success with code 0; every failure path below sets the flag to false, stores
        // the logged message and returns at once, so the caller never receives a partial
        // ServiceInfo.
        SingleReturn ret = new SingleReturn(true, 0);

        // An empty parameter list is rejected as well as a null one, so every ServiceInfo built
        // here has at least one parameter.
        if (null == serviceID || null == parameterList || parameterList.isEmpty())
        {
            String message = "serviceID or parameterList is null. ";

            MWToolsSysLogger.error(-1, message);

            ret.setSuccessOrFail(false);
            ret.setMessage(message);

            return ret;
        }

        // Both times stay null when no element ID matches the start or end time IDs; when several
        // elements match, the loop overwrites the value, so the last match wins.
        String serviceStartTime = null;
        String serviceEndTime = null;
        String tempStr = null;
        // Reused for every element and only overwritten by a successful parse; a failed parse
        // returns before the value could be used.
        int tempInt = -1;

        /*** convert ParameterInfo in ServiceInfo **/
        ArrayList paraInfoList = new ArrayList();

        for (int i = 0; i < parameterList.size(); i++)
        {
            HashMap paraItem = (HashMap) parameterList.get(i);
            // One null parameter entry fails the whole service conversion; entries already
            // converted are discarded.
            if (null == paraItem)
            {
                String message = "One paramter of parameterList is null. ";
                MWToolsSysLogger.error(-1, message);

                ret.setSuccessOrFail(false);
                ret.setMessage(message);

                return ret;
            }

            // Keys that are absent leave the matching ParameterInfo field at whatever default
            // ParameterInfo gives it; only "PaEL" is mandatory.
            ParameterInfo paraInfo = new ParameterInfo();
            if (true == paraItem.containsKey("PaI"))
            {
                paraInfo.setParameterID((String) paraItem.get("PaI"));
            }
            if (true == paraItem.containsKey("PaN"))
            {
                paraInfo.setParameterName((String) paraItem.get("PaN"));
            }
            if (true == paraItem.containsKey("descriptionKey"))
            {
                paraInfo.setDescription((String) paraItem.get("descriptionKey"));
            }

            ArrayList elementItemList = null;
            if (true == paraItem.containsKey("PaEL"))
            {
                elementItemList = (ArrayList) paraItem.get("PaEL");
            }
            // A missing "PaEL" key and an empty element list are treated the same way, so each
            // parameter must bring at least one element.
            if (null == elementItemList || true == elementItemList.isEmpty())
            {
                String message = "elementList is null.";

                MWToolsSysLogger.error(-1, message);

                ret.setSuccessOrFail(false);
                ret.setMessage(message);

                return ret;
            }

            /**
             * set ElementInfo in paramterInfo
             */
            ArrayList elementInfoList = new ArrayList();
            HashMap elementItem = null;
            for (int j = 0; j < elementItemList.size(); j++)
            {
                elementItem = (HashMap) elementItemList.get(j);

                if (null == elementItem)
                {
                    // The message embeds paraInfo through its toString, so it shows whatever
                    // ParameterInfo prints for the ID and name set just above.
                    StringBuffer msgBuf = new StringBuffer("One element of paramter[");
                    msgBuf.append(paraInfo);
                    msgBuf.append("] is null. ");

                    MWToolsSysLogger.error(-1, msgBuf.toString());

                    ret.setSuccessOrFail(false);
                    ret.setMessage(msgBuf.toString());

                    return ret;
                }

                ElementInfo elementInfo = new ElementInfo();
                if (true == elementItem.containsKey("EI"))
                {
                    elementInfo.setElementID((String) elementItem.get("EI"));
                }
                if (true == elementItem.containsKey("EV"))
                {
                    elementInfo.setElementValue((String) elementItem.get("EV"));
                }
                if (true == elementItem.containsKey("EN"))
                {
                    elementInfo.setElementName((String) elementItem.get("EN"));
                }

                if (true == elementItem.containsKey("displayFlagKey"))
                {
                    // The flag is parsed as a decimal int, so "1" gives 1, while "x", "" or a null
                    // value each throw NumberFormatException, which fails the whole conversion.
                    tempStr = (String) elementItem.get("displayFlagKey");

                    try
                    {
                        tempInt = Integer.parseInt(tempStr);
                    }
                    catch (NumberFormatException nfe)
                    {
                        MWToolsSysLogger.error(-1, nfe.toString());

                        ret.setSuccessOrFail(false);
                        ret.setMessage(nfe.toString());

                        return ret;
                    }

                    elementInfo.setDisplayFlag(tempInt);
                }

                if (true == elementItem.containsKey("descriptionKey"))
                {
                    elementInfo.setDescription((String) elementItem.get("descriptionKey"));
                }

                elementInfoList.add(elementInfo);

                // get serviceStartTime and serviceEndTime in ServiceInfo.
                if (MWToolsDTMappings.VALID_START_TIME_ID.equalsIgnoreCase(elementInfo.getElementID()))
                {
                    serviceStartTime = elementInfo.getElementValue();
                }
                if (MWToolsDTMappings.VALID_END_TIME_ID.equalsIgnoreCase(elementInfo.getElementID()))
                {
                    serviceEndTime = elementInfo.getElementValue();
                }
            }

            paraInfo.setElementList(elementInfoList);

            paraInfoList.add(paraInfo);
        }

        // Built only after every parameter and element has converted, so a returned ServiceInfo is
        // always complete.
        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.setServiceID(serviceID);
        serviceInfo.setParameterList(paraInfoList);
        serviceInfo.setServiceStartTime(serviceStartTime);
        serviceInfo.setServiceEndTime(serviceEndTime);

        // Callers such as transferProductInfo read the ServiceInfo at index 0 of this one-entry
        // list.
        ArrayList retList = new ArrayList();
        retList.add(serviceInfo);
        ret.setResultSet(retList);

        return ret;
    }

    /**
     * @param productItem
     *            HashMap
     * @return ret
     */
    public static SingleReturn transferProductInfo(HashMap productItem)
    {
        // Same SingleReturn pattern as transferServiceInfo: success with code 0 until a check
        // fails, then an early return with the logged message.
        SingleReturn ret = new SingleReturn(true, 0);

        if (null == productItem)
        {
            String message = "productItem is null. ";
            MWToolsSysLogger.error(-1, message);

            ret.setSuccessOrFail(false);
            ret.setMessage(message);

            return ret;
        }
        else if (false == productItem.containsKey("PI"))
        {
            String message = "productID is null.";
            MWToolsSysLogger.error(-1, message);

            ret.setSuccessOrFail(false);
            ret.setMessage(message);

            return ret;
        }

        /*** convert ProductInfo ***/
        ProductInfo productInfo = new ProductInfo();

        // process productID;
        String tempStr = null;
        // The status and type values go through Short.parseShort, so they must lie between -32768
        // and 32767; for example "40000" throws and fails the conversion.
        short tempShort = -1;
        int tempInt = -1;
        ArrayList serviceInfoList = null;

        productInfo.setPid((String) productItem.get("PI"));

        // Optional keys are copied only when present and are cast to String without further
        // checks.
        if (true == productItem.containsKey("PP"))
        {
            productInfo.setPfee((String) productItem.get("PP"));
        }

        if (true == productItem.containsKey("PN1"))
        {
            productInfo.setPname1((String) productItem.get("PN1"));
        }

        if (true == productItem.containsKey("PN2"))
        {
            productInfo.setPname2((String) productItem.get("PN2"));
        }

        if (true == productItem.containsKey("PS"))
        {
            tempStr = (String) productItem.get("PS");

            try
            {
                tempShort = Short.parseShort(tempStr);
            }
            catch (NumberFormatException nfe)
            {
                MWToolsSysLogger.error(-1, nfe.toString());

                ret.setSuccessOrFail(false);
                ret.setMessage(nfe.toString());

                return ret;
            }

            productInfo.setPstatus(tempShort);
        }

        if (true == productItem.containsKey("PT"))
        {
            tempStr = (String) productItem.get("PT");

            try
            {
                tempShort = Short.parseShort(tempStr);
            }
            catch (NumberFormatException nfe)
            {
                MWToolsSysLogger.error(-1, nfe.toString());

                ret.setSuccessOrFail(false);
                ret.setMessage(nfe.toString());

                return ret;
            }

            productInfo.setPtypeid(tempShort);
        }

        if (true == productItem.containsKey("description1Key"))
        {
            productInfo.setDescription1((String) productItem.get("description1Key"));
        }

        if (true == productItem.containsKey("description2Key"))
        {
            productInfo.setDescription2((String) productItem.get("description2Key"));
        }

        // The priority is parsed as a decimal int; a non-numeric or null value fails the
        // conversion like the short fields above.
        if (true == productItem.containsKey("PPr"))
        {
            tempStr = (String) productItem.get("PPr");

            try
            {
                tempInt = Integer.parseInt(tempStr);
            }
            catch (NumberFormatException nfe)
            {
                MWToolsSysLogger.error(-1, nfe.toString());

                ret.setSuccessOrFail(false);
                ret.setMessage(nfe.toString());

                return ret;
            }

            productInfo.setProductPriority(tempInt);
        }

        if (true == productItem.containsKey("PST"))
        {
            productInfo.setProductStartTime((String) productItem.get("PST"));
        }

        if (true == productItem.containsKey("PET"))
        {
            productInfo.setProductEndTime((String) productItem.get("PET"));
        }

        /*** convert serviceInfo in product ***/
        ArrayList serviceItemList = null;
        serviceInfoList = new ArrayList();

        // At least one service entry under "PSL" is required; a missing key and an empty list both
        // fail.
        if (true == productItem.containsKey("PSL"))
        {
            serviceItemList = (ArrayList) productItem.get("PSL");
        }
        if (null == serviceItemList || true == serviceItemList.isEmpty())
        {
            String message = "serviceItemList is null.";

            MWToolsSysLogger.error(-1, message);

            ret.setSuccessOrFail(false);
            ret.setMessage(message);

            return ret;
        }

        HashMap serviceItem = null;
        for (int i = 0; i < serviceItemList.size(); i++)
        {
            // Each service entry supplies its ID under "SI" and its parameter list under "SPL"; a
            // null or missing value for either is caught inside transferServiceInfo, which rejects
            // nulls and empty lists.
            serviceItem = (HashMap) serviceItemList.get(i);

            String serviceID = (String) serviceItem.get("SI");
            ArrayList parameterList = (ArrayList) serviceItem.get("SPL");

            // The outer ret is replaced by the service result; on failure its message is prefixed
            // here, and on success its result set is overwritten with the ProductInfo before
            // returning.
            ret = transferServiceInfo(serviceID, parameterList);
            if (false == ret.isSuccessOrFail())
            {
                String message = "transferServiceInfo failed. " + ret.getMessage();
                if (MWToolsSysLogger.isDebug())
                {
                    MWToolsSysLogger.debug(-1, message);
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(message);

                return ret;
            }

            // transferServiceInfo always puts exactly one ServiceInfo in its result list on
            // success, so index 0 is safe here.
            ServiceInfo serviceInfo = (ServiceInfo) ret.getResultSet().get(0);
            serviceInfoList.add(serviceInfo);
        }

        /*** set ServiceInfo in ProductInfo ***/
        productInfo.setServiceList(serviceInfoList);
        // The result holds one ProductInfo at index 0, which getAuthorizedProductService reads
        // back.
        ArrayList retList = new ArrayList();
        retList.add(productInfo);
        ret.setResultSet(retList);

        return ret;
    }

    /**
     * @param elementInfo
     *            ElementInfo
     * @return HashMap
     */
    public static HashMap transferElementMap(ElementInfo elementInfo)
    {
        // Signals failure with null rather than a SingleReturn; transferParameterMap turns that
        // null into a failed result.
        if (null == elementInfo)
        {
            MWToolsSysLogger.error(-1, "elementInfo is null. ");
            return null;
        }

        // Only the element ID and value are copied into the map; name, display flag and
        // description are dropped.
        HashMap elementMap = new HashMap();
        elementMap.put("EI", elementInfo.getElementID());
        elementMap.put("EV", elementInfo.getElementValue());

        return elementMap;
    }

    /**
     * @param parameterInfo
     *            ParameterInfo
     * @return SingleReturn
     */
    public static SingleReturn transferParameterMap(ParameterInfo parameterInfo)
    {
        SingleReturn ret = new SingleReturn(true, 0);

        if (null == parameterInfo)
        {
            String message = "parameterInfo is null. ";
            MWToolsSysLogger.error(-1, message);

            ret.setSuccessOrFail(false);
            ret.setMessage(message);

            return ret;
        }

        ArrayList elementInfoList = parameterInfo.getElementList();
        // A parameter needs a non-empty ID as judged by StringUtil.isNullString and a non-empty
        // element list; otherwise no map is built.
        if (true == StringUtil.isNullString(parameterInfo.getParameterID()) || null == elementInfoList
            || true == elementInfoList.isEmpty())
        {
            String message = "parameterInfo is invalid. parameterID or elementList is null.";
            MWToolsSysLogger.error(-1, message);

            ret.setSuccessOrFail(false);
            ret.setMessage(message);

            return ret;
        }
        else
        {
            // Sized to the element count because every element produces exactly one map on the
            // success path.
            ArrayList elementMapList = new ArrayList(elementInfoList.size());
            ElementInfo tempElmtInfo = null;
            for (int i = 0; i < elementInfoList.size(); i++)
            {
                tempElmtInfo = (ElementInfo) elementInfoList.get(i);

                // A single null ElementInfo fails the whole parameter, so no map list with holes
                // is returned.
                HashMap elementMap = transferElementMap(tempElmtInfo);
                if (null == elementMap)
                {
                    String message = "[transferElementMap] failed! elementInfo is null.";

                    if (MWToolsSysLogger.isDebug())
                    {
                        MWToolsSysLogger.debug(-1, message);
                    }

                    ret.setSuccessOrFail(false);
                    ret.setMessage(message);

                    return ret;
                }
                elementMapList.add(elementMap);
            }

            // Uses the same "PaI" and "PaEL" keys that transferServiceInfo reads, so IDs and
            // values survive a round trip through the two methods.
            HashMap parameterMap = new HashMap();
            parameterMap.put("PaI", parameterInfo.getParameterID());
            parameterMap.put("PaEL", elementMapList);

            ArrayList retList = new ArrayList();
            retList.add(parameterMap);
            ret.setResultSet(retList);
        }

        return ret;
    }

    /**
     * Query OrderProdDetail of this user, product. Process the resultSet of query, Convert to ProductInfo.
     * 
     * @param userID
     *            String
     * @param productID
     *            String
     * @return SingleReturn ret
     */
    public static SingleReturn processOrderProduct(String userID, String productID)
    {
        SingleReturn ret = new SingleReturn(true, 0);

        // The filter limits the query to the rows of this user and this product.
        OrderProdDetailFilter opdFilter = new OrderProdDetailFilter();

        opdFilter.setUserID(userID);
        opdFilter.setPID(productID);

        DBOperator dbOper = null;

        StringBuffer sb = new StringBuffer(128);

        try
        {
            // The query's SingleReturn replaces ret, so its success flag, code and row list drive
            // the checks below.
            dbOper = new DBOperator();

            /* query product service info in WDB. */
            ret = dbOper.queryInfo(opdFilter, opdFilter.getQueryHelper());
        }
        catch (Exception ex)
        {
            // If the DBOperator constructor itself throws, ret is still the initial success
            // object, which is why the flag is set explicitly here.
            sb.append("Catch exception, ");
            sb.append("Message: ").append(ex.toString());

            MWToolsSysLogger.error(-1, sb.toString());
            ret.setSuccessOrFail(false);
            ret.setMessage(sb.toString());
            sb.delete(0, sb.length());

            return ret;
        }
        finally
        {
            /* close DBOperator */
            DAOUtils.closeDBOperator(dbOper);
        }

        // The flag is already false from the query; only the message is rebuilt, using the text
        // that ResourceMessageTurn maps to the return code.
        if (false == ret.isSuccessOrFail())
        {
            sb.append("DB Exception. ");
            sb.append(ResourceMessageTurn.getErrorMessage(ret.getRetCode()));

            MWToolsSysLogger.error(-1, sb.toString());

            ret.setMessage(sb.toString());
            sb.delete(0, sb.length());

            return ret;
        }
        else if (null == ret.getResultSet() || true == ret.getResultSet().isEmpty())
        {
            sb.append("userID[").append(userID);
            sb.append("] haven't order productID[");
            sb.append(productID).append("]. ");

            if (MWToolsSysLogger.isDebug())
            {
                MWToolsSysLogger.debug(-1, sb.toString());
            }

            ret.setSuccessOrFail(false);
            ret.setMessage(sb.toString());
            sb.delete(0, sb.length());

            return ret;
        }

        /*
         * Convert the resultSet of DB query to ProductInfo.
         */
        ArrayList orderProdDetailList = ret.getResultSet();

        String currentServID = null;
        String previousServID = null;
        ServiceInfo preServInfo = null;
        ServiceInfo curServInfo = null;
        OrderProdDetailInfo opdInfo = null;
        ArrayList paraElmtList = null;
        ParameterElementInfo peInfo = null;
        ArrayList servInfoList = new ArrayList();

        for (int index = 0; index < orderProdDetailList.size(); index++)
        {
            opdInfo = (OrderProdDetailInfo) orderProdDetailList.get(index);

            currentServID = opdInfo.getServiceID();

            /* compare serviceID equals the previous serviceID or not. */
            if (false == currentServID.equalsIgnoreCase(previousServID))
            {
                previousServID = currentServID;

                /* the serviceInfo was prepared, stored it. */
                if (null != curServInfo)
                {
                    preServInfo = new ServiceInfo();
                    preServInfo.setServiceID(curServInfo.getServiceID());

                    // set parameterElementList
                    ArrayList tempParaElmtList = new ArrayList(paraElmtList.size());
                    for (int i = 0; i < paraElmtList.size(); i++)
                    {
                        tempParaElmtList.add((ParameterElementInfo) paraElmtList.get(i));
                    }
                    preServInfo.setParameterElementList(tempParaElmtList);

                    servInfoList.add(preServInfo);
                    preServInfo = null;
                }

                if (null != paraElmtList)
                {
                    paraElmtList.clear();
                }
                paraElmtList = null;

                peInfo = new ParameterElementInfo();
                peInfo.setParameterID(opdInfo.getParameterID());
                peInfo.setElementID(opdInfo.getElementID());
                peInfo.setElementValue(opdInfo.getElementValue());

                paraElmtList = new ArrayList();
                paraElmtList.add(peInfo);

                curServInfo = new ServiceInfo();
                curServInfo.setServiceID(currentServID);
            }
            else
            {
                peInfo = new ParameterElementInfo();
                peInfo.setParameterID(opdInfo.getParameterID());
                peInfo.setElementID(opdInfo.getElementID());
                peInfo.setElementValue(opdInfo.getElementValue());

                /* skip duplicates */
                if (-1 == paraElmtList.indexOf(peInfo))
                {
                    paraElmtList.add(peInfo);
                }
            }
        }

        // store the last service
        preServInfo = new ServiceInfo();
        preServInfo.setServiceID(curServInfo.getServiceID());
        preServInfo.setParameterElementList(paraElmtList);
        servInfoList.add(preServInfo);

        // service information should not be null.
        if (true == servInfoList.isEmpty())
        {
            sb.append("Error! userID[").append(userID);
            sb.append("] productID[").append(productID);
            sb.append("] doesnot have serviceList. ");

            MWToolsSysLogger.error(-1, sb.toString());

            ret.setSuccessOrFail(false);
            ret.setMessage(sb.toString());
            sb.delete(0, sb.length());
            return ret;
        }

        /*
         * according to the serviceInfo in servInfoList, that converting the queried dbResultSet to ParameterInfo
         * list.
         */
        ArrayList newServInfoList = new ArrayList(servInfoList.size());
        ArrayList newParaElmtList = null;
        ArrayList elementList = null;
        ServiceInfo servInfo = null;
        for (int i = 0; i < servInfoList.size(); i++)
        {
            servInfo = (ServiceInfo) servInfoList.get(i);

            newParaElmtList = servInfo.getParameterElementList();
            String preParaID = null;
            String curParaID = null;
            ParameterInfo preParaInfo = null;
            ParameterInfo curParaInfo = null;
            ArrayList parameterList = new ArrayList();
            elementList = null;
            for (int count = 0; count < newParaElmtList.size(); count++)
            {
                peInfo = (ParameterElementInfo) newParaElmtList.get(count);

                curParaID = peInfo.getParameterID();

                if (false == curParaID.equalsIgnoreCase(preParaID))
                {
                    preParaID = curParaID;

                    /* the parameterInfo is prepared, stored it. */
                    if (null != curParaInfo)
                    {
                        preParaInfo = new ParameterInfo();
                        preParaInfo.setParameterID(curParaInfo.getParameterID());

                        // set elementList
                        ArrayList tempElmtList = new ArrayList(elementList.size());

                        for (int m = 0; m < elementList.size(); m++)
                        {
                            tempElmtList.add((ElementInfo) elementList.get(m));
                        }
                        preParaInfo.setElementList(tempElmtList);

                        parameterList.add(preParaInfo);
                    }

                    /* prepare new parameter. */
                    if (null != elementList)
                    {
                        elementList.clear();
                    }
                    elementList = null;

                    // add a new element to elementList.
                    ElementInfo elementInfo = new ElementInfo();
                    elementInfo.setElementID(peInfo.getElementID());
                    elementInfo.setElementValue(peInfo.getElementValue());

                    elementList = new ArrayList();
                    elementList.add(elementInfo);

                    curParaInfo = new ParameterInfo();
                    curParaInfo.setParameterID(peInfo.getParameterID());
                }
                else
                {
                    // add an element to elementList.
                    ElementInfo elementInfo = new ElementInfo();
                    elementInfo.setElementID(peInfo.getElementID());
                    elementInfo.setElementValue(peInfo.getElementValue());

                    /* skip duplicates */
                    if (-1 == elementList.indexOf(elementInfo))
                    {
                        elementList.add(elementInfo);
                    }
                }
            }

            // Flushes the last parameter of this service. Every service group holds at least one
            // entry, so curParaInfo is non-null here.
            preParaInfo = new ParameterInfo();
            preParaInfo.setParameterID(curParaInfo.getParameterID());
            preParaInfo.setElementList(elementList);

            parameterList.add(preParaInfo);

            /*** set ParameterInfo in ServiceInfo ***/
            servInfo.setParameterList(parameterList);

            newServInfoList.add(servInfo);
        }

        // at last, set serviceInfoList.
        ProductInfo prodInfo = new ProductInfo();
        prodInfo.setPid(productID);
        prodInfo.setServiceList(newServInfoList);

        ArrayList retList = new ArrayList();
        retList.add(prodInfo);
        // ret still holds the query's success state; only its result set is replaced with the
        // single ProductInfo.
        ret.setResultSet(retList);

        return ret;
    }

    /**
     * @param productList
     *            ArrayList: Only store the ProductInfo that are authorized
     * @param programStartTime
     *            String: Start Time of the Program or Channel,
     * @param contentType
     *            int:
     * 
     * @return SingleReturn of (productIDKey, productPriceKey, serviceIDKey, parameter list)
     */
    public static SingleReturn getAuthorizedProductService(HashSet serviceIDs, ArrayList productList,
                                                           String programStartTime, int contentType)
    {
        SingleReturn ret = new SingleReturn(true, 0);

        DataValidation dv = new DataValidation();

        StringBuffer sb = new StringBuffer(128);

        if (MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1, "Enter Func: [getAuthorizedProductService].");
        }

        // Both the wanted service IDs and the product list must be non-empty, or the search fails
        // before any conversion.
        if (null == serviceIDs || true == serviceIDs.isEmpty())
        {
            String message = "serviceIDs is null. ";
            MWToolsSysLogger.error(-1, message);

            ret.setSuccessOrFail(false);
            ret.setMessage(message);

            return ret;
        }

        if (null == productList || true == productList.isEmpty())
        {
            String message = "productList is null. ";
            MWToolsSysLogger.error(-1, message);

            ret.setSuccessOrFail(false);
            ret.setMessage(message);

            return ret;
        }

        // Only content type 300 checks programStartTime and later compares it with the product and
        // service end times; other types skip every time comparison.
        if (300 == contentType)
        {
            // The start time is validated against the yyyyMMddHHmmss format named in the message,
            // and an invalid value fails the whole call.
            dv.addDatetime("programStartTime", programStartTime, true);

            ret = dv.validate();
            if (false == ret.isSuccessOrFail())
            {
                sb.append("programStartTime");
                sb.append("[").append(programStartTime);
                sb.append("] is invalid. ");
                sb.append("Its format should be \"");
                sb.append("yyyyMMddHHmmss").append("\".");

                MWToolsSysLogger.error(-1, sb.toString());

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());
                sb.delete(0, sb.length());

                return ret;
            }
        }

        /*
         * Process products: a product whose productEndTime is invalid is skipped.
         */
        boolean matched = false;
        String retProdID = null;
        String retProdPrice = null;
        ServiceInfo retServInfo = null;
        ProductInfo productInfo = null;
        ServiceInfo serviceInfo = null;

        /*
         * search the first service product, then returns.
         */
        HashMap productItem = null;
        // Products are tried in list order and the first with a matching service wins; a product
        // that fails conversion aborts the whole search, while a bad end time only skips that
        // product.
        for (int i = 0; i < productList.size(); i++)
        {
            productItem = (HashMap) productList.get(i);

            ret = transferProductInfo(productItem);
            if (false == ret.isSuccessOrFail())
            {
                String message = "transferProductInfo failed. " + ret.getMessage();
                if (MWToolsSysLogger.isDebug())
                {
                    MWToolsSysLogger.debug(-1, message);
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(message);

                return ret;
            }
            else if (null == ret.getResultSet() || true == ret.getResultSet().isEmpty())
            {
                String message = "The resultSet of [transferProductInfo] is null.";
                if (MWToolsSysLogger.isDebug())
                {
                    MWToolsSysLogger.debug(-1, message);
                }

                ret.setSuccessOrFail(false);
                ret.setMessage(message);

                return ret;
            }

            /* check the product, parameter and elements. */
            productInfo = (ProductInfo) ret.getResultSet().get(0);

            // The same DataValidation is reused, so renew runs before each new set of checks so
            // that earlier entries do not affect this result.
            dv.renew();
            dv.addDatetime("productEndTime", productInfo.getProductEndTime(), true);

            ret = dv.validate();
            if (false == ret.isSuccessOrFail())
            {
                sb.append("productEndTime");
                sb.append("[").append(productInfo.getProductEndTime());
                sb.append("] is invalid. ");
                sb.append("Its format should be \"");
                sb.append("yyyyMMddHHmmss").append("\".");

                MWToolsSysLogger.error(-1, sb.toString());

                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());
                sb.delete(0, sb.length());

                // The failed product is skipped after its message is built and sb cleared; ret
                // keeps this failure, which shows up in the final message if nothing matches.
                continue;
            }

            ArrayList serviceInfoList = productInfo.getServiceList();
            serviceInfo = null;

            // Services are tried in order; the first whose ID is in serviceIDs, passes
            // ServiceValidation and, for type 300, passes the time comparisons is chosen.
            for (int j = 0; j < serviceInfoList.size(); j++)
            {
                serviceInfo = (ServiceInfo) serviceInfoList.get(j);

                if (true == serviceIDs.contains(serviceInfo.getServiceID()))
                {
                    ret = ServiceValidation.getInstance().validate(serviceInfo);
                    if (ret.isSuccessOrFail())
                    {
                        if (300 == contentType)
                        {
                            if (MWToolsSysLogger.isDebug())
                            {
                                MWToolsSysLogger.debug(-1,
                                                       "check programStartTime with productEndTime/serviceEndTime. programStartTime is "
                                                           + programStartTime);
                            }

                            // compareDatetime is given the product end time and, when present, the
                            // service end time; if validate then fails, this service is skipped
                            // and the next is tried.
                            dv.renew();
                            dv.compareDatetime("programStartTime", programStartTime,
                                               "productEndTime", productInfo.getProductEndTime());
                            if (null != serviceInfo.getServiceEndTime())
                            {
                                dv.compareDatetime("programStartTime", programStartTime,
                                                   "serviceEndTime",
                                                   serviceInfo.getServiceEndTime());
                            }

                            ret = dv.validate();
                            if (false == ret.isSuccessOrFail())
                            {
                                continue;
                            }
                        }

                        // get the return value data.
                        retServInfo = new ServiceInfo();
                        retServInfo.setServiceID(serviceInfo.getServiceID());
                        retServInfo.setServiceName(serviceInfo.getServiceName());
                        retServInfo.setDescription(serviceInfo.getDescription());
                        retServInfo.setServicePriority(serviceInfo.getServicePriority());
                        retServInfo.setParameterList(serviceInfo.getParameterList());

                        // Leaves the service loop; retServInfo is set only on this path, so a
                        // non-null value below means this product matched.
                        break;
                    } // if
                } // if contains
            }// for

            if (null != retServInfo)
            {
                retProdID = productInfo.getPid();

                // A parameter with ID "1", compared ignoring case, makes the price "0"; otherwise
                // the product's "PP" fee is used. For example, parameter IDs ["2", "1"] give "0",
                // and ["2"] gives the fee.
                ParameterInfo paraInfo = new ParameterInfo();
                for (int index = 0; index < retServInfo.getParameterList().size(); index++)
                {
                    paraInfo = (ParameterInfo) retServInfo.getParameterList().get(index);
                    if ("1".equalsIgnoreCase(paraInfo.getParameterID()))
                    {
                        retProdPrice = String.valueOf(0);
                        break;
                    }
                }
                if (null == retProdPrice)
                {
                    retProdPrice = productInfo.getPfee();
                }

                matched = true;
                break;
            } // if
        } // for

        // The message appends the last ret message, which is whatever the final conversion or
        // validation step produced.
        if (false == matched)
        {
            String message = "productList dosen't contain valid service. " + ret.getMessage();

            if (MWToolsSysLogger.isDebug())
            {
                MWToolsSysLogger.debug(-1, message);
            }

            ret.setSuccessOrFail(false);
            ret.setMessage(message);

            return ret;
        }

        // The result map reuses the input product keys "PI", "PP" and "SI", so callers read it the
        // same way as a product item.
        HashMap retProdItem = new HashMap();

        retProdItem.put("PI", retProdID);
        retProdItem.put("PP", retProdPrice);
        retProdItem.put("SI", retServInfo.getServiceID());

        ParameterInfo tempParaInfo = null;
        HashMap parameterMap = null;
        ArrayList parameterMapList = null;

        ArrayList parameterInfoList = retServInfo.getParameterList();
        // When the chosen service has no parameters, parameterMapList stays null and "SPL" is
        // stored as null.
        if (null != parameterInfoList && false == parameterInfoList.isEmpty())
        {
            parameterMapList = new ArrayList(parameterInfoList.size());

            for (int i = 0; i < parameterInfoList.size(); i++)
            {
                tempParaInfo = (ParameterInfo) parameterInfoList.get(i);

                // A failed parameter conversion aborts the call; its ret is already marked failed,
                // so only the message is prefixed.
                ret = transferParameterMap(tempParaInfo);
                if (false == ret.isSuccessOrFail())
                {
                    String message = "[transferParameterMap] failed! " + ret.getMessage();
                    if (MWToolsSysLogger.isDebug())
                    {
                        MWToolsSysLogger.debug(-1, message);
                    }

                    ret.setMessage(message);

                    return ret;
                }
                else if (null == ret.getResultSet() || true == ret.getResultSet().isEmpty())
                {
                    // A successful conversion with no map is skipped rather than adding a null
                    // entry.
                    continue;
                }

                parameterMap = (HashMap) ret.getResultSet().get(0);
                parameterMapList.add(parameterMap);
            }
        }

        // The parameter maps use "PaI" and "PaEL", matching the layout transferServiceInfo expects
        // under "SPL".
        retProdItem.put("SPL", parameterMapList);

        ArrayList retList = new ArrayList();
        retList.add(retProdItem);

        // ret holds the success state of the last parameter conversion, or of the winning
        // validation when there are none; its result set now carries the one product map.
        ret.setResultSet(retList);

        if (MWToolsSysLogger.isDebug())
        {
            // sb is empty again here because every earlier use clears it before continuing or
            // returning.
            sb.append("Exit Func: [getAuthorizedProductService] successfully! ");

            sb.append("productIDKey").append(": [").append(retProdID).append("] ");
            sb.append("productPriceKey").append(": [").append(retProdPrice).append("] ");
            sb.append("serviceIDKey").append(": [").append(retServInfo.getServiceID()).append("] ");

            MWToolsSysLogger.debug(-1, sb.toString());
            sb.delete(0, sb.length());
        }

        return ret;
    }
}
