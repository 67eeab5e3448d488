/*
 * Stand-in for the SOAP base type TraceMsg of the vendor's shared SOAP library: a name/value pair
 * that requests to the ACS/MEM server carry so the server can trace the call (e.g. STBIP, STBMAC).
 */
package com.huawei.basetype.soap.bean;

public class TraceMsg implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String traceParameterName;

    private String traceParameterValue;

    public TraceMsg()
    {
    }

    public String getTraceParameterName()
    {
        return traceParameterName;
    }

    public void setTraceParameterName(String traceParameterName)
    {
        this.traceParameterName = traceParameterName;
    }

    public String getTraceParameterValue()
    {
        return traceParameterValue;
    }

    public void setTraceParameterValue(String traceParameterValue)
    {
        this.traceParameterValue = traceParameterValue;
    }

    @Override
    public String toString()
    {
        return traceParameterName + "=" + traceParameterValue;
    }
}
