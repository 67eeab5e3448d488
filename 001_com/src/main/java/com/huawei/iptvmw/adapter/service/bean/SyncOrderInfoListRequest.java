/*
 * Groups OrderProductReq entries under one timestamp string and one detailParams string, so many
 * orders travel in a single object.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean SyncOrderInfoListRequest.
 */
public class SyncOrderInfoListRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stored as an unparsed string; no format is checked.
     */
    private String timestamp;
    private OrderProductReq[] orderInfo;
    private String detailParams;

    public SyncOrderInfoListRequest() {
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public OrderProductReq[] getOrderInfo() {
        // Returns the stored array itself, not a copy.
        return orderInfo;
    }

    public void setOrderInfo(OrderProductReq[] orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getDetailParams() {
        return detailParams;
    }

    public void setDetailParams(String detailParams) {
        this.detailParams = detailParams;
    }

    public String toString() {
        // Each order prints through OrderProductReq.toString inside the brackets that
        // Arrays.toString adds.
        return "SyncOrderInfoListRequest[" + "timestamp=" + timestamp + ", " + "orderInfo=" + java.util.Arrays.toString(orderInfo) + ", " + "detailParams=" + detailParams + "]";
    }
}
