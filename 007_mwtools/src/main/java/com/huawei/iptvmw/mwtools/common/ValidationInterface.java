package com.huawei.iptvmw.mwtools.common;

import com.huawei.iptvmw.util.SingleReturn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * This interface provides the user authentication methods.<br>
 *
 */
public interface ValidationInterface
{

    /**
     * User authentication<br>
     * @param serviceInput: Input for the authentication
     * @return SingleReturn: The authentication result
     */
    public SingleReturn authorizeService(HashMap serviceInput);

    /**
     * Get the product IDs of the service list by service ID<br>
     * @param serviceIdList: Service ID set
     * @param time: Time parameter
     * @return SingleReturn: The result, carrying the productID list
     */
    public SingleReturn getAuthorizedProduct(HashSet serviceIdList,ArrayList time);

    /**
     * Get the product IDs of the service list by service ID and the region<br>
     * @param serviceIdList: Service ID set
     * @param time: Time parameter
     * @param regionInfo: Region information
     * @param regionId: Region ID
     * @return SingleReturn: The result, carrying the productID list
     */
    public SingleReturn getAuthorizedProduct(HashSet serviceIdList,ArrayList time,String regionInfo,int regionId);

    /**
     * Validate the element of a parameter<br>
     *
     * @param parameterId: Parameter ID
     * @param serviceID: Element ID
     * @return SingleReturn: The validation result
     * @see com.huawei.iptvmw.mwtools.basicdata.validate.ParameterInfo
     */
    public SingleReturn validateElement(String parameterId, String serviceID);

    /**
     * Get the invalid service IDs based on the valid user product ID<br>
     *
     * @param validProductId: The valid productID
     * @param privateData: Private data
     * @return SingleReturn: The result, carrying the invalid services
     */
    public SingleReturn getInvalidServices(String validProductId, String privateData);
}
