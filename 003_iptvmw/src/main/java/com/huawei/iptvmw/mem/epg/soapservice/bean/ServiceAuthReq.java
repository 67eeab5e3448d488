/*
 * Gathers the inputs of a service authorisation call. These are the caller identity (userID,
 * userToken, spID), device and network details (ip, mac, remoteAddr, icId), the items being
 * checked (contentIDs, serviceIDs, productIDs, progId, progName) and tracing data (flowCode,
 * transactionID, timeStamp, traceMsg). Every accessor reads or writes one field directly, with no
 * validation and no copying of arrays. Callers fill it through the setters before passing it on.
 * Fields left unset keep their Java defaults: null for objects and 0 for the two int fields.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * ServiceAuthReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class ServiceAuthReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * businessType and contentType are primitives, so a request that never sets them still carries
     * 0 for each.
     */
    private int businessType;

    /**
     * contentIDs and serviceIDs are arrays whose references are shared with the caller. Null and
     * empty arrays are both accepted, and duplicates are not removed.
     */
    private String[] contentIDs;

    private int contentType;

    /**
     * The accessors getExtendable_121 and setExtendable_121 make the JavaBeans property name
     * "extendable_121", underscore included, so renaming them changes that property name.
     */
    private Extendable_121[] extendable_121;

    private String flowCode;

    private String icId;

    private String ip;

    private String mac;

    private String progId;

    private String progName;

    private String remoteAddr;

    private String[] serviceIDs;

    private String timeStamp;

    private String transactionID;

    private String userID;

    private String userToken;

    private String version;

    /**
     * Unlike contentIDs and serviceIDs, productIDs is a single String, so any list of products
     * must be packed into one value by the caller.
     */
    private String productIDs;

    private String spID;

    /**
     * TraceMsg entries are held by reference, like the other arrays here.
     */
    private com.huawei.basetype.soap.bean.TraceMsg[] traceMsg;

    public ServiceAuthReq()
    {
    }

    public int getBusinessType()
    {
        return businessType;
    }

    public void setBusinessType(int businessType)
    {
        this.businessType = businessType;
    }

    public String[] getContentIDs()
    {
        return contentIDs;
    }

    /**
     * Stores the given array itself; a later change to its elements by the caller also changes
     * what getContentIDs returns.
     */
    public void setContentIDs(String[] contentIDs)
    {
        this.contentIDs = contentIDs;
    }

    public int getContentType()
    {
        return contentType;
    }

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    /**
     * Returns the stored array directly, so a change to an element here alters this request's
     * data.
     */
    public Extendable_121[] getExtendable_121()
    {
        return extendable_121;
    }

    public void setExtendable_121(Extendable_121[] extendable_121)
    {
        this.extendable_121 = extendable_121;
    }

    public String getFlowCode()
    {
        return flowCode;
    }

    public void setFlowCode(String flowCode)
    {
        this.flowCode = flowCode;
    }

    /**
     * The property is "icId", which differs in case from "icID" in TSTVPlayReq. The two are
     * therefore distinct property names.
     */
    public String getIcId()
    {
        return icId;
    }

    public void setIcId(String icId)
    {
        this.icId = icId;
    }

    public String getIp()
    {
        return ip;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public String getMac()
    {
        return mac;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public String getProgId()
    {
        return progId;
    }

    public void setProgId(String progId)
    {
        this.progId = progId;
    }

    public String getProgName()
    {
        return progName;
    }

    public void setProgName(String progName)
    {
        this.progName = progName;
    }

    public String getRemoteAddr()
    {
        return remoteAddr;
    }

    public void setRemoteAddr(String remoteAddr)
    {
        this.remoteAddr = remoteAddr;
    }

    public String[] getServiceIDs()
    {
        return serviceIDs;
    }

    public void setServiceIDs(String[] serviceIDs)
    {
        this.serviceIDs = serviceIDs;
    }

    public String getTimeStamp()
    {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public String getTransactionID()
    {
        return transactionID;
    }

    public void setTransactionID(String transactionID)
    {
        this.transactionID = transactionID;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getUserToken()
    {
        return userToken;
    }

    public void setUserToken(String userToken)
    {
        this.userToken = userToken;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getProductIDs()
    {
        return productIDs;
    }

    public void setProductIDs(String productIDs)
    {
        this.productIDs = productIDs;
    }

    public String getSpID()
    {
        return spID;
    }

    public void setSpID(String spID)
    {
        this.spID = spID;
    }

    public com.huawei.basetype.soap.bean.TraceMsg[] getTraceMsg()
    {
        return traceMsg;
    }

    public void setTraceMsg(com.huawei.basetype.soap.bean.TraceMsg[] traceMsg)
    {
        this.traceMsg = traceMsg;
    }
}
