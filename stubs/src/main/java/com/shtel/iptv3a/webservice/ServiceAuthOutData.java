/*
 * Stand-in for the Shanghai Telecom 3A (BOSS) SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.shtel.iptv3a.webservice;

public class ServiceAuthOutData implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String balance;
    private String contentID;
    private String expiredTime;
    private String productID;
    private com.shtel.iptv3a.webservice.ProductMO[] productList;
    private String result;
    private String serviceID;

    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public String getExpiredTime() { return expiredTime; }
    public void setExpiredTime(String expiredTime) { this.expiredTime = expiredTime; }

    public String getProductID() { return productID; }
    public void setProductID(String productID) { this.productID = productID; }

    public com.shtel.iptv3a.webservice.ProductMO[] getProductList() { return productList; }
    public void setProductList(com.shtel.iptv3a.webservice.ProductMO[] productList) { this.productList = productList; }

    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }

    public String getServiceID() { return serviceID; }
    public void setServiceID(String serviceID) { this.serviceID = serviceID; }

    private String userID;
    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
}
