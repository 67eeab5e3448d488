/*
 * Request bean combining a UserInfo, an int status, an array of ProductPacketInfo and a
 * detailParams string, with accessors that check nothing.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean AddSubscriberRequest.
 */
public class AddSubscriberRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private UserInfo subscriberInfo;
    /**
     * Defaults to 0 when never set.
     */
    private int subscriberStatus;
    private ProductPacketInfo[] productsList;
    private String detailParams;

    public AddSubscriberRequest() {
    }

    public UserInfo getSubscriberInfo() {
        return subscriberInfo;
    }

    public void setSubscriberInfo(UserInfo subscriberInfo) {
        this.subscriberInfo = subscriberInfo;
    }

    public int getSubscriberStatus() {
        return subscriberStatus;
    }

    public void setSubscriberStatus(int subscriberStatus) {
        this.subscriberStatus = subscriberStatus;
    }

    public ProductPacketInfo[] getProductsList() {
        return productsList;
    }

    /**
     * Keeps the caller's array itself, so changes made to it later are seen by this request.
     */
    public void setProductsList(ProductPacketInfo[] productsList) {
        this.productsList = productsList;
    }

    public String getDetailParams() {
        return detailParams;
    }

    public void setDetailParams(String detailParams) {
        this.detailParams = detailParams;
    }

    /**
     * subscriberInfo prints through its own toString. productsList goes through Arrays.toString,
     * which calls toString on each element and gives, say, productsList=[a, b] for two entries; a
     * null reference prints as null.
     */
    public String toString() {
        return "AddSubscriberRequest[" + "subscriberInfo=" + subscriberInfo + ", " + "subscriberStatus=" + subscriberStatus + ", " + "productsList=" + java.util.Arrays.toString(productsList) + ", " + "detailParams=" + detailParams + "]";
    }
}
