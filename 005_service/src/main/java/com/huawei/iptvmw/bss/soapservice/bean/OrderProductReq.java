/*
 * Holds the input of the orderProduct call. BSS4MEMSoapSoapBindingImpl.orderProduct copies all
 * four fields one to one into the adapter's OrderProductRequest.
 */
package com.huawei.iptvmw.bss.soapservice.bean;

/**
 * BSS request: order one product for a user.
 */
public class OrderProductReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String userID;
    private String productID;
    /**
     * Passed to the adapter without any check here; the test sends 1, and an unset value stays 0.
     */
    private int continueType;
    /**
     * Free-form text forwarded as is; this bean does not parse it.
     */
    private String detailParams;

    public OrderProductReq() {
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

    public int getContinueType() {
        return continueType;
    }

    public void setContinueType(int continueType) {
        this.continueType = continueType;
    }

    public String getDetailParams() {
        return detailParams;
    }

    public void setDetailParams(String detailParams) {
        this.detailParams = detailParams;
    }

    public String toString() {
        return "OrderProductReq[" + "userID=" + userID + ", " + "productID=" + productID + ", " + "continueType=" + continueType + ", " + "detailParams=" + detailParams + "]";
    }
}
