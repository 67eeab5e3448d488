/*
 * Carries the fields of a subscriber-activation request as a serializable bean, with no checks on
 * any value.
 */
package com.huawei.iptvmw.bss.soapservice.bean;

/**
 * BSS request: open a subscriber with its products.
 */
public class ActivateSubscriberReq implements java.io.Serializable {
    /**
     * Fixed so the serialized form does not depend on the default ID the compiler would compute.
     */
    private static final long serialVersionUID = 1L;

    private String userID;
    /**
     * A plain int, so a status that was never set reads as 0.
     */
    private int subscriberStatus;
    private String[] productIDs;
    private String detailParams;

    public ActivateSubscriberReq() {
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getSubscriberStatus() {
        return subscriberStatus;
    }

    public void setSubscriberStatus(int subscriberStatus) {
        this.subscriberStatus = subscriberStatus;
    }

    /**
     * Returns the held array itself, so changes made by the caller show up in this request.
     */
    public String[] getProductIDs() {
        return productIDs;
    }

    public void setProductIDs(String[] productIDs) {
        this.productIDs = productIDs;
    }

    public String getDetailParams() {
        return detailParams;
    }

    public void setDetailParams(String detailParams) {
        this.detailParams = detailParams;
    }

    public String toString() {
        // Arrays.toString lists the product IDs one by one, or prints null for a null array.
        return "ActivateSubscriberReq[" + "userID=" + userID + ", " + "subscriberStatus=" + subscriberStatus + ", " + "productIDs=" + java.util.Arrays.toString(productIDs) + ", " + "detailParams=" + detailParams + "]";
    }
}
