/*
 * Public entry point that implements ValidationInterface and places the package's validators
 * behind a singleton. authorizeService reads a service ID and a parameter list from a map, has
 * ValidationUtil turn them into a ServiceInfo, and validates that with ServiceValidation.
 * getInvalidServices asks ValidationUtil for a user's order of one product, validates every
 * service in that product, and returns the IDs of those that failed. The two getAuthorizedProduct
 * overloads and validateElement only delegate, to ValidationUtil and ElementValidation, and add
 * enter and exit debug logs.
 */
package com.huawei.iptvmw.mwtools.validate;

import com.huawei.iptvmw.logger.MWToolsSysLogger;
import com.huawei.iptvmw.mwtools.basicdata.validate.ProductInfo;
import com.huawei.iptvmw.mwtools.basicdata.validate.ServiceInfo;
import com.huawei.iptvmw.mwtools.common.ValidationInterface;
import com.huawei.iptvmw.mwtools.util.MWToolsDTMappings;
import com.huawei.iptvmw.util.SingleReturn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class Validation implements ValidationInterface
{

    /**
     * Created eagerly when the class loads, and the private constructor means no other instance
     * can be made.
     */
    private static Validation _instance = new Validation();

    /**
     * <p>Title:Validation </p>
     */
    private Validation()
    {
    }

    /**
     * <p>Title: 类获取单实例对象方法</p>
     * <p>Description: For other class to get the instance </p>
     * @return 返回单实例对象
     */
    public static Validation getInstance()
    {
        return Validation._instance;
    }

    /**
     * <p>Discription: </p>
     * @param  service
     * @return 
     * @see com.huawei.iptvmw.mwtools.common.ValidationInterface#authorizeService(java.util.HashMap)
     */
    @Override
    public SingleReturn authorizeService(HashMap service)
    {
        // ret is overwritten at each stage: first by the conversion result, then by the service
        // check.
        SingleReturn ret = new SingleReturn(true, 0);
        StringBuffer sb = new StringBuffer(128);

        if (MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,
                    "Enter Func: [AuthorizeService].");
        }
        // The casts need a String under "SI" and an ArrayList under "SPL".
        String serviceID = (String) service.get("SI");
        ArrayList parameterList = (ArrayList) service.get("SPL");

        //如果是空服务ID和空参数
        if (null == serviceID || null == parameterList
                || parameterList.isEmpty())
        {
            // An empty parameter list is treated the same as a missing one.
            String message = "serviceID or parameterList is null. ";
            MWToolsSysLogger.error(-1, message);
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }

        //Convert the serviceInfo for service validation.
        ret = ValidationUtil.transferServiceInfo(serviceID, parameterList);
        //如果转换失败
        if (!ret.isSuccessOrFail())
        {
            // The failure message becomes "transferServiceInfo failed. " followed by
            // ValidationUtil's own text.
            sb.append("transferServiceInfo failed. ");
            sb.append(ret.getMessage());
            if (MWToolsSysLogger.isDebug())
            {
                MWToolsSysLogger.debug(-1, sb.toString());
            }
            ret.setSuccessOrFail(false);
            ret.setMessage(sb.toString());
            sb.delete(0, sb.length());
            return ret;
        }

        //如果结果集不为空
        if (null != ret.getResultSet() && !(ret.getResultSet().isEmpty()))
        {
            //从一个List中得到需要校验的ServiceInfo
            ServiceInfo serviceInfo = (ServiceInfo) (ret.getResultSet()
                    .get(0));

            //校验服务是否有效
            ret = ServiceValidation.getInstance().validate(serviceInfo);

            //如果校验结果为false
            if (!ret.isSuccessOrFail())
            {
                //日志记录messageInfo并结束 
                sb.append("ServiceID[");
                // On failure the message nests each layer, for example "ServiceID[S1] is invalid.
                // The service [S1] is invalid. Because parameter[1]: ...".
                sb.append(serviceID);
                sb.append("] is invalid. ");
                sb.append(ret.getMessage());
                if (MWToolsSysLogger.isDebug())
                {
                    MWToolsSysLogger.debug(-1, sb
                            .toString());
                }
                ret.setMessage(sb.toString());
                sb.delete(0, sb.length());
                return ret;
            }

            //return success
            if (MWToolsSysLogger.isDebug())
            {
                //AsscessOrFail is true [Successfully!], serviceID is valid.
                sb.append("Exit Func: [AuthorizeService] Successfully! ServiceID[");
                sb.append(serviceID);
                sb.append("] is valid.");
                MWToolsSysLogger.debug(-1, sb.toString());
                sb.delete(0, sb.length());
            }
            //成功
            return ret;
        }
        else
        {
            // A successful conversion that yields no ServiceInfo in its result set is still
            // reported as a failure.
            String message = "The resultSet is null.";
            if (MWToolsSysLogger.isDebug())
            {
                MWToolsSysLogger.debug(-1, message);
            }
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }

    }

    /**
     * <p>Discription: For Non-program content.</p>
     * @see com.huawei.iptvmw.mwtools.common.ValidationInterface#getAuthorizedProduct(java.util.HashSet, java.util.ArrayList)
     */
    @Override
    public SingleReturn getAuthorizedProduct(HashSet serviceIDs,
            ArrayList productList)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,
                    "Enter Func: [getAuthorizedProduct] for Non-program content.");
        }
        // The non-program overload passes an empty start time and a content type of -1 to the same
        // ValidationUtil method that the program overload uses, and returns its result unchanged.
        ret = ValidationUtil.getAuthorizedProductService(serviceIDs,
                productList, "", -1);
        if (MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,
                    "Exit Func: [getAuthorizedProduct] for Non-program content.");
        }
        return ret;
    }

    /**
     * <p>Discription: For program content </p> 
     * @see com.huawei.iptvmw.mwtools.common.ValidationInterface#getAuthorizedProduct(java.util.HashSet, java.util.ArrayList, java.lang.String, int)
     */
    @Override
    public SingleReturn getAuthorizedProduct(HashSet serviceIDs,
            ArrayList productList, String programStartTime, int contentType)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,
                    "Enter Func: [getAuthorizedProduct] for program content.");
        }
        // The arguments and the result pass through unchanged, with no checks made here.
        ret = ValidationUtil.getAuthorizedProductService(serviceIDs,
                productList, programStartTime, contentType);
        if (MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,
                    "Exit Func: [getAuthorizedProduct] for program content.");
        }
        return ret;
    }

    /**
     * <p>Discription: For getting non-effective services under user-sub </p> 
     * @see com.huawei.iptvmw.mwtools.common.ValidationInterface#getInvalidServices(java.lang.String, java.lang.String)
     */
    @Override
    public SingleReturn getInvalidServices(String userID, String productID)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,
                    "Enter Func: [getInvalidServices].");
        }

        //如果是空userID或空productID
        if (null == userID || null == productID)
        {
            // Both IDs must be non-null; empty strings are not rejected here.
            String message = "userID or productID is null. ";
            MWToolsSysLogger.error(-1, message);
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }

        //Query the user-sub infomation to get invalid services.
        ret = ValidationUtil.processOrderProduct(userID, productID);

        //如果处理不成功，返回错误信息
        if (!(ret.isSuccessOrFail()))
        {
            // A failed lookup is returned exactly as ValidationUtil produced it.
            return ret;
        }

        //如果结果集不为空
        if (null != ret.getResultSet() && !(ret.getResultSet().isEmpty()))
        {
            //得到ProductInfo
            ProductInfo prodInfo = (ProductInfo) ((ret.getResultSet())
                    .get(0));
            // The array is sized to the whole service list and filled from the front, so unused
            // slots stay null. With services S1, S2 and S3 where only S2 fails, it ends as [S2,
            // null, null].
            String[] retServIDs = new String[prodInfo.getServiceList().size()];
            //初始化
            Arrays.fill(retServIDs, null);
            //是否有无效的普通服务
            boolean hasInvalidServ = false;

            //校验服务是否有效
            int count = 0;
            ServiceInfo checkServInfo = null;
            for (int j = 0; j < prodInfo
                    .getServiceList().size(); j++)
            {
                // Each service is cast to ServiceInfo and fully validated. A failure is recorded
                // and the loop goes on, unlike ServiceValidation, which stops at its first bad
                // parameter.
                checkServInfo = (ServiceInfo) (prodInfo.getServiceList()
                        .get(j));
                //Invalid information.
                ret = ServiceValidation.getInstance().validate(checkServInfo);

                // if success or fail
                if (!ret.isSuccessOrFail())
                {
                    // Invalid service.
                    if (!hasInvalidServ)
                    {
                        hasInvalidServ = true;
                    }
                    // count advances only on failures, so it never exceeds the number of services
                    // and stays within the array.
                    retServIDs[count++] = checkServInfo.getServiceID();
                }
            }

            //hashMap(userID, productID, retServIDs)
            HashMap retMap = new HashMap();
            // The result set is replaced by a one-entry list holding a map with the user ID, the
            // product ID under "PI", and the array of invalid IDs.
            ArrayList retList = new ArrayList();
            retMap.put(MWToolsDTMappings.USER_ID_KEY, userID);
            retMap.put("PI", productID);
            retMap.put(MWToolsDTMappings.PRODUCT_INVALIDSERVIDS_KEY, retServIDs);
            retList.add(retMap);
            ret.setResultSet(retList);
            //hasInvalidServ, 有无效的服务
            if (hasInvalidServ)
            {
                // ret still holds the last service's result, which may be a failure, and forcing
                // true makes the call succeed whenever invalid services were found. If none were
                // found, every check passed and the flag is already true. Callers read the array,
                // not the flag, to learn which services failed.
                ret.setSuccessOrFail(true);
            }

            if (MWToolsSysLogger.isDebug())
            {
                // The message is set to this ID summary only when debug logging is on; otherwise
                // it keeps the last ServiceValidation message.
                StringBuffer sb = new StringBuffer(128);
                sb.append("userIDKey: [" + userID + "] ");
                sb.append("productIDKey: [" + productID + "] ");
                sb.append("invalidServIDsKey: [");
                for (int i = 0; i < retServIDs.length; i++)
                {
                    sb.append(retServIDs[i] + ", ");
                }
                sb.append("]");
                ret.setMessage(sb.toString());
                sb
                        .insert(0,
                                "Exit Func: [getInvalidServices] successfully! ");
                MWToolsSysLogger.debug(-1, sb.toString());
                sb.delete(0, sb.length());
            }
            retServIDs = null;
            //成功
            return ret;
        }
        else
        {
            // Reached when processOrderProduct succeeds but returns no ProductInfo in its result
            // set.
            String message = "[processOrderProduct] failed! Transfer OrderProductDetailInfo to ProductInfo error!";
            if (MWToolsSysLogger.isDebug())
            {
                MWToolsSysLogger.debug(-1, message);
            }
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }
    }

    /**
     * <p> Title: 元素校验外部接口方法</p>
     * <p> Description: ${process the param of element.} </p>
     * @param elementID      String
     * @param elementValue   String
     * @return SingleReturn
     */
    @Override
    public SingleReturn validateElement(String elementID, String elementValue)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        if (MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1,
                    "Enter Func: [validateElement].");
        }
        
        // Delegates to ElementValidation's two-argument check and returns its result unchanged.
        ret = ElementValidation.getInstance().validate(elementID, elementValue);
        if (MWToolsSysLogger.isDebug())
        {                        
            MWToolsSysLogger.debug(-1,
                   "Exit Func: [validateElement] successfully!");
        }
        return ret;
    }

}
