package com.huawei.iptvmw.mwtools.basicdata.validate;

import com.huawei.iptvmw.dbengine.BaseTDO;
import com.huawei.iptvmw.util.IPTVConstants;

import java.util.ArrayList;

/**
 * This is a VO which map the element information to an object.<br>
 */
public class ElementInfo extends BaseTDO
{
    /**
     * Every field starts unset: strings as null and displayFlag as 0, so an object whose flag was
     * never set looks the same as one set to 0.
     */
    private String elementID = null;
    private String elementName = null;
    private int displayFlag = 0;
    private String description = null;
    private String elementValue = null;

    /**
     * This field gets the description of the element.<br>
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * This field sets the description of the element.<br>
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * This field gets the Display flag of the element.<br>
     */
    public int getDisplayFlag()
    {
        return displayFlag;
    }

    /**
     * This field sets the Display flag of the element.<br>
     */
    public void setDisplayFlag(int displayFlag)
    {
        this.displayFlag = displayFlag;
    }

    /**
     * This field gets the element ID.<br>
     */
    public String getElementID()
    {
        return elementID;
    }

    /**
     * This field sets the element ID.<br>
     */
    public void setElementID(String elementID)
    {
        this.elementID = elementID;
    }

    /**
     * This field gets the element name.<br>
     */
    public String getElementName()
    {
        return elementName;
    }

    /**
     * This field sets the element name.<br>
     */
    public void setElementName(String elementName)
    {
        this.elementName = elementName;
    }

    /**
     * This field gets the element value.<br>
     */
    public String getElementValue()
    {
        return elementValue;
    }

    /**
     * This field sets the element value.<br>
     */
    public void setElementValue(String elementValue)
    {
        this.elementValue = elementValue;
    }

    /**
     * This value object supplies no table mapping. Each persistence hook below returns null or
     * false, or does nothing, so none of them gives BaseTDO table, entity or key data.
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
        // Fields are printed one per line as name {value}. A null field prints as the text null,
        // because StringBuffer.append(String) writes "null" for a null reference.
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("ClassName: ElementInfo");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("elementID {");
        sbuf.append(elementID);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("elementName {");
        sbuf.append(elementName);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("displayFlag {");
        sbuf.append(displayFlag);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        // The printed label is spelled discription, so log searches for this field must use that
        // spelling.
        sbuf.append("discription {");
        sbuf.append(description);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("elementValue {");
        sbuf.append(elementValue);
        sbuf.append("}");

        // No separator follows the last field, so the result does not end with a line break.
        return sbuf.toString();
    }
}
