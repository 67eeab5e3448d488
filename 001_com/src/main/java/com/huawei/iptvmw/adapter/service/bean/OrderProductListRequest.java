/*
 * Holds a user ID, an array of ProductPacketInfo entries and a detailParams string for an order
 * request; every field starts null and is filled only through its setter.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean OrderProductListRequest.
 */
public class OrderProductListRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String userID;
    private ProductPacketInfo[] productsList;
    private String detailParams;

    public OrderProductListRequest() {
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements are seen by this
     * request too.
     */
    public ProductPacketInfo[] getProductsList() {
        return productsList;
    }

    public void setProductsList(ProductPacketInfo[] productsList) {
        this.productsList = productsList;
    }

    public String getDetailParams() {
        return detailParams;
    }

    public void setDetailParams(String detailParams) {
        this.detailParams = detailParams;
    }

    public String toString() {
        // A null productsList prints as "null" instead of raising an exception.
        return "OrderProductListRequest[" + "userID=" + userID + ", " + "productsList=" + java.util.Arrays.toString(productsList) + ", " + "detailParams=" + detailParams + "]";
    }
}
