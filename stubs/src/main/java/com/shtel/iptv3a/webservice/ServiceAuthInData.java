/*
 * Stand-in for the Shanghai Telecom 3A (BOSS) SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.shtel.iptv3a.webservice;

public class ServiceAuthInData implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String contentID;
    private String iP;
    private String mAC;
    private String productID;
    private String sPID;
    private String serviceID;
    private String timeStamp;
    private String transactionID;
    private String userID;
    private String userToken;

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public String getIP() { return iP; }
    public void setIP(String iP) { this.iP = iP; }

    public String getMAC() { return mAC; }
    public void setMAC(String mAC) { this.mAC = mAC; }

    public String getProductID() { return productID; }
    public void setProductID(String productID) { this.productID = productID; }

    public String getSPID() { return sPID; }
    public void setSPID(String sPID) { this.sPID = sPID; }

    public String getServiceID() { return serviceID; }
    public void setServiceID(String serviceID) { this.serviceID = serviceID; }

    public String getTimeStamp() { return timeStamp; }
    public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }

    public String getTransactionID() { return transactionID; }
    public void setTransactionID(String transactionID) { this.transactionID = transactionID; }

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }

    public String getUserToken() { return userToken; }
    public void setUserToken(String userToken) { this.userToken = userToken; }
}
