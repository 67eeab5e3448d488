/*
 * Stand-in for the Shanghai Telecom 3A (BOSS) SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.shtel.iptv3a.webservice.subscribe;

public class SubscribeRequestVO implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String action;
    private String contentID;
    private String productID;
    private String sPID;
    private String serviceID;
    private String userID;
    private String userToken;

    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public String getProductID() { return productID; }
    public void setProductID(String productID) { this.productID = productID; }

    public String getSPID() { return sPID; }
    public void setSPID(String sPID) { this.sPID = sPID; }

    public String getServiceID() { return serviceID; }
    public void setServiceID(String serviceID) { this.serviceID = serviceID; }

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }

    public String getUserToken() { return userToken; }
    public void setUserToken(String userToken) { this.userToken = userToken; }
}
