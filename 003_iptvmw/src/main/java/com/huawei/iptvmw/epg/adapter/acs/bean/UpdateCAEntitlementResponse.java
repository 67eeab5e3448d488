/*
 * Holds the entitlement update answer. The Axis bean deserializer in
 * UpdateCAEntitlementIFSoapBindingStub fills it through its no-argument constructor and setters.
 */
package com.huawei.iptvmw.epg.adapter.acs.bean;

/**
 * Answer of the ACS's UpdateCAEntitlement interface: a return code (0 = done) and its text.
 */
public class UpdateCAEntitlementResponse implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Stays at its default 0 if the reply never sets it, and 0 is also the value the class comment
     * gives for done.
     */
    private int returnCode;

    private String message;

    public UpdateCAEntitlementResponse()
    {
    }

    public int getReturnCode()
    {
        return returnCode;
    }

    public void setReturnCode(int returnCode)
    {
        this.returnCode = returnCode;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    @Override
    public String toString()
    {
        return "UpdateCAEntitlementResponse[returnCode=" + returnCode + ", message=" + message + "]";
    }
}
