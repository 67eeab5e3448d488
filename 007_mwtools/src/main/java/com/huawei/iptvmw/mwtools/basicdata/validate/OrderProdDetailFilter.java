package com.huawei.iptvmw.mwtools.basicdata.validate;

import com.huawei.iptvmw.dbengine.FieldValuePair;
import com.huawei.iptvmw.dbengine.FilterTDO;
import com.huawei.iptvmw.dbengine.QueryHelper;

import java.util.ArrayList;

/**
 * OrderProduct info filter.<br>
 */
public class OrderProdDetailFilter extends FilterTDO
{
    /**
     * A field left null is omitted from transToArrayList. An empty string is not null and is still
     * included.
     */
    private String userID = null;
    private String pID = null;
    private String serviceID = null;
    private String parameterID = null;
    private String elementID = null;
    private String elementValue = null;

    /**
     * This function gets the element ID.
     */
    public String getElementID()
    {
        return elementID;
    }

    /**
     * This function sets the element ID.
     */
    public void setElementID(String elementID)
    {
        this.elementID = elementID;
    }

    /**
     * This function gets the elementValue.
     */
    public String getElementValue()
    {
        return elementValue;
    }

    /**
     * This function sets the elementValue.
     */
    public void setElementValue(String elementValue)
    {
        this.elementValue = elementValue;
    }

    /**
     * This function gets the parameter ID.
     */
    public String getParameterID()
    {
        return parameterID;
    }

    /**
     * This function sets the parameter ID.
     */
    public void setParameterID(String parameterID)
    {
        this.parameterID = parameterID;
    }

    /**
     * This field gets the pID.<br>
     */
    public String getPID()
    {
        return pID;
    }

    /**
     * This function sets the pID.
     */
    public void setPID(String pid)
    {
        pID = pid;
    }

    /**
     * This function gets the service ID.<br>
     */
    public String getServiceID()
    {
        return serviceID;
    }

    /**
     * This function sets the service ID.<br>
     */
    public void setServiceID(String serviceID)
    {
        this.serviceID = serviceID;
    }

    /**
     * This function gets the user ID.<br>
     */
    public String getUserID()
    {
        return userID;
    }

    /**
     * This function sets the user ID.<br>
     */
    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    /**
     * Each call returns a new helper reading orderProductDetail, whose column names match the keys
     * used in transToArrayList.
     */
    public QueryHelper getQueryHelper()
    {
        return new OrderProdDetailQueryHelper();
    }

    /**
     * Builds one FieldValuePair per non-null field, always in the order userid, pid, serviceid,
     * parameterid, elementid, elementValue. With only userID and pID set, the list holds two
     * pairs; with nothing set, it is empty.
     */
    public ArrayList transToArrayList()
    {
        // Capacity 2 is only a starting size; the list grows when more than two fields are set.
        ArrayList retList = new ArrayList(2);
        if (null != userID)
        {
            retList.add(new FieldValuePair("userid", userID));
        }
        if (null != pID)
        {
            retList.add(new FieldValuePair("pid", pID));
        }
        if (null != serviceID)
        {
            retList.add(new FieldValuePair("serviceid", serviceID));
        }
        if (null != parameterID)
        {
            retList.add(new FieldValuePair("parameterid", parameterID));
        }
        if (null != elementID)
        {
            retList.add(new FieldValuePair("elementid", elementID));
        }
        if (null != elementValue)
        {
            retList.add(new FieldValuePair("elementValue", elementValue));
        }

        return retList;
    }
}
