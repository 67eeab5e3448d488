/*
 * Serializable bean describing a product: ID, name, type, price and detail parameters as strings,
 * the service IDs as a string array, and three int limit settings. Accessors pass values straight
 * through, so the array is shared with the caller rather than copied. toString renders the array
 * with Arrays.toString.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean VodProduct.
 */
public class VodProduct implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String productID;
    private String productName;
    private String[] serviceID;
    private String productType;
    /**
     * The price is kept as a string, so no numeric format or range is checked here.
     */
    private String productPrice;
    private String detailParams;
    /**
     * The three limit fields default to 0 when unset; this bean gives their values no meaning and
     * checks no range.
     */
    private int limitResetType;
    private int limitType;
    private int limitValue;

    public VodProduct() {
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String[] getServiceID() {
        return serviceID;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through getServiceID.
     */
    public void setServiceID(String[] serviceID) {
        this.serviceID = serviceID;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getDetailParams() {
        return detailParams;
    }

    public void setDetailParams(String detailParams) {
        this.detailParams = detailParams;
    }

    public int getLimitResetType() {
        return limitResetType;
    }

    public void setLimitResetType(int limitResetType) {
        this.limitResetType = limitResetType;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public int getLimitValue() {
        return limitValue;
    }

    public void setLimitValue(int limitValue) {
        this.limitValue = limitValue;
    }

    /**
     * Arrays.toString prints the elements, or null when no array was set, instead of the array's
     * identity hash.
     */
    public String toString() {
        return "VodProduct[" + "productID=" + productID + ", " + "productName=" + productName + ", " + "serviceID=" + java.util.Arrays.toString(serviceID) + ", " + "productType=" + productType + ", " + "productPrice=" + productPrice + ", " + "detailParams=" + detailParams + ", " + "limitResetType=" + limitResetType + ", " + "limitType=" + limitType + ", " + "limitValue=" + limitValue + "]";
    }
}
