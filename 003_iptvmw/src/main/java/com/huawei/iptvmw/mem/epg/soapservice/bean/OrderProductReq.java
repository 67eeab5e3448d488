/*
 * Gathers every input of a product order: user ID, authUserId, userToken, remoteAddr and icId;
 * product, service, SP and content IDs with two content names and a content type; action, business
 * type, order mode, continue type, flow code, price, and service start and end; a version; and an
 * array of TraceMsg entries. Each value passes straight from setter to field with no check. The
 * four int fields default to 0 and all others to null, so a request built with only some setters
 * holds zeros and nulls for the rest.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * OrderProductReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class OrderProductReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The action is a free string; its allowed values are not defined or enforced in this class.
     */
    private String action;

    private String authUserId;

    /**
     * Business type, content type, continue type and order mode are primitive ints, so leaving any
     * of them unset gives 0, not an absent value.
     */
    private int businessType;

    private String contentID;

    /**
     * The two content names are independent fields; neither is derived from the other or from
     * contentID.
     */
    private String contentName1;

    private String contentName2;

    private int contentType;

    private int continueType;

    private String flowCode;

    private String icId;

    private int orderMode;

    /**
     * The price is text, so no rounding, currency or range rule applies here, and a caller
     * comparing prices must parse it first.
     */
    private String price;

    private String productID;

    private String remoteAddr;

    /**
     * The service start and end times are separate strings; nothing checks that the end follows
     * the start or that either one is well formed.
     */
    private String serEndTime;

    private String serStartTime;

    private String serviceID;

    private String spID;

    private String userID;

    private String userToken;

    private String version;

    /**
     * TraceMsg array from the shared soap bean package, held by reference: the getter returns the
     * same array object the setter stored.
     */
    private com.huawei.basetype.soap.bean.TraceMsg[] traceMsg;

    public OrderProductReq()
    {
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getAuthUserId()
    {
        return authUserId;
    }

    public void setAuthUserId(String authUserId)
    {
        this.authUserId = authUserId;
    }

    public int getBusinessType()
    {
        return businessType;
    }

    public void setBusinessType(int businessType)
    {
        this.businessType = businessType;
    }

    public String getContentID()
    {
        return contentID;
    }

    public void setContentID(String contentID)
    {
        this.contentID = contentID;
    }

    public String getContentName1()
    {
        return contentName1;
    }

    public void setContentName1(String contentName1)
    {
        this.contentName1 = contentName1;
    }

    public String getContentName2()
    {
        return contentName2;
    }

    public void setContentName2(String contentName2)
    {
        this.contentName2 = contentName2;
    }

    public int getContentType()
    {
        return contentType;
    }

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    public int getContinueType()
    {
        return continueType;
    }

    public void setContinueType(int continueType)
    {
        this.continueType = continueType;
    }

    public String getFlowCode()
    {
        return flowCode;
    }

    public void setFlowCode(String flowCode)
    {
        this.flowCode = flowCode;
    }

    public String getIcId()
    {
        return icId;
    }

    public void setIcId(String icId)
    {
        this.icId = icId;
    }

    public int getOrderMode()
    {
        return orderMode;
    }

    public void setOrderMode(int orderMode)
    {
        this.orderMode = orderMode;
    }

    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getProductID()
    {
        return productID;
    }

    public void setProductID(String productID)
    {
        this.productID = productID;
    }

    public String getRemoteAddr()
    {
        return remoteAddr;
    }

    public void setRemoteAddr(String remoteAddr)
    {
        this.remoteAddr = remoteAddr;
    }

    public String getSerEndTime()
    {
        return serEndTime;
    }

    public void setSerEndTime(String serEndTime)
    {
        this.serEndTime = serEndTime;
    }

    public String getSerStartTime()
    {
        return serStartTime;
    }

    public void setSerStartTime(String serStartTime)
    {
        this.serStartTime = serStartTime;
    }

    public String getServiceID()
    {
        return serviceID;
    }

    public void setServiceID(String serviceID)
    {
        this.serviceID = serviceID;
    }

    public String getSpID()
    {
        return spID;
    }

    public void setSpID(String spID)
    {
        this.spID = spID;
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

    public com.huawei.basetype.soap.bean.TraceMsg[] getTraceMsg()
    {
        return traceMsg;
    }

    public void setTraceMsg(com.huawei.basetype.soap.bean.TraceMsg[] traceMsg)
    {
        this.traceMsg = traceMsg;
    }
}
