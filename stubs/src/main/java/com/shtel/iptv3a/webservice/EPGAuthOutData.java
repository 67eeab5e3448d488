/*
 * Stand-in for the Shanghai Telecom 3A (BOSS) SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.shtel.iptv3a.webservice;

public class EPGAuthOutData implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String description;
    private String ePGGroupNMB;
    private String mAC;
    private String products;
    private String result;
    private String sTBID;
    private String tokenExpiredTime;
    private String userGroupNMB;
    private String userID;

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getEPGGroupNMB() { return ePGGroupNMB; }
    public void setEPGGroupNMB(String ePGGroupNMB) { this.ePGGroupNMB = ePGGroupNMB; }

    public String getMAC() { return mAC; }
    public void setMAC(String mAC) { this.mAC = mAC; }

    public String getProducts() { return products; }
    public void setProducts(String products) { this.products = products; }

    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }

    public String getSTBID() { return sTBID; }
    public void setSTBID(String sTBID) { this.sTBID = sTBID; }

    public String getTokenExpiredTime() { return tokenExpiredTime; }
    public void setTokenExpiredTime(String tokenExpiredTime) { this.tokenExpiredTime = tokenExpiredTime; }

    public String getUserGroupNMB() { return userGroupNMB; }
    public void setUserGroupNMB(String userGroupNMB) { this.userGroupNMB = userGroupNMB; }

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
}
