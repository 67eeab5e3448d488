/*
 * Holds one parameter's ID, name and description together with the list of its elements, and
 * renders them as text. The BaseTDO hooks below only return null or false, or do nothing, so this
 * object carries data but supplies no table, key or field list of its own. toString expects every
 * entry of elementList to be an ElementInfo and prints only their element IDs.
 */
package com.huawei.iptvmw.mwtools.basicdata.validate;

import com.huawei.iptvmw.dbengine.BaseTDO;
import com.huawei.iptvmw.util.IPTVConstants;

import java.util.ArrayList;

/**
 * This is a VO which map the parameter information to an object.<br>
 */
public class ParameterInfo extends BaseTDO
{
    //para info
    private String parameterID = null;
    private String parameterName = null;
    private String description = null;

    //elements
    private ArrayList elementList = null;

    /**
     * This field gets the parameter's description.<br>
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * This field sets the parameter's description.<br>
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * This field gets elements list.<br>
     */
    public ArrayList getElementList()
    {
        return elementList;
    }

    /**
     * This field sets the elements list.<br>
     */
    public void setElementList(ArrayList elementList)
    {
        // The caller's list is kept by reference, so later changes to that list show up here.
        this.elementList = elementList;
    }

    /**
     * This field gets the parameter ID.<br>
     */
    public String getParameterID()
    {
        return parameterID;
    }

    /**
     * This field sets the parameter ID.<br>
     */
    public void setParameterID(String parameterID)
    {
        this.parameterID = parameterID;
    }

    /**
     * This field gets the parameter's name.<br>
     */
    public String getParameterName()
    {
        return parameterName;
    }

    /**
     * This field sets the parameter's name.<br>
     */
    public void setParameterName(String parameterName)
    {
        this.parameterName = parameterName;
    }

    /**
     * Returns null, so persistence code gets no field list from this object.
     */
    public ArrayList transToArrayList()
    {
        return null;
    }

    public String getEntityName()
    {
        return null;
    }

    public String getPrimarykeyType()
    {
        return null;
    }

    public String getTableName()
    {
        return null;
    }

    public boolean isNeedGetPrimarykeyValue()
    {
        return false;
    }

    /**
     * Both setPrimarykey overloads ignore their argument.
     */
    public void setPrimarykey(int indexOfTotalTableList)
    {

    }

    public void setPrimarykey(short applicationid)
    {
    }

    public ArrayList transPrimarykeyToArrayList()
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("ClassName: ParameterInfo");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("parameterID {");
        sbuf.append(parameterID);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("parameterName {");
        sbuf.append(parameterName);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("description {");
        sbuf.append(description);
        sbuf.append("}");

        // A null list and an empty list print the same note, placed right after the description's
        // closing brace with no line separator.
        if (null == elementList || elementList.isEmpty())
        {
            sbuf.append("elementList is null or size is zero.");
        }
        else
        {
            sbuf.append(IPTVConstants.lineSeparator);
            sbuf.append("elementList {");
            sbuf.append(IPTVConstants.lineSeparator);
            sbuf.append("[size]: ");
            sbuf.append(elementList.size());
            sbuf.append(" \t [elementIDs]: ");

            ElementInfo info = new ElementInfo();
            for (int i = 0; i < elementList.size(); i++)
            {
                // A non-ElementInfo entry throws ClassCastException here, and a null entry fails
                // on the next line. With two entries whose IDs are E1 and E2, this part reads
                // "[size]: 2 \t [elementIDs]: E1,\tE2,\t}", so a separator also follows the last
                // ID.
                info = (ElementInfo)elementList.get(i);
                sbuf.append(info.getElementID());
                sbuf.append(",\t");
            }

            sbuf.append("}");
        }

        return sbuf.toString();
    }
}
