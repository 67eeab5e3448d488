/*
 * Holds the input of serviceAuth, which passes userID and productID to the facade's
 * queryUserProduct; that answer's code and message become the ServiceAuthResp.
 */
package com.huawei.iptvmw.bss.soapservice.bean;

/**
 * BSS request: authorise a user for a service.
 */
public class ServiceAuthReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String userID;
    /**
     * The product whose holding is checked; sent as the second argument of queryUserProduct.
     */
    private String productID;
    private String detailParams;

    public ServiceAuthReq() {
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

    public String getDetailParams() {
        return detailParams;
    }

    public void setDetailParams(String detailParams) {
        this.detailParams = detailParams;
    }

    public String toString() {
        return "ServiceAuthReq[" + "userID=" + userID + ", " + "productID=" + productID + ", " + "detailParams=" + detailParams + "]";
    }
}
