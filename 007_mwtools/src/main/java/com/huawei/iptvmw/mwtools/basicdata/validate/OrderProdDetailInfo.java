package com.huawei.iptvmw.mwtools.basicdata.validate;

import com.huawei.iptvmw.util.IPTVConstants;

import java.io.Serializable;

/**
 * VO , it maps an productDetail infomation to an object<br>
 */
public class OrderProdDetailInfo implements Serializable
{
    /**
     * All six fields start null. OrderProdDetailQueryHelper fills them from the columns of the
     * same names, and a SQL NULL stays null here.
     */
    private String userID = null;
    private String pID = null;
    private String serviceID = null;
    private String parameterID = null;
    private String elementID = null;
    private String elementValue = null;

    /**
     * This function gets the elementID.<br>
     */
    public String getElementID()
    {
        return elementID;
    }

    /**
     * This function sets the elementID.<br>
     */
    public void setElementID(String elementID)
    {
        this.elementID = elementID;
    }

    /**
     * This function gets the element value.<br>
     */
    public String getElementValue()
    {
        return elementValue;
    }

    /**
     * This function sets the element value.<br>
     */
    public void setElementValue(String elementValue)
    {
        this.elementValue = elementValue;
    }

    /**
     * This function gets the parameter ID.<br>
     */
    public String getParameterID()
    {
        return parameterID;
    }

    /**
     * This function sets the parameter ID.<br>
     */
    public void setParameterID(String parameterID)
    {
        this.parameterID = parameterID;
    }

    /**
     * This function gets the pID.<br>
     */
    public String getPID()
    {
        return pID;
    }

    /**
     * This function sets the pID.<br>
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

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Prints all six fields one per line as name {value}, in the same order as the query's
        // select list. Unset fields print as null. No line separator follows the last entry.
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("ClassName: OrderProdDetailInfo");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("userID {");
        sbuf.append(userID);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("pID {");
        sbuf.append(pID);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("serviceID {");
        sbuf.append(serviceID);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("parameterID {");
        sbuf.append(parameterID);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("elementID {");
        sbuf.append(elementID);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("elementValue {");
        sbuf.append(elementValue);
        sbuf.append("}");

        return sbuf.toString();
    }
}
