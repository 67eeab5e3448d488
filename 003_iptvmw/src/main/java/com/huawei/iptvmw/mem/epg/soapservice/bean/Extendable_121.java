/*
 * Holds one key and one value, both strings, as a serializable bean; equals and hashCode are not
 * overridden, so two instances with the same pair are not equal under Object.equals.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * Extendable_121 of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class Extendable_121 implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String propertyKey;

    private String propertyValue;

    public Extendable_121()
    {
    }

    public String getPropertyKey()
    {
        return propertyKey;
    }

    public void setPropertyKey(String propertyKey)
    {
        this.propertyKey = propertyKey;
    }

    public String getPropertyValue()
    {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue)
    {
        this.propertyValue = propertyValue;
    }
}
