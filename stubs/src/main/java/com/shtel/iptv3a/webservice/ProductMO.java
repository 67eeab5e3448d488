/*
 * Stand-in for the Shanghai Telecom 3A (BOSS) SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.shtel.iptv3a.webservice;

public class ProductMO implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private Integer fee;
    private String limitTimes;
    private String listPrice;
    private String productDesc;
    private String productID;
    private String productName;
    private Integer purchaseType;
    private Integer rentalTerm;

    public Integer getFee() { return fee; }
    public void setFee(Integer fee) { this.fee = fee; }

    public String getLimitTimes() { return limitTimes; }
    public void setLimitTimes(String limitTimes) { this.limitTimes = limitTimes; }

    public String getListPrice() { return listPrice; }
    public void setListPrice(String listPrice) { this.listPrice = listPrice; }

    public String getProductDesc() { return productDesc; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }

    public String getProductID() { return productID; }
    public void setProductID(String productID) { this.productID = productID; }

    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }

    public Integer getPurchaseType() { return purchaseType; }
    public void setPurchaseType(Integer purchaseType) { this.purchaseType = purchaseType; }

    public Integer getRentalTerm() { return rentalTerm; }
    public void setRentalTerm(Integer rentalTerm) { this.rentalTerm = rentalTerm; }
}
