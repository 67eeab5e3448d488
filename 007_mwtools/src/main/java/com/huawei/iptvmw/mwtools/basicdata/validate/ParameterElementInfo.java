package com.huawei.iptvmw.mwtools.basicdata.validate;

import com.huawei.iptvmw.dbengine.BaseTDO;
import com.huawei.iptvmw.util.IPTVConstants;

import java.util.ArrayList;

/**
 * This is a VO which map the parameter and element relationship information to an object.<br>
 */
public class ParameterElementInfo extends BaseTDO
{

    /**
     * Parameter fields and element fields sit side by side in one flat object. paraDescription and
     * elmtDescription keep the two descriptions apart. All strings start null.
     */
    private String parameterID = null;
    private String parameterName = null;
    private String paraDescription = null;
    private String elementID = null;
    private String elementName = null;
    /**
     * displayFlag defaults to 0, the same as an explicit 0, so an unset flag cannot be told apart
     * from a stored 0.
     */
    private int displayFlag = 0;
    private String elmtDescription = null;
    private String elementValue = null;

    /**
     * This value object supplies no table mapping. Every persistence hook below returns null or
     * false, or does nothing.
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
     * Both setPrimarykey overloads ignore their argument and change no state.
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

    /**
     * This function gets the display flag of the element.<br>
     */
    public int getDisplayFlag()
    {
        return displayFlag;
    }

    /**
     * This function sets the display flag of the element.<br>
     */
    public void setDisplayFlag(int displayFlag)
    {
        this.displayFlag = displayFlag;
    }

    /**
     * This function gets the element ID.<br>
     */
    public String getElementID()
    {
        return elementID;
    }

    /**
     * This function sets the element ID.<br>
     */
    public void setElementID(String elementID)
    {
        this.elementID = elementID;
    }

    /**
     * This function gets the element name.<br>
     */
    public String getElementName()
    {
        return elementName;
    }

    /**
     * This function sets the element name.<br>
     */
    public void setElementName(String elementName)
    {
        this.elementName = elementName;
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
     * This function gets the element description.<br>
     */
    public String getElmtDescription()
    {
        return elmtDescription;
    }

    /**
     * This function sets the element description.<br>
     */
    public void setElmtDescription(String elmtDescription)
    {
        this.elmtDescription = elmtDescription;
    }

    /**
     * This function gets the parameter description.<br>
     */
    public String getParaDescription()
    {
        return paraDescription;
    }

    /**
     * This function sets the parameter description.<br>
     */
    public void setParaDescription(String paraDescription)
    {
        this.paraDescription = paraDescription;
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
     * This function gets the parameter name.<br>
     */
    public String getParameterName()
    {
        return parameterName;
    }

    /**
     * This function sets the paramter name.<br>
     */
    public void setParameterName(String parameterName)
    {
        this.parameterName = parameterName;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Prints all eight fields one per line as name {value}, parameter fields first and then
        // element fields. A null string prints as null, and an unset displayFlag prints as 0. The
        // last entry has no trailing line separator.
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("ClassName: ParameterElementInfo");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("parameterID {");
        sbuf.append(parameterID);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("parameterName {");
        sbuf.append(parameterName);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("paraDescription {");
        sbuf.append(paraDescription);
        sbuf.append("}");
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
        sbuf.append("elmtDescription {");
        sbuf.append(elmtDescription);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("elementValue {");
        sbuf.append(elementValue);
        sbuf.append("}");

        return sbuf.toString();
    }
}
