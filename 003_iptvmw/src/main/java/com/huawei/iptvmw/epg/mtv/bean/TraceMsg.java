/*
 * Carries one trace parameter as a name and value pair. MTV4MEMSoapBindingStub lists it in
 * BEAN_CLASSES, so it is serialized under TYPE_NAMESPACE as "TraceMsg".
 */
package com.huawei.iptvmw.epg.mtv.bean;

/**
 * A trace parameter (name and value) carried in the requests to the MTV platform.
 */
public class TraceMsg implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String traceParameterName;

    private String traceParameterValue;

    /**
     * The empty constructor lets the bean deserializer create an instance and fill it through the
     * setters.
     */
    public TraceMsg()
    {
    }

    /**
     * Sets both values at once for callers building a trace entry directly.
     */
    public TraceMsg(String traceParameterName, String traceParameterValue)
    {
        this.traceParameterName = traceParameterName;
        this.traceParameterValue = traceParameterValue;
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
}
