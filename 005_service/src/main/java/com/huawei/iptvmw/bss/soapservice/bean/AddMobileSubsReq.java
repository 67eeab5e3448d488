/*
 * Holds the input of the addMobileSubs call as a serializable bean.
 * BSS4MEMSoapSoapBindingImpl.addMobileSubs reads every field and hands them, mobile number
 * included, to its addSubscriber helper, which activateSubscriber also uses but with a null
 * number.
 */
package com.huawei.iptvmw.bss.soapservice.bean;

/**
 * BSS request: add a mobile subscriber with its products.
 */
public class AddMobileSubsReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String userID;
    private String mobileNo;
    /**
     * Passed unchanged into the adapter's AddSubscriberRequest; if never set it stays 0.
     */
    private int subscriberStatus;
    /**
     * Each id becomes one ProductPacketInfo in the same order; null gives a null products list
     * rather than an empty one.
     */
    private String[] productIDs;
    private String detailParams;

    public AddMobileSubsReq() {
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public int getSubscriberStatus() {
        return subscriberStatus;
    }

    public void setSubscriberStatus(int subscriberStatus) {
        this.subscriberStatus = subscriberStatus;
    }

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

    /**
     * Arrays.toString prints the ids in brackets, for example [p1, p2], or "null" when no array is
     * set.
     */
    public String toString() {
        return "AddMobileSubsReq[" + "userID=" + userID + ", " + "mobileNo=" + mobileNo + ", " + "subscriberStatus=" + subscriberStatus + ", " + "productIDs=" + java.util.Arrays.toString(productIDs) + ", " + "detailParams=" + detailParams + "]";
    }
}
