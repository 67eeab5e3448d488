/*
 * Stand-in for the Shanghai Telecom 3A (BOSS) SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.shtel.iptv3a.webservice.subscribe;

public class SubscribeResponseVO implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String description;
    private String expiredTime;
    private String productID;
    private String result;

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getExpiredTime() { return expiredTime; }
    public void setExpiredTime(String expiredTime) { this.expiredTime = expiredTime; }

    public String getProductID() { return productID; }
    public void setProductID(String productID) { this.productID = productID; }

    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }

    private String userID;
    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }

    private String contentID;
    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    private String serviceID;
    public String getServiceID() { return serviceID; }
    public void setServiceID(String serviceID) { this.serviceID = serviceID; }

    private String balance;
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }

    private String fee;
    public String getFee() { return fee; }
    public void setFee(String fee) { this.fee = fee; }

    private String purchaseType;
    public String getPurchaseType() { return purchaseType; }
    public void setPurchaseType(String purchaseType) { this.purchaseType = purchaseType; }
}
