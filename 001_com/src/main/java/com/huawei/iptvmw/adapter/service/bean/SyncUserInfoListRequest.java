/*
 * Groups SyncUserInfo records with one timestamp and one detailParams string; it mirrors
 * SyncOrderInfoListRequest, with user records in place of orders.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean SyncUserInfoListRequest.
 */
public class SyncUserInfoListRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String timestamp;
    private SyncUserInfo[] userInfo;
    private String detailParams;

    public SyncUserInfoListRequest() {
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the stored array itself, so callers share its elements with this request.
     */
    public SyncUserInfo[] getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SyncUserInfo[] userInfo) {
        this.userInfo = userInfo;
    }

    public String getDetailParams() {
        return detailParams;
    }

    public void setDetailParams(String detailParams) {
        this.detailParams = detailParams;
    }

    public String toString() {
        // Each record prints through SyncUserInfo.toString, which lists every one of its fields.
        return "SyncUserInfoListRequest[" + "timestamp=" + timestamp + ", " + "userInfo=" + java.util.Arrays.toString(userInfo) + ", " + "detailParams=" + detailParams + "]";
    }
}
