/*
 * Wraps a single product ID so that OrderProductListRequest can carry several products as an
 * array.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean ProductPacketInfo.
 */
public class ProductPacketInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String productID;

    public ProductPacketInfo() {
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String toString() {
        // Its output is what Arrays.toString shows for each element of that array.
        return "ProductPacketInfo[" + "productID=" + productID + "]";
    }
}
