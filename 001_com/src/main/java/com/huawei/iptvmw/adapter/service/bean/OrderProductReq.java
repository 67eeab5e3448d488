/*
 * Describes one product order as twelve independent fields, nine strings and three ints, with no
 * checks or links between them; SyncOrderInfoListRequest carries arrays of these. The ints default
 * to 0 and the strings to null, so an instance built with the no-argument constructor reports 0
 * for continueType, businessType and contentType until they are set.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean OrderProductReq.
 */
public class OrderProductReq implements java.io.Serializable {
    /**
     * Java serialization compares this value when reading stored instances, so changing it makes
     * earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String userID;
    private String productID;
    /**
     * A plain int, so an unset value cannot be told apart from an explicit 0.
     */
    private int continueType;
    private String action;
    private int businessType;
    /**
     * Start and end times stay raw strings; nothing here parses or compares them, so an end
     * earlier than the start is stored as given.
     */
    private String serStartTime;
    private String serEndTime;
    private int contentType;
    private String contentID;
    private String serviceID;
    private String spID;
    private String userToken;

    public OrderProductReq() {
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public int getContinueType() {
        return continueType;
    }

    public void setContinueType(int continueType) {
        this.continueType = continueType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getSerStartTime() {
        return serStartTime;
    }

    public void setSerStartTime(String serStartTime) {
        this.serStartTime = serStartTime;
    }

    public String getSerEndTime() {
        return serEndTime;
    }

    public void setSerEndTime(String serEndTime) {
        this.serEndTime = serEndTime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getSpID() {
        return spID;
    }

    public void setSpID(String spID) {
        this.spID = spID;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String toString() {
        // Lists every field in declaration order; strings never set print as "null" and ints never
        // set print as 0.
        return "OrderProductReq[" + "userID=" + userID + ", " + "productID=" + productID + ", " + "continueType=" + continueType + ", " + "action=" + action + ", " + "businessType=" + businessType + ", " + "serStartTime=" + serStartTime + ", " + "serEndTime=" + serEndTime + ", " + "contentType=" + contentType + ", " + "contentID=" + contentID + ", " + "serviceID=" + serviceID + ", " + "spID=" + spID + ", " + "userToken=" + userToken + "]";
    }
}
